/*
 * Title-less, non-cancelable loading dialog that shows the given image spinning with the
 * progress_tongue animation, which starts as soon as the dialog is constructed.
 */
package com.bramerel.bomb.ui.dialogs.impl;

import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bramerel.bomb.R;
import com.bramerel.bomb.ui.dialogs.BaseDialog;

public class RotationProgressDialog extends BaseDialog {

    public RotationProgressDialog(final Context context, int imageRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
        // Neither the back key nor an outside touch dismisses it, so the code that shows it must
        // call dismiss itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_progress);
        ImageView image = (ImageView) findViewById(R.id.imageViewLoading);
        image.setImageResource(imageRes);
        final Animation rotation = AnimationUtils.loadAnimation(context, R.anim.progress_tongue);
        image.startAnimation(rotation);
    }

}
