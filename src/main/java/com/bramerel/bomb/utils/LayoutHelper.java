package com.bramerel.bomb.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class LayoutHelper {

    /**
     * A listener that answers every touch with the given value; true swallows the touches, so
     * they do not reach the views below.
     */
    public static View.OnTouchListener getStubTouchListener(final boolean consume) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return consume;
            }
        };
    }

    /**
     * Height of a grid that shows all count elements: the rows needed for count elements at
     * columns per row, each elementSize high, with a divider between rows and one above and below
     * them. For example 7 elements, 3 per row, 300 px and 10 px give 3 * 300 + 4 * 10 = 940.
     */
    public static int calculateGridHeight(int count, int columns, int elementSize, int dividerHeight) {
        int rows = (count + columns - 1) / columns;
        return rows * elementSize + (rows + 1) * dividerHeight;
    }

    public static ViewGroup.LayoutParams getMatchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A new transparent drawable on each call, so no two views share one.
     */
    public static Drawable getStubDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }
}
