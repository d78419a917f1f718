/*
 * Binds predicted income or payment records into reusable rows. The from value chosen at
 * construction decides the amount sign, the confirm label and which delete event fires. Each bind
 * fills in the title, the signed amount, an optional remark, and a line joining the time with the
 * member who entered the record. Confirm and delete clicks do no work here: they only post the
 * record id to the shared Event streams, and whoever listens does the rest.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.FinancePreRecordBean;

/**
 * 预计收入(from 0)/预计支出(other from): title, amount, remark, time and who entered it. An open
 * record (status 1) offers 确认收款/确认付款; confirm and delete post the record id on
 * Event.CONFIRM and Event.DELETEPRE (income) or Event.DELETEPRE_PAY (payment).
 */
public class FinancePayOrReceiverAdapter extends BaseAbsAdapter<FinancePreRecordBean.DataBean> {

    /**
     * 0 means income and any other value means payment; it is fixed for the adapter's life.
     */
    private int from;

    public FinancePayOrReceiverAdapter(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.oa_item_finance_pre, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.amount = (TextView) convertView.findViewById(R.id.item_amount);
            holder.remark = (TextView) convertView.findViewById(R.id.item_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.confirm = (TextView) convertView.findViewById(R.id.item_confirm);
            holder.delete = (TextView) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FinancePreRecordBean.DataBean bean = getItem(position);
        holder.title.setText(TextUtils.isEmpty(bean.title) ? "" : bean.title);
        // Example: from 0 with amount "100" shows "+100"; from 1 with an empty amount shows "-0".
        holder.amount.setText((from == 0 ? "+" : "-") + (TextUtils.isEmpty(bean.amount) ? "0" : bean.amount));
        holder.remark.setText(TextUtils.isEmpty(bean.remark) ? "" : bean.remark);
        // The remark view is hidden when empty so it leaves no blank line.
        holder.remark.setVisibility(TextUtils.isEmpty(bean.remark) ? View.GONE : View.VISIBLE);
        // Example: time T and member M show "T  M"; a missing time leaves "  M" with its leading
        // spaces.
        holder.time.setText((TextUtils.isEmpty(bean.time) ? "" : bean.time) + (TextUtils.isEmpty(bean.member_name) ? "" : "  " + bean.member_name));
        holder.confirm.setText(from == 0 ? "确认收款" : "确认付款");
        // Only status "1" records can still be confirmed. Visibility is set on every bind so
        // recycled rows follow this record.
        holder.confirm.setVisibility("1".equals(bean.status) ? View.VISIBLE : View.GONE);
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.CONFIRM.onNext(bean.id);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income deletes post on DELETEPRE and every other from value posts on
                // DELETEPRE_PAY, so the two kinds of record stay on separate streams.
                if (from == 0) {
                    Event.DELETEPRE.onNext(bean.id);
                } else {
                    Event.DELETEPRE_PAY.onNext(bean.id);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView amount;
        private TextView remark;
        private TextView time;
        private TextView confirm;
        private TextView delete;
    }
}
