/*
 * Keeps a TCP push connection alive as a sticky foreground service, tracks location, and can hand
 * push payloads to PushDispatcher. Start intents, alarm heartbeats, connectivity changes and
 * connection errors are turned into messages on a background WorkerHandler, so most connect and
 * heartbeat work runs on its thread. connect configures the Connection from the single-entry
 * server list, logs in and sends a heartbeat; each heartbeat alarm re-arms the next through
 * scheduleHeartbeat, which also stores its wall-clock due time for ConnectivityReceiver. A
 * heartbeat on a live connection arms a 45-second timeout that reconnects unless
 * cancelPendingHeartbeat removes it first.
 */
package com.selvevia.android.callmet.express.push.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import lib.core.base.common.callback.DistanceCallback;
import lib.core.base.common.callback.LocationCallback;
import app.push.dispatch.PushDispatcher;
import app.connection.Connection;
import app.connection.ConnectionConfig;
import app.connection.ConnectionListener;
import app.connection.Packet;
import app.connection.PushProtocol;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.evriza.platform.util.PlatformLog;
import com.evriza.platform.util.NetworkUtil;
import com.evriza.platform.util.http.HttpLocation;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.MainActivity;
import com.selvevia.android.callmet.ui.home.DynamicVoiceState;
import com.selvevia.android.callmet.util.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 *  @Description PushService
 */
public class PushRemoteService extends Service {
    /*** 默认服务器地址 */
    public static String defaultServer = "push-server.example:5050";
    /**
     * Alarm and start-intent actions: onStart maps HEARTBEAT to worker message 4 and NETWORKCHG to
     * a connect message with arg1 2; ConnectivityReceiver uses the same NETWORKCHG string.
     */
    public static final String HEARTBEAT = "com.selvevia.android.callmet.service.ACTION_HEARTBEAT";
    public static final String NETWORKCHG = "com.selvevia.android.callmet.service.ACTION_NETWORKCHG";
    private static final String LOG_TAG = "PushRemoteService";
    /**
     * Set in onCreate and cleared in onDestroy; ConnectivityReceiver takes null here to mean the
     * service is not running.
     */
    private static PushRemoteService instance;
    private DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    private DecimalFormat sixDecimalFormat = new DecimalFormat("0.000000");
    /**
     * Read by connect on the worker thread and cleared by onStart; while true, connect returns at
     * once.
     */
    private volatile boolean finished;
    private boolean locationEnabled = false;
    /**
     * 心跳触发间隔（秒）
     */
    private int heartbeatInterval = 60;
    /**
     * Counts connect attempts since the last reset; retries wait reconnectAttempts seconds, e.g.
     * after the third attempt the retry waits 3000 ms. onHeartbeat and onDestroy reset it to 0.
     */
    private int reconnectAttempts;
    private int heartbeatFailures;
    private boolean connected;
    /**
     * SystemClock.elapsedRealtime() of the last heartbeat acted on, used by onHeartbeat's
     * 30-second guard.
     */
    private long lastHeartbeatTime;
    private LocationCallback<AMapLocation> locationCallback;
    private Connection tcpClient = null;
    private ConnectionListener streamListener = null;
    private Looper looper = null;
    private WorkerHandler workerHandler = null;
    /**
     * Guarded by its own monitor in currentServer and loadServerList; createConnectionConfig
     * removes an unparsable entry from it.
     */
    private ArrayList<String> serverList = new ArrayList<>();
    private int serverIndex;
    private ConnectivityManager connectivityManager;
    /**
     * Network type in use at the last successful connect, compared in connect to notice a switch
     * from one network type to another.
     */
    private int lastNetworkType;
    private ConnectivityReceiver connectivityReceiver;
    private MessageParser connectionStateListener;
    private LocationTracker monitor;


