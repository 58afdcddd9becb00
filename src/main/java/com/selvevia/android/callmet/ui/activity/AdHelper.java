/*
 * Keeps the splash advertisement and its image on the device and fetches a fresh one from the
 * server. fetchAd is the entry point: when a usable location is already known it calls requestAd
 * at once, otherwise it first takes a single location fix through locateOnce. Downloaded images
 * are stored under the "Avd" storage directory, named by buildFileName. getAdFile, isAdFileCached
 * and clearSplashAd use the same naming to find those files again. Advertisement records are kept
 * as JSON strings in SharedPrefs under a caller-chosen key, written by saveToCache and read back
 * by loadAd.
 */
package com.selvevia.android.callmet.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evriza.platform.util.SharedPrefs;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

/**
 * 启动页广告加载工具类
 */

public class AdHelper {

  /**
   * Returns null when nothing is stored under the key, so callers must treat a missing cache as
   * "no advertisement".
   */
  public static Advertisement loadAd(Context ctx, String key) {
    String json = SharedPrefs.getInstance(ctx).getString(key, null);
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    return JSON.parseObject(json, Advertisement.class);
  }

  public static void fetchAd(Context ctx) {
    // A location counts as usable only if it exists and has a positive longitude or latitude, so a
    // zeroed location triggers a fresh fix.
    if (AppManager.getInstance().getLocationInfo() != null && (AppManager.getInstance().getLocationInfo().getLongitude() > 0.0D || AppManager.getInstance().getLocationInfo().getLatitude() > 0.0D)) {
      requestAd(ctx);
    } else {
      // The location client is one-shot, so each call without a usable location starts a new fix.
      locateOnce(ctx, new LocationUpdateListener(ctx));
    }
  }

  static void requestAd(Context ctx){
    String imei = AndroidUtils.getDeviceId(ctx);
    // Latitude and longitude are sent as empty strings when no location is known, so the request
    // still goes out.
    String lat = AppManager.getInstance().getLocationInfo() == null ? "" : AppManager.getInstance().getLocationInfo().getLatitude() + "";
    String lng = AppManager.getInstance().getLocationInfo() == null ? "" : AppManager.getInstance().getLocationInfo().getLongitude() + "";
    OkHttpUtils.post()
            .url(AppManager.serverUrl + "getAD")
            .addParams("businessType", "109")
            .addParams("imei", TextUtils.isEmpty(imei) ? "" : imei)
            .addParams("lat", lat)
            .addParams("lng", lng)
            .build()
            .execute(new AdvertisementQueryCallback(ctx));
  }

  public static void saveToCache(Context ctx, String key, String json) {
    SharedPrefs.getInstance(ctx).putString(key, json);
  }

  /**
   * Returns the file only if it exists, is a regular file and is not empty, so a partly written or
   * zero-length download counts as absent.
   */
  public static File getAdFile(Context context, String fileName) {
    String adDir = FileUtils.getStorageDir(context, "Avd");
    if (TextUtils.isEmpty(adDir)) {
      return null;
    }
    File file = new File(adDir);
    if (file.exists()) {
      // Plain concatenation is correct here because buildFileName already starts the name with
      // File.separator.
      File adFile = new File(file.getAbsolutePath() + fileName);
      if (adFile.exists() && adFile.isFile() && adFile.length() > 0) {
        return adFile;
      }
    }
    return null;
  }

  public static void clearSplashAd(Context context) {
    Advertisement ad = loadAd(context, "ad_splash_data");
    if (ad != null) {
      File adFile = getAdFile(context, buildFileName(ad.adFileUrl));
      if (adFile != null) {
        // The file is only marked for deletion when the VM exits, so it stays readable for the
        // rest of the current process.
        adFile.deleteOnExit();
      }
    }
  }

  public static boolean isAdFileCached(Context context, String adFilePath) {
    if (TextUtils.isEmpty(adFilePath)) {
      return false;
    }
    String fileName = buildFileName(adFilePath);
    String adDir = FileUtils.getStorageDir(context, "Avd");
    if (TextUtils.isEmpty(adDir)) {
      return false;
    }
    File file = new File(adDir);
    File adFile = new File(file.getAbsolutePath() + fileName);
    // Unlike getAdFile, this only checks that the file exists and is a regular file, so an empty
    // file still counts as cached.
    return adFile != null && adFile.exists() && adFile.isFile();
  }

  static void downloadAd(Context context, Advertisement ad, Advertisement cachedAd) {
    if (ad == null || TextUtils.isEmpty(ad.adFileUrl)) {
      return;
    }

    String adDir = FileUtils.getStorageDir(context, "Avd");
    if (TextUtils.isEmpty(adDir)) {
      return;
    }

    File dest = new File(adDir);
    if (!dest.exists()) {
      dest.mkdirs();
    }

    final String fileName = buildFileName(ad.adFileUrl);
    AdvertisementDownloadCallback callback = new AdvertisementDownloadCallback(dest.getAbsolutePath(), fileName, context, ad);

    // A URL with a network scheme is downloaded directly; anything else is treated as a picture
    // name and requested from the server's showAdPicture endpoint.
    if (ad.adFileUrl.startsWith("http:") || ad.adFileUrl.startsWith("https:") || ad.adFileUrl.startsWith("ftp:")) {
      OkHttpUtils.get().url(ad.adFileUrl).build().execute(callback);
    } else {
      OkHttpUtils.post()
              .url(AppManager.serverUrl + "showAdPicture")
              .addParams("pictureName",ad.adFileUrl)
              .build()
              .execute(callback);
    }
  }

  public static String buildFileName(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }
    String fileName = "";
    int p = filePath.lastIndexOf("/");
    if (p >= 0 && p < filePath.length() - 1) {
      fileName = filePath.substring(p + 1);
    }
    String folder = File.separator;
    return folder + fileName.hashCode();
  }

  private static void locateOnce(Context context, AMapLocationListener listener) {
    AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
    AMapLocationClientOption locationOption = new AMapLocationClientOption();
    //设置定位模式为高精度模式
    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // Once-only mode with the latest fix, a 15-second network timeout and no cache, so the result
    // reflects the current position.
    locationOption.setOnceLocation(true);
    locationOption.setOnceLocationLatest(true);
    locationOption.setHttpTimeOut(15000);
    locationOption.setLocationCacheEnable(false);
    locationClient.setLocationOption(locationOption);
    // The wrapper stops and destroys the client after the first callback, so this method needs no
    // teardown of its own.
    AMapLocationListener proxyListener = new StopOnceLocationListener(listener, locationClient);
    locationClient.setLocationListener(proxyListener);
    locationClient.startLocation();
  }
}
