/*
 * Binds one row per member's business summary: rank and name, in-progress and completed order
 * counts, completed turnover, last update time, a new-item tag and a round avatar. Rows are
 * recycled through a ViewHolder kept in the view tag. Every field is rewritten on each call, so a
 * reused row shows no stale data.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.bean.MemberBusinessInfo;

public class OABussinessManagementAdapter extends BaseAbsAdapter<MemberBusinessInfo> {

  public OABussinessManagementAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final MemberBusinessInfo bean = getItem(position);
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_crm_bussiness_management, null);
      holder.customname = (TextView) convertView.findViewById(R.id.custom_name);
      holder.companyName = (TextView) convertView.findViewById(R.id.company_name);
      holder.peoplename = (TextView) convertView.findViewById(R.id.track_people);
      holder.amountnum = (TextView) convertView.findViewById(R.id.business_amount);
      holder.tv_bar = (TextView) convertView.findViewById(R.id.tv_bar);
      holder.msgtv = (TextView) convertView.findViewById(R.id.item_new_tag);
      holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // The rank comes from the bean, not the row position, so reordering the list does not change
    // the number shown.
    holder.customname.setText("NO."+bean.rank+"  "+bean.memberName);
    holder.companyName.setText("进行中单数：" + bean.goingNum+"单");
    holder.peoplename.setText("已完成单数：" + bean.doneNum+"单");
    holder.amountnum.setText("已完成营业额：" + bean.doneAmount+"元");
    //设置最后更新时间
    if(TextUtils.isEmpty(bean.lastUpdateTime))
      holder.tv_bar.setText("最近更新："+"暂无更新");
    else
      holder.tv_bar.setText("最近更新："+bean.lastUpdateTime);
    //判断是否为新消息
    holder.msgtv.setVisibility(bean.isNew == 1 ? View.VISIBLE : View.GONE);
    // Uses the default head as placeholder and error image, and crops the avatar round.
    Glide.with(mContext)
        .load(bean.avatar)
        .placeholder(R.drawable.com_default_head_ic)
        .transform(new GlideCircleTransform(mContext))
        .error(R.drawable.com_default_head_ic)
        .into(holder.ivHead);
    return convertView;
  }

  /**
   * Holds the row's child views. companyName and peoplename are bound to the in-progress and
   * completed order counts, whatever their names say.
   */
  private class ViewHolder {
    private TextView customname;
    private TextView companyName;
    private TextView peoplename;
    private TextView amountnum;
    private TextView msgtv;
    private TextView tv_bar;
    private ImageView ivHead;
  }
}
