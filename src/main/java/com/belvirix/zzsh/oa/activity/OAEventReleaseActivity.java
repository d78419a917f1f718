/*
 * Lets the user compose and publish a news item with a title, body text, pictures, attachments and
 * a home-page visibility flag. The two upload fragments are added in initialize and later read on
 * submit, so submitting depends on initialize having run first. A valid submit passes everything
 * to OAEventsReleaseBiz, which reports back through onSuccess or onFailure. The isrequest flag
 * blocks repeat submits while a request is pending and is cleared only on failure.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.biz.OAEventsReleaseBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 新增新闻界面
 */
public class OAEventReleaseActivity extends BaseFragmentActivity implements View.OnClickListener, OAEventsReleaseBiz.OnCallbackListener {
    private EditText mEtTitle, mEtContent;
    private OAEventsReleaseBiz mEventsReleaseBiz;
    private UploadPictureFragment mPictureFragment;
    private UploadAnnexFragment mAnnexFragment;
    private CheckBox mShowCb;
    /**
     * Static, so it is shared by every instance; initialize overwrites it from the "extra:type_id"
     * intent extra, defaulting to 3.
     */
    public static int institutiontype = 3;
    private TextView mSubmittv;
    /**
     * Set when a request starts and cleared in onFailure; on success the screen closes instead.
     */
    private boolean isrequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_event_release);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("发布新闻")
                .build();
    }

    @Override
    protected void findView() {
        mShowCb = (CheckBox) findViewById(R.id.show_company_news_cb);
        mEtTitle = (EditText) findViewById(R.id.announcement_et_title);
        mEtContent = (EditText) findViewById(R.id.announcement_et_content);
        // Caps the body at 5000 characters as it is typed, so longer text can never reach the
        // request.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
        mSubmittv = (TextView) findViewById(R.id.submit_tv);
        mSubmittv.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0x148 is handled; a first result of 0
        // (PackageManager.PERMISSION_GRANTED) goes on to take a photo, and anything else,
        // including an empty result array, shows a toast.
        if (requestCode == 0x148) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                ToastUtil.showTosat(this, "您暂无拍照权限，请开启拍照权限！");
            }
        }
    }

    @Override
    protected void initialize() {
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mPictureFragment = UploadPictureFragment.newInstance();
        // Each fragment is attached to its own container; onClick later reads their lists, so it
        // needs these instances.
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_picture, mPictureFragment).commit();
        mAnnexFragment = UploadAnnexFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.announcement_add_annex, mAnnexFragment).commit();
        mEventsReleaseBiz = new OAEventsReleaseBiz(this);


        // Both branches set the same label and tip text; only a type of 2 takes the first branch.
        if (institutiontype == 2) {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        } else {
            ((TextView) findViewById(R.id.textView2)).setText("是否公开显示在首页");
            ((TextView) findViewById(R.id.event_tips_tv)).setText("开启后将公开显示在首页的新闻列表中");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;

            case R.id.submit_tv:
                // Title and content are trimmed, so input made only of spaces counts as empty and
                // stops the submit with a toast.
                String title = mEtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    com.app.library.utils.ToastUtil.show(this, R.string.please_enter_a_title);
                    return;
                }
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    com.app.library.utils.ToastUtil.show(this, R.string.please_enter_the_content);
                    return;
                }

                ArrayList<String> imageList = mPictureFragment.getList();
                ArrayList<OAAnnexBean> AnnexList = mAnnexFragment.getList();

                // The request encodes the checkbox as "1" when checked and "2" when unchecked.
                String show;
                if (mShowCb.isChecked()) {
                    show = "1";
                } else {
                    show = "2";
                }

                // Cover stays null when there are no images, becomes "" when the first entry is
                // empty, and otherwise is that first entry; for example ["a.jpg","b.jpg"] gives
                // "a.jpg".
                String cover = null;

                if (imageList != null && imageList.size() > 0) {
                    if (TextUtils.isEmpty(imageList.get(0))) {
                        cover = "";
                    } else {
                        cover = imageList.get(0);
                    }
                }

                // Rapid double taps send only one request, because the flag stays set until
                // onFailure clears it.
                if (!isrequest) {
                    isrequest = true;
                    mEventsReleaseBiz.request(title, content, imageList, cover, AnnexList, show);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        com.app.library.utils.ToastUtil.show(this, "发布成功");
        // RESULT_OK lets the calling screen know that a news item was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(String mag, int code) {
        // Clearing the flag lets the user retry after a failed request.
        isrequest = false;
        com.app.library.utils.ToastUtil.show(this, mag);
    }
}
