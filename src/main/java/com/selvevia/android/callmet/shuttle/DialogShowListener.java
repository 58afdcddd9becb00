/*
 * Forwards a dialog's show event to the owning fragment's onShown, which it can reach because both
 * classes are in the same package.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.DialogInterface;

class DialogShowListener implements android.content.DialogInterface.OnShowListener {
    final BaseDialogFragment fragment;

    DialogShowListener(BaseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.onShown(dialog);
    }
}
