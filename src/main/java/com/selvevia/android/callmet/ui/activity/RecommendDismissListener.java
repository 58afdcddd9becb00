/*
 * Click listener that only dismisses the processing dialog it holds; the RecommendActivity
 * reference is kept but not used in onClick.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.view.View;

class RecommendDismissListener implements View.OnClickListener {
    final RecommendActivity activity;
    final Dialog processing;

    RecommendDismissListener(RecommendActivity recommendActivity, Dialog dialog) {
        this.activity = recommendActivity;
        this.processing = dialog;
    }

    @Override
    public void onClick(View view) {
        this.processing.dismiss();
    }
}
