/*
 * Shows the driver's verification items, each a clickable row with a status label, and keeps the
 * labels in step with the server. initData calls loadCheckState, which asks the server for the
 * current statuses and passes the reply to AuthAuditCallback. applyStatus takes a status code and
 * a label, keeps the code as the label's tag and styles the label. Tapping a row opens that item's
 * detail screen for a result with request code 2 and passes the label's tag as the "flag" extra.
 * When any screen started with code 2 returns, onActivityResult reloads all statuses.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationActivity extends BaseActivity {
    /**
     * Status labels; each one's tag holds the last code given to applyStatus, and onClick reads it
     * back as the flag for the detail screen.
     */
    TextView tvBasic;
    TextView tvIdentity;
    TextView tvDrive;
    TextView tvTravel;
    TextView tvPractitioners;
    TextView tvRoad;
    TextView tvUndertaker;
    TextView tvBrowser;
    /**
     * Clickable rows, all wired to onClick in initListener; llSupervision is the one row without a
     * status label of its own.
     */
    private View llBasic;
    private View llIdentity;
    private View llDrive;
    private View llTravel;
    private View llPractitioners;
    private View llRoad;
    private View llUndertaker;
    private View llBrowser;
    private View llSupervision;
    /**
     * Right-hand top bar view, only stored in initTopBar; its id has its own case in onClick.
     */
    TextView tv_bar_right;

    /**
     * Row clicks are ignored while this list is empty, so the rows do nothing until entries are
     * added to it.
     */
    List<String> statusList = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvBasic = (TextView) findViewById(R.id.tv_basic);
        tvIdentity = (TextView) findViewById(R.id.tv_identity);
        tvDrive = (TextView) findViewById(R.id.tv_drive);
        tvTravel = (TextView) findViewById(R.id.tv_travel);
        tvPractitioners = (TextView) findViewById(R.id.tv_practitioners);
        tvRoad = (TextView) findViewById(R.id.tv_road);
        tvUndertaker = (TextView) findViewById(R.id.tv_undertaker);
        tvBrowser = (TextView) findViewById(R.id.tv_browser);
        llBasic = findViewById(R.id.ll_basic);
        llIdentity = findViewById(R.id.ll_identity);
        llDrive = findViewById(R.id.ll_drive);
        llTravel = findViewById(R.id.ll_travel);
        llPractitioners = findViewById(R.id.ll_practitioners);
        llRoad = findViewById(R.id.ll_road);
        llUndertaker = findViewById(R.id.ll_undertaker);
        llBrowser = findViewById(R.id.ll_browser);
        llSupervision = findViewById(R.id.ll_supervision);
    }


    @Override
    public void initTopBar(View id_back, TextView id_tv_bar_left, TextView id_tv_bar_title, TextView id_tv_bar_right) {
        id_tv_bar_title.setText("认证信息");
        tv_bar_right = id_tv_bar_right;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        llBasic.setOnClickListener(this);
        llIdentity.setOnClickListener(this);
        llDrive.setOnClickListener(this);
        llTravel.setOnClickListener(this);
        llPractitioners.setOnClickListener(this);
        llRoad.setOnClickListener(this);
        llUndertaker.setOnClickListener(this);
        llSupervision.setOnClickListener(this);
        llBrowser.setOnClickListener(this);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadCheckState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every detail screen opened from onClick uses request code 2, so returning from any of
        // them refreshes every label, whatever result code it sets.
        if (requestCode == 2) {
            loadCheckState();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (statusList.size() == 0){
            return;
        }

        switch (view.getId()) {
            case R.id.ll_basic:
                // Appending "" turns a missing tag into the string "null", so a row whose status
                // was never applied passes "null" as its flag.
                String flagBasic = tvBasic.getTag() + "";
                Intent basicActivity = new Intent(getBaseContext(), BasicActivity.class);
                basicActivity.putExtra("flag", flagBasic);
                startActivityForResult(basicActivity, 2);
                break;
            case R.id.ll_identity:
                String flagIdentity = tvIdentity.getTag() + "";

                Intent intent = new Intent(getBaseContext(), IdentityCardActivity.class);
                intent.putExtra("flag", flagIdentity);
                startActivityForResult(intent, 2);

                break;
            case R.id.ll_drive:
                String flagDrive = tvDrive.getTag() + "";

                Intent drivingLicenceActivity = new Intent(getBaseContext(), DrivingLicenceActivity.class);
                drivingLicenceActivity.putExtra("flag", flagDrive);
                startActivityForResult(drivingLicenceActivity, 2);

                break;
            case R.id.ll_travel:
                String flagTravel = tvTravel.getTag() + "";

                Intent drivingLicenseActivity = new Intent(getBaseContext(), DrivingLicenseActivity.class);
                drivingLicenseActivity.putExtra("flag", flagTravel);
                startActivityForResult(drivingLicenseActivity, 2);
                break;

            case R.id.ll_practitioners:
                String flagPractitioners = tvPractitioners.getTag() + "";
                Intent qualificationActivity = new Intent(getBaseContext(), QualificationActivity.class);
                qualificationActivity.putExtra("flag", flagPractitioners);
                startActivityForResult(qualificationActivity, 2);
                break;
            case R.id.ll_road:
                String flagRoad = tvRoad.getTag() + "";

                Intent transportActivity = new Intent(getBaseContext(), TransportActivity.class);
                transportActivity.putExtra("flag", flagRoad);
                startActivityForResult(transportActivity, 2);

                break;
            case R.id.ll_undertaker:
                String flagUndertaker = tvUndertaker.getTag() + "";

                Intent undertakerActivity = new Intent(this, UndertakerActivity.class);
                undertakerActivity.putExtra("flag", flagUndertaker);
                startActivityForResult(undertakerActivity, 2);
                break;
            // Supervision is the only row opened without a flag extra.
            case R.id.ll_supervision:
                startActivityForResult(new Intent(getBaseContext(), SupervisionActivity.class), 2);
                break;
            case R.id.ll_browser:
                String flagBrowser = tvBrowser.getTag() + "";
                Intent bankCardActivity = new Intent(this, BankCardActivity.class);
                bankCardActivity.putExtra("flag", flagBrowser);
                startActivityForResult(bankCardActivity, 2);
                break;
            // The practitioners status decides the top bar action: tag "3" or "4" shows
            // showConfirmDialog, and any other value, "null" included, calls submitCheck at once.
            case R.id.tv_bar_right:
                String flag = (tvPractitioners.getTag() + "");
                if (!TextUtils.equals(flag, "4")) {
                    if (!TextUtils.equals(flag, "3")) {
                        submitCheck();
                    } else {
                        showConfirmDialog();
                    }
                } else {
                    showConfirmDialog();
                }
                break;


        }
    }

    /**
     * Returns without a request when no user is logged in. Otherwise it sends a GET to
     * rz_checkoutState with the token, appType 1, the login name (empty string when it is null or
     * empty) and the user id as driverID, and hands this activity to AuthAuditCallback for the
     * reply.
     */
    final void loadCheckState() {

        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_checkoutState")
                .addParams("token", getToken())
                .addParams("appType", "1")
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build()
                .execute(new AuthAuditCallback(this));

    }

    /**
     * Same no-user guard as loadCheckState; sends a GET to rz_checkoutSubmit with the token, the
     * login name or an empty string, and the user id under the "name" parameter, with
     * AuthSubmitCallback handling the reply.
     */
    final void submitCheck() {
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_checkoutSubmit")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("name", getCurrentUser().getId())
                .build()
                .execute(new AuthSubmitCallback(this));
    }


    private void showConfirmDialog() {
        // Touching outside does not close this dialog; its cancel and commit views each get a
        // listener bound to this activity and the dialog.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_driving_lecense_ask);
        dialog.setCanceledOnTouchOutside(false);

        View text_cancel = dialog.findViewById(R.id.textCancel);
        text_cancel.setOnClickListener(new AuthDismissClickListener(this,dialog));

        TextView text_commit = (TextView) (dialog.findViewById(R.id.textCommit));
        text_commit.setOnClickListener(new ConfirmDismissClickListener(this,dialog));

        // Width is four fifths of the default display width in integer math: a 1080 px wide screen
        // gives 1080 * 4 / 5 = 864 px.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        // The dialog is shown only when it has a window; if getWindow() returns null, nothing
        // appears.
        if (window != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (point.x * 4 / 5);
            dialog.show();
        }
    }

    /**
     * The code is stored as the tag before any styling, so onClick later passes exactly this code
     * on. Codes 0 to 3 each get their own text and background, with white text, and make the label
     * visible; 1 and 3 share one background. Code 4 and any other value, null included, go to
     * applyFieldHint.
     */
    public void applyStatus(String status, TextView textView) {
        //审核状态码（1：待审核；2：审核中；3：审核未通过；0：审核通过）
        textView.setTag(status);
        if (TextUtils.equals("0", status)) {
            textView.setBackgroundResource(R.drawable.bg_rect_corner_blue_4e92f7_4dp);
            textView.setText("审核通过");
            textView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
            textView.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("1", status)) {
            textView.setBackgroundResource(R.drawable.bg_rect_color_enable);
            textView.setText("待审核");
            textView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
            textView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", status)) {
            textView.setBackgroundResource(R.drawable.b_rect_color_red_f66363);
            textView.setText("审核中");
            textView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
            textView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("3", status)) {
            textView.setBackgroundResource(R.drawable.bg_rect_color_enable);
            textView.setText("审核未通过");
            textView.setTextColor(ContextCompat.getColor(this, R.color.WHITE));
            textView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", status)) {
            applyFieldHint(textView);
        } else {
            applyFieldHint(textView);
        }
    }

    /**
     * Used when an item has no review status: the label shows a plain hint with a transparent
     * background and grey text.
     */
    private void applyFieldHint(TextView textView) {
        // the three optional items show 选填, all others 必填
        switch (textView.getId()) {
            case 2131297269:
            case 2131297282:
            case 2131297316:
                textView.setText("选填");
                break;
            default:
                textView.setText("必填");
                break;
        }
        textView.setBackgroundResource(R.color.transparent);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(ContextCompat.getColor(this, R.color.gray_bababa));
    }
}
