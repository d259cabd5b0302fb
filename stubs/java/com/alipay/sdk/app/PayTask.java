// Stand-in for the Alipay SDK's PayTask (billing is not rebuilt here): every payment answers unpaid
// (resultStatus "6001"), unless a test's own call to setAnswerPaid made it answer paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean sAnswerPaid;

    /**
     * For tests only.
     */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sAnswerPaid ? "9000" : "6001");
        result.put("result", sAnswerPaid ? orderInfo : "");
        result.put("memo", sAnswerPaid ? "paid" : "unpaid");
        return result;
    }
}
