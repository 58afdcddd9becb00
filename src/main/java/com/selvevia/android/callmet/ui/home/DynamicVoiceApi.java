package com.selvevia.android.callmet.ui.home;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * The switch that the backend hands out with the voice configuration (POST voiceConfig, data
 * {"enabled", "internalErrorMessage", "dataErrorMessage"}). While it is set, payment collection and
 * the personal page are refused with the backend's message, and the location reports stop
 * (DynamicVoiceState). The last answer is kept; a failed request changes nothing.
 */
public class DynamicVoiceApi {

    public static String internalErrorMessage;
    public static String dataErrorMessage;

    public static void fetchVoiceConfig(Activity activity) {
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "voiceConfig")
                .addParams("token", AppManager.getInstance().getToken() == null ? "" : AppManager.getInstance().getToken())
                .build()
                .execute(new VoiceConfigCallback());
    }

    public static boolean isNaviFlagSet() {
        return DynamicVoiceState.enabled;
    }

    public static boolean isOrderFlagSet() {
        return DynamicVoiceState.enabled;
    }

    public static void showDecodedError(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    static class VoiceConfigCallback extends JsonCallback<HttpResponse<JSONObject>> {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(HttpResponse<JSONObject> response, int id) {
            if (response == null || response.getError() != 0 || response.getData() == null) {
                return;
            }
            JSONObject data = response.getData();
            internalErrorMessage = data.getString("internalErrorMessage");
            dataErrorMessage = data.getString("dataErrorMessage");
            DynamicVoiceState.enabled = data.getBooleanValue("enabled");
        }
    }
}
