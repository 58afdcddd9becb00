package com.selvevia.android.callmet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * TextView whose right-hand compound drawable (a clear icon) is clickable on its own: a tap that
 * ends on the drawable goes to the {@link OnDrawableRightClickListener} instead of the view's click
 * listener.
 */
public class DrawableTextView extends AppCompatTextView {
    private OnDrawableRightClickListener drawableRightListener;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableRightListener(OnDrawableRightClickListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && drawableRightListener != null) {
            // Relative drawables are set by the watchers, so the end slot is checked first.
            Drawable right = getCompoundDrawablesRelative()[2];
            if (right == null) {
                right = getCompoundDrawables()[2];
            }
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableRightListener.onClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableRightClickListener {
        void onClick(View view);
    }
}
