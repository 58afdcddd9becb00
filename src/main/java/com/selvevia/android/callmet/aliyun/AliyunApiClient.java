/*
 * Builds signed requests for an API gateway and sends them with OkHttp. post hands its arguments
 * to buildRequest, which expands the path, appends the encoded query and fills the header map with
 * timestamp, nonce, key and content headers. It then adds the body and its Content-MD5, signs
 * through SignatureUtil and re-encodes the header values. dispatch then picks a client by URL
 * scheme and runs the call inline or queued.
 */
package com.selvevia.android.callmet.aliyun;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Api网关类,对外提供HTTP调用接口
 **/
public class AliyunApiClient {
    private static Object lock = new Object();
    private static AliyunApiClient instance = new AliyunApiClient();

    private String defaultScheme = "http://";
    /**
     * dispatch sends https URLs through sslHttpClient and every other scheme through
     * plainHttpClient.
     */
    private OkHttpClient sslHttpClient;
    private OkHttpClient plainHttpClient;

    private AliyunApiClient() {
        // HTTPS 请求使用系统默认的证书与主机名校验
        sslHttpClient = new OkHttpClient();
        plainHttpClient = new OkHttpClient();
    }

    /**
     * Returns the instance created at class initialisation; the locked branch only runs if that
     * field is null.
     */
    public static AliyunApiClient getInstance() {
        if (AliyunApiClient.instance == null) {
            synchronized (lock) {
                if (AliyunApiClient.instance == null) {
                    AliyunApiClient.instance = new AliyunApiClient();
                }
            }
        }
        return AliyunApiClient.instance;
    }

    /**
     * Sends body as octet-stream, accepts JSON, and fills the caller's headers map in place. A
     * null or empty body leaves no request body, which OkHttp rejects for POST.
     */
    public void post(String scheme, String host, String path, Map<String, String> pathParams, Map<String, String> queryParams, byte[] body, Map<String, String> headers, Callback callback, CallMethod method) {

        Request request = buildRequest(scheme, "POST", host, path, pathParams, queryParams, null, body, "application/octet-stream; charset=UTF-8", "application/json; charset=UTF-8", headers);

        dispatch(request, callback, method);

    }

    /**
     * SYNC runs the call on the calling thread, and an IOException from execute, or one thrown by
     * onResponse itself, goes to onFailure. ASYNC queues the call, and OkHttp reports to the
     * callback from its own threads.
     */
    private void dispatch(Request request, Callback callback, CallMethod method) {

        OkHttpClient httpClient = plainHttpClient;
        // HttpUrl schemes are lower-case, so startsWith matches only https.
        if (!TextUtils.isEmpty(request.url().scheme())) {
            if (request.url().scheme().startsWith("https")) {
                httpClient = sslHttpClient;
            }
        }
        Call call = httpClient.newCall(request);

        try {
            if (method == CallMethod.ASYNC) {
                call.enqueue(callback);
            } else {
                callback.onResponse(call, call.execute());
            }
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    private Request buildRequest(String scheme, String httpMethod, String host, String path, Map<String, String> pathParams, Map<String, String> queryParams, Map<String, String> formParams, byte[] bodyBytes, String contentType, String accept, Map<String, String> headersMap) {

        String pathStr = replacePathParams(path, pathParams);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(scheme).append(host).append(pathStr);
        if (queryParams != null && queryParams.size() > 0) {
            stringBuilder.append("?").append(AliyunApiClient.getInstance().buildQueryString(queryParams));
        }

        if (headersMap == null) {
            headersMap = new HashMap<String, String>();
        }
        // One Date feeds both Date and X-Ca-Timestamp so they describe the same instant; the nonce
        // is a new random UUID for each request.
        Date timestamp = new Date();
        headersMap.put("Date", formatHttpDate(timestamp));
        headersMap.put("X-Ca-Timestamp", String.valueOf(timestamp.getTime()));
        headersMap.put("X-Ca-Nonce", UUID.randomUUID().toString());
        headersMap.put("User-Agent", "ALIYUN-ANDROID-DEMO");
        headersMap.put("Host", host);
        headersMap.put("X-Ca-Key", AppCredentials.appKey);
        headersMap.put("CA_VERSION", "1");
        headersMap.put("Content-Type", contentType);
        headersMap.put("Accept", accept);

        RequestBody contentBody = null;

        // Form params win over bodyBytes. Only a byte body gets Content-MD5, and it is put in
        // before signing.
        if (formParams != null && formParams.size() > 0) {
            contentBody = RequestBody.create(MediaType.parse(contentType), buildQueryString(formParams));
        } else if (bodyBytes != null && bodyBytes.length > 0) {
            contentBody = RequestBody.create(MediaType.parse(contentType), bodyBytes);
            headersMap.put("Content-MD5", md5Base64(bodyBytes));
        }

        // sign receives the map holding every header except X-Ca-Signature, before re-encoding, so
        // moving a put below this line changes its input.
        String signature = SignatureUtil.sign(httpMethod, headersMap, pathStr, queryParams, formParams);

        headersMap.put("X-Ca-Signature", signature);

        // 设置http头，头部的值按头部字符集重新编码
        for (String key : headersMap.keySet()) {
            // Bytes taken in CONTENT_CHARSET are decoded as HEADER_CHARSET. Putting an existing
            // key adds no entry, so writing during the keySet loop does not disturb it. Null or
            // empty values are left as they are.
            if (headersMap.get(key) != null && headersMap.get(key).length() > 0) {
                byte[] bytes = headersMap.get(key).getBytes(CharsetConfig.CONTENT_CHARSET);
                String value = new String(bytes, CharsetConfig.HEADER_CHARSET);
                headersMap.put(key, value);
            }
        }
        Headers headers = Headers.of(headersMap);
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.method(httpMethod, contentBody).url(stringBuilder.toString()).headers(headers).build();
        return request;
    }

    /**
     * Joins entries with & in map iteration order and URL-encodes only the values: {q: "a b"}
     * gives q=a+b. A null value makes URLEncoder throw NullPointerException.
     */
    private String buildQueryString(Map<String, String> queryParams) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        if (queryParams != null && queryParams.size() > 0) {
            for (String key : queryParams.keySet()) {
                if (first == true) {
                    first = false;
                } else {
                    stringBuilder.append("&");
                }
                try {
                    stringBuilder.append(key).append("=").append(URLEncoder.encode(queryParams.get(key), CharsetConfig.CONTENT_CHARSET.displayName()));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Replaces each "[name]" token: "/user/[id]" with id=7 gives "/user/7". Tokens with no entry
     * stay as written, and a null value makes replace throw NullPointerException.
     */
    private String replacePathParams(String path, Map<String, String> pathParams) {
        String pathStr = path;
        if (pathParams == null) {
            return pathStr;
        }
        for (String name : pathParams.keySet()) {
            pathStr = pathStr.replace("[" + name + "]", pathParams.get(name));
        }
        return pathStr;
    }

    /**
     * The fixed US locale and GMT zone keep the Date header independent of device settings.
     */
    private String formatHttpDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(date);
    }

    private String md5Base64(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null");
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] bs = messageDigest.digest();
            // MD5 gives 16 bytes, which encode to 24 Base64 characters. DEFAULT adds a trailing
            // newline, which copying only 24 bytes drops.
            byte[] base64Bytes = Base64.encode(bs, Base64.DEFAULT);
            byte[] result = new byte[24];
            for (int i = 0; i < 24; i++)
                result[i] = base64Bytes[i];
            return new String(result, CharsetConfig.CONTENT_CHARSET);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown algorithm MD5");
        }
    }


}
