/*
 * Lets the user pick their company under a parent branch. initData creates the companies list and
 * adapter, then posts rz_cityListOrFilialeList with the token and the "filialeID" extra. The reply
 * is handled by OwnedCompanyCallback, built with this activity. The search button filters
 * companies by name or simple spelling and puts the result into the adapter. Item taps go to
 * OwnedItemClickListener, and the custom top bar stands in for the hidden standard one.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.OwnedCompanyAdapter;
import com.selvevia.android.callmet.bean.OwnedInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 所属公司
 */
public class OwnedCompanyActivity extends BaseActivity {

    private TextView tv_bar_left;
    private ListView companyList;
    private EditText searchInput;
    private TextView searchButton;

    /**
     * Searches always filter this list, so a second search starts from every loaded company rather
     * than from the previous result.
     */
    List<OwnedInfo> companies;
    OwnedCompanyAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_owned_company;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        companies = new ArrayList<>();
        adapter = new OwnedCompanyAdapter(this, companies);
        companyList.setAdapter(adapter);
        Intent intent = getIntent();
        String parentId = intent.getStringExtra("filialeID");
        loadCompanies(parentId);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tv_bar_left.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        companyList.setOnItemClickListener(new OwnedItemClickListener(this));
    }

    @Override
    public void initTopBar(View topBarView, TextView tv_bar_left, TextView titleTextView, TextView rightTextView) {
        topBarView.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_bar_left = (TextView) findViewById(R.id.tv_bar_left_custom);
        companyList = (ListView) findViewById(R.id.lv_owned);
        searchInput = (EditText) findViewById(R.id.et_owned);
        searchButton = (TextView) findViewById(R.id.tv_bar_right1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_left_custom: {
                finish();
            }
            break;
            case R.id.tv_bar_right1: {
                // The empty check uses the untrimmed text while the filter gets the trimmed text.
                // Input of only spaces passes the check and searches for "", which every company
                // with a name contains.
                if (!TextUtils.isEmpty(searchInput.getText().toString())) {
                    List<OwnedInfo> filterCompanies = filterCompanies(searchInput.getText().toString().trim(), companies);
                    adapter.setBranches(filterCompanies);
                    adapter.notifyDataSetChanged();
                    // When nothing matched, the adapter keeps the empty result and a toast says
                    // so.
                    if (adapter.getCount() == 0) showToast("未搜索到公司信息");
                } else showToast("请输入关键字搜索");
            }
            break;
        }
    }

    private void loadCompanies(String parentId) {
        OkHttpUtils.post().
                url(AppManager.serverUrl + "rz_cityListOrFilialeList").
                addParams("token", getToken()).
                addParams("filialeID", parentId).
                build().
                execute(new OwnedCompanyCallback(this));
    }

    /* 搜索 */
    public synchronized List<OwnedInfo> filterCompanies(String query, List<OwnedInfo> store) {
        // Matching lowercases both sides with the Chinese locale, so it ignores case. A company is
        // kept if its name or its simple spelling contains the query, for example query "AB"
        // matches simple spelling "abc". Companies with a null name are skipped, and the contains
        // check drops equal duplicates, keeping the first.
        List<OwnedInfo> list = new ArrayList<OwnedInfo>();
        for (OwnedInfo amenity : store) {
            if (amenity.getName() != null)
                if (amenity.getName().toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE))
                        || amenity.getSimpleSpell().toLowerCase(Locale.CHINESE).contains(query.toLowerCase(Locale.CHINESE)))
                    if (!list.contains(amenity))
                        list.add(amenity);
        }
        return list;
    }
}
