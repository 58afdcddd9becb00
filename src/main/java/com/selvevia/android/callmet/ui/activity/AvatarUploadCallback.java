/*
 * Reports the outcome of an avatar upload on the user-info screen. onBefore shows the loading
 * dialog and onAfter hides it. A success marks the avatar as modified, closes the photo dialog if
 * present, and loads the first picked image's zoomed path into the avatar view. Any other reply
 * clears the modified flag and shows a failure toast.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.util.JsonCallback;

import okhttp3.Call;
import okhttp3.Request;

class AvatarUploadCallback extends JsonCallback<HttpResponse> {
    final UserInfoActivity activity;

    AvatarUploadCallback(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(final int id) {
        super.onAfter(id);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onBefore(final Request request, final int id) {
        super.onBefore(request, id);
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(final Call call, final Exception ex, final int id) {
        // onError only shows a toast and leaves avatarModified as it was.
        ex.printStackTrace();
        Toast.makeText(this.activity.getBaseContext(), "头像上传失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(final HttpResponse httpResponse, final int id) {
        // Success needs all three conditions at once: a non-null reply, error code 0 and
        // isSuccess().
        if (httpResponse != null && httpResponse.getError() == 0 && httpResponse.isSuccess()) {
            this.activity.avatarModified = true;
            if (this.activity.photoDialog != null) {
                this.activity.photoDialog.dismiss();
            }
            // Reads bitmapList.get(0), so the picked list must hold at least one image when the
            // upload succeeds.
            final DrawableTypeRequest request = com.bumptech.glide.Glide.with(this.activity.getApplication()).load(this.activity.bitmapList.get(0).getZoomPath());
            // The same drawable serves as both the placeholder and the error image.
            request.placeholder(R.mipmap.icon_1020);
            request.error(R.mipmap.icon_1020);
            request.into(this.activity.avatarView);
        }
        else {
            this.activity.avatarModified = false;
            Toast.makeText(this.activity.getBaseContext(), "头像上传失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
