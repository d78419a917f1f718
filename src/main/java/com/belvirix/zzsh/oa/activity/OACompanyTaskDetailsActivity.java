/*
 * Shows one company task fetched by id and lets the current user act on it according to the role
 * codes and status the server returns. initialize reads the intent extras and calls
 * OATaskDetailsBiz. Its callback mOATaskDetailListener fills the header, time axis, progress bar,
 * attachments and participants, then calls updataBottomUI to pick the action buttons and requests
 * the comment list. Claiming, giving up, deleting replies, notifying and approving all end by
 * requesting the details again, so the screen is rebuilt from a fresh bean. Voice attachments can
 * be downloaded and streamed into a speech recognizer, and the recognized text is written back
 * onto the matching voice item.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.kdxf.JsonParser;
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter;
import com.belvirix.zzsh.oa.adapter.OACompanyTaskDetailsAdapter;
import com.belvirix.zzsh.oa.adapter.OAPictureAdapter;
import com.belvirix.zzsh.oa.adapter.OATaskCommentListAdapter;
import com.belvirix.zzsh.oa.adapter.OAVoiceAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OAAvatarBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OATaskDetailsBean;
import com.belvirix.zzsh.oa.bean.OATaskPassUserBean;
import com.belvirix.zzsh.oa.bean.OAVoiceBean;
import com.belvirix.zzsh.oa.biz.CommentListBiz;
import com.belvirix.zzsh.oa.biz.CommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OATaskDeleteReplyBiz;
import com.belvirix.zzsh.oa.biz.OATaskDetailsBiz;
import com.belvirix.zzsh.oa.biz.OATaskGiveUpBiz;
import com.belvirix.zzsh.oa.biz.OATaskReceiveBiz;
import com.belvirix.zzsh.oa.biz.OATaskReleaseBiz;
import com.belvirix.zzsh.oa.biz.OATaskStatusBiz;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for view clicks, attachment taps and two comment callbacks. onSuccess
 * with a list receives the comment rows. The no-argument onSuccess follows a released comment and
 * requests the list again.
 */
public class OACompanyTaskDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CommentListBiz.OnCallbackListener, CommentReleaseBiz.OnCallbackListener {

