/*
 * Loads font files from the app's assets as Typeface objects and caches them by asset path, so
 * each path is read from assets only once per process. The default font path comes from the UI
 * configuration, and when none is configured, text views keep their current font.
 */
package com.bramerel.bomb.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bramerel.bomb.app.ContextProvider;
import com.bramerel.bomb.config.Configurations;

import java.util.HashMap;
import java.util.Map;

public class FontsHelper {
    private static ContextProvider contextProvider = new ContextProvider();

    /**
     * Cache keyed by asset path; entries are never removed.
     */
    private static final Map<String, Typeface> map = new HashMap<>();

    public static Typeface getTypeface(String asset, Context context) {
        Typeface t = map.get(asset);
        if (t == null) {
            t = Typeface.createFromAsset(context.getAssets(), asset);
            map.put(asset, t);
        }
        return t;
    }

    public static Typeface getDefaultTypeface() {
        String fontPath = Configurations.getUIConfiguration().getMainFont();
        // No main font configured, so callers get null and setupDefaultTypeface leaves the view
        // unchanged.
        if (fontPath == null) {
            return null;
        }
        return getTypeface(fontPath, contextProvider.get());
    }

    public static void setupDefaultTypeface(TextView textView) {
        Typeface t = getDefaultTypeface();
        if (t != null) {
            textView.setTypeface(t);
        }
    }
}
