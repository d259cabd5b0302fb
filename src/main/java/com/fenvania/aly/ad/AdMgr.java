/*
 * Coordinates rewarded-video display between the game's JavaScript layer and the native ad code.
 * showRewardedVideo, which showInterstitialAd and playRewardedVideo both call, asks TtMgr whether
 * a rewarded video is ready. If none is ready, it sets loadToShow and shows an AdsManager
 * interstitial when one is already loaded. When an ad closes, rewardAdClose passes rewardAdSuc to
 * the script as AndroidMgr.rewardAdOver on the GL thread. The static fields rewardAdSuc,
 * loadToShow and rewardVideoEntry are shared state that TtMgr and TtRewardedVideoAdProxy also
 * write, and init must run first because showRewardedVideo checks inited.
 */
package com.fenvania.aly.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalnetra.interactionlib.inter.IInteractionCallback;
import com.dalnetra.interactionlib.manager.AdsManager;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.tt.TtMgr;
import com.fenvania.aly.report.LogUtil;

import java.util.Date;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdMgr {

    private static final String TAG = "AdMgr";
    /**
     * Set only by init; while it is false, showRewardedVideo returns without doing anything.
     */
    private static boolean inited = false;
    /**
     * Reset to false at the start of each showRewardedVideo and set to true by rewardedVidowReward
     * or by an interstitial's onShow; rewardAdClose reads it to choose the result passed to the
     * script.
     */
    public static boolean rewardAdSuc = false;
    public static Date lastPlayTime;
    /**
     * Set when a show request cannot be served at once; judgeLoadToShow replays the request while
     * it is true, and hideAdLoading clears it.
     */
    public static boolean loadToShow = false;

    /**
     * Entry of the latest show request, kept so judgeLoadToShow can replay it.
     */
    public static int rewardVideoEntry = 0;

    public static boolean causeAdLeavingApplication = true;

    public static void init(Activity activity) {
        LogUtil.d(TAG, "========Init__AdMg===:    ");
        // TtMgr is set up before inited becomes true, so a show request cannot reach TtMgr before
        // its proxy exists.
        TtMgr.init();
        inited = true;

    }

    public static void showBannerAd() {
        LogUtil.d(TAG, "========showBannerAd===:    ");
    }

    public static void showInterstitialAd(final int entry) {
        // Uses the rewarded-video path, so the entry is stored and the close result is reported
        // through rewardAdOver.
        AdMgr.showRewardedVideo(entry);
        LogUtil.d(TAG, "========showInterstitialAd===:    " + entry);
    }

    public static void playRewardedVideo(int entry) {
        showRewardedVideo(entry);
    }

    /**
     * Loads an interstitial through AdsManager under the placement name "interstitial". It is
     * called after a video load error and from the proxy's isReady when no video is cached. onShow
     * counts as success and onClose goes to rewardAdClose, so a shown interstitial ends the flow
     * the same way a video does.
     */
    public static void rewardVideoLoadError() {
        AdsManager.getInstance().loadInteraction(AppActivity.app, "interstitial", new IInteractionCallback() {
            @Override
            public void onError(String msg) {
                Log.d(TAG, "onError: ");
            }

            @Override
            public void onNativeExpressAdLoad(String msg) {
                Log.d(TAG, "onNativeExpressAdLoad: ");
            }

            @Override
            public void onShow(String msg) {
                Log.d(TAG, "onShow: ");
                rewardAdSuc = true;
            }

            @Override
            public void onClick(String msg) {
                Log.d(TAG, "onClick: ");
            }

            @Override
            public void onClose(String msg) {
                Log.d(TAG, "onClose: ");
                AdMgr.rewardAdClose();
            }

            @Override
            public void onRenderFail(String msg) {
                Log.d(TAG, "onRenderFail: ");
            }

            @Override
            public void onRenderSuccess(String msg) {
                Log.d(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onConfigError(String msg) {
                Log.d(TAG, "onConfigError: ");
            }

            @Override
            public void onConfigLoading() {
                Log.d(TAG, "onConfigLoading: ");
            }
        });
    }

    /**
     * The flag and entry are written on the caller's thread, and the readiness check is posted to
     * the UI thread. TtMgr.canShowRewardedVideo may itself start a video load or an interstitial
     * load as a side effect.
     */
    public static void showRewardedVideo(final int rewardVideoEntry) {
        if (inited) {
            rewardAdSuc = false;
            AdMgr.rewardVideoEntry = rewardVideoEntry;
            ActivityUtils.getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TtMgr.canShowRewardedVideo()) {
                        TtMgr.showRewardedVideo();
                        LogUtil.d("AdMgr", "========showRewardedVideo: ");
                    } else {
                        // Marks the request as pending so that onRewardVideoCached can replay it
                        // once a video arrives.
                        AdMgr.loadToShow = true;
                        if (AdsManager.getInstance().isInterstitialReady("interstitial")) {
                            Log.d(TAG, "展示自家插屏");
                            AdsManager.getInstance().showInterstitial(AppActivity.app, "interstitial");
                        }
                    }
                }
            });
        }
    }

    /**
     * Called from the proxy's onAdClose only after a completed video, before rewardAdClose reads
     * the flag.
     */
    public static void rewardedVidowReward() {
        rewardAdSuc = true;
        LogUtil.d(TAG, "========rewardedVidowReward: ");
    }

    private static boolean canShowInterstitialAd(int category) {
        LogUtil.d(TAG, "=========canShowInterstitialAd:" + category);
        return false;
    }


    public static void onPause(Context context) {
        LogUtil.d(TAG, "=========onPause:");
    }

    /**
     * Hiding the loading indicator clears loadToShow first, so the replayed show sets it again
     * only if the video is still not ready.
     */
    public static void judgeLoadToShow() {
        LogUtil.d(TAG, "=========judgeLoadToShow      " + loadToShow);
        if (loadToShow) {
            hideAdLoading();
            showRewardedVideo(rewardVideoEntry);
        }
    }

    public static void onResume(Context context) {
    }

    public static void onDestroy(Context context) {
        LogUtil.d(TAG, "onDestroy");
    }

    public static void rewardVideoShow() {
        LogUtil.d(TAG, "激励视频展示上报rewardVideoShow");
    }

    /**
     * The flag is read when the posted runnable runs on the GL thread, not when this method is
     * called. For example, a video closed after onVideoComplete has rewardAdSuc true and evaluates
     * AndroidMgr.rewardAdOver(true).
     */
    public static void rewardAdClose() {
        LogUtil.d(TAG, "=========rewardAdClose");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (rewardAdSuc) {
                    Cocos2dxJavascriptJavaBridge.evalString("AndroidMgr.rewardAdOver(true)");
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString("AndroidMgr.rewardAdOver(false)");
                }
            }
        });
    }

    /**
     * Called by the provider managers when a show request finds no ready video.
     */
    public static void showAdLoading() {
        LogUtil.d(TAG, "========showAdLoading===:    ");
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidMgr.showLoading(true)");
            }
        });
    }


    public static void hideAdLoading() {
        LogUtil.d(TAG, "========hideAdLoading===:    ");
        // Cleared before the script call is posted, so a later cache event does not replay the
        // request.
        loadToShow = false;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidMgr.showLoading(false)");
            }
        });
    }

}
