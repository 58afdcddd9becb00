/*
 * Form for the driver's basic-information verification: name, phone, service city, owned company
 * and sex. It loads the saved details when it starts. The city and owned company are picked in
 * child screens whose results arrive in onActivityResult. Submission goes through a confirmation
 * dialog and a POST. The intent extra "flag" sets mode: "2" makes the form read-only, "0" locks
 * the name and phone. The network callbacks hold this activity and work on its package-visible
 * fields. filialeId gates the owned-company picker and submission, and this class only reads it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BranchInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 注意基本信息认证城市选项 是服务城市
 */

public class BasicActivity extends BaseActivity {

    EditText nameEdit;
    TextView phoneView;
    TextView cityView;
    TextView branchOfficeView;
    TextView ownedView;
    EditText familyEdit;
    TextView maleView;
    TextView femaleView;
    ImageView maleIcon;
    ImageView femaleIcon;
    private View maleLayout;
    private View femaleLayout;
    private TextView commitView;
    /**
     * Request codes for the child screens: 1 for the city picker, 2 for the owned-company picker,
     * and 3, which only triggers a reload in onActivityResult.
     */
    private int cityRequestCode = 1;
    private int ownedRequestCode = 2;
    //刷新数据
    private int refreshRequestCode = 3;
    /**
     * "1" means male and "2" means female, matching the two sex rows in onClick; it is sent as is
     * in submitBasicInfo.
     */
    String sex;
    /**
     * Id of the chosen owned company. It is cleared whenever a new city arrives, because the
     * earlier choice belonged to the old city.
     */
    String belongFilialeId;
    String filialeId;
    String branchName;
    List<BranchInfo> branches;
    /**
     * Read from the "flag" extra in initView; null when the extra is missing, which leaves every
     * field editable.
     */
    String mode;


