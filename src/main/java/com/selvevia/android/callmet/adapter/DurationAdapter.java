/*
 * Renders a list of OneWeekTime records, one row each, showing a date and an hours, minutes and
 * seconds breakdown in four TextViews of item_lv_duration. Views are inflated once per recycled
 * row, and their TextViews are kept in a holder on the view's tag.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.OneWeekTime;

import java.util.List;

public class DurationAdapter extends BaseAdapter {

    private List<OneWeekTime> durations;
    private Context context;

    public DurationAdapter(Context context, List<OneWeekTime> durations) {
        this.context = context;
        this.durations = durations;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; getItem has no guard, so it relies on getCount to bound
        // the positions.
        return durations != null ? durations.size() : 0;
    }

    @Override
    public OneWeekTime getItem(int position) {
        return durations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //使用ViewHolder
        DurationViewHolder holder;
        if (convertView == null) {
            holder = new DurationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_duration, parent, false);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            holder.hourText = (TextView) convertView.findViewById(R.id.tv_hour);
            holder.minuteText = (TextView) convertView.findViewById(R.id.tv_minute);
            holder.secondText = (TextView) convertView.findViewById(R.id.tv_second);
            convertView.setTag(holder);
        } else {
            holder = (DurationViewHolder) convertView.getTag();
        }
        OneWeekTime oneWeekTime = getItem(position);
        String date = oneWeekTime.getDateDrawOut();
        String diration = oneWeekTime.getTimeDuration();
        // Every dash in the date becomes a dot. replaceAll takes a regex, and here a lone "-"
        // matches only a literal dash.
        holder.dayText.setText(date.replaceAll("-", "."));
        // The duration needs at least three colon-separated parts, as "01:02:03" splits into hours
        // "01", minutes "02" and seconds "03". Fewer parts throw ArrayIndexOutOfBoundsException at
        // the index reads. This local array shadows the durations field.
        String[] durations = diration.split(":");
        holder.hourText.setText(durations[0]);
        holder.minuteText.setText(durations[1]);
        holder.secondText.setText(durations[2]);
        return convertView;
    }

    class DurationViewHolder {
        TextView dayText;
        TextView hourText;
        TextView minuteText;
        TextView secondText;
    }
}
