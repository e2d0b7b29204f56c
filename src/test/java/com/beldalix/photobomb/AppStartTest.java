/*
 * Starts the app from its launch intent and checks each hand-off. It resolves the launcher
 * activity from the package manager, confirms it is SplashActivity, builds it, advances the main
 * looper three seconds, and then builds MainActivity from the intent the splash started.
 */
package com.beldalix.photobomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beldalix.photobomb.app.App;
import com.beldalix.photobomb.app.MainActivity;
import com.beldalix.photobomb.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app as Android would: the launcher activity of the manifest, the splash, then the
 * main menu. Also the README's start command; it writes a screenshot of each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainMenu() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // The class comes from the launch intent's component and is narrowed to Activity. The
        // activity started is therefore the one the manifest declares, and the assert then pins
        // it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("showing: " + splash.getClass().getSimpleName());
        Screens.shoot(splash, "splash");

        // Moving the main looper's clock on by three seconds runs the delayed posts the splash
        // queued. The test relies on the splash starting MainActivity within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("splash leaves the back stack", splash.isFinishing());

        // The menu is built from the intent the splash actually started rather than a fresh one,
        // so whatever that intent carries reaches MainActivity.
        Activity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("showing: " + menu.getClass().getSimpleName());
        for (int id : new int[] {R.id.tips, R.id.about, R.id.snap, R.id.browse, R.id.privacy}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        Screens.shoot(menu, "main_menu");
    }
}
