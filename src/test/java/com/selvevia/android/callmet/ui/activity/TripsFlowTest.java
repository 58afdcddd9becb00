package com.selvevia.android.callmet.ui.activity;

import static com.selvevia.android.callmet.ui.activity.ScreenSteps.field;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.hint;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.next;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.slide;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.standIns;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.started;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.text;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.dialog.OptionDialog;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ActMsgAdapter;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.express.trip.MyTripActivity;
import com.selvevia.android.callmet.express.trip.MyTripFragment;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.express.trip.TripListAdapter;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.ShuttleActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config2.ProtocolUrls;
import standin.Servers;

/**
 * The trip, shuttle, schedule, appeal and message jobs from the home screen on, against the backend
 * and push server stand-ins (the app's HTTP reaches the backend through the test run's proxy setting, port 18080).
 */
@RunWith(RobolectricTestRunner.class)
public class TripsFlowTest {
    private static final String PHONE = "13800000010";
    private Servers servers;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = standIns(PHONE, "abc123", true);
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5("abc123")).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServers() throws Exception {
        PushRemoteService service = PushRemoteService.getInstance();
        if (service != null) service.onDestroy();
        servers.close();
    }

    private ActivityController<MainActivity> home;

    /** The home screen logs in with the stored name. */
    private ActivityController<MainActivity> home() throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppManager.getInstance().getUserInfo() != null);
        home.pause().resume();
        // today's figures have come
        waitFor(() -> !text(home.get(), R.id.tv_income).equals("0"));
        return home;
    }

    /** The home screen logs in, goes online and holds the push connection. */
    private MainActivity homeOnline() throws InterruptedException {
        ActivityController<MainActivity> home = home();
        home.get().findViewById(R.id.tv_on_running_car).performClick();
        waitFor(() -> AppManager.getInstance().getUserInfo().isReady());
        Robolectric.buildService(PushRemoteService.class).create().startCommand(0, 1);
        waitFor(() -> servers.pushConnected(PHONE));
        return home.get();
    }

    /** A pushed shuttle offer confirms itself after 5 s and opens the order on the map. */
    private ShuttleActivity acceptShuttle(MainActivity home) throws InterruptedException {
        String orderId = servers.newShuttleOrder(1, "西单", 39.907, 116.374, "国贸", 39.908, 116.459);
        assertNotNull(orderId);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("shuttle_order") != null);
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("shuttle_order");
        assertEquals("西单", ((TextView) offer.getDialog().findViewById(R.id.start_loc)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShuttleActivity shuttle = next(home, ShuttleActivity.class);
        settled();
        assertEquals(shuttle.getString(R.string.arrive_to_agreed_place), hint(shuttle));
        return shuttle;
    }

    /** The screen on top closes and the home screen, resumed, takes the pushes again. */
    private void backHome(Activity top) {
        top.finish();
        home.pause().resume();
    }

    /** The driver cancels the shuttle order from its passenger list before arriving (at fault). */
    private void cancelShuttle(ShuttleActivity shuttle) throws InterruptedException {
        shuttle.findViewById(R.id.view_pasger_info).performClick();
        waitFor(() -> dialogList(shuttle, "view_pasger_detail", R.id.pasger_list_view) > 0);
        ((DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("view_pasger_detail")).getDialog()
                .findViewById(R.id.cancel_btn).performClick();
        settled();
    }

    /** The driver cancels the shuttle order from its detail dialog. */
    private void cancelFromDetail(ShuttleActivity shuttle) throws InterruptedException {
        shuttle.findViewById(R.id.tv_bar_right).performClick();
        waitFor(() -> {
            DialogFragment detail = (DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("near_order_detail_fg");
            return detail != null && detail.getDialog() != null;
        });
        ((DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("near_order_detail_fg")).getDialog()
                .findViewById(R.id.cancel_btn).performClick();
    }

    /** Waits until the app's requests have had their answers, and the answers have been handled on the main thread. */
    static void settled() throws InterruptedException {
        okhttp3.Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return http.runningCallsCount() + http.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** A pushed taxi order that the driver grabs: its order screen, on the way to the passenger. */
    private OrderStateActivity grabbedOrder(MainActivity home) throws InterruptedException {
        String orderId = servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427);
        assertNotNull(orderId);
        ReserveOrderActivity reserve = next(home, ReserveOrderActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        reserve.findViewById(R.id.ll_button).performClick();
        waitFor(() -> servers.grabResult(orderId));
        OrderStateActivity order = next(reserve, OrderStateActivity.class);
        waitFor(() -> order.orderState == 3);
        return order;
    }

    @Test
    public void shuttleOfferIsConfirmedAndDriven() throws Exception {
        ShuttleActivity shuttle = acceptShuttle(homeOnline());
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.have_picked_up_passenger)));
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_dist)));

        // under way, the server refuses a cancel from the order detail and from the passenger list alike
        cancelFromDetail(shuttle);
        settled();
        assertEquals("订单状态已变更，不能取消", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        cancelShuttle(shuttle);
        assertEquals("订单状态已变更，不能取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shuttlePassengerListAndSwitch() throws Exception {
        ShuttleActivity shuttle = acceptShuttle(homeOnline());
        shuttle.findViewById(R.id.view_pasger_info).performClick();
        waitFor(() -> dialogList(shuttle, "view_pasger_detail", R.id.pasger_list_view) > 0);
        shuttle.findViewById(R.id.switch_passenger).performClick();
        waitFor(() -> dialogList(shuttle, "switch_passenger", R.id.pasger_list_view) > 0);
    }

    static int dialogList(FragmentActivity a, String tag, int listId) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null || ((DialogFragment) f).getDialog() == null) return 0;
        ListView list = ((DialogFragment) f).getDialog().findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The system box from the home screen: a message read in full and marked read, then deleted by a long press. */
    @Test
    public void systemMessageIsReadAndDeleted() throws Exception {
        MainActivity home = home().get();
        home.findViewById(R.id.tv_bar_right).performClick();
        MessageActivity box = next(home, MessageActivity.class);
        ActMsgAdapter list = (ActMsgAdapter) field(box, MessageActivity.class, "adapter");
        waitFor(() -> list.getCount() == 1);
        View row = list.getView(0, null, null).findViewById(R.id.content_wrapper);
        row.performClick();
        MessageDetailActivity detail = next(box, MessageDetailActivity.class);
        assertEquals("注册成功", text(detail, R.id.title));

        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ActMsgAdapter list2 = (ActMsgAdapter) field(again, MessageActivity.class, "adapter");
        waitFor(() -> list2.getCount() == 1 && list2.getItem(0).isRead);
        row.performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> list.getCount() == 0);
    }

    /** "My messages" from the system box: the notice of a pushed order is there, then all are cleared. */
    @Test
    public void myMessagesAreClearedAll() throws Exception {
        MainActivity home = homeOnline();
        assertNotNull(servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427));
        home.findViewById(R.id.tv_bar_right).performClick();
        MessageActivity box = next(home, MessageActivity.class);
        box.findViewById(R.id.right_text).performClick();
        MyMessageActivity mine = next(box, MyMessageActivity.class);
        waitFor(() -> mine.adapter.getCount() == 1);
        mine.findViewById(R.id.tv_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        waitFor(() -> mine.adapter.getCount() == 0);
        assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
    }

    /** My schedule, from the home screen's personal page: all the driver's trips. */
    private MyScheduleActivity schedule(MainActivity home) throws InterruptedException {
        home.findViewById(R.id.tv_bar_left).performClick();
        UserPersonalActivity personal = next(home, UserPersonalActivity.class);
        personal.findViewById(R.id.tv_trip).performClick();
        return next(personal, MyScheduleActivity.class);
    }

    /** The list of the schedule's tab on show. */
    static ListView scheduleList(MyScheduleActivity schedule) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : schedule.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getView().findViewById(R.id.lv_activity);
        }
        throw new AssertionError("no tab on show");
    }

    /** My trips, from the schedule's express tab, once a tab lists count trips. */
    private TripListAdapter myTrips(MyScheduleActivity schedule, int count) throws Exception {
        schedule.findViewById(R.id.textKuaiChe).performClick();
        MyTripActivity trips = next(schedule, MyTripActivity.class);
        TripListAdapter[] list = new TripListAdapter[1];
        waitFor(() -> {
            for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
                try {
                    TripListAdapter a = (TripListAdapter) field(f, MyTripFragment.class, "adapter");
                    if (a != null && a.getCount() == count) list[0] = a;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The rows of one trip in my trips: the order itself, or a shuttle order's passengers. */
    static ListView rows(TripListAdapter trips, int i) {
        return trips.getView(i, null, null).findViewById(R.id.item_list);
    }

    /** The first trip's rows in my trips. */
    private ListView myTrips(MainActivity home) throws Exception {
        return rows(myTrips(schedule(home), 1), 0);
    }

    /** The running shuttle trip opens its order on the map from my trips. */
    @Test
    public void runningShuttleTripOpensFromMyTrips() throws Exception {
        MainActivity home = homeOnline();
        acceptShuttle(home).finish();
        ListView rows = myTrips(home);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ShuttleActivity shuttle = next((Activity) rows.getContext(), ShuttleActivity.class);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_agreed_place)));
    }

    /** A shuttle order that the driver cancels at fault is appealed from my trips. */
    @Test
    public void cancelledTripIsAppealedFromMyTrips() throws Exception {
        MainActivity home = homeOnline();
        cancelShuttle(acceptShuttle(home));
        ListView rows = myTrips(home);
        assertEquals("1", ((TripItemBean) rows.getAdapter().getItem(0)).stateAppeal);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.appealDes).performClick();
        waitFor(() -> {
            TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.textRemindersMsg);
            return msg != null && msg.getText().toString().startsWith("申诉订单号");
        });
    }

    /** The driver cancels the shuttle order from its detail dialog; the cancel's push opens the cancellation screen. */
    @Test
    public void shuttleOrderCancelledFromItsDetailOpensTheCancelScreen() throws Exception {
        ShuttleActivity shuttle = acceptShuttle(homeOnline());
        cancelFromDetail(shuttle);
        CancelOrderDoneActivity cancel = next(shuttle, CancelOrderDoneActivity.class);
        // cancelled before arriving: the driver is at fault
        assertEquals("1", ((PushInfo) cancel.getIntent().getSerializableExtra("pushInfo")).getDuty());
        assertTrue(shuttle.isFinishing());
    }

    /** Nothing opens the shared-ride line screen: it is started with a line's id and name, and lists that line's open orders. */
    @Test
    public void lineOrdersAreListedAndOneIsConfirmed() throws Exception {
        homeOnline();
        assertNotNull(servers.newShuttleOrder("L1", "西单-国贸", "2027-01-05 08:30", 1, "西单", 39.907, 116.374, "国贸", 39.908, 116.459));
        assertNotNull(servers.newShuttleOrder("L2", "通州-国贸", null, 1, "通州", 39.909, 116.657, "国贸", 39.908, 116.459));
        MoreShareActivity share = Robolectric.buildActivity(MoreShareActivity.class, new Intent(app, MoreShareActivity.class)
                .putExtra("lineId", "L1").putExtra("lineName", "西单-国贸")).setup().get();
        waitFor(() -> share.orders.size() == 1);
        ListView list = share.findViewById(R.id.lv_choicelist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("01-05", ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("08:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("西单-国贸", ((TextView) row.findViewById(R.id.tv_line)).getText().toString());
        row.findViewById(R.id.tv_orders).performClick();
        waitFor(share::isFinishing);
        assertTrue(shadowOf(share).getResultIntent().getBooleanExtra("receiving", false));
    }

    /** The number of the next call that the app places. */
    String called() throws InterruptedException {
        String[] number = new String[1];
        waitFor(() -> {
            for (Intent i; number[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CALL.equals(i.getAction())) number[0] = i.getData().getSchemeSpecificPart();
            }
            return number[0] != null;
        });
        return number[0];
    }

    /** A shuttle passenger is called through a virtual number: first after changing the bound phone, then at once. */
    @Test
    public void passengerIsCalledThroughVirtualNumber() throws Exception {
        ShuttleActivity shuttle = acceptShuttle(homeOnline());
        shuttle.findViewById(R.id.view_pasger_info).performClick();
        waitFor(() -> dialogList(shuttle, "view_pasger_detail", R.id.pasger_list_view) > 0);
        ListView rows = ((DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("view_pasger_detail"))
                .getDialog().findViewById(R.id.pasger_list_view);
        View call = rows.getAdapter().getView(0, null, rows).findViewById(R.id.call);
        call.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionDialog && ShadowDialog.getLatestDialog().isShowing());
        OptionDialog bind = (OptionDialog) ShadowDialog.getLatestDialog();
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.phone_bind_et)).getText().toString());
        bind.getCancelButton().performClick();
        VirtualNumberChangeBindActivity change = next(shuttle, VirtualNumberChangeBindActivity.class);
        ((TextView) change.findViewById(R.id.phone_bind_et)).setText("13900000011");
        // without the call permission it is asked for first
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        change.findViewById(R.id.call_tv).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(change).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        change.findViewById(R.id.call_tv).performClick();
        assertTrue(called().startsWith("170"));
        assertTrue(change.isFinishing());

        call.performClick();
        assertTrue(called().startsWith("170"));
    }

    /** Trips the passengers have not paid: one urged from the schedule's unpaid tab, the other from my trips. */
    @Test
    public void unpaidTripsAreUrgedFromScheduleAndMyTrips() throws Exception {
        servers.pastTrips(PHONE, 2, false);
        MyScheduleActivity schedule = schedule(home().get());
        schedule.findViewById(R.id.textWeiZhiFU).performClick();
        ListView list = scheduleList(schedule);
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.textH04).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        waitFor(() -> "催款中".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textH04)).getText().toString()));

        ShadowToast.reset();
        ListView rows = rows(myTrips(schedule, 2), 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.pressMoney).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        waitFor(() -> "乘客已完成支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ((TripItemBean) rows.getAdapter().getItem(0)).stateCollection);
    }

    /** The passenger cancels after the driver arrived: the empty-run fee is urged from the cancelled order's record. */
    @Test
    public void emptyRunFeeIsUrgedFromTheCancelledOrder() throws Exception {
        MainActivity home = homeOnline();
        OrderStateActivity order = grabbedOrder(home);
        new OrderStateSlideListener(order).onUnlock(order.slideUnlockView.getTv_hint());
        waitFor(() -> order.orderState == 4);
        assertTrue(servers.passengerCancel(order.orderId));
        backHome(order);
        home.findViewById(R.id.ll_order).performClick();
        MyScheduleActivity schedule = next(home, MyScheduleActivity.class);
        ListView list = scheduleList(schedule);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CancellationOrderActivity record = next(schedule, CancellationOrderActivity.class);
        record.urgeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        waitFor(() -> "催款中".equals(record.urgeButton.getText().toString()));

        record.finish();
        shadowOf(schedule).receiveResult(new Intent(schedule, CancellationOrderActivity.class),
                shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertEquals("2", ((TripItemBean) list.getAdapter().getItem(0)).stateCollection);
    }

    /** Two shuttle orders the driver cancelled at fault: the appeal centre opens from one's record and appeals the other. */
    @Test
    public void appealCentreAppealsAnotherCancelledOrder() throws Exception {
        MainActivity home = homeOnline();
        for (int i = 0; i < 2; i++) {
            ShuttleActivity shuttle = acceptShuttle(home);
            cancelShuttle(shuttle);
            backHome(shuttle);
        }
        ListView rows = rows(myTrips(schedule(home), 2), 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        CancellationOrderActivity record = next((Activity) rows.getContext(), CancellationOrderActivity.class);
        record.findViewById(R.id.textToday).performClick();
        AppealCenterActivity centre = next(record, AppealCenterActivity.class);
        assertEquals(2, centre.adapter.getCount());
        centre.adapter.getView(1, null, null).findViewById(R.id.textH02).performClick();
        waitFor(() -> {
            TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.textRemindersMsg);
            return msg != null && msg.getText().toString().equals("申诉订单号：" + ((TripItemBean) centre.adapter.getItem(1)).no);
        });
    }

    /** My schedule: ten trips a page and the next on a pull up; the unpaid tab has none; the first tab keeps its rows. */
    @Test
    public void scheduleLoadsPagesAndSwitchesTabs() throws Exception {
        servers.pastTrips(PHONE, 12, true);
        MyScheduleActivity schedule = schedule(home().get());
        assertEquals("我的行程", text(schedule, R.id.tv_bar_title));
        ListView list = scheduleList(schedule);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pullUp(list);
        waitFor(() -> list.getAdapter().getCount() == 12);

        schedule.findViewById(R.id.textWeiZhiFU).performClick();
        ListView unpaid = scheduleList(schedule);
        View empty = ((View) unpaid.getParent().getParent()).findViewById(R.id.layoutRlEmpty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        schedule.findViewById(R.id.textAll).performClick();
        assertEquals(12, scheduleList(schedule).getAdapter().getCount());
    }

    /** Scrolls the list to its end and drags up past it, as a finger would. */
    static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) list.getParent();
        float x = layout.getWidth() / 2f, from = layout.getHeight() * 0.8f, by = -layout.getHeight() * 0.6f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from + by * i / 3, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + by, 0));
    }

    /** The advance-payment rule page opens from the head of my trips. */
    @Test
    public void advanceRuleOpensFromMyTrips() throws Exception {
        servers.pastTrips(PHONE, 1, true);
        TripListAdapter trips = myTrips(schedule(home().get()), 1);
        TextView rule = trips.getHeaderView(0, null, null).findViewById(R.id.pressRule);
        rule.performClick();
        Intent page = started((Activity) rule.getContext(), BrowserActivity.class);
        assertEquals(rule.getText().toString(), page.getStringExtra("title"));
        assertEquals(ProtocolUrls.baseUrl + "static/AdvanceRule/AdvanceRule.html", page.getStringExtra("url"));
    }

    /** A pushed order's notice shows in the home screen's strip: a tap shows it whole, the cross deletes it for good. */
    @Test
    public void pushStripExpandsAndDeletesAMessage() throws Exception {
        MainActivity home = homeOnline();
        assertNotNull(servers.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427));
        waitFor(() -> home.msgAdapter.getCount() == 1);
        ListView strip = home.findViewById(R.id.lv_msg);
        View row = strip.getAdapter().getView(0, null, strip);
        TextView content = row.findViewById(R.id.tv_content);
        assertEquals("新订单：天安门 到 北京站", content.getText().toString());
        strip.performItemClick(row, 0, 0);
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        row.findViewById(R.id.iv_delete).performClick();
        assertEquals(0, home.msgAdapter.getCount());
        assertEquals(0, Robolectric.buildActivity(MainActivity.class).setup().get().msgAdapter.getCount());
    }
}
