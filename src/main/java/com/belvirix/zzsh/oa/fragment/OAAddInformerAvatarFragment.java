/*
 * Shows a non-scrolling six-column grid of members that starts from the "extra:list" argument.
 * Every add goes through OAInformActivity, and removals come from the adapter's callback. mDatas
 * is shared with the adapter and returned by getDatas. In onActivityResult, single mode keeps only
 * the first returned member. Multi mode appends the result and then removes repeated ids, keeping
 * the earliest copy.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.OAInformActivity;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

/**
 * OA通用添加/删除头像列表
 */
public class OAAddInformerAvatarFragment extends BaseFragment implements OAAddAvatarAdapter.OnAddDataListener {

    private View mView;

    private RecyclerView mRecyclerView;
    private TextView     mTvTitle;
    private OAAddAvatarAdapter mAdapter;
    /**
     * This live list is bound to the adapter and returned by getDatas without copying.
     */
    private ArrayList<OAMemberListBean> mDatas;
    private String         title;

    private boolean radio = false;


    public ArrayList<OAMemberListBean> getDatas() {
        return mDatas;
    }

    public static OAAddInformerAvatarFragment newInstance(Bundle bundle) {
        OAAddInformerAvatarFragment fragment = new OAAddInformerAvatarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatas = new ArrayList<>();
        Bundle bundle = getArguments();
        // The arguments are read without a null check, so a bundle must always be supplied through
        // newInstance.
        title = bundle.getString("extra:title");
        radio = bundle.getBoolean("extra:radio");
        // Members passed in start the grid. A missing or empty list starts it empty.
        ArrayList<OAMemberListBean>list = bundle.getParcelableArrayList("extra:list");
        if (list != null && list.size()>0)
            mDatas.addAll(list);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String mPageName) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.oa_fragment_add_avatar, container, false);
        }
        return mView;
    }

    @Override
    protected void findView() {
        mTvTitle = (TextView) mView.findViewById(R.id.avatar_title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
        mTvTitle.setText(title);
    }

    @Override
    protected void initialize() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(),6){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new OAAddAvatarAdapter(this,getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int viewType, OAMemberListBean data) {
                // Every click opens OAInformActivity without passing the current members. Its
                // answer is handled under REQUEST_CODE_MEMBER.
                Intent intent= new Intent(getActivity(),OAInformActivity.class);
                startActivityForResult(intent,ActivityRequestCode.REQUEST_CODE_MEMBER);
            }
        });

        mAdapter.setRadio(radio);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mDatas);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRemoveData(int position) {
        // position is the adapter's index into mDatas. The same list is pushed back to refresh the
        // grid.
        mDatas.remove(position);
        mAdapter.setData(mDatas);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == ActivityRequestCode.REQUEST_CODE_MEMBER) {
            ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
            // A missing or empty result leaves the members unchanged.
            if (list == null || list.size() == 0) return;

            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }

            // Single mode replaces the list with the first returned member and ignores the
            // rest.
            if (mDatas.size() == 0 || radio) {
                if (radio) {
                    mDatas.clear();
                    mDatas.add(list.get(0));
                } else {
                    // When multi mode starts from an empty list, the result is taken as it is, so
                    // ids repeated inside the result itself are kept.
                    mDatas.addAll(list);
                }

                mAdapter.setData(mDatas);
                return;
            }

            // 合并后按id去重
            mDatas.addAll(list);
            // For each i, j walks from the end down to i+1 and removes later copies of i's id.
            // Going backwards keeps the indexes still to be visited valid, and the size is re-read
            // after each removal. Example: [A, B] plus [B, C] gives [A, B, B, C]. At i=1 the copy
            // at index 2 is removed, leaving [A, B, C].
            for(int i=0;i<mDatas.size()-1;i++){
                for(int j=mDatas.size()-1;j>i;j--){
                    if(mDatas.get(j).id.equals(mDatas.get(i).id)){
                        mDatas.remove(j);
                    }
                }
            }
            mAdapter.setData(mDatas);
        }
    }

}
