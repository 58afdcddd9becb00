/*
 * Builds banner image views sized from the screen width and fills them from a URL with Glide. Both
 * create methods inflate their own layout, size it, then hand off to loadBannerImage, which loads
 * URLs ending in ".gif" as drawables and all other URLs as rounded bitmaps.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.view.RoundCornersTransformation;

public class BannerImageLoader {

    /**
     * Width is 65% of the screen and height is 1.4137 times that, so a 1080-pixel screen gives 702
     * by 992 pixels. The params are set here because inflating with a null parent drops the
     * layout's own root params.
     */
    public static ImageView createBannerImage(Context context, String urlData){
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        int splashWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(splashWidth, (int) (splashWidth * 1.4137));
        imageView.setLayoutParams(lp);
        loadBannerImage(context, imageView, urlData);
        return imageView;
    }

    /**
     * Sizes the view exactly as createBannerImage does; only the inflated layout differs.
     */
    public static ImageView createGifBannerImage(Context context, String urlData){
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner_gif, null);
        int splashWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.65);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(splashWidth, (int) (splashWidth * 1.4137));
        imageView.setLayoutParams(lp);
        loadBannerImage(context, imageView, urlData);
        return imageView;
    }

    /**
     * Does nothing for a null or empty URL. The ".gif" check is case-sensitive, so ".GIF" takes
     * the bitmap path. Both paths show the splash image while loading and on error.
     */
    public static void loadBannerImage(Context context, ImageView view, String bannerData) {
        if (!TextUtils.isEmpty(bannerData)) {
            if (bannerData.endsWith(".gif")) {
                DrawableTypeRequest builder = com.bumptech.glide.Glide.with(context)
                        .load(bannerData);
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.error(R.mipmap.splash);
                builder.placeholder(R.mipmap.splash);
                builder.into(view);
            } else {
                com.bumptech.glide.BitmapRequestBuilder builder = com.bumptech.glide.Glide.with(context)
                        .load(bannerData)
                        .asBitmap();
                builder.error(R.mipmap.splash);
                builder.placeholder(R.mipmap.splash);
                builder.transform(new RoundCornersTransformation(context, 10));
                builder.into(view);
            }
        }
    }
}
