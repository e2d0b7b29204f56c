package com.bramerel.bomb.utils.legacy;

import android.content.Context;

import com.bramerel.bomb.utils.SPrefsHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * The user's age in years, as the age dialog stored it.
 */
public class AgeUtils {
    private static final String AGE = "age";

    /**
     * 0 while no age has been stored.
     */
    public static int getAge(Context context) {
        return SPrefsHelper.getIntValue(AGE, context);
    }

    public static void setAge(Context context, int age) {
        SPrefsHelper.setIntValue(AGE, age, context);
    }

    /**
     * Whole years between the two dates. A year counts only once its month and day are reached:
     * from 10 May 2000, 9 May 2010 gives 9 and 10 May 2010 gives 10.
     */
    public static int getDiffYears(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH)
                || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) > b.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }
}
