/*
 * Hosts the Cocos2d-x game. onCreate stores the activity and starts the activity helpers, the ads
 * and Alipay, and the lifecycle events are forwarded to AdMgr. The static methods turn Java
 * results into AndroidMgr script calls that run on the GL thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.fenvania.aly.ActivityUtils;
import com.fenvania.aly.ad.AdMgr;
import com.velvorix.alipaylib.AliPayUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. It sets up the ad, report and pay helpers and hands results to the script.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Null until onCreate runs; after that it holds the most recently created activity.
     */
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the helpers' init calls, so code those calls run can already reach the
        // activity through app.
        app = this;
        ActivityUtils.init(this);
        AdMgr.init(this);
        AliPayUtil.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMgr.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdMgr.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdMgr.onDestroy(this);
    }

    /**
     * The pay result: 0 paid, 1 not.
     */
    public static void receiveResult(int result) {
        // The int goes straight into the script text, so a result of 0 runs
        // AndroidMgr.receiveResult(0).
        evalString("AndroidMgr.receiveResult(" + result + ")");
    }

    public static void ASinitAfStatus() {
        evalString("AndroidMgr.ASinitAfStatus(" + MyApplication.getAfStatus() + ")");
    }

    /**
     * Unlike the static senders, this one is called on the activity instance.
     */
    public void onAppsFlyerReturnStatus(int status) {
        evalString("AndroidMgr.onAppsFlyerReturnStatus(" + status + ")");
    }

    /**
     * The script runs on the GL thread, as in AdMgr.
     */
    public static void evalString(final String script) {
        // Posting returns at once, so callers on any thread don't wait for the script to run.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
