/*
 * Application entry that initialises the ad manager once per process start with fixed identifiers
 * and the device ID from getUid.
 */
package com.fenvania.aly;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.dalnetra.interactionlib.manager.AdsManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdsManager.getInstance().init(this, "com.tt.bigmonkey", "0.1.26", "TT_bigmonkey_2.4.0", getUid());
    }

    public String getUid() {
        // Reads ANDROID_ID through Settings.System, using the Settings.Secure key constant.
        String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String serialNo;
        try {
            // From API 26 Build.getSerial is used; if that call throws, Build.SERIAL is used
            // instead, giving an ID such as "<serial>-<androidId>".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialNo = Build.getSerial();
            } else {
                serialNo = Build.SERIAL;
            }
        } catch (Exception e) {
            serialNo = Build.SERIAL;
        }
        return serialNo + "-" + android_id;
    }
}
