/*
 * Base for the main menu screen. A subclass builds the content view around this activity, which
 * acts as the MainMenuAction controller, and process turns each action into an Intents call, a
 * dialog or the onSnapShareClicked hook. Activity results are passed to Intents.handleResult with
 * this activity as the receiver.
 */
package com.bramerel.bomb.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bramerel.bomb.api.Intents;
import com.bramerel.bomb.app.actions.MainMenuAction;
import com.bramerel.bomb.common.Controller;
import com.bramerel.bomb.utils.TapGuard;

public abstract class AbstractMainActivity extends BillingActivity implements Controller<MainMenuAction> {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView returns null here, so no content view is set unless a subclass overrides
        // it.
        View v = getContentView(this);
        if (v != null) {
            setContentView(v);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intents.handleResult(requestCode, resultCode, data, this);
    }

    public View getContentView(Controller<MainMenuAction> controller) {
        return null;
    }

    /**
     * Empty by default, so SnapAndShare does nothing unless a subclass overrides this.
     */
    protected void onSnapShareClicked() {}

    @Override public boolean process(MainMenuAction item) {
        // When TapGuard refuses the tap, no action runs and false is returned.
        if (TapGuard.allowTap(250)) {
            switch (item) {
                case More: Intents.moreApps(this); return true;
                case OpenWeb: Intents.openWeb(this); return true;
                case SnapNew: Intents.openCamera(this); return true;
                case OpenHelp: showHelpDialog(); return true;
                case OpenInfo: showInfoDialog(); return true;
                case OpenShop: startActivity(Intents.Action.Shop); return true;
                case UsePrior: Intents.openGallery(this); return true;
                case SendMessage: startActivity(Intents.Action.Message); return true;
                case SnapAndShare: onSnapShareClicked(); return true;
            }
        }
        return false;
    }
}
