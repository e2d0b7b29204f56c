/*
 * Image editing screen that plugs the app's own header, item and footer fragments into
 * AbstractImageEditActivity and answers its callbacks. Reaching the sticker limit opens the
 * stickers dialog, an error also shows a not-an-image alert, and Next starts the share screen. On
 * resume it may show a movement tip.
 */
package com.beldalix.photobomb.app;

import com.bramerel.bomb.api.Intents;
import com.bramerel.bomb.app.activities.AbstractImageEditActivity;
import com.bramerel.bomb.common.async.safe.SafeException;
import com.bramerel.bomb.ui.dialogs.Alerts;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.ui.fragments.image.AbstractImageEditFooterFragment;
import com.bramerel.bomb.ui.fragments.image.ImageEditContentFragment;
import com.bramerel.bomb.ui.fragments.image.ImageEditHeaderFragment;
import com.bramerel.bomb.utils.SPrefsHelper;
import com.beldalix.photobomb.ui.fragments.camera.ImageFooterFragment;
import com.beldalix.photobomb.ui.fragments.camera.ImageHeaderFragment;
import com.beldalix.photobomb.ui.fragments.camera.PhotoItemsFragment;

public class ImageEditActivity extends AbstractImageEditActivity {

    PhotoItemsFragment content = new PhotoItemsFragment();

    private boolean isTipMessageShowed = false;

    @Override
    protected void onStart() {
        super.onStart();
        content.initLocks(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int count = SPrefsHelper.getTipsDialogCount(getApplicationContext());
        // The tip shows at most once per activity instance, and only while the stored count is
        // below 3; each showing writes count+1 back. With a stored 2 it shows once, stores 3, and
        // never appears again.
        if (!isTipMessageShowed && count < 3) {
            Alerts.showSelectMoveDialog(this);
            isTipMessageShowed = true;
            SPrefsHelper.setTipsCount(++count,getApplicationContext());
        }
    }

    @Override
    protected ImageEditContentFragment createContent() {
        return new PhotoItemsFragment();
    }

    @Override
    protected ImageEditHeaderFragment createHeader() {
        return new ImageHeaderFragment();
    }

    @Override
    protected AbstractImageEditFooterFragment createFooter() {
        return new ImageFooterFragment();
    }

    @Override
    public void onStickersLimitReached() {
        Dialogs.showStickersDialog(this);
    }

    @Override
    protected void showError(SafeException ex) {
        // Keeps the base error handling and adds the not-an-image alert after it.
        super.showError(ex);
        Alerts.showNotAnImage(this);
    }

    @Override
    protected void onNextSelected() {
        Intents.startActivity(this, Intents.Action.Share);
    }
}
