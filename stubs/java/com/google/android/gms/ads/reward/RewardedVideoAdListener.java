// Stand-in for the AdMob SDK's rewarded video events.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewarded();

    void onRewardedVideoAdClosed();
}
