/*
 * Handles the reply to the number-binding request sent by VirtualPhoneHelper. On success it dials
 * the returned number and closes the change-bind screen. Otherwise it shows the server's message.
 * Whatever the outcome, onAfter hides the loading dialog that was shown before the request.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.platform.util.CallUtil;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.bean.HttpResponse;
import com.selvevia.android.callmet.bean.PhoneNumber;
import com.selvevia.android.callmet.shuttle.PhoneBindDialogs;
import com.selvevia.android.callmet.ui.activity.VirtualNumberChangeBindActivity;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.JsonCallback;
import com.selvevia.android.callmet.util.SimUtil;

final class PhoneBindCallback extends JsonCallback<HttpResponse<PhoneNumber>> {

    final Context context;

    PhoneBindCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // The isFinishing check keeps the dialog call away from an activity that is already
        // closing.
        if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }

    @Override
    public void onResponse(HttpResponse<PhoneNumber> response, int id) {
        // A null response does nothing beyond onAfter.
        if (null != response) {
            // Code 0 with data is the only success path. Code 0 without data falls to the else
            // branch and shows the message, if there is one.
            if (0 == response.getCode() && null != response.getData()) {
                int simCount = SimUtil.getActiveSimCount(context);
                // The third argument is true only when two or more SIMs are active.
                CallUtil.call(context, response.getData().phoneNoX, simCount > 1);
                if (context instanceof VirtualNumberChangeBindActivity) {
                    ((VirtualNumberChangeBindActivity) context).finish();
                    // Runs after finish, so the shared bind dialog is closed along with the
                    // screen.
                    PhoneBindDialogs.dismissBindDialog();
                }
            } else {
                if (!TextUtils.isEmpty(response.getMessage())) {
                    ToastUtil.show(context, response.getMessage());
                }
            }
        }
    }
}
