/*
 * Clears the shared static bind dialog reference when the dialog it listens to is dismissed.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        PhoneBindDialogs.bindDialog = null;
    }
}
