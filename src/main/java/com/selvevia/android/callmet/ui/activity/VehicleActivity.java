/*
 * Shows and edits the current driver's vehicle record and six document photos, and sends them to
 * the server. initData fills the text fields from the user's stored car and builds one BitmapInfo
 * per photo title at keys 0 to 5, which GridImageAdapter displays. On commit, onClick checks every
 * field and then uploads each photo whose file exists as a separate request through
 * VehicleUploadCallback, or calls submitCarInfo directly when no photo qualifies. Once the user
 * has passed review, the commit button is hidden, grid clicks and the date picker are not wired,
 * and onResume disables the text fields.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.GridImageAdapter;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.bean.CarInfo;
import com.selvevia.android.callmet.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VehicleActivity extends BaseActivity {
    EditText carNoEdit;
    EditText carDescriptionEdit;
    EditText colorEdit;
    EditText ownerEdit;
    TextView regDateView;
    EditText regCityEdit;
    private GridView picGrid;
    private Button commitButton;
    /**
     * Maps a photo slot index (0 to 5) to its BitmapInfo; slot i is uploaded as type i + 1, the
     * same number given to getDriverPictureUrl.
     */
    Map<Integer, BitmapInfo> pictureInfos;
    List<String> pictureTitles;
    GridImageAdapter pictureAdapter;
    private CarInfo carInfo;
    Calendar calendar;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    List<BitmapInfo> selectedPictures;
    int selectedIndex = -1;
    int uploadCount;
    int pendingCount;
    /**
     * Gates uploads in onClick: while false, no photo is uploaded, and commit is refused once a
     * multi-select result has arrived.
     */
    boolean picturesLoaded;
    /**
     * Sent back to the caller as the hasNewHeadIcon extra by finish().
     */
    boolean headIconChanged;
    private CustomBroadcastReceiver receiver;

    @Override
    public int initLayoutId() {
        return R.layout.activity_vehicle;
    }

    /**
     * Every call to finish(), including the default back handling, reports RESULT_OK, with
     * hasNewHeadIcon carrying the current headIconChanged value.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("hasNewHeadIcon", headIconChanged);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void initTopBar(View topBar, TextView leftButton, TextView titleView, TextView rightButton) {
        titleView.setText("车辆信息");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        carNoEdit = findViewById(R.id.no);
        carDescriptionEdit = findViewById(R.id.carDescription);
        colorEdit = findViewById(R.id.color);
        ownerEdit = findViewById(R.id.owner);
        regDateView = findViewById(R.id.regDate);
        regCityEdit = findViewById(R.id.carRegCity);
        commitButton = findViewById(R.id.commit);
        picGrid = findViewById(R.id.pic_grid);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        commitButton.setOnClickListener(this);
        // Users who have passed review get no grid click listener, so they cannot change their
        // photos.
        if (!AppManager.getInstance().getUserInfo().isPassed()) {
            picGrid.setOnItemClickListener(new VehicleItemClickListener(this));
        }
        // Listens for the second broadcast action, which VehicleBroadcastReceiver handles;
        // onDestroy unregisters it.
        receiver = new CustomBroadcastReceiver();
        receiver.register(this, getString(R.string.broadcast_action2));
        receiver.setCallback(new VehicleBroadcastReceiver(this));
    }

    /**
     * Opens a date picker seeded from calendar, which initData sets to the current date;
     * VehicleDatePickerListener receives the chosen date.
     */
    class ShowDatePickerListener implements View.OnClickListener {
        final VehicleActivity vehicleActivity = VehicleActivity.this;

        private ShowDatePickerListener() {
        }

        @Override
        public void onClick(View view) {
            new DatePickerDialog(VehicleActivity.this, new VehicleDatePickerListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and null data leave selectedPictures as it was.
        if (null != data && resultCode == RESULT_OK) {
            switch (requestCode) {
                //多选回调
                case 4372:
                    // Request code 4372 is the multi-select picker. Storing its list makes commit
                    // wait for picturesLoaded and lets onDestroy delete those files.
                    selectedPictures = (List<BitmapInfo>) data.getSerializableExtra("selectList");
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // calendar starts at the current date and is only used to seed the date picker.
        calendar = Calendar.getInstance();
        carNoEdit.setText(getCurrentUser().getCar().getNo());
        carDescriptionEdit.setText(getCurrentUser().getCar().getDescription());
        colorEdit.setText(getCurrentUser().getCar().getColor());
        ownerEdit.setText(getCurrentUser().getCar().getOwner());
        regDateView.setText(getCurrentUser().getCar().getRegDate());
        regCityEdit.setText(getCurrentUser().getCar().getRegCity());

        // A passed user gets no commit button and no date picker, and onResume disables the text
        // fields for that user.
        if (getCurrentUser().isPassed()) {
            commitButton.setVisibility(View.GONE);
        } else {
            regDateView.setOnClickListener(new ShowDatePickerListener());
        }

        pictureInfos = new HashMap<>();
        pictureTitles = new ArrayList<>();
        pictureTitles.add("身份证正面");
        pictureTitles.add("身份证背面");
        pictureTitles.add("驾驶证正副本");
        pictureTitles.add("行车证正副本");
        pictureTitles.add("手持身份证照片");
        pictureTitles.add("车辆照片");

        // Slots are numbered 1 to 6 for getDriverPictureUrl but stored at keys 0 to 5; for
        // example, the third title gets getDriverPictureUrl(3) at key 2.
        for (int i = 1; i <= pictureTitles.size(); i++) {
            String zoomPath = CommonUtils.getDriverPictureUrl(i);
            BitmapInfo pictureInfo = new BitmapInfo();
            pictureInfo.setZoomPath(zoomPath);
            pictureInfos.put(i - 1, pictureInfo);
        }
        //绑定适配器
        pictureAdapter = new GridImageAdapter(this, pictureInfos, pictureTitles);
        picGrid.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.commit:
                // Fields are checked in screen order, and the first empty one stops the commit
                // with its own toast.
                if (carNoEdit != null && TextUtils.isEmpty(carNoEdit.getText())) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (carDescriptionEdit != null && TextUtils.isEmpty(carDescriptionEdit.getText())) {
                    Toast.makeText(this, "请输入车型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (colorEdit != null && TextUtils.isEmpty(colorEdit.getText())) {
                    Toast.makeText(this, "请输入车辆颜色", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ownerEdit != null && TextUtils.isEmpty(ownerEdit.getText())) {
                    Toast.makeText(this, "请输入车辆所有人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (regDateView != null && TextUtils.isEmpty(regDateView.getText())) {
                    Toast.makeText(this, "请选择车辆注册日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (regCityEdit != null && TextUtils.isEmpty(regCityEdit.getText())) {
                    Toast.makeText(this, "请选择车辆注册城市", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A multi-select result has arrived but its images are not ready yet, so the
                // commit is refused.
                if ((selectedPictures != null && selectedPictures.size() > 0) && !picturesLoaded) {
                    Toast.makeText(this, "正在加载,请稍后提交!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reset on each commit, then incremented once for each photo queued below.
                uploadCount = 0;
                if (pictureInfos == null || pictureInfos.size() <= 0) {
                    Toast.makeText(this, "请选择证件图片!", Toast.LENGTH_SHORT).show();
                    return;
                }

                boolean hasPicture = false;
                Map<Integer, BitmapInfo> uploadPictures = new HashMap<>();
                // Relies on keys 0 to size-1 all being present, as initData builds them; a missing
                // key would throw NullPointerException.
                for (int i = 0; i < pictureInfos.size(); i++) {
                    File file = new File(pictureInfos.get(i).getZoomPath());
                    // Only existing regular files are sent, and none are sent while picturesLoaded
                    // is false. For example, if only slots 0 and 5 have files, uploadCount becomes
                    // 2 and types 1 and 6 are uploaded.
                    if (file.exists() && file.isFile() && picturesLoaded) {
                        hasPicture = true;
                        uploadCount++;
                        uploadPictures.put(i, pictureInfos.get(i));
                    }
                }
                // Each photo goes out as its own request, and on this path onClick itself does not
                // call submitCarInfo.
                for (Map.Entry<Integer, BitmapInfo> entry : uploadPictures.entrySet()) {
                    File selectedFile = new File(entry.getValue().getZoomPath());
                    uploadPicture(selectedFile, entry.getKey() + 1);
                }

                // With no photo to send, the text fields are submitted straight away.
                if (!hasPicture) {
                    submitCarInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the files of every selected image and every photo slot when the screen is
        // destroyed, so none of those files outlive it.
        if (selectedPictures != null) {
            for (int i = 0; i < selectedPictures.size(); i++) {
                FileUtils.deleteFile(selectedPictures.get(i).getZoomPath());
            }
        }
        if (pictureInfos != null) {
            for (int i = 0; i < pictureInfos.size(); i++) {
                FileUtils.deleteFile(pictureInfos.get(i).getZoomPath());
            }
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        disableEditsIfPassed();
    }

    /**
     * Builds a CarInfo from the six text fields and posts it as JSON to dEdit with the token and
     * user id, and VehicleSubmitCallback handles the reply. Returns without sending when there is
     * no current user.
     */
    final void submitCarInfo() {
        if (null == getCurrentUser()) return;

        carInfo = new CarInfo();

        carInfo.setNo(carNoEdit.getText().toString());
        carInfo.setColor(colorEdit.getText().toString());
        carInfo.setDescription(carDescriptionEdit.getText().toString());
        carInfo.setOwner(ownerEdit.getText().toString());
        carInfo.setRegDate(regDateView.getText().toString());
        carInfo.setRegCity(regCityEdit.getText().toString());

        OkHttpUtils.post().url(AppManager.serverUrl + "dEdit")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", getCurrentUser().getId())
                .addParams("car", JSON.toJSONString(carInfo))
                .build()
                .execute(new VehicleSubmitCallback(this));
    }

    /**
     * Posts one photo as the multipart field driverPic to dUploadPicture. type is the 1-based slot
     * number and is also passed to VehicleUploadCallback.
     */
    private void uploadPicture(File file, int type) {
        if (null == getCurrentUser()) return;

        OkHttpUtils.post().url(AppManager.serverUrl + "dUploadPicture")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", getCurrentUser().getId() + "")
                .addParams("type", type + "")
                .addParams("pictureName", file.getName())
                .addFile("driverPic", file.getName(), file)
                .build()
                .execute(new VehicleUploadCallback(this, type));
    }

    /**
     * Runs on every resume, so the fields lock as soon as the stored user shows as passed.
     * regDateView is not disabled here because for passed users it never gets a click listener.
     */
    public void disableEditsIfPassed() {
        if (AppManager.getInstance().getUserInfo().isPassed()) {
            carNoEdit.setEnabled(false);
            carDescriptionEdit.setEnabled(false);
            colorEdit.setEnabled(false);
            colorEdit.setHint("");
            ownerEdit.setEnabled(false);
            regCityEdit.setEnabled(false);
        }
    }
}
