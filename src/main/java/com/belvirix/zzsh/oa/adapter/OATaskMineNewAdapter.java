/*
 * Binds OATaskMineNewListInfo items into the item_task_index row layout for a RecyclerView, with
 * performance-score and points fields added. The int status picks the strip colour and status
 * label, and taskLevel picks the title colour and left icon. taskChildType together with taskType
 * builds the title suffix and the participant line. Publisher and checker are copied from the bean
 * with fixed prefixes.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.OATaskMineNewListInfo;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskMineNewAdapter extends RecyclerViewAdapter<OATaskMineNewListInfo> {

    public OATaskMineNewAdapter(Context context) {
        super(context, R.layout.item_task_index);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, OATaskMineNewListInfo item) {
        // Views are looked up through the EasyRVHolder on every bind instead of being kept in a
        // custom holder.
        TextView title = holder.getView(R.id.tv_title);
        TextView publisher = holder.getView(R.id.tv_publisher);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView end = holder.getView(R.id.end);
        ImageView msg = holder.getView(R.id.item_latest);
        TextView statusLeft = holder.getView(R.id.divider);
        TextView statusRight = holder.getView(R.id.tv_state);

        // The strip is made visible on every bind, and the item_latest image is hidden on every
        // bind, so this list never shows the new marker.
        statusLeft.setVisibility(View.VISIBLE);

        //绩效分数和积分
        holder.setText(R.id.achieveTv,"绩效分数："+item.taskAchievements);
        // taskAchievements and taskIntegral are joined to their prefixes as they are, with no
        // formatting.
        holder.setText(R.id.scoreTv,"积分："+item.taskIntegral);

        //提示消息
        msg.setVisibility(View.GONE);
        //设置任务状态
        switch (item.status) {
            // status here is an int, unlike the list adapter's string status. Values 1, 2, 3 and 6
            // each have their own colour and label.
            case 1:
                statusLeft.setBackgroundResource(R.color.oa_line);
                statusRight.setText("任务进行中");
                statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
            case 2:
                statusLeft.setBackgroundResource(R.color.oa_blue_normal);
                statusRight.setText("任务已结束，待审核");
                statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3:
                statusLeft.setBackgroundResource(R.color.oa_green_normal);
                statusRight.setText("任务已审核通过");
                statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                break;
            case 6:
                statusLeft.setBackgroundResource(R.color.oa_red_for_not_pass);
                statusRight.setText("任务未审核通过");
                statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            // Every other status, 4 and 5 included, gets the oa_line colour and the "任务已超时" label.
            default:
                statusLeft.setBackgroundResource(R.color.oa_line);
                statusRight.setText("任务已超时");
                statusRight.setTextColor(mContext.getResources().getColor(R.color.oa_line));
        }

        //设置任务等级
        switch (item.taskLevel) {
            // Levels 1 to 5 and 100 each set a title colour and a left icon; any other level
            // leaves both as the recycled view had them.
            case 1:
                title.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable imgS = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                // Bounds are set to the minimum size because setCompoundDrawables draws the icon
                // only within its own bounds.
                imgS.setBounds(0, 0, imgS.getMinimumWidth(), imgS.getMinimumHeight());
                title.setCompoundDrawables(imgS, null, null, null);
                break;
            case 2:
                title.setTextColor(Color.parseColor("#fda23a"));
                Drawable imgA = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                imgA.setBounds(0, 0, imgA.getMinimumWidth(), imgA.getMinimumHeight());
                title.setCompoundDrawables(imgA, null, null, null);
                break;
            case 3:
                title.setTextColor(Color.parseColor("#dd59f1"));
                Drawable imgB = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                imgB.setBounds(0, 0, imgB.getMinimumWidth(), imgB.getMinimumHeight());
                title.setCompoundDrawables(imgB, null, null, null);
                break;
            case 4:
                title.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable imgC = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                imgC.setBounds(0, 0, imgC.getMinimumWidth(), imgC.getMinimumHeight());
                title.setCompoundDrawables(imgC, null, null, null);
                break;
            case 5:
                title.setTextColor(Color.parseColor("#50d76a"));
                Drawable imgD = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                imgD.setBounds(0, 0, imgD.getMinimumWidth(), imgD.getMinimumHeight());
                title.setCompoundDrawables(imgD, null, null, null);
                break;
            case 100:
                title.setTextColor(Color.parseColor("#000000"));
                Drawable imgSelf = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                imgSelf.setBounds(0, 0, imgSelf.getMinimumWidth(), imgSelf.getMinimumHeight());
                title.setCompoundDrawables(imgSelf, null, null, null);
                break;
        }
        //设置任务类型
        String type = "", taskType = "";
        switch (item.taskChildType) {
            // taskChildType 1 to 3 names the task as 单人, 多人 or 团队. Any other value leaves taskType
            // empty, so only the scope word goes into the suffix.
            case 1:
                taskType = "单人任务";
                break;
            case 2:
                taskType = "多人任务";
                break;
            case 3:
                taskType = "团队任务";
                break;
        }
        switch (item.taskType) {
            case 1: {
                // Example: taskType 2 with taskChildType 3 gives "（部门团队任务）", and with an unmatched
                // child type the suffix is just "（部门）". Types 2 and 3 build the same suffix and
                // differ only in the end line.
                type = "（公司" + taskType + "）";
                end.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            }
            case 2: {
                type = "（部门" + taskType + "）";
                end.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            }
            case 3: {
                type = "（部门" + taskType + "）";
                end.setText("参与部门：" + item.departmentTitle);
                break;
            }
            case 4: {
                // Type 4 reads the same taskMemberGetNames field as types 1 and 2, under a
                // different label.
                type = "（个人" + taskType + "）";
                end.setText("参与人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            }
        }
        // A taskType outside 1 to 4 leaves type empty, so the title is shown with no suffix and
        // the end field is not rewritten.
        title.setText(item.title + type);
        publisher.setText("发布人：" + item.memberName);
        // checker is joined to the "审核人：" prefix as it is, the same way memberName is joined to
        // the publisher prefix.
        tvType.setText("审核人：" + item.checker);
    }
}
