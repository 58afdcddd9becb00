/*
 * Personal-centre screen that shows the driver's name, call beans, deal ratio and avatar, and
 * sends taps to the related screens. initView fills the beans and ratio from the callBean and
 * dealRatio extras of the launching intent. initData sets the name, requests the basic details
 * through UserPersonalInfoCallback, and closes the screen when DynamicVoiceApi reports its order
 * flag. loadDocumentImage shows an image by path in the circular avatar view. The avatar is
 * reloaded from the driver icon URL when UserInfoActivity, started with request code 4373, returns
 * isModifyAvatar true. The isPassed extra is forwarded to both profile screens.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.ui.home.DynamicVoiceApi;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.view.CircleTransformation;
import com.zhy.http.okhttp.OkHttpUtils;

import app.config2.ProtocolUrls;

import java.math.BigDecimal;

/*
  * 个人中心
  */
public class UserPersonalActivity extends BaseActivity {

    /**
     * Package-private, unlike the views below, so other code in this package can set them.
     */
    TextView nameView;
    TextView levelView;
    TextView modelsView;
    TextView licensePlateView;

    private ImageView avatarView;
    private ImageView backView;
    private TextView beansView;
    private TextView rateView;
    private TextView accountView;
    private TextView tripView;
    private TextView vehicleView;
    private TextView serviceView;
    private TextView upgradeView;
    private TextView appealView;
    private TextView personalView;
    private View uploadImageView;
    private LinearLayout callBeansLayout;
    private LinearLayout successRateLayout;

