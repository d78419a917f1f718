/*
 * Binds posts as cards in a two-column staggered grid; each card is half of the screen width minus
 * 40dp and has a square cover. The cover shows the picture, or for video posts the video frame
 * plus the vedioIv marker. The delete icon shows for users with delete power or for the post's
 * author. Confirming a delete calls DeleMomentBiz; on success the post id is broadcast, a toast is
 * shown and OnDelClickListener gets the list type. setIsDelPower only affects rows bound after the
 * call.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.rxjava.Event;
import com.app.library.utils.ScreenUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.biz.DeleMomentBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class KnowMainAdapter extends RecyclerViewAdapter<KnowHotBoWenBean> {

    /**
     * Only the value 1 grants delete rights on every row.
     */
    private int isDelPower = 0;//0:不是本人或者管理员没有权限  1:有权限
    private OnDelClickListener mOnDelClickListener;
    /**
     * Not used by the adapter except to hand back through getType and OnDelClickListener.
     */
    private int mType = 0;//列表类型

    public KnowMainAdapter(Context mContext) {
        super(mContext, R.layout.litem_know_main);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final KnowHotBoWenBean item) {
        // Screen width minus 40dp, halved, gives the column width: a 1080px screen at 3× density
        // gives (1080 − 120) / 2 = 480px.
        int dp40 = SizeUtils.dp2px(mContext, 40);
        //最外层布局
        int dp10 = ScreenUtil.getInstance().getScreenWidth() - dp40;
        //实际项图片的宽高
        int num = dp10 / 2;
        //设置cardView的margin值
        int dp5 = SizeUtils.dp2px(mContext, 5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(num, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The card is num wide with 5dp above and below, and the cover is a num×num square.
        params.setMargins(0, dp5, 0, dp5);
        CardView cardView = (CardView) holder.getView(R.id.cardView);
        cardView.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(num, num);

        ImageView imageView = (ImageView) holder.getView(R.id.imgView);
        imageView.setLayoutParams(params2);

        //用户头像
        setHeadSrc(holder, R.id.userHeadImgView, item.avatar);

        //内容图片
        //如果有contentType字段则判断是否视频，3为视频
        if (TextUtils.isEmpty(item.contentType)) {//没有这个字段则默认为图片
            setImageSrc(imageView, item.mPic);
            // Every branch sets vedioIv, so a reused row never keeps a video post's marker.
            holder.setVisible(R.id.vedioIv, View.GONE);
        } else {
            // contentType must hold an integer string, since Integer.parseInt throws on other
            // text. 3 uses moviePic; any other value uses mPic.
            if (Integer.parseInt(item.contentType) == 3) {//视频
                setImageSrc(imageView, item.moviePic);
                holder.setVisible(R.id.vedioIv, View.VISIBLE);
            } else {//图片
                setImageSrc(imageView, item.mPic);
                holder.setVisible(R.id.vedioIv, View.GONE);
            }
        }

        //用户名
        holder.setText(R.id.nikeTv, item.nickname);
        holder.setText(R.id.contentTv, item.content);
        holder.setText(R.id.dateTv, TimeUtil.getDateChina2Min(item.addTime));
        //赞
        holder.setText(R.id.zanTv, item.likesCount + "点赞");
        //评论
        if (TextUtils.isEmpty(item.replyCount)) {
            // An empty replyCount shows as "0评论".
            holder.setText(R.id.commitTv, "0" + "评论");
        } else {
            holder.setText(R.id.commitTv, item.replyCount + "评论");
        }

        //删除
        if (isDelPower == 1
                || DaoSharedPreferences.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(item.memberId)
                && item.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            //显示
            holder.setVisible(R.id.delIv, View.VISIBLE);
        } else {
            // && binds tighter than ||, so isDelPower 1 alone shows the icon. Otherwise it needs a
            // stored user whose member_id equals the post's non-empty memberId.
            holder.setVisible(R.id.delIv, View.GONE);
        }

        //删除
        holder.setOnClickListener(R.id.delIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs confirmation first; the negative button only closes the dialog.
                new CustomDialog.Builder(mContext)
                        .setMessage("确定要删除该条吗？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed right after request is called; the
                                // result comes only through these callbacks.
                                new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                                    @Override
                                    public void onSetSuccess(String msg) {
                                        // The row isn't removed here: the mid goes out on
                                        // Event.DELETE_SINGLE, and OnDelClickListener, which must
                                        // be set by then, gets mType.
                                        Event.DELETE_SINGLE.onNext(item.mid);
                                        ToastUtil.show(mContext, "删除成功");
                                        mOnDelClickListener.setOnDelClick(mType);
                                    }

                                    @Override
                                    public void onSetFail(String msg, int status) {
                                        // The failure message is shown as given, and no listener
                                        // is called.
                                        ToastUtil.show(mContext, msg);
                                    }
                                }).request(item.mid);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(EasyRVHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Each item is kept to one column, so cards fill both columns side by side.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            //占用多列，true为占用多列;false为占用一列（默认）
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(false);
        }
    }

    /**
     * 设置权限
     *
     * @param isDelPower 是否有删除权限
     */
    public void setIsDelPower(int isDelPower) {
        this.isDelPower = isDelPower;
    }

    /**
     * A null listener is ignored, so the previous one is kept.
     */
    public void setOnDelClick(OnDelClickListener listener) {
        if (listener != null) {
            this.mOnDelClickListener = listener;
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public interface OnDelClickListener {
        void setOnDelClick(int type);
    }

}
