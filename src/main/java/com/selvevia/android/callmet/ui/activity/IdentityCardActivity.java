/*
 * Identity card verification screen built on IDBaseActivity. It supplies three picture slots with
 * titles and types, a recognition host and path, and a form of card fields that it sends with the
 * photos to the server. initData and initListener both use the edit fields, so initView must run
 * before them. initData queries the stored verification record. With intent flag "2" the form is
 * locked and submit is hidden; otherwise initListener wires the date pickers, submit and grid
 * clicks. The first picture goes to loadPicture, onRecognized parses a recognition reply into
 * Outputs to fill the form, and submitting validates the form and shows the base class's confirm
 * dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.IDBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份认证界面
 */

public class IdentityCardActivity extends IDBaseActivity {
    EditText nameEdit;
    EditText sexEdit;
    EditText nationalityEdit;
    EditText birthEdit;
    EditText addressEdit;
    EditText identifierNoEdit;
    EditText validEdit;
    TextView promptText;

    private TextView commitText;


    /**性别*/
    private String sexCode;



    /**
     * Gson maps these fields by name from the dataValue JSON. num carries the card number, and
     * birth passes through formatDate before display; request_id and success are parsed but not
     * read here.
     */
    public static class Outputs implements Serializable {
        public String request_id;

        public boolean success;

        public String name;

        public String sex;

        public String nationality;

        public String birth;

        public String address;
        public String num;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        queryVerifyStatus();
        // Flag "2" makes the screen read-only: the fields stop taking focus and submit is hidden,
        // and for the same flag initListener registers no click handlers.
        String flag = getIntent().getStringExtra("flag");
        if(TextUtils.equals("2", flag)){
            nameEdit.setFocusable(false);
            sexEdit.setFocusable(false);
            addressEdit.setFocusable(false);
            birthEdit.setFocusable(false);
            identifierNoEdit.setFocusable(false);
            nationalityEdit.setFocusable(false);
            validEdit.setFocusable(false);
            commitText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        String flag = getIntent().getStringExtra("flag");
        if (!TextUtils.equals("2", flag)) {
            commitText.setOnClickListener(this);
            birthEdit.setOnClickListener(this);
            validEdit.setOnClickListener(this);

            gridView.setOnItemClickListener(new IdentityCardItemClickListener(this));
        }


    }

    @Override
    public void initTopBar(View root, TextView backTextView, TextView titleTextView, TextView tipsTextView) {
        titleTextView.setText("身份证认证");
    }


    /**
     * 查询资料是否通过验证后获取相关值
     */
    private void queryVerifyStatus() {
        // Without a current user no query is sent and the form stays as laid out.
        if(getCurrentUser() == null){
            return;
        }
        // Sends the token, the login name (or an empty string when it is blank) and the driver id
        // as query parameters; IdentityInfoCallback gets this activity to handle the reply.
        OkHttpUtils
                .get()
                .url(AppManager.serverUrl + "rz_queryCredentialsVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build()
                .execute(new IdentityInfoCallback(this));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Three slots match the three titles from getPictureTitles and the three types from
        // getDefaultTypes, and submit compares the selected pictures against this count.
        adapter.setCount(3);
        nameEdit = (EditText) findViewById(R.id.et_name);
        sexEdit = (EditText) findViewById(R.id.et_sex);
        nationalityEdit = (EditText) findViewById(R.id.et_nationality);
        birthEdit = (EditText) findViewById(R.id.et_birth);
        birthEdit.setTag("birth");
        addressEdit = (EditText) findViewById(R.id.et_address);
        identifierNoEdit = (EditText) findViewById(R.id.et_identifierno);
        validEdit = (EditText) findViewById(R.id.et_valid);
        validEdit.setTag("end");
        promptText = (TextView) findViewById(R.id.tv_prompt);
        commitText = (TextView) findViewById(R.id.tv_commit);
    }


    @Override
    public int initLayoutId() {
        return R.layout.activity_card_id;
    }

    @Override
    public List<String> getPictureTitles() {
        return Arrays.asList("身份证正面", "身份证背面", "手持身份证");
    }

    @Override
    public int[] getDefaultTypes() {
        // One type for each slot, in the same order as the titles.
        return new int[]{1,2,5};
    }

    /**
     * getHost and getPath give the base class the endpoint it uses to recognise the card picture.
     */
    @Override
    public String getHost() {
        return "dm-51.data.aliyun.com";
    }

    @Override
    public String getPath() {
        return "/rest/160601/ocr/ocr_idcard.json";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_birth:
                showDatePicker(birthEdit);
                break;

            case R.id.et_valid:
                showDatePicker(validEdit);
                break;

            case R.id.tv_commit:
                submit();
                break;
        }
    }

