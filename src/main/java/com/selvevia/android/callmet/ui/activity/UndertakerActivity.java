/*
 * Form screen for a liability insurance policy with one photo. initData queries the saved policy
 * through BearInsuranceCallback. When the intent flag is "2", it makes every field read-only and
 * hides the commit button. Only outside that mode does initListener attach click handlers and
 * register a broadcast receiver. Picking the photo opens LoadImageActivity for one image, the date
 * fields open a date picker, and commit opens a confirmation dialog. submitInsurance renames the
 * photo to "1" plus its extension, turns the dates into millisecond timestamps and posts
 * everything to rz_responsibilityInsurance.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 承担人责任保险
 */
public class UndertakerActivity extends BaseActivity {

    EditText insureEdit;
    EditText plateEdit;
    EditText policyEdit;
    EditText startDateEdit;
    EditText endDateEdit;
    TextView insuranceView;
    ImageView insuranceImage;
    TextView promptView;
    List<BitmapInfo> photoList;
    /**
     * photoFile holds the renamed file whenever submitInsurance had to rename the photo.
     */
    File photoFile;
    private View insuranceLayout;
    private TextView commitView;

    private CustomBroadcastReceiver receiver;
    /**
     * startTimestamp and endTimestamp are set by submitInsurance from the date fields. If parsing
     * fails, they keep their previous values.
     */
    private String startTimestamp;
    private String endTimestamp;

    @Override
    public int initLayoutId() {
        return R.layout.activity_undertaker;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query is sent in both modes, before the read-only check.
        loadResponsibilityInsurance();
        String flag = getIntent().getStringExtra("flag");
        if (TextUtils.equals("2", flag)) {
            insureEdit.setFocusable(false);
            plateEdit.setFocusable(false);
            policyEdit.setFocusable(false);
            startDateEdit.setFocusable(false);
            endDateEdit.setFocusable(false);
            commitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.equals("2", flag)) {
            insuranceLayout.setOnClickListener(this);
            commitView.setOnClickListener(this);
            startDateEdit.setOnClickListener(this);
            endDateEdit.setOnClickListener(this);

            // The receiver listens for the broadcast_action2 action and hands what arrives to
            // ImageSelectReceiver with this activity.
            receiver = new CustomBroadcastReceiver();
            receiver.register(this, getString(R.string.broadcast_action2));
            receiver.setCallback(new ImageSelectReceiver(this));
        }
    }

