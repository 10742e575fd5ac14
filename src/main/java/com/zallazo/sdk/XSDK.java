/*
 * Bridges the OnlySDK facade to XPlatform. initSDK(SDKParams) must run first: it reads appId,
 * appKey and orientation, then initialises XPlatform with init and logout listeners. It also
 * registers a real-name listener and installs lifecycle hooks on OnlySDK, so pause, resume,
 * destroy and permission results reach XPlatform. Later calls build the platform's request, call
 * XPlatform and turn its callbacks into OnlySDK result codes: 1/2 for init, 5 for login failure,
 * 10/11 for pay, and 27/28 for real-name. These calls are login, pay, submitGameData and exit.
 */
package com.zallazo.sdk;

import android.util.Log;
import android.widget.Toast;

import com.xxx.sdk.XConfig;
import com.xxx.sdk.XPlatform;
import com.xxx.sdk.data.GameUserData;
import com.xxx.sdk.data.PayOrder;
import com.xxx.sdk.listener.ILogoutListener;
import com.xxx.sdk.listener.IRealAuthListener;
import com.xxx.sdk.listener.ISDKExitListener;
import com.xxx.sdk.listener.ISDKListener;
import com.xxx.sdk.listener.ISDKLoginListener;
import com.xxx.sdk.listener.ISDKPayListener;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class XSDK {

    private static XSDK instance;

    /**
     * Read from the orientation parameter. initSDK passes 0 to XConfig when it is 0, and 1 for any
     * other value.
     */
    private int orientation;
    private String appId;
    private String appKey;

    private XSDK() {
    }

    public static XSDK getInstance() {
        if (instance == null) {
            instance = new XSDK();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void initSDK(SDKParams params) {

        // Must come first, because initSDK builds XConfig from the fields this call fills.
        parseSDKParams(params);

        initSDK();
    }

    public void checkPermission(){
        // Uses request code 123. The result comes back through onRequestPermissionResult in the
        // activity callback installed by initSDK, which passes it on to XPlatform.
        PermissionsHelper.requestPermissions(OnlySDK.getInstance().getContext(),123);
    }

    private void initSDK() {

        XConfig config;
        // Example: orientation 2 or -1 both become 1.
        if (orientation == 0) {
            config = new XConfig(appId, appKey, 0);
        } else {
            config = new XConfig(appId, appKey, 1);
        }
        XPlatform.getInstance().init(OnlySDK.getInstance().getContext(), config, new ISDKListener() {
            @Override
            public void onFailed(int code) {
                Log.e("OnlySDK", "init sdk fail.   error code: " + code);
                OnlySDK.getInstance().onResult(2, "init failed");
            }

            @Override
            public void onSuccess() {
                Log.d("OnlySDK", "init sdk suc");
                OnlySDK.getInstance().onResult(1, "init success");
                // Permissions are requested only after XPlatform reports a successful init.
                checkPermission();
            }
        }, new ILogoutListener() {
            @Override
            public void onLogout() {
                Log.d("OnlySDK", "logout success");
                OnlySDK.getInstance().onLogout();
            }
        });

        // Registered straight after the init call, without waiting for the init callback.
        XPlatform.getInstance().realName(new IRealAuthListener() {
            @Override
            public void RealFail(int errorCode, String msg) {
                Log.e("OnlySDK","auth callback failed: " + msg);
                OnlySDK.getInstance().onResult(28,msg);
            }

            @Override
            public void RealSuccess(int userType, String msg, int forbid) {

                // Produces, for example, {"userType":1,"msg":"ok","forbid":0}. If building the
                // JSON fails, "{}" is sent, so code 27 always carries a JSON string.
                try {
                    JSONObject authResult = new JSONObject();
                    authResult.put("userType", userType);
                    authResult.put("msg", msg);
                    authResult.put("forbid", forbid);
                    Log.e("OnlySDK","auth callback success: " + authResult.toString());
                    OnlySDK.getInstance().onResult(27,authResult.toString());
                } catch (Exception e) {
                    OnlySDK.getInstance().onResult(27,"{}");
                }
            }
        });

        // Pause, resume and destroy call XPlatform before the adapter's own method. The permission
        // hook calls super first.
        OnlySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onPause() {
                XPlatform.getInstance().pause();
                super.onPause();
            }

            @Override
            public void onResume() {
                XPlatform.getInstance().resume();
                super.onResume();
            }

            @Override
            public void onDestroy() {
                XPlatform.getInstance().destroy();
                super.onDestroy();
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                XPlatform.getInstance().onRequestPermissionsResult(OnlySDK.getInstance().getContext(),requestCode,permissions,grantResults);
                Log.e("OnlySDK","requestCode " + requestCode +" permissions=" + Arrays.toString(permissions)+" grant"+Arrays.toString(grantResults));
            }
        });

    }

    private void parseSDKParams(SDKParams params) {
        appId = params.getString("appId");
        appKey = params.getString("appKey");
        orientation = params.getInt("orientation");
    }

    /**
     * 执行登入操作
     */
    public void login() {
        // On failure, OnlySDK gets code 5 with the platform code, and the platform's message is
        // shown as a toast.
        XPlatform.getInstance().login(new ISDKLoginListener() {
            @Override
            public void onFailed(int code, String s) {
                Log.e("OnlySDK", "login fail. error code: " + code);
                OnlySDK.getInstance().onResult(5, "login failed.resultCode:" + code);
                Toast.makeText(OnlySDK.getInstance().getContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String uid, String name, String token, int userType, String msg, int forbid) {
                Log.d("OnlySDK", "login suc:" + "id=" + uid + ";name=" + name);

                /**构造结果以及返回登录结果**/
                JSONObject data = new JSONObject();
                // Only uid, token and uname are forwarded; userType, msg and forbid from the
                // callback are not. If a put throws, it is logged and whatever was already put is
                // still sent.
                try {
                    data.put("uid", uid);
                    data.put("token", token);
                    data.put("uname", name);
                } catch (JSONException e) {
                    Log.e("OnlySDK", e.toString());
                }
                OnlySDK.getInstance().onLoginResult(data.toString());

                Toast.makeText(OnlySDK.getInstance().getContext(), "登录成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls logout and then login in that order. If XPlatform fires the logout listener from
     * initSDK, OnlySDK.onLogout is also notified.
     */
    public void switchLogin() {
        this.logout();
        this.login();
    }

    public void logout() {
        XPlatform.getInstance().logout();
    }

    public void showUserCenter() {
        XPlatform.getInstance().showFloatWindow();
    }

    public void exit() {
        // Cancel only logs. onExit finishes the OnlySDK activity and then ends the process.
        XPlatform.getInstance().exit(OnlySDK.getInstance().getContext(), new ISDKExitListener() {
            @Override
            public void onCancel() {
                Log.d("OnlySDK", "cancel exit");
            }

            @Override
            public void onExit() {
                //退出游戏
                OnlySDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
    }

    public void submitGameData(UserExtraData userExtraData) {
        GameUserData gameUserData = new GameUserData();

        // 将数据类型映射为平台的操作类型
        Integer opType = null;
        // Maps data types to platform op types: 2→1, 3→2, 4→3, 5→4. Any other type leaves opType
        // null. Example: dataType 3 is sent as opType 2.
        switch (userExtraData.getDataType()) {
            case 2:
                opType = 1;
                break;
            case 3:
                opType = 2;
                break;
            case 4:
                opType = 3;
                break;
            case 5:
                opType = 4;
                break;
            default:
                break;
        }

        gameUserData.setOpType(opType);
        gameUserData.setRoleID(userExtraData.getRoleID());
        gameUserData.setRoleName(userExtraData.getRoleName());
        // The numeric server id is sent in its string form.
        gameUserData.setServerID(String.valueOf(userExtraData.getServerID()));
        gameUserData.setServerName(userExtraData.getServerName());
        gameUserData.setRoleLevel(userExtraData.getRoleLevel());
        gameUserData.setVip(userExtraData.getVip());
        // The result is only logged. Neither success nor failure reaches OnlySDK.
        XPlatform.getInstance().submitGameData(OnlySDK.getInstance().getContext(), gameUserData, new ISDKListener() {
            @Override
            public void onSuccess() {
                Log.d("OnlySDK", "submit game data success");
            }

            @Override
            public void onFailed(int code) {
                Log.d("OnlySDK", "submit game data fail:" + code);
            }
        });
    }

    public void pay(PayParams payParams) {
        PayOrder payOrder = new PayOrder();
        payOrder.setPrice(payParams.getPrice());
        payOrder.setPayNotifyUrl(payParams.getPayNotifyUrl());
        payOrder.setProductID(payParams.getProductId());
        payOrder.setProductName(payParams.getProductName());
        payOrder.setProductDesc(payParams.getProductDesc());
        // The game's own order id travels in the platform order's extra field.
        payOrder.setExtra(payParams.getOrderID());
        XPlatform.getInstance().pay(OnlySDK.getInstance().getContext(), payOrder, new ISDKPayListener() {
            @Override
            public void onFailed(final int code, final String msg) {
                // Both pay callbacks switch to the UI thread before reporting, so OnlySDK.onResult
                // runs there. The platform code and message are only logged; OnlySDK receives 11
                // on failure.
                OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("OnlySDK", "支付失败" + code + msg);
                        OnlySDK.getInstance().onResult(11, "pay fail");
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                // Success reports code 10. The platform's content string goes only to the log.
                OnlySDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("OnlySDK", "支付成功" + content);
                        OnlySDK.getInstance().onResult(10, "pay success");
                    }
                });
            }
        });

    }
}
