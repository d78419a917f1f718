/*
 * Manages a list of people in two modes chosen by extra:is_task. In log mode the list starts from
 * the people passed in the intent; an addition is sent to the server and closes the screen on
 * success. In task mode the list is loaded from the server, an addition triggers a reload, and
 * tapping a person opens their published or received tasks. In both modes a long press removes a
 * person after confirmation. mChanged records any successful change, so leaving returns RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.belvirix.zzsh.oa.biz.OALogAttentionBiz;
import com.belvirix.zzsh.oa.biz.OATaskAddAttentionBiz;
import com.belvirix.zzsh.oa.biz.OATaskAttentionDeleteBiz;
import com.belvirix.zzsh.oa.biz.OATaskAttentionPeopleListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志查看人：能看到其日志的成员(extra:log_add_people_list)；可添加查看人，长按移除；
 * 有改动时返回 RESULT_OK。
 * extra:is_task 为 true 时是任务关注人：列出我关注的成员，可添加关注、长按取消关注，点一人看他的任务
 */
public class OAAttentionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,
        OATaskAttentionPeopleListBiz.OnCallbackListener {

    private static final int REQUEST_ADD = 301;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Rows in the ListView match this list by position. show() rebuilds the adapter from it after
     * every change.
     */
    private final List<OALogIndexBean> mPeople = new ArrayList<>();
    /**
     * Set by any successful add or removal and read by onBackPressed.
     */
    private boolean mChanged;
    /*** 任务关注人 */
    private boolean mTask;
    /**
     * Created only in task mode. The add-success callback reloads the list through it.
     */
    private OATaskAttentionPeopleListBiz mTaskPeopleBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // Read in findView rather than initialize because the default title depends on the mode.
        mTask = getIntent().getBooleanExtra("extra:is_task", false);
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? (mTask ? "我关注的人" : "添加查看人") : title)
                .setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("添加").setRightOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // In task mode any list passed in is shown first, then replaced when the server answers.
        ArrayList<OALogIndexBean> list = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        if (list != null) mPeople.addAll(list);
        mListView.setOnItemLongClickListener(this);
        if (mTask) {
            // Taps are handled only in task mode; long presses are handled in both modes.
            mListView.setOnItemClickListener(this);
            mTaskPeopleBiz = new OATaskAttentionPeopleListBiz(this);
            mTaskPeopleBiz.request(1);
        }
        show();
    }

    @Override
    public void onSuccess(List<OALogIndexBean> taskBeans) {
        // Replaces the whole list, so any people from the intent are dropped.
        mPeople.clear();
        if (taskBeans != null) mPeople.addAll(taskBeans);
        show();
    }

    @Override
    public void onFailure(String error, int errorCode) {
        ToastUtil.show(this, "" + error);
    }

    /** 任务关注人：点一人看他发布的或接收的任务 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mPeople directly because the adapter is built from that same list.
        final OALogIndexBean bean = mPeople.get(position);
        new AlertDialog.Builder(this).setTitle(bean.member_name).setItems(new String[]{"发布的任务", "接收的任务"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OAAttentionListActivity.this, OATaskMemberTypeAListActivity.class);
                        intent.putExtra("extra:permission", getIntent().getBooleanExtra("extra:permission", false));
                        // The first item ("发布的任务") sends "1"; the second sends "2".
                        intent.putExtra("extra:task_member_attention_request_type", which == 0 ? "1" : "2");
                        // String.valueOf turns a null id into the text "null".
                        intent.putExtra("extra:task_member_user_id", String.valueOf(bean.member_id));
                        intent.putExtra("extra:task_member_user_name", bean.member_name == null ? "" : bean.member_name);
                        startActivity(intent);
                    }
                }).show();
    }

    private void show() {
        List<String> names = new ArrayList<>();
        for (OALogIndexBean bean : mPeople) {
            names.add(bean.member_name);
        }
        // A new adapter is set each time instead of notifying the old one of changes.
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    /**
     * Joins the ids that are not null with commas: ids 4, null and 9 give "4,9".
     */
    private String ids() {
        StringBuilder sb = new StringBuilder();
        for (OALogIndexBean bean : mPeople) {
            if (bean.member_id == null) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(bean.member_id);
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                // Goes through onBackPressed so that mChanged is reported to the caller.
                onBackPressed();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                // Passes the current ids so the picker receives the existing selection.
                intent.putExtra("selectIds", ids());
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    /**
     * This two-argument form overrides a method from BaseActivity and gets no result code. Any
     * returned data with a non-empty selectIds is acted on.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_ADD || data == null) return;
        String selectIds = data.getStringExtra("selectIds");
        // An empty selection does nothing and sends no request.
        if (TextUtils.isEmpty(selectIds)) return;
        if (mTask) {
            new OATaskAddAttentionBiz(new OATaskAddAttentionBiz.OnCallbackListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.show(OAAttentionListActivity.this, "关注成功");
                    mChanged = true;
                    // In task mode the list is reloaded from the server rather than updated
                    // locally.
                    mTaskPeopleBiz.request(1);
                }

                @Override
                public void onFailure(String error, int errorCode) {
                    ToastUtil.show(OAAttentionListActivity.this, "" + error);
                }
            }).request(selectIds);
            return;
        }
        new OALogAttentionBiz(new OALogAttentionBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAAttentionListActivity.this, "添加成功");
                mChanged = true;
                // In log mode the screen closes right away with RESULT_OK; the local list is not
                // updated first.
                onBackPressed();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUtil.show(OAAttentionListActivity.this, "" + msg);
            }
        }).add(selectIds);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final OALogIndexBean bean = mPeople.get(position);
        if (mTask) {
            new AlertDialog.Builder(this).setMessage("不再关注" + bean.member_name + "的任务？")
                    .setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The Removal object keeps the bean so that the same entry can be
                            // taken off the list after the server replies.
                            new OATaskAttentionDeleteBiz(new Removal(bean)).request(String.valueOf(bean.member_id));
                        }
                    }).setNegativeButton("取消", null).show();
            return true;
        }
        new AlertDialog.Builder(this).setMessage("不再查看" + bean.member_name + "的日志？")
                .setPositiveButton("移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In log mode removal goes through the same class used for adding, calling
                        // its delete method.
                        new OALogAttentionBiz(new Removal(bean)).delete(String.valueOf(bean.member_id));
                    }
                }).setNegativeButton("取消", null).show();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
        finish();
    }

    /** Takes a followed member off the list once the server has stopped the following (tasks or logs). */
    private class Removal implements OATaskAttentionDeleteBiz.OnCallbackListener, OALogAttentionBiz.OnCallbackListener {
        private final OALogIndexBean bean;

        Removal(OALogIndexBean bean) {
            this.bean = bean;
        }

        @Override
        public void onSuccess() {
            mChanged = true;
            mPeople.remove(bean);
            show();
        }

        @Override
        public void onFailure(String msg, int errorCode) {
            ToastUtil.show(OAAttentionListActivity.this, "" + msg);
        }
    }
}
