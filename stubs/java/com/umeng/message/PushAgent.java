/*
 * Plain stand-in for Umeng's push service (com.umeng.message, not served; a push service is not
 * rebuilt here): it only logs that the app started.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        Log.i("PushAgent", "app started: " + context.getPackageName());
    }
}
