/*
 * Builds and shows an AlertDialog with width and height fields and a ratio-lock icon. The dialog's
 * package-private fields are its shared state: the two text watchers, the lock listener and the
 * confirm listener read and write them directly. setMaxSize sets the bounds the confirm listener
 * enforces, and each show call inflates and builds a fresh dialog.
 */
package com.evriza.platform.widget.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import com.evriza.platform.DrawableRes;
import com.evriza.platform.Layout;
import com.evriza.platform.StringIds;
import com.evriza.platform.ViewIds;

/**
 * Dialog for entering a crop width and height. Call setOriginalSize and setMaxSize before show,
 * because the fields are filled when the dialog is built.
 */
public class CropSizeDialog {

    EditText widthEdit;
    EditText heightEdit;
    /**
     * The upper bounds checked on confirm. They default to 0, so without setMaxSize every positive
     * size is rejected.
     */
    int maxWidth;
    int maxHeight;
    /**
     * The current size, rewritten by the text watchers on each successful parse and read by the
     * confirm listener.
     */
    int cropWidth;
    int cropHeight;
    SizeCallback callback;
    /**
     * The source of the locked ratio. The watchers divide by these, so a zero value throws in the
     * ratio step, and the watcher catches and ignores it.
     */
    int originalWidth;
    int originalHeight;
    /**
     * While true, editing one field rewrites the other to keep the original aspect.
     */
    boolean ratioLocked = false;
    private ImageView lockIcon;
    private Context context;
    /**
     * Created once per CropSizeDialog and attached again each time createDialog runs.
     */
    private TextWatcher widthWatcher = new WidthTextWatcher(this);
    private TextWatcher heightWatcher = new HeightTextWatcher(this);
    private DialogInterface.OnClickListener confirmListener = new CropConfirmListener(this);
    /**
     * Null until show is first called.
     */
    AlertDialog dialog;

    public CropSizeDialog(Context context) {
        this.context = context;
    }

    /**
     * Needs lockIcon, so it only works after createDialog has run.
     */
    final void updateLockIcon() {
        if (ratioLocked)
            lockIcon.setImageResource(DrawableRes.btn_lock_on);
        else
            lockIcon.setImageResource(DrawableRes.btn_lock_off);
    }

    private void createDialog() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                Layout.dialog_customize_crop_layout, null);
        widthEdit = (EditText) layout.findViewById(ViewIds.cropsize_edit_width);
        // The text is set before the watcher is attached, so this initial value never reaches the
        // watcher.
        widthEdit.setText(originalWidth + "");
        widthEdit.setHint(originalWidth + "");
        widthEdit.requestFocus();
        widthEdit.setSelectAllOnFocus(true);
        widthEdit.addTextChangedListener(widthWatcher);

        heightEdit = (EditText) layout
                .findViewById(ViewIds.cropsize_edit_height);
        heightEdit.setText(originalHeight + "");
        heightEdit.setHint(originalHeight + "");
        heightEdit.requestFocus();
        heightEdit.setSelectAllOnFocus(true);
        heightEdit.addTextChangedListener(heightWatcher);

        lockIcon = (ImageView) layout.findViewById(ViewIds.lock_crop_ratio);
        updateLockIcon();
        lockIcon.setOnClickListener(new LockRatioClickListener(this));

        // The cast requires the context to be an Activity. The cancel button has no listener, so
        // it only closes the dialog.
        dialog = new AlertDialog.Builder((Activity) context).setView(layout)
                .setNegativeButton(context
                        .getString(StringIds.cancel), null)
                .setPositiveButton(context
                        .getString(StringIds.confirm), confirmListener).create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        createDialog();
        // Focus decides which watcher acts, because each one ignores changes while its field lacks
        // focus. createDialog focuses the height field last, so width is focused again here.
        widthEdit.requestFocus();
        dialog.show();
    }

    /**
     * Also resets the current crop size, so any size typed earlier is dropped.
     */
    public void setOriginalSize(int width, int height) {
        originalWidth = width;
        cropWidth = width;
        originalHeight = height;
        cropHeight = height;
    }

    public void setCallback(SizeCallback callback) {
        this.callback = callback;
    }

    /**
     * extra fills the message's format argument through getString(int, Object...).
     */
    void showToast(int messageId, String extra) {
        Toast.makeText(context,
                context.getResources().getString(messageId, extra),
                Toast.LENGTH_SHORT).show();
    }

    public void setMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    public interface SizeCallback {
        public void onSizeSelected(int width, int height);
    }
}
