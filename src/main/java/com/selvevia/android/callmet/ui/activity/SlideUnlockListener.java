/*
 * Starts payment collection for the current order when the slide control on the confirm-money
 * screen is completed; slide progress is ignored.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.TextView;

import com.selvevia.android.callmet.view.SlideToUnlockView;

class SlideUnlockListener implements SlideToUnlockView.UnlockListener {
    final ConfirmMoneyActivity activity;

    SlideUnlockListener(final ConfirmMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(final int progress, final int offsetX) {
    }

    @Override
    public void onUnlock(final TextView textView) {
        // The slider is reset to its start before collection begins.
        this.activity.slideUnlock.reset();
        this.activity.startCollection(this.activity.orderId);
    }
}
