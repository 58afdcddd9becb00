/*
 * Shows an array of search history strings, one row each, as a single TextView from
 * item_lv_search_history. The TextView is cached in a holder on the row's tag so that recycled
 * rows skip the lookup.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

public class SearchHistoryAdapter extends BaseAdapter {

    private String[] items;
    private Context context;

    public SearchHistoryAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array means zero rows; getItem and getView index the array directly, so positions
        // must stay under getCount.
        return items != null ? items.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw string at that position, typed as Object.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //使用ViewHolder
        SearchHistoryViewHolder holder;
        if (convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_search_history, parent, false);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // The text is set on every bind because a recycled view still shows its previous row's
        // string.
        holder.addressText.setText(items[position]);
        return convertView;
    }

    class SearchHistoryViewHolder {
        TextView addressText;
    }
}
