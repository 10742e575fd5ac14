/*
 * Turns WeChat's pay answers into SdkManager's pay callbacks: handleIntent passes an incoming
 * intent to the WeChat API, which calls the given handler, and onResp maps a response to success
 * or failure.
 */
package com.xxx.sdk.plugin.pay.weixin;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xxx.sdk.pay.PayPlugin;
import com.xxx.sdk.service.SdkManager;

/** WeChat pay: reads WeChat's answer and reports it to the running pay. */
public class WXPayPlugin extends PayPlugin {

    private IWXAPI api;

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Created on first use with the application and wx_app_id, so SdkManager must be
        // initialised by then.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(SdkManager.getInstance().getApplication(),
                    SdkManager.getInstance().getSdkConfig().getWxAppId());
        }
        api.handleIntent(intent, handler);
    }

    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // On success the response's extData is reported as the order id.
            SdkManager.getInstance().paySucCallback(((PayResp) resp).extData);
        } else {
            SdkManager.getInstance().payFailCallback(resp.errCode, resp.errStr);
        }
    }
}
