/*
 * Share screen on top of AbstractShareActivity. It inflates image_share_layout, routes all seven
 * buttons to this click handler, and maps each one to a save, share or leave action.
 * TapGuard.allowTap() gates the whole handler, so a tap it rejects does nothing at all.
 */
package com.beldalix.photobomb.app;

import android.os.Bundle;
import android.view.View;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.app.activities.AbstractShareActivity;
import com.bramerel.bomb.ui.dialogs.Alerts;
import com.bramerel.bomb.utils.TapGuard;
import com.beldalix.photobomb.R;

public class ShareActivity extends AbstractShareActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_share_layout);

        findViewById(R.id.btn_close).setOnClickListener(this);

        findViewById(R.id.image_save_btn).setOnClickListener(this);
        findViewById(R.id.image_share_btn).setOnClickListener(this);
        findViewById(R.id.image_facebook_btn).setOnClickListener(this);
        findViewById(R.id.image_twitter_btn).setOnClickListener(this);
        findViewById(R.id.image_instagram_btn).setOnClickListener(this);
        findViewById(R.id.image_redo_your_photo).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (TapGuard.allowTap()) {
            switch (v.getId()) {
                case R.id.btn_close:
                    leave();
                    break;
                case R.id.image_save_btn:
                    saveToGallery();
                    break;
                case R.id.image_share_btn:
                    shareEmail();
                    break;
                case R.id.image_facebook_btn:
                    shareFacebook();
                    break;
                case R.id.image_twitter_btn:
                    shareTwitter();
                    break;
                case R.id.image_instagram_btn:
                    shareInstagram();
                    break;
                // Redo and close behave the same: both go through onBackPressed.
                case R.id.image_redo_your_photo:
                    leave();
                    break;
            }
        }
    }

    private void leave() {
        onBackPressed();
    }

    /**
     * Starts the gallery save with a null argument. The congratulations dialog is shown as soon as
     * that call returns, without checking its outcome.
     */
    private void saveToGallery() {
        Images.saveToGalleryTask(null);
        Alerts.showCongratsDialog(this);
    }
}
