/*
 * Shows a list of strings, one TextView per row. Rows are recycled through a VersionViewHolder
 * stored in the row's tag. getCount and getItem both treat a null list as empty.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

import java.util.List;

/**
 * Description： 版本列表 adapter
 */

public class VersionAdapter extends BaseAdapter {

	private List<String> versions;
	private Context context;

	public VersionAdapter(Context context, List<String> capacitys) {
		this.context = context;
		this.versions = capacitys;
	}

	@Override
	public int getCount() {
		return versions != null ? versions.size() : 0;
	}

	@Override
	public String getItem(int position) {
		// A null list gives null here instead of throwing, but getView below reads the list
		// directly.
		return versions != null ? versions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String version = getItem(position);
		VersionViewHolder holder = null;
		if (convertView == null) {
			holder = new VersionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_version, parent, false);
			holder.capacityView = (TextView) convertView.findViewById(R.id.tv_capacity);
			convertView.setTag(holder);
		} else {
			holder = (VersionViewHolder) convertView.getTag();
		}
		// The text is read again from the list; when the list is non-null it is the same value as
		// version above.
		holder.capacityView.setText(versions.get(position));
		return convertView;
	}

	class VersionViewHolder {
		TextView capacityView;
	}
}
