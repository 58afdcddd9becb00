/*
 * Applies the size chosen in the crop-size dialog as the aspect ratio of the activity's crop view.
 */
package com.evriza.platform.widget.crop;

class EnhanceCropCallback implements CropSizeDialog.SizeCallback {

    final EnhanceCropActivity activity;

    EnhanceCropCallback(EnhanceCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeSelected(int width, int height) {

        activity.cropView.setAspectRatio(width, height);
    }
}
