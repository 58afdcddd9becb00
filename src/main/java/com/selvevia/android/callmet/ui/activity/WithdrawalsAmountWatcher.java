/*
 * Watches the withdrawal amount input on WithdrawalsActivity. Each change is filtered through
 * AndroidUtils.filterDecimalInput and compared with the activity's available balance. An amount
 * above the balance triggers a toast naming the limit and drops the last character.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.util.AndroidUtils;

class WithdrawalsAmountWatcher implements TextWatcher {

    final WithdrawalsActivity activity;

    WithdrawalsAmountWatcher(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String money = AndroidUtils.filterDecimalInput(this.activity.moneyEdit, editable.toString());
        // No check is made when the balance string or the filtered input is empty.
        if (!TextUtils.isEmpty(this.activity.effectBalance) && !TextUtils.isEmpty(money)) {
            double balance = Double.parseDouble(this.activity.effectBalance);
            double input_balance = Double.parseDouble(money);
            // With balance "100", typing "1005" gives 1005 > 100, so the text is reset to "100".
            // The setText call fires this watcher again, and "100" then passes.
            if (input_balance > balance) {
                String msg = ResourceUtil.getString(R.string.excess_withdrawal_balance) + this.activity.effectBalance;
                ToastUtil.show(this.activity, msg);
                this.activity.moneyEdit.setText(money.substring(0, money.length() - 1));
                // setText puts the cursor at the start, so it is moved back to the end of the
                // shortened text.
                this.activity.moneyEdit.setSelection(this.activity.moneyEdit.length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
