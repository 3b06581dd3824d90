/*
 * Sends a JSON string as a UTF-8 POST body through HttpURLConnection and returns the whole
 * response body decoded as UTF-8. A status outside 200–299 and any IOException both end in
 * HttpUtilsException, and each message carries the URL. The connection is disconnected whether the
 * call returns or throws.
 */
package com.zalmebex.etcpos.core.util;

import com.zalmebex.etcpos.core.exceps.HttpUtilsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * POSTs json as the body and returns the response body.
     */
    public static String doPost(String url, String json) throws HttpUtilsException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Asking for the status code completes the request, so a non-2xx answer is refused
            // before any body is read.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpUtilsException("HTTP请求失败，状态码：" + code + "，url：" + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks until read returns -1, so a body of any length is
                // gathered whole before it is decoded.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new HttpUtilsException("HTTP请求异常：" + e.getMessage() + "，url：" + url);
        } finally {
            // conn stays null only when the URL or openConnection fails before it is assigned.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
