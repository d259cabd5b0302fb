// Stand-in for the attribution SDK's callbacks.
package com.attribution.sdk.appsflyer.listener;

import java.util.Map;

public interface AttributionListener {

    void onBuyFbState(boolean first);

    void onConversionData(Map<String, String> map);

    void onInfo(String info);

    void onAfStatus(int status);

    void onError(String error);
}
