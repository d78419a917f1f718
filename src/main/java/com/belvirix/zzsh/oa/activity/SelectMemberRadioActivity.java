/*
 * Lists company members as "name  department" rows and returns the tapped member. The full member
 * list and the name search both feed the same onSuccess. That keeps the self rule and the shows()
 * filter applied to both, and keeps mMembers aligned with the rows. Subclasses change the title,
 * hide search, filter members or change what is returned through titleText, searchable, shows and
 * onPick.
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
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.biz.OAMemberListSearchBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选公司成员：extra:is_self 为 false 时不能选自己；可按姓名搜索；选中的成员以 extra:bean 返回
 */
public class SelectMemberRadioActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAMemberListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    /**
     * From extra:is_self, default true; when false the signed-in user is dropped from every list
     * shown, search results included.
     */
    private boolean mSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        TitleBuilder title = new TitleBuilder(this).setTitleText(titleText()).setLeftText("返回").setLeftOnClickListener(this);
        if (searchable()) {
            title.setRightText("搜索").setRightOnClickListener(this);
        }
        title.build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mSelf = getIntent().getBooleanExtra("extra:is_self", true);
        mListView.setOnItemClickListener(this);
        // The same request is repeated by a search with an empty name.
        new OAMemberListBiz(this).requestCompanyMember("1000", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> info) {
        mMembers.clear();
        // If the stored user id is empty, the self rule skips nobody.
        String me = DaoSharedPreferences.getInstance().getUserId();
        List<String> names = new ArrayList<>();
        if (info != null) {
            for (OAMemberListBean bean : info) {
                // Reads as (self excluded and this is me) or not shown. For example, with mSelf
                // false, me "12" and bean.id "12" the member is skipped. With mSelf true only
                // shows() decides.
                if (!mSelf && !TextUtils.isEmpty(me) && me.equals(bean.id) || !shows(bean)) continue;
                mMembers.add(bean);
                // For example, name "A" with department "B" shows "A  B"; with no department it
                // shows just "A".
                names.add(bean.name + (TextUtils.isEmpty(bean.department_name) ? "" : "  " + bean.department_name));
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    @Override
    public void onFailure(String errMsg, int retCode) {
        ToastUtil.show(this, "" + errMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows were added in mMembers order, so the position maps straight to the member.
        onPick(mMembers.get(position));
    }

    protected String titleText() {
        return "选择成员";
    }

    protected boolean searchable() {
        return true;
    }

    /** whether the member is offered (besides the extra:is_self rule) */
    protected boolean shows(OAMemberListBean bean) {
        return true;
    }

    /** the picked member goes back as extra:bean */
    protected void onPick(OAMemberListBean bean) {
        Intent data = new Intent();
        data.putExtra("extra:bean", bean);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The right text only gets this listener when searchable() is true, so search is
        // unreachable otherwise.
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.right_tv) {
            search();
        }
    }

    /** 按姓名搜索成员；不填姓名时列出全部成员 */
    private void search() {
        final EditText nameEt = new EditText(this);
        nameEt.setHint("成员姓名");
        nameEt.setSingleLine(true);
        new AlertDialog.Builder(this).setTitle("搜索成员").setView(nameEt)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = nameEt.getText().toString().trim();
                        // A blank name reloads the full member list, replacing any earlier search
                        // results.
                        if (TextUtils.isEmpty(name)) {
                            new OAMemberListBiz(SelectMemberRadioActivity.this).requestCompanyMember("1000", 1);
                            return;
                        }
                        OAMemberListSearchBiz biz = new OAMemberListSearchBiz();
                        // Forwards to this activity's own callbacks, so results get the same
                        // filtering and replace the current list.
                        biz.setOnCallbackListener(new OAMemberListSearchBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess(List<OAMemberListBean> info) {
                                SelectMemberRadioActivity.this.onSuccess(info);
                            }

                            @Override
                            public void onFailure(String errMsg, int retCode) {
                                SelectMemberRadioActivity.this.onFailure(errMsg, retCode);
                            }
                        });
                        biz.request(name, null, "50", "1");
                    }
                }).setNegativeButton("取消", null).show();
    }
}
