/*
 * Shows a titled web page in a WebView with JavaScript on, using a URL from the intent. A relative
 * path is put after HttpConstants.BASE_URL. Links stay inside the view because a plain
 * WebViewClient is set, and a click on the back view finishes the activity.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;

/**
 * 协议/条款页: "extra:title" and the page "extra:url" (a path on the server, e.g.
 * "home/paper/GVRP"; a full address is loaded as it is)
 */
public class ShopServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_shop_service_agreement);
    }

    @Override
    protected void findView() {
        mWebView = (WebView) findViewById(R.id.agreement_wv);
        findViewById(R.id.agreement_back_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        String title = getIntent().getStringExtra("extra:title");
        ((TextView) findViewById(R.id.agreement_title_tv)).setText(title == null ? "" : title);
        String url = getIntent().getStringExtra("extra:url");
        // A default WebViewClient keeps link navigation in this WebView instead of handing it to a
        // browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(url)) {
            // The test is only startsWith("http"), so http and https addresses load unchanged. A
            // path such as "home/paper/GVRP" is appended to BASE_URL as is, with no separator
            // added.
            mWebView.loadUrl(url.startsWith("http") ? url : HttpConstants.BASE_URL + url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click here closes the screen.
        finish();
    }
}
