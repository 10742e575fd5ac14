/*
 * Talks to the platform server for init, account login, the real-name check and role data. request
 * adds the game's id, a millisecond time and an MD5 sign to the params, posts them on a new thread
 * and passes the answer's code, msg and data to a ResultListener. Reply turns that into the game's
 * ISDKListener calls, and its subclasses first update SdkManager through ok and fail. Every call
 * but init needs a logged-in user in DataManager, whose uid and token userParams supplies.
 */
package com.xxx.sdk.service;

import android.content.Context;

import com.xxx.sdk.XConfig;
import com.xxx.sdk.constants.Constants;
import com.xxx.sdk.core.http.HttpClient;
import com.xxx.sdk.core.http.IHttpClientListener;
import com.xxx.sdk.core.log.Log;
import com.xxx.sdk.core.utils.GUtils;
import com.xxx.sdk.data.GameUserData;
import com.xxx.sdk.data.SimpleUser;
import com.xxx.sdk.listener.ISDKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    /** code is the server's (200 is success, -1 no answer); data is the answer's data. */
    public interface ResultListener {
        /**
         * It may throw so implementations can read data directly; a throw on a good answer makes
         * request call onResult again with -1.
         */
        void onResult(int code, String msg, JSONObject data) throws JSONException;
    }

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Posts the params, signed with the game's key, to the server path off the UI thread. */
    public void request(final String path, final Map<String, String> params, final ResultListener listener) {
        XConfig cfg = SdkManager.getInstance().getSdkConfig().getGameCfg();
        // These keys go into the caller's map, so each call passes a fresh one.
        params.put("gameAppId", cfg.getAppId());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Put last so the sign covers gameAppId and time but not itself; md5Sign shows the signed
        // text.
        params.put("sign", GUtils.md5Sign(params, cfg.getAppKey()));
        GUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().post(Constants.getURL(path), params, new IHttpClientListener() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject json = new JSONObject(content);
                            // An answer without code fails over to onFail; a missing msg gives
                            // empty text and a missing data gives null.
                            listener.onResult(json.getInt("code"), json.optString("msg"), json.optJSONObject("data"));
                        } catch (JSONException e) {
                            Log.e(e);
                            // Also reached when the listener throws, so the same listener then
                            // gets code -1.
                            onFail();
                        }
                    }

                    @Override
                    public void onFail() {
                        try {
                            listener.onResult(-1, "网络错误", null);
                        } catch (JSONException e) {
                            // A throw on the failure path is only logged.
                            Log.e(e);
                        }
                    }
                });
            }
        });
    }

    /** Code 200 runs ok, then the listener's onSuccess; any other code runs fail, then its onFailed. */
    private static class Reply implements ResultListener {

        private final ISDKListener listener;

        Reply(ISDKListener listener) {
            this.listener = listener;
        }

        /**
         * Default no-ops, so a plain Reply only forwards the result to the game.
         */
        void ok(String msg, JSONObject data) throws JSONException {
        }

        void fail(int code, String msg) {
        }

        @Override
        public void onResult(int code, String msg, JSONObject data) throws JSONException {
            if (code == 200) {
                // ok runs first so SdkManager's state is updated before the game hears of success.
                ok(msg, data);
                listener.onSuccess();
            } else {
                fail(code, msg);
                listener.onFailed(code);
            }
        }
    }

    public void init(Context context, ISDKListener listener) {
        request("/sdk/init", new HashMap<String, String>(), new Reply(listener) {
            @Override
            void ok(String msg, JSONObject data) throws JSONException {
                // Both fields are required; a missing one fails init with -1 through request.
                SdkManager.getInstance().setRealnameSwitch(data.getInt("realnameSwitch"));
                SdkManager.getInstance().setPayMode(data.getInt("payMode"));
            }
        });
    }

    public void login(final String name, final String password, ISDKListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", name);
        params.put("password", password);
        request("/user/login", params, new Reply(listener) {
            @Override
            void ok(String msg, JSONObject data) throws JSONException {
                // uid, token and userType come from data; name and password are the typed ones,
                // under the type account.
                SdkManager.getInstance().loginSucCallBack(data.getString("uid"), "account", name, password,
                        data.getString("token"), data.getInt("userType"));
            }

            @Override
            void fail(int code, String msg) {
                SdkManager.getInstance().loginFailCallBack(code, msg);
            }
        });
    }

    public void realName(String name, String idCard, ISDKListener listener) {
        // Captured now, so the new type lands on this user even if another logs in meanwhile.
        final SimpleUser user = DataManager.getInstance().getCurrLoginedUser();
        Map<String, String> params = userParams(user);
        params.put("name", name);
        params.put("idCard", idCard);
        request("/user/realname", params, new Reply(listener) {
            @Override
            void ok(String msg, JSONObject data) throws JSONException {
                // Set before the callback so it reports the updated type.
                user.setUserType(data.getInt("userType"));
                SdkManager.getInstance().realNameCallBackSuccess(user.getUserType(), msg, data.getInt("forbid"));
            }

            @Override
            void fail(int code, String msg) {
                SdkManager.getInstance().realNameCallBackFailed(code, msg);
            }
        });
    }

    public void submitGameData(Context context, GameUserData data, ISDKListener listener) {
        Map<String, String> params = userParams(DataManager.getInstance().getCurrLoginedUser());
        params.putAll(data.getParams());
        // A plain Reply: the game only hears success or the code.
        request("/user/role", params, new Reply(listener));
    }

    /** The current user's uid and token, which the server asks for. */
    public static Map<String, String> userParams(SimpleUser user) {
        // A new map each call, so request's additions stay out of shared state. Example: uid 42
        // and token t give {uid=42, token=t}.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", user.getId());
        params.put("token", user.getToken());
        return params;
    }
}
