/*
 * Exposes the layout's position as a fraction of its own width or height, so it can be moved by
 * whole view sizes.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimatingRelativeLayout extends RelativeLayout {

    public AnimatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingRelativeLayout(Context context) {
        super(context);
    }

    public float getXFraction() {
        final int width = getWidth();
        // With zero width this returns raw pixels rather than a fraction.
        return (width == 0) ? getX() : getX() / width;
    }

    public void setXFraction(float xFraction) {
        final int width = getWidth();
        // For example, width 400 and fraction -1 give x = -400, one full width to the left; before
        // the view is measured its width is 0, and x is set to -9999 instead.
        setX((width > 0) ? (xFraction * width) : -9999);
    }

    public float getYFraction() {
        final int height = getHeight();
        return (height == 0) ? getY() : getY() / height;
    }

    public void setYFraction(float yFraction) {
        final int height = getHeight();
        setY((height > 0) ? (yFraction * height) : -9999);
    }

}
