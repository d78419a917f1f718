/*
 * Shows a share panel for a web link passed in through intent extras. initialize reads the URL,
 * thumbnail URL, title and content, starts an asynchronous image load, and builds one UMWeb card.
 * Each platform button sends that same card through a ShareAction, and one listener reports the
 * result as a toast. The "more" button instead opens the system send chooser and attaches the
 * image file only if the load callback has already saved one to mLocalPathStr. Page and duration
 * statistics are sent to MobclickAgent in onResume and onPause.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ImageUtil;
import com.belvirix.zzsh.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Built once by initUMShare and reused unchanged by all five platform share methods; it is
	 * null until initialize has run.
	 */
	private UMWeb web;
	private String mShareUrl;
	private String mShareThumbnail, mShareTitle, mShareContent;
	/**
	 * Holds the same value as mShareContent; shareMore sends it as the chooser subject.
	 */
	private String mShareDesc;
	private ImageLoader mImageLoader;
	/**
	 * Stays null until the image loader callback saves a bitmap, so a tap on the more button
	 * before then shares text only.
	 */
	private String mLocalPathStr;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.share_activity);
	}

	@Override
	protected void findView() {
		findViewById(R.id.share_sina_tv).setOnClickListener(this);
		findViewById(R.id.share_weixin_friend_tv).setOnClickListener(this);
		findViewById(R.id.share_weixin_circle_tv).setOnClickListener(this);
		findViewById(R.id.share_qq_tv).setOnClickListener(this);
		findViewById(R.id.share_qq_zone_tv).setOnClickListener(this);
		findViewById(R.id.share_more).setOnClickListener(this);
		findViewById(R.id.empty_layout).setOnClickListener(this);
		//设置取消
		findViewById(R.id.cancel_tv).setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		// Any of these extras may be absent, in which case getStringExtra yields null and that
		// null is passed on as is.
		mShareUrl = getIntent().getStringExtra("extra:share_url");
		mShareThumbnail =  getIntent().getStringExtra("extra:share_image_url");
		mShareTitle = getIntent().getStringExtra("extra:share_title");
		mShareContent = getIntent().getStringExtra("extra:share_content");
		mShareDesc = mShareContent;

		// The load runs asynchronously; initUMShare does not wait for it and gives the remote
		// thumbnail URL to UMImage directly.
		initImageLoader(mShareThumbnail);

		initUMShare();
	}

	protected void initUMShare() {

		web = new UMWeb(mShareUrl);
		web.setTitle(mShareTitle);
		// A null or empty thumbnail URL falls back to the launcher icon resource.
		if (TextUtils.isEmpty(mShareThumbnail)) {
			web.setThumb(new UMImage(this, R.drawable.ic_launcher));
		}else {
			web.setThumb(new UMImage(this, mShareThumbnail));
		}
		web.setDescription(mShareContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_weixin_friend_tv: // 微信好友
				shareWeiXinFriend();
				break;
			case R.id.share_qq_tv: //QQ
				shareQQ();
				break;
			case R.id.share_qq_zone_tv: //QQ空间
				shareQQZone();
				break;
			case R.id.share_sina_tv: //新浪微博
				shareSina();
				break;
			case R.id.share_weixin_circle_tv: //微信圈
				shareWeinXinCircle();
				break;
			case R.id.share_more://更多
				// Passes whatever path the image loader has stored so far, which may still be
				// null.
				shareMore(mLocalPathStr);
				break;
			case R.id.cancel_tv:
				finish();
				break;
			case R.id.empty_layout:
				finish();
				break;
			default:
				break;
		}
	}

	private void shareQQ() {
		new ShareAction(this)
				.setPlatform(SHARE_MEDIA.QQ)
				.withMedia(web)
				.setCallback(shareListener).share();
	}

	private void shareQQZone() {
		new ShareAction(this)
				.setPlatform(SHARE_MEDIA.QZONE)
				.withMedia(web)
				.setCallback(shareListener).share();
	}



	private void shareSina() {
		new ShareAction(ShareActivity.this)
				.setPlatform(SHARE_MEDIA.SINA)
				.withMedia(web)
				.setCallback(shareListener).share();
	}

	private void shareWeinXinCircle() {
		new ShareAction(ShareActivity.this)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.withMedia(web)
				.setCallback(shareListener).share();
	}

	private void shareWeiXinFriend() {
		new ShareAction(ShareActivity.this)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.withMedia(web)
				.setCallback(shareListener).share();

	}

	private void shareMore(String localPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path gives a plain text share. A path whose file is missing or is not a
		// regular file sets no type and attaches no stream.
		if ((localPath == null) || (localPath.equals(""))) {
			intent.setType("text/plain");
		}else {
			File f = new File(localPath);
			if ((f.exists()) && (f.isFile())) {
				intent.setType("image/*");
				Uri u = Uri.fromFile(f);
				intent.putExtra("android.intent.extra.STREAM", u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, mShareDesc);
		// Title and URL are joined with no separator; for example, the title "Sale" and the URL
		// "/item/7" give "Sale/item/7".
		intent.putExtra(Intent.EXTRA_TEXT, mShareTitle+mShareUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser uses this activity's title as its heading.
		startActivity(Intent.createChooser(intent, getTitle()));
	}

	/**
	 * One listener is shared by all platform shares: success, error and cancel each show a long
	 * toast, and start is ignored.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ShareActivity.this, "成功了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShareActivity.this, "失败"+t.getMessage(), Toast.LENGTH_LONG).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShareActivity.this, "取消了", Toast.LENGTH_LONG).show();

		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	/**
	 * Loads imgurl through the ImageLoader singleton and stores a saved local file path in
	 * mLocalPathStr: the loaded bitmap's file if a bitmap arrived, otherwise the launcher icon's.
	 * A cancelled load leaves the path unchanged.
	 */
	public void initImageLoader(String imgurl) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		final ImageLoadingListener loadingListener = new ImageLoadingListener() {
			public void onLoadingCancelled(String imageUri, View view) {

			}

			public void onLoadingComplete(String imageUri,
					View view, Bitmap loadedImage) {
				if (loadedImage != null){
					mLocalPathStr = ImageUtil.saveBitmap(ShareActivity.this, loadedImage);
				}else{
					// A completed load without a bitmap is handled as a failure, so the launcher
					// icon fallback is saved instead.
					onLoadingFailed(imageUri, view, null);
				}
			}

			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				mLocalPathStr = ImageUtil.saveBitmap(ShareActivity.this, b);
			}

			public void onLoadingStarted(String imageUri, View view) {
			}
		};

		imageLoader.loadImage(imgurl, loadingListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		statisticsOnResume(this.getClass());
	}

	@Override
	protected void onPause() {
		super.onPause();
		statisticsOnPause(this.getClass());
	}

	protected void statisticsOnResume(Class<?> cls){
		// The page name is the runtime class's simple name, so onPageStart here and onPageEnd in
		// statisticsOnPause refer to the same page.
		MobclickAgent.onPageStart(cls.getSimpleName()); //统计页面
		MobclickAgent.onResume(this);//统计时长
	}
	protected void statisticsOnPause(Class<?> cls){
		MobclickAgent.onPageEnd (cls.getSimpleName());
		MobclickAgent.onPause(this);//统计时长
	}
}
