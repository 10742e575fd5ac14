/*
 * A progress dialog with a fixed please-wait message that back and outside touches cannot dismiss;
 * theme 0 falls back to the context's default dialog theme.
 */
package com.xxx.sdk.widgets;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleProgressDialog extends ProgressDialog {

    public SimpleProgressDialog(Context context) {
        this(context, 0);
    }

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
        setMessage("请稍候…");
        setCancelable(false);
    }
}
