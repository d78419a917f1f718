/*
 * Shows the shop-opening user agreement by setting a fixed title and loading a fixed agreement
 * page into the WebView, with a default WebChromeClient for page events.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;

public class ShopUserAgreementActivity extends BaseActivity {

	private WebView mWebView;
	private TextView mTitleTv;
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.top_news_activity);
	}

	@Override
	protected void findView() {
		mWebView = (WebView) findViewById(R.id.web_view);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
	}

	@Override
	protected void initialize() {
		mTitleTv.setText("用户开店协议");
		// The address is fixed here; no intent extras are read.
		mWebView.loadUrl("http://app.shopzone.example//index.php?act=paper&op=create_store_paper");
		mWebView.setWebChromeClient(new WebChromeClient());
	}
}
