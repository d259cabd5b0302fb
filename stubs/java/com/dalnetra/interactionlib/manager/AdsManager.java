// Stand-in for the own-ads service's entry (the ad service is not rebuilt here): every load fills
// its placement at once, and a show plays it to its close.
package com.dalnetra.interactionlib.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalnetra.interactionlib.inter.IInteractionCallback;

import java.util.HashMap;
import java.util.Map;

public class AdsManager {

    private static final String TAG = "AdsManager";
    private static final AdsManager sInstance = new AdsManager();

    private final Map<String, IInteractionCallback> mFilled = new HashMap<>();

    public static AdsManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String packageName, String version, String channel, String uid) {
        Log.d(TAG, "init " + packageName + " " + version + " " + channel + " " + uid);
    }

    public void initSdkReceive(Context context) {
        Log.d(TAG, "initSdkReceive");
    }

    public void unRegister(Context context) {
        Log.d(TAG, "unRegister");
    }

    public void loadInteraction(Activity activity, String placement, IInteractionCallback callback) {
        mFilled.put(placement, callback);
        callback.onNativeExpressAdLoad(placement);
        callback.onRenderSuccess(placement);
    }

    public boolean isInterstitialReady(String placement) {
        return mFilled.containsKey(placement);
    }

    public void showInterstitial(Activity activity, String placement) {
        IInteractionCallback callback = mFilled.remove(placement);
        callback.onShow(placement);
        callback.onClose(placement);
    }
}