    @Override
    public int getStatusBarColor() {
        // 此页面状态栏背景色为黑色
        return ContextCompat.getColor(this, R.color.black_2e2e37);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_user_personal;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        levelView = findViewById(R.id.tv_level);
        modelsView = findViewById(R.id.tv_models);
        licensePlateView = findViewById(R.id.tv_license_plate);
        beansView = findViewById(R.id.tv_my_beans);
        rateView = findViewById(R.id.tv_rate);
        accountView = findViewById(R.id.tv_account);
        tripView = findViewById(R.id.tv_trip);
        vehicleView = findViewById(R.id.tv_vehicle);
        serviceView = findViewById(R.id.tv_service);
        upgradeView = findViewById(R.id.tv_upgrade);
        appealView = findViewById(R.id.tv_appeal);
        personalView = findViewById(R.id.tv_personal);
        uploadImageView = findViewById(R.id.upload_image);
        backView = findViewById(R.id.iv_back);
        callBeansLayout = findViewById(R.id.ll_call_me_beans);
        successRateLayout = findViewById(R.id.ll_success_rate);

        // A missing or empty callBean shows "0". Any other value is shown exactly as passed.
        if (TextUtils.isEmpty(getIntent().getStringExtra("callBean"))) {
            beansView.setText("0");
        } else {
            beansView.setText(getIntent().getStringExtra("callBean"));
        }
        // A missing ratio shows "0%". A value that cannot be parsed is swallowed by the catch,
        // which leaves the layout's own text in place.
        if (TextUtils.isEmpty(getIntent().getStringExtra("dealRatio"))) {
            rateView.setText("0%");
        } else {
            try {
                // dealRatio is a fraction. The conversion truncates, so "0.857" becomes 85.7 and then
                // 85, shown as "85%".
                int dealRatio = BigDecimal.valueOf(Double.parseDouble(getIntent().getStringExtra("dealRatio")))
                        .multiply(BigDecimal.valueOf(100)).intValue();
                rateView.setText(dealRatio + "%");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initTopBar(View view, TextView leftButton, TextView middleText, TextView rightTextView) {
        // Hides the whole shared top bar, because this screen uses its own back view.
        view.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The name is shown at once from the stored user, before the detail request returns.
        if (getCurrentUser() != null) nameView.setText(getCurrentUser().getRealName());
        loadBasicDetail();
        // This check runs after loadBasicDetail has already sent its request, so the request is
        // still out when the screen closes.
        if (DynamicVoiceApi.isOrderFlagSet()) {
            DynamicVoiceApi.showDecodedError(this, DynamicVoiceApi.dataErrorMessage);
            finish();
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        accountView.setOnClickListener(this);
        tripView.setOnClickListener(this);
        vehicleView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        upgradeView.setOnClickListener(this);
        appealView.setOnClickListener(this);
        personalView.setOnClickListener(this);
        uploadImageView.setOnClickListener(this);
        backView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        callBeansLayout.setOnClickListener(this);
        successRateLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. UserInfoActivity always supplies
        // both in its finish().
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Matches the request code used when UserInfoActivity is started from the avatar or
            // upload taps.
            case 4373:
                boolean modified = data.getBooleanExtra("isModifyAvatar", false);
                if (modified) {
                    // Loads through the application context, so the load is not tied to this
                    // activity's lifecycle. It uses the same circle transformation and placeholder
                    // as loadDocumentImage.
                    DrawableTypeRequest request = Glide.with(getApplication())
                            .load(CommonUtils.getDriverHeadIconUrl(getCurrentUser().getId()));
                    request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(getBaseContext())});
                    request.placeholder(R.mipmap.icon_0000);
                    request.error(R.mipmap.icon_0000);
                    request.into(avatarView);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_call_me_beans:
                startActivity(new Intent(this, MyCallBeansActivity.class));
                break;
            case R.id.ll_success_rate:
                //成交率
                Intent intent2 = new Intent(this, TurnoverRatioActivity.class);
                // The driver id comes from AppManager's user info rather than getCurrentUser().
                intent2.putExtra("driverId", AppManager.getInstance().getUserInfo().getId());
                startActivity(intent2);
                break;
            case R.id.tv_account:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.tv_trip:
                // Uses BaseActivity's class-based start helper with no extras.
                startActivity(MyScheduleActivity.class, null);
                break;
            case R.id.tv_vehicle:
                startActivity(new Intent(this, AuthenticationActivity.class));
                break;
            case R.id.tv_service:
                intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("title", "服务中心");
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/cabServerCenter/index.html");
                startActivity(intent);
                break;
            case R.id.tv_upgrade:
                //我要升级
                startActivity(IUpgradeActivity.class, null);
                break;
            case R.id.tv_personal: // 个人资料
                intent = new Intent(this, PersonalActivity.class);
                // Passes on the caller's isPassed flag, defaulting to false.
                intent.putExtra("isPassed", getIntent().getBooleanExtra("isPassed", false));
                startActivity(intent);
                break;
            // Both the upload control and the avatar open UserInfoActivity for a result, so a
            // changed avatar is picked up in onActivityResult.
            case R.id.upload_image:
            case R.id.iv_avatar:
                intent = new Intent(this, UserInfoActivity.class);
                // UserInfoActivity makes its service-city row clickable only when this flag is
                // true.
                intent.putExtra("isPassed", getIntent().getBooleanExtra("isPassed", false));
                startActivityForResult(intent, 4373);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Cancels any pending Glide load into the avatar. Any failure is ignored so that
            // super.onDestroy() still runs.
            Glide.clear(avatarView);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    private void loadBasicDetail() {
        // Skips the request without a stored user or token. The phone and id are sent as empty
        // strings when missing.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken())) return;
        OkHttpUtils.post() //
                .url(AppManager.serverUrl + "xq_myBasicsDetails") //
                .addParams("token", getToken()) //
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName()) //
                .addParams("id", TextUtils.isEmpty(getCurrentUser().getId()) ? "" : getCurrentUser().getId()) //
                .build() //
                .execute(new UserPersonalInfoCallback(this));
    }

    final void loadDocumentImage(String path) {
        // path is appended to the query string as it is, so it must already be in URL-safe form.
        String url = AppManager.serverUrl + "xq_getDocumentImg?path=" + path;
        DrawableTypeRequest request = Glide.with(getApplication()).load(url);
        request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(getBaseContext())});
        request.placeholder(R.mipmap.icon_0000);
        request.error(R.mipmap.icon_0000);
        request.into(avatarView);
    }
}
