/*
 * Shows one OA news item with its pictures, attachments and comments. initialize reads the item
 * id, company id and a permission flag from the intent extras and requests the detail.
 * onEventsSuccess fills the title, author, body, date, view count, picture grid and attachment
 * list, then empties the comment list and asks for that item's comments. A deleted comment, or any
 * screen launched with request code 304 that returns RESULT_OK, reloads the detail, which in turn
 * reloads the comments. A separate permission request decides whether the title bar shows the
 * settings entry, and its answer can replace the choice made from the intent flag.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter;
import com.belvirix.zzsh.oa.adapter.OACommentListAdapter;
import com.belvirix.zzsh.oa.adapter.OAPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OACommentListBean;
import com.belvirix.zzsh.oa.bean.OAEventsDetailsBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementCommentReplyBiz;
import com.belvirix.zzsh.oa.biz.OAEventCommentListBiz;
import com.belvirix.zzsh.oa.biz.OAEventCommentReleaseBiz;
import com.belvirix.zzsh.oa.biz.OAEventsDeleteReplyBiz;
import com.belvirix.zzsh.oa.biz.OAEventsDetailsBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * OA新闻的详情
 */
public class OAEventsDetailsActivity extends BaseActivity implements View.OnClickListener,
        OAEventsDetailsBiz.OnEventsListener, OAEventCommentListBiz.OnCallbackListener,
        OAEventCommentReleaseBiz.OnCallbackListener, AdapterView.OnItemClickListener {

    private OAEventsDetailsBiz mEventsDetailBiz;
    /**
     * Item id from the intent extras. It is parsed with Integer.valueOf when passed to the comment
     * input screen, so it must hold a decimal integer.
     */
    private String mId;
    private TitleBuilder mTitleBuilder;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvContent;
    private UnScrollGridView mGridView;
    private UnScrollListView mListView;
    private TextView mTvNumber;
    private TextView event_tv_time;
    private UnScrollListView mListComment;
    private TextView mEtComment;
    private ArrayList<String> mPictureDatas;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAPictureAdapter mPictureAdapter;
    private OAAnnexAdapter mAnnexAdapter;
    private TextView mTvCommontNum;
    private OACommentListAdapter mCommentAddapter;
    private ArrayList<OACommentListBean> mCommentDatas;
    private OAEventCommentListBiz mCommentListBiz;
    private OAEventCommentReleaseBiz mCommentReleaseBiz;
    /**
     * Counts only the comments posted from this screen. It starts at zero and is raised in
     * onSuccess().
     */
    private int mComment_count = 0;
    private OAEventsDeleteReplyBiz mEventsDeleteReplyBiz;
    private OAPermissionListBiz mPermissionListBiz = null;
    private boolean superManager = false;   // 超级管理员
    private boolean originator = false;     // 创始人
    private boolean isSetNews = false;      // 是否有新闻权限
    /**
     * Last loaded detail. It stays null until the first onEventsSuccess, and the settings tap is
     * ignored while it is null.
     */
    private OAEventsDetailsBean mDetail;
    /**
     * Intent flag that decides the settings entry when the title bar is built in initialize;
     * onJobSucess can later show or hide that entry again.
     */
    private boolean isPermission;
    private View pictureLine;
    private View annexLine;
    private String mCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_event_details);
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) findViewById(R.id.event_tv_title);
        mTvTitle.getPaint().setFakeBoldText(true);
        // Making the title focusable in touch mode and requesting focus gives it the initial
        // focus.
        mTvTitle.setFocusable(true);
        mTvTitle.setFocusableInTouchMode(true);
        mTvTitle.requestFocus();
        mTvAuthor = (TextView) findViewById(R.id.event_tv_author);
        pictureLine = findViewById(R.id.pictureLine);
        annexLine = findViewById(R.id.annexLine);
        mTvContent = (TextView) findViewById(R.id.event_tv_content);
        mGridView = (UnScrollGridView) findViewById(R.id.event_grid_picture);
        mListView = (UnScrollListView) findViewById(R.id.event_list_annex);
        mTvNumber = (TextView) findViewById(R.id.event_tv_number);
        event_tv_time = (TextView) findViewById(R.id.event_tv_time);
        mTvCommontNum = (TextView) findViewById(R.id.event_tv_comment);
        mListComment = (UnScrollListView) findViewById(R.id.event_list_comment);
        mEtComment = (TextView) findViewById(R.id.event_et_comment);
        mGridView.setOnItemClickListener(this);
        mEtComment.setOnClickListener(this);
        // The biz is created only once and then reused; its job result arrives in
        // mPermissionListCallBack.onJobSucess.
        if (mPermissionListBiz == null) {
            mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
        }
        mPermissionListBiz.requestSelf("1000", "1", "", 1);  //判断新闻设置的权限
    }

    @Override
    protected void initialize() {
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with at least the id extra.
        Bundle bundle = getIntent().getExtras();
        mId = bundle.getString("extra:id");
        mCompanyId = bundle.getString("extra:company_id");
        // Without the extra the flag defaults to false, and the settings entry starts hidden.
        isPermission = bundle.getBoolean("extra:permission", false);
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("新闻详情")
                .build();
        if (isPermission) {
            mTitleBuilder.setRightText("设置").setRightOnClickListener(this).build();  //显示设置入口
        } else {
            mTitleBuilder.setRightTVVisible(false);
        }
        mEventsDetailBiz = new OAEventsDetailsBiz(this);
        // onEventsSuccess uses the lists, adapters and comment biz created below, so they must
        // exist by the time the detail result is delivered.
        mEventsDetailBiz.request(mId, mCompanyId);
        mPictureDatas = new ArrayList<>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridView.setAdapter(mPictureAdapter);
        mCommentDatas = new ArrayList<>();
        mCommentAddapter = new OACommentListAdapter(this);
        mCommentAddapter.setmLongListener(new OACommentListAdapter.onLongListener() {
            @Override
            public void onCommentLongClick(final OACommentListBean bean) {
                // A long press offers deletion only when App reports the user as company creator;
                // for anyone else it does nothing.
                if (App.getInstance().getCompanyCreater()) {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // role is "1" for the company creator and "0" otherwise, and
                                    // is sent with the comment id.
                                    String role = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    // The result goes to the callback built at the end of
                                    // initialize, which reloads the detail on success and shows
                                    // the server message on failure.
                                    mEventsDeleteReplyBiz.request(bean.id, role);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }

            @Override
            public void onCommentClick(final OACommentListBean bean) {
                // A tap on someone else's comment opens the input screen as a reply to it; a tap
                // on one's own comment offers to delete it. bean.member_id must be non-null,
                // because equals is called on it.
                if (!bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Intent intent = new Intent(OAEventsDetailsActivity.this, CommentInputActivity.class);
                    intent.putExtra("log_id", Integer.valueOf(mId));
                    // Both ids go through Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException here.
                    intent.putExtra("comment_id", Integer.valueOf(bean.id));
                    intent.putExtra("comment_name", bean.member_name);
                    intent.putExtra("type", 7);
                    // Request code 304 is shared by the reply, new-comment and settings launches,
                    // and onActivityResult reloads everything for any of them.
                    startActivityForResult(intent, 304);
                } else {
                    new CustomDialog.Builder(OAEventsDetailsActivity.this)
                            .setCancelable(false)
                            .setTitle("提示")
                            .setMessage("是否删除")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String role = App.getInstance().getCompanyCreater() ? "1" : "0";
                                    mEventsDeleteReplyBiz.request(bean.id, role);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
        mListComment.setAdapter(mCommentAddapter);
        mCommentListBiz = new OAEventCommentListBiz(this);
        mCommentReleaseBiz = new OAEventCommentReleaseBiz(this);
        mAnnexDatas = new ArrayList<>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListView.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);  //0表示附件详情 1删除事项表示的界面
        // The same listener serves the attachment list and the comment list, and also the picture
        // grid set in findView. onItemClick tells them apart by the parent and has no branch for
        // mListComment, so it ignores comment taps.
        mListView.setOnItemClickListener(this);
        mListComment.setOnItemClickListener(this);
        // A successful delete reloads the detail, and that reload also clears and re-fetches the
        // comment list. A failed delete shows the server's message.
        mEventsDeleteReplyBiz = new OAEventsDeleteReplyBiz(new OAAnnouncementCommentReplyBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mEventsDetailBiz.request(mId, mCompanyId);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OAEventsDetailsActivity.this, "" + msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the back icon, the comment box and the settings entry.
        switch (view.getId()) {
            case R.id.left_iv:
                onBackPressed();
                break;
            case R.id.event_et_comment:
                // A new top-level comment carries no comment_id, unlike the reply launched from a
                // comment tap.
                Intent intent = new Intent(this, CommentInputActivity.class);
                intent.putExtra("log_id", Integer.valueOf(mId));
                intent.putExtra("type", 7);
                startActivityForResult(intent, 304);
                break;
            case R.id.right_tv:      // 跳转到设置的页面
                // status is read from the loaded detail, so the settings screen cannot open before
                // the first detail arrives.
                if (mDetail == null) {
                    break;
                }
                Intent intent1 = new Intent(this, OAEventsChangeShowNewsActivity.class);
                intent1.putExtra("mid", mId);
                intent1.putExtra("status", mDetail.status);
                startActivityForResult(intent1, 304);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press returns RESULT_OK to the caller, whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEventsSuccess(OAEventsDetailsBean bean) {
        mDetail = bean;
        // Null or empty fields are shown as an empty string.
        mTvTitle.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        mTvAuthor.setText(TextUtils.isEmpty(bean.author) ? "" : bean.author);
        mTvContent.setText(TextUtils.isEmpty(bean.content) ? "" : bean.content);
        event_tv_time.setText(OATimeUtils.getTime(bean.time, "yyyy-MM-dd"));
        // views is a numeric string. If it is empty or null the count text is left as it was.
        // Above 1000 it is capped: "1500" shows 阅读 1000+, while "1000" shows 阅读 1000. A
        // non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(bean.views)) {
            if (Integer.valueOf(bean.views) > 1000) {
                mTvNumber.setText("阅读　1000+");
            } else {
                mTvNumber.setText("阅读　" + bean.views);
            }
        }
        mPictureDatas.clear();
        // bean.pic and bean.file are iterated without a null check, so both must be non-null
        // lists, though they may be empty.
        for (String picture : bean.pic) {
            mPictureDatas.add(picture);
        }
        // The divider line is shown only when the item has at least one picture.
        if (mPictureDatas.size() > 0){
            pictureLine.setVisibility(View.VISIBLE);
            mPictureAdapter.setDataSource(mPictureDatas);
        }else {
            pictureLine.setVisibility(View.GONE);
        }

        mAnnexDatas.clear();
        mAnnexDatas.addAll(bean.file);
        // Same rule for attachments: the divider is shown only when at least one file is listed.
        if (mAnnexDatas.size() > 0){
            annexLine.setVisibility(View.VISIBLE);
            mAnnexAdapter.setDataSource(mAnnexDatas);
        }else {
            annexLine.setVisibility(View.GONE);
        }
        // Pushing an empty list first blanks the comment view while the new comment request is in
        // flight.
        mCommentDatas.clear();
        mCommentAddapter.setDataSource(mCommentDatas);
        // The second argument is the detail's comment_count and the third is "1"; after posting a
        // comment, onSuccess() passes "20" instead.
        mCommentListBiz.request(mId, bean.comment_count, "1");
        mTvCommontNum.setText("事务追踪( " + bean.comment_count + " )");
    }

    @Override
    public void onSuccess(List<OACommentListBean> list) {
        if (mCommentDatas != null && mCommentDatas.size() > 0) {
            mCommentDatas.clear();
        }
        if (list != null && list.size() > 0) {
            mCommentDatas.addAll(list);
        }
        mCommentAddapter.setDataSource(mCommentDatas);
    }

    @Override
    public void onSuccess() {
        // Runs after a comment is posted through mCommentReleaseBiz. It raises the local counter,
        // requests the comment list again, clears the input box and hides the keyboard.
        mComment_count++;
        mTvCommontNum.setText("评论( " + mComment_count + " )");
        mCommentListBiz.request(mId, "20", "1");
        mEtComment.setText("");
        AppUtil.hideSoftInput(this, mEtComment);
    }

    @Override
    public void onFailure(final String msg, int code) {
        ToastUtil.show(this, "" + msg);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (msg.contains("删除")) {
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mListView) {
            // An attachment row starts a download only when both its url and name are non-empty.
            OAAnnexBean bean = (OAAnnexBean) parent.getItemAtPosition(position);
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DownloadUtil.getInstance(this).start(bean.name, bean.url);
            }

        } else if (parent == mGridView) {
            // The pager gets every picture URL together with the tapped position, so it opens on
            // the picture the user chose.
            String[] dataSource = mPictureDatas.toArray(new String[mPictureDatas.size()]);
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", dataSource);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            this.startActivity(intent);
        }
    }

    /**
     * Only onJobSucess acts on the permission result; the other callbacks are empty.
     */
    OAPermissionListBiz.OnCallbackListener mPermissionListCallBack = new OAPermissionListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAPermissionListBean> parent) {

        }

        @Override
        public void onFailure(String msg, int code) {

        }

        @Override
        public void onDetailSuccess(List<OAPermissionListBean> parent, List<OAPermissionListBean> parents) {

        }

        @Override
        public void onJobSucess(OAPermissionJobListBean bean) {   // 判断是否是创始人 or 超级管理员
            // The three role flags are only ever set to true here, never reset, so a later answer
            // cannot remove a role already found.
            if (bean.getMyallgroup() != null && bean.getMyallgroup().size() > 0) {
                for (OAPermissionJobListBean.MyAllgroupBean myallgroup : bean.getMyallgroup()) {
                    if (myallgroup.id.equals("1000")) {
                        superManager = true;  // 超级管理员
                    }
                    if (myallgroup.id.equals("1") && myallgroup.name.equals("创始人")) {
                        originator = true; // 是不是创始人
                    }
                    if (!TextUtils.isEmpty(myallgroup.id) && myallgroup.id.equals("43")) {
                        isSetNews = true;
                    }
                }
            }
            // Any one of the three roles shows the settings entry. With none of them it is hidden,
            // even if the intent's permission flag had shown it.
            if (isSetNews || superManager || originator) {
                mTitleBuilder.setRightTVVisible(true);
                mTitleBuilder.setRightText("设置").setRightOnClickListener(OAEventsDetailsActivity.this).build();   //显示出设置的权限
            } else {
                mTitleBuilder.setRightTVVisible(false);
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 304 triggers a reload. The comment list is emptied
        // first and refilled once the detail callback requests the comments again.
        if (resultCode == RESULT_OK) {
            if (requestCode == 304) {
                mCommentDatas.clear();
                mCommentAddapter.setDataSource(mCommentDatas);
                mEventsDetailBiz.request(mId, mCompanyId);
            }
        }
    }
}
