/*
 * Makes the widgets RealConfirmDialog available under this package, unchanged.
 */
package com.zallazo.sdk.dialog;

import android.content.Context;

public class RealConfirmDialog extends com.xxx.sdk.widgets.RealConfirmDialog {

    public RealConfirmDialog(Context context) {
        super(context);
    }
}
