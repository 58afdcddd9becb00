/*
 * Top-level company picker. It posts the token to the department-tree endpoint and shows each
 * province-level group with a nested list of its companies. A tapped company with no children is
 * returned at once as "department" and "departmentId" extras. Otherwise ChoiceCompany1Activity
 * opens with request code 1 for a second-level choice. That choice is copied into a new intent and
 * returned with RESULT_OK, so the caller always gets the same two extras whichever level was
 * chosen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.BranchAdapter;
import com.selvevia.android.callmet.bean.Children;
import com.selvevia.android.callmet.bean.Provinces;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.view.CustomLridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司列表
 */
public class ChoiceCompanyActivity extends BaseActivity {

    private TextView branchesView;

    private ListView departmentList;
    DepartmentAdapter adapter;

    List<Provinces> provinces;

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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The branches shortcut only applies at the second level, so it is hidden here.
        branchesView.setVisibility(View.GONE);

        // The adapter starts with an empty list. Rows appear only after ProvinceListCallback has
        // handled the response.
        provinces = new ArrayList<>();
        adapter = new DepartmentAdapter(this, provinces);
        departmentList.setAdapter(adapter);
        //directly to query server result
        loadDepartmentTree();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:  //从二级选择界面返回
                String department = data.getStringExtra("department");
                String departmentId = data.getStringExtra("departmentId");
                Intent intent = new Intent();
                intent.putExtra("department", department);
                intent.putExtra("departmentId", departmentId);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 获取组织树信息
     */
    private void loadDepartmentTree() {
        // With an empty token no request is sent, and the list stays empty.
        if (TextUtils.isEmpty(getToken())) return;
        OkHttpUtils.post().url(AppManager.BASE_URL + "getDepartmentTree")
                .addParams("token", AppManager.getInstance().getToken())
                .build()
                .execute(new ProvinceListCallback(this));
    }

    class DepartmentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private Context context;
        private List<Provinces> provinces;
        /**
         * Both selections start at -1, meaning nothing is chosen. onItemClick records the group
         * from the nested list's tag and the child from the tapped position.
         */
        private int selectedChild = -1;
        private int selectedGroup = -1;

        public DepartmentAdapter(Context context, List<Provinces> provinces) {
            this.context = context;
            this.provinces = provinces;
        }

        public void setProvinces(List<Provinces> provinces) {
            this.provinces = provinces;
        }

        public void setSelectedGroup(int selectedGroup) {
            this.selectedGroup = selectedGroup;
        }

        public void setSelectedChild(int selectedChild) {
            this.selectedChild = selectedChild;
        }

        @Override
        public int getCount() {
            return provinces != null ? provinces.size() : 0;
        }

        @Override
        public Provinces getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.department_item, parent, false);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                // Each recycled row keeps its own nested list and BranchAdapter. This adapter is
                // the click listener for every nested list, so onItemClick needs the tag set below
                // to know the group.
                viewHolder.childList = (CustomLridView) convertView.findViewById(R.id.clv_centent);
                viewHolder.childAdapter = new BranchAdapter(context, null);
                viewHolder.childList.setOnItemClickListener(this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The tag is reset on every bind because a recycled row may now show a different group
            // position.
            viewHolder.childList.setTag(position);
            Provinces groupItem = getItem(position);
            viewHolder.nameView.setText(groupItem.getShortName());
            List<Children> children = new ArrayList<>();
            // Only children whose names contain "分公司" or "租赁公司" are shown. For example, a group
            // with three children of which two match shows two rows.
            for (int i = 0; i < groupItem.getChildren().size(); i++) {
                Children child = (Children) groupItem.getChildren().get(i);
                if (child.getName().contains("分公司") || child.getName().contains("租赁公司")) {
                    children.add(child);
                }
            }
            viewHolder.childList.setAdapter(viewHolder.childAdapter);
            viewHolder.childAdapter.setBranches(children);
            viewHolder.childAdapter.notifyDataSetChanged();
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only clicks coming from a nested company list are handled. The tag holds the group
            // position set in getView.
            switch (parent.getId()) {
                case R.id.clv_centent:
                    setSelectedGroup((Integer) parent.getTag());
                    setSelectedChild(position);
                    if (parent.getAdapter() instanceof BranchAdapter) {
                        Children item = ((BranchAdapter) parent.getAdapter()).getItem(position);
                        String children = item.getChildren().toString();
                        // A child list whose toString prints as empty brackets counts as a leaf,
                        // so the company is returned straight away without a second screen.
                        if (children.equals("[]")) {
                            //此时不需要打开二级公司
                            Intent data = new Intent();
                            data.putExtra("department", item.getName());
                            data.putExtra("departmentId", String.valueOf(item.getId()));
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Intent intent = new Intent(context, ChoiceCompany1Activity.class);
                            // The child list goes through the intent as Serializable.
                            // ChoiceCompany1Activity casts it back to an ArrayList of Children.
                            intent.putExtra("children", (Serializable) item.getChildren());
                            intent.putExtra("department", item.getName());
                            intent.putExtra("departmentId", String.valueOf(item.getId()));
                            startActivityForResult(intent, 1);
                        }
                    }
                    break;
            }
        }

        class ViewHolder {
            private TextView nameView;
            private CustomLridView childList;
            private BranchAdapter childAdapter;
        }
    }

}
