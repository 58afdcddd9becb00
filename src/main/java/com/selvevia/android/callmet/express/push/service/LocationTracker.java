/*
 * Receives AMap location fixes and passes each one to an optional callback and to the owning
 * service. When reporting is enabled it uploads a comma-separated, NUL-terminated text record for
 * the first successful fix and for every even-numbered one. Once a trace name is set and not
 * marked ended in that name's SharedPreferences, it opens a per-trace table and appends fast,
 * accurate fixes to it on worker threads. start2 creates the client that resumeLocation restarts
 * and stop releases. TraceQueryTask shares traceStore, traceClient and lastLocation with this
 * class.
 */
package com.selvevia.android.callmet.express.push.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceLocation;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.util.LogUtils;
import com.selvevia.android.callmet.util.TraceDatabase;

import lib.core.base.common.callback.DistanceCallback;
import lib.core.base.common.callback.LocationCallback;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LocationTracker implements AMapLocationListener {

    // 静态字段：上报间隔
    public static int reportInterval = 5;

    // 位置来源模式
    public static int sourceMode = 0;

    private AMapLocationClient locationClient = null;
    private LocationCallback<AMapLocation> externalCallback;
    /**
     * Set only through setReportEnabled; when false, onLocationChanged returns before uploading or
     * recording trace points.
     */
    private boolean reportEnabled = false;

    // 序列号
    int sequenceNumber;

    // 轨迹存储
    TraceDatabase traceStore;

    // 轨迹纠偏客户端
    LBSTraceClient traceClient;

    // 上次定位点
    AMapLocation lastLocation;

    // 轨迹纠偏请求的线路ID
    int defaultCode = 4369;

    // 当前轨迹业务名
    private String traceName = "";

    // 定位信息来源
    private int locationSource;

    // 服务引用
    PushRemoteService service;

    // 定位计数器（用于条件上报）
    private long fixCount = 0;

    // 状态变量
    private boolean tracing = false;

    // 轨迹点列表
    private List<TraceLocation> traceLocations;

    // 信号强度监听
    private PhoneStateListener signalListener;

    // 格式化工具
    private final DecimalFormat shortFormat = new DecimalFormat("0.0");
    /**
     * Six decimals, e.g. a longitude of 116.3974 is written as 116.397400.
     */
    private final DecimalFormat coordinateFormat = new DecimalFormat("0.000000");

    public LocationTracker(PushRemoteService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The callback sees every delivery, including null and failed fixes, before any filtering.
        if (externalCallback != null) {
            externalCallback.onResult(aMapLocation);
        }
        if (aMapLocation == null) return;

        if (aMapLocation.getErrorCode() == 0) {
            LogUtils.logDebug("定位回调--", "" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
            // Only successful fixes are kept; TraceQueryTask adds this fix as the final point of a
            // trace.
            lastLocation = aMapLocation;
            // 通知服务定位变化
            service.onLocationChanged(aMapLocation);
            // 计数
            fixCount++;
            if (!reportEnabled)  // 未启用上报，直接返回
                return;

            float accuracy = aMapLocation.getAccuracy();
            boolean shouldReport = false;

            // With fixCount 1 the fix is reported, with 2 it is reported, with 3 it is skipped,
            // and with 4 it is reported.
            if (fixCount % 2 == 0 || (fixCount == 1 && reportEnabled)) {
                shouldReport = true;
            }

            if (shouldReport) {
                reportLocation(aMapLocation);
            }

            // 轨迹跟踪相关
            startTrace(traceName); // 启动轨迹
            int satellites = aMapLocation.getSatellites();
            // 达到条件时保持测定轨迹
            if (accuracy < 50 && satellites > 4 && aMapLocation.getSpeed() > 3) {
                if (!TextUtils.isEmpty(traceName)) {
                    android.content.SharedPreferences sharedPreferences =
                            service.getSharedPreferences(traceName, Context.MODE_PRIVATE);
                    long endTime = sharedPreferences.getLong("endTime", 0);
                    // A positive endTime marks the trace as finished, so no further points are
                    // added to it.
                    if (endTime > 0) {
                        return;
                    }
                    // 在子线程中插入轨迹点
                    new Thread(new LocationTraceTask(this, aMapLocation)).start();
                }
            }

        } else if (aMapLocation.getErrorCode() == 12) {
            // 无定位权限
            LogUtils.logDebug("onLocationChanged--", "缺少定位权限");
        }
    }

    /**
     * 启动定位
     */
    private void startLocating() {
        locationClient = new AMapLocationClient(service);
        locationClient.setLocationListener(this);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setSensorEnable(true);
        option.setOnceLocation(false);
        option.setLocationCacheEnable(false);
        // Fixes arrive about every 2.5 s, so uploading every other fix gives roughly one upload
        // every 5 s.
        option.setInterval(2500);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    /**
     * 启动定位并监听信号强度
     */
    public void start2() {
        traceLocations = new ArrayList<>();
        startLocating();
        listenSignal(service.getApplicationContext());
    }

    public boolean isTracing() {
        return tracing;
    }

    /**
     * 恢复定位
     */
    public void resumeLocation() {
        // Does nothing before start2 has run or after stop has cleared the client.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * 停止轨迹
     */
    final void stopTrace(String traceName) {
        if (traceStore != null) {
            // The per-trace table is dropped before the store is closed; the traceStore reference
            // itself is kept.
            traceStore.dropTable("A_" + traceName);
            traceStore.close();
        }
        if (traceClient != null) {
            traceClient.destroy();
            traceClient = null;
        }
        tracing = false;
        // With the name cleared, later fixes skip trace recording until setTraceName supplies a
        // new one.
        this.traceName = null;
    }

    /**
     * 上报定位信息
     */
    private void reportLocation(AMapLocation location) {
        if (location == null) return;

        // 序列号处理（最多99）
        int seq = sequenceNumber;
        // For example, a value of 150 is written as 99.
        if (seq > 99) seq = 99;
        sequenceNumber = seq;

        long timestamp = System.currentTimeMillis() / 1000L;
        float accuracy = location.getAccuracy();
        float bearing = location.getBearing();
        float speed = location.getSpeed();
        double altitude = location.getAltitude();
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        int satel = location.getSatellites();
        // A fix that reports 0 satellites is written as 5.
        if (satel == 0) satel = 5; // 默认卫星数

        StringBuffer sb = new StringBuffer();
        sb.append(coordinateFormat.format(longitude)).append(",");
        sb.append(coordinateFormat.format(latitude)).append(",");
        sb.append(shortFormat.format(altitude)).append(",");
        sb.append((int) bearing).append(",");
        // The m/s speed is multiplied by 3.6 and then divided by 2.5, e.g. 10 m/s gives 36 and
        // then 14.4.
        double speedKmh = (speed * 3.6) / 2.5;
        sb.append(shortFormat.format(speedKmh)).append(",");
        sb.append(shortFormat.format(accuracy)).append(",");
        sb.append(satel).append(",");

        // 计算 locationSource
        if (sourceMode == 0) {
            if (TextUtils.isEmpty(traceName)) {
                if (AppManager.getInstance().getUserInfo() != null && AppManager.getInstance().getUserInfo().isReady()) {
                    locationSource = 1;
                    sb.append(1).append(",");
                } else {
                    locationSource = 2;
                    sb.append(2).append(",");
                }
            } else {
                locationSource = 3;
                sb.append(3).append(",");
            }
        } else {
            locationSource = 3;
            sb.append(3).append(",");
        }


        // The remaining fields are the sequence number, the trace name or "0", the constants 8, 1,
        // reportInterval, 4, 0 and 0, the city code and the time in seconds. The record ends with
        // a NUL character instead of a comma.
        sb.append(sequenceNumber).append(",");
        sb.append(TextUtils.isEmpty(traceName) ? "0" : traceName).append(",");
        sb.append(8).append(",");
        sb.append(1).append(",");
        sb.append(reportInterval).append(",");
        sb.append(4).append(",");
        sb.append(0).append(",");
        sb.append(0).append(",");
        sb.append(location.getCityCode()).append(",");
        sb.append(timestamp).append('\0');

        String result = sb.toString();
        LogUtils.logDebug("updateLocation--", "" + result);
        try {
            // Every Java platform must support UTF-8, so the catch only prints the stack trace.
            byte[] data = result.getBytes("UTF-8");
            service.sendUploadData(data);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        // stop does not reset tracing or traceName; start2 must run again before locating resumes.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        if (traceStore != null) {
            // The store is closed without dropping its table, so the stored points stay on disk.
            traceStore.close();
        }
        if (signalListener != null) {
            TelephonyManager tm = (TelephonyManager) service.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            signalListener = null;
        }
    }

    public void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    public void setExternalCallback(LocationCallback<AMapLocation> callback) {
        this.externalCallback = callback;
    }

    /**
     * 监听信号强度
     */
    private void listenSignal(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Removing the previous listener first keeps repeated start2 calls from registering
        // duplicate listeners.
        if (signalListener != null) {
            tm.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
        signalListener = new SignalStrengthListener(this);
        tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * 将 AMapLocation 转换为 TraceLocation
     */
    TraceLocation toTraceLocation(AMapLocation location) {
        // Returns null for a null fix or one with a nonzero error code; the time set is the
        // current clock, not the fix time.
        TraceLocation traceLocation = null;
        if (location != null && location.getErrorCode() == 0) {
            traceLocation = new TraceLocation();
            traceLocation.setLatitude(location.getLatitude());
            traceLocation.setLongitude(location.getLongitude());
            traceLocation.setSpeed(location.getSpeed());
            traceLocation.setBearing(location.getBearing());
            traceLocation.setTime(System.currentTimeMillis());
        }
        return traceLocation;
    }

    public void setTraceName(String name) {
        traceName = name;
    }

    /**
     * 启动轨迹查询任务
     */
    public void startTraceQuery(Context context, String traceName, DistanceCallback<Integer> callback) {
        // The query runs on a new thread, and its result arrives through TraceFinishListener and
        // the given callback.
        new Thread(new TraceQueryTask(this, traceName, context, callback)).start();
    }

    /**
     * 启动轨迹记录
     */
    public void startTrace(String traceName) {
        // Refuses to start with an empty name, while already tracing, or when the name's
        // preferences hold a positive endTime.
        if (TextUtils.isEmpty(traceName) || tracing) return;
        android.content.SharedPreferences sharedPreferences =
                service.getSharedPreferences(traceName, Context.MODE_PRIVATE);
        long endTime = sharedPreferences.getLong("endTime", 0);
        if (endTime > 0) return;

        tracing = true;
        this.traceName = traceName;
        // The table is named "A_" plus the trace name, which is the same name that stopTrace drops
        // and TraceQueryTask reopens.
        traceStore = new TraceDatabase(service.getApplicationContext(), "A_" + traceName);
        traceStore.createTable();
    }
}
