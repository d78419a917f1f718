/*
 * Shows the company categories returned by GetCompanyClassBiz, or a blank-state text when there
 * are none. A tap returns the chosen CompanyCategoryBean to the caller under "extra:bussinessItem"
 * with RESULT_OK and closes the screen. CreateFeeCompanyActivity starts this screen with request
 * code 121 and reads that same key.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.shop.adapter.CompanyCategoryAdapter;
import com.belvirix.zzsh.shop.bean.CompanyCategoryBean;
import com.belvirix.zzsh.shop.biz.GetCompanyClassBiz;

import java.util.List;

/**
 * 公司类别
 */

public class CompanyCategoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private CompanyCategoryAdapter mAdapter;

    private ListView mListView;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.get_circle_list_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list_view);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        // This screen reuses a generic list layout, so the title text is set here in code.
        mTitleTv.setText("类别");
    }

    @Override
    protected void initialize() {
        mAdapter = new CompanyCategoryAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The categories are fetched once per initialize. On failure only a toast is shown, and
        // the list and blank views keep their layout visibility.
        new GetCompanyClassBiz(new GetCompanyClassBiz.OnGetBussinessTypeListener() {
            @Override
            public void onGetOk(List<CompanyCategoryBean> bussinessTypes) {
                // A null or empty result shows the blank text and hides the list; otherwise the
                // list is shown and filled.
                if (CollectionUtil.isEmpty(bussinessTypes)) {
                    findViewById(R.id.blank_tv).setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.blank_tv).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mAdapter.setDataSource(bussinessTypes);
                }
            }

            @Override
            public void onGetFail(String failMsg, int failCode) {
                ToastUtil.show(CompanyCategoryActivity.this,failMsg);
            }
        }).request();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent adapter, so the position maps directly to the category
        // the adapter supplied.
        CompanyCategoryBean item = (CompanyCategoryBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // The bean is put into the intent as a Serializable, and the caller reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("extra:bussinessItem", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
