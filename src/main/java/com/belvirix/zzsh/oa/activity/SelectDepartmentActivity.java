/*
 * Shows the company's departments as a plain text list and returns the tapped one. initialize
 * wires row clicks and starts the department request. onSuccess then fills mDepartments and the
 * adapter's title list in the same order, so a row position indexes straight into mDepartments.
 * Subclasses reach the list through getDepartment and can change the result key by overriding
 * resultKey.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OADepartmentListBean;
import com.belvirix.zzsh.oa.biz.OADepartmentListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门：公司的部门列表，选中的部门以 extra:bean 返回
 */
public class SelectDepartmentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OADepartmentListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    /**
     * Holds the bean behind each shown title, index for index, so it must be rebuilt together with
     * the adapter.
     */
    private final List<OADepartmentListBean> mDepartments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("选择部门").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // Relies on mListView having been found in findView.
        mListView.setOnItemClickListener(this);
        new OADepartmentListBiz(this).request();
    }

    @Override
    public void onSuccess(List<OADepartmentListBean> list) {
        // Cleared first so a repeated response replaces the earlier list instead of appending to
        // it; a null list leaves it empty and shows the empty view.
        mDepartments.clear();
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (OADepartmentListBean bean : list) {
                mDepartments.add(bean);
                names.add(bean.title);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        mEmptyView.setVisible(names.isEmpty());
    }

    @Override
    public void onFailure(String error, int errno) {
        ToastUtil.show(this, "" + error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra, so the bean travels in the Intent
        // under whatever resultKey returns.
        data.putExtra(resultKey(), (Parcelable) mDepartments.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Gives subclasses the department at a clicked position without exposing the private list.
     */
    protected OADepartmentListBean getDepartment(int position) {
        return mDepartments.get(position);
    }

    /*** 返回结果所用的键 */
    protected String resultKey() {
        return "extra:bean";
    }

    @Override
    public void onClick(View v) {
        // Only the title's left text is wired to this listener here, so a click just closes
        // without setting a result.
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
