/*
 * Device helpers built on the shared Context from ConfigHolder. They convert between dp and
 * pixels, check screen size, and match manufacturer or model strings so callers can special-case
 * particular devices.
 */
package com.bramerel.bomb.utils.legacy;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DeviceUtils extends ConfigHolder {
    public static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    public static int convertDIPToPixels(Resources res, float dp) {
        // The int cast truncates toward zero, e.g. density 1.5 and 3.3 dp give 4.95, which returns
        // 4.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                res.getDisplayMetrics()
        ));
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Uses the horizontal physical dpi rather than the density bucket, e.g. 320 px at xdpi 320
        // gives 320 / 2.0 = 160 dp.
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static boolean isTablet() {
        // Keeps only the size bits of screenLayout, and only xlarge layouts count as tablets.
        int size = getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isKindle() {
        // Exact, case-sensitive match on the manufacturer string.
        return Build.MANUFACTURER.equals("Amazon");
    }

    public static int KindleFireHDRotationHack(int orientation) {
        if (isKindle()) {
            // fix for kindle fire hd
            // all rotation values are opposite there
            switch (orientation) {
                case 0:
                    orientation = 180;
                    break;
                case 90:
                    orientation = 270;
                    break;
                case 180:
                    orientation = 0;
                    break;
                case 270:
                    orientation = 90;
                    break;

            }
        }
        return orientation;
    }

    public static boolean isNexus4() {
        return Build.MODEL.equals("Nexus 4");
    }

    static public boolean isKindleFire() {
        return Build.MODEL.equals("Kindle Fire");
    }
}
