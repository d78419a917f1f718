/*
 * Shows the founder, super-admin or admin role screen chosen by the "extra:type_id" extra and
 * saves membership or founder changes. For type 1 it fetches role details, shows the member
 * holding the founder label, lets the user pick a replacement through SelectMemberRadioActivity
 * and sends the transfer on save. For other types it loads the group's members into a grid that
 * ends with add and delete cells, merges picker results into sourcelist in onActivityResult, and
 * on save diffs sourcelist against originalist to send add and delete requests. addOrDel is set
 * just before a picker is launched so that its result is merged the right way.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.kotlin.JobPermissionActivity;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionUserListBean;
import com.belvirix.zzsh.oa.biz.ChangeCreaterBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionAddBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionUserListBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职务查看 （创始人  超级管理员  管理员）
 */
public class OAJobLookActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_role, tv_des,tv_name;
    private ImageView iv_avatar;
    private OAPermissionListBiz mPermissionListBiz;
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    private OAPermissionUserListBiz mUserListBiz;
    private OAPermissionAddBiz mAddBiz;
    private OAPermissionDeleteBiz mDeleteBiz;
    /**
     * Working member list the user edits; the grid only shows it after each setdata call, because
     * the adapter keeps its own copy.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    private ArrayList<OAMemberListBean> originalist = new ArrayList<>();// memberList 原始数据，用于对比保存时排除没有改变的部分
    /**
     * Role type from the intent; 1 takes the founder branch, 2 the super-admin branch, and any
     * other value, including the default 0, gets the admin text.
     */
    private int type;
    /**
     * Stays empty unless type is 2 or 3, and is then sent as-is to the list, add and delete
     * requests.
     */
    private String mGroupId = "";
    private boolean originator;
    private boolean superManager;
    private boolean manager;
    private int addOrDel; //1是增加 2是删除
    private ChangeCreaterBiz mChangeCreaterBiz;
    /**
     * Id of the chosen replacement founder; 0 means none was picked, so save just closes.
     */
    private int transfer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_look);
    }

    @Override
    protected void findView() {
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        findViewById(R.id.tv_auth).setOnClickListener(this);
        findViewById(R.id.tv_level).setOnClickListener(this);
        findViewById(R.id.rl_change).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Missing preference keys default to false, which denies grid add and delete for types 2
        // and 3 unless originator is true.
        originator = (Boolean) SPUtils.get(mContext, "originator", false);
        superManager = (Boolean) SPUtils.get(mContext, "superManager", false);
        manager = (Boolean) SPUtils.get(mContext, "manager", false);
        new TitleBuilder(this).setTitleText("职位查看").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        type = getIntent().getIntExtra("extra:type_id", 0);
        if (type == 1) {
            mGridView.setVisibility(View.GONE);
            tv_role.setText("创始人");
            tv_des.setText("拥有所有的专业权限与最高机要等级，可操作与查看所有模块，无需配置岗位绩效与岗位薪资，如需配置岗位绩效与岗位薪资，请新增职位并添加相关成员。\n可新增职位并分配相应的专业权限、机要等级、绩效与岗位薪资。");
            // Only onDetailSuccess does work here; the other success callbacks are left empty.
            mPermissionListBiz = new OAPermissionListBiz(new OAPermissionListBiz.OnCallbackListener() {

                @Override
                public void onSuccess(final List<OAPermissionListBean> list) {

                }

                @Override
                public void onDetailSuccess(List<OAPermissionListBean> list, List<OAPermissionListBean> list2) {
                    // Scans only the first list; the second list is ignored.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The first entry whose name equals the founder label wins and the
                            // return ends the scan; if none matches, the name and avatar keep
                            // their layout defaults.
                            if (list.get(i).name.equals("创始人")) {
                                tv_name.setText(list.get(i).member_name);
                                OAImageLoader.displayImage(list.get(i).avatar, iv_avatar);
                                return;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    ToastUtil.show(mContext, msg);
                }

                @Override
                public void onJobSucess(OAPermissionJobListBean entity) {

                }
            });
            mPermissionListBiz.requestDetails();
            mChangeCreaterBiz = new ChangeCreaterBiz(new ChangeCreaterBiz.OnCallbackListener() {
                @Override
                public void onSuccess(String message) {
                    // On a successful transfer, broadcasts through the base activity with code 87,
                    // then closes.
                    sendBroadcast(87);
                    finish();
                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    ToastUtil.show(mContext, msg);
                }
            });

        } else {
            // The founder-change row only applies to type 1.
            findViewById(R.id.ll_org).setVisibility(View.GONE);
            mGridAdapter = new GridAdapter(this, sourcelist);
            mGridView.setAdapter(mGridAdapter);
            if (type == 2) {
                tv_role.setText("超级管理员");
                tv_des.setText("拥有所有的专业权限与最高机要等级，可操作与查看所有模块，无需配置岗位绩效与岗位薪资，如需配置岗位绩效与岗位薪资，请新增职位并添加相关成员。\n可新增职位并分配相应的专业权限、机要等级、绩效与岗位薪资。");
            } else {
                tv_role.setText("管理员");
                tv_des.setText("拥有部分专业权限与B级机要等级，可操作与查看所拥有的权限模块，无需配置岗位绩效与岗位薪资，如需配置岗位绩效与岗位薪资，请新增职位并添加相关成员。");
            }
            mUserListBiz = new OAPermissionUserListBiz(new OAPermissionUserListBiz.OnCallbackListener() {

                @Override
                public void onSuccess(final List<OAPermissionUserListBean> list) {
                    // Both lists are cleared so that a repeated response replaces the data instead
                    // of appending to it.
                    sourcelist.clear();
                    originalist.clear();
                    for (int i = 0; i < list.size(); i++) {
                        OAMemberListBean oaMemberListBean = new OAMemberListBean();
                        oaMemberListBean.id = list.get(i).member_id;
                        oaMemberListBean.name = list.get(i).member_name;
                        oaMemberListBean.avatar = list.get(i).avatar;
                        sourcelist.add(oaMemberListBean);
                    }
                    // originalist holds the same bean objects as sourcelist at load time, so the
                    // save diff's contains checks match every untouched member.
                    originalist.addAll(sourcelist);
                    mGridAdapter.setdata(sourcelist);
                }

                @Override
                public void onSuccess(List<OAPermissionUserListBean> list, String msg) {

                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    ToastUtil.show(mContext, msg);
                }
            });
            // 角色 1：创始人，2：超级管理员，3：管理员
            if (type == 2) {
                mGroupId = "1000";
            } else if (type == 3) {
                mGroupId = "1";
            }
            // The request is sent only after the listener exists, so its response always has
            // somewhere to land.
            mUserListBiz.request(mGroupId, "1000", "1", "");

            // Each of the add and delete callbacks closes the screen on success; when save sends
            // both requests, the first success closes the activity.
            mAddBiz = new OAPermissionAddBiz(new OAPermissionAddBiz.OnCallbackListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    ToastUtil.show(mContext, msg);
                }
            });
            mDeleteBiz = new OAPermissionDeleteBiz(new OAPermissionDeleteBiz.OnCallbackListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure(String msg, int errorEvent) {
                    ToastUtil.show(mContext, msg);
                }
            });
        }
    }


    /**
     * Builds the extras for the single-member picker, flagging "extra:is_self".
     */
    private Bundle getBundle(boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:is_self", isSelf);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x114) { // 添加/删除 页面
                ArrayList<OAMemberListBean> list = data.getParcelableArrayListExtra("extra:list");
                // Delete mode replaces the list with what the picker returns, taken as the
                // remaining members. Add mode appends only beans that contains() does not find, so
                // [A,B] plus a returned [B,C] gives [A,B,C].
                if (addOrDel == 2) {
                    sourcelist.clear();
                    sourcelist.addAll(list);
                } else if (addOrDel == 1) {
                    for (OAMemberListBean bean : list) {
                        if (!sourcelist.contains(bean)) sourcelist.add(bean);
                    }
                }
                // Pushes a fresh copy to the grid; without this the edits would not show.
                mGridAdapter.setdata(sourcelist);
            }
            if (requestCode == 0x124) { // 更换创始人
                OAMemberListBean bean = data.getParcelableExtra("extra:bean");
                if (bean != null) {
                    // Parses the picked id and previews the new founder at once; the transfer
                    // itself is sent only when save is tapped.
                    transfer_id = Integer.valueOf(bean.id);
                    tv_name.setText(bean.name);
                    OAImageLoader.displayImage(bean.avatar, iv_avatar);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow from the title bar, wired by the TitleBuilder listener.
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_auth:
                Intent intent = new Intent(mContext, JobPermissionActivity.class);
                intent.putExtra(IntentConfig.TYPE, type);
                startActivity(intent);
                break;
            case R.id.tv_level:
                // Type 3 passes 3; types 1 and 2 both pass 1.
                startActivity(new Intent(mContext, OAJobConfidentialActivity.class).putExtra("extra:type_id", type == 3 ? 3 : 1));
                break;
            case R.id.rl_change://更换创始人
                startActivityForResult(SelectMemberRadioActivity.class, getBundle(true), 0x124);
                break;
            case R.id.tv_save:
                if (type == 1) {
                    // A positive id means a replacement was picked; otherwise there is nothing to
                    // send.
                    if(transfer_id>0) mChangeCreaterBiz.request(transfer_id);
                    else finish();
                } else {
                    // Computes the membership diff, e.g. originalist [A,B] and sourcelist [B,C]
                    // give addString "C," and removeString "A,".
                    String addString = "";
                    String removeString = "";
                    for (OAMemberListBean bean : sourcelist) {
                        if (!originalist.contains(bean))
                            addString = addString + bean.id + ",";
                    }
                    for (OAMemberListBean bean : originalist) {
                        if (!sourcelist.contains(bean))
                            removeString = removeString + bean.id + ",";
                    }
                    if (addString.length() > 0) {
                        // Drops the trailing comma so the ids are sent as a plain comma-joined
                        // list.
                        addString = addString.substring(0, addString.length() - 1);
                        mAddBiz.request(addString, mGroupId);
                    }
                    if (removeString.length() > 0) {
                        removeString = removeString.substring(0, removeString.length() - 1);
                        mDeleteBiz.request(removeString, mGroupId);
                    }
                    // With no changes the screen closes at once; otherwise closing waits for a
                    // request callback.
                    if (addString.length() == 0 && removeString.length() == 0)
                        finish();
                }
                break;
        }
    }

    /**
     * Member grid with two trailing action cells: add at count-2 and delete at count-1. With 3
     * members the count is 5, positions 0-2 are members, 3 is add and 4 is delete.
     */
    private class GridAdapter extends BaseAdapter {
        private List<OAMemberListBean> objects;
        Context context;

        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        public void setdata(List<OAMemberListBean> objects) {
            this.objects = new ArrayList<>();
            this.objects.addAll(objects);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list still yields the two action cells.
            int count = (objects != null) ? (objects.size() + 2) : 2;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call and ignores convertView, so each cell's visibility
            // and listeners are set from scratch.
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            final ImageView iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            final TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
            final ImageView badge_delete = (ImageView) view.findViewById(R.id.badge_delete);
            int lastindex = this.getCount() - 1;
            if (position == lastindex) {//删除
                tv_username.setText("删除");
                badge_delete.setVisibility(View.GONE);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_avatar);
                iv_pic.setImageBitmap(null);
                iv_pic.setImageResource(R.drawable.oa_icon_minus);
                // The delete cell hides itself while there are no members to remove.
                if(objects.size()<=0){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.VISIBLE);
                }
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 requires originator; type 3 requires originator or superManager.
                        if (type == 2 && !originator) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        } else if (type == 3 && !originator && !superManager) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // Must be set before launching so that onActivityResult replaces the list
                        // instead of merging into it.
                        addOrDel = 2;
                        Intent i = new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle b = new Bundle();
                        // Sends the activity's sourcelist, not the adapter's copy, so the picker
                        // starts from the current edits.
                        b.putParcelableArrayList("extra:list", sourcelist);
                        i.putExtras(b);
                        startActivityForResult(i, 0x114);
                    }
                });
            } else if (position == (lastindex - 1)) {//添加
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_avatar);
                tv_username.setText("添加");
                badge_delete.setVisibility(View.GONE);
                iv_pic.setImageBitmap(null);
                iv_pic.setImageResource(R.drawable.oa_icon_plus);
                view.setVisibility(View.VISIBLE);
                iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 2 && !originator) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        } else if (type == 3 && !originator && !superManager) {
                            ToastUtil.show(mContext, "您的权限不足");
                            return;
                        }
                        // Add mode: the result is merged into sourcelist, skipping members already
                        // present.
                        addOrDel = 1;
                        Intent i = new Intent(mContext, SelectOAMembersActivity.class);
                        i.putExtra("isAdd", true);
                        i.putExtra("extra:is_self", true);
                        startActivityForResult(i, 0x114);
                    }
                });
            } else {//成员
                OAMemberListBean member = objects.get(position);
                final String username = member.name;
                final String avatarurl = member.avatar;
                tv_username.setText(username);
                iv_avatar.setImageBitmap(null);
                OAImageLoader.displayImage(avatarurl, iv_avatar);
                // Member cells keep the delete badge hidden; removal goes through the delete cell
                // instead.
                view.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

}
