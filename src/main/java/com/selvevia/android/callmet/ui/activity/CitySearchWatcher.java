/*
 * Filters the city list as the search text changes. An empty query restores the full list, shows
 * the adapter's tips and shows the side bar. Any other query shows only the cities that
 * filterCities returns for the trimmed text and hides tips and side bar.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvevia.android.callmet.bean.CityInfo;

import java.util.List;

class CitySearchWatcher implements TextWatcher {
    final SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            activity.adapter.setCities(activity.cities);
            activity.adapter.setHideTip(false);
            activity.adapter.notifyDataSetChanged();
            activity.sideBar.setVisibility(View.VISIBLE);
        } else {
            // The filter always starts from the full cities list, not from the previous result, so
            // deleting characters widens the match again.
            List<CityInfo> cityInfoList = activity.filterCities(s.toString().trim(), activity.cities);
            activity.adapter.setCities(cityInfoList);
            activity.adapter.setHideTip(true);
            activity.adapter.notifyDataSetChanged();
            // INVISIBLE rather than GONE keeps the side bar's layout space, so the list does not
            // shift while searching.
            activity.sideBar.setVisibility(View.INVISIBLE);
        }
    }
}
