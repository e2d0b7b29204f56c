/*
 * Sends a message item. On each create, an info dialog is shown while the stored count is below
 * five. sendMessage shows a progress dialog and saves the item's full path with
 * Images.saveTempMessageTask. A poll then checks once per second until the save reports success,
 * dismisses the dialog and, a second later, starts the message share.
 */
package com.bramerel.bomb.app.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.bomb.api.Images;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.api.Social;
import com.bramerel.bomb.common.async.Callback;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.Metadata;
import com.bramerel.bomb.model.PhotoItem;
import com.bramerel.bomb.ui.dialogs.Alerts;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.utils.SPrefsHelper;

public abstract class AbstractMessageActivity extends BaseActivity {

    /**
     * Written by the save callback and read by the polling runnables, all on the main looper.
     */
    boolean isReady;
    /**
     * A handler owned by this activity, so removeCallbacksAndMessages(null) clears only its
     * message polling and not the static handler in BaseActivity.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Looked up once when the activity is constructed, from the pack whose metadata marks it as
     * the message pack.
     */
    final ItemsPack messagePack = Resources.getAllPacks().getPackWithMetadata(Metadata.MESSAGE_PACK_METADATA);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = SPrefsHelper.getMessageDialogCount(this);
        // Example: a stored count of 4 shows the dialog and saves 5, and from then on the dialog
        // is skipped.
        if (count < 5) {
            Alerts.showMessageInfoDialog(this);
            SPrefsHelper.setMessageCount(++count, this);
        }
    }

    public ItemsPack getMessageItemsPack() {
        return messagePack;
    }

    public void sendMessage(PhotoItem item) {
        Dialogs.showProgressDialog(this);
        // Polling starts before the save task does, so the progress dialog stays up until isReady
        // is set by this save; a failed save stops the polling and dismisses the dialog.
        isReady = false;
        cancelProgressDialogDelayed();
        Images.saveTempMessageTask(item.getFullPath(), new Callback<Boolean>() {
            @Override public void onResult(Boolean result) {
                isReady = result;
                if (!result) {
                    handler.removeCallbacksAndMessages(null);
                    Dialogs.cancelProgressDialog(AbstractMessageActivity.this);
                }
            }
        });
    }

    /**
     * Each run either finds isReady set, or reschedules itself for another 1000 ms; the chain ends
     * only on success or when the failure callback clears the handler.
     */
    private void cancelProgressDialogDelayed() {
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (isReady) {
                    Dialogs.cancelProgressDialog(AbstractMessageActivity.this);
                    // After the dialog is dismissed, the share waits a further 1000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            sendMessageInternal();
                        }
                    }, 1000);
                } else {
                    cancelProgressDialogDelayed();
                }
            }
        }, 1000);
    }

    private void sendMessageInternal() {
        Social.shareMessage(this);
    }
}
