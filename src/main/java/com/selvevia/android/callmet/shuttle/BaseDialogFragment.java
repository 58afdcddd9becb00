/*
 * Base for full-screen, dimmed dialogs hosted in a DialogFragment. Subclasses supply the content
 * view and react when it is ready and when it is shown, while cancel, dismiss and click events
 * come back to the fragment itself. onAttach stores the host context that onCreateDialog later
 * needs. Loading-dialog and token calls go to the host only when it is a BaseActivity.
 */
package com.selvevia.android.callmet.shuttle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.base.BaseActivity;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog builds the Dialog
     * with it.
     */
    public Context hostContext;

    protected abstract View createContentView();

    protected abstract void onShown(DialogInterface dialog);

    protected void onContentReady(View contentView) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(hostContext, R.style.CommonDialog);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = createContentView();
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // MATCH_PARENT on both axes makes the window fill the screen, and dimAmount darkens
        // whatever lies behind it by half.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.dimAmount = 0.5f;
        window.setAttributes(attrs);
        // Runs after the view is in the window and before the dialog is shown, so subclasses can
        // look up and wire their views here.
        onContentReady(contentView);
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    public void dismissLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }

    protected String getToken() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getToken();
        }
        // Returns null whenever the host is not a BaseActivity, including while the fragment is
        // detached and getActivity is null.
        return null;
    }

    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
