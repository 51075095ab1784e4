package com.lf.zxld.base;

import android.app.Application;

import com.lf.zxld.utils.AppSetting;

/**
 * Application: sets up the stored user settings before anything reads them.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // PostRequest_Interface reads the token when it is first initialized, so this runs first.
        AppSetting.getInstance().init(this);
        super.onCreate();
        instance = this;
    }
}
