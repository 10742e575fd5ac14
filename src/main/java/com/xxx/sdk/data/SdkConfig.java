package com.xxx.sdk.data;

import com.xxx.sdk.XConfig;

import java.util.Properties;

/** The game's config with the platform settings read from raw/x_params. */
public class SdkConfig {

    private final XConfig gameCfg;
    private final Properties params;

    public SdkConfig(XConfig gameCfg, Properties params) {
        this.gameCfg = gameCfg;
        this.params = params;
    }

    public XConfig getGameCfg() {
        return gameCfg;
    }

    /** x_params could not be loaded. */
    public boolean initFail() {
        return params == null;
    }

    public String getServer() {
        return params.getProperty("server");
    }

    public String getWxAppId() {
        return params.getProperty("wx_app_id");
    }
}
