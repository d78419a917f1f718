/*
 * Renders one list row per yearly finance total, reusing the quarterly record type but labelling
 * each row with the year alone. getView inflates a row or takes a recycled one, with its views
 * cached in a ViewHolder tag. It then picks profit, loss or even by comparing pay and income
 * parsed as doubles, and colours the verdict text, the state line and the total to match. Both
 * amounts must parse as numbers, or Double.parseDouble throws during binding.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.FinancialTotalQuarterInfo;

public class FinanceYearAdapter extends BaseAbsAdapter<FinancialTotalQuarterInfo> {

    public FinanceYearAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FinancialTotalQuarterInfo financeTotal = getItem(position);

        // Lookups run only for a freshly inflated row; recycled rows reuse the holder saved by
        // setTag, so every field in the holder must be filled here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.finance_year_item, null);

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

        holder.dateTv.setText(financeTotal.getYear_id() + "年");

        // Profit when pay is less than income. For example, pay "80" and income "100" give 80 <
        // 100: a green 盈 and a total of "+" plus getTotal plus 元.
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

        // The unparsed strings are shown here, so the amounts keep whatever formatting the record
        // carries.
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
