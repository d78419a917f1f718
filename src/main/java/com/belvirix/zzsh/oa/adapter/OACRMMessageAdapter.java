/*
 * Displays CRM notification messages, each with a formatted time, a title, a content line that
 * depends on the message type and a body whose tracking-status label is coloured. Type "420" shows
 * the publisher, "421" to "423" show the business name, and other types leave the content line
 * empty. The body goes through changeTextColor, which checks the six status labels in list order;
 * each match rebuilds the text from scratch with only that label coloured, so only the last
 * matching label in list order stays coloured.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CrmRedMessageBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OACRMMessageAdapter extends BaseAbsAdapter<CrmRedMessageBean> {
    private int type;

    public OACRMMessageAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_oa_crm_message, null);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_txt);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the row unchanged, so a recycled row keeps whatever it showed
        // before.
        CrmRedMessageBean bean = getItem(position);
        if (bean == null) {
            return convertView;
        }
        // The time is passed to OATimeUtils as a string with the pattern "yyyy-MM-dd HH:mm:ss"; an
        // empty time clears the field so a recycled row shows no stale time.
        if(!TextUtils.isEmpty(bean.getTime())) {
            viewHolder.timeTv.setText(OATimeUtils.getTime(bean.getTime()+"", "yyyy-MM-dd HH:mm:ss"));
        }else{
            viewHolder.timeTv.setText("");
        }
        viewHolder.statusTv.setText(bean.getTitle());
        // getType() must not be null. Type 420 shows the author, and 421 to 423 show the business
        // name. Any other type clears contenTv.
        if (bean.getType().equals("420")) {
            if(!TextUtils.isEmpty(bean.getAuthor())){
                // Example: a three-character author gives "发布人：" plus the name; 0..4 is dark grey
                // and 4..7 is light grey.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("发布人：" + bean.getAuthor());
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#333333"));
                stringBuilder.setSpan(color, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#909090"));
                stringBuilder.setSpan(color2, 4, bean.getAuthor().length()+4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(stringBuilder);
            }else{
                // An empty author still shows the label, with nothing after it.
                viewHolder.contenTv.setText("发布人：");
            }
        }else if (bean.getType().equals("421") || bean.getType().equals("422") || bean.getType().equals("423")){
            if(!TextUtils.isEmpty(bean.getBusiness_name())){
                // Same split as the author case, with a five-character label, so the name is
                // coloured from 5 to 5 plus its length.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder("业务名称：" + bean.getBusiness_name());
                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#333333"));
                stringBuilder.setSpan(color, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#909090"));
                stringBuilder.setSpan(color2, 5, bean.getBusiness_name().length()+ 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.contenTv.setText(stringBuilder);
            }else{
                viewHolder.contenTv.setText("业务名称：");
            }
        }else{
            viewHolder.contenTv.setText("");
        }
        // The order matters: changeTextColor tries the labels in this order, and a later match
        // overwrites an earlier one.
        List<String> list=new ArrayList<>();
        list.add("未处理");
        list.add("有意向");
        list.add("拜访约谈中");
        list.add("签约成功");
        list.add("洽谈失败");
        list.add("汇款完成");
        // An empty or null body goes straight to setText, which shows nothing.
        if(!TextUtils.isEmpty(bean.getBody())){
            changeTextColor(list,bean.getBody(),viewHolder.titleTv);
        }else{
            viewHolder.titleTv.setText(bean.getBody());
        }
        return convertView;
    }

    /**
     * 改变跟进状态字段的颜色
     */
    private void changeTextColor(List<String> list, String str, TextView tv) {
        // For each label the body contains, a fresh span string is built and set, colouring only
        // the last occurrence found by lastIndexOf. Example: a body containing both "未处理" and
        // "签约成功" ends with only "签约成功" coloured, because its iteration comes later.
        boolean flag=false;
        for(String item:list){
            if(str.contains(item)){
                SpannableStringBuilder spannable = new SpannableStringBuilder(str);        //这里注意要使用spannable
                if(item.equals("未处理")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#909090"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }else if(item.equals("有意向")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ad5cf2"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }else if(item.equals("拜访约谈中")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#f2a65c"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }else if(item.equals("签约成功")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5cb5f2"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }else if(item.equals("洽谈失败")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ef5b5c"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }else if(item.equals("汇款完成")){
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#50d76a"));
                    spannable.setSpan(foregroundColorSpan, str.lastIndexOf(item), str.lastIndexOf(item)+item.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        //给spannable添加
                }
                tv.setText(spannable);
                flag=true;
            }
        }
        // No label matched, so the body is shown as plain text.
        if(!flag){
            tv.setText(str);
        }
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv;
        private TextView contenTv;
    }
}
