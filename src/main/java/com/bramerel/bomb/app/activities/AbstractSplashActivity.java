package com.bramerel.bomb.app.activities;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.bomb.api.Intents;

public abstract class AbstractSplashActivity extends BillingActivity {

    /**
     * Opens the main screen after duration milliseconds on the main thread; this activity is not
     * finished here.
     */
    public void startMainActivity(int duration) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                Intents.startActivity(AbstractSplashActivity.this, Intents.Action.Main);
            }
        }, duration);
    }
}
