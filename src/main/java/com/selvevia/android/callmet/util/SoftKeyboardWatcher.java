/*
 * Resizes an Activity's root content view so it fits above the soft keyboard. attach builds a
 * watcher that registers a layout listener, and that listener keeps the watcher alive. Each layout
 * pass calls adjustLayoutForKeyboard, which compares the visible window height with the root
 * height.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;


public class SoftKeyboardWatcher {
    boolean firstLayout = true;
    View contentView;
    int originalHeight;
    private Activity activity;
    private FrameLayout.LayoutParams contentParams;
    private int statusBarHeight;
    private int lastVisibleHeight;

    /**
     * Must run after setContentView, because it takes the first child of the content frame and
     * casts that child's params to FrameLayout.LayoutParams.
     */
    private SoftKeyboardWatcher(Activity activity) {
        this.statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        this.activity = activity;
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new SoftKeyboardWatcher(activity);
    }

    final void adjustLayoutForKeyboard() {
        int displayHeight = getVisibleFrameHeight();
        if (displayHeight != this.lastVisibleHeight) {
            int rootHeight = this.contentView.getRootView().getHeight();
            int diff = rootHeight - displayHeight;
            // Treats the keyboard as shown when more than a quarter of the root is hidden. For
            // example, a root of 1920 with 1100 visible gives a diff of 820, which is over 480, so
            // the height becomes 1100, plus the status bar on API 19 and later.
            if (diff > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= 19) {
                    this.contentParams.height = (rootHeight - diff) + this.statusBarHeight;
                } else {
                    this.contentParams.height = rootHeight - diff;
                }
            } else {
                this.contentParams.height = this.originalHeight;
            }
            this.contentView.requestLayout();
            this.lastVisibleHeight = displayHeight;
        }
    }

    private int getVisibleFrameHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
