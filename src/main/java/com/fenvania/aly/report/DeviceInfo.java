/*
 * initDeviceInfo fills three fields from the Context. Before it runs, the getters return null,
 * except versionName, which returns an empty string.
 */
package com.fenvania.aly.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The package name, version name and uid, read once by initDeviceInfo as ReportUtil reads them.
 */
public class DeviceInfo {

    private String packageName;
    private String versionName = "";
    private String uid;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final DeviceInfo sInstance = new DeviceInfo();
    }

    public void initDeviceInfo(Context context) {
        packageName = context.getPackageName();
        try {
            // If the package can't be found, the version name keeps its earlier value, which is
            // the empty string on the first call.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial;
        try {
            // Build.getSerial throws a SecurityException when the app lacks the phone-state
            // permission, so any exception falls back to the Build.SERIAL constant.
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            serial = Build.SERIAL;
        }
        // The uid is the serial and the Android id joined by a dash: serial abc and id 123 give
        // abc-123.
        uid = serial + "-" + androidID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUid() {
        return uid;
    }
}
