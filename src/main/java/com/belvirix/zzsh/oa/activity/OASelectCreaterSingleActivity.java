package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.ChangeCreaterBiz;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让创始人：从公司成员(不含自己)里选一人，确认后把创始人身份转给他
 */
public class OASelectCreaterSingleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAMemberListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    private boolean mSelf;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("转让创始人").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mSelf = false;
        mListView.setOnItemClickListener(this);
        new OAMemberListBiz(this).requestCompanyMember("1000", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> info) {
        mMembers.clear();
        String me = DaoSharedPreferences.getInstance().getUserId();
        List<String> names = new ArrayList<>();
        if (info != null) {
            for (OAMemberListBean bean : info) {
                if (!mSelf && !TextUtils.isEmpty(me) && me.equals(bean.id)) continue;
                mMembers.add(bean);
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
        final OAMemberListBean bean = mMembers.get(position);
        new AlertDialog.Builder(this).setMessage("确定将创始人转让给" + bean.name + "？转让后您将不再是创始人。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int id;
                        try {
                            id = Integer.parseInt(bean.id);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        new ChangeCreaterBiz(new ChangeCreaterBiz.OnCallbackListener() {
                            @Override
                            public void onSuccess(String msg) {
                                ToastUtil.show(OASelectCreaterSingleActivity.this, "转让成功");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg, int id) {
                                ToastUtil.show(OASelectCreaterSingleActivity.this, "" + msg);
                            }
                        }).request(id);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
