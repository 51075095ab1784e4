/*
 * The README's start command (mvn -q test -Dtest=StartApp): the host's part only. It starts the
 * backend stand-in, points the app's zxld.server setting at it, starts the manifest's launcher
 * activity under Robolectric with App, follows the screens it hands on to, and prints the one
 * it reaches with its visible texts.
 */
package com.lf.zxld.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fi.iki.elonen.NanoHTTPD;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Backend backend = new Backend(0);
        backend.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty("zxld.server", backend.url());
        System.out.println("Backend stand-in on " + backend.url());
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lf.zxld");
        Activity screen = null;
        while (next != null) {
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("Started " + type.getName());
            next = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
