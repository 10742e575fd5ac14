/*
 * Sends POST requests over HttpURLConnection and hands the response body, or a failure, to a
 * listener on the calling thread. The map overload URL-encodes the params into a form body for the
 * byte overload. init opens the client and destroy closes it, and a counter of posts in progress
 * backs isWaiting.
 */
package com.xxx.sdk.core.http;

import com.xxx.sdk.core.http.entity.ByteArrayEntity;
import com.xxx.sdk.core.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Blocking HTTP POST: callers run it off the UI thread. */
public class HttpClient {

    private static HttpClient instance;
    private final AtomicInteger waiting = new AtomicInteger();
    private volatile boolean open;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void init() {
        open = true;
    }

    public void destroy() {
        open = false;
    }

    public boolean isWaiting() {
        return waiting.get() > 0;
    }

    public void post(String url, Map<String, String> params, IHttpClientListener listener) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The & goes before every pair but the first; in iteration order {a=1, b=x y} gives
            // a=1&b=x+y.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey())).append('=')
                    .append(URLEncoder.encode(e.getValue()));
        }
        post(url, new ByteArrayEntity(form.toString().getBytes(), "application/x-www-form-urlencoded"), listener);
    }

    public void post(String url, ByteArrayEntity entity, IHttpClientListener listener) {
        String content = null;
        // Counted before the open check and uncounted in finally, so isWaiting stays true for the
        // whole attempt, whatever its outcome.
        waiting.incrementAndGet();
        try {
            // Before init or after destroy this throw is caught below and the listener gets
            // onFail.
            if (!open) {
                throw new IllegalStateException("HttpClient is destroyed");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", entity.getContentType());
            conn.getOutputStream().write(entity.getContent());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for HTTP error statuses, so only readable bodies reach
            // onSuccess; the 10 s timeouts also end in onFail.
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            content = body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("XSDK", "post " + url, e);
        } finally {
            waiting.decrementAndGet();
        }
        // Called outside the try, so exactly one callback runs, and an exception from the listener
        // reaches the caller instead of becoming onFail.
        if (content == null) {
            listener.onFail();
        } else {
            listener.onSuccess(content);
        }
    }
}
