/*
 * Builds the text to sign for a gateway request and returns it as a Base64 HMAC with no line
 * breaks. The lines go in a fixed order: the upper-cased method, four content header slots, the
 * sorted X-Ca- headers, then the path with its sorted parameters. As a side effect, it writes
 * X-Ca-Signature-Headers into the caller's headers map, so that map must accept put.
 */
package com.selvevia.android.callmet.aliyun;

import android.util.Base64;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Api网关请求签名: HmacSHA256 over the method, the content headers, the X-Ca headers and the
 * path with its sorted query and form parameters, keyed with the app secret.
 */
public class SignatureUtil {

    public static String sign(String method, Map<String, String> headers, String path,
                              Map<String, String> queryParams, Map<String, String> formParams) {
        StringBuilder sb = new StringBuilder(method.toUpperCase()).append("\n");
        // Each slot ends with a newline even when its header is missing, so the positions stay
        // fixed and the server can rebuild the same text.
        for (String name : new String[]{"Accept", "Content-MD5", "Content-Type", "Date"}) {
            if (headers.get(name) != null) {
                sb.append(headers.get(name));
            }
            sb.append("\n");
        }
        // The TreeMap orders the X-Ca- names by natural string order. The prefix match is
        // case-sensitive, so "x-ca-" headers are not signed.
        Map<String, String> signHeaders = new TreeMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().startsWith("X-Ca-")) {
                signHeaders.put(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : signHeaders.entrySet()) {
            sb.append(e.getKey()).append(":").append(e.getValue() == null ? "" : e.getValue()).append("\n");
        }
        // Written after the header lines are appended, so the value added here is not part of the
        // text built on this call.
        headers.put("X-Ca-Signature-Headers", String.join(",", signHeaders.keySet()));
        // Query and form parameters share one sorted map, so a form key equal to a query key
        // replaces the query value.
        Map<String, String> params = new TreeMap<>();
        if (queryParams != null) params.putAll(queryParams);
        if (formParams != null) params.putAll(formParams);
        sb.append(path);
        String sep = "?";
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(e.getKey());
            // A key with a null or empty value is written bare. E.g. {b=, a=1} gives path?a=1&b.
            if (e.getValue() != null && e.getValue().length() > 0) {
                sb.append("=").append(e.getValue());
            }
            sep = "&";
        }
        // Checked crypto exceptions are wrapped in a RuntimeException, so callers never handle a
        // checked exception.
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AppCredentials.appSecret.getBytes(CharsetConfig.CONTENT_CHARSET), "HmacSHA256"));
            byte[] digest = mac.doFinal(sb.toString().getBytes(CharsetConfig.CONTENT_CHARSET));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
