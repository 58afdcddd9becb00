/*
 * Feeds a ViewPager one zoomable PhotoView per image URL and starts an asynchronous Glide bitmap
 * load into each page as it is created. The view itself is the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes that same object from the
 * container. A tap on any photo finishes the hosting activity.
 */
package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<String> photoUrls;

    public PhotoPagerAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero pages.
        if (photoUrls != null && photoUrls.size() > 0) {
            return photoUrls.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PhotoView view = new PhotoView(context);
        view.setId(position);
        view.setMinimumScale(1);
        view.setBackgroundColor(Color.BLACK);
        view.setOnPhotoTapListener(this);
        view.setLayoutParams(params);
        // The image is decoded as a bitmap, center-cropped, kept out of Glide's memory cache but
        // cached on disk as source data, and shows black while loading or on error, so it matches
        // the black page background.
        BitmapTypeRequest<String> requestBuilder = com.bumptech.glide.Glide.with(context).load(photoUrls.get(position)).asBitmap();
        requestBuilder.centerCrop();
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(new ColorDrawable(Color.BLACK));
        requestBuilder.error(new ColorDrawable(Color.BLACK));
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        requestBuilder.into(new PhotoBitmapTarget(this, view));
        container.addView(view);
        return view;
    }

    public void onOutsidePhotoTap() {

    }

    /**
     * The context passed to the constructor must be an Activity, otherwise this cast throws on the
     * first tap.
     */
    @Override
    public void onPhotoTap(View v, float x, float y) {
        ((Activity) context).finish();
    }
}
