/*
 * Result of XPlatform.login: account details on success, code and message on failure.
 */
package com.xxx.sdk.listener;

public interface ISDKLoginListener {
    void onSuccess(String uid, String name, String token, int userType, String msg, int forbid);
    void onFailed(int code, String msg);
}
