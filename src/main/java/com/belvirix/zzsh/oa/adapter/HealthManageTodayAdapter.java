/*
 * Binds the daily health summary list, where each item is a member with up to two temperature
 * records. Besides the name and the records, onBindData decides whether a row carries a header
 * with today's date and a count. It makes that choice from the counts given to setComplete and
 * from instance state that persists between binds. The completed header is pinned to position
 * notCompleteSize, which matches a list holding all Tag 0 items before all Tag 1 items.
 * setComplete should be called before binding so the header counts and that position are current.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.GetHealthTodayTotalBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class HealthManageTodayAdapter extends RecyclerViewAdapter<GetHealthTodayTotalBean> {

    /**
     * Counts shown in the headers; notCompleteSize also gives the position of the completed
     * header. Both stay 0 until setComplete is called.
     */
    private int     isCompleteSize;
    private int     notCompleteSize;
    /**
     * Tag of the last item that received a header; -1 means no header has been placed yet.
     */
    private int     hasComplete = -1;
    /**
     * Set once a header of either kind has been placed, so that later rebinds of the same position
     * show it again. Nothing in this class sets them back to false.
     */
    private boolean isNeedComplete;
    private boolean isNeedNotComplete;

    public HealthManageTodayAdapter(Context context) {
        super(context, R.layout.litem_health_manage_today);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, GetHealthTodayTotalBean getHealthTodayTotalBean) {
        holder.setText(R.id.userNameTv, getHealthTodayTotalBean.member.name);

        TextView dataTv = holder.getView(R.id.dataTv);

        // && binds tighter than ||, so each test reads (first-time case) || (repeat case). The
        // first Tag 0 item bound while no header exists gets the date plus the not-completed
        // count, and from then on position 0 keeps this header.
        if (getHealthTodayTotalBean.Tag == 0 && hasComplete == -1 || isNeedNotComplete && position == 0) {
            dataTv.setText(TimeUtil.getChinaYearToDay() + "\n未完成申报人数：" + (notCompleteSize));
            dataTv.setVisibility(View.VISIBLE);
            this.hasComplete = getHealthTodayTotalBean.Tag;
            isNeedNotComplete = true;
        } else if (getHealthTodayTotalBean.Tag == 1 && hasComplete == 0 || isNeedComplete && position == (notCompleteSize) && position != 0) {
            dataTv.setVisibility(View.VISIBLE);
            dataTv.setText("已完成申报人数：" + (isCompleteSize));
            this.hasComplete = getHealthTodayTotalBean.Tag;
            isNeedComplete = true;
        } else if (getHealthTodayTotalBean.Tag == 1 && hasComplete == -1 || isNeedComplete && position == 0) {
            dataTv.setVisibility(View.VISIBLE);
            dataTv.setText(TimeUtil.getChinaYearToDay() + "\n已完成申报人数：" + (isCompleteSize));
            this.hasComplete = getHealthTodayTotalBean.Tag;
            isNeedComplete = true;
        } else {
            // Every other row hides the header, since a recycled view may have shown one before.
            dataTv.setVisibility(View.GONE);
        }

        TextView temperatureTv1 = holder.getView(R.id.temperatureTv1);
        TextView temperatureTv2 = holder.getView(R.id.temperatureTv2);

        // With two records, row 1 always shows the first declaration; if the type 2 record comes
        // first in the list, the indexes are swapped below. If the first record has a type other
        // than 1 or 2, this branch sets nothing.
        if (getHealthTodayTotalBean.healthyRecordList.size() == 2) {
            if (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1) {
                holder.setText(R.id.dataTimeTv1, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
                holder.setText(R.id.dataTimeTv2, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(1).addTime));
                // The label comes from the record's own type. A reading of 0 or less shows as 未申报,
                // while the colour still follows the reading.
                setHealthyRecordColor(temperatureTv1, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));

                setHealthyRecordColor(temperatureTv2, getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(1).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord : "未申报"));

            } else if (getHealthTodayTotalBean.healthyRecordList.get(0).type == 2) {
                holder.setText(R.id.dataTimeTv1, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(1).addTime));
                holder.setText(R.id.dataTimeTv2, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
                setHealthyRecordColor(temperatureTv1, getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(1).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(1).healthRecord : "未申报"));
                setHealthyRecordColor(temperatureTv2, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));
            }

        } else if (getHealthTodayTotalBean.healthyRecordList.size() == 1) {
            // A single record goes to the row matching its type. The other row is reset to 未申报 in
            // the normal colour with an empty time.
            if (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1) {
                holder.setText(R.id.dataTimeTv1, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
                temperatureTv2.setText("第二次申报体温：未申报");
                temperatureTv2.setTextColor(mContext.getResources().getColor(R.color.font1));
                holder.setText(R.id.dataTimeTv2, "");

                setHealthyRecordColor(temperatureTv1, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));
            } else if (getHealthTodayTotalBean.healthyRecordList.get(0).type == 2) {
                temperatureTv1.setText("第一次申报体温：未申报");
                temperatureTv1.setTextColor(mContext.getResources().getColor(R.color.font1));
                holder.setText(R.id.dataTimeTv1, "");

                holder.setText(R.id.dataTimeTv2, TimeUtil.long2HourMin(getHealthTodayTotalBean.healthyRecordList.get(0).addTime));
                setHealthyRecordColor(temperatureTv2, getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord,
                        (getHealthTodayTotalBean.healthyRecordList.get(0).type == 1 ? "第一次申报体温：" : "第二次申报体温：") + (getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord > 0 ? getHealthTodayTotalBean.healthyRecordList.get(0).healthRecord : "未申报"));
            }
        } else if (getHealthTodayTotalBean.healthyRecordList.size() == 0) {
            // With no records both rows are reset to 未申报. A list with more than two records
            // matches none of these branches, so its record rows are not set.
            temperatureTv1.setText("第一次申报体温：未申报");
            temperatureTv2.setText("第二次申报体温：未申报");
            temperatureTv1.setTextColor(mContext.getResources().getColor(R.color.font1));
            temperatureTv2.setTextColor(mContext.getResources().getColor(R.color.font1));
            holder.setText(R.id.dataTimeTv1, "");
            holder.setText(R.id.dataTimeTv2, "");
        }
    }

    /**
     * Only stores the header counts; rows already bound keep their old counts until they are bound
     * again.
     */
    public void setComplete(int isCompleteSize, int notCompleteSize) {
        this.isCompleteSize = isCompleteSize;
        this.notCompleteSize = notCompleteSize;
    }

    /**
     * Writes the text, then colours it red only for readings strictly above 37.2: 37.5 is red,
     * 37.2 is not.
     */
    private void setHealthyRecordColor(TextView temperatureTv, double healthRecord, String content) {
        temperatureTv.setText(content);
        if (healthRecord > 37.2) {
            temperatureTv.setTextColor(mContext.getResources().getColor(R.color.cart_red));
        } else {
            temperatureTv.setTextColor(mContext.getResources().getColor(R.color.font1));
        }
    }
}
