/*
 * City picker. It fetches all cities with a POST that has no parameters; ChooseCityListCallback
 * handles the response. indexCities fills in pinyin spellings and first letters, sorts by letter
 * and records where each letter group starts. ChooseCitySearchWatcher is attached to the search
 * view, and filterCities matches a keyword against names and short spellings.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ChooseCityAdapter;
import com.selvevia.android.callmet.bean.CityInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.view.SearchView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChooseCityActivity extends BaseActivity {

    private ListView cityList;
    private SearchView searchView;

    ChooseCityAdapter cityAdapter;
    List<CityInfo> cities = new ArrayList<>();

    /**
     * Maps each initial letter to the index of its first city in the sorted list. Entries are only
     * added and never replaced, so the first index recorded for a letter stays.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();

    @Override
    public int initLayoutId() {
        return R.layout.activity_choose_city_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cityList = (ListView) findViewById(R.id.lv_city);
        searchView = (SearchView) findViewById(R.id.sv_search);
        cityAdapter = new ChooseCityAdapter(this);
        cityList.setAdapter(cityAdapter);
    }

    @Override
    public void initTopBar(View mBackView, TextView mBackTextView, TextView mTitleView, TextView mRightTv) {
        mTitleView.setText("选择城市");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        searchView.addTextChangedListener(new ChooseCitySearchWatcher(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCities();
    }

    /**
     * The match is a case-insensitive substring test on the city name, or on the short spelling
     * when that is set. Cities with a null name are skipped, and equal cities are added once. An
     * empty keyword matches every city that has a name.
     */
    public synchronized List<CityInfo> filterCities(String keyword, List<CityInfo> cities) {
        List<CityInfo> filteredCities = new ArrayList<>();
        for (CityInfo city : cities) {
            if (city.getCity() != null && (city.getCity().toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                    || (city.getSimpleSpell() != null && city.getSimpleSpell().toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))))) {
                if (!filteredCities.contains(city)) {
                    filteredCities.add(city);
                }
            }
        }
        return filteredCities;
    }

    public void loadCities() {
        OkHttpUtils.post().url(AppManager.BASE_URL + "findAllCity")
                .build()
                .execute(new ChooseCityListCallback(this));
    }

    /**
     * The letter is the first character of the upper-cased short pinyin. For example, a short
     * spelling "bj" becomes "BJ", with letter "B". A city whose conversion throws keeps its
     * previous letter and spellings, and a null letter sorts last.
     */
    final void indexCities(List<CityInfo> cities) {
        for (int i = 0; i < cities.size(); i++) {
            CityInfo city = cities.get(i);
            String name = city.getCity();
            String wholePinyin;
            String simplePinyin;
            try {
                wholePinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
                simplePinyin = PinyinHelper.getShortPinyin(name).toUpperCase(Locale.CHINESE);
                city.setLetter(simplePinyin.substring(0, 1));
                city.setSimpleSpell(simplePinyin);
                city.setWholeSpell(wholePinyin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The sort must come before indexing, so recorded positions refer to the sorted order. For
        // example, letters A, A, B give A at 0 and B at 2, and only the first city of each letter
        // gets setPosition.
        Collections.sort(cities, new CityLetterComparator());
        for (int i = 0; i < cities.size(); i++) {
            CityInfo city = cities.get(i);
            String letter = city.getLetter();
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
                city.setPosition(i);
            }
        }
        cityAdapter.setCities(cities);
        cityAdapter.notifyDataSetChanged();
    }

    public class CityLetterComparator implements Comparator<CityInfo> {
        @Override
        public int compare(CityInfo t1, CityInfo t2) {
            String l1 = t1.getLetter();
            String l2 = t2.getLetter();
            // Null letters compare as greater than any letter, so cities without one end up at the
            // end of the list.
            if (l1 == null) {
                return l2 == null ? 0 : 1;
            }
            if (l2 == null) {
                return -1;
            }
            return l1.compareTo(l2);
        }
    }
}
