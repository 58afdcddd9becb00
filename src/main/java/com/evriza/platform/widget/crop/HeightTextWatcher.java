/*
 * Parses the height field into the dialog's cropHeight as the user types. While the ratio is
 * locked, it also derives a matching width and writes it to the width field.
 */
package com.evriza.platform.widget.crop;

import android.text.Editable;
import android.text.TextWatcher;

class HeightTextWatcher implements TextWatcher {

    final CropSizeDialog dialog;

    HeightTextWatcher(CropSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made by code to an unfocused field are ignored, such as the width watcher
        // setting this text, so the two watchers do not trigger each other.
        if (!dialog.heightEdit.hasFocus()) {
            return;
        }

        try {
            // Empty or non-numeric text throws here, and cropHeight keeps its previous value.
            dialog.cropHeight = Integer.parseInt(s.toString());
            if (!dialog.ratioLocked)
                return;
            // A height above maxHeight is still stored, but the width is left alone.
            if (dialog.cropHeight <= dialog.maxHeight) {
                // Uses int arithmetic truncated toward zero: with an original of 400x300 and a
                // height of 150, the width is 150*400/300 = 200.
                dialog.cropWidth = (int) (dialog.cropHeight * dialog.originalWidth / dialog.originalHeight);
                dialog.widthEdit.setText(Long.toString(dialog.cropWidth));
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
