/*
 * Shows a share sheet for one link and sends that link either to Umeng social platforms or to
 * in-app chat and circle screens. initialize reads the link fields from the launching Intent,
 * building a URL when none was passed, and starts saving the thumbnail to a local file.
 * initUMShare then packs those fields into one UMWeb, which every platform share method reuses
 * with the common shareListener. onClick maps each button to a platform share or to an in-app
 * activity that gets the same fields as extras. After the screen is set up, a remote switch
 * request can reveal the QQ buttons.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AesUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.widget.JudgeAppIsExistUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CommunicationContactsActivity;
import com.belvirix.zzsh.activity.CommunicationReleaseShareActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.OpenSwitchBiz;
import com.belvirix.zzsh.utils.ToastUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageLoader mImageLoader;

    /**
     * Final link to share; initialize always leaves it non-empty, because the fixed download URL
     * is the last fallback.
     */
    private String mShareUrl;
    private String mShareThumbnail;
    private String mShareTitle;
    private String mShareContent;

    /**
     * Read only by shareMore, where it becomes the chooser subject.
     */
    private String mShareDesc;
    /**
     * Path of the saved thumbnail, written later from the image loader callbacks, so it stays null
     * until loading ends.
     */
    private String mLocalPathStr;

    /**
     * Source module of the share, default 0; it is forwarded only to the contacts screen.
     */
    private int mShareType;
    private String mShareId;
    /**
     * When true, initialize hides the first row, the QQ friend button and the circle button, and
     * shows the WeChat friend button.
     */
    private boolean isShareApp;
    /**
     * Built once by initUMShare from the fields above; later changes to those fields do not reach
     * it.
     */
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.share_goods_detail_activity);
    }

    /**
     * Every button and the blank area use this activity as their listener, and onClick tells them
     * apart by view id.
     */
    @Override
    protected void findView() {
        // 三个点
        findViewById(R.id.share_o_inFriend_tv).setOnClickListener(this);
        findViewById(R.id.share_o_inCircle_tv).setOnClickListener(this);
        // 第一排
        findViewById(R.id.share_qq_tv).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_tv).setOnClickListener(this);
        // 第二排
        findViewById(R.id.share_wechat_tv).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_moments_tv).setOnClickListener(this);
        findViewById(R.id.share_sina_tv).setOnClickListener(this);
        // 空白和取消
        findViewById(R.id.empty_layout).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    /**
     * Fields must be read before initUMShare runs, because the UMWeb copies title, thumbnail and
     * description when it is built.
     */
    @Override
    protected void initialize() {
        //是否是分享app
        isShareApp = getIntent().getBooleanExtra("extra:is_share_app", false);
        mShareUrl = getIntent().getStringExtra("extra:share_url");
        // 分享链接的URL
        if (getIntent().hasExtra("extra:share_url")) {
            mShareUrl = getIntent().getStringExtra("extra:share_url");
        }
        // With no URL extra, a URL is built from share_id and an optional suffix; a null suffix
        // becomes "" so the text "null" is not appended.
        if (TextUtils.isEmpty(mShareUrl)) {
            String shareId = getIntent().getStringExtra("share_id");
            String tempUrl = getIntent().getStringExtra("share_url_");
            if (!TextUtils.isEmpty(shareId)) {
                setShareUrl(shareId, tempUrl == null ? "" : tempUrl);
            }
        }
        // Fallback so the UMWeb never receives an empty link.
        if (TextUtils.isEmpty(mShareUrl)) {
            mShareUrl = "http://run.shop.example/Home/Paper/AppDownload";
        }
        // 分享链接显示的图片
        mShareThumbnail = getIntent().getStringExtra("extra:share_image_url");
        // 分享链接的标题
        mShareTitle = getIntent().getStringExtra("extra:share_title");
        // 分享链接的内容
        mShareContent = getIntent().getStringExtra("extra:share_content");
        // 来自哪个模块的分享
        mShareType = getIntent().getIntExtra("extra:share_type", 0);

        // Copied only when present; otherwise mShareId stays null and the contacts intent gets no
        // id extra.
        if (getIntent().hasExtra("extra:share_id"))
            mShareId = getIntent().getStringExtra("extra:share_id");

        initImageLoader(mShareThumbnail);

        initUMShare();

        // Visibility here is applied before the switch response arrives, so that response can
        // still override it.
        if (isShareApp) {
            findViewById(R.id.share_first_ll).setVisibility(View.GONE);
            findViewById(R.id.share_qq_friend_tv).setVisibility(View.GONE);
            findViewById(R.id.share_wechat_friend_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.share_o_inCircle_tv).setVisibility(View.GONE);
        }
        // The QQ buttons are shown only when the response has is_open_qqshare equal to 1, and this
        // also re-shows the QQ friend button in share-app mode; a failed request leaves visibility
        // as it is.
        new OpenSwitchBiz(new OpenSwitchBiz.CallBackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.isNull("is_open_qqshare") && object
                            .optInt("is_open_qqshare") == 1) {
                        findViewById(R.id.share_qq_friend_tv).setVisibility(View.VISIBLE);
                        findViewById(R.id.share_qq_tv).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the buttons keep their current
                    // visibility.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, int code) {

            }
        }).request();
    }

    /**
     * Title and description can be null when the extras were absent; an empty thumbnail falls back
     * to the bundled logo.
     */
    protected void initUMShare() {

        Log.e("---", mShareUrl + "\n" + mShareTitle + "\n" + mShareThumbnail + "\n" + mShareContent);
        web = new UMWeb(mShareUrl);

        web.setTitle(mShareTitle);//标题

        if (TextUtils.isEmpty(mShareThumbnail))
            web.setThumb(new UMImage(this, R.drawable.icon_logo));
        else
            web.setThumb(new UMImage(this, mShareThumbnail));  //缩略图

        web.setDescription(mShareContent);//描述
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送给三个点的好友
            case R.id.share_o_inFriend_tv:
                // Any tracked contacts screen is finished first, so starting a new one does not
                // stack a second copy.
                closeActivity(CommunicationContactsActivity.class);
                // Extras are added only when non-empty, so the receiver sees a missing extra
                // instead of an empty string; the share type is always sent.
                Intent intent = new Intent(this, CommunicationContactsActivity.class);
                intent.putExtra("extra:is_share", true);
                if (!TextUtils.isEmpty(mShareUrl))
                    intent.putExtra("extra:share_url", mShareUrl);
                if (!TextUtils.isEmpty(mShareThumbnail))
                    intent.putExtra("extra:share_image_url", mShareThumbnail);
                if (!TextUtils.isEmpty(mShareTitle))
                    intent.putExtra("extra:share_title", mShareTitle);
                if (!TextUtils.isEmpty(mShareContent))
                    intent.putExtra("extra:share_content", mShareContent);
                intent.putExtra("extra:share_type", mShareType);
                if (!TextUtils.isEmpty(mShareId))
                    intent.putExtra("extra:share_id", mShareId);
                startActivity(intent);
                // Closes the sheet with the fade transition once the contacts screen has been
                // launched.
                onBackPressed();
                break;
        // 分享到三个点的圈子
            case R.id.share_o_inCircle_tv:
                // Unlike the friend path, the sheet stays open and no type or id is forwarded.
                Intent intentShare = new Intent(this, CommunicationReleaseShareActivity.class);
                if (!TextUtils.isEmpty(mShareUrl)) intentShare.putExtra("extra:share_url", mShareUrl);
                if (!TextUtils.isEmpty(mShareThumbnail)) intentShare.putExtra("extra:share_image_url", mShareThumbnail);
                if (!TextUtils.isEmpty(mShareTitle)) intentShare.putExtra("extra:share_title", mShareTitle);
                if (!TextUtils.isEmpty(mShareContent)) intentShare.putExtra("extra:share_content", mShareContent);
                startActivity(intentShare);
                break;
        //发送给qq好友
            case R.id.share_qq_friend_tv:
            // Both QQ buttons share to the same SHARE_MEDIA.QQ target.
            case R.id.share_qq_tv:
                shareQQ();
                break;
            //发送给微信好友
            case R.id.share_wechat_friend_tv:
            case R.id.share_wechat_tv:
                shareWeiXinFriend();
                break;
        //分享到微信朋友圈
            case R.id.share_moments_tv:
                shareWeinXinCircle();
                break;
        //新浪微博
            case R.id.share_sina_tv:
                // Weibo is checked for installation first; without it only a toast is shown and no
                // share starts.
                if (!JudgeAppIsExistUtils.isWeiboIAvilible(this)) {
                    ToastUtil.show(this, "请先安装微博客户端！");
                } else {
                    shareSina();
                }
                break;
        //取消和点击空白区域
            case R.id.empty_layout:
            // Tapping outside the panel or cancelling closes the sheet the same way as the back
            // key.
            case R.id.cancel_tv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * A successful share finishes the sheet, while an error or a cancel only shows a toast and
     * keeps it open.
     */
    private UMShareListener shareListener =new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareGoodsDetailActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareGoodsDetailActivity.this,"取消了",Toast.LENGTH_LONG).show();

        }
    };


    /**
     * 分享到QQ
     */
    private void shareQQ() {
        // Each platform method follows this pattern: a new ShareAction for one SHARE_MEDIA value,
        // the shared web media, and shareListener for the result.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();

    }
    /**
     * 分享到QQ空间
     */
    private void shareQQZone() {
        // Same as shareQQ but targets QZONE.
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();

    }

    /**
     * 分享到新浪微博
     */
    private void shareSina(){
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareWeinXinCircle() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 微信好友
     */
    private void shareWeiXinFriend() {
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();

    }

    /**
     * 分享其他
     */
    private void shareMore(String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An empty or null path gives a plain-text share.
        if (imagePath == null || imagePath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            File f = new File(imagePath);
            // An image stream is attached only when the path names an existing regular file.
            if (f != null && f.exists() && f.isFile()) {
                intent.setType("image/*");
                Uri u;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    u = FileProvider.getUriForFile(mContext, "com.belvirix.zzsh.FileProvider", f);
                } else{
                    u = Uri.fromFile(f);
                }
                intent.putExtra(Intent.EXTRA_STREAM, u);
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareDesc);
        intent.putExtra(Intent.EXTRA_TEXT, mShareTitle + mShareUrl);
        // Needed when the chooser is started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    // 异步加载图片，分享本地图片需要此本地图片地址
    public void initImageLoader(String thumbnailUrl) {
        // Loading is asynchronous, so mLocalPathStr is only ready after one of the callbacks below
        // has run.
        ImageLoader.getInstance().loadImage(thumbnailUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // 获取bitmap对象
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_logo);
                // On failure, the bundled logo is saved instead, so a local image path still
                // exists.
                mLocalPathStr = ImageUtil.saveBitmap(ShareGoodsDetailActivity.this, bitmap);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A null bitmap is routed to the failure path, which saves the logo; a cancelled
                // load leaves the path unset.
                if (bitmap != null) {
                    //获取bitmap对象
                    mLocalPathStr = ImageUtil.saveBitmap(ShareGoodsDetailActivity.this, bitmap);
                } else {
                    // 获取bitmap对象
                    onLoadingFailed(s, view, null);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 页面统计开始
    protected void statisticsOnResume(Class<?> cls) {
        // Records the page under the class's simple name; it should be matched by
        // statisticsOnPause with the same class.
        MobclickAgent.onPageStart(cls.getSimpleName());
        MobclickAgent.onResume(this);
    }

    // 页面统计结束
    protected void statisticsOnPause(Class<?> cls) {
        // Ends the page started by statisticsOnResume for the same class name.
        MobclickAgent.onPageEnd(cls.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The fade override must follow super.onBackPressed so it applies to the transition that
        // closes this screen.
        super.onBackPressed();
        // 通过渐变透明度动画效果将此activity从栈中删除
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void closeActivity(Class<?> cls) {
        // Uses the app-wide activity registry: the found instance is finished, then removed so the
        // registry no longer holds it.
        if (App.getInstance().containActivity(cls)) {
            App.getInstance().getActivity(cls).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(cls));
        }
    }

    private void setShareUrl(String shareId, String tempUrl) {
        // tempUrl is appended unchanged after the encrypted id, so any separator must already be
        // part of tempUrl; for example "&a=1" gives "...data=<encrypted id>&a=1".
        mShareUrl = "https://vrar.shop.example/Transmit_h5/index.html?data=" + AesUtil.encrypt(shareId) + tempUrl;
    }
}
