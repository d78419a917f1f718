/*
 * Binds member task rows for the litem_task_mine layout, filling each row with avatar, name,
 * running-task count, a per-grade breakdown and the reachable score. A header block appears only
 * on rows whose orgingOrOther is 1, and it shows the number stored by setTotalNum, so setTotalNum
 * has to be called before those rows are bound or refreshed. jussAddAll appends to the backing
 * list and makes no notify call of its own, so the caller must refresh afterwards.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.MemberDepartmentTaskBean;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TaskMineAdapter extends RecyclerViewAdapter<MemberDepartmentTaskBean> {
    /**
     * Count shown in the header row; it stays 0 until setTotalNum is called.
     */
    private int total_num = 0;

    public TaskMineAdapter(Context context) {
        super(context, R.layout.litem_task_mine);
    }

    /**
     * 总共有多少条数据
     * @param total_num
     */
    public void setTotalNum(int total_num){
        this.total_num = total_num;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MemberDepartmentTaskBean data) {
        // The header turns on only for the flagged row, and it shows the value last passed to
        // setTotalNum. Other rows hide the header.
        if (data.orgingOrOther == 1){
            holder.getView(R.id.topLayout).setVisibility(View.VISIBLE);
            holder.setText(R.id.headOrgingNumTv,"" + total_num);
        }else{
            holder.getView(R.id.topLayout).setVisibility(View.GONE);
        }
        TextView departmentTv = holder.getView(R.id.departmentTv);
        if (TextUtils.isEmpty(data.deparmentName)){
            departmentTv.setVisibility(View.GONE);
        }else{
            departmentTv.setVisibility(View.VISIBLE);
            departmentTv.setText(data.deparmentName);
        }
        // The last row gets 10 px of bottom padding. Every other row is reset to zero because
        // recycled holders would otherwise keep padding from an earlier last-row bind.
        if (position == getList().size() - 1){
            holder.itemView.setPadding(0,0,0,10);
        }else{
            holder.itemView.setPadding(0,0,0,0);
        }
        setImageSrc(holder,R.id.headImg,data.avatar);
        holder.setText(R.id.userNameTv,data.name);
        holder.setText(R.id.orgingNumTv,"正在执行" + data.goingNum + "个任务");
        // Grades with a count of zero or less are left out. For example, sNum 2 with all other
        // counts 0 gives only the S segment followed by the score segment; the score segment is
        // appended in every case.
        StringBuffer stringBuffer = new StringBuffer();
        if (data.sNum > 0) {
            stringBuffer.append("S级任务" + data.sNum + "个 ");
        }
        if (data.aNum > 0) {
            stringBuffer.append("A级任务" + data.aNum + "个 ");
        }
        if (data.bNum > 0) {
            stringBuffer.append("B级任务" + data.bNum + "个 ");
        }
        if (data.cNum > 0) {
            stringBuffer.append("C级任务" + data.cNum + "个 ");
        }
        if (data.dNum > 0) {
            stringBuffer.append("D级任务" + data.dNum + "个 ");
        }
        stringBuffer.append("最高可获得" + data.acScore + "绩效得分");
        holder.setText(R.id.taskDetailTv, stringBuffer.toString());
    }

        /**
         * Returns the result of List.addAll, which is true when the list changed.
         */
        public boolean jussAddAll(List<MemberDepartmentTaskBean> childrenBeen) {
            return mList.addAll(childrenBeen);
        }
}
