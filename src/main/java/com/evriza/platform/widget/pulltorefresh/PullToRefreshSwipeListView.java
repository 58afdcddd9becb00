/*
 * Pull-to-refresh container around a sticky-headers list whose inner list is a SwipeListView;
 * every constructor runs the base constructor and then configures swiping. When the
 * ptrListViewExtrasEnabled attribute is set, applyTypedArray builds a second pair of loading
 * layouts that sit inside the list: one in a header view, and one in a footer container that is
 * attached on the first setAdapter. refreshExtras shows the layout at the refreshing end, and
 * hideExtrasLayouts hides it again while adjusting selection and scroll so the content stays in
 * place. Over-scroll is passed on to OverScrollHelper, and some touch and draw exceptions are
 * caught inside the list.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.evriza.platform.Dimen;
import com.evriza.platform.Styleables;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersAdapter;
import com.evriza.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.evriza.platform.widget.swipelistview.SwipeListView;

/**
 * A pull-to-refresh {@link StickyListHeadersListView} whose wrapped list is a
 * {@link SwipeListView}.
 *
 */
public class PullToRefreshSwipeListView extends PullToRefreshStickyAdapterViewBase<StickyListHeadersListView> {

    /**
     * Loading layouts that live inside the list itself. They are created only when extras are
     * enabled and stay null otherwise.
     */
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    /**
     * Wraps footerLayout. It is added to the list as a footer by ExtrasStickyListView.setAdapter,
     * not when it is created.
     */
    private FrameLayout footerContainer;
    /**
     * Read from the ptrListViewExtrasEnabled attribute. When it is false, each extras override
     * below hands straight off to the base class.
     */
    private boolean extrasEnabled;

    /**
     * Each constructor ends with initSwipeList, which needs the refreshable view that the base
     * constructor has already created.
     */
    public PullToRefreshSwipeListView(final Context context) {
        super(context);
        initSwipeList();
    }

    /**
     * Sets fixed swipe values on the wrapped list, and a long press does not open a row. The left
     * offset is the screen width minus the Dimen.px140 dimension: on a 1080-pixel-wide screen
     * where that dimension resolves to 140, the offset is 940.
     */
    private void initSwipeList(){
        SwipeListView listView = getRefreshableView().getWrappedList();
        listView.setSwipeMode(0);
        listView.setSwipeActionLeft(0);
        listView.setOffsetLeft(ResourceUtil.getScreenWidth() - ResourceUtil.getDimension(Dimen.px140));
        listView.setAnimationTime(100);
        listView.setSwipeOpenOnLongPress(false);
    }

