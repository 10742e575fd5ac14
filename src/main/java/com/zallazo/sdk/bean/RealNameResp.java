package com.zallazo.sdk.bean;

/** The real-name server's verdict: forbid 1 keeps the player out, with forbidMsg. */
public class RealNameResp {

    private final int forbid;
    private final String forbidMsg;

    public RealNameResp(int forbid, String forbidMsg) {
        this.forbid = forbid;
        this.forbidMsg = forbidMsg;
    }

    public int getForbid() {
        return forbid;
    }

    public String getForbidMsg() {
        return forbidMsg;
    }
}
