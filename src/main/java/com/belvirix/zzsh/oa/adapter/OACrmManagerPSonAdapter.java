/*
 * Binds one member's business summary into a RecyclerView row: rank and name, ongoing and finished
 * order counts, finished turnover, last-update text, a new tag and a round avatar.
 * OACrmManagerParentAdapter creates one of these per group row and fills it through addAll.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.newcrm.bean.MemberBusinessInfo;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OACrmManagerPSonAdapter extends RecyclerViewAdapter<MemberBusinessInfo> {

    public OACrmManagerPSonAdapter(Context context) {
        super(context, R.layout.item_crm_bussiness_management);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MemberBusinessInfo data) {
        // The title is "NO." plus rank, two spaces and the name, so rank 3 and name Li give "NO.3
        // Li".
        holder.setText(R.id.custom_name,"NO."+data.rank+"  "+data.memberName);
        final TextView companyNameView = (TextView) holder.getView(R.id.company_name);
        holder.setText(R.id.company_name,"进行中单数：" + data.goingNum+"单");
        // The ongoing-count text is still written, but its view is hidden right away, so it never
        // shows in this row.
        companyNameView.setVisibility(View.GONE);

        holder.setText(R.id.track_people, "完成单数：" + data.doneNum+"单");

        holder.setText(R.id.business_amount, "完成营业额：" + data.doneAmount+"元");
        // A null or empty update time falls back to a fixed placeholder label instead of a blank.
        if (TextUtils.isEmpty(data.lastUpdateTime)) {
            holder.setText(R.id.tv_bar, "最近更新：" + "暂无更新");
        } else {
            holder.setText(R.id.tv_bar, "最近更新：" + data.lastUpdateTime);
        }

        // Whichever text was chosen above, the bar is hidden in every row.
        holder.getView(R.id.tv_bar).setVisibility(View.GONE);
        // The tag shows only when isNew is exactly 1. Any other value hides it, which also resets
        // a recycled row.
        holder.getView(R.id.item_new_tag).setVisibility(data.isNew == 1 ? View.VISIBLE : View.GONE);

        // The avatar is loaded with a circular transform, and the default head drawable is used
        // both while loading and on error.
        Glide.with(mContext)
                .load(data.avatar)
                .placeholder(R.drawable.com_default_head_ic)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .error(R.drawable.com_default_head_ic)
                .into(((ImageView) holder.getView(R.id.ivHead)));
    }

}
