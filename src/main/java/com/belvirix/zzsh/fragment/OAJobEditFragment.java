/*
 * Shows a six-column grid of chosen members for a job edit screen; the grid does not scroll by
 * itself, and the cell just past the counted members opens a member picker. The picker's result,
 * matched by request code 291, is merged into the adapter, and getMemberIds reads the ids back out
 * for the host.
 */
package com.belvirix.zzsh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAJobEditActivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class OAJobEditFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private OAAddAvatarAdapter taskJoinPeopleAdapter;

    // 全部成员
    private List<String> memberIds = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.layout_set_job_lever, null);
    }

    @Override
    protected void findView() {

        mRecyclerView=(RecyclerView) findViewById(R.id.recycler);
        // Vertical scrolling is turned off and nested scrolling is disabled, so the grid does not
        // scroll by itself and moves with its parent instead.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The remove callback deletes the tapped member from the adapter directly; nothing else is
        // notified.
        taskJoinPeopleAdapter = new OAAddAvatarAdapter(new OAAddAvatarAdapter.OnAddDataListener() {
            @Override
            public void onRemoveData(int position) {
                taskJoinPeopleAdapter.remove(position);
            }
        },getActivity());
        taskJoinPeopleAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int position, OAMemberListBean item) {
                // Only the cell at index getSize(), after the counted members, opens the picker,
                // and taps on members do nothing here. When the host is OAJobEditActivity, the
                // picker also gets that activity's member ids as otherMemberList.
                if(position == taskJoinPeopleAdapter.getSize()){
                    Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("extra:is_self", true);
                    if(getActivity() instanceof OAJobEditActivity){
                        intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) ((OAJobEditActivity)getActivity()).getMemberIds());
                    }
                    startActivityForResult(intent, 291);
                }
            }
        });
        mRecyclerView.setAdapter(taskJoinPeopleAdapter);

    }

    /**
     * Rebuilds and returns the same list instance on each call, skipping entries that are null or
     * have an empty id, so a caller holding an earlier result sees it change on the next call.
     */
    public List<String> getMemberIds(){
        memberIds.clear();
        List<OAMemberListBean> assignData = taskJoinPeopleAdapter.getList();
        for (OAMemberListBean data: assignData) {
            if(data != null && !TextUtils.isEmpty(data.id)){
                memberIds.add(data.id);
            }
        }
        return memberIds;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 291:
                // 选取参与人返回
                ArrayList<OAMemberListBean> partakeSList = data.getParcelableArrayListExtra("extra:list");
                if (partakeSList != null && partakeSList.size() != 0) {
                    // The entry at index getSize() is removed before merging; the picked members
                    // then come first and the existing ones follow. No duplicate check is made,
                    // and an empty or missing result leaves the grid unchanged.
                    taskJoinPeopleAdapter.getList().remove(taskJoinPeopleAdapter.getSize());
                    partakeSList.addAll(taskJoinPeopleAdapter.getList());
                    taskJoinPeopleAdapter.setData(partakeSList);
                }
                break;
        }
    }
    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {

    }

}
