/*
 * Wraps the Google Mobile Ads SDK. init starts MobileAds with the configured app id and creates a
 * single rewarded-video proxy, and the other methods pass readiness checks, showing and lifecycle
 * events to that proxy. Interstitial checks look up a proxy by category in a map that init creates
 * empty. init must run before the other methods, since they use the proxy and the map.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;

import java.util.HashMap;
import java.util.Map;

public class AdMobMgr {

    private static final String TAG = "AdMobMgr";
    public final static String Ad_source = "Admob";

    private static Map<Integer, AdMobInterstitialAdProxy> interstitialAds;

    private static AdMobRewardedVideoAdProxy rewardedVideoAdProxy;

    public static void init() {

        interstitialAds = new HashMap<>();
        MobileAds.initialize(ActivityUtils.getMainActivity(), AdConfig.admobAppId);

        initRewardVideo();
    }

    public static AdRequest createAdRequest() {
        // Registers one device id as a test device, so requests from that device get test ads.
        return new AdRequest.Builder().addTestDevice("A8CE98EF10E8129C061E3D4C54200097").build();
    }

    private static void initRewardVideo() {
        rewardedVideoAdProxy = new AdMobRewardedVideoAdProxy(ActivityUtils.getMainActivity());
    }

    public static boolean canShowInterstitialAd(int category) {

        // A category with no proxy in the map gives false; otherwise the result is that proxy's
        // readiness.
        AdMobInterstitialAdProxy adProxy = interstitialAds.get(category);

        if (adProxy == null) {
            return false;
        }
        return adProxy.isReady();
    }

    public static boolean canShowRewardedVideo() {
        return rewardedVideoAdProxy.isReady();
    }

    /**
     * When no video is ready, it sets AdMgr.loadToShow and shows the script's loading indicator,
     * so that a later load can trigger the show.
     */
    public static void showRewardedVideo() {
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
