/*
 * Common base for the app's activities. It tracks whether the activity is between onResume and
 * onPause and plays a slide-out transition on finish. It forwards dialog, pack and intent helpers
 * to Dialogs, Resources and Intents. All instances share one ConfigurationProvider and one
 * main-thread Handler.
 */
package com.bramerel.bomb.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bramerel.bomb.R;
import com.bramerel.bomb.api.Intents;
import com.bramerel.bomb.api.Resources;
import com.bramerel.bomb.app.ConfigurationProvider;
import com.bramerel.bomb.app.PhotoApp;
import com.bramerel.bomb.common.Provider;
import com.bramerel.bomb.config.IConfiguration;
import com.bramerel.bomb.model.ItemsPack;
import com.bramerel.bomb.model.PacksBundle;
import com.bramerel.bomb.ui.dialogs.Dialogs;
import com.bramerel.bomb.utils.Logger;

public abstract class BaseActivity extends Activity {

    /**
     * Static, so every activity shares it; BillingActivity's progress polling runs on it, and
     * clearing its callbacks would affect all screens.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    static final Provider<IConfiguration> configurationProvider = new ConfigurationProvider();
    /**
     * True only between onResume and onPause.
     */
    boolean isActive;

    public IConfiguration getConfiguration() {
        return configurationProvider.get();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName(), "-------------------" + getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override protected void onPause() {
        super.onPause();
        isActive = false;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * The transition is set after super.finish, so subclasses that override finish and call super
     * still get it.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_top_to_bottom_out_old);
    }

    /**
     * The cast requires the application class to be PhotoApp; any other class throws
     * ClassCastException.
     */
    public PhotoApp getPhotoApp() {
        return (PhotoApp) getApplication();
    }

    public void startActivity(Intents.Action action) {
        Intents.startActivity(this, action);
    }

    public void showHelpDialog() {
        Dialogs.showHelpDialog(this);
    }

    public void showInfoDialog() {
        Dialogs.showInfoDialog(this);
    }

    /**
     * This method and cancelProgressDialog do nothing here; the message and billing screens call
     * Dialogs directly instead.
     */
    public void showProgressDialog() {}

    public void cancelProgressDialog() {}

    public PacksBundle getAllPacks() {
        return Resources.getAllPacks();
    }

    public ItemsPack getPack(String packName) {
        return getAllPacks().getPack(packName);
    }

    public void showAlertDialog(String title, String message) {
        Dialogs.showAlertDialog(this, title, message);
    }

    public void showAlertDialog(int titleRes, int messageRes) {
        Dialogs.showAlertDialog(this, titleRes, messageRes);
    }

    public Handler getHandler() {
        return handler;
    }
}
