/*
 * Pager that turns pages on a timer held by a handler built with this pager. start records the
 * interval and queues message 0 after it, and stop cancels that message.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 广告轮播 ViewPager：setCirculate(true) 后 start(delay) 每隔 delay 毫秒翻到下一页，末页之后回到第一页。
 */
public class AdvertisementViewPager extends ViewPager {
    /** 是否轮播 */
    boolean circulate;
    /** 翻页间隔，毫秒 */
    long delay;
    private AutoScrollHandler handler = new AutoScrollHandler(this);

    public AdvertisementViewPager(Context context) {
        super(context);
    }

    public AdvertisementViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCirculate(boolean circulate) {
        this.circulate = circulate;
    }

    public void start(long delay) {
        this.delay = delay;
        // The pending message is dropped first, so calling start again leaves one queued tick
        // instead of stacking timers.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    public void stop() {
        handler.removeMessages(0);
    }

    /**
     * This adds a listener rather than replacing one, so each call registers one more.
     */
    public void setPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
