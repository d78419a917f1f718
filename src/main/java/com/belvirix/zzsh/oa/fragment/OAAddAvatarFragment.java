/*
 * Shows the chosen members as a six-column grid that does not scroll, under a title. Members are
 * added by opening a picker activity and removed through the adapter's callback. The members live
 * in mList, which the adapter displays and getList hands to the host, and every change is followed
 * by a setData call on the adapter. The "extra:type_id" argument (3 by default, or 2) picks the
 * picker and the single-select flag picks its mode. onActivityResult merges the result back,
 * appending one member in single mode or replacing the whole list in multi mode. setData has no
 * effect until onCreate has built the list and initialize has built the adapter.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.oa.activity.SelectMembersSingleActivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.adapter.OAAddAvatarAdapter;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.util.FullyGridLayoutManager;
import com.belvirix.zzsh.shop.activity.MyShopManageSelectMemberActivity;
import com.belvirix.zzsh.shop.bean.ShopUserMember;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;

/**
 * OA通用添加/删除头像列表
 */
public class OAAddAvatarFragment extends BaseFragment implements OAAddAvatarAdapter.OnAddDataListener {

    /**
     * Inflated only once and kept, so a later onCreateView call returns the same view instead of
     * inflating a new one.
     */
    private View mView;

    private RecyclerView mRecyclerView;
    private OAAddAvatarAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter and returned by getList, so edits made here
     * are seen by both.
     */
    private ArrayList<OAMemberListBean> mList;
    private String title;
    //是否单选
    private boolean radio = false;
    //是否包含自己
    private boolean isSelf = false;

    /**
     * Picks the picker to open: 3 opens the OA member pickers and 2 the shop member picker. Any
     * other value makes an item click do nothing but hide the keyboard.
     */
    private int     institutiontype     = 3;

    public ArrayList<OAMemberListBean> getList() {
        return mList;
    }

