/*
 * Builds white rounded-rectangle backgrounds with a 3 dp stroke and a 10 dp corner radius in the
 * configured base color. It also builds a pressed/normal state list for shop list items from two
 * such shapes.
 */
package com.bramerel.bomb.utils.legacy;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeUtils extends ConfigHolder {
    public static StateListDrawable createShopListShapeDrawable() {
        int strokeColor = ShapeUtils.getConfig().getUIConfiguration().getBaseColor();
        GradientDrawable drawPressed = createShapeDrawable(android.R.color.white, strokeColor);
        GradientDrawable drawNormal = createShapeDrawable(android.R.color.white, strokeColor);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, drawPressed);
        // The empty state set matches every state, so it must come after the pressed entry; added
        // first, it would always match and the pressed shape would never show.
        states.addState(new int[]{}, drawNormal);

        return states;
    }

    public static GradientDrawable createShapeDrawable(int gradientColor, int strokeColor) {
        Resources res = ShapeUtils.getContext().getResources();
        GradientDrawable drawNormal = new GradientDrawable();
        drawNormal.setBounds(5, 5, 5, 5);
        // Both color arguments are treated as color resource ids and resolved through
        // Resources.getColor, not used as ARGB values.
        drawNormal.setStroke(DeviceUtils.convertDIPToPixels(res, 3f), res.getColor(strokeColor));
        drawNormal.setColor(res.getColor(gradientColor));
        drawNormal.setCornerRadius(DeviceUtils.convertDIPToPixels(res, 10f));
        return drawNormal;
    }

    public static GradientDrawable createShapeDrawable() {
        return createShapeDrawable(
                android.R.color.white,
                ShapeUtils.getConfig().getUIConfiguration().getBaseColor()
        );
    }
}
