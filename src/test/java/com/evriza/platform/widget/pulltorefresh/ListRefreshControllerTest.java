/*
 * Starts a local HttpServer for /getSysMessage and points AppManager.serverUrl at it, then opens
 * MessageActivity and drives its PullToRefreshSwipeListView with made-up drags. The server answers
 * page 1 with 10 rows, page 2 with 3 and any other page with none. It records every page number
 * asked for, so the test can check the order of the requests as well as the row counts.
 */
package com.evriza.platform.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evriza.platform.ViewIds;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.activity.MessageActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The message list pages through the server: page 1 on opening, the next page on each pull from
 * the end until a page comes back empty, and page 1 again on a pull from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRefreshControllerTest {
    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, hence the
     * synchronized wrapper.
     */
    private final List<String> pages = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; the real one is read back when serverUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getSysMessage", exchange -> {
            String form = read(exchange.getRequestBody());
            // When the form has no page field the regex does not match and the whole form is kept,
            // which counts as a page with no rows.
            String page = form.replaceAll(".*\\bpage=(\\d+).*", "$1");
            pages.add(page);
            int rows = page.equals("1") ? 10 : page.equals("2") ? 3 : 0;
            StringBuilder json = new StringBuilder("{\"rows\":[");
            for (int i = 0; i < rows; i++) {
                json.append(i == 0 ? "" : ",").append("{\"title\":\"p").append(page).append('-').append(i)
                        .append("\",\"messgaeType\":\"1\",\"timeTip\":\"today\"}");
            }
            byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing slash lets the app add endpoint names such as getSysMessage directly.
        AppManager.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void pagesUntilAnEmptyPageAndReloadsFromTheStart() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final PullToRefreshSwipeListView ptr = activity.findViewById(ViewIds.pull_to_refresh_list);
        // Opening the screen loads page 1 with its 10 rows.
        waitFor(() -> ptr.getRefreshableView().getCount() == 10);

        pull(ptr, false);
        waitFor(() -> ptr.getRefreshableView().getCount() == 13);

        pull(ptr, false);   // page 3 is empty: the rows stay
        // The test waits both for the third request and for refreshing to end, so the count is
        // read only after page 3 has been handled.
        waitFor(() -> pages.size() == 3 && !ptr.isRefreshing());
        assertEquals(13, ptr.getRefreshableView().getCount());

        pull(ptr, false);   // no more pages: nothing is asked
        // The final list in the test shows that this pull sends no request; only the toast
        // appears.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        pull(ptr, true);
        // A pull from the start asks for page 1 again, and its 10 rows replace the 13 held before.
        waitFor(() -> pages.size() == 4 && ptr.getRefreshableView().getCount() == 10);
        assertEquals(List.of("1", "2", "3", "1"), pages);
    }

    /** Scrolls the list to one end and drags past it, as a finger would. */
    private static void pull(PullToRefreshSwipeListView ptr, boolean fromStart) {
        // Selecting the first or last row puts the list at that end before the drag, and idling
        // lets the list lay itself out there.
        ptr.getRefreshableView().setSelection(fromStart ? 0 : ptr.getRefreshableView().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = ptr.getWidth() / 2f, h = ptr.getHeight();
        // From the start the finger presses at 20% of the height and drags down 60%. From the end
        // it presses at 80% and drags up 60%.
        float from = fromStart ? h * 0.2f : h * 0.8f, by = fromStart ? h * 0.6f : -h * 0.6f;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 3; i++) {
            // Three moves 50 ms apart, each a third of the distance, and the lift at 200 ms.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from + by * i / 3, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, from + by, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike a plain poll, this fails the test with "timed out" after 5 seconds. Between checks it
     * runs the main looper so that responses posted back to it are handled.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
