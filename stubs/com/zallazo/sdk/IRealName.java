package com.zallazo.sdk;

/** Stand-in for the OnlySDK aggregator's real-name plug-in interface. */
public interface IRealName {
    void init();
    void startRealName(int appId, String userId, int age, int forbid, String msg);
    void forbidDialog(int code, String msg);
    boolean isSupportMethod(String method);
}
