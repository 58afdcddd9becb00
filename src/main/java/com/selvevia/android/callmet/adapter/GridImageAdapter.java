/*
 * Fills a grid of titled image cells. The titles list sets the cell count and the labels, and a
 * map keyed by position supplies an optional image path per cell, which Glide loads with a
 * placeholder. The image size is computed once in the constructor from the screen width and
 * applied when each cell view is first inflated. setBitmapInfos swaps the image map without
 * notifying the grid.
 */
package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.util.AndroidUtils;

import java.util.List;
import java.util.Map;

public class GridImageAdapter extends BaseAdapter {
    private Map<Integer, BitmapInfo> bitmapInfos;
    private List<String> titles;
    private Context context;
    private int itemWidth, itemHeight;

    public GridImageAdapter(Activity activity, Map<Integer, BitmapInfo> bitmaps, List<String> titles) {
        this.context = activity;
        this.bitmapInfos = bitmaps;
        this.titles = titles;
        // Width is half of the display width minus 70dp. For example, a 1080px screen at density 3
        // gives (1080 - 210) / 2 = 435px, and the height is 0.8 of that, 348px.
        this.itemWidth = (int) ((AndroidUtils.getDisplayWidth(activity) - AndroidUtils.dpToPx(activity, 70.0F)) / 2);
        this.itemHeight = (int) (0.8d * itemWidth);
    }

    public void setBitmapInfos(Map<Integer, BitmapInfo> bitmaps) {
        this.bitmapInfos = bitmaps;
    }

    @Override
    public int getCount() {
        // Only titles decide the count, so a position with no map entry still gets a cell.
        return titles != null && titles.size() > 0 ? titles.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a data object.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_cell, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.home_icon_text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.home_icon);
            // The size is written into the layout params only on inflation. Recycled views keep it
            // because the size does not vary by position.
            ViewGroup.LayoutParams layoutParams = holder.iconView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // A null map or a missing entry gives a null URI, leaving the cell on df_img, which is set
        // as both the placeholder and the error drawable.
        String imageUri = bitmapInfos == null || bitmapInfos.get(position) == null ? null : bitmapInfos.get(position).getZoomPath();
        DrawableTypeRequest builder = Glide.with(context).load(imageUri);
        // DiskCacheStrategy.ALL keeps both the source image and the resized result on disk, so
        // cells scrolled back into view can load from cache.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.placeholder(R.mipmap.df_img);
        builder.error(R.mipmap.df_img);
        // into cancels any earlier request on the same recycled ImageView, so a reused cell does
        // not end up showing a previous position's image.
        builder.into(holder.iconView);
        holder.titleText.setText(titles.get(position));
        return convertView;
    }

    class GridViewHolder {
        ImageView iconView;
        TextView titleText;
    }
}
