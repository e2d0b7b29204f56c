package com.beldalix.photobomb.app;

import android.os.Bundle;
import android.widget.ImageView;

import com.bramerel.bomb.app.activities.AbstractSplashActivity;
import com.beldalix.photobomb.R;

/**
 * Launcher screen: shows the splash art, then hands over to the main menu.
 */
public class SplashActivity extends AbstractSplashActivity {

    static final int SPLASH_DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.splash);
        setContentView(splash);
        startMainActivity(SPLASH_DURATION);
        // Finished right after the hand-over, so back from the main menu leaves the app.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_DURATION);
    }
}
