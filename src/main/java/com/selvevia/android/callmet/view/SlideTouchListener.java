/*
 * Drags the slider of a SlideToUnlockView by shifting its margins with the finger, reading and
 * writing the view's shared fields. A down records the start x. A move adds the finger's change
 * since the last applied move to the margins. An up or cancel hands the slider to rebound or
 * resetPosition. slideDistance, set by SlideLayoutListener after layout, caps the drag through the
 * state counter.
 */
package com.selvevia.android.callmet.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑块的触摸处理
 */
class SlideTouchListener implements View.OnTouchListener {
    final SlideToUnlockView slideView;
    SlideTouchListener(SlideToUnlockView slideToUnlockView){
        this.slideView = slideToUnlockView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手按下恢复,允许滑动
                // While locked, down and move events are consumed without effect; up and cancel
                // still run.
                if (slideView.locked) {
                    return true;
                }else{
                    slideView.dragging = true;
                    slideView.triggered = false;
                    slideView.trackTouchDown(event);
                    slideView.touching = true;
                    slideView.lastX = (int) event.getRawX();
                    slideView.downX = slideView.lastX;

                    if (!slideView.slider.isSelected()) {
                        slideView.slider.setSelected(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (slideView.locked) {
                    return true;
                }else{
                    slideView.calcProgress(event);
                    if (slideView.dragging) {
                        //先判断是否在滑动块内
                        slideView.dragging = slideView.isInsideSlider(slideView, event);
                    }

                    if (!slideView.dragging) {
                        // triggered makes unlock run once per gesture; down clears it.
                        if (!slideView.triggered) {
                            slideView.unlock();
                            slideView.triggered = true;
                        }
                        return true;
                    }
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    int left = p.leftMargin;
                    int top = p.topMargin;
                    int right = p.rightMargin;
                    int bottom = p.bottomMargin;

                    if (slideView.isLeftToRight()) {
                        // dx is the step since the last applied move and offsetX the total from
                        // the down point; moving right widens the left margin and narrows the
                        // right one by dx.
                        int dx = (int) event.getRawX() - slideView.lastX;
                        slideView.offsetX = (int) event.getRawX() - slideView.downX;
                        left = left + dx;
                        right = right - dx;

                        // Reaching slideDistance moves state 0 to 1 on the first such move, which
                        // still repositions, and to 2 on the next, which freezes; with
                        // slideDistance 240, offsets 230, 241 and 250 give states 0, 1 and 2.
                        // Falling back below resets it to 0.
                        if ( slideView.slideDistance <= slideView.offsetX) {
                            if (slideView.state == 0) {
                                slideView.state = 1;
                            } else if (slideView.state == 1) {
                                slideView.state = 2;
                            }
                        } else {
                            slideView.state = 0;
                        }
                    } else {
                        // Mirror of the branch above for right-to-left, where offsets grow as the
                        // finger moves left.
                        int dx = slideView.lastX -(int) event.getRawX();
                        slideView.offsetX = slideView.downX - (int) event.getRawX();//总偏移量
                        left = left - dx;
                        right = right + dx;

                        if ( slideView.slideDistance <= slideView.offsetX) {
                            if (slideView.state == 0) {
                                slideView.state = 1;
                            } else if (slideView.state == 1) {
                                slideView.state = 2;
                            }
                        } else {
                            slideView.state = 0;
                        }
                    }

                    if (slideView.state == 2) {
                        // state 2: position is not updated
                    } else {
                        //regular scroll
                        if (slideView.offsetX > 0) {
                            p.setMargins(left, top, right, bottom);
                            v.setLayoutParams(p);//更改控件位置参数
                            if (slideView.listener != null) {
                                slideView.listener.onSlide(slideView.progress, slideView.offsetX);
                            }
                            slideView.lastX = (int) event.getRawX();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP://手松开或取消时回弹或复位
            case MotionEvent.ACTION_CANCEL:
                slideView.touching = false;
                if (slideView.dragging) {
                    slideView.rebound(v);
                } else {
                    slideView.resetPosition(v);
                }
                break;
        }

        return true;
    }
}
