// Stand-in for NsRefreshLayout (com.xlf.nrl), which no registry serves: a pull-to-refresh container
// around one content view. Pulling down at the top of the content (when the controller allows it)
// past the header height calls onRefresh; pulling up at the bottom calls onLoadMore. The header or
// footer stays out until finishPullRefresh or finishPullLoad.
package com.xlf.nrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NsRefreshLayout extends FrameLayout {

    public interface NsRefreshLayoutController {
        boolean isPullRefreshEnable();

        boolean isPullLoadEnable();
    }

    public interface NsRefreshLayoutListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int IDLE = 0;
    private static final int PULL_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int PULL_LOAD = 3;
    private static final int LOADING = 4;

    private NsRefreshLayoutController controller;
    private NsRefreshLayoutListener listener;
    private View content;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    private final int threshold;
    private int state = IDLE;
    private float startY;
    private float offset;

    public NsRefreshLayout(Context context) {
        this(context, null);
    }

    public NsRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NsRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = makeIndicator(Gravity.TOP);
        footer = makeIndicator(Gravity.BOTTOM);
    }

    private TextView makeIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    public void setRefreshLayoutController(NsRefreshLayoutController controller) {
        this.controller = controller;
    }

    public void setRefreshLayoutListener(NsRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void finishPullRefresh() {
        if (state == PULL_REFRESH || state == REFRESHING) reset();
    }

    public void finishPullLoad() {
        if (state == PULL_LOAD || state == LOADING) reset();
    }

    /** Starts a pull when the drag goes past the touch slop toward an edge the content has reached. */
    private boolean startPull(float dy) {
        if (content == null || state != IDLE) return false;
        if (dy > touchSlop && !content.canScrollVertically(-1)
                && controller != null && controller.isPullRefreshEnable()) {
            state = PULL_REFRESH;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)
                && controller != null && controller.isPullLoadEnable()) {
            state = PULL_LOAD;
        }
        return state != IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - startY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (state == IDLE) startPull(dy);
                if (state == PULL_REFRESH) setOffset(Math.max(0, dy / 2));
                else if (state == PULL_LOAD) setOffset(Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == PULL_REFRESH && offset >= threshold) {
            state = REFRESHING;
            setOffset(threshold);
            if (listener != null) listener.onRefresh();
        } else if (state == PULL_LOAD && -offset >= threshold) {
            state = LOADING;
            setOffset(-threshold);
            if (listener != null) listener.onLoadMore();
        } else if (state == PULL_REFRESH || state == PULL_LOAD) {
            reset();
        }
    }

    private void reset() {
        state = IDLE;
        setOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        header.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(value - threshold);
        header.setText(state == REFRESHING ? "正在刷新…" : value >= threshold ? "释放立即刷新" : "下拉刷新");
        footer.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
        footer.setTranslationY(value + threshold);
        footer.setText(state == LOADING ? "正在加载…" : -value >= threshold ? "释放立即加载" : "上拉加载更多");
    }
}
