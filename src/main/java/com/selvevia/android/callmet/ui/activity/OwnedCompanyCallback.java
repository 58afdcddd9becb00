package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.OwnedInfo;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.Locale;

import okhttp3.Request;

/**
 * Loads the company list for OwnedCompanyActivity. A loading dialog is shown around the request.
 * The response rows are stored in the activity's companies list. Each company is given an
 * uppercase short-pinyin spelling of its name, and the list is then handed to the activity's
 * adapter.
 */
class OwnedCompanyCallback extends JsonCallback<HttpResponse<OwnedInfo>> {

    final OwnedCompanyActivity activity;

    OwnedCompanyCallback(OwnedCompanyActivity companyActivity) {
        activity = companyActivity;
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
    public void onResponse(HttpResponse<OwnedInfo> response, int id) {
        if (response != null) {
            // companies is replaced even when the rows are null or empty. The adapter is updated
            // only for a non-empty list.
            activity.companies = response.getRows();
            if (activity.companies != null && activity.companies.size() > 0) {
                // 为所有公司名称生成拼音
                for (int i = 0; i < activity.companies.size(); i++) {
                    OwnedInfo ownedInfo = activity.companies.get(i);
                    String name = ownedInfo.getName();
                    try {
                        // Short pinyin is taken from the name and uppercased with the Chinese
                        // locale. If one name fails, the error is logged, that entry keeps no
                        // spelling, and the loop goes on to the next company.
                        String spell = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(name).toUpperCase(Locale.CHINESE);
                        ownedInfo.setSimpleSpell(spell);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.adapter.setBranches(activity.companies);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
