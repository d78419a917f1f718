/*
 * Shows one received résumé to an HR user and lets them act on it. initialize reads the résumé id
 * and an optional company id from the launching intent and starts a GetReciverResumeInfo request.
 * Its success callback stores the returned bean and calls updataview, which fills the header, the
 * personal fields, the interview history and two embedded fragments (pictures and attachments),
 * and picks which bottom action bars to show from the send status and the edit flag. onClick opens
 * follow-up screens keyed by the loaded detail's id, or calls PositionBiz and then reloads.
 * onPause and onResume together re-fetch the detail each time the screen returns to the front, so
 * changes made in those screens appear here.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.hr.adapter.OAHRResumInterviewListAdapter;
import com.belvirix.zzsh.oa.hr.bean.ReciverResumeDetailBean;
import com.belvirix.zzsh.oa.hr.biz.EditSendStatusBiz;
import com.belvirix.zzsh.oa.hr.biz.GetReciverResumeInfo;
import com.belvirix.zzsh.oa.hr.biz.PositionBiz;
import com.belvirix.zzsh.oa.hr.biz.TransferResumeBiz;
import com.belvirix.zzsh.oa.hr.fragment.OAHRResumeListFragment;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the title's left image and every clickable row, so all user
 * actions meet in the single view-id switch in onClick.
 */
