/*
 * onDraw fully replaces the edit text's drawing without calling super, so typed characters and the
 * cursor are never painted. Only the frame, five dividers and one dot per character appear.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 支付密码输入框：画六个格子，每输入一位在对应格子中画一个圆点，不显示输入的文字。
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 6;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF222222);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float cell = width / PASSWORD_LENGTH;
        // The frame is inset by half the stroke so its line lies wholly inside the view and is not
        // half clipped: at density 2 the stroke is 2px and the inset 1px.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, width - half, height - half, borderPaint);
        // The dividers sit at i times cell for i from 1 to 5; in a 300px-wide view they fall at
        // 50, 100, 150, 200 and 250.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }
        // The count is capped at six, so extra characters draw no dots past the last cell; this
        // does not limit the text length itself.
        int count = Math.min(getText().length(), PASSWORD_LENGTH);
        // With 50px cells in a 40px-tall view the radius is 40/8, which is 5px.
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cell * i + cell / 2, height / 2, radius, dotPaint);
        }
    }
}
