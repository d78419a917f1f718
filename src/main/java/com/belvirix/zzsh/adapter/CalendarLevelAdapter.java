/*
 * Groups members by level. Each item is a list of CalendarLeverBean whose level is read from its
 * first element, shown as a header plus a nested, non-scrolling list built with
 * CalendarLeverSonAdapter. A parallel list of booleans, passed in with the data through addAll,
 * decides per position whether the header shows the "latest" icon, so both lists must stay aligned
 * by index. Tapping a nested member whose isNew is 1 notifies the registered
 * OnClickRedLineListener, and a toggle text collapses or expands each group.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.CalendarLeverBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

public class CalendarLevelAdapter extends RecyclerViewAdapter<List<CalendarLeverBean>> {

    /**
     * Per-position "latest" flags, replaced by addAll and emptied by clear. Entry i belongs to
     * group i.
     */
    List<Boolean> mBooleans = new ArrayList<>();
    private OnClickRedLineListener mOnClickRedLineListener;

    public CalendarLevelAdapter(Context context) {
        super(context, R.layout.litem_calendar_level);
    }

    @Override
    protected void onBindData(EasyRVHolder holder, int position, List<CalendarLeverBean> item) {
        TextView levelNameTv = holder.getView(R.id.levelNameTv);
        // The level comes from the group's first member, so every group list must be non-empty.
        // Levels 0 to 5 each set a label, color and icon; any other value leaves the header as the
        // layout or the recycled row had it.
        switch (item.get(0).level) {
            case 0:
                levelNameTv.setText("无等级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
                // Only level 0 checks for empty lists before reading mBooleans. For levels 1 to 5
                // the flag list must have an entry at this position. For level 0, these returns
                // also skip the nested list setup below.
                if (mList.size() <= 0) return;
                if (mBooleans.size() <= 0) return;
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_zero), mBooleans.get(position));
                break;
            case 1:
                levelNameTv.setText("S级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.red_txt));
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_s), mBooleans.get(position));
                break;
            case 2:
                levelNameTv.setText("A级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.orange_txt));
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_a), mBooleans.get(position));
                break;
            case 3:
                levelNameTv.setText("B级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.color_dd59f1));
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_b), mBooleans.get(position));
                break;
            case 4:
                levelNameTv.setText("C级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.discover_jiaoyu));
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_c),mBooleans.get(position));
                break;
            case 5:
                levelNameTv.setText("D级成员：");
                levelNameTv.setTextColor(mContext.getResources().getColor(R.color.greeny));
                setDrawableLeft(levelNameTv, mContext.getResources().getDrawable(R.drawable.icon_task_level_d),mBooleans.get(position));
                break;

        }

        RecyclerView sonRecyclerView = holder.getView(R.id.sonRecyclerView);
        sonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new child adapter per bind keeps recycled rows from showing the previous group's
        // members.
        CalendarLeverSonAdapter sonAdapter = new CalendarLeverSonAdapter(mContext);
        sonRecyclerView.setAdapter(sonAdapter);
        sonAdapter.addAll(item);

        sonAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarLeverBean>() {
            @Override
            public void onItemClick(View view, int position, CalendarLeverBean entity) {
                // Only members flagged new (isNew == 1) trigger the listener; taps on other
                // members are ignored.
                if (entity.isNew == 1) {
                    if (mOnClickRedLineListener != null) {
                        mOnClickRedLineListener.onClick();
                    }
                }

            }
        });
        TextView openOrCloseTv = holder.getView(R.id.openOrCloseTv);
        openOrCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected state marks a collapsed group. The first tap selects the view, labels
                // it "弹出" and hides the members; the next tap clears it, labels it "收起" and shows
                // them again.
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
     * Puts the level icon on the left. On the right it puts oa_icon_latest when isNew is true, and
     * transfer_btn_bg otherwise. Each drawable is drawn at its intrinsic size.
     */
    private void setDrawableLeft(TextView levelNameTv, Drawable drawable, boolean isNew) {
        levelNameTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, isNew ? mContext.getResources().getDrawable(R.drawable.oa_icon_latest) : mContext.getResources().getDrawable(R.drawable.transfer_btn_bg), null);
    }


    /**
     * Takes the groups and their flags together. The flag list is kept by reference, so later
     * changes to the caller's list show through, and clear() on this adapter also empties the
     * caller's list.
     */
    public boolean addAll(List<List<CalendarLeverBean>> list, List<Boolean> booleans) {
        mBooleans = booleans;
        return super.addAll(list);
    }

    @Override
    public void clear() {
        // Flags are cleared together with the groups, so both lists end up empty and stay aligned
        // by index.
        mBooleans.clear();
        super.clear();
    }

    public interface OnClickRedLineListener {
        void onClick();
    }

    public void setOnClickRedLineListener(OnClickRedLineListener onClickRedLineListener) {
        mOnClickRedLineListener = onClickRedLineListener;
    }
}