    @Override
    public void initTopBar(View view, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_center.setText("承担人责任保险");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        insureEdit = (EditText) findViewById(R.id.et_insure);
        plateEdit = (EditText) findViewById(R.id.et_license_plate);
        policyEdit = (EditText) findViewById(R.id.et_policy);
        startDateEdit = (EditText) findViewById(R.id.et_start_date);
        endDateEdit = (EditText) findViewById(R.id.et_end_date);
        insuranceView = (TextView) findViewById(R.id.tv_insurance);
        insuranceImage = (ImageView) findViewById(R.id.iv_insurance);
        insuranceLayout = findViewById(R.id.rl_insurance);
        promptView = (TextView) findViewById(R.id.tv_prompt);
        commitView = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_insurance:
                // Opens the image picker limited to a single image, titled for the policy. The
                // result returns under request code 0x1115.
                Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
                intent.putExtra("title", "责任保险单");
                intent.putExtra("maxImageCount", 1);
                startActivityForResult(intent, 0x1115);
                break;
            case R.id.et_start_date:
                showDatePicker(startDateEdit, "1");
                break;
            case R.id.et_end_date:
                showDatePicker(endDateEdit, "2");
                break;
            case R.id.tv_commit:
                // Commit goes straight to the confirmation dialog, with no field checks in this
                // class.
                showConfirmDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is non-null only in edit mode, where initListener registered it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 下载图片
     *
     * @param index 下标
     * @param path  图片路径
     */
    final void downloadDocumentImage(String path, String index) {
        // The file is saved under /sdcard/temp/bear/ as "file" + index + millis + ".jpg". For
        // example, index "1" at time 12345 gives file112345.jpg.
        long currentTime = System.currentTimeMillis();
        OkHttpUtils.get().url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", path)
                .build()
                .execute(new AvatarDownloadCallback(this, "/sdcard/temp/bear/",
                        "file" + index + currentTime + ".jpg"));
    }

    /**
     * 承担人责任保险查询
     */
    private void loadResponsibilityInsurance() {
        // No query is sent without a logged-in user. A missing login name is sent as an empty
        // phone value.
        if (getCurrentUser() == null) return;

        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryResponsibilityInsurance")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build().execute(new BearInsuranceCallback(this));
    }

    /**
     * @param type 1表示开始时间,2表示结束时间
     */
    public void showDatePicker(EditText editText, String type) {
        // A null field means there is nothing to fill, so no dialog opens.
        if (editText == null) {
            return;
        }
        // The dialog opens on today's date. DatePickerListener receives the same Calendar and the
        // target field.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerListener(this,
                calendar, editText), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请确认填写信息是否正确？");
        builder.setPositiveButton("确定", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", new UndertakerDismissClickListener(this));

        Dialog dialog = builder.create();
        // Touching outside does not close the dialog, so the user must press confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 传图片给后台
     *
     * @param file 图片文件
     */
    public void submitInsurance(File file) {

        String path = file.getPath();
        File resFile;
        // Compares the file name with "1" plus the extension. For example, /a/IMG.jpg yields
        // IMG.jpg, which is not 1.jpg, so it is renamed, while /a/1.jpg is used as is.
        if (TextUtils.equals(path.substring(path.lastIndexOf("/") + 1), "1" + path.substring(path.lastIndexOf(".")))) {
            resFile = new File(path);
        } else {
            // Only the renamed case updates photoFile.
            resFile = photoFile = renameFile(path, "1");
        }
        String startDate = startDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();

        // Parsing uses the default time zone, so each date becomes local midnight in milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // An empty or malformed date throws ParseException, and the catch only logs it. A
        // timestamp that is still null at that point is sent as an empty string.
        try {
            startTimestamp = "" + sdf.parse(startDate).getTime();
            endTimestamp = "" + sdf.parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text fields fall back to empty strings when getText returns null. The photo is attached
        // under the "file" key with its own file name.
        OkHttpUtils.post().url(AppManager.serverUrl + "rz_responsibilityInsurance")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("name", insureEdit.getText() == null ? "" : insureEdit.getText().toString())
                .addParams("plateNumber", plateEdit.getText() == null ? "" : plateEdit.getText().toString())
                .addParams("credentialsNumber", policyEdit.getText() == null ? "" : policyEdit.getText().toString())
                .addParams("validStart", TextUtils.isEmpty(startTimestamp) ? "" : startTimestamp)
                .addParams("validStop", TextUtils.isEmpty(endTimestamp) ? "" : endTimestamp)
                .addFile("file", resFile.getName(), resFile)
                .build()
                .execute(new UndertakerSaveCallback(this));
    }

    /**
     * 根据图片路径重命名
     *
     * @param filePath 文件地址和文件名 不带修改名称
     * @param newName  新的文件名
     */
    public File renameFile(String filePath, String newName) {
        // For example, "/x/y/abc.png" with newName "1" becomes "/x/y/1.png". Any existing file at
        // that path is deleted first so the rename can take its place. The returned File names the
        // new path.
        File file = new File(filePath);
        String oldName = file.getName();
        System.out.println(oldName);
        String dir = file.getParent() + "/";
        String newFileStr = dir + newName + filePath.substring(filePath.lastIndexOf("."));
        File newFile = new File(newFileStr);
        if (newFile.exists()) {
            newFile.delete();
        }
        file.renameTo(new File(newFileStr));
        return newFile;
    }
}
