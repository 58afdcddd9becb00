/*
 * Withdrawal screen where the user enters an amount up to the available balance passed in the
 * intent, with the bound bank card requested through BindBankCallback when initData runs. Pressing
 * withdraw checks the amount locally, then posts a phase-2 verify request whose reply goes to
 * WithdrawalsCallback. submitWithdrawal sends the amount in hundredths, the displayed bank name,
 * the unmasked card number and the RSA-encrypted payment password held in the password field. The
 * password-entry, password-setup and wrong-password dialogs pass their clicks and typed input to
 * separate listener classes that are built with this activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.ServerUrls;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.DoWithdrawParam;
import com.selvevia.android.callmet.bean.param.VerifyWithdrawParam;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.HttpUtils;
import com.selvevia.android.callmet.util.RsaUtil;
import com.selvevia.android.callmet.view.PasswordInputView;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity {

    private TextView wholeButton;
    private TextView withdrawButton;
    EditText moneyEdit;
    TextView accountNameText;
    RelativeLayout bankInfoLayout;
    TextView bankNameText;
    TextView cardNumberText;
    TextView availableBalanceText;
    /**
     * Available balance text from the "effectBalance" intent extra, or null if the extra is
     * missing. It is displayed, caps the input length, fills the amount for the whole-balance
     * button and is the upper bound in the withdraw check.
     */
    String effectBalance;
    /**
     * Payment password as typed; submitWithdrawal encrypts it just before sending.
     */
    String password;
    /**
     * Only the password-entry dialog is kept in a field; the other dialogs are local to the method
     * that builds them.
     */
    Dialog passwordDialog;
    /**
     * The bound card's number, as the bank info request returned it.
     */
    String bankNo;

    public WithdrawalsActivity() {
    }

    /**
     * Shows the loading dialog, then requests the bound bank info, with BindBankCallback receiving
     * the reply.
     */
    private void loadAccountInfo() {
        showLoadingDialog();
        HttpUtils.get(ServerUrls.driverBindBankInfoUrl, new BindBankCallback(this));
    }

    /**
     * Builds the password-entry dialog, whose typed input goes to PasswordTextWatcher and whose
     * forget-password link goes to WithdrawalsClickListener.
     */
    final void showPasswordInputDialog() {
        passwordDialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_input_password, null);
        // PasswordInputView is held through its EditText type so the text watcher can be added.
        EditText editText = (PasswordInputView) view.findViewById(R.id.again_paypswd_pet);
        TextView textView = view.findViewById(R.id.tv_forget);
        editText.postInvalidate();
        editText.addTextChangedListener(new PasswordTextWatcher(this));
        textView.setOnClickListener(new WithdrawalsClickListener(this));
        passwordDialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = passwordDialog.getWindow().getAttributes();
        int width = point.x;
        // The width is set to nine tenths of the screen width, so a 1080-pixel display gives 972.
        params.width = width * 9 / 10;
        // Touching outside does not close it, so it stays open until something dismisses it.
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.show();
    }

    /**
     * Does nothing when no user is signed in; the request carries only the phase, not the amount
     * or the password.
     */
    private void verifyPayPassword() {
        if (getCurrentUser() == null) {
            return;
        }
        VerifyWithdrawParam param = new VerifyWithdrawParam();
        param.withdrawPhase = 2;
        HttpUtils.postJson(ServerUrls.verifyWithdrawUrl, param, new WithdrawalsCallback(this));
    }

    /**
     * Offers to set a payment password: cancel goes to WithdrawalsDismissListener and set up goes
     * to WithdrawalsPaymentClickListener. The width is four fifths of the screen, so 864 of 1080
     * pixels.
     */
    final void showSetPasswordDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_withdrawals_password, null);
        TextView textView1 = view.findViewById(R.id.tv_cancel);
        TextView textView2 = view.findViewById(R.id.tv_set_up);
        textView1.setOnClickListener(new WithdrawalsDismissListener(this, dialog));
        textView2.setOnClickListener(new WithdrawalsPaymentClickListener(this, dialog));
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = point.x;
        params.width = width * 4 / 5;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Depends on initView having already found the views and read effectBalance.
     */
    public void initData(Bundle bundle) {
        loadAccountInfo();
        availableBalanceText.setText(ResourceUtil.getString(R.string.available_balance, effectBalance));
        if (!TextUtils.isEmpty(effectBalance)) {
            // The input length is capped at the balance text's length, so "1234.56" allows seven
            // characters; with no balance text there is no cap.
            moneyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(effectBalance.length())});
        }
        moneyEdit.addTextChangedListener(new WithdrawalsAmountWatcher(this));
        moneyEdit.setOnTouchListener(new WithdrawalsTouchListener(this));
    }

    public void initListener(Bundle bundle) {
        wholeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        findViewById(R.id.clear_iv).setOnClickListener(this);
    }

    public void initTopBar(View view, TextView leftButton, TextView title, TextView rightButton) {
        title.setText("提现");
        leftButton.setOnClickListener(new WithdrawalsBackClickListener(this));
    }

    public void initView(Bundle bundle) {
        wholeButton = findViewById(R.id.tv_whole);
        withdrawButton = findViewById(R.id.tv_withdrawals);
        moneyEdit = findViewById(R.id.et_money);
        bankInfoLayout = findViewById(R.id.bank_info_rl);
        cardNumberText = findViewById(R.id.tv_card_number);
        accountNameText = findViewById(R.id.account_name_tv);
        bankNameText = findViewById(R.id.blank_name_tv);
        availableBalanceText = findViewById(R.id.available_balance_tv);
        effectBalance = getIntent().getStringExtra("effectBalance");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_iv:
                moneyEdit.setText("");
                break;
            case R.id.tv_whole:
                // Fills in the full balance and moves the cursor to the end of it.
                moneyEdit.setText(effectBalance);
                moneyEdit.setSelection(moneyEdit.length());
                break;
            case R.id.tv_withdrawals:
                String money = moneyEdit.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show(this, R.string.please_enter_withdrawal_amount);
                    return;
                }
                try {
                    // A null effectBalance makes parseDouble throw, which lands in the catch
                    // below, as does unparsable input; both show the invalid-amount toast.
                    if (Double.parseDouble(money) == 0) {
                        ToastUtil.show(this, R.string.withdrawal_amount_cannot_be_zero);
                        return;
                    } else if (Double.parseDouble(money) > Double.parseDouble(effectBalance)) {
                        ToastUtil.show(this, R.string.input_amount_exceeds_current_balance);
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.show(this, R.string.please_enter_an_effective_amount);
                    return;
                }
                // Only a nonzero amount within the balance reaches verification; for example, 50
                // against a balance of 30 is stopped above.
                verifyPayPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Wrong-password dialog that reuses the set-password layout with its tip line made visible.
     * The left button is relabelled 忘记支付密码 and handled by WithdrawalsPasswordClickListener, and
     * the right button is relabelled 重试 and handled by WithdrawalsCancelClickListener.
     */
    final void showPasswordErrorDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_withdrawals_password, null);
        TextView textView1 = view.findViewById(R.id.text_dialog_tip_import);
        TextView textView2 = view.findViewById(R.id.text_dialog_tip);
        textView1.setText("支付密码错误，请重试");
        textView2.setVisibility(View.VISIBLE);
        TextView textView3 = view.findViewById(R.id.tv_cancel);
        TextView textView4 = view.findViewById(R.id.tv_set_up);
        textView3.setText("忘记支付密码");
        textView4.setText("重试");
        textView3.setOnClickListener(new WithdrawalsPasswordClickListener(this, dialog));
        textView4.setOnClickListener(new WithdrawalsCancelClickListener(this, dialog));
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = point.x;
        params.width = width * 4 / 5;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the final withdrawal request; WithdrawCallback receives both the reply and the param
     * that was sent.
     */
    final void submitWithdrawal() {
        double amount = AndroidUtils.parseDoubleSafe(moneyEdit.getText().toString());
        // Amounts not above zero stop here with a toast, and no request is sent.
        if (amount <= 0.0d) {
            ToastUtil.show(this, R.string.please_enter_withdrawal_amount);
        } else {
            DoWithdrawParam param = new DoWithdrawParam();
            // Sent in hundredths, rounded to the nearest cent: 19.99 becomes 1999.
            param.amount = (int) Math.round(amount * 100.0d);
            // The bank name is read from the displayed text, while the card number comes from the
            // unmasked bankNo field.
            param.openBank = bankNameText.getText().toString();
            param.bankNo = bankNo;
            // If encryption throws, the stack trace is printed and the request is still posted
            // with withdrawPassWord left as it was.
            try {
                param.withdrawPassWord = RsaUtil.encryptRsa(password,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBduoImIYTCtfvvF/V6iVFfAtFup5l/ebxD0dNvGOqsvJFpj+zqmgptRiX9jBp8bDcAfQ5fqxBzsIS7LT2hxAwaYyOTo80mzir5wN3UomYbY4DRZnzJlB76inIbBIvi30MOTE6uSjlT9fbI/oXU3bDtmzl4FViQyL1vNOr8lTdcwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpUtils.postJson(ServerUrls.doWithdrawUrl, param, new WithdrawCallback(this, param));
        }
    }

    /**
     * Keeps the first four and the last three characters, masks the rest with '*'
     * and groups the result in blocks of four.
     */
    final String maskCardNumber(String cardNumber) {
        // Null or empty numbers, and numbers of ten characters or fewer, all return an empty
        // string.
        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() <= 10) {
            return "";
        }
        StringBuilder builder = new StringBuilder(cardNumber.substring(0, 4));
        // The middle gets length minus seven stars, so before spacing the output has the same
        // length as the input.
        int start = cardNumber.length() - 7;
        int i = 0;
        while (i < start) {
            builder.append("*");
            i++;
        }
        builder.append(cardNumber.substring(cardNumber.length() - 3));
        // Spaces are inserted from the last block boundary back to the first, so earlier offsets
        // stay valid. For example, 6222020200001567 becomes 6222 **** **** *567.
        int size = builder.length() / 4;
        while (size > 0) {
            // No space is added at the very end when the length is an exact multiple of four.
            if (builder.length() > size * 4) {
                builder.insert(size * 4, " ");
            }
            size--;
        }
        return builder.toString();
    }

    public int initLayoutId() {
        return R.layout.activity_withdrawals;
    }
}
