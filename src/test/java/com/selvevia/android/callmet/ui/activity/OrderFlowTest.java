package com.selvevia.android.callmet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.service.PushIntentService;
import com.selvevia.android.callmet.util.AndroidUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Servers;

/**
 * The order jobs from the home screen on, against the backend and push server stand-ins: the
 * driver logs in in the background, goes online, gets an order pushed over the TCP connection,
 * grabs it and drives it through to payment; goes offline; an unfinished order is resumed; a
 * cancellation comes over the push SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppManager.class)
public class OrderFlowTest {
    private static final String PHONE = "13800000007";
    private Servers servers;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(0, 0);
        servers.addDriver(PHONE, "abc123", true);
        // What the splash screen sets once it has run in this process.
        AppManager.code = 4376;
        AppManager.serverUrl = "http://127.0.0.1:" + servers.httpPort + "/index/";
        PushRemoteService.defaultServer = "127.0.0.1:" + servers.pushPort;
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5("abc123")).commit();
    }

    @After
    public void stopServers() throws Exception {
        PushRemoteService service = PushRemoteService.getInstance();
        if (service != null) service.onDestroy();
        servers.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    /** The next screen that the given one opens, skipping intents for other apps. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** The home screen logs in with the stored name once the push client id is there, then goes online. */
    private MainActivity homeOnline() throws InterruptedException {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppManager.getInstance().getUserInfo() != null);
        home.pause().resume();
        waitFor(() -> home.get().attestationText.getVisibility() == View.GONE);
        home.get().findViewById(R.id.tv_on_running_car).performClick();
        waitFor(() -> AppManager.getInstance().getUserInfo().isReady());
        return home.get();
    }

    /** Pushes a new order over the TCP connection; the home screen opens it and the driver grabs it. */
    private ReserveOrderActivity grabPushedOrder(MainActivity home) throws InterruptedException {
        Robolectric.buildService(PushRemoteService.class).create().startCommand(0, 1);
        waitFor(() -> servers.pushConnected(PHONE));
        String orderId = servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427);
        assertNotNull(orderId);
        ReserveOrderActivity reserve = next(home, ReserveOrderActivity.class);
        assertEquals(orderId, reserve.pushInfo.getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        reserve.findViewById(R.id.ll_button).performClick();
        waitFor(() -> servers.grabResult(orderId));
        return reserve;
    }

    @Test
    public void homeGoesOnlineAndOffline() throws Exception {
        MainActivity home = homeOnline();
        // the online state reaches the user before the home screen shows it
        waitFor(() -> home.carStateLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.onRunningCarText.getVisibility());

        home.findViewById(R.id.fl_off_running).performClick();
        waitFor(() -> !AppManager.getInstance().getUserInfo().isReady());
        assertEquals(View.VISIBLE, home.onRunningCarText.getVisibility());
    }

    @Test
    public void pushedOrderIsGrabbedDrivenAndCollected() throws Exception {
        ReserveOrderActivity reserve = grabPushedOrder(homeOnline());
        String orderId = reserve.pushInfo.getId();

        OrderStateActivity order = next(reserve, OrderStateActivity.class);
        waitFor(() -> order.orderState == 3);
        new OrderStateSlideListener(order).onUnlock(order.slideUnlockView.getTv_hint());
        waitFor(() -> order.orderState == 4);
        new OrderStateSlideListener(order).onUnlock(order.slideUnlockView.getTv_hint());
        waitFor(() -> order.orderState == 5);
        new OrderStateSlideListener(order).onUnlock(order.slideUnlockView.getTv_hint());

        InvitePayment payment = next(order, InvitePayment.class);
        ((EditText) payment.findViewById(R.id.et_car_money)).setText("25");
        payment.findViewById(R.id.tv_pay_passenger).performClick();
        OrderDoneActivity done = next(payment, OrderDoneActivity.class);
        assertEquals(orderId, done.getIntent().getStringExtra("doneOrderId"));
    }

    @Test
    public void unfinishedOrderIsResumedFromHome() throws Exception {
        String orderId = grabPushedOrder(homeOnline()).pushInfo.getId();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderStateActivity order = next(again, OrderStateActivity.class);
        assertEquals(orderId, order.orderId);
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

    @Test
    public void driverCancelsFromTheOrderScreen() throws Exception {
        ReserveOrderActivity reserve = grabPushedOrder(homeOnline());
        OrderStateActivity order = next(reserve, OrderStateActivity.class);
        waitFor(() -> order.orderState == 3);
        order.findViewById(R.id.tv_bar_right).performClick();

        CancelOrderActivity cancel = next(order, CancelOrderActivity.class);
        waitFor(() -> cancel.fineTimeView.getVisibility() == View.VISIBLE);
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        waitFor(cancel::isFinishing);
        shadowOf(order).receiveResult(new Intent(order, CancelOrderActivity.class),
                shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        assertTrue(order.isFinishing());
    }

    @Test
    public void reservedOrderModeIsSavedFromHome() throws Exception {
        MainActivity home = homeOnline();
        home.findViewById(R.id.fl_pattern).performClick();
        ModeSetActivity mode = next(home, ModeSetActivity.class);
        waitFor(() -> mode.nowIcon.getVisibility() == View.VISIBLE);
        mode.findViewById(R.id.fl_reserve).performClick();
        mode.findViewById(R.id.tv_mode_set_commit).performClick();
        waitFor(mode::isFinishing);

        home.findViewById(R.id.fl_pattern).performClick();
        ModeSetActivity again = next(home, ModeSetActivity.class);
        waitFor(() -> again.reserveIcon.getVisibility() == View.VISIBLE);
    }
}
