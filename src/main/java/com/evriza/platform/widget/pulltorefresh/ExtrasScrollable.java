package com.evriza.platform.widget.pulltorefresh;

import android.view.View;

/**
 * A refreshable view whose own setEmptyView is routed to the pull-to-refresh view around it;
 * setEmptyViewInternal reaches the view's own implementation.
 */
public interface ExtrasScrollable {

	void setEmptyViewInternal(View emptyView);
}
