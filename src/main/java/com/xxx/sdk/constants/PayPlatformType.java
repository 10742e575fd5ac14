/*
 * Pay platform codes, passed to PayPlugin.pay as platform; Alipay is 1.
 */
package com.xxx.sdk.constants;

public class PayPlatformType {
    public static final int ALIPAY = 1;
}
