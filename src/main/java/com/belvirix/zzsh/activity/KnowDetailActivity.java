/*
 * Shows one moment's detail page: author header, text, images or a video, attachments, related
 * links, likers and replies, plus like, follow, collect, report, share, delete and reply actions.
 * The data is fetched through one of two request objects, chosen by whether a member is logged in;
 * both callbacks store the bean in mDetailInfo and hand it to refreshUI, which fills every view.
 * Action clicks go through onClick, which sends a login-gated request and updates the view state
 * at once, without waiting for the server response. Replies are posted through AddMomentReplyBiz,
 * and on success a locally built reply is appended. A LOGIN_SUCCESS EventBus message triggers a
 * refetch through the logged-in path.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.kotlin.AllLikePerpleListActivity;
import com.belvirix.zzsh.adapter.AboutAdapter;
import com.belvirix.zzsh.adapter.KnowDetailCommentAdapter;
import com.belvirix.zzsh.adapter.KnowDetailImageAdapter;
import com.belvirix.zzsh.adapter.kotlin.KnowDetailLikeAdapter;
import com.belvirix.zzsh.bean.MomentDetailAboutBean;
import com.belvirix.zzsh.bean.MomentDetailNewBean;
import com.belvirix.zzsh.bean.MomentImagesBean;
import com.belvirix.zzsh.bean.MomentLikeBean;
import com.belvirix.zzsh.bean.MomentReplyBean;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.biz.AddMomentReplyBiz;
import com.belvirix.zzsh.biz.DeleMomentBiz;
import com.belvirix.zzsh.biz.DeleteReplyBiz;
import com.belvirix.zzsh.biz.KnowHotBoWenDetailUnLoginBiz;
import com.belvirix.zzsh.biz.MomentCollectionBiz;
import com.belvirix.zzsh.biz.MomentDetailNewBiz;
import com.belvirix.zzsh.biz.MomentLikeBiz;
import com.belvirix.zzsh.biz.SetFansStasusBiz;
import com.belvirix.zzsh.city.activity.CityShopComplainActivity;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.city.bean.ComplainBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.KeyboardUtil;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.CustomerVideoView;
import com.belvirix.zzsh.widget.UnScrollListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Author member id from the launching intent; used both for the logged-in detail request and
     * as the target of follow changes.
     */
    private String memberId;
    /**
     * Moment id from the launching intent; identifies the moment for detail, like, collect, report
     * and reply requests.
     */
    private String mid;
    private TextView localTv, zanNumberTv, mCommentNumberTv, lookNumberTv;
    private TextView callZanTv, callGuanzhuTv, callCollTv, callRewardTv;
    private TextView delTv, callCommentMessageTv, mReplyNumtv;
    private TextView reportTv;
    private ImageView guanzhuStatuIv;
    private KnowHotBoWenDetailUnLoginBiz mHotBoWenDetailUnLoginBiz;
    private UserInfo myInfo;
    private KnowDetailImageAdapter mImageAdapter;
    private KnowDetailCommentAdapter mCommentAdapter;
    private KnowDetailLikeAdapter mCommentLikeAdapter;
    private AboutAdapter mAboutAdapter;
    private LinearLayout aboutLayout;
    private RecyclerView mImageRecyclerView, mAboutRecyclerView, mCommentRecyclerView, mLikeRecyclerView;
    private TextView userNameTv, dateTv, contentTv, fromAppTv;
    private TextView mChageTv;
    private ImageView userHeadImgView;
    private RelativeLayout mInputLayout;
    private Button sendButton;
    private EditText commitEdt;
    private MomentLikeBiz momentLikeBiz;
    private MomentCollectionBiz momentCollectionBiz;
    private SetFansStasusBiz setFansStasusBiz;
    private MomentDetailNewBiz mDetailNewBiz;
    /**
     * Current detail bean from either fetch path; follow and like clicks mutate its isFollow and
     * likeCount in place so later toggles read the updated values.
     */
    private MomentDetailNewBean mDetailInfo;
    /**
     * Set only by the logged-in fetch, so the share action does nothing for anonymous visitors.
     */
    private MomentDetailNewBean userData;
    private AddMomentReplyBiz addMomentReplyBiz;
    /**
     * Reply target: null means the next sent text is a top-level comment, otherwise a reply to
     * this row's author. Reset after each send result and whenever the delete dialog is dismissed.
     */
    private MomentReplyBean orderReplyBean;
    private DeleteReplyBiz deleReplyBiz;
    private CustomerVideoView mVideoView;
    private FrameLayout mVedioRl;
    private ImageView mThumbIv;
    private UnScrollListView mListAnnex;
    private OAAnnexAdapter mAnnexAdapter;
    private ArrayList<OAAnnexBean> mAnnexList = new ArrayList<>();
    /**
     * Stays 0 throughout this class, so each refresh replaces the reply list rather than appending
     * to it.
     */
    private int mPage = 0;
    private int mCurrentProgress = 0;
    private int mTotalProgress = 100;

    /**
     * The comment adapter routes like taps on a reply row here, and they are sent as a reply like
     * with isComment true and the reply's own id.
     */
    KnowDetailCommentAdapter.OnZanClick onZanClick = new KnowDetailCommentAdapter.OnZanClick() {
        @Override
        public void OnZan(MomentReplyBean momentReplyBean, int position) {
            setLikeStatus(position, momentReplyBean.mid, momentReplyBean.id, true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout; view lookup happens in findView.
        setContentView(R.layout.activity_know_detail);
    }

    @Override
    protected void findView() {
        // Read here and reread where a login may have happened since. It is null or has no
        // member_id for anonymous visitors, so uses below sit behind isLogin() checks.
        myInfo = DaoSharedPreferences.getInstance().getUserInfo();
        // Both extras may be absent; a null mid would then be passed to every request below.
        memberId = getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        mid = getIntent().getStringExtra(IntentConfig.ID);
        userHeadImgView = (ImageView) findViewById(R.id.userHeadImgView);
        userNameTv = (TextView) findViewById(R.id.userNameTv);
        dateTv = (TextView) findViewById(R.id.dateTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        mVedioRl = (FrameLayout) findViewById(R.id.vedioRl);
        mChageTv = (TextView) findViewById(R.id.changeTv);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutLayout);
        mAboutRecyclerView = (RecyclerView) findViewById(R.id.mAboutRecyclerView);
        mAboutRecyclerView.setLayoutManager(initVRecyclerViewManage());
        mAboutAdapter = new AboutAdapter(this);
        mAboutAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentDetailAboutBean>() {
            @Override
            public void onItemClick(View view, int position, MomentDetailAboutBean item) {
                Intent intent = new Intent(KnowDetailActivity.this, WebViewActivity.class);
                intent.putExtra(IntentConfig.TITLE, item.title);
                intent.putExtra(IntentConfig.URL, item.url);
                KnowDetailActivity.this.startActivity(intent);
            }
        });
        mAboutRecyclerView.setAdapter(mAboutAdapter);
        mImageRecyclerView = (RecyclerView) findViewById(R.id.mImageRecyclerView);
        // Vertical scrolling is switched off so the image list does not scroll on its own and
        // leaves scrolling to its container.
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mImageRecyclerView.setLayoutManager(imageLayoutManager);
        mImageAdapter = new KnowDetailImageAdapter(this);
        mImageAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentImagesBean>() {
            @Override
            public void onItemClick(View view, int position, MomentImagesBean item) {
                // Collects every image URL in adapter order so the pager can page through the
                // whole set, starting at the tapped position.
                int size = mImageAdapter.getList().size();
                String[] urls = new String[mImageAdapter.getList().size()];
                for (int i = 0; i < size; i++) {
                    urls[i] = mImageAdapter.getList().get(i).img;
                }
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // 图片的路径数组
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });
        mImageRecyclerView.setAdapter(mImageAdapter);
        mListAnnex = (UnScrollListView) findViewById(R.id.task_list_annex);
        mAnnexAdapter = new OAAnnexAdapter(KnowDetailActivity.this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setDataSource(mAnnexList);
        mListAnnex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                OAAnnexBean oaAnnexBean = (OAAnnexBean) parent.getItemAtPosition(position);
                // An attachment is downloaded only when it has both a URL and a file name; a tap
                // on an incomplete entry does nothing.
                if (!TextUtils.isEmpty(oaAnnexBean.url) && !TextUtils.isEmpty(oaAnnexBean.name)) {
                    DownloadUtil.getInstance(KnowDetailActivity.this).start(oaAnnexBean.name, oaAnnexBean.url);
                }
            }
        });
        mReplyNumtv = (TextView) findViewById(R.id.all_like_num_tv);
        mLikeRecyclerView = (RecyclerView) findViewById(R.id.mLikeRecyclerView);
        // Horizontal strip of likers; refreshUI limits it to six entries.
        mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCommentLikeAdapter = new KnowDetailLikeAdapter(this);
        mLikeRecyclerView.setAdapter(mCommentLikeAdapter);
        mCommentLikeAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentLikeBean>() {
            @Override
            public void onItemClick(View view, int position, MomentLikeBean item) {
                // Anonymous visitors are sent to login instead of opening a liker's profile.
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                Intent intent = new Intent(KnowDetailActivity.this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.memberId);
                KnowDetailActivity.this.startActivity(intent);
            }
        });
        mCommentRecyclerView = (RecyclerView) findViewById(R.id.mCommentRecyclerView);
        mCommentRecyclerView.setLayoutManager(initVRecyclerViewManage());
        // The adapter receives the moment id at construction, so a later change to mid would not
        // reach it.
        mCommentAdapter = new KnowDetailCommentAdapter(this, mid);
        mCommentAdapter.OnZanClickListener(onZanClick);
        mCommentAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentReplyBean>() {
            @Override
            public void onItemClick(View view, int position, MomentReplyBean item) {
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                // Reloaded because a login may have happened after findView; item.memberId must be
                // non-null for the equals call.
                myInfo = DaoSharedPreferences.getInstance().getUserInfo();
                // Tapping your own reply offers deletion; tapping anyone else's makes that reply
                // the target and opens the input bar with the keyboard.
                if (item.memberId.equals(myInfo.member_id)) {
                    showDeleteCommentTip(item);
                } else {
                    orderReplyBean = item;
                    // The reply hint is changed only when both nickname and member id are present;
                    // otherwise the previous hint stays.
                    if (!TextUtils.isEmpty(orderReplyBean.nickname) && !TextUtils.isEmpty(orderReplyBean.memberId))
                        commitEdt.setHint("回复" + orderReplyBean.nickname);
                    mInputLayout.setVisibility(View.VISIBLE);
                    AppUtil.showingSoftInput(KnowDetailActivity.this, commitEdt);
                }
            }
        });
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        localTv = (TextView) findViewById(R.id.localTv);
        zanNumberTv = (TextView) findViewById(R.id.zanNumberTv);
        mCommentNumberTv = (TextView) findViewById(R.id.mCommentNumberTv);
        lookNumberTv = (TextView) findViewById(R.id.lookNumberTv);
        reportTv = (TextView) findViewById(R.id.reportTv);
        callZanTv = (TextView) findViewById(R.id.callZanTv);
        callGuanzhuTv = (TextView) findViewById(R.id.callGuanzhuTv);
        guanzhuStatuIv = (ImageView) findViewById(R.id.guanzhuStatuIv);
        callCollTv = (TextView) findViewById(R.id.callCollTv);
        callRewardTv = (TextView) findViewById(R.id.callRewardTv);
        delTv = findViewById(R.id.del_tv);
        callCommentMessageTv = (TextView) findViewById(R.id.callCommentMessageTv);
        mInputLayout = (RelativeLayout) findViewById(R.id.input_layout);
        sendButton = (Button) findViewById(R.id.btn_send);
        commitEdt = (EditText) findViewById(R.id.commitEdt);
        fromAppTv = (TextView) findViewById(R.id.fromAppTv);
        // Registers this activity as the listener for all the action views, so onClick dispatches
        // on view id.
        setViewsOnClick(this, userHeadImgView, reportTv, callZanTv, callGuanzhuTv, guanzhuStatuIv, callCollTv, callRewardTv,
                callCommentMessageTv, mInputLayout, sendButton, delTv, mChageTv, mReplyNumtv);
    }

    @Override
    protected void initialize() {
        // The complain view in this layout is always hidden here; reporting goes through reportTv
        // instead.
        findViewById(R.id.complain_tv).setVisibility(View.GONE);
        // The logged-in request also sets userData, while the anonymous one leaves it null.
        if (isLogin()) {
            getDetailBean();
        } else {
            getDetailBeanUnLogin();
        }
    }

    /**
     * A member counts as logged in only if stored user info exists and its member_id is non-empty.
     */
    private boolean isLogin() {
        return DaoSharedPreferences.getInstance().getUserInfo() != null &&
                !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id);

    }

    /**
     * Builds a vertical manager that never scrolls vertically, for the lists on this page.
     */
    private LinearLayoutManager initVRecyclerViewManage() {
        return new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * Fills every section from one bean. A null bean does not clear the views; it sends a
     * collection request with status 2, and because mDetailInfo is then null, that request's
     * success callback shows a deleted-data toast and finishes the activity.
     */
    private void refreshUI(final MomentDetailNewBean userInfo) {
        if (userInfo == null) {
            setCollectionStatus(2);
            return;
        }
        // Network callbacks can arrive after the page is closing, so views and image loads are
        // left alone once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;
        // With no author id the owner and visitor controls keep their layout defaults; otherwise
        // the owner sees only delete, and a visitor sees report, the follow icon and reward.
        if (!TextUtils.isEmpty(userInfo.memberId)) {
            if (isLogin() && DaoSharedPreferences.getInstance().getUserInfo() != null
                    && userInfo.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                reportTv.setVisibility(View.GONE);
                callGuanzhuTv.setVisibility(View.GONE);
                guanzhuStatuIv.setVisibility(View.GONE);
                callRewardTv.setVisibility(View.GONE);
                delTv.setVisibility(View.VISIBLE);
            } else {
                reportTv.setVisibility(View.VISIBLE);
                callGuanzhuTv.setVisibility(View.GONE);
                guanzhuStatuIv.setVisibility(View.VISIBLE);
                callRewardTv.setVisibility(View.VISIBLE);
                delTv.setVisibility(View.GONE);
            }
        }

        GlideUtil.loadRoundFour(this, userHeadImgView, userInfo.avatar, 3);
        userNameTv.setText(userInfo.nickname);
        fromAppTv.setText(userInfo.fromAppName);
        dateTv.setText(TimeUtil.getDateChinaAndNum2Min(userInfo.addTime));
        contentTv.setText(userInfo.content);
        // Images are replaced wholesale. The attachment list is cleared and refilled in place, and
        // the same list instance is passed back to the adapter.
        mImageAdapter.clear();
        mImageAdapter.addAll(userInfo.images);
        if (mAnnexList.size() > 0) {
            mAnnexList.clear();
        }
        mAnnexList.addAll(userInfo.files);
        mAnnexAdapter.setDataSource(mAnnexList);
        if (!TextUtils.isEmpty(userInfo.contentType)) {
            // contentType must be a numeric string, since parseInt throws otherwise; "3" selects
            // the video layout and hides the image list, and any other number shows images
            // instead.
            if (Integer.parseInt(userInfo.contentType) == 3) {
                mVedioRl.setVisibility(View.VISIBLE);
                mImageRecyclerView.setVisibility(View.GONE);
                final ImageView vedioIv = (ImageView) findViewById(R.id.vdioIv);

                mVideoView = findViewById(R.id.video_view);
                mThumbIv = findViewById(R.id.thumb_iv);
                // Each ACTION_DOWN on the inline player opens the full player with the movie path
                // and thumbnail. Returning false leaves the touch unconsumed, so the VideoView
                // still handles it.
                mVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Intent intent = new Intent(KnowDetailActivity.this, RongVedioPlayActivity.class);
                            intent.putExtra("path", userInfo.movie);
                            intent.putExtra("extra:thumbnail", userInfo.moviePic);
                            KnowDetailActivity.this.startActivity(intent);
                        }
                        return false;
                    }
                });
                // On prepare, the placeholder and thumbnail are hidden and playback loops.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        vedioIv.setVisibility(View.GONE);
                        mThumbIv.setVisibility(View.GONE);
                        mp.start();
                        mp.setLooping(true);//重新播放
                    }
                });
                //播放错误
                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(userInfo.movie);
                        it.setDataAndType(content_url, "video/mp4");
                        KnowDetailActivity.this.startActivity(it);
                        return true;
                    }
                });
                //仅在WiFi下自动播放
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() throws Throwable {
                        return NetworkUtils.isWifiAvailable();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        boolean isWifi = (boolean) result;
                        // On Wi-Fi the movie starts inline with a hidden media controller, and the
                        // cover views are hidden even when the movie URL is empty. Off Wi-Fi the
                        // inline player is hidden and a thumbnail is shown that opens the full
                        // player when tapped.
                        if (isWifi) {
                            if (!TextUtils.isEmpty(userInfo.movie)) {
                                MediaController controller = new MediaController(KnowDetailActivity.this);
                                mVideoView.setMediaController(controller);
                                controller.setVisibility(View.GONE);
                                mVideoView.setVideoURI(Uri.parse(userInfo.movie));
                                mVideoView.start();
                                mVideoView.requestFocus();
                                mVideoView.setMediaController(controller);
                            }
                            vedioIv.setVisibility(View.GONE);
                            mThumbIv.setVisibility(View.GONE);

                        } else {
                            mVideoView.setVisibility(View.GONE);
                            vedioIv.setVisibility(View.VISIBLE);
                            GlideUtil.loadRoundFour(KnowDetailActivity.this, vedioIv, userInfo.moviePic, 3);
                            vedioIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(KnowDetailActivity.this, RongVedioPlayActivity.class);
                                    intent.putExtra("path", userInfo.movie);
                                    intent.putExtra("extra:thumbnail", userInfo.moviePic);
                                    KnowDetailActivity.this.startActivity(intent);
                                }
                            });
                        }

                    }
                });
            } else {
                mVedioRl.setVisibility(View.GONE);
                mImageRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // The related-links section is shown only when the bean has entries; userInfo.about must
        // be non-null for size().
        mAboutAdapter.clear();
        if (userInfo.about.size() > 0) {
            aboutLayout.setVisibility(View.VISIBLE);
            mAboutAdapter.addAll(userInfo.about);
        } else {
            aboutLayout.setVisibility(View.GONE);
        }
        if (mPage == 0)
            mCommentAdapter.clear();
        mCommentAdapter.addAll(userInfo.reply);
        // At most six likers are shown. For example, with nine likers subList(0, 6) keeps the
        // first six, while the count text below still shows the full likeCount.
        if (userInfo.like != null && userInfo.like.size() > 6) {
            mCommentLikeAdapter.clearAndAddAll(userInfo.like.subList(0, 6));
        } else {
            mCommentLikeAdapter.clearAndAddAll(userInfo.like);
        }
        mReplyNumtv.setText("等" + userInfo.likeCount + "人点赞");
        mReplyNumtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (!TextUtils.isEmpty(userInfo.location)) {
            localTv.setVisibility(View.VISIBLE);
            localTv.setText(userInfo.location);
        } else {
            localTv.setVisibility(View.GONE);
        }
        zanNumberTv.setText("点赞 " + userInfo.likeCount);
        mCommentNumberTv.setText("留言 " + userInfo.replyCount);
        lookNumberTv.setText("浏览 " + userInfo.views);
        if (userInfo.liked == 1)
            callZanTv.setSelected(true);
        else
            callZanTv.setSelected(false);
        // Follow display has three states. Mutual follow (isFans 1 and isFollow 1) shows the
        // both-attention icon, following only shows the attended icon, and anything else shows the
        // follow prompt icon.
        if (userInfo.isFans == 1 && userInfo.isFollow == 1) {
            callGuanzhuTv.setSelected(true);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_both_attention);
        } else if (userInfo.isFollow == 1) {
            callGuanzhuTv.setSelected(true);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attented);
        } else {
            callGuanzhuTv.setSelected(false);
            guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attent_he);
        }
        if (userInfo.isCollection == 1)
            callCollTv.setSelected(true);
        else
            callCollTv.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Every action on this page, including report, share and reward, needs a login; anonymous
        // taps open the login screen.
        if (!isLogin()) {
            toLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.callGuanzhuTv:
            case R.id.guanzhuStatuIv:
                if (mDetailInfo == null) break;
                // Sends 1 to follow when not currently selected, and 2 otherwise, then flips
                // isFollow locally. For example, isFans 1 and isFollow 0 becomes isFollow 1 and
                // shows the mutual icon before the server answers.
                setFansStatus(!callGuanzhuTv.isSelected() ? 1 : 2);
                if (mDetailInfo.isFollow == 1)
                    mDetailInfo.isFollow = 0;
                else
                    mDetailInfo.isFollow = 1;
                if (mDetailInfo.isFans == 1 && mDetailInfo.isFollow == 1) {
                    callGuanzhuTv.setSelected(true);
                    guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_both_attention);
                } else if (mDetailInfo.isFollow == 1) {
                    callGuanzhuTv.setSelected(true);
                    guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attented);
                } else {
                    callGuanzhuTv.setSelected(false);
                    guanzhuStatuIv.setImageResource(R.drawable.ic_cmnc_attent_he);
                }
                break;
            case R.id.callZanTv:
                if (mDetailInfo == null) break;
                // Sends 1 to like or 2 to unlike, based on the state before toggling. For example,
                // with likeCount 5 and the button unselected, it sends 1, selects the button and
                // shows 6.
                setLikeStatus(!callZanTv.isSelected() ? 1 : 2, mid, "", false);
                callZanTv.setSelected(!callZanTv.isSelected());
                mDetailInfo.likeCount += callZanTv.isSelected() ? 1 : -1;
                zanNumberTv.setText("点赞 " + mDetailInfo.likeCount);
                break;
            case R.id.callCollTv:
                // Same pattern as like: 1 collects and 2 removes, decided before the toggle. This
                // case runs even when no detail has loaded yet.
                setCollectionStatus(!callCollTv.isSelected() ? 1 : 2);
                callCollTv.setSelected(!callCollTv.isSelected());
                break;
            case R.id.callRewardTv:
                ToastUtil.show(this, "打赏功能暂未开放");
                break;
            case R.id.callCommentMessageTv:
                // Clears any reply target so the text is sent as a top-level comment; the keyboard
                // opens only if the input bar was not already visible.
                orderReplyBean = null;
                commitEdt.setHint("评论");
                if (mInputLayout.getVisibility() != View.VISIBLE) {
                    mInputLayout.setVisibility(View.VISIBLE);
                    commitEdt.requestFocus();
                    KeyboardUtil.openKeybord(commitEdt, this);
                }
                break;
            case R.id.userHeadImgView:
                if (mDetailInfo == null) break;
                Intent intent = new Intent(this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, mDetailInfo.memberId);
                startActivity(intent);
                break;
            case R.id.reportTv:
                // Reports this moment by id with complaint type "6" through the shared complaint
                // screen.
                ComplainBean complainBean = new ComplainBean();
                complainBean.id = mid;
                complainBean.s_type = "6";
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("extra:complain_data", complainBean);
                startIntent(CityShopComplainActivity.class, mBundle);
                break;
            case R.id.btn_send:
                // User info and the typed text are saved to fields because onAddSuccess reads them
                // later to build the local reply row.
                myInfo = DaoSharedPreferences.getInstance().getUserInfo();
                commentStr = commitEdt.getText().toString();
                sendCommit(commentStr);
                break;
            case R.id.input_layout:
                // Tapping the input overlay hides the bar with INVISIBLE rather than GONE and
                // closes the keyboard, keeping any typed text.
                mInputLayout.setVisibility(View.INVISIBLE);
                KeyboardUtil.closeKeybord(commitEdt, this);
                break;
            case R.id.del_tv:
                CustomDialog dialog = new CustomDialog.Builder(mContext)
                        .setMessage("确定要删除该条吗？")
                        .setPositiveButton(R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On success it broadcasts the intent's moment id on
                                        // Event.DELETE_SINGLE and closes the page; on failure it
                                        // only shows the server message. The request itself uses
                                        // mDetailInfo.mid, which the del_tv visibility rule in
                                        // refreshUI only offers once a detail has loaded.
                                        DeleMomentBiz deleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                            @Override
                                            public void onSetSuccess(String jsonData) {
                                                Event.DELETE_SINGLE.onNext(mid);
                                                com.app.library.utils.ToastUtil.show(mContext, "删除成功");
                                                finish();
                                            }

                                            @Override
                                            public void onSetFail(String msg, int code) {
                                                com.app.library.utils.ToastUtil.show(mContext, msg);
                                            }
                                        });
                                        deleMomentBiz.request(mDetailInfo.mid);
                                        dialog.dismiss();
                                    }
                                }
                        ).setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }
                ).create();
                dialog.show();
                break;
            case R.id.changeTv:
                // Share data comes from userData, so nothing happens until a logged-in fetch has
                // succeeded; the extras use the moment's content as both title and body and the
                // author avatar as the image.
                if (userData == null) return;
                Intent shareIntent = new Intent(this, ShareGoodsDetailActivity.class);
                shareIntent.putExtra("extra:is_share_app", true);
                shareIntent.putExtra("share_id", userData.mid);
                shareIntent.putExtra("share_url_", "#/pages/shareDetail/shareDetail");
                shareIntent.putExtra("extra:share_url", "");
                shareIntent.putExtra("extra:share_image_url", userData.avatar);
                shareIntent.putExtra("extra:share_title", userData.content);
                shareIntent.putExtra("extra:share_content", userData.content);
                startActivity(shareIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.all_like_num_tv:
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                // Opens the full liker list with the total count and moment id; this reads
                // mDetailInfo, so a detail must have loaded.
                Intent likeListIntent = new Intent(this, AllLikePerpleListActivity.class);
                likeListIntent.putExtra("extra:info", mDetailInfo.likeCount);
                likeListIntent.putExtra("extra:id", mDetailInfo.mid);
                startActivity(likeListIntent);
                break;
        }
    }

    /**
     * The request object is created once and reused, so repeated refetches after login or reply
     * deletion share one callback.
     */
    private void getDetailBean() {
        if (mDetailNewBiz == null) {
            mDetailNewBiz = new MomentDetailNewBiz(mDetailCallBack);
        }
        mDetailNewBiz.request(memberId, mid);
    }

    private void getDetailBeanUnLogin() {
        if (mHotBoWenDetailUnLoginBiz == null) {
            mHotBoWenDetailUnLoginBiz = new KnowHotBoWenDetailUnLoginBiz(getDetailCallBack);
        }
        mHotBoWenDetailUnLoginBiz.request(mid);
    }

    /**
     * Anonymous-path result: updates mDetailInfo but not userData.
     */
    KnowHotBoWenDetailUnLoginBiz.OnCallBackListener getDetailCallBack = new KnowHotBoWenDetailUnLoginBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(MomentDetailNewBean momentDetailBean) {
            mDetailInfo = momentDetailBean;
            refreshUI(mDetailInfo);
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    /**
     * Logged-in result: stores the bean in both fields, enabling share, then redraws the page.
     */
    MomentDetailNewBiz.OnCallBackListener mDetailCallBack = new MomentDetailNewBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(MomentDetailNewBean momentDetailBean) {
            mDetailInfo = momentDetailBean;
            userData = momentDetailBean;
            refreshUI(mDetailInfo);
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    /**
     * status is 1 to like and 2 to unlike; replyId is empty and isComment false for the moment
     * itself.
     */
    private void setLikeStatus(int status, String mid, String replyId, boolean isComment) {
        if (momentLikeBiz == null) {
            momentLikeBiz = new MomentLikeBiz(likeCallBack);
        }
        momentLikeBiz.request(status, mid, replyId, isComment);
    }

    /**
     * Only feedback toasts; the like button and count were already changed in onClick.
     */
    MomentLikeBiz.OnCallBackListener likeCallBack = new MomentLikeBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(int status) {
            if (status == 1) {
                ToastUtil.show(KnowDetailActivity.this, "点赞成功");
            } else {
                ToastUtil.show(KnowDetailActivity.this, "取消点赞成功");
            }
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    private void setCollectionStatus(int status) {
        if (momentCollectionBiz == null) {
            momentCollectionBiz = new MomentCollectionBiz(collectionCallBack);
        }
        momentCollectionBiz.request(status, mid);
    }

    /**
     * Success posts UP_COLLECTION so other screens can refresh collections, and closes this page
     * when no detail is loaded.
     */
    MomentCollectionBiz.OnCallBackListener collectionCallBack = new MomentCollectionBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(int status) {
            EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_COLLECTION));
            if (mDetailInfo == null) {
                ToastUtil.show(KnowDetailActivity.this, "该条数据已被删除");
                finish();
            }
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    /**
     * Follow changes always target the intent's memberId, not the author id in the loaded bean.
     */
    private void setFansStatus(int status) {
        if (setFansStasusBiz == null) {
            setFansStasusBiz = new SetFansStasusBiz(fansStasusCallBack);
        }
        setFansStasusBiz.request(status, memberId);
    }

    /**
     * Nothing to do on success because the follow state was already updated locally.
     */
    SetFansStasusBiz.OnCallBackListener fansStasusCallBack = new SetFansStasusBiz.OnCallBackListener() {
        @Override
        public void onAcceptSuccess() {

        }

        @Override
        public void onAcceptFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    /**
     * Empty text is rejected with a toast and no request. Otherwise the input is cleared and
     * hidden right away, without waiting for the response, and orderReplyBean stays set until the
     * callback so the result can be shown as a reply.
     */
    private void sendCommit(String replyMsg) {
        if (TextUtils.isEmpty(replyMsg)) {
            ToastUtil.show(this, "请输入评论内容");
            return;
        }
        if (addMomentReplyBiz == null) {
            addMomentReplyBiz = new AddMomentReplyBiz(onAddMomentCallBack);
        }
        if (orderReplyBean == null) {
            addMomentReplyBiz.request(mid, replyMsg, "");
        } else {
            addMomentReplyBiz.request(mid, replyMsg, orderReplyBean.memberId);
        }
        commitEdt.setText("");
        mInputLayout.setVisibility(View.INVISIBLE);
        AppUtil.hideSoftInput(this);

    }

    /**
     * Text of the last send, set in onClick and read when the add succeeds.
     */
    String commentStr;
    /**
     * Builds the new row locally with the server's reply id and the current time in milliseconds,
     * instead of refetching. The two constructors take the timestamp at different positions, so
     * take care when changing them; a reply row also carries the target's id and nickname.
     */
    AddMomentReplyBiz.OnAddMomentCallBackListener onAddMomentCallBack = new AddMomentReplyBiz.OnAddMomentCallBackListener() {
        @Override
        public void onAddSuccess(String replyId) {
            MomentReplyBean commentBean = null;
            if (orderReplyBean == null) {
                commentBean = new MomentReplyBean(replyId, mid, commentStr,
                        myInfo.member_id, System.currentTimeMillis() + "", myInfo.nickname, myInfo.avatar);
            } else {
                commentBean = new MomentReplyBean(replyId, mid, commentStr, myInfo.member_id, myInfo.nickname, myInfo.avatar,
                        System.currentTimeMillis() + "", orderReplyBean.memberId, orderReplyBean.nickname);
            }
            mCommentAdapter.add(commentBean);
            orderReplyBean = null;
        }

        @Override
        public void onAddFail(String message, int code) {
            // A failed send only drops the reply target; the typed text was already cleared by
            // sendCommit.
            orderReplyBean = null;
        }
    };

    /**
     * Any dismissal, whether confirm or cancel, hides the keyboard and clears the reply target.
     */
    private void showDeleteCommentTip(final MomentReplyBean item) {
        Dialog dialog = DialogUtil.createDialog(KnowDetailActivity.this,
                "是否删除'" + item.msg + "'这条评论？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCommit(item.id);
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppUtil.hideSoftInput(KnowDetailActivity.this);
                orderReplyBean = null;
            }
        });
        dialog.show();
    }

    /**
     * Despite the parameter name, this receives a reply id. On success the whole detail is
     * reloaded through the logged-in path.
     */
    private void deleteCommit(String mid) {
        if (deleReplyBiz == null) {
            deleReplyBiz = new DeleteReplyBiz(onDeleteCallBack);
        }
        deleReplyBiz.request(mid);
    }

    DeleteReplyBiz.OnDeleteCallBackListener onDeleteCallBack = new DeleteReplyBiz.OnDeleteCallBackListener() {
        @Override
        public void onSetSuccess(String jsonData) {
            getDetailBean();
        }

        @Override
        public void onSetFail(String msg, int code) {
            ToastUtil.show(KnowDetailActivity.this, msg);
        }
    };

    /**
     * EventBus registration lasts from creation to onDestroy, so a login finished on another
     * screen still reaches upDate while this page is in the back stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread; message.type must be non-null. A LOGIN_SUCCESS message refetches so
     * owner controls and like, follow and collect states match the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        if (message.type.equals(EventBusConfig.LOGIN_SUCCESS)) {
            getDetailBean();
        }
    }

    /**
     * Opens the login screen without finishing this page, so a later LOGIN_SUCCESS message can
     * refresh it.
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra:comefrom", 35);
        startActivity(intent);
    }
}
