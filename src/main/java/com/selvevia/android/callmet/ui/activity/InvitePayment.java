/*
 * Screen where a driver enters the fares for an order and starts collecting payment. Order id,
 * tips and a fromSchedule flag come from the launching intent. When fromSchedule is set, order
 * details are fetched instead of showing the tips extra. The two buttons set cashFlag to 0 or 1.
 * The non-cash button submits at once, while the cash button first asks for confirmation in a
 * dialog. buildFares then collects the filled amount fields into a fare list, which is posted as
 * JSON with the order id, token and cashFlag.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.TaxiFaresInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class InvitePayment extends BaseActivity {

    /**
     * Meter fare. It must be non-empty before either button acts, and it uses PaymentAmountWatcher
     * rather than AmountTextWatcher.
     */
    EditText carMoneyEdit;// 车费detail

    /**
     * Shows the tips extra. Its non-empty text is also sent as one fare entry.
     */
    TextView tipsView;

    private EditText speedChargeEdit;

    private EditText toolsEdit;

    private EditText othersEdit;

    TextView payPassengerView;

    TextView receiveCrashView;

    /**
     * Sent as the id parameter of both the order detail request and the collection request.
     */
    String orderId;

    /**
     * Set to "0" by the pay-passenger button and "1" by the receive-cash button before any
     * request, then sent as strIsCash.
     */
    private String cashFlag;

    private String tips;

    /**
     * Read from the intent. When true, the order is fetched and the tips extra is not displayed.
     */
    private boolean fromSchedule;

    /**
     * Asks the driver to confirm that cash was received; cancel and commit each get their own
     * listener. The window width attribute is set to four fifths of the display width, for example
     * 864 px on a 1080 px display.
     */
    private void showCashConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_del);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv = (TextView) dialog.findViewById(R.id.textRemindersMsg);
        tv.setText("您确定已收取乘客现金?");
        dialog.findViewById(R.id.textCancel).setOnClickListener(new InvitePaymentDismissListener(this, dialog));
        dialog.findViewById(R.id.textCommit).setOnClickListener(new PaymentDialogConfirmListener(this, dialog));
        Point point = new Point();
        Display disp = this.getWindowManager().getDefaultDisplay();
        disp.getSize(point);
        Window dialogWindow = dialog.getWindow();
        // The dialog is shown only when it has a window; otherwise nothing appears.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = point.x * 4 / 5;
            dialog.show();
        }
    }


    /**
     * Passes every finished edit of one amount field to AndroidUtils.filterDecimalInput, together
     * with the same field it was built with.
     */
    class AmountTextWatcher implements TextWatcher {
        private EditText editText;

        public AmountTextWatcher(EditText amountEditExt) {
            this.editText = amountEditExt;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            AndroidUtils.filterDecimalInput(editText, s.toString());
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_initiate_payment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        carMoneyEdit = (EditText) this.findViewById(R.id.et_car_money);
        tipsView = (TextView) this.findViewById(R.id.tv_tips);
        speedChargeEdit = (EditText) this.findViewById(R.id.et_speed_charge);
        toolsEdit = (EditText) this.findViewById(R.id.et_tools);
        othersEdit = (EditText) this.findViewById(R.id.et_others);
        payPassengerView = (TextView) this.findViewById(R.id.tv_pay_passenger);
        receiveCrashView = (TextView) this.findViewById(R.id.tv_receive_crash);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        tips = getIntent().getStringExtra("tips");
        // All three extras are read before the branch, so tips is kept even when fromSchedule
        // means it is never displayed.
        fromSchedule = getIntent().getBooleanExtra("fromSchedule", false);
        // 加载订单，显示订单信息
        if (fromSchedule) {
            loadOrderDetail(orderId);
        } else {
            tipsView.setText(tips);
        }
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Both button clicks go to this activity's onClick.
        payPassengerView.setOnClickListener(this);
        receiveCrashView.setOnClickListener(this);
        speedChargeEdit.addTextChangedListener(new AmountTextWatcher(speedChargeEdit));
        toolsEdit.addTextChangedListener(new AmountTextWatcher(toolsEdit));
        othersEdit.addTextChangedListener(new AmountTextWatcher(othersEdit));
        // The meter fare gets its own watcher; the three optional amounts share AmountTextWatcher.
        carMoneyEdit.addTextChangedListener(new PaymentAmountWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay_passenger:
                cashFlag = "0";
                // Whitespace-only fare counts as empty here, so no request is sent and no dialog
                // opens.
                if(TextUtils.isEmpty(carMoneyEdit.getText().toString().trim())){
                    Toast.makeText(InvitePayment.this,"请输入车费",Toast.LENGTH_SHORT).show();
                }else{
                    // Non-cash path: submits straight away with false.
                    submitCollection(false);
                }
                break;
            case R.id.tv_receive_crash:
                cashFlag = "1";
                if(TextUtils.isEmpty(carMoneyEdit.getText().toString().trim())){
                    Toast.makeText(InvitePayment.this,"请输入车费",Toast.LENGTH_SHORT).show();
                }else{
                    // Cash path: nothing is submitted until the confirm dialog's commit listener
                    // acts.
                    showCashConfirmDialog();
                }

                break;
        }
    }

    private void loadOrderDetail(String orderId) {
        // Without an order id or a token, no request is made.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(getToken())) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "getOrderDetail")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .build()
                .execute(new OrderInfoCallback(this));
    }

    /**
     * Builds the fare list and posts it with the token, order id and cashFlag. The boolean is not
     * sent; it is only handed to InvitePaymentFeeCallback. The method stops early when buildFares
     * returns null.
     */
    void submitCollection(boolean strIsCash) {
        List<TaxiFaresInfo> taxiFaresInfos = buildFares();
        if (taxiFaresInfos == null) {
            return;
        }
        LogUtils.logDebug("出租车费==--", JSON.toJSONString(taxiFaresInfos) + "orderId: " + orderId + "strIsCash: " + cashFlag);
        OkHttpUtils.post().url(AppManager.serverUrl + "launchCollection")
                .addParams("token", getToken())
                .addParams("id", orderId)
                .addParams("strIsCash", cashFlag)
                .addParams("strOrderDetail", JSON.toJSONString(taxiFaresInfos))
                .build().execute(new InvitePaymentFeeCallback(this, strIsCash));
    }


    // 出租车费
    private List<TaxiFaresInfo> buildFares() {
        // Adds one TaxiFaresInfo per filled field, each with its own fixed type code. The meter
        // amount is required and comes first, followed by tips, speed charge, tools and others,
        // each only when non-empty. For example, with meter 25 and only others 3 filled, the list
        // is ("10","25") then ("12","3").
        List<TaxiFaresInfo> strFareDetail = new ArrayList<>();
        // Unlike onClick, this check does not trim. A null return makes submitCollection stop.
        if (TextUtils.isEmpty(carMoneyEdit.getText().toString())) {
            ToastUtil.showToast(this.getApplicationContext(), "请输入计价器金额", 3000);
            return null;
        }
        strFareDetail.add(new TaxiFaresInfo("10", carMoneyEdit.getText().toString()));
        if (!TextUtils.isEmpty(tipsView.getText().toString())) {
            strFareDetail.add(new TaxiFaresInfo("11", tipsView.getText().toString()));
        }
        if (!TextUtils.isEmpty(speedChargeEdit.getText().toString())) {
            strFareDetail.add(new TaxiFaresInfo("3", speedChargeEdit.getText().toString()));
        }
        if (!TextUtils.isEmpty(toolsEdit.getText().toString())) {
            strFareDetail.add(new TaxiFaresInfo("5", toolsEdit.getText().toString()));
        }
        if (!TextUtils.isEmpty(othersEdit.getText().toString())) {
            strFareDetail.add(new TaxiFaresInfo("12", othersEdit.getText().toString()));
        }
        return strFareDetail;
    }

    @Override
    public void initTopBar(View rl_top, TextView left, TextView center, TextView right) {
        center.setText("发起收款");
        // The top bar's left button is hidden on this screen.
        left.setVisibility(View.GONE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
