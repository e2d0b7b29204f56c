/*
 * Text view whose every constructor applies the app's default typeface and the base color resource
 * from the current UI configuration.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bramerel.bomb.config.AbsUIConfiguration;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.utils.FontsHelper;

public class CustomText extends TextView {

    public CustomText(Context context) {
        super(context);
        AbsUIConfiguration conf = Configurations.getUIConfiguration();
        FontsHelper.setupDefaultTypeface(this);
        this.setTextColor(getResources().getColor(conf.getBaseColor()));
    }

    public CustomText(Context context, AttributeSet attrs) {
        // Runs after the superclass has applied XML attributes, so the configured color replaces
        // any textColor set in the layout; getBaseColor yields a color resource id, resolved
        // through getResources.
        super(context, attrs);
        AbsUIConfiguration conf = Configurations.getUIConfiguration();
        FontsHelper.setupDefaultTypeface(this);
        this.setTextColor(getResources().getColor(conf.getBaseColor()));
    }

    public CustomText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        AbsUIConfiguration conf = Configurations.getUIConfiguration();
        FontsHelper.setupDefaultTypeface(this);
        this.setTextColor(getResources().getColor(conf.getBaseColor()));
    }

}
