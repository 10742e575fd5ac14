/*
 * Receives the WeChat payment result for the host app. On create and on each new intent, it hands
 * the intent to the Weixin pay plugin from PayManager, with this activity as the event handler.
 * onResp forwards only pay-type responses to the plugin and then closes the activity.
 */
package com.belletra.sh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xxx.sdk.plugin.constants.PayPlatformType;
import com.xxx.sdk.plugin.pay.weixin.WXPayPlugin;
import com.xxx.sdk.plugin.service.PayManager;

/**
 * 微信支付回调类,不在这里处理自己的逻辑
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Set in onCreate. onNewIntent uses it without a check, while onResp tests it for null first.
	 */
	protected WXPayPlugin mWXPayPlugin = null;

	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			//获得plugin实例
			mWXPayPlugin = (WXPayPlugin) PayManager.getInstance().getPayPlugin(PayPlatformType.WEIXIN);
			mWXPayPlugin.handleIntent(getIntent(), this);
		}

		@Override
		protected final void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			mWXPayPlugin.handleIntent(intent, this);
		}

		@Override
		public void onReq(BaseReq req) {
			Log.d("XSDK", "weixin send req...");
		}

		@Override
		public void onResp(BaseResp resp) {
            Log.d("XSDK", "weixin pay onResp:"+resp.errCode);
            // Only pay commands reach the plugin. Any exception it throws is printed and
            // swallowed, so finish below still runs.
            if (null != mWXPayPlugin && null != resp && ConstantsAPI.COMMAND_PAY_BY_WX == resp.getType()) {
				try {
				mWXPayPlugin.onResp(resp);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// Runs for every response, whether pay or not, so the activity never stays open after
			// a callback.
			finish();
		}

}
