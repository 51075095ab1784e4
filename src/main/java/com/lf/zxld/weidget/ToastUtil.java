/*
 * Shows short or long toasts from either a literal string or a string resource id. Every variant
 * goes through the application instance from App.getInstance(), so callers need no Activity
 * context.
 */
package com.lf.zxld.weidget;

import android.widget.Toast;

import com.lf.zxld.base.App;

public class ToastUtil {

    public static void showShortToast(String tipStr) {
        showToast(tipStr, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String tipStr) {
        showToast(tipStr, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    private static void showToast(String tipStr, int time) {
        // The application context lets toasts outlive the screen that requested them.
        Toast.makeText(App.getInstance(), tipStr, time).show();
    }

    private static void showToast(int resId, int time) {
        Toast.makeText(App.getInstance(), resId, time).show();
    }
}
