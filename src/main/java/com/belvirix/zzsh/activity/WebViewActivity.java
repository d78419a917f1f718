/*
 * Shows the page at IntentConfig.URL in a WebView with JavaScript and DOM storage enabled. When
 * the intent gives no title, the page's own title is copied to the bar each time a page finishes;
 * a title that was passed in is never replaced. Back, from the bar button or the system key, steps
 * through the WebView history first and leaves the activity only when there is nothing to go back
 * to.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.IntentConfig;

/**
 * 网页: shows IntentConfig.URL with IntentConfig.TITLE (the page title when none is given)
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.web_view_wv);
        mTitleTv = (TextView) findViewById(R.id.web_view_title_tv);
        findViewById(R.id.web_view_back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String title = getIntent().getStringExtra(IntentConfig.TITLE);
        String url = getIntent().getStringExtra(IntentConfig.URL);
        mTitleTv.setText(title == null ? "" : title);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Decided once and captured for the client, so the bar follows page titles across later
        // navigations only when no title was passed.
        final boolean hasTitle = !TextUtils.isEmpty(title);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                if (!hasTitle && view.getTitle() != null) {
                    mTitleTv.setText(view.getTitle());
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_view_back_tv) {
            // Goes through onBackPressed so the bar button and the system back key behave the
            // same.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
