/*
 * Shows a logging-in notice and, 1500 ms later on the shared GlobalTimer thread, logs the stored
 * user in through LoginManager; success and failure alike dismiss the dialog on the UI thread. The
 * negative button cancels the pending task and hands over to the change-account listener. setUser
 * has to come before the dialog is created, since onCreateDialog reads the name at once, and the
 * listener before that button can be pressed.
 */
package com.xxx.sdk.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.xxx.sdk.data.SimpleUser;
import com.xxx.sdk.listener.ISDKListener;
import com.xxx.sdk.service.LoginManager;
import com.xxx.sdk.utils.GlobalTimer;

import java.util.TimerTask;

/** Logs the last user in after a short delay, unless the player switches account. */
public class AutoLoginDialog extends DialogFragment {

    public interface ChangeAccountListener {
        void onChangeAccount();
    }

    private SimpleUser user;
    private ChangeAccountListener changeAccountListener;
    /**
     * Kept so the button can cancel it; cancelling only prevents the login while the 1500 ms have
     * not yet passed.
     */
    private TimerTask task;

    public void setUser(SimpleUser user) {
        this.user = user;
    }

    public void setChangeAccountListener(ChangeAccountListener listener) {
        this.changeAccountListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // dismissAllowingStateLoss lets the dialog still close when the login answer arrives after
        // the host activity has saved its state.
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        };
        // A new task on each dialog creation, since a cancelled TimerTask cannot be scheduled
        // again.
        task = new TimerTask() {
            @Override
            public void run() {
                // Either way the dialog closes: a failure reaches the game, whose next login opens the form.
                LoginManager.getInstance().login(user.getName(), user.getPassword(), new ISDKListener() {
                    @Override
                    public void onSuccess() {
                        activity.runOnUiThread(dismiss);
                    }

                    @Override
                    public void onFailed(int code) {
                        activity.runOnUiThread(dismiss);
                    }
                });
            }
        };
        GlobalTimer.getInstance().schedule(task, 1500);
        return new AlertDialog.Builder(activity).setMessage("正在登录 " + user.getName() + "…")
                .setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog button also closes the dialog by itself; a login that
                        // has already started is not stopped here.
                        task.cancel();
                        changeAccountListener.onChangeAccount();
                    }
                }).create();
    }
}
