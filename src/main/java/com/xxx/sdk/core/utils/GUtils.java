/*
 * Static helpers that read app meta-data and device and network facts, build request signs and
 * start background work. LoginManager relies on two of them: md5Sign makes the sign attached to
 * each request, and runInThread moves the request off the caller's thread. The Wi-Fi helpers share
 * one lookup of the current connection info.
 */
package com.xxx.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.util.Map;
import java.util.TreeMap;

public class GUtils {

    public static String getMetaData(Context ctx, String key) {
        try {
            // Any failure, including an app with no meta-data at all, gives null; non-string
            // values such as numbers come back through String.valueOf.
            Object value = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    private static NetworkInfo getNetworkInfo(Context ctx) {
        return ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = getNetworkInfo(ctx);
        // No active network, or one not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getNetWorkType(Context ctx) {
        NetworkInfo info = getNetworkInfo(ctx);
        return info == null ? null : info.getTypeName();
    }

    /** MD5 of the params sorted by key as k=v joined by &amp;, followed by the key. */
    public static String md5Sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts by key and leaves the caller's map alone. Example: {time=5,
        // gameAppId=a} with key K hashes gameAppId=a&time=5&K, so with any params an & precedes
        // the key; an empty map hashes only K.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return EncryptUtils.md5(text + key);
    }

    public static void runInThread(Runnable runnable) {
        // A new thread per call; any callback the runnable makes runs there, not on the UI thread.
        new Thread(runnable).start();
    }

    public static String getDeviceID(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getScreenDpi(Context ctx) {
        return String.valueOf(ctx.getResources().getDisplayMetrics().densityDpi);
    }

    public static String getOperator(Context ctx) {
        return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    private static WifiInfo getWifiInfo(Context ctx) {
        return ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static String getMacAddress(Context ctx) {
        return getWifiInfo(ctx).getMacAddress();
    }

    public static String getIPAddress(Context ctx) {
        // Turns the int IPv4 address into dotted text; with no Wi-Fi address, 0, it gives 0.0.0.0.
        return Formatter.formatIpAddress(getWifiInfo(ctx).getIpAddress());
    }
}