    public static OAAddAvatarFragment newInstance(Bundle bundle) {
        OAAddAvatarFragment fragment = new OAAddAvatarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        // The arguments are optional. Without a bundle the title shows empty, single-select and
        // include-self stay false, and the type stays 3.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("extra:title");
            radio = bundle.getBoolean("extra:radio");
            if (bundle.containsKey("extra:is_self"))
                isSelf = bundle.getBoolean("extra:is_self");
            // Falls back to 3 when the key is absent.
            institutiontype = bundle.getInt("extra:type_id",3);

        }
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
        TextView mTvTitle = (TextView) mView.findViewById(R.id.avatar_title);
        mTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.avatar_recycler_view);
    }

    @Override
    protected void initialize() {
        // Six columns, with vertical scrolling turned off so the grid never scrolls by itself.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets this fragment as its OnAddDataListener, so removals come back through
        // onRemoveData.
        mAdapter = new OAAddAvatarAdapter(this, getActivity());
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<OAMemberListBean>() {
            @Override
            public void onItemClick(View view, int viewType, OAMemberListBean data) {
                AppUtil.hideSoftInput(getActivity());
                if(institutiontype==3){
                    if (radio) {//单选
                        // The current members are converted and sent as "extra:list". Each id goes
                        // through Integer.parseInt, so every id in mList must be a numeric string.
                        ArrayList<NewRosterPeopleSortModel> mStructerListModels = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            NewRosterPeopleSortModel mStructerListModel = new NewRosterPeopleSortModel();
                            mStructerListModel.id = Integer.parseInt(mList.get(i).id);
                            mStructerListModel.name = mList.get(i).name;
                            mStructerListModel.nickname = mList.get(i).nickname;
                            mStructerListModel.avatar = mList.get(i).avatar;
                            mStructerListModels.add(mStructerListModel);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("extra:list", mStructerListModels);
                        // The picked member comes back under REQUEST_CODE_MEMBER_RADIO as a single
                        // "extra:bean".
                        startActivityForResult(SelectMembersSingleActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO);
                    } else {
                        ArrayList<NewRosterPeopleSortModel> mStructerListModels = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            NewRosterPeopleSortModel mStructerListModel = new NewRosterPeopleSortModel();
                            mStructerListModel.id = Integer.parseInt(mList.get(i).id);
                            mStructerListModel.name = mList.get(i).name;
                            mStructerListModel.nickname = mList.get(i).nickname;
                            mStructerListModel.avatar = mList.get(i).avatar;
                            mStructerListModels.add(mStructerListModel);
                        }
                        // The intent carries mList itself under "extra:list", plus the isAdd and
                        // include-self flags. The result comes back under
                        // REQUEST_CODE_MEMBER_MULTI.
                        Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", isSelf);
                        intent.putParcelableArrayListExtra("extra:list", mList);
                        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI);
                    }
                }else if(institutiontype==2){
                        // Only the id, avatar and name are copied, so the nickname is not sent.
                        // The single-select flag is passed as "extra:is_check", and
                        // onActivityResult reads the result in the matching mode.
                        ArrayList<ShopUserMember> mStructerListModels = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            ShopUserMember mStructerListModel = new ShopUserMember();
                            mStructerListModel.setMember_id(mList.get(i).id);
                            mStructerListModel.setAvatar(mList.get(i).avatar);
                            mStructerListModel.setName(mList.get(i).name);
                            mStructerListModels.add(mStructerListModel);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("extra:list", mStructerListModels);
                        bundle.putBoolean("extra:is_check", radio);
                        startActivityForResult(MyShopManageSelectMemberActivity.class, bundle, ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER);

                }

            }
        });

        // The adapter is told the selection mode and then bound to the shared mList.
        mAdapter.setRadio(radio);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mList);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRemoveData(int position) {
        // position is the adapter's index into mList. Passing the same list back to setData
        // refreshes the grid.
        mList.remove(position);
        mAdapter.setData(mList);
    }

    /**
     * The contents are replaced in place, not by swapping the reference, so the instance shared
     * with the adapter and getList stays the same. A call made before onCreate or initialize
     * returns without changing anything.
     */
    public void setData(ArrayList<OAMemberListBean> list) {
        if (null == mList || null == mAdapter) return;
        mList.clear();
        mList.addAll(list);
        mAdapter.setData(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {

            // A missing or empty result keeps the current members rather than clearing them.
            // Otherwise the result replaces the whole list.
            case ActivityRequestCode.REQUEST_CODE_MEMBER_MULTI://多选的
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                if (list == null || list.size() == 0) return;
                mList.clear();
                mList.addAll(list);
                mAdapter.setData(mList);
                break;

            // The single pick is appended, not swapped in, so repeated picks build up. The int id
            // is turned back into a string, e.g. 42 becomes "42".
            case ActivityRequestCode.REQUEST_CODE_MEMBER_RADIO://单选
                NewRosterPeopleSortModel singleAvatarBean = data.getParcelableExtra("extra:bean");
                if (singleAvatarBean == null) return;
                OAMemberListBean bean = new OAMemberListBean();
                bean.id=singleAvatarBean.id+"";
                bean.nickname =singleAvatarBean.nickname;
                bean.name =singleAvatarBean.name;
                bean.avatar =singleAvatarBean.avatar;
                mList.add(bean);
                mAdapter.setData(mList);
                break;

            // The branch follows the fragment's own single-select flag. In single mode one member
            // is appended with its id, name and avatar. In multi mode a non-empty list replaces
            // the members, as in the multi-select case.
            case ActivityRequestCode.REQUEST_CODE_SHOP_MEMBER://专卖店
                if (radio) {
                    ShopUserMember shop = data.getParcelableExtra("extra:bean");
                    OAMemberListBean members = new OAMemberListBean();
                    members.id = shop.getMember_id();
                    members.name = shop.getName();
                    members.avatar = shop.getAvatar();
                    mList.add(members);
                    mAdapter.setData(mList);
                } else {
                    ArrayList<OAMemberListBean> lists = data.getParcelableArrayListExtra("extra:list");
                    if (lists == null || lists.size() == 0) return;
                    mList.clear();
                    mList.addAll(lists);
                    mAdapter.setData(mList);
                }

                break;

        }
    }
}
