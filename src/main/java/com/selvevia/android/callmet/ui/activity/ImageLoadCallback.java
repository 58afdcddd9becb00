package com.selvevia.android.callmet.ui.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.view.CircleTransformation;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads an image file and shows it in the given ImageView through Glide. The image is cropped
 * to a circle by CircleTransformation, with icon_1014 as both placeholder and error image.
 */
final class ImageLoadCallback extends FileCallBack {

    final ImageView imageView;
    final Activity activity;

    ImageLoadCallback(String destFileDir, String destFileName, Activity activity1, ImageView imageView1) {
        super(destFileDir, destFileName);
        this.activity = activity1;
        this.imageView = imageView1;
    }

    @Override
    public void onResponse(File response, int id) {
        // The load is skipped when the activity is null or finishing, because Glide.with needs an
        // activity that is still alive.
        if (activity != null && !activity.isFinishing()) {
            DrawableTypeRequest request = com.bumptech.glide.Glide.with(activity).load(response);
            request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleTransformation(activity)});
            request.placeholder(R.mipmap.icon_1014);
            request.error(R.mipmap.icon_1014);
            request.into(imageView);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
