/*
 * Front the game calls into: one lazily created instance whose methods pass each call straight to
 * SdkManager, apart from the play-time pair and the permission result, which goes to
 * GlobalRequestFactory. resume stamps the current second into SdkManager's start time, and pause
 * adds the seconds since that stamp to the already-used total and resets the stamp to 0, so each
 * pause counts only the span since the latest resume.
 */
package com.xxx.sdk;

import android.app.Activity;

import com.xxx.sdk.data.GameUserData;
import com.xxx.sdk.data.PayOrder;
import com.xxx.sdk.listener.ILogoutListener;
import com.xxx.sdk.listener.IRealAuthListener;
import com.xxx.sdk.listener.ISDKExitListener;
import com.xxx.sdk.listener.ISDKListener;
import com.xxx.sdk.listener.ISDKLoginListener;
import com.xxx.sdk.listener.ISDKPayListener;
import com.xxx.sdk.service.SdkManager;
import com.xxx.sdk.utils.GlobalRequestFactory;

/** The platform's facade for the game: every call goes on to SdkManager. */
public class XPlatform {

    private static XPlatform instance;

    public static XPlatform getInstance() {
        if (instance == null) {
            instance = new XPlatform();
        }
        return instance;
    }

    public void init(Activity context, XConfig config, ISDKListener listener, ILogoutListener logoutListener) {
        SdkManager.getInstance().init(context, config, listener, logoutListener);
    }

    public void realName(IRealAuthListener listener) {
        SdkManager.getInstance().realname(listener);
    }

    public void login(ISDKLoginListener listener) {
        SdkManager.getInstance().login(listener);
    }

    public void logout() {
        SdkManager.getInstance().logout();
    }

    public void showFloatWindow() {
        SdkManager.getInstance().showFloatView();
    }

    public void exit(Activity context, ISDKExitListener listener) {
        SdkManager.getInstance().exit(context, listener);
    }

    public void submitGameData(Activity context, GameUserData data, ISDKListener listener) {
        SdkManager.getInstance().submitGameData(context, data, listener);
    }

    public void pay(Activity context, PayOrder order, ISDKPayListener listener) {
        SdkManager.getInstance().pay(context, order, listener);
    }

    /** Adds the time played since the last resume to useTime. */
    public void pause() {
        SdkManager manager = SdkManager.getInstance();
        // A start time of 0 means no resume since the last pause, so a second pause adds nothing.
        // Example: resume at second 1000, then pause at 1090, adds 90.
        if (manager.getStartTime() > 0) {
            manager.setAlreadyUseTime(manager.getAlreadyUseTime() + now() - manager.getStartTime());
            manager.setStartTime(0);
        }
    }

    public void resume() {
        SdkManager.getInstance().setStartTime(now());
    }

    public void destroy() {
        SdkManager.getInstance().destroy();
    }

    /**
     * The activity is not passed on; only the request code and the two arrays are.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        GlobalRequestFactory.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Whole seconds since the epoch, the unit of both the start time and the used time.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
