package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's billing (PayTask): there is no Alipay here, so every order is answered
 * unpaid (resultStatus 4000). Only a test sets paid.
 */
public class PayTask {

    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "支付成功" : "订单未支付");
        result.put("result", orderInfo);
        return result;
    }
}
