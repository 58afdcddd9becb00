/*
 * Records the width and height of the NumEditText's view into its fields once layout has run,
 * removing itself first so later layout passes leave them unchanged.
 */
package com.selvevia.android.callmet.view;

import android.view.ViewTreeObserver;

class NumEditTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NumEditText editText;

    NumEditTextLayoutListener(NumEditText numEditText){
        this.editText=numEditText;
    }
    @Override
    public void onGlobalLayout() {
        editText.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.editText.width = editText.view.getWidth();// 获取宽度
        this.editText.height = editText.view.getHeight();// 获取高度
    }
}
