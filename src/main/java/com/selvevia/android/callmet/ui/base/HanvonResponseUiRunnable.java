/*
 * Carries response text from HanvonResponseCallback onto the main thread and delivers it to the
 * host activity's onRecognized through callback.owner.host.
 */
package com.selvevia.android.callmet.ui.base;

class HanvonResponseUiRunnable implements Runnable {

    final HanvonResponseCallback callback;
    final String message;

    HanvonResponseUiRunnable(HanvonResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.owner.host.activity.onRecognized(message);
    }
}
