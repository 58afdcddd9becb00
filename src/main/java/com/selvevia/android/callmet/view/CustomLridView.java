/*
 * Adds no behaviour to its parent class. Both constructors only forward, so all sizing comes from
 * ListViewForScrollView.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvevia.android.callmet.util.ListViewForScrollView;

/**
 * 嵌在列表行里的子列表，完整展开（即 ListViewForScrollView）。
 */
public class CustomLridView extends ListViewForScrollView {
    public CustomLridView(Context context) {
        super(context);
    }

    public CustomLridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
