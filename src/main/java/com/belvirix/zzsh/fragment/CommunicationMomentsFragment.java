/*
 * Shows a paged feed of moments and lets the user post, reply, delete and set a header cover
 * image. On setup, a first page cached per user is drawn at once from the local store, and then
 * page 0 is requested from the server; each page-0 answer replaces the list and is saved as the
 * new cache. Further pages are fetched when the last row becomes visible, and pull-to-refresh,
 * broadcasts, EventBus messages and successful actions all run refresh(), which restarts from page
 * 0. Cover changes go through pick or capture, then crop, save, upload and cover set, with a
 * blocking dialog shown while the upload runs.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CommunicationReleaseMomentsActivity;
import com.belvirix.zzsh.activity.RongRecordActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.adapter.CommunicationMomentReplyAdapter;
import com.belvirix.zzsh.adapter.NewCommunicationMomentsAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.bean.Member;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.bean.RemindMsg;
import com.belvirix.zzsh.bean.Replay;
import com.belvirix.zzsh.biz.AddMomentReplyBiz;
import com.belvirix.zzsh.biz.DeleMomentBiz;
import com.belvirix.zzsh.biz.DeleteReplyBiz;
import com.belvirix.zzsh.biz.GetMemberDetailNewBiz;
import com.belvirix.zzsh.biz.GetMomentsListBiz;
import com.belvirix.zzsh.biz.MomentFileUploadBiz;
import com.belvirix.zzsh.biz.SetMomentCoverBiz;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.CommunicationMomentsList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed of moments with paged loading, a per-user cached first page, replies, deletes and a cover
 * image. mPageNum is the next page to ask for and only grows when a page comes back non-empty;
 * iscanRequest is false while any list request is pending.
 */
public class CommunicationMomentsFragment extends BaseFragment implements  View.OnClickListener, CommunicationMomentReplyAdapter.OnShowEditTextListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, CommunicationMomentsList.OnClickHeadView {

    private TextView mTitleTv;
    private List<Moments> mMoments;
    private ImageView mBackIv;
    private TextView mRightIv;
    private CommunicationMomentsList mCommunicationMomentsList;
    private GetMomentsListBiz mGetMomentsListBiz;
    private int mPageNum = 0;
    private NewCommunicationMomentsAdapter mAdapter;
    /**
     * Set once a page comes back empty (or the cache holds no moments), and cleared by every
     * non-empty page and by refresh(); while true, onLastItemVisible only shows a toast.
     */
    private boolean mNoMoreData;
    private EditText mReplyEt;
    private Moments mSelectMoment;
    /**
     * Picks which reply path replyEvent takes. In this class it is assigned only by onDeleReply,
     * and it is read there when the delete is confirmed.
     */
    private Replay mCurrentSelectReply;
    private DeleteReplyBiz mDeleReplyBiz;
    /**
     * Guards against sending a second reply while one AddMomentReplyBiz request is pending: it
     * goes false when the request starts and true in both callbacks.
     */
    private boolean isReplyFinish = true;
    private boolean iscanRequest = true;
    /**
     * Holds the id of the moment awaiting delete confirmation, so the dialog's positive button can
     * read it later.
     */
    private String mMid;
    private DeleMomentBiz mDeleMomentBiz;
    private GetMemberDetailNewBiz mBiz;
    /**
     * Set by initialize and cleared by getCarshData, so that only the call that follows initialize
     * sends the first network request.
     */
    private boolean isInitCreate = false;
    private InputMethodManager mImm;
    private RelativeLayout mCommentRela;
    private ImageView showImgView;
    private ImageView hideImgView;
    /**
     * Records the last scroll direction seen, so the two floating images are swapped only when the
     * direction changes and not on every scroll event.
     */
    private boolean isUpScroll;
    /**
     * The first visible row index from the previous onScroll call; it is compared with the new
     * index to find the direction.
     */
    private int firstItem = 0;
    private MomentFileUploadBiz mFileUploadBiz;
    private SetMomentCoverBiz mSetMomentCoverBiz;
    /**
     * Created lazily on first use and then reused; it blocks touches while a cover image uploads.
     */
    private Dialog mCannotTouchDialog;
    /**
     * Callback type for the optional constructor argument, which gets a JSON string on success.
     */
    public interface OnReshNumListener {
        void onSuccess(String json);
    }

