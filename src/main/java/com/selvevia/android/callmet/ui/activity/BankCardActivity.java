/*
 * Shows and submits the driver's bank card verification: holder name, ID number, bank name, card
 * number and phone. On start it asks rz_queryBankVerifyAndSave for any saved data and hands the
 * reply to BankInfoCallback with this activity. The "flag" extra, which AuthenticationActivity
 * fills from the bank row's status tag, makes the screen read-only when it is "2": the fields
 * cannot take focus, and the commit button is hidden and gets no click listener. Otherwise commit
 * opens a confirmation dialog whose positive button is handled by BankCardConfirmListener.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public class BankCardActivity extends BaseActivity {
    /**
     * Package-private, so other classes in this package can reach these fields directly.
     */
    EditText bankAccountEt;
    EditText bankNoEt;
    EditText bankNameEt;
    EditText bankPhoneEt;
    EditText identityEt;
    TextView promptTv;
    private TextView commitButton;

    @Override
    public int initLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bankAccountEt = (EditText) findViewById(R.id.et_bank_account);
        bankNoEt = (EditText) findViewById(R.id.et_bank_no);
        bankNameEt = (EditText) findViewById(R.id.et_bank_name);
        bankPhoneEt = (EditText) findViewById(R.id.et_bank_phone);
        identityEt = (EditText) findViewById(R.id.et_identity);
        promptTv = (TextView) findViewById(R.id.tv_prompt);
        commitButton = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    public void initTopBar(View id_back, TextView id_tv_bar_left, TextView id_tv_bar_title, TextView id_tv_bar_right) {
        id_tv_bar_title.setText("银行卡认证");

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        if (!TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            commitButton.setOnClickListener(this);
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        queryBankVerify();

        if (TextUtils.equals("2", getIntent().getStringExtra("flag"))) {
            bankNameEt.setFocusable(false);
            bankAccountEt.setFocusable(false);
            bankNoEt.setFocusable(false);
            bankPhoneEt.setFocusable(false);
            identityEt.setFocusable(false);
            commitButton.setVisibility(View.GONE);

        }


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_commit:
                confirmSubmit();
                break;

        }
    }

    /**
     * Sends nothing without a logged-in user. POSTs to rz_bankVerifyAndSave, where null field text
     * becomes an empty string, bankNameEt goes as "type" and identityEt as "credentialsNumber";
     * the token comes from AppManager's instance, and BankCardSaveCallback handles the reply.
     */
    final void submitBankVerify() {
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.post().url(AppManager.serverUrl + "rz_bankVerifyAndSave")
                .addParams("token", AppManager.getInstance().getToken())
                .addParams("name", bankAccountEt.getText() == null ? "" : bankAccountEt.getText().toString())
                .addParams("credentialsNumber", identityEt.getText() == null ? "" : identityEt.getText().toString())
                .addParams("type", bankNameEt.getText() == null ? "" : bankNameEt.getText().toString())
                .addParams("phoneNumber", bankPhoneEt.getText() == null ? "" : bankPhoneEt.getText().toString())
                .addParams("phone", getCurrentUser() == null ? "" : getCurrentUser().getLoginName())
                .addParams("number", bankNoEt.getText() != null ? bankNoEt.getText().toString() : "")
                .build()
                .execute(new BankCardSaveCallback(this));
    }

    /**
     * Skipped with no user; otherwise it sends a GET with the token, the login name (empty when
     * null or empty) and the user id as driverID.
     */
    private void queryBankVerify() {
        if (getCurrentUser() == null) {
            return;
        }
        OkHttpUtils.get().url(AppManager.serverUrl + "rz_queryBankVerifyAndSave")
                .addParams("token", getToken())
                .addParams("phone", TextUtils.isEmpty(getCurrentUser().getLoginName()) ? "" : getCurrentUser().getLoginName())
                .addParams("driverID", String.valueOf(getCurrentUser().getId()))
                .build()
                .execute(new BankInfoCallback(this));

    }

    /**
     * Touching outside does not close the dialog; the two button listeners decide what happens
     * next.
     */
    public void confirmSubmit() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("请确认填写信息是否正确？");
        alert.setPositiveButton("确定",
                new BankCardConfirmListener(this));
        alert.setNegativeButton("取消",
                new BankCardDismissListener(this));
        Dialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
