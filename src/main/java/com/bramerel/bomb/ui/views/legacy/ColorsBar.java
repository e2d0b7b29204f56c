/*
 * Palette bar of twelve color swatches inflated from a layout. Clicking a swatch stores its color
 * value, hides the selection frame of the previously chosen swatch and shows the frame of the
 * clicked one. getColor returns the last chosen value. The selection is tracked by swatch view id
 * in previousId, and each frame is the second child of the FrameLayout that holds its swatch.
 */
package com.bramerel.bomb.ui.views.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.bomb.R;
import com.bramerel.bomb.utils.Logger;

public class ColorsBar extends LinearLayout {

    /**
     * Starts with the value the listener assigns for swatch 0, the same swatch previousId starts
     * on.
     */
    private int color;
    private ImageView color0;
    private ImageView color1;
    private ImageView color2;
    private ImageView color3;
    private ImageView color4;
    private ImageView color5;
    private ImageView color6;
    private ImageView color7;
    private ImageView color8;
    private ImageView color9;
    private ImageView color10;
    private ImageView color11;
    /**
     * View id of the currently selected swatch, read by removeFrame to find which frame to hide.
     */
    private int previousId;

    public ColorsBar(Context context) {
        super(context);
        color = 0xff4102ff;
        init(context);
    }

    public ColorsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = 0xff4102ff;
        init(context);
    }

    public int getColor() {
        return color;
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated views directly to this bar, so findViewById below can find each
        // swatch.
        layoutInflater.inflate(R.layout.colors_bar, this, true);

        this.color0 = (ImageView) findViewById(R.id.colors_bar_color_0);
        this.color1 = (ImageView) findViewById(R.id.colors_bar_color_1);
        this.color2 = (ImageView) findViewById(R.id.colors_bar_color_2);
        this.color3 = (ImageView) findViewById(R.id.colors_bar_color_3);
        this.color4 = (ImageView) findViewById(R.id.colors_bar_color_4);
        this.color5 = (ImageView) findViewById(R.id.colors_bar_color_5);
        this.color6 = (ImageView) findViewById(R.id.colors_bar_color_6);
        this.color7 = (ImageView) findViewById(R.id.colors_bar_color_7);
        this.color8 = (ImageView) findViewById(R.id.colors_bar_color_8);
        this.color9 = (ImageView) findViewById(R.id.colors_bar_color_9);
        this.color10 = (ImageView) findViewById(R.id.colors_bar_color_10);
        this.color11 = (ImageView) findViewById(R.id.colors_bar_color_11);

        // Swatch 0 counts as selected at start, so the first click hides its frame; init itself
        // does not make that frame visible.
        previousId = R.id.colors_bar_color_0;

        // All twelve swatches share one listener, which tells them apart by view id.
        this.color0.setOnClickListener(colorsListener);
        this.color1.setOnClickListener(colorsListener);
        this.color2.setOnClickListener(colorsListener);
        this.color3.setOnClickListener(colorsListener);
        this.color4.setOnClickListener(colorsListener);
        this.color5.setOnClickListener(colorsListener);
        this.color6.setOnClickListener(colorsListener);
        this.color7.setOnClickListener(colorsListener);
        this.color8.setOnClickListener(colorsListener);
        this.color9.setOnClickListener(colorsListener);
        this.color10.setOnClickListener(colorsListener);
        this.color11.setOnClickListener(colorsListener);
    }

    private void setFrame(View view) {
        // Requires the swatch to sit in a FrameLayout whose child at index 1 is the frame overlay;
        // any other parent type throws ClassCastException.
        FrameLayout parent = (FrameLayout) view.getParent();
        parent.getChildAt(1).setVisibility(View.VISIBLE);
    }

    private void removeFrame() {
        // Maps previousId back to its ImageView field by checking the twelve ids in turn.
        ImageView colorView = null;
        if (previousId == R.id.colors_bar_color_0) {
            colorView = this.color0;
        } else if (previousId == R.id.colors_bar_color_1) {
            colorView = this.color1;
        } else if (previousId == R.id.colors_bar_color_2) {
            colorView = this.color2;
        } else if (previousId == R.id.colors_bar_color_3) {
            colorView = this.color3;
        } else if (previousId == R.id.colors_bar_color_4) {
            colorView = this.color4;
        } else if (previousId == R.id.colors_bar_color_5) {
            colorView = this.color5;
        } else if (previousId == R.id.colors_bar_color_6) {
            colorView = this.color6;
        } else if (previousId == R.id.colors_bar_color_7) {
            colorView = this.color7;
        } else if (previousId == R.id.colors_bar_color_8) {
            colorView = this.color8;
        } else if (previousId == R.id.colors_bar_color_9) {
            colorView = this.color9;
        } else if (previousId == R.id.colors_bar_color_10) {
            colorView = this.color10;
        } else if (previousId == R.id.colors_bar_color_11) {
            colorView = this.color11;
        }
        FrameLayout parent = (FrameLayout) colorView.getParent();
        // INVISIBLE rather than GONE keeps the frame's space in the layout.
        parent.getChildAt(1).setVisibility(View.INVISIBLE);
    }

    private OnClickListener colorsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Must run before previousId changes, since it hides the old selection's frame;
            // clicking the already selected swatch hides and then reshows the same frame.
            removeFrame();
            int id = v.getId();
            // An id matching none of the twelve leaves color unchanged.
            if (id == R.id.colors_bar_color_0) {
                color = 0xff4102ff;
            } else if (id == R.id.colors_bar_color_1) {
                color = 0xff820280;
            } else if (id == R.id.colors_bar_color_2) {
                color = 0xff0482ff;
            } else if (id == R.id.colors_bar_color_3) {
                color = 0xff82fffe;
            } else if (id == R.id.colors_bar_color_4) {
                color = 0xff16b06e;
            } else if (id == R.id.colors_bar_color_5) {
                color = 0xff05ff06;
            } else if (id == R.id.colors_bar_color_6) {
                color = 0xff000000;
            } else if (id == R.id.colors_bar_color_7) {
                color = 0xfffffc33;
            } else if (id == R.id.colors_bar_color_8) {
                color = 0xfffcb73f;
            } else if (id == R.id.colors_bar_color_9) {
                color = 0xfffe0202;
            } else if (id == R.id.colors_bar_color_10) {
                color = 0xfff9f9f9;
            } else if (id == R.id.colors_bar_color_11) {
                color = 0xffff0180;
            }

            // Records the new selection for the next click's removeFrame, then shows this swatch's
            // frame.
            previousId = v.getId();
            setFrame(v);

            Logger.d("", "selected color is: " + color);
        }
    };

}