    private void submit() {
        // Returns silently if the base class has not set up the picture list or the adapter.
        if(bitmapInfos == null || adapter == null){
            return;
        }
        // All slots are required; for example, two pictures out of three shows the prompt and
        // stops.
        if (bitmapInfos.size() < adapter.getCount()) {
            Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The sex text must be exactly 男 or 女, which map to "1" and "2"; anything else, including
        // surrounding spaces, stops the submit. sexCode is set only here and is what
        // onPicturesChanged sends.
        if (TextUtils.equals(sexEdit.getText().toString(), "男")) {
            sexCode = "1";
        } else if(TextUtils.equals(sexEdit.getText().toString(), "女")) {
            sexCode = "2";
        }else{
            Toast.makeText(this, "性别填写有误", Toast.LENGTH_SHORT).show();
            return;
        }

        // No upload starts here; showConfirmDialog belongs to the base class.
        showConfirmDialog();
    }

    @Override
    public void onRecognized(String response) {
        JSONObject object;
        try {
            // Expects outputs[0].outputValue.dataValue to be a JSON string that Gson maps into
            // Outputs; a missing key or malformed JSON is printed and the form is left unchanged.
            object = new JSONObject(response);
            JSONArray array = object.getJSONArray("outputs");
            JSONObject outputValue = array.getJSONObject(0).getJSONObject("outputValue");
            String dataValue = outputValue.getString("dataValue");
            fillForm(new Gson().fromJson(dataValue, Outputs.class));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureSelected(BitmapInfo info, int position) {
        // Only position 0, the card front, is sent for recognition; other positions do nothing
        // here.
        if (position == 0) {
            // 识别身份证
            loadPicture(info);
        }
    }

    @Override
    public void onPicturesChanged(Map<String, File> files) {
        // Every text field is sent, with an empty string when its text is null; the phone is the
        // login name or empty, and the picture files go under the "file" key.
        OkHttpUtils
                .post()
                .url(AppManager.serverUrl + "rz_credentialsVerifyAndSave")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("name", nameEdit.getText() == null ? "" : nameEdit.getText().toString())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("sex", sexCode)
                .addParams("nation", nationalityEdit.getText() == null ? "" : nationalityEdit.getText().toString())
                .addParams("birthDate", birthEdit.getText() == null ? "" : birthEdit.getText().toString())
                .addParams("residenceAddress", addressEdit.getText() == null ? "" : addressEdit.getText().toString())
                .addParams("credentialsNumber", identifierNoEdit.getText() == null ? "" : identifierNoEdit.getText().toString())
                .addParams("validStop", validEdit.getText() == null ? "" : validEdit.getText().toString())
                .files("file", files)
                .build()
                .execute(new IdentityCardUploadCallback(this));
    }

    /**
     * 填充表单
     *
     * @param outputs
     */
    private void fillForm(Outputs outputs) {
        // A null result leaves the form untouched. The valid-until field is never filled from
        // recognition, and the sex text is used as returned, so it must read 男 or 女 for submit to
        // pass.
        if (outputs == null) {
            return;
        } else {
            nameEdit.setText(outputs.name);
            sexEdit.setText(outputs.sex);
            birthEdit.setText(formatDate(outputs.birth));
            nationalityEdit.setText(outputs.nationality);
            addressEdit.setText(outputs.address);
            identifierNoEdit.setText(outputs.num);
        }
    }

    /**
     * 下载证件照片
     * @param bitmapPath 网络图片路径
     * @param fileName 图片名前缀
     * @param position 索引
     */
    void downloadDocumentImage(String bitmapPath, final String fileName, final int position) {
        // The timestamp makes the saved names differ between downloads; for example, fileName "1"
        // is saved as file1 followed by the millis and ".jpg" under /sdcard/temp/identity/. The
        // position is passed to IdentityBitmapCallback along with that directory and name.
        final long currentTimeMillis = System.currentTimeMillis();
        OkHttpUtils
                .get()
                .url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", bitmapPath)
                .build()
                .execute(new IdentityBitmapCallback(this,
                        "/sdcard/temp/identity/", "file" + fileName + currentTimeMillis + ".jpg", position));
    }
}
