/*
 * Binds the same grouped task rows as the adapter above, using the layout litem_level_head_open.
 * It differs in four ways: there is no custom recycled-view pool, a child click opens the details
 * screen with no permission check, the self-built heading has its own color and icon, and the
 * toggle's selected flag has the opposite meaning. Banner counts again come only from set2Num,
 * which rebinds all rows. Each group must be non-empty because its first task decides the banner
 * and the level.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.utils.SizeUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class OATaskStatuOrderTaskNewOpenAdapter extends RecyclerViewAdapter<List<TaskListBean>> {

    /** 是否需要显示可领取任务数和被领完任务数 */
    private boolean isNeedTitle;
    /**
     * Banner counts that stay 0 until set2Num is called.
     */
    private int canGetNum, canNotGetNum;

    /**
     * Passing true turns on the banner and makes the child adapter use its (context, 1)
     * constructor.
     */
    public OATaskStatuOrderTaskNewOpenAdapter(Context context, boolean isNeedTitle) {
        super(context, R.layout.litem_level_head_open);
        this.isNeedTitle = isNeedTitle;
    }

    /**
     * isNeedTitle stays false, so there is no banner and the child adapter uses its default
     * constructor.
     */
    public OATaskStatuOrderTaskNewOpenAdapter(Context context) {
        super(context, R.layout.litem_level_head_open);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, final List<TaskListBean> item) {
        // 可领取的标题
        RelativeLayout topLayout = (RelativeLayout) holder.getView(R.id.topRelativeLayout);
        TextView topTipTv = (TextView) holder.getView(R.id.topTipTv);

        if (isNeedTitle) {
            // Only the first task's isCanGet is read; a value other than 1 or 2 hides the banner.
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
        // A taskLevel outside 1 to 5 and 100 leaves the heading's text, color and icon as the
        // recycled holder last had them.
        switch (item.get(0).taskLevel) {
            case 1:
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
                // Level 100 uses oa_black_txt and fabu_zijian here, unlike the other adapter's
                // self-built style.
                levelTv.setText("自建任务：" + item.size() + "个");
                levelTv.setTextColor(mContext.getResources().getColor(R.color.oa_black_txt));
                setDrawableLeft(levelTv, mContext.getResources().getDrawable(R.drawable.fabu_zijian));
                break;
        }

        // No recycled-view pool is set, so each nested list keeps its own default pool.
        final RecyclerView sonRecyclerView = holder.getView(R.id.sonRecyclerView);
        final OATaskStatuNewAdapter sonAdapter;
        if (isNeedTitle) {
            sonAdapter = new OATaskStatuNewAdapter(mContext, 1);
        } else {
            sonAdapter = new OATaskStatuNewAdapter(mContext);
        }

        // The nested list does not scroll on its own, so the outer list does all the scrolling.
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
                // Any task opens directly, with no role or secret check; isNew is cleared and the
                // row refreshed first.
                item.isNew = 0;
                sonAdapter.notifyItemChanged(position);
                Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class);
                intent.putExtra("extra:id", item.id + "");
                mContext.startActivity(intent);
            }
        });

        openOrCloseTv.setText("收起");
        // Here the selected flag false means expanded, the opposite of the other adapter, and
        // every bind resets the row to expanded.
        openOrCloseTv.setSelected(false);
        sonRecyclerView.setVisibility(View.VISIBLE);
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected view means the list is collapsed, so a click expands it and clears
                // the flag; otherwise it collapses and sets the flag.
                if (v.isSelected()) {
                    ((TextView) v).setText("收起");
                    v.setSelected(false);
                    sonRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    ((TextView) v).setText("弹出");
                    v.setSelected(true);
                    sonRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts the icon on the left at its intrinsic size with a 10 px gap and a 15 dp left padding.
     */
    private void setDrawableLeft(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
        textView.setPadding(SizeUtils.dp2px(mContext, 15), 0, 0, 0);
    }

    /**
     * Stores the counts and rebinds all rows so the banners update.
     */
    public void set2Num(int canGetNum, int canNotGetNum) {
        this.canGetNum = canGetNum;
        this.canNotGetNum = canNotGetNum;
        notifyDataSetChanged();
    }

}
