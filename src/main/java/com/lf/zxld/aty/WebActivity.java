package com.lf.zxld.aty;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lf.zxld.R;
import com.lf.zxld.base.BaseActivity;
import com.lf.zxld.base.BaseTitle;

/**
 * Shows the platform's web page given by the extra linkItem, under the extra title.
 */
public class WebActivity extends BaseActivity {
    private BaseTitle title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        title = findViewById(R.id.title);
        webView = findViewById(R.id.webview_web);
        title.setTitleStr(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("linkItem"));
    }
}
