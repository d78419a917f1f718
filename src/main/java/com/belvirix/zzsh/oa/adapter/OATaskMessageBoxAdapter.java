/*
 * Shows MessageBoxBean items in a RecyclerView list split into runs of new and history messages.
 * addAll walks each incoming batch and flags the first item of every run of read 0 or read 1
 * messages for a header. It remembers the last run in readType across calls. onBindData then shows
 * the matching header above that item, using the count passed to setNewAndHitstory, and fills in
 * the body, the time and a task name coloured by level.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.MessageBoxBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OATaskMessageBoxAdapter extends RecyclerViewAdapter<MessageBoxBean> {

    /**
     * Holds the read value of the last header placed. It starts at -1, so the first item of the
     * first batch gets a header whenever its read is 0 or 1.
     */
    int readType = -1;  //最新/历史  0/1
    private int newCount;

    public OATaskMessageBoxAdapter(Context context) {
        super(context, R.layout.litem_oa_task_message_box);
    }

    /**
     * Only stores the count. It reaches the screen when a row carrying the new-message header is
     * next bound, so it has to be set before that row binds.
     */
    public void setNewAndHitstory(int newUnreadNumber) {
        newCount = newUnreadNumber;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, MessageBoxBean taskBean) {
        //最新/历史消息标题栏
        TextView taskTypeFlagTv = holder.getView(R.id.newMessageNumberTv);
        if (taskBean.isNeedHead == 1) {
            taskTypeFlagTv.setText("最新消息 " + newCount + "条");
            taskTypeFlagTv.setVisibility(View.VISIBLE);
        } else if (taskBean.isNeedHead == 2) {
            taskTypeFlagTv.setText("历史消息 ");
            taskTypeFlagTv.setVisibility(View.VISIBLE);
        } else {
            taskTypeFlagTv.setVisibility(View.GONE);
        }

        holder.setText(R.id.messageCountTv, taskBean.body);
        holder.setText(R.id.contentTv, "任务内容：已根据需求做好....");
        // The raw time value is formatted by TimeUtil.getDateLine2Min before display.
        holder.setText(R.id.dateTv, TimeUtil.getDateLine2Min(taskBean.time));
        setTaskName((TextView) holder.getView(R.id.nameTv), "任务名称：" + taskBean.taskTitle, taskBean.taskLevel);
    }

    private void setTaskName(TextView taskNameTv, String taskName, int taskLevel) {
        // A level outside 1 to 5 and 100 leaves levelColor at 0, which as an ARGB int is fully
        // transparent.
        int levelColor = 0;
        switch (taskLevel) {
            case 1:
                levelColor = mContext.getResources().getColor(R.color.red_txt);
                break;
            case 2:
                levelColor = mContext.getResources().getColor(R.color.orange_txt);
                break;
            case 3:
                levelColor = mContext.getResources().getColor(R.color.color_dd59f1);
                break;
            case 4:
                levelColor = mContext.getResources().getColor(R.color.discover_jiaoyu);
                break;
            case 5:
                levelColor = mContext.getResources().getColor(R.color.greeny);
                break;
            case 100:
                levelColor = mContext.getResources().getColor(R.color.oa_black_txt);
                break;
        }
        SpannableString spannableString = new SpannableString(taskName);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(levelColor);
        // The span starts at index 5 because the "任务名称：" prefix is five characters long, so only
        // the task title takes the level colour and the prefix keeps the TextView's own colour.
        spannableString.setSpan(foregroundColorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        taskNameTv.setText(spannableString);
    }


    @Override
    public boolean addAll(List<MessageBoxBean> taskList) {
        for (int i = 0; i < taskList.size(); i++) {
            // Items whose read is neither 0 nor 1 never get a header. Example: with readType -1
            // and reads 0,0,1,1 the flags become 1,0,2,0; a next batch with reads 1,1 gets 0,0
            // because readType is still 1.
            if (readType != taskList.get(i).read && taskList.get(i).read == 0) {       //最新
                readType = 0;
                taskList.get(i).isNeedHead = 1;
            } else if (readType != taskList.get(i).read && taskList.get(i).read == 1) {   //历史
                readType = 1;
                taskList.get(i).isNeedHead = 2;
            } else {
                taskList.get(i).isNeedHead = 0;   //  不需要标题栏
            }
        }

        // The header flags are written into the beans themselves before the list is handed to the
        // parent adapter.
        return super.addAll(taskList);
    }
}
