/*
 * List adapter that shows each string of the given array as one text row, reusing recycled row
 * views.
 */
package com.evriza.platform.widget.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evriza.platform.Layout;

/**
 * 图像剪裁界面列表适配器
 */
public class CropActionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null; getCount then reports 0, so the list stays empty.
	 */
	private String[] items;

	public CropActionAdapter(Context context, String[] showItems) {
		this.context = context;
		this.items = showItems;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		// Positions come from the list, so they stay below getCount; an index outside the array
		// throws.
		return items == null ? null : items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		if (convertView == null) {
			// The row is inflated without a parent, and only when no recycled view is offered.
			convertView = LayoutInflater.from(context).inflate(
					Layout.crop_img_action_item, null);
		}
		// The root of the row layout must be a TextView, or this cast fails.
		textView = (TextView) convertView;
		textView.setText(items[position]);
		return convertView;
	}

}
