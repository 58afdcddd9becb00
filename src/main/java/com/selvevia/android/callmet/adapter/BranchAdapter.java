/*
 * Supplies a list view with one row per Children entry, showing only its name in a TextView from
 * the item_branches layout. Each row view is inflated once and its TextView is cached in a holder
 * stored as the view's tag, so recycled rows skip the lookup. setBranches swaps the backing list
 * without notifying the list view, so the caller must ask it to redraw.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.Children;

import java.util.List;

public class BranchAdapter extends BaseAdapter {

    private List<Children> branches;
    private Context context;

    public BranchAdapter(Context context, List<Children> branches) {
        this.context = context;
        this.branches = branches;
    }

    public void setBranches(List<Children> branches) {
        this.branches = branches;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, but getItem and getView index the list directly, so
        // they only work while a list is set.
        return branches != null ? branches.size() : 0;
    }

    @Override
    public Children getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Children children = branches.get(position);
        //使用ViewHolder
        BranchViewHolder holder;
        if (convertView == null) {
            holder = new BranchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_branches, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_branches);
            // The holder rides on the view's tag so that a recycled convertView in the else branch
            // can be cast back to it.
            convertView.setTag(holder);
        } else {
            holder = (BranchViewHolder) convertView.getTag();
        }
        holder.text.setText(children.getName());
        return convertView;
    }

    class BranchViewHolder {
        TextView text;
    }
}
