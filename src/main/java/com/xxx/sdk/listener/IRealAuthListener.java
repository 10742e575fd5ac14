/*
 * Result callback for XPlatform.realName: failure code and message, or user type, message and
 * forbid.
 */
package com.xxx.sdk.listener;

public interface IRealAuthListener {
    void RealFail(int errorCode, String msg);
    void RealSuccess(int userType, String msg, int forbid);
}
