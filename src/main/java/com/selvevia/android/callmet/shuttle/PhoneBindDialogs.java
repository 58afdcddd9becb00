/*
 * Reaches an end user through VirtualPhoneHelper, using values kept in SharedPrefs. When the skip
 * flag is set, the number is bound at once. Otherwise a stored bind phone is shown in a
 * confirmation dialog, and when none is stored the bind history is queried first. The dialog is
 * kept in a static field so that dismissBindDialog can close it. The class also provides today's
 * date and a comparator that orders driving paths by distance.
 */
package com.selvevia.android.callmet.shuttle;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.settings.VirtualPhoneHelper;

import com.amap.api.services.route.DrivePath;
import com.evriza.platform.dialog.OptionDialog;
import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.SharedPrefs;
import com.selvevia.android.callmet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

/**
 * 绑定对话框
 */

public class PhoneBindDialogs {

    /**
     * Holds a single dialog; each showBindDialog call replaces the reference, so dismissBindDialog
     * closes only the latest one.
     */
    static  OptionDialog bindDialog;

    /**
     * Returns the device's current date as yyyy-MM-dd, with the month and day zero-padded.
     */
    public static String todayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return s.format(c.getTime());
    }
    public static void showPhoneBindDialog(Context context, String endUserPhone) {
        SharedPrefs sp = SharedPrefs.getInstance(context);
        String bindPhone = sp.getString("virtual_phone_bind_PHONE_NO", "");
        // When the skip flag is set, no dialog is shown and binding happens at once, even if no
        // bind phone is stored.
        boolean skip = sp.getBoolean("virtual_phone_bind_dialog", false);
        if (skip) {
            VirtualPhoneHelper.bindVirtualPhone(context, endUserPhone, bindPhone, 0x1117);
            return;
        }

        if (!TextUtils.isEmpty(bindPhone)) {
            showBindDialog(context, endUserPhone, bindPhone);
        } else {
            // With no stored number, the history lookup decides what happens next; its callback
            // receives the prefs, the context and the end user's phone.
            VirtualPhoneHelper.queryBindHistory(context, new PhoneBindResponseCallback(sp, context, endUserPhone));
        }
    }


    /**
     * A null context does nothing, so SharedPrefs is never reached without a context.
     */
    public static void showPhoneBindDialogIfContext(Context context, String endUserPhone) {
        if (context != null) {
            showPhoneBindDialog(context, endUserPhone);
        }
    }


    @SuppressWarnings("deprecation")
    static void showBindDialog(Context context, String endUserPhone, String bindPhone) {
        SharedPrefs sp = SharedPrefs.getInstance(context);
        // Checked again here so that a direct call, and not only one made through
        // showPhoneBindDialog, still honours the skip flag.
        boolean skip = sp.getBoolean("virtual_phone_bind_dialog", false);
        if (skip) {
            VirtualPhoneHelper.bindVirtualPhone(context, endUserPhone, bindPhone, 0x1117);
            return;
        }
        bindDialog = new OptionDialog(context,
                LayoutInflater.from(context).inflate(R.layout.dialog_virtual_phone_bind, null));
                bindDialog.setNegativeButton(R.string.change_phone,
                new ChangeBindConfirmListener(context, endUserPhone));

                bindDialog.setPositiveButton(R.string.confirm_phone_call,
                new BindDialogConfirmListener(sp, context, endUserPhone, bindPhone));

        // Neither a touch outside the dialog nor the back key can cancel it.
        bindDialog.setCanceledOnTouchOutside(false);
        bindDialog.setBackCancelable(false);
        bindDialog.show();

        EditText etPhoneInput = (EditText) bindDialog.findViewById(R.id.phone_bind_et);
        etPhoneInput.setEnabled(false);
        etPhoneInput.setText(bindPhone);

        ImageView ivClose = (ImageView) bindDialog.findViewById(R.id.close_phone_bind_iv);
        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new DialogCloseClickListener(sp));

        bindDialog.getCancelButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.font_30px));
        bindDialog.getOkButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.font_30px));
        bindDialog.getCancelButton().setTextColor(ResourceUtil.getColor(R.color.black_565656));
        bindDialog.getOkButton().setTextColor(ResourceUtil.getColor(R.color.black_565656));

        bindDialog.setOnDismissListener(new DialogDismissListener());
    }

    public static void dismissBindDialog(){

        // Does nothing when no dialog has been built or the dialog is not showing.
        if (bindDialog != null && bindDialog.isShowing())
        bindDialog.dismiss();
    }


    /**
     * 比较路径之间的距离大小
     */
    public static class DistanceComparator implements Comparator<DrivePath> {

        @Override
        public int compare(DrivePath o1, DrivePath o2) {
            // Sorts in ascending order of distance, so Collections.min returns the shortest path;
            // for example, 4200 m sorts before 5100 m.
            return Double.compare(o1.getDistance(), o2.getDistance());
        }
    }
}
