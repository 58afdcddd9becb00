/*
 * Dialog button handler that dismisses whichever dialog delivered the click; it uses neither the
 * button index nor the activity.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */

class UndertakerDismissClickListener implements DialogInterface.OnClickListener {
  final UndertakerActivity activity;

  UndertakerDismissClickListener(UndertakerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
