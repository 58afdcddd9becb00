/*
 * Collects the driving licence pages, the vehicle photos and the vehicle details, then submits
 * them in one multipart request. The inherited gridView, adapter and bitmapInfos hold the three
 * licence pages; secondaryGridView and selectedBitmapInfos hold the two vehicle photos. Tapping a
 * cell opens LoadImageActivity and records which cell was tapped. On start, loadTravelInfo asks
 * for any saved record, and a "flag" extra of "2" makes the screen read-only. Commit needs all
 * five pictures before showConfirmDialog is called, and onPicturesChanged posts every field and
 * picture together.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.bean.CarColorInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.IDBaseActivity;
import com.selvevia.android.callmet.view.CustomGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 行驶证认证: the licence pages in the first grid, the vehicle photos in the second.
 */
public class DrivingLicenseActivity extends IDBaseActivity implements AdapterView.OnItemClickListener {

    int type;//0 行驶证照片, 1 车辆照片
    BitmapInfo selectedBitmapInfo;
    /**
     * Keyed by vehicle-photo cell position. The same map is given to secondaryAdapter and is
     * written by DrivingLicenseSecondaryZoomCallback, so a stored entry shows once the adapter is
     * notified.
     */
    Map<Integer, BitmapInfo> selectedBitmapInfos = new HashMap<>();
    /**
     * Index of the last tapped vehicle-photo cell; a tap on the licence grid sets the inherited
     * currentIndex instead.
     */
    int selectedIndex;
    PhotoGridAdapter secondaryAdapter;
    CustomGridView secondaryGridView;
    /**
     * Car colours for the picker. While the list is empty, onClick requests it from the server;
     * once it holds entries, the dialog reuses it without asking again.
     */
    List<CarColorInfo> colors = new ArrayList<>();
    TextView carColorText;
    /**
     * These values are only sent on save. A null string is sent as empty, and listPrice is sent as
     * its decimal text, which is 0.0 if it was never set.
     */
    double listPrice;
    String wheelbase, displacement, effluentStandard;
    TextView brandNameView, standardNameView, seatView, familyNameView;
    EditText plateNoView, vehicleTypeView, attributeView, ownerView, brandView, modelView, registerDateView,
            engineIdView, vinText, passengerNumView, employTypeView, descriptionView;
    TextView errorView;
    /**
     * Set to 1 in initListener unless the screen is read-only; in read-only mode it stays 0.
     */
    int queryMode;
    /**
     * queryVin sends a request only while this equals 1.
     */
    int loadedFlag;
    private TextView commitView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_driving_license;
    }

    @Override
    public void initTopBar(View view, TextView tv_bar_left, TextView tv_bar_center, TextView tv_bar_right) {
        tv_bar_center.setText("行驶证认证");
        tv_bar_right.setText("帮助");
        tv_bar_right.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        tv_bar_right.setOnClickListener(new VehicleHelpClickListener(this));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The licence grid has three cells, matching the three titles from getPictureTitles; the
        // vehicle grid below gets two.
        adapter.setCount(3);
        secondaryGridView = (CustomGridView) findViewById(R.id.cgv_car);
        secondaryAdapter = new PhotoGridAdapter(this, selectedBitmapInfos, Arrays.asList("车辆正面照", "车辆副面照"));
        secondaryAdapter.setCount(2);
        secondaryGridView.setAdapter(secondaryAdapter);
        plateNoView = (EditText) findViewById(R.id.et_plate_no);
        vehicleTypeView = (EditText) findViewById(R.id.et_vehicle_type);
        attributeView = (EditText) findViewById(R.id.et_attribute);
        ownerView = (EditText) findViewById(R.id.et_owner);
        brandView = (EditText) findViewById(R.id.et_brand);
        modelView = (EditText) findViewById(R.id.et_model);
        registerDateView = (EditText) findViewById(R.id.et_register_date);
        engineIdView = (EditText) findViewById(R.id.et_engine_id);
        vinText = (EditText) findViewById(R.id.et_vin);
        passengerNumView = (EditText) findViewById(R.id.et_passenger_num);
        employTypeView = (EditText) findViewById(R.id.et_employ_type);
        descriptionView = (EditText) findViewById(R.id.et_description);
        carColorText = (TextView) findViewById(R.id.tv_car_color);
        brandNameView = (TextView) findViewById(R.id.tv_brand_name);
        standardNameView = (TextView) findViewById(R.id.tv_standard_name);
        seatView = (TextView) findViewById(R.id.tv_seat);
        familyNameView = (TextView) findViewById(R.id.tv_family_name);
        errorView = (TextView) findViewById(R.id.tv_prompt);
        commitView = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        getReceiver().setCallback(new DrivingLicenseReceiver(this));
        // TextUtils.equals accepts a null extra, so a missing flag counts as editable. Only
        // editable mode wires the VIN watcher, the colour picker, commit and both grids; in
        // read-only mode taps do nothing.
        if (!TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            queryMode = 1;
            vinText.addTextChangedListener(new DrivingLicenseWatcher(this));
            carColorText.setOnClickListener(this);
            commitView.setOnClickListener(this);
            gridView.setOnItemClickListener(this);
            secondaryGridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadTravelInfo();
        // The saved record is still loaded above, so in read-only mode the fields show data but
        // cannot take focus, and commit is hidden.
        if (TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            for (EditText edit : new EditText[]{plateNoView, vehicleTypeView, attributeView, ownerView, brandView, modelView,
                    registerDateView, engineIdView, vinText, passengerNumView, employTypeView, descriptionView}) {
                edit.setFocusable(false);
            }
            commitView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_car_color:
                if (colors.isEmpty()) {
                    OkHttpUtils.post().url(AppManager.serverUrl + "rz_queryCarColor")
                            .addParams("token", getToken())
                            .build().execute(new CarColorCallback(this));
                } else {
                    refreshColorView();
                }
                break;
            case R.id.tv_commit:
                // Each collection must hold as many pictures as its grid has cells. For example, 3
                // licence pages with only 1 vehicle photo gives the toast instead of the dialog.
                if (bitmapInfos.size() < adapter.getCount() || selectedBitmapInfos.size() < secondaryAdapter.getCount()) {
                    Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
                } else {
                    showConfirmDialog();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid other than gridView counts as the vehicle grid, and only these two grids get
        // this listener.
        type = parent == gridView ? 0 : 1;
        List<String> titles = type == 0 ? getPictureTitles() : Arrays.asList("车辆正面照", "车辆副面照");
        Intent intent = new Intent(getBaseContext(), LoadImageActivity.class);
        intent.putExtra("maxImageCount", 1);
        // Only one image may be picked. The position indexes the title list, so cell 0 of the
        // vehicle grid gets the first vehicle title.
        intent.putExtra("title", titles.get(position));
        startActivity(intent);
        if (type == 0) {
            currentIndex = position;
        } else {
            selectedIndex = position;
        }
    }

    void refreshColorView() {
        // A new dialog and adapter are built on each open. The adapter wraps the colors list
        // itself, and the item listener receives both the adapter and the dialog.
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_car_color);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        CarColorAdapter colorAdapter = new CarColorAdapter(this, colors);
        listView.setAdapter(colorAdapter);
        listView.setOnItemClickListener(new CarColorItemClickListener(this, colorAdapter, dialog));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DrivingLicenseDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Null or empty text leaves the view as it is, so a missing server value never clears a field.
     */
    void setTextString(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * 按VIN码查询车型参数; the VIN the saved record fills in asks nothing.
     */
    void queryVin(String vin) {
        if (loadedFlag != 1) {
            return;
        }
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryCarParams")
                .addParams("token", getToken())
                .addParams("vin", vin)
                .build().execute(new CarParamsCallback(this));
    }

    private void loadTravelInfo() {
        // Without a logged-in user no request is sent and the form stays empty.
        if (getCurrentUser() == null) return;
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryTravelVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build().execute(new TravelInfoCallback(this));
    }

    /**
     * Downloads a licence page into the temp directory for DrivingLicenseZoomCallback. The name is
     * "file", then flag, then the current millis, then ".jpg", so flag "1" gives file1 followed by
     * the time, and repeated downloads do not overwrite each other.
     */
    void downloadImage(String path, String flag, int index) {
        OkHttpUtils.get().url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", path)
                .build().execute(new DrivingLicenseZoomCallback(this, "/sdcard/temp/travel/",
                "file" + flag + System.currentTimeMillis() + ".jpg", index));
    }

    /**
     * Static counterpart for vehicle photos. The file goes to DrivingLicenseSecondaryZoomCallback,
     * which stores it in selectedBitmapInfos at the given index.
     */
    static void downloadPicture(DrivingLicenseActivity activity, String path, String flag, int index) {
        OkHttpUtils.get().url(AppManager.serverUrl + "xq_getDocumentImg")
                .addParams("path", path)
                .build().execute(new DrivingLicenseSecondaryZoomCallback(activity, "/sdcard/temp/travel/",
                "file" + flag + System.currentTimeMillis() + ".jpg", index));
    }

    @Override
    public void onPicturesChanged(Map<String, File> map) {
        // The TreeMap copies the passed files sorted by key and leaves the caller's map unchanged.
        Map<String, File> files = new TreeMap<>(map);
        // Vehicle photos get keys that continue after the licence images. With 3 licence images, a
        // photo at a path ending ".jpg" at index 0 becomes "4.jpg" and index 1 becomes "5.jpg".
        // The map is read by index 0 up to size-1, so its keys must be exactly those positions.
        for (int i = 0; i < selectedBitmapInfos.size(); i++) {
            String path = selectedBitmapInfos.get(i).getZoomPath();
            files.put((bitmapInfos.size() + i + 1) + path.substring(path.lastIndexOf(".")), new File(path));
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "rz_travelVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("carNo", plateNoView.getText().toString())
                .addParams("vehicleType", vehicleTypeView.getText().toString())
                .addParams("carUseAttribute", attributeView.getText().toString())
                .addParams("owner", ownerView.getText().toString())
                .addParams("brand", brandView.getText().toString())
                .addParams("model", modelView.getText().toString())
                .addParams("registerDate", registerDateView.getText().toString())
                .addParams("engineId", engineIdView.getText().toString())
                .addParams("vin", vinText.getText().toString())
                .addParams("passengerNum", passengerNumView.getText().toString())
                .addParams("employType", employTypeView.getText().toString())
                .addParams("description", descriptionView.getText().toString())
                .addParams("carColor", carColorText.getText().toString())
                .addParams("brandName", brandNameView.getText().toString())
                .addParams("standardName", standardNameView.getText().toString())
                .addParams("seat", seatView.getText().toString())
                .addParams("familyName", familyNameView.getText().toString())
                .addParams("listPrice", String.valueOf(listPrice))
                .addParams("wheelbase", wheelbase == null ? "" : wheelbase)
                .addParams("displacement", displacement == null ? "" : displacement)
                .addParams("effluentStandard", effluentStandard == null ? "" : effluentStandard)
                .files("file", files)
                .build().execute(new LicenseSaveCallback(this));
    }

    @Override
    public List<String> getPictureTitles() {
        // Order matches licence cells 0 to 2, and onItemClick picks the dialog title from this
        // list by position.
        return Arrays.asList("行驶证正页", "行驶证副页", "行驶证背面");
    }

    @Override
    public void onPictureSelected(BitmapInfo info, int index) {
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
    public void onRecognized(String response) {
    }

    /**
     * Lists the colour names in the picker, showing each entry's Name in an item_license_type row.
     * It reads the activity's colors list directly, with no copy.
     */
    class CarColorAdapter extends BaseAdapter {
        private Context context;
        private List<CarColorInfo> items;

        CarColorAdapter(Context context, List<CarColorInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its name text is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_license_type, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(items.get(position).Name);
            return convertView;
        }
    }
}
