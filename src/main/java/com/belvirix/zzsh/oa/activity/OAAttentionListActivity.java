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
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志查看人：能看到其日志的成员(extra:log_add_people_list)；可添加查看人，长按移除；
 * 有改动时返回 RESULT_OK
 */
public class OAAttentionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener {

    private static final int REQUEST_ADD = 301;
    private ListView mListView;
    private OAEmptyView mEmptyView;
    private final List<OALogIndexBean> mPeople = new ArrayList<>();
    private boolean mChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        String title = getIntent().getStringExtra("extra:title");
        new TitleBuilder(this).setTitleText(TextUtils.isEmpty(title) ? "添加查看人" : title)
                .setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("添加").setRightOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        ArrayList<OALogIndexBean> list = getIntent().getParcelableArrayListExtra("extra:log_add_people_list");
        if (list != null) mPeople.addAll(list);
        mListView.setOnItemLongClickListener(this);
        show();
    }

    private void show() {
        List<String> names = new ArrayList<>();
        for (OALogIndexBean bean : mPeople) {
            names.add(bean.member_name);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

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
                onBackPressed();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(this, SelectOAMembersActivity.class);
                intent.putExtra("selectIds", ids());
                startActivityForResult(intent, REQUEST_ADD);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_ADD || data == null) return;
        String selectIds = data.getStringExtra("selectIds");
        if (TextUtils.isEmpty(selectIds)) return;
        new OALogAttentionBiz(new OALogAttentionBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAAttentionListActivity.this, "添加成功");
                mChanged = true;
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
        new AlertDialog.Builder(this).setMessage("不再查看" + bean.member_name + "的日志？")
                .setPositiveButton("移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new OALogAttentionBiz(new OALogAttentionBiz.OnCallbackListener() {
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
                        }).delete(String.valueOf(bean.member_id));
                    }
                }).setNegativeButton("取消", null).show();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mChanged) setResult(RESULT_OK);
        finish();
    }
}
