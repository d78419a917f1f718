/*
 * Binds one task row in a layout with level icons, filling the title, publisher, scores, member
 * line, status colour and reviewer from a TaskListBean. The title is coloured and given a leading
 * icon according to the task level, and a suffix built from the sub-type and task type is
 * appended. With mCanIndex set to 1, the score labels change, the type view is hidden, the member
 * line becomes the end time and the status line becomes a claim count. These overrides run after
 * the general setup, so they take effect.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuOrderTaskAdapter extends RecyclerViewAdapter<TaskListBean> {
    /**
     * 1 selects the claimable-task version of the row; 0 by default.
     */
    private int mCanIndex = 0;

    public OATaskStatuOrderTaskAdapter(Context context) {
        super(context, R.layout.item_task_index);
    }

    public OATaskStatuOrderTaskAdapter(Context context,int canIndex) {
        super(context, R.layout.item_task_index);
        this.mCanIndex = canIndex;
    }
    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBean item) {
        TextView tv_title = (TextView) holder.getView(io.rong.imkit.R.id.tv_title);
        TextView tv_publisher = (TextView) holder.getView(R.id.tv_publisher);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_member = (TextView) holder.getView(R.id.timeTv);
        TextView checkNameTv = (TextView) holder.getView(R.id.checkNameTv);
        ImageView item_latest = (ImageView) holder.getView(R.id.item_latest);
        TextView divider = (TextView) holder.getView(R.id.divider);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);


        // The divider is made visible on each bind; its colour follows the status below.
        divider.setVisibility(View.VISIBLE);
        holder.setText(R.id.achieveTv, "绩效分数：" + item.taskAchievements);
        holder.setText(R.id.scoreTv, "积分：" + item.taskIntegral);
        // Mode 1 only relabels the score texts; the values shown stay the same.
        if (mCanIndex == 1) {
            holder.setText(R.id.achieveTv, "绩效得分：" + item.taskAchievements);
            holder.setText(R.id.scoreTv, "任务积分：" + item.taskIntegral);

        }
        // The new badge is always hidden in this list.
        item_latest.setVisibility(View.GONE);
        // The divider and status text share one colour per status. Any status other than 1, 2, 3
        // and 6 is shown as timed out.
        switch (item.status) {
            case 1:
                divider.setBackgroundResource(R.color.oa_line);
                tv_state.setText("任务进行中");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
            case 2:
                divider.setBackgroundResource(R.color.oa_blue_normal);
                tv_state.setText("任务已结束，待审核");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3:
                divider.setBackgroundResource(R.color.oa_green_normal);
                tv_state.setText("任务已审核通过");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                break;
            case 6:
                divider.setBackgroundResource(R.color.oa_red_for_not_pass);
                tv_state.setText("任务未审核通过");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            default:
                divider.setBackgroundResource(R.color.oa_line);
                tv_state.setText("任务已超时");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
        }
        Drawable bean;
        // setBounds is required because setCompoundDrawables draws the drawable with its existing
        // bounds. Without bounds, the icon would have zero size and not appear.
        switch (item.taskLevel) {
            case 1:
                tv_title.setTextColor(Color.parseColor("#ef5b5c"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);

                break;
            case 2:
                tv_title.setTextColor(Color.parseColor("#fda23a"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);

                break;
            case 3:
                tv_title.setTextColor(Color.parseColor("#dd59f1"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);

                break;
            case 4:
                tv_title.setTextColor(Color.parseColor("#5cb5f2"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);

                break;
            case 5:
                tv_title.setTextColor(Color.parseColor("#50d76a"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);

                break;
            case 100:
                tv_title.setTextColor(Color.parseColor("#000000"));
                bean = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                bean.setBounds(0, 0, bean.getMinimumWidth(), bean.getMinimumHeight());
                tv_title.setCompoundDrawables(bean, null, null, null);
                break;
            // Unknown levels get black text and the icon cleared, so a recycled row does not keep
            // an earlier icon.
            default:
                tv_title.setTextColor(Color.parseColor("#000000"));
                tv_title.setCompoundDrawables(null, null, null, null);
                break;
        }

        // Sub-type name for the suffix; unknown sub-types leave it empty.
        String d = "";
        switch (item.taskChildType) {
            case 1:
                d = "单人任务";
                break;
            case 2:
                d = "多人任务";
                break;
            case 3:
                d = "团队任务";
                break;
        }

        // Each type also fills the member line: types 1 and 2 list claimers, type 3 the
        // participating department, and type 4 the participants. Comma-separated names are joined
        // with "、", so "A,B" becomes "A、B". Types 1, 2 and 4 call replace on taskMemberGetNames,
        // so it must be non-null for them.
        switch (item.taskType) {
            case 1:
                d = "（悬赏" + d + "）";
                tv_member.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            case 2:
                d = "（部门" + d + "）";
                tv_member.setText("领取人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            case 3:
                d = "（部门" + d + "）";
                tv_member.setText("参与部门：" + item.departmentTitle);
                break;
            case 4:
                // For type 4, level 100 takes priority and marks the task as self-built regardless
                // of sub-type. A sub-type outside 1 to 3 leaves the suffix empty.
                if (item.taskLevel==100) {
                    d = "(自建任务)";
                } else if (item.taskChildType == 1) {
                    d = "(单人任务)";
                } else if (item.taskChildType == 2) {
                    d = "(多人任务)";
                } else if (item.taskChildType == 3) {
                    d = "(团队任务)";
                }
                tv_member.setText("参与人：" + item.taskMemberGetNames.replace(",", "、"));
                break;
            // Types outside 1 to 4 get no suffix and leave the member line unchanged.
            default:
                d = "";
                break;
        }
        tv_title.setText(item.title + d);
        tv_publisher.setText("发布人：" + item.creator);
        // Mode 1 overrides the member line with the end time and the status line with a claim
        // count; for example, taskMemberNum 4 and isGetMun 0 give "暂未有人领取，最多可4人领取".
        if (mCanIndex == 1) {
            tv_type.setVisibility(View.GONE);
            tv_member.setVisibility(View.VISIBLE);
            tv_member.setText("结束时间：" + TimeUtil.getDateLine("" + item.endTime));

            if (item.isGetMun == 0) {
                tv_state.setText("暂未有人领取，最多可" + item.taskMemberNum + "人领取");
            } else {
                tv_state.setText("已有" + item.isGetMun + "人领取，最多还可" + (item.taskMemberNum - item.isGetMun) + "人领取");
            }

        }
        // Shows the reviewer name alone, without a label, and only when one is present.
        if (!TextUtils.isEmpty(item.checker)) {
            checkNameTv.setText(item.checker);
            checkNameTv.setVisibility(View.VISIBLE);
        } else {
            checkNameTv.setVisibility(View.GONE);
        }
    }

}
