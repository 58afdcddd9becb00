/*
 * Shows a searchable list of cities and an A–Z side bar. initView binds the views and hands the
 * side bar the centre text view so it can show the touched letter. initData creates the adapter
 * over the cities field and posts the token to rz_cityListOrFilialeList, and CityListCallback
 * receives this activity to handle the reply. initListener attaches the side-bar, click, scroll
 * and search listeners, each built around this activity. filterCities and CityLetterComparator are
 * helpers those classes can use to narrow and order the list.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.CityAdapter;
import com.selvevia.android.callmet.bean.CityInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.view.SideBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectCityActivity extends BaseActivity {


    private TextView middleText;
    SideBar sideBar;
    TextView topText;
    FrameLayout.LayoutParams layoutParams;
    ListView cityList;
    CityAdapter adapter;

    List<CityInfo> cities;
    int currentIndex;
    Map<String, Integer> letterIndexes;
    private EditText searchEdit;

    private int page = 1;

    @Override
    public int initLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The map is created before the request is sent, so it already exists when the reply
        // arrives.
        letterIndexes = new HashMap<>();
        adapter = new CityAdapter(this, cities);
        cityList.setAdapter(adapter);
        loadCities();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        sideBar.setOnTouchingLetterChangedListener(new SelectCitySideBarListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        cityList.setOnScrollListener(new CitySelectScrollListener(this));

        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
    }

    @Override
    public void initTopBar(View view, TextView textView, TextView textView1, TextView textView2) {
        textView1.setText("服务城市");
    }


    @Override
    public void initView(Bundle savedInstanceState) {


        cityList = (ListView) findViewById(R.id.lv_city);
        middleText = (TextView) findViewById(R.id.tv_middle_text);
        topText = (TextView) findViewById(R.id.tv_top_text);
        searchEdit = (EditText) findViewById(R.id.et_search);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // The side-bar letters are 11 dp, converted to pixels for this screen's density.
        sideBar.setTextSize(AndroidUtils.dpToPx(this, 11.0F));
        sideBar.setTextView(middleText);
        // The header's layout params are cached here so code holding this activity can change them
        // later without another lookup.
        layoutParams = (FrameLayout.LayoutParams) topText.getLayoutParams();
        // View.post queues the runnable on the view's message loop, so it runs after the current
        // layout pass, when the header has been measured.
        topText.post(new SelectCityHeaderHeightRunnable(this));


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void loadCities() {
        // The only parameter sent is the token. The list is not paged here.
        String url = AppManager.serverUrl + "rz_cityListOrFilialeList";
        OkHttpUtils.post()
                .url(url)
                .addParams("token", AppManager.getInstance().getToken())
                .build()
                .execute(new CityListCallback(this));
    }


    /**
     * 过滤查找
     */
    public synchronized List<CityInfo> filterCities(String key, List<CityInfo> allCities) {
        // Matching ignores case, using Locale.CHINESE lowercasing, and looks for a substring of
        // either the city name or getSimpleSpell. For example, the key "bj" matches a simple spell
        // of "BJ". An empty key matches every city that has a name. The result keeps the input
        // order.
        List<CityInfo> cities = new ArrayList<>();
        for (CityInfo city : allCities) {
            // A city with a null name is skipped even if its simple spell would match.
            if (city.getCity() != null) {
                // 匹配关键字
                if (city.getCity().toLowerCase(Locale.CHINESE).contains(
                        key.toLowerCase(Locale.CHINESE))
                        ||
                        city.getSimpleSpell().toLowerCase(Locale.CHINESE).contains(
                                key.toLowerCase(Locale.CHINESE))
                        ) {
                    // Duplicates are detected with CityInfo.equals. Each check scans the result
                    // list, so the work grows with the square of the match count.
                    if (!cities.contains(city)) {
                        cities.add(city);
                    }
                }
            }
        }
        return cities;
    }

    /**
     * Orders cities by the natural compareTo ordering of their letter; cities without one go last.
     */
    public class CityLetterComparator implements Comparator<CityInfo> {
        /**
         * A null letter sorts after any letter and ties with another null. compareTo is
         * case-sensitive: "A" vs "B" gives a negative value, and "a" sorts after "Z".
         */
        public int compare(CityInfo o1, CityInfo o2) {
            String l1 = o1.getLetter();
            String l2 = o2.getLetter();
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
