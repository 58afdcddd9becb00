/*
 * Runs the positive ButtonClickListener stored on the OptionDialog when clicked; it does not close
 * the dialog itself.
 */
package com.evriza.platform.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final OptionDialog dialog;
    PositiveClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.positiveListener.onClick();
    }
}
