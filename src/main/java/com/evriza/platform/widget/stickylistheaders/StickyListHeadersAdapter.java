package com.evriza.platform.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose rows fall into groups: rows with the same header id, next to each other,
 * share one header view, which is drawn above the group's first row and pinned to the top of the
 * list while the group is in sight. A null header view means no header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}
