/*
 * After each edit, the amount text is passed through AndroidUtils.filterDecimalInput for
 * InvitePayment's amount field. Both payment buttons are then set selected and enabled together,
 * or both deselected and disabled together.
 */
package com.selvevia.android.callmet.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.selvevia.android.callmet.util.AndroidUtils;

/**
 * Enables the payment buttons of {@link InvitePayment} only for an amount of at least 0.01.
 */
class PaymentAmountWatcher implements TextWatcher {

    final InvitePayment payment;

    PaymentAmountWatcher(InvitePayment payment) {
        this.payment = payment;
    }

    public void afterTextChanged(Editable s) {
        String str = AndroidUtils.filterDecimalInput(payment.carMoneyEdit, s.toString());
        // Empty text, zero or negative values, and positive values below 0.01 all disable both
        // buttons; only the last case also shows a toast.
        if (str.length() > 0) {
            // The number is parsed from the filtered string, not from the raw Editable.
            float money = Float.parseFloat(str);
            if (money > 0.0f) {
                // 0.005 is above zero but below 0.01, so it is rejected with the toast; 0.01
                // itself is not less than 0.01f and passes.
                if (money < 0.01f) {
                    Toast.makeText(payment, "支付金额需大于0.01元", Toast.LENGTH_SHORT).show();
                    payment.payPassengerView.setSelected(false);
                    payment.receiveCrashView.setSelected(false);
                    payment.payPassengerView.setEnabled(false);
                    payment.receiveCrashView.setEnabled(false);
                    return;
                }
                payment.payPassengerView.setSelected(true);
                payment.receiveCrashView.setSelected(true);
                payment.payPassengerView.setEnabled(true);
                payment.receiveCrashView.setEnabled(true);
                return;
            }
            payment.payPassengerView.setSelected(false);
            payment.receiveCrashView.setSelected(false);
            payment.payPassengerView.setEnabled(false);
            payment.receiveCrashView.setEnabled(false);
            return;
        }
        payment.payPassengerView.setSelected(false);
        payment.receiveCrashView.setSelected(false);
        payment.payPassengerView.setEnabled(false);
        payment.receiveCrashView.setEnabled(false);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
