/*
 * Result of XPlatform.pay: content on success, code and message on failure.
 */
package com.xxx.sdk.listener;

public interface ISDKPayListener {
    void onSuccess(String content);
    void onFailed(int code, String msg);
}
