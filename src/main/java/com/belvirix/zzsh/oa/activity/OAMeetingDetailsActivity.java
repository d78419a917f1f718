/*
 * Shows one meeting's details and runs the actions a user can take on it. initialize reads the
 * list entry from the intent extras, fills the title, time and status from it, binds the adapters
 * for pictures, attachments, participants, minutes and comments, and then sends the details
 * request. onSuccess repaints every section, re-parses status and member_status, and decides from
 * the publisher id whether the user launched the meeting or takes part in it; it then requests the
 * comment list. Sign-in, comment, minutes, notice and delete actions, and any child screen that
 * returns RESULT_OK, all lead back to a fresh details request, so the screen is always rebuilt
 * from the server reply.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter;
import com.belvirix.zzsh.oa.adapter.OACommentListAdapter;
import com.belvirix.zzsh.oa.adapter.OAMeetingPartAdapter;
import com.belvirix.zzsh.oa.adapter.OAPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingDetailsBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAMeetingPartBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentReplyBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingCommentListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingCommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingDeleteReplyBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingDetailsBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingSignInBiz;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.shop.activity.MyShopSelectNoticeListActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情
 */

public class OAMeetingDetailsActivity extends BaseActivity implements View.OnClickListener,OAMeetingDetailsBiz.OnCallbackListener
        ,OAMeetingSignInBiz.OnCallbackListener, OAMeetingCommentListBiz.OnCallbackListener, OAMeetingCommentReleaseBiz.OnCallbackListener
        , OAMeetingDeleteBiz.OnCallbackListener, AdapterView.OnItemClickListener {
    /**
     * Only sets the layout here; the views are looked up in findView and configured in initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_meeting_details);
    }

    /**
     * The left image and any right image on the title bar use this activity as their click
     * listener, so taps on them reach onClick as R.id.left_iv and R.id.right_iv.
     */
    private TitleBuilder mTitleBuilder;

    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvPublisher;

    private UnScrollGridView mGridPicture;
    /**
     * The same list instance is held by mPictureAdapter, so clearing and refilling it and then
     * calling setDataSource refreshes the grid. onItemClick copies it into an array for the image
     * pager.
     */
    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;
    private UnScrollListView mListAnnex;
    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;

    private UnScrollGridView mGridPart;
    private OAMeetingPartAdapter mPartAdapter;
    private ArrayList<OAMeetingPartBean> mPartDatas;

    private LinearLayout mLayoutRecord;
    private TextView mTvRecord;
    private UnScrollGridView mGridRecord;
    private OAPictureAdapter mRecordPictureAdapter;
    /**
     * Holds the minutes' picture URLs and backs mRecordPictureAdapter the same way mPictureDatas
     * backs the main grid.
     */
    private ArrayList<String> mRecordPictureDatas;
    private UnScrollListView mListRecord;
    private OAAnnexAdapter mRecordAnnexAdapter;
    /**
     * Holds the minutes' attachments; their adapter is set to setRemove(0) in initialize.
     */
    private ArrayList<OAAnnexBean> mRecordAnnexDatas;

    private LinearLayout mLayoutComment;
    private TextView mTvComment;
    private UnScrollListView mListComment;
    private OACommentListAdapter mCommentAddapter;
    /**
     * Holds the comments and is replaced in full each time a comment list arrives.
     */
    private ArrayList<OACommentListBean> mCommentDatas;

    //下方按钮
    private LinearLayout mBottomBtn;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private LinearLayout mBottomComment;
    /**
     * Although named like an edit field, this is a TextView that only takes clicks; onClick opens
     * CommentInputActivity instead of accepting text here.
     */
    private TextView mEtComment;

    //下方选择通知对象
    private BelowView mBelowView;

    private Resources mResources;


    /**
     * Passed as the second argument of every details refresh; the first request in initialize
     * passes an empty string instead.
     */
    private String mComapanyId;
    /**
     * Comes from the "extra:bean" extra and also serves as mutable state: onSuccess overwrites its
     * type (1 when the user published the meeting, 2 otherwise) and, for ended meetings, its
     * status. onClick reads both values.
     */
    private OAMeetingListBean mMeetingListBean;
    /**
     * Holds the most recent details reply; only its status is read back, when onSuccess copies it
     * into mMeetingListBean.
     */
    private OAMeetingDetailsBean mDetialBean;


    //判断是否是归档-不可操作按钮
    private boolean fromArchive;
    //判断是否标记
    private int isfromcheck = 1;
    //会议状态
    private int status = -1;
    //个人状态
    private int member_status = -1;

    //是否填写过会议记录
    private boolean isRecord = false;
    /**
     * Parsed from each details reply and incremented locally after a comment is posted, so the
     * "评论( n )" header updates before the next details reload.
     */
    private int comment_count = 0;

    //公司 商圈通知
    private int institutiontype = 3;


    /**
     * Only the two bottom buttons and the comment entry get listeners here; the list, grid, title
     * and popup listeners are attached in initialize and setBelowView.
     */
    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.meeting_tv_title);
        mTvStatus = (TextView) findViewById(R.id.meeting_tv_status);
        mTvContent = (TextView) findViewById(R.id.meeting_tv_content);
        mTvTime = (TextView) findViewById(R.id.meeting_tv_time);
        mTvPublisher = (TextView) findViewById(R.id.meeting_tv_publisher);

        mGridPicture = (UnScrollGridView) findViewById(R.id.meeting_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.meeting_list_annex);
        mGridPart = (UnScrollGridView) findViewById(R.id.meeting_grid_part);

        mLayoutRecord = (LinearLayout) findViewById(R.id.meeting_layout_record);
        mTvRecord = (TextView) findViewById(R.id.meeting_tv_record);
        mGridRecord = (UnScrollGridView) findViewById(R.id.meeting_grid_record);
        mListRecord = (UnScrollListView) findViewById(R.id.meeting_list_record);

        mLayoutComment = (LinearLayout) findViewById(R.id.meeting_layout_comment);
        mTvComment = (TextView) findViewById(R.id.meeting_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.meeting_list_comment);

        mBottomBtn = (LinearLayout) findViewById(R.id.meeting_bottom_btn);
        mBtnLeft = (TextView) findViewById(R.id.meeting_btn_left);
        mBtnRight = (TextView) findViewById(R.id.meeting_btn_right);
        mBottomComment = (LinearLayout) findViewById(R.id.meeting_bottom_comment);
        mEtComment = (TextView) findViewById(R.id.meeting_et_comment);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mEtComment.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mResources = getResources();
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.meeting_details);

        // setBelowView builds the notice popup here, before any branch below can show the right
        // title icon that opens it.
        Bundle extras = getIntent().getExtras();
        setBelowView();

        //判断是否是归档的会议-不允许操作
        fromArchive = extras.getBoolean("extra:from_archive", false);
        //判断是否是否标记 - 查看
        isfromcheck = extras.getInt("extra:is_check", 1);


        mComapanyId = extras.getString("extra:company_id");
        // The parcelable entry supplies the title, time, status and type that are shown before the
        // details reply arrives.
        mMeetingListBean = extras.getParcelable("extra:bean");
        //公司 商圈通知
        institutiontype = extras.getInt("extra:type_id", 3);

        // If the status string is empty, status stays -1. Neither initLaunch nor initPart has a
        // case for -1, so the sections keep their layout visibility until onSuccess parses the
        // server status.
        if (!TextUtils.isEmpty(mMeetingListBean.status)){
            status = Integer.valueOf(mMeetingListBean.status);//会议状态
        }

        mTvTitle.setText(TextUtils.isEmpty(mMeetingListBean.title) ? "" : mMeetingListBean.title);
        // Formats the entry's time with pattern "yyyy-MM-dd HH:mm" through OATimeUtils.
        mTvTime.setText(OATimeUtils.getTime(mMeetingListBean.time,"yyyy-MM-dd HH:mm"));

        // A type of -1 leaves the layout untouched here, and onSuccess then chooses the launcher
        // or participant layout from the publisher id.
        if (mMeetingListBean.type != -1){
            switch (mMeetingListBean.type) {
                case 1://发起部分
                    initLaunch(status);
                    break;
                case 2://参与部分
                    initPart(status);
                    break;
                default:
            }
        }
        // This runs after the status setup so it overrides any VISIBLE that initLaunch or initPart
        // set on the bottom bar. setBottom0 in onSuccess can show the bar again, which is why
        // onClick also returns early for archived meetings.
        if (fromArchive){
            mBottomBtn.setVisibility(View.GONE);
        }

        // Each adapter is bound to its list before the details request so onSuccess can fill the
        // list in place.
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mPartDatas = new ArrayList<>();
        mPartAdapter = new OAMeetingPartAdapter(this);
        mGridPart.setAdapter(mPartAdapter);
        mPartAdapter.setDataSource(mPartDatas);

        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mListComment.setAdapter(mCommentAddapter);
        mCommentAddapter.setDataSource(mCommentDatas);

        mMeetingDetailsBiz = new OAMeetingDetailsBiz(this);
        // Each biz created here reports back through the matching OnCallbackListener method this
        // activity implements.
        mMeetingDetailsBiz.request(mMeetingListBean.id,"");

        mMeetingSignInBiz = new OAMeetingSignInBiz(this);
        mCommentListBiz = new OAMeetingCommentListBiz(this);
        mCommentReleaseBiz = new OAMeetingCommentReleaseBiz(this);
        mMeetingDeleteBiz = new OAMeetingDeleteBiz(this);

        //点击列表事件
        mListAnnex.setOnItemClickListener(this);

        //会议纪要
        mRecordPictureDatas = new ArrayList<>();
        mRecordPictureAdapter = new OAPictureAdapter(this);
        mGridRecord.setAdapter(mRecordPictureAdapter);
        mRecordPictureAdapter.setDataSource(mRecordPictureDatas);

        mRecordAnnexDatas = new ArrayList<>();
        mRecordAnnexAdapter = new OAAnnexAdapter(this);
        mListRecord.setAdapter(mRecordAnnexAdapter);
        //不能删除附件
        mRecordAnnexAdapter.setRemove(0);
        mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        // Both attachment lists and both picture grids share onItemClick, which tells them apart
        // by comparing the parent view.
        mListRecord.setOnItemClickListener(this);

        mGridPicture.setOnItemClickListener(this);
        mGridRecord.setOnItemClickListener(this);

        //评论点击
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            // Tapping a comment compares its member_id with the stored user's member_id as
            // strings. Another person's comment opens a reply input carrying comment_id and
            // comment_name under request 304. The user's own comment opens a delete confirmation
            // instead.
            @Override
            public void onCommentClick(OACommentListBean bean) {
                //判断是不是自己发的评论
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
                    //启动回复评论
                    Intent intent = new Intent(OAMeetingDetailsActivity.this, CommentInputActivity.class);
                    // Both ids go through Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException before the input screen starts.
                    intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 304);
                }else {
                    //删除评论
                    new CustomDialog.Builder(OAMeetingDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.getInstance().getCompanyCreater();
                                    // meetingDeleteReplyBiz is assigned further down in
                                    // initialize, which finishes before any comment can be tapped.
                                    meetingDeleteReplyBiz.request(bean.id);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).create().show();
                }
            }

            @Override
            public void onCommentLongClick(OACommentListBean bean) {

            }
        });

        //删除回复
        meetingDeleteReplyBiz = new OAMeetingDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
            }

            @Override
            public void onFailure(String msg, int code) {
                // Concatenating with "" makes a null message show as the text "null" rather than
                // throwing.
                ToastUtil.show(OAMeetingDetailsActivity.this, "" + msg);
            }
        });

    }

    /**
     * 发起,进行中,已结束
     * @param status
     */
    private void initLaunch(int status){
        // Used for the meeting's publisher. Status 0 hides every action area and offers a delete
        // icon in the title bar unless isfromcheck is 2 or the meeting is archived. When
        // isfromcheck is 2, the status badge also gets no background. Status 1 shows only the left
        // button, which opens the minutes editor. Status 2 hands the title icon and final layout
        // to initNotice.
        switch (status){
            case 0://未开启
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                if (isfromcheck != 2) {
                    mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                    if (!fromArchive) {
                        mTitleBuilder.setRightImage(R.drawable.oa_icon_delete_dark).setRightOnClickListener(this).build();
                    }
                }
                break;
            case 1://进行中
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);

                // onClick acts on this button only while status is 1 and type is 1, when it starts
                // OAReleaseTextActivity with request 256.
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("填写会议记录");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2://结束
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                initNotice();
                break;
            default:
        }
    }

    /**
     * 参与部分
     * @param status
     */
    private void initPart(int status){
        // Used for a participant. It sets visibility and the status badge only; the button labels
        // come from setBottom0 and setBottom1, which onSuccess calls once member_status is known.
        switch (status){
            case 0://未开始
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议未开启");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_blue);
                break;
            case 1://进行中
                mLayoutRecord.setVisibility(View.GONE);
                mLayoutComment.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomComment.setVisibility(View.GONE);
                mTvStatus.setText("会议进行中");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_green);
                break;
            case 2://结束
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
                initNotice();
                break;
            default:
        }
    }

    /**
     * 已结束
     */
    private void initNotice(){
        // Applies the ended-meeting layout. The title bar gets the "more" icon unless isfromcheck
        // is 2 or the meeting is archived; in onClick, that icon opens the notice popup because
        // the entry's status is "2". The visibility calls repeat those of the status-2 branches so
        // onSuccess can apply the layout by calling this alone.
        if (isfromcheck != 2) {
            //标记
            if (!fromArchive){
                mTitleBuilder.setRightImage(R.drawable.oa_icon_more).setRightOnClickListener(this).build();
            }
        }

        mLayoutRecord.setVisibility(View.VISIBLE);
        mLayoutComment.setVisibility(View.VISIBLE);
        mBottomBtn.setVisibility(View.GONE);
        mBottomComment.setVisibility(View.VISIBLE);
        mTvStatus.setText("会议已结束");
        mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
    }

    /**
     * Builds a full-screen popup holding one "知会" text. Any touch on the popup dismisses it.
     * Because the touch listener returns false, the touch is not consumed, so a tap on the text
     * still reaches onClick under R.id.text.
     */
    private void setBelowView() {
        View view = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, view);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("知会");



        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Dispatches on the view id, which covers the bottom buttons, the comment entry, the title
     * icons and the popup text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_et_comment:
                //会议评论 - 进入评论输入界面
                Intent intent = new Intent(this, CommentInputActivity.class);
                // Without comment_id this opens a top-level comment rather than a reply. Request
                // code 304 makes onActivityResult reload the details on RESULT_OK.
                intent.putExtra("log_id", Integer.valueOf(mMeetingListBean.id));
                intent.putExtra("type", 4);
                startActivityForResult(intent, 304);
                break;
            case R.id.meeting_btn_left:
                //已归档的会议不能操作
                if (fromArchive){
                    return;
                }
                // The left button sends sign-in code "2" (absent) only for a participant of a
                // not-started meeting who has not yet responded (member_status 0). For the
                // publisher of a running meeting it opens the minutes editor. In every other
                // state, such as the "已缺席" or "已确认到场" labels, a tap does nothing.
                if (status == 0 && member_status == 0 && mMeetingListBean.type == 2){
                    //缺席
                    mMeetingSignInBiz.request(mMeetingListBean.id,2 + "");
                }else if (status == 1 && mMeetingListBean.type == 1){
                    //启动填写会议记录
                    Bundle extras1 = new Bundle();
                    extras1.putString("extra:id", mMeetingListBean.id);
                    startActivityForResult(OAReleaseTextActivity.class, extras1, 256);
                }
                break;
            case R.id.meeting_btn_right:
                //已归档的会议不能操作
                if (fromArchive){
                    return;
                }
                // The right button exists only in the unanswered, not-started participant state,
                // where it sends sign-in code "1" (present). onSignInSuccess then reloads the
                // details so the labels change.
                if (status == 0 && member_status == 0 && mMeetingListBean.type == 2){
                    //确认到场
                    mMeetingSignInBiz.request(mMeetingListBean.id,1 + "");
                }
                break;

            case R.id.right_iv:
                // This compares the entry's status string, not the int field. onSuccess copies the
                // server status into the entry only when it is 2, so a running or not-started
                // meeting gets the delete dialog here.
                if ("2".equals(mMeetingListBean.status)) {
                    mBelowView.showBelowView(v, true, 0, 0);//结束的会议 显示 通知对象
                } else {
                    showDeleteDialog();
                }


                break;
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.text:
                mBelowView.dismissBelowView();
                // institutiontype 3 opens the member picker and 2 opens the shop member picker
                // with "extra:is_check" false. Both pass notice type 4 and the meeting id under
                // request 264. Any other type only closes the popup.
                if (institutiontype == 3) {
                    //公司 跳转到会员列表
                    Intent intent1 = new Intent(this, SelectMembersNoticeListActivity.class);
                    intent1.putExtra("extra:notice_type", 4);
                    intent1.putExtra("extra:id", mMeetingListBean.id);
                    startActivityForResult(intent1, 264);
                } else if (institutiontype == 2) {
                    //商圈 跳转到成员列表
                    Intent intent1 = new Intent(this, MyShopSelectNoticeListActivity.class);
                    intent1.putExtra("extra:notice_type", 4);
                    intent1.putExtra("extra:id", mMeetingListBean.id);
                    intent1.putExtra("extra:is_check", false);
                    startActivityForResult(intent1, 264);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Built once by showDeleteDialog and reused on later taps.
     */
    private Dialog mCustomDialog;

    private OAMeetingDetailsBiz         mMeetingDetailsBiz;
    //会议签到
    private OAMeetingSignInBiz          mMeetingSignInBiz;
    //会议评论列表
    private OAMeetingCommentListBiz     mCommentListBiz;
    //会议评论
    private OAMeetingCommentReleaseBiz  mCommentReleaseBiz;
    //删除会议
    private OAMeetingDeleteBiz mMeetingDeleteBiz;
    private OAMeetingDeleteReplyBiz meetingDeleteReplyBiz;
    private OACommentListBean mCurrentCommentBean;
    /**
     * Asks for confirmation before deleting the meeting. A successful delete reaches
     * onDeleteSuccess, which closes the screen; a failure reaches onFailure.
     */
    private void showDeleteDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog.Builder(this).setMessage(getResources().getString(R.string.de_dialog_item_metting_delete)).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mMeetingDeleteBiz.request(mMeetingListBean.id);
                    dialog.dismiss();

                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        mCustomDialog.show();
    }

    @Override
    public void onSuccess(OAMeetingDetailsBean bean) {
        String member_id = DaoSharedPreferences.getInstance().getUserId();
        // The UP_MEETING event is posted on every details load, including each refresh after an
        // action.
        EventBusUtils.post(EventBusConfig.UP_MEETING);
        mDetialBean = bean;
        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        mTvRecord.setText(TextUtils.isEmpty(bean.record_content) ? "" : bean.record_content);
        mTvPublisher.setText(!TextUtils.isEmpty(bean.member_name) ? bean.member_name : "");

        // An empty status or member_status is treated as "0", so a reply without a status takes
        // the not-started branch; a non-numeric value throws NumberFormatException.
        status = Integer.valueOf(TextUtils.isEmpty(bean.status) ? "0" : bean.status);
        member_status = Integer.valueOf(TextUtils.isEmpty(bean.member_status) ? "0" : bean.member_status);
        comment_count = Integer.valueOf(!TextUtils.isEmpty(bean.comment_count) ? bean.comment_count : "0");
        mTvComment.setText("评论( " + comment_count + " )");
        mTvTitle.setText(bean.title);
        mTvTime.setText(OATimeUtils.getTime(bean.time,"yyyy-MM-dd HH:mm"));
        // For ended meetings, the entry's status is set to "2" here, which later makes the title
        // icon open the notice popup instead of the delete dialog.
        if (status == 2) {
            mMeetingListBean.status = mDetialBean.status;
            initNotice();
        }
        //判断会议发布人是否是自己
        if (member_id.equals(bean.member_id)) {
            //会议状态
            initLaunch(status);
            //发起会议
            mMeetingListBean.type = 1;
            // initLaunch(2) already reaches initNotice, so this block reapplies the same
            // ended-meeting visibility and badge.
            if (status == 2) {
                mLayoutRecord.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
                mBottomComment.setVisibility(View.VISIBLE);
                mTvStatus.setText("会议已结束");
                mTvStatus.setBackgroundResource(R.drawable.oa_bg_chipping_gray);
            }
        } else {
            //会议状态
            initPart(status);
            // A participant's buttons depend on member_status only before and during the meeting;
            // status 2 has no case because initPart has already hidden the bottom bar.
            switch (status){
                case 0://未开启
                    setBottom0(member_status);
                    break;
                case 1://进行中
                    setBottom1(member_status);
                    break;
                default:
            }
            //等待参与
            mMeetingListBean.type = 2;
        }
        if (mMeetingListBean.type != 2){
            if (mMeetingListBean.type == 1){
                if (status == 1){
                    //填写会议记录
                }
            }
        }

        //成员列表
        if (mPartDatas != null && mPartDatas.size() > 0) {
            mPartDatas.clear();
        }
        mPartDatas.addAll(bean.members);
        mPartAdapter.setDataSource(mPartDatas);
        //会议图片
        if (bean.pic != null && !bean.pic.isEmpty() && bean.pic.size() > 0){
            mPictureDatas.clear();
            for (String url: bean.pic ) {
                mPictureDatas.add(url);
            }
            mPictureAdapter.setDataSource(mPictureDatas);
        }
        //会议附件
        if (mAnnexDatas != null && mAnnexDatas.size() > 0) {
            mAnnexDatas.clear();
        }
        mAnnexDatas.addAll(bean.attach);
        mAnnexAdapter.setDataSource(mAnnexDatas);
        //会议记录 图片
        if (bean.record_pic != null && !bean.record_pic.isEmpty() && bean.record_pic.size() > 0){
            mRecordPictureDatas.clear();
            for (String url: bean.record_pic) {
                mRecordPictureDatas.add(url);
            }
            mRecordPictureAdapter.setDataSource(mRecordPictureDatas);
        }
        //会议记录 附件
        if (bean.record_attach != null && !bean.record_attach.isEmpty()&& bean.record_attach.size() > 0){
            mRecordAnnexDatas.clear();
            mRecordAnnexDatas.addAll(bean.record_attach);
            mRecordAnnexAdapter.setDataSource(mRecordAnnexDatas);
        }

        //会议评论列表
        mCommentListBiz.request(mMeetingListBean.id, bean.comment_count, "1");

    }

    /**
     * Sets the not-started participant bar. Code 0 (no answer) shows both "缺席" and "确认到场"; code 1
     * shows "已确认到场"; code 2 shows "已缺席". Any other code leaves the buttons as they were.
     */
    private void setBottom0(int member_status){
        mBottomBtn.setVisibility(View.VISIBLE);
        switch (member_status){
            case 0://未签到
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText("确认到场");
                mBtnRight.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                break;
            case 1://已签到
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 2://缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Once the meeting is running, a participant who never answered (0) is shown the same "已缺席"
     * label as one who declined (2), and no button acts in either case.
     */
    private void setBottom1(int member_status){
        switch (member_status){
            case 0://缺席
            case 2://缺席
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已缺席");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_red_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            case 1://到场
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnLeft.setText("已确认到场");
                mBtnLeft.setTextColor(mResources.getColor(R.color.oa_blue_pressed));
                mBtnRight.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onFailure(final String msg, int code) {
        ToastUtil.show(this, "" + msg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (msg.contains("删除")){
                        Thread.sleep(2000);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onSignInSuccess() {
        ToastUtil.show(this,"操作成功");
        mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request codes 256 (minutes editor), 304 (comment input) and 264 (notice picker) all reload
     * the details on RESULT_OK, and 256 also sets isRecord. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 256){
                isRecord = true;
                mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
            }else if (requestCode == 304) {
                mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
            } else if (requestCode == 264) {
                mMeetingDetailsBiz.request(mMeetingListBean.id, mComapanyId);
            }
        }
    }

    @Override
    public void onSuccess(List<OACommentListBean> data) {
        mCommentDatas.clear();
        mCommentDatas.addAll(data);
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    @Override
    public void onSuccess() {
        comment_count ++;
        mTvComment.setText("评论( " + comment_count + " )");
        mCommentListBiz.request(mMeetingListBean.id, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this,mEtComment);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.show(this,"操作成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListAnnex || parent == mListRecord){
            OAAnnexBean bean = (OAAnnexBean)parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name))
            DownloadUtil.getInstance(this).start(bean.name,bean.url);
        }else if (parent ==  mGridPicture || parent == mGridRecord){
            Intent intent = new Intent(this, ImagePagerActivity.class);
            if (parent == mGridPicture) {//会议图片区
                if (mPictureDatas != null && mPictureDatas.size() > 0) {
                    String[] picArray = new String[mPictureDatas.size()];
                    for (int i = 0; i < mPictureDatas.size(); i++) {
                        picArray[i] = mPictureDatas.get(i);
                    }
                    intent.putExtra("image_urls", picArray);
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            } else {//会议记录区
                if (mRecordPictureDatas != null && mRecordPictureDatas.size() > 0) {
                    String[] picArray = new String[mRecordPictureDatas.size()];
                    for (int i = 0; i < mRecordPictureDatas.size(); i++) {
                        picArray[i] = mRecordPictureDatas.get(i);
                    }
                    intent.putExtra("image_urls", picArray);
                    intent.putExtra("image_index", position);
                    intent.putExtra("come_from", true);
                    startActivity(intent);
                }
            }
        }
    }
}
