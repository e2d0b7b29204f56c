/*
 * Wraps a single view in a FrameLayout; wrap is the only public way to create one.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ViewWrapper<T extends View> extends FrameLayout {

    T inner;

    ViewWrapper(Context context) {
        super(context);
    }

    public static <T extends View> ViewWrapper<T> wrap(T inner) {
        ViewWrapper<T> vw = new ViewWrapper<T>(inner.getContext());
        vw.inner = inner;
        // Throws if inner already has a parent, as addView does for any attached view.
        vw.addView(inner);
        return vw;
    }

    public T getInner() {
        return inner;
    }
}