    public PullToRefreshSwipeListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initSwipeList();
    }

    public PullToRefreshSwipeListView(final Context context, final PullToRefreshBase.Mode mode) {
        super(context, mode);
        initSwipeList();
    }

    public PullToRefreshSwipeListView(final Context context, final PullToRefreshBase.Mode mode,
                             final PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        initSwipeList();
    }

    /**
     * Pulls are tracked on the vertical axis only.
     */
    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Hides the in-list loading layout at the end that refreshed. If that end is still near the
     * screen, it selects the edge item and applies the scroll computed below, except in the
     * MANUAL_REFRESHING state.
     */
    @Override
    protected void hideExtrasLayouts() {
        if (!extrasEnabled) {
            super.hideExtrasLayouts();
            return;
        }

        int position = 0;
        int scroll = 0;
        LoadingLayout loadingLayout;
        LoadingLayout extrasLoadingLayout;

        // Select the views based on which size is in use.
        boolean isReadyForRefresh;
        // PULL_FROM_END and MANUAL_REFRESH_ONLY use the footer pair and a positive scroll equal to
        // the footer size. Every other mode uses the header pair and a negative scroll equal to
        // the header size.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                loadingLayout = getFooterLayout();
                extrasLoadingLayout = footerLayout;
                position = refreshableView.getCount() - 1;
                scroll = getFooterSize();
                // The end counts as reached when the last visible position is the last item or the
                // one before it. With 20 items, position is 19, so a last visible position of 18
                // or 19 qualifies but 17 does not.
                isReadyForRefresh = Math.abs(refreshableView.getLastVisiblePosition() - position) <= 1;
                break;
            default:
                loadingLayout = getHeaderLayout();
                extrasLoadingLayout = headerLayout;
                scroll = -getHeaderSize();
                // position stays 0 here, so the first item is selected, and the first visible
                // position must be 0 or 1.
                isReadyForRefresh = Math.abs(refreshableView.getFirstVisiblePosition() - 0) <= 1;
                break;
        }

        // Hide our Views, and remove any Header/Footer Views
        if (extrasLoadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.hide();
            extrasLoadingLayout.setVisibility(View.GONE);
            if (isReadyForRefresh) {
                if (getState() != State.MANUAL_REFRESHING) {
                    refreshableView.setSelection(position);
                    setHeaderScroll(scroll);
                }
            }
        }
        // The base class always hides its own layouts, after the in-list layout has been handled.
        super.hideExtrasLayouts();
    }

    /**
     * If extras are off, showing the loading view while refreshing is off, or the adapter has no
     * data, the base class does the whole refresh, scroll included. Otherwise this method shows
     * the in-list layout at the refreshing end.
     */
    @Override
    protected void refreshExtras(boolean doScroll) {
        ListAdapter adapter = refreshableView.getAdapter();
        // A null adapter counts as empty.
        final boolean isFilled = adapter != null && !adapter.isEmpty();

        if (!extrasEnabled || !getShowViewWhileRefreshing() || !isFilled) {
            super.refreshExtras(doScroll);
            return;
        }

        // Call parent to create Header/Footer Views
        super.refreshExtras(false);

        int newScrollValue;
        int itemDimension;
        int selection;

        LoadingLayout originalLoadingLayout;
        LoadingLayout listViewLoadingLayout;
        LoadingLayout oppositeListViewLoadingLayout;

        // Select the views based on which size is in use.
        switch (getCurrentMode()) {
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                originalLoadingLayout = getFooterLayout();
                listViewLoadingLayout = footerLayout;
                oppositeListViewLoadingLayout = headerLayout;
                selection = refreshableView.getCount() - 1;
                itemDimension = getFooterSize();
                // The footer case subtracts the footer size from the current scroll: at scrollY 0
                // with a 120-pixel footer, newScrollValue is -120. The header case adds the size
                // instead, which gives 120.
                newScrollValue = getScrollY() - itemDimension;
                break;
            default:
                originalLoadingLayout = getHeaderLayout();
                listViewLoadingLayout = headerLayout;
                oppositeListViewLoadingLayout = footerLayout;
                selection = 0;
                itemDimension = getHeaderSize();
                newScrollValue = getScrollY() + itemDimension;
                break;
        }

        // The base layout at the same end is reset and then switched to its refreshing look.
        originalLoadingLayout.reset();
        originalLoadingLayout.onRefresh();

        // Hide the Opposite, then show our own list loading view
        oppositeListViewLoadingLayout.setVisibility(View.GONE);
        listViewLoadingLayout.setVisibility(View.VISIBLE);
        listViewLoadingLayout.refreshing();

        // The order is: mark the state as refreshing, offset the container by the layout size,
        // select the end item, then animate the scroll back to 0.
        if (doScroll) {
            // Set Selection and Scroll
            setRefreshing();
            setHeaderScroll(newScrollValue);
            refreshableView.setSelection(selection);
            smoothScrollTo(0);
        }

    }

    /**
     * Adds the in-list layouts to the holder built by the base class. Each is added only when the
     * caller asked for that end and the current mode shows a loading layout at that end.
     */
    @Override
    protected LoadingLayoutHolder createLoadingLayouts(boolean loadinHeaderView, boolean loadingFooterView) {
        LoadingLayoutHolder holder = super.createLoadingLayouts(loadinHeaderView, loadingFooterView);
        if (extrasEnabled) {
            final Mode mode = getMode();
            if (loadinHeaderView && mode.showHeaderLoadingLayout()) {
                holder.addLoadingLayout(headerLayout);
            }
            if (loadingFooterView && mode.showFooterLoadingLayout()) {
                holder.addLoadingLayout(footerLayout);
            }
        }
        return holder;
    }

    /**
     * Creates the StickyListHeadersListView which will be used as the
     * refreshable view.
     *
     * @param context Context to create view with
     * @param attrs   Attributes from the layout xml
     * @return the StickyListHeadersListView
     */
    @Override
    protected StickyListHeadersListView createRefreshableView(final Context context, final AttributeSet attrs) {
        final StickyListHeadersListView listView = createStickyListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Subclasses may override this to supply another list. The default is the over-scroll-aware
     * list below.
     */
    protected StickyListHeadersListView createStickyListView(final Context context, final AttributeSet attrs) {
        return new OverScrollListView(context, attrs);
    }

    /**
     * API 9 list that runs the normal over-scroll and then reports the same deltas and offsets to
     * OverScrollHelper for this container.
     */
    @TargetApi(9)
    final class OverScrollListView extends ExtrasStickyListView {

        public OverScrollListView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {
            // The list's own result is returned unchanged; the helper call only adds the
            // container's reaction.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverScrollHelper.overScrollBy(PullToRefreshSwipeListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return returnValue;
        }

    }

    /**
     * Besides the base attributes, reads the extras flag. When extras are enabled, it creates both
     * in-list loading layouts hidden. The header frame is added to the list immediately, while the
     * footer container waits for setAdapter.
     */
    @Override
    protected void applyTypedArray(TypedArray a) {
        super.applyTypedArray(a);

        extrasEnabled = a.getBoolean(Styleables.PullToRefresh_ptrListViewExtrasEnabled, false);
        if (extrasEnabled) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            // Create Loading Views ready for use later
            FrameLayout frame = new FrameLayout(getContext());
            headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, a);
            headerLayout.setVisibility(View.GONE);
            frame.addView(headerLayout, lp);
            // A null data object and false for isSelectable, so the header frame does not act as a
            // selectable item.
            refreshableView.addHeaderView(frame, null, false);

            footerContainer = new FrameLayout(getContext());
            footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, a);
            footerLayout.setVisibility(View.GONE);
            footerContainer.addView(footerLayout, lp);

            // If the value for Scrolling While Refreshing hasn't been
            // explicitly set via XML, enable Scrolling While Refreshing.
            if (!a.hasValue(Styleables.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }


    /**
     * Sticky list that attaches the footer container before an adapter is set, routes setEmptyView
     * through the container, and catches some exceptions during drawing and touch dispatch.
     */
    protected class ExtrasStickyListView extends StickyListHeadersListView implements ExtrasScrollable {

        private boolean footerAdded = false;
        private Handler handler = new Handler();

        public ExtrasStickyListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(StickyListHeadersAdapter adapter) {
            // footerAdded makes sure the footer is added only once across repeated setAdapter
            // calls. It is added before the adapter because older ListView versions allow footers
            // only before setAdapter.
            if (null != footerContainer && !footerAdded) {
                this.addFooterView(footerContainer);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // The container handles the empty view; setEmptyViewInternal is the path that reaches
            // the list's own setEmptyView.
            PullToRefreshSwipeListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // An IndexOutOfBoundsException while drawing is logged and the frame is skipped. A
            // StackOverflowError is logged, and a ScrollRecoveryRunnable for this list is posted 1
            // ms later on the handler created with the list.
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
                handler.postDelayed(new ScrollRecoveryRunnable(this), 1);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // An IndexOutOfBoundsException during touch dispatch is logged, and the event is
            // reported as not handled.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
