/*
 * Takes the result of the image picker for UndertakerActivity: it stores the chosen list, shows
 * the first image's zoomed version as the insurance preview and sets photoFile for
 * ConfirmClickListener to upload.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevia.android.callmet.bean.BitmapInfo;

import lib.core.base.common.callback.ReceiveCallback;

import java.io.File;
import java.util.List;

/**
 * 图片选择结果接收器
 */
class ImageSelectReceiver implements ReceiveCallback {
  final UndertakerActivity activity;

  ImageSelectReceiver(UndertakerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(final Context context, Intent data) {
    if (data == null) return;
    activity.photoList = (List<BitmapInfo>) data.getSerializableExtra("data");
    // Only the first selected image is used. An empty or missing list leaves the previous
    // photoFile and preview as they were.
    if (activity.photoList != null && activity.photoList.size() > 0) {
      String path = activity.photoList.get(0).getZoomPath();
      com.bumptech.glide.Glide.with(activity.getApplication()).load(activity.photoList.get(0).getZoomPath()).into(activity.insuranceImage);
      activity.photoFile = new File(path);
      // Hides the placeholder once a preview image is in place.
      activity.insuranceView.setVisibility(View.GONE);
    }
  }
}
