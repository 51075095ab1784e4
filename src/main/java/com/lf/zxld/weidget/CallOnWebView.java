package com.lf.zxld.weidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lf.zxld.aty.LoginActivity;
import com.lf.zxld.aty.MainActivity;
import com.lf.zxld.utils.AppSetting;

/**
 * Where the entry screen hands off on later opens: the main screen when a token is stored,
 * otherwise the login screen.
 */
public class CallOnWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = !AppSetting.getInstance().getToken().equals("lf");
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
