// Stand-in for the TT ad SDK's loader: every load fills, on the main looper, unless a test's own
// call to setLoadError made loads answer onError.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private static int sErrorCode;
    private static String sErrorMessage;

    /**
     * For tests only: a message makes every later load fail with it; null makes loads fill again.
     */
    public static void setLoadError(int code, String message) {
        sErrorCode = code;
        sErrorMessage = message;
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final String errorMessage = sErrorMessage;
        final int errorCode = sErrorCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorMessage != null) {
                    listener.onError(errorCode, errorMessage);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                listener.onRewardVideoCached();
            }
        });
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
