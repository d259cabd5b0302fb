/*
 * Holds constants for the TT ad setup and for reporting: the app id and name, the ad placement
 * code ids, the shared-preferences name, the report endpoints, and the keys used in report request
 * maps. isDebug is a compile-time false.
 */
package com.fenvania.aly.ad.tt;

public class TTConfig {

    public static final boolean isDebug = false;

    //穿山甲
    public static final String TTAPPID = "YOUR_TT_APP_ID";
    public static final String APPNAME = "疯狂的悟空";

    //广告类型
    public static final String BANNERCODEID = "YOUR_BANNER_CODE_ID";
    public static final String INTERACTIONCODEID = "YOUR_INTERACTION_CODE_ID";
    /**
     * TtRewardedVideoAdProxy uses this as the code id of its rewarded-video AdSlot.
     */
    public static final String REWAEDVIDEOCODEID = "YOUR_REWARD_VIDEO_CODE_ID";

    //sharepreferences
    public static final String SHAREPRE = "game_pref_ooxx";

    //上报服务器地址
    public static final String DOMAIN = "https://report.example/";
    //act?  统计后台
    public static final String ACTEVENT = "act";
    public static final String SETPLACEMENTINFO = "http://data.example/setRewardVideoPlacementInfo?";
    public static final String GETPLACEMENTINFO = "http://data.example/getRewardVideoPlacementInfo?";

    //接口参数
    public static final String INFOJSON = "infoJson";
    public static final String VERSION_NAME = "version_name";
    public static final String PACKAGENAME = "packageName";


    /**
     * TtRewardedVideoAdProxy.reportAdEvent uses GAME, UID, ADSRC, PID and CHANNEL as map keys;
     * ACTEVENT is used both as a key and, with "?" appended, as the request path.
     */
    public static final String GAME = "game";
    public static final String LAN = "lan";
    public static final String CHANNEL = "channel";
    public static final String UID = "uid";
    public static final String SIM = "sim";
    public static final String ADSRC = "adsrc";
    public static final String PID = "pid";
    public static final String PLACEMENTNAME = "placementName";

    /**
     * The proxy passes this as the slot id in each of its ReportUtil calls.
     */
    public static final String PID_TT = "tt";

}
