/*
 * Pull-to-refresh container around a WebView. The constructor sets a shared default refresh
 * listener and a chrome client that ends the refresh once the page reports 100 percent progress.
 * Pull readiness compares the WebView's scroll offset with its scaled content height. The
 * WebView's state is saved and restored together with the container's. On API 9 and later the
 * WebView passes over-scroll to OverScrollHelper.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evriza.platform.ViewIds;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	/**
	 * A single static listener shared by every instance.
	 */
	private static final OnRefreshListener<WebView> DEFAULT_REFRESH_LISTENER = new DefaultOnRefreshListener();
	
	private final WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Only a progress of exactly 100 ends the refresh; intermediate progress values are
			// ignored.
			if (newProgress == 100) {
				PullToRefreshWebView.this.onRefreshComplete();
			}
		}
	};

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(DEFAULT_REFRESH_LISTENER);
		refreshableView.setWebChromeClient(chromeClient);
	}

    @Override
	protected void saveInstanceState(Bundle state) {
		super.saveInstanceState(state);
		refreshableView.saveState(state);
	}

    /**
     * Content height times scale, floored, gives the rendered height. The view is ready when it
     * has scrolled to within its own height of that bottom. For example, content 2000 at scale 1.5
     * gives 3000, so with a 1000-pixel view a scrollY of 2000 or more is ready.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        float webViewContentHeight = (float) Math.floor(refreshableView
                .getContentHeight() * refreshableView.getScale());

        if (refreshableView.getScrollY() >= webViewContentHeight - refreshableView.getHeight()) {
            return true;
        }

		return false;
	}

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when the view is exactly at the top.
        if (refreshableView.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    @Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView;
		// overScrollBy exists from Gingerbread (API 9), so only then is the over-scroll subclass
		// used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webView = new OverScrollWebView(context, attrs);
		} else {
			webView = new WebView(context, attrs);
		}
		webView.setId(ViewIds.webview);
		return webView;
	}

	@Override
	protected void restoreInstanceState(Bundle state) {
		super.restoreInstanceState(state);
		refreshableView.restoreState(state);
	}

	@TargetApi(9)
	final class OverScrollWebView extends WebView {

		public OverScrollWebView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

        /**
         * The largest scrollY is the scaled content height minus the view height without padding,
         * never below 0. Content shorter than the view gives 0.
         */
        private int getMaxScrollY() {
            double contentHeight = Math.floor(refreshableView
                    .getContentHeight() * refreshableView.getScale());
            double viewSpace = getHeight() - getPaddingBottom()
                    - getPaddingTop();
            return (int) Math.max(0, contentHeight - viewSpace);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                int scrollY, int scrollRangeX, int scrollRangeY,
                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            final boolean returnValue = super.overScrollBy(deltaX, deltaY,
                    scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                    maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverScrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX,
                    deltaY, scrollY, getMaxScrollY(), 2, 1.5f, isTouchEvent);

            return returnValue;
        }

	}

}
