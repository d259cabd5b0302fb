/*
 * Keeps an AdMob rewarded video loaded for the activity. It forwards the reward and the close to
 * AdMgr, and forwards the activity's resume, pause and destroy calls to the ad.
 */
package com.fenvania.aly.ad.admob;

import android.app.Activity;
import android.content.Context;

import com.fenvania.aly.ad.AdConfig;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.report.LogUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The AdMob rewarded slot: it loads at once, rewards through AdMgr and loads again after each
 * close.
 */
public class AdMobRewardedVideoAdProxy implements RewardedVideoAdListener {
    private static final String TAG = "AdMobRewardedVideoAdProxy";
    private final RewardedVideoAd mRewardedVideoAd;

    public AdMobRewardedVideoAdProxy(Activity activity) {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // The listener is set before the first load, so the events of that load reach this proxy.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        load();
    }

    private void load() {
        mRewardedVideoAd.loadAd(AdConfig.admobRewardedVideoId, AdMobMgr.createAdRequest());
    }

    public boolean isReady() {
        return mRewardedVideoAd.isLoaded();
    }

    public void show() {
        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        LogUtil.d(TAG, "=============onRewardedVideoAdLoaded:");
    }

    @Override
    public void onRewarded() {
        LogUtil.d(TAG, "=============onRewarded:");
        // The reward reaches AdMgr here, separately from the close below.
        AdMgr.rewardedVidowReward();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LogUtil.d(TAG, "=============onRewardedVideoAdClosed:");
        // The next video starts loading before AdMgr hears of the close, so a load is already
        // under way when the game asks again. isReady stays false until that load finishes.
        load();
        AdMgr.rewardAdClose();
    }

    public void onResume(Context context) {
        mRewardedVideoAd.resume(context);
    }

    public void onPause(Context context) {
        mRewardedVideoAd.pause(context);
    }

    public void onDestroy(Context context) {
        mRewardedVideoAd.destroy(context);
    }
}
