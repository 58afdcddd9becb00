package com.evriza.platform.base;

import android.view.View;

import com.evriza.platform.ViewIds;
import com.evriza.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * A platform screen whose content is one pull-to-refresh list; initData gives it its adapter.
 */
public abstract class BaseListActivity extends BaseActivity {
	protected PullToRefreshSwipeListView listView;

	@Override
	protected View createContentView() {
		listView = new PullToRefreshSwipeListView(this);
		listView.setId(ViewIds.pull_to_refresh_list);
		return listView;
	}
}
