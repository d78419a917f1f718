/*
 * Binds one moment in a feed: author avatar, name, location, time and delete control, text with a
 * 全文 expander, either a video cover or an image grid, a line of liker names and a reply list.
 * Images and replies are delegated to CommunicationCircleImageAdapter and
 * CommunicationMomentReplyAdapter. Likes toggle through AddLikeMomentBiz or CancelLikeMomentBiz,
 * flipping item.liked before the request and undoing it on failure, then editing item.likes and
 * refreshing the whole list. Commenting and deleting are handed to onShowEditTextListener. Each
 * bind replaces the image and reply adapter fields, so those fields point at the row bound last.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.RongVedioPlayActivity;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.Likes;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.biz.AddLikeMomentBiz;
import com.belvirix.zzsh.biz.CancelLikeMomentBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.moments.CustomMomentsReplyListView;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈 内容列表
 */
public class CircleAdapter extends RecyclerViewAdapter<Moments> implements View.OnClickListener, AdapterView.OnItemClickListener {
    // IMAGES
    private CommunicationCircleImageAdapter mCircleImageAdapter;
    // REPLYS
    private CommunicationMomentReplyAdapter mReplayAdapter;
    // Like
    private StringBuffer mBuffer = null;
    // 图片缓存
    private ImageLoader mImageLoader;

    // 滚动时后不现实图片
    private boolean mBusy = false;
    // 是否赞成功
    private boolean isZanFinish = true;
    // 是否从 好友圈 进来
    private boolean isFriend = false;
    // 不可点击
    private boolean isUnClick = false;

    /**
     * 是否从 好友个人信息 进来
     */
    private boolean isFromOtherMoment;

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Only the listener-taking constructors create the ImageLoader and set onShowEditTextListener;
     * this one sets the item layout, which those two leave to the base class.
     */
    public CircleAdapter(Context context) {
        super(context, R.layout.new_moments_item_view);
    }

