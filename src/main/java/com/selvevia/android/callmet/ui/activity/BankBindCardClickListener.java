/*
 * Forwards clicks on a view of the card binding screen to the activity's onClick; the ButterKnife
 * debouncing base class drops rapid repeat clicks first.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BankBindCardClickListener extends DebouncingOnClickListener {
    final BankBindCardActivity_ViewBinding binding;
    final BankBindCardActivity activity;

    BankBindCardClickListener(BankBindCardActivity_ViewBinding bankBindCardActivity_ViewBinding, BankBindCardActivity bankBindCardActivity) {
        this.binding = bankBindCardActivity_ViewBinding;
        this.activity = bankBindCardActivity;
    }

    /**
     * The base class calls this in place of onClick, and only for clicks that pass its debounce
     * check.
     */
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
