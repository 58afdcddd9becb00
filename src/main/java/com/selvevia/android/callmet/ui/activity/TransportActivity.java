/*
 * Form screen for a road transport certificate, built on IDBaseActivity's picture grid with two
 * slots. On start it queries the saved certificate through RoadInfoCallback. When the intent flag
 * is "2", the form becomes read-only and no click or grid listeners are attached. In edit mode,
 * the commit button runs checkInput, and a complete form reaches showConfirmDialog.
 * onPicturesChanged posts every field, together with the given picture files, to the
 * verify-and-save endpoint, and TransportSaveCallback handles the reply. downloadDocumentImage
 * fetches a stored image into a local file for a given grid position.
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

/**
 * 道路运输证
 */
public class TransportActivity extends IDBaseActivity {

    EditText ownerEdit;
    EditText plateEdit;
    EditText colourEdit;
    /**
     * carTypeView is a TextView and checkInput does not require it, but its text is still
     * submitted as carUseAttribute.
     */
    TextView carTypeView;
    EditText seatEdit;
    EditText sizeEdit;
    EditText organEdit;
    EditText issuingEdit;
    EditText dateEdit;
    TextView promptView;
    private TextView commitView;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_date:
                showDatePicker(dateEdit);
                break;
            case R.id.tv_commit:
                checkInput();
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first problem, showing one toast. It first
     * checks that every picture slot has a bitmap, then each required text field from owner to
     * start date. Only a fully filled form reaches showConfirmDialog.
     */
    private void checkInput() {
        Map<Integer, BitmapInfo> infos = bitmapInfos;
        // Without the base class's bitmap map or adapter there is nothing to compare, so the click
        // does nothing.
        if (infos == null || adapter == null) return;
        // With the two slots set in initView, a map holding one entry fails here because 1 < 2.
        if (infos.size() < adapter.getCount()) {
            Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ownerEdit.getText())) {
            Toast.makeText(this, "请填写业主名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(plateEdit.getText())) {
            Toast.makeText(this, "请填写车辆号牌", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(colourEdit.getText())) {
            Toast.makeText(this, "请填写车牌颜色", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(seatEdit.getText())) {
            Toast.makeText(this, "请填写座位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(sizeEdit.getText())) {
            Toast.makeText(this, "请填写车辆尺寸", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(organEdit.getText())) {
            Toast.makeText(this, "请填写核发机关", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(issuingEdit.getText())) {
            Toast.makeText(this, "请填写道路运输证号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(dateEdit.getText())) {
            Toast.makeText(this, "请填写起始日期", Toast.LENGTH_SHORT).show();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_transport;
    }

    private void loadTransportation() {
        // With no logged-in user no query is sent. A missing login name is sent as an empty phone
        // value.
        if (getCurrentUser() == null) return;
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryCZCTransportation")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build().execute(new RoadInfoCallback(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The query is sent before the read-only check, so saved data is requested in both modes.
        loadTransportation();
        String flag = getIntent().getStringExtra("flag");
        if (TextUtils.equals("2", flag)) {
            // In read-only mode only the certificate number and date fields lose focus here, and
            // the commit button is hidden.
            issuingEdit.setFocusable(false);
            dateEdit.setFocusable(false);
            commitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTopBar(View view, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_center.setText("道路运输证");
        tv_bar_right.setText("帮助");
        tv_bar_right.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        tv_bar_right.setOnClickListener(new TransportHelpClickListener(this));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // There are two picture slots, matching the two titles from getPictureTitles. checkInput
        // compares the bitmap map's size against this count.
        adapter.setCount(2);
        ownerEdit = (EditText) findViewById(R.id.et_owner);
        plateEdit = (EditText) findViewById(R.id.et_license_plate);
        colourEdit = (EditText) findViewById(R.id.et_colour);
        carTypeView = (TextView) findViewById(R.id.et_cartype);
        seatEdit = (EditText) findViewById(R.id.et_seat);
        sizeEdit = (EditText) findViewById(R.id.et_size);
        organEdit = (EditText) findViewById(R.id.et_issuing_organ);
        issuingEdit = (EditText) findViewById(R.id.et_issuing);
        dateEdit = (EditText) findViewById(R.id.et_date);
        promptView = (TextView) findViewById(R.id.tv_prompt);
        commitView = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        String flag = getIntent().getStringExtra("flag");
        // In read-only mode no listener is set here, so the date picker, submission and picture
        // picking cannot start.
        if (!TextUtils.equals("2", flag)) {
            commitView.setOnClickListener(this);
            dateEdit.setOnClickListener(this);
            gridView.setOnItemClickListener(new ImagePickItemClickListener(this));
        }
    }

    @Override
    public List<String> getPictureTitles() {
        // Two titles, front then back, one for each of the two slots set in initView.
        return Arrays.asList("运输证正面", "运输证背面");
    }

    @Override
    public int[] getDefaultTypes() {
        return new int[]{14};
    }

    @Override
    public String getHost() {
        return "dm-51.data.aliyun.com";
    }

    @Override
    public String getPath() {
        return "/rest/160601/ocr/ocr_idcard.json";
    }

    @Override
    public void onPictureSelected(BitmapInfo info, int index) {
    }

    @Override
    public void onRecognized(String result) {
    }

    /**
     * Each text field is sent as its text, or as an empty string when getText returns null. All
     * picture files go under the "file" key.
     */
    @Override
    public void onPicturesChanged(Map<String, File> map) {
        OkHttpUtils.post().url(AppManager.serverUrl + "rz_czctransportationVerifyAndSave")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("dcompanyName", ownerEdit.getText() == null ? "" : ownerEdit.getText().toString())
                .addParams("carNo", plateEdit.getText() == null ? "" : plateEdit.getText().toString())
                .addParams("licenseColor", colourEdit.getText() == null ? "" : colourEdit.getText().toString())
                .addParams("carUseAttribute", carTypeView.getText() == null ? "" : carTypeView.getText().toString())
                .addParams("carLoadingPerson", seatEdit.getText() == null ? "" : seatEdit.getText().toString())
                .addParams("carSize", sizeEdit.getText() == null ? "" : sizeEdit.getText().toString())
                .addParams("carOrganization", organEdit.getText() == null ? "" : organEdit.getText().toString())
                .addParams("transportNo", issuingEdit.getText() == null ? "" : issuingEdit.getText().toString())
                .addParams("validStop", dateEdit.getText() == null ? "" : dateEdit.getText().toString())
                .files("file", map)
                .build()
                .execute(new TransportSaveCallback(this));
    }

    /**
     * 下载道路运输证图片
     *
     * @param index 下标
     * @param path  图片路径
     */
    void downloadDocumentImage(String path, String index, int position) {
        // The millisecond time is appended to the index to form the file name. For example, index
        // "0" at time 12345 gives file012345.jpg under /sdcard/temp/road/. The grid position is
        // passed on to the callback.
        long currentTime = System.currentTimeMillis();
        OkHttpUtils.get().url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", path)
                .build().execute(new RoadPicDownloadCallback(this, "/sdcard/temp/road/",
                "file" + index + currentTime + ".jpg", position));
    }
}
