/*
 * Full-screen dialog body that addContent fills: the content gets a shared background shape, is
 * sized from the screen's pixel dimensions, and is optionally placed under a back button whose
 * click dismisses the NoStateDialogFragment.
 */
package com.bramerel.bomb.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bramerel.bomb.R;
import com.bramerel.bomb.app.activities.BaseActivity;
import com.bramerel.bomb.config.Configurations;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.ui.dialogs.NoStateDialogFragment;
import com.bramerel.bomb.utils.legacy.ShapeUtils;

public class FullScreenDialogView extends AnimatingRelativeLayout implements View.OnClickListener {

    /**
     * Screen size in pixels, read once; field initializers run after the superclass constructor,
     * so getResources works here.
     */
    protected final int width = getResources().getDisplayMetrics().widthPixels;
    protected final int height = getResources().getDisplayMetrics().heightPixels;

    public FullScreenDialogView(Context context) {
        super(context);
    }

    protected void addContent(View content) {
        content.setBackgroundDrawable(ShapeUtils.createShapeDrawable());
        // Content takes 90% of screen width and the parent's full height, with a bottom margin of
        // 4% of screen height; on a 1080x1920 screen that is 972 pixels wide with a 76 pixel
        // margin (76.8 truncated).
        RelativeLayout.LayoutParams contentLP = new LayoutParams((int) (width * 0.9f), LayoutParams.MATCH_PARENT);
        contentLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int margin = (int) (height * 0.04f);

        contentLP.setMargins(0, 0, 0, margin);

        ImageView backBtn;
        int res = Configurations.getUIConfiguration().getBackBtnResource();
        // A zero resource means no back button, and the content then sits at the parent's top.
        if (res != 0) {
            backBtn = new ImageView(getContext());
            backBtn.setImageResource(res);
            backBtn.setId(R.id.back_btn);
            backBtn.setOnClickListener(this);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            int buttonMargin = getResources().getDimensionPixelSize(R.dimen.back_button_margin);
            lp.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
            backBtn.setLayoutParams(lp);
            addView(backBtn);

            contentLP.addRule(RelativeLayout.BELOW, R.id.back_btn);
        }

        content.setLayoutParams(contentLP);
        addView(content);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                // Assumes the context is a BaseActivity; any other context throws
                // ClassCastException.
                Dialogs.dismissDialog(NoStateDialogFragment.class, (BaseActivity) getContext());
                break;
        }

    }

}
