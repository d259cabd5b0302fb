/*
 * Forwards named analytics events with string parameters to UMManager, through a singleton that
 * init creates.
 */
package com.fenvania.aly.analysis;

import android.app.Application;

import com.fenvania.aly.report.LogUtil;
import com.velvorix.umlib.UMManager;

import java.util.Map;

/**
 * Hands the game's analytics events to the analytics library. init must run first.
 */
public class AnalyzeMgr {

    private static final String TAG = "AnalyzeMgr";
    private static AnalyzeMgr singleton;

    public static void init(Application application) {
        LogUtil.d(TAG, "=========init " + application.getPackageName());
        // getSingleton returns null until init has run, and each call to init replaces the
        // instance.
        singleton = new AnalyzeMgr();
    }

    public static AnalyzeMgr getSingleton() {
        return singleton;
    }

    /**
     * Name and params are passed through unchanged.
     */
    public void LogEvent(String name, Map<String, String> params) {
        UMManager.getInstance().behaviorEvent(name, params);
    }
}
