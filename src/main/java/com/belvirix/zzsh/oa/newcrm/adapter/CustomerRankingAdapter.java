/*
 * Binds customer ranking rows, choosing the row layout and text from a type code set through
 * setType. Types 1 and 2 share one layout with a round avatar loaded by Glide and a customer
 * count. Type 3 uses a second layout that shows order count and amount. The rank label comes from
 * the row position, so the order of items in the data set is the ranking order.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.widget.recyclerview.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.bean.CustomerRankInfo;

public class CustomerRankingAdapter extends BaseAbsAdapter<CustomerRankInfo> {

  private int type;//1:代表类型是总客户数排名
  //2：代表类型是新增客户数排名
  //3：代表类型是大客户交易额排名

  public CustomerRankingAdapter(Context context) {
    super(context);
  }

  /**
   * Changing the type redraws every row, so getView picks the matching layout for all visible
   * rows.
   */
  public void setType(int type) {
    this.type = type;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    switch(type){
    case 1:
    case 2:
      CustomerRankInfo info= getItem(position);
      ViewHolder holder1;
      if (convertView == null) {
        holder1 = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_customer_ranking, null);
        holder1.tvName = (TextView) convertView.findViewById(R.id.tvName);
        holder1.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        holder1.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
        convertView.setTag(holder1);
      } else {
        holder1 = (ViewHolder) convertView.getTag();
      }

      if(type == 1)
        holder1.tvMoney.setText("总客户数"+info.getNum()+"人");
      else if (type == 2)
        holder1.tvMoney.setText("当月新增客户数"+info.getNum()+"人");
      // Rank is position plus one, so the first item (position 0) reads "NO.1".
      holder1.tvName.setText("NO."+(position+1)+"  "+info.getMember_name());
      // The default head drawable shows while the image loads and if it fails, and the loaded
      // image is cropped to a circle.
      Glide.with(mContext)
          .load(info.getMember_avatar())
          .placeholder(R.drawable.com_default_head_ic)
          .transform(new GlideCircleTransform(mContext))
          .error(R.drawable.com_default_head_ic)
          .into(holder1.ivHead);
    break;
    case 3:
      CustomerRankInfo info3= getItem(position);
      ViewHolder  holder3;
      // A recycled view built for types 1 or 2 has no tvNum, so this inflates the big-customer
      // layout again instead of reusing that view.
      if (convertView == null || ((ViewHolder) convertView.getTag()).tvNum == null) {
        holder3 = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_big_customer_ranking, null);
        holder3.tvName = (TextView) convertView.findViewById(R.id.tvName);
        holder3.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
        holder3.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
        convertView.setTag(holder3);
      } else {
        holder3 = (ViewHolder) convertView.getTag();
      }
      holder3.tvNum.setText(info3.getBus_num()+"单");
      holder3.tvMoney.setText(info3.getBus_amount()+"元");
      holder3.tvName.setText("NO."+(position+1)+"  "+info3.getCustomer_name());
      break;
    }
    return convertView;
  }

  /**
   * Caches a row's child views in its tag so findViewById runs only when a row is inflated. tvNum
   * is filled only for type 3 rows, and ivHead only for types 1 and 2.
   */
  private class ViewHolder {
    private TextView tvName;
    private TextView tvMoney;
    private ImageView ivHead;
    private TextView tvNum;
  }
}
