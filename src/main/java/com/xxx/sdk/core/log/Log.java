/*
 * Wraps Android's Log behind a flag that starts true; init sets it, destroy clears it, and while
 * it is clear every call logs nothing.
 */
package com.xxx.sdk.core.log;

import android.content.Context;

public class Log {

    private static boolean enabled = true;

    public static void init(Context context) {
        enabled = true;
    }

    public static void destroy() {
        enabled = false;
    }

    public static void d(String tag, String msg) {
        if (enabled) android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled) android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (enabled) android.util.Log.e(tag, msg, e);
    }

    /**
     * Logs under the XSDK tag with the throwable's text as message, plus its stack trace.
     */
    public static void e(Throwable e) {
        e("XSDK", String.valueOf(e), e);
    }
}
