/*
 * Binds one row per department salary summary: its 1-based rank, the department name, a
 * comma-formatted department total, and an arrow that shows or hides a nested list of that
 * department's members. Each bind builds a new nested CommonRecyclerViewAdapter over bean.members.
 * Each member row shows the avatar, the name, this month's total and the previous total, and picks
 * an icon and text colour by comparing the two. Tapping a member opens OASalaryMemberActivity with
 * that member passed under "extra:bean". The collapse flag is kept on the department bean, so it
 * stays correct when rows are recycled.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.activity.OASalaryMemberActivity;
import com.belvirix.zzsh.oa.bean.SalaryManageBean;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.GlideUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.io.Serializable;

public class OASalaryManageAdapter extends RecyclerViewAdapter<SalaryManageBean> {

    public OASalaryManageAdapter(Context context) {
        super(context, R.layout.item_performance_manage);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final SalaryManageBean bean) {
        // The position is 0-based, so the first row shows "No.1".
        holder.setText(R.id.tv_no, "No." + (position + 1));
        holder.setText(R.id.tv_dep, bean.departmentName);
        holder.setText(R.id.tv_avg, "总薪资");
        holder.setText(R.id.tv_score, Utils.getCommaFormat(bean.departmentSalary) + "元");
        // When arrow is true, the row shows perfm_shang and the nested list below is hidden. When
        // it is false, it shows perfm_xiala and the list is visible.
        setImageSrcById(holder, R.id.iv, bean.arrow ? R.drawable.perfm_shang : R.drawable.perfm_xiala);
        ImageView ivArrow = holder.getView(R.id.iv);
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean rather than on the view, so recycled holders read
                // the right state. notifyDataSetChanged rebinds every row, and that rebuilds this
                // row's nested adapter.
                bean.arrow = !bean.arrow;
                notifyDataSetChanged();
            }
        });

        RecyclerView rv = holder.getView(R.id.irv);
        rv.setVisibility(bean.arrow ? View.GONE : View.VISIBLE);
        // This is set on every bind because the holder may be recycled from another department's
        // row.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Inside convert, the parameter named bean shadows the outer department bean, so there it
        // refers to the member.
        CommonRecyclerViewAdapter itemAdapter = new CommonRecyclerViewAdapter<SalaryManageBean.MembersBean>(mContext, R.layout.item_salary_manage, bean.members) {

            @Override
            protected void convert(ViewHolder holder, SalaryManageBean.MembersBean bean, int position) {
                // The avatar is center-cropped and then rounded. The default head image is used
                // while loading and on a load error.
                Glide.with(mContext)
                        .load(bean.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.headImg));
                holder.setText(R.id.tvName, bean.name);
                //设置这次总金额
                TextView money = holder.getView(R.id.tvChange);
                money.setText("本月：" + Utils.getCommaFormat(bean.totalSalary) + "元");
                // A null or empty total counts as 0, so parseDouble gets "0". Non-numeric text
                // would still make parseDouble throw NumberFormatException.
                double curTotal = Double.parseDouble(TextUtils.isEmpty(bean.totalSalary) ? "0" : bean.totalSalary);
                //设置上次总金额
                if (bean.beforeSalary != null) {
                    // 设置上月金额
                    holder.setText(R.id.beforeChangeTv, "上月：" + Utils.getCommaFormat(bean.beforeSalary.totalSalary) + "元");
                    // The previous total gets the same empty-to-0 rule as the current one.
                    double preTotal = Double.parseDouble(TextUtils.isEmpty(bean.beforeSalary.totalSalary) ? "0" : bean.beforeSalary.totalSalary);

                    //判断工资是否增长
                    if (curTotal == preTotal) {
                        GlideUtil.load(mContext, R.drawable.ico_equals, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.blue_txt));
                    } else if (curTotal > preTotal) {
                        GlideUtil.load(mContext, R.drawable.ico_up, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.red));
                    } else {
                        GlideUtil.load(mContext, R.drawable.ico_down, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.green));
                    }
                } else {
                    // 上月
                    holder.setText(R.id.beforeChangeTv, "上月：" + Utils.getCommaFormat("0") + "元");
                    // With no previous record the comparison is against 0. A current total of "0"
                    // shows ico_equals in blue, and any positive total shows ico_up in red.
                    double preTotal = Double.parseDouble("0");

                    //判断工资是否增长
                    if (curTotal == preTotal) {
                        GlideUtil.load(mContext, R.drawable.ico_equals, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.blue_txt));
                    } else if (curTotal > preTotal) {
                        GlideUtil.load(mContext, R.drawable.ico_up, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.red));
                    } else {
                        GlideUtil.load(mContext, R.drawable.ico_down, (ImageView) holder.getView(R.id.moneyStatuImgView));
                        money.setTextColor(mContext.getColor(R.color.green));
                    }
                }
            }
        };

        rv.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent i = new Intent(mContext, OASalaryMemberActivity.class);
                // This listener sits outside convert, so bean here is the department and position
                // indexes its members list. The cast requires MembersBean to be Serializable at
                // runtime, or it throws ClassCastException.
                i.putExtra("extra:bean", (Serializable) bean.members.get(position));
                mContext.startActivity(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
