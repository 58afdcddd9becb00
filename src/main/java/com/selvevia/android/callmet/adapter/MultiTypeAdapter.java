/*
 * Base list adapter that inflates each row from a layout chosen by view type and binds it through
 * a subclass's convert method. Type 0 uses getLayoutId(). A type n above 0 uses
 * getItemLayoutIds()[n - 1], so a subclass that returns types above 0 from getItemViewType must
 * also supply that array. A recycled row reuses the AdapterViewHolder stored in its tag.
 */
package com.selvevia.android.callmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseAdapter {
	protected Context context;
	private LayoutInflater inflater;
	private List<T> items;

	public abstract int getLayoutId();

	public abstract void convert(AdapterViewHolder holder, int position, T t);

	/**
	 * viewType 不为 0 时使用的布局，下标为 viewType - 1
	 */
	public int[] getItemLayoutIds() {
		return null;
	}

	public MultiTypeAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		// BaseAdapter's default getItemViewType returns 0, so a subclass that does not override it
		// always uses getLayoutId().
		int viewType = getItemViewType(position);
		AdapterViewHolder holder = null;
		int layoutId;
		if (itemView == null) {
			if (viewType == 0) {
				itemView = inflater.inflate(getLayoutId(), parent, false);
			} else {
				// Example: with layout ids {A, B}, view type 2 inflates B.
				layoutId = getItemLayoutIds()[viewType - 1];
				itemView = inflater.inflate(layoutId, parent, false);
			}
			holder = new AdapterViewHolder(itemView, viewType);
			itemView.setTag(holder);
		} else {
			holder = (AdapterViewHolder) itemView.getTag();
		}
		// convert runs on every call, both for new and recycled rows, so it must set every view it
		// uses.
		convert(holder, position, getItem(position));
		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		// The count is one for the base layout plus one per extra layout. For {A, B} this gives 3.
		return getItemLayoutIds() == null ? 1 : getItemLayoutIds().length + 1;
	}
}
