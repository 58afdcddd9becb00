/*
 * Fetches a user's basic profile and copies it into the BasicActivity form. The loading dialog is
 * shown before the request and dismissed after it. A failed call shows a toast, and only a
 * successful, non-empty response changes any field.
 */
package com.selvevia.android.callmet.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BasicInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Holds the activity and writes straight into its views and fields, so it must be used while that
 * activity's views exist.
 */
class BasicInfoCallback extends JsonCallback<HttpResponse<BasicInfo>> {
    final BasicActivity activity;

    BasicInfoCallback(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        activity.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Toast.makeText(activity.getBaseContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(HttpResponse<BasicInfo> response, int id) {
        BasicInfo basicInfo;
        // Proceeds only when the response exists, its error code is 0 and it carries data, so a
        // server error leaves the form untouched.
        if (response != null && response.getError() == 0 && (basicInfo = response.getData()) != null) {
            activity.nameEdit.setText(basicInfo.getRealName());
            activity.phoneView.setText(basicInfo.getPhoneNo());
            // The name field becomes focusable only when the activity's mode string is exactly
            // "0".
            if (TextUtils.equals("0", activity.mode)) {
                activity.nameEdit.setFocusable(true);
            }
            activity.cityView.setText(basicInfo.getRegCity());
            activity.branchOfficeView.setText(basicInfo.getFiliale());
            activity.ownedView.setText(basicInfo.getBelongFiliale());
            activity.familyEdit.setText(basicInfo.getSLocation());
            activity.filialeId = basicInfo.getFilialeID();
            activity.belongFilialeId = basicInfo.getBelongFilialeID();
            // Gender 1 stores "1" and highlights the male option, and gender 2 stores "2" and
            // highlights the female option. Any other value leaves sex and both options as they
            // were.
            if (basicInfo.getGender() == 1) {
                activity.sex = "1";
                activity.maleView.setTextColor(ContextCompat.getColor(activity, R.color.WHITE));
                activity.maleIcon.setVisibility(View.VISIBLE);
                activity.femaleView.setTextColor(ContextCompat.getColor(activity, R.color.color_un_selected));
                activity.femaleIcon.setVisibility(View.INVISIBLE);
            } else if (basicInfo.getGender() == 2) {
                activity.sex = "2";
                activity.femaleView.setTextColor(ContextCompat.getColor(activity, R.color.WHITE));
                activity.femaleIcon.setVisibility(View.VISIBLE);
                activity.maleView.setTextColor(ContextCompat.getColor(activity, R.color.color_un_selected));
                activity.maleIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
