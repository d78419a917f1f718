/*
 * Edits two member lists for one warehouse and saves them: a first list saved through request and
 * a read list saved through requestRead, each shown in its own grid. initialize loads both lists
 * through the user-list request. It rebuilds each list as server members followed by two button
 * cells, a plus and a minus. Plus opens a member picker (request 256), minus opens a removal list
 * (257), and isSelecttype records which grid launched the child so onActivityResult updates the
 * right list. Save joins each list's member ids with commas and sends them through the
 * permission-set request. findView must run before initialize, because initialize attaches
 * adapters to the grids it finds.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.oa.adapter.OAWareHousePermissionGridAdapter;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionUserListBean;
import com.belvirix.zzsh.oa.bean.OAWareHouseDetailInfoBean;
import com.belvirix.zzsh.oa.biz.OAWareHousePermissionSetBiz;
import com.belvirix.zzsh.oa.biz.OAWareHousePermissionUserListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库权限管理
 */
public class OAWareHousePermissionManageActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Grid for the first member list. Its picks are tracked in mMemberIds and it is saved through
     * request.
     */
    private UnScrollGridView mWriteGridView;
    /**
     * Grid for the read member list. Its picks are tracked in mReadMemberIds and it is saved
     * through requestRead.
     */
    private UnScrollGridView mReadGridView;
    private OAWareHousePermissionGridAdapter mWriteAdapter;
    private OAWareHousePermissionGridAdapter mReadAdapter;
    private String mGroupId;
    /**
     * Prefixed to a drawable resource id to form the image string of the plus and minus button
     * cells, which carry empty id and name.
     */
    private String DRAWABLE = "drawable://";
    /**
     * Group id handed to the removal screen when it is opened from the read grid; mGroupId plays
     * that role for the first grid.
     */
    private String mReadGroupID;
    /**
     * Backing list of the first grid. After each rebuild it ends with the plus cell at size-2 and
     * the minus cell at size-1.
     */
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mDatas;
    private String mWareHouseID;
    private ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> mReadDatas;
    /**
     * Set by any RESULT_OK from a child screen. Back and a successful save then return RESULT_OK
     * to the caller.
     */
    private boolean mChange = false;
    /**
     * Ids from the latest picker result for the first grid. While non-empty, the grid's plus and
     * minus cells refuse to open until the user saves, and save sends this grid's list.
     */
    private ArrayList<String> mMemberIds;
    private ArrayList<String> mReadMemberIds;
    private OAWareHousePermissionSetBiz mOaWareHousePermissionSetBiz;
    private ArrayList<OAPermissionUserListBean> mManageDatas;
    private OAWareHousePermissionUserListBiz mUserListBiz;
    /**
     * Both grids launch children with the same request codes 256 and 257. This flag, set on each
     * tap, is the only thing telling onActivityResult which list the result belongs to.
     */
    private boolean isSelecttype = true;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // The right-hand save text gets this activity as its click listener, so the save tap
        // arrives in onClick beside the back button.
        setContentView(R.layout.oa_activity_warehouse_permission_manage);
        new TitleBuilder(this)
                .setTitleText(R.string.permission_settings)
                .setRightText(R.string.save)
                .setRightOnClickListener(this)
                .build();
    }

    @Override
    protected void findView() {
        mWriteGridView = (UnScrollGridView) findViewById(R.id.permission_grid);
        // Both grids share one item listener; onItemClick tells them apart by comparing the parent
        // view.
        mWriteGridView.setOnItemClickListener(this);
        mReadGridView = (UnScrollGridView) findViewById(R.id.permission_read_grid);
        mReadGridView.setOnItemClickListener(this);
        findViewById(R.id.left_img_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.left_img_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Group ids, the manage list and the warehouse id all come from the launching intent under
        // these keys.
        Bundle extras = getIntent().getExtras();
        mGroupId = extras.getString("extra:id");
        mReadGroupID = extras.getString("extra:actionItem");
        mManageDatas = extras.getParcelableArrayList("mManageDatas");
        mWareHouseID = extras.getString("extra:warehouse_id");
        mMemberIds = new ArrayList<String>();
        mReadMemberIds = new ArrayList<String>();
        mDatas = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();
        mReadDatas = new ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean>();

        // The last two cells of each grid are the add and remove buttons
        mWriteAdapter = new OAWareHousePermissionGridAdapter(this);
        // The lists were just created, so this always seeds the two button cells. The seeded lists
        // reach the adapters only in onFailure, because onSuccess rebuilds them from scratch.
        if (mDatas != null && mDatas.size() == 0) {
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
            mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
        }
        mWriteGridView.setAdapter(mWriteAdapter);

        mReadAdapter = new OAWareHousePermissionGridAdapter(this);
        if (mReadDatas != null && mReadDatas.size() == 0) {
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
            mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
        }
        mReadGridView.setAdapter(mReadAdapter);

        // onSuccess empties each list and refills it with server members, then the plus and minus
        // cells. Example: three members give five cells, with plus at 3 and minus at 4, which is
        // what onItemClick keys on.
        mUserListBiz = new OAWareHousePermissionUserListBiz(new OAWareHousePermissionUserListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAWareHouseDetailInfoBean bean) {
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                // A null or empty array leaves only the two button cells, so the grid still offers
                // add and remove.
                if (bean.getPer_member_array() != null && bean.getPer_member_array().size() > 0) {
                    mDatas.addAll(bean.getPer_member_array());
                }
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                mWriteAdapter.setDataSource(mDatas);

                if (mReadDatas != null && mReadDatas.size() > 0) {
                    mReadDatas.clear();
                }
                // The read grid is filled from the view-member array of the same response.
                if (bean.getView_member_array() != null && bean.getView_member_array().size() > 0) {
                    mReadDatas.addAll(bean.getView_member_array());
                }
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                mReadAdapter.setDataSource(mReadDatas);

            }

            @Override
            public void onFailure(String message, int code) {
                // On failure the grids show only the seeded plus and minus cells.
                mWriteAdapter.setDataSource(mDatas);
                mReadAdapter.setDataSource(mReadDatas);
            }
        });
        // Fires the load at once; the grids stay without data until one of the callbacks above
        // runs.
        mUserListBiz.request(mWareHouseID);
        // One request object serves both saves. Its success callback toasts, passes on the change
        // flag and finishes the activity.
        mOaWareHousePermissionSetBiz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "保存成功");
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(OAWareHousePermissionManageActivity.this, "" + message);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back reports RESULT_OK only when a child screen changed a list, so the caller knows
            // to refresh.
            case R.id.left_img_btn:
                if (mChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.right_tv:
                // Saving needs newly picked ids in at least one grid. Lists changed only through
                // the removal screen leave both id lists empty, so saving then just shows the
                // prompt.
                if ((mMemberIds == null || mMemberIds.size() < 1) && (mReadMemberIds == null || mReadMemberIds.size() < 1)) {
                    ToastUtil.show(this, "请添加成员");
                    return;
                }
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    StringBuilder stringBuffer = new StringBuilder();
                    // Joins the ids of every cell except the last two, as the adapter counts them,
                    // which skips the button cells. Example: members a and b plus two buttons give
                    // a count of 4, so j runs 0 and 1 and the builder holds "a,b,".
                    if (mWriteAdapter.getDataSource() != null && mWriteAdapter.getDataSource().size() > 2) {
                        for (int j = 0; j < mWriteAdapter.getDataSource().size(); j++) {
                            if (j < mWriteAdapter.getCount() - 2) {
                                stringBuffer.append(mWriteAdapter.getDataSource().get(j).getMember_id());
                                stringBuffer.append(",");
                            }
                        }
                    }
                    String s = stringBuffer.toString().trim();
                    int length = stringBuffer.length();
                    // Cutting the final character removes the trailing comma, turning "a,b," into
                    // "a,b".
                    String memberString = s.substring(0, length - 1);
                    // The whole current list is sent, not only the newly picked ids.
                    mOaWareHousePermissionSetBiz.request(memberString, mWareHouseID);
                }

                // Same joining for the read grid; this branch can run right after the first save
                // request within the same tap.
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    StringBuilder stringBuffers = new StringBuilder();
                    if (mReadAdapter.getDataSource() != null && mReadAdapter.getDataSource().size() > 2) {
                        for (int j = 0; j < mReadAdapter.getDataSource().size(); j++) {
                            if (j < mReadAdapter.getCount() - 2) {
                                stringBuffers.append(mReadAdapter.getDataSource().get(j).getMember_id());
                                stringBuffers.append(",");
                            }
                        }
                    }
                    String sRead = stringBuffers.toString().trim();
                    int lengthRead = stringBuffers.length();
                    String memberStringRead = sRead.substring(0, lengthRead - 1);

                    mOaWareHousePermissionSetBiz.requestRead(memberStringRead, mWareHouseID);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mWriteGridView) {
            // Recorded before any child screen opens so the later result is applied to this grid.
            isSelecttype = true;
            // The plus cell is the second-to-last position and opens the member picker.
            if (position == mWriteAdapter.getCount() - 2) {
                // A pick that has not been saved yet blocks a second pick.
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                ArrayList<String> lists = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            lists.add(bean.getMember_id());
                        }
                    }
                }

                if (mManageDatas != null) {
                    for (int l = 0; l < mManageDatas.size(); l++) {
                        lists.add(mManageDatas.get(l).member_id);
                    }
                }

                // Ids of the members already in this grid go to the picker under otherMemberList.
                // Button cells are skipped because their ids are empty.
                List<String> memberIds = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            memberIds.add(bean.getMember_id());
                        }
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) memberIds);
                // Request 256 routes the picked members into case 256 of onActivityResult.
                startActivityForResult(intent, 256);
            } else if (position == mWriteAdapter.getCount() - 1) {
                if (mDatas == null || mDatas.size() < 2) {
                    OAPermissionUserListBean item = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, item.member_id);
                    mContext.startActivity(intent);
                    return;
                }
                if (mMemberIds != null && mMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                // Current members, without the button cells, are converted into the bean type the
                // removal screen takes under extra:list.
                ArrayList<OAPermissionUserListBean> list = new ArrayList<>();
                if (mDatas != null && mDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                        }
                    }
                }

                Bundle bundles = new Bundle();
                bundles.putString("extra:id", mGroupId);
                bundles.putParcelableArrayList("extra:list", list);
                bundles.putString("extra:from_where", "1");
                // deleteRead false tells the removal screen this is the first list; the read grid
                // passes true.
                bundles.putBoolean("deleteRead", false);
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    bundles.putString("extra:warehouse_id", mWareHouseID);
                }
                // Request 257 makes the returned list replace this grid's members in
                // onActivityResult.
                startActivityForResult(OAPermissionListActivity.class, bundles, 257);

            } else {
                // Any other cell is a member and opens that member's personal page.
                OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                mContext.startActivity(intent);
            }
        } else if (parent == mReadGridView) {
            // The read grid mirrors the first grid, but uses mReadDatas, mReadMemberIds and
            // mReadGroupID.
            isSelecttype = false;
            if (position == mReadAdapter.getCount() - 2) {
                // Unsaved read-grid picks block another pick for this grid only.
                if (mReadMemberIds != null && mReadMemberIds.size() > 0) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                ArrayList<String> lists = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            lists.add(bean.getMember_id());
                        }
                    }
                }

                if (mManageDatas != null) {
                    for (int k = 0; k < mManageDatas.size(); k++) {
                        lists.add(mManageDatas.get(k).member_id);
                    }
                }

                // Existing read members are passed to the picker under otherMemberList, skipping
                // the empty-id button cells.
                List<String> memberIds = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            memberIds.add(bean.getMember_id());
                        }
                    }
                }
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("extra:is_self", false);
                intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) memberIds);
                startActivityForResult(intent, 256);
            } else if (position == mReadAdapter.getCount() - 1) {
                if (mDatas == null || mDatas.size() < 2) {
                    OAPermissionUserListBean item = (OAPermissionUserListBean) parent.getItemAtPosition(position);
                    Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                    intent.putExtra(IntentConfig.MEMBER_ID, item.member_id);
                    mContext.startActivity(intent);
                    return;
                }
                if ((mReadMemberIds != null && mReadMemberIds.size() > 0)) {
                    ToastUtil.show(this, "请先保存添加的");
                    return;
                }
                // Read members are converted for the removal screen; button cells drop out through
                // their empty ids.
                ArrayList<OAPermissionUserListBean> list = new ArrayList<>();
                if (mReadDatas != null && mReadDatas.size() > 0) {
                    for (OAWareHouseDetailInfoBean.PerMemberArrayBean bean : mReadDatas) {
                        if (!TextUtils.isEmpty(bean.getMember_id())) {
                            list.add(new OAPermissionUserListBean(bean.getMember_id(), bean.getName(), bean.getAvatar()));
                        }
                    }
                }

                Bundle bundles = new Bundle();
                // The read grid's group id goes to the removal screen, with deleteRead true.
                bundles.putString("extra:id", mReadGroupID);
                bundles.putParcelableArrayList("extra:list", list);
                bundles.putString("extra:from_where", "1");
                bundles.putBoolean("deleteRead", true);
                if (!TextUtils.isEmpty(mWareHouseID)) {
                    bundles.putString("extra:warehouse_id", mWareHouseID);
                }
                startActivityForResult(OAPermissionListActivity.class, bundles, 257);

            } else {
                // A plain member cell in the read grid opens that member's personal page.
                OAWareHouseDetailInfoBean.PerMemberArrayBean item = (OAWareHouseDetailInfoBean.PerMemberArrayBean) parent.getItemAtPosition(position);

                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.getMember_id());
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves the lists and mChange untouched.
        if (RESULT_OK != resultCode) {
            return;
        }
        // Any OK result marks a change, even a pick that adds no new members.
        mChange = true;
        switch (requestCode) {
            case 256:
                if (isSelecttype) {
                    // Picked members come back under extra:list. They are converted to grid beans
                    // and their ids recorded as unsaved picks.
                    ArrayList<OAMemberListBean> memberListBeanArrayList = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> memArrayBeanArrayList = new ArrayList<>();
                    if (memberListBeanArrayList != null && memberListBeanArrayList.size() > 0) {
                        memArrayBeanArrayList.clear();
                        // The id list is reset only when the picker returned at least one member;
                        // an empty result keeps the earlier ids.
                        mMemberIds.clear();
                        for (int j = 0; j < memberListBeanArrayList.size(); j++) {
                            OAMemberListBean bean = memberListBeanArrayList.get(j);
                            memArrayBeanArrayList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(bean.id, bean.name, bean.avatar));
                            mMemberIds.add(bean.id);
                        }
                    }
                    // Drop the two button cells, merge the picked members, then remove duplicates
                    mDatas.remove(mDatas.size() - 1);
                    mDatas.remove(mDatas.size() - 1);
                    // count holds the number of members before the merge and is used below to
                    // detect whether anything new survived.
                    int count = mDatas.size();
                    mDatas.addAll(memArrayBeanArrayList);
                    memArrayBeanArrayList.clear();
                    // Keeps the first occurrence of each id. j walks downward so a removal never
                    // shifts an index still to be checked. Example: [a,b] plus [b,c] gives
                    // [a,b,b,c]; at i=1, j=3 keeps c and j=2 drops the second b, leaving [a,b,c].
                    for (int i = 0; i < mDatas.size() - 1; i++) {
                        for (int j = mDatas.size() - 1; j > i; j--) {
                            if (mDatas.get(j).getMember_id().equals(mDatas.get(i).getMember_id())) {
                                mDatas.remove(j);
                            }
                        }
                    }
                    // If deduplication left no more members than before, every pick was already
                    // present. The pending ids are then cleared so save does not resend, and plus
                    // and minus stay usable. Example: count 2 and two members after merge.
                    if (count >= mDatas.size()) {
                        mMemberIds.clear();
                    }
                    // The button cells are re-appended last so plus stays at count-2 and minus at
                    // count-1.
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    // The read-grid pick applies the same conversion, merge, deduplication and
                    // button re-append to mReadDatas and mReadMemberIds.
                    ArrayList<OAMemberListBean> memberListBeanArrayList = data.getParcelableArrayListExtra("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> memArrayBeanArrayList = new ArrayList<>();
                    if (memberListBeanArrayList != null && memberListBeanArrayList.size() > 0) {
                        memArrayBeanArrayList.clear();
                        mReadMemberIds.clear();
                        for (int j = 0; j < memberListBeanArrayList.size(); j++) {
                            OAMemberListBean bean = memberListBeanArrayList.get(j);
                            memArrayBeanArrayList.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(bean.id, bean.name, bean.avatar));
                            mReadMemberIds.add(bean.id);
                        }
                    }
                    mReadDatas.remove(mReadDatas.size() - 1);
                    mReadDatas.remove(mReadDatas.size() - 1);
                    // Member count of the read list before the merge, compared below to decide
                    // whether the picks added anything.
                    int count = mReadDatas.size();
                    mReadDatas.addAll(memArrayBeanArrayList);
                    memArrayBeanArrayList.clear();
                    // Same downward duplicate removal as for the first list, keeping each id's
                    // first occurrence.
                    for (int i = 0; i < mReadDatas.size() - 1; i++) {
                        for (int j = mReadDatas.size() - 1; j > i; j--) {
                            if (mReadDatas.get(j).getMember_id().equals(mReadDatas.get(i).getMember_id())) {
                                mReadDatas.remove(j);
                            }
                        }
                    }
                    // No new read members survived, so the pending read ids are cleared.
                    if (count >= mReadDatas.size()) {
                        mReadMemberIds.clear();
                    }
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
            // The removal screen returns the remaining members under extra:list, and they fully
            // replace the grid's list. A null or empty list leaves only the plus and minus cells.
            case 257:
                if (isSelecttype) {
                    Bundle extras = data.getExtras();
                    ArrayList<OAPermissionUserListBean> list = extras.getParcelableArrayList("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> liststr = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            liststr.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(list.get(i).member_id, list.get(i).member_name, list.get(i).avatar));
                        }
                    }
                    // The removal result leaves mMemberIds untouched, so it alone does not enable
                    // saving.
                    mDatas.clear();
                    mDatas.addAll(liststr);
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                    mDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                    mWriteAdapter.setDataSource(mDatas);
                } else {
                    Bundle extras = data.getExtras();
                    ArrayList<OAPermissionUserListBean> list = extras.getParcelableArrayList("extra:list");
                    ArrayList<OAWareHouseDetailInfoBean.PerMemberArrayBean> liststr = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            liststr.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean(list.get(i).member_id, list.get(i).member_name, list.get(i).avatar));
                        }
                    }
                    // Same full replacement for the read list, followed by the two button cells in
                    // their fixed order.
                    mReadDatas.clear();
                    mReadDatas.addAll(liststr);
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_plus));
                    mReadDatas.add(new OAWareHouseDetailInfoBean.PerMemberArrayBean("", "", DRAWABLE + R.drawable.oa_icon_minus));
                    mReadAdapter.setDataSource(mReadDatas);
                }
                break;
        }

    }
}
