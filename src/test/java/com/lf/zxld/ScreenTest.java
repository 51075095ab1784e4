package com.lf.zxld;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lf.zxld.base.Request;
import com.lf.zxld.interface_net.PostRequest_Interface;
import com.lf.zxld.server.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import fi.iki.elonen.NanoHTTPD;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens against the backend stand-in, started once on a free port of this
 * machine, with the app's zxld.server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static Backend backend;
    private static int phones;

    @Before
    public void startBackend() throws IOException {
        if (backend == null) {
            backend = new Backend(0);
            backend.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            System.setProperty("zxld.server", backend.url());
        }
        backend.failing = null;
    }

    /** The app's one message for a call that fails, on the network or at the server. */
    protected static final String NO_NETWORK = "无网络连接，请检查网络！";

    protected static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
    }

    /** A registered company user, logged in as LoginActivity stores it, past the first open. */
    protected static String loggedIn(boolean withCompany) throws IOException {
        String phone = newPhone();
        PostRequest_Interface api = Request.getRequest();
        api.sendmessage(phone).execute();
        api.Register(phone, "pw123", "1", backend.codeFor(phone)).execute();
        String token = api.Login(phone, "pw123", "1").execute().body().data.token;
        prefs().edit().putString("First", "1").putString("phone", phone).putString("token", token).commit();
        if (withCompany) {
            api.upload_business(token, "licence.jpg").execute();
            api.addbusinessinfo(token, "好运餐厅", "张三", phone, "1", "中山路1号", "中餐", phone).execute();
            prefs().edit().putString("company_name", "好运餐厅").commit();
        }
        return phone;
    }

    protected static String token() {
        return prefs().getString("token", null);
    }

    /** Publishes a position through the API and answers its id. */
    protected static String position(String name) throws IOException {
        return Request.getRequest().release_position(token(), name, "餐饮", "150元/天", "中山路1号", "端菜").execute().body().data.id;
    }

    /** Idles the main looper, where the calls' callbacks land, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action and answers the text of the toast it leads to. */
    protected static String toastOf(Runnable action) {
        final int before = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The next screen of that class that the activity starts. Idling runs the clock on to pending
     * animations, so LoginActivity's 3 s hand-off may come first: other screens are passed over.
     */
    protected static Intent awaitStarted(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits until the refresh layout's spinner, its second child, is gone: its call has answered. */
    protected static void awaitSettled(View refresh) {
        await(() -> ((ViewGroup) refresh).getChildAt(1).getVisibility() == View.GONE);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A finger drag on the view: positive dy pulls down, negative pushes up. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
