/*
 * Dialog button handler that opens VirtualNumberChangeBindActivity for the phone number captured
 * at construction, using the captured context.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;

import com.evriza.platform.dialog.OptionDialog;
import com.selvevia.android.callmet.ui.activity.VirtualNumberChangeBindActivity;

final class ChangeBindConfirmListener implements OptionDialog.ButtonClickListener {
    final Context context;
    final String phoneNumber;

    ChangeBindConfirmListener(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick() {
        VirtualNumberChangeBindActivity.start(this.context, this.phoneNumber);
    }
}
