package com.zallazo.sdk;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the OnlySDK aggregator, the host that loads the plug-ins: it takes the game's
 * activity, forwards the activity's lifecycle and permission results to the plug-in's callback,
 * and prints (and keeps, in received) what the plug-in reports to the game.
 */
public class OnlySDK {

    private static OnlySDK instance;
    private Activity context;
    private ActivityCallbackAdapter callback;
    public final List<String> received = new CopyOnWriteArrayList<String>();

    public static OnlySDK getInstance() {
        if (instance == null) {
            instance = new OnlySDK();
        }
        return instance;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.callback = callback;
    }

    public void onPause() {
        callback.onPause();
    }

    public void onResume() {
        callback.onResume();
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        callback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onDestroy() {
        report("onDestroy");
        callback.onDestroy();
    }

    public void onResult(int code, String msg) {
        report("onResult " + code + " " + msg);
    }

    public void onLoginResult(String data) {
        report("onLoginResult " + data);
    }

    public void onLogout() {
        report("onLogout");
    }

    public void onForbidPlay(int code, String msg) {
        report("onForbidPlay " + code + " " + msg);
    }

    private void report(String what) {
        System.out.println("game <- " + what);
        received.add(what);
    }
}
