/*
 * Reports whether this app's process is in the foreground as a string code: "1" when its
 * importance is IMPORTANCE_FOREGROUND, "2" in every other case.
 */
package com.lf.zxld.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ActivityLifecycleListener {
    public static String isBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named after the package counts, so other processes of the same app
            // are ignored.
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return "2";
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return "1";
                }
            }
        }
        // No running process matched, and that is treated the same as background.
        return "2";
    }
}
