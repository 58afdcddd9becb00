/*
 * Filters the city adapter on each edit of the search field. Empty text restores the full city
 * list with its letter headers; other text shows filterCities' result for the trimmed query with
 * the headers hidden.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvevia.android.callmet.bean.CityInfo;

import java.util.List;

/**
 * 搜索文本监听
 */

class ChooseCitySearchWatcher implements TextWatcher {
  final ChooseCityActivity activity;

  ChooseCitySearchWatcher(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
          int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Clearing the field lands here and puts back activity.cities as ChooseCityListCallback stored
    // it.
    if (TextUtils.isEmpty(s)) {
      activity.cityAdapter.setCities(activity.cities);
      activity.cityAdapter.setLetterHidden(false);
      activity.cityAdapter.notifyDataSetChanged();
    } else {
      // The query is trimmed, so " ab " and "ab" give the same filter.
      List<CityInfo> filterdCities = activity.filterCities(s.toString().trim(), activity.cities);
      activity.cityAdapter.setCities(filterdCities);
      activity.cityAdapter.setLetterHidden(true);
      activity.cityAdapter.notifyDataSetChanged();
    }
  }

}
