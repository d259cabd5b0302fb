// Stand-in for the analytics library (the analytics service is not rebuilt here): it logs each event.
package com.velvorix.umlib;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class UMManager {

    private static final String TAG = "UMManager";
    private static final UMManager sInstance = new UMManager();

    public static UMManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        Log.d(TAG, "init " + application.getPackageName());
    }

    public void countEvent(String eventId) {
        Log.d(TAG, "countEvent " + eventId);
    }

    public void behaviorEvent(String eventId, Map<String, ?> params) {
        Log.d(TAG, "behaviorEvent " + eventId + " " + params);
    }
}
