/*
 * Binds a list of map POI search results to rows that show a title and a one-line address
 * description. The caller supplies or swaps the list. getView inflates a row only when no reusable
 * view is passed in, caches its two text views in a holder stored as the view's tag, and fills
 * them from the item at that position.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.R;

import java.util.List;

public class AddressSearchAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> items;

    public AddressSearchAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only replaces the reference, so the list redraws once the caller invokes
     * notifyDataSetChanged.
     */
    public void setItems(List<PoiItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public PoiItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the POI when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder = null;
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_search_address, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_address_desc);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        PoiItem item = items.get(position);
        // Province and district names are joined with no separator, and the snippet is added only
        // when it differs from the district. For example, province P, district A and snippet S
        // give PAS, while snippet A gives PA.
        String desc = item.getProvinceName() + item.getAdName();
        if (!TextUtils.equals(item.getAdName(), item.getSnippet())) {
            desc += item.getSnippet();
        }
        holder.titleView.setText(item.getTitle());
        holder.descView.setText(desc);
        return convertView;
    }

    class AddressHolder {
        TextView titleView;
        TextView descView;
    }
}
