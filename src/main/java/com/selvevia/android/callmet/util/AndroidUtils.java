package com.selvevia.android.callmet.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.evriza.platform.util.NetworkUtil;
import com.igexin.sdk.PushManager;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.LoginActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

public class AndroidUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The IMEI; where the system withholds it, the Android id; "" when neither is there.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE, or not given to apps on this system
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "".
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The device's first IPv4 address that is not a loopback, or "".
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Ends the session on this device: forgets the user, the token and the saved password (so
     * that the next start does not log in again), stops both push channels, closes every screen
     * and opens the login screen.
     */
    public static void logout(Context context) {
        AppManager.getInstance().setToken(null);
        AppManager.getInstance().setUserInfo(null);
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().remove("password").apply();
        PushManager.getInstance().turnOffPush(context.getApplicationContext());
        context.stopService(new Intent(context, PushRemoteService.class));
        AppManager.getInstance().finishAllActivities(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "13812345678" gives "5678"; a null or empty number gives "", one shorter than four digits
     * itself.
     */
    public static String getLastFourDigits(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /**
     * Keeps the first three and the last four characters and stars the rest:
     * "110101199003071234" gives "110***********1234". Seven characters or fewer stay as they are.
     */
    public static String maskMiddle(String text) {
        if (text == null || text.length() <= 7) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, 3));
        for (int i = 3; i < text.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - 4)).toString();
    }

    /**
     * Keeps a money amount typed into the field well-formed: at most two decimals, "." becomes
     * "0.", and a leading 0 is dropped before another digit ("05" becomes "5"). When the text has
     * to change, the field gets the new text with the cursor at its end. Returns the kept text.
     */
    public static String filterDecimalInput(EditText editText, String text) {
        String s = text;
        int dot = s.indexOf('.');
        if (dot >= 0 && s.length() - dot - 1 > 2) {
            s = s.substring(0, dot + 3);
        }
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        if (s.length() > 1 && s.startsWith("0") && s.charAt(1) != '.') {
            s = s.substring(1);
        }
        if (!s.equals(text)) {
            editText.setText(s);
            editText.setSelection(s.length());
        }
        return s;
    }

    /**
     * The number in the text, or 0 when there is none.
     */
    public static double parseDoubleSafe(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Cents as yuan with two decimals: 12345 gives "123.45".
     */
    public static String formatCentsToYuan(int cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }
}
