package com.bb.internal.mhpaylib.httplib;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main looper, where the response callbacks run.
 */
public class MainThread {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        sHandler.post(runnable);
    }
}
