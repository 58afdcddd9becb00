/*
 * Loads the city list into SelectCityActivity and prepares it for a letter index. A loading dialog
 * is shown in onBefore and dismissed in onAfter. Each city name is trimmed and given full and
 * short pinyin plus a one-letter group. The list is then sorted with the activity's
 * CityLetterComparator, and the first position of each letter is recorded. All results go into the
 * activity's shared cities, letterIndexes and adapter fields.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.selvevia.android.callmet.bean.CityInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import java.util.Collections;
import java.util.Locale;

import okhttp3.Request;

class CityListCallback extends JsonCallback<HttpResponse<CityInfo>> {
    final SelectCityActivity activity;

    CityListCallback(SelectCityActivity activity) {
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
    public void onResponse(HttpResponse<CityInfo> response,  int id) {
        if (response != null) {
            activity.cities = response.getRows();
            // Null rows leave cities null and return before the adapter is touched, so the list on
            // screen stays as it was.
            if (activity.cities == null) return;
            String city;
            for (int i = 0; i < activity.cities.size(); i++) {
                CityInfo cityEntity = activity.cities.get(i);
                city = cityEntity.getCity();
                // Entries with an empty name are skipped, so they get no letter or spellings.
                if (TextUtils.isEmpty(city)) continue;
                city = city.trim();
                cityEntity.setCity(city);
                try {
                    String wholeSpellString = PinyinHelper.convertToPinyinString(city, "", PinyinFormat.WITHOUT_TONE);
                    String simpleSpellString = PinyinHelper.getShortPinyin(city).toUpperCase(Locale.CHINESE);
                    // The group letter is the first character of the upper-cased short pinyin, or
                    // an empty string when that pinyin is empty.
                    cityEntity.setLetter(simpleSpellString != null && simpleSpellString.length() > 0 ? simpleSpellString.substring(0, 1) : "");
                    cityEntity.setSimpleSpell(simpleSpellString);
                    cityEntity.setWholeSpell(wholeSpellString);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Collections.sort(activity.cities, activity.new CityLetterComparator());
            for (int i = 0; i < activity.cities.size(); i++) {
                CityInfo cityEntity = activity.cities.get(i);
                // After sorting, equal letters sit next to each other, so only the first city of
                // each letter records its index. For sorted letters A, A, B the map gets A to 0
                // and B to 2.
                if (!activity.letterIndexes.containsKey(cityEntity.getLetter())) {
                    activity.letterIndexes.put(cityEntity.getLetter(), i);
                    cityEntity.setPosition(i);
                }
            }
            activity.adapter.setCities(activity.cities);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
