/*
 * Result of one HttpClient.post: the UTF-8 body, or onFail for any error.
 */
package com.xxx.sdk.core.http;

public interface IHttpClientListener {
    void onSuccess(String content);
    void onFail();
}
