package com.zallazo.sdk;

import android.Manifest;
import android.app.Activity;

/** Stand-in for the OnlySDK aggregator's permission helper: asks for the storage it needs. */
public class PermissionsHelper {

    public static void requestPermissions(Activity activity, int requestCode) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
