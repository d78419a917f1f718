/*
 * Turns a pull-to-refresh list into the moments list by adding one header view in each
 * constructor, so the header exists before any setter runs. The other setters only change views
 * inside that header and can be called in any order after construction. Scroll events pass through
 * a wrapper that also reports when the last row is on screen. The moments themselves are only held
 * here for callers to read back.
 */
package com.belvirix.zzsh.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Member;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.bean.Moments;
import com.belvirix.zzsh.bean.RemindMsg;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈列表: a pull-to-refresh list whose header shows the owner's cover, avatar, name and
 * counts, the new-message reminder and the empty hint. A tap on the cover goes to
 * OnClickHeadView.onClickBg().
 */
public class CommunicationMomentsList extends PullToRefreshListView {

    public interface OnClickHeadView {
        void onClickBg();
    }

    /**
     * Inflated once per instance and added to the inner list, not to this pull-to-refresh wrapper.
     */
    private View mHeadView;
    private ImageView mBgIv;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mNumTv;
    private TextView mRemindTv;
    private TextView mEmptyTv;
    private OnClickHeadView mOnClickHeadView;
    /**
     * Starts as an empty list, so getDataSource never returns null unless a caller passes null to
     * SetDataSource.
     */
    private List<Moments> mDataSource = new ArrayList<>();

    public CommunicationMomentsList(Context context) {
        super(context);
        addHead(context);
    }

    public CommunicationMomentsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHead(context);
    }

    private void addHead(Context context) {
        mHeadView = LayoutInflater.from(context).inflate(R.layout.communication_moments_list_head, null);
        mBgIv = (ImageView) mHeadView.findViewById(R.id.moments_head_bg_iv);
        mAvatarIv = (ImageView) mHeadView.findViewById(R.id.moments_head_avatar_iv);
        mNameTv = (TextView) mHeadView.findViewById(R.id.moments_head_name_tv);
        mNumTv = (TextView) mHeadView.findViewById(R.id.moments_head_num_tv);
        mRemindTv = (TextView) mHeadView.findViewById(R.id.moments_head_remind_tv);
        mEmptyTv = (TextView) mHeadView.findViewById(R.id.moments_head_empty_tv);
        // Only the cover reacts to taps. The callback is read at tap time, so a listener set later
        // is still used.
        mBgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickHeadView != null) {
                    mOnClickHeadView.onClickBg();
                }
            }
        });
        getRefreshableView().addHeaderView(mHeadView);
    }

    public void setOnClickHeadView(OnClickHeadView onClickHeadView) {
        mOnClickHeadView = onClickHeadView;
    }

    /** scroll events go to the listener; reaching the last item still reports it */
    public void setOnScrollListener(final AbsListView.OnScrollListener listener) {
        // Replaces the inner list's scroll listener with a wrapper. The given listener may be
        // null, and then only the last-item check runs.
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row counts as visible when the visible range reaches the end. For
                // example, first 10 plus 5 visible against 15 items gives true, and an empty list
                // of 0 items always gives false.
                checkLastItemVisible(totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount);
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /** 头部: 主人的封面、头像和名字 */
    public void initView(Context context, Member member) {
        // A null member leaves the header unchanged.
        if (member == null) {
            return;
        }
        // Falls back to the plain name when the nickname is empty or null.
        mNameTv.setText(TextUtils.isEmpty(member.nickname) ? member.name : member.nickname);
        // An empty avatar or cover address skips the load, so the image already shown stays.
        if (!TextUtils.isEmpty(member.avatar)) {
            Glide.with(context).load(member.avatar).into(mAvatarIv);
        }
        if (!TextUtils.isEmpty(member.cover)) {
            Glide.with(context).load(member.cover).centerCrop().into(mBgIv);
        }
    }

    /** 封面 (a network address or a local path) */
    public void setHeadBg(String path) {
        // Uses the same centre-crop load as the cover in initView. An empty path keeps the current
        // cover.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(getContext()).load(path).centerCrop().into(mBgIv);
        }
    }

    /** 关注、粉丝数 */
    public void setHeadNum(MemberDetail memberDetail) {
        if (memberDetail == null) {
            return;
        }
        // A missing count shows as 0. For example, followNum "12" and fansNum null give "12 关注  0
        // 粉丝".
        mNumTv.setText((memberDetail.followNum == null ? "0" : memberDetail.followNum) + " 关注  "
                + (memberDetail.fansNum == null ? "0" : memberDetail.fansNum) + " 粉丝");
    }

    /** 新消息提醒 */
    public void setRemindIsShow(RemindMsg msg) {
        // Hidden when there is no message or the count is empty or exactly "0". Otherwise a count
        // of "3" shows "3 您收到新消息".
        if (msg == null || TextUtils.isEmpty(msg.reply_num) || "0".equals(msg.reply_num)) {
            mRemindTv.setVisibility(View.GONE);
        } else {
            mRemindTv.setVisibility(View.VISIBLE);
            mRemindTv.setText(msg.reply_num + " 您收到新消息");
        }
    }

    public void showEmptyView(boolean show) {
        mEmptyTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** the moments the list shows */
    public void SetDataSource(List<Moments> moments) {
        // Keeps the caller's list itself, so later changes to that list are what getDataSource
        // returns.
        mDataSource = moments;
    }

    public List<Moments> getDataSource() {
        return mDataSource;
    }
}