    /**
     * Request code whose OK result only records mTaskStatus as "3"; onBackPressed reads that
     * value.
     */
    private static final int PASS_REQ = 55;
    /**
     * Only reset in onDestroy and read in onBackPressed together with status "4".
     */
    private boolean mStatus = false;
    private TextView checkStatuTv, checkResultTv, taskAchievementsTv, taskIntegralTv, task_tv_remaining_time;
    private LinearLayout checkResultll;
    private TextView mTvName, responsibleTv;
    private ImageView mTvStatus, ivLocation, ivTime, ivEnd, ivGive;
    private TextView mTvPrincipal, mTvParticipant, mTvReviewer, taskdelayrecorttv;
    private TextView mTvContent, mTvStart, mTvEnd, tvCurrentTime;
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex, mListVoice;
    private RecyclerView rvTask;
    private LinearLayout mNotityLl, mControlView;
    /**
     * Identify the task in every details request. mTaskId is replaced by the id returned from the
     * release call after a claim through getTask, so every later reload shows that new task.
     */
    private String mTaskId, mCompanyId;
    private TextView mTvNotityReviewer;
    private RelativeLayout mReplyRLayout, mCompleteRLayout, mPassRLayout, mRefuseRLayout, mNotityRLayout, mDeleteRLayout, mTimeLayout, mextensionRLayout;
    /**
     * Last status chosen by an action: "2" from the complete button, "4" from the delete dialog,
     * "3" after an approved result. onModifySuccess and onBackPressed branch on it.
     */
    private String mTaskStatus;
    /**
     * Read from extra:from_where. When it is 1, the reply and control bars stay hidden, comment
     * rows get no tap handler and updataBottomUI is not called after a load.
     */
    private int fromwhere = 0;
    private LinearLayout mReceiveLayout, mUndoll, taskProgressLayout, reportLayout;
    private TextView taskReceiveTv;
    private TextView tvTitle1, tvTitle2;
    private boolean fromArchive;//是否是存入档案的
    private TextView taskCreateTimeTv, taskCloseTimeTv, taskTimeLimitTv, lookreportTv;
    /**
     * Latest bean from the details request. The click handlers read it directly, so buttons that
     * use it expect a details response to have arrived first.
     */
    private OATaskDetailsBean mDetailbean;
    private OAPictureAdapter mPictureAdapter;
    /**
     * Owned by this activity and handed to the picture adapter. The details callback clears and
     * refills this same list object and then passes it to the adapter again.
     */
    private ArrayList<String> mPictureList;
    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexList;
    private OATaskDetailsBiz mTaskDetailsBiz;
    private OATaskStatusBiz mTaskStatusBiz;
    private OATaskReleaseBiz mTaskReleaseBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_company_task_details);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.task_details).build();
        EventBusUtils.register(this);
    }


    /**
     * Binds every view field and wires the click targets. initialize uses mTvComment,
     * mControlView, mReplyView and the list views found here, so it must run after this method.
     */
    @Override
    protected void findView() {
        checkStatuTv = (TextView) findViewById(R.id.checkStatuTv);
        checkResultll = (LinearLayout) findViewById(R.id.check_result_ll);
        checkResultTv = (TextView) findViewById(R.id.check_result_content_tv);
        taskAchievementsTv = (TextView) findViewById(R.id.taskAchievementsTv);
        taskIntegralTv = (TextView) findViewById(R.id.taskIntegralTv);

        mTvName = (TextView) findViewById(R.id.task_tv_name);
        mTvStatus = (ImageView) findViewById(R.id.task_tv_status);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        mTvStatusLeft = (ImageView) findViewById(R.id.item_task_status_left);
        mTvPrincipal = (TextView) findViewById(R.id.task_tv_principal);
        mTvParticipant = (TextView) findViewById(R.id.task_tv_participant);
        mTvReviewer = (TextView) findViewById(R.id.task_tv_reviewer);
        mTvContent = (TextView) findViewById(R.id.task_tv_content);

        mGridPicture = (UnScrollGridView) findViewById(R.id.task_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.task_list_annex);
        mListVoice = (UnScrollListView) findViewById(R.id.task_list_voice);

        mTvStart = (TextView) findViewById(R.id.task_tv_start);
        mTvEnd = (TextView) findViewById(R.id.task_tv_end);
        tvCurrentTime = (TextView) findViewById(R.id.tvCurrentTime);
        task_tv_remaining_time = (TextView) findViewById(R.id.task_tv_remaining_time);
        // 子任务
        rvTask = (RecyclerView) findViewById(R.id.rvTask);

        mTvComment = (TextView) findViewById(R.id.task_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.task_list_comment);

        ivLocation = (ImageView) findViewById(R.id.ivLocation);
        ivTime = (ImageView) findViewById(R.id.ivTime);
        ivGive = (ImageView) findViewById(R.id.ivGive);

        taskdelayrecorttv = (TextView) findViewById(R.id.task_delay_record);

        mGridPicture.setOnItemClickListener(this);
        mListAnnex.setOnItemClickListener(this);
        mListVoice.setOnItemClickListener(this);

        // 通知相关
        mNotityLl = (LinearLayout) findViewById(R.id.noty_reviewer_ll);
        mTvNotityReviewer = (TextView) findViewById(R.id.noty_tv_reviewer);

        // 操作相关
        mControlView = (LinearLayout) findViewById(R.id.task_control_view);
        mReplyView = (LinearLayout) findViewById(R.id.task_reply_view);

        mReplyRLayout = (RelativeLayout) findViewById(R.id.task_open_reply_btn);
        mCompleteRLayout = (RelativeLayout) findViewById(R.id.task_open_complete_btn);
        mPassRLayout = (RelativeLayout) findViewById(R.id.task_open_pass_btn);
        mRefuseRLayout = (RelativeLayout) findViewById(R.id.task_open_refuse_btn);
        mNotityRLayout = (RelativeLayout) findViewById(R.id.task_open_notity_btn);
        mDeleteRLayout = (RelativeLayout) findViewById(R.id.task_open_delete_btn);
        mReceiveLayout = (LinearLayout) findViewById(R.id.taskReceiveLayout);
        taskReceiveTv = (TextView) findViewById(R.id.task_Receive_tv);
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        tvTitle2 = (TextView) findViewById(R.id.tvTitle2);
        mUndoll = (LinearLayout) findViewById(R.id.taskUndoLayout);
        mextensionRLayout = (RelativeLayout) findViewById(R.id.task_extension_btn);
        localPregressImgView = (ImageView) findViewById(R.id.localPregressImgView);
        localPregressLineImgView = (ImageView) findViewById(R.id.localPregressLineImgView);
        localPregressStatuTv = (TextView) findViewById(R.id.localPregressStatuTv);
        reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
        taskProgressLayout = (LinearLayout) findViewById(R.id.taskProgressLayout);
        mTimeLayout = (RelativeLayout) findViewById(R.id.mTimeLayout);
        taskCreateTimeTv = (TextView) findViewById(R.id.taskCreateTimeTv);
        taskCloseTimeTv = (TextView) findViewById(R.id.taskCloseTimeTv);
        taskTimeLimitTv = (TextView) findViewById(R.id.taskTimeLimitTv);
        lookreportTv = (TextView) findViewById(R.id.lookreportTv);
        responsibleTv = (TextView) findViewById(R.id.responsibleTv);
        // The related-task list never scrolls vertically on its own, so it scrolls together with
        // the enclosing page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTask.setLayoutManager(linearLayoutManager);
        // The adapter is created here, before any data exists; the details callback replaces its
        // contents with clearAndAddAll on each load.
        taskAdapter = new OACompanyTaskDetailsAdapter(this);
        rvTask.setAdapter(taskAdapter);
        extensiontipiv = (ImageView) findViewById(R.id.extension_approve_tips);

        // onClick serves all of these and dispatches on the view id. Ids without a case only log a
        // message in the default branch.
        setViewsOnClick(this, mReplyRLayout, mCompleteRLayout, mPassRLayout, mRefuseRLayout, mNotityRLayout, mDeleteRLayout,
                mReceiveLayout, lookreportTv, responsibleTv, reportLayout, mUndoll, mextensionRLayout, extensiontipiv);

    }

    /**
     * Reads the intent extras and builds the picture, attachment, voice and comment adapters over
     * empty lists. It then starts the first details request, whose result arrives later in
     * mOATaskDetailListener.
     */
    @Override
    protected void initialize() {
        mOaEmptyView = new OAEmptyView(this);
        mTvComment.setText("事务追踪");
        Intent passIntent = getIntent();
        mTaskId = passIntent.getStringExtra("extra:id");
        fromwhere = passIntent.getIntExtra("extra:from_where", 0);
        String memberId = passIntent.getStringExtra("extra:member_id");
        mCompanyId = passIntent.getStringExtra("extra:company_id");
        // A member id that is present and differs from the logged-in user sets fromArchive. The
        // control bar is hidden here, and the later places that check fromArchive leave it hidden.
        if (!TextUtils.isEmpty(memberId) && !memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            fromArchive = true;
            mControlView.setVisibility(View.GONE);
        }

        // 图片相关
        mPictureList = new ArrayList<>();
        mAnnexList = new ArrayList<>();
        mVoiceList = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureList);
        // 附件相关
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexList);
        // 录音相关
        mVoiceAdapter = new OAVoiceAdapter(this);
        mListVoice.setAdapter(mVoiceAdapter);
        mVoiceAdapter.setDataSource(mVoiceList);
        mVoiceAdapter.setOnVoiceListener(new OAVoiceAdapter.onVoiceListener() {
            @Override
            public void onConvert(final OAVoiceBean bean) {
                convertbean = bean;
                DownloadUtil.getInstance(OACompanyTaskDetailsActivity.this).start(
                        bean.id + bean.member_id + System.currentTimeMillis() + getSuffix(bean.name), bean.url, false,
                        new DownloadUtil.DownLoadListener() {
                            @Override
                            public void success() {
                                String voicepath = DownloadUtil.getInstance(OACompanyTaskDetailsActivity.this).getVoicepath();
                                File voicefile = new File(voicepath);
                                // The end-of-speech flag is cleared before each file, so a flag
                                // left over from an earlier conversion cannot end the write loop
                                // before it starts.
                                mIsEndOfSpeech = false;
                                executeStream2(voicepath);
                            }
                        });


            }

            @Override
            public void onRemove(ViewGroup parent, int position) {

            }
        });
        // The first details request goes out here. Its handler fills every section and then calls
        // updataBottomUI.
        mTaskDetailsBiz = new OATaskDetailsBiz(mOATaskDetailListener);
        mTaskDetailsBiz.request(mTaskId, mCompanyId);
        // Status changes go through mTaskStatusBiz. Its listener mOnModifyListener closes the
        // screen after a delete ("4") and reloads the details after any other change.
        mTaskStatusBiz = new OATaskStatusBiz(mOnModifyListener);


        // comment相关
        mCommentAddapter = new OATaskCommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentDatas = new ArrayList<>();
        mCommentListBiz = new CommentListBiz(this);
        // Both branches hide the reply and control bars. updataBottomUI shows the control bar
        // again once the roles are known. Comment rows react to taps only when fromwhere is not 1.
        if (fromwhere == 1) {
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
        } else {
            mReplyView.setVisibility(View.GONE);
            mControlView.setVisibility(View.GONE);
            mListComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //回复评论或删除评论
                    final OACommentListBean bean = (OACommentListBean) mCommentAddapter.getItem(position);
                    // Tapping someone else's comment opens CommentInputActivity as a reply, type 3
                    // with the comment id and author name, under request code 304. Tapping one's
                    // own comment offers deletion instead. Integer.valueOf throws
                    // NumberFormatException if the task or comment id is not numeric.
                    if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                        Intent intent = new Intent(OACompanyTaskDetailsActivity.this, CommentInputActivity.class);
                        intent.putExtra("log_id", Integer.valueOf(mTaskId));
                        intent.putExtra("comment_id", Integer.valueOf(bean.id));
                        intent.putExtra("comment_name", bean.member_name);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 304);
                    } else {
                        new CustomDialog.Builder(OACompanyTaskDetailsActivity.this)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setMessage("是否删除")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        boolean company_creater = App.getInstance().getCompanyCreater();
                                        // A successful delete reloads the whole details, and that
                                        // reload requests the comment list again.
                                        mTaskDeleteReplyBiz.request(bean.id);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    }
                }
            });
        }
        // The reply-delete callback reports failures as a toast. On success it requests the
        // details again instead of removing the row locally.
        mTaskDeleteReplyBiz = new OATaskDeleteReplyBiz(new OATaskDeleteReplyBiz.OnDeleteCallbackListener() {
            @Override
            public void onSuccess() {
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OACompanyTaskDetailsActivity.this, message);
            }
        });
        // Creates the recognizer used by the voice conversion; onDestroy cancels and destroys it.
        initkdxf();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                onBackPressed();
                break;
            case R.id.task_open_reply_btn:
                mControlView.setVisibility(View.GONE);
                Intent intent2 = new Intent(this, CommentInputActivity.class);
                intent2.putExtra("log_id", Integer.valueOf(mTaskId));
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, 304);
                break;
            case R.id.task_open_complete_btn:
                // Completing sends status "2". onModifySuccess reloads rather than closing,
                // because only "4" finishes the screen.
                mTaskStatus = "2";
                mTaskStatusBiz.request(mTaskId, mTaskStatus);
                break;
            //通过
            case R.id.task_open_pass_btn:
                //自建任务走审批页，其他任务进入评分页
                if (mtask_level == 100) {
                    // mtask_level is the level saved by the last updataBottomUI. Level 100 opens
                    // the approval page under request 323, which reloads the details on return.
                    // Other levels open the scoring page with no result expected. Both pages
                    // receive the bean through App.setObject, not through the intent.
                    Intent intent = new Intent(this, OATaskApproveActivity.class);
                    intent.putExtra(IntentConfig.ID, mTaskId);
                    App.getInstance().setObject(mDetailbean);
                    startActivityForResult(intent, 323);
                } else {
                    Intent intent = new Intent(this, OATaskPassScoreActivity.class);
                    App.getInstance().setObject(mDetailbean);
                    intent.putExtra(IntentConfig.ID, mTaskId);
                    startActivity(intent);
                }
                break;
            //驳回(拒绝)
            case R.id.task_open_refuse_btn:
                Intent intent1 = new Intent(this, OATaskRefuseActivity.class);
                intent1.putExtra("extra:id", mTaskId);
                startActivity(intent1);
                break;
            case R.id.task_open_delete_btn:
            case R.id.taskUndoLayout:
                // Delete and undo share one dialog. The choice between the two buttons was already
                // made in updataBottomUI by task level.
                showDelDialog();
                break;

            case R.id.task_extension_btn:
                Intent intent = new Intent(OACompanyTaskDetailsActivity.this, OATaskExtensionActivity.class);
                // The whole bean travels as an intent extra, so OATaskDetailsBean has to be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("detailinfo", mDetailbean);
                intent.putExtra("extra:id", mTaskId);
                startActivity(intent);
                break;
            case R.id.task_open_notity_btn:
                Intent intentObjet = new Intent(OACompanyTaskDetailsActivity.this, SelectMembersNoticeListActivity.class);
                intentObjet.putExtra("extra:notice_type", 3);
                intentObjet.putExtra("extra:id", mTaskId);
                // The member ids of current noticers are added as otherMemberList only when at
                // least one exists. Request 256 reloads the details on return whatever the result.
                if (mDetailbean != null &&
                        mDetailbean.noticer != null
                        && mDetailbean.noticer.size() > 0) {
                    List<String> mOtherId = new ArrayList<>();
                    for (OAAvatarBean bean : mDetailbean.noticer) {
                        mOtherId.add(bean.member_id);
                    }
                    if (mOtherId.size() > 0) {
                        intentObjet.putStringArrayListExtra("otherMemberList", (ArrayList<String>) mOtherId);
                    }
                }
                startActivityForResult(intentObjet, 256);
                break;
            case R.id.extension_approve_tips:
                Intent intent4 = new Intent(OACompanyTaskDetailsActivity.this, OATaskExtensionActivity.class);
                intent4.putExtra("detailinfo", mDetailbean);
                intent4.putExtra("extra:id", mTaskId);
                intent4.putExtra("needapprove", true);
                startActivity(intent4);
                break;
            case R.id.lookreportTv:
                Intent intent5 = new Intent(OACompanyTaskDetailsActivity.this, OATaskReportProgressActivity.class);
                intent5.putExtra(IntentConfig.ID, mTaskId);
                startActivity(intent5);
                break;
            case R.id.responsibleTv:
                // The popup is built once with a size of 170 by 45 dp and reused on later taps.
                // Showing it dims the window to alpha 0.5, and dismissListener restores 1.0.
                if (popwin == null) {
                    View pop = View.inflate(this, R.layout.pop_layout_responsible, null);
                    popwin = DialogUtil.createPopupWhindow(this, pop, SizeUtils.dp2px(this, 170), SizeUtils.dp2px(this, 45));
                    popwin.setOnDismissListener(dismissListener);
                }
                popwin.showAsDropDown(responsibleTv);
                Window window = OACompanyTaskDetailsActivity.this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 0.5f;
                window.setAttributes(attributes);
                break;
            case R.id.reportLayout:
                Intent intentReport = new Intent(OACompanyTaskDetailsActivity.this, OACompanyTaskDetailsReportActivity.class);
                intentReport.putExtra(IntentConfig.ID, mTaskId);
                // Sends the progress string from the last details response together with the task
                // id.
                intentReport.putExtra(IntentConfig.PROGRESS_VALUE, mDetailbean.task_progress);
                startActivity(intentReport);
                break;
            case R.id.taskReceiveLayout:
                /**
                 * 1、领取，任务时限不足1小时，弹窗提示无法领取
                 * 2、领取，任务时限不足当次任务时间且足1小时，弹窗确认是否领取
                 * 3、放弃任务，弹窗确认是否放弃
                 */
                if (taskReceiveTv.getText().equals("领取")) {
                    // The seconds left until the close time decide the branch. With 3000 seconds
                    // left, 3000 < 3600, so claiming is refused. With 20000 left and a task_time
                    // of 36000, the second branch asks for confirmation and then runs
                    // getSingleOrMoreTask. With 40000 left, the plain dialog appears. Exactly 3600
                    // seconds left passes neither of the first two tests and also reaches the
                    // plain dialog.
                    if (mDetailbean.getCloseTime() - System.currentTimeMillis() / 1000 < 60 * 60) {
                        new CustomDialog.Builder(this)
                                .setMessage("任务时限不足1小时，无法领取该任务？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();

                    } else if (mDetailbean.getCloseTime() - System.currentTimeMillis() / 1000 < mDetailbean.task_time
                            && mDetailbean.getCloseTime() - System.currentTimeMillis() / 1000 > 60 * 60) {
                        // lessTime is in milliseconds (close seconds times 1000 minus current
                        // millis), unlike the second-based comparisons just above.
                        long lessTime = mDetailbean.getCloseTime() * 1000 - System.currentTimeMillis();
                        new CustomDialog.Builder(this)
                                .setMessage("本次任务时间为" + TimeUtil.longToDayAndHourS(mDetailbean.task_time) + "，现任务时限不足"
                                        + TimeUtil.longToDayAndHour(lessTime) + "，是否确认领取")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getSingleOrMoreTask();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    } else {
                        showAlertDialog(1);
                    }

                } else {
                    // Any label other than 领取 leads to the give-up path. updataBottomUI sets the
                    // label to 放弃 when role "7" is present.
                    showAlertDialog(2);
                }

                break;
            default:
                LogHupa.eLogHupa("没有设置点击事件");
                break;
        }
    }

    /**
     * Called only after the short-time confirmation. Tasks with is_infinite 1 are claimed at once
     * through getTask; others still get the single-person confirmation from showAlertDialog(1).
     */
    private void getSingleOrMoreTask() {
        if (mDetailbean.is_infinite == 1) {
            getTask();
        } else {
            showAlertDialog(1);
        }
    }

    /**
     * Claims by releasing a new task built from the current bean, with the current user's member
     * id in two of the person slots and a recomputed end time. The release helper is created on
     * first use and then reused. mReleaseCallback switches mTaskId to the id it returns.
     */
    private void getTask() {
        if (mTaskReleaseBiz == null) {
            mTaskReleaseBiz = new OATaskReleaseBiz(mReleaseCallback);
        }
        DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
        //重新领取计算时间
        String retime = TimeUtil.getSystemCurrentTimePlusSToMin(mDetailbean.task_time);
        //如果调整后的任务时限超出任务周期
        if (mDetailbean.is_infinite == 1) {
            // For multi-person tasks the end is capped at the task's close time. With now 1000,
            // task_time 7200 and close 5000, 5000 < 8200, so retime becomes the close time. With
            // close 9000 it stays now plus 7200. Long.valueOf throws if either field is empty.
            long close = Long.valueOf(mDetailbean.task_close_time);
            long time = Long.valueOf(mDetailbean.task_time);
            if (close >= TimeUtil.getSystemCurrentTimeS() + time) {
                retime = TimeUtil.getSystemCurrentTimePlusSToMin(time);
            } else if (close < TimeUtil.getSystemCurrentTimeS() + time) {
                retime = TimeUtil.String2StringTimeToMin(close + "");
            }
            // The two calls differ only in the last argument: the current task id for multi-person
            // tasks, and an empty string otherwise.
            mTaskReleaseBiz.requestNew(mDetailbean.title, mDetailbean.content,
                    sp.getUserInfo().member_id, mDetailbean.checker_id, sp.getUserInfo().member_id,
                    TimeUtil.getDateLine2Min(mDetailbean.start_time),
                    retime,
                    mDetailbean.pic, mDetailbean.attach, null,
                    "4", "" + mDetailbean.task_level, "" + mDetailbean.task_member_num, mDetailbean.department_id,
                    mDetailbean.relevance_data, "0", "0", "2", "1", "2",
                    "" + mDetailbean.task_time, mDetailbean.member_id, 2, "", mTaskId);
        } else {
            mTaskReleaseBiz.requestNew(mDetailbean.title, mDetailbean.content,
                    sp.getUserInfo().member_id, mDetailbean.checker_id, sp.getUserInfo().member_id,
                    TimeUtil.getDateLine2Min(mDetailbean.start_time),
                    retime,
                    mDetailbean.pic, mDetailbean.attach, null,
                    "4", "" + mDetailbean.task_level, "" + mDetailbean.task_member_num, mDetailbean.department_id,
                    mDetailbean.relevance_data, "0", "0", "2", "1", "2",
                    "" + mDetailbean.task_time, mDetailbean.member_id, 2, "", "");

        }

    }

    // 领取后重新加载任务详情
    OATaskReleaseBiz.OnCallbackListener mReleaseCallback = new OATaskReleaseBiz.OnCallbackListener() {
        @Override
        public void onSuccess(String taskId) {
            // The screen switches to the newly created task before reloading, so every later
            // action and reload targets that id.
            mTaskId = taskId;
            mTaskDetailsBiz.request(mTaskId, mCompanyId);
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + message);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The full image list is passed with the tapped index, so the pager opens at that picture.
        if (parent == mGridPicture) {
            String[] imageArr = mPictureList.toArray(new String[mPictureList.size()]);
            Intent intentPic = new Intent(this, ImagePagerActivity.class);
            intentPic.putExtra("image_urls", imageArr);
            intentPic.putExtra("image_index", position);
            intentPic.putExtra("come_from", true);
            startActivity(intentPic);
        }
        if (parent == mListAnnex) {
            // An attachment is downloaded only when both its url and name are non-empty. The name
            // becomes the saved file name.
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name))
                DownloadUtil.getInstance(OACompanyTaskDetailsActivity.this).start(bean.name, bean.url);
        }
    }

    /**
     * Level, roles and status saved by the last updataBottomUI. The pass button reads mtask_level.
     * mrole is a new list filled from the bean's roles, so later changes to the bean's list do not
     * reach it.
     */
    private int mtask_level;
    private ArrayList<String> mrole;
    private String mstatus;
    PopupWindow popwin;
    /**
     * Restores full window opacity when the responsible-person popup closes, undoing the 0.5
     * dimming applied when it opened.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Window window = OACompanyTaskDetailsActivity.this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.alpha = 1.0f;
            window.setAttributes(attributes);
        }
    };

    /**
     * Chooses the banners and action buttons from the role codes, the status code, the end time in
     * seconds and the task level. It reads progressValue and mDetailbean, so the details callback
     * sets both before calling it. Several buttons are set more than once here, and the last
     * assignment decides what is shown.
     */
    private void updataBottomUI(List<String> role, String status, long endTime, int level) {

        // Report and extension start hidden on each call, so only the branches below can show
        // them.
        reportLayout.setVisibility(View.GONE);
        mextensionRLayout.setVisibility(View.GONE);

        mtask_level = level;
        mrole = new ArrayList<>();
        mrole.addAll(role);
        mstatus = status;

        //如果是从存入档案跳转过来的，则隐藏掉底部操作按钮
        if (!fromArchive) {
            mControlView.setVisibility(View.VISIBLE);
        }
        //通知按钮不论任务处于什么状态，都可以操作
        mNotityRLayout.setVisibility(View.VISIBLE);
        //有审核结论时显示
        if (!StringUtils.isEmpty(mDetailbean.conclusion)) {
            checkResultll.setVisibility(View.VISIBLE);
            checkResultTv.setText(mDetailbean.conclusion);
        } else {
            checkResultll.setVisibility(View.GONE);
        }
        // A non-empty role list selects the member path. An empty one leaves only the claim button
        // or the level-based check for the control bar.
        if (role != null && role.size() > 0) {
            if (mstatus.equals("6")) {
                checkStatuTv.setText("审核未通过，无绩效得分");
                checkStatuTv.setBackgroundColor(getResources().getColor(R.color.red));
                checkStatuTv.setVisibility(View.VISIBLE);
            } else if (mstatus.equals("3")) {
                // 审核通过，完成度70%，获得900分绩效
                String taskCompletion = TextUtils.isEmpty(mDetailbean.task_completion) ? "0" : mDetailbean.task_completion;
                checkStatuTv.setText("审核通过，完成度" + taskCompletion + "%");
                //团队任务按成员分配绩效
                if (mDetailbean.task_child_type == 3
                        && mDetailbean.task_score.contains("[")) {
                    // For team tasks, task_score holds a JSON array of per-member scores. Only an
                    // entry whose member_id equals the current user's changes the text. A user
                    // missing from the array sees the plain completion text, and if several
                    // entries match, the last one wins.
                    List<OATaskPassUserBean> beans = new Gson().fromJson(mDetailbean.task_score,
                            new TypeToken<ArrayList<OATaskPassUserBean>>() {
                            }.getType());
                    String id = App.getInstance().getUserInfo().member_id;
                    LogHupa.eLogHupa("id:" + id);
                    for (OATaskPassUserBean bean : beans) {
                        if (id.equals(bean.member_id)) {
                            checkStatuTv.setText("审核通过，完成度" + taskCompletion + "%，获得" + bean.value + "分绩效");
                        }
                    }
                } else {
                    // Any other task puts task_score into the text as a single score string.
                    checkStatuTv.setText("审核通过，完成度" + taskCompletion + "%，获得" + mDetailbean.task_score + "分绩效");
                }
                checkStatuTv.setBackgroundColor(getResources().getColor(R.color.blue_txt));
                checkStatuTv.setVisibility(View.VISIBLE);
            } else {
                checkStatuTv.setVisibility(View.GONE);
            }
            //创建者在进行中且未上报过进度时可以删除
            if (role.contains("1") && mstatus.equals("1") && mDetailbean.task_progress_num <= 0) {
                //自建任务显示撤销
                if (level == 100) {
                    // For level-100 tasks the same permission shows the undo entry instead of the
                    // delete button; both open showDelDialog.
                    mUndoll.setVisibility(View.VISIBLE);
                } else {
                    mDeleteRLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mUndoll.setVisibility(View.GONE);
                mDeleteRLayout.setVisibility(View.GONE);
            }
            //有上报权限，进行中或者已完成/超时且结束不超过1小时的可以上报进度信息
            if (role.contains("2")) {
                // Reporting is open while status is "1", or when status is "2" or "5" and
                // isMoreThan finds the end at most an hour ago. With end 10000 and now 12000, 2000
                // ≤ 3600, so the report entry shows; at now 14000 it is hidden.
                if (mstatus.equals("1")
                        || ((mstatus.equals("2") || mstatus.equals("5")) && isMoreThan(endTime))
                        ) {
                    reportLayout.setVisibility(View.VISIBLE);
                } else {
                    reportLayout.setVisibility(View.GONE);
                }
            } else {
                reportLayout.setVisibility(View.GONE);
            }
            //自建任务进行中且上报过进度，有审核权限时可以通过或驳回
            if (role.contains("5") && mstatus.equals("1") && progressValue > 0 && mtask_level == 100) {
                mPassRLayout.setVisibility(View.VISIBLE);
                mRefuseRLayout.setVisibility(View.VISIBLE);
            } else {
                mPassRLayout.setVisibility(View.GONE);
                mRefuseRLayout.setVisibility(View.GONE);
            }
            //如果任务已经审核过就不显示 通过和驳回选项
            if (!(mDetailbean.status.equals("3")) && !(mDetailbean.status.equals("6"))
                    && role.contains("5")
                    && (mstatus.equals("2") || mstatus.equals("5") || mDetailbean.task_progress_num > 0)) {
                // This test runs after the self-built-task test and sets both buttons again in
                // every case, so it alone decides pass and refuse. It requires role "5", a bean
                // status other than "3" and "6", and a status of "2" or "5" or at least one
                // progress report.
                mPassRLayout.setVisibility(View.VISIBLE);
                mRefuseRLayout.setVisibility(View.VISIBLE);
            } else {
                mPassRLayout.setVisibility(View.GONE);
                mRefuseRLayout.setVisibility(View.GONE);
            }

            //有审核权限或者有上报权限，任务进行中时可以展期
            if ((role.contains("5") || role.contains("2")) && mstatus.equals("1")) {
                // Extension needs role "5" or "2" and status "1". Inside that case, a reviewer of
                // a level-100 task with no progress reports also gets delete, and a type-1 task
                // with no charger ("0" or empty) loses extension again.
                mextensionRLayout.setVisibility(View.VISIBLE);
                //自建任务未上报过进度时，审核人可以删除
                if (role.contains("5") && mtask_level == 100 && mDetailbean.task_progress_num <= 0) {
                    mDeleteRLayout.setVisibility(View.VISIBLE);
                }
                //悬赏任务尚无负责人时不允许展期
                if (mDetailbean.task_type == 1 &&
                        (TextUtils.isEmpty(mDetailbean.charger_id) || mDetailbean.charger_id.equals("0"))) {
                    mextensionRLayout.setVisibility(View.GONE);
                }

            } else {
                mextensionRLayout.setVisibility(View.GONE);
            }
            //如果有领取或放弃的权限就展示它，否则隐藏起来
            if (role.contains("7")) {
                // Role "7" turns the claim slot into a red give-up button. The slot stays hidden
                // for task types 3 and 4 and at a progress of 100; an empty progress counts as 0.
                taskReceiveTv.setText("放弃");
                ivGive.setImageResource(R.drawable.task_give_up);
                taskReceiveTv.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.red_txt));
                int progress = Integer.valueOf(TextUtils.isEmpty(mDetailbean.task_progress) ? "0" : mDetailbean.task_progress);
                if (mDetailbean.task_type == 3 || mDetailbean.task_type == 4 || progress == 100) {
                    mReceiveLayout.setVisibility(View.GONE);
                } else {
                    mReceiveLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mReceiveLayout.setVisibility(View.GONE);
            }
        } else {
            // Without roles, status "1" offers claiming only for tasks below level 100 that have
            // no participants and no charger (empty or "0"). The icon and colour are switched to
            // the claim style even when the slot stays hidden.
            if (status.equals("1")) {
                if (level != 100 && mDetailbean.partin.size() == 0 &&
                        (TextUtils.isEmpty(mDetailbean.charger_id) ||
                                mDetailbean.charger_id.equals("0"))) {
                    mReceiveLayout.setVisibility(View.VISIBLE);
                    taskReceiveTv.setText("领取");
                } else {
                    mReceiveLayout.setVisibility(View.GONE);
                }
                ivGive.setImageResource(R.drawable.task_receiver);
                taskReceiveTv.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this, R.color.blue_txt));
            } else {
                // For other statuses, either stored flag shows the control bar directly. Otherwise
                // the bar is hidden, and MemberLevelBiz is asked for the user's visible levels.
                boolean isManager = (Boolean) SPUtils.get(mContext, "originator", false);//是否有签发权限
                boolean canMonitor = (Boolean) SPUtils.get(mContext, "superManager", false);//是否是超级管理员
                if (!isManager && !canMonitor) {
                    //只有可见等级高于本任务等级时才能操作
                    mControlView.setVisibility(View.GONE);
                    new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
                        @Override
                        public void onSuccess(ConfidentialLevelBean bean) {
                            if (!TextUtils.isEmpty(bean.getLevels())) {
                                // levels is a comma-separated list, and the first entry
                                // numerically greater than task_level reveals the bar. With "1,3"
                                // and task_level 2, the loop stops at 3. A failed request or an
                                // empty list leaves the bar hidden.
                                String[] levels = bean.getLevels().split(",");
                                if (levels.length > 0) {
                                    for (int i = 0; i < levels.length; i++) {
                                        if (Integer.valueOf(levels[i]) > mDetailbean.task_level) {
                                            mControlView.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(String message, int code) {

                        }
                    }).request();
                } else {
                    mControlView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The extension-approval tip appears when the bean carries a delay entry with a non-empty
        // id and the bean's own role list contains "5". Tapping it opens the extension page with
        // needapprove set.
        if (mDetailbean.have_delay != null && !StringUtils.isEmpty(mDetailbean.have_delay.getId()) &&
                mDetailbean.role.contains("5")) {
            extensiontipiv.setVisibility(View.VISIBLE);
        } else {
            extensiontipiv.setVisibility(View.GONE);
        }


    }

    // 获取任务详情
    OATaskDetailsBiz.OnCallbackListener mOATaskDetailListener = new OATaskDetailsBiz.OnCallbackListener() {
        // Fills the whole screen from a fresh bean. Order matters: progressValue is computed
        // before updataBottomUI, which reads it, and the bounty-task block runs after
        // updataBottomUI, so it can override the notify and reply buttons.
        @Override
        public void onSuccess(OATaskDetailsBean bean) {
            try {
                // UP_BOX_UNCHECK_LIB is posted before the null check, so it fires even when the
                // response carries no bean.
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_BOX_UNCHECK_LIB));
                mDetailbean = bean;
                if (mDetailbean == null) {
                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "mDetailbean==null");
                    return;
                }
                taskAdapter.clearAndAddAll(bean.relevance_data);

                // The related-task section is shown only when relevance_data yields at least one
                // row.
                if (taskAdapter.getList().size() > 0) {
                    LogHupa.eLogHupa("当前 taskAdapter.getList().size()为：" + taskAdapter.getList().size());
                    findViewById(R.id.llRelation).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.llRelation).setVisibility(View.GONE);
                }

                /**
                 * 时间时间轴变化
                 */
                LinearLayout.LayoutParams lp1;
                // ivTimeShu is the left offset of the centred timeline: half of the screen width
                // minus the bar width. The marker's margin maps elapsed time onto the bar and
                // subtracts half the marker width to centre it. With screen 1080, bar 600 and
                // marker 40, the offset is 240. With start 1000, end 4600 and now 2800, half the
                // time has passed, giving 300 + 240 − 20 = 520.
                int ivTimeShu = (ScreenUtil.getInstance().getScreenWidth() - ivTime.getWidth()) / 2;
                long currentTime = Long.valueOf(mDetailbean.current_time);
                long startTime = Long.valueOf(mDetailbean.start_time);
                long endTime = 0;
                // Multi-person tasks end at task_close_time, which stays 0 when that field is
                // empty. Other tasks end at end_time. All values are seconds.
                if (mDetailbean.is_infinite == 1) {
                    if (mDetailbean.task_close_time.length() > 0)
                        endTime = Long.valueOf(mDetailbean.task_close_time);
                } else {
                    endTime = Long.valueOf(mDetailbean.end_time);
                }

                // At or after the end, the marker is pinned to the bar's right end and the end
                // icon replaces the countdown.
                if (currentTime >= endTime) {
                    lp1 = (LinearLayout.LayoutParams) ivLocation.getLayoutParams();
                    lp1.leftMargin = ivTimeShu + ivTime.getWidth() - ivLocation.getWidth() / 2;
                    ivLocation.setLayoutParams(lp1);
                    ivEnd.setVisibility(View.VISIBLE);
                    task_tv_remaining_time.setVisibility(View.GONE);
                } else {
                    ivEnd.setVisibility(View.GONE);
                    task_tv_remaining_time.setVisibility(View.VISIBLE);
                    lp1 = (LinearLayout.LayoutParams) ivLocation.getLayoutParams();
                    //已过去时间 : 总时间 = x : 滚动条长度
                    long timelong = (endTime - startTime);
                    lp1.leftMargin = (int) (((float) (currentTime - startTime)) / (float) (timelong) *
                            ivTime.getWidth() + ivTimeShu - ivLocation.getWidth() / 2);
                    ivLocation.setLayoutParams(lp1);
                    // Under an hour, the remaining time is shown in whole minutes; otherwise in
                    // whole hours, truncated in both cases. 1800 seconds gives 30 minutes, and
                    // 7300 seconds gives 2 hours.
                    long lessTime = endTime - currentTime;
                    if (lessTime < 60 * 60) {
                        int min = ((int) lessTime) / 60;
                        task_tv_remaining_time.setText("剩余时间\n" + min + "分钟");
                    } else {
                        int min = ((int) lessTime) / 3600;
                        task_tv_remaining_time.setText("剩余时间\n" + min + "小时");
                    }
                }

                //进度条
                if (TextUtils.isEmpty(bean.task_progress)) {
                    progressValue = 0;
                } else {
                    progressValue = Double.parseDouble(bean.task_progress);
                }
                // The progress dot is centred the same way as the time marker. A progress of 40 on
                // a 600-wide line with a 240 offset and a 30-wide dot gives 240 + 240 − 15 = 465.
                // Exactly 100 pins the dot to the line end. An empty progress counts as 0.
                int progresslong = (ScreenUtil.getInstance().getScreenWidth() - localPregressLineImgView.getWidth()) / 2;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) localPregressImgView.getLayoutParams();
                if (progressValue == 100) {
                    lp.leftMargin = progresslong + localPregressLineImgView.getWidth() - localPregressImgView.getWidth() / 2;
                    localPregressStatuTv.setText("当前进度：100%");
                } else {
                    lp.leftMargin = (int) (((double) (progressValue / 100)) * localPregressLineImgView.getWidth()) + progresslong - localPregressImgView.getWidth() / 2;
                    // Dividing by 100 and multiplying back gives the percentage again, which
                    // NumberUtils.format then renders.
                    localPregressStatuTv.setText("当前进度：" + NumberUtils.format((progressValue / 100) * 100) + "%");
                }

                //更新进度新提醒
                try {
                    if (bean.progress_is_new == 1) {
                        // The selected state marks an unread progress report, and the label shows
                        // the report count.
                        lookreportTv.setSelected(true);
                    } else {
                        lookreportTv.setSelected(false);
                    }
                    lookreportTv.setText("查看进度报告（" + bean.task_progress_num + "）");
                    //每次进来之前
                    NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
                    // Each load scrolls the page back to the top.
                    scrollView.smoothScrollTo(0, 0);
                    String title = TextUtils.isEmpty(bean.title) ? "" : bean.title;
                    // The title suffix names the kind of task from task_type, is_infinite,
                    // task_level and task_child_type. A combination with no match leaves mTvName
                    // as it was after the previous load.
                    if (bean.task_type == 1) {
                        if (bean.is_infinite == 1) {
                            mTvName.setText(title + "(悬赏多人任务)");
                        } else {
                            mTvName.setText(title + "(悬赏单人任务)");
                        }
                    } else if (bean.task_type == 2) {
                        mTvName.setText(title + "(部门任务)");
                    } else if (bean.task_type == 3) {
                        mTvName.setText(title + "(指定部门任务)");
                    } else if (bean.task_type == 4) {
                        if (bean.task_level == 100) {
                            mTvName.setText(title + "(自建任务)");
                        } else {
                            if (bean.task_child_type == 1) {
                                mTvName.setText(title + "(单人任务)");
                            } else if (bean.task_child_type == 2) {
                                mTvName.setText(title + "(多人任务)");
                            } else if (bean.task_child_type == 3) {
                                mTvName.setText(title + "(团队任务)");
                            }
                        }
                    }

                    taskAchievementsTv.setText("绩效得分：" + bean.task_achievements);
                    taskIntegralTv.setText("任务积分:" + bean.task_integral);
                    //任务级别 等级标记
                    switch (bean.task_level) {
                        // Levels 1 to 5 and 100 each choose a badge and a title colour. Any other
                        // level keeps the badge and colour of the previous load.
                        case 1://s
                            mTvStatusLeft.setImageResource(R.drawable.task_s);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.service_order_bg_color));
                            break;
                        case 2://a
                            mTvStatusLeft.setImageResource(R.drawable.task_a);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.color_fda23a));
                            break;
                        case 3://b
                            mTvStatusLeft.setImageResource(R.drawable.task_b);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.color_dd59f1));
                            break;
                        case 4://c
                            mTvStatusLeft.setImageResource(R.drawable.task_c);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.blue_txt));
                            break;
                        case 5://d
                            mTvStatusLeft.setImageResource(R.drawable.task_d);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.finace_green));
                            break;
                        case 100://自建
                            mTvStatusLeft.setImageResource(R.drawable.fabu_zijian);
                            mTvName.setTextColor(ContextCompat.getColor(OACompanyTaskDetailsActivity.this,
                                    R.color.oa_black_txt));
                            break;

                    }

                    // Delay records are listed one title per line. With no records, the text from
                    // an earlier load is left in place.
                    if (mDetailbean.task_delay != null && mDetailbean.task_delay.size() > 0) {
                        StringBuffer sbf = new StringBuffer();
                        for (OATaskDetailsBean.TaskDelayBean task_delay : mDetailbean.task_delay) {
                            sbf.append(task_delay.getTitleX());
                            sbf.append("\n");
                        }
                        taskdelayrecorttv.setText(sbf.toString());
                    }
                    // Status 6 shows the failure stamp and status 3 the success stamp. For status
                    // 3, task_complete values 1 to 4 replace it with a graded image. An empty
                    // status is read as 0, which hides the stamp.
                    int status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "0" : bean.status);
                    if (status == 6) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mTvStatus.setImageResource(R.drawable.check_fail);
                    } else if (status == 3) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mTvStatus.setImageResource(R.drawable.check_success);
                        switch (bean.task_complete) {
                            case 1:
                                mTvStatus.setImageResource(R.drawable.ic_pass_state1);
                                break;
                            case 2:
                                mTvStatus.setImageResource(R.drawable.ic_pass_state2);
                                break;
                            case 3:
                                mTvStatus.setImageResource(R.drawable.ic_pass_state3);
                                break;
                            case 4:
                                mTvStatus.setImageResource(R.drawable.ic_pass_state4);
                                break;
                        }
                    } else {
                        mTvStatus.setVisibility(View.GONE);
                    }
                    if (fromwhere != 1) {
                        // The bottom bar is rebuilt only when fromwhere is not 1. end_time goes in
                        // as seconds for isMoreThan, and Long.parseLong throws if it is empty,
                        // which the surrounding catch then logs.
                        updataBottomUI(bean.role, bean.status, Long.parseLong(bean.end_time), bean.task_level);
                    }
                    if (bean.noticer != null && bean.noticer.size() > 0) {
                        mNotityLl.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        for (OAAvatarBean avatar : bean.noticer) {
                            sb.append(avatar.name);
                            sb.append("、");
                        }
                        // Names are joined with 、, and everything from the last separator on is
                        // cut. Noticers A and B give "A、B、", which becomes "A、B".
                        mTvNotityReviewer.setText(sb.substring(0, sb.lastIndexOf("、")));
                    } else {
                        mNotityLl.setVisibility(View.GONE);
                    }
                    tvTitle1.setText("发布人：");
                    mTvPrincipal.setText(TextUtils.isEmpty(bean.creator) ? "" : bean.creator);
                    responsibleTv.setText(TextUtils.isEmpty(bean.charger) ? "" : bean.charger);
                    if (TextUtils.isEmpty(responsibleTv.getText().toString())) {
                        responsibleTv.setVisibility(View.GONE);
                    } else {
                        responsibleTv.setVisibility(View.VISIBLE);
                    }
                    mTvReviewer.setText(TextUtils.isEmpty(bean.checker) ? "" : bean.checker);
                    // 领取人/参与人
                    if (bean.task_type == 1 || bean.task_type == 2) {
                        // Types 1 and 2 show the participant row only for single-person tasks,
                        // titled as claimant. Type 3 shows the department, and every other type
                        // lists the participants.
                        findViewById(R.id.task_participant_view).setVisibility(View.GONE);
                        if (bean.is_infinite == 1) {
                            //多人任务设置（悬赏多人任务）
                        } else {
                            findViewById(R.id.task_participant_view).setVisibility(View.VISIBLE);
                            tvTitle2.setText("领取人：");
                        }
                    } else if (bean.task_type == 3) {
                        tvTitle2.setText("领取部门：");
                        mTvParticipant.setText(bean.department_title);
                    } else {
                        findViewById(R.id.task_participant_view).setVisibility(View.VISIBLE);
                        tvTitle2.setText("参与人：");
                        // 参与人
                        if (bean.partin != null && bean.partin.size() > 0) {
                            // Participant names are joined with 、, skipping empty names and the
                            // charger, and the last character (the trailing separator) is removed.
                            // A, B as charger, and C give "A、C". If nobody remains, the text from
                            // the previous load stays.
                            StringBuilder sb1 = new StringBuilder();
                            for (OAAvatarBean avatar1 : bean.partin) {
                                if (!TextUtils.isEmpty(avatar1.name) && !avatar1.member_id.equals(bean.charger_id)) {
                                    sb1.append(avatar1.name);
                                    sb1.append("、");
                                }
                            }
                            if (sb1.length() > 0) {
                                String menberName = sb1.substring(0, sb1.length() - 1);
                                mTvParticipant.setText(TextUtils.isEmpty(menberName) ? "" : menberName);
                            }

                        } else {
                            findViewById(R.id.task_participant_view).setVisibility(View.GONE);
                            mTvParticipant.setVisibility(View.GONE);
                        }
                    }
                    //任务内容
                    String content = TextUtils.isEmpty(bean.content) ? "" : bean.content;
                    mTvContent.setText(content);
                    // A type-1 task with no charger yet shows the compact block with start, end
                    // and time limit, and hides the timeline, progress, notify and reply buttons.
                    // Because this runs after updataBottomUI, it hides the notify button that
                    // method has just shown.
                    if (mDetailbean.task_type == 1 &&
                            (TextUtils.isEmpty(mDetailbean.charger_id) || mDetailbean.charger_id.equals("0"))) {
                        findViewById(R.id.taskOneLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.task_participant_view).setVisibility(View.GONE);
                        taskCreateTimeTv.setText("开始时间：" + OATimeUtils.getTime(bean.start_time, "yyyy-MM-dd HH:mm"));
                        taskCloseTimeTv.setText("结束时间：" + OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd HH:mm"));
                        taskTimeLimitTv.setText("任务时限：" + TimeUtil.longToDayAndHourS(bean.task_time));
                        mTimeLayout.setVisibility(View.GONE);
                        taskProgressLayout.setVisibility(View.GONE);
                        mNotityRLayout.setVisibility(View.GONE);
                        mReplyRLayout.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.task_participant_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.taskOneLayout).setVisibility(View.GONE);
                        taskProgressLayout.setVisibility(View.VISIBLE);
                        mTimeLayout.setVisibility(View.VISIBLE);
                        mNotityRLayout.setVisibility(View.VISIBLE);
                        mReplyRLayout.setVisibility(View.VISIBLE);
                    }


                    // 时间
                    if (!TextUtils.isEmpty(bean.start_time)) {
                        mTvStart.setText("开始时间\n" + OATimeUtils.getTime(bean.start_time, "yyyy-MM-dd HH:mm"));
                    }
                    if (!TextUtils.isEmpty(bean.end_time)) {
                        // Multi-person tasks show task_close_time as their end, but only when
                        // end_time itself is non-empty.
                        if (bean.is_infinite == 1) {
                            mTvEnd.setText("结束时间\n" + OATimeUtils.getTime(bean.task_close_time, "yyyy-MM-dd HH:mm"));
                        } else {
                            mTvEnd.setText("结束时间\n" + OATimeUtils.getTime(bean.end_time, "yyyy-MM-dd HH:mm"));
                        }
                    }
                    if (!TextUtils.isEmpty(bean.current_time)) {
                        tvCurrentTime.setText("当前时间 ： " + OATimeUtils.getTime(bean.current_time, "yyyy-MM-dd HH:mm"));
                    }
                    // 图片
                    if (mPictureList.size() > 0) {
                        mPictureList.clear();
                    }
                    // The lists are refilled in place because the adapters hold these same
                    // objects. Each is then handed to its adapter again to refresh the rows.
                    mPictureList.addAll(bean.pic);
                    // 附件
                    if (mAnnexList.size() > 0) {
                        mAnnexList.clear();
                    }
                    mAnnexList.addAll(bean.attach);
                    if (mVoiceList.size() > 0) {
                        mVoiceList.clear();
                    }
                    mVoiceList.addAll(bean.voice);
                    mPictureAdapter.setDataSource(mPictureList);
                    mAnnexAdapter.setDataSource(mAnnexList);
                    mVoiceAdapter.setDataSource(mVoiceList);

                    // 获取评论列表
                    mTvComment.setText("事务追踪( " + bean.comment_count + " )");
                    // The comment request passes bean.comment_count as its third argument, where
                    // the release callback passes "1000".
                    mCommentListBiz.request("405", mTaskId, bean.comment_count, "1");
                } catch (Exception e) {
                    // Any exception thrown while filling the views is only printed. The screen
                    // then keeps whatever was already updated, and no message is shown.
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + message);
        }
    };

    // 任务操作返回
    OATaskStatusBiz.OnModifyListener mOnModifyListener = new OATaskStatusBiz.OnModifyListener() {
        @Override
        public void onModifySuccess() {
            // "4" is set only by the delete dialog, so a successful delete returns RESULT_OK,
            // tells task lists through UP_TASK_LIST to refresh, and closes the screen. Any other
            // change reloads the details.
            if ("4".equals(mTaskStatus)) {
                setResult(RESULT_OK);
                EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_TASK_LIST));
                finish();
            } else {
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
            }
        }

        @Override
        public void onModifyFailure(String message, int code) {
            ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + message);
        }
    };

    @Override
    public void onSuccess(List<OACommentListBean> list) {
        // The adapter receives the list in both branches, so an empty result also clears the old
        // rows. The empty view replaces the list when there is nothing to show.
        mCommentDatas.clear();
        mCommentDatas.addAll(list);
        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.VISIBLE);
            mOaEmptyView.setVisible(false);
        } else {
            mCommentAddapter.setDataSource(mCommentDatas);
            mListComment.setVisibility(View.GONE);
            mOaEmptyView.setVisible(true)
                    .setImageVisible(false)
                    .setFirstText("");
        }
    }

    @Override
    public void onSuccess() {
        // After a comment is released, the list is requested again and the control bar returns
        // unless fromArchive is set.
        mCommentListBiz.request("405", mTaskId, "1000", "1");
        mReplyView.setVisibility(View.GONE);
        if (!fromArchive) {
            mControlView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStatus = false;
        // Unregistering pairs with the register in onCreate. The recognizer is cancelled before it
        // is destroyed, in case a conversion is still running.
        EventBusUtils.unRegister(this);
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press returns RESULT_OK to the caller and finishes the activity.
        if ("2".equals(mTaskStatus) || "3".equals(mTaskStatus) || ("4".equals(mTaskStatus) && mStatus)) {
            setResult(RESULT_OK);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Confirms destroying the task, with a toggle for the recycle store. The toggle's listener is
     * attached after show() and flips its selected state; selected sends "2" with the delete, and
     * unselected sends an empty string. mTaskStatus becomes "4" before the request, so
     * onModifySuccess closes the screen.
     */
    public void showDelDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage("销毁该任务的同时是否存入回\n收库？如不存入回收库则该任务\n将销毁并无法找到。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 选中存入回收库时传2，否则传空
                        mTaskStatus = "4";
                        String ref = "";
                        if (builder.getSelectTV().isSelected()) {
                            ref = "2";
                        } else {
                            ref = "";
                        }
                        mTaskStatusBiz.delete(mTaskId, ref);
                    }
                })
                .setSelectTV("存入回收库")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
        builder.getSelectTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.getSelectTV().setSelected(!builder.getSelectTV().isSelected());
            }
        });
    }

    /**
     * 提示领取或放弃
     *
     * @param type 1 领取 2放弃
     */
    public void showAlertDialog(final int type) {
        // type 1 asks to claim, with wording that depends on is_infinite; any other value asks to
        // give up. Confirming then calls the matching server action.
        String msgDialog = "";
        if (type == 1) {
            if (mDetailbean.is_infinite == 1) {
                //多人任务设置
                msgDialog = "是否确认领取该任务?";
            } else {
                msgDialog = "该悬赏任务为单人任务，领取后您将独自负责该任务，是否领取?";
            }
        } else {
            msgDialog = "是否确认放弃任务？放弃完任务后，该任务将重新出现在公司任务中并可将被其他人领取！";
        }
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage(msgDialog)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 1) {
                            //多人任务走复制接口，其余直接领取
                            if (2 == mDetailbean.task_child_type) {
                                // task_child_type 2 claims through getTask, which releases a new
                                // task and switches mTaskId. Other types call the receive endpoint
                                // and reload the same id.
                                getTask();
                            } else {
                                new OATaskReceiveBiz(new OATaskReceiveBiz.OnCallbackListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.show(OACompanyTaskDetailsActivity.this, "任务领取成功");
                                        mTaskDetailsBiz.request(mTaskId, mCompanyId);
                                    }

                                    @Override
                                    public void onFailure(String message, int code) {
                                        ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + message);
                                    }
                                }).request(mTaskId);
                            }
                        } else {
                            new OATaskGiveUpBiz(new OATaskGiveUpBiz.OnCallbackListener() {
                                @Override
                                public void onSuccess() {
                                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "任务已放弃");
                                    // After giving up, the same task is reloaded, so the bottom
                                    // bar is rebuilt from the roles the server now returns.
                                    mTaskDetailsBiz.request(mTaskId, mCompanyId);
                                }

                                @Override
                                public void onFailure(String message, int code) {
                                    ToastUtil.show(OACompanyTaskDetailsActivity.this, "" + message);
                                }
                            }).request(mTaskId);
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private OACompanyTaskDetailsAdapter taskAdapter;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 256 (notify picker) and 323 (approval) reload the details whatever the result.
        // 304 (reply input) reloads the details and restores the bars. PASS_REQ only records
        // status "3" on OK.
        switch (requestCode) {
            case 256:
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
                break;

            case PASS_REQ:
                if (RESULT_OK == resultCode) {
                    //审核通过
                    mTaskStatus = "3";
                }
                break;

            case 304:
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
                if (fromwhere == 1) {
                    mReplyView.setVisibility(View.GONE);
                    mControlView.setVisibility(View.GONE);
                } else {
                    mReplyView.setVisibility(View.GONE);
                    // The control bar comes back only after a confirmed reply and only outside the
                    // archive view.
                    if (resultCode == RESULT_OK) {
                        if (!fromArchive) {
                            mControlView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 323:
                mTaskDetailsBiz.request(mTaskId, mCompanyId);
                break;
        }
    }

    // endtime 为秒级时间戳
    private boolean isMoreThan(long endtime) {
        // True when the current time is no more than 3600 seconds past endtime, and also for any
        // time before it. With end 5000 and now 4000, it is true as well.
        return (System.currentTimeMillis() / 1000 - endtime <= 60 * 60) ? true : false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Other screens post UP_TASK_DETAIL to make this one reload. The subscription runs on the
        // main thread, so the request is started from there.
        if (message.type == EventBusConfig.UP_TASK_DETAIL) {
            mTaskDetailsBiz.request(mTaskId, mCompanyId);
        }
    }

    private TextView localPregressStatuTv;
    /**
     * Set from task_progress by the details callback and read by updataBottomUI in the pass and
     * refuse check.
     */
    private double progressValue;
    private ImageView localPregressImgView;
    private ImageView localPregressLineImgView;
    private ImageView extensiontipiv;
    private TextView mTvComment;
    private UnScrollListView mListComment;
    private OATaskCommentListAdapter mCommentAddapter;
    private ArrayList<OACommentListBean> mCommentDatas;
    private CommentListBiz mCommentListBiz;
    private OAEmptyView mOaEmptyView;
    private LinearLayout mReplyView;
    private ImageView mTvStatusLeft;
    private OAVoiceAdapter mVoiceAdapter;
    private ArrayList<OAVoiceBean> mVoiceList;
    private OATaskDeleteReplyBiz mTaskDeleteReplyBiz;

    //数据流
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    // 语音转文字
    private SpeechRecognizer mIat;// 语音听写对象
    /**
     * Set by the recognizer callbacks when speech ends or a result arrives. executeStream2 checks
     * it in its write loop and clears it before and after each file.
     */
    private boolean mIsEndOfSpeech = false;
    private OAVoiceBean convertbean;  //转写完成的bean


    //初始化转写
    private void initkdxf() {
        // Creates the recognizer and applies the parameters once. executeStream2 applies them
        // again before each file.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        setParam();
        mIsEndOfSpeech = false;
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            LogUtils.e("返回音频数据：" + data.length);
        }


        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            LogUtils.e("开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            LogUtils.e("结束说话");
            // Marks the end of speech so the write loop in executeStream2 sees it on its next
            // check.
            mIsEndOfSpeech = true;

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.e("语音识别结果" + results.getResultString());
            // Every result, partial or last, goes through printResult, which rewrites the matching
            // voice row with all the text gathered so far.
            printResult(results);
            mIsEndOfSpeech = true;
        }

        @Override
        public void onError(SpeechError error) {
            LogUtils.e(error.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    //音频
    private void executeStream2(String path) {
        // Earlier results are dropped, so text from another file is not merged into this one.
        mIatResults.clear();
        setParam();
        // The audio source is overridden after setParam, because setParam starts by clearing all
        // parameters.
        mIat.setParameter("audio_source", "-1");
        mIat.startListening(mRecognizerListener);
        byte[] buffer = new byte[1024 * 64];
        // 打开音频文件获取输入流
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(path));
            if (fis.available() == 0) {
                mIat.cancel();
                mIsEndOfSpeech = false;
            } else {
                int len = buffer.length;
                // Audio is written in 64 KB chunks while each read fills the whole buffer. A 150
                // KB file is read as 64, 64 and 22 KB; the third read returns 22 KB, which is
                // written and then ends the loop. An empty file cancels the session instead, and
                // stopListening runs only after data was written.
                while (buffer.length == len && !mIsEndOfSpeech) {
                    len = fis.read(buffer);
                    if (len > 0) {
                        mIat.writeAudio(buffer, 0, len);
                    }
                    mIsEndOfSpeech = false;
                }
                mIat.stopListening();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mIsEndOfSpeech = false;
    }


    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero init code is only logged. The recognizer object is still kept and used
            // later.
            LogUtils.i("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                LogUtils.i("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };


    /**
     * Clears and reapplies the recognition parameters: cloud engine, UTF-8 JSON results, Mandarin,
     * punctuation on, 5000 ms front and end silence limits. It also saves the recognized audio as
     * WAV on external storage.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("text_encoding", "utf-8");
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        //设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "5000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // Writing this path on external storage needs the storage permission, as the comment above
        // notes.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/dpw/msc/iat.wav");
    }

    //打印结果
    private void printResult(RecognizerResult results) {
        // Takes the text from the result JSON and reads its sn field with optString, which gives
        // an empty string when sn is missing.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results are keyed by sn in an insertion-ordered map, so the joined text follows arrival
        // order, and a repeated sn replaces its earlier text in place.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Every voice row whose url equals the converted bean's url gets the full joined text, and
        // the adapter is refreshed.
        if (convertbean != null) {
            for (OAVoiceBean bean : mVoiceList) {
                if (bean.url.equals(convertbean.url)) {
                    bean.converresult = resultBuffer.toString();
                }
            }
            mVoiceAdapter.setDataSource(mVoiceList);
        }
        LogUtils.e("printResult：" + resultBuffer.toString());
    }

    /**
     * Returns the lowercased extension including its dot: "Note.MP3" gives ".mp3". An empty name
     * or a name without a dot gives null.
     */
    private String getSuffix(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        int dot = filename.lastIndexOf(".");
        if (dot < 0) {
            return null;
        }
        return filename.substring(dot, filename.length()).toLowerCase();
    }


}
