/*
 * An exit confirmation whose positive button calls the listener's onExit and whose negative button
 * calls onCancel; both also close it, as AlertDialog buttons do. setExitListener has to come
 * before the first click, since onClick calls the listener directly.
 */
package com.xxx.sdk.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xxx.sdk.listener.ISDKExitListener;

public class ExitDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private ISDKExitListener exitListener;

    public ExitDialog(Context context, int theme) {
        super(context, theme);
        setMessage("确定要退出游戏吗？");
        setButton(BUTTON_POSITIVE, "退出", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
    }

    public void setExitListener(ISDKExitListener listener) {
        this.exitListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            exitListener.onExit();
        } else {
            exitListener.onCancel();
        }
    }
}
