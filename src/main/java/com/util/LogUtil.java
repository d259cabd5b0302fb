/*
 * Writes debug lines to Logcat, always under the single tag LogUtil.
 */
package com.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String log) {
        Log.d(TAG, log);
    }
}
