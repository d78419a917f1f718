/*
 * Binds turnover rows whose label depends on the from mode fixed at construction, with the amount
 * and the deal count beside it.
 */
package com.belvirix.zzsh.oa.newcrm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.bean.GetCreateYearListInfo;

/**
 * Turnover rows: one per year (from 0) or one per month of a year (from 1).
 */
public class OANewCrmTurnoverAdapter extends BaseAbsAdapter<GetCreateYearListInfo> {

    /**
     * 0 labels unnamed rows by year_id; any other value labels them by month_id.
     */
    private final int from;

    public OANewCrmTurnoverAdapter(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oa_crm_turnover, parent, false);
        }
        // An empty or null amount shows as 0元, and num is printed as is, so 5 gives 成交5单.
        GetCreateYearListInfo bean = getItem(position);
        // A non-empty name from the server wins; otherwise year_id plus 年 for from 0, or month_id
        // plus 月, so month_id 3 gives 3月.
        String title;
        if (!TextUtils.isEmpty(bean.getName())) {
            title = bean.getName();
        } else if (from == 0) {
            title = bean.getYear_id() + "年";
        } else {
            title = bean.getMonth_id() + "月";
        }
        ((TextView) convertView.findViewById(R.id.turnover_time_tv)).setText(title);
        ((TextView) convertView.findViewById(R.id.turnover_amount_tv)).setText((TextUtils.isEmpty(bean.getAmount()) ? "0" : bean.getAmount()) + "元");
        ((TextView) convertView.findViewById(R.id.turnover_num_tv)).setText("成交" + bean.getNum() + "单");
        return convertView;
    }
}
