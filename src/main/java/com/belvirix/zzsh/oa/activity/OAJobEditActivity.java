/*
 * Edits an existing job: it loads the job passed in the "extra:info" extra, lets the user change
 * its title, description, permission groups, level, performance, salary and per-level members,
 * then saves or deletes it through two biz objects. The selected state of each settings TextView
 * marks whether that part counts as configured, and submit reads those states. Sub-screens started
 * with request codes 1 to 5 report back through onActivityResult, which updates the shared fields
 * that requestEdit later joins into comma-separated id strings. A successful save or delete sends
 * broadcast 88 and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.OAJobPermissionSelectActivity2;
import com.belvirix.zzsh.activity.kotlin.SetJobLevelActivity;
import com.belvirix.zzsh.adapter.OAJobEditAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.JobLevelMemberBean;
import com.belvirix.zzsh.bean.JobLevelSalaryBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.fragment.OAJobEditFragment;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.AddOrEditOfficePermissionBiz;
import com.belvirix.zzsh.oa.biz.DeleteOfficePermissionBiz;
import com.belvirix.zzsh.utils.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位的编辑界面
 */

public class OAJobEditActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText et_title, et_content;
    private RecyclerView mRecyclerView;
    private OAJobEditAdapter mAdapter;


    private TextView setJobLeverTv;
    /**
     * Each of these views is toggled with setSelected to mean that its setting has been
     * configured; the submit checks read that state back.
     */
    private TextView tv_auth, tv_level, tv_jixiao, tv_salary;
    private DeleteOfficePermissionBiz mDeleteOfficePermissionBiz;
    /**
     * Level sent with the edit; it stays 0 until it is loaded from the bean or returned by the
     * level screen.
     */
    private int level;
    /**
     * Job being edited, read from the launching intent in initialize; the delete button does
     * nothing while it is null.
     */
    private PermissionJobListBean mEditData;
    private AddOrEditOfficePermissionBiz mAddOrEditOfficePermissionBiz;
    /**
     * Job id as a string; it is passed to the performance and salary screens and to the edit
     * request.
     */
    private String jobId;
    private int addOrDel;
    private String meberidstr;
    /**
     * The three permission group lists, ordinary, look and write; initialize fills them with
     * id-only beans and a result for request code 1 replaces all three.
     */
    private ArrayList<OAPermissionListBean> normallist = new ArrayList<>();
    private ArrayList<OAPermissionListBean> readlist = new ArrayList<>();
    private ArrayList<OAPermissionListBean> writelist = new ArrayList<>();
    private List<String> memberIds = new ArrayList<>();

    private List<OAJobEditFragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_edit);
    }

    @Override
    protected void findView() {
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new OAJobEditAdapter(this);
        // The manager returns false from canScrollVertically, so the RecyclerView never scrolls
        // vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_jixiao = (TextView) findViewById(R.id.tv_jixiao);
        tv_salary = (TextView) findViewById(R.id.tv_salary);
        setJobLeverTv = findViewById(R.id.setJobLeverTv);
        findViewById(R.id.right_tv).setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_jixiao.setOnClickListener(this);
        tv_salary.setOnClickListener(this);
        setJobLeverTv.setOnClickListener(this);

        findViewById(R.id.submit).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        mEditData = getIntent().getParcelableExtra("extra:info");


        // Both listeners work the same way: on success they send broadcast 88 and finish, and on
        // failure they show the server message as a toast.
        mAddOrEditOfficePermissionBiz = new AddOrEditOfficePermissionBiz(new AddOrEditOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                sendBroadcast(88);
                finish();

            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(mContext, msg);
            }
        });
        mDeleteOfficePermissionBiz = new DeleteOfficePermissionBiz(new DeleteOfficePermissionBiz.OnListener() {
            @Override
            public void onSuccess(String msg) {
                sendBroadcast(88);
                finish();
            }

            @Override
            public void onFail(String msg, int errorCode) {
                ToastUtil.show(mContext, msg);
            }
        });
        if (mEditData != null) {
            // Appending "" turns the id into the string form used in intents and in the edit
            // request.
            jobId = mEditData.getId() + "";
            et_title.setText(mEditData.getName());
            if (!TextUtils.isEmpty(mEditData.decription)) {
                et_content.setText(mEditData.decription);
            }
            //设置权限
            if (!TextUtils.isEmpty(mEditData.all_group)) {
                // The group lists are filled only when all_group is non-empty, and only each
                // group's id is copied into a new OAPermissionListBean.
                tv_auth.setSelected(true);
                for (PermissionJobListBean.GroupBean info : mEditData.getOrdinary_group()) {
                    OAPermissionListBean item = new OAPermissionListBean();
                    item.id = info.getId();
                    normallist.add(item);
                }
                for (PermissionJobListBean.GroupBean info : mEditData.getLook_group()) {
                    OAPermissionListBean item = new OAPermissionListBean();
                    item.id = info.getId();
                    readlist.add(item);
                }
                for (PermissionJobListBean.GroupBean info : mEditData.getCore_group()) {
                    OAPermissionListBean item = new OAPermissionListBean();
                    item.id = info.getId();
                    writelist.add(item);
                }
            }
            if (mEditData.getMember_job_level().size() > 0) {
                mAdapter.addAll(mEditData.getMember_job_level());
            }
            // The member-level button counts as configured only when the bean has at least one
            // member level.
            setJobLeverTv.setSelected(!(mEditData.getMember_job_level().size() <= 0));
            // An empty level, or the level "9", leaves level at 0 and the button unselected; any
            // other value is parsed with Integer.valueOf.
            if (!TextUtils.isEmpty(mEditData.level) && !mEditData.level.equals("9")) {
                level = Integer.valueOf(mEditData.level);
                tv_level.setSelected(true);
            }
            if (mEditData.set_jobsalrary == 1) {
                tv_salary.setSelected(true);
            }
            if (mEditData.set_achievements == 1) {
                tv_jixiao.setSelected(true);
            }


        }
    }

    /**
     * Joins the member and permission ids into comma-separated strings and sends them with the
     * trimmed title. For example, adapter ids ["3","7"] give "3,7". Ordinary ids [1,2], write ids
     * [5] and no look ids give permissIdStr "1,2,5", allGroupIds "1,2", cGroupIds "5" and
     * reGroupIds "".
     */
    private void requestEdit() {
        //提交
        ArrayList<String> strings = mAdapter.getAllMemberIds();
        // The field is reset on each call, so a second submit does not append to the ids from the
        // first.
        meberidstr = "";
        if (strings != null && !strings.isEmpty()) {
            for (String item : strings) {
                meberidstr = meberidstr + item + ",";
            }
        }
        if (!TextUtils.isEmpty(meberidstr)) {
            // Drops the trailing comma left by the loop; the isEmpty check skips this when there
            // are no members.
            meberidstr = meberidstr.substring(0, meberidstr.length() - 1);
        }
        String permissIdStr = "";
        String allGroupIds = "";
        String orGroupIds = "";
        String cGroupIds = "";
        String reGroupIds = "";
        // The null checks are needed because a result for request code 1 can set these lists to
        // null.
        if (normallist != null && normallist.size() > 0) {
            for (OAPermissionListBean item : normallist) {
                permissIdStr += item.id + ",";
                orGroupIds += item.id + ",";
            }
        }
        if (writelist != null && writelist.size() > 0) {
            for (OAPermissionListBean item : writelist) {
                permissIdStr += item.id + ",";
                cGroupIds += item.id + ",";
            }
        }
        if (readlist != null && readlist.size() > 0) {
            for (OAPermissionListBean item : readlist) {
                permissIdStr += item.id + ",";
                reGroupIds += item.id + ",";
            }
        }
        if (!TextUtils.isEmpty(permissIdStr)) {
            permissIdStr = permissIdStr.substring(0, permissIdStr.length() - 1);
        }
        if (!TextUtils.isEmpty(orGroupIds)) {
            // allGroupIds is built from the ordinary ids only, while permissIdStr holds all three
            // kinds in the order ordinary, write, look.
            allGroupIds = orGroupIds.substring(0, orGroupIds.length() - 1);
        }
        if (!TextUtils.isEmpty(cGroupIds)) {
            cGroupIds = cGroupIds.substring(0, cGroupIds.length() - 1);
        }
        if (!TextUtils.isEmpty(reGroupIds)) {
            reGroupIds = reGroupIds.substring(0, reGroupIds.length() - 1);
        }
        // An empty description is sent as "无". Unlike the title, the description is not trimmed.
        String content = et_content.getText().toString().isEmpty() ? "无" : et_content.getText().toString();
        mAddOrEditOfficePermissionBiz.edit(jobId,
                et_title.getText().toString().trim(), content,
                meberidstr, permissIdStr, allGroupIds, cGroupIds, reGroupIds, level, mEditData.getMember_job_level());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.right_tv: //删除
                // Deleting asks for confirmation first. The dialog cannot be cancelled, and the
                // request sends the stored company id with the job id.
                if (mEditData != null) {
                    CustomDialog customDialog = new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setTitle("确认删除")
                            .setMessage("删除后拥有该职位的相关用户将不再拥有该职位")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDeleteOfficePermissionBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), mEditData.getId() + "");
                                    dialog.dismiss();

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    customDialog.show();
                }
                break;

            case R.id.submit:
                // The check uses the trimmed title, as requestEdit sends the trimmed one.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    ToastUtil.show(mContext, "请输入职位名称");
                    return;
                }
                // When permissions, level and salary are all set, the salary-timing dialog is
                // shown in place of the missing-settings prompt. Performance (tv_jixiao) is not
                // part of either check.
                if (tv_salary.isSelected() && tv_auth.isSelected() && tv_level.isSelected()) {
                    showNoSetSalaryDialog();
                    return;
                }
                //动态提示
                String msg = "";
                // Lists each unset setting, joined by "、". For example, with only permissions set,
                // msg becomes "机要等级、职位薪资、" and then "机要等级、职位薪资" once the last character is cut.
                if (!tv_auth.isSelected()) {
                    msg = msg + "专业权限、";
                }
                if (!tv_level.isSelected()) {
                    msg = msg + "机要等级、";
                }
                if (!tv_salary.isSelected()) {
                    msg = msg + "职位薪资、";
                }
                // Because the case where all three are set returns above, at least one item was
                // added, so msg is never empty here.
                if (!TextUtils.isEmpty(msg)) {
                    msg = msg.substring(0, msg.length() - 1);
                }
                CustomDialog customDialog = new CustomDialog.Builder(mContext)
                        .setMessage("该职位尚未配置" + msg + "，是否确认？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestEdit();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                customDialog.show();
                break;

            case R.id.tv_auth:
                // Passes every currently chosen group id to the picker, in the order ordinary,
                // look, write. The extra is left off when there are none.
                intent = new Intent(mContext, OAJobPermissionSelectActivity2.class);
                ArrayList<String> list = new ArrayList<>();
                if (normallist != null && normallist.size() > 0) {
                    for (OAPermissionListBean item : normallist) {
                        list.add(item.id);
                    }
                }
                if (readlist != null && readlist.size() > 0) {
                    for (OAPermissionListBean item : readlist) {
                        list.add(item.id);
                    }
                }
                if (writelist != null && writelist.size() > 0) {
                    for (OAPermissionListBean item : writelist) {
                        list.add(item.id);
                    }
                }
                if (list.size() > 0) {
                    intent.putStringArrayListExtra("extra:info", list);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_level:
                // Only users whose stored "originator" or "superManager" flag is true may open the
                // level screen. Both flags default to false.
                boolean originator = (boolean) SPUtils.get(mContext, "originator", false);
                boolean superManager = (boolean) SPUtils.get(mContext, "superManager", false);
                if (originator || superManager) {
                    intent = new Intent(mContext, OAJobConfidentialSetActivity.class);
                    intent.putExtra("extra:type_id", level);
                    startActivityForResult(intent, 2);
                } else {
                    ToastUtil.show(mContext, "您的权限不足");
                }
                break;
            case R.id.tv_jixiao:
                intent = new Intent(mContext, OAJobPerformanceSetActivity.class);
                // The performance and salary screens get only the job id, and their results only
                // mark the matching button as configured.
                intent.putExtra("extra:id", jobId);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_salary:
                intent = new Intent(mContext, OAJobSalarySetActivity.class);
                intent.putExtra("extra:id", jobId);
                startActivityForResult(intent, 4);
                break;

            case R.id.setJobLeverTv:
                intent = new Intent(this, SetJobLevelActivity.class);
                // The member-level list is passed through the App singleton rather than the
                // intent, and the result for code 5 reads it back the same way.
                App.getInstance().setObject(mEditData.getMember_job_level());
                startActivityForResult(intent, 5);
                break;

        }
    }

    /**
     * Warns that the salary change takes effect on the 1st of next month, and submits only if the
     * user confirms.
     */
    private void showNoSetSalaryDialog() {
        new CustomDialog.Builder(this)
                .setMessage("本次的修改关于薪资将在下个月1号生效，是否确认修改？？")
                .setPositiveButton("确定", (dialog, which) -> {
                    requestEdit();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Adds the member ids from each fragment in fragmentList to memberIds and returns that list.
     */
    public List<String> getMemberIds() {
        for (OAJobEditFragment item : fragmentList) {
            memberIds.addAll(item.getMemberIds());
        }
        return memberIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier state is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tv_auth.setSelected(true);
                    // The picker's three lists replace the current ones as a whole. A missing
                    // extra leaves that list null.
                    normallist = data.getParcelableArrayListExtra("normal");
                    readlist = data.getParcelableArrayListExtra("look");
                    writelist = data.getParcelableArrayListExtra("write");
                    break;
                case 2:
                    tv_level.setSelected(true);
                    // The level falls back to 0 when the result has no "extra:id".
                    level = data.getIntExtra("extra:id", 0);
                    break;
                case 3:
                    tv_jixiao.setSelected(true);
                    break;
                case 4:
                    tv_salary.setSelected(true);
                    break;
                case 5:


                    // The adapter is cleared before refilling, so rows are not duplicated, and the
                    // button is selected again based on the new list size.
                    mEditData.setMember_job_level((List<JobLevelSalaryBean>) App.getInstance().getObject());
                    mAdapter.clear();
                    mAdapter.addAll(mEditData.getMember_job_level());
                    setJobLeverTv.setSelected(!(mEditData.getMember_job_level().size() <= 0));
                    break;

                case 291:
                    ArrayList<OAMemberListBean> memberBeans = data.getParcelableArrayListExtra("extra:list");
                    // A missing or empty member list returns early, which leaves the adapter
                    // unchanged.
                    if (memberBeans == null || memberBeans.size() == 0) return;
                    List<JobLevelMemberBean> memberList = new ArrayList<>();
                    for (OAMemberListBean memberBean : memberBeans) {
                        // Each picked member is copied into a JobLevelMemberBean with only its id,
                        // name and avatar.
                        memberList.add(new JobLevelMemberBean(memberBean.id, memberBean.name, memberBean.avatar));
                    }
                    ((JobLevelSalaryBean) mAdapter.getList().get(mAdapter.selectPosition)).jobMembersList.addAll(memberList);
                    mAdapter.setNotifyChange();
                    break;
            }
        }
    }
}
