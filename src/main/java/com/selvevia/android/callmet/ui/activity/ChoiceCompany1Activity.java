/*
 * Second-level company picker. It lists the Children passed in the "children" extra and returns
 * one choice to its caller as "department" and "departmentId" extras with RESULT_OK. Tapping a
 * list row returns that child. Tapping the branches view instead returns the parent department
 * whose name and id came in with the intent. ChoiceCompanyActivity starts this screen with request
 * code 1 and forwards the result to its own caller.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.BranchAdapter;
import com.selvevia.android.callmet.bean.Children;
import com.selvevia.android.callmet.ui.base.BaseActivity;

import java.util.ArrayList;

public class ChoiceCompany1Activity extends BaseActivity implements View.OnClickListener {

    private TextView branchesView;
    private ArrayList<Children> children;
    private String department;
    private String departmentId;

    private ListView departmentList;
    private BranchAdapter departmentAdapter;

    @Override
    public int initLayoutId() {
        return R.layout.activity_department;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        departmentList = (ListView) findViewById(R.id.lv_department);
        branchesView = (TextView) findViewById(R.id.tv_branches);
    }

    @Override
    public void initTopBar(View mBackView, TextView mBackTextView, TextView mTitleView, TextView mRightTv) {
        mTitleView.setText("请选择所属公司");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        branchesView.setOnClickListener(ChoiceCompany1Activity.this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        children = new ArrayList<>();
        // The cast assumes the caller put an ArrayList of Children under "children", as
        // ChoiceCompanyActivity does with the item's child list.
        children = (ArrayList<Children>) getIntent().getSerializableExtra("children");
        department = getIntent().getStringExtra("department");
        departmentId = getIntent().getStringExtra("departmentId");
        departmentAdapter = new BranchAdapter(ChoiceCompany1Activity.this, children);
        departmentList.setAdapter(departmentAdapter);
        // The adapter is read back from the parent view rather than the field. The id is turned
        // into a String because the callers read "departmentId" with getStringExtra.
        departmentList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id)->{
            Intent data = new Intent();
            data.putExtra("department", ((BranchAdapter) parent.getAdapter()).getItem(position).getName());
            data.putExtra("departmentId", String.valueOf(((BranchAdapter) parent.getAdapter()).getItem(position).getId()));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Returns the parent department unchanged, which lets the user pick the upper-level
            // company itself instead of one of its children.
            case R.id.tv_branches:
                Intent data = new Intent();
                data.putExtra("department", department);
                data.putExtra("departmentId", departmentId);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
