/*
 * Picks the pay plugin by platform code: WeChat's code gets one lazily made WXPayPlugin, every
 * other code the shared PayPlugin.
 */
package com.xxx.sdk.plugin.service;

import com.xxx.sdk.pay.PayPlugin;
import com.xxx.sdk.plugin.constants.PayPlatformType;
import com.xxx.sdk.plugin.pay.weixin.WXPayPlugin;

public class PayManager {

    private static PayManager instance;
    private WXPayPlugin wxPayPlugin;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public PayPlugin getPayPlugin(int type) {
        // Unknown codes fall back to PayPlugin too, not only Alipay's 1.
        if (type != PayPlatformType.WEIXIN) {
            return PayPlugin.getInstance();
        }
        if (wxPayPlugin == null) {
            wxPayPlugin = new WXPayPlugin();
        }
        return wxPayPlugin;
    }
}
