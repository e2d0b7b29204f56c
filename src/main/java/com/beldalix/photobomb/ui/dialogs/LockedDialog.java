/*
 * Shows a title-less dialog about a locked item pack: the constructor loads the layout and fills
 * the title and large icon from PackDescriptionRes, looked up by the pack's name. A tap on the
 * lock button is only forwarded to the OkBtnListener given later through setListener; onClick
 * itself does not close the dialog.
 */
package com.beldalix.photobomb.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.ui.dialogs.BaseDialog;
import com.beldalix.photobomb.R;
import com.beldalix.photobomb.ui.fragments.shop.PackDescriptionRes;

public class LockedDialog extends BaseDialog implements View.OnClickListener {

    OkBtnListener listener;

    public LockedDialog(Context context, ItemsPack pack) {
        super(context);
        // The no-title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.pixel);
        setContentView(R.layout.locked_dialog);
        TextView lockTitle = (TextView) findViewById(R.id.lock_title);
        ImageView lockIcon = (ImageView) findViewById(R.id.lock_icon);
        ImageView lockBtn = (ImageView) findViewById(R.id.lock_btn);
        PackDescriptionRes res = PackDescriptionRes.getResForName(pack.getPackName());
        lockTitle.setText(res.titleResource);
        lockIcon.setImageResource(res.iconBigResource);
        lockBtn.setOnClickListener(this);
    }

    public interface OkBtnListener {
        void onOkClicked();
    }

    public void setListener(OkBtnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before setListener, or after a null listener was set, are ignored.
        if (listener!=null) {
            listener.onOkClicked();
        }
    }
}
