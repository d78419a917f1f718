/*
 * Binds moments, one per list row: text with a "全文" expand label, avatar, name, location, time,
 * then either a video cover or an image grid, a line of liker names, replies and related links.
 * Each getView call for a non-null item builds new child adapters and a new buffer and stores them
 * in fields, so those fields always describe the row bound last. Clicks open the poster's page,
 * the moment detail, the image pager, the video player or a web page. Liking and unliking call
 * AddLikeMomentBiz or CancelLikeMomentBiz, change the Moments in mDataSource and call
 * notifyDataSetChanged to redraw. Reply input and deletion go to OnShowEditTextListener.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.activity.KnowDetailActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.RongVedioPlayActivity;
import com.belvirix.zzsh.activity.WebViewActivity;
import com.belvirix.zzsh.bean.Likes;
import com.belvirix.zzsh.bean.MomentDetailAboutBean;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.biz.AddLikeMomentBiz;
import com.belvirix.zzsh.biz.CancelLikeMomentBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.widget.CommunicationGridView;
import com.belvirix.zzsh.widget.moments.CustomMomentsReplyListView;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流界面的列表
 */
public class NewCommunicationMomentsAdapter extends BaseAbsAdapter<Moments> implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * getView replaces this for each non-null item, so it holds the image grid adapter of the row
     * bound last, and setFlagBusy reaches only that one.
     */
    private CommunicationCircleImageAdapter mCircleImageAdapter;

    /**
     * This is the reply list adapter of the row bound last; each non-null row gets its own
     * instance built around its Moments.
     */
    private CommunicationMomentReplyAdapter mReplayAdapter;

    /**
     * Receives the row requests this adapter passes out: onShow to open the reply input and
     * onDeleMoment to delete a moment.
     */
    private CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener;//展示输入框的回掉

    private int mShowMorePopupWindowWidth = 0;

    private int mShowMorePopupWindowHeight = 0;

    /**
     * Loads only the video cover; image grids are loaded through CommunicationCircleImageAdapter
     * instead.
     */
    private ImageLoader mImageLoader;

    /**
     * A new buffer is made for each non-null row; it collects the liker nicknames before they are
     * set on likesNameTv.
     */
    private StringBuffer mBuffer = null;

    /**
     * Set by setFlagBusy and passed to ImageLoader.DisplayImage when a video cover is loaded.
     */
    private boolean mBusy = false;

    //防止连续点赞
    private boolean isZanFinish = true;

    //是好友关系
    private boolean isFriend = false;

    //是否点不可点击
    private boolean isUnClick = false;

       private  boolean isFromOtherMoment;

    /**
     * Related-links adapter of the row bound last; clicking one of its items opens WebViewActivity
     * with the item's title and url.
     */
    private AboutAdapter mAboutAdapter;

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * 设置滑动的标志
     *
     * @param flagBusy
     */
    public void setFlagBusy(boolean flagBusy) {
        this.mBusy = flagBusy;
        // The image adapter exists only after the first non-null row has been bound, so before
        // that only mBusy is updated.
        if (mCircleImageAdapter != null) {
            mCircleImageAdapter.setFlagBusy(flagBusy);
        }
    }

    /**
     * This constructor leaves isUnClick false, so a click on any avatar opens the member's
     * personal page.
     */
    public NewCommunicationMomentsAdapter(Context context, CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener, boolean isFromOtherMoment) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.isFromOtherMoment = isFromOtherMoment;
    }

    /**
     * 该构造方法是用于区分从别人主页进来的动态
     * @param context
     * @param onShowEditTextListener
     * @param isFromOtherMoment
     * @param isCan 头像是否不可点击 true 不可点击  false  可点击
     */
    public NewCommunicationMomentsAdapter(Context context, CommunicationMomentReplyAdapter.OnShowEditTextListener onShowEditTextListener, boolean isFromOtherMoment,boolean isCan) {
        super(context);
        mImageLoader = new ImageLoader(context);
        this.onShowEditTextListener = onShowEditTextListener;
        this.isFromOtherMoment = isFromOtherMoment;
        // When isCan is true, the avatar click listener returns early and does not open the
        // personal page.
        this.isUnClick = isCan;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem may return null; the null branch below clears the reused row and returns before
        // likes, replies and related links are bound.
        final Moments bean = getItem(position);

        if (bean != null) {
            // New child adapters for each bind keep each row's images, replies and related links
            // apart; the rest of this call reads them through the fields.
            mCircleImageAdapter = new CommunicationCircleImageAdapter(mContext);
            mReplayAdapter = new CommunicationMomentReplyAdapter(mContext, onShowEditTextListener, bean);
            mBuffer = new StringBuffer();

            // 关联
            mAboutAdapter = new AboutAdapter(mContext);
            // The web page's title and address come from the tapped related item.
            mAboutAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<MomentDetailAboutBean>() {
                @Override
                public void onItemClick(View view, int position, MomentDetailAboutBean item) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra(IntentConfig.TITLE, item.title);
                    intent.putExtra(IntentConfig.URL, item.url);
                    mContext.startActivity(intent);
                }
            });
        }

        final ViewHolder holder;
        // Inflation and view lookups run only for a new row; a reused row gets its holder back
        // from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.new_moments_item_view, null);
            holder.gridView = (CommunicationGridView) convertView.findViewById(R.id.gridView);
            holder.cotentTv = (TextView) convertView.findViewById(R.id.content_tv);
            // Stores the layout's max lines and ellipsize once, so each later bind can undo a "全文"
            // expansion left on a recycled row.
            holder.defaultMaxLines = holder.cotentTv.getMaxLines();
            holder.defaultEllipsize = holder.cotentTv.getEllipsize();
            holder.fullTv = (TextView) convertView.findViewById(R.id.more);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.deleTv = (TextView) convertView.findViewById(R.id.dele_tv);
            holder.liketv = (TextView) convertView.findViewById(R.id.like_tv);
            holder.replytv = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.locationTv = (TextView) convertView.findViewById(R.id.location_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.publish_time);
            holder.likesNameTv = (TextView) convertView.findViewById(R.id.likes_name_tv);
            holder.lineTv = convertView.findViewById(R.id.lineView);
            holder.goodRelyLayout = convertView.findViewById(R.id.good_reply_layout);
            holder.mcommentview = (LinearLayout) convertView.findViewById(R.id.replay_moments_ll);
            holder.commentLv = (CustomMomentsReplyListView) convertView.findViewById(R.id.list_view);
            holder.vedioLayout = (RelativeLayout) convertView.findViewById(R.id.vedio_layout);
            holder.thumbVedioIv = (ImageView) convertView.findViewById(R.id.vedio_iv);
            holder.aboutLayout = (LinearLayout) convertView.findViewById(R.id.aboutLayout);
            holder.mAboutRecyclerView = (RecyclerView) convertView.findViewById(R.id.mAboutRecyclerView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != bean) {
            if (TextUtils.isEmpty(bean.content)) {
                //view复用时需设置初始值
                holder.cotentTv.setVisibility(View.GONE);
                holder.cotentTv.setText("");
            } else {
                holder.cotentTv.setVisibility(View.VISIBLE);
                holder.cotentTv.setText(bean.content);
            }

            // A stored default that is not positive counts as no limit (Integer.MAX_VALUE). For
            // example, a layout limit of 4 that was expanded to 30 goes back to 4 when the row is
            // reused.
            holder.cotentTv.setMaxLines(holder.defaultMaxLines > 0 ? holder.defaultMaxLines : Integer.MAX_VALUE);
            holder.cotentTv.setEllipsize(holder.defaultEllipsize);

            //设置内容所占的行数大于等于4的时候开始显示 “全文”，否则“全文”不显示
            holder.cotentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    holder.cotentTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (holder.cotentTv.getLineCount() >= 4) {
                        holder.fullTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.fullTv.setVisibility(View.GONE);
                    }

                }
            });

            holder.fullTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding clears the ellipsis and raises the limit to 30 lines, and
                    // requestLayout measures the TextView again. The "全文" label stays visible
                    // after the tap.
                    holder.cotentTv.setEllipsize(null);
                    holder.cotentTv.setMaxLines(30);
                    holder.cotentTv.requestLayout();
                }
            });

            holder.headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //是否是从别人首页过来的，如果是的话不需要跳转
                    if (isUnClick){
                        return;
                    }
                    // Opens the poster's personal page, keyed by the moment's member_id.
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID,bean.member_id);
                    mContext.startActivity(intent);
                }
            });

            GlideUtil.loadRoundFour(mContext, holder.headIv, bean.avatar, 3);
            holder.nameTv.setText(TextUtils.isEmpty(bean.nickname) ? "" : bean.nickname);

            if (TextUtils.isEmpty(bean.location)) {
                holder.locationTv.setVisibility(View.GONE);
            } else {
                holder.locationTv.setVisibility(View.VISIBLE);
                holder.locationTv.setText(bean.location);
            }

            // The delete action appears only when the moment's member_id equals the logged-in
            // member_id read from DaoSharedPreferences; a null member_id hides it.
            if (bean.member_id != null && bean.member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                holder.deleTv.setVisibility(View.VISIBLE);
                // The mid is kept in the view tag, and the listener reads it at click time; an
                // empty mid makes the click do nothing.
                holder.deleTv.setTag(bean.mid);
                holder.deleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mid = (String) v.getTag();
                        if (!TextUtils.isEmpty(mid)) {
                            onShowEditTextListener.onDeleMoment(mid);
                        }
                    }
                });
            } else {
                holder.deleTv.setVisibility(View.GONE);
            }

            holder.timeTv.setText(TextUtils.isEmpty(bean.time) ? "" : bean.time);

            // A non-empty movie_pic marks a video moment. The image grid is then hidden and
            // emptied and only the cover shows, even if images is also filled.
            if (!TextUtils.isEmpty(bean.movie_pic)) {
                holder.gridView.setVisibility(View.GONE);
                holder.gridView.setAdapter(null);
                mCircleImageAdapter.setDataSource(null);

                holder.vedioLayout.setVisibility(View.VISIBLE);
                // The whole Moments goes in the tag so that onClick can read movie and movie_pic.
                holder.vedioLayout.setTag(bean);
                holder.vedioLayout.setOnClickListener(this);

                // The default image is set first, so a recycled row doesn't show the previous
                // cover while the new one loads.
                holder.thumbVedioIv.setImageResource(R.drawable.com_default_head_ic);
                // Both calls are the same except for the fourth argument, which matches mBusy:
                // false when idle and true while busy.
                if (!mBusy) {
                    mImageLoader.DisplayImage(bean.movie_pic, holder.thumbVedioIv, null, false, true);
                } else {
                    mImageLoader.DisplayImage(bean.movie_pic, holder.thumbVedioIv, null, true, true);
                }
            } else {
                holder.vedioLayout.setVisibility(View.GONE);
                if (!CollectionUtil.isEmpty(bean.images)) {
                    holder.gridView.setVisibility(View.VISIBLE);
                    mCircleImageAdapter.setDataSource(bean.images);
                    holder.gridView.setAdapter(mCircleImageAdapter);
                    holder.gridView.setOnItemClickListener(this);
                    // The row position is stored as the tag because onItemClick is shared by every
                    // grid and needs it to find the tapped moment.
                    holder.gridView.setTag(position);
                } else {
                    holder.gridView.setVisibility(View.GONE);
                    holder.gridView.setAdapter(null);
                    mCircleImageAdapter.setDataSource(null);
                }
            }

        } else {
            holder.cotentTv.setText("");
            holder.headIv.setImageResource(R.drawable.com_default_head_ic);
            holder.nameTv.setText("");
            holder.locationTv.setText("");
            holder.timeTv.setText("");
            holder.gridView.setAdapter(mCircleImageAdapter);
            holder.fullTv.setVisibility(View.GONE);// 初始化重置效果，防止复用
            // A null item has no likes, replies or related items to bind below.
            return convertView;
        }
        // For likes by A, B and C the loop builds "A、B、C"; the separator goes after every name
        // except the last.
        if (CollectionUtil.isEmpty(bean.likes)) {
            holder.likesNameTv.setVisibility(View.GONE);
            holder.lineTv.setVisibility(View.GONE);
            holder.likesNameTv.setText("");
        } else {
            holder.likesNameTv.setVisibility(View.VISIBLE);
            holder.lineTv.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.likes.size(); i++) {
                if (i == bean.likes.size() - 1) {
                    mBuffer.append(bean.likes.get(i).nickname);
                } else {
                    mBuffer.append(bean.likes.get(i).nickname + "、");
                }
            }
            holder.likesNameTv.setText(mBuffer.toString());
        }
        // Replies present: the whole area and the reply list show. No replies but some likes: the
        // area shows only for the liker line. Neither: the whole area is hidden.
        if (!CollectionUtil.isEmpty(bean.reply)) {
            holder.commentLv.setAdapter(mReplayAdapter);
            mReplayAdapter.setDataSource(bean.reply);
            holder.goodRelyLayout.setVisibility(View.VISIBLE);
            holder.commentLv.setVisibility(View.VISIBLE);
            holder.mcommentview.setVisibility(View.VISIBLE);
        } else {
            if (CollectionUtil.isEmpty(bean.likes)) {
                holder.goodRelyLayout.setVisibility(View.GONE);
                mReplayAdapter.setDataSource(bean.reply);
                holder.commentLv.setVisibility(View.GONE);
                holder.mcommentview.setVisibility(View.GONE);
            } else {
                holder.goodRelyLayout.setVisibility(View.VISIBLE);
                holder.commentLv.setVisibility(View.GONE);
                holder.mcommentview.setVisibility(View.GONE);
            }
        }

        // isZanFinish allows one like request at a time across all rows; every success and failure
        // callback sets it back to true.
        holder.liketv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isZanFinish) {
                    return;
                }
                isZanFinish = false;
                // liked holds "1" for liked and "0" otherwise. It is flipped before the request
                // and restored in the fail callback. The position is the one captured at bind
                // time, so a callback works on whatever moment sits at that index when it fires.
                if (((Moments)mDataSource.get(position)).liked.equals("1")) {//已赞
                    ((Moments)mDataSource.get(position)).liked = "0";
                    CancelLikeMomentBiz cancelLikeMomentBiz = new CancelLikeMomentBiz(new CancelLikeMomentBiz.OnCancelLikeListener() {
                        @Override
                        public void onCancelSuccess() {
                            isZanFinish = true;
                            StringBuffer buffer = new StringBuffer();
                            String id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                            List<Likes> list_new = new ArrayList<>();//刷新后的赞列表
                            // Keeps every like except those whose member_id equals the current
                            // user's; for example, likes by A, me and B leave A and B.
                            for (Likes like : ((Moments)mDataSource.get(position)).likes) {
                                if (!like.member_id.equals(id)) {
                                    list_new.add(like);
                                }
                            }
                            for (int i = 0; i < list_new.size(); i++) {
                                buffer.append(list_new.get(i).nickname + "、");
                            }
                            // The likes list is replaced in place only when it is non-empty;
                            // notifyDataSetChanged then rebinds the rows, so the liker line is
                            // rebuilt from likes.
                            if (!CollectionUtil.isEmpty(((Moments)mDataSource.get(position)).likes)) {
                                ((Moments)mDataSource.get(position)).likes.clear();
                                ((Moments)mDataSource.get(position)).likes.addAll(list_new);
                            }

                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancelFail(String info, int error) {
                            isZanFinish = true;
                            ((Moments)mDataSource.get(position)).liked = "1";
                            ToastUtil.show(mContext, info);
                        }
                    });
                    // The request is keyed by the moment's mid; the like state was already changed
                    // above, before any reply arrives.
                    cancelLikeMomentBiz.request(((Moments)mDataSource.get(position)).mid);
                } else {//未赞
                    ((Moments)mDataSource.get(position)).liked = "1";
                    AddLikeMomentBiz addLikeMomentBiz = new AddLikeMomentBiz(new AddLikeMomentBiz.OnLikeListener() {
                        @Override
                        public void onAddSuccess() {
                            isZanFinish = true;
                            StringBuffer buffer = new StringBuffer();
                            String name = DaoSharedPreferences.getInstance().getUserInfo().nickname;

                            for (int i = 0; i < ((Moments)mDataSource.get(position)).likes.size(); i++) {
                                buffer.append(((Moments)mDataSource.get(position)).likes.get(i).nickname + "、");
                            }
                            buffer.append(name);
                            // A Likes built from the stored user profile is added to the moment's
                            // likes. The rebind after notifyDataSetChanged then shows the current
                            // user at the end of the liker line without reloading the moment.
                            Likes likes = new Likes();
                            likes.member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
                            likes.name = name;
                            likes.nickname = DaoSharedPreferences.getInstance().getUserInfo().nickname;
                            likes.avatar = DaoSharedPreferences.getInstance().getUserInfo().avatar;
                            ((Moments)mDataSource.get(position)).likes.add(likes);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onAddFail(String msg, int error) {
                            isZanFinish = true;
                            ((Moments)mDataSource.get(position)).liked = "0";
                            ToastUtil.show(mContext, msg);
                        }
                    });
                    // The like state was already set to "1" above, so while the request runs, a
                    // second tap is blocked only by isZanFinish.
                    addLikeMomentBiz.request(((Moments)mDataSource.get(position)).mid);
                }
            }
        });

        holder.replytv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput switches the keyboard's shown state, then onShow, with null as
                // its second argument, hands this moment to the host to open the reply input.
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                onShowEditTextListener.onShow((Moments)mDataSource.get(position), null);
            }
        });

        final Moments moments = bean;

        // A tap anywhere else on the row opens KnowDetailActivity for this moment's member_id and
        // mid.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KnowDetailActivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, moments.member_id);
                intent.putExtra(IntentConfig.ID, moments.mid);
                mContext.startActivity(intent);
            }
        });

        // A new layout manager that refuses vertical scrolling is set on every bind, so the
        // related list doesn't scroll vertically inside the row.
        holder.mAboutRecyclerView.setLayoutManager(initVRecyclerViewManage());
        holder.mAboutRecyclerView.setAdapter(mAboutAdapter);
        if (CollectionUtil.isEmpty(mDataSource.get(position).about)) {
            holder.aboutLayout.setVisibility(View.GONE);
        } else {
            if (mDataSource.get(position).about.size() > 0) {
                holder.aboutLayout.setVisibility(View.VISIBLE);
                // This row's new AboutAdapter starts empty, so after addAll it holds only this
                // moment's related items.
                mAboutAdapter.addAll(mDataSource.get(position).about);
            } else {
                holder.aboutLayout.setVisibility(View.GONE);
            }
        }



        return convertView;
    }


    /**
     * 禁止该recyclerview竖直滑动
     */
    private LinearLayoutManager initVRecyclerViewManage() {
        // canScrollVertically returns false, so this LinearLayoutManager never scrolls vertically.
        return new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent is the tapped grid, and its tag is the row position set in getView. The moment's
        // image urls are copied into an array and the tapped cell becomes the start index; for
        // example, three images tapped at cell 1 give image_urls of length 3 and image_index 1.
        if (!CollectionUtil.isEmpty(mDataSource.get((int) parent.getTag()).images)) {
            int len = mDataSource.get((int) parent.getTag()).images.size();
            String[] strings = new String[len];
            for (int i = 0; i < mDataSource.get((int) parent.getTag()).images.size(); i++) {
                strings[i] = mDataSource.get((int) parent.getTag()).images.get(i).img;
            }
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_urls", strings);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches one row's view lookups in that row's tag, along with the content TextView's original
     * line limit and ellipsize for restoring on reuse.
     */
    private class ViewHolder {
        public ImageView headIv;
        public TextView nameTv;
        public TextView cotentTv;
        private int defaultMaxLines;
        private TextUtils.TruncateAt defaultEllipsize;
        public TextView fullTv;
        public TextView timeTv;
        public TextView locationTv;
        private CustomMomentsReplyListView commentLv;
        private LinearLayout mcommentview;
        public CommunicationGridView gridView;
        public TextView deleTv;
        TextView liketv;
        private TextView likesNameTv;
        TextView replytv;
        private View lineTv;
        private View goodRelyLayout;//整个赞和回复区域的父布局

        private RelativeLayout vedioLayout;//视频
        private ImageView thumbVedioIv;//视频封面图片

        private LinearLayout aboutLayout;//相关
        private RecyclerView mAboutRecyclerView;
    }

    @Override
    public void onClick(View v) {
        // In the code shown, only the video layout registers this adapter as its click listener;
        // any other id skips the switch and does nothing.
        switch (v.getId()) {
            case R.id.vedio_layout://点击视频的控件
                Intent oktIntent = new Intent(mContext, RongVedioPlayActivity.class);
                Moments oktMoments = (Moments) v.getTag();
                // movie is the video path passed to the player and movie_pic its cover; both come
                // from the Moments stored as the tag in getView.
                oktIntent.putExtra("path", oktMoments.movie);
                oktIntent.putExtra("extra:thumbnail", oktMoments.movie_pic);
                mContext.startActivity(oktIntent);
                break;
        }
    }
}
