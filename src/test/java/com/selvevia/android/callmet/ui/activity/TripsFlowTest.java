package com.selvevia.android.callmet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.platform.dialog.OptionDialog;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.adapter.ActMsgAdapter;
import com.selvevia.android.callmet.express.trip.MyTripActivity;
import com.selvevia.android.callmet.express.trip.MyTripFragment;
import com.selvevia.android.callmet.express.trip.TripItemBean;
import com.selvevia.android.callmet.express.trip.TripListAdapter;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.ShuttleActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.view.SlideToUnlockView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.settings.ServerUrls;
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
        servers = Servers.start(18080, 0);
        servers.addDriver(PHONE, "abc123", true);
        // What the splash screen sets once it has run in this process.
        AppManager.code = 4376;
        AppManager.serverUrl = AppManager.baseUrl = ServerUrls.baseUrl + "index/";
        PushRemoteService.defaultServer = "127.0.0.1:" + servers.pushPort;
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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The next screen that the given one opens, skipping intents for other screens. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home screen logs in with the stored name. */
    private ActivityController<MainActivity> home() throws InterruptedException {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppManager.getInstance().getUserInfo() != null);
        home.pause().resume();
        waitFor(() -> home.get().attestationText.getVisibility() == View.GONE);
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
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_agreed_place)));
        return shuttle;
    }

    static String hint(Activity a) {
        return ((SlideToUnlockView) a.findViewById(R.id.slv_btn)).getTv_hint().getText().toString();
    }

    static void slide(Activity a) throws Exception {
        java.lang.reflect.Field f = ShuttleActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        SlideToUnlockView v = a.findViewById(R.id.slv_btn);
        ((SlideToUnlockView.UnlockListener) f.get(a)).onUnlock(v.getTv_hint());
    }

    @Test
    public void shuttleOfferIsConfirmedAndDriven() throws Exception {
        ShuttleActivity shuttle = acceptShuttle(homeOnline());
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.have_picked_up_passenger)));
        slide(shuttle);
        waitFor(() -> hint(shuttle).equals(shuttle.getString(R.string.arrive_to_dist)));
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

    static Object field(Object o, Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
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

    /** My trips, from the home screen's orders and the schedule's express tab: the first trip's rows. */
    private ListView myTrips(MainActivity home) throws Exception {
        home.findViewById(R.id.ll_order).performClick();
        MyScheduleActivity schedule = next(home, MyScheduleActivity.class);
        schedule.findViewById(R.id.textKuaiChe).performClick();
        MyTripActivity trips = next(schedule, MyTripActivity.class);
        TripListAdapter[] list = new TripListAdapter[1];
        waitFor(() -> {
            for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
                try {
                    TripListAdapter a = (TripListAdapter) field(f, MyTripFragment.class, "adapter");
                    if (a != null && a.getCount() == 1) list[0] = a;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return list[0] != null;
        });
        return list[0].getView(0, null, null).findViewById(R.id.item_list);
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
        ShuttleActivity shuttle = acceptShuttle(home);
        shuttle.findViewById(R.id.view_pasger_info).performClick();
        waitFor(() -> dialogList(shuttle, "view_pasger_detail", R.id.pasger_list_view) > 0);
        ((DialogFragment) shuttle.getSupportFragmentManager().findFragmentByTag("view_pasger_detail")).getDialog()
                .findViewById(R.id.cancel_btn).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ListView rows = myTrips(home);
        assertEquals("1", ((TripItemBean) rows.getAdapter().getItem(0)).stateAppeal);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.appealDes).performClick();
        waitFor(() -> {
            TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.textRemindersMsg);
            return msg != null && msg.getText().toString().startsWith("申诉订单号");
        });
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
        change.findViewById(R.id.call_tv).performClick();
        assertTrue(called().startsWith("170"));
        assertTrue(change.isFinishing());

        call.performClick();
        assertTrue(called().startsWith("170"));
    }
}
