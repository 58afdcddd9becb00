package com.selvevia.android.callmet.ui.activity;

import static com.selvevia.android.callmet.ui.activity.ScreenSteps.field;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.hint;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.next;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.slide;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.standIns;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.text;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.enums.NaviType;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.tools.SharedPreferencesUtils;
import com.evriza.platform.dialog.OptionDialog;
import com.evriza.platform.util.SharedPrefs;
import com.igexin.sdk.PushManager;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.service.PushIntentService;
import com.selvevia.android.callmet.shuttle.ShuttleActivity;
import com.selvevia.android.callmet.shuttle.ShuttleOrderPanel;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.GeoFormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import standin.Servers;

/**
 * The order jobs from the app's start on, against the backend and push server stand-ins (the
 * app's HTTP reaches the backend through the test run's proxy setting, port 18080): the driver
 * logs in, goes online, reports the car's position and gets an order pushed over the TCP
 * connection, grabs it and drives it through to payment online or in cash; goes offline; an
 * unfinished order is resumed; a cancellation comes over the push SDK; a shuttle trip is billed
 * by the distance of its trace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class OrderFlowTest {
    private static final String PHONE = "13800000007";
    private Servers servers;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = standIns(PHONE, "abc123", true);
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5("abc123")).commit();
    }

    @After
    public void stopServers() throws Exception {
        PushRemoteService service = PushRemoteService.getInstance();
        if (service != null) service.onDestroy();
        AMapLocationClient.setFixedLocation(null);
        servers.close();
    }

    /** The app's start: the splash screen logs in with the saved password and opens the home screen, which goes online. */
    private MainActivity homeOnline() throws InterruptedException {
        SharedPreferencesUtils.putBoolean(app, "key_statement_agree", true);
        MainActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // today's figures have come
        waitFor(() -> home.incomeText.getText().toString().equals("0.00"));
        home.findViewById(R.id.tv_on_running_car).performClick();
        waitFor(() -> AppManager.getInstance().getUserInfo().isReady());
        return home;
    }

    /** The push connection logs in and its location reports tell the server where the car is. */
    private void pushConnected() throws InterruptedException {
        Robolectric.buildService(PushRemoteService.class).create().startCommand(0, 1);
        waitFor(() -> servers.pushConnected(PHONE));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            return servers.position(PHONE) != null;
        });
    }

    /** Pushes a new order over the TCP connection; the home screen opens it, speaks it and the driver grabs it. */
    private ReserveOrderActivity grabPushedOrder(MainActivity home) throws InterruptedException {
        pushConnected();
        String orderId = servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427);
        assertNotNull(orderId);
        ReserveOrderActivity reserve = next(home, ReserveOrderActivity.class);
        assertEquals(orderId, reserve.pushInfo.getId());
        // the distance from the reported position to the pickup
        waitFor(() -> reserve.distanceView.getText().toString().equals("距您87米"));
        List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        assertTrue(spoken.get(spoken.size() - 1).contains("实时单,天安门到北京站"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        reserve.findViewById(R.id.ll_button).performClick();
        waitFor(() -> servers.grabResult(orderId));
        return reserve;
    }

    /** A pushed order grabbed and driven to the destination: the payment screen. */
    private InvitePayment drivenToPayment() throws InterruptedException {
        OrderStateActivity order = next(grabPushedOrder(homeOnline()), OrderStateActivity.class);
        for (int s = 3; s <= 5; s++) {
            int state = s;
            waitFor(() -> order.orderState == state);
            new OrderStateSlideListener(order).onUnlock(order.slideUnlockView.getTv_hint());
        }
        return next(order, InvitePayment.class);
    }

    /** A home screen opened before login logs in with the stored name once the push client id is there. */
    @Test
    public void homeLogsInInTheBackgroundThenGoesOnlineAndOffline() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppManager.getInstance().getUserInfo() != null);
        controller.pause().resume();
        MainActivity home = controller.get();
        // today's figures have come
        waitFor(() -> home.incomeText.getText().toString().equals("0.00"));
        // the unread welcome message
        waitFor(() -> home.v_circle_right.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_on_running_car).performClick();
        waitFor(() -> AppManager.getInstance().getUserInfo().isReady());
        // the online state reaches the user before the home screen shows it
        waitFor(() -> home.carStateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.onRunningCarText.getVisibility());

        home.findViewById(R.id.fl_off_running).performClick();
        waitFor(() -> !AppManager.getInstance().getUserInfo().isReady());
        assertEquals(View.VISIBLE, home.onRunningCarText.getVisibility());
    }

    @Test
    public void pushedOrderIsGrabbedDrivenAndCollected() throws Exception {
        InvitePayment payment = drivenToPayment();
        ((EditText) payment.findViewById(R.id.et_car_money)).setText("25");
        payment.findViewById(R.id.tv_pay_passenger).performClick();
        OrderDoneActivity done = next(payment, OrderDoneActivity.class);
        assertEquals(payment.orderId, done.getIntent().getStringExtra("doneOrderId"));
        // the fare breakdown
        waitFor(() -> "25.00".equals(done.cost));
        done.findViewById(R.id.ll_money).performClick();
        assertEquals("25.00元", text(next(done, MoneyDetailActivity.class), R.id.tv_car_cash));
    }

    @Test
    public void cashIsCollectedThenTheDriverGoesOfflineFromTheDoneScreen() throws Exception {
        InvitePayment payment = drivenToPayment();
        ((EditText) payment.findViewById(R.id.et_car_money)).setText("30");
        ((EditText) payment.findViewById(R.id.et_speed_charge)).setText("5");
        payment.findViewById(R.id.tv_receive_crash).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        OrderDoneWithCashActivity done = next(payment, OrderDoneWithCashActivity.class);
        waitFor(() -> done.moneyText.getText().toString().equals("35.00"));
        assertEquals("5.00元", done.speedCharge.getText().toString());

        done.findViewById(R.id.tv_draw_in_car).performClick();
        waitFor(() -> !AppManager.getInstance().getUserInfo().isReady());
        assertTrue(done.isFinishing());
    }

    /** Navigation to the pickup with the map app chosen in the settings (Baidu takes BD-09 lat,lng), and the call. */
    @Test
    public void pickupNavigatesWithTheChosenMapAppAndCallsThePassenger() throws Exception {
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        MainActivity home = homeOnline();
        home.findViewById(R.id.tv_bar_left).performClick();
        UserPersonalActivity personal = next(home, UserPersonalActivity.class);
        personal.findViewById(R.id.tv_personal).performClick();
        PersonalActivity settings = next(personal, PersonalActivity.class);
        settings.findViewById(R.id.tv_navigation).performClick();
        NavigationActivity choice = next(settings, NavigationActivity.class);
        choice.findViewById(R.id.iv_baidu).performClick();
        choice.findViewById(R.id.tv_bar_right).performClick();

        OrderStateActivity order = next(grabPushedOrder(home), OrderStateActivity.class);
        waitFor(() -> order.orderState == 3 && GeoFormatUtils.isValidPoint(order.currentPoint));
        order.findViewById(R.id.tv_navigation).performClick();
        assertEquals("baidumap://map/navi?location=39.914342,116.403374",
                shadowOf(order).getNextStartedActivity().getDataString());
        order.findViewById(R.id.iv_call).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog && ShadowDialog.getLatestDialog().isShowing());
        // the platform's preferences outlive this test's application: the bound phone is forgotten
        SharedPrefs.getInstance(app).putString("virtual_phone_bind_PHONE_NO", "");
    }

    /** With no map app chosen, the pickup is navigated to in the app: the drive route from the car to the pickup, guided by GPS. */
    @Test
    public void pickupIsNavigatedInTheAppByDefault() throws Exception {
        OrderStateActivity order = next(grabPushedOrder(homeOnline()), OrderStateActivity.class);
        waitFor(() -> order.orderState == 3 && GeoFormatUtils.isValidPoint(order.currentPoint));
        order.findViewById(R.id.tv_navigation).performClick();
        next(order, GPSNaviActivity.class);
        AMapNavi navi = AMapNavi.getInstance(app);
        waitFor(() -> navi.getNaviType() == NaviType.GPS);
        assertEquals(order.currentPoint.getLatitude(), navi.getNaviPath().getStartPoint().getLatitude(), 1e-9);
        assertEquals(39.908, navi.getNaviPath().getEndPoint().getLatitude(), 1e-9);
        assertEquals(116.397, navi.getNaviPath().getEndPoint().getLongitude(), 1e-9);
    }

    /** After a new start and after a return from the background, the home screen reopens the grabbed order. */
    @Test
    public void unfinishedOrderIsResumedAtStartAndOnReturn() throws Exception {
        String orderId = grabPushedOrder(homeOnline()).pushInfo.getId();

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(orderId, next(again.get(), OrderStateActivity.class).orderId);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        again.pause().stop().restart().start().resume();
        assertEquals(orderId, next(again.get(), OrderStateActivity.class).orderId);
    }

    /** The passenger cancels while the grab screen is up: it says so over the push connection and closes itself. */
    @Test
    public void passengerCancelOnTheGrabScreenClosesIt() throws Exception {
        MainActivity home = homeOnline();
        pushConnected();
        String orderId = servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427);
        ReserveOrderActivity reserve = next(home, ReserveOrderActivity.class);
        waitFor(() -> reserve.orderInfo != null);
        assertTrue(servers.passengerCancel(orderId));
        waitFor(() -> reserve.orderStatusView.getText().toString().equals("订单已取消"));
        assertFalse(reserve.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(reserve.isFinishing());
    }

    @Test
    public void passengerCancelOverThePushSdkOpensTheCancelScreen() throws Exception {
        MainActivity home = homeOnline();
        String push = "{\"id\":\"42\",\"type\":7,\"state\":-1,\"duty\":\"0\",\"fineReason\":\"乘客取消订单|本单不计责任\",\"ts\":1}";
        shadowOf(app).clearStartedServices();
        assertTrue(PushManager.getInstance().deliverTransmitMessage(app, push.getBytes(StandardCharsets.UTF_8)));
        Robolectric.buildService(PushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        CancelOrderDoneActivity cancel = next(home, CancelOrderDoneActivity.class);
        assertEquals("42", ((PushInfo) cancel.getIntent().getSerializableExtra("pushInfo")).getId());
    }

    /** The driver cancels at fault; the record, reached from the call-bean list, offers the appeal. */
    @Test
    public void driverCancelsFromTheOrderScreenThenAppealsFromTheRecord() throws Exception {
        MainActivity home = homeOnline();
        OrderStateActivity order = next(grabPushedOrder(home), OrderStateActivity.class);
        waitFor(() -> order.orderState == 3);
        order.findViewById(R.id.tv_bar_right).performClick();

        CancelOrderActivity cancel = next(order, CancelOrderActivity.class);
        waitFor(() -> cancel.fineTimeView.getVisibility() == View.VISIBLE);
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        waitFor(cancel::isFinishing);
        shadowOf(order).receiveResult(new Intent(order, CancelOrderActivity.class),
                shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertTrue(order.isFinishing());

        home.findViewById(R.id.ll_service).performClick();
        MyCallBeansActivity beans = next(home, MyCallBeansActivity.class);
        ListView[] rows = new ListView[1];
        waitFor(() -> (rows[0] = beans.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_activity))
                .getAdapter().getCount() == 1);
        rows[0].performItemClick(rows[0].getAdapter().getView(0, null, rows[0]), 0, 0);
        CancellationOrderActivity record = next(beans, CancellationOrderActivity.class);
        assertEquals("司机取消了订单，本次取消影响订单成交率", text(record, R.id.textBenCiDetail));
        assertEquals("-2呼豆", text(record, R.id.textCallBean));
        record.findViewById(R.id.textSheShu).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textRemindersMsg) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textRemindersMsg)).getText().toString().startsWith("申诉订单号"));
    }

    @Test
    public void reservedOrderModeIsSavedFromHome() throws Exception {
        MainActivity home = homeOnline();
        home.findViewById(R.id.fl_pattern).performClick();
        ModeSetActivity mode = next(home, ModeSetActivity.class);
        waitFor(() -> mode.nowIcon.getVisibility() == View.VISIBLE);
        mode.findViewById(R.id.fl_reserve).performClick();
        // the start position from a place search
        mode.findViewById(R.id.tv_choose_position).performClick();
        ChoosePositionActivity position = next(mode, ChoosePositionActivity.class);
        ((EditText) position.findViewById(R.id.et_search)).setText("北京站");
        ListView found = position.findViewById(R.id.lv_poi_search);
        waitFor(() -> found.getAdapter().getCount() > 0);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(mode).receiveResult(new Intent(mode, ChoosePositionActivity.class),
                shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        mode.findViewById(R.id.tv_mode_set_commit).performClick();
        waitFor(mode::isFinishing);

        home.findViewById(R.id.fl_pattern).performClick();
        ModeSetActivity again = next(home, ModeSetActivity.class);
        waitFor(() -> again.reserveIcon.getVisibility() == View.VISIBLE);
        assertEquals("北京站", again.positionView.getText().toString());
    }

    /** Whether the shuttle screen has the order's detail. */
    private static boolean loaded(Object panel) {
        try {
            return field(panel, ShuttleOrderPanel.class, "order") != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A shuttle trip ends with the distance of the trace recorded while the car moved (3.4 km
     * east, not the 7.2 km from pickup to destination); the bill is confirmed and collected.
     */
    @Test
    public void shuttleTripIsBilledByItsTraceAndCollected() throws Exception {
        MainActivity home = homeOnline();
        pushConnected();
        assertNotNull(servers.newShuttleOrder(1, "西单", 39.907, 116.374, "国贸", 39.908, 116.459));
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("shuttle_order") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShuttleActivity shuttle = next(home, ShuttleActivity.class);
        Object panel = field(shuttle, ShuttleActivity.class, "presenter");
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_agreed_place)) && loaded(panel));
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.have_picked_up_passenger)));
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_dist)));
        for (int i = 0; i <= 4; i++) {
            AMapLocation moving = new AMapLocation(AMapLocationClient.getFixedLocation());
            moving.setLatitude(39.907);
            moving.setLongitude(116.374 + 0.01 * i);
            moving.setSpeed(10);
            AMapLocationClient.setFixedLocation(moving);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            // each fix is stored on a thread of its own, which has 2.5 s on the road
            Thread.sleep(200);
        }
        slide(shuttle);

        ConfirmMoneyActivity bill = next(shuttle, ConfirmMoneyActivity.class);
        waitFor(() -> bill.costAdapter.getCount() == 3);
        ListView lines = bill.findViewById(R.id.listCostDetail);
        assertEquals("里程费(3.4公里)", ((TextView) bill.costAdapter.getView(1, null, lines).findViewById(R.id.textCostName)).getText().toString());
        new SlideUnlockListener(bill).onUnlock(bill.slideUnlock.getTv_hint());
        next(bill, OrderDoneActivity.class);
    }
}
