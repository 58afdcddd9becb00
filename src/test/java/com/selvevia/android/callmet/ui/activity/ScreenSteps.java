package com.selvevia.android.callmet.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.push.service.PushRemoteService;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.shuttle.ShuttleActivity;
import com.selvevia.android.callmet.view.SlideToUnlockView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.settings.ServerUrls;
import standin.Servers;

/** Steps the screen tests share: wait on the main looper, follow the screens an activity opens, read and fill views. */
final class ScreenSteps {

    private ScreenSteps() {
    }

    /** The stand-ins on the proxy's port with one driver, and the app pointed at them as the splash screen leaves it. */
    static Servers standIns(String phone, String password, boolean approved) throws IOException {
        Servers servers = Servers.start(18080, 0);
        servers.addDriver(phone, password, approved);
        AppManager.code = 4376;
        AppManager.serverUrl = AppManager.baseUrl = ServerUrls.baseUrl + "index/";
        PushRemoteService.defaultServer = "127.0.0.1:" + servers.pushPort;
        return servers;
    }

    /** Idles the main looper until done holds; done is asked once a round, as it may change what it checks. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    static Intent started(Activity from, Class<?> cls) throws InterruptedException {
        waitFor(() -> {
            Intent i;
            // Intents for other screens, such as the permission request, are passed over.
            while ((i = shadowOf(from).peekNextStartedActivity()) != null
                    && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return i != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next screen of this class that the given one opens, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the shuttle screen's slider asks the driver to do next. */
    static String hint(Activity a) {
        return ((SlideToUnlockView) a.findViewById(R.id.slv_btn)).getTv_hint().getText().toString();
    }

    /** Slides the shuttle screen's slider to its end. */
    static void slide(Activity a) throws Exception {
        SlideToUnlockView v = a.findViewById(R.id.slv_btn);
        ((SlideToUnlockView.UnlockListener) field(a, ShuttleActivity.class, "presenter")).onUnlock(v.getTv_hint());
    }
}
