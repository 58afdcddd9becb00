/*
 * Builds the certification screen: a fixed six-row list that shows the current user's document
 * states, plus a company field that opens the company picker. refreshCertifications derives each
 * document's state from the user's fields and rebuilds the adapter. It runs from initData and
 * again when a result with request code 2 arrives. The company flow starts in onClick with request
 * code 1. The chosen name and id come back in onActivityResult, which shows the name and posts the
 * id through submitDepartment. CertificationAdapter maps each numeric state to a badge text and
 * background colour.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.CertificationInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationActivity extends BaseActivity {

    /**
     * Shows the department name. It only gets a click listener under the conditions checked in
     * initListener, so in other cases tapping it does nothing.
     */
    TextView companyView;

    private ListView certListView;
    private List<CertificationInfo> certInfos;
    private CertificationAdapter adapter;

    /**
     * Per-document states written by refreshCertifications and read by CertificationAdapter: 0 is
     * not uploaded (gray), 1 is uploaded (yellow), 2 is passed (green).
     */
    private int identityState;
    private int vehicleState;
    private int licenseState;
    private int qualificationState;
    private int transportState;

    @Override
    public int initLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        companyView = (TextView) findViewById(R.id.tv_select_company);
        certListView = (ListView) findViewById(R.id.lv_cert);
    }

    @Override
    public void initTopBar(View mBackView, TextView mBackTextView, TextView mTitleView, TextView mRightTv) {
        mTitleView.setText("认证信息");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // With no current user, no click listener is attached. An unverified user can always
        // change company. A verified user can only change it while the department name is empty,
        // so an assigned company stays fixed once approved.
        if (getCurrentUser() != null) {
            if (!getCurrentUser().isPassed()) {
                companyView.setOnClickListener(this);
            } else {
                if (TextUtils.isEmpty(getCurrentUser().getDepartmentName())) companyView.setOnClickListener(this);
                //否则，则不可点击
            }
        }
        // Uses certListView, so initView must have run before this method.
        certListView.setOnItemClickListener(new CertificationItemClickListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取信息
        if (getCurrentUser() != null && !TextUtils.isEmpty(getCurrentUser().getDepartmentName())) {
            companyView.setText(getCurrentUser().getDepartmentName());
        }
        refreshCertifications();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //公司选择
            case R.id.tv_select_company:
                // Request code 1 is matched in onActivityResult, which reads the "department" and
                // "departmentId" extras returned by the picker.
                startActivityForResult(new Intent(this, ChoiceCompanyActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent leaves the field and the list unchanged.
        if (data == null || resultCode != RESULT_OK) return;
        String department;
        String departmentId;
        switch (requestCode) {
            case 1://公司选择返回
                department = data.getStringExtra("department");
                departmentId = data.getStringExtra("departmentId");
                // The label changes before the server call is sent, so it shows the new company
                // whatever the request's outcome.
                companyView.setText(department);
                submitDepartment(departmentId, department);
                break;
            // Request code 2 is not started in this class. Any OK result with that code re-reads
            // the user and rebuilds the list.
            case 2:  //认证信息提交返回
                refreshCertifications();
                break;
        }
    }

    public void refreshCertifications() {
        // Without a user the method returns early, so the list keeps its previous adapter, or none
        // on the first call.
        if (getCurrentUser() == null) return;
        //审核状态
        if (!getCurrentUser().isPassed()) {
            //身份证信息
            if (!TextUtils.isEmpty(getCurrentUser().getRealName())
                    && !TextUtils.isEmpty(getCurrentUser().getDriverNation())
                    && !TextUtils.isEmpty(getCurrentUser().getBirthday())
                    && !TextUtils.isEmpty(getCurrentUser().getAddress())
                    && !TextUtils.isEmpty(getCurrentUser().getIdentifierNo())) {
                // Identity counts as uploaded only when all five identity fields are non-empty.
                // One blank field keeps it at 0.
                identityState = 1;
            } else {
                identityState = 0;
            }
            // A missing car object forces both the vehicle and transport states to 0, because both
            // sets of fields live on the car.
            if (getCurrentUser().getCar() != null) {//有车信息
                if (!TextUtils.isEmpty(getCurrentUser().getCar().getNo())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getDescription())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getColor())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getBrand())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getModel())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getEngineId())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getVIN())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getRegDate())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getOwner())) {
                    vehicleState = 1;
                } else {
                    vehicleState = 0;
                }
                //道路运输证
                if (!TextUtils.isEmpty(getCurrentUser().getCar().getTransAgency())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getTransDateStart())
                        && !TextUtils.isEmpty(getCurrentUser().getCar().getTransDateStop())) {
                    transportState = 1;
                } else {
                    transportState = 0;
                }
            } else {
                vehicleState = 0;
                transportState = 0;
            }
            //驾驶证
            if (!TextUtils.isEmpty(getCurrentUser().getRealName())
                    && !TextUtils.isEmpty(getCurrentUser().getLicenseNo())
                    && !TextUtils.isEmpty(getCurrentUser().getLicenseType())
                    && !TextUtils.isEmpty(getCurrentUser().getLicenseDate())
                    && !TextUtils.isEmpty(getCurrentUser().getDriverLicenseOn())
                    && !TextUtils.isEmpty(getCurrentUser().getDriverLicenseOff())) {
                licenseState = 1;
            } else {
                licenseState = 0;
            }
            //从业资格证
            if (!TextUtils.isEmpty(getCurrentUser().getCertificateNo())
                    && !TextUtils.isEmpty(getCurrentUser().getNetworkCarIssueOrganization())
                    && !TextUtils.isEmpty(getCurrentUser().getNetworkCarProofOn())
                    && !TextUtils.isEmpty(getCurrentUser().getNetworkCarProofOff())) {
                qualificationState = 1;
            } else {
                qualificationState = 0;
            }
        } else {
            // An approved user shows every document as passed, whatever the individual fields
            // hold.
            identityState = 2;
            vehicleState = 2;
            licenseState = 2;
            qualificationState = 2;
            transportState = 2;
        }

        // A new list and a new adapter are built on every call, in a fixed row order. Example: an
        // unapproved user with all identity fields filled and no car gives 1, 0, 0, and then
        // licence and qualification by their own fields.
        certInfos = new ArrayList<>();
        certInfos.add(new CertificationInfo(R.mipmap.s, identityState, "身份证"));
        certInfos.add(new CertificationInfo(R.mipmap.x, vehicleState, "行驶证"));
        certInfos.add(new CertificationInfo(R.mipmap.j, licenseState, "驾驶证"));
        certInfos.add(new CertificationInfo(R.mipmap.cy, qualificationState, "从业资格证"));
        certInfos.add(new CertificationInfo(R.mipmap.dl, transportState, "道路运输证"));
        // The bank-card row always carries state 3, which makes the adapter hide its badge.
        certInfos.add(new CertificationInfo(R.mipmap.y, 3, "银行卡绑定"));
        //适配器
        adapter = new CertificationAdapter(this, certInfos);
        certListView.setAdapter(adapter);
    }

    private void submitDepartment(String departmentId, String departmentName) {
        if (getCurrentUser() == null) return;
        // Posts the token, the user id and the department id. CertificationCallback receives both
        // the id and the name of the chosen department.
        OkHttpUtils.post().url(AppManager.BASE_URL + "dEdit")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", getCurrentUser().getId())
                .addParams("departmentId", departmentId)
                .build()
                .execute(new CertificationCallback(this, departmentId, departmentName));
    }


    /**
     * Renders CertificationInfo rows as a label with a left icon and a coloured state badge.
     */
    private class CertificationAdapter extends BaseAdapter {
        private Context context;
        private List<CertificationInfo> infos;

        public CertificationAdapter(Context context, List<CertificationInfo> infos) {
            this.context = context;
            this.infos = infos;
        }

        @Override
        public int getCount() {
            return infos != null ? infos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflated rows keep their views in a ViewHolder tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_certification, parent, false);
                viewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
                viewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each state case resets visibility, text and background, so a recycled row never
            // keeps the previous row's badge.
            int backgroundId = 0;
            String state = null;
            switch (infos.get(position).getState()) {
                case 0:
                    backgroundId = R.drawable.b_rect_color_gray_aaaaaa;
                    state = "未上传";
                    viewHolder.stateView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    backgroundId = R.drawable.b_rect_color_yellow_f4c933;
                    state = "已上传";
                    viewHolder.stateView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    backgroundId = R.drawable.b_rect_color_green_52d687;
                    state = "已通过";
                    viewHolder.stateView.setVisibility(View.VISIBLE);
                    break;
                // refreshCertifications never produces -1, but the adapter still renders it as a
                // red failure badge.
                case -1:
                    backgroundId = R.drawable.b_rect_color_red_f66363;
                    state = "认证失败";
                    viewHolder.stateView.setVisibility(View.VISIBLE);
                    break;
                // For state 3, the text stays null and backgroundId stays 0.
                // setBackgroundResource(0) then removes any background left over from a recycled
                // row.
                case 3:
                    viewHolder.stateView.setVisibility(View.GONE);
                    break;
            }
            viewHolder.labelView.setText(infos.get(position).getLabel());
            // Only the left compound drawable is set. The zeros clear the other three sides.
            viewHolder.labelView.setCompoundDrawablesWithIntrinsicBounds(infos.get(position).getImgResId(), 0, 0, 0);
            viewHolder.stateView.setText(state);
            viewHolder.stateView.setBackgroundResource(backgroundId);
            return convertView;
        }

        class ViewHolder {
            TextView labelView;
            TextView stateView;
        }
    }
}
