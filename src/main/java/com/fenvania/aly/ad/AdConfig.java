/*
 * Holds the AdMob app, rewarded video and interstitial unit ids that the AdMob proxies read.
 */
package com.fenvania.aly.ad;

/**
 * AdMob ids; placeholders like TTConfig's.
 */
public class AdConfig {

    public static final String admobAppId = "YOUR_ADMOB_APP_ID";
    public static final String admobRewardedVideoId = "YOUR_ADMOB_REWARDED_VIDEO_ID";
    public static final String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
}
