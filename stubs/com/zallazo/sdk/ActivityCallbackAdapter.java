package com.zallazo.sdk;

/** Stand-in for the OnlySDK aggregator's activity callback; a plug-in overrides what it needs. */
public class ActivityCallbackAdapter {

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
