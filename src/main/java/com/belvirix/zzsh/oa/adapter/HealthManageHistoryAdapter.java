/*
 * Binds each monthly health history entry into a recycler row. The date is built from its year,
 * mouth and day fields as 年/月/日 text, and the remark is shown in a colour chosen by its isNormal
 * code.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.HealthMouthHistoryTotalBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HealthManageHistoryAdapter extends RecyclerViewAdapter<HealthMouthHistoryTotalBean> {

    public HealthManageHistoryAdapter(Context context) {
        super(context, R.layout.litem_health_manage_history);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, HealthMouthHistoryTotalBean healthMouthHistoryTotalBean) {
        holder.setText(R.id.dateTimeTv, healthMouthHistoryTotalBean.year + "年" + healthMouthHistoryTotalBean.mouth + "月" + healthMouthHistoryTotalBean.day + "日");
        TextView statusContentTv = holder.getView(R.id.statusContentTv);
        // Codes 1, 2 and 3 each pick a colour; any other code sets no colour, so the text keeps
        // whatever colour the recycled row view already had.
        if (healthMouthHistoryTotalBean.isNormal == 1) {
            statusContentTv.setTextColor(mContext.getColor(R.color.color_6DF390));
        } else if (healthMouthHistoryTotalBean.isNormal == 2) {
            statusContentTv.setTextColor(mContext.getColor(R.color.font2));
        } else if (healthMouthHistoryTotalBean.isNormal == 3) {
            statusContentTv.setTextColor(mContext.getColor(R.color.cart_red));
        }
        // The remark is set after the colour for every code, so the text is always refreshed even
        // when the colour is not.
        statusContentTv.setText(healthMouthHistoryTotalBean.remark);
    }

}
