/*
 * Builds a fragment's view as one pull-to-refresh list created in code, then lets the subclass
 * attach its adapter before the list is returned.
 */
package com.evriza.platform.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evriza.platform.ViewIds;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * A fragment whose view is one pull-to-refresh list; initListAdapter gives it its adapter.
 */
public abstract class BaseListFragment extends Fragment {
	protected Context mContext;
	protected PullToRefreshSwipeListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mListView = new PullToRefreshSwipeListView(mContext);
		mListView.setId(ViewIds.pull_to_refresh_list);
		// Runs after mContext and mListView are set, so the subclass may use both; inflater and
		// container are not used.
		initListAdapter();
		return mListView;
	}

	public abstract void initListAdapter();
}
