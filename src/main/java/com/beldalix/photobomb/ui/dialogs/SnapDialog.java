/*
 * Builds a title-less dialog with three shaped buttons inside a shaped holder. The snap and open
 * buttons both go to the caller's listener, which has to tell them apart by view id
 * (button_image_snap or button_image_open). The cancel button is handled here and cancels the
 * dialog.
 */
package com.beldalix.photobomb.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.bramerel.bomb.utils.legacy.ShapeUtils;
import com.beldalix.photobomb.R;

public class SnapDialog extends BaseDialog {
    public SnapDialog(Context context, View.OnClickListener listener) {
        super(context);
        // The window feature is requested before any content is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
        setContentView(R.layout.snap_dialog);
        LinearLayout holder = (LinearLayout) findViewById(R.id.holder);
        holder.setBackgroundDrawable(ShapeUtils.createShopListShapeDrawable());
        TextView snap = (TextView) findViewById(R.id.button_image_snap);
        TextView open = (TextView) findViewById(R.id.button_image_open);
        TextView cancel = (TextView) findViewById(R.id.button_image_cancel);
        snap.setBackgroundDrawable(ShapeUtils.createShapeDrawable());
        open.setBackgroundDrawable(ShapeUtils.createShapeDrawable());
        cancel.setBackgroundDrawable(ShapeUtils.createShapeDrawable());
        snap.setOnClickListener(listener);
        open.setOnClickListener(listener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, unlike dismiss, also fires any cancel listener registered on the dialog
                // before it dismisses.
                cancel();
            }
        });
    }
}
