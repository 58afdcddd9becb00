/*
 * Loads the province list for ChoiceCompanyActivity, with the activity's loading dialog shown
 * during the request.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.Provinces;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

class ProvinceListCallback extends JsonCallback<HttpResponse<Provinces>> {
  final ChoiceCompanyActivity activity;

  ProvinceListCallback(ChoiceCompanyActivity activity) {
    super();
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
  }

  @Override
  public void onResponse(HttpResponse<Provinces> response, int id) {
    if (response == null || response.getError() != 0) {
      // A failed reply shows a toast only when the server sent a message; a null response is
      // ignored.
      if (response != null && response.getMessage() != null) {
        Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      List<Provinces> provinceList = response.getRows();
      if (provinceList != null && provinceList.size() > 0) {
        // Rows are appended to the activity's list, so a repeated request adds duplicates there.
        // The adapter gets just this batch, and an empty batch leaves both untouched.
        activity.provinces.addAll(provinceList);
        activity.adapter.setProvinces(provinceList);
        activity.adapter.notifyDataSetChanged();
      }
    }
  }
}
