/*
 * Handles taps in the image grid, where position 0 is a camera tile and later positions are images
 * shifted by one. The camera tile checks the camera permission, creates a photo file whose path is
 * kept on the activity, and starts image capture with request code 1. Any other tap opens
 * ImagePreviewActivity with the non-null image paths and the tapped index.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvevia.android.callmet.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

class LoadImageItemClickListener implements AdapterView.OnItemClickListener {
    final LoadImageActivity activity;

    LoadImageItemClickListener(LoadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position == 0) {
            // Without the camera permission, the request is made and this method returns without
            // starting the capture.
            int cameraPermission = ContextCompat.checkSelfPermission(activity.getBaseContext(), Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0x1111);
            } else {
                // The path is stored on the activity, so it lasts beyond this call. An empty path
                // means no file was created, and then nothing is launched.
                activity.photoPath = FileUtils.createPhotoFile();
                if (!TextUtils.isEmpty(activity.photoPath)) {

                    File photoFile = new File(activity.photoPath);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri =
                                FileProvider.getUriForFile(activity.getApplicationContext(),
                                        activity.getPackageName() + ".fileProvider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    }
                    activity.startActivityForResult(intent, 1);
                }
            }
            return;
        }
        if (activity.images != null && activity.images.size() > 0) {
            // Grid position 1 is image 0, so a tap at position 3 previews images[2].
            int pos = position - 1;
            if (pos < activity.images.size()) {

                ArrayList<String> imageList = new ArrayList<>();
                // Null entries are left out of the path list handed to the preview.
                for (int i = 0; i < activity.images.size(); i++) {
                    if (null == activity.images.get(i)) {
                        continue;
                    }
                    imageList.add(activity.images.get(i).getImagePath());
                }
                Intent intent = new Intent(activity.getApplicationContext(),
                        ImagePreviewActivity.class);
                intent.putExtra("images", imageList);
                intent.putExtra("position", pos);
                activity.startActivity(intent);
            }
        }
    }
}
