/*
 * Lists the package standards for one kind of organisation and opens the buy popup for the tapped
 * one. initialize reads from_where, defaulting to "3", and loads the list under a progress dialog.
 * It shows the empty view when the list is null, empty or fails to load. A tap marks only that
 * item as checked, redraws the list and starts MineCommentBuyBottomPopActivity with the item, the
 * organisation type as an int and open type 1.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.adapter.MinePackageOpenAdapter;
import com.belvirix.zzsh.mine.bean.MinePackageStandardBean;
import com.belvirix.zzsh.mine.biz.GetPackageOpenStandaList;

import java.util.List;

/**
 * 开通套餐：按 extra:from_where（1 购物中心 3 公司 4 社会组织）列出套餐标准，选一个后进入购买
 */
public class MinePackageOpenActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private View mEmptyTv;
    private MinePackageOpenAdapter mAdapter;
    private String mFromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_package_open_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("开通套餐");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.package_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Object fromWhere = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:from_where");
        // from_where may arrive as an int or a string; both become text, and a missing extra means
        // "3".
        mFromWhere = fromWhere == null ? "3" : String.valueOf(fromWhere);
        mAdapter = new MinePackageOpenAdapter(this);
        mListView.setAdapter(mAdapter);
        showLoadingProgressDialog();
        // The first request argument is the fixed "1", and the second is the organisation type.
        new GetPackageOpenStandaList(new GetPackageOpenStandaList.Callback() {
            @Override
            public void onSuccess(List<MinePackageStandardBean> beans) {
                dismissProgressDialog();
                mAdapter.setDataSource(beans);
                mEmptyTv.setVisibility(beans == null || beans.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String error, int code) {
                dismissProgressDialog();
                mEmptyTv.setVisibility(View.VISIBLE);
                ToastUtil.show(MinePackageOpenActivity.this, error);
            }
        }).request("1", mFromWhere);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MinePackageStandardBean bean = mAdapter.getItem(position);
        for (MinePackageStandardBean item : mAdapter.getDataSource()) {
            // Identity comparison makes the tapped item the only checked one, even if two items
            // are equal by value.
            item.setIscheck(item == bean);
        }
        mAdapter.notifyDataSetChanged();
        int fromWhere;
        // mFromWhere is text, so it is turned back into an int for the popup; non-numeric text
        // falls back to 3, matching the default.
        try {
            fromWhere = Integer.parseInt(mFromWhere);
        } catch (NumberFormatException e) {
            fromWhere = 3;
        }
        Intent intent = new Intent(this, MineCommentBuyBottomPopActivity.class);
        intent.putExtra("extra:list_data", bean);
        intent.putExtra("extra:from_where", fromWhere);
        intent.putExtra("extra:package_opentype", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
