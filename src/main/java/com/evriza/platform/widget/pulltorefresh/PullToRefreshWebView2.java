/*
 * WebView pull-to-refresh in which the loaded page decides when a pull may start or end. Each
 * readiness check calls a script function in the page. The page answers through the bridge
 * registered as "ptr", which sets an atomic flag that the check returns.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

	public PullToRefreshWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Atomic because JavascriptInterface methods run on a background thread, while the UI thread
	 * reads these flags.
	 */
	private final AtomicBoolean readyForPullStart = new AtomicBoolean(false);
    private final AtomicBoolean readyForPullEnd = new AtomicBoolean(false);
    
    private JsBridge jsBridge;

    @Override
    protected boolean isReadyForPullEnd() {
    	// loadUrl returns before the script runs, so this returns the page's previous answer,
    	// which is false until the page first replies.
    	getRefreshableView().loadUrl("javascript:isReadyForPullUp();");
    	return readyForPullEnd.get();
    }

    @Override
    protected boolean isReadyForPullStart() {
        getRefreshableView().loadUrl("javascript:isReadyForPullDown();");
        return readyForPullStart.get();
    }
    
    @Override
	protected WebView createRefreshableView(Context context,
			AttributeSet attrs) {
    	WebView webView = super.createRefreshableView(context, attrs);
    	jsBridge = new JsBridge();
    	// Registered when the view is created, before any page loads, so page scripts can call
    	// ptr.isReadyForPullUpResponse and ptr.isReadyForPullDownResponse.
    	webView.addJavascriptInterface(jsBridge, "ptr");
		return webView;
	}
    
    /**
     * The page answers isReadyForPullUp() / isReadyForPullDown() through these.
     */
    final class JsBridge {
        @JavascriptInterface
        public void isReadyForPullUpResponse(boolean ready) {
            readyForPullEnd.set(ready);
        }

        @JavascriptInterface
        public void isReadyForPullDownResponse(boolean ready) {
            readyForPullStart.set(ready);
        }
    }
	
}
