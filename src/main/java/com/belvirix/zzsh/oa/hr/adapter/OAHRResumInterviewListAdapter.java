/*
 * Binds each step of a received resume's process list to a row showing its status, time, place and
 * note, and reuses recycled rows through a view holder.
 */
package com.belvirix.zzsh.oa.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.hr.bean.ReciverResumeDetailBean;

/**
 * The steps a received resume went through (invitation, interview, hire...), newest as sent.
 */
public class OAHRResumInterviewListAdapter extends BaseAbsAdapter<ReciverResumeDetailBean.ProcessListBean> {

    public OAHRResumInterviewListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row looks up its four text views once and stores them in the tag; a recycled row
        // reads them back instead of searching the layout again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_hr_resume_interview, parent, false);
            holder = new Holder();
            holder.statusTv = (TextView) convertView.findViewById(R.id.interview_status_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.interview_time_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.interview_address_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.interview_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReciverResumeDetailBean.ProcessListBean bean = getItem(position);
        holder.statusTv.setText(bean.getStatus_name());
        // The step's own time is shown when it is set, otherwise the time the step was added.
        holder.timeTv.setText(TextUtils.isEmpty(bean.getTime()) ? bean.getAdd_time() : bean.getTime());
        // The address and content rows are hidden when empty; the address text is still set, so a
        // null address would read 地点：null, but that row is GONE and not seen.
        holder.addressTv.setVisibility(TextUtils.isEmpty(bean.getAddress()) ? View.GONE : View.VISIBLE);
        holder.addressTv.setText("地点：" + bean.getAddress());
        holder.contentTv.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        holder.contentTv.setText(bean.getContent());
        return convertView;
    }

    private static class Holder {
        TextView statusTv, timeTv, addressTv, contentTv;
    }
}
