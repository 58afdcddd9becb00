/*
 * Walks a MediaStore image cursor and adds each path that still exists on disk to the activity's
 * images list. When done it refreshes the selection, posts the list refresh to the UI thread and
 * closes the cursor.
 */
package com.selvevia.android.callmet.ui.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.selvevia.android.callmet.bean.BitmapInfo;

import java.io.File;

/**
 * 扫描本地图片任务
 */
class ImageScanTask implements Runnable {
  final LoadImageActivity activity;
  final Cursor cursor;
  final boolean flag;

  ImageScanTask(LoadImageActivity activity, Cursor cursor, boolean flag) {
    this.activity = activity;
    this.cursor = cursor;
    this.flag = flag;
  }

  @Override
  public void run() {
    String path;
    while (cursor.moveToNext()) {
      //查询数据库图片
      path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
      File file = new File(path);
      // Stale MediaStore rows whose files were deleted are skipped.
      if (file.exists()) {
        BitmapInfo temp = new BitmapInfo();
        temp.setImagePath(path);
        activity.images.add(temp);
      }
    }
    activity.refreshSelected();
    // The view refresh is posted to the UI thread because this scan may run elsewhere, and it runs
    // after refreshSelected so the list shows the updated selection.
    activity.runOnUiThread(new LoadImageRefreshRunnable(this));
    cursor.close();
  }
}
