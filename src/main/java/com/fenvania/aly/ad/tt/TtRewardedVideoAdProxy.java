/*
 * Loads and shows a rewarded video through the TT ad SDK and reports each stage to ReportUtil and
 * UMManager. The constructor builds one AdSlot and schedules the first load 500 ms later on the
 * main looper. load starts a request unless one is running or three errors have happened in a row.
 * The listener created for each load updates isAdLoading, isAdLoaded and loadErrorTimes. A cached
 * ad becomes ready and replays any pending AdMgr show, and closing the ad starts the next load and
 * tells AdMgr to report the result.
 */
package com.fenvania.aly.ad.tt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvorix.umlib.UMManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.fenvania.aly.report.LogUtil;
import com.fenvania.aly.report.ReportUtil;

import java.util.HashMap;
import java.util.Map;

public class TtRewardedVideoAdProxy {
    private static final String TAG = "TtRewardedVideoAdProxy";
    /**
     * True from load() until the listener's onError or onRewardVideoCached, which keeps a second
     * request from starting.
     */
    public boolean isAdLoading = false;
    /**
     * Set when the video is cached, and cleared when it shows, completes or fails to play, so a
     * loaded ad counts as ready only once.
     */
    private boolean isAdLoaded = false;
    /**
     * Set by onVideoComplete and read and reset in onAdClose to decide whether the reward is
     * granted.
     */
    public boolean watchCompleted = false;
    private TTAdNative mTTAdNative;
    /**
     * Replaced on each onRewardVideoAdLoad; show() dereferences it, so show needs an earlier
     * successful load.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private AdSlot mAdSlot;
    /**
     * Start time of the latest request; isReady forces a new load only once 60000 ms have passed
     * since then.
     */
    private long lastLoadTime = 0;
    /**
     * Counts load errors in a row. load stops at 3; a cached video, or the isReady time check,
     * resets it to 0.
     */
    public int loadErrorTimes = 0;

    /**
     * Bound to the main looper, so delayed loads run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Common parameters sent with each UMManager behaviorEvent; channel and uid are read once, in
     * the constructor.
     */
    HashMap<String, Object> map = new HashMap<>();

    public TtRewardedVideoAdProxy(Context context) {
        map = new HashMap<>();
        map.put("SlotID", "tt");
        map.put("Type", "video");
        map.put("ChannelID", ReportUtil.getInstance().getChannel());
        map.put("UID", ReportUtil.getInstance().getUid());

        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // A single slot is reused for every request: the configured code id, a 1080x1080 image
        // size, a reward amount of 3 and orientation value 1.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(TTConfig.REWAEDVIDEOCODEID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1080)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("")
                .setMediaExtra("")
                .setOrientation(1)
                .build();
        // Defers the first load by 500 ms after construction.
        delayToLoadVideo(500);
    }

    HashMap<String, String> mapError = new HashMap<>();
    HashMap<String, String> rewardMap = new HashMap<>();
    HashMap<String, String> videoMap = new HashMap<>();

    /**
     * A new listener is made for each load and writes into this proxy's fields.
     */
    private TTAdNative.RewardVideoAdListener createListener() {
        return new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String s) {
                // Starts an interstitial load, frees the loading flag and schedules a retry in
                // 60000 ms. After the third error in a row the count is 3, so that retry's load
                // returns at once and only isReady can restart loading.
                AdMgr.rewardVideoLoadError();
                loadErrorTimes++;
                isAdLoading = false;
                delayToLoadVideo(60000);
                LogUtil.d("RewardVideoAdListener", "onError" + s);
                reportAdEvent(TTConfig.PID_TT, "onError", code, s);
                UMManager.getInstance().countEvent("Ad_Load_Fail_OV");
                UMManager.getInstance().behaviorEvent("Ad_Load_Fail_Slot", map);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onRewardVideoAdLoad");
                UMManager.getInstance().countEvent("Ad_Load_Success_OV");
                UMManager.getInstance().behaviorEvent("Ad_Load_Success_Slot", map);
                // The ad is kept but not yet marked ready; isAdLoaded waits for
                // onRewardVideoCached.
                mTTRewardVideoAd = ttRewardVideoAd;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        isAdLoaded = false;
                        LogUtil.d(TAG, "=============onAdShow:");
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onAdShow");

                        UMManager.getInstance().countEvent("Ad_Show_Success_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Show_Success_Slot", map);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d(TAG, "=============onAdVideoBarClick:");
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onAdVideoBarClick");

                        UMManager.getInstance().countEvent("Ad_Click_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Click_Slot", map);
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.d(TAG, "=============onAdClose:");
                        // The reward is granted only when onVideoComplete ran first. A skipped or
                        // failed video reaches rewardAdClose with rewardAdSuc as showRewardedVideo
                        // left it, and in that case no close event is reported.
                        if (watchCompleted) {
                            AdMgr.rewardedVidowReward();
                            watchCompleted = false;
                            ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onAdClose");

                            UMManager.getInstance().countEvent("Ad_Close_OV");
                            UMManager.getInstance().behaviorEvent("Ad_Close_Slot", map);
                        }
                        // The next load starts before the result is reported, and the reward flag
                        // is already set, since rewardAdClose reads it later on the GL thread.
                        load();
                        AdMgr.rewardAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.d(TAG, "=============onVideoComplete:");
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onVideoComplete");

                        UMManager.getInstance().countEvent("Ad_Video_Copplete_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Video_Copplete_Slot", map);
                        watchCompleted = true;
                        isAdLoaded = false;
                    }

