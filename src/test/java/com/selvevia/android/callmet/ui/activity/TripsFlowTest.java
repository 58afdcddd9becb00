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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Servers;

/**
 * The trip, shuttle, schedule, appeal and message jobs from the home screen on, against the backend
 * and push server stand-ins (the app's HTTP reaches the backend through the proxy setting).
 */
@RunWith(RobolectricTestRunner.class)
public class TripsFlowTest {
    private static final String PHONE = "13800000010";
    private Servers servers;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = Servers.start(0, 0);
        servers.addDriver(PHONE, "abc123", true);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.httpPort));
        PushRemoteService.defaultServer = "127.0.0.1:" + servers.pushPort;
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5("abc123")).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServers() throws Exception {
        PushRemoteService service = PushRemoteService.getInstance();
        if (service != null) service.onDestroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        servers.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && cls.getName().equals(i.getComponent().getClassName());
        });
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home screen logs in with the stored name, goes online and holds the push connection. */
    private MainActivity homeOnline() throws InterruptedException {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppManager.getInstance().getUserInfo() != null);
        home.pause().resume();
        waitFor(() -> home.get().attestationText.getVisibility() == View.GONE);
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
        Fragment offer = home.getSupportFragmentManager().findFragmentByTag("shuttle_order");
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
        if (f == null || ((android.support.v4.app.DialogFragment) f).getDialog() == null) return 0;
        ListView list = ((android.support.v4.app.DialogFragment) f).getDialog().findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
