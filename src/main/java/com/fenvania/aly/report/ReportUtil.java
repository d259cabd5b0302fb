/*
 * Builds analytics reports about the app, device and user, and sends each as a GET request with
 * query parameters to a fixed reporting host. init stores the Application, resolves the channel
 * from manifest meta-data, then immediately sends the init report. The load, show, ad-event and
 * lifecycle reporters all read mApplication, so init must run first or they fail with a
 * NullPointerException. Each report assembles a fresh parameter map from helper getters, and
 * doRequest builds a new client per call whose callback only logs the response. A per-install GUID
 * is generated once and kept in SP4GUID.
 */
package com.fenvania.aly.report;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bb.internal.mhpaylib.httplib.HttpManager;
import com.bb.internal.mhpaylib.httplib.RequestClient;
import com.bb.internal.mhpaylib.httplib.adapter.ResponseStringAdapter;
import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;
import com.bb.internal.mhpaylib.httplib.intercepter.HttpIntercepter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ReportUtil {


    /**
     * Manifest meta-data key whose value becomes the channel sent with each report.
     */
    private final static String CHANNEL_KEY = "UMENG_CHANNEL";
    private Application mApplication;
    /**
     * Null until init runs, then set during init because the lookup calls its listener
     * synchronously. It stays null if the meta-data key is absent, and becomes not_found if the
     * lookup throws.
     */
    private String mChannel;
    private final static String TAG = "ReportUtil";

    private ReportUtil() {

    }

    public static ReportUtil getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final ReportUtil sInstance = new ReportUtil();
    }

    public void init(Application application) {
        mApplication = application;
        // The listener runs before getChannel returns, so the init report is already sent when
        // init returns. A second init call re-reads the channel and sends another init report.
        ChannelManager.getInstance().getChannel(CHANNEL_KEY, mApplication, new ChannelListener() {
            @Override
            public void channelSuccess(String channel) {
                mChannel = channel;
                reportInit();
            }

            @Override
            public void channelFail() {
                mChannel = "not_found";
                reportInit();
            }
        });
    }

    public String getChannel() {
        return mChannel;
    }


    private void reportInit() {
        // Sent once per init call, and the only report carrying the SIM and language fields.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("game", getGame());
        paramsMap.put("uid", getUid());
        paramsMap.put("version_name", getVersionName());
        paramsMap.put("sim", getSim());
        paramsMap.put("lan", getCurrentLauguage());
        paramsMap.put("channel", mChannel);
        doRequest(paramsMap,"init?");
    }

    //广告加载
    public void reportLoad(String pid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pid", pid);
        paramsMap.put("game", getGame());
        paramsMap.put("uid", getUid());
        // adsrc is the fixed value 6 in all three ad reports.
        paramsMap.put("adsrc", 6);
        paramsMap.put("channel", mChannel);
        doRequest(paramsMap,"load?");

    }

    //广告展示
    public void reportShow(String pid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("game", getGame());
        paramsMap.put("uid", getUid());
        paramsMap.put("adsrc", 6);
        paramsMap.put("pid", pid);
        paramsMap.put("channel", mChannel);
        doRequest(paramsMap,"show?");

    }

    //详细广告事件
    public void reportAdEvent(String pid, String eventName) {
        // Same fields as reportShow plus act, which carries the caller's event name, sent to the
        // act? path.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("game", getGame());
        paramsMap.put("uid", getUid());
        paramsMap.put("act", eventName);
        paramsMap.put("adsrc", 6);
        paramsMap.put("pid", pid);
        paramsMap.put("channel", mChannel);
        doRequest(paramsMap,"act?");
    }






    //生命周期事件
    public void reportLifeCycle(String activityName,String eventName) {
        // Also echoes each event to Logcat under the LIFECYCLE tag before reporting.
        Log.d("LIFECYCLE","activityName = "+activityName +" ,eventName = "+eventName);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", getUid());
        paramsMap.put("game", getGame());
        paramsMap.put("platform", "android");
        paramsMap.put("phone_type", getPhoneType());
        paramsMap.put("system_version", getSystemVersion());
        paramsMap.put("version_name", getVersionName());
        paramsMap.put("channel", mChannel);
        // time is taken per event, while guid is the persisted value whose suffix is the time it
        // was first created.
        paramsMap.put("time", System.currentTimeMillis());
        // imei is empty on Android 10 and later, see getImeiOrMeid.
        paramsMap.put("imei", getIMEI());
        paramsMap.put("activity_name",activityName);
        paramsMap.put("lifecycle_name", eventName);
        paramsMap.put("guid", getGUID_Time());
        doRequest(paramsMap,"lifecycle?");
    }


    /**
     * Builds a fresh RequestClient per call. The path string carries its trailing ?, and the map
     * supplies the query parameters for the GET.
     */
    public void doRequest(Map<String, Object> map, String path) {

        RequestClient requestClient = new RequestClient.Builder()
                .setHost("https://report.example/")
                .setPath(path).setMethod(HttpMethod.GET)
                .setParams(map)
                .setIntercepter(new HttpIntercepter())
                .setAdapter(new ResponseStringAdapter())
                .setCallback(new ResponseCallback<String>() {
                    // Responses and failures are only written to the debug log, and nothing is
                    // returned to the caller.
                    @Override
                    public void success(String responseT) {
                        LogUtil.d(TAG, responseT);
                    }

                    @Override
                    public void fail(String throwable) {
                        LogUtil.d(TAG, throwable);
                    }

                    @Override
                    public void complete() {

                    }
                })
                .apply();

        HttpManager.getInstance().doRequest(requestClient);

    }


    /**
     * The app's package name serves as the game identifier.
     */
    public String getGame() {
        return mApplication.getPackageName();
    }

    public String getUid() {
        // Reads the ANDROID_ID key through Settings.System, and a missing value concatenates as
        // the text null.
        String androidID = Settings.System.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = "";
        try {
            // Build.getSerial can throw on Android 8 and later, so the catch falls back to
            // Build.SERIAL. Example: serial ABC123 and setting value 9f3e give ABC123-9f3e.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            serial = Build.SERIAL;
        }
        return serial + "-" + androidID;
    }


    private String getVersionName() {
        PackageManager packageManager = mApplication.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        // On NameNotFoundException the empty string is returned, and versionName itself may also
        // be null.
        try {
            packInfo = packageManager.getPackageInfo(mApplication.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private String getCurrentLauguage() {
        // Example: English in the United States gives en-US, while a locale without a country
        // gives en-.
        return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }

    private String getSim() {
        TelephonyManager telephonyManager = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Joins the SIM country ISO code and network operator code with a hyphen, and either
            // part may be empty. The literal text null is returned when no TelephonyManager
            // exists.
            return telephonyManager.getSimCountryIso() + "-" + telephonyManager.getNetworkOperator();
        }
        return "null";
    }






    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getIMEI() {
        return getImeiOrMeid(true);
    }

    /**
     * Only getIMEI calls this, always with true. On Android 10 and later it returns empty at once.
     * On 8 and 9 it reads both slots with getImei and keeps the lesser. On 5 to 7 it first tries a
     * system property, then falls back to getDeviceId and a reflective getDeviceId(int). Below 5
     * it returns getDeviceId only if it has at least 15 characters. Any exception, including a
     * null TelephonyManager, yields empty.
     */
    private String getImeiOrMeid(boolean isImei) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            try {
                TelephonyManager tm = getTelephonyManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isImei) {
                        String imei1 = tm.getImei(0);
                        String imei2 = tm.getImei(1);
                        return getMinOne(imei1, imei2);
                    } else {
                        String meid1 = tm.getMeid(0);
                        String meid2 = tm.getMeid(1);
                        return getMinOne(meid1, meid2);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String id = getSystemPropertyByReflect(isImei ? "ril.gsm.imei" : "ril.cdma.meid");
                    if (!TextUtils.isEmpty(id)) {
                        // A value like 11,22 gives two IDs and the lesser is kept. Any other count
                        // keeps only the first element.
                        String[] deviceIds = id.split(",");
                        if (deviceIds.length == 2) {
                            return getMinOne(deviceIds[0], deviceIds[1]);
                        } else {
                            return deviceIds[0];
                        }
                    } else {
                        String deviceId1 = tm.getDeviceId();
                        String deviceId2 = null;
                        try {

                            Method method = tm.getClass().getMethod("getDeviceId", int.class);
                            // Passes the phone-type constant as the int argument. Only the three
                            // reflection exceptions are caught here, so other failures reach the
                            // outer catch and the method returns empty.
                            deviceId2 = (String) method.invoke(tm, isImei ? TelephonyManager.PHONE_TYPE_GSM : TelephonyManager.PHONE_TYPE_CDMA);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                            deviceId2 = "";
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            deviceId2 = "";
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                            deviceId2 = "";
                        }
                        if (isImei) {
                            // A value shorter than 15 characters is treated as absent so getMinOne
                            // picks the other. A null stays null, and getMinOne treats it as
                            // empty.
                            if (deviceId1 != null && deviceId1.length() < 15) {
                                deviceId1 = "";
                            }
                            if (deviceId2 != null && deviceId2.length() < 15) {
                                deviceId2 = "";
                            }
                        } else {
                            if (deviceId1 != null && deviceId1.length() == 14) {
                                deviceId1 = "";
                            }
                            if (deviceId2 != null && deviceId2.length() == 14) {
                                deviceId2 = "";
                            }
                        }
                        return getMinOne(deviceId1, deviceId2);
                    }
                } else {
                    String deviceId = tm.getDeviceId();
                    if (isImei) {
                        if (deviceId != null && deviceId.length() >= 15) {
                            return deviceId;
                        }
                    } else {
                        if (deviceId != null && deviceId.length() == 14) {
                            return deviceId;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Picks one ID from two candidates by ignoring null or empty ones and otherwise taking the
     * lexicographically smaller, so slot order does not change the result. Example: 8612 and 8609
     * give 8609, null and 8612 give 8612, and two empty values give empty.
     */
    private String getMinOne(String deviceId1, String deviceId2) {
        if (TextUtils.isEmpty(deviceId1) && TextUtils.isEmpty(deviceId2)) {
            return "";
        } else if (TextUtils.isEmpty(deviceId1) || TextUtils.isEmpty(deviceId2)) {
            return TextUtils.isEmpty(deviceId1) ? deviceId2 : deviceId1;
        } else {
            return deviceId1.compareTo(deviceId2) <= 0 ? deviceId1 : deviceId2;
        }
    }

    private String getSystemPropertyByReflect(String key) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the Class object passed as receiver is ignored.
            // The second argument makes a missing key return empty, and any reflection failure
            // also returns empty.
            return (String) getMethod.invoke(clazz, key, "");
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("HardwareIds")
    private String getPhoneType() {
        // Build brand and product joined with a hyphen, sent as phone_type in lifecycle reports.
        return Build.BRAND + "-" + Build.PRODUCT;
    }

    /**
     * Returns the persisted GUID if one exists. Otherwise it creates a random UUID followed by ||
     * and the current millisecond time, stores it, and returns it. Example: a first call at time
     * 5000 yields <uuid>||5000, and later calls, even after a restart, return that same string.
     */
    public  String getGUID_Time() {
        if (SP4GUID.getInstance().hasGUID(mApplication)) {
            return SP4GUID.getInstance().getGUID(mApplication);
        }
        String guidWithoutTime = genGUIDWithoutTime();
        String guid = guidWithoutTime + "||" + System.currentTimeMillis();
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // later hasGUID call in this process already sees the value.
        SP4GUID.getInstance().putGUID(mApplication, guid);
        return guid;
    }

    private String genGUIDWithoutTime() {
        return UUID.randomUUID().toString();
    }




}
