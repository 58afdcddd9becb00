/*
 * Relays layout passes of the watched content view to its SoftKeyboardWatcher, writing into that
 * watcher's package-private fields.
 */
package com.selvevia.android.callmet.util;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SoftKeyboardWatcher owner;

    GlobalLayoutListener(SoftKeyboardWatcher softKeyboardWatcher) {
        this.owner = softKeyboardWatcher;
    }

    public void onGlobalLayout() {
        // The first pass stores the starting height, which the watcher restores when the visible
        // area grows back.
        if (this.owner.firstLayout) {
            this.owner.originalHeight = this.owner.contentView.getHeight();
            this.owner.firstLayout = false;
        }
        this.owner.adjustLayoutForKeyboard();
    }
}
