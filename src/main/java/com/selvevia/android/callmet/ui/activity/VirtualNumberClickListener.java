/*
 * Sends clicks through ButterKnife's DebouncingOnClickListener, which drops rapid repeat taps, to
 * VirtualNumberChangeBindActivity.onViewClicked, whichever view was tapped.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VirtualNumberClickListener extends DebouncingOnClickListener {
    final VirtualNumberChangeBindActivity_ViewBinding binding;
    final VirtualNumberChangeBindActivity activity;

    VirtualNumberClickListener(VirtualNumberChangeBindActivity_ViewBinding binding, VirtualNumberChangeBindActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
