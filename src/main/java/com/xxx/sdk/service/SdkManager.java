/*
 * Acts as the SDK's single entry point and relays between the game, the login and pay screens, and
 * the caller's listeners. init loads parameters, checks the network, asks for phone-state
 * permission and then starts LoginManager, whose result reaches the init listener on the UI
 * thread. login, pay and switchAccount open UI flows. Those screens report back through the login,
 * pay and real-name callback methods, which forward to the listeners stored earlier. The Activity
 * given to init is shared by nearly every later call, so init must run first. The operating flag
 * and lastOperatingTime drop repeated login or pay taps.
 */
package com.xxx.sdk.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.xxx.sdk.XConfig;
import com.xxx.sdk.activities.LoginActivity;
import com.xxx.sdk.constants.Constants;
import com.xxx.sdk.constants.PayPlatformType;
import com.xxx.sdk.core.http.HttpClient;
import com.xxx.sdk.core.http.IHttpClientListener;
import com.xxx.sdk.core.http.entity.ByteArrayEntity;
import com.xxx.sdk.core.log.Log;
import com.xxx.sdk.core.utils.EncryptUtils;
import com.xxx.sdk.core.utils.GUtils;
import com.xxx.sdk.core.utils.ResourceUtils;
import com.xxx.sdk.core.utils.StoreUtils;
import com.xxx.sdk.data.GameUserData;
import com.xxx.sdk.data.PayOrder;
import com.xxx.sdk.data.SdkConfig;
import com.xxx.sdk.data.SimpleUser;
import com.xxx.sdk.listener.ILogoutListener;
import com.xxx.sdk.listener.IRealAuthListener;
import com.xxx.sdk.listener.ISDKExitListener;
import com.xxx.sdk.listener.ISDKListener;
import com.xxx.sdk.listener.ISDKLoginListener;
import com.xxx.sdk.listener.ISDKPayListener;
import com.xxx.sdk.pay.PayPlugin;
import com.xxx.sdk.utils.GlobalRequestFactory;
import com.xxx.sdk.utils.GlobalTimer;
import com.xxx.sdk.widgets.AutoLoginDialog;
import com.xxx.sdk.widgets.ExitDialog;
import com.xxx.sdk.widgets.RealConfirmDialog;
import com.xxx.sdk.widgets.SimpleProgressDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
	
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static SdkManager instance;
    private Application application;
    /**
     * The Activity passed to init; toasts, dialogs, runOnUiThread hops, the float view and
     * StoreUtils reads and writes all go through it.
     */
    private Activity context;
	/**
	 * Read by isCan_touch together with HttpClient's waiting state, so touches are refused while a
	 * request is pending even if this is true.
	 */
	private boolean can_touch = true;
	private SdkConfig sdkConfig;
	private ISDKListener initListener;
	private ISDKLoginListener loginListener;
	private ISDKPayListener payListener;
	private IRealAuthListener realAuthListener;
	private SimpleProgressDialog progressDialog;
	/**
	 * When true and a previous user is stored, login shows AutoLoginDialog instead of
	 * LoginActivity; a login failure, logout, switchAccount or a type 2 login clears it.
	 */
	private boolean autoLogin = true;
	/**
	 * Set to a new random UUID string on every init.
	 */
	public String beatId;
	private int payMode;
	/***
	 * 联运渠道号
	 * 
	 * */
	private int subChannelID = 0;
	/**
	 * Only cancelled and cleared by stopTimer.
	 */
	private Timer heartTimer;
	/**
	 * Set when login or pay starts and cleared by their result callbacks. A new request is dropped
	 * only while this is true and under 1000 ms have passed: with operating true, a call 600 ms
	 * later is ignored, but one 1500 ms later proceeds.
	 */
	private volatile boolean operating = false;
	private long lastOperatingTime = 0;
	
	public static SdkManager getInstance() {
        if(instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }
	
    /**
     * 0 means the real-name check is on; any other value turns it off.
     */
    private int realnameSwitch = 0;
    
    /** 获取实名认证开关 */
    public boolean getRealnameSwitch() {
        return realnameSwitch == 0;
    }
    
    /** 设置实名认证开关  0打开 1关闭 */
    public void setRealnameSwitch(int realnameSwitch) {
        this.realnameSwitch = realnameSwitch;
    }

    
    /**
     * Hides the float view and swallows any exception, so teardown never throws.
     */
    public void destroy ()
    {
    	
        try {
            hideFloatView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getBeatId() {
		return beatId;
	}

	public void setBeatId(String beatId) {
		this.beatId = beatId;
	}
	
    /**
     * renew is called on every failed SMS-code path: network failure, a non-200 reply, or an
     * unparsable reply.
     */
    public interface SmsListener {
        void renew();
    };
    
    /**
     * Shows the exit dialog styled by the X_AlertDialog_Exit resource; the dialog decides when to
     * call the exit listener.
     */
    public void exit(final Activity context, final ISDKExitListener listener) {
        ExitDialog dialog = new ExitDialog(context, ResourceUtils.getResourceID(context, "R.style.X_AlertDialog_Exit"));
        dialog.setExitListener(listener);
        dialog.show();
    }
	
	public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context;
    }

	public void setSubChannelID(int subChannelID) {
		this.subChannelID = subChannelID;
	}
	
	/**
     * 获取联运渠道号
     * 
     * @param ctx
     * @return
     */
    public int getSubChannelID(Context ctx) {
        // A value set through setSubChannelID wins if it is above 0. Otherwise the XSDK_CHANNEL_ID
        // meta-data is parsed: with none set and meta-data "37" the result is 37, while a
        // non-numeric value falls back to 0.
        int subChannelID = 0;
        if (this.subChannelID > 0) {
            subChannelID = this.subChannelID;
        } else {
            // 如果没有通过SDK接口设置联运渠道号，则尝试取配置文件
            String sub = GUtils.getMetaData(ctx, "XSDK_CHANNEL_ID");
            if (!TextUtils.isEmpty(sub)) {
                try {
                    subChannelID = Integer.valueOf(sub);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subChannelID;
    }
	
	public SdkConfig getSdkConfig() {
		return sdkConfig;
	}
	
	public void init(final Activity context,
			XConfig cfg,
			ISDKListener listener, 
			ILogoutListener logoutListener) {
		// Stays null if loading x_params fails; the failure is reported to the listener with code
		// 2, and SdkConfig is still built below.
		Properties props = null;
		try {
			props = ResourceUtils.getProperties(context, "R.raw.x_params");
		} catch (Exception e) {
			Log.e("XSDK", "init:",e);
			listener.onFailed(2);
		}
		
		sdkConfig = new SdkConfig(cfg, props);
		initListener = listener;
		this.logoutListener = logoutListener;
		this.setBeatId(UUID.randomUUID()+"");
		// Assigned before setAlreadyUseTime, which writes through StoreUtils using this Activity,
		// and before the toasts and doInit that need it.
		this.context = context;
		/****赋予时间****/
		this.setAlreadyUseTime(0);
		
		try {
			// Without a network the caller gets onFailed(-1) and no permission request or
			// LoginManager init happens.
			if (!GUtils.isNetworkAvailable(context)) {
	            Toast.makeText(context, ResourceUtils.getString(context, "R.string.x_no_network"), Toast.LENGTH_SHORT).show();
	            listener.onFailed(-1);
	            return;
	        }

			//提前申请读取手机状态权限
			GlobalRequestFactory.getInstance().requestPermission(context, 100002, new GlobalRequestFactory.IRequestResultListener() {
				@Override
				public void onSuccess(int type) {
					Log.d("XSDK", "read phone permission request success");
					doInit();
				}

				@Override
				public void onFailed() {
					Log.d("XSDK", "read phone request failed");
					Toast.makeText(context, ResourceUtils.getString(context, "R.string.x_pm_store_tip"), Toast.LENGTH_SHORT).show();
					// A denied permission still proceeds to doInit; the only difference is the
					// toast.
					doInit();
				}
			},Manifest.permission.READ_PHONE_STATE);
		}catch (Exception e){
			Log.e("XSDK", "init",e);
            // Any exception raised while checking the network or requesting the permission is
            // reported as code 3.
            listener.onFailed(3);
		}
	}

	/**
	 * Cancels the heartbeat timer if one exists; calling it again is harmless because the field is
	 * nulled.
	 */
	public void stopTimer() {
	Log.d("XSDK", "over timer");

	if (heartTimer != null) {
		heartTimer.cancel();
		heartTimer = null;
	}
}

	/**
	 * LoginManager may report from any thread, so both results are posted to the UI thread before
	 * reaching initListener. If the caller's onSuccess itself throws, the same listener then
	 * receives onFailed(4).
	 */
	private void doInit(){
		LoginManager.getInstance().init(context, new ISDKListener() {
			@Override
			public void onSuccess() {
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							Log.d("XSDK", "init sms suc");
							if (initListener != null) {
								initListener.onSuccess();

							}
						} catch (Exception e) {
							if (initListener != null) {
								initListener.onFailed(4);
							}
							e.printStackTrace();
						}

					}

				});
			}

			@Override
			public void onFailed(int code) {
				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (initListener != null) {
							initListener.onFailed(code);
						}

					}

				});
			}
		});
	}  
	
	
	public void setOperating(boolean operating) {
		this.operating = operating;
	}

	/**
	 * 是否可以点击
	 * @return
	 */
	public boolean isCan_touch() {
		// Both conditions must hold: the flag is set and HttpClient has no request waiting.
		return can_touch && !HttpClient.getInstance().isWaiting();
	}
	
	/**
	 * 当前sdk是否是横屏
	 * @return
	 */
	public boolean isLandscape() {
		// Defaults to landscape when init has not built a game configuration.
		if(sdkConfig != null && sdkConfig.getGameCfg() != null) {
			return sdkConfig.getGameCfg().isLandscape();
		}
		else {
			return true;
		}
	}

	/**
	 * 用户是否已登录
	 * @return
	 */
	public boolean isUserLogined() {
		return DataManager.getInstance().getCurrLoginedUser() != null;
	}

	public void submitGameData(Activity context, GameUserData data, ISDKListener listener) {
		LoginManager.getInstance().submitGameData(context, data, listener);
	}
	
	/**
	 * Order matters: the network check returns without notifying the listener, an init failure
	 * reports code 1, and only then is the one-second repeat guard applied. A user who is not
	 * logged in and has a stored previous account with autoLogin still set gets the quick-login
	 * dialog; every other case opens LoginActivity.
	 */
	public void login(ISDKLoginListener listener) {
		
		if(!GUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, ResourceUtils.getString(context, "R.string.x_no_network"), Toast.LENGTH_SHORT).show();
            return;
        }
		
		loginListener = listener;
		//sdk未正确初始化
		if(sdkConfig.initFail()) {
		    Log.e("XSDK", "sdk init fail");
		    Toast.makeText(context, ResourceUtils.getString(context, "R.string.x_no_init"), Toast.LENGTH_SHORT).show();
		    listener.onFailed(1, "初始化失败");
			return;
		}
		if(operating && (System.currentTimeMillis() - lastOperatingTime) <= 1000) {
			Log.w("XSDK", "login is operating. please don't do it again.");
			return;
		}
		// Stays set until loginSucCallBack or loginFailCallBack clears it.
		operating = true;
		lastOperatingTime = System.currentTimeMillis();
		SimpleUser lastUser = DataManager.getInstance().getLastLoginedUser(context);
		if(autoLogin && lastUser != null && !isUserLogined()) {
			AutoLoginDialog dialog = new AutoLoginDialog();
			dialog.setUser(lastUser);
			dialog.setChangeAccountListener(new AutoLoginDialog.ChangeAccountListener() {
				@Override
				public void onChangeAccount() {
					context.startActivity(new Intent(context, LoginActivity.class));
				}
			});
			FragmentManager fm = context.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(dialog, "AutoLoginDialog");
			// Allows the dialog to be added even after the Activity has saved its state, where a
			// plain commit would throw.
			ft.commitAllowingStateLoss();
		} 
		else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}
        /*实名认证接口*/
    public void realname(IRealAuthListener listener) {
    	
		// Only stores the listener; realNameCallBackSuccess and realNameCallBackFailed call it
		// later.
		realAuthListener = listener;	
    }
    
    // 登录失败回调
    public void loginFailCallBack(int errorCode, String errorMessage) {
		// Clearing operating lets the next login start at once, and clearing autoLogin sends it to
		// LoginActivity rather than the quick-login dialog.
		operating = false;
    	autoLogin = false;
    	context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loginListener != null) {
					loginListener.onFailed(errorCode, errorMessage);
				}
			}
		});
    }
    
    // 登录成功回调，userType为2时不允许登录
    public void loginSucCallBack(final String id, final String typeName, final String name, final String password, final String accessToken, final int userType) {
    	// userType 2 is refused: the user is neither made current nor saved, and the listener gets
    	// onFailed(202) with a dialog explaining the refusal. Any other type, for example 1, is
    	// stored as the current user and added to the saved accounts before onSuccess is called.
    	// The float view is then shown.
    	operating = false;
    	autoLogin = userType != 2;
    	if(userType != 2) {
    	    DataManager.getInstance().setCurrLoginedUser(id, typeName, name, password, accessToken, userType);
    	    DataManager.getInstance().addLoginedUser(context, id, typeName, name, password, accessToken, userType, true);
    	}
    	context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(loginListener != null) {
				    if(userType==2){
				        Log.e("XSDK", "8岁以下登录失败");
	                    loginListener.onFailed(202, "根据文化部要求8岁以下不能登录");
                    }else{
                        loginListener.onSuccess(id, name, accessToken, userType, "0", 0);
                    }
				}
				if(userType==2){
				    String content = ResourceUtils.getString(context, "R.string.x_real_eight");
                    RealConfirmDialog dialog = new RealConfirmDialog(context);
                    dialog.setContent(content);
                    dialog.setButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
				} else {
				    // Works here because the current user was set above; showFloatView refuses
				    // when no user is logged in.
				    showFloatView();
				}
			}
		});
    }
    
    public void realNameCallBackFailed(int code,String msg){
    	// Each callback is dropped silently if realname was never called.
    	if(realAuthListener != null) {
    		realAuthListener.RealFail(code, msg);
		}
    }
    
    public void realNameCallBackSuccess(int userType,final String msg,final int forbid){
    	if(realAuthListener != null) {
    		realAuthListener.RealSuccess(userType, msg,forbid);
		}
    }
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
    public void logout() {
        autoLogin = false;
        // Clearing the current user makes isUserLogined false, so a later pay sends the player
        // back to login.
        DataManager.getInstance().setCurrLoginedUser(null);
        hideFloatView();
        if(logoutListener != null) {
            logoutListener.onLogout();
        }
    }
    
    private ILogoutListener logoutListener;

	/**
	 * Meant for Application.onCreate, so logging and HttpClient are ready before init or any
	 * request.
	 */
	public void onApplicationCreate(Application application) {
		this.application = application;
		Log.init(application);
		HttpClient.getInstance().init();

	}
	
    /**
     * Tears down the logger, HttpClient and the global timer.
     */
    public void onApplicationTerminate() {
        Log.destroy();
        HttpClient.getInstance().destroy();
        GlobalTimer.getInstance().destroy();
    }

	
	// 支付
	public void pay(Activity context, PayOrder data, ISDKPayListener listener) {
        // payListener 不能为空
        if(listener == null) {
            // Without a listener there is nowhere to report a result, so the call only logs and
            // returns.
            Log.e("XSDK", "ISDKPayListener can not be null");
            return;
        }
        else if(!GUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, ResourceUtils.getString(context, "R.string.x_no_network"), Toast.LENGTH_SHORT).show();
            return;
        }
		// With no current user a tip is shown and login starts with the listener saved by the last
		// login call. The payment itself is dropped, so the game must call pay again after logging
		// in.
		if(DataManager.getInstance().getCurrLoginedUser() == null) {
			ResourceUtils.showTip(context, "R.string.x_pay_login_tip");
			login(loginListener);
			return;
		}
		// Product ID, name and description are checked in that order; the first empty one is
		// reported with code 1.
		if(TextUtils.isEmpty(data.getProductID())) {
            Log.e("XSDK", "productID can not be empty. please fix it");
            if(listener != null) {
                listener.onFailed(1, "productID can not be empty");
            }
            return;
        }
        if(TextUtils.isEmpty(data.getProductName())) {
            Log.e("XSDK", "productName can not be empty. please fix it");
            if(listener != null) {
                listener.onFailed(1, "productName can not be empty");
            }
            return;
        }
        if(TextUtils.isEmpty(data.getProductDesc())) {
            Log.e("XSDK", "productDesc can not be empty. please fix it");
            if(listener != null) {
                listener.onFailed(1, "productDesc can not be empty");
            }
            return;
        }
        // The guard is shared with login, so a pay made within a second of a login that is still
        // in progress is dropped as well.
        if(operating && (System.currentTimeMillis() - lastOperatingTime) <= 1000) {
            Log.w("XSDK", "login is operating. please don't do it again.");
            return;
        }
        
        // 需要实名时先进入实名登录页，否则直接支付
        lastOperatingTime = System.currentTimeMillis();
        operating = true;
        // Kept until payFailCallback or paySucCallback, which use it once and then clear it.
        payListener = listener;
        // If the real-name switch is on and the current user's type is 5, LoginActivity opens with
        // PayToReal so real-name verification comes first. Otherwise the order goes straight to
        // PayPlugin with the Alipay platform.
        if(getRealnameSwitch()&&DataManager.getInstance().getCurrLoginedUser().getUserType()==5){

            Intent intent = new Intent(context, LoginActivity.class);
            // Required because this is started with a Context and may begin from outside an
            // existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PayToReal",true);
            context.startActivity(intent);
        }else{
            PayPlugin.getInstance().pay(context, data, 1, PayPlatformType.ALIPAY);
        }
    }

	/**
	 * Clears operating and the progress dialog before notifying, then drops the listener so a
	 * repeated callback only logs.
	 */
	public void payFailCallback(int code, String msg) {
	    operating = false;
	    hideProgress();
        if(payListener != null) {
            Log.e("XSDK", "payFailCallback listener code:" + code + "---msg:" + msg);
            payListener.onFailed(code, msg);
        }
        else{
            Log.e("XSDK", "payFailCallback listener null");
        }
        payListener = null;
    }

    /**
     * Mirrors payFailCallback: each pay attempt reaches its listener at most once.
     */
    public void paySucCallback(String orderID) {
        operating = false;
        hideProgress();
        if(payListener != null) {
            payListener.onSuccess(orderID);
        }
        payListener = null;
    }
    
    public void reqSmsCode(String phoneNum) {
        // Sends with type "unknow" and no listener, so failures show only a tip.
        reqSmsCode(phoneNum, "unknow", null);
    }
    
    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    /**
     * Uses the app ID and key from the game configuration, so init must have built sdkConfig. The
     * request runs on a worker thread, and every result returns to the UI thread before touching
     * listener or tips.
     */
    public void reqSmsCode(final String phoneNum, final String type, final SmsListener listener) {
        String appID = getSdkConfig().getGameCfg().getAppId();
        String appKey = getSdkConfig().getGameCfg().getAppKey();
    	final Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNum);
        params.put("gameAppId", appID);
        params.put("type", type);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Computed before "sign" is put, so the signature covers phone, gameAppId, type and the
        // millisecond time only.
        params.put("sign", GUtils.md5Sign(params, appKey));
        GUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().post(Constants.getURL("/user/sms/code/send"), params,new IHttpClientListener() {

					@Override
					public void onFail() {
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (listener != null) {
	                                listener.renew();
	                            }
	                            ResourceUtils.showTip(context, "R.string.x_send_smscode_fail");
							}
						});
					}

					@Override
					public void onSuccess(String content) {
						try {
	                        JSONObject json = new JSONObject(content);
	                        // Any code other than 200 shows the server's msg and calls renew; only
	                        // 200 shows the success tip.
	                        if(json.getInt("code") != 200) {
	                            final String msg = json.getString("msg");
	                            context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (listener != null) {
				                            listener.renew();
				                        }
				                        ResourceUtils.showTip(context, msg);						
									}
								});
	                            
	                        }
	                        else {

	                            context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										ResourceUtils.showTip(context, "R.string.x_get_smscode_suc");						
									}
								});
	                        	
	                        }
	                    } catch (JSONException e) {
	                        Log.e(e);
	                        // An unparsable reply is treated like a network failure, so renew and
	                        // the failure tip still happen.
	                        onFail();
	                    }						
					}
				});
                }
        });
    }


	public void setCan_touch(boolean can_touch) {
		this.can_touch = can_touch;
	}

    public void setPayListener(ISDKPayListener payListener) {
        this.payListener = payListener;
    }

    @SuppressLint("NewApi")
	public void showFloatView() {
		// Needs both the Activity from init and a logged-in user; otherwise it only logs, and
		// loginSucCallBack shows the view later.
		if(context == null) {
			Log.e("XSDK", "showFloatView failed. context is null");
			return;
		}
		else if(DataManager.getInstance().getCurrLoginedUser() == null) {
			Log.w("XSDK", "floatview will be showed after login");
			return;
		}
		else {
			Log.d("XSDK", "now to show float view...");
			startFloatViewService(context);
		}
	}
    
    /**
     * 启动浮动窗口Service
     */
    private void startFloatViewService(Activity context) {
        // Exceptions from the float window are swallowed so a failed overlay never breaks login.
        try {
			FloatWindowService.getInstance().showFloatView(context);
		} catch (Exception e) {
			e.printStackTrace();
		};
    }

	public void hideFloatView() {

		FloatWindowService.getInstance().hideFloatView();
	}

    /**
     * Any dialog already showing is dismissed and replaced, so at most one exists at a time;
     * shadow picks the masked style.
     */
    public void showProgress(Context context, boolean shadow) {
        if(progressDialog != null) {
            hideProgress();
            progressDialog = null;
        }
        if(shadow) {
            progressDialog = new SimpleProgressDialog(context, ResourceUtils.getResourceID(context, "R.style.x_dialog_with_mask"));
        }
        else {
            progressDialog = new SimpleProgressDialog(context);
        }
        progressDialog.show();
    }
    
    public void hideProgress() {
        // Dismissing can throw once the window is gone, so the exception is only printed.
        if(progressDialog != null && progressDialog.isShowing()) {
        	try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    /****切换账号****/
    public void switchAccount() {
    	// Performs the same reset as logout, but login is restarted only when a logout listener
    	// was registered in init.
    	autoLogin = false;
        DataManager.getInstance().setCurrLoginedUser(null);
        hideFloatView();
        if(logoutListener != null) {
        	Log.e("XSDK", "MenuSwitch");
            logoutListener.onLogout();
            this.login(loginListener);
        }
    }
    
    private void uploadinfo() {
    	ByteArrayEntity entity = null;
    	try {
    		JSONObject data = new JSONObject();
            JSONObject body = new JSONObject();

            data.put("deviceId", GUtils.getDeviceID(context));
            data.put("channelId", "xsdk");
            data.put("subChannelId", getSubChannelID(context));
            data.put("deviceType", Build.MODEL == null ? "unknow" : Build.MODEL);
            data.put("deviceOS", "Android");
            data.put("deviceDpi", GUtils.getScreenDpi(context) == null ? "unknow":GUtils.getScreenDpi(context));                                //手机DPI
            data.put("network", GUtils.getNetWorkType(context) == null ? "unknow" : GUtils.getNetWorkType(context));            //手机网络
            data.put("operator", GUtils.getOperator(context) == null ? "unknow" : GUtils.getOperator(context));
            data.put("mac", GUtils.getMacAddress(context) == null ? "unknow" : GUtils.getMacAddress(context));
            data.put("area", "unknow");                                                 //区域
            data.put("ip", GUtils.getIPAddress(context) == null ? "unknow" : GUtils.getIPAddress(context));
            data.put("mcc", context.getResources().getConfiguration().locale.getCountry() == null ? "unknow" : context.getResources().getConfiguration().locale.getCountry());       //国家代码

            body.put("data", data);
            long ts = System.currentTimeMillis();
            body.put("ts", ts);
            String appkey = getSdkConfig().getGameCfg().getAppKey();
            body.put("sign", EncryptUtils.md5(ts + "+" + data.toString() + "+" + appkey));
			entity = new ByteArrayEntity(body.toString().getBytes(), "text/xml; charset=UTF-8");
            
		} catch (Exception e) {
			Log.e("XSDK", "jsonerror");
		}
    	final ByteArrayEntity finalEntity = entity;
        GUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().post("http://stats.example/deivce", finalEntity,new IHttpClientListener() {

					@Override
					public void onFail() {
						Log.e("XSDKUpload", "fail");	
					}

					@Override
					public void onSuccess(String content) {
						Log.e("XSDKUpload", "success");
					}
				});
              }
      });
    
    
    }

    /**
     * Stored under "resumeTime"; 0 when nothing has been saved.
     */
    public int getStartTime() {
	return StoreUtils.getInt(context, "resumeTime", 0);
    }

    public void setStartTime(int time) {
	StoreUtils.putInt(context, "resumeTime", time);
    }

    /**
     * Stored under "useTime"; init resets it to 0 each time.
     */
    public void setAlreadyUseTime(int time) {
	StoreUtils.putInt(context, "useTime", time);
    }

    public int getAlreadyUseTime() {
	return StoreUtils.getInt(context, "useTime", 0);
    }

}
