/*
 * Keeps integer counters for how often the message and tips dialogs were shown, in one private
 * SharedPreferences file. The preferences object is fetched lazily from the first Context passed
 * in and reused by all later calls, so every method loads it before using it.
 */
package com.bramerel.bomb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPrefsHelper {
    private static SharedPreferences sp;
    private static final String BASE_SP_NAME = "photo_app_sp";

    public static final String MESSAGE_DIALOG_COUNT = "message_dialog_count";
    public static final String TIPS_DIALOG_COUNT = "tips_dialog_count";

    private static void loadSP(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(BASE_SP_NAME, Context.MODE_PRIVATE);
        }
    }

    public static void setMessageCount(int count, Context context) {
        loadSP(context);

        setIntValue(MESSAGE_DIALOG_COUNT, count, context);
    }

    public static int getMessageDialogCount(Context context) {
        loadSP(context);

        return getIntValue(MESSAGE_DIALOG_COUNT, context);
    }

    public static void setTipsCount(int tipsCount, Context context) {
        loadSP(context);

        setIntValue(TIPS_DIALOG_COUNT, tipsCount, context);
    }


    public static int getTipsDialogCount(Context context) {
        loadSP(context);

        return getIntValue(TIPS_DIALOG_COUNT, context);
    }


    public static void setIntValue(String key, int count, Context context) {
        loadSP(context);

        // commit() writes synchronously, so the value is stored when the call returns.
        sp.edit().putInt(key, count).commit();
    }

    public static int getIntValue(String key, Context context) {
        loadSP(context);

        // A key that was never written reads as 0.
        return sp.getInt(key, 0);
    }
}
