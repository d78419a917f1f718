/*
 * Binds one row per group of tasks that share a level, where each group is a list of TaskListBean.
 * A row has an optional banner for claimable or fully claimed tasks, a heading with the level,
 * count, color and icon, and a nested list of the group's tasks built with OATaskStatuNewAdapter.
 * The banner counts come only from set2Num, which stores them and rebinds every row, so they read
 * 0 until it is called. Each bind builds a new child adapter and recycled-view pool. It also wires
 * a child click that opens the task details screen after a permission check, and a toggle that
 * shows or hides the child list. Every group must be non-empty because its first task is read for
 * the banner and the level.
 */
package com.belvirix.zzsh.oa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.utils.LogUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineOrgoingActivity;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OATaskStatuOrderTaskNewAdapter extends RecyclerViewAdapter<List<TaskListBean>> {

    /** 是否需要显示可领取任务数和被领完任务数 */
    private boolean isNeedTitle;
    /**
     * Counts shown in the two banner texts; they keep the int default of 0 until set2Num assigns
     * them.
     */
    private int canGetNum, canNotGetNum;

    /**
     * Passing true turns on the banner and makes the child adapter use its (context, 1)
     * constructor.
     */
    public OATaskStatuOrderTaskNewAdapter(Context context, boolean isNeedTitle) {
        super(context, R.layout.litem_level_head);
        this.isNeedTitle = isNeedTitle;
    }

    /**
     * isNeedTitle keeps its default false here, so no row shows a banner and the child adapter
     * uses its one-argument constructor.
     */
    public OATaskStatuOrderTaskNewAdapter(Context context) {
        super(context, R.layout.litem_level_head);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final List<TaskListBean> item) {
        // 可领取的标题
        RelativeLayout topLayout = (RelativeLayout) holder.getView(R.id.topRelativeLayout);
        TextView topTipTv = (TextView) holder.getView(R.id.topTipTv);

        if (isNeedTitle) {
            // Only the group's first task is read, so the banner reflects that task alone; any
            // isCanGet other than 1 or 2 hides the banner.
            int isCanGet = item.get(0).isCanGet;  // 1:可领取   2:被领完
            if (isCanGet == 1) {
                topTipTv.setText("可领取任务 " + canGetNum);
                topLayout.setVisibility(View.VISIBLE);
            } else if (isCanGet == 2) {
                topTipTv.setText("被领完任务 " + canNotGetNum);
                topLayout.setVisibility(View.VISIBLE);
            }  else {
                topLayout.setVisibility(View.GONE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }

        TextView levelTv = (TextView) holder.getView(R.id.taskLevelTv);
        TextView openOrCloseTv = (TextView) holder.getView(R.id.openOrCloseTv);
        // The first task's taskLevel picks the heading. Only 1 to 5 and 100 are handled; any other
        // value leaves levelTv's text, color and icon as a recycled holder last set them.
        switch (item.get(0).taskLevel) {
            case 1:
                // For a group of 3 level-1 tasks the heading reads "S级任务：3个".
                levelTv.setText("S级任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.red_txt));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_s));
                break;
            case 2:
                levelTv.setText("A级任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.orange_txt));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_a));
                break;
            case 3:
                levelTv.setText("B级任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.color_dd59f1));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_b));
                break;
            case 4:
                levelTv.setText("C级任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.discover_jiaoyu));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_c));
                break;
            case 5:
                levelTv.setText("D级任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.greeny));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_d));
                break;
            case 100:
                levelTv.setText("自建任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.font1));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_self));
                break;
        }

        final RecyclerView sonRecyclerView = holder.getView(R.id.sonRecyclerView);
        /** 子列表的回收池 */
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 20 cached child rows. Because a new pool is made on every
        // bind, child rows are not shared between groups.
        pool.setMaxRecycledViews(0, 20);
        sonRecyclerView.setRecycledViewPool(pool);

        final OATaskStatuNewAdapter sonAdapter;
        if (isNeedTitle) {
            sonAdapter = new OATaskStatuNewAdapter(mContext, 1);
        } else {
            sonAdapter = new OATaskStatuNewAdapter(mContext);
        }

        // Vertical scrolling is turned off so the nested list does not scroll by itself and the
        // outer list handles all scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁止滑动
            }
        };
        sonRecyclerView.setLayoutManager(layoutManager);
        sonRecyclerView.setAdapter(sonAdapter);
        sonAdapter.addAll(item);
        sonAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View v, final int position, final TaskListBean item) {
                LogUtil.info(getClass(), "position=" + position + ",item=" + item);
                // On this screen the permission check is skipped. The cast needs mContext to be an
                // Activity or it throws ClassCastException.
                if ((Activity) mContext instanceof OATaskMineOrgoingActivity) {  // 我的任务-进行中-不需要权限判断
                    // isNew is cleared and the row is refreshed before the details screen opens,
                    // so the row redraws without its new-marker state.
                    item.isNew = 0;
                    sonAdapter.notifyItemChanged(position);
                    Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class);
                    // The id is turned into a String by concatenation before it is put under the
                    // "extra:id" key.
                    intent.putExtra("extra:id", item.id + "");
                    mContext.startActivity(intent);
                } else {  // 存在保密任务，自建任务和指派任务情况，需要判断权限
                    // The uid and role flags are read from storage at click time, so each click
                    // uses the values stored then; a missing flag counts as false.
                    String myUid = DaoSharedPreferences.getInstance().getUserId();  // 本机用户uid
                    boolean originator = (boolean) SPUtils.get(mContext, "originator", false);  // 任务的发起人(创始人)
                    boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);  // 超级管理员
                    boolean manager = (boolean) SPUtils.get(mContext, "manager", false);  // 任务审核人
                    // Access is denied only when no role flag is set and the task is secret or
                    // self-built while the user's uid is not in look_secret_member. For example,
                    // is_secret "1", uid absent and all three flags false give canOpen false and a
                    // toast.
                    boolean canOpen = originator || superManager || manager ||
                            !((item.is_secret.equals("1") && !item.look_secret_member.contains(myUid)) ||
                            ("1".equals(item.build_byoneself) && !item.look_secret_member.contains(myUid)));
                    if (canOpen) {
                        item.isNew = 0;
                        sonAdapter.notifyItemChanged(position);
                        Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class);
                        intent.putExtra("extra:id", item.id + "");
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.show(mContext, "您无权访问");
                    }
                }
            }
        });

        // Every bind resets the row to expanded with the selected flag true, so a collapsed group
        // comes back expanded when its row is rebound.
        openOrCloseTv.setText("收起");
        openOrCloseTv.setSelected(true);
        sonRecyclerView.setVisibility(View.VISIBLE);
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag holds the expanded state: selected means the child list
                // is visible, and each click flips both the flag and the label.
                if (!v.isSelected()) {
                    ((TextView) v).setText("收起");
                    v.setSelected(true);
                    sonRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) v).setText("弹出");
                    v.setSelected(false);
                    sonRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the icon on the left at its intrinsic size with a 10 px gap, and a 15 dp left padding
     * converted to pixels by SizeUtils.
     */
    private void setDrawableLeft(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
        textView.setPadding(SizeUtils.dp2px(mContext, 15), 0, 0, 0);
    }

    /**
     * Stores both counts and then calls notifyDataSetChanged, so every row is rebound and its
     * banner shows the new numbers.
     */
    public void set2Num(int canGetNum, int canNotGetNum) {
        this.canGetNum = canGetNum;
        this.canNotGetNum = canNotGetNum;
        notifyDataSetChanged();
    }

}
