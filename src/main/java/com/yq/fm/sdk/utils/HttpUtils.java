/*
 * Sends a form POST over HttpURLConnection and reads the whole reply into a string. The body is
 * built and encoded before any connection opens, so its exact byte length can be declared up
 * front. Encoding happens outside the try, so an UnsupportedEncodingException reaches the caller,
 * which RequestTask catches. Any IOException from connecting, writing or reading is logged and
 * becomes null, and the connection is disconnected whenever one was opened.
 */
package com.yq.fm.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread (RequestTask does).
 */
public class HttpUtils {

    /**
     * Used for both connecting and each read, so a stall longer than 15 s in either throws
     * SocketTimeoutException and the result is null.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Posts the params as a form (each value URL-encoded as UTF-8, null sent as "") and returns the
     * response body, or null when the request fails or the server answers with an error status.
     */
    public static String httpPost(String url, Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs follow the map's iteration order, with "&" only between them: {a=1, b="x y"}
            // gives "a=1&b=x+y".
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        // Fixed-length streaming mode needs this length before the stream is opened.
        byte[] data = body.toString().getBytes("UTF-8");

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Sends a Content-Length without buffering the body, so the bytes written must match
            // data.length.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
            } finally {
                out.close();
            }
            // HttpURLConnection throws here for an error status such as 404 or 500, which is how
            // an error reply ends up as null.
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    result.write(buffer, 0, len);
                }
                // Every chunk is collected before decoding, so a UTF-8 character split across two
                // 4096-byte reads still decodes whole.
                return result.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.e("httpPost failed, url:" + url, e.toString());
            return null;
        } finally {
            // conn stays null when the URL is malformed or openConnection itself fails.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
