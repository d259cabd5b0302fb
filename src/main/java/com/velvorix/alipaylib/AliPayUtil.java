/*
 * Runs an Alipay purchase for a Cocos2dx game. pay logs analytics events, and requestOrderInfo
 * posts device and app details to the order server. When the reply has code 0, toPay hands its
 * "message" to PayTask.payV2 on a new thread, and the payment result returns as a Message to
 * MyHandler, which tells the game through AppActivity.receiveResult with 0 for success and 1 for
 * failure. Server, parse and SDK failures lead to receiveResult(1); the SDK case does so only
 * while the activity is still reachable. init must be called with the activity before pay.
 */
package com.velvorix.alipaylib;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bb.internal.mhpaylib.PayLogUtil;
import com.fenvania.aly.report.ChannelManager;
import com.bb.internal.mhpaylib.httplib.HttpManager;
import com.bb.internal.mhpaylib.httplib.MainThread;
import com.bb.internal.mhpaylib.httplib.RequestClient;
import com.bb.internal.mhpaylib.httplib.adapter.ResponseStringAdapter;
import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;
import com.bb.internal.mhpaylib.httplib.intercepter.HttpIntercepter;
import com.util.LogUtil;
import com.velvorix.umlib.UMManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AliPayUtil {
    /**
     * Message.what codes that the payment thread sends to MyHandler; they are only compared with
     * each other in its switch.
     */
    private static final int SDK_PAY_SUC = 4134;
    private static final int SDK_PAY_FAIL = 4135;
    /**
     * Key passed to ChannelManager.getChannel to get the channel sent with orders and analytics
     * events.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Both fields are set by init and pay relies on both, so init must come first; getUid, for
     * example, dereferences mActivity.
     */
    private Cocos2dxActivity mActivity;
    private MyHandler mHandler;

    private AliPayUtil() {
    }

    //返回单例对象
    public static AliPayUtil getInstance() {

        // The holder class is initialized on the first call, so the single instance is created
        // lazily and only once.
        return SingletonHolder.sInstance;
    }

    public void init(Cocos2dxActivity activity) {
        mActivity = activity;
        // The no-argument Handler binds to the looper of the calling thread, so init must run on a
        // thread that has a looper; payment results are delivered on that thread.
        mHandler = new MyHandler(activity);
    }

    /**
     * subject serves as the order subject and as the item id in every analytics event; the order
     * request below runs asynchronously.
     */
    public void pay(final String subject) {
        UMManager.getInstance().countEvent("Pay_Request_OV");
        Map<String, Object> params = getMap(subject);

        UMManager.getInstance().behaviorEvent("Pay_Request_Item", params);
        requestOrderInfo(subject);
    }

    private void requestOrderInfo(final String subject) {
        Map<String, Object> params = new HashMap<>();
        LogUtil.d("requestOrderInfo");
        params.put("subject", subject);
        // Order form fields: the device uid, the package name, the channel and the version code as
        // text.
        params.put("uid", getUid());
        params.put("app", getPackage());
        params.put("channel", ChannelManager.getInstance().getChannel(CHANNEL_KEY, mActivity));
        params.put("version", getVersionCode());
        // ResponseStringAdapter delivers the response body as a String, and success or fail
        // decides how the payment flow continues.
        RequestClient requestOrder = new RequestClient.Builder()
                .setHost("http://pay.example/")
                .setPath("alipay_bigmonkey")
                .setMethod(HttpMethod.POST)
                .setParams(params)
                .setIntercepter(new HttpIntercepter())
                .setAdapter(new ResponseStringAdapter())
                .setCallback(new ResponseCallback<String>() {
                    @Override
                    public void success(String json) {
                        PayLogUtil.d("PAY", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing or non-numeric code defaults to -1, so only an explicit 0
                            // goes on to payment.
                            int code = jsonObject.optInt("code", -1);
                            if (code != 0) {
                                callUnityPayFail(subject);
                                UMManager.getInstance().countEvent("Pay_Request_Fail_Item");
                                Map<String, Object> map = getMap(subject);
                                map.put("MSG", "request code error: " + code);
                                UMManager.getInstance().behaviorEvent("Pay_Request_Fail_Item", map);
                                return;
                            }
                            // message is passed unchanged to payV2 as the order string.
                            String message = jsonObject.optString("message");
                            UMManager.getInstance().countEvent("Pay_Request_Success_Item");
                            Map<String, Object> params = getMap(subject);
                            UMManager.getInstance().behaviorEvent("Pay_Request_Success_Item", params);
                            toPay(message, subject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UMManager.getInstance().countEvent("Pay_Request_Fail_Item");
                            Map<String, Object> map = getMap(subject);
                            map.put("MSG", "JSONException: " + e.toString());
                            UMManager.getInstance().behaviorEvent("Pay_Request_Fail_Item", map);
                            callUnityPayFail(subject);
                        }
                    }

                    @Override
                    public void fail(String errorMsg) {
                        PayLogUtil.d("PAY", errorMsg);
                        callUnityPayFail(subject);
                        UMManager.getInstance().countEvent("Pay_Request_Fail_Item");
                        Map<String, Object> map = getMap(subject);
                        map.put("MSG", "server error: " + errorMsg);
                        UMManager.getInstance().behaviorEvent("Pay_Request_Fail_Item", map);
                    }

                    @Override
                    public void complete() {

                    }
                })
                .apply();
        HttpManager.getInstance().doRequest(requestOrder);
    }

    private void toPay(final String message, final String subject) {
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and
        // reports back only through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(message, true);
                String resultStatus = result.get("resultStatus");
                String aliResult = result.get("result");
                String memo = result.get("memo");
                PayLogUtil.d("PAY", "resultStatus: " + resultStatus + ", result: " + aliResult + ", memo: " + memo);
                Message msg = new Message();
                // Only resultStatus "9000" counts as paid; any other value, including a missing
                // one (which TextUtils.equals treats as unequal), takes the failure branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    msg.what = SDK_PAY_SUC;
                    msg.obj = subject;
                    mHandler.sendMessage(msg);
                } else {
                    msg.what = SDK_PAY_FAIL;
                    msg.obj = subject;
                    mHandler.sendMessage(msg);

                    // Failure analytics are logged here on the payment thread, while success
                    // analytics are logged later by MyHandler.
                    Map<String, Object> params = getMap(subject);
                    UMManager.getInstance().countEvent("Pay_Fail_OV");
                    params.put("MSG", "AliPay Fial: " + resultStatus);
                    UMManager.getInstance().behaviorEvent("Pay_Fail_Item", params);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private String getUid() {
        // Builds the uid as the serial plus "-" plus ANDROID_ID, so serial "S1" and id "A2" give
        // "S1-A2"; it is recomputed on every call.
        String serialNum = Build.SERIAL;
        String ANDROID_ID = Settings.System.getString(mActivity.getContentResolver(), Settings.System.ANDROID_ID);
        String mUserID = serialNum + "-" + ANDROID_ID;
        return mUserID;
    }

    private String getPackage() {
        String packageName = mActivity.getPackageName();
        Log.e("包名:", packageName);
        return packageName;
    }

    private String getVersionCode() {
        // Stays 0 when the package lookup fails, so "0" is sent.
        int versionCode = 0;
        try {
            PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            versionCode = info.versionCode;
            Log.e("版本号：", versionCode + "");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(versionCode);
    }

    /**
     * Analytics attributes: payId fills both ItemID and Price, and the channel and uid are looked
     * up again on each call.
     */
    private Map<String, Object> getMap(String payId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ItemID", payId);
        map.put("Price", payId);
        map.put("ChannelID", ChannelManager.getInstance().getChannel(CHANNEL_KEY, mActivity));
        map.put("UID", getUid());
        return map;
    }

    private static class SingletonHolder {
        private static final AliPayUtil sInstance = new AliPayUtil();
    }

    /**
     * As an inner class, each handler also keeps a reference to its AliPayUtil; the activity is
     * held only weakly.
     */
    class MyHandler extends Handler {
        private final WeakReference<Cocos2dxActivity> weakActivity;

        public MyHandler(Cocos2dxActivity activity) {
            this.weakActivity = new WeakReference<Cocos2dxActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = weakActivity.get();
            // If the activity has been collected, the message is dropped for either outcome: no
            // analytics and no receiveResult call.
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_SUC: {
                        String resultSuc = (String) msg.obj;
                        UMManager.getInstance().countEvent("Pay_Success_OV");
                        Map<String, Object> map = getMap(resultSuc);
                        UMManager.getInstance().behaviorEvent("Pay_Success_Item", map);

                        // Success analytics are logged before the game is told.
                        callUnityPaySuc(resultSuc);

                        break;
                    }
                    case SDK_PAY_FAIL:

                        String resultFail = (String) msg.obj;

                        callUnityPayFail(resultFail);

                        break;
                }
            }
        }
    }

    private void callUnityPayFail(String order_id) {
        // Every failure path ends here; the game receives only the code 1, run through
        // MainThread.run.
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                AppActivity.receiveResult(1);
            }
        });


    }

    private void callUnityPaySuc(String order_desc) {
        // Success counterpart, which reports code 0.
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                AppActivity.receiveResult(0);
            }
        });
    }

    private void removeAdSuc(String order_desc) {
        mActivity.onPurchaseSuccess(order_desc);
    }
}
