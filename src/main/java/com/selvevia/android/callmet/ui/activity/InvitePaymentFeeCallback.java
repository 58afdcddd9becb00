/*
 * Handles the reply to starting a fare collection from InvitePayment. On success it picks the
 * finished-order screen and resets the shared HotlineNumbers and LocationTracker state. It also
 * clears the socket service channel, passes the order id on and closes the payment screen.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import app.config2.HotlineNumbers;
import app.tts.SpeechManager;
import com.selvevia.android.callmet.bean.FeeInfo;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.express.push.service.LocationTracker;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Request;

class InvitePaymentFeeCallback extends JsonCallback<HttpResponse<FeeInfo>> {
    final InvitePayment payment;
    /**
     * True opens the cash completion screen; false announces by speech and opens
     * OrderDoneActivity.
     */
    final boolean showDone;

    InvitePaymentFeeCallback(InvitePayment invitePayment, boolean showDone) {
        this.payment = invitePayment;
        this.showDone = showDone;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        this.payment.showLoadingDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        this.payment.dismissLoadingDialog();
    }

    @Override
    public void onResponse(HttpResponse<FeeInfo> response, int id) {
        Intent intent;
        if (response == null) {
            // A null response shows a generic failure toast and a nonzero error shows the server
            // message. In both cases the payment screen stays open.
            Toast.makeText(this.payment, "发起收款失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (response.getError() != 0) {
            Toast.makeText(this.payment, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (this.showDone) {
                intent = new Intent(this.payment, OrderDoneWithCashActivity.class);
            } else {
                SpeechManager.getInstance().speak("等待乘客付款");
                intent = new Intent(this.payment, OrderDoneActivity.class);
            }
            intent.putExtra("doneOrderId", this.payment.orderId);
            // These are static fields, so the reset is seen by every later reader in the process.
            HotlineNumbers.selectedIndex = 1;
            LocationTracker.sourceMode = 0;
            // Guarded because getSocketService can return null, in which case no channel is
            // cleared.
            if (this.payment.getSocketService() != null) {
                this.payment.getSocketService().setChannel(null);
            }
            this.payment.startActivity(intent);
            // finish follows startActivity so that going back does not return to the payment
            // screen.
            this.payment.finish();
        }
    }
}
