package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.platform.DrawableRes;
import com.evriza.platform.Layout;
import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;
import com.evriza.platform.util.RequestClient;
import com.evriza.platform.util.ToastUtil;
import com.evriza.platform.util.http.RequestParams;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersAdapter;
import com.evriza.platform.widget.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter and pager of a PullToRefreshSwipeListView: it posts the request params with "page" and
 * "pageSize" to the url, parses each page (subclass), adds its rows, and shows an empty, loading
 * or failed view while the list has no rows. A pull from the start reloads page 1; a pull from the
 * end loads the next page until a page comes back empty.
 *
 * state holds the last status: 100 pulled down, 101 pulled up, 107 first load, 102/103/108 failed
 * (pull-down, pull-up, other), 106 no url, 110 done.
 */
public abstract class ListRefreshController<T, VH> extends BaseAdapter implements
		StickyListHeadersAdapter {
	private static final int PAGE_SIZE = 10;

	public final Context context;
	protected final List<T> items = new ArrayList<T>();
	private final PullToRefreshSwipeListView listView;
	String requestUrl;
	private RequestParams params;
	int state = 110;
	int pageNumber = 1;
	boolean noMoreData;
	String currentRequest;
	final Handler handler = new UpdateHandler(this);

	private final View statusView;
	private final ImageView statusImage;
	private final TextView statusText;
	private final View reloadView;
	private int emptyImageRes;
	private int emptyTextRes = StringIds.no_current_data;

	public ListRefreshController(Context context, PullToRefreshSwipeListView listView,
			String url, RequestParams params) {
		this.context = context;
		this.listView = listView;
		this.requestUrl = url;
		this.params = params == null ? new RequestParams() : params;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener(this));
		SwipeListView list = listView.getRefreshableView().getWrappedList();
		list.setOnItemClickListener(new ItemClickForwarder(this, list));
		list.setSwipeListViewListener(new PositionClickListener(this, list));
		statusView = LayoutInflater.from(context).inflate(Layout.base_list_status, null);
		statusImage = (ImageView) statusView.findViewById(ViewIds.empty_icon);
		statusText = (TextView) statusView.findViewById(ViewIds.empty_tip);
		reloadView = statusView.findViewById(ViewIds.failed_reflesh);
		listView.setEmptyView(statusView);
		// Posted, so the caller can set the adapter and empty texts first.
		startRefresh();
	}

	protected abstract View createItemView(int type);

	protected abstract VH createViewHolder(View view);

	protected abstract void bindItem(VH holder, T item, int position);

	/**
	 * Reads one page of the reply and hands its rows to setItems.
	 */
	protected abstract void parseResponse(String json);

	protected void onItemClick(int position, T item) {
	}

	/**
	 * A failed request: its message, if any, is shown.
	 */
	protected void onError(int code, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.show(context, msg);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH holder;
		if (convertView == null) {
			convertView = createItemView(getItemViewType(position));
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VH) convertView.getTag();
		}
		bindItem(holder, items.get(position), position);
		return convertView;
	}

	/**
	 * Adds a page of rows (null adds none) and ends the refresh.
	 */
	public void setItems(List<T> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
		showStatus(110);
		showEmptyView();
	}

	public void removeItem(int position) {
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
			showEmptyView();
		}
	}

	/**
	 * Pulls the list down as the user would: page 1 again, with the header in sight.
	 */
	public void refresh() {
		listView.setRefreshing();
	}

	public void reload(RequestParams params) {
		this.params = params == null ? new RequestParams() : params;
		reload();
	}

	/**
	 * Drops the rows and loads page 1 behind the loading view.
	 */
	public void reload() {
		pageNumber = 1;
		noMoreData = false;
		items.clear();
		notifyDataSetChanged();
		startRefresh();
	}

	void startRefresh() {
		handler.post(new RefreshTask(this));
	}

	/**
	 * Sends the request of the page in hand; a pull from the end asks for the next page, or, once
	 * a page came back empty, only ends the pull.
	 */
	void requestPage() {
		if (state == 101) {
			if (noMoreData) {
				ToastUtil.show(context, StringIds.no_data);
				showStatus(110);
				return;
			}
			pageNumber++;
		}
		params.put("page", pageNumber);
		params.put("pageSize", PAGE_SIZE);
		currentRequest = RequestClient.getInstance(context).sendRequest(requestUrl, params,
				new PageResponseCallback(this, context));
	}

	void showStatus(int status) {
		state = status;
		switch (status) {
		case 107:
			showStatusView(0, StringIds.pull_to_refresh_refreshing_label_end, false);
			break;
		case 102:
		case 103:
		case 108:
			listView.onRefreshComplete();
			showStatusView(DrawableRes.icon_error, StringIds.get_data_error, true);
			break;
		case 106:
		case 110:
			listView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	/**
	 * What the list shows while it has no rows.
	 */
	void showEmptyView() {
		showStatusView(emptyImageRes, emptyTextRes, false);
	}

	private void showStatusView(int imageRes, int textRes, boolean failed) {
		statusImage.setVisibility(imageRes != 0 ? View.VISIBLE : View.GONE);
		if (imageRes != 0) {
			statusImage.setImageResource(imageRes);
		}
		statusText.setText(textRes);
		reloadView.setVisibility(failed ? View.VISIBLE : View.GONE);
		statusView.setOnClickListener(failed ? new ReloadClickListener(this) : null);
	}

	public void setEmptyImage(int resId) {
		emptyImageRes = resId;
	}

	public void setEmptyText(int resId) {
		emptyTextRes = resId;
	}

	public void setEmptyBackgroundColor(int color) {
		statusView.setBackgroundColor(color);
	}

	public boolean isItemOpen(int position) {
		return listView.getRefreshableView().getWrappedList().isItemToggled(position);
	}

	public void closeItem(int position) {
		if (isItemOpen(position)) {
			listView.getRefreshableView().getWrappedList().toggleItem(position);
		}
	}

	/**
	 * The row's toggle image shows whether its row is open.
	 */
	void updateImageState(ImageView imageView, boolean open) {
		imageView.setSelected(open);
	}
}
