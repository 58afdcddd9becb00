/*
 * Builds a vertical LinearLayout holding the header loading layout, a FrameLayout wrapper around
 * the subclass's refreshable view, and the footer loading layout, then runs pulls through touch
 * interception and a small state machine. onInterceptTouchEvent claims a gesture once a move
 * passes the touch slop and the subclass reports its content at the matching edge, and it records
 * which end is pulled in currentMode. onTouchEvent then feeds moves to pullEvent, which scrolls
 * this view and switches between PULL_TO_REFRESH and RELEASE_TO_REFRESH. A release past the
 * threshold, or setRefreshing, enters a refreshing state that notifies the listener and keeps the
 * loading layout in sight until onRefreshComplete resets and hides it. mode decides which layouts
 * are attached and pullable.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evriza.platform.Styleables;

/**
 * A view that wraps a refreshable view (a list, a web view) and lets the user pull it past its
 * start to refresh it, or past its end to load more. The header and footer loading layouts sit
 * outside the visible area (negative padding) and come into sight as this view scrolls.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * A pull must be this many times longer than the distance the content moves.
	 */
	private static final float FRICTION = 2.0f;
	/**
	 * Length in milliseconds of each animated scroll started by smoothScrollTo.
	 */
	private static final int SCROLL_DURATION = 200;

	/**
	 * DISABLED and MANUAL_REFRESH_ONLY turn off pulling, both by touch and by over-scroll;
	 * MANUAL_REFRESH_ONLY still attaches the footer, which setRefreshing then uses.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullToRefresh() {
			return this != DISABLED && this != MANUAL_REFRESH_ONLY;
		}

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	/**
	 * Passed to each LoadingLayout when it is created; the ptrAnimationStyle attribute is read as
	 * an index into this declaration order.
	 */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	public enum Orientation {
		VERTICAL
	}

	/**
	 * REFRESHING follows a release past the threshold and MANUAL_REFRESHING follows setRefreshing;
	 * isRefreshing treats both alike, and RESET is the idle state.
	 */
	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;
	private FrameLayout refreshableViewWrapper;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private Mode mode = Mode.PULL_FROM_START;
	/**
	 * Picks the layout that setState and refreshExtras update: PULL_FROM_END selects the footer,
	 * and any other value selects the header.
	 */
	private Mode currentMode = Mode.PULL_FROM_START;
	private AnimationStyle animationStyle = AnimationStyle.ROTATE;
	private State state = State.RESET;
	private boolean scrollingWhileRefreshingEnabled = false;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	/**
	 * Kept so that a new smooth scroll can cancel one that is still running.
	 */
	private ValueAnimator scrollAnimator;
	/**
	 * A move must exceed this many pixels from lastMotionY before a pull starts.
	 */
	private final int touchSlop;
	/**
	 * pullEvent measures the pull as initialMotionY minus lastMotionY, so the pull's length counts
	 * from the down point.
	 */
	private float initialMotionY, lastMotionY;
	/**
	 * Set when onInterceptTouchEvent claims a pull. Cleared on up, cancel, a new down or
	 * hideExtrasLayouts. onTouchEvent scrolls only while it is set.
	 */
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, (AttributeSet) null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, mode, AnimationStyle.ROTATE);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.mode = mode;
		this.animationStyle = style;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PullToRefresh);
		if (a.hasValue(Styleables.PullToRefresh_ptrMode)) {
			// The attribute's integer is used as an index into Mode's declaration order, and it
			// overrides a mode passed to the constructor.
			mode = Mode.values()[a.getInteger(Styleables.PullToRefresh_ptrMode, 1)];
		}
		if (a.hasValue(Styleables.PullToRefresh_ptrAnimationStyle)) {
			animationStyle = AnimationStyle.values()[a.getInteger(Styleables.PullToRefresh_ptrAnimationStyle, 0)];
		}
		// Called from this constructor, before the subclass's own field initializers run, so
		// createRefreshableView cannot rely on fields the subclass sets.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Added before the layouts, so updateUIForMode can put the header at index 0 above it and
		// the footer at -1 below it.
		super.addView(refreshableViewWrapper, -1, new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
		footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
		if (a.hasValue(Styleables.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
			scrollingWhileRefreshingEnabled = a.getBoolean(
					Styleables.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
		}
		// Subclasses read their attributes here, before recycle releases the array.
		applyTypedArray(a);
		a.recycle();
		// Needs the layouts created above; it attaches the ones the mode uses and sets the padding
		// and currentMode.
		updateUIForMode();
	}

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Reads a subclass's own attributes while the view is built.
	 */
	protected void applyTypedArray(TypedArray a) {
	}

	/**
	 * Subclasses may override this method. The layout starts INVISIBLE, and setHeaderScroll shows
	 * it only while its end is scrolled into sight.
	 */
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = new LoadingLayout(context, mode, animationStyle);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	/**
	 * The loading layouts to reset when a refresh ends: the header and footer in use.
	 */
	protected LoadingLayoutHolder createLoadingLayouts(boolean includeStart, boolean includeEnd) {
		LoadingLayoutHolder holder = new LoadingLayoutHolder();
		if (includeStart && mode.showHeaderLoadingLayout()) {
			holder.addLoadingLayout(headerLayout);
		}
		if (includeEnd && mode.showFooterLoadingLayout()) {
			holder.addLoadingLayout(footerLayout);
		}
		return holder;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final Mode getMode() {
		return mode;
	}

	/**
	 * An unchanged mode returns early, so the layouts are not removed and re-added.
	 */
	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	/**
	 * The end being pulled: PULL_FROM_START or PULL_FROM_END.
	 */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final State getState() {
		return state;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	protected final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	protected final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	/**
	 * Serves both as the padding that hides the header and as the pull distance past which a
	 * release refreshes.
	 */
	protected final int getHeaderSize() {
		return headerLayout.getContentSize();
	}

	protected final int getFooterSize() {
		return footerLayout.getContentSize();
	}

	/**
	 * The loading layout stays in sight while refreshing.
	 */
	public final boolean getShowViewWhileRefreshing() {
		return true;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	/**
	 * Each setter clears the other listener, so refreshExtras calls at most one of them.
	 */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/**
	 * Starts a refresh as if the user had pulled the end in use; does nothing while refreshing.
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			// BOTH and PULL_FROM_START refresh from the header. PULL_FROM_END and
			// MANUAL_REFRESH_ONLY, which attach only the footer, refresh from the footer.
			currentMode = mode == Mode.PULL_FROM_END || mode == Mode.MANUAL_REFRESH_ONLY
					? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			// doScroll is true because no pull has brought the loading layout into sight.
			setState(State.MANUAL_REFRESHING, true);
		}
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			// setState passes RESET to hideExtrasLayouts, which resets the layouts and scrolls
			// back to 0.
			setState(State.RESET, false);
		}
	}

	/**
	 * Scrolls this view so that a negative value shows that much of the header, a positive one of
	 * the footer; the value is kept within one view height.
	 */
	protected final void setHeaderScroll(int value) {
		// Example: with a height of 800 and a 120 px header, values are held within -800..800, so
		// 1000 becomes 800.
		int max = Math.max(getHeight(), getHeaderSize());
		value = Math.max(-max, Math.min(max, value));
		// Only the layout on the side being shown is visible, and 0 hides both.
		headerLayout.setVisibility(value < 0 ? View.VISIBLE : View.INVISIBLE);
		footerLayout.setVisibility(value > 0 ? View.VISIBLE : View.INVISIBLE);
		scrollTo(0, value);
	}

	protected final void smoothScrollTo(int value) {
		// The running animator is cancelled first, so two animators never drive the scroll at
		// once.
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		// When the view is already at the target, it ends with no animation, and the animator
		// cancelled above stays stopped.
		if (getScrollY() == value) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), value);
		scrollAnimator.setDuration(SCROLL_DURATION);
		scrollAnimator.setInterpolator(new DecelerateInterpolator());
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame goes through setHeaderScroll, so the clamp and the visibility rules
				// also apply while animating.
				setHeaderScroll((Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}

	final void setState(State newState, boolean doScroll) {
		// The state is stored before the layout or listener hears of it, so a listener called from
		// refreshExtras already sees isRefreshing true.
		state = newState;
		LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		switch (newState) {
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			refreshExtras(doScroll);
			break;
		// RESET, the only state left, ends the pull or refresh.
		default:
			hideExtrasLayouts();
			break;
		}
	}

	/**
	 * A refresh starts: the loading layout of the pulled end shows it, stays in sight if
	 * doScroll, and the listener is told.
	 */
	protected void refreshExtras(boolean doScroll) {
		LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		layout.refreshing();
		if (doScroll) {
			// A negative value shows the header and a positive one the footer, as setHeaderScroll
			// expects; a 120 px header scrolls to -120.
			int size = currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize();
			smoothScrollTo(size);
		}
		// If neither listener is set, the refresh still shows, but no one is told.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	/**
	 * The refresh or pull has ended: the loading layouts reset and slide out of sight.
	 */
	protected void hideExtrasLayouts() {
		// Clearing the drag stops a pull that is in progress from scrolling on after the reset.
		beingDragged = false;
		createLoadingLayouts(true, true).reset();
		smoothScrollTo(0);
	}

	private void updateUIForMode() {
		// Removing the layouts first lets setMode call this method again without ever adding a
		// layout twice.
		if (headerLayout.getParent() == this) {
			removeView(headerLayout);
		}
		if (footerLayout.getParent() == this) {
			removeView(footerLayout);
		}
		if (mode.showHeaderLoadingLayout()) {
			super.addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (mode.showFooterLoadingLayout()) {
			super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// The layouts in use lie just outside the view's edges until a pull scrolls them in.
		setPadding(0, mode.showHeaderLoadingLayout() ? -getHeaderSize() : 0, 0,
				mode.showFooterLoadingLayout() ? -getFooterSize() : 0);
		// BOTH starts out on the header side, and each pull then sets the end it actually pulls.
		currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The refreshable view fills exactly this view's height.
		final LayoutParams lp = (LayoutParams) refreshableViewWrapper.getLayoutParams();
		// A layout is requested, from a posted runnable, only when the height really changed.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	/**
	 * Used to accept a down that reaches onTouchEvent directly, which needs either end to be
	 * pullable now.
	 */
	private boolean isReadyForPull() {
		return (mode.showHeaderLoadingLayout() && isReadyForPullStart())
				|| (mode.showFooterLoadingLayout() && isReadyForPullEnd());
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// With pulling off, nothing is intercepted and the children get every touch.
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		int action = event.getActionMasked();
		// The gesture has ended, so the claim is dropped and the next gesture starts fresh.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		// Once a pull is claimed, the rest of the gesture is taken without checking again.
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			// lastMotionY moves only when a pull begins, so the slop is measured from the down
			// point.
			initialMotionY = lastMotionY = event.getY();
			beingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// While refreshing with scrolling off, moves are taken from the children, so the
			// content does not scroll.
			if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
				return true;
			}
			float diff = event.getY() - lastMotionY;
			// Example: with touchSlop 16, a move 20 px down, with the header in use and the
			// content at its start, pulls from the start; 20 px up at the content's end pulls from
			// the end.
			if (Math.abs(diff) > touchSlop) {
				if (diff > 0 && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
					currentMode = Mode.PULL_FROM_START;
					beingDragged = true;
				} else if (diff < 0 && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
					currentMode = Mode.PULL_FROM_END;
					beingDragged = true;
				}
				if (beingDragged) {
					// pullEvent still measures from initialMotionY, so the slop already moved
					// counts toward the pull.
					lastMotionY = event.getY();
				}
			}
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		// While refreshing with scrolling off, every event is consumed and nothing scrolls.
		if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down that reaches here was not taken by a child. It is accepted only when an end
			// is ready, so that later moves come here.
			if (isReadyForPull()) {
				initialMotionY = lastMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			// Moves scroll the view only after onInterceptTouchEvent has claimed the pull.
			if (beingDragged) {
				lastMotionY = event.getY();
				pullEvent();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!beingDragged) {
				return false;
			}
			beingDragged = false;
			// A release past the threshold refreshes only when a listener is set; otherwise, or
			// short of the threshold, the pull resets.
			if (state == State.RELEASE_TO_REFRESH
					&& (onRefreshListener != null || onRefreshListener2 != null)) {
				setState(State.REFRESHING, true);
			} else if (isRefreshing()) {
				smoothScrollTo(0);
			} else {
				setState(State.RESET, false);
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * Example: a 200 px drag down scrolls the header 100 px into sight; past the header's height
	 * a release refreshes.
	 */
	private void pullEvent() {
		// Only movement toward the pulled end counts, and pushing back past the start point clamps
		// to 0. A start pull is negative and an end pull positive, matching setHeaderScroll.
		float pulled = currentMode == Mode.PULL_FROM_END
				? Math.max(initialMotionY - lastMotionY, 0)
				: Math.min(initialMotionY - lastMotionY, 0);
		int scroll = Math.round(pulled / FRICTION);
		setHeaderScroll(scroll);
		// At 0, or while refreshing, the view scrolls but the layout and the state stay as they
		// are.
		if (scroll == 0 || isRefreshing()) {
			return;
		}
		// size is both the divisor for onPull and the threshold: with a 120 px header, a 60 px
		// scroll passes 0.5, and more than 120 px arms a release.
		int size = currentMode == Mode.PULL_FROM_END ? getFooterSize() : getHeaderSize();
		(currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout)
				.onPull(Math.abs(scroll) / (float) size);
		// A scroll exactly equal to size still counts as PULL_TO_REFRESH.
		State next = size >= Math.abs(scroll) ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH;
		// The state is set only when it changes, so the layout is not told the same state on every
		// move.
		if (state != next) {
			setState(next, false);
		}
	}

	/**
	 * Lets a subclass keep its own state beside this view's.
	 */
	protected void saveInstanceState(Bundle state) {
	}

	protected void restoreInstanceState(Bundle state) {
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The subclass writes first, and the parent state goes under its own key, which a subclass
		// must not reuse.
		saveInstanceState(bundle);
		bundle.putParcelable("ptr_super", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// A state that is not a Bundle goes straight to the parent.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			restoreInstanceState(bundle);
			super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}
}
