/*
 * Numeric field that registers a global layout listener as it is built. The listener gets this
 * view, so it can reach the package-private view, width and height fields.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

/**
 * Number-only input field; its size is read once after the first layout.
 */
public class NumEditText extends AppCompatEditText {
    View view;
    int width;
    int height;

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the superclass has read the XML attributes, so any inputType set in the
        // layout is overridden.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        view = this;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new NumEditTextLayoutListener(this));
    }
}
