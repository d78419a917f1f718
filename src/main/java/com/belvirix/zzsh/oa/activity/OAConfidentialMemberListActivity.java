/*
 * Lets the user remove people from a member list handed over as a Parcelable list in extra:list.
 * Every row starts checked. On confirm, the members still checked are returned in extra:list with
 * RESULT_OK, in their original order. Back closes without setting a result.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除成员：extra:list 里的成员全部勾选，取消勾选要移除的人，确定后把仍勾选的成员以 extra:list 返回
 */
public class OAConfidentialMemberListActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    /**
     * Holds the incoming members in list order; row i of the ListView is mMembers.get(i), which
     * the confirm step relies on.
     */
    private final ArrayList<OAMemberListBean> mMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("删除成员").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("确定").setRightOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
    }

    @Override
    protected void initialize() {
        ArrayList<OAMemberListBean> list = getIntent().getParcelableArrayListExtra("extra:list");
        // A missing extra leaves an empty list, and the empty view is shown.
        if (list != null) mMembers.addAll(list);
        List<String> names = new ArrayList<>();
        for (OAMemberListBean bean : mMembers) {
            names.add(bean.name);
        }
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // All rows start checked, so confirming without touching anything returns the whole list.
        for (int i = 0; i < names.size(); i++) {
            mListView.setItemChecked(i, true);
        }
        // Shows the empty view only when there are no members.
        new OAEmptyView(this).setVisible(names.isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                // Walks positions in mMembers order. The checked state lives in the ListView, so
                // the names list and mMembers must stay the same length and order.
                ArrayList<OAMemberListBean> kept = new ArrayList<>();
                for (int i = 0; i < mMembers.size(); i++) {
                    if (mListView.isItemChecked(i)) kept.add(mMembers.get(i));
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra:list", kept);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
