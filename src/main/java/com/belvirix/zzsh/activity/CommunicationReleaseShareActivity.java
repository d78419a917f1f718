/*
 * Lets the user add words to a shared link and publish it as one moment. initialize reads the
 * link, title, image and content from the intent, fills the preview card and creates the release
 * listener. The 发布 button runs send, which merges the typed words with the title, adds the current
 * location and calls requestPic with an empty picture list and the link. mSending guards against
 * double sends: it is set before the request, cleared only on failure, and success closes the
 * screen with RESULT_OK.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ReleaseMomentsBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LocationUtils;

import java.util.ArrayList;

/**
 * 分享到圈子: a moment carrying a shared link (extra:share_url) shown as its card
 * (extra:share_image_url, extra:share_title, extra:share_content) plus the user's words.
 */
public class CommunicationReleaseShareActivity extends BaseActivity implements View.OnClickListener {

    private EditText mContentEt;
    private String mShareUrl;
    private String mShareTitle;
    /**
     * Set when a request starts and cleared only by the failure callback; while it is true,
     * further taps on 发布 do nothing.
     */
    private boolean mSending;
    private ReleaseMomentsBiz mReleaseMomentsBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_communication_release_share);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.release_share_title_tv)).setText("分享到圈子");
        TextView sendTv = (TextView) findViewById(R.id.release_share_right_tv);
        sendTv.setText("发布");
        sendTv.setOnClickListener(this);
        findViewById(R.id.release_share_back_tv).setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.release_share_content_et);
    }

    @Override
    protected void initialize() {
        mShareUrl = getIntent().getStringExtra("extra:share_url");
        mShareTitle = getIntent().getStringExtra("extra:share_title");
        String image = getIntent().getStringExtra("extra:share_image_url");
        String content = getIntent().getStringExtra("extra:share_content");
        GlideUtil.load(this, image, (ImageView) findViewById(R.id.release_share_card_iv));
        ((TextView) findViewById(R.id.release_share_card_title_tv)).setText(mShareTitle == null ? "" : mShareTitle);
        ((TextView) findViewById(R.id.release_share_card_content_tv)).setText(content == null ? "" : content);
        mReleaseMomentsBiz = new ReleaseMomentsBiz(new ReleaseMomentsBiz.OnReleaseMomentsListener() {
            @Override
            public void onReleaseMomentsSuccess(String msg) {
                // Closes the blocking dialog opened in send; mSending is left true because the
                // screen finishes right after.
                dismissNotTouchDialog();
                ToastUtil.show(CommunicationReleaseShareActivity.this, "分享成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onReleaseMomentsFail(String msg, int code) {
                // Reset so the user can tap 发布 again after reading the error toast.
                mSending = false;
                dismissNotTouchDialog();
                ToastUtil.show(CommunicationReleaseShareActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_share_back_tv:
                finish();
                break;
            case R.id.release_share_right_tv:
                send();
                break;
            default:
                break;
        }
    }

    private void send() {
        // A tap while a request is still open returns here without a second dialog or request.
        if (mSending) {
            return;
        }
        mSending = true;
        showNotTouchDialog();
        String words = mContentEt.getText().toString().trim();
        // The title goes after the user's words on a new line: words "nice" and title "Deal" give
        // "nice\nDeal"; empty words give just "Deal"; with no title the trimmed words are sent
        // alone, even if empty.
        String content = TextUtils.isEmpty(mShareTitle) ? words
                : (TextUtils.isEmpty(words) ? mShareTitle : words + "\n" + mShareTitle);
        // Location fields come from the shared LocationUtils instance, so whatever it holds at the
        // moment of the tap is sent.
        LocationUtils location = LocationUtils.getInstance(this);
        // An empty picture list is passed, so the moment carries no uploaded images; mShareUrl is
        // the only share extra sent besides the merged content.
        mReleaseMomentsBiz.requestPic(content, new ArrayList<String>(), location.getAddress(),
                location.getLatitude(), location.getLongitude(), 1, "0", location.getProvince(),
                location.getCity(), location.getCityCode(), location.getAdCode(), "", "", "1",
                mShareUrl, "", null);
    }
}
