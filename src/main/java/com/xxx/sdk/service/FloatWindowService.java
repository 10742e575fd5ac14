/*
 * Adds one user-center button at the start edge of an activity's content; tapping it opens a
 * one-item menu whose choice calls SdkManager.switchAccount. showFloatView first removes any
 * earlier button, so the service shows at most one at a time.
 */
package com.xxx.sdk.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/** The user-center button over the game; its menu switches account. */
public class FloatWindowService {

    private static FloatWindowService instance;
    private Button floatView;

    public static FloatWindowService getInstance() {
        if (instance == null) {
            instance = new FloatWindowService();
        }
        return instance;
    }

    public void showFloatView(final Activity activity) {
        // Takes the button off a previous activity before adding a new one.
        hideFloatView();
        floatView = new Button(activity);
        floatView.setText("用户");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setItems(new String[]{"切换账号"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkManager.getInstance().switchAccount();
                    }
                }).show();
            }
        });
        // addContentView lays it over the existing content, centred vertically.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatView() {
        // The checks let hide run twice, or before any show.
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
