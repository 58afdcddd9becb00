package com.selvevia.android.callmet.manage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evriza.platform.util.ResourceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.selvevia.android.callmet.bean.LocationInfo;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.bean.UserInfo;
import com.selvevia.android.callmet.service.PushIntentService;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.ServerUrls;
import okhttp3.OkHttpClient;

/**
 * The application: the session (user, token, position), the stored push messages, the stack of
 * open screens and the foreground state.
 */
public class AppManager extends Application {

    /**
     * The API root. The index endpoints are appended to it directly; ProtocolUrls takes the page
     * root from it by dropping "index/". baseUrl, BASE_URL and SERVER_URL are the same root.
     */
    public static String serverUrl = ServerUrls.baseUrl + "index/";
    public static String baseUrl = serverUrl;
    public static String BASE_URL = serverUrl;
    public static String SERVER_URL = serverUrl;

    /**
     * -4375 until the splash has run in this process: a screen that finds -4375 was restored after
     * the process was restarted, and goes back to the splash.
     */
    public static int code = -4375;

    /**
     * Unread activity messages shown on the launcher badge.
     */
    public static int counter = 0;

    public static String appTypeKey = "appType";
    public static String appTypeValue = "2";

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();
    private UserInfo userInfo;
    private String token;
    private LocationInfo locationInfo = new LocationInfo();
    private PushInfo pushInfo;
    private boolean showLights = true;
    private boolean pending;
    private AudioManager audioManager;

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ResourceUtil.init(getResources());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * The latest push that the open screen has not taken yet; the screen clears it.
     */
    public PushInfo getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(PushInfo pushInfo) {
        this.pushInfo = pushInfo;
    }

    /**
     * The logged-in driver's stored push messages, newest first, from the default preferences
     * under "pushDATA_" + the driver's id (MyMessageActivity empties that entry when all messages
     * are deleted). Empty without a driver.
     */
    public List<PushInfo> getPushInfos() {
        List<PushInfo> list = null;
        if (userInfo != null) {
            String json = getPreferences().getString(pushKey(), "");
            if (!TextUtils.isEmpty(json)) {
                list = new Gson().fromJson(json, new TypeToken<List<PushInfo>>() {
                }.getType());
            }
        }
        return list == null ? new ArrayList<PushInfo>() : list;
    }

    /**
     * Stores a handled push in front of the driver's messages and makes it the pending push.
     */
    public void savePushInfo(PushInfo info) {
        pushInfo = info;
        if (userInfo == null) {
            return;
        }
        List<PushInfo> list = getPushInfos();
        list.add(0, info);
        storePushInfos(list);
    }

    /**
     * A read message leaves the stored messages.
     */
    public void markMessageRead(String messageId) {
        List<PushInfo> list = getPushInfos();
        Iterator<PushInfo> it = list.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getMessageId(), messageId)) {
                it.remove();
            }
        }
        storePushInfos(list);
    }

    private void storePushInfos(List<PushInfo> list) {
        if (userInfo == null) {
            return;
        }
        getPreferences().edit().putString(pushKey(), new Gson().toJson(list)).apply();
    }

    private String pushKey() {
        return "pushDATA_" + userInfo.getId();
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Whether notifications flash the LED.
     */
    public boolean isShowLights() {
        return showLights;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Drops the screens of this class from the stack (they are being destroyed).
     */
    public void removeActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == cls) {
                it.remove();
            }
        }
    }

    /**
     * Closes the open screens of this class, so that a new one replaces them.
     */
    public void finishActivities(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every open screen.
     */
    public void finishAllActivities(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * True while a process of this app is the one the user sees.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set when the app goes to the background, cleared when a screen starts again.
     */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
