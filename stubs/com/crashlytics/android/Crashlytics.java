// Stand-in for the Crashlytics crash-reporting service (com.crashlytics.android), which is not
// available here: starting it only logs that reporting started; nothing is collected or sent.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void start(Context context) {
        Log.i(TAG, "crash reporting started for " + context.getPackageName() + " (stand-in: nothing is sent)");
    }
}
