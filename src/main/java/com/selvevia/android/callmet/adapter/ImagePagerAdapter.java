/*
 * Backs a ViewPager with a fixed list of prebuilt ImageViews, one page per view. Each page's image
 * is loaded from the URL at the same index when the page is created. The two lists run in
 * parallel, so urls must hold at least as many entries as images.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvevia.android.callmet.util.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<ImageView> images = new ArrayList<>();
    private List<String> urls;

    public ImagePagerAdapter(Context context, List<ImageView> images, List<String> urls) {
        this.images = images;
        this.context = context;
        this.urls = urls;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the view lets the same ImageView be added again later; adding a view that
        // still has a parent would throw.
        container.removeView((View) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView imageView = images.get(position);
        container.addView(imageView);
        BannerImageLoader.loadBannerImage(context, imageView, urls.get(position));
        return imageView;
    }
}
