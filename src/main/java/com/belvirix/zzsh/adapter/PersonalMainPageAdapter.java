/*
 * Binds KnowHotBoWenBean posts into two-column cards for a personal page, sizing each card and its
 * square image from the screen width and filling in the author, text, date, and like and reply
 * counts. A delete icon appears only when the post's memberId equals the member_id of the
 * logged-in user held by DaoSharedPreferences. Tapping the icon opens a confirmation dialog.
 * Confirming sends DeleMomentBiz a request for the post's mid. On success, that mid is published
 * on Event.DELETE_SINGLE and a toast is shown. On failure, the returned message is shown instead.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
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

public class PersonalMainPageAdapter extends RecyclerViewAdapter<KnowHotBoWenBean> {

    private Context mContex;
    public PersonalMainPageAdapter(Context context) {
        super(context,   R.layout.litem_personal_page_fragement);
        mContex=context;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, int position, final KnowHotBoWenBean item) {

        // Width left after 30dp of spacing, halved for each card. For example, if dp2px gives 90px
        // for 30dp, a 1080px screen leaves 990px, and each card is 495px wide.
        int mScreenWidth = ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext,30);
        final int mItemWidth = mScreenWidth / 2;
        int margin = SizeUtils.dp2px(mContext,5);

        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the card has a fixed width and takes its
        // height from its content; the 5dp margins apply above and below only.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mItemWidth, -2);
        layoutParams.setMargins(0, margin, 0, margin);

        holder.getView(R.id.cardView).setLayoutParams(layoutParams);

        // The image view's height equals the card width, so every card's picture area is square.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(mItemWidth, mItemWidth);
        ImageView mImgView = holder.getView(R.id.imgView);
        mImgView.setLayoutParams(imgParams);
        setImageSrc(mImgView,item.mPic);

        setHeadSrc(holder,R.id.userHeadImgView,item.avatar);

        holder.setText(R.id.nikeTv,item.nickname);
        holder.setText(R.id.infoTv,item.searchContent);
        holder.setText(R.id.dateTv,TimeUtil.getDateChina2Min(item.time));
        holder.setText(R.id.zanTv,item.likesCount+"点赞");
        holder.setText(R.id.commitTv,item.replyCount+"评论");

        // Visibility is set in both branches because holders are recycled; without the GONE
        // branch, a reused card could keep the delete icon from another user's post.
        if(item.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            holder.setVisible(R.id.delIv, View.VISIBLE);
        } else {
            holder.setVisible(R.id.delIv, View.GONE);
        }
        // The listener is attached again on every bind, so it closes over the item bound this time
        // rather than the one a recycled holder showed before.
        holder.setOnClickListener(R.id.delIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(mContext).setMessage("确定要删除该条吗？").setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DeleMomentBiz mDeleMoment = new DeleMomentBiz(new DeleMomentBiz.OnDeleListener() {
                            @Override
                            public void onSetSuccess(String msg) {
                                // Only the mid is published; this adapter does not remove the item
                                // from its own data here.
                                Event.DELETE_SINGLE.onNext(item.mid);
                                ToastUtil.show(mContext, "删除成功");

                            }

                            @Override
                            public void onSetFail(String msg, int errorcode) {
                                ToastUtil.show(mContext, msg);
                            }
                        });
                        mDeleMoment.request(item.mid);

                        // The dialog closes as soon as request returns, without waiting for the
                        // outcome, which is reported later by the toasts above.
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
    
}
