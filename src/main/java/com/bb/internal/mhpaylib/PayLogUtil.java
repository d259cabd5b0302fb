package com.bb.internal.mhpaylib;

import android.util.Log;

public class PayLogUtil {

    /**
     * Thin wrapper over Log.d, so all pay logging passes through one place.
     */
    public static void d(String TAG, String log) {
        Log.d(TAG, log);
    }
}
