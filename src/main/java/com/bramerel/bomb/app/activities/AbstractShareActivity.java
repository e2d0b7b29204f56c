/*
 * Shares the temporary picture by message, email, Facebook, Twitter or Instagram, with each
 * request gated by actionAvailable. That method records the requested type and blocks a second
 * Facebook or Twitter share. For every type except message it asks for a birth date when the age
 * is 0 and refuses ages of 12 or under, and it then requires that no share is in progress. After
 * the age dialog, onBirthDateTaken retries the recorded type, and the Social listener callbacks
 * keep isProcessing and the per-network shared flags up to date.
 */
package com.bramerel.bomb.app.activities;

import com.bramerel.bomb.R;
import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.Social;
import com.bramerel.bomb.ui.dialogs.Alerts;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.ui.dialogs.impl.AgeConfirmationDialog;
import com.bramerel.bomb.utils.legacy.AgeUtils;

public abstract class AbstractShareActivity extends BaseActivity implements AgeConfirmationDialog.AgeListener, Social.ShareListener {

    /**
     * Set by onProcessing and cleared by onComplete, onFail and each onResume; isPrepared refuses
     * a share while it is true.
     */
    boolean isProcessing;
    /**
     * This flag and the Facebook one are never reset, so each network can be shared to once per
     * activity instance.
     */
    boolean isSharedToTwitter;
    boolean isSharedToFacebook;

    /**
     * Recorded even when the request is refused, so onBirthDateTaken knows which share to retry.
     */
    Social.ShareType current;

    public void shareMessage() {
        // MESSAGE is not in the age switch, so only the repeat and in-progress checks apply to it.
        if (actionAvailable(Social.ShareType.MESSAGE)) {
            Social.shareMessage(this);
        }
    }

    public void shareEmail() {
        if (actionAvailable(Social.ShareType.EMAIL)) {
            Social.shareEmail(this, getPicturePath(), getMessageDescription());
        }
    }

    public void shareFacebook() {
        if (actionAvailable(Social.ShareType.FACEBOOK)) {
            Social.shareFacebook(this, getPicturePath(), this);
        }
    }

    public void shareTwitter() {
        if (actionAvailable(Social.ShareType.TWITTER)) {
            Social.shareTwitter(this, getPicturePath(), this);
        }
    }

    public void shareInstagram() {
        if (actionAvailable(Social.ShareType.INSTAGRAM)) {
            Social.shareInstagram(this, getPicturePath());
        }
    }

    protected String getMessageDescription() {
        return getString(getConfiguration().getAppConfiguration().getMessageDescriptionRes());
    }

    @Override protected void onResume() {
        super.onResume();
        // Clearing on resume keeps a share that got no callback while the activity was away from
        // blocking later shares.
        isProcessing = false;
    }

    @Override public void onProcessing(boolean isProcessing) {
        this.isProcessing = isProcessing;
    }

    /**
     * Only FACEBOOK and TWITTER set a shared flag; other types just end the processing state.
     */
    @Override public void onComplete(Social.ShareType shareType) {
        isProcessing = false;
        switch (shareType) {
            case FACEBOOK: isSharedToFacebook = true; break;
            case TWITTER: isSharedToTwitter = true; break;
        }
    }

    @Override public void onFail(Social.ShareType shareType) {
        isProcessing = false;
    }

    protected boolean actionAvailable(Social.ShareType type) {
        current = type;
        if (type == Social.ShareType.TWITTER && isSharedToTwitter) {
            showAlertDialog(R.string.sorry_, R.string.one_tweet_per_pic);
        } else if (type == Social.ShareType.FACEBOOK && isSharedToFacebook) {
            showAlertDialog(R.string.sorry_, R.string.already_shared);
        } else {
            switch (type) {
                case FACEBOOK:
                case INSTAGRAM:
                case TWITTER:
                case EMAIL: {
                    // An age of 0 opens the age dialog with this activity as listener; example:
                    // age 12 gets the too-young alert, while age 13 goes on to isPrepared.
                    if (AgeUtils.getAge(getApplicationContext()) == 0) {
                        Dialogs.showAgeDialog(this, this);
                        return false;
                    } else if (AgeUtils.getAge(getApplicationContext()) <= 12) {
                        Alerts.showToYoungDialog(this);
                        return false;
                    }
                }
            }
            return isPrepared();
        }
        return false;
    }

    /**
     * The retry calls the share method again, so actionAvailable runs its checks once more; a
     * recorded MESSAGE is not retried.
     */
    @Override public void onBirthDateTaken() {
        if (AgeUtils.getAge(getApplicationContext()) > 12) {
            if (current != null) {
                switch (current) {
                    case TWITTER: shareTwitter(); break;
                    case FACEBOOK: shareFacebook(); break;
                    case EMAIL: shareEmail(); break;
                    case INSTAGRAM: shareInstagram(); break;
                }
            }
        } else {
            Alerts.showToYoungDialog(this);
        }
    }

    protected boolean isPrepared() {
        return !isProcessing;
    }

    protected String getPicturePath() {
        return Images.getTempPictureFile().getPath();
    }
}
