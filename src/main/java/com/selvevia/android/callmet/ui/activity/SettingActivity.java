/*
 * Settings screen whose rows open the password, feedback, contact and about screens, passing most
 * of them the row title in a bundle. Logout asks the server to end the session, blanks the saved
 * credentials and ends the process. onActivityResult takes a picked point of interest for the
 * start or end address and saves it with dEdit. A granted permission for request code 2 phones the
 * service number on the user's profile.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.evriza.platform.util.CallUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.view.ItemLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class SettingActivity extends BaseActivity {

    TextView startAddressText;
    TextView endAddressText;

    private TextView changePasswordText;
    private TextView navSettingText;
    private ItemLayout feedbackItem;
    private ItemLayout contactItem;
    private ItemLayout aboutItem;


    /**
     * These are request codes checked in onActivityResult: 0 saves the start address as type 1,
     * and 1 saves the end address as type 2.
     */
    private final int typeStart = 0;
    private final int typeEnd = 1;
    private final int typeOther = 2;

    @Override
    public int initLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        changePasswordText.setOnClickListener(this);
        navSettingText.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        contactItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        // The logout view is not kept in a field; it is looked up only to route its clicks here.
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void initTopBar(View view, TextView textView, TextView textView1, TextView textView2) {
        textView1.setText("设置");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        changePasswordText = (TextView) findViewById(R.id.itemText0);
        navSettingText = (TextView) findViewById(R.id.itemText1);
        feedbackItem = (ItemLayout) findViewById(R.id.itemLayoutSetting2);
        contactItem = (ItemLayout) findViewById(R.id.itemLayoutSetting3);
        aboutItem = (ItemLayout) findViewById(R.id.itemLayoutSetting4);

        changePasswordText.setText("修改密码");
        navSettingText.setText("导航设置");
        feedbackItem.setText("意见反馈");
        contactItem.setText("联系我们");
        aboutItem.setText("关于我们");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, changes nothing.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The picked place arrives as a parcelable PoiItem under "poi_item".
        PoiItem poiItem = data.getParcelableExtra("poi_item");
        if (poiItem == null) {
            return;
        }
        if (requestCode == typeStart) {
            startAddressText.setText(poiItem.getTitle());
            updateAddress(1, poiItem.getTitle(), poiItem.getLatLonPoint());
        } else if (requestCode == typeEnd) {
            endAddressText.setText(poiItem.getTitle());
            updateAddress(2, poiItem.getTitle(), poiItem.getLatLonPoint());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new bundle is built on every click, and it carries the row's title to the screen being
        // opened.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.itemText0:
                bundle.putString("title", changePasswordText.getText().toString());
                startActivity(EditPasswordActivity.class, bundle);
                break;
            case R.id.itemText1:
                bundle.putString("title", navSettingText.getText().toString());
                break;
            case R.id.itemLayoutSetting2:
                bundle.putString("title", feedbackItem.getName());
                startActivity(FeedbackActivity.class, null);
                break;
            case R.id.itemLayoutSetting3:
                bundle.putString("title", contactItem.getName());
                startActivity(ContactUsActivity.class, bundle);
                break;
            case R.id.itemLayoutSetting4:
                bundle.putString("title", aboutItem.getName());
                startActivity(AboutActivity.class, bundle);
                break;
            case R.id.tv_logout:
                logout(AppManager.getInstance().getToken());

                // The saved user_name and password in the "login" preferences are overwritten with
                // empty strings. commit writes synchronously, so the change is on disk before the
                // process exits.
                SharedPreferences.Editor editor = getSharedPreferences("login", MODE_PRIVATE).edit();
                editor.putString("user_name", "");
                editor.putString("password", "");
                editor.commit();

                // finishAffinity closes this task's activities, and System.exit then ends the
                // process.
                finishAffinity();
                System.exit(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled here.
        if (requestCode != 2) {
            return;
        }
        // The call is placed only if the first permission in the result was granted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CallUtil.call(this, (AppManager.getInstance().getUserInfo().getServiceNo()));
        }
    }

    private void updateAddress(int type, String location, LatLonPoint llp) {
        String url = AppManager.serverUrl + "dEdit";
        // With no current user, nothing is sent.
        if (getCurrentUser() == null) {
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post().url(url)
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("id", AppManager.getInstance().getUserInfo().getId() + "");
        // Type 1 sends the s-prefixed start fields and type 2 the e-prefixed end fields. Any other
        // type sends only the token and the id.
        if (type == 1) {
            builder.addParams("sLocation", location);
            builder.addParams("sLatitude", String.valueOf(llp.getLatitude()));
            builder.addParams("sLongitude", String.valueOf(llp.getLongitude()));
        } else if(type == 2){
            builder.addParams("eLocation", location);
            builder.addParams("eLatitude", String.valueOf(llp.getLatitude()));
            builder.addParams("eLongitude", String.valueOf(llp.getLongitude()));
        }
        // AddressSaveCallback is told which address type was saved.
        builder.build().execute(new AddressSaveCallback(this, type));
    }


    private void logout(String token) {
        String url = AppManager.serverUrl + "dLogout";
        // With no token or no user, the local logout runs at once and no request is made.
        // Otherwise LogoutCallback runs it after the request finishes.
        if (TextUtils.isEmpty(token) || getCurrentUser() == null) {
            AndroidUtils.logout(this);
            return;
        }
        OkHttpUtils.post().url(url).addParams("token", token)
                .addParams("id", getCurrentUser().getId()).build().execute(new LogoutCallback(this));
    }
}