    @Override
    public int initLayoutId() {
        return R.layout.activity_basic;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 默认选中性别
        sex = "1";
        // mode was set in initView, so this test and the one in initListener rely on initView
        // running first.
        loadBasicInfo();
        if (TextUtils.equals("2", mode)) {
            // 为2 不可修改
            nameEdit.setFocusable(false);
            familyEdit.setFocusable(false);
            commitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // 模式为２时不可修改信息
        if (!TextUtils.equals("2", mode)) {
            // All handlers go to onClick below; in read-only mode none are attached, so taps on
            // city, company and sex do nothing.
            commitView.setOnClickListener(this);
            maleLayout.setOnClickListener(this);
            femaleLayout.setOnClickListener(this);
            cityView.setOnClickListener(this);
            ownedView.setOnClickListener(this);
        }
        if (TextUtils.equals("0", mode)) {
            // 标识 不能修改数据
            nameEdit.setFocusable(false);
            phoneView.setFocusable(false);
        }
    }

    @Override
    public void initTopBar(View topBarView, TextView leftButton, TextView titleView, TextView rightButton) {
        titleView.setText("基本信息认证");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nameEdit = (EditText) findViewById(R.id.et_name);
        // 手机号码
        phoneView = (TextView) findViewById(R.id.et_phone);
        cityView = (TextView) findViewById(R.id.tv_city);
        // 所属公司
        branchOfficeView = (TextView) findViewById(R.id.tv_branch_office);
        // 加盟公司
        ownedView = (TextView) findViewById(R.id.tv_the);
        familyEdit = (EditText) findViewById(R.id.et_family);
        maleView = (TextView) findViewById(R.id.tv_male);
        maleIcon = (ImageView) findViewById(R.id.iv_male);
        femaleView = (TextView) findViewById(R.id.tv_female);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        maleLayout = findViewById(R.id.rl_male);
        femaleLayout = findViewById(R.id.rl_female);
        commitView = (TextView) findViewById(R.id.tv_commit);
        mode = getIntent().getStringExtra("flag");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any non-null data for the city or owned-company request is
        // applied.
        if (data != null) {
            if (requestCode == cityRequestCode) {
                // 城市信息
                cityView.setText(data.getStringExtra("city"));
                // 城市改变所属公司清空
                ownedView.setText(null);
                // 所属公司id 清空
                belongFilialeId = "";
                // 通过城市查询所属公司
                loadFilialesByCity(data.getStringExtra("city"));
            }
            if (requestCode == ownedRequestCode) {
                // 加盟公司id
                belongFilialeId = data.getStringExtra("ownedid");
                ownedView.setText(data.getStringExtra("owned"));
            }
        }
        // Checked outside the data test, so a reload happens even when the child screen returns no
        // data.
        if (requestCode == refreshRequestCode) {
            // 重新加载数据
            loadBasicInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // onClick is an override, so the base activity's click handling runs before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_city:
                startActivityForResult(new Intent(this, SelectCityActivity.class), cityRequestCode);
                break;
            // The owned-company picker needs both a city and a filialeId; filialeId is passed to
            // the picker as "filialeID".
            case R.id.tv_the:
                // 先选择城市
                if (!TextUtils.isEmpty(cityView.getText().toString()) && !TextUtils.isEmpty(filialeId)) {
                    Intent owned = new Intent(this, OwnedCompanyActivity.class);
                    owned.putExtra("filialeID", filialeId);
                    startActivityForResult(owned, ownedRequestCode);
                } else {
                    Toast.makeText(this, "请先选择服务城市", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_male:
                // Selecting a sex sets its text white and shows its icon, and greys out the other
                // row. The two rows are exclusive.
                sex = "1";
                maleView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
                maleIcon.setVisibility(View.VISIBLE);
                femaleView.setTextColor(ContextCompat.getColor(this, R.color.color_un_selected));
                femaleIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_female:
                sex = "2";
                femaleView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
                femaleIcon.setVisibility(View.VISIBLE);
                maleView.setTextColor(ContextCompat.getColor(this, R.color.color_un_selected));
                maleIcon.setVisibility(View.INVISIBLE);
                break;
            // Only filialeId is checked before the dialog; name and phone are sent even if empty.
            case R.id.tv_commit:
                // 首先检验城市
                if (TextUtils.isEmpty(filialeId)) {
                    showToast("请选择服务城市");
                    return;
                }
                showConfirmDialog();
                break;
        }
    }

    /***
     * 上传数据
     */
    final void submitBasicInfo() {
        // Nothing is sent without a current user. Each text field that might be null is sent as
        // "", and carType is always "5".
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "rz_basicMassageVerifyAndSave")
                .addParams("token", getToken())
                .addParams("name", nameEdit.getText() == null ? "" : nameEdit.getText()
                        .toString())
                .addParams("sex", sex)
                .addParams("phone", phoneView.getText() == null ? "" : phoneView.getText()
                        .toString())
                .addParams("city", cityView.getText() == null ? "" : cityView.getText()
                        .toString())
                .addParams("filiale", filialeId == null ? "" : filialeId)
                .addParams("belongFiliale", belongFilialeId == null ? "" : belongFilialeId)
                .addParams("carType", "5")
                .build()
                .execute(new SaveBasicCallback(this));
    }

    /***
     * 加载基本信息数据
     */
    private void loadBasicInfo() {
        // Sends the token, the user's login name as the phone (or ""), and the user id as
        // driverID; BasicInfoCallback receives the reply.
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.get()
                .url(AppManager.serverUrl + "rz_queryBasicMassageVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build()
                .execute(new BasicInfoCallback(this));
    }

    /**
     * 显示提示信息 是否修改请确认信息
     */
    public void showConfirmDialog() {
        // The positive button gets a BasicDialogClickListener and the negative a
        // DialogDismissListener. Both hold this activity. Outside touches cannot cancel the
        // dialog.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("请确认填写信息是否正确？");
        builder.setPositiveButton("确定", new BasicDialogClickListener(this));
        builder.setNegativeButton("取消", new DialogDismissListener(this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * @param city 根据选择的城市获取所属公司
     */
    private void loadFilialesByCity(String city) {
        // Takes its token from the AppManager instance rather than getToken, always sends appType
        // "2", and hands the reply to BranchInfoCallback.
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "rz_cityListOrFilialeList")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("city", city)
                .addParams("appType", "2")
                .build()
                .execute(new BranchInfoCallback(this));
    }
}
