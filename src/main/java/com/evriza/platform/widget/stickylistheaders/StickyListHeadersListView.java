/*
 * Wraps a SwipeListView that fills this FrameLayout and gives it a SectionAdapter, which adds each
 * group's header above the group's first row. After each draw, this view paints the top group's
 * header over the list itself. dispatchDraw gets that header from the caller's adapter, passing
 * back the view it drew last, measures it to the full width, and shifts it up when the next
 * visible row starts another group. Most list calls pass straight through to the wrapped list, so
 * positions include the list's own header rows.
 */
package com.evriza.platform.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.evriza.platform.widget.swipelistview.SwipeListView;

/**
 * A SwipeListView with sticky section headers: each group's header is shown above its first row,
 * and the header of the group at the top is pinned there, pushed up by the next group's header.
 * The list's own over-scrolls reach this view's overScrollBy, so a subclass can follow them.
 */
public class StickyListHeadersListView extends FrameLayout {
	/**
	 * Created in the constructor; each of its over-scrolls calls this view's overScrollBy first
	 * and then runs its own.
	 */
	private final SwipeListView list;
	/**
	 * The caller's adapter, kept for header lookups; the list holds it wrapped in a
	 * SectionAdapter.
	 */
	private StickyListHeadersAdapter adapter;
	/**
	 * The header view drawn last at the top, passed back to getHeaderView for reuse and cleared
	 * when a new adapter is set.
	 */
	private View pinnedHeader;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new SwipeListView(context) {
			@Override
			protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
					int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
					boolean isTouchEvent) {
				// The result of this view's overScrollBy is ignored, so the list's own over-scroll
				// still decides the outcome.
				StickyListHeadersListView.this.overScrollBy(deltaX, deltaY, scrollX, scrollY,
						scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
				return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
						scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			}
		};
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public SwipeListView getWrappedList() {
		return list;
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		this.adapter = adapter;
		pinnedHeader = null;
		// A null adapter clears the list's adapter instead of being wrapped.
		list.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
	}

	/**
	 * The list's adapter, with its header and footer rows.
	 */
	public ListAdapter getAdapter() {
		return list.getAdapter();
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		list.addHeaderView(v, data, isSelectable);
	}

	public void addFooterView(View v) {
		list.addFooterView(v);
	}

	public void setEmptyView(View emptyView) {
		list.setEmptyView(emptyView);
	}

	public int getCount() {
		return list.getCount();
	}

	public int getFirstVisiblePosition() {
		return list.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return list.getLastVisiblePosition();
	}

	public void setSelection(int position) {
		list.setSelection(position);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (adapter == null || list.getVisibility() != VISIBLE || list.getChildCount() == 0) {
			return;
		}
		// Converts the list position to the caller's adapter by skipping the list's header rows; a
		// first visible position of 3 with 2 header rows is item 1.
		int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
		// When the top row is a list header or footer row, no header is pinned.
		if (first < 0 || first >= adapter.getCount()) {
			return;
		}
		View header = adapter.getHeaderView(first, pinnedHeader, this);
		if (header == null) {
			return;
		}
		pinnedHeader = header;
		// The header is not a child, so no layout pass reaches it. It is measured here at this
		// view's exact width and with a free height, then laid out at the top.
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, getWidth(), header.getMeasuredHeight());
		// When the next row starts another group, its header pushes this one up: a next row at
		// y 30 under a 50 px header draws this header at -20.
		int top = 0;
		View next = list.getChildAt(1);
		if (next != null && first + 1 < adapter.getCount()
				&& adapter.getHeaderId(first + 1) != adapter.getHeaderId(first)) {
			top = Math.min(0, next.getTop() - header.getMeasuredHeight());
		}
		// save and restore keep the translation from affecting later drawing on this canvas.
		canvas.save();
		canvas.translate(0, top);
		header.draw(canvas);
		canvas.restore();
	}

	/**
	 * Puts each group's header above the group's first row.
	 */
	private static final class SectionAdapter implements ListAdapter {
		private final StickyListHeadersAdapter delegate;

		SectionAdapter(StickyListHeadersAdapter delegate) {
			this.delegate = delegate;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only SectionRows are reused, and the row's old item and header go back to the
			// delegate as convertViews.
			SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView
					: new SectionRow(parent.getContext());
			View item = delegate.getView(position, row.item, row);
			View header = null;
			// A header goes on the first row and on each row whose header id differs from the row
			// above.
			if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
				header = delegate.getHeaderView(position, row.header, row);
			}
			row.show(header, item);
			return row;
		}

		@Override
		public int getCount() {
			return delegate.getCount();
		}

		@Override
		public Object getItem(int position) {
			return delegate.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return delegate.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return delegate.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			// View types pass through unchanged, so a recycled row hands the delegate an item of
			// the same type.
			return delegate.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return delegate.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return delegate.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return delegate.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			delegate.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			delegate.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * A row of the list: the group's header, if the row starts a group, over the adapter's row.
	 */
	private static final class SectionRow extends LinearLayout {
		View header;
		View item;

		SectionRow(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void show(View header, View item) {
			if (header != null) {
				// A row without a header keeps its last header view, so that view can be reused
				// when the row later starts a group.
				this.header = header;
			}
			// The row is rebuilt on each show: the header, if any, first and then the item.
			removeAllViews();
			if (header != null) {
				addView(detached(header));
			}
			addView(detached(item));
			this.item = item;
		}

		/**
		 * A view can have only one parent, so a reused view is removed from wherever it sits
		 * before it is added here.
		 */
		private static View detached(View v) {
			if (v.getParent() instanceof ViewGroup) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			return v;
		}
	}
}
