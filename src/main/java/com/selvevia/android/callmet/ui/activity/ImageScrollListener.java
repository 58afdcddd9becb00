/*
 * Links Glide's image loading to the image picker list's scroll state: loads pause while the user
 * drags and resume when the list settles.
 */
package com.selvevia.android.callmet.ui.activity;

import android.widget.AbsListView;

class ImageScrollListener implements AbsListView.OnScrollListener {
    final LoadImageActivity activity;

    ImageScrollListener(LoadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pauses requests when a touch scroll starts and resumes them when scrolling stops. Flinging and other
        // states change nothing.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL:
                com.bumptech.glide.Glide.with(activity.getBaseContext()).pauseRequests();
                break;
            case SCROLL_STATE_IDLE:
                com.bumptech.glide.Glide.with(activity.getBaseContext()).resumeRequests();
                break;
            // A fling leaves requests as the touch scroll left them, so they stay paused until the
            // list is idle.
            default:
                break;
        }
    }

    /**
     * Per-frame positions are not needed, because only changes in scroll state matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
