/*
 * Runs the negative ButtonClickListener stored on the OptionDialog when clicked; it does not close
 * the dialog itself.
 */
package com.evriza.platform.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener{
    final OptionDialog dialog;
    NegativeClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.negativeListener.onClick();
    }
}
