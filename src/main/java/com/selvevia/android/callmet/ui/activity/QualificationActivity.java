/*
 * Work-qualification certificate screen built on IDBaseActivity. It sets up two picture slots, for
 * the front and back of the certificate, and loads previously saved data on start. It checks the
 * pictures, certificate number, issuing body and validity dates before showing a confirmation
 * dialog. When onPicturesChanged is called, it uploads the fields together with the picture files.
 * A "flag" extra equal to "2" turns the screen into a read-only view, and requestDocumentImage
 * downloads a stored image by its server path.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.IDBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class QualificationActivity extends IDBaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_qualification;
    }
    @Override
    public void onPictureSelected(BitmapInfo bitmapInfo, int position) {

    }

    @Override
    public String getHost() {
        // Returned to the base activity together with getPath, whose path names an ID-card OCR
        // resource on this host.
        return "dm-51.data.aliyun.com";
    }

    @Override
    public String getPath() {
        return "/rest/160601/ocr/ocr_idcard.json";
    }

    @Override
    public void onRecognized(String idNumber) {

    }
    @Override
    public void initTopBar(View layout, TextView tvLeft, TextView tvTitle, TextView tvRight) {
        tvTitle.setText("从业资格认证");
        tvRight.setText("帮助");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        tvRight.setOnClickListener(new QualificationHelpClickListener(this));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Two slots, matching the two titles from getPictureTitles; validateAndSubmit requires at
        // least this many selected pictures.
        adapter.setCount(2);
        idEdit = findViewById(R.id.et_qualification_id);
        certificationEdit = findViewById(R.id.et_certification);
        startDateEdit = findViewById(R.id.et_start_date);
        endDateEdit = findViewById(R.id.et_end_date);
        endDateEdit.setTag("end");
        promptView = findViewById(R.id.tv_prompt);
        commitButton = findViewById(R.id.tv_commit);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // In read-only mode none of the click handlers is attached, so commit, both date pickers
        // and picture taps do nothing.
        if (!TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            commitButton.setOnClickListener(this);
            startDateEdit.setOnClickListener(this);
            endDateEdit.setOnClickListener(this);
            gridView.setOnItemClickListener(new ImageItemClickListener(this));
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The saved record is requested before read-only setup, and its reply goes to
        // QualificationInfoCallback.
        loadQualification();
        if (TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            //设置不可编辑
            certificationEdit.setFocusable(false);
            // The fields stop taking focus rather than being disabled, so they keep showing loaded
            // values; the commit button is removed from the layout.
            idEdit.setFocusable(false);
            startDateEdit.setFocusable(false);
            endDateEdit.setFocusable(false);
            commitButton.setVisibility(View.GONE);
        }
    }
    @Override
    public List<String> getPictureTitles() {
        return Arrays.asList("从业资格证正面", "从业资格证背面");
    }
    @Override
    public int[] getDefaultTypes() {
        return new int[]{13};
    }
    /**
     * 提交申请
     */
    private void validateAndSubmit() {
        // Nothing happens until the base activity has created the picture list and the adapter.
        if (bitmapInfos == null || adapter == null) {
            return;
        }
        // The first missing item stops the checks, in this order: pictures, certificate number,
        // issuing body, start date, end date. The confirmation dialog appears only when all five
        // are present.
        if (bitmapInfos.size() < adapter.getCount()) {
            Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idEdit.getText())) {
            Toast.makeText(this, "请填写从业资格证号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(certificationEdit.getText())) {
            Toast.makeText(this, "请填写发证机构", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(startDateEdit.getText())) {
            Toast.makeText(this, "请填写有效日期起", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(endDateEdit.getText())) {
            Toast.makeText(this, "请填写有效日期止", Toast.LENGTH_SHORT).show();
        } else {
            showConfirmDialog();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                validateAndSubmit();
                break;
            case R.id.et_end_date:
                // The end date uses the picker variant that also takes a title and promptView,
                // while the start date only picks a date.
                showDatePickerAndFill(endDateEdit, "从业资格认证", promptView);
                break;
            case R.id.et_start_date:
                showDatePicker(startDateEdit);
                break;
            default:
                break;
        }
    }
    @Override
    public void onPicturesChanged(Map<String, File> files) {
        // Posts to "rz_workVerifyAndSave" with the token, the login name, and each field's text,
        // sending "" for an empty name or a null text. All picture files go under the "file" key,
        // and the reply goes to QualificationSaveCallback.
        OkHttpUtils.post().url(AppManager.serverUrl + "rz_workVerifyAndSave").
                addParams("token", AppManager.getInstance().getToken()).
                addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("credentialsNumber", idEdit.getText() == null ? "" : idEdit.getText().toString()).
                        addParams("carOrganization", certificationEdit.getText() == null ? "" : certificationEdit.getText().toString())
                .addParams("validStart", startDateEdit.getText() == null ? "" : startDateEdit.getText().toString()).
                        addParams("validStop", endDateEdit.getText() == null ? "" : endDateEdit.getText().toString()).files("file", files).build().
                execute(new QualificationSaveCallback(this));
    }

    /**
     * 通过路径获取证件图片
     */
    void requestDocumentImage(String textPath, String type, int which) {
        // The timestamp keeps download names distinct: type "1" at time T becomes "file1T.jpg"
        // under /sdcard/temp/qualificationpic/, and which is passed through to
        // ImageDownloadCallback.
        long currentTimeMillis = System.currentTimeMillis();
        OkHttpUtils.get().url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", textPath).build().execute(new ImageDownloadCallback(this, "/sdcard/temp/qualificationpic/", "file" + type + currentTimeMillis + ".jpg", which));
    }

    private void loadQualification() {
        // Without a logged-in user no query is sent and the form stays empty.
        if (getCurrentUser() == null) {
            return;
        }
        // Queries "rz_queryWorkVerifyAndSave" with the token, the login name and the driver id.
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryWorkVerifyAndSave").addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId())).build()
                .execute(new QualificationInfoCallback(this));
    }

    EditText idEdit;
    EditText certificationEdit;
    EditText startDateEdit;
    EditText endDateEdit;
    private TextView commitButton;
    TextView promptView;
}
