/*
 * Binds one task row of a list: each call of onBindData fills the title, publisher, timing, score,
 * participant, progress, status and reviewer views from a TaskListBean. The mCanIndex value chosen
 * at construction switches between two versions of the same row. When it is 1, the score labels
 * change, the participant, divider and progress views are hidden, and the status line is replaced
 * by a claim count. Later blocks overwrite texts and visibilities set earlier in the same call, so
 * the order of the blocks decides what is finally shown.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class OATaskStatuNewAdapter extends RecyclerViewAdapter<TaskListBean> {
    /**
     * Display mode. 1 selects the claimable-task version of the row; any other value, 0 by
     * default, selects the ordinary version.
     */
    private int mCanIndex = 0;

    public OATaskStatuNewAdapter(Context context) {
        super(context, R.layout.item_task_statu_new);
    }

    public OATaskStatuNewAdapter(Context context,int canIndex) {
        super(context, R.layout.item_task_statu_new);
        this.mCanIndex = canIndex;
    }
    @Override
    protected void onBindData(EasyRVHolder holder, int position, TaskListBean item) {
        LinearLayout item_root = (LinearLayout) holder.getView(R.id.buttomLayout);
        TextView tv_title = (TextView) holder.getView(io.rong.imkit.R.id.tv_title);
        TextView tv_publisher = (TextView) holder.getView(R.id.tv_publisher);
        final TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        final TextView tv_member = (TextView) holder.getView(R.id.timeTv);
        TextView checkNameTv = (TextView) holder.getView(R.id.checkNameTv);
        ImageView item_latest = (ImageView) holder.getView(R.id.item_latest);
        TextView divider = (TextView) holder.getView(R.id.divider);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        TextView taskProgressTv = (TextView) holder.getView(R.id.taskProgressTv);

        // The start time is turned into its string form and passed to TimeUtil for formatting down
        // to the minute.
        holder.setText(R.id.createTimeTv, "创建时间：" + TimeUtil.getDateLine2Min("" + item.startTime));
        divider.setVisibility(View.VISIBLE);
        // An empty or null achievements value is shown as "0".
        holder.setText(R.id.achieveTv, "绩效分数：" + (!StringUtils.isEmpty(item.taskAchievements) ? item.taskAchievements : "0"));
        holder.setText(R.id.scoreTv, "积分：" + item.taskIntegral);
        TextView joinsTv = (TextView) holder.getView(R.id.joinsTv);
        // Type 1 keeps the participant line hidden but still fills it, preferring partinMembers
        // and falling back to taskMemberGetNames. Type 4 shows the line and prefers
        // taskMemberGetNames instead. Other types hide it.
        if (item.taskType == 1) {
            joinsTv.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.partinMembers)) {
                joinsTv.setText("领取人：" + item.taskMemberGetNames);
            } else {
                joinsTv.setText("领取人：" + item.partinMembers);
            }
        } else if (item.taskType == 4) {
            joinsTv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.taskMemberGetNames)) {
                joinsTv.setText("参与人：" + item.taskMemberGetNames);
            } else {
                joinsTv.setText("参与人：" + item.partinMembers);
            }

        } else {
            joinsTv.setVisibility(View.GONE);
        }
        // The null check comes first, so contains is never called on a null taskCompletion. The
        // same branch handles mode 1: it relabels the scores and hides the progress, participant
        // and divider views.
        if (mCanIndex == 1||item.taskCompletion==null) {
            holder.setText(R.id.achieveTv, "绩效得分：" + (!StringUtils.isEmpty(item.taskAchievements) ? item.taskAchievements : "0"));
            holder.setText(R.id.scoreTv, "任务积分：" + item.taskIntegral);
            joinsTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            taskProgressTv.setVisibility(View.GONE);
        }else{
            taskProgressTv.setVisibility(View.VISIBLE);
            // A value without a percent sign gets ".00%" appended, so "50" shows as "任务进度：50.00%",
            // while "50%" is shown unchanged.
            if (item.taskCompletion.contains("%")){
                taskProgressTv.setText("任务进度：" + item.taskCompletion);
            }else{
                taskProgressTv.setText("任务进度：" + item.taskCompletion+".00%");
            }

        }

        // Only isNew 0 hides the new badge; any other value shows it.
        if (item.isNew == 0) {
            item_latest.setVisibility(View.GONE);
        } else {
            item_latest.setVisibility(View.VISIBLE);
        }


        // Statuses 1, 2, 3 and 6 each get their own label and colour, and every other status falls
        // to the timed-out label. In mode 1, or for an infinite task in mode 1, this text is
        // replaced further down.
        switch (item.status) {
            case 1:
                tv_state.setText("任务进行中");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
            case 2:
                tv_state.setText("任务已结束，待审核");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                break;
            case 3:
                tv_state.setText("任务已审核通过");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                break;
            case 6:
                tv_state.setText("任务未审核通过");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                break;
            default:
                tv_state.setText("任务已超时");
                tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                break;
        }
        // Levels 1 to 5 and 100 each pick a fixed title colour. There is no default, so other
        // levels leave the title colour as it was.
        switch (item.taskLevel) {
            case 1:
                tv_title.setTextColor(Color.parseColor("#ef5b5c"));
                break;
            case 2:
                tv_title.setTextColor(Color.parseColor("#fda23a"));
                break;
            case 3:
                tv_title.setTextColor(Color.parseColor("#dd59f1"));
                break;
            case 4:
                tv_title.setTextColor(Color.parseColor("#5cb5f2"));
                break;
            case 5:
                tv_title.setTextColor(Color.parseColor("#50d76a"));
                break;
            case 100:
                tv_title.setTextColor(Color.parseColor("#333333"));
                break;
        }

        // Sub-type name used to build the title suffix; sub-types other than 1 to 3 leave it
        // empty.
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

        // Wraps the sub-type name according to task type; for example, type 2 with sub-type 2
        // gives "（部门多人任务）". Type 1 with isInfinite 1 and sub-type 1 gives "（悬赏多人任务）" instead of
        // the single-person label. Types other than 1 to 4 drop the suffix.
        switch (item.taskType) {
            case 1:
                if (item.isInfinite == 1 && item.taskChildType == 1) {
                    d = "（悬赏多人任务）";
                } else {
                    d = "（悬赏" + d + "）";

                }


                break;
            case 2:
            case 3:
                d = "（部门" + d + "）";
                break;
            case 4:
                d = "（" + d + "）";
                break;
            default:
                d = "";
                break;
        }
        // A secret task shows only a fixed placeholder title. A self-built task shows its title
        // with the self-built marker and without the type suffix. Both flags are compared with
        // equals, so they are expected to be non-null.
        if (item.is_secret.equals("1")) {
            tv_title.setText("隐秘任务");
        } else {
            if (item.build_byoneself.equals("1")) {
                tv_title.setText(item.title + "(自建任务)");
            } else {
                tv_title.setText(item.title + d);
            }
        }


        // The publisher falls back to memberName when creator is empty.
        if (!TextUtils.isEmpty(item.creator)) {
            tv_publisher.setText("发布人：" + item.creator);
        } else {
            tv_publisher.setText("发布人：" + item.memberName);
        }
        // Both views are reset to visible on every bind, because the infinite-task branch below
        // may have hidden them on a recycled row.
        tv_member.setVisibility(View.VISIBLE);
        item_root.setVisibility(View.VISIBLE);
        if (mCanIndex == 1) {
            tv_member.setText("结束时间：" + TimeUtil.getDateLine("" + item.endTime));

            // The claim count replaces the status text; for example, taskMemberNum 5 and isGetMun
            // 2 give "已有2人领取，最多还可3人领取".
            if (item.isGetMun == 0) {
                tv_state.setText("暂未有人领取，最多可" + item.taskMemberNum + "人领取");
            } else {
                tv_state.setText("已有" + item.isGetMun + "人领取，最多还可" + (item.taskMemberNum - item.isGetMun) + "人领取");
            }

        } else {
            // remainingTime is used as given. Only when it is empty and endTime is non-zero is the
            // formatted endTime shown instead.
            tv_member.setText("结束时间：" + item.remainingTime);
            if (TextUtils.isEmpty(item.remainingTime) && item.endTime != 0) {
                tv_member.setText("结束时间：" + TimeUtil.getDateLine("" + item.endTime));
            }
        }
        // Infinite tasks hide progress and participants. In mode 1, the time row becomes INVISIBLE
        // and keeps its space, and the status line states the time limit. Otherwise, the time row
        // shows that limit and the bottom layout is hidden. taskTime is multiplied by 1000 before
        // TimeUtil formats it.
        if (item.isInfinite == 1) {
            joinsTv.setVisibility(View.GONE);
            taskProgressTv.setVisibility(View.GONE);

            if (mCanIndex == 1) {
                tv_member.setVisibility(View.INVISIBLE);

                tv_state.setText("可无限领取该任务，任务时限为" + TimeUtil.longToDayAndHour(item.taskTime * 1000));
            } else {
                tv_member.setText("任务时限：" + TimeUtil.longToDayAndHour(item.taskTime * 1000));
                item_root.setVisibility(View.GONE);

            }

        }
        // The reviewer line is shown only when a checker name is present.
        if (!TextUtils.isEmpty(item.checker)) {
            checkNameTv.setText("审核人：" + item.checker);
            checkNameTv.setVisibility(View.VISIBLE);
        } else {
            checkNameTv.setVisibility(View.GONE);
        }
    }

}
