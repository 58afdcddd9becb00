/*
 * Form for binding a bank card: the user enters holder name, ID card number, card number, bank
 * name and reserved phone number, then confirms before anything is sent. If the starting intent
 * carries a BindBankBean under "bundle_card_info", the screen changes the bound card instead. In
 * that case the holder name and ID are prefilled and disabled, with the ID passed through
 * AndroidUtils.maskMiddle for display and the full value kept in the field's tag. Pressing commit
 * runs validateInput and then showConfirmDialog; submitBindCard posts the form as JSON with
 * BankBindCallback, and onBindSuccess returns RESULT_OK with "bundle_card_bind_state" set to true.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.settings.ServerUrls;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BindBankBean;
import com.selvevia.android.callmet.bean.param.BankBindParam;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.selvevia.android.callmet.util.IdCardValidator;
import com.selvevia.android.callmet.util.SoftKeyboardWatcher;

public class BankBindCardActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set to this in init, before any toast uses it.
     */
    private Context context;

    @Override
    protected View createContentView() {
        return inflateView(R.layout.activity_bank_card_info);
    }

    @Override
    protected void initData() {
        init();
    }

    /**
     * With no bean this is a first binding and the general tip shows; with a bean the switch tip
     * shows instead and the stored holder details are filled in. In both cases the bank name field
     * gets a BankNameTextWatcher and the soft keyboard watcher is attached.
     */
    private void init() {
        context = this;
        BindBankBean bindBankBean = (BindBankBean) getIntent().getSerializableExtra("bundle_card_info");
        if (bindBankBean == null) {
            mBankBindTips.setVisibility(View.VISIBLE);
            setTitle(R.string.bank_bind_title);
        } else {
            setTitle(R.string.bank_card_switcher_new);
            mBankBindTips.setVisibility(View.GONE);
            mBankSwitchBindTips.setVisibility(View.VISIBLE);
            fillBankInfo(bindBankBean);
        }
        mBankNameEt.addTextChangedListener(new BankNameTextWatcher(this));
        SoftKeyboardWatcher.attach(this);
    }

    /**
     * The view is made visible before the text is set, so showPromptText can reveal a hidden
     * prompt view.
     */
    private void setVisibleText(String err, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(err);

    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: empty holder
     * name, empty ID, empty card number, empty phone, then the ID format through IdCardValidator
     * and the phone format through AndroidUtils.isMobileNumber. The bank name is not checked. A
     * blank ID, for example, shows input_id_card_number and never reaches the format check.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(mBankAccountEt.getText().toString())) {
            ToastUtil.show(context, R.string.input_bank_account);
            return false;
        }
        if (TextUtils.isEmpty(getIdCardNumber())) {
            ToastUtil.show(context, R.string.input_id_card_number);
            return false;
        }
        if (TextUtils.isEmpty(mBankNoEt.getText().toString())) {
            ToastUtil.show(context, R.string.input_card_number);
            return false;
        }
        if (TextUtils.isEmpty(mBankPhoneEt.getText().toString())) {
            ToastUtil.show(context, R.string.input_leave_phone_number);
            return false;
        }

        if (!IdCardValidator.getInstance().isValid(getIdCardNumber())) {
            ToastUtil.show(context, R.string.id_card_input_wrong);
            return false;
        }
        if (!AndroidUtils.isMobileNumber(mBankPhoneEt.getText().toString())) {
            ToastUtil.show(context, R.string.wrong_phone_number);
            return false;
        }
        return true;
    }

    /**
     * Returns the trimmed text unless it contains '*'; then it returns the tag instead, which
     * fillBankInfo set to the full certificate number. With no tag, the result is the string
     * "null".
     */
    private String getIdCardNumber() {
        String id = mIdentityEt.getText() == null ? "" : mIdentityEt.getText().toString().trim();
        if (id.contains("*")) {
            id = mIdentityEt == null ? "" : mIdentityEt.getTag() + "";
        }
        return id;
    }

    /**
     * The result extra tells the caller the bind succeeded before this activity closes.
     */
    final void onBindSuccess() {
        ToastUtil.show(context, R.string.save_success);
        Intent intent = new Intent();
        intent.putExtra("bundle_card_bind_state", true);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Text fields are trimmed, but the ID comes from getIdCardNumber so a prefilled ID is sent in
     * full; HttpUtils.postJson sends the request and BankBindCallback handles the reply.
     */
    final void submitBindCard() {
        BankBindParam params = new BankBindParam();
        params.bankCardNo = mBankNoEt.getText().toString().trim();
        params.bankName = mBankNameEt.getText().toString().trim();
        params.bankPhoneNo = mBankPhoneEt.getText().toString().trim();
        params.idCardNo = getIdCardNumber();
        params.name = mBankAccountEt.getText().toString().trim();
        HttpUtils.postJson(ServerUrls.submitBankCardUrl, params,new BankBindCallback(this));
    }

    @Override
    @OnClick({R.id.left_view, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.commit_tv:
                if (validateInput()) {
                    showConfirmDialog();
                }
                break;
        }
    }


    /**
     * Submission happens only through BankBindCardConfirmListener. Touching outside the dialog does
     * not close it.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(ResourceUtil.getString(R.string.please_confirm_info));
        alert.setPositiveButton(ResourceUtil.getString(R.string.pickerview_submit),
                new BankBindCardConfirmListener(this));
        alert.setNegativeButton(ResourceUtil.getString(R.string.pickerview_cancel),
                new DismissDialogClickListener(this));
        Dialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * These fields are assigned by BankBindCardActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.tips)
    View mBankBindTips;
    @BindView(R.id.switcher_bank_tips)
    View mBankSwitchBindTips;
    @BindView(R.id.commit_tv)
    TextView mCommitTv;
    @BindView(R.id.prompt_tv)
    TextView mPromptTv;
    @BindView(R.id.bank_account_et)
    EditText mBankAccountEt;
    @BindView(R.id.bank_no_et)
    EditText mBankNoEt;
    @BindView(R.id.bank_name_et)
    EditText mBankNameEt;
    @BindView(R.id.bank_phone_et)
    EditText mBankPhoneEt;
    @BindView(R.id.identity_et)
    EditText mIdentityEt;

    // lets the other classes of this package show a text on one of this activity's views
    static void showPromptText(BankBindCardActivity activity, String text, TextView view) {
        activity.setVisibleText(text, view);
    }

    /**
     * Only the holder name and ID are restored; card number, bank name and phone are left for the
     * user to enter.
     */
    private void fillBankInfo(BindBankBean bindBankBean) {
        mBankAccountEt.setText(bindBankBean.realName);
        mIdentityEt.setText(AndroidUtils.maskMiddle(bindBankBean.certNo));
        mIdentityEt.setTag(bindBankBean.certNo);
        mBankAccountEt.setEnabled(false);
        mIdentityEt.setEnabled(false);
    }
}
