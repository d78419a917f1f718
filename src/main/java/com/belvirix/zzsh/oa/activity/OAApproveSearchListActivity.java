/*
 * Searches approvals by keyword: the list fragment is placed in the container up front, and each
 * search passes the trimmed keyword to it.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 审批查询：按关键字查找审批，结果点击查看详情
 */
public class OAApproveSearchListActivity extends BaseActivity implements View.OnClickListener {

    private EditText mKeywordEt;
    private OAApproveListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_search_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("审批查询").setLeftText("返回").setLeftOnClickListener(this).build();
        mKeywordEt = (EditText) findViewById(R.id.oascreens_search_et);
        findViewById(R.id.oascreens_search_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Created once here and kept, so every later search goes to the same fragment.
        mFragment = new OAApproveListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.oascreens_host_container, mFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_search_btn:
                // Trimmed first, so a keyword of only spaces counts as empty and is rejected with
                // a toast before reaching the fragment.
                String keyword = mKeywordEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show(this, "请输入关键字");
                    return;
                }
                // The fragment does the lookup and shows the results; this page only validates the
                // input.
                mFragment.search(keyword);
                break;
        }
    }
}
