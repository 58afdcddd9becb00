/*
 * Flips the dialog's ratio lock on each click of the lock icon and refreshes the icon. The new
 * state only affects later edits, not values already entered.
 */
package com.evriza.platform.widget.crop;

import android.view.View;

class LockRatioClickListener implements View.OnClickListener {

    final CropSizeDialog dialog;

    LockRatioClickListener(CropSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.ratioLocked = !dialog.ratioLocked;
        dialog.updateLockIcon();
    }
}
