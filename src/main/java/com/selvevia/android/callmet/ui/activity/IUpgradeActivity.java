/*
 * Screen for a driver's level upgrade, shown as three numbered steps with a list and a next
 * button. initView binds the views, disables next and asks the server for the current state. Each
 * request hands this activity to its own callback. onClick reads the package-visible step and
 * firstStep to choose which request the next button sends. selectStep highlights one of the three
 * step views. Every request posts the signed-in user's id, so AppManager must hold a user before
 * this screen opens.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config2.ProtocolUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.UpgradeAdapter;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IUpgradeActivity extends BaseActivity {

    private TextView msgText;
    TextView step1Text;
    TextView step2Text;
    TextView step3Text;
    private TextView buZhou1Text;
    private TextView buZhou2Text;
    private TextView buZhou3Text;
    TextView yiWenText;
    TextView nextButton;
    ListView upgradeListView;
    private LinearLayout successLayout;
    ImageView iconImage;
    TextView resultText;
    private RelativeLayout stateLayout;
    RelativeLayout resultLayout;
    UpgradeAdapter upgradeAdapter;
    /**
     * Created empty and handed to UpgradeAdapter in initView.
     */
    List dataList = new ArrayList();

    /**
     * Holds the three step-number views in order so that selectStep can walk them by index; it is
     * filled in initView.
     */
    private TextView stepTextViews[] = new TextView[3];

    /**
     * Values 0 to 3 decide what the next button sends; the field starts at 0, and firstStep
     * decides between a new request and a reapply while on step 1.
     */
    int step = 0;
    boolean firstStep = true;

    @Override
    public int initLayoutId() {
        return R.layout.activity_i_upgrade;
    }

    @Override
    public void initTopBar(View root, TextView backTextView, TextView titleTextView, TextView tipsTextView) {
        titleTextView.setText("我要升级");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        msgText = (TextView) findViewById(R.id.textMsg);
        step1Text = (TextView) findViewById(R.id.textStep1);
        step2Text = (TextView) findViewById(R.id.textStep2);
        step3Text = (TextView) findViewById(R.id.textStep3);
        stepTextViews[0] = step1Text;
        stepTextViews[1] = step2Text;
        stepTextViews[2] = step3Text;
        buZhou1Text = (TextView) findViewById(R.id.textBuZhou1);
        buZhou2Text = (TextView) findViewById(R.id.textBuZhou2);
        buZhou3Text = (TextView) findViewById(R.id.textBuZhou3);
        yiWenText = (TextView) findViewById(R.id.textYiWen);
        nextButton = (TextView) findViewById(R.id.textNext);
        upgradeListView = (ListView) findViewById(R.id.lvUpgrade);
        successLayout = (LinearLayout) findViewById(R.id.layoutLlSuccess);
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        resultText = (TextView) findViewById(R.id.textResult);
        stateLayout = (RelativeLayout) findViewById(R.id.layoutRlState);
        resultLayout = (RelativeLayout) findViewById(R.id.layoutRlSuccess);

        upgradeAdapter = new UpgradeAdapter(this, dataList);
        upgradeListView.setAdapter(upgradeAdapter);
        step1Text.setSelected(true);
        // The state load runs last, after every view is bound, so anything its callback reaches
        // through this activity already exists.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.bg_rect_color_enable);
        loadUpgradeState();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        msgText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The rules page opens in BrowserActivity, with the path appended straight onto
        // ProtocolUrls.baseUrl, so that base must end with a slash.
        if (v.getId() == R.id.textMsg) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("title", "升、降级规则");

            String baseUrl = ProtocolUrls.baseUrl;
            String url = baseUrl + "static/upAndDowngradeRile/upAndDowngradeRile.html";
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (v.getId() == R.id.textNext) {
            // Step 0 always requests the next step. Step 1 does so only while firstStep is true
            // and otherwise resets for a reapply. Step 2 does nothing, step 3 resets to apply
            // again, and any other value is ignored.
            if (step == 0) {
                requestNext();
            } else if (step == 1) {
                if (firstStep) {
                    requestNext();
                } else {
                    restToReApply();
                }
            } else if (step == 2) {

            } else if (step == 3) {
                restToApply();
            }
        }
    }

    private void restToApply() {
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("upgradeRestToApply", params, new UpgradeRestToApplyCallback(this));
    }

    private void restToReApply() {
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("upgradeRestToReApply", params, new UpgradeRestToReApplyCallback(this));
    }

    /**
     * Posts the user id to "upgradeState"; it is package-visible, so other classes in this package
     * can trigger a refresh.
     */
    final void loadUpgradeState() {
        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("upgradeState", params, new UpgradeStateCallback(this));
    }

    /**
     * Marks the given view selected and the other two unselected, and rewrites each label as its
     * 1-based position, so the second view reads "2". A view that is not in the array leaves all
     * three unselected.
     */
    final void selectStep(View stepView) {
        for (int i = 0; i < stepTextViews.length; i++) {
            if (stepTextViews[i] == stepView) {
                stepTextViews[i].setSelected(true);
            } else {
                stepTextViews[i].setSelected(false);
            }
            stepTextViews[i].setText("" + (i + 1));
        }
    }

    /**
     * Posts the user id to "upgradeNext" and lets UpgradeCallback handle the reply with this
     * activity.
     */
    private void requestNext() {

        HashMap params = HttpUtils.buildParams("driverId", AppManager.getInstance().getUserInfo().getId());
        HttpUtils.postForm("upgradeNext", params, new UpgradeCallback(this));
    }


}
