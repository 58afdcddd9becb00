/*
 * Thin wrappers over OkHttpUtils for form posts, GETs and JSON posts, each delivering its result
 * to a JsonCallback. buildParams makes a parameter map that starts with the session token from
 * AppManager. Only postForm prefixes AppManager.serverUrl; the GET and JSON helpers use the url
 * exactly as given.
 */
package com.selvevia.android.callmet.util;

import com.google.gson.Gson;
import com.selvevia.android.callmet.manage.AppManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class HttpUtils {
    // params come as key, value pairs; pairs with a null value are skipped
    public static HashMap<String, String> buildParams(String... params) {
        HashMap<String, String> map = new HashMap<>();
        // The token key is always present, as an empty string when no token is stored, and a later
        // "token" pair overwrites it.
        map.put("token", AppManager.getInstance().getToken() == null ? "" : AppManager.getInstance().getToken());
        if (null != params) {
            int i = 0;
            // Arguments must come in pairs; an odd count reads params[i + 1] past the end and
            // throws ArrayIndexOutOfBoundsException.
            while (i < params.length) {
                if (params[i + 1] != null) {
                    map.put(params[i], params[i + 1]);
                }
                i += 2;
            }
        }
        return map;
    }

    public static void postForm(String url, Map<String, String> params, JsonCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(AppManager.serverUrl + url);
        builder.params(params).build().execute(callback);
    }

    public static void get(String url, JsonCallback callback) {
        getWithParams(url, null, callback);
    }

    public static void getWithParams(String url, Map<String, String> params, JsonCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        if (params != null) {
            builder.params(params);
        }
        builder.build().execute(callback);
    }

    public static void postJson(String url, Object object, JsonCallback callback) {
        String json = new Gson().toJson(object);
        // The object is serialized with Gson and sent as the raw request body, with a UTF-8 JSON
        // media type.
        OkHttpUtils.postString().url(url).content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(callback);
    }
}
