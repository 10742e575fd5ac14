/*
 * Outcome of XPlatform.exit: the player either cancels or exits.
 */
package com.xxx.sdk.listener;

public interface ISDKExitListener {
    void onCancel();
    void onExit();
}
