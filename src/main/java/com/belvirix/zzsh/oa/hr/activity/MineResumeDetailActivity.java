/*
 * Shows one resume read-only, taken from the launching intent or fetched by member id, and lets
 * the viewer open the owner's page or a chat with them. findView creates the views, the two child
 * fragments and the tab listeners. initialize reads the extras and relies on those views and
 * fragments, so findView must run before it. updatview fills the header fields, loads four list
 * adapters that take turns on one RecyclerView, and passes pictures and files to the fragments
 * once they are visible. When a member id is given, a member-detail lookup also runs, and its
 * result decides how a tap on the contact row opens a RongIM conversation.
 */
package com.belvirix.zzsh.oa.hr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.adapter.EducationalExperienceAdapter;
import com.belvirix.zzsh.adapter.JobExpectationAdapter;
import com.belvirix.zzsh.adapter.ProjectExperienceAdapter;
import com.belvirix.zzsh.adapter.WorkExperienceAdapter;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.biz.GetMemberDetailNewBiz;
import com.belvirix.zzsh.oa.fragment.UploadAnnexFragment;
import com.belvirix.zzsh.oa.fragment.UploadPictureFragment;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.belvirix.zzsh.oa.hr.biz.GetMineResumeBiz;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.utils.TitleBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class MineResumeDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Static, so every instance shares these two flags and each initialize call overwrites them
     * with its own intent's values.
     */
    public static boolean mPermission;
    public static boolean mReadPermission;

    private TextView mUserContenttv, mUserStatustv;//自我评价，自我状态
    private TextView mUserExperiencetv,mWorkYearTv;//个人经验，工作年限
    private TextView mUserEducationtv,mBirthdayTv;//学历，生日
    private TextView mUserSalarytv,mSexTv;//薪水，性别
    private TextView mResumeUserNametv;//姓名
    private TextView mWorkStatustv,mCurrentNameResumeTv;//工作，与工作对应的职位
    private ImageView mheadiv;//头像

    private TextView mIntentiontv, mWorkExperiencetv, mProjectExperiencetv, mEducationExperiencetv;//求职意向，工作经验，项目经验，教育背景

    private TextView mUseEthnictv,mUserMarrytv;//民族，婚姻

    private RecyclerView mRecyclerView;

    /**
     * Comes from the intent extra or from the GetMineResumeBiz callback; updatview dereferences it
     * without a check, so it must be set before that call.
     */
    private ResumeDetailBean mDetailBean;
    /**
     * An empty or null id hides the contact row and skips both network requests.
     */
    private String merberId;
    private UploadAnnexFragment mAnnexFragment;
    private UploadPictureFragment mPictureFragment;
    private boolean isAddPass=false;//是否隐藏姓名

    private JobExpectationAdapter jobExpectationAdapter;

    private WorkExperienceAdapter workExperienceAdapter;

    private ProjectExperienceAdapter projectExperienceAdapter;

    private EducationalExperienceAdapter educationalExperienceAdapter;

    private View   emptyView;

    /**
     * Becomes true only when the intent has neither a resume nor a member id, so an empty screen
     * is the only case where attachments can be uploaded.
     */
    private boolean iscanupannex = false;
    private MemberDetail mMemberDetail;
    private LinearLayout contentPersonLayout;
    /**
     * Both flags start true and are cleared by the polling thread in updatview once each fragment
     * has its data. Nothing here resets them, so only the first polling thread delivers fragment
     * data.
     */
    private boolean picrunning= true;
    private boolean annexrunning = true;
    /**
     * Created in initialize with the Looper of the thread that runs it; the polling thread posts
     * its fragment updates through it.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState,String launchTime) {
        setContentView(R.layout.activity_mine_resume_detail);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("简历详情").build();
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.empty_view_network);
        contentPersonLayout = (LinearLayout) findViewById(R.id.contentPersonLayout);
        mheadiv = (ImageView) findViewById(R.id.resume_head_icon);
        mResumeUserNametv = (TextView) findViewById(R.id.resume_user_name_tv);
        mWorkStatustv = (TextView) findViewById(R.id.resume_current_job_tv);
        mCurrentNameResumeTv = (TextView) findViewById(R.id.name_current_job_tv);
        mUserExperiencetv = (TextView) findViewById(R.id.resume_experience_tv);
        mUserEducationtv = (TextView) findViewById(R.id.resume_education_tv);
        mUserSalarytv = (TextView) findViewById(R.id.resume_salary_tv);
        mUserContenttv = (TextView) findViewById(R.id.resume_user_content_tv);
        mUserStatustv = (TextView) findViewById(R.id.resume_user_status_tv);
        mWorkYearTv =(TextView) findViewById(R.id.year_working_tv);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_working_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mIntentiontv = (TextView)findViewById(R.id.resume_job_title_tv);
        mWorkExperiencetv = (TextView) findViewById(R.id.resume_experience_title_tv);
        mProjectExperiencetv= (TextView) findViewById(R.id.resume_project_title_tv);
        mEducationExperiencetv= (TextView) findViewById(R.id.resume_education_title_tv);

        mIntentiontv.setOnClickListener(this);
        mWorkExperiencetv.setOnClickListener(this);
        mProjectExperiencetv.setOnClickListener(this);
        mEducationExperiencetv.setOnClickListener(this);

        mUseEthnictv = (TextView) findViewById(R.id.ethnic_tv);
        mUserMarrytv = (TextView) findViewById(R.id.marry_tv);

        mRecyclerView = (RecyclerView) findViewById(R.id.details_for_resume_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };//再recyclerview嵌套在scrollview中，需要重写该方法来禁止滑动，否则是滑不动的
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mheadiv.setOnClickListener(this);


        // The transactions are committed asynchronously, so the fragments are not visible yet when
        // this returns; updatview therefore waits on isVisible before handing them data.
        addAnnexFragment();
        addPicturerFragment();

        // The contentPersonLayout case in onClick only fires if this row receives clicks.
        setViewsOnClick(this,contentPersonLayout);

        // The first tab starts selected, matching the job-expectation adapter that updatview
        // attaches first.
        setTvSelect(mIntentiontv);
    }

    @Override
    protected void initialize() {
        handler = new Handler();
        mPermission = getIntent().getBooleanExtra("extra:permission",false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission",false);
        mDetailBean = getIntent().getParcelableExtra("extra:info");
        merberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        isAddPass = getIntent().getBooleanExtra("is_add_pass",false);
        // Without a member id there is no one to contact, so the contact row is hidden and no
        // member detail is fetched.
        if(TextUtils.isEmpty(merberId)){
            contentPersonLayout.setVisibility(View.GONE);
        }else {
            contentPersonLayout.setVisibility(View.VISIBLE);
            getMemberDetailNewBiz();
        }

        // Three paths: a passed resume is shown at once; otherwise a member id triggers a fetch
        // that calls updatview on success; with neither, both fragments get null data and annex
        // upload is enabled.
        if(mDetailBean != null) {
           updatview();
        }else if(!TextUtils.isEmpty(merberId)){
            getResumeDetailBean();
        }else{
            mPictureFragment.setDetailData(null);
            iscanupannex =true;
            mAnnexFragment.setDetailData(null);
            mAnnexFragment.setcanUpAnnex(iscanupannex);
        }

    }


    private void updatview(){



        GlideUtil.loadRoundFour(this,mheadiv,mDetailBean.getAvatar(),3);
        // Masks every character after the first. For example, a three-character name has range
        // 1..3 replaced, giving the first character followed by "**"; a one-character name is
        // shown unchanged.
        if(isAddPass && mDetailBean.getName().length() > 1){
            int len = mDetailBean.getName().length();
            StringBuilder stringBuilder = new StringBuilder(mDetailBean.getName());
            stringBuilder.replace(1,len,"**");
            String newName = stringBuilder.toString();
            mResumeUserNametv.setText(newName);
        }else{
            mResumeUserNametv.setText(mDetailBean.getName());
        }

        // With a current company the line reads "现任  " plus the company, and the job title goes
        // below it; without one both lines are hidden.
        if(!TextUtils.isEmpty(mDetailBean.getCurrent_company())){
            mWorkStatustv.setText("现任  "+ mDetailBean.getCurrent_company());
            mCurrentNameResumeTv.setText(mDetailBean.getCurrent_job());
        }else {
            mWorkStatustv.setVisibility(View.GONE);
            mCurrentNameResumeTv.setVisibility(View.GONE);
        }


        // A value of "3" is shown as "3年"; an empty value shows nothing.
        mWorkYearTv.setText(TextUtils.isEmpty(mDetailBean.getYear_work()) ? "" : mDetailBean.getYear_work() + "年");

        // Codes "0", "1" and "2" map to secret, male and female; any other non-empty code leaves
        // the text view unchanged.
        if(!TextUtils.isEmpty(mDetailBean.getGender())){
            if(mDetailBean.getGender().equals("0")){
                mSexTv.setText("保密");
            }else if (mDetailBean.getGender().equals("1")){
                mSexTv.setText("男");
            }else if (mDetailBean.getGender().equals("2")){
                mSexTv.setText("女");
            }
        }else {
            mSexTv.setText("");
        }


        // Takes the first four characters as the year and everything from index 5 as the month.
        // For example, "1990-05" gives "1990年05月", while "1990-05-12" gives "1990年05-12月".
        mBirthdayTv.setText(TextUtils.isEmpty(mDetailBean.getBirth_date()) ? "" : mDetailBean.getBirth_date().substring(0,4)+"年"+mDetailBean.getBirth_date().substring(5)+"月");

        mUseEthnictv.setText(mDetailBean.getNational());

        String marry_status = "";
        // "0" means secret and "1" means married; every other value, including an unknown code, is
        // shown as single.
        if(mDetailBean.getMarital_status().equals("0")){
            marry_status = "保密";
        }else if(mDetailBean.getMarital_status().equals("1")){
            marry_status = "已婚";
        }else {
            marry_status = "未婚";
        }
        mUserMarrytv.setText(marry_status);


        // The three header tags are hidden when empty, so only the known values appear.
        mUserExperiencetv.setVisibility(!TextUtils.isEmpty(mDetailBean.getCurrent_year_work()) ? View.VISIBLE : View.GONE);
        mUserExperiencetv.setText(mDetailBean.getCurrent_year_work());

        mUserEducationtv.setVisibility(!TextUtils.isEmpty(mDetailBean.getCurrent_education()) ? View.VISIBLE : View.GONE);
        mUserEducationtv.setText(mDetailBean.getCurrent_education());

        mUserSalarytv.setVisibility(!TextUtils.isEmpty(mDetailBean.getSalary_name()) ? View.VISIBLE : View.GONE);
        mUserSalarytv.setText(mDetailBean.getSalary_name());

        mUserContenttv.setText(mDetailBean.getStrength());

        mUserStatustv.setText(mDetailBean.getJob_status_name());


        // Scrolls back to the top so the header is in view after the content is filled.
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.scrollTo(0,0);


       // 等待图片、附件Fragment可见后再填充数据
       new Thread(){
          @Override
          public void run() {
              super.run();
              while (picrunning || annexrunning){
                  if(picrunning && mPictureFragment.isVisible()){
                      picrunning = false;
                      handler.post(new Runnable() {
                          @Override
                          public void run() {
                              mPictureFragment.setDetailData(mDetailBean.getPics());
                          }
                      });

                  }

                  // The upload flag is set before the files are passed, so the fragment already
                  // knows whether uploads are allowed when it gets the list.
                  if (annexrunning && mAnnexFragment.isVisible()){
                      handler.post(new Runnable() {
                          @Override
                          public void run() {
                              mAnnexFragment.setcanUpAnnex(iscanupannex);
                              mAnnexFragment.setDetailData(mDetailBean.getFiles());
                          }
                      });
                      annexrunning = false;
                  }
              }
          }
       }.start();


        // Adapters are created only once, and the job-expectation adapter is attached here without
        // updating emptyView; only the tab clicks in onClick toggle the empty view.
        initAdapter();


        mRecyclerView.setAdapter(jobExpectationAdapter);

        jobExpectationAdapter.addAll(mDetailBean.getIntention_list());
        workExperienceAdapter.addAll(mDetailBean.getExperience_list());
        projectExperienceAdapter.addAll(mDetailBean.getProgram_list());
        educationalExperienceAdapter.addAll(mDetailBean.getEducation_list());
    }

    /**
     * Creates each missing adapter and keeps existing ones, so a repeated updatview fills the same
     * four adapters.
     */
    private void initAdapter() {
        if (jobExpectationAdapter == null) {
            jobExpectationAdapter = new JobExpectationAdapter(this);
        }

        if (workExperienceAdapter == null) {
            workExperienceAdapter = new WorkExperienceAdapter(this);
        }

        if (projectExperienceAdapter == null) {
            projectExperienceAdapter = new ProjectExperienceAdapter(this);
        }

        if (educationalExperienceAdapter == null) {
            educationalExperienceAdapter = new EducationalExperienceAdapter(this);
        }
    }

    /**
     * Runs from findView, before initialize, so iscanupannex is still false here; the real value
     * reaches the fragment later through setcanUpAnnex.
     */
    private void addAnnexFragment() {
        mAnnexFragment = UploadAnnexFragment.newInstance();
        mAnnexFragment.setcanUpAnnex(iscanupannex);
        getSupportFragmentManager().beginTransaction().add(R.id.resume_detail_annex, mAnnexFragment).commit();
    }

    /**
     * Pictures are shown without cropping, and the fragment is limited to five.
     */
    private void addPicturerFragment() {
        mPictureFragment = UploadPictureFragment.newInstance();
        mPictureFragment.setmIsToCrop(false);
        mPictureFragment.setMaxPicNum(5);
        getSupportFragmentManager().beginTransaction().add(R.id.resume_detail_picture, mPictureFragment).commit();
    }

    @Override
    public void onClick(View more) {
        // The four tab cases share one pattern: select the tab, attach its adapter to the shared
        // RecyclerView, and show the empty view when that adapter has no items.
        switch (more.getId()){
            case R.id.left_iv://返回
                finish();
                break;
            //下方选项卡
            case R.id.resume_job_title_tv://求职意向
                setTvSelect(mIntentiontv);
                // For an empty list the empty view is shown and the tab's empty adapter is attached.
                if(jobExpectationAdapter.getSize() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(jobExpectationAdapter);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(jobExpectationAdapter);
                }
                break;
            case R.id.resume_experience_title_tv://工作经验
                setTvSelect(mWorkExperiencetv);
                if(workExperienceAdapter.getSize() <= 0){
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(workExperienceAdapter);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(workExperienceAdapter);
                }

                break;
            case R.id.resume_project_title_tv://项目经验
                setTvSelect(mProjectExperiencetv);
                if(projectExperienceAdapter.getSize() <= 0){
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(projectExperienceAdapter);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(projectExperienceAdapter);
                }
                break;
            case R.id.resume_education_title_tv://教育背景
                setTvSelect(mEducationExperiencetv);
                if(educationalExperienceAdapter.getSize() <= 0){
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(educationalExperienceAdapter);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(educationalExperienceAdapter);
                }
                break;
            // Passes merberId as it is, even when it is empty, as happens when the resume came
            // only from the intent.
            case R.id.resume_head_icon:
                Intent intent = new Intent(this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, merberId);
                startActivity(intent);
                break;
            // Taps are ignored until the member-detail callback has stored a result.
            case R.id.contentPersonLayout:
                if(mMemberDetail == null){
                    return;
                }

                if(mMemberDetail.friend == 1){
                    if(!TextUtils.isEmpty(mMemberDetail.black_status) && mMemberDetail.black_status.equals("1")){
                        if(mMemberDetail != null) {
                            String nameString = mMemberDetail.member.nickname;
                            // The URI has the app's package as host, then "conversation" and the
                            // lowercased name of the private conversation type as path segments,
                            // with the target id, the nickname as title and the friend flag as
                            // query parameters.
                            Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                    .appendQueryParameter("title", nameString)
                                    .appendQueryParameter("extra:isFriend", "0")
                                    .build();

                            // An ACTION_VIEW intent, so whichever activity handles this URI opens
                            // the conversation.
                            mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                    }else{
                        if(mMemberDetail.member != null){
                            String showName = NameShowUtil.showOthersName(mMemberDetail.member.name,mMemberDetail.member.nickname);
                            RongIM.getInstance().startPrivateChat(mContext, mMemberDetail.member.member_id, showName);

                        }
                    }

                }else {
                    if(mMemberDetail != null) {
                        String nameString = mMemberDetail.member.nickname;
                        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                                .appendQueryParameter("targetId", mMemberDetail.member.member_id)
                                .appendQueryParameter("title", nameString)
                                .appendQueryParameter("extra:isFriend", "0")
                                .build();

                        mContext.startActivity(new Intent("android.intent.action.VIEW", uri));
                    }
                }

                break;
        }
    }

    /**
     * Clears all four tabs before selecting the given one, so exactly one tab is selected at a
     * time.
     */
    private void  setTvSelect(TextView tv){
        mIntentiontv.setSelected(false);
        mWorkExperiencetv.setSelected(false);
        mProjectExperiencetv.setSelected(false);
        mEducationExperiencetv.setSelected(false);
        tv.setSelected(true);
    }


    private GetMineResumeBiz mGetMineResumeBiz;
    /**
     * A null bean is ignored, and onFail does nothing, so a failed fetch leaves the screen
     * unfilled with no message.
     */
    GetMineResumeBiz.OnListener mineReumeCallBack = new GetMineResumeBiz.OnListener() {
        @Override
        public void onSuccess(ResumeDetailBean bean) {
            if(bean != null){
                mDetailBean = bean;
                updatview();
            }

        }

        @Override
        public void onFail(String str, int code) {

        }
    };

    /**
     * The biz object is created on first use and reused afterwards, always with this activity's
     * callback.
     */
    private void getResumeDetailBean() {
        if(mGetMineResumeBiz == null){
            mGetMineResumeBiz = new GetMineResumeBiz(mineReumeCallBack);
        }
        mGetMineResumeBiz.request(merberId,"1");
    }

    private GetMemberDetailNewBiz memberDetailNewBiz;
    /**
     * Same lazy creation as getResumeDetailBean; the result comes back through
     * getMemberDetailCallBack.
     */
    private void getMemberDetailNewBiz() {
        if(memberDetailNewBiz == null){
            memberDetailNewBiz = new GetMemberDetailNewBiz(getMemberDetailCallBack);
        }
        memberDetailNewBiz.request(merberId);
    }
    /**
     * Stores the member detail that the contact-row click reads; on failure mMemberDetail stays
     * null, so those clicks keep being ignored.
     */
    GetMemberDetailNewBiz.OnGetMemberListener getMemberDetailCallBack = new GetMemberDetailNewBiz.OnGetMemberListener() {
        @Override
        public void onGetSuccess(MemberDetail memberDetail) {
            mMemberDetail = memberDetail;
        }

        @Override
        public void onGetFail(String errorString, int errorNo) {

        }
    };
}
