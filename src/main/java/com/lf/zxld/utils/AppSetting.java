/*
 * Keeps one shared SharedPreferences handle to the "user" file and exposes getters for the stored
 * login values. init must be called with a Context before any getter, because mSp stays null until
 * then. Each getter returns the literal "lf" when its key is absent.
 */
package com.lf.zxld.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 存储用户登录信息
 */
public class AppSetting {
    public static final String SP_NAME = "user";

    /**
     * Static, so every caller sees the handle set by the most recent init call.
     */
    public static SharedPreferences mSp;

    public static AppSetting instance;

    private AppSetting() {
    }

    public static AppSetting getInstance() {
        if (instance == null)
            instance = new AppSetting();
        return instance;
    }

    public void init(Context paramContext) {
        mSp = paramContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        String tmp = mSp.getString("token", "lf");
        try {
            URLEncoder.encode(tmp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    public String getMoble() {
        return mSp.getString("phone", "lf");
    }
    public String getCompany() {
        return mSp.getString("company_name", "lf");
    }
    public String getBusiness_license() {
        // The key is the literal "getBusiness_license", so whatever writes it must use that exact
        // string.
        return mSp.getString("getBusiness_license", "lf");
    }
    public String getdeviceToken() {
        return mSp.getString("deviceToken", "lf");
    }
    public String getType() {
        return mSp.getString("type", "lf");
    }
    public String getFirst() {
        return mSp.getString("First", "lf");
    }
}
