/*
 * Click listener that cancels the OptionDialog it was built with; OptionDialog attaches it to the
 * image chooser's cancel label.
 */
package com.evriza.platform.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final OptionDialog dialog;

    CancelClickListener(OptionDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
