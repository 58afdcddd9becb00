/*
 * Shows a short "image compression failed" toast on the LoadImageTask's activity when run.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

class CompressFailedToast implements Runnable {
  final LoadImageTask owner;

  CompressFailedToast(LoadImageTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Toast.makeText(owner.activity, "图片压缩失败!", Toast.LENGTH_SHORT).show();
  }
}
