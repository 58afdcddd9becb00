package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One PhotoView page per URL; tapping a photo finishes the hosting screen, so context must be an
 * Activity.
 */
public class PhotoPagerAdapter extends android.support.v4.view.q implements uk.co.senab.photoview.f.d {

    private Context context;
    private List<String> photoUrls;

    public PhotoPagerAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the page view, which is also the object returned when the page was created.
        container.removeView((View) object);
    }

    @Override
    public int b() {
        // A null or empty URL list gives zero pages.
        if (photoUrls != null && photoUrls.size() > 0) {
            return photoUrls.size();
        }
        return 0;
    }

    @Override
    public boolean a(View view, Object object) {
        // Page objects are the views themselves, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PhotoView view = new PhotoView(context);
        // Each page view's id equals its position.
        view.setId(position);
        view.setMinimumScale(1);
        view.setBackgroundColor(Color.BLACK);
        view.setOnPhotoTapListener(this);
        view.setLayoutParams(params);
        // Loads the URL at this position straight into this view through PhotoBitmapTarget.
        c_2<String> requestBuilder = com.bumptech.glide.k.b(context).a(photoUrls.get(position)).g();
        requestBuilder.c_4();
        requestBuilder.a_8(true);
        requestBuilder.b_5(Color.BLACK);
        requestBuilder.a_7(Color.BLACK);
        requestBuilder.a_9(DiskCacheStrategy.SOURCE);
        requestBuilder.a(new PhotoBitmapTarget(this, view));
        container.addView(view);
        return view;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(View v, float x, float y) {
        ((Activity) context).finish();
    }
}
