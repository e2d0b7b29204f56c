/*
 * Builds shared views by type. Only Info has a view, so Help reaches the IllegalArgumentException
 * that names the type. A null type throws NullPointerException at the switch.
 */
package com.bramerel.bomb.config.factory;

import android.content.Context;
import android.view.View;

import com.bramerel.bomb.ui.views.menu.InfoView;

public class CommonViewFactory {

    public View createView(CommonViewType viewType, Context context) {
        switch (viewType) {
            case Info:
                return new InfoView(context);
        }
        throw new IllegalArgumentException("You must implement createView for " + viewType);
    }

    public enum CommonViewType {
        Help,
        Info;
    }
}
