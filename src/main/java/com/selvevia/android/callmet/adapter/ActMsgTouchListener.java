/*
 * Records where each touch on a message row begins, in adapter fields that showDeleteMenu reads.
 * It returns false so the click and long-click listeners still receive the event.
 */
package com.selvevia.android.callmet.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActMsgTouchListener implements View.OnTouchListener {
    private final ActMsgAdapter adapter;

    ActMsgTouchListener(ActMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.touchX = (int) event.getX();
            adapter.touchY = (int) event.getY();
        }
        return false;
    }
}
