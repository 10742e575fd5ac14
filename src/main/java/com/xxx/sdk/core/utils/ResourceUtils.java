/*
 * Resolves names like R.layout.x_form to resource ids at run time and uses them for strings, raw
 * properties and toasts.
 */
package com.xxx.sdk.core.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** Resources named as "R.type.name". */
public class ResourceUtils {

    public static int getResourceID(Context ctx, String name) {
        // R.layout.x_form splits into type layout and name x_form; an unknown name gives 0, and
        // fewer than three parts throws.
        String[] parts = name.split("\\.");
        return ctx.getResources().getIdentifier(parts[2], parts[1], ctx.getPackageName());
    }

    public static String getString(Context ctx, String name) {
        return ctx.getString(getResourceID(ctx, name));
    }

    public static Properties getProperties(Context ctx, String name) throws Exception {
        Properties props = new Properties();
        try (InputStream in = ctx.getResources().openRawResource(getResourceID(ctx, name))) {
            // Read as UTF-8 so non-ASCII values load; the stream closes on return or error.
            props.load(new InputStreamReader(in, "UTF-8"));
        }
        return props;
    }

    /** Shows a string resource, or the text itself when it names none. */
    public static void showTip(Context ctx, String text) {
        Toast.makeText(ctx, text.startsWith("R.string.") ? getString(ctx, text) : text, Toast.LENGTH_SHORT).show();
    }
}
