/*
 * Fetches trip pages from the given uri and params through ListRefreshController, which hands each
 * JSON body to parseResponse and then binds each row via bindItem. Parsing turns the body into a
 * PageBean and passes its rows to setItems. Binding builds a fresh TripNestedListAdapter per row,
 * sharing this adapter's activity and fragment with it.
 */
package com.selvevia.android.callmet.express.trip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evriza.platform.base.BaseActivity;
import com.evriza.platform.base.PageBean;
import com.evriza.platform.util.http.RequestParams;
import com.selvevia.android.callmet.util.ListViewForScrollView;
import com.evriza.platform.widget.pulltorefresh.ListRefreshController;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.google.gson.Gson;
import com.selvevia.android.callmet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh list of trips. Each row shows a type label over a nested list built by
 * TripNestedListAdapter, and rows are grouped under per-day headers.
 */
public class TripListAdapter extends ListRefreshController<TripItemBean, TripListAdapter.TripListViewHolder> {

    private int mode;
    private BaseActivity activity;
    private MyTripFragment fragment;

    public TripListAdapter(Context context,
                           PullToRefreshSwipeListView pull,
                           String uri,
                           RequestParams params,
                           int mode, MyTripFragment fragment) {
        super(context, pull, uri, params);
        this.mode = mode;
        // The cast throws ClassCastException unless the context is a BaseActivity.
        activity = (BaseActivity) context;
        this.fragment = fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createItemView(int type) {
        // Inflating with a null parent drops the root layout params of item_my_trip, and every row
        // uses this one layout whatever its type.
        return LayoutInflater.from(context).inflate(R.layout.item_my_trip, null);
    }

    @Override
    protected TripListViewHolder createViewHolder(View v) {
        TripListViewHolder listHolder = new TripListViewHolder();
        listHolder.typeLabel = (TextView) v.findViewById(R.id.carType);
        listHolder.itemList = (ListViewForScrollView) v.findViewById(R.id.item_list);
        return listHolder;
    }

    @Override
    protected void parseResponse(String json) {
        // A null page or any parse exception still calls setItems(null), so the controller
        // always gets exactly one callback per response.
        try {
            Gson gson = new Gson();
            // The type token keeps the generic element type so Gson builds TripItemBean rows
            // rather than untyped maps.
            java.lang.reflect.Type type = new TripItemPageTypeToken(this).getType();
            @SuppressWarnings("unchecked")
            PageBean<TripItemBean> tripPage = gson.fromJson(json, type);
            if (tripPage != null) {
                setItems(tripPage.rows);
            } else {
                setItems(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setItems(null);
        }
    }

    @Override
    protected void bindItem(final TripListViewHolder holder, TripItemBean item, final int position) {
        // Unknown type values keep the empty label, so a recycled row never shows an older row's
        // label.
        String label = "";
        switch (item.type) {
            case 1:
                label = "专";
                break;
            case 11:
                label = "经";
                break;
            case 3:
                label = "货";
                break;
            case 2:
                label = "快";
                break;
            case 4:
                label = "快巴";
                break;
            case 5:
                label = "出";
                break;
            case 6:
                label = "机";
                break;
            default:
                break;
        }
        holder.typeLabel.setText(label);
        List<TripItemBean> items = null;
        // Only type 2 uses its sub-items; any other type, or type 2 with null subs, becomes a
        // one-element list holding the item itself. A type 2 item with three subs shows three
        // nested rows, a type 1 item shows one, and a type 2 item with an empty subs list shows
        // none.
        if (item.type == 2) {
            items = item.subs;
        }
        if (items == null || item.type != 2) {
            items = new ArrayList<>(1);
            items.add(item);
        }
        // The nested adapter gets the row position and the parent item's id and is rebuilt on
        // every bind.
        TripNestedListAdapter adapter = new TripNestedListAdapter(activity, holder.itemList, position, fragment, items, item.id);
        holder.itemList.setAdapter(adapter);
    }

    class TripListViewHolder {
        public TextView typeLabel;
        public ListViewForScrollView itemList;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trip_header, null);
        }
        TextView pressRule = (TextView) convertView.findViewById(R.id.pressRule);
        // Only the header at position 0 shows the rule link; others are hidden, since convertView
        // may come from position 0.
        if (position == 0) {
            pressRule.setOnClickListener(new AdvanceRuleClickListener(this, pressRule));
            pressRule.setVisibility(View.VISIBLE);
        } else {
            pressRule.setVisibility(View.GONE);
        }
        TextView dayTime = (TextView) convertView.findViewById(R.id.day);
        // Cleared first so a recycled header does not keep an older day when the item or its
        // createDate is missing.
        dayTime.setText("");
        TripItemBean item = getItem(position);
        if (item != null) {
            String createDate = item.createDate;
            if (!TextUtils.isEmpty(createDate)) {
                // The day label is the text before the first space of createDate, the same key
                // getHeaderId hashes.
                dayTime.setText(createDate.substring(0, createDate.indexOf(" ")));
            }
        }
        return convertView;
    }

    // Items are grouped under one header per day (date part of createDate).
    @Override
    public long getHeaderId(int position) {
        TripItemBean item = getItem(position);
        if (item != null) {
            String createDate = item.createDate;
            if (!TextUtils.isEmpty(createDate)) {
                // Matching day strings give the same header id; items with no createDate all share
                // the id -1.
                return createDate.substring(0, createDate.indexOf(" ")).hashCode();
            }
        }
        return -1L;
    }
}
