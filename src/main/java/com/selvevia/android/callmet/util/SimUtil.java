/*
 * Counts SIM slots that hold a usable subscription. From API 23 on, it reads the slot count from
 * TelephonyManager by reflection, then asks SubscriptionManager about each slot. Below that level
 * it simply reports one.
 */
package com.selvevia.android.callmet.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SimUtil {

    public static int getActiveSimCount(Context context) {
        if (isMarshmallowOrLater()) {
            SubscriptionManager sm = SubscriptionManager.from(context);
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Stays 1 if the reflective call below fails, so at least slot 0 is still checked.
            int simCount = 1;
            try {
                Class cls = manager.getClass();
                // getSimCount is looked up by reflection on the runtime TelephonyManager class;
                // any failure is caught and only printed.
                Method getSimCountMethod = cls.getMethod("getSimCount");
                getSimCountMethod.setAccessible(true);//抑制Java对方法进行检查，主要是针对私有方法而言
                simCount = (int) getSimCountMethod.invoke(manager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = 0;
            for (int i = 0; i < simCount; i++) {
                SubscriptionInfo si = sm.getActiveSubscriptionInfoForSimSlotIndex(i);
                // A slot counts only if it has an active subscription whose carrier name is not
                // the literal no-service text, so an inserted SIM with no service is skipped.
                if (si != null && !TextUtils.equals("无服务", si.getCarrierName())) {
                    count++;
                }
            }
            return count;
        }
        // Below API 23 no query is made and a single SIM is assumed.
        return 1;

    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
