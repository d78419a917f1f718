/*
 * Fills message list rows with a formatted message time, a tab title, the message body, a styled
 * title line and a labelled second time line. The single type value set through setType applies to
 * every row. It picks the label for the second time line and, for types 0 and 2, decides which
 * outcome words in the body get colored by changeTextColor. Labels are drawn dark and their values
 * grey, using foreground color spans over one SpannableStringBuilder.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAModelNewMessageBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：OA 新版消息页面的adapter
 */
public class OANewMessageAdapter extends BaseAbsAdapter<OAModelNewMessageBean> {

    public OANewMessageAdapter(Context context) {
        super(context);
    }

    /**
     * Defaults to 0 until setType is called. Set it before the list is drawn, since it is read
     * during each getView.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_new_message_list_item, null);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contenTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.statustimeTv = (TextView) convertView.findViewById(R.id.start_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OAModelNewMessageBean data = getItem(position);

        if (data != null) {

            // An empty or missing message time clears the field, so a recycled row does not show
            // the previous item's time.
            if (!TextUtils.isEmpty(data.getMessage_time())) {
                holder.timeTv.setText(OATimeUtils.getTime(data.getMessage_time() + "", "yyyy-MM-dd HH:mm:ss"));
            } else {
                holder.timeTv.setText("");
            }

            //设置状态
            holder.statusTv.setText(data.getTab_title());
            // Plain body text is set first; types 0 and 2 overwrite it below with a colored
            // version.
            holder.titleTv.setText(data.getBody());


            /**
             * 设置标题样式
             */
            String desc = "", time = "";


            if (!TextUtils.isEmpty(data.getTitle())) {
                SpannableStringBuilder builder;
                // Business-trip approvals show a fixed title instead of the bean's title.
                if (!TextUtils.isEmpty(data.getApprove_type()) && data.getApprove_type().equals("出差")) {
                    builder = new SpannableStringBuilder("标题：" + "出差审批");
                } else {
                    builder = new SpannableStringBuilder("标题：" + data.getTitle());
                }
                desc = "标题：";
                // The label covers indices 0 to desc.length() and the value covers the rest. For
                // example, the 3-character title label gets the dark color on 0–3 and grey from 3
                // to the end.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), desc.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //将修改后的数据设置到空间中
                holder.contenTv.setText(builder);
            } else {
                holder.contenTv.setText("标题：");
            }

            //根据type赋值
            if (type == 0 || type == 1 || type == 4 || type == 5) {
                desc = "发起时间：";
                if (type == 0) {
                    List<String> strList = new ArrayList<>();
                    strList.add("已通过");
                    strList.add("被拒绝");
                    strList.add("已被通过");
                    strList.add("已被拒绝");
                    // The empty check keeps a null body away from changeTextColor, whose contains
                    // call would throw on it.
                    if (!TextUtils.isEmpty(data.getBody())) {
                        changeTextColor(strList, data.getBody(), holder.titleTv);
                    } else {
                        holder.titleTv.setText(data.getBody());
                    }
                }


            } else if (type == 2) {
                desc = "结束时间：";
                List<String> strList = new ArrayList<>();
                strList.add("已完成");
                strList.add("已超时");
                strList.add("审核通过");
                strList.add("审核失败");

                if (!TextUtils.isEmpty(data.getBody())) {
                    changeTextColor(strList, data.getBody(), holder.titleTv);
                } else {
                    holder.titleTv.setText(data.getBody());
                }
            } else if (type == 3) {
                desc = "会议时间：";
            } else {
                desc = "发布时间：";
            }

            if (!TextUtils.isEmpty(data.getTime())) {
                time = OATimeUtils.getTime(data.getTime() + "", "yyyy-MM-dd HH:mm:ss");
                // For the 5-character end-time label, the dark span is 0–5 and the grey span runs
                // from 5 to 5 plus the formatted time's length.
                SpannableStringBuilder builder = new SpannableStringBuilder(desc + time);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, desc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), desc.length(), time.length() + desc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //将修改后的数据设置到空间中
                holder.statustimeTv.setText(builder);
            } else {
                // Without a time, only the label is shown.
                holder.statustimeTv.setText(desc);
            }
        }
        return convertView;
    }

    /**
     * 改变字体颜色
     */
    private void changeTextColor(List<String> strList, String body, TextView textView) {
        // Tracks whether any keyword matched, so an unmatched body is still shown as plain text.
        boolean isColor = false;
        // Each match builds a fresh builder from the raw body and replaces the text, so when
        // several keywords appear, the last one in list order wins. For example, a body holding
        // 已被拒绝 also contains 被拒绝, and the later list entry colors all four characters.
        for (String s : strList) {
            if (body.contains(s)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(body);

                if (s.equals("已完成")) {
                    // Only the last occurrence of the keyword is colored, located with
                    // lastIndexOf.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#7dc4f5")), body.lastIndexOf(s), body.lastIndexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (s.equals("已超时")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fa9646")), body.lastIndexOf(s), body.lastIndexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (s.equals("审核通过") || s.equals("已通过") || s.equals("已被通过")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#73df88")), body.lastIndexOf(s), body.lastIndexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else if (s.equals("审核失败") || s.equals("被拒绝") || s.equals("已被拒绝")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef5b5c")), body.lastIndexOf(s), body.lastIndexOf(s) + s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                isColor = true;
                textView.setText(builder);
            }
        }

        if (!isColor) {
            textView.setText(body);
        }
    }

    private class ViewHolder {
        private TextView timeTv;
        private TextView statusTv;
        private TextView titleTv;
        private TextView contenTv;
        private TextView statustimeTv;

    }
}
