package com.xxx.sdk;

/** The game's settings for the platform; orientation 0 is landscape, as Android's. */
public class XConfig {

    private final String appId;
    private final String appKey;
    private final int orientation;

    public XConfig(String appId, String appKey, int orientation) {
        this.appId = appId;
        this.appKey = appKey;
        this.orientation = orientation;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLandscape() {
        return orientation == 0;
    }
}
