/*
 * Shows a finished trip passed as a TripItemBean in the "data" extra: pay status, call-bean
 * change, masked phone tail, fee, start and end locations, and a collection button. The fee row
 * opens ConfirmMoneyActivity for the order, the rules text opens a browser page, and the
 * collection button opens one of two dialogs whose buttons are handled by separate listener
 * classes. urgePayOrder posts the "urgePayOrder" form with OrderDetailsCallback.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.HttpUtils;

import java.util.HashMap;

import app.config2.ProtocolUrls;

public class OderDetailsActivity extends BaseActivity {


    private TextView payStatusView;
    TextView collectButton;
    private TextView phoneTailView;
    private TextView moneyView;
    private TextView startLocationView;
    private TextView endLocationView;
    private TextView ruleView;
    private RelativeLayout moneyLayout;
    private ImageView headIcon;
    private TextView huDouView;

    private String orderId;
    /**
     * Stays -1 unless set from outside this class; only the value 1 makes finish report a result.
     */
    int resultSource = -1;
    TripItemBean tripItem = null;

    @Override
    public void finish() {
        // Returns the incoming "position" extra unchanged, or -1 if absent. setResult has to run
        // before super.finish for the result to reach the caller.
        if (resultSource == 1) {
            Intent intent = new Intent();
            int position = getIntent().getIntExtra("position", -1);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a "data" extra, every view keeps its layout defaults and tripItem stays null.
        tripItem = (TripItemBean) getIntent().getSerializableExtra("data");
        if (tripItem == null) {
            return;
        }

        orderId = tripItem.id;
        String collectState = tripItem.stateCollection;

        // A negative value is shown in red with its own sign, so -5 shows "-5呼豆". A positive value
        // gets a "+" added, so 5 shows "+5呼豆". Zero leaves the view as laid out.
        if (tripItem.callBean < 0) {
            huDouView.setText(tripItem.callBean + "呼豆");
            huDouView.setTextColor(ContextCompat.getColor(this, R.color.red_ff2e31));
            huDouView.setVisibility(View.VISIBLE);
        } else if (tripItem.callBean > 0) {
            huDouView.setText("+" + tripItem.callBean + "呼豆");
            huDouView.setTextColor(ContextCompat.getColor(this, R.color.color_interaction));
            huDouView.setVisibility(View.VISIBLE);
        }

        // State 60 shows unpaid; any other state shows paid with the blue background.
        if (tripItem.state == 60) {
            payStatusView.setText("未支付");
        } else {
            payStatusView.setText("已支付");
            payStatusView.setBackgroundResource(R.drawable.bg_rect_color_blue);
        }
        // "0" or a missing collectState hides the button; a switch on a null String would throw
        // NullPointerException.
        if (collectState == null || TextUtils.equals(collectState, "0")) {
            collectButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
            // Only state "1" makes the button clickable, underlined and routed to onClick. States
            // "2" to "4" only set their text and make it non-clickable. Any other non-null,
            // non-"0" value shows the button with its layout text.
            switch (collectState) {
                case "1":
                    collectButton.setSelected(true);
                    collectButton.setClickable(true);
                    collectButton.setText(getResources().getString(R.string.str_cui_kuan_1));
                    collectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    collectButton.getPaint().setAntiAlias(true);
                    collectButton.setOnClickListener(this);
                    break;
                case "2":
                    collectButton.setSelected(false);
                    collectButton.setClickable(false);
                    collectButton.setText(getResources().getString(R.string.str_cui_kuan_2));
                    break;
                case "3":
                    collectButton.setSelected(false);
                    collectButton.setClickable(false);
                    collectButton.setText(getResources().getString(R.string.str_cui_kuan_3));
                    break;
                case "4":
                    collectButton.setVisibility(View.VISIBLE);
                    collectButton.setSelected(false);
                    collectButton.setClickable(false);
                    collectButton.setText(getResources().getString(R.string.str_cui_kuan_4));
                    break;
            }
        }


        String phoneNum = tripItem.phoneNo;
        // Example: "13812345678" shows "尾号5678"; a null, empty or at most four-character number
        // shows "尾号****".
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 4) {
            phoneTailView.setText("尾号" + "****");
        } else {
            phoneTailView.setText("尾号" + phoneNum.substring(phoneNum.length() - 4));
        }

        moneyView.setText(tripItem.daccountFee);
        startLocationView.setText(tripItem.sLocation);
        endLocationView.setText(tripItem.eLocation);
        // Reuses CancellationOrderActivity's static image loader for the head icon.
        CancellationOrderActivity.loadDocumentImage(this, tripItem.icon, headIcon);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        payStatusView = (TextView) findViewById(R.id.textIfPay);
        moneyView = (TextView) findViewById(R.id.textMoney);
        collectButton = (TextView) findViewById(R.id.textChuKuan);
        phoneTailView = (TextView) findViewById(R.id.aa);
        startLocationView = (TextView) findViewById(R.id.textStartWeiZhi);
        endLocationView = (TextView) findViewById(R.id.textEndWeiZhi);
        ruleView = (TextView) findViewById(R.id.textGuiZ);
        moneyLayout = (RelativeLayout) findViewById(R.id.layoutRlMonye);
        headIcon = (ImageView) findViewById(R.id.iv_head);
        huDouView = (TextView) findViewById(R.id.textHuDou);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        moneyLayout.setOnClickListener(this);
        ruleView.setOnClickListener(this);
    }

    @Override
    public void initTopBar(View statusBar, TextView backView, TextView titleView, TextView nextButton) {
        titleView.setText("行程结束");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layoutRlMonye) {
            Intent intent = new Intent(OderDetailsActivity.this, ConfirmMoneyActivity.class);
            intent.putExtra("flag", "flag");
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else if (v.getId() == R.id.textChuKuan) {
            // A null tag opens the reminder dialog with collectionNote; a non-null tag opens the
            // advance dialog with the order number. This class never sets the tag.
            Object tag = v.getTag();
            if (tag == null) {
                showReminderDialog(tripItem.collectionNote);
            } else {
                showAdvanceDialog("申请垫付订单号：" + tripItem.no, tripItem.advanceNote);
            }
        } else if (v.getId() == R.id.textGuiZ) {
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("title", "催款规则");
            // The page address is baseUrl joined directly to a fixed relative path, so it relies
            // on baseUrl ending with a separator.
            intent.putExtra("url", ProtocolUrls.baseUrl + "static/cabPressPayAdvance/index.html");
            startActivity(intent);
        }
    }

    /**
     * A null number is sent as an empty string, so the memberShipPhone field is always present in
     * the form.
     */
    final void urgePayOrder(String orderId, String number) {
        HashMap<String, String> map = HttpUtils.buildParams("id", orderId);
        if (number == null) {
            number = "";
        }
        map.put("memberShipPhone", number);
        HttpUtils.postForm("urgePayOrder", map, new OrderDetailsCallback(this));
    }

    /**
     * The title and second message are made INVISIBLE, so they still take space. The content is
     * centred with 40 pixels of vertical padding, and the commit button is relabelled and handed
     * to OrderCallConfirmListener.
     */
    private void showReminderDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.textRemindersTitle);
        titleView.setVisibility(View.INVISIBLE);
        TextView contentView = (TextView) dialog.findViewById(R.id.textRemindersMsg);
        contentView.setText(content);
        TextView textMsg2 = (TextView) dialog.findViewById(R.id.textRemindersMsg2);
        textMsg2.setVisibility(View.INVISIBLE);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(contentView.getPaddingLeft(), 40, contentView.getPaddingRight(), 40);

        View cancelButton = dialog.findViewById(R.id.textCancel);
        cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
        TextView commitButton = (TextView) dialog.findViewById(R.id.textCommit);
        commitButton.setText("确定");
        commitButton.setOnClickListener(new OrderCallConfirmListener(this, dialog));

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is four fifths of the display width in integer math, so 1080 gives 864. It
            // is set before show, and the dialog is shown only when it has a window.
            window.getAttributes().width = screenSize.x * 4 / 5;
            dialog.show();
        }
    }

    private void showAdvanceDialog(String message, String advanceNote) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_reminders);
        dialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView) dialog.findViewById(R.id.textRemindersTitle);
        titleView.setText("即将为您拨通垫付申请专线客服");

        TextView contentView = (TextView) dialog.findViewById(R.id.textRemindersMsg);
        contentView.setText(message);
        // The content view is passed to TitleLayoutListener once the dialog is laid out.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, contentView));

        TextView textMsg2 = (TextView) dialog.findViewById(R.id.textRemindersMsg2);
        textMsg2.setText(advanceNote);

        View cancelButton = dialog.findViewById(R.id.textCancel);
        cancelButton.setOnClickListener(new OderDetailsDismissListener(this, dialog));
        View commitButton = dialog.findViewById(R.id.textCommit);
        commitButton.setOnClickListener(new CallAppealClickListener(this, dialog));

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = screenSize.x * 4 / 5;
            dialog.show();
        }
    }
}
