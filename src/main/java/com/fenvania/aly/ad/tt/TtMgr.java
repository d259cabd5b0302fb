/*
 * Static facade over a single TtRewardedVideoAdProxy. init sets up the SDK holder, requests
 * permissions and creates the proxy, which starts its own first load after a delay. The query and
 * show methods pass through to the proxy's isReady. Each call may therefore start a load or an
 * interstitial load when nothing is cached. init must come before every other method, because they
 * all dereference the proxy.
 */
package com.fenvania.aly.ad.tt;

import android.content.Context;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.report.LogUtil;

public class TtMgr {

    private static final String TAG = "TtMgr";
    public final static String Ad_source = "穿山甲";

    private static TtRewardedVideoAdProxy rewardedVideoAdProxy;

    public static void init() {
        LogUtil.d(TAG, "=============init: ");
        // Runs before initRewardVideo, because the proxy constructor obtains its TTAdNative from
        // TTAdManagerHolder.get().
        TTAdManagerHolder.init(ActivityUtils.getMainActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(ActivityUtils.getMainActivity());

        initRewardVideo();
    }

    private static void initRewardVideo() {
        LogUtil.d(TAG, "=============initRewardVideo: ");
        rewardedVideoAdProxy = new TtRewardedVideoAdProxy(ActivityUtils.getMainActivity());
    }

    /**
     * The category is not used; the answer is the rewarded-video proxy's readiness.
     */
    public static boolean canShowInterstitialAd(int category) {
        LogUtil.d(TAG, "=============canShowInterstitialAd: ");
        return rewardedVideoAdProxy.isReady();
    }

    public static boolean canShowRewardedVideo() {
        LogUtil.d(TAG, "=============canShowInterstitialAd: " + rewardedVideoAdProxy.isReady());
        return rewardedVideoAdProxy.isReady();
    }

    public static void showRewardedVideo() {
        // isReady is called twice here, once for the log line and once in the check, and either
        // call can start a load when nothing is cached.
        LogUtil.d(TAG, "=============showRewardedVideo: " + rewardedVideoAdProxy.isReady());

        if (rewardedVideoAdProxy.isReady()) {
            rewardedVideoAdProxy.show();
        } else {
            AdMgr.loadToShow = true;
            AdMgr.showAdLoading();
        }
    }


    public static void onResume(final Context context) {
        rewardedVideoAdProxy.onResume(context);
    }

    public static void onPause(Context context) {
        rewardedVideoAdProxy.onPause(context);
    }

    public static void onDestroy(Context context) {
        rewardedVideoAdProxy.onDestroy(context);
    }

}
