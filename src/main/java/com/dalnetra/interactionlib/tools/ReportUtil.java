package com.dalnetra.interactionlib.tools;

import java.util.Map;

/**
 * The own-ads reports. They go to the report host as the game's "act?" reports do.
 */
public class ReportUtil {

    private ReportUtil() {
    }

    public static ReportUtil getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static final ReportUtil sInstance = new ReportUtil();
    }

    public void reportAct(Map<String, Object> params) {
        com.fenvania.aly.report.ReportUtil.getInstance().doRequest(params, "act?");
    }
}
