/*
 * Shows the driver's account balance and withdrawable amount, and controls access to withdrawal
 * and the bank card pages. initData loads the balance through AccountBalanceCallback and runs a
 * silent withdrawal-status check. Tapping the withdraw button repeats that check with withdraw set
 * to true, and AccountStatusCallback handles the result. Pages started for a result report back
 * through onActivityResult. A withdrawal result lowers the withdrawable amount, and a bank page
 * result records whether a card is bound, which decides the bank page opened next.
 * showWithdrawDialog displays a reason text in a full-width dialog.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.settings.ServerUrls;
import app.config2.ProtocolUrls;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.param.VerifyWithdrawParam;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 我的账户
 */
public class AccountActivity extends BaseActivity {

    /**
     * Held in cents, because it is displayed through formatCentsToYuan. A withdrawal result
     * subtracts the withdrawn amount from it.
     */
    int withdrawAmount;
    TextView balanceView;
    TextView withdrawalsView;
    TextView canWithdrawView;
    /**
     * Chooses the bank page: true opens BankManagementActivity, false opens BankBindCardActivity.
     * It defaults to false and is updated from the bank page's result.
     */
    boolean bankCardBound;
    /**
     * A result with this code is treated as a completed withdrawal, while bankBindRequestCode (2)
     * marks bank page results. The two values must stay distinct so onActivityResult can tell the
     * results apart.
     */
    int withdrawRequestCode = 1;
    private final int bankBindRequestCode = 2;

    @Override
    public void initData(Bundle savedInstanceState) {
        loadAccountInfo();
        verifyWithdraw(false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        withdrawalsView.setOnClickListener(this);
        findViewById(R.id.rules_iv).setOnClickListener(this);
        findViewById(R.id.bank_entrance).setOnClickListener(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initTopBar(View view, TextView leftView, TextView titleView, TextView rightView) {
        titleView.setText("我的账户");
        rightView.setText("提现记录");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        withdrawalsView = (TextView) findViewById(R.id.tv_withdrawals);
        balanceView = (TextView) findViewById(R.id.account_balance_tv);
        canWithdrawView = (TextView) findViewById(R.id.can_withdraw_tv);
        // Makes the top bar's right-hand "withdrawal records" text visible. onClick matches its
        // id, tv_bar_right, to open RecordActivity.
        tv_bar_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK and a non-null Intent, so a cancelled page leaves the
        // amount and the card state unchanged.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == withdrawRequestCode) {
                // 提现后扣减可提现金额
                int amount = data.getIntExtra("amount", 0);
                // Example: withdrawAmount 10000 and a returned amount of 2500 leave 7500, which is
                // shown as yuan. If the extra is missing, 0 is subtracted.
                withdrawAmount -= amount;
                canWithdrawView.setText(AndroidUtils.formatCentsToYuan(withdrawAmount));
            } else if (requestCode == bankBindRequestCode) {
                // A missing extra reads as false, so the next tap on the bank entrance opens the
                // card-binding page.
                bankCardBound = (data != null) && data.getBooleanExtra("bundle_card_bind_state", false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bank_entrance:
                startBankPage(bankCardBound);
                break;
            case R.id.rules_iv:
                // 规则说明
                Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
                intent.putExtra("title", "规则说明");
                intent.putExtra("url", ProtocolUrls.baseUrl + "static/extractCashRule/extractCashRule.html");
                startActivity(intent);
                break;
            case R.id.tv_bar_right:
                // 提现记录
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.tv_withdrawals:
                // 提现验证
                verifyWithdraw(true);
                break;
            default:
                break;
        }
    }

    /**
     * 提现状态验证
     */
    private void verifyWithdraw(boolean withdraw) {
        // Without a logged-in user or a token, no request is sent. This applies to both the silent
        // check and the tap-triggered check.
        if (getCurrentUser() == null || TextUtils.isEmpty(getToken())) {
            return;
        }
        VerifyWithdrawParam param = new VerifyWithdrawParam();
        // Both calls send the same phase value of 1. The withdraw flag goes only to the callback
        // and is not part of the request.
        param.withdrawPhase = 1;
        HttpUtils.postJson(ServerUrls.verifyWithdrawUrl, param, new AccountStatusCallback(this, withdraw));
    }

    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {
        if (getCurrentUser() == null) {
            return;
        }
        // The token and the driver id travel as query parameters on a GET request. The returned
        // balance is handled by AccountBalanceCallback.
        OkHttpUtils.get().url(ServerUrls.accountAmountUrl).addParams("token", getToken())
            .addParams("driverId", String.valueOf(getCurrentUser().getId())).build()
            .execute(new AccountBalanceCallback(this));
    }

    /**
     * 无法提现弹出该方法显示原因
     */
    void showWithdrawDialog(String text) {
        final Dialog withdrawDialog = new Dialog(AccountActivity.this, R.style.DialogStyle);
        View view = LayoutInflater.from(AccountActivity.this).inflate(R.layout.dialog_withdrawals_judge, null);
        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        tvText.setText(text);
        tvKnow.setOnClickListener(new AccountDismissListener(this, withdrawDialog));
        withdrawDialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Widens the dialog window to the full screen width taken from the display size. This is
        // set after setContentView and before show.
        withdrawDialog.getWindow().getAttributes().width = point.x;
        // Tapping outside does not close the dialog. The tv_know button carries an
        // AccountDismissListener built with this dialog.
        withdrawDialog.setCanceledOnTouchOutside(false);
        withdrawDialog.show();
    }

    /**
     * 银行卡页面入口
     */
    public void startBankPage(boolean hasBankCard) {
        // 银行卡页面
        Class<? extends Activity> pageClass = hasBankCard ? BankManagementActivity.class : BankBindCardActivity
                .class;
        // Both bank pages are started with bankBindRequestCode, so either page can report the
        // bound state back through onActivityResult.
        startActivityForResult(new Intent(this, pageClass), bankBindRequestCode);
    }
}
