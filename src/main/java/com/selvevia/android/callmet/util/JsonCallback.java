/*
 * Base class for HTTP callbacks that parses a successful JSON body into the subclass's type
 * argument and gives null on any failure. A static listener, shared by every callback, is told
 * when the server answers with error 501, and that response is then discarded.
 */
package com.selvevia.android.callmet.util;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {
    private static OnSessionInvalidListener onHttpRequestListener;
    private Type[] types;

    /**
     * Reads the type argument from the direct generic superclass. Instances must therefore come
     * from a subclass that names a concrete type, such as an anonymous new JsonCallback<Foo>(){};
     * a raw subclass makes this cast throw.
     */
    public JsonCallback() {
        Type genType = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) genType;
        types = type.getActualTypeArguments();
    }

    public static void setOnHttpRequestListener(OnSessionInvalidListener onHttpRequestListener) {
        JsonCallback.onHttpRequestListener = onHttpRequestListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        System.out.println("请求数据失败");
        LogUtils.logDebug("请求==--" ,"请求数据失败"+ call.request().url().url().getPath());
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        if (response.isSuccessful() && types != null && types.length > 0) {
            String string = response.body().string();
            try {
                T t = JSON.parseObject(string, types[0]);
                // T must be an HttpResponse. Any other type makes this cast throw, and the catch
                // below turns that into a null result.
                HttpResponse resp = (HttpResponse) t;
                if (resp != null) {
                    if (resp.getError() == 501 && onHttpRequestListener != null) {
                        onHttpRequestListener.onSessionInvalid(resp.getError());
                        t = null;
                    }
                }
                return t;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 请求返回错误码501时的回调接口
     */
    public interface OnSessionInvalidListener {
        void onSessionInvalid(int error);
    }
}
