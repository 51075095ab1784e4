/*
 * Robolectric tests of how the app is entered: the manifest's launcher activity, the welcome
 * screen on first open, LoginActivity's countdown and its hand-off to CallOnWebView, that screen's
 * routing on the stored token, and MainActivity's three tabs. Each screen is built directly from
 * the intent the previous one started, so a chain of screens is checked one hop at a time.
 */
package com.lf.zxld.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.lf.zxld.R;
import com.lf.zxld.ScreenTest;
import com.lf.zxld.base.App;
import com.lf.zxld.frag.FragMain1;
import com.lf.zxld.frag.FragMain2;
import com.lf.zxld.frag.FragMain3;
import com.lf.zxld.weidget.CallOnWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start from the manifest's launcher, the entry hand-off and the main screen's tabs. */
public class EntryTest extends ScreenTest {

    /**
     * Resolves the class that an explicit intent names, failing the test if that class cannot be
     * loaded.
     */
    private static Class<?> target(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensWelcomeOnFirstOpenWhoseButtonMarksItAndOpensLogin() {
        // Confirms the running application is App, whose onCreate sets up the stored settings.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lf.zxld");
        @SuppressWarnings("unchecked")
        Activity login = Robolectric.buildActivity((Class<Activity>) target(launch), launch).setup().get();
        assertEquals(LoginActivity.class, login.getClass());
        // On a first open, the launcher screen, LoginActivity, finishes at once and starts
        // WelcomeActivity.
        assertTrue(login.isFinishing());
        Intent welcomeIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(WelcomeActivity.class, target(welcomeIntent));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        click(welcome, R.id.start_welcome);
        // The button must store a First value other than lf, which is also the default read here
        // for a missing value.
        assertNotEquals("lf", prefs().getString("First", "lf"));
        assertEquals(LoginActivity.class, target(shadowOf(welcome).getNextStartedActivity()));
    }

    @Test
    public void laterOpenCountsDownThenHandsOffToLoginWithoutToken() {
        prefs().edit().putString("First", "1").commit();
        // Neither drawn nor idled, which would run the clock on to the end of the 3 s animation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().start().resume().get();
        // Runs queued main-looper tasks one at a time until 1.5 s of looper time has passed. The 3
        // s countdown is then mid-way, with no hand-off started and 2s left.
        long start = SystemClock.uptimeMillis();
        while (SystemClock.uptimeMillis() - start < 1500) {
            ShadowLooper.runMainLooperOneTask();
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals("2s", text(login, R.id.daojishi_login));
        // Two more seconds take the clock past the 3 s mark (1.5 + 2 = 3.5), so the hand-off to
        // CallOnWebView has started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent handOff = shadowOf(login).getNextStartedActivity();
        assertEquals(CallOnWebView.class, target(handOff));

        CallOnWebView call = Robolectric.buildActivity(CallOnWebView.class, handOff).setup().get();
        // No token is stored in this test, so CallOnWebView routes to login.
        assertEquals(LoginActivity.class, target(shadowOf(call).getNextStartedActivity()));
    }

    @Test
    public void skipWithStoredTokenHandsOffToMain() throws Exception {
        loggedIn(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the countdown skips it at once. With the token stored by loggedIn, CallOnWebView
        // then routes to MainActivity.
        click(login, R.id.daojishi_login);
        Intent handOff = shadowOf(login).getNextStartedActivity();
        assertEquals(CallOnWebView.class, target(handOff));
        CallOnWebView call = Robolectric.buildActivity(CallOnWebView.class, handOff).setup().get();
        assertEquals(MainActivity.class, target(shadowOf(call).getNextStartedActivity()));
    }

    @Test
    public void mainShowsThreeTabsWithTheirFragments() throws Exception {
        loggedIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        // Each tab's tag is its title string, which is also the tag of the fragment it shows.
        String[] titles = {main.getString(R.string.homepage), main.getString(R.string.message), main.getString(R.string.mine)};
        assertEquals("首页", titles[0]);
        Class<?>[] fragments = {FragMain1.class, FragMain2.class, FragMain3.class};
        for (int i = 0; i < 3; i++) {
            // Each tab is selected and the looper idled, so the fragment transaction commits
            // before its class and visibility are checked.
            host.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
            assertEquals(titles[i], host.getCurrentTabTag());
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(titles[i]);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.isVisible());
        }
    }
}
