/*
 * Click listener that forwards each click passing the DebouncingOnClickListener filter to the
 * activity's onClick with the clicked view. The binding reference is stored but not used in this
 * class.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageDetailClickListener extends DebouncingOnClickListener {
    final MessageDetailActivity_ViewBinding binding;
    final MessageDetailActivity activity;

    MessageDetailClickListener(MessageDetailActivity_ViewBinding binding, MessageDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
