/*
 * Reads and writes the app-private preferences named x_sdk, which DataManager also uses for the
 * last user.
 */
package com.xxx.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StoreUtils {

    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("x_sdk", Context.MODE_PRIVATE);
    }

    public static int getInt(Context ctx, String key, int def) {
        return getPreferences(ctx).getInt(key, def);
    }

    public static void putInt(Context ctx, String key, int value) {
        // apply saves to disk in the background; reads see the new value at once.
        getPreferences(ctx).edit().putInt(key, value).apply();
    }
}