public class OAHRResumeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The three bottom action bars: updataview toggles them from the send status and the edit
     * flag, and the foreign-member check can hide the first one afterwards.
     */
    private LinearLayout mBottomll;
    private LinearLayout mBottomll1;
    private LinearLayout mBottomll2;

    /**
     * Attachment list fragment; it receives the résumé's files and the upload flag in updataview,
     * and null data on a failed load.
     */
    private UploadAnnexFragment mAnnexFragment;
    private ImageView mheadiv;
    private TextView mResumeUserNametv;
    private TextView mResumerStatustv;
    private TextView mWorkStatustv;
    private TextView mUserExperiencetv;
    private TextView mUserEducationtv;
    private TextView mUserSalarytv;
    private TextView mUserContenttv;
    private TextView mUserStatustv;
    private TextView mCurrentNameResumeTv;
    private TextView mUserCallPhonetv;//拨打电话
    private TextView mReplyListtv;//沟通记录
    private TextView mPassorInvitetv;//面试邀请,面试通过
    private TextView mWorkYearTv;
    private TextView mBirthdayTv;
    private TextView mSexTv;
    private TextView mUseEthnictv;//民族
    private TextView mUserMarrytv;//婚姻状况
    private TextView mIntentiontv;
    private TextView mWorkExperiencetv;
    private TextView mProjectExperiencetv;
    private TextView mEducationExperiencetv;

    private UnScrollListView mInterviewListView;
    private OAHRResumInterviewListAdapter mInterviewAdatper;
    /**
     * Picture fragment; it receives the résumé's pictures and is also the target of the
     * camera-permission result forwarded in onRequestPermissionsResult.
     */
    private UploadPictureFragment mPictureFragment;
    private RelativeLayout mInterviewrl;//面试记录整个

    /**
     * Résumé id taken from the "extra:id" intent extra; it keys every detail re-fetch and both
     * PositionBiz calls, while the other screens get the loaded bean's own id instead.
     */
    private String resumeid;

    private TransferResumeBiz mTransferResumeBiz;
    private EditSendStatusBiz mEditSendStatus;

    private GetReciverResumeInfo mGetReciverResumeInfo;

    /**
     * Holds the last successfully loaded detail; it stays null until the first request succeeds,
     * which is why most click cases check it before doing anything.
     */
    private ReciverResumeDetailBean mReciverResumeDetailBean;
    private ImageView ivState;
    /**
     * Only sets the layout and builds the title bar; the back image gets this activity as its
     * listener, so its click is handled in onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_resume_detail);

        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("简历详情")
                .build();
    }

    /**
     * Looks up the views that updataview later writes to and registers the clickable rows. The
     * interview adapter is attached here while still empty and only gets its data source when
     * updataview runs after a successful load.
     */
    @Override
    protected void findView() {
        mBottomll = (LinearLayout) findViewById(R.id.hr_use_bottom_rl);
        mBottomll1 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl1);
        mBottomll2 = (LinearLayout) findViewById(R.id.hr_use_bottom_rl2);
        mInterviewrl = (RelativeLayout) findViewById(R.id.resume_inerview_rl);
        mheadiv = (ImageView) findViewById(R.id.resume_head_icon);
        ivState = (ImageView) findViewById(R.id.ivState);
        mResumeUserNametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mResumerStatustv = (TextView) findViewById(R.id.resume_status_tv);
        mWorkStatustv = (TextView) findViewById(R.id.resume_current_job_tv);
        mUserExperiencetv = (TextView) findViewById(R.id.resume_experience_tv);
        mUserEducationtv = (TextView) findViewById(R.id.resume_education_tv);
        mUserSalarytv = (TextView) findViewById(R.id.resume_salary_tv);
        mUserContenttv = (TextView) findViewById(R.id.resume_user_content_tv);
        mUserStatustv = (TextView) findViewById(R.id.resume_user_status_tv);
        mCurrentNameResumeTv = (TextView) findViewById(R.id.name_current_job_tv);
        mUserCallPhonetv = (TextView) findViewById(R.id.call_user_phone_tv);
        mReplyListtv = (TextView) findViewById(R.id.resume_reply_tv);
        mWorkYearTv = (TextView) findViewById(R.id.year_working_tv);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_working_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mUseEthnictv = (TextView) findViewById(R.id.ethnic_tv);
        mUserMarrytv = (TextView) findViewById(R.id.marry_tv);

        findViewById(R.id.send_invite_rl).setOnClickListener(this);
        findViewById(R.id.transfer_invite_rl).setOnClickListener(this);
        findViewById(R.id.refuse_resume_rl).setOnClickListener(this);
        findViewById(R.id.fail_rl).setOnClickListener(this);
        findViewById(R.id.success_rl).setOnClickListener(this);
        mheadiv.setOnClickListener(this);
        mUserCallPhonetv.setOnClickListener(this);
        mReplyListtv.setOnClickListener(this);

        mPassorInvitetv = (TextView) findViewById(R.id.send_invite_tv);
        mInterviewListView = (UnScrollListView) findViewById(R.id.resume_inerview_lv);

        mInterviewAdatper = new OAHRResumInterviewListAdapter(OAHRResumeDetailActivity.this);
        mInterviewListView.setAdapter(mInterviewAdatper);
        mIntentiontv = (TextView) findViewById(R.id.resume_job_title_tv);
        mWorkExperiencetv = (TextView) findViewById(R.id.resume_experience_title_tv);
        mProjectExperiencetv = (TextView) findViewById(R.id.resume_project_title_tv);
        mEducationExperiencetv = (TextView) findViewById(R.id.resume_education_title_tv);

        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);

    }

    /**
     * Receives the results of the permission requests made by this screen and its picture
     * fragment. The request code decides whether the photo flow or the phone call continues, and
     * any denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera permission result is forwarded to the picture fragment so that taking the
        // photo resumes there once access is granted.
        if (requestCode == ActivityRequestCode.REQUEST_TAKEPHOTO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPictureFragment != null) {
                    mPictureFragment.takePhoto();
                }
            } else {
                ToastUtil.showTosat(OAHRResumeDetailActivity.this, "您暂无拍照权限，请开启拍照权限！");
            }
        } else if (requestCode == ActivityRequestCode.REQUEST_CODE_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Dials the candidate's number from the loaded bean. This branch follows the
                // request made in the call dialog, which is only reachable after the bean has been
                // stored.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mReciverResumeDetailBean.getResume_info().getPhone())));
            } else {
                ToastUtil.showTosat(OAHRResumeDetailActivity.this, "您暂无拨打电话权限，请开启拨打电话权限！");
            }
        }
    }

    /**
     * Set in onPause and consumed in onResume, so the first resume after onCreate does not fetch a
     * second time while the initial request is still the only one.
     */
    private boolean ispause = false;
    /**
     * Sets up state and starts the first load. The fragments are created before the request is
     * sent so that both the success and failure callbacks always find non-null fragment fields to
     * write to.
     */
    @Override
    protected void initialize() {

        // When the list screen's static member_id names someone other than the logged-in user,
        // gone is set and updataview later hides the first bottom bar. An empty member_id leaves
        // gone false, so the actions stay available.
        if (!TextUtils.isEmpty(OAHRResumeListFragment.member_id)) {
            if (!OAHRResumeListFragment.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                gone = true;
            }
        }
        addAnnexFragment();
        addPicturerFragment();
        // Both extras may be absent; a missing company id falls back to the stored company id in
        // every later request.
        resumeid = getIntent().getStringExtra("extra:id");
        companyId = getIntent().getStringExtra("extra:company_id");

        mGetReciverResumeInfo = new GetReciverResumeInfo(new GetReciverResumeInfo.OnListener() {
            @Override
            public void onSuccess(ReciverResumeDetailBean reciverResumeDetailBean) {
                mReciverResumeDetailBean = reciverResumeDetailBean;
                updataview();
            }

            // On a failed load both fragments are cleared and the attachment fragment is switched
            // to allow uploads; iscanupannex keeps that true value for later successful loads
            // because nothing resets it.
            @Override
            public void onFail(String errorString, int errorcode) {
                com.app.library.utils.ToastUtil.show(OAHRResumeDetailActivity.this, errorString);
                mPictureFragment.setDetailData(null);
                iscanupannex = true;
                mAnnexFragment.setDetailData(null);
                mAnnexFragment.setcanUpAnnex(iscanupannex);
            }

        });
        // The same company-id choice is repeated before every fetch: the intent's company id when
        // it is non-empty, otherwise the one saved in DaoSharedPreferences. The trailing "1" is
        // passed unchanged on every call.
        if (!TextUtils.isEmpty(companyId)) {
            mGetReciverResumeInfo.request(companyId, resumeid, "1");
        } else {
            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid, "1");
        }
        // Closes the screen once the send-status edit succeeds, and only shows the error text if
        // it fails.
        mEditSendStatus = new EditSendStatusBiz(new EditSendStatusBiz.OnListener() {

            @Override
            public void onSuccess(String orderId) {
                finish();
            }

            @Override
            public void onFail(String error, int errorCode ) {
                com.app.library.utils.ToastUtil.show(OAHRResumeDetailActivity.this, error);
            }
        });

    }

    /**
     * True when the résumé list belongs to another member; read only at the end of updataview.
     */
    private boolean gone;
    /**
     * Upload permission passed to the attachment fragment; false until a load fails.
     */
    private boolean iscanupannex=false;
    /**
     * Pushes the stored bean into every view. It must run only after mReciverResumeDetailBean has
     * been assigned, and it is re-run on every successful reload, so each branch sets visibility
     * explicitly rather than relying on the layout defaults.
     */
    private void updataview() {
        // The avatar falls back to the default head image both while loading and on error,
        // including when the avatar URL is empty.
        Glide.with(this)
                .load(mReciverResumeDetailBean.getResume_info().getAvatar())
                .placeholder(R.drawable.com_default_head_ic)
                .error(R.drawable.com_default_head_ic)
                .into(mheadiv);
        mResumeUserNametv.setText(mReciverResumeDetailBean.getResume_info().getName());
        // Send status "1" is handled by its own if, then the chain below runs as well but matches
        // none of its values. The chain maps "-1", "2" to "6" to a text and colour, while "7" and
        // "8" clear the text and show an image instead. Any other value leaves the status view as
        // it was.
        if (mReciverResumeDetailBean.getSend_status().equals("1")) {
            mResumerStatustv.setText("等待通知");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        }
        if (mReciverResumeDetailBean.getSend_status().equals("-1")) {
            mResumerStatustv.setText("面试邀请");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.commo_grey_color));
        } else if (mReciverResumeDetailBean.getSend_status().equals("2"))

        {
            mResumerStatustv.setText("邀请成功");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.blue_txt));
        } else if (mReciverResumeDetailBean.getSend_status().equals("3"))

        {
            mResumerStatustv.setText("通过面试");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.finace_green));
        } else if (mReciverResumeDetailBean.getSend_status().equals("4"))

        {
            mResumerStatustv.setText("不合适");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.red_txt));
        } else if (mReciverResumeDetailBean.getSend_status().equals("5"))

        {
            mResumerStatustv.setText("通知录用");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.hr_invite_pass));
        } else if (mReciverResumeDetailBean.getSend_status().equals("6"))

        {
            mResumerStatustv.setText("邀请失败");
            ivState.setVisibility(View.GONE);
            mResumerStatustv.setTextColor(getResources().getColor(R.color.red_txt));
        } else if (mReciverResumeDetailBean.getSend_status().equals("7"))

        {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.querendaogang);
        } else if (mReciverResumeDetailBean.getSend_status().equals("8"))

        {
            mResumerStatustv.setText("");
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.drawable.daogangshibai);
        }
        // The interview-record block is shown only when the process list is non-null and has at
        // least one entry; the same list is handed to the adapter further down.
        if (mReciverResumeDetailBean.getProcess_list() != null && mReciverResumeDetailBean.getProcess_list().size() > 0) {
            mInterviewrl.setVisibility(View.VISIBLE);
        } else {
            mInterviewrl.setVisibility(View.GONE);
        }
        // With no current company, both the company line and the current-job line are hidden.
        // Otherwise the company is prefixed with "现任" followed by two spaces.
        if (!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_company())) {
            mWorkStatustv.setText("现任  " + mReciverResumeDetailBean.getResume_info().getCurrent_company());
            mCurrentNameResumeTv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_job());
        } else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }
        // Years worked gets a "年" suffix, so "3" shows as "3年"; empty input gives an empty text.
        mWorkYearTv.setText(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getYear_work()) ? mReciverResumeDetailBean.getResume_info().getYear_work() + "年" : "");
        // Gender codes "0", "1" and "2" map to secret, male and female. Any other non-empty code
        // leaves the text unchanged, and an empty value is written through as is.
        if (!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getGender())) {
            if (mReciverResumeDetailBean.getResume_info().getGender().equals("0")) {
                mSexTv.setText("保密");
            } else if (mReciverResumeDetailBean.getResume_info().getGender().equals("1")) {
                mSexTv.setText("男");
            } else if (mReciverResumeDetailBean.getResume_info().getGender().equals("2")) {
                mSexTv.setText("女");
            }
        } else {
            mSexTv.setText(mReciverResumeDetailBean.getResume_info().getGender());
        }
        // Takes the first four characters as the year and everything from index 5 onward as the
        // month, skipping the separator; for example "1990-05" becomes "1990年05月". An empty date
        // gives an empty text.
        mBirthdayTv.setText(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getBirth_date()) ? mReciverResumeDetailBean.getResume_info().getBirth_date().substring(0, 4).toString() + "年" + mReciverResumeDetailBean.getResume_info().getBirth_date().substring(5).toString() + "月" : "");
        mUseEthnictv.setText(mReciverResumeDetailBean.getResume_info().getNational());
        // Marital code "0" shows secret and "1" married; every other value, including an empty
        // one, falls through to unmarried.
        String marry = "未婚";
        if (mReciverResumeDetailBean.getResume_info().getMarital_status().equals("0")) {
            marry = "保密";
        } else if (mReciverResumeDetailBean.getResume_info().getMarital_status().equals("1")) {
            marry = "已婚";
        } else {
            marry = "未婚";
        }
        mUserMarrytv.setText(marry);
        // Each of experience, education and salary is hidden when its value is empty, so no blank
        // chip is left in the header row.
        mUserExperiencetv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_year_work())?View.VISIBLE : View.GONE);
        mUserExperiencetv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_year_work());
        mUserEducationtv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getCurrent_education())? View.VISIBLE : View.GONE);
        mUserEducationtv.setText(mReciverResumeDetailBean.getResume_info().getCurrent_education());
        mUserSalarytv.setVisibility(!TextUtils.isEmpty(mReciverResumeDetailBean.getResume_info().getSalary_name()) ? View.VISIBLE : View.GONE);
        mUserSalarytv.setText(mReciverResumeDetailBean.getResume_info().getSalary_name());
        mUserContenttv.setText(mReciverResumeDetailBean.getResume_info().getStrength());
        mUserStatustv.setText(mReciverResumeDetailBean.getResume_info().getJob_status_name());
        mInterviewAdatper.setDataSource(mReciverResumeDetailBean.getProcess_list());
        // Action bars are shown only when is_edit is 1. Statuses "1", "2" and "3" show the first
        // two bars and relabel the single invite button as invite, pass or hire notice, with
        // matching icon and colour. Status "5" shows the first and third bars, and every other
        // status hides them.
        if (mReciverResumeDetailBean.getIs_edit() == 1)

        {
            if (mReciverResumeDetailBean.getSend_status().equals("1"))

            {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable drawableLeftW = getResources().getDrawable(R.drawable.yaoqing_icon);
                // The bounds are set to the drawable's minimum size because setCompoundDrawables,
                // unlike the intrinsic-bounds variant, draws nothing when the bounds are empty.
                drawableLeftW.setBounds(0, 0, drawableLeftW.getMinimumWidth(), drawableLeftW.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawableLeftW, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.blue_txt));
                mPassorInvitetv.setText("面试邀请");
            } else if (mReciverResumeDetailBean.getSend_status().equals("2"))

            {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable drawableLeftW = getResources().getDrawable(R.drawable.hr_green_pass);
                drawableLeftW.setBounds(0, 0, drawableLeftW.getMinimumWidth(), drawableLeftW.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawableLeftW, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.finace_green));
                mPassorInvitetv.setText("面试通过");
            } else if (mReciverResumeDetailBean.getSend_status().equals("3"))

            {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.VISIBLE);
                mBottomll2.setVisibility(View.GONE);
                Drawable drawableLeftW = getResources().getDrawable(R.drawable.luyongtongzhi);
                drawableLeftW.setBounds(0, 0, drawableLeftW.getMinimumWidth(), drawableLeftW.getMinimumHeight());
                mPassorInvitetv.setCompoundDrawables(drawableLeftW, null, null, null);
                mPassorInvitetv.setTextColor(getResources().getColor(R.color.finace_green));
                mPassorInvitetv.setText("录用通知");
            } else if (mReciverResumeDetailBean.getSend_status().equals("5"))

            {
                mBottomll.setVisibility(View.VISIBLE);
                mBottomll1.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.VISIBLE);
            } else {
                mBottomll.setVisibility(View.GONE);
                mBottomll.setVisibility(View.GONE);
                mBottomll2.setVisibility(View.GONE);
            }
        } else

        {
            mBottomll.setVisibility(View.GONE);
            mBottomll.setVisibility(View.GONE);
            mBottomll2.setVisibility(View.GONE);
        }
        // Applied last so that it overrides whatever the status logic above chose for the first
        // bar.
        if (gone)

        {
            mBottomll.setVisibility(View.GONE);
        }
        ((ScrollView) findViewById(R.id.scroll_view)).scrollTo(0, 0);
        // The fragments get fresh data on every load; the upload flag is set before the file list
        // so the fragment has it when it renders the files.
        mPictureFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getPics());
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        mAnnexFragment.setDetailData(mReciverResumeDetailBean.getResume_info().getFiles());
    }

    /**
     * Adds the attachment fragment into log_header_container with the current upload flag, which
     * is false at this point because no load has failed yet.
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_container, mAnnexFragment)
                .commit();
    }
    /**
     * Adds the picture fragment into log_header_picture with cropping turned off.
     */
    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.log_header_picture, mPictureFragment)
                .commit();
    }
    /**
     * Every case except fail_rl and success_rl waits for a loaded bean. Those two use the intent's
     * résumé id directly and reload the detail after the server accepts the change.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            // The invite button's target follows the label chosen in updataview: status "1" opens
            // the invite screen, "3" opens the hire notice screen, and any other status, such as
            // "2", opens the interview-pass screen.
            case R.id.send_invite_rl:
                if (mReciverResumeDetailBean != null) {
                    if (mReciverResumeDetailBean.getSend_status().equals("1")) {
                        intent = new Intent(OAHRResumeDetailActivity.this, OAHRSendInviteActivity.class);
                    } else if (mReciverResumeDetailBean.getSend_status().equals("3")) {
                        intent = new Intent(OAHRResumeDetailActivity.this, OAHRSendHireNoticeActivity.class);
                    } else {
                        intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeSendPassActivity.class);
                    }
                    intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                    startActivity(intent);
                }

                break;
            case R.id.transfer_invite_rl:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeTransferActivity.class);
                    intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.refuse_resume_rl:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeSendRefuseActivity.class);
                    intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.fail_rl:
                // Reports that the candidate failed to arrive (code 2 for this résumé). On success
                // it toasts and re-fetches so that status "8" and its image replace the bottom
                // bars.
                PositionBiz failPositionBiz=new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        com.app.library.utils.ToastUtil.show(OAHRResumeDetailActivity.this, "到岗失败");
                        if (!TextUtils.isEmpty(companyId)) {
                            mGetReciverResumeInfo.request(companyId, resumeid, "1");
                        } else {
                            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid, "1");
                        }
                    }

                    @Override
                    public void onFail(String errorString, int errorcode) {

                    }
                });
                failPositionBiz.request(resumeid, 2);
                break;
            case R.id.success_rl:
                // Confirms arrival with code 1. On success it toasts and reloads the detail, which
                // then shows the status image for the new state.
                PositionBiz successPositionBiz=new PositionBiz(new PositionBiz.OnListener() {
                    @Override
                    public void onSuccess() {
                        com.app.library.utils.ToastUtil.show(OAHRResumeDetailActivity.this, "确认到岗");
                        if (!TextUtils.isEmpty(companyId)) {
                            mGetReciverResumeInfo.request(companyId, resumeid, "1");
                        } else {
                            mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid, "1");
                        }
                    }

                    @Override
                    public void onFail(String errorString, int errorcode) {

                    }
                });
                successPositionBiz.request(resumeid, 1);
                break;
            case R.id.resume_head_icon:
                if (mReciverResumeDetailBean != null) {
                    // Opens the candidate's personal page by the member id taken from the loaded
                    // detail.
                    intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, mReciverResumeDetailBean.getMember_id());
                    mContext.startActivity(intent);
                }
                break;
            case R.id.resume_reply_tv:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, OAHRResumeDetailTrackListActivity.class);
                    intent.putExtra("extra:id", mReciverResumeDetailBean.getId());
                    startActivity(intent);
                }
                break;
            case R.id.call_user_phone_tv:
                if (mReciverResumeDetailBean != null) {
                    // Asks for confirmation before dialling; only the positive button goes on to
                    // the permission check below.
                    new CustomDialog.Builder(OAHRResumeDetailActivity.this)
                            .setTitle("拨打电话")
                            .setMessage("您是否需要拨打对方的电话号码？")
                            .setPositiveButton("是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_CALL needs CALL_PHONE: without it, it is asked for, and
                                            // onRequestPermissionsResult places the call once it is granted.
                                            if (ContextCompat.checkSelfPermission(OAHRResumeDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_CALL);
                                                intent.setData(Uri.parse("tel:" + mReciverResumeDetailBean.getResume_info().getPhone()));
                                                startActivity(intent);
                                            } else {
                                                ActivityCompat.requestPermissions(OAHRResumeDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                                            }
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
                break;
            case R.id.resume_education_title_tv:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, UserEducationExperienceListActivity.class);
                    // The raw ArrayList cast exists because putParcelableArrayListExtra requires
                    // an ArrayList. It works only if the bean's list really is an ArrayList at
                    // runtime; otherwise the cast throws ClassCastException. The same holds for
                    // the three cases below.
                    intent.putParcelableArrayListExtra("extra:info", (ArrayList) mReciverResumeDetailBean.getResume_info().getEducation_list());
                    startActivity(intent);
                }
                break;
            case R.id.resume_job_title_tv:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, UserIntentionListActivity.class);
                    intent.putParcelableArrayListExtra("extra:info", (ArrayList) mReciverResumeDetailBean.getResume_info().getIntention_list());
                    startActivity(intent);
                }
                break;
            case R.id.resume_project_title_tv:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, UserProjectExperienceListActivity.class);
                    intent.putParcelableArrayListExtra("extra:info", (ArrayList) mReciverResumeDetailBean.getResume_info().getProgram_list());
                    startActivity(intent);
                }
                break;
            case R.id.resume_experience_title_tv:
                if (mReciverResumeDetailBean != null) {
                    intent = new Intent(OAHRResumeDetailActivity.this, UserWorkExperienceListActivity.class);
                    intent.putParcelableArrayListExtra("extra:info", (ArrayList) mReciverResumeDetailBean.getResume_info().getExperience_list());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * After a pause, for instance while an invite, transfer or refuse screen opened from here was
     * on top, the detail is fetched again so status, bars and records reflect what that screen
     * changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ispause) {
            ispause = false;
            if (!TextUtils.isEmpty(companyId)) {
                mGetReciverResumeInfo.request(companyId, resumeid, "1");
            } else {
                mGetReciverResumeInfo.request(DaoSharedPreferences.getInstance().getCompanyId(), resumeid, "1");
            }
        }
    }

    /**
     * Company id from the "extra:company_id" intent extra; it may be null, in which case each
     * request falls back to the stored company id.
     */
    private String companyId;
    /**
     * Only marks that the screen left the foreground; the actual refresh happens in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
