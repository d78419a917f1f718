/*
 * Binds collected moments as cards whose width is half the screen minus 30dp, each with a square
 * image. Each card shows the author, text, time, like count and comment count. The collection icon
 * is always shown. Tapping it asks for confirmation, then sends MomentCollectionBiz request type 2
 * for the moment's mid. On success, a toast is shown and OnRefresh is called so the host can
 * reload the list.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.KnowHotBoWenBean;
import com.belvirix.zzsh.biz.MomentCollectionBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class MyCollMomentAdapter extends RecyclerViewAdapter<KnowHotBoWenBean> {

    private OnRefreshClick mOnRefreshClick;

    public MyCollMomentAdapter(Context context) {
        super(context, R.layout.litem_know_main);
    }

    @Override
    protected void onBindData(EasyRVHolder easyRVHolder, int i, final KnowHotBoWenBean appNewsBo) {
        /**
         * 设置图片的宽度
         */
        int width = (ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext, 30)) / 2;
        // Both values are in pixels. For example, on a 1080 px wide screen at density 3, 30dp is
        // 90 px, so the width is (1080 − 90) / 2 = 495 px, and this margin is 15 px.
        int heightDp = SizeUtils.dp2px(mContext, 5);

        /**
         * 设置cardView的宽度
         */
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same vertical margin goes above and below each card, so neighbouring cards end up
        // 10dp apart.
        params.setMargins(0, heightDp, 0, heightDp);
        CardView cardView = (CardView) easyRVHolder.getView(R.id.cardView);
        cardView.setLayoutParams(params);

        /**
         * 设置图片的高度
         */
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(width, width);
        // Width and height are both the card width, so the picture is always square whatever its
        // source size.
        ImageView imgView = (ImageView) easyRVHolder.getView(R.id.imgView);
        imgView.setLayoutParams(paramsImg);

        setImageSrc(imgView, appNewsBo.mPic);
        setHeadSrc(easyRVHolder, R.id.userHeadImgView, appNewsBo.avatar);

        easyRVHolder.setText(R.id.nikeTv, appNewsBo.nickname);
        easyRVHolder.setText(R.id.titleTv, appNewsBo.content);
        easyRVHolder.setText(R.id.dateTv, TimeUtil.getDateChina2Min(appNewsBo.addTime));
        easyRVHolder.setText(R.id.zanTv, appNewsBo.likesCount + "点赞");
        // replyCount is a string; null or empty shows "0评论" rather than "null评论".
        if (TextUtils.isEmpty(appNewsBo.replyCount)) {
            easyRVHolder.setText(R.id.commitTv, "0评论");
        } else {
            easyRVHolder.setText(R.id.commitTv, appNewsBo.replyCount + "评论");
        }
        easyRVHolder.setVisible(R.id.collIv, View.VISIBLE);
        easyRVHolder.setOnClickListener(R.id.collIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(mContext).setMessage("确定取消收藏吗？")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                /**
                                 * 提交取消收藏数据
                                 */
                                new MomentCollectionBiz(new MomentCollectionBiz.OnCallBackListener() {
                                    @Override
                                    public void onGetSuccess(int type) {
                                        ToastUtil.show(mContext, "取消收藏成功！");
                                        // Called without a null check, so OnRefreshClickListener
                                        // must be set before a successful cancel.
                                        mOnRefreshClick.OnRefresh();
                                    }

                                    @Override
                                    public void onGetFail(String message, int code) {
                                        ToastUtil.show(mContext, message);
                                    }
                                }).request(2, appNewsBo.mid);
                                // The dialog closes right after request is called; the outcome is
                                // reported only through the callbacks above.
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    /**
     * A null argument is ignored and keeps any listener set earlier.
     */
    public void OnRefreshClickListener(OnRefreshClick onRefreshClick) {
        if (onRefreshClick != null) {
            mOnRefreshClick = onRefreshClick;
        }
    }


    /**
     * Implemented by the host to reload the collection after a successful cancel.
     */
    public interface OnRefreshClick {
        void OnRefresh();
    }

}
