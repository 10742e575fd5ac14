package com.zallazo.sdk;

import java.util.HashMap;

/** Stand-in for the OnlySDK aggregator's channel parameters, as the host reads them from its config. */
public class SDKParams extends HashMap<String, String> {

    public String getString(String key) {
        return get(key);
    }

    public int getInt(String key) {
        return containsKey(key) ? Integer.parseInt(get(key)) : 0;
    }
}
