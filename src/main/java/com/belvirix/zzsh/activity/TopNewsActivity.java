/*
 * Shows a web page whose URL comes from the "extra:top_news" intent string. The WebView is bound
 * only in findView, so initialize relies on the base class calling findView first; otherwise
 * mWebView is still null when loadUrl runs.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

public class TopNewsActivity extends BaseActivity {
    private WebView mWebView;

    @Override // com.app.library.activity.BaseActivity
    protected void onCreate(Bundle bundle, String tag) {
        setContentView(R.layout.top_news_activity);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void findView() {
        this.mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void initialize() {
        String stringExtra = getIntent().getStringExtra("extra:top_news");
        this.mWebView.loadUrl(stringExtra);
        this.mWebView.setWebChromeClient(new WebChromeClient());
    }
}
