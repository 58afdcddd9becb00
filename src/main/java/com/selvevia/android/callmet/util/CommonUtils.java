/*
 * Static helpers used across the app: building server URLs that carry the session token from
 * AppManager, turning meters, seconds and dates into display text, posting system notifications,
 * converting a coordinate, launching navigation and hard-wrapping a TextView's text. Most methods
 * read global state from AppManager.getInstance() instead of taking it as an argument, so they
 * depend on that singleton being ready. The notification methods repeat one builder setup and post
 * under two fixed ids, so a new notification replaces the last one with the same id instead of
 * stacking.
 */
package com.selvevia.android.callmet.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.LngLat;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.GPSNaviActivity;
import com.selvevia.android.callmet.ui.activity.MainActivity;
import com.selvevia.android.callmet.ui.activity.SplashActivity;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具类
 */
public class CommonUtils {
    //位图转字节数组
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycled) {
        // PNG is lossless, so the quality value 100 has no effect. When recycled is true, the
        // bitmap is freed after compressing and the caller must not use it again.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycled) {
            bitmap.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when no user is logged in. The current-time parameter makes every call produce
     * a different URL, so an image loader that caches by URL fetches the picture again.
     */
    public static String getDriverPictureUrl(int type) {
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return null;
        }
        return AppManager.baseUrl + "getDPicture?id=" + userInfo.getId() + "&token=" + AppManager.getInstance().getToken() + "&type=" + type + "&time=" + System.currentTimeMillis();
    }

    public static String getArticleUrl(String id) {
        // Values are concatenated without encoding, and a null id or token appears in the URL as
        // the text null.
        return AppManager.baseUrl + "getArticle?id=" + id + "&token=" + AppManager.getInstance().getToken();
    }

    public static String getDriverHeadIconUrl(String driverId) {
        // Returns null when there is no token or no driver id. As in getDriverPictureUrl, the time
        // parameter keeps each URL distinct.
        if (TextUtils.isEmpty(AppManager.getInstance().getToken()) || TextUtils.isEmpty(driverId)) {
            return null;
        }
        return AppManager.baseUrl + "getDHeadIcon?id=" + driverId + "&token=" + AppManager.getInstance().getToken() + "&time=" + System.currentTimeMillis();
    }

    /**
     * 通过手机号获取头像
     */
    public static String getHeadIconUrlByPhone(String phoneNo) {
        return AppManager.baseUrl + "getMHeadIcon?phoneNo=" + phoneNo + "&token=" + AppManager.getInstance().getToken();
    }

    /**
     * Picks the precision by range. Above 10000 m it gives truncated whole kilometres (15800 gives
     * "15公里"). Above 1000 m it gives one decimal (2500 gives "2.5公里", 10000 gives "10.0公里"). Above
     * 100 m it rounds down to 50 m (237 gives "200米"). Otherwise it rounds down to 10 m, with 0
     * raised to 10 (5 gives "10米"). Exactly 1000 falls in the 50 m branch and gives "1000米".
     */
    public static String formatDistance(int distance) {
        DecimalFormat format = new DecimalFormat("##0.0");
        String s;
        if (distance > 10000) {
            s = distance / 1000 + "公里";
        } else if (distance > 1000) {
            s = format.format((float) distance / 1000) + "公里";
        } else if (distance > 100) {
            s = distance / 50 * 50 + "米";
        } else {
            int temp = distance / 10 * 10;
            if (temp == 0) {
                temp = 10;
            }
            s = temp + "米";
        }
        return s;
    }

    /**
     * Over an hour gives hours plus the leftover minutes (3725 gives "1小时2分钟"). Under a minute
     * gives seconds. Anything from 60 through 3600 gives truncated whole minutes, so 3600 gives
     * "60分钟" and 119 gives "1分钟".
     */
    public static String formatDuration(int duration) {
        String s;
        if (duration > 3600) {
            s = duration / 3600 + "小时" + duration % 3600 / 60 + "分钟";
        } else if (duration < 60) {
            s = duration + "秒";
        } else {
            s = duration / 60 + "分钟";
        }
        return s;
    }

    public static String formatCurrentTime(String format) {
        // Calendar.getInstance() uses the device's default time zone, so the text shows local
        // time.
        Calendar calendar = Calendar.getInstance();
        return formatCalendar(calendar, format);
    }

    /**
     * Throws NullPointerException if either argument is null. A new SimpleDateFormat is built on
     * each call, so no formatter instance is shared between threads.
     */
    public static String formatCalendar(Calendar calendar, String format) {
        if (calendar == null || format == null) {
            throw new NullPointerException("template must not null");
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Returns an empty string for empty input or for text that does not match oldFormat. Lenient
     * parsing is off, so out-of-range fields such as a 13th month fail instead of rolling over
     * into the next year.
     */
    public static String convertDateFormat(String source, String oldFormat, String newFormat) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(oldFormat);
        format.setLenient(false);
        Date date = null;
        try {
            date = format.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(newFormat).format(date);
    }

    /**
     * 验证日期早于当前时间，否则提示 failedNote
     */
    public static boolean validateNotFuture(Date date, String failedNote) {
        // A date equal to the current millisecond also fails. The toast uses the AppManager
        // instance as its Context, so no Activity is needed. date must not be null.
        if (date.getTime() >= System.currentTimeMillis()) {
            Toast.makeText(AppManager.getInstance(), failedNote, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns null for an empty list. When distances tie, the earliest item wins because the
     * comparison is strict.
     */
    public static PoiItem findNearestPoi(List<PoiItem> poiItems) {
        PoiItem poiItem = null;
        for (PoiItem item : poiItems) {
            if (null == poiItem || item.getDistance() < poiItem.getDistance()) {
                poiItem = item;
            }
        }
        return poiItem;
    }

    /**
     * showNotification and showPushNotification both post under NOTIFICATION_ID, so each replaces
     * whatever the other last showed. The main-page notification has its own id so it can be
     * cancelled on its own.
     */
    private static final int NOTIFICATION_ID = 8193;
    private static final int MAIN_NOTIFICATION_ID = 8293;

    /**
     * 展示通知消息
     */
    public static void showNotification(Context context, String title, String text) {
        // Sets no content intent, so tapping this notification opens no screen.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        // Priority 2 is the maximum priority, and defaults value 3 combines the default sound and
        // vibration.
        builder.setPriority(2);
        builder.setOngoing(false);
        builder.setDefaults(3);
        builder.setContentTitle(title);
        builder.setContentText(text);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once it is tapped. Adding 1 when lights are enabled
        // sets the show-lights bit.
        notification.flags += Notification.FLAG_AUTO_CANCEL;
        if (AppManager.getInstance().isShowLights()) {
            notification.flags++;
        }
        manager.notify(NOTIFICATION_ID, notification);
    }

    public static void cancelMainNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MAIN_NOTIFICATION_ID);
    }

    /**
     * 主页消息通知
     */
    public static void showMainNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(2);
        builder.setOngoing(false);
        builder.setDefaults(3);
        // Built like a launcher intent with NEW_TASK and RESET_TASK_IF_NEEDED, so tapping brings
        // the app's task forward at MainActivity, much as a launcher tap does.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context, MainActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(ResourceUtil.getString(R.string.app_name));
        builder.setContentText(ResourceUtil.getString(R.string.toast_no_net_gms));
        Notification notification = builder.build();
        notification.flags += Notification.FLAG_AUTO_CANCEL;
        if (AppManager.getInstance().isShowLights()) {
            notification.flags++;
        }
        manager.notify(MAIN_NOTIFICATION_ID, notification);
    }

    /**
     * 展示推送通知
     */
    public static void showPushNotification(Context context, PushInfo pushInfo) {
        // An unknown type yields a null title, and types without content are skipped, so only
        // types 7, 8, 18 and 20 ever post a notification. pushInfo must not be null.
        String[] texts = getPushTexts(pushInfo.getType());
        if (texts == null || TextUtils.isEmpty(texts[0]) || TextUtils.isEmpty(texts[1])) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(2);
        builder.setOngoing(false);
        builder.setDefaults(3);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping opens SplashActivity, not MainActivity as the main-page notification does.
        intent.setComponent(new ComponentName(context, SplashActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle(texts[0]);
        builder.setContentText(texts[1]);
        Notification notification = builder.build();
        notification.flags += Notification.FLAG_AUTO_CANCEL;
        if (AppManager.getInstance().isShowLights()) {
            notification.flags++;
        }
        manager.notify(NOTIFICATION_ID, notification);
    }

    // 返回 {标题, 内容}，未知类型时标题为 null
    private static String[] getPushTexts(int type) {
        // This default title applies to every known type except 18, which replaces it.
        String title = "呼我出行";
        String content = null;
        switch (type) {
            case 7:
                content = "乘客取消了订单";
                break;
            case 8:
                content = "订单已支付,请查收";
                break;
            case 18:
                title = "哦我出行";
                content = "收到新快车订单,请单击该通知接单";
                break;
            case 20:
                content = "您有新的消息";
                break;
            default:
                title = null;
                break;
        }
        return new String[]{title, content};
    }

    /**
     * Computed once and used as the angle scale inside gcj02ToBd09.
     */
    private static double xPi = Math.PI * 3000.0 / 180.0;

    /**
     * 转换为百度坐标
     */
    public static LngLat gcj02ToBd09(LngLat lngLat) {
        // Treats the point as a radius and angle around the origin, nudges both with small sine
        // and cosine terms, converts back and adds fixed offsets. Each result is then rounded to
        // six decimals. LngLat takes longitude first in its constructor.
        double x = lngLat.getLongitude(), y = lngLat.getLantitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * StrictMath.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * StrictMath.cos(x * xPi);
        double bd_lon = z * StrictMath.cos(theta) + 0.0065;
        double bd_lat = z * StrictMath.sin(theta) + 0.006;
        bd_lon = roundSixDecimals(6, bd_lon);
        bd_lat = roundSixDecimals(6, bd_lat);
        return new LngLat(bd_lon, bd_lat);
    }

    /**
     * 将经纬度精確 小数位后面六位
     *
     * @param coordinate 当前的经纬度
     */
    static double roundSixDecimals(int decimalPlaces, double coordinate) {
        // Rounds half-up to six decimal places, so 39.9152349 becomes 39.915235.
        BigDecimal bd = new BigDecimal(coordinate);
        BigDecimal bi = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bi.doubleValue();
    }

    /**
     * 启动导航程序
     *
     * @param mark 作为 destroy_navi_flag 传给导航页
     */
    public static void startNavigation(Activity activity, double sLatitude, double sLongitude, double eLatitude, double eLongitude, boolean mark) {
        // The "mark" preference picks the navigation target. Missing, empty or "1" opens the
        // in-app GPSNaviActivity. "2" sends the end point to an external app through an
        // androidamap URI. "3" sends it through a baidumap URI with converted coordinates. Any
        // other value starts nothing. The boolean parameter mark is unrelated to this preference
        // and is only passed on as the destroy_navi_flag extra.
        SharedPreferences shared = activity.getSharedPreferences("map", Context.MODE_PRIVATE);

        if (TextUtils.isEmpty(shared.getString("mark", null))) {
            Intent intent = new Intent(activity, GPSNaviActivity.class);
            intent.putExtra("sLatitude", sLatitude);
            intent.putExtra("sLongitude", sLongitude);
            intent.putExtra("eLatitude", eLatitude);
            intent.putExtra("eLongitude", eLongitude);
            intent.putExtra("destroy_navi_flag", mark);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            if (TextUtils.equals(shared.getString("mark", null), "1")) {
                Intent intent = new Intent(activity, GPSNaviActivity.class);
                intent.putExtra("sLatitude", sLatitude);
                intent.putExtra("sLongitude", sLongitude);
                intent.putExtra("eLatitude", eLatitude);
                intent.putExtra("eLongitude", eLongitude);
                intent.putExtra("destroy_navi_flag", mark);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            if (TextUtils.equals(shared.getString("mark", null), "2")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.putExtra("destroy_navi_flag", mark);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Only the end coordinates go into this URI; the start arguments are not used on
                // this path.
                intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=destination&lat=" +
                        eLatitude + "&lon=" + eLongitude + "&dev=1&style=2"));
                activity.startActivity(intent);
            }
            if (TextUtils.equals(shared.getString("mark", null), "3")) {

                LngLat lngLat = new LngLat(eLongitude, eLatitude);
                Intent intent = new Intent();
                // The end point is converted with gcj02ToBd09 and written latitude first,
                // separated by a comma.
                intent.setData(Uri.parse("baidumap://map/navi?location=" + gcj02ToBd09(lngLat).getLantitude() + "," + gcj02ToBd09(lngLat).getLongitude()));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 为多行文本增加换行处理
     *
     * @param target 需要处理的TextView
     * @return 返回被换行处理拼接合并后的新文本
     */
    public static String wrapTextToWidth(TextView target) {
        String text = target.getText().toString();
        String result; //返回的结果
        Paint paint = target.getPaint(); //获取此TextView的画笔
        // The width is only known after layout. Before that, getWidth() is 0, maxWidth is zero or
        // negative, and every character ends up on its own line.
        float maxWidth = target.getWidth() - target.getPaddingLeft() - target.getPaddingRight(); //获取最大宽度
        // Carriage returns are dropped so that "\r\n" endings split like "\n". split discards
        // trailing empty pieces, so blank lines at the very end collapse.
        String[] ss = text.replaceAll("\r", "").split("\n"); //分割原文本行
        StringBuilder sBuilder = new StringBuilder();
        for (String s : ss) {
            if (paint.measureText(s) <= maxWidth) { //如果这一行宽度未超过最大宽度
                sBuilder.append(s);
            } else {
                float textPieceWidth = 0;
                // Fills each line greedily one character at a time. When the next character would
                // overflow, a newline is written and i-- makes the loop revisit that same
                // character on the new line. With maxWidth 100 and characters 30 wide, "abcd"
                // becomes "abc\nd", because d would push the total from 90 to 120.
                for (int i = 0; i != s.length(); i++) {
                    char c = s.charAt(i);
                    textPieceWidth += paint.measureText(String.valueOf(c));
                    // The second test accepts a character that starts a fresh line even when it
                    // alone is wider than maxWidth, which stops the i-- retry from repeating
                    // forever.
                    if (textPieceWidth <= maxWidth || textPieceWidth == paint.measureText(String.valueOf(c))) {
                        sBuilder.append(c);
                    } else {
                        sBuilder.append("\n");

                        textPieceWidth = 0;
                        i--;
                    }
                }
            }
            sBuilder.append("\n");
        }
        // Every source line got a trailing newline above, and the last one is removed unless the
        // input itself ended with one. Empty text therefore comes back empty.
        if (!text.endsWith("\n")) { //去除多余的换行
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        result = sBuilder.toString();
        return result;
    }
}
