/*
 * Singleton that drives the real-name and anti-addiction dialogs. showRealNameDialog stores the
 * caller's appId, userId and age. It then either opens the real-name entry dialog or, for a known
 * age, lets play start or shows the forbid dialog, depending on forbid. showRealNameResultDialog
 * makes the same choice from a server response. Both forbid dialogs tell OnlySDK to destroy and
 * then end the process when their button is pressed.
 */
package com.zallazo.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zallazo.sdk.bean.RealNameResp;
import com.zallazo.sdk.dialog.RealConfirmDialog;
import com.zallazo.sdk.dialog.RealNameDialog;
import com.zallazo.sdk.utils.ResourceUtils;

public class RealName {

    private static RealName instance;

    private int appId;
    private String userId;
    private int age;
    private RealName() {
    }

    public static RealName getInstance(){
        if(instance == null){
            instance = new RealName();
        }
        return instance;
    }

    public void init(){
        Log.e("RealName","init");

    }

    /**
     * 开启实名认证
     * age 不大于0时弹出实名认证框，否则按 forbid 决定是否允许进入游戏
     */
    public void showRealNameDialog(int appId, String userId, int age, int forbid, String msg){
        Log.e("RealName","showRealNameDialog");
        this.appId = appId;
        this.userId = userId;
        this.age = age;
        // Example: age 0 opens the entry dialog; age 18 with forbid 0 reports onForbidPlay(0); age
        // 18 with forbid 2 shows the forbid dialog, because any non-zero forbid blocks here.
        if(age <= 0){
            RealNameDialog realNameDialog = new RealNameDialog(OnlySDK.getInstance().getContext(), appId,userId);
            realNameDialog.show();
        }else{
            if(forbid == 0){
                OnlySDK.getInstance().onForbidPlay(0, "开始游戏");
            }else{
                showForbidLoginDialog(msg);
            }
        }
    }

    public void showRealNameResultDialog(RealNameResp realNameResp){
        // Only forbid exactly 1 blocks here. A response with forbid 2 lets play start, unlike the
        // non-zero test in showRealNameDialog.
        if(realNameResp.getForbid() != 1){
            OnlySDK.getInstance().onForbidPlay(0, "开始游戏");
        }else{
            showForbidLoginDialog(realNameResp.getForbidMsg());
        }
    }
    /**
     * 弹出提示框
     * @param msg 提示内容，为空时使用默认文案
     */
    private void showForbidLoginDialog(String msg){
        final RealConfirmDialog dialog = new RealConfirmDialog(OnlySDK.getInstance().getContext());
        // A null or empty msg falls back to a string looked up by resource name.
        if(!TextUtils.isEmpty(msg)){
            dialog.setContent(msg);
        }else {
            dialog.setContent(ResourceUtils.getString(OnlySDK.getInstance().getContext(), "R.string.x_real_auth_fail"));
        }
        dialog.setButtonDes("离开游戏");
        dialog.setButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 1 before dismissing. OnlySDK.onDestroy runs before System.exit(0)
                // kills the process, so nothing after this listener runs.
                OnlySDK.getInstance().onForbidPlay(1, "监管时间段内");
                dialog.dismiss();
                OnlySDK.getInstance().onDestroy();
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * Differs from showForbidLoginDialog in three ways: it sets a title only when msg is present,
     * keeps the dialog's default button text, and never calls onForbidPlay. The code is only
     * logged.
     */
    public void showForbidDialog(int code, String msg){
        Log.e("RealName","showForbidDialog code:"+code + "  msg:"+msg);
        final RealConfirmDialog dialog = new RealConfirmDialog(OnlySDK.getInstance().getContext());
        if(!TextUtils.isEmpty(msg)){
            dialog.setTitleDes("防沉迷提示");
            dialog.setContent(msg);
        }else {
            dialog.setContent(ResourceUtils.getString(OnlySDK.getInstance().getContext(), "R.string.x_real_auth_fail"));
        }
        dialog.setButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                OnlySDK.getInstance().onDestroy();
                System.exit(0);
            }
        });
        dialog.show();
    }

}
