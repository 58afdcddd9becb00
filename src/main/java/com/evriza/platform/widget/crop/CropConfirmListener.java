/*
 * Checks the width and height typed into a CropSizeDialog when its confirm button is pressed. If
 * they pass, it hands them to the dialog's callback and dismisses the dialog.
 */
package com.evriza.platform.widget.crop;

import android.content.DialogInterface;
import com.evriza.platform.StringIds;

class CropConfirmListener implements DialogInterface.OnClickListener {

    final CropSizeDialog dialog;

    CropConfirmListener(CropSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback set, no checks run and no size is reported. The checks run in the order
        // min width, min height, max width, max height, and stop at the first failure, so at most
        // one toast appears: width 0 with height 9999 reports only the width.
        if (this.dialog.callback != null) {
            if (this.dialog.cropWidth < 1) {
                this.dialog.showToast(StringIds.crop_width_unacceptable_minsize,
                        "");
                return;
            }

            if (this.dialog.cropHeight < 1) {
                this.dialog.showToast(StringIds.crop_height_unacceptable_minsize,
                        "");
                return;
            }

            // The limit becomes the message's format argument by joining it onto an empty string.
            // The minimum-size toasts pass an empty string instead.
            if (this.dialog.cropWidth > this.dialog.maxWidth) {
                this.dialog.showToast(StringIds.crop_width_exceed, ""
                        + this.dialog.maxWidth);
                return;
            }

            if (this.dialog.cropHeight > this.dialog.maxHeight) {
                this.dialog.showToast(StringIds.crop_height_exceed, ""
                        + this.dialog.maxHeight);
                return;
            }

            // Reached only when 1 <= width <= maxWidth and 1 <= height <= maxHeight.
            this.dialog.callback.onSizeSelected(this.dialog.cropWidth, this.dialog.cropHeight);
                this.dialog.dialog.dismiss();
        }
    }
}
