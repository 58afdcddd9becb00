/*
 * Settings screen. Each item click opens another screen, starts home-address selection, opens an
 * app store page for rating, or logs out. Home-address selection launches PoiSearchActivity with
 * request code 666; onActivityResult takes the returned PoiItem, uploads it through
 * saveHomeAddress and shows its title at once. Server calls are OkHttpUtils form posts to
 * AppManager.serverUrl plus an endpoint name, and callback classes that receive this activity
 * handle the results. loadDriverInfo and logout both fall back to AndroidUtils.logout when the
 * token or current user is missing.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PersonalActivity extends BaseActivity {


    private TextView passwordItem;
    private TextView navigationItem;
    private TextView feedbackItem;
    private TextView scoreItem;
    private TextView contactItem;
    private TextView aboutItem;
    private TextView homeItem;
    /**
     * Package-private label for the saved home address, set here from the chosen POI's title.
     */
    TextView homeAddressItem;
    private TextView logoutItem;

    @Override
    public int initLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initTopBar(View tarTopBarbgLayout, TextView leftFunction, TextView barTitle, TextView rightFunction) {
        barTitle.setText("设置");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        passwordItem = (TextView) findViewById(R.id.tv_password);
        navigationItem = (TextView) findViewById(R.id.tv_navigation);
        feedbackItem = (TextView) findViewById(R.id.tv_feedback);
        scoreItem = (TextView) findViewById(R.id.tv_score);
        contactItem = (TextView) findViewById(R.id.tv_contact);
        aboutItem = (TextView) findViewById(R.id.tv_about);
        logoutItem = (TextView) findViewById(R.id.tv_logout);
        homeItem = (TextView) findViewById(R.id.tv_home);
        homeAddressItem = (TextView) findViewById(R.id.tv_home_address);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        passwordItem.setOnClickListener(this);
        navigationItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        scoreItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        homeItem.setOnClickListener(this);
        homeAddressItem.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs at start, so a missing token or user ends the session before the screen is used.
        loadDriverInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply whose data carries a "poi_item" parcel for request 666 is used; a
        // cancelled pick changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("poi_item");
            if (poiItem != null) {
                if (requestCode == 666) {
                    // Type 1 is passed on to the upload callback. The label changes before the
                    // server replies, whatever the outcome.
                    saveHomeAddress(1,
                            poiItem.getTitle(),
                            poiItem.getLatLonPoint());
                    homeAddressItem.setText(poiItem.getTitle());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both home rows open the same search with request code 666.
            case R.id.tv_home:
            case R.id.tv_home_address:
                startActivityForResult(new Intent(this,
                        PoiSearchActivity.class), 666);
                break;
            case R.id.tv_password:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            case R.id.tv_navigation:
                startActivity(new Intent(this, NavigationActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_score:
                openAppMarket(null);
                break;
            case R.id.tv_contact:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_logout:
                // The token comes from AppManager here, not from the inherited getToken() used in
                // loadDriverInfo.
                logout(AppManager.getInstance().getToken());
                break;
        }
    }

    private void openAppMarket(Intent intent) {
        // The store that opens depends on Build.MANUFACTURER; an empty value shows a toast
        // instead.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            Toast.makeText(this,
                    "暂时无法跳转到应用市场，请通过其他途径为呼我评分",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Two manufacturer checks, each matching the exact name or a Chinese name inside the
            // string, open that vendor's own store component. If the component is absent, the
            // ActivityNotFoundException is only printed and the user sees nothing.
            if (TextUtils.equals(manufacturer, "samsung")
                    || manufacturer.contains("三星")) {
                Uri uri = Uri
                        .parse("http://www.samsungapps.com/appquery/appDetail.as?appId=com.selvevia.android.callmet");
                intent = new Intent();
                intent.setClassName("com.sec.android.app.samsungapps",
                        "com.sec.android.app.samsungapps.Main");
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(manufacturer, "LeMobile")
                    || manufacturer.contains("乐视")) {
                intent = new Intent();
                intent.setClassName("com.letv.app.appstore",
                        "com.letv.app.appstore.appmodule.details.DetailsActivity");
                intent.setAction("com.letv.app.appstore.appdetailactivity");
                intent.putExtra("packageName", "com.selvevia.android.callmet");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Uri uri = Uri.parse("market://details?id=com.selvevia.android.callmet");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this,
                            "暂时无法跳转到应用市场，请通过其他途径为呼我评分",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 退出登录
     */
    private void logout(String token) {
        // Without a token or user only the local logout runs; otherwise the server is told through
        // dLogout and PersonalActivityCallback handles the reply.
        if (TextUtils.isEmpty(token) || getCurrentUser() == null) {
            AndroidUtils.logout(this);
            return;
        }
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "dLogout")
                .addParams("token", token)
                .addParams("id", getCurrentUser().getId())
                .build()
                .execute(new PersonalActivityCallback(this));
    }

    /**
     * Token and id come from AppManager rather than getCurrentUser(). The "" prefix turns the id
     * into a String. The point must not be null.
     */
    private void saveHomeAddress(final int type,
                                 String address,
                                 LatLonPoint point) {
        // No request is built without a logged-in user.
        if (getCurrentUser() == null) {
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppManager.serverUrl + "saveDAddress")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id",
                        "" + AppManager.getInstance().getUserInfo().getId());
        postFormBuilder.addParams("eLocation", address);
        // Coordinates are sent as decimal strings produced by String.valueOf.
        postFormBuilder.addParams("eLatitude",
                String.valueOf(point.getLatitude()));
        postFormBuilder.addParams("eLongitude",
                String.valueOf(point.getLongitude()));

        // The callback receives type and address along with the response.
        postFormBuilder.build().execute(new HomeAddressUploadCallback(this,
                type,
                address));
    }

    /**
     * 获取驾驶员详情
     */
    private void loadDriverInfo() {
        // A missing token or user logs out and returns, so no request is sent.
        if (TextUtils.isEmpty(getToken()) || getCurrentUser() == null) {
            AndroidUtils.logout(this);
            return;
        }

        // The driver id is the current user's id; PersonalFamilyCallback handles the reply.
        OkHttpUtils.post()
                .url(AppManager.serverUrl + "findByDriverId")
                .addParams("token", getToken())
                .addParams("driverId", getCurrentUser().getId())
                .build()
                .execute(new PersonalFamilyCallback(this));
    }
}
