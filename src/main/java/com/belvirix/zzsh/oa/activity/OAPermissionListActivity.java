/*
 * Lists the members of one permission group, taken from a list in the intent or fetched from the
 * server, and lets users with delete rights remove members by long press. For a warehouse entry,
 * removal rewrites the warehouse's member list to the remaining ids through
 * OAWareHousePermissionSetBiz. Otherwise it deletes the member from the group through
 * OAPermissionDeleteBiz. Either way a row leaves mMembers only after the server confirms. Leaving
 * the screen always returns mMembers to the caller with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAPermissionUserListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionUserListBiz;
import com.belvirix.zzsh.oa.biz.OAWareHousePermissionSetBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限组成员：extra:id 是权限组；带 extra:list 时以它为成员，否则从服务器取。长按移除成员，
 * 返回时把剩下的成员放在 extra:list 里。从仓库权限进入（extra:from_where "1"）时，移除把
 * extra:warehouse_id 仓库的管理人员（deleteRead 为 true 时是查看人员）设为剩下的成员
 */
public class OAPermissionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private MemberAdapter mAdapter;
    /**
     * Backing list for the adapter and the data returned on exit; changed only by the initial load
     * and by confirmed removals.
     */
    private final ArrayList<OAPermissionUserListBean> mMembers = new ArrayList<>();
    private String mGroupId;
    /**
     * Checked on each long press; false makes long presses do nothing.
     */
    private boolean mCanDelete;
    /**
     * Non-null only when from_where is "1"; its presence switches removal to the warehouse path.
     */
    private String mWareHouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "成员列表" : title)
                .setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // An intent without extras is treated as an empty bundle, so the lookups below return
        // their defaults.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mGroupId = extras.getString("extra:id");
        // 从仓库权限进入时总可以移除；从权限详情进入时需要管理权限
        mCanDelete = extras.getBoolean("extra:permission", extras.containsKey("deleteRead"));
        if ("1".equals(extras.getString("extra:from_where"))) mWareHouseId = extras.getString("extra:warehouse_id");
        mAdapter = new MemberAdapter(this);
        mAdapter.setDataSource(mMembers);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(this);
        ArrayList<OAPermissionUserListBean> given = extras.getParcelableArrayList("extra:list");
        // A passed list is shown as it is, and no request is made.
        if (given != null) {
            mMembers.addAll(given);
            refresh();
        } else {
            new OAPermissionUserListBiz(new OAPermissionUserListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAPermissionUserListBean> list) {
                    // Cleared first so the server list replaces anything already held.
                    mMembers.clear();
                    if (list != null) mMembers.addAll(list);
                    refresh();
                }

                @Override
                public void onSuccess(List<OAPermissionUserListBean> list, String msg) {
                    // The variant with a message is handled the same as the plain one.
                    onSuccess(list);
                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    // On failure the list is left as it was, and only a toast is shown.
                    ToastUtil.show(OAPermissionListActivity.this, "" + msg);
                }
            }).request(mGroupId, "1000", "1", "");
        }
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisible(mMembers.isEmpty());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Returns true even when removal is not allowed, so the long press is always consumed.
        if (!mCanDelete) return true;
        // The bean is captured as final, so the dialog and callbacks act on this exact object even
        // if positions change in the meantime.
        final OAPermissionUserListBean bean = mMembers.get(position);
        new AlertDialog.Builder(this).setMessage("将" + bean.member_name + "移出该权限组？")
                .setPositiveButton("移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mWareHouseId != null) {
                            removeFromWareHouse(bean);
                            return;
                        }
                        new OAPermissionDeleteBiz(new OAPermissionDeleteBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess() {
                                // The row is dropped only after the server confirms the delete.
                                mMembers.remove(bean);
                                refresh();
                            }

                            @Override
                            public void onFailure(String err, int err_code) {
                                ToastUtil.show(OAPermissionListActivity.this, "" + err);
                            }
                        }).request(bean.member_id, mGroupId);
                    }
                }).setNegativeButton("取消", null).show();
        return true;
    }

    /** 仓库的管理或查看人员设为除 bean 外剩下的成员，成功后从列表移除 */
    private void removeFromWareHouse(final OAPermissionUserListBean bean) {
        StringBuilder rest = new StringBuilder();
        for (OAPermissionUserListBean m : mMembers) {
            // The identity comparison skips only the pressed object; e.g. members 3, 7, 9 with 7
            // pressed give "3,9", and removing the sole member sends an empty string.
            if (m != bean) rest.append(rest.length() > 0 ? "," : "").append(m.member_id);
        }
        OAWareHousePermissionSetBiz biz = new OAWareHousePermissionSetBiz(new OAWareHousePermissionSetBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                mMembers.remove(bean);
                refresh();
            }

            @Override
            public void onFailure(String message, int statusCode) {
                ToastUtil.show(OAPermissionListActivity.this, "" + message);
            }
        });
        // The deleteRead extra is read on each removal; true sends the read variant of the
        // request.
        if (getIntent().getBooleanExtra("deleteRead", false)) {
            biz.requestRead(rest.toString(), mWareHouseId);
        } else {
            biz.request(rest.toString(), mWareHouseId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            // The title back button goes through onBackPressed, so it also returns the list.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Sent with RESULT_OK even when nothing changed, so the caller always receives the current
        // members.
        data.putParcelableArrayListExtra("extra:list", mMembers);
        setResult(RESULT_OK, data);
        finish();
    }

    private static class MemberAdapter extends BaseAbsAdapter<OAPermissionUserListBean> {
        MemberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.oascreens_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.oascreens_item_title_tv)).setText(getItem(position).member_name);
            // Only the name is shown; the subtitle line is hidden.
            convertView.findViewById(R.id.oascreens_item_sub_tv).setVisibility(View.GONE);
            return convertView;
        }
    }
}
