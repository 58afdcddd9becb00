/*
 * Submits the vehicle details from VehicleActivity and, on success, copies them into the app's
 * cached user info. parseNetworkResponse turns the body into an HttpResponse with Gson, and the
 * loading dialog spans the request through onBefore and onAfter. A response with error 0 copies
 * the plate, colour, description, owner, registration date and city into the cached car. It then
 * opens MainActivity with "sign" set to "2", finishes this activity and toasts success. Any other
 * response toasts the server message if there is one.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.manage.AppManager;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class VehicleSubmitCallback extends Callback<HttpResponse> {

    final VehicleActivity activity;

    VehicleSubmitCallback(VehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        Toast.makeText(activity, "数据上传失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse httpResponse, int id) {
        if (httpResponse == null || httpResponse.getError() != 0) {
            if (httpResponse != null && httpResponse.getMessage() != null) {
                Toast.makeText(activity, httpResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The cached car takes the form text as it stands when the response arrives, not
            // values from the response.
            AppManager.getInstance().getUserInfo().getCar().setNo(activity.carNoEdit.getText().toString());
            AppManager.getInstance().getUserInfo().getCar().setColor(activity.colorEdit.getText().toString());
            AppManager.getInstance().getUserInfo().getCar().setDescription(activity.carDescriptionEdit.getText().toString());
            AppManager.getInstance().getUserInfo().getCar().setOwner(activity.ownerEdit.getText().toString());
            AppManager.getInstance().getUserInfo().getCar().setRegDate(activity.regDateView.getText().toString());
            AppManager.getInstance().getUserInfo().getCar().setRegCity(activity.regCityEdit.getText().toString());
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("sign", "2");
            activity.startActivity(intent);
            activity.finish();
            Toast.makeText(activity.getBaseContext(), "数据上传成功!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public HttpResponse parseNetworkResponse(Response response, int id) throws Exception {
        // For a non-2xx status the body is not read and null is returned, and onResponse treats
        // null as a failure with no toast.
        if (response.isSuccessful()) {
            String jsonStr = response.body().string();
            return new Gson().fromJson(jsonStr, new VehicleResponseTypeToken(this).getType());
        }
        return null;
    }
}
