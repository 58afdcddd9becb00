package com.evriza.platform.widget.pulltorefresh;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading layouts of a pull-to-refresh view, to be reset together.
 */
public class LoadingLayoutHolder {
	private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

	public void addLoadingLayout(LoadingLayout layout) {
		if (layout != null && !layouts.contains(layout)) {
			layouts.add(layout);
		}
	}

	public void reset() {
		for (LoadingLayout layout : layouts) {
			layout.reset();
		}
	}
}
