/*
 * Driving licence verification screen built on IDBaseActivity. It collects two photos, sends the
 * first to a remote OCR service to prefill the form, checks the dates and posts the fields and
 * files to the server. On start it queries any saved record through DriveInfoCallback. Intent flag
 * "2" locks the form: no field can take focus, commit is hidden and none of this class's click
 * listeners are attached. A commit click runs validateInputs, which opens the base-class
 * confirmation on success. onPicturesChanged builds the upload from the current form and the given
 * files.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.IDBaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.HotlineNumbers;

public class DrivingLicenceActivity extends IDBaseActivity {

    EditText startDateInput;

    TextView promptView;

    EditText nameInput;

    EditText numberInput;

    EditText firstDateInput;

    EditText vehicleTypeInput;

    EditText endDateInput;
    private TextView commitView;

    /**
     * Picture slot titles in order: index 0 is the licence front and index 1 the second page,
     * matching the two slots set by adapter.setCount(2).
     */
    @Override
    public List<String> getPictureTitles() {
        return Arrays.asList("驾驶证正本", "驾驶证副本");
    }

    /**
     * One default type code per picture slot, in the same order as the titles; their meaning is
     * defined by the base class.
     */
    @Override
    public int[] getDefaultTypes() {
        return new int[]{3, 10};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The saved record is requested before the lock check, so a locked form still shows
        // existing data.
        queryLicence();
        if (TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            numberInput.setFocusable(false);
            nameInput.setFocusable(false);
            vehicleTypeInput.setFocusable(false);
            endDateInput.setFocusable(false);
            firstDateInput.setFocusable(false);
            startDateInput.setFocusable(false);
            commitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Listeners are attached only when the form is editable, so in locked mode the date, type
        // and picture grid taps get no handler from this method.
        if (!TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            startDateInput.setOnClickListener(this);
            firstDateInput.setOnClickListener(this);
            endDateInput.setOnClickListener(this);
            vehicleTypeInput.setOnClickListener(this);
            commitView.setOnClickListener(this);
            gridView.setOnItemClickListener(new DrivingLicenceItemClickListener(this));
        }
    }

    @Override
    public void initTopBar(View topView, TextView leftView, TextView topCenterTextView, TextView rightView) {
        topCenterTextView.setText("驾驶证认证");
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_driving_licence;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Caps the picture grid at two slots; validateInputs requires bitmapInfos to hold at least
        // this many.
        adapter.setCount(2);
        nameInput = (EditText) findViewById(R.id.et_name);
        numberInput = (EditText) findViewById(R.id.et_num);
        vehicleTypeInput = (EditText) findViewById(R.id.et_vehicle_type);
        startDateInput = (EditText) findViewById(R.id.et_start_date);
        firstDateInput = (EditText) findViewById(R.id.et_first_date);
        endDateInput = (EditText) findViewById(R.id.et_end_date);
        endDateInput.setTag("end");
        promptView = (TextView) findViewById(R.id.tv_prompt);
        commitView = (TextView) findViewById(R.id.tv_commit);
        commitView.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_commit:
                validateInputs();
                break;
            case R.id.et_start_date:
                showDatePicker(startDateInput);
                break;
            case R.id.et_first_date:
                showDatePicker(firstDateInput);
                break;
            case R.id.et_end_date:
                // The expiry date uses a picker variant that also receives the screen title and
                // promptView, unlike the start and first-issue dates.
                showDatePickerAndFill(endDateInput,"驾驶证认证",promptView);
                break;
            case R.id.et_vehicle_type:
                showLicenceTypeDialog(this);
                break;

        }
    }

    /**
     * Opens a bottom dialog listing HotlineNumbers.serviceCodes through LicenceTypeAdapter; a tap
     * is handled by DrivingLicenceItemDialogListener, which also gets the dialog.
     */
    private void showLicenceTypeDialog(final Activity acticity) {
        final Dialog dialog = new Dialog(acticity, R.style.DialogStyle);
        dialog.setContentView(R.layout.get_license_type);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        listView.setAdapter(new LicenceTypeAdapter(this, HotlineNumbers.serviceCodes));
        listView.setOnItemClickListener(new DrivingLicenceItemDialogListener(this,dialog));
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the display width in pixels from getSize, so the list spans the screen.
        params.width = point.x;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomPopupAnimation);// 设置底部进出动画
        dialog.show();
    }

    // 用识别结果填写表单
    private void fillForm(Outputs body) {
        // A null or unsuccessful OCR result leaves the form unchanged.
        if (body != null && body.success) {
            this.nameInput.setText(body.name);
            this.numberInput.setText(body.num);
            // Outputs has no first-issue date, so this field is emptied and must be picked by
            // hand; an empty value then fails parsing in validateInputs.
            this.firstDateInput.setText("");
            this.vehicleTypeInput.setText(body.vehicle_type);
            this.startDateInput.setText(formatDate(body.start_date));
            this.endDateInput.setText(formatDate(body.end_date));
        }
    }

    private void validateInputs() {

        if (bitmapInfos != null && adapter != null) {
            // Both slots must hold a picture: with a count of 2, a single picked image only shows
            // the prompt toast.
            if (bitmapInfos.size() < adapter.getCount()) {
                Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
            } else {
                String firstStr = firstDateInput.getText().toString();
                String startStr = startDateInput.getText().toString();
                String endStr = endDateInput.getText().toString();
                SimpleDateFormat dataForm = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    Date firstDate = dataForm.parse(firstStr);
                    Date startDate = dataForm.parse(startStr);
                    // The expiry date is parsed only so that an empty or malformed value throws
                    // and shows the date error; its value is not compared.
                    dataForm.parse(endStr);
                    // First issue must not be later than validity start. For example, first
                    // 2015-03-01 and start 2014-03-01 shows the first-issue error, while equal
                    // dates pass to the confirm dialog.
                    if (firstDate.getTime() > startDate.getTime()) {
                        Toast.makeText(this, "初次领证日期填写有误!", Toast.LENGTH_SHORT).show();
                    } else {
                        showConfirmDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "请正确填写日期!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Host of the OCR service; the base class pairs it with getPath to build the recognition
     * request.
     */
    @Override
    public String getHost() {
        return "dm-52.data.aliyun.com";
    }

    @Override
    public String getPath() {
        return "/rest/160601/ocr/ocr_driver_license.json";
    }

    @Override
    public void onPictureSelected(BitmapInfo bitmapInfo, int index) {
        // Only slot 0, the front, is sent for recognition; a picture in slot 1 is kept but not
        // read here.
        if (index == 0) {
            loadPicture(bitmapInfo);
        }
    }

    /**
     * Expects outputs[0].outputValue.dataValue to hold a further JSON string, which Gson maps into
     * Outputs. Any missing key or bad JSON is caught and logged, leaving the form as it was.
     */
    @Override
    public void onRecognized(String response) {

        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("outputs");
            JSONObject object1 = jsonArray.getJSONObject(0);
            JSONObject object2 = object1.getJSONObject("outputValue");
            String json = object2.getString("dataValue");
            Gson gson = new Gson();
            Outputs outputs = gson.fromJson(json, Outputs.class);
            fillForm(outputs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPicturesChanged(Map<String, File> files) {
        // Sends every form field plus the selected files to rz_licenceVerifyAndSave. Null field
        // text and an empty login name both become empty strings, and DrivingLicenceSaveCallback
        // handles the reply.
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "rz_licenceVerifyAndSave")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("name", nameInput.getText() == null ? "" : nameInput.getText().toString())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("credentialsNumber", numberInput.getText() == null ? "" : numberInput.getText().toString())
                .addParams("zjcx", vehicleTypeInput.getText() == null ? "" : vehicleTypeInput.getText().toString())
                .addParams("cclzsj", firstDateInput.getText() == null ? "" : firstDateInput.getText().toString())
                .addParams("validStart", startDateInput.getText() == null ? "" : startDateInput.getText().toString())
                .addParams("validStop", endDateInput.getText() == null ? "" : endDateInput.getText().toString())
                .files("file", files)
                .build().execute(new DrivingLicenceSaveCallback(this));
    }

    private void queryLicence() {
        // Without a current user no query is made, so the form starts empty.
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.get()
                .url(AppManager.serverUrl + "rz_queryLicenceVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build().execute(new DriveInfoCallback(this));
    }

    /**
     * Fetches a stored document image by server path into /sdcard/temp/picture/ as "file" + flag +
     * current millis + ".jpg". For example, flag "0" at 1700000000000 gives
     * file01700000000000.jpg, so repeated downloads get distinct names. The index is passed
     * through to DrivingLicenceImageCallback.
     */
    void downloadImage(String path, final String flag, final int index) {
        final long time = System.currentTimeMillis();
        OkHttpUtils.get()
                .url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", path)
                .build()
                .execute(new DrivingLicenceImageCallback(this, "/sdcard/temp/picture/", "file" + flag + time
                        + ".jpg", index));
    }

    /**
     * Target type for Gson when reading the OCR dataValue. Field names must match its keys
     * exactly, or that value stays null.
     */
    public static class Outputs implements Serializable {
        public boolean success;

        public String name;

        public String num;

        public String start_date;

        public String end_date;

        public String vehicle_type;
    }

    /**
     * List adapter for the licence class picker. Each row keeps a view holder in its tag, so
     * recycled rows skip findViewById.
     */
    private class LicenceTypeAdapter extends BaseAdapter {
        private Context context;
        private String[] items;

        public LicenceTypeAdapter(Context context, String[] item) {
            this.context = context;
            this.items = item;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LicenceTypeViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new LicenceTypeViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_license_type, parent, false);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LicenceTypeViewHolder) convertView.getTag();
            }
            String item = getItem(position);
            viewHolder.nameView.setText(item);
            return convertView;
        }

        class LicenceTypeViewHolder {
            public TextView nameView;
        }
    }
}
