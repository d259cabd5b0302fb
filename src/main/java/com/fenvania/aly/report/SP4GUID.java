/*
 * Persists a single GUID string in a private SharedPreferences file under one fixed key. hasGUID
 * tells whether a value was ever stored, getGUID returns it or empty when absent, and putGUID
 * overwrites it with an asynchronous apply. ReportUtil checks hasGUID before getGUID, so the empty
 * default is not normally seen.
 */
package com.fenvania.aly.report;

import android.content.Context;
import android.content.SharedPreferences;

public class SP4GUID {


    private SP4GUID() {
    }

    public static SP4GUID getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final SP4GUID sInstance = new SP4GUID();
    }


    private static final String SP_NAME = "sp_getGuid_name";
    private final static String KEY = "guid";

    public void putGUID(Context context, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        sp.putString(KEY,  value);
        sp.apply();
    }

    //判断sp是否有该key的值
    public boolean hasGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.contains(KEY);
    }

    public String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY, "");
    }
}
