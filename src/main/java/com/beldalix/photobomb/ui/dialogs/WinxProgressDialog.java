/*
 * Shows a title-less dialog whose only content is an ImageView playing a frame animation as its
 * background. show starts the animation and dismiss stops it when running, each through a post on
 * the image, so the change runs from the view's message queue after the dialog call has returned.
 */
package com.beldalix.photobomb.ui.dialogs;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.beldalix.photobomb.R;

public class WinxProgressDialog extends BaseDialog {

    final ImageView image;
    final AnimationDrawable animation;

    public WinxProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
        image = new ImageView(context);
        setContentView(image);
        // No foreground bitmap, so only the animated background is visible.
        image.setImageBitmap(null);
        image.setBackgroundResource(R.drawable.winx_progress_animation);
        // The cast holds only if winx_progress_animation inflates to an animation-list drawable.
        animation = (AnimationDrawable) image.getBackground();
    }

    @Override
    public void show() {
        super.show();
        image.post(new Runnable() {
            @Override
            public void run() {
                if (animation != null) {
                    animation.start();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animation.isRunning()) {
            image.post(new Runnable() {
                @Override
                public void run() {
                    if (animation != null) {
                        animation.stop();
                    }
                }
            });
        }
    }
}
