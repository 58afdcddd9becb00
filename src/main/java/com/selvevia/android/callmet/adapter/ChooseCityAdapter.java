/*
 * Fills a list of cities from the CityInfo list given to setCities, showing each row's city name
 * and its letter. The letter is shown only where the city's stored position equals the row index,
 * and setLetterHidden turns every letter off. Rows are reused through a CityViewHolder kept as the
 * view's tag.
 */
package com.selvevia.android.callmet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.CityInfo;

import java.util.List;

public class ChooseCityAdapter extends BaseAdapter {

    Activity activity;
    private List<CityInfo> cities;
    private boolean letterHidden;

    public ChooseCityAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // With no list set the count is 0, so the list shows no rows.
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
        final CityInfo city = getItem(position);
        //使用ViewHolder
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_lv_city, parent, false);
            holder.cityText = (TextView) convertView.findViewById(R.id.tv_text);
            holder.letterText = (TextView) convertView.findViewById(R.id.tv_alpha);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.cityText.setText(cities.get(position).getCity());
        holder.letterText.setText(cities.get(position).getLetter());
        // Example: a city whose getPosition is 4 shows its letter at row 4 and nowhere else. GONE
        // is set explicitly because a reused row may still be showing a letter.
        if (cities.get(position).getPosition() == position && !letterHidden) {
            holder.letterText.setVisibility(View.VISIBLE);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so a reused row's text carries the city it now
        // shows.
        holder.cityText.setOnClickListener(new CityClickListener(this, city));
        return convertView;
    }

    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }

    public List<CityInfo> getCities() {
        return this.cities;
    }

    public void setLetterHidden(boolean letterHidden) {
        this.letterHidden = letterHidden;
    }

    class CityViewHolder {
        TextView cityText;
        TextView letterText;
    }
}
