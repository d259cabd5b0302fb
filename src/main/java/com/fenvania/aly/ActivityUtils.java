/*
 * Static access point to the main game activity: its package name, resource IDs looked up by name,
 * views, network state and app version string. init must run first with the activity; it caches
 * the activity, its Resources and package name in static fields. The lookups go through
 * checkInited, which throws NoSuchFieldError until that has happened.
 */
package com.fenvania.aly;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fenvania.aly.report.LogUtil;

import org.cocos2dx.javascript.AppActivity;

public class ActivityUtils {
    private static Resources mainActivityResource;
    private static AppActivity mainActivity;
    private static String packageName;

    public static void init(AppActivity mainActivity) {
        LogUtil.d("ActivityUtils", "=========init");
        ActivityUtils.mainActivity = mainActivity;
        ActivityUtils.mainActivityResource = ActivityUtils.mainActivity.getResources();
        packageName = ActivityUtils.mainActivity.getPackageName();
        initAdId();
    }

    /**
     * Either returns true or throws, so callers get their fallback values only when the activity
     * is set.
     */
    private static boolean checkInited() {
        if (mainActivity == null) {
            throw new NoSuchFieldError("ActivityUtils wasn't inited!Please init first");
        }
        return true;
    }

    public static String getPackageName() {
        if (checkInited())
            return packageName;
        return "";
    }

    /**
     * Resolves the name to a string ID in the app's own package and reads it; an unknown name
     * yields ID 0, for which Resources.getString throws NotFoundException.
     */
    public static String getResourceString(String resName) {
        return mainActivityResource.getString(getIdentifier(resName, "string"));
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getAnimatorId(String name) {
        return getIdentifier(name, "animator");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    /**
     * Instance method, though it reads only the static activity.
     */
    public View findViewById(String id) {
        return getMainActivity().findViewById(getId(id));
    }

    static private int getIdentifier(String name, String type) {
        if (checkInited()) {
            // Resources.getIdentifier returns 0 when no resource with this name and type exists.
            return mainActivityResource.getIdentifier(name, type, getPackageName());
        }
        return -1;
    }

    public static Activity getMainActivity() {
        if (checkInited())
            return mainActivity;
        return null;
    }

    /**
     * Empty; called as the last step of init.
     */
    private static void initAdId() {
    }

    public static boolean isNetworkConnected() {
        if (checkInited()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which falls
            // through to false.
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Joins versionName and versionCode with "_", for example "1.0.3_12"; if the package lookup
     * throws, both parts stay empty and the result is "_".
     */
    public static String getVersionInfo() {
        if (checkInited()) {
            String magorVersion = "";
            String childVersion = "";
            String version = "";
            PackageManager pm = mainActivity.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(mainActivity.getPackageName(), 0);
                magorVersion = magorVersion + packageInfo.versionName;
                childVersion = childVersion + packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            version = magorVersion + "_" + childVersion;
            return version;
        }
        return "";
    }
}
