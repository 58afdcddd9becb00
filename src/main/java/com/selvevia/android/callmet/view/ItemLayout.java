/*
 * Row built entirely in code, not inflated from XML. The constructor adds three children in order:
 * the title text, a value text that takes the remaining width, and a fixed arrow image. The
 * setters and getters then reach the two texts through fields.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

/**
 * 设置、关于、联系我们页面的一行：左边标题，右边值（可单独点击），最右一个箭头。
 */
public class ItemLayout extends LinearLayout {
    private TextView nameText;
    private TextView textItemOne;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 15dp in pixels, truncated; on a density-2 screen that is 30px on every side.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        nameText = new TextView(context);
        nameText.setTextColor(0xFF323232);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textItemOne = new TextView(context);
        textItemOne.setTextColor(0xFF999999);
        textItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textItemOne.setGravity(Gravity.END);
        // Width 0 with weight 1 makes the value fill the gap between title and arrow. END gravity
        // pushes its text against the arrow.
        addView(textItemOne, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow_right);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the title changes here; the value text keeps what it held.
     */
    public void setText(String name) {
        nameText.setText(name);
    }

    public String getName() {
        return nameText.getText().toString();
    }

    /**
     * The title and the value are both replaced in one call.
     */
    public void setTitleAndValue(String title, String value) {
        nameText.setText(title);
        textItemOne.setText(value);
    }

    /**
     * Returns the value view itself, so callers can set its click listener or style it directly.
     */
    public TextView getTextItemOne() {
        return textItemOne;
    }
}
