/*
 * A ButterKnife DebouncingOnClickListener that forwards clicks from MessageActivity's binding to
 * the activity's own onClick. The base class drops rapid repeat clicks before doClick runs.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageBackClickListener extends DebouncingOnClickListener {

    final MessageActivity_ViewBinding binding;
    final MessageActivity activity;

    MessageBackClickListener(MessageActivity_ViewBinding binding, MessageActivity messageActivity) {
        this.binding = binding;
        this.activity = messageActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
