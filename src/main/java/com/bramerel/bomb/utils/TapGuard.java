/*
 * Throttles taps process-wide. A tap is allowed only when more than the delay in milliseconds has
 * passed since the last allowed tap, and rejected taps do not restart the timer.
 */
package com.bramerel.bomb.utils;

import android.os.SystemClock;

public class TapGuard {

    private static long lastTapTime;

    private static final int TAP_DELAY = 666;

    public static boolean allowTap() {
        return allowTap(TAP_DELAY);
    }

    public static boolean allowTap(int delay) {
        boolean allow = false;

        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastTapTime > delay) {
            lastTapTime = currentTime;
            allow = true;
        }

        return allow;
    }
}
