package com.belvirix.zzsh.oa.activity;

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
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选一个公司成员加入名单：extra:list 里已在名单上的成员不再列出；选中的成员以 extra:bean 返回
 */
public class SelectMembersSingleActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAMemberListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private final List<OAMemberListBean> mMembers = new ArrayList<>();
    private final List<String> mExcluded = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("选择成员").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        ArrayList<NewRosterPeopleSortModel> selected = getIntent().getParcelableArrayListExtra("extra:list");
        if (selected != null) {
            for (NewRosterPeopleSortModel m : selected) {
                mExcluded.add(String.valueOf(m.id));
            }
        }
        mListView.setOnItemClickListener(this);
        new OAMemberListBiz(this).requestCompanyMember("1000", 1);
    }

    @Override
    public void onSuccess(List<OAMemberListBean> info) {
        mMembers.clear();
        List<String> names = new ArrayList<>();
        if (info != null) {
            for (OAMemberListBean bean : info) {
                if (mExcluded.contains(bean.id)) continue;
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
        OAMemberListBean bean = mMembers.get(position);
        NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
        try {
            model.id = Integer.parseInt(bean.id);
        } catch (NumberFormatException e) {
            model.id = 0;
        }
        model.name = bean.name;
        model.avatar = bean.avatar;
        model.phone = bean.phone;
        model.friend = bean.friend;
        Intent data = new Intent();
        data.putExtra("extra:bean", model);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
