/*
 * Slider built in code: the constructor stacks a full-size hint text under a 48dp knob at the
 * start edge. Touches on the knob go to SlideTouchListener and layout passes to
 * SlideLayoutListener, and both work on this view's package-private fields. The knob moves only
 * through its margins, and dragOffset measures from downX in reading direction, so right-to-left
 * layouts mirror the motion. unlock pins the knob at slideDistance and sets locked; reset clears
 * it and snaps the knob back.
 */
package com.selvevia.android.callmet.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

/**
 * 滑动解锁按钮：滑块沿轨道拖过解锁距离后回调 {@link UnlockListener#onUnlock(TextView)}，
 * 松手时未到解锁距离则回弹。轨道中间的提示文字由 android:text 或 {@link #setTvHintTxt(String)} 设置。
 */
public class SlideToUnlockView extends FrameLayout {
    /** 解锁距离，由 SlideLayoutListener 在布局后按 unlockRatio 计算 */
    int unlockDistance;
    /** 拖过可滑动距离的这个比例即解锁 */
    static float unlockRatio = 0.8f;

    View container;
    View slider;
    private TextView tvHint;
    UnlockListener listener;

    /** 滑块可移动的总距离 */
    int slideDistance;
    /** 自按下起的总偏移 */
    int offsetX;
    int lastX;
    /**
     * Raw screen x that dragOffset measures from. Raw coordinates are used because the knob moves
     * under the finger, so view-relative x would shift.
     */
    int downX;
    /** 0 未到尽头，1 第一次到尽头，2 停在尽头 */
    int state;
    /** 滑动进度，0..100 */
    int progress;
    boolean dragging;
    boolean triggered;
    boolean touching;
    /** 解锁后为 true，直到 reset() */
    boolean locked;

    public SlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        container = this;
        GradientDrawable track = new GradientDrawable();
        track.setColor(0xFF1AACF7);
        track.setCornerRadius(4 * density);
        setBackground(track);

        tvHint = new TextView(context);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setGravity(Gravity.CENTER);
        // android:text is read through this view's own styleable so the hint can come from layout
        // XML. The TypedArray is recycled at once.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView);
        tvHint.setText(ta.getText(R.styleable.SlideToUnlockView_android_text));
        ta.recycle();
        // The hint is added before the knob, and a FrameLayout draws children in order, so the
        // knob draws over the text.
        addView(tvHint, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView knob = new TextView(context);
        knob.setText(">>");
        knob.setTextColor(0xFF1AACF7);
        knob.setGravity(Gravity.CENTER);
        GradientDrawable knobBackground = new GradientDrawable();
        knobBackground.setColor(Color.WHITE);
        knobBackground.setCornerRadius(4 * density);
        knob.setBackground(knobBackground);
        // The knob is 48dp wide, for example 144px at density 3, and as tall as the track.
        int size = (int) (48 * density);
        addView(knob, new LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        slider = knob;

        slider.setOnTouchListener(new SlideTouchListener(this));
        // Sizes are unknown until the view is measured, so the slide and unlock distances are left
        // to the layout listener instead of the constructor.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new SlideLayoutListener(this));
    }

    public TextView getTv_hint() {
        return tvHint;
    }

    public void setTvHintTxt(String text) {
        tvHint.setText(text);
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setmCallBack(UnlockListener listener) {
        this.listener = listener;
    }

    /** 新的一次拖动从零开始计算偏移和进度 */
    void trackTouchDown(MotionEvent event) {
        offsetX = 0;
        progress = 0;
        state = 0;
    }

    /**
     * Positive when the finger moves toward the end edge. In left-to-right layouts, 120px to the
     * right of downX gives 120; in right-to-left layouts the same move gives -120.
     */
    private int dragOffset(MotionEvent event) {
        int x = (int) event.getRawX();
        return isLeftToRight() ? x - downX : downX - x;
    }

    /** 进度为偏移占可滑动距离的百分比，限制在 0..100 */
    void calcProgress(MotionEvent event) {
        // This guards the division before layout has set a distance.
        if (slideDistance <= 0) {
            progress = 0;
            return;
        }
        // Integer division truncates: an offset of 150 over a distance of 400 gives 37. A backward
        // drag clamps to 0 and anything past the end clamps to 100.
        int percent = dragOffset(event) * 100 / slideDistance;
        progress = Math.max(0, Math.min(100, percent));
    }

    /** 手指仍在 view 的滑动区内、未越过解锁距离时为 true */
    boolean isInsideSlider(View view, MotionEvent event) {
        // The test is against unlockDistance, not slideDistance: with ratio 0.8 and 400px to
        // slide, an offset of 320 or more counts as outside.
        return dragOffset(event) < unlockDistance;
    }

    boolean isLeftToRight() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }

    /** 滑块停到尽头并锁住，再通知监听者 */
    void unlock() {
        locked = true;
        progress = 100;
        // The cast holds because FrameLayout.LayoutParams extend MarginLayoutParams.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) slider.getLayoutParams();
        // The knob moves the full slideDistance toward the end edge; right-to-left layouts swap
        // the left and right margins to mirror it.
        if (isLeftToRight()) {
            p.setMargins(slideDistance, p.topMargin, -slideDistance, p.bottomMargin);
        } else {
            p.setMargins(-slideDistance, p.topMargin, slideDistance, p.bottomMargin);
        }
        slider.setLayoutParams(p);
        // The callback runs after the knob is pinned and gets the hint view, so it can change the
        // text.
        if (listener != null) {
            listener.onUnlock(tvHint);
        }
    }

    /** 未到解锁距离就松手：滑块动画回到起点 */
    void rebound(final View v) {
        final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // The animation starts from the margin on the start side, which is where the drag left the
        // knob.
        int from = isLeftToRight() ? p.leftMargin : p.rightMargin;
        ValueAnimator animator = ValueAnimator.ofInt(from, 0);
        // Over 200 ms the margin runs to 0, and each frame rewrites the margins with the same
        // mirroring as unlock.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (Integer) animation.getAnimatedValue();
                if (isLeftToRight()) {
                    p.setMargins(margin, p.topMargin, -margin, p.bottomMargin);
                } else {
                    p.setMargins(-margin, p.topMargin, margin, p.bottomMargin);
                }
                v.setLayoutParams(p);
            }
        });
        animator.start();
        // Drag state is cleared at once, not when the animation ends, so a touch during the
        // rebound starts from zero.
        dragging = false;
        progress = 0;
        offsetX = 0;
        state = 0;
        v.setSelected(false);
    }

    /** 滑块立即回到起点 */
    void resetPosition(View v) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.setMargins(0, p.topMargin, 0, p.bottomMargin);
        v.setLayoutParams(p);
        progress = 0;
        offsetX = 0;
        state = 0;
        v.setSelected(false);
    }

    /** 解锁处理完后调用，滑块回到起点并可再次滑动 */
    public void reset() {
        // The lock and drag flags are cleared before the knob snaps back, so the next drag is
        // handled as a new one.
        locked = false;
        dragging = false;
        triggered = false;
        resetPosition(slider);
    }

    /**
     * onUnlock is called from unlock with the hint view.
     */
    public interface UnlockListener {
        void onSlide(int progress, int offsetX);

        void onUnlock(TextView hintView);
    }
}
