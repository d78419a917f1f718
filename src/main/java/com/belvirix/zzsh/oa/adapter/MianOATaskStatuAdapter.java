/*
 * Binds one task card per TaskListBean in a RecyclerView. A card shows the title with a level
 * colour and icon plus a type suffix, the publisher, times, scores, the new badge and an optional
 * reviewer. Several fields are built in sequence: the category from taskChildType feeds the suffix
 * chosen by taskType, and the status line is written once and may be overwritten. Every view is
 * set on each bind, so recycled holders keep nothing from the previous task.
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
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public class MianOATaskStatuAdapter extends RecyclerViewAdapter<TaskListBean> {
    public MianOATaskStatuAdapter(Context context) {
        super(context, R.layout.item_main_task_statu);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, final TaskListBean s) {
        // The title view's id comes from the io.rong.imkit R class, not the app's own R.
        TextView title2 = holder.getView(io.rong.imkit.R.id.tv_title);
        TextView publish = holder.getView(R.id.tv_publisher);
        TextView type = holder.getView(R.id.tv_type);
        TextView closeTv = holder.getView(R.id.closeTv);
        TextView checkNameTv = holder.getView(R.id.checkNameTv);
        ImageView latest = holder.getView(R.id.item_latest);
        TextView divider = holder.getView(R.id.divider);
        TextView statu = holder.getView(R.id.tv_state);
        // The long timestamp is turned into a string by concatenating "" because TimeUtil takes a
        // string.
        holder.setText(R.id.createTimeTv, "创建时间：" + TimeUtil.getDateLine2Min(s.startTime + ""));
        holder.setText(R.id.achieveTv, "绩效分数：" + s.taskAchievements);
        holder.setText(R.id.scoreTv, "任务积分：" + s.taskIntegral);
        LogHupa.eLogHupa("s.endTime:" + s.endTime + "   关闭时间：" + TimeUtil.getDateLine2Min(s.endTime + ""));
        closeTv.setText("关闭时间：" + TimeUtil.getDateLine2Min(s.endTime + ""));
        // The close time is formatted and logged, but the view is hidden on every bind.
        closeTv.setVisibility(View.GONE);
        // Only isNew 0 hides the new badge; any other value, such as 1 or -1, shows it.
        if (s.isNew == 0) {
            latest.setVisibility(View.GONE);
        } else {
            latest.setVisibility(View.VISIBLE);
        }
        // Only levels 100 and 1 to 5 set a colour and a left icon. Bounds must be set before
        // setCompoundDrawables or the icon has no size. Other levels get black text and no icon,
        // so a recycled holder does not keep the previous task's colour and icon.
        switch (s.taskLevel){
            case 100:
                title2.setTextColor(Color.parseColor("#000000"));
                Drawable selfDrawable = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                selfDrawable.setBounds(0, 0, selfDrawable.getMinimumWidth(), selfDrawable.getMinimumHeight());
                title2.setCompoundDrawables(selfDrawable, null, null, null);
                break;
            case 1:
                title2.setTextColor(Color.parseColor("#ef5b5c"));
                Drawable sDrawable =mContext.getResources().getDrawable(R.drawable.icon_task_s);
                sDrawable.setBounds(0,0,sDrawable.getMinimumWidth(),sDrawable.getMinimumHeight());
                title2.setCompoundDrawables(sDrawable,null,null,null);
                break;
            case 2:
                title2.setTextColor(Color.parseColor("#fda23a"));
                Drawable a =mContext.getResources().getDrawable(R.drawable.icon_task_a);
                a.setBounds(0,0,a.getMinimumWidth(),a.getMinimumHeight());
                title2.setCompoundDrawables(a,null,null,null);
                break;
            case 3:
                title2.setTextColor(Color.parseColor("#dd59f1"));
                Drawable b =mContext.getResources().getDrawable(R.drawable.icon_task_b);
                b.setBounds(0,0,b.getMinimumWidth(),b.getMinimumHeight());
                title2.setCompoundDrawables(b,null,null,null);
                break;
            case 4:
                title2.setTextColor(Color.parseColor("#5cb5f2"));
                Drawable c =mContext.getResources().getDrawable(R.drawable.icon_task_c);
                c.setBounds(0,0,c.getMinimumWidth(),c.getMinimumHeight());
                title2.setCompoundDrawables(c,null,null,null);
                break;
            case 5:
                title2.setTextColor(Color.parseColor("#50d76a"));
                Drawable d =mContext.getResources().getDrawable(R.drawable.icon_task_d);
                d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
                title2.setCompoundDrawables(d,null,null,null);
                break;
            default:
                title2.setTextColor(Color.parseColor("#000000"));
                setDrawableRightNull(title2);
                break;

        }

        // Stays "" when taskChildType is not 1 to 3, so department and plain suffixes then show
        // empty parentheses.
        String cetagory = "";

        switch (s.taskChildType) {
            case 1:
                cetagory = "单人任务";
                break;
            case 2:
                cetagory = "多人任务";
                break;
            case 3:
                cetagory = "团队任务";
                break;
        }
        String suffix = "";
        // Worked example: taskType 2 with taskChildType 2 gives "（部门多人任务）". taskType 1 ignores the
        // category and picks by isInfinite. Any taskType outside 1 to 4 leaves the suffix empty.
        switch (s.taskType) {
            case 1:
                if (s.isInfinite == 1) {
                    suffix = "（悬赏多人任务）";
                } else {
                    suffix = "（悬赏单人任务）";
                }
                break;
            case 2:
            case 3:
                suffix = "（部门" + cetagory + "）";
                break;
            case 4:
                suffix = "（" + cetagory + "）";
                break;
        }

        title2.setText(s.title + suffix);
        // A non-empty creator takes precedence, and memberName is the fallback even if it is
        // itself empty.
        if (!TextUtils.isEmpty(s.creator)) {
            publish.setText("发布人：" + s.creator);

        } else {
            publish.setText("发布人：" + s.memberName);
        }

        //状态
        statu.setVisibility(View.VISIBLE);
        // The end-time text is the default and is replaced for isInfinite 1 tasks. taskTime is
        // multiplied by 1000 before being passed to longToDayAndHour.
        statu.setText("结束时间：" + TimeUtil.getDateLine(s.endTime + ""));
        if (s.isInfinite == 1) {
            statu.setText("可无限领取该任务，任务时限为" + TimeUtil.longToDayAndHour(s.taskTime * 1000));
        }
        // The reviewer line is shown only when checker is non-empty and is hidden otherwise, so
        // recycled cards don't keep an old name.
        if (!TextUtils.isEmpty(s.checker)){
            checkNameTv.setText("审核人：" + s.checker);
            checkNameTv.setVisibility(View.VISIBLE);
        }else {
            checkNameTv.setVisibility(View.GONE);
        }



    }

    /**
     * Removes all four compound drawables from v, which clears the level icon a recycled title may
     * still carry.
     */
    private void setDrawableRightNull(TextView v) {
        Drawable drawable =mContext.getResources().getDrawable(R.drawable.icon_task_c);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        v.setCompoundDrawables(null,null,null,null);
    }


}