    private OnReshNumListener onReshNumListener;
    /**
     * The listener is stored only when it is non-null, so passing null leaves the field null, just
     * as the no-argument constructor does.
     */
    public CommunicationMomentsFragment(OnReshNumListener onReshNumListener) {
       if(onReshNumListener != null){
           this.onReshNumListener = onReshNumListener;
       }
    }
    public CommunicationMomentsFragment() {
        // Required empty public constructor
    }

    /**
     * Runs the whole initialize() again rather than just a request: it makes a new mMoments list
     * and new biz objects, redraws the cache and fetches page 0, while the existing adapter is
     * kept.
     */
    public void refreshFragment() {
        // the reload starts from page 0 (the answer to page 0 replaces the list)
        mPageNum = 0;
        initialize();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String TAG) {
        View v = inflater.inflate(R.layout.fragment_communication_moments, container, false);
        return v;
    }

    /**
     * Binds the title, the post button, the reply box, the list, the bottom comment bar and the
     * two floating images. mScrollListener is attached here, so it must already be initialised as
     * a field, which it is.
     */
    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.moment_title_tv);
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText("娱乐");
        mTitleTv.setTextColor(Color.BLACK);
        mRightIv = (TextView) findViewById(R.id.img_right);
        mRightIv.setBackgroundResource(R.drawable.moments_fabu_icon);
        mRightIv.setOnClickListener(this);
        mRightIv.setVisibility(View.VISIBLE);
        mReplyEt = (EditText) findViewById(R.id.group_discuss);
        mCommunicationMomentsList = (CommunicationMomentsList) findViewById(R.id.list_view);
         showImgView = (ImageView)findViewById(R.id.showImgView) ;
         hideImgView = (ImageView)findViewById(R.id.hideImgView) ;
         mCommunicationMomentsList.setOnScrollListener(mScrollListener);
         mCommentRela = (RelativeLayout)findViewById(R.id.rl_bottom) ;
         // The image shown while scrolling down opens the quick-release screen directly, without
         // the type dialog.
         showImgView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(getActivity(),OpenQuickReleaseActivity.class);
                 startActivity(intent);
             }
         });
    }

    /**
     * listview的滚动监听
     */
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        // Fling sets the adapter's busy flag and idle or touch clears it. A touch scroll also
        // closes the comment bar and the soft keyboard, so an open reply box does not stay on
        // screen during a drag.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE: //滚动停止
                    mAdapter.setFlagBusy(false);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    mAdapter.setFlagBusy(false);
                    mCommentRela.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    break;
                case SCROLL_STATE_FLING: //惯性滚动
                    mAdapter.setFlagBusy(true);
                    break;
            }
        }

        // Compares the new first visible index with the stored one. Example: firstItem 3 and
        // firstVisibleItem 5 means moving down, so isUpScroll becomes true, showImgView appears
        // and hideImgView goes; a later 4 flips both back. An equal index changes nothing.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstItem > firstVisibleItem) {
                firstItem = firstVisibleItem;
                if (isUpScroll) {
                    isUpScroll = false;
                    hideImgView.animate().translationY(0);
                    showImgView .setVisibility(View.GONE);
                    hideImgView.setVisibility(View.VISIBLE);
                }

            }else if (firstItem < firstVisibleItem) {
                // Moving further down the list; the stored index is updated before the one-time
                // swap.
                firstItem = firstVisibleItem;
                if(!isUpScroll) {
                    isUpScroll = true;
                    hideImgView.animate().translationY(0);
                    showImgView .setVisibility(View.VISIBLE);
                    hideImgView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Order matters here: mMoments and the adapter must exist before getCarshData fills them, and
     * mGetMomentsListBiz must be built before getCarshData calls request on it, because
     * isInitCreate is set just before that call.
     */
    @Override
    protected void initialize() {
        mMoments = new ArrayList<Moments>();
        // Keeps the soft keyboard hidden when the window gets focus; it is shown only by explicit
        // reply actions.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter is created and attached only once. A later initialize from refreshFragment
        // just notifies it, because setAdapter is not called again.
        if (mAdapter == null) {
            mAdapter = new NewCommunicationMomentsAdapter(getContext(), this,false);
            mAdapter.setFriend(true);
            mCommunicationMomentsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mCommunicationMomentsList.setOnClickHeadView(this);
        mCommunicationMomentsList.setOnRefreshListener(this);
        mCommunicationMomentsList.setOnLastItemVisibleListener(this);
        // Handles the answer to every list request, whether from initialize, paging or refresh.
        // Both callbacks set iscanRequest back to true and stop the pull-to-refresh spinner.
        mGetMomentsListBiz = new GetMomentsListBiz(new GetMomentsListBiz.OnListener() {
            @Override
            public void onSuccess(List<Moments> moments, Member member, RemindMsg remindMsg,String json) {
                iscanRequest = true;
                mCommunicationMomentsList.onRefreshComplete();
                // A page-0 answer starts a new list, clears the adapter and saves the raw JSON
                // under the current user id; getCarshData reads that same entry on the next
                // initialize.
                if(mPageNum == 0){
                    mMoments = new ArrayList<Moments>();
                    mAdapter.clear();
                    App.getInstance().getDao().updataorInsertCommunicationMoments(DaoSharedPreferences.getInstance().getUserId(),json);
                }
                // Only a non-empty page moves mPageNum on. Example: page 0 returns 10 moments, so
                // mPageNum becomes 1 and the next last-item event asks for page 1; if page 1 is
                // empty, mNoMoreData is set and mPageNum stays 1.
                if (!CollectionUtil.isEmpty(moments)) {
                    mMoments.addAll(moments);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // With no moments at all, only the empty view is shown; the adapter was already
                // cleared for page 0, so no old rows remain.
                if (mMoments.size() > 0) {
                    mCommunicationMomentsList.showEmptyView(false);
                    mCommunicationMomentsList.SetDataSource(mMoments);
                    mAdapter.setDataSource(mMoments);
                } else {
                    mCommunicationMomentsList.showEmptyView(true);
                }
                // The header is rebuilt from the member and remind data on every page, not only on
                // page 0.
                mCommunicationMomentsList.initView(getContext(), member);
                mCommunicationMomentsList.setRemindIsShow(remindMsg);
            }

            @Override
            public void onFail(String msg, int code) {
                iscanRequest = true;
                mCommunicationMomentsList.onRefreshComplete();
                ToastUtil.show(getContext(), msg);
            }
        });
        isInitCreate = true;
        getCarshData();

        // On success, the first uploaded item's server image replaces the local preview, and its
        // id is sent as the new cover. On failure the local preview set earlier stays in place.
        mFileUploadBiz = new MomentFileUploadBiz(new MomentFileUploadBiz.OnFileUploadListener() {
            @Override
            public void onUploadSuccess(List<AlbumInfo> success_upload_image_ids) {
                dismissCannotTouchDialog();
                // Only index 0 is read, which matches the single-path lists that both callers
                // upload.
                mCommunicationMomentsList.setHeadBg(success_upload_image_ids.get(0).img);
                mSetMomentCoverBiz.request(success_upload_image_ids.get(0).id);
            }

            @Override
            public void onUploadFail(String msg, int code) {
                dismissCannotTouchDialog();
                ToastUtil.show(getContext(), msg);
            }
        });
        // After the cover is saved, event 96 is broadcast; onReceiveBroadcast below answers event
        // 96 with refresh().
        mSetMomentCoverBiz = new SetMomentCoverBiz(new SetMomentCoverBiz.OnSetListener() {
            @Override
            public void onSetSuccess(String msg) {
                ToastUtil.show(getContext(), "设置成功");
                BaseUtils.sendBroadcast(getActivity(), 96);
            }

            @Override
            public void onSetFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        // Both delete callbacks reload the feed from page 0 through onRefresh, rather than
        // removing the row locally.
        mDeleReplyBiz = new DeleteReplyBiz(new DeleteReplyBiz.OnDeleteCallBackListener() {
            @Override
            public void onSetSuccess(String msg) {
                onRefresh( mCommunicationMomentsList);
                ToastUtil.show(getContext(), "删除成功");
            }

            @Override
            public void onSetFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mDeleMomentBiz = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
            @Override
            public void onSetSuccess(String msg) {
                onRefresh( mCommunicationMomentsList);
                ToastUtil.show(getContext(), "删除朋友圈成功");
            }
            @Override
            public void onSetFail(String msg, int code) {
                ToastUtil.show(getContext(), msg);
            }
        });
        // The keyboard's done action sends the reply; other actions return false, so the default
        // handling still runs.
        mReplyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    replyEvent();
                    return true;
                }
                return false;
            }
        });
        // Fetches the member detail that fills the header counts. A failure is ignored, and the
        // header keeps whatever values it had.
        mBiz = new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
            @Override
            public void onGetSuccess(MemberDetail memberDetail) {
                mCommunicationMomentsList.setHeadNum(memberDetail);
            }

            @Override
            public void onGetFail(String msg, int code) {

            }
        });
        // Requested on every initialize, and again on broadcast 73.
        mBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id);
    }

    /**
     * 读数据
     */
    private void getCarshData() {
        // The defaults cover a missing or empty cache; a JSON parse error is printed and leaves
        // jsonObject null, so nothing from the cache is drawn.
        List<Moments> momentsList = new ArrayList<Moments>();
        Member member = new Member();
        RemindMsg remindMsg = new RemindMsg();
        // Reads the page-0 JSON that the list success callback saved for this user id.
        String carsh = App.getInstance().getDao().getCommunicationMoments(DaoSharedPreferences.getInstance().getUserId());
        JSONObject jsonObject = null;
        Gson gson = new Gson();
        if (carsh != null && !carsh.isEmpty()) {
            try {
                jsonObject = new JSONObject(carsh);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            // The cached object has the same shape as the server answer: a "moment" array, a
            // "member" object and a "reply" object. Each is parsed with Gson from optString, which
            // gives "" when a key is absent.
            momentsList = gson.fromJson(
                    jsonObject.optString("moment"), new TypeToken<List<Moments>>() {
                    }.getType());
            member = gson.fromJson(jsonObject.optString("member"), Member.class);
            remindMsg = gson.fromJson(jsonObject.optString("reply"), RemindMsg.class);
            // Cached moments are added to the list that initialize just created. mPageNum is left
            // alone, so the network request that follows still asks for page 0 and replaces them.
            if (!CollectionUtil.isEmpty(momentsList)) {
                mMoments.addAll(momentsList);
                mNoMoreData = false;
            } else {
                mNoMoreData = true;
            }
            mCommunicationMomentsList.SetDataSource(mMoments);
            mAdapter.setDataSource(mMoments);
            if (mMoments.size() > 0) {
                mCommunicationMomentsList.showEmptyView(false);
            } else {
                mCommunicationMomentsList.showEmptyView(true);
            }
            // Gson may return null for an absent or empty key, so the header and remind parts are
            // updated only when they parsed.
            if (member != null) {
                mCommunicationMomentsList.initView(getContext(), member);
            }
            if (remindMsg != null) {
                mCommunicationMomentsList.setRemindIsShow(remindMsg);
            }
        }
        // Fires the first network request and marks it pending, so a last-item event during the
        // load does not send a second one.
        if(isInitCreate){
            isInitCreate =false;
            iscanRequest = false;
            mGetMomentsListBiz.request(mPageNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                showDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Opens a bottom dialog with two post types and a cancel button, and closes the comment bar
     * first.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = getActivity().getLayoutInflater().inflate(R.layout.person_photo_dialog,
                null);
        ((TextView)view.findViewById(R.id.local_phone)).setText("图文");
        ((TextView)view.findViewById(R.id.take_phone)).setText("小视频");
        ((LinearLayout) view.findViewById(R.id.title_layout)).setVisibility(View.GONE);
        mCommentRela.setVisibility(View.GONE);
        view.findViewById(R.id.take_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RongRecordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.local_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image-and-text post is started for result 104, and onActivityResult
                // refreshes the feed on that code. The video option above uses a plain
                // startActivity, so its return does not refresh the feed.
                startActivityForResult(CommunicationReleaseMomentsActivity.class, 104);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.take_phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The chosen reply is kept in a field, and the confirm button reads it from there.
     */
    @Override
    public void onDeleReply(Replay mCurrentSelectReply) {
        this.mCurrentSelectReply = mCurrentSelectReply;
        new CustomDialog.Builder(getContext())
                .setMessage("确定要删除该条评论吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleReplyBiz.request(CommunicationMomentsFragment.this.mCurrentSelectReply.id);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * A null reply means a comment on the moment itself; otherwise the reply's author becomes the
     * target, unless that author is the current user, who gets a toast instead.
     */
    @Override
    public void onShow(Moments moments, Replay replay) {
        if (replay != null) {
            if (replay.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                ToastUtil.show(getContext(), "不能回复自己");
            } else {
                Intent intent = new Intent(getContext(), CommentInputActivity.class);
                // Integer.valueOf requires mid and member_id to be decimal integer strings; any
                // other value throws NumberFormatException. The input screen returns with
                // REQUEST_CODE_SEND_REPLY_REFRESH, which triggers a refresh.
                intent.putExtra("log_id", Integer.valueOf(moments.mid));
                intent.putExtra("comment_id", Integer.valueOf(replay.member_id));
                intent.putExtra("comment_name", replay.nickname);
                intent.putExtra("type", 6);
                startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
            }
        } else {
            Intent intent = new Intent(getContext(), CommentInputActivity.class);
            intent.putExtra("log_id", Integer.valueOf(moments.mid));
            intent.putExtra("type", 6);
            startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH);
        }
    }

    /**
     * Sends to the selected reply's author when one is stored, and otherwise to the moment.
     */
    private void replyEvent() {
        if (mCurrentSelectReply == null) {
            replyMoment();
        } else {
            replyComment();
        }
    }

    /**
     * An empty or whitespace-only text is rejected with a toast before the isReplyFinish guard is
     * checked. The request sends the moment id, the raw untrimmed text and the target member id.
     */
    private void replyComment() {
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(getContext(), "请输入内容");
            return;
        } else {
            if (!isReplyFinish) {
                return;
            }
            isReplyFinish = false;
            // On success the feed reloads, the bar hides, the box is cleared and loses touch
            // focus, and the keyboard closes; on failure only the guard is released and a toast
            // shown.
            new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddMomentCallBackListener() {
                @Override
                public void onAddSuccess(String msg) {
                    isReplyFinish = true;
                    onRefresh( mCommunicationMomentsList);
                    mCommentRela .setVisibility(View.GONE);
                    mReplyEt.setFocusableInTouchMode(false);
                    mReplyEt.setText("");
                    mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }

                @Override
                public void onAddFail(String msg, int code) {
                    isReplyFinish = true;
                    ToastUtil.show(getContext(), msg);
                }
            }).request(mSelectMoment.mid, mReplyEt.getText().toString(), mCurrentSelectReply.member_id);
        }
    }

    /**
     * Same flow as replyComment, but the target member id is sent as "", which marks a reply to
     * the moment rather than to a person.
     */
    private void replyMoment() {
        if (mReplyEt.getText().toString().trim().equals("")) {
            ToastUtil.show(getContext(), "请输入内容");
            return;
        } else {
            if (!isReplyFinish) {
                return;
            }
            isReplyFinish = false;
            new AddMomentReplyBiz(new AddMomentReplyBiz.OnAddMomentCallBackListener() {
                @Override
                public void onAddSuccess(String msg) {
                    isReplyFinish = true;
                    onRefresh( mCommunicationMomentsList);
                    mCommentRela .setVisibility(View.GONE);
                    mReplyEt.setFocusableInTouchMode(false);
                    mReplyEt.setText("");
                    mImm.hideSoftInputFromWindow(mReplyEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                @Override
                public void onAddFail(String msg, int code) {
                    isReplyFinish = true;
                    ToastUtil.show(getContext(), msg);
                }
            }).request(mSelectMoment.mid, mReplyEt.getText().toString(), "");
        }
    }

    @Override
    public void onDismiss() {
        // INVISIBLE keeps the bar's layout space, unlike the GONE used on scroll and on the post
        // dialog.
        mCommentRela .setVisibility(View.INVISIBLE);
        mReplyEt.setFocusableInTouchMode(false);
    }

    /**
     * Example: mPageNum 2 with no request pending sends a request for page 2 and blocks further
     * requests until a callback sets iscanRequest back.
     */
    @Override
    public void onLastItemVisible() {
        // Paging is skipped while iscanRequest is false, meaning while any list request is
        // pending. Once the last page was empty, only the toast is shown.
        if (!mNoMoreData) {
            if (iscanRequest) {
                iscanRequest = false;
                mGetMomentsListBiz.request(mPageNum);
            }
        } else {
            ToastUtil.show(getContext(), "已加载全部，没有更多数据");
        }
    }

    /**
     * Pull-to-refresh uses the same full reset as every other refresh path.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    /**
     * Tapping the header background opens the photo dialog, which feeds the pick or capture codes
     * handled in onActivityResult.
     */
    @Override
    public void onClickBg() {
        TakePhotoDialog dialog = new TakePhotoDialog(this);
        dialog.showDialog(false,"");
    }

    /**
     * Only RESULT_OK results are handled; a cancelled pick, crop or post is ignored, so no refresh
     * runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case CommonCropPhotoUtil.REQUEST_PICK:
                    // A picked image is sent on to cropping at 360 by 360, and its result returns
                    // as REQUEST_CROP.
                    CommonCropPhotoUtil.startFragmentCropActivity(data.getData(), this, 360, 360);
                    break;
                case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO:
                    // A captured photo skips cropping: it is decoded from the shared temp path,
                    // saved as moments_bg.png, shown as the header and uploaded as "moment_cover".
                    File file = new File(CommonCropPhotoUtil.mTempPhotoPath);
                    Bitmap bitmap = BitmapFactory.decodeFile(CommonCropPhotoUtil.mTempPhotoPath);
                    List<String> imgPaths = new ArrayList<String>();
                    imgPaths.add(ImageUtil.saveBitmap(getContext(), bitmap, 0, null, "moments_bg.png", true));
                    mCommunicationMomentsList.setHeadBg(imgPaths.get(0));
                    mFileUploadBiz.request(imgPaths,"moment_cover");
                    showCannotTouchDialog();
                    break;
                // Crop results go through mPhotoListener, which runs the same save-and-upload
                // steps as a captured photo.
                case CommonCropPhotoUtil.REQUEST_CROP:
                    CommonCropPhotoUtil.handleCropResult(data, getContext(), mPhotoListener);
                    break;
                // Request code 96 is handed to the crop utility's error handler.
                case 96:
                    CommonCropPhotoUtil.handleCropError(data,getContext());
                    break;
                //发朋友圈
                case 104:
                    // Returns from the post screen and the reply screen both reload the feed from
                    // page 0.
                    onRefresh( mCommunicationMomentsList);
                    break;
                case ActivityRequestCode.REQUEST_CODE_SEND_REPLY_REFRESH:
                    onRefresh( mCommunicationMomentsList);
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * A null bitmap skips the upload. Otherwise the image is saved locally, shown at once as the
     * header and uploaded, and the blocking dialog stays up until an upload callback dismisses it.
     */
    CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener() {
        @Override
        public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap) {
            if (bitmap != null) {
                List<String> imgPaths = new ArrayList<>();
                imgPaths.add(ImageUtil.saveBitmap(getContext(), bitmap, 0, null, "moments_bg.png", true));
                mCommunicationMomentsList.setHeadBg(imgPaths.get(0));
                mFileUploadBiz.request(imgPaths,"moment_cover");
                showCannotTouchDialog();
            }
        }
    };
    /**
     * The moment id is stored in mMid before the dialog shows, because the button callback runs
     * later and reads the field.
     */
    @Override
    public void onDeleMoment(String mid) {
        mMid = mid;
        new CustomDialog.Builder(getContext())
                .setMessage("确定要删除该条朋友圈吗？")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleMomentBiz.request(mMid);
                        dialog.dismiss();
                    }
                })

                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Calling this twice shows the dialog only once, because an already showing dialog is left as
     * it is.
     */
    private void showCannotTouchDialog() {
        if (mCannotTouchDialog == null) {
            mCannotTouchDialog = DialogUtil.createCannotTouchDialog(getContext(), R.string.release_dialog_loading);
        }
        if (!mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.show();
        }
    }

    /**
     * Safe to call before the dialog exists or after it was closed, as both cases are checked.
     */
    private void dismissCannotTouchDialog() {
        if (mCannotTouchDialog != null && mCannotTouchDialog.isShowing()) {
            mCannotTouchDialog.dismiss();
        }
    }


    /**
     * Events 54, 65, 96 and 72 reload the feed; 73 also reloads the member detail for the header
     * counts. Other events are ignored.
     */
    @Override
    protected void onReceiveBroadcast(int event) {
        switch (event) {
            case 54:
            case 65:
            case 96:
            case 72:
                    refresh();
                break;
            case 73:
                mBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id);
                refresh();
                break;
        }
    }

    /**
     * Registering in onCreate means events also arrive while the view is destroyed but the
     * fragment still exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unRegister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so refresh() can touch the views directly; only UP_MESSAGE
     * messages reload the feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage eventBusMessage) {

        if (eventBusMessage.type.equals(EventBusConfig.UP_MESSAGE)) {
            refresh();
        }
    }

    /**
     * Resets paging and sends page 0 whether or not another request is pending, and marks the
     * request pending so paging waits.
     */
    public  void  refresh(){
        mNoMoreData = false;
        mPageNum = 0;
        // The list and the adapter are cleared only when the list holds items; an empty or null
        // list is left as it is, and the page-0 answer builds a new one anyway.
        if (!CollectionUtil.isEmpty(mMoments)) {
            mMoments.clear();
            mAdapter.clear();
        }
        iscanRequest = false;
        mGetMomentsListBiz.request(mPageNum);
    }
}