    /**
     * Arms a wakeup alarm that starts this service with HEARTBEAT after interval milliseconds of
     * elapsed realtime, then stores the matching wall-clock due time. E.g. interval 60000 sets the
     * trigger 60000 ms ahead, logs "60sec" and stores now + 60000.
     */
    public static void scheduleHeartbeat(Context context, long interval) {
        Intent intent = new Intent(context, PushRemoteService.class);
        intent.setAction(HEARTBEAT);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0x40000000);
        long triggerTime = SystemClock.elapsedRealtime() + interval;
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
        PlatformLog.debug(LOG_TAG, "reschedule heartbeat in " + (interval / 1000) + "sec.");
        storeHeartbeatTime(context, interval);
    }

    public static PushRemoteService getInstance() {
        return instance;
    }

    /**
     * Builds the same HEARTBEAT PendingIntent as scheduleHeartbeat so AlarmManager can match and
     * cancel the pending alarm.
     */
    private void cancelHeartbeat() {
        Intent temp = new Intent(this, PushRemoteService.class);
        temp.setAction(HEARTBEAT);
        PendingIntent pi = PendingIntent.getService(this, 0, temp, 0x40000000);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (pi != null) {
            am.cancel(pi);
        }
    }

    /**
     * Called before each heartbeat is acted on and on destroy, so retry delays start from zero
     * again.
     */
    private void resetHeartbeatState() {
        reconnectAttempts = 0;
        heartbeatFailures = 0;
        connected = false;
    }

    /**
     * Returns null when no server is left or the current entry cannot be parsed; connect treats
     * null as nothing to connect to.
     */
    private ConnectionConfig createConnectionConfig() {
        String server = currentServer();
        if (TextUtils.isEmpty(server)) {
            // No server available
            return null;
        }

        ConnectionConfig config;
        try {
            config = new ConnectionConfig(server);
            config.setEnabled(false);
            // 45000 ms connect timeout.
            config.setConnectTimeout(40000 + 5000);
        } catch (MalformedURLException e) {
            PlatformLog.debug(LOG_TAG, e.getLocalizedMessage());
            // Dropping the bad entry lets currentServer reset serverIndex to 0 on the next call if
            // the index now falls past the end.
            serverList.remove(serverIndex);
            config = null;
        }
        return config;
    }

    /**
     * Heartbeat for a live connection: sends message id 261 with body byte 60 and arms worker
     * message 6 to run onResponseTimeout after 45 seconds.
     */
    private void sendHeartbeatRequest() {
        HeaderBean headerBean = new HeaderBean();
        headerBean.msgId = 261;
        byte[] body = PushProtocol.encodePacket(headerBean, new byte[]{60});
        Packet requestPacket = new Packet();
        requestPacket.setBody(body);
        tcpClient.send(requestPacket);
        // Removing first keeps a single timeout pending, so back-to-back heartbeats do not stack
        // timeouts.
        workerHandler.removeMessages(6);
        workerHandler.sendEmptyMessageDelayed(6, 45 * 1000);
    }

    private String currentServer() {
        PlatformLog.debug(LOG_TAG, serverList + "");
        synchronized (serverList) {
            if (serverList.isEmpty()) {
                return null;
            }
            // A stale index, e.g. 2 after the list shrank to one entry, wraps back to the first
            // server.
            if (serverIndex < 0 || serverIndex >= serverList.size()) {
                serverIndex = 0;
            }
            String server = serverList.get(serverIndex);
            PlatformLog.debug(LOG_TAG, "current server:" + server);
            return server;
        }
    }

    /**
     * Promotes the service to the foreground with notification id 1100; tapping it opens
     * MainActivity. Runs on every start command.
     */
    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(
                getApplicationContext());
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher));
        builder.setContentTitle("示例出行正在运行");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText("请保持示例出行始终打开");
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(1100, notification);
    }

    /**
     * 加载服务器地址
     */
    private void loadServerList() {
        // Always replaces the list with the single default server and restarts at index 0.
        synchronized (serverList) {
            serverList.clear();
            PlatformLog.debug(LOG_TAG, "No server list, use the default one");
            serverList.add(defaultServer);
            serverIndex = 0;
        }
        PlatformLog.debug(LOG_TAG, "Loaded servers:" + serverList);
    }

    /**
     * 心跳间隔秒转成毫秒
     */
    private void rescheduleHeartbeat() {
        // heartbeatInterval is in seconds, so 60 becomes a 60000 ms alarm.
        scheduleHeartbeat(this, heartbeatInterval * 1000);
    }

    /**
     * 开启工作线程 心跳消息在工作handler
     */
    private void startWorkerThread() {
        // The worker handler runs on this background thread; shutdown and onDestroy quit its
        // looper.
        HandlerThread hThread = new HandlerThread(LOG_TAG,
                Process.THREAD_PRIORITY_BACKGROUND);
        hThread.start();
        looper = hThread.getLooper();
        workerHandler = new WorkerHandler(looper);
    }

    /**
     * 心跳触发
     */
    void onHeartbeat() {
        // Rescheduling comes first so the alarm chain continues even when this heartbeat is
        // skipped below.
        rescheduleHeartbeat();
        // Avoid consecutive heartbeats
        long uptime = SystemClock.elapsedRealtime();
        // E.g. last heartbeat at 100000 ms and now 120000 ms gives 20000 < 30000, so this one is
        // ignored and lastHeartbeatTime stays 100000.
        if (uptime - lastHeartbeatTime < 30 * 1000) {
            PlatformLog.debug(LOG_TAG, "Heartbeat too quick, ignore");
            return;
        }
        lastHeartbeatTime = uptime;
        resetHeartbeatState();
        if (!NetworkUtil.isNetworkAvailable(this))
            return;
        // No Connection means connect has not yet created one, so a full connect runs instead of a
        // heartbeat.
        if (tcpClient == null) {
            connect((byte) 0);
            return;
        }
        // A closed connection goes through sendHeartbeatPacket, which reconnects before sending; a
        // live one gets the timed heartbeat request.
        if (!tcpClient.isConnected()) {
            sendHeartbeatPacket((byte) 0);
        } else {
            sendHeartbeatRequest();
        }
    }

    /**
     * Runs from worker message 6 when that message was not removed within 45 seconds; closing
     * first makes connect rebuild the link, and fail is passed as 1.
     */
    public void onResponseTimeout() {
        PlatformLog.debug(LOG_TAG, "Did not receive response in time; try to reconnect...");
        if (tcpClient != null) { // Reconnect
            tcpClient.close();
        }
        connect((byte) 1);
    }

    /**
     * destroy
     */
    public void shutdown() {
        // Quitting the looper stops the worker thread; stopSelf then leads to onDestroy.
        if (looper != null) {
            looper.quit();
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        stopSelf();
    }

    public boolean isMonitoring() {
        return monitor != null ? monitor.isTracing() : false;
    }

    /**
     * Removes the pending 45-second response timeout set by sendHeartbeatRequest.
     */
    public void cancelPendingHeartbeat() {
        workerHandler.removeMessages(6);
    }

    /**
     * Sends the login packet (message id 259) built from the saved "login" preferences, with empty
     * strings when nothing is saved, and attaches PacketReceiptHandler as the packet's callback.
     */
    public void sendLogin() {
        try {
            // When the socket is down this call only connects and returns; no login is sent on it.
            if (!tcpClient.isConnected()) {
                tcpClient.connect();
                return;
            }
            SharedPreferences login = getSharedPreferences("login", Context.MODE_PRIVATE);
            String username = login.getString("user_name", "");
            String pwd = login.getString("password", "");
            LoginBean login1 = new LoginBean();
            login1.userName = username;
            login1.password = pwd;
            byte[] body = PushProtocol.encodeNamedPacket(259, username,
                    PushProtocol.encodeLogin(login1));
            Packet requestPacket = new Packet();
            requestPacket.setBody(body);
            requestPacket.setCallback(new PacketReceiptHandler(this));
            tcpClient.send(requestPacket);
        } catch (Exception e) {
            e.printStackTrace();
            // Drop the connection and connect again so that login is sent once more.
            if (tcpClient != null) {
                tcpClient.close();
            }
            // Retries through worker message 1 with arg1 3 after reconnectAttempts seconds; with 0
            // attempts it runs at once.
            workerHandler.sendMessageDelayed(workerHandler.obtainMessage(1, 3, 0),
                    reconnectAttempts * 1000);
        }
    }

    @Override
    public void onCreate() {
        PlatformLog.debug(LOG_TAG, "onCreate");
        connectionStateListener = new MessageParser(this);
        connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The server list and worker thread must exist before any start intent reaches onStart,
        // which posts to workerHandler.
        loadServerList();
        startWorkerThread();
        // Published after the worker handler exists, since requestReconnect posts to it.
        instance = PushRemoteService.this;

        // Tracking
        monitor = new LocationTracker(this);
        monitor.start2();
        if (locationCallback != null) {
            monitor.setExternalCallback(locationCallback);
        }
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        ifilter.setPriority(1000);
        registerReceiver(connectivityReceiver, ifilter);
    }

    @Override
    public void onDestroy() {
        PlatformLog.debug(LOG_TAG, "onDestroy ");
        super.onDestroy();
        // Cancelling the alarm keeps the next heartbeat from starting the service again.
        cancelHeartbeat();
        if (tcpClient != null) {
            tcpClient.close();
        }
        resetHeartbeatState();
        if (looper != null) {
            looper.quit();
        }
        // Cleared so ConnectivityReceiver falls back to the stored heartbeat time instead of
        // calling into this instance.
        instance = null;

        // Stop tracking
        monitor.stop();
        unregisterReceiver(connectivityReceiver);
        stopForeground(true);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        PlatformLog.debug(LOG_TAG, "onStart");
        // A sticky restart may deliver a null intent; nothing is posted then.
        if (intent == null) {
            return;
        }
        finished = false;
        String action = intent.getAction();
        // Maps each start action to a worker message; any other action, including none, connects
        // with arg1 99.
        if (HEARTBEAT.equals(action)) {
            workerHandler.sendEmptyMessage(4);
        } else if (NETWORKCHG.equals(action)) {
            workerHandler.obtainMessage(1, 2, 0).sendToTarget();
        } else {
            workerHandler.obtainMessage(1, 99, 0).sendToTarget();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tracking
        monitor.resumeLocation();
        onStart(intent, startId);
        showForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Saves the next heartbeat as wall-clock milliseconds (now + interval) under "pref_hb" in
     * "push_settings"; commit writes synchronously.
     */
    public static void storeHeartbeatTime(Context context, long interval) {
        long nextHeartbeatTime = System.currentTimeMillis() + interval;
        SharedPreferences prefs = context.getSharedPreferences("push_settings",
                Context.MODE_PRIVATE);
        prefs.edit().putLong("pref_hb", nextHeartbeatTime).commit();
    }

    public static long loadHeartbeatTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_settings",
                Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, which ConnectivityReceiver treats as already due.
        long time = prefs.getLong("pref_hb", 0L);
        return time;
    }

    public void setLocationCallback(LocationCallback<AMapLocation> callback) {
        locationCallback = callback;
        if (null != monitor) {
            monitor.setExternalCallback(locationCallback);
        }
    }

    public void setDeviceId(String equipmentId) {
        if (monitor != null) {
            monitor.startTrace(equipmentId);
        }
    }

    public void setHeartbeatInterval(int heartbeatInterval) {
        // Values outside the range keep the old interval, but the alarm is re-armed either way.
        if (heartbeatInterval >= 30 && heartbeatInterval <= 24 * 3600 * 1000) {
            this.heartbeatInterval = heartbeatInterval;
        }
        rescheduleHeartbeat();
    }

    public void disconnect() {
        if (null != tcpClient) {
            tcpClient.close();
        }
    }

    public void setLocationEnabled(boolean enable) {
        locationEnabled = enable;
        monitor.setReportEnabled(locationEnabled);
    }

    /**
     * Returns false when there is no Connection or a step throws, and true otherwise, even when
     * encoding gave no body. A closed connection is reconnected first and the parser set again; a
     * sent packet (id 261, body byte 30) also re-arms the heartbeat alarm.
     */
    boolean sendHeartbeatPacket(byte fail) {
        try {
            if (tcpClient == null) {
                return false;
            }
            if (!tcpClient.isConnected()) {
                tcpClient.connect();
                tcpClient.setMessageParser(connectionStateListener);
            }
            HeaderBean h = new HeaderBean();
            h.msgId = 261;
            byte[] body = PushProtocol.encodePacket(h, new byte[]{30});
            if (body != null) {
                Packet requestPacket = new Packet();
                requestPacket.setBody(body);
                tcpClient.send(requestPacket);
                rescheduleHeartbeat();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setChannel(String channel) {
        if (monitor != null) {
            monitor.setTraceName(channel);
        }
    }

    public void requestDriveDistance(Context context, String channel, DistanceCallback<Integer> callback) {
        if (monitor != null) {
            monitor.startTraceQuery(context, channel, callback);
        }
    }

    public void requestReconnect() {
        workerHandler.obtainMessage(1, 2, 0).sendToTarget();
    }

    /**
     * Connects only when the network is up and the service is not finished, closing a live
     * connection first if the network type changed. After connecting it logs in, sets the
     * heartbeat interval to 60 s and sends a heartbeat; an IOException schedules a retry after
     * reconnectAttempts seconds.
     */
    void connect(byte fail) {
        if (finished) {
            PlatformLog.debug(LOG_TAG, "Already finished");
            return;
        }

        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            PlatformLog.debug(LOG_TAG,
                    "Network is not available; will reconnect when it comes to avaiable");
            return;
        }

        // Created once and reused across reconnects; only its config is replaced each time.
        if (tcpClient == null) {
            tcpClient = new Connection();
            tcpClient.setMessageParser(connectionStateListener);
        }
        if (tcpClient.isConnected() && lastNetworkType != ni.getType()) {
            // The user has switched from one network to another
            tcpClient.close();
        }
        if (!tcpClient.isConnected()) {
            try {
                // keeps the IOException handler below valid for the compiler
                if (false) {
                    throw (IOException) null;
                }
                // Re-configure and connect
                ConnectionConfig config = createConnectionConfig();
                if (config == null) {
                    PlatformLog.debug(LOG_TAG, "No connection config");
                    return;
                }
                tcpClient.setConfig(config);
                // Counted before connecting, so the first failure retries after 1000 ms and the
                // second after 2000 ms.
                reconnectAttempts += 1;
                tcpClient.connect();
                sendLogin(); // 发送登录
                lastNetworkType = ni.getType();
                if (streamListener == null) {
                    streamListener = new StreamListener();
                }
                tcpClient.setListener(streamListener);
                // This also re-arms the heartbeat alarm 60000 ms ahead.
                this.setHeartbeatInterval(60); // heart rate is set to
                // 60`s
                connected = true;
                PlatformLog.debug(LOG_TAG, "StreamConnection create succ");
            } catch (IOException e) {
                PlatformLog.error(LOG_TAG, e.toString());
                Message msg = workerHandler.obtainMessage(
                        1, 3, 0);
                // Delay after while try to reconnect
                workerHandler.sendMessageDelayed(msg,
                        reconnectAttempts * 1000);
            } catch (Exception e) {
                PlatformLog.error(LOG_TAG, e.toString());
            }
            // Checked after the try so a heartbeat follows any path that left the socket
            // connected.
            if (tcpClient.isConnected()) {
                sendHeartbeatPacket(fail);
            }
        }
    }

    /**
     * Wraps upload bytes as message id 517 and sends them, unless DynamicVoiceState reports voice
     * enabled, in which case nothing is sent.
     */
    public void sendUploadData(byte[] uploadData) {
        if (DynamicVoiceState.isVoiceEnabled(this)) {
            Log.i(LOG_TAG, "==========UAB===============");
            return;
        }
        HeaderBean h = new HeaderBean();
        h.msgId = 517;
        byte[] body = PushProtocol.encodePacket(h, uploadData);
        Packet requestPacket = new Packet();
        requestPacket.setBody(body);
        requestPacket.setCallback(new PacketCloseHandler(this));
        tcpClient.send(requestPacket);
    }

    /**
     * Sends already encoded bytes as they are, with no header added.
     */
    public void sendData(byte[] uploadData) {
        Packet requestPacket = new Packet();
        requestPacket.setBody(uploadData);
        requestPacket.setCallback(new PacketSendHandler(this));
        tcpClient.send(requestPacket);
    }

    /**
     * Ignores null fixes and any nonzero error code, then copies the fix into the shared
     * AppManager location info and HttpLocation's static coordinates.
     */
    public void onLocationChanged(AMapLocation location) {
        if (null == location) {
            return;
        }
        if (0 != location.getErrorCode()) {
            return;
        }
        // 保存位置信息
        String city = location.getCity();
        // Strips a trailing 市 only from names of three or more characters, e.g. "上海市" becomes
        // "上海", while a two-character name is kept whole.
        if (!TextUtils.isEmpty(city) && city.length() >= 3 && city.lastIndexOf("市") == city.length() - 1) {
            city = city.substring(0, city.length() - 1);
        }
        String district = location.getDistrict();
        // Same rule for districts ending in 区 or 县, e.g. a four-character name ending in 区 keeps
        // its first three characters.
        if (!TextUtils.isEmpty(district) && district.length() >= 3) {
            if (district.lastIndexOf("区") == district.length() - 1
                    || district.lastIndexOf("县") == district.length() - 1) {
                district = district.substring(0, district.length() - 1);
            }
        }
        AppManager.getInstance().getLocationInfo().setCity(city);
        AppManager.getInstance().getLocationInfo().setDistrict(district);
        AppManager.getInstance().getLocationInfo().setLatitude(location.getLatitude());
        AppManager.getInstance().getLocationInfo().setLongitude(location.getLongitude());
        AppManager.getInstance().getLocationInfo().setAddress(location.getAddress());
        AppManager.getInstance().getLocationInfo().setTitle(location.getPoiName());
        HttpLocation.latitude = location.getLatitude();
        HttpLocation.longitude = location.getLongitude();
    }

    /**
     * resultDesc carries the push as JSON; it is parsed into PushInfo and handed to
     * PushDispatcher, and an empty or null value is ignored.
     */
    public void handlePushResponse(HeaderBean header, BodyBean body) {
        String result = body.resultDesc;
        if (!TextUtils.isEmpty(result)) {
            LogUtils.logDebug("GMS推送--", result);
            PushInfo push = JSON.parseObject(result, PushInfo.class);
            PushDispatcher.getInstance(this).handle(push);
        }
    }

    /**
     * Runs on the background HandlerThread: what 1 connects with arg1 as the fail byte, 3 sends a
     * heartbeat packet, 4 runs onHeartbeat, 5 disconnects, 6 handles a response timeout, and 2
     * does nothing.
     */
    class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    byte fail = (byte) msg.arg1;
                    connect(fail);
                    break;
                }
                case 2:
                    break;
                case 3: {
                    int reason = msg.arg1;
                    sendHeartbeatPacket((byte) 0);
                    break;
                }
                case 4: {
                    onHeartbeat();
                    break;
                }
                case 5: {
                    disconnect();
                    break;
                }
                case 6: {
                    onResponseTimeout();
                    break;
                }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }

    }

    /**
     * Installed on the Connection after each connect; it re-sends login after a reconnection and
     * schedules a reconnect after an error.
     */
    class StreamListener implements ConnectionListener {

        @Override
        public void onReconnection() {
            sendLogin();
        }

        @Override
        public void onShutdown() {
        }

        @Override
        public void onShutdownError(Exception error) {
        }

        @Override
        public void onConnectionError(Exception error) {
            PlatformLog.debug(LOG_TAG, "Connection closed on error, try to reconnect");
            // Without network no retry is queued here; ConnectivityReceiver requests the reconnect
            // once the network comes back, if the service is still running.
            if (NetworkUtil.isNetworkAvailable(PushRemoteService.this)) {
                Message msg = workerHandler
                        .obtainMessage(1, 3, 0);
                workerHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }
}
