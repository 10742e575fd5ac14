package com.xxx.sdk.constants;

import com.xxx.sdk.service.SdkManager;

public class Constants {

    /** The server address from x_params followed by the path. */
    public static String getURL(String path) {
        return SdkManager.getInstance().getSdkConfig().getServer() + path;
    }
}
