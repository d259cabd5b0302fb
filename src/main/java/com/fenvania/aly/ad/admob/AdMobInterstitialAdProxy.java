/*
 * Wraps one AdMob interstitial whose load starts in the constructor. isReady reports whether that
 * load has finished.
 */
package com.fenvania.aly.ad.admob;

import android.content.Context;

import com.fenvania.aly.ad.AdConfig;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One AdMob interstitial, loaded when the proxy is made.
 */
public class AdMobInterstitialAdProxy {
    private final InterstitialAd mInterstitialAd;

    public AdMobInterstitialAdProxy(Context context) {
        // No listener is set here, and this class never starts a second load.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(AdConfig.admobInterstitialId);
        mInterstitialAd.loadAd(AdMobMgr.createAdRequest());
    }

    public boolean isReady() {
        return mInterstitialAd.isLoaded();
    }
}
