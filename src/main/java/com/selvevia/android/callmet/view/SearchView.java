/*
 * An edit text that, while empty, draws its own hint: an icon plus the fixed text 搜索城市, centered
 * as one group inside the view. Values from the searchedit styleable set the icon size and the
 * hint's color and size, which the Paint then carries. The icon drawable is loaded when attached
 * and dropped when detached.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.selvevia.android.callmet.R;

public class SearchView extends AppCompatEditText {
    private Drawable iconDrawable;
    private float iconSize=0;
    private Paint paint;
    private int textColor=0xFF000000;
    private float textSize=0;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initPaint, which copies the color and size read here into the Paint.
        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.searchedit);
        float density = context.getResources().getDisplayMetrics().density;
        // Indices 0 to 2 are read by position; the defaults are 18dp and 14dp in pixels plus 0.5
        // for rounding, so density 2 gives 36.5.
        this.iconSize = ta.getDimension(0, density * 18 + 0.5f);
        this.textColor = ta.getColor(1, 0xFF848484);
        this.textSize = ta.getDimension(2, density * 14 + 0.5f);
        ta.recycle();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.iconDrawable == null) {
            try {
                this.iconDrawable = getContext().getResources().getDrawable(R.mipmap.icon_1026);
                this.iconDrawable.setBounds(0, 0, (int) this.iconSize, (int) this.iconSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onDetachedFromWindow() {
        if (this.iconDrawable != null) {
            this.iconDrawable.setCallback(null);
            this.iconDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHint(canvas);
    }


    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
    }

    private void drawHint(Canvas canvas) {
        if (getText().toString().length() == 0) {
            String hintText = "搜索城市";
            float textWidth = this.paint.measureText(hintText);
            float textHeight = getTextHeight(this.paint);
            // Left offset that centers the icon, an 8px gap and the text together; width 300, icon
            // 18 and text 56 give (300-18-56-8)/2 = 109.
            textWidth = (((((float) getWidth()) - this.iconSize) - textWidth) - 8.0f) / 2.0f;
            float iconTop = (((float) getHeight()) - this.iconSize) / 2.0f;
            canvas.save();
            canvas.translate(((float) getScrollX()) + textWidth, ((float) getScrollY()) + iconTop);
            if (this.iconDrawable != null) {
                this.iconDrawable.draw(canvas);
            }
            // The text starts after the icon and gap; subtracting iconTop undoes the vertical
            // shift of the translate, so the baseline sits where the font's top-to-bottom box is
            // vertically centered in the view.
            canvas.drawText(hintText, (((float) getScrollX()) + this.iconSize) + 8.0f, (((float) getScrollY()) + (((float) getHeight()) - ((((float) getHeight()) - textHeight) / 2.0f))) - this.paint.getFontMetrics().bottom - iconTop, this.paint);
            canvas.restore();
        }
    }

    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }
}
