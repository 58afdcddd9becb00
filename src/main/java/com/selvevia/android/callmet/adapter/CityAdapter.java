/*
 * Shows a list of cities, each with an optional letter header. A city's header appears only on the
 * row whose index equals that city's getPosition() value. setHideTip turns off every header, for
 * example while the list is filtered. Rows are recycled through a tagged CityViewHolder. setCities
 * only swaps the list reference, so rows change when the list view next redraws.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.CityInfo;

import java.util.List;

/**
 * Description： 城市列表 adapter
 */

public class CityAdapter extends BaseAdapter {

	private List<CityInfo> cities;
	private Context context;
	private boolean hideTip;

	public CityAdapter(Context context, List<CityInfo> cities) {
		this.context = context;
		this.cities = cities;
	}

	public void setCities(List<CityInfo> cities) {
		this.cities = cities;
	}

	public List<CityInfo> getCities() {
		return cities;
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public CityInfo getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_city, parent, false);
			holder.cityName = (TextView) convertView.findViewById(R.id.tv_text);
			holder.letter = (TextView) convertView.findViewById(R.id.tv_alpha);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.cityName.setText(cities.get(position).getCity());
		holder.letter.setText(cities.get(position).getLetter());

		// For each row, the header shows only when the index equals getPosition(). Example: if
		// both "Anshan" and "Anyang" report 0, only row 0 shows the "A" header.
		int section = cities.get(position).getPosition();
		if (section == position && !hideTip) {
			holder.letter.setVisibility(View.VISIBLE);
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		return convertView;
	}

	class CityViewHolder {
		TextView cityName;
		TextView letter;
	}

	public void setHideTip(boolean hideTip) {
		this.hideTip = hideTip;
	}
}
