/*
 * Full-screen, title-less dialog whose whole content is one view, built either by a ViewFactory or
 * by a CommonViewFactory for a given view type. Both constructors create the view with the
 * dialog's context and hand it to init.
 */
package com.bramerel.bomb.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bramerel.bomb.common.ViewFactory;
import com.bramerel.bomb.config.factory.CommonViewFactory;

public class CommonViewDialog extends BaseDialog {
    public CommonViewDialog(ViewFactory<?> lazyView, Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        init(lazyView.createView(context));
    }

    public CommonViewDialog(CommonViewFactory.CommonViewType type, CommonViewFactory factory, Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        init(factory.createView(type, context));
    }

    protected void init(View layout) {
        // requestWindowFeature has to come before setContentView, because the platform throws if
        // features are requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }
}
