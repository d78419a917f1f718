/*
 * Lays out each company as a card half the usable screen width wide, showing logo, name, founder,
 * verification mark and a new-approval tip. When the logged-in member is the company's founder, a
 * renew or upgrade button is shown whose text and colour follow the package info. Tapping it opens
 * MineBuyRenewfeeBottomPopActivity for that company. mItem is written both by setmSelectBen and by
 * every bind.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.utils.ScreenUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;

public class ChangeCompanyAdapter extends RecyclerViewAdapter<MyShopsBean> {
    private Context mContext;
    private MyShopsBean mItem;

    public ChangeCompanyAdapter(Context context) {
        super(context, R.layout.litem_change_company);
        this.mContext = context;
    }

    /**
     * 赋值
     */
    public void setmSelectBen(MyShopsBean bean) {
        // Refreshing all rows re-runs onBindData, which overwrites mItem with each bound row, so
        // the stored bean lasts only until the next bind.
        this.mItem = bean;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final MyShopsBean item) {
        mItem = item;
        //卡片视图
        int screenWidth = ScreenUtil.getInstance().getScreenWidth() - SizeUtils.dp2px(mContext, 30);
        int itemWidth = screenWidth / 2;

        // 5dp is used as top and bottom margin only, with no side margins.
        int itemPadding = SizeUtils.dp2px(mContext, 5);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(0, itemPadding, 0, itemPadding);
        CardView cardView = holder.getView(R.id.cardView);
        cardView.setLayoutParams(cardParams);
        //图片
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        // The image is square, its side equal to the item width.
        ImageView imageView = (ImageView) holder.getView(R.id.imgView);
        imageView.setLayoutParams(imgParams);
        setImageSrc(imageView, item.logo);
        //企业名称
        holder.setText(R.id.name_tv, item.name);
        //创始人
        holder.setText(R.id.creatTv, "创始人：" + item.originator);
        //是否认证
        holder.getView(R.id.authenImgView).setSelected(item.isDone != 0);
        //新的审核信息
        if (item.isNew == 0) {
            // Any non-zero isNew shows the tip; only 0 hides it.
            holder.setVisible(R.id.newApprovalMsgTipTv, View.GONE);

        } else {
            holder.setVisible(R.id.newApprovalMsgTipTv, View.VISIBLE);
        }

        //判断是否是 创始人
        if (!item.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            // The renew/upgrade button and its divider are shown only to the founder; memberId
            // must be non-null, since equals is called on it.
            holder.setVisible(R.id.updateTv, View.GONE);
            holder.setVisible(R.id.line_tv, View.GONE);
        } else {
            holder.setVisible(R.id.updateTv, View.VISIBLE);
            holder.setVisible(R.id.line_tv, View.VISIBLE);
        }
        //日期设置
        if (item.comboInfo != null) {
            // Expired packages (isExpire == 1) always show the expiry time and a blue renew label,
            // whatever the combo id.
            if (item.comboInfo.isExpire == 1) {  //判断是否到期
                holder.setText(R.id.dateTv, "到期时间：" + item.comboInfo.latestExpireTime);
                holder.setText(R.id.updateTv, "立即续费");
                holder.setTextColorRes(R.id.updateTv, R.color.color_58b2ec);
                holder.setBackgroundColorRes(R.id.line_tv, R.color.color_58b2ec);
            } else {
                // Combo id "100" is the trial case: it shows the combo name instead of a date and
                // an orange upgrade label.
                if (item.comboInfo.comboId.equals("100")) { //判断是否是 试用版
                    holder.setText(R.id.dateTv, item.comboInfo.comboName);
                    holder.setText(R.id.updateTv, "立即升级");
                    holder.setTextColorRes(R.id.updateTv, R.color.color_f8784c);
                    holder.setBackgroundColorRes(R.id.line_tv, R.color.color_f8784c);
                } else {
                    // Every other unexpired package renders the same as an expired one.
                    holder.setText(R.id.dateTv, "到期时间：" + item.comboInfo.latestExpireTime);
                    holder.setText(R.id.updateTv, "立即续费");
                    holder.setTextColorRes(R.id.updateTv, R.color.color_58b2ec);
                    holder.setBackgroundColorRes(R.id.line_tv, R.color.color_58b2ec);
                }
            }
        } else {
            // Without comboInfo the button and divider are hidden even for the founder, overriding
            // the visibility set above.
            holder.setText(R.id.dateTv, "到期时间：- -");
            holder.setText(R.id.updateTv, "立即升级");
            holder.setVisible(R.id.updateTv, View.GONE);
            holder.setVisible(R.id.line_tv, View.GONE);
        }

        //升级
        holder.setOnClickListener(R.id.updateTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries an empty list, fixed id "101", the company id and from_where
                // "3". The info bean gets expiry data only when comboInfo exists; otherwise it is
                // sent with default values.
                Intent intent = new Intent(mContext, MineBuyRenewfeeBottomPopActivity.class);
                intent.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                intent.putExtra("extra:id", "101");
                intent.putExtra("extra:company_id", item.companyId);
                intent.putExtra("extra:from_where", "3");
                MineAllPaidPackageBean mineAllPaidPackageBean = new MineAllPaidPackageBean();
                if (item.comboInfo != null){
                    mineAllPaidPackageBean.setIs_expire(item.comboInfo.isExpire);
                    mineAllPaidPackageBean.setLatest_expire_time(item.comboInfo.latestExpireTime);
                }
                intent.putExtra("extra:info", mineAllPaidPackageBean);
                mContext.startActivity(intent);
            }
        });

    }
}
