/*
 * Reads a string from the application's manifest meta-data. One variant returns the value
 * synchronously, and the other reports it through a ChannelListener. Both look up the calling
 * package with GET_META_DATA, and the holder class creates a single shared instance lazily.
 */
package com.fenvania.aly.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelManager {
    private ChannelManager() {

    }

    public static ChannelManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final ChannelManager sInstance = new ChannelManager();
    }

    public String getChannel(String CHANNEL_KEY, Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key returns null, not unKnown. Only an exception, such as absent
            // meta-data, yields unKnown.
            String value = ai.metaData.getString(CHANNEL_KEY);
            return value;
        } catch (Exception e) {
        }
        return "unKnown";
    }

    //带回调
    public void getChannel(String CHANNEL_KEY, Context context, ChannelListener channelListener) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = ai.metaData.getString(CHANNEL_KEY);
            // The listener is called before this method returns. An exception thrown by
            // channelSuccess is also caught here and followed by channelFail.
            channelListener.channelSuccess(value);
        } catch (Exception e) {
            channelListener.channelFail();
        }
    }
}
