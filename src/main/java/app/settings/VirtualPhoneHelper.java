/*
 * Sends the two virtual-number requests for the current user. bindVirtualPhone first checks the
 * call permission and only then asks the server to bind the order's number, with PhoneBindCallback
 * dialing the result. queryBindHistory fetches past bindings and hands the reply to a callback
 * supplied by the caller. Both show the BaseActivity loading dialog before sending, and both take
 * the user id from AppManager's stored user info.
 */
package app.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evriza.platform.util.ResourceUtil;
import com.evriza.platform.util.ToastUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class VirtualPhoneHelper {

    public static void bindVirtualPhone(Context context, String orderId, String phoneNo,
                                        int requestCode) {
        // Without CALL_PHONE, no request is sent. Permission is asked unless a rationale is due,
        // in which case a toast explains it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // A context that is not an Activity cannot request permission, so it only gets the
            // toast.
            if (context instanceof Activity) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.CALL_PHONE)) {
                    // requestCode comes back in the activity's permission result. Nothing here
                    // sends the bind after the user grants it.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CALL_PHONE},
                            requestCode);
                } else {
                    ToastUtil.show(context,
                            ResourceUtil.getString(R.string.permission_call_phone));
                }
            } else {
                ToastUtil.show(context,
                        ResourceUtil.getString(R.string.permission_call_phone));
            }
        } else {
            Map<String, String> params = new HashMap<>();
            // The logged-in user's id is sent as driverId. The history query sends the same id as
            // userId.
            params.put("driverId", AppManager.getInstance().getUserInfo().getId());
            params.put("orderId", orderId);
            params.put("phoneNo", phoneNo);
            // PhoneBindCallback.onAfter hides this dialog once the request ends.
            if (context instanceof BaseActivity)
                ((BaseActivity) context).showLoadingDialog();
            // The request is a GET to the callback endpoint, which ServerUrls built at load time
            // for the environment active then.
            OkHttpUtils.get().params(params).url(ServerUrls.callMembershipUrl)
                    .build()
                    .execute(new PhoneBindCallback(context));
        }
    }

    public static void queryBindHistory(Context context, JsonCallback callback) {
        // Nothing in this method hides the dialog, so the caller's callback has to.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().getId());
        map.put("type", "2");
        OkHttpUtils.get().params(map).url(ServerUrls.queryHistoryBindPhoneUrl)
                .build().execute(callback);
    }

}
