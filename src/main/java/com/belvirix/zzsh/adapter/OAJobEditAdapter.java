/*
 * Shows one row per job level, with its number, its salary, and a nested six-column grid of
 * members driven by a fresh OAJobEditSonAdapter. A delete in the grid removes the member from that
 * level's jobMembersList and rebinds the row. Tapping the grid's add tile records selectPosition
 * and starts SelectOAMembersActivity for result 291 on mActivity. After the activity handles the
 * result, setNotifyChange rebinds that row and clears selectPosition.
 */
package com.belvirix.zzsh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.baseadapter.RecyclerViewAdapter;
import com.belvirix.zzsh.bean.JobLevelMemberBean;
import com.belvirix.zzsh.bean.JobLevelSalaryBean;
import com.belvirix.zzsh.oa.activity.OAJobEditActivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.List;

public class OAJobEditAdapter extends RecyclerViewAdapter<JobLevelSalaryBean> {

    private Activity mActivity;
    /**
     * Holds this adapter so the anonymous callbacks below can reach mList and notifyItemChanged.
     */
    private OAJobEditAdapter adapter;
    /**
     * The row awaiting a member-selection result, or -1 when none is pending.
     */
    public int selectPosition = -1;

    public OAJobEditAdapter(Activity context) {
        super(context, R.layout.layout_set_job_lever);
        mActivity = context;
        adapter = this;
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, JobLevelSalaryBean data) {
        // The label comes from the position, so position 0 shows 职级1 and the numbering shifts when
        // rows are removed.
        holder.setText(R.id.jobNumberTv, "职级" + (position + 1));
        holder.setText(R.id.jobSaralyTv, "职级薪资：" + data.jobLevelSalary);
        RecyclerView recyclerView = holder.getView(R.id.jobsonRV);
        // Vertical scrolling is turned off so the grid lays out all its members inside the outer
        // row rather than scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 6) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        // A new child adapter and bean list are built on every bind from the level's
        // jobMembersList, so rebinding the row is how member changes appear.
        final OAJobEditSonAdapter mSonAdapter = new OAJobEditSonAdapter(mContext);
        final List<OAMemberListBean> beans = new ArrayList<>();
        for (JobLevelMemberBean bean : data.jobMembersList
                ) {
            beans.add(new OAMemberListBean(bean.memberId, bean.memberName, bean.avatar));


        }
        // Inserting at index 0 places the members before the add tile that the child constructor
        // already appended, keeping the tile last.
        mSonAdapter.addAll(0, beans);
        mSonAdapter.setOnNotifyData(new OAJobEditSonAdapter.OnNotifyData() {
            @Override
            public void setOnNotifyData(int position_son) {
                // Because members were inserted in order ahead of the tile, position_son is also
                // the index in jobMembersList. For example, deleting the second avatar removes
                // jobMembersList[1].
                adapter.mList.get(position).jobMembersList.remove(position_son);
                adapter.notifyItemChanged(position);
            }
        });

        mSonAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int viewType, OAMemberListBean data) {
                // Only a click whose viewType equals the member count goes on. With 3 members
                // getSize() is 3, which is the index of the trailing add tile.
                if (viewType != mSonAdapter.getSize()) {
                    return;
                }
                selectPosition = position;
                Intent intent = new Intent(mContext, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", true);
                if (mContext instanceof OAJobEditActivity) {
                    // When hosted in OAJobEditActivity, the ids of members across all levels are
                    // passed along as otherMemberList.
                    intent.putStringArrayListExtra("otherMemberList", getAllMemberIds());
                }
                intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) beans);
                mActivity.startActivityForResult(intent, 291);

            }
        });

        recyclerView.setAdapter(mSonAdapter);
    }

    /**
     * Flattens every level's member ids in list order, keeping duplicates, e.g. levels [[a,b],[c]]
     * give [a,b,c].
     */
    public ArrayList<String> getAllMemberIds() {
        ArrayList<String> memberIdList = new ArrayList<>();
        for (JobLevelSalaryBean jobLevelSalaryBean : mList
                ) {
            for (JobLevelMemberBean bean : jobLevelSalaryBean.jobMembersList
                    ) {
                memberIdList.add(bean.memberId);
            }
        }
        return memberIdList;

    }

    /**
     * Only a position still inside mList is refreshed, and it is reset to -1 so a second call does
     * nothing.
     */
    public void setNotifyChange() {
        if (selectPosition >= 0 && selectPosition < mList.size()) {
            notifyItemChanged(selectPosition);
            selectPosition = -1;
        }

    }
}
