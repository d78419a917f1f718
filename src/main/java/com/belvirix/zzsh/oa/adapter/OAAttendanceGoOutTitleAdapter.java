/*
 * Lists the go-out periods of an attendance card. Each row titles a period with its start and end
 * times and shows its reason underneath. After setNowTime supplies a current time, any period
 * containing that time is highlighted and its reason gets a prompt to tap and clock in. Without a
 * current time, every row shows plain.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAAttendanceRecordListBean;
import com.belvirix.zzsh.oa.util.OATimeUtils;

/**
 * 考勤卡片里的外出时段：每行一个外出时段和事由；当天正在外出时段内的标为可打卡
 */
public class OAAttendanceGoOutTitleAdapter extends BaseAbsAdapter<OAAttendanceRecordListBean> {
    /*** 当前时间，只有查看当天时才有值 */
    private String mNowTime;

    public OAAttendanceGoOutTitleAdapter(Context context) {
        super(context);
    }

    public void setNowTime(String nowTime) {
        this.mNowTime = nowTime;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused as they come; child views are looked up on every bind because no holder
        // is cached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
        }
        OAAttendanceRecordListBean bean = getItem(position);
        TextView titleTv = (TextView) convertView.findViewById(R.id.oascreens_item_title_tv);
        TextView subTv = (TextView) convertView.findViewById(R.id.oascreens_item_sub_tv);
        titleTv.setText("外出 " + nonNull(bean.getStime()) + " - " + nonNull(bean.getEtime()));
        // out_explain is preferred and explain is the fallback; when both are missing, the reason
        // is empty.
        String reason = !TextUtils.isEmpty(bean.getOut_explain()) ? bean.getOut_explain() : nonNull(bean.getExplain());
        boolean inside = false;
        // The range test runs only when the current time and both ends are present; otherwise the
        // row is not inside. Both ends count, so a current time equal to the end time is still
        // inside.
        if (!TextUtils.isEmpty(mNowTime) && !TextUtils.isEmpty(bean.getStime()) && !TextUtils.isEmpty(bean.getEtime())) {
            long now = OATimeUtils.getLongTime(mNowTime);
            inside = now >= OATimeUtils.getLongTime(bean.getStime()) && now <= OATimeUtils.getLongTime(bean.getEtime());
        }
        subTv.setText(inside ? reason + "  (外出中，点击打卡)" : reason);
        // The color is set on every bind so a recycled row drops the highlight of a previous
        // period.
        titleTv.setTextColor(inside ? Color.parseColor("#1E88E5") : Color.parseColor("#111111"));
        return convertView;
    }

    /**
     * Maps null to "" so the title never reads "null" through string concatenation.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
