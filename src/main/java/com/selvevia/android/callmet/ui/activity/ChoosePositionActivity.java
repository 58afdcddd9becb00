/*
 * Lets the user search for a place and save it, either for pickup-along-route settings or for a
 * home-screen search chosen by the "title" extra. initTopBar picks the history key and mode, and
 * initView then builds the lists from that key's comma-separated history. The text watcher and
 * click listeners call searchPoi, saveHistory and saveAddress on this activity. The city label
 * filters the search and is set by the city picker through onActivityResult.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.AddressSearchAdapter;
import com.selvevia.android.callmet.adapter.SearchHistoryAdapter;
import com.selvevia.android.callmet.bean.CityInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.PoiSearchHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class ChoosePositionActivity extends BaseActivity {

    /**
     * Preferences file "search", which holds one comma-separated history string per key.
     */
    private SharedPreferences prefs;

    private TextView cityText;
    EditText searchEdit;
    ListView poiSearchList;
    ListView poiHistoryList;
    private SearchHistoryAdapter historyAdapter;
    AddressSearchAdapter poiAdapter;

    List<PoiItem> poiItems;
    boolean fromHome;
    /**
     * Defaults to "search_text". initTopBar switches it to "search_home_text" when a title extra
     * is present, so the two modes keep separate histories.
     */
    private String historyKey = "search_text";

    @Override
    public void init() {
        super.init();
        prefs = getSharedPreferences("search", MODE_PRIVATE);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_choose_position_layout;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        cityText.setOnClickListener(this);
        searchEdit.addTextChangedListener(new ChoosePositionTextWatcher(this));
        poiSearchList.setOnItemClickListener(new ChoosePositionItemClickListener(this));
        poiHistoryList.setOnItemClickListener(new ChoosePositionSuggestClickListener(this));
    }

    @Override
    public void initTopBar(View topBarView, TextView leftText, TextView centerText, TextView rightText) {
        // A non-empty "title" extra means the screen was opened from home: it uses that title,
        // sets fromHome and switches the history key.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            centerText.setText(getIntent().getStringExtra("title"));
            fromHome = true;
            historyKey = "search_home_text";
        } else {
            centerText.setText("设置顺路接单");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cityText = (TextView) findViewById(R.id.tv_choose_city);
        searchEdit = (EditText) findViewById(R.id.et_search);
        poiSearchList = (ListView) findViewById(R.id.lv_poi_search);
        poiHistoryList = (ListView) findViewById(R.id.lv_poi_history);

        poiAdapter = new AddressSearchAdapter(this, poiItems);
        poiSearchList.setAdapter(poiAdapter);

        // Reads historyKey, which initTopBar may have changed, so this history matches the mode.
        // The history list is shown when history exists, otherwise the search list is shown.
        String history = prefs.getString(historyKey, null);
        if (!TextUtils.isEmpty(history)) {
            String[] itHistory = history.split(",");
            historyAdapter = new SearchHistoryAdapter(this, itHistory);
            poiHistoryList.setAdapter(historyAdapter);
            poiHistoryList.setVisibility(View.VISIBLE);
            poiSearchList.setVisibility(View.INVISIBLE);
        } else {
            poiSearchList.setVisibility(View.VISIBLE);
            poiHistoryList.setVisibility(View.INVISIBLE);
        }

        // In home mode the city selector is hidden, so searches use the city label's current text
        // as it is, and the search box is restyled.
        if(fromHome) {
            cityText.setVisibility(View.GONE);
            searchEdit.setHint("搜索");
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchEdit.getLayoutParams();
            layoutParams.leftMargin = 23;
            searchEdit.setLayoutParams(layoutParams);
            searchEdit.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_0020, 0, 0, 0);
            searchEdit.setCompoundDrawablePadding(20);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 matches the city picker started in onClick. The city label changes only
        // on RESULT_OK with a non-null CityInfo.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (null != data) {
                CityInfo address = (CityInfo) data.getSerializableExtra("chooseCity");
                if (address != null) {
                    cityText.setText(address.getCity());
                }
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_bar_left) {
            // The back button returns RESULT_OK with an empty intent.
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (viewId == R.id.tv_choose_city) {
            Intent intent = new Intent(this, ChooseCityActivity.class);
            startActivityForResult(intent, 17);
        }
    }

    void searchPoi(String key) {
        // Searches with the city label's current text and passes results to
        // ChoosePositionPoiSearchListener.
        PoiSearchHelper.searchPoi(getBaseContext(), key,
                cityText.getText().toString(), 0, new ChoosePositionPoiSearchListener(this));
    }

    // Prepends text to the comma-separated history, keeping at most maxCount entries;
    // leaves the history unchanged if text is already among the kept entries.
    final void saveHistory(String text, int maxCount) {
        // Empty text is never saved.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String history = prefs.getString(historyKey, null);
        if (!TextUtils.isEmpty(history)) {
            String[] itHistory = history.split(",");
            String lastHistory = "";
            // At most maxCount - 1 existing entries are kept after the new text. For example, with
            // maxCount 3 and history "a,b,c,d", saving "x" gives "x,a,b". With maxCount of 1 or
            // less the loop does not run and the history becomes just the text.
            for (int i = 0; i < itHistory.length && i < maxCount - 1; i++) {
                if (TextUtils.equals(itHistory[i], text)) {
                    return;
                } else {
                    lastHistory += "," + itHistory[i];
                }
            }
            // With no prior history, text alone is stored.
            text += lastHistory;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(historyKey, text);
        editor.apply();
    }

    void saveAddress(PoiItem item) {
        // Posts the item's title and coordinates with the user's token and id. Coordinates become
        // strings through concatenation, and SavePositionCallback handles the reply.
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "saveDAddress")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", getCurrentUser().getId())
                .addParams("eLocation", item.getTitle())
                .addParams("eLongitude", "" + item.getLatLonPoint().getLongitude())
                .addParams("eLatitude", "" + item.getLatLonPoint().getLatitude())
                .build()
                .execute(new SavePositionCallback(this, item));
    }
}
