/*
 * Lists the replies to a post with avatar, name, like count, reply text and time, and lets a
 * logged-in user like or unlike each reply. A tap first reports the change to OnZanClick, then
 * updates the item's count and flag locally and rebinds the row. Users without a stored member_id
 * are sent to LoginActivity instead.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.MomentReplyBean;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

/**
 * 说说--评论
 */
public class KnowDetailCommentAdapter extends RecyclerViewAdapter<MomentReplyBean> {
    //说说id
    private String mid;
    /**
     * Set through OnZanClickListener; the like tap calls it without a null check, so it must be
     * registered before users can tap.
     */
    private OnZanClick mOnZanClick;

    public KnowDetailCommentAdapter(Context mContext, String mid) {
        super(mContext, R.layout.litem_know_detail_comment);
        this.mid = mid;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final MomentReplyBean item) {
        setImageViewRound(holder, R.id.headImgView, item.avatar, 3);
        //用户名
        holder.setText(R.id.userNameTv, item.nickname);
        //点赞数量
        final TextView zanNumTv = (TextView) holder.getView(R.id.zanNumberTv);
        // The count is made a string first, because TextView.setText with an int argument looks up
        // a string resource.
        zanNumTv.setText(item.replayLikeCount + "");
        //是否点赞
        if (item.replayLiked > 0) {
            //1为已赞，0为未赞
            zanNumTv.setSelected(true);
        } else {
            // Recycled views may still be selected from an earlier row, so the state is reset
            // here.
            zanNumTv.setSelected(false);
        }
        //回复内容
        if (TextUtils.isEmpty(item.toMemberId)) {
            holder.setText(R.id.commemntTv, item.msg);
        } else {
            // A non-empty toMemberId marks a reply to another user, shown as "回复 nickname :msg".
            holder.setText(R.id.commemntTv, "回复 " + item.toNickname + " :" + item.msg);
        }
        //日期
        if (!TextUtils.isEmpty(item.time)) {
            holder.setText(R.id.dateTv, TimeUtil.getDateChinaAndNum2Min(item.time));
        } else {
            // Cleared explicitly so a reused row doesn't keep the previous time.
            holder.setText(R.id.dateTv, "");
        }

        //点击点赞
        zanNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                // 1 asks to like and 2 to cancel; the view's selected state, set while binding
                // from replayLiked, decides which.
                int carryState;
                //点赞状态 1 点赞，2 取消点赞
                if (v.isSelected()) {
                    //当前已赞、取消赞
                    carryState = 2;
                } else {
                    //当前未赞、点赞
                    carryState = 1;
                }
                // The listener runs before the local change, so it sees the item's old count and
                // flag.
                mOnZanClick.OnZan(item, carryState);
                if (carryState == 2) {
                    //取消点赞
                    item.replayLikeCount--;
                    item.replayLiked = 0;
                } else {
                    item.replayLikeCount++;
                    item.replayLiked = 1;
                }
                // Rebinding redraws the count and selected state from the updated item.
                notifyItemChanged(position);
            }
        });
    }

    /**
     * A null argument is ignored, so any listener already set is kept.
     */
    public void OnZanClickListener(OnZanClick mOnZanClick) {
        if (mOnZanClick != null) {
            this.mOnZanClick = mOnZanClick;
        }
    }

    private boolean isLogin() {
        boolean isLogin = false;
        // Logged in means that stored user info exists and its member_id is non-empty.
        if (DaoSharedPreferences.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            isLogin = true;
        }
        return isLogin;
    }

    private void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("extra:comefrom", 35);
        mContext.startActivity(intent);
    }

    public interface OnZanClick {
        void OnZan(MomentReplyBean item, int carryState);
    }
}
