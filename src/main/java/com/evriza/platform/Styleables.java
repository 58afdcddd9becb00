package com.evriza.platform;

import com.selvevia.android.callmet.R;

/**
 * Attribute sets of the platform's views and their indexes, read from the app's R.
 */
public final class Styleables {
    public static final int[] PullToRefresh = R.styleable.PullToRefresh;
    public static final int PullToRefresh_ptrAnimationStyle = R.styleable.PullToRefresh_ptrAnimationStyle;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = R.styleable.PullToRefresh_ptrListViewExtrasEnabled;
    public static final int PullToRefresh_ptrMode = R.styleable.PullToRefresh_ptrMode;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled;
}
