/*
 * Address picker. The search box starts with the "addressPoi" extra, and SearchTextWatcher and
 * PoiItemClickListener are given this activity. searchPoi queries AMap points of interest by
 * keyword within the city of the app's stored location and hands the results to
 * PoiSearchResultListener. poiItems is the list reference handed to AddressSearchAdapter.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.AddressSearchAdapter;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.PoiSearchHelper;

import java.util.List;

/**
 * <p>地址搜索</p>
 */
public class PoiSearchActivity extends BaseActivity
{

    @Override
    public void initData(Bundle savedInstanceState)
    {
        searchEdit.setText(getIntent().getStringExtra("addressPoi"));
    }

    @Override
    public void initListener(Bundle savedInstanceState)
    {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        poiListView.setOnItemClickListener(new PoiItemClickListener(this));
        tv_bar_left.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View layout, TextView leftTv, TextView titleTv, TextView rightTv)
    {
        titleTv.setText("选择地址");
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        searchEdit = (EditText) findViewById(R.id.et_search);
        poiListView = findViewById(R.id.lv_poi_search);
        // The adapter receives the poiItems reference as it stands at this point.
        poiAdapter = new AddressSearchAdapter(this, poiItems);
        poiListView.setAdapter(poiAdapter);
    }

    @Override
    public int initLayoutId()
    {
        return R.layout.activity_poi_search;
    }

    private EditText searchEdit;
    private ListView poiListView;
    AddressSearchAdapter poiAdapter;
    List<PoiItem> poiItems;

    final void searchPoi(String addressKeyword)
    {
        // The city comes from AppManager's location info, so that object must be present when a
        // search runs; 0 is passed as the page argument.
        PoiSearchHelper.searchPoi(getBaseContext(), addressKeyword,
                AppManager.getInstance().getLocationInfo().getCity(), 0,
                new PoiSearchResultListener(this));
    }

}