    /**
     * Passes no layout to the base class. It creates the ImageLoader the video cover uses and
     * keeps the listener that delete, comment and the reply adapter call.
     */
    public CircleAdapter(Context context,CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener ,boolean isFromOtherMoment) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.isFromOtherMoment = isFromOtherMoment;
    }

    /**
     * Same as above, plus isUnClick, which when true makes avatar taps do nothing.
     */
    public CircleAdapter(Context context,CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener ,boolean isFromOtherMoment,boolean isUnClick) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.isFromOtherMoment = isFromOtherMoment;
        this.isUnClick = isUnClick;
    }

    /**
     * 设置是否正在滚动
     *
     * @param busy 是否滚动
     */
    public void setFlagBusy(boolean busy) {
        // The flag is read on each later bind to choose how the video cover loads. It is forwarded
        // only to the image adapter made by the most recent bind.
        this.mBusy = busy;
        if (mCircleImageAdapter != null)
            mCircleImageAdapter.setFlagBusy(mBusy);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final Moments item) {

        // Both adapters are created fresh for every bind, so each row gets its own image data and
        // a reply adapter tied to its own moment.
        mCircleImageAdapter = new CommunicationCircleImageAdapter(mContext);
        mReplayAdapter = new CommunicationMomentReplyAdapter(mContext, onShowEditTextListener, item);

        // The buffer is reset per bind so liker names from one row do not carry into the next.
        mBuffer = new StringBuffer();

        CommunicationGridView mGridView = holder.getView(R.id.gridView);
        final TextView contentTv = holder.getView(R.id.content_tv);
        final TextView fullTv = holder.getView(R.id.more);
        final ImageView headIv = holder.getView(R.id.head_iv);
        TextView nameTv = holder.getView(R.id.name_tv);
        TextView deleTv = holder.getView(R.id.dele_tv);
        final TextView likeTv = holder.getView(R.id.like_tv);
        TextView commentTv = holder.getView(R.id.comment_tv);
        TextView locationTv = holder.getView(R.id.location_tv);
        TextView pulishTimeTv = holder.getView(R.id.publish_time);
        // 点赞
        TextView likeNameTv = holder.getView(R.id.likes_name_tv);
        //最好评论
        TextView good = holder.getView(R.id.good_reply_layout);
        final LinearLayout replayMomentsLl = holder.getView(R.id.replay_moments_ll);

        CustomMomentsReplyListView mCustomMomentsReplyListView = holder.getView(R.id.list_view);
        RelativeLayout vedioLayout = holder.getView(R.id.vedio_layout);
        ImageView vedioIv = holder.getView(R.id.vedio_iv);

        // 数据判空
        if (item != null) {
            if (TextUtils.isEmpty(item.content)) {
                // contnet为空时隐藏
                contentTv.setVisibility(View.GONE);
                contentTv.setText("");
            } else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.content);
            }
            // 有四行文字就显示 全文
            contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so it runs once per bind; the
                    // line count is only known after layout, which is why the check waits for it.
                    contentTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (contentTv.getLineCount() >= 4) {
                        fullTv.setVisibility(View.VISIBLE);
                    } else {
                        fullTv.setVisibility(View.GONE);
                    }
                }
            });
            fullTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding drops the ellipsis and allows up to 30 lines; the 全文 view stays
                    // visible, and longer text is still cut at 30.
                    contentTv.setEllipsize(null);
                    contentTv.setMaxLines(30);
                    contentTv.requestLayout();
                }
            });

            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps do nothing when isUnClick is set. Otherwise isFromOtherMoment
                    // picks the personal page, given the member id, or KnowDetailActivity, given
                    // the member id plus the nickname under IntentConfig.ID.
                    if (isUnClick) {
                        return;
                    }
                    if (isFromOtherMoment) {   //从其他地方进来
                        Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                        intent.putExtra("extra:member_id", item.member_id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, KnowDetailActivity.class);
                        intent.putExtra(IntentConfig.MEMBER_ID, item.member_id);
                        intent.putExtra(IntentConfig.ID, item.nickname);
                        mContext.startActivity(intent);
                    }
                }
            });

            // The avatar is centre-cropped, then rounded via GlideRoundTransform with argument 3;
            // the default head image shows while loading and on error.
            Glide.with(mContext).load(item.avatar).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,3)).placeholder(R.drawable.com_default_head_ic).error(R.drawable.com_default_head_ic).into(headIv);

            nameTv.setText(TextUtils.isEmpty(item.nickname) ? "" : item.nickname);

            if (TextUtils.isEmpty(item.location)) {
                locationTv.setVisibility(View.GONE);
            } else {
                locationTv.setVisibility(View.VISIBLE);
                locationTv.setText(item.location);
            }

            // Delete is offered only on the signed-in member's own moments, and a null member_id
            // hides it. The moment id travels in the view tag, and an empty id makes the tap do
            // nothing.
            if ((item.member_id != null) && item.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                deleTv.setVisibility(View.VISIBLE);
                deleTv.setTag(item.mid);
                deleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String dateId = (String) view.getTag();
                        if (!TextUtils.isEmpty(dateId))
                            onShowEditTextListener.onDeleMoment(dateId);
                    }
                });
            } else {
                deleTv.setVisibility(View.GONE);
            }

            pulishTimeTv.setText(TextUtils.isEmpty(item.time) ? "" : item.time);

            // 视频
            if (!TextUtils.isEmpty(item.movie_pic)){
                // A video cover takes priority over images: the grid is hidden and detached, and
                // the layout is tagged with the moment for onClick to read.
                mGridView.setVisibility(View.GONE);
                mGridView.setAdapter(null);
                mCircleImageAdapter.setDataSource(null);
                vedioLayout.setVisibility(View.VISIBLE);
                vedioLayout.setTag(item);
                vedioLayout.setOnClickListener(this);
                // The default image is set first so a recycled row does not show the previous
                // cover while the new one loads; mBusy only changes the fourth DisplayImage
                // argument.
                vedioIv.setImageResource(R.drawable.com_default_head_ic);
                if (!mBusy) {
                    mImageLoader.DisplayImage(item.movie_pic,vedioIv,null,false,true);
                } else {
                    mImageLoader.DisplayImage(item.movie_pic, vedioIv, null, true, true);
                }
            } else {
                vedioLayout.setVisibility(View.GONE);
                if (!CollectionUtil.isEmpty(item.images)) {
                    // The grid gets this bind's image adapter; its tag holds the adapter position,
                    // and taps go to this class's onItemClick.
                    mGridView.setVisibility(View.VISIBLE);
                    mCircleImageAdapter.setDataSource(item.images);
                    mGridView.setAdapter(mCircleImageAdapter);
                    mGridView.setOnItemClickListener(this);
                    mGridView.setTag(position);
                } else {
                    mGridView.setVisibility(View.GONE);// 如果图片为空就隐藏GridView
                    mGridView.setAdapter(null);
                    mCircleImageAdapter.setDataSource(null);
                }
            }
        } else {
            // A null item clears the text views, resets the avatar, hides 全文 and attaches this
            // bind's unfilled image adapter to the grid.
            contentTv.setText("");
            headIv.setImageResource(R.drawable.com_default_head_ic);
            nameTv.setText("");
            locationTv.setText("");
            pulishTimeTv.setText("");
            mGridView.setAdapter(mCircleImageAdapter);
            fullTv.setVisibility(View.GONE);// 全文默认设置隐藏
        }


        // 如果点赞列表的空数据
        if (CollectionUtil.isEmpty(item.likes)) {
            likeNameTv.setVisibility(View.GONE);
            likeNameTv.setText("");
        } else {
            likeNameTv.setVisibility(View.VISIBLE);

            // Nicknames are joined with 、 and no trailing separator; likers A, B and C give A、B、C,
            // and a single liker gives just the name.
            for (int i = 0; i < item.likes.size(); i++) {
                if (i == item.likes.size() - 1)
                    mBuffer.append(item.likes.get(i).nickname);
                else
                    mBuffer.append(item.likes.get(i).nickname + "、");
            }
            likeNameTv.setText(mBuffer.toString());
        }

        // There are three cases. Replies present shows the good-reply view, list and container. No
        // replies and no likes hides all three. Likes without replies keeps only the good-reply
        // view.
        if (!CollectionUtil.isEmpty(item.reply)) {
            //显示回复列表
            mCustomMomentsReplyListView.setAdapter(mReplayAdapter);
            mReplayAdapter.setDataSource(item.reply);
            good.setVisibility(View.VISIBLE);
            mCustomMomentsReplyListView.setVisibility(View.VISIBLE);
            replayMomentsLl.setVisibility(View.VISIBLE);
        } else if (CollectionUtil.isEmpty(item.likes)) {
            //没有回复也没有赞时隐藏
            good.setVisibility(View.GONE);
            // Even when hidden, the reply adapter is given the empty or null reply data.
            mReplayAdapter.setDataSource(item.reply);
            mCustomMomentsReplyListView.setVisibility(View.GONE);
            replayMomentsLl.setVisibility(View.GONE);
        } else {
            //否则显示回复view
            good.setVisibility(View.VISIBLE);
            mCustomMomentsReplyListView.setVisibility(View.GONE);
            replayMomentsLl.setVisibility(View.GONE);
        }

        likeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isZanFinish is shared by all rows, so while one like request is pending, taps on
                // every row's like button are ignored until it calls back.
                if (!isZanFinish) return;
                isZanFinish = false; 
                // liked is compared with "1". It is flipped before the request and put back in the
                // fail callback, so it reflects the pending action.
                if (item.liked.equals("1")) {
                    // 取消赞
                    item.liked = "0";
                    CancelLikeMomentBiz mCoolMomentsZanBiz = new CancelLikeMomentBiz(
                            new CancelLikeMomentBiz.OnCancelLikeListener() {
                                @Override
                                public void onCancelSuccess() {
                                    // On success the current member's entry, matched by member_id,
                                    // is removed by rebuilding the list; a refresh of all rows
                                    // then redraws the liker names.
                                    isZanFinish = true;
                                    StringBuffer mSb = new StringBuffer();
                                    String zanName = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                                    List<Likes> delZanList = new ArrayList<>();
                                    for (Likes likes : item.likes) {
                                        if (!likes.member_id.equals(zanName))
                                            delZanList.add(likes);
                                    }
                                    for (int i = 0; i < delZanList.size(); i++) {
                                        mSb.append(delZanList.get(i).nickname + "、");
                                    }
                                    // The list is rewritten only when non-empty, so a null likes
                                    // list is left alone.
                                    if (!CollectionUtil.isEmpty(item.likes)){
                                        item.likes.clear();
                                        item.likes.addAll(delZanList);
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onCancelFail(String msg, int errorCode) {
                                    isZanFinish = true;
                                    item.liked = "1";
                                    ToastUtil.show(mContext, msg);
                                }
                            });
                    // Both like requests are keyed by the moment id mid.
                    mCoolMomentsZanBiz.request(item.mid); // 朋友圈ID
                } else {
                    item.liked = "1";
                    AddLikeMomentBiz mCoolMomentsZanBiz = new AddLikeMomentBiz(
                            new AddLikeMomentBiz.OnLikeListener() {
                                @Override
                                public void onAddSuccess() {
                                    // On success a Likes entry for the signed-in member is
                                    // appended, with its name field also set to the nickname,
                                    // before all rows are refreshed.
                                    isZanFinish = true;
                                    StringBuffer mSb = new StringBuffer();
                                    String zanName = DaoSharedPreferences.getInstance().getUserInfo().nickname;
                                    for (int i = 0; i < item.likes.size(); i++) {
                                        mSb.append(item.likes.get(i).nickname + "、");
                                    }
                                    mSb.append(zanName);
                                    Likes likes = new Likes();
                                    likes.member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                                    likes.name = zanName;
                                    likes.nickname = DaoSharedPreferences.getInstance().getUserInfo().nickname;
                                    likes.avatar = DaoSharedPreferences.getInstance().getUserInfo().avatar;
                                    item.likes.add(likes);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onAddFail(String msg, int errorCode) {
                                    // Failure clears the guard, restores liked and shows the
                                    // server message.
                                    isZanFinish = true;
                                    item.liked = "0";
                                    ToastUtil.show(mContext, msg);
                                }
                            });
                    mCoolMomentsZanBiz.request(item.mid); // 朋友圈ID
                }
            }
        });

        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开或隐藏软件盘
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The listener is
                // then asked to show input for this moment, with null as its second argument.
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                onShowEditTextListener.onShow(item, null);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the video layout is handled: the Moments tag set during bind supplies the video
        // path as "path" and the cover as "extra:thumbnail".
        switch (view.getId()) {
            case R.id.vedio_layout:
                Intent intent = new Intent(mContext, RongVedioPlayActivity.class);
                Moments info = (Moments) view.getTag();
                intent.putExtra("path",info.movie);
                intent.putExtra("extra:thumbnail",info.movie_pic);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Set only by the constructors that take it. It is used for deleting, for opening comment
     * input and by every reply adapter.
     */
    private CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener;

}
