/*
 * Forwards a debug message to Android's Log.d under the given tag.
 */
package com.fenvania.aly.report;

import android.util.Log;

public class LogUtil {

    public static void d(String TAG, String log) {
        Log.d(TAG, log);
    }
}
