/*
 * Row holder for MultiTypeAdapter that looks up child views by id and caches them. It offers
 * chainable setters for text, image resource and visibility.
 */
package com.selvevia.android.callmet.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AdapterViewHolder {
	public View itemView;
	private int viewType = 0;
	private SparseArray<View> views;

	public AdapterViewHolder(View itemView, int viewType) {
		this.itemView = itemView;
		this.viewType = viewType;
		views = new SparseArray<View>();
	}

	public View findView(int pos) {
		return itemView.findViewById(pos);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int pos) {
		// Only found views are effectively cached. An id with no view stores null and is searched
		// for again on each call.
		View view = views.get(pos);
		if (null == view) {
			view = findView(pos);
			views.put(pos, view);
		}
		return (T) view;
	}

	/**
	 * The cast throws ClassCastException if the view with that id is not a TextView.
	 * setImageResource likewise needs an ImageView.
	 */
	public AdapterViewHolder setText(int pos, String text) {
		((TextView) getView(pos)).setText(text);
		return this;
	}

	public AdapterViewHolder setImageResource(int pos, int resId) {
		((ImageView) getView(pos)).setImageResource(resId);
		return this;
	}

	public AdapterViewHolder setVisible(int pos, boolean visible) {
		getView(pos).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
