/*
 * Exposes the RealName singleton through IRealName. Constructing it runs init, and each interface
 * call is logged and passed unchanged to RealName.
 */
package com.zallazo.sdk;

import android.util.Log;

public class RealNameImpl implements IRealName {

    public RealNameImpl(){
        Log.e("RealNameImpl","()");
        init();
    }
    @Override
    public void init() {
        Log.e("RealNameImpl","init");
        RealName.getInstance().init();
    }

    @Override
    public void startRealName(int appId, String userId, int age, int forbid, String msg) {
        Log.e("RealNameImpl","startRealName appId:"+appId +"  userId:"+userId +"  age:"+ age +"  forbid:" +forbid +"  msg:"+msg);
        RealName.getInstance().showRealNameDialog(appId,userId,age,forbid, msg);
    }

    @Override
    public void forbidDialog(int code, String msg) {
        Log.e("RealNameImpl","forbidDialog code:"+code + "  msg:"+msg);
        RealName.getInstance().showForbidDialog(code, msg);
    }

    /**
     * Returns true for any method name, including null, so callers never see a method as
     * unsupported.
     */
    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }
}
