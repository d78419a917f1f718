/*
 * Renders one list row per quarterly finance record. getView reuses or inflates the row and caches
 * its views in a ViewHolder stored as the row's tag. It then fills a year-plus-quarter label, a
 * profit, loss or even verdict with a matching colour, the total, and the pay and income amounts.
 * The verdict compares pay and income parsed as doubles, so both must be numeric strings; a null
 * or non-numeric value makes Double.parseDouble throw while the row is bound.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.FinancialTotalQuarterInfo;

public class FinanceSeasonAdapter extends BaseAbsAdapter<FinancialTotalQuarterInfo> {

    public FinanceSeasonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FinancialTotalQuarterInfo financeTotal = getItem(position);
        // A row is inflated only when the list hands back no recycled view; the view lookups
        // happen once here and are kept through setTag, so later binds of a recycled row go
        // straight to the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.finance_season_item, null);
            holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
            holder.financeContent = (TextView) convertView.findViewById(R.id.financeContent);
            holder.stateLine = convertView.findViewById(R.id.stateLine);
            holder.defray = (TextView) convertView.findViewById(R.id.defray);
            holder.income = (TextView) convertView.findViewById(R.id.income);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.totalPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dateTv.setText(financeTotal.getYear_id() + "年" + financeTotal.getQuarter_id() + "季度");

        // Pay below income counts as profit. For pay "120.5" and income "200", 120.5 < 200, so the
        // row shows a green 盈, and the total shows as "+" plus getTotal plus 元.
        if (Double.parseDouble(financeTotal.getPay_amount()) < Double.parseDouble(financeTotal.getIncome_amount())) {
            holder.financeContent.setText("盈");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.green_txt));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.green_txt));
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.green_txt));
            holder.totalPrice.setText("+" + financeTotal.getTotal() + "元");
        } else if (Double.parseDouble(financeTotal.getPay_amount()) > Double.parseDouble(financeTotal.getIncome_amount())) {
            holder.financeContent.setText("亏");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.red_txt));
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.red_txt));
            holder.totalPrice.setText(financeTotal.getTotal() + "元");
        } else {
            holder.financeContent.setText("持平");
            holder.financeContent.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.stateLine.setBackgroundColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.totalPrice.setTextColor(mContext.getResources().getColor(R.color.blue_txt));
            holder.totalPrice.setText("+" + financeTotal.getTotal() + "元");
        }

        // Pay and income are shown as their original strings rather than the parsed doubles, so
        // "200" stays "200" instead of becoming "200.0".
        holder.defray.setText("支出：" + financeTotal.getPay_amount() + "元");
        holder.income.setText("收入：" + financeTotal.getIncome_amount() + "元");

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView dateTv;

        private TextView  financeContent;
        private View      stateLine;
        private TextView  defray;
        private TextView  income;
        private TextView  totalPrice;
    }

}
