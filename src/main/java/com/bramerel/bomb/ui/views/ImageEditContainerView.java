/*
 * Stacks four FrameLayout slots (scene, header, content, footer) in one RelativeLayout, with
 * public ids so callers can find each slot; setWeights later sizes header, content and footer as
 * percentages of the screen height.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bramerel.bomb.R;

public class ImageEditContainerView extends RelativeLayout {

    public static final int SCENE_ID = R.id.image_edit_scene;
    public static final int HEADER_ID = R.id.image_edit_header;
    public static final int CONTENT_ID = R.id.image_edit_content;
    public static final int FOOTER_ID = R.id.image_edit_footer;

    FrameLayout scene;
    FrameLayout header;
    FrameLayout content;
    FrameLayout footer;

    public ImageEditContainerView(Context context) {
        super(context);
        scene = new FrameLayout(context);
        header = new FrameLayout(context);
        content = new FrameLayout(context);
        footer = new FrameLayout(context);

        scene.setId(SCENE_ID);
        header.setId(HEADER_ID);
        content.setId(CONTENT_ID);
        footer.setId(FOOTER_ID);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(headerParams);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setLayoutParams(footerParams);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.setLayoutParams(contentParams);
        // Later children draw on top, so the scene, added first without explicit params, lies
        // beneath the rest; content has no alignment rule and fills the parent until setWeights
        // gives it a height.
        addView(scene);
        addView(header);
        addView(content);
        addView(footer);
    }

    public void setWeights(int headerWeight, int contentWeight, int footerWeight) {
        final int height = getResources().getDisplayMetrics().heightPixels;

        // Percentages are of the display height, not this view, and need not sum to 100: on a 1920
        // pixel screen, weights 10, 80, 10 give 192, 1536 and 192. The existing params are changed
        // in place.
        header.getLayoutParams().height = (int)(height * headerWeight / 100f);
        content.getLayoutParams().height = (int)(height * contentWeight / 100f);
        footer.getLayoutParams().height = (int)(height * footerWeight / 100f);
    }

}
