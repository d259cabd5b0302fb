// Stand-in for the attribution SDK (the attribution service is not rebuilt here): after init it
// answers, on the main looper, as for an organic install.
package com.attribution.sdk.appsflyer.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.attribution.sdk.appsflyer.listener.AttributionListener;

public class AttributionManager {

    public static final int STATUS_ORGANIC = 0;

    private final AttributionListener mListener;

    private AttributionManager(AttributionListener listener) {
        mListener = listener;
    }

    public static AttributionManager getInstance(Context context, AttributionListener listener) {
        return new AttributionManager(listener);
    }

    public void init(Application application, String devKey, String appName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onBuyFbState(false);
                mListener.onAfStatus(STATUS_ORGANIC);
            }
        });
    }
}
