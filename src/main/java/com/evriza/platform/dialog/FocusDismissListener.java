/*
 * Focus listener that dismisses its TipPopup on any focus change of the anchor, whether focus is
 * gained or lost.
 */
package com.evriza.platform.dialog;

import android.view.View;

class FocusDismissListener implements View.OnFocusChangeListener {
    final TipPopup popup;
    FocusDismissListener(TipPopup popup){
        this.popup= popup;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        popup.dismiss();
    }
}
