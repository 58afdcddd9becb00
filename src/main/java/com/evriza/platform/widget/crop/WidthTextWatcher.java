/*
 * Parses the width field into the dialog's cropWidth as the user types. While the ratio is locked,
 * it also derives a matching height and writes it to the height field.
 */
package com.evriza.platform.widget.crop;

import android.text.Editable;
import android.text.TextWatcher;

class WidthTextWatcher implements TextWatcher {

    final CropSizeDialog dialog;

    WidthTextWatcher(CropSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made by code to an unfocused field are ignored, such as the height watcher
        // setting this text, so the two watchers do not trigger each other.
        if (!dialog.widthEdit.hasFocus()) {
            return;
        }

        try {
            // Empty or non-numeric text throws here, and cropWidth keeps its previous value.
            dialog.cropWidth = Integer.parseInt(s.toString());
            if (!dialog.ratioLocked)
                return;
            // A width above maxWidth is still stored, but the height is left alone.
            if (dialog.cropWidth <= dialog.maxWidth) {
                // Uses int arithmetic truncated toward zero: with an original of 400x300 and a
                // width of 200, the height is 200*300/400 = 150.
                dialog.cropHeight = (int) (dialog.cropWidth * dialog.originalHeight / dialog.originalWidth);
                dialog.heightEdit.setText(Long.toString(dialog.cropHeight));
            }

        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
