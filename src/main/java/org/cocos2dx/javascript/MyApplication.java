/*
 * Starts the app's SDKs for device info, ads, reporting, lifecycle tracking, analytics and
 * attribution, then passes attribution status on to the game. onCreate fills DeviceInfo first,
 * because its package name, version and uid feed AdsManager. The inner listener gets attribution
 * callbacks and stores the latest status in the static afStatus, which stays -1 until the first
 * callback.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.util.Log;

import com.attribution.sdk.appsflyer.listener.AttributionListener;
import com.attribution.sdk.appsflyer.manager.AttributionManager;

import com.velvorix.umlib.UMManager;
import com.dalnetra.interactionlib.manager.AdsManager;
import com.fenvania.aly.TTAppLog;
import com.fenvania.aly.analysis.AnalyzeMgr;
import com.fenvania.aly.report.ChannelManager;
import com.fenvania.aly.report.DeviceInfo;
import com.fenvania.aly.report.LifeCycle;
import com.fenvania.aly.report.ReportUtil;
import com.fenvania.aly.utils.Utils;
import com.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    public static final String GameName = "BladeMaster";
    private static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private static final String TAG = "MyApplication";
    public static MyApplication app;
    public static int afStatus = -1;

    public static int getAfStatus() {
        return afStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, since the logging and AdsManager calls below read package name, version
        // and uid from DeviceInfo.
        DeviceInfo.getInstance().initDeviceInfo(this);
        LogUtil.d("-----" + DeviceInfo.getInstance().getPackageName());
        LogUtil.d("-----" + DeviceInfo.getInstance().getVersionName());
        LogUtil.d("-----" + DeviceInfo.getInstance().getUid());
        LogUtil.d("-----" + ChannelManager.getInstance().getChannel("UMENG_CHANNEL", this));
        AdsManager.getInstance().init(this, DeviceInfo.getInstance().getPackageName(), DeviceInfo.getInstance().getVersionName(), ChannelManager.getInstance().getChannel("UMENG_CHANNEL", this), DeviceInfo.getInstance().getUid());
        com.fenvania.aly.report.LogUtil.d("MyApp", "=========onCreate");
        // Assigned only after AdsManager init, which receives this directly; the later SDK inits
        // use the static reference.
        app = this;
        ReportUtil.getInstance().init(app);
        LifeCycle.start(app);
        UMManager.getInstance().init(app);
        TTAppLog.initRelease(app);

        // Passing an inner-class listener means callbacks reach this application instance and can
        // update its static status.
        AttributionManager.getInstance(app.getApplicationContext(), new AttributionCallback())
                .init(app, AF_DEV_KEY, GameName);

        AnalyzeMgr.init(app);
    }

    // Receives the attribution results and forwards them to the game
    class AttributionCallback implements AttributionListener {
        @Override
        public void onBuyFbState(boolean first) {
            com.fenvania.aly.utils.LogUtil.e(TAG, " isBuyFb ");
            Utils.getBuyFbState(first);
        }

        @Override
        public void onConversionData(Map<String, String> map) {

        }

        @Override
        public void onInfo(String s) {

        }

        @Override
        public void onAfStatus(int status) {
            // If no activity exists yet, notifying it and logging the event are skipped, but the
            // status is still stored; for status 1 the event is BladeMaster_af_channel with
            // af_status "1".
            if (AppActivity.app != null) {
                AppActivity.app.onAppsFlyerReturnStatus(status);
                Map<String, String> params = new HashMap<>();
                params.put("af_status", status + "");
                AnalyzeMgr.getSingleton().LogEvent(GameName + "_af_channel", params);

            }
            Log.d("JS", "status = " + status);
            // Stored before AppActivity.ASinitAfStatus runs, so getAfStatus already returns the
            // new value during that call.
            afStatus = status;
            AppActivity.ASinitAfStatus();
        }

        @Override
        public void onError(String s) {

        }
    }


}
