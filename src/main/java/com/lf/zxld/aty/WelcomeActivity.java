package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lf.zxld.R;
import com.lf.zxld.base.BaseActivity;

/**
 * Shown on the first open. Its button marks the app as opened and goes on to LoginActivity.
 */
public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.start_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value but "lf" marks the app as opened before.
                getSharedPreferences("user", MODE_PRIVATE).edit().putString("First", "1").commit();
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
