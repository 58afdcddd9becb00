/*
 * Touch listener for WithdrawalsActivity that consumes move events on its view and lets every
 * other touch action through.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class WithdrawalsTouchListener implements View.OnTouchListener {

    final WithdrawalsActivity activity;

    WithdrawalsTouchListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_MOVE stops the view from handling drag moves. Down and up
        // return false, so the view still handles them as usual.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
