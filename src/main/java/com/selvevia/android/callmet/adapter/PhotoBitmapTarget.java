/*
 * Glide target that puts each decoded bitmap straight into the photo view it was built for;
 * PhotoPagerAdapter creates one for each page when it starts that page's image load.
 */
package com.selvevia.android.callmet.adapter;

import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片异步加载Target
 */
class PhotoBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final PhotoPagerAdapter owner;
    final PhotoView photoView;

    PhotoBitmapTarget(
            PhotoPagerAdapter adapter,
            PhotoView view) {
        owner = adapter;
        photoView = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        photoView.setImageBitmap(resource);
    }
}
