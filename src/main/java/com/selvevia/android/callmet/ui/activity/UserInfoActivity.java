/*
 * Profile screen that shows the driver's details and lets the avatar be replaced. initData
 * requests the details through UserInfoLoadCallback and loads the avatar with Glide. initListener
 * wires the row clicks and registers a broadcast receiver whose UserInfoImageSelectReceiver
 * callback handles picked images. Tapping the avatar row opens a full-width dialog whose picture
 * button goes to AvatarPickClickListener, and uploadAvatar sends the chosen file with
 * AvatarUploadCallback. Each call to finish returns RESULT_OK with isModifyAvatar set to
 * avatarModified, so the caller can decide whether to reload the avatar.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.bean.MyInfo;
import com.selvevia.android.callmet.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

/*
  * 个人资料
  */
public class UserInfoActivity extends BaseActivity {

    ImageView avatarView;
    private View headImageLayout;
    private View phoneLayout;
    private View serviceCityLayout;
    TextView nameView;
    TextView phoneView;
    TextView modelsView;
    TextView licensePlateView;
    TextView cityView;

    /**
     * Package-private so that the listeners built with this activity can reach the open dialog.
     */
    Dialog photoDialog;
    private CustomBroadcastReceiver receiver;
    List<BitmapInfo> bitmapList;

    /**
     * Not set in this class. onClick treats null as an empty registCity.
     */
    MyInfo myInfo;
    /**
     * Not set in this class; it stays false unless code elsewhere in the package sets it. finish()
     * reports it to the caller.
     */
    boolean avatarModified;

    @Override
    public int initLayoutId() {
        return R.layout.activity_user_info_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        headImageLayout = findViewById(R.id.rl_head_image);
        phoneLayout = findViewById(R.id.rl_phone);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        serviceCityLayout = findViewById(R.id.rl_service_city);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        modelsView = (TextView) findViewById(R.id.tv_models);
        licensePlateView = (TextView) findViewById(R.id.tv_license_plate);
        cityView = (TextView) findViewById(R.id.tv_city);
    }

    @Override
    public void initTopBar(View view, TextView leftButton, TextView middleText, TextView rightTextView) {
        middleText.setText("查看个人资料");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadUserInfo();
        // The avatar URL comes from the driver id alone, so this request is sent whenever a user
        // is stored, even when loadUserInfo() returns early for lack of a token.
        if (getCurrentUser() == null) return;
        DrawableTypeRequest request = Glide.with(this).load(CommonUtils.getDriverHeadIconUrl(getCurrentUser().getId()));
        request.placeholder(R.mipmap.icon_1020);
        request.error(R.mipmap.icon_1020);
        request.into(avatarView);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        headImageLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // The service-city row becomes clickable only when the caller passed isPassed=true.
        // Otherwise tapping it does nothing.
        if (getIntent().getBooleanExtra("isPassed", false))
            serviceCityLayout.setOnClickListener(this);

        receiver = new CustomBroadcastReceiver();
        //绑定监听接收器
        receiver.register(this, getString(R.string.broadcast_action2));
        receiver.setCallback(new UserInfoImageSelectReceiver(this));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_left:
                finish();
                break;
            case R.id.rl_head_image:
                showPhotoDialog();
                break;
            case R.id.rl_phone:
                startActivity(new Intent(this, PhoneChangeActivity.class));
                break;
            case R.id.rl_service_city: {
                Intent intent = new Intent(this, ChangeServiceCityActivity.class);
                // myInfo is null until the details arrive, so a tap before then passes an empty
                // city.
                intent.putExtra("registCity", myInfo == null ? "" : myInfo.getRegCity());
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after unregistering so that a second onDestroy path cannot
        // unregister the same receiver twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void loadUserInfo() {
        // No request is sent without a stored user and a non-empty token. A missing login name is
        // sent as an empty phone, and the id is sent as text.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken())) return;
        OkHttpUtils.post() //
                .url(AppManager.serverUrl + "xq_myDetails") //
                .addParams("token", getToken()) //
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName()) //
                .addParams("id", String.valueOf(getCurrentUser().getId())) //
                .build() //
                .execute(new UserInfoLoadCallback(this));
    }

    private void showPhotoDialog() {
        // A new dialog is built on every tap, and photoDialog points at the latest one.
        photoDialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_tip_layout, null);
        ImageView closeUserInfoDialog = (ImageView) view.findViewById(R.id.iv_close);
        View picture = view.findViewById(R.id.fl_picture);
        closeUserInfoDialog.setOnClickListener(new DismissUserInfoDialogListener(this));
        picture.setOnClickListener(new AvatarPickClickListener(this));
        photoDialog.setContentView(view);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The dialog width is set to the screen width in pixels by writing into the window
        // attributes before show().
        photoDialog.getWindow().getAttributes().width = size.x;
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.show();
    }

    final void uploadAvatar(File file) {
        // Does nothing without a current user. The file is sent as the multipart part "file" under
        // its own name.
        if (getCurrentUser() == null) return;
        // 选择头像——保存图片至服务器
        OkHttpUtils.post() //
                .url(AppManager.serverUrl + "xq_updateHeadImage") //
                .addParams("token", getToken()) //
                .addParams("id", getCurrentUser().getId()) //
                .addFile("file", file.getName(), file) //
                .build() //
                .execute(new AvatarUploadCallback(this));
    }

    @Override
    public void finish() {
        // The result is RESULT_OK even when leaving by the back button. The caller reads
        // isModifyAvatar to decide whether to refresh the avatar.
        Intent data = new Intent();
        data.putExtra("isModifyAvatar", avatarModified);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
