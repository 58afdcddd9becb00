/*
 * Loads the city list for ChooseCityActivity: a successful, non-empty result replaces
 * activity.cities and is passed to indexCities; any other result keeps the previous list.
 */
package com.selvevia.android.callmet.ui.activity;

import com.selvevia.android.callmet.bean.CityInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.List;

class ChooseCityListCallback extends JsonCallback<HttpResponse<CityInfo>> {

  final ChooseCityActivity activity;

  ChooseCityListCallback(ChooseCityActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpResponse<CityInfo> response, int id) {
    if (response != null && response.getError() == 0) {
      List<CityInfo> cityInfos = response.getRows();
      if (cityInfos != null && cityInfos.size() > 0) {
        // cities is stored because the search watcher filters from it and restores it when the
        // query is cleared.
        activity.cities = cityInfos;
        activity.indexCities(cityInfos);
      }
    }
  }

}
