/*
 * Holds runtime-permission callbacks in one lazily made instance. requestPermission parks the
 * listener under its request code and asks the activity. onRequestPermissionsResult, which the
 * host has to forward from its own callback, takes the listener out and reports the outcome.
 */
package com.xxx.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/** Runtime permissions: a request waits here until the host hands on its result. */
public class GlobalRequestFactory {

    public interface IRequestResultListener {
        void onSuccess(int type);
        void onFailed();
    }

    private static GlobalRequestFactory instance;
    /**
     * Keyed by request code, so a second request with the same code replaces the first listener,
     * which then hears nothing.
     */
    private final SparseArray<IRequestResultListener> waiting = new SparseArray<IRequestResultListener>();

    public static GlobalRequestFactory getInstance() {
        if (instance == null) {
            instance = new GlobalRequestFactory();
        }
        return instance;
    }

    public void requestPermission(Activity activity, int requestCode, IRequestResultListener listener, String... permissions) {
        for (String permission : permissions) {
            // One permission not yet held is enough to ask for the whole list; if none is missing,
            // or the list is empty, onSuccess runs at once with requestCode.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                waiting.put(requestCode, listener);
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        listener.onSuccess(requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IRequestResultListener listener = waiting.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before reporting, so a repeated result for the same code is ignored; an empty
        // grantResults, as Android gives for an interrupted request, counts as failure.
        waiting.remove(requestCode);
        if (grantResults.length == 0) {
            listener.onFailed();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed();
                return;
            }
        }
        listener.onSuccess(requestCode);
    }
}
