/*
 * Forwards each click from a view wired up by BankBindCardActivity_ViewBinding to the activity's
 * onClick. DebouncingOnClickListener calls doClick only after filtering out rapid repeat clicks.
 */
package com.selvevia.android.callmet.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same debounced forwarding as BankBindCardClickListener, used for a second bound view.
 */
class BankBindCardSecondClickListener extends DebouncingOnClickListener {
    /**
     * Kept from construction; doClick reads only the activity.
     */
    final BankBindCardActivity_ViewBinding binding;
    final BankBindCardActivity activity;

    BankBindCardSecondClickListener(BankBindCardActivity_ViewBinding bankBindCardActivity_ViewBinding, BankBindCardActivity bankBindCardActivity) {
        this.binding = bankBindCardActivity_ViewBinding;
        this.activity = bankBindCardActivity;
    }

    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