                    @Override
                    public void onVideoError() {
                        isAdLoaded = false;
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onVideoError");

                        UMManager.getInstance().countEvent("Ad_Show_Fail_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Show_Fail_Slot", map);
                        LogUtil.d(TAG, "=============onVideoError:");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onRewardVerify");
                        UMManager.getInstance().countEvent("Ad_Video_Verify_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Video_Verify_Slot", map);
                    }

                    @Override
                    public void onSkippedVideo() {
                        ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onSkippedVideo");
                        UMManager.getInstance().countEvent("Ad_Video_Skip_OV");
                        UMManager.getInstance().behaviorEvent("Ad_Video_Skip_Slot", map);
                        LogUtil.d(TAG, "=============onRewardVerify:");
                        LogUtil.d(TAG, "=============onSkippedVideo:");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Set before the replay, so the showRewardedVideo that judgeLoadToShow triggers
                // finds the video ready when its UI-thread check runs.
                isAdLoaded = true;
                LogUtil.d(TAG, "=============onRewardVideoCached:");
                if (AdMgr.loadToShow) {
                    AdMgr.judgeLoadToShow();
                }
                ReportUtil.getInstance().reportAdEvent(TTConfig.PID_TT, "onRewardVideoCached");

                UMManager.getInstance().countEvent("Ad_Video_Cache_OV");
                UMManager.getInstance().behaviorEvent("Ad_Video_Cache_Slot", map);

                isAdLoading = false;
                // A cache success ends the run of errors.
                loadErrorTimes = 0;
            }
        };
    }

    /**
     * Posts load to the main looper after the given delay; load's own guards still apply when it
     * runs.
     */
    public void delayToLoadVideo(int delay) {
        LogUtil.d(TAG, "=============delayToLoadVideo:" + delay);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, delay);

    }

    public void load() {
        LogUtil.d(TAG, "=============delayToLoadVideo:");
        // Skips when a request is in flight or after 3 consecutive errors.
        if (loadErrorTimes >= 3 || isAdLoading) {
            return;
        }
        isAdLoading = true;
        lastLoadTime = System.currentTimeMillis();
        mTTAdNative.loadRewardVideoAd(mAdSlot, createListener());
        LogUtil.d(TAG, "=============delayToLoadVideo1:");
        ReportUtil.getInstance().reportLoad(TTConfig.PID_TT);

        UMManager.getInstance().countEvent("Ad_Load_OV");
        UMManager.getInstance().behaviorEvent("Ad_Load_Slot", map);
    }


    /**
     * Returns true only with a cached, unshown ad; every other path returns false. When no request
     * is running and 60000 ms have passed since the last one, it clears the error count and loads;
     * otherwise it starts an interstitial load through AdMgr. For example, a load that ended in an
     * error 30000 ms ago takes the interstitial branch.
     */
    public boolean isReady() {
        LogUtil.d(TAG, "=============isReady:");
        if (isAdLoaded) {

            LogUtil.d(TAG, "=============isReady1:isAdLoaded" + isAdLoaded);
            return true;
        }
        if (!isAdLoading && (System.currentTimeMillis() - lastLoadTime) >= 60000) {
            LogUtil.d(TAG, "=============isReady2:isAdLoaded3" + isAdLoaded);
            loadErrorTimes = 0;
            load();
        } else {
            AdMgr.rewardVideoLoadError();
            LogUtil.d(TAG, "=============isReady2:isAdLoadedfalse");
        }
        return false;
    }

    /**
     * Needs mTTRewardVideoAd from an earlier load; the managers call isReady before this.
     */
    public void show() {
        LogUtil.d(TAG, "=============show:");
        mTTRewardVideoAd.showRewardVideoAd(ActivityUtils.getMainActivity());
        ReportUtil.getInstance().reportShow(TTConfig.PID_TT);

        UMManager.getInstance().countEvent("Ad_Show_OV");
        UMManager.getInstance().behaviorEvent("Ad_Show_Slot", map);
    }

    public void onResume(Context context) {
        LogUtil.d(TAG, "=============onResume:");
    }

    public void onPause(Context context) {
        LogUtil.d(TAG, "=============onPause:");
    }

    public void onDestroy(Context context) {
        LogUtil.d(TAG, "=============onDestroy:");
    }

    /**
     * Builds its own parameter map, not the field map, holding the error code and message plus
     * game, uid, action, source 6, slot id and channel. The map is sent to the path ACTEVENT +
     * "?".
     */
    private void reportAdEvent(String slotId, String action, int errorCode, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put(TTConfig.GAME, ReportUtil.getInstance().getGame());
        map.put(TTConfig.UID, ReportUtil.getInstance().getUid());
        map.put(TTConfig.ACTEVENT, action);
        map.put(TTConfig.ADSRC, 6);
        map.put(TTConfig.PID, slotId);
        map.put(TTConfig.CHANNEL, ReportUtil.getInstance().getChannel());
        ReportUtil.getInstance().doRequest(map, TTConfig.ACTEVENT + "?");
    }

}
