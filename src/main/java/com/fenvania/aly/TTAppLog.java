/*
 * Two entry points that set up the AppLog analytics library with the same InitConfig, differing
 * only in whether the library's logging is turned on. The caller picks one per build type and
 * passes the Application.
 */
package com.fenvania.aly;

import android.app.Application;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class TTAppLog {
    public static void initRelease(Application application) {
        InitConfig config = new InitConfig("YOUR_APP_ID", "feidaowukong");
        //设置域名服务的类型,默认为国内
        config.setUriConfig(0);
        config.setEnablePlay(true);
        //在release版本要设置为false
        AppLog.setEnableLog(false);
        //传入上下文和初始化参数
        AppLog.init(application, config);
    }

    public static void initDebug(Application application) {
        InitConfig config = new InitConfig("YOUR_APP_ID","feidaowukong");
        //设置域名服务的类型,默认为国内
        config.setUriConfig(0);
        config.setEnablePlay(true);
        //在debug版本要设置为true
        AppLog.setEnableLog(true);
        AppLog.init(application,config);
    }
}
