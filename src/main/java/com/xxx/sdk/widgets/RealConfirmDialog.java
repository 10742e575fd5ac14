/*
 * A titled notice that neither back nor a touch outside can close, leaving its single button as
 * the way out. The label and listener take effect only if set before the dialog is first shown,
 * because onCreate is where the button is added.
 */
package com.xxx.sdk.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/** A notice with one button that the player has to press. */
public class RealConfirmDialog extends AlertDialog {

    private String buttonDes = "确定";
    private View.OnClickListener listener;

    public RealConfirmDialog(Context context) {
        super(context);
        setTitle("提示");
        setCancelable(false);
    }

    public void setTitleDes(String title) {
        setTitle(title);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setButtonDes(String des) {
        buttonDes = des;
    }

    public void setButton(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede super.onCreate, where AlertDialog builds its buttons from what has been
        // set so far.
        setButton(BUTTON_POSITIVE, buttonDes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The listener receives the positive Button view; with no listener the press
                    // only closes the dialog.
                    listener.onClick(getButton(which));
                }
            }
        });
        super.onCreate(savedInstanceState);
    }
}
