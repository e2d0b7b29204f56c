package com.bramerel.bomb.app.activities;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.bomb.api.Intents;

public abstract class AbstractSplashActivity extends BillingActivity {

    /** Holds the splash's delayed steps, so that leaving the splash drops them. */
    protected final Handler splashHandler = new Handler(Looper.getMainLooper());

    /**
     * Opens the main screen after duration milliseconds on the main thread, unless the splash is
     * destroyed first; this activity is not finished here.
     */
    public void startMainActivity(int duration) {
        splashHandler.postDelayed(new Runnable() {
            @Override public void run() {
                Intents.startActivity(AbstractSplashActivity.this, Intents.Action.Main);
            }
        }, duration);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacksAndMessages(null);
    }
}
