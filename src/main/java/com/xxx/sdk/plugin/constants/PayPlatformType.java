/*
 * Adds WeChat as code 2; PayManager gives that code WXPayPlugin.
 */
package com.xxx.sdk.plugin.constants;

public class PayPlatformType extends com.xxx.sdk.constants.PayPlatformType {
    public static final int WEIXIN = 2;
}
