/*
 * Pays an order in two steps: the server creates it at /pay/order for the current user, then
 * Alipay's PayTask pays it, and SdkManager gets the outcome. The shared instance serves every
 * platform code but WeChat's, which PayManager maps to WXPayPlugin.
 */
package com.xxx.sdk.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.xxx.sdk.data.PayOrder;
import com.xxx.sdk.service.DataManager;
import com.xxx.sdk.service.LoginManager;
import com.xxx.sdk.service.SdkManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Pays an order: the server makes it, the billing app pays it. */
public class PayPlugin {

    private static PayPlugin instance;

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    protected PayPlugin() {
    }

    public void pay(final Activity context, PayOrder order, int num, int platform) {
        SdkManager.getInstance().showProgress(context, true);
        // Needs a logged-in user; uid and token go in first, order fields next, then num and
        // platform override any same keys.
        Map<String, String> params = LoginManager.userParams(DataManager.getInstance().getCurrLoginedUser());
        params.putAll(order.getParams());
        params.put("num", String.valueOf(num));
        params.put("platform", String.valueOf(platform));
        LoginManager.getInstance().request("/pay/order", params, new LoginManager.ResultListener() {
            @Override
            public void onResult(int code, String msg, JSONObject data) throws JSONException {
                // Any other code, including -1 when the server gave no answer, ends as a pay
                // failure.
                if (code != 200) {
                    SdkManager.getInstance().payFailCallback(code, msg);
                    return;
                }
                // A missing field throws JSONException, which request turns into a second call
                // here with -1.
                String orderId = data.getString("orderId");
                // payV2 blocks until payment ends; it runs on request's worker thread.
                Map<String, String> result = new PayTask(context).payV2(data.getString("orderInfo"), true);
                // Only status 9000 counts as paid; any other is parsed as the failure code, with
                // memo as the message.
                if ("9000".equals(result.get("resultStatus"))) {
                    SdkManager.getInstance().paySucCallback(orderId);
                } else {
                    SdkManager.getInstance().payFailCallback(Integer.parseInt(result.get("resultStatus")), result.get("memo"));
                }
            }
        });
    }
}
