/*
 * Body for HttpClient.post: bytes written unchanged, and the value sent as the Content-Type
 * header.
 */
package com.xxx.sdk.core.http.entity;

public class ByteArrayEntity {

    private final byte[] content;
    private final String contentType;

    public ByteArrayEntity(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    public byte[] getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
