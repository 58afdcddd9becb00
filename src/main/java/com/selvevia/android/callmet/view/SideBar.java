/*
 * A vertical index strip that draws "#" and A to Z in equal rows and maps a touch's y position to
 * one of them. Each touch picks a row, highlights it, reports the letter to the listener and shows
 * it in an optional TextView. Lifting the finger clears the highlight and hides that TextView. An
 * OnTouchListener given to setOnTouchListener is kept here and called from dispatchTouchEvent
 * instead of being passed to View.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // "#" 和 26 个字母
    public static String[] letters = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the highlighted row in letters, or -1 when none is; onDraw reads it.
     */
    private int choose = -1;
    private Paint paint = new Paint();

    private TextView mTextDialog;

    private View.OnTouchListener onTouchListener;

    /**
     * In pixels, as passed to Paint.setTextSize for every row drawn.
     */
    private float textSize = 16.f;

    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_0019);

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onTouchListener != null){
            // Its return value is ignored, and this method returns true, so the bar consumes every
            // event.
            onTouchListener.onTouch(this,event);
        }


        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Row index from the touch's share of the height: height 540 and y 110 give 110/540*27 =
        // 5.5, so 5, letter E; touches above or below the bar fall outside 0..26 and are ignored
        // below.
        final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例乘以letters数组的长度即为点击的字母下标

        switch (action) {
            // Down, move and cancel all land here; the listener and TextView are updated only when
            // the row changes, so moving within one row fires nothing.
            default:

                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);// 展示大号字母布局
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                this.setBackgroundColor(Color.parseColor("#00000000"));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division, so leftover pixels gather below the last row.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_565656));
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            Paint.FontMetrics fm = paint.getFontMetrics();
            // The row center plus half the ascent-to-descent height minus descent centers the
            // glyphs in the row; row 2 with singleHeight 20 centers at 50.
            float baseline = i * singleHeight + singleHeight / 2.0f +
                    (float) Math.ceil(fm.descent - fm.ascent) / 2 - fm.descent;
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            canvas.drawText(letters[i], xPos, baseline, paint);
            // reset clears the selected row's color and fake bold, which is why color,
            // anti-aliasing and size are set again at the top of each pass.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.onTouchListener = l;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

}
