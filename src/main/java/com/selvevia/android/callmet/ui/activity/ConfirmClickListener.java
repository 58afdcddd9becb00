/*
 * Submits the activity's current photoFile as the insurance document when the dialog's button is
 * pressed.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.DialogInterface;

/**
 * 确认上传保险单
 */

class ConfirmClickListener implements DialogInterface.OnClickListener {
  final UndertakerActivity activity;

  ConfirmClickListener(UndertakerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Reads photoFile at click time, so it sends whatever image ImageSelectReceiver stored last.
    activity.submitInsurance(activity.photoFile);
  }
}
