/*
 * Lists the names of franchise companies from an OwnedInfo list given at construction or by
 * setBranches. It inflates item_branches rows and reuses them through a BranchHolder stored as the
 * view's tag.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.OwnedInfo;

import java.util.List;

public class OwnedCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<OwnedInfo> branches;

    public OwnedCompanyAdapter(Context context, List<OwnedInfo> branches) {
        this.context = context;
        this.branches = branches;
    }

    /**
     * Replaces the list without notifying; the list redraws only once the caller calls
     * notifyDataSetChanged.
     */
    public void setBranches(List<OwnedInfo> branches) {
        this.branches = branches;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before the data arrives.
        if (branches != null) {
            return branches.size();
        }
        return 0;
    }

    @Override
    public OwnedInfo getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchHolder holder = null;
        OwnedInfo branch = branches.get(position);
        if (convertView == null) {
            holder = new BranchHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_branches, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_branches);
            convertView.setTag(holder);
        } else {
            // A reused row already holds its BranchHolder, so only the name text is bound again.
            holder = (BranchHolder) convertView.getTag();
        }
        holder.nameView.setText(branch.getName());
        return convertView;
    }

    class BranchHolder {
        TextView nameView;
    }
}
