/*
 * Writes error-level lines to Logcat under the caller's tag, through Log.e.
 */
package com.fenvania.aly.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String TAG, String log) {
        Log.e(TAG, log);
    }
}
