/*
 * A help menu screen. Each row opens another screen: referrals, feedback, an about page, or
 * article pages in BrowserActivity. Other rows call the customer service number or check for a
 * newer app version. initView binds the rows, initListener routes their clicks to onClick, and
 * initData fills in the service number and current version name. initData also runs a version
 * check that the user did not start.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.platform.util.CallUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.CommonUtils;
import com.selvevia.android.callmet.util.UpgradeDialogs;

public class HelpActivity extends BaseActivity {

    private TextView referralsView;
    private View phoneAreaView;         // 电话号码
    private TextView servicePhoneView;
    private TextView guideView;
    private TextView lawView;
    private TextView upgradeInfoView;
    private TextView feedbackView;
    private TextView browserView;
    /**
     * Package-visible rather than private, so other classes in this package, such as the
     * version-check callback, can reach this indicator.
     */
    ImageView redCircleView;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getCurrentUser() != null) {
            // The service number is shown only when a user is signed in. Otherwise the view keeps
            // its layout text.
            this.servicePhoneView.setText(getCurrentUser().getServiceNo());
        }
        // The label shows the version name read at runtime, so it follows whatever build is
        // installed.
        this.upgradeInfoView.setText("检查新版本 (" + "当前版本:" + AndroidUtils.getVersionName(this) + ")");
        // Passes false because the check runs on opening the screen, not from a tap on the upgrade
        // row.
        this.checkUpgrade(false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        this.referralsView.setOnClickListener(this);
        this.phoneAreaView.setOnClickListener(this);
        this.guideView.setOnClickListener(this);
        this.lawView.setOnClickListener(this);
        this.upgradeInfoView.setOnClickListener(this);
        this.feedbackView.setOnClickListener(this);
        this.browserView.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View topView, TextView leftView, TextView titleTv, TextView rightTv) {
        titleTv.setText("帮助");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.referralsView = (TextView) findViewById(R.id.tv_referrals);
        this.phoneAreaView = findViewById(R.id.phone_area);
        this.servicePhoneView = (TextView) findViewById(R.id.tv_servicePhone);
        this.guideView = (TextView) findViewById(R.id.tv_guide);
        this.lawView = (TextView) findViewById(R.id.tv_law);
        this.upgradeInfoView = (TextView) findViewById(R.id.tv_upgrade_info);
        this.feedbackView = (TextView) findViewById(R.id.tv_feedback);
        this.browserView = (TextView) findViewById(R.id.tv_browser);
        this.redCircleView = (ImageView) findViewById(R.id.iv_red_circle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_area:
                UserInfo userInfo = getCurrentUser();
                // Needs a signed-in user with a non-empty service number. Otherwise tapping the
                // phone area does nothing.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getServiceNo())) {
                    // Without the CALL_PHONE permission, this tap only asks for it under request
                    // code 104 and places no call. The call is made only on a tap after the
                    // permission has been granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 104);
                    } else {
                        CallUtil.call(this, getCurrentUser().getServiceNo());
                    }
                }
                break;
            case R.id.tv_browser:
                Intent browserIntent = new Intent(getBaseContext(), BrowserActivity.class);
                // The about page opens in BrowserActivity at a fixed address, with its title
                // passed alongside.
                browserIntent.putExtra("url", "http://v1.rabbitpre.com/m/QZnIr2T");
                browserIntent.putExtra("title", "关于我们");
                startActivity(browserIntent);
                break;
            case R.id.tv_feedback:
                Intent feedbackIntent = new Intent();
                feedbackIntent.setClass(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.tv_guide:
                Intent guideIntent = new Intent();
                guideIntent.setClass(this, BrowserActivity.class);
                guideIntent.putExtra("title", "使用指南");
                // The guide and law pages differ only in title and in the article id given to
                // CommonUtils.getArticleUrl, "100" here and "2" below.
                guideIntent.putExtra("url", CommonUtils.getArticleUrl("100"));
                startActivity(guideIntent);
                break;
            case R.id.tv_law:
                Intent lawIntent = new Intent();
                lawIntent.setClass(this, BrowserActivity.class);
                lawIntent.putExtra("title", "法律条款");
                lawIntent.putExtra("url", CommonUtils.getArticleUrl("2"));
                startActivity(lawIntent);
                break;
            case R.id.tv_referrals:
                startActivity(new Intent(this, ReferralsActivity.class));
                break;
            case R.id.tv_upgrade_info:
                // Passes true so the callback can treat this as a check the user started.
                checkUpgrade(true);
                break;
            default:
                break;
        }
    }

    /**
     * isClick tells HelpVersionCheckCallback whether the user started the check or it ran on open.
     */
    private void checkUpgrade(boolean isClick) {
        UpgradeDialogs.checkVersion(this, new HelpVersionCheckCallback(this, isClick));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_help;
    }
}
