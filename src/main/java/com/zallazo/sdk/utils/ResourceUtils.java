/*
 * Lets this package call the core ResourceUtils static helpers through its own name, unchanged.
 */
package com.zallazo.sdk.utils;

public class ResourceUtils extends com.xxx.sdk.core.utils.ResourceUtils {
}
