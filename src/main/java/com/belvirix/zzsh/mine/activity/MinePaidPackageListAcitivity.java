/*
 * Lists the user's paid combos of one group and lets the user pick one to create a store or an
 * organization from it. initialize resolves the group from extra:from_where, defaulting to "3",
 * and keeps extra:type_id. onResume fetches the list through GetMinePaidPackageListBiz behind a
 * loading dialog, and the inner PackageAdapter shows each combo's name and expiry. Picking an item
 * starts MyShopInitActivity for group "1" or CompanyInitActivity for any other group. It forwards
 * the combo id, type id and group, then closes this list.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.mine.biz.GetMinePaidPackageListBiz;
import com.belvirix.zzsh.shop.activity.CompanyInitActivity;
import com.belvirix.zzsh.shop.activity.MyShopInitActivity;

import java.util.List;

/**
 * 已购套餐列表：选一个套餐创建店铺（extra:from_where 为 1）或机构/组织；extra:type_id 为机构分类
 */
public class MinePaidPackageListAcitivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * Visible when the fetched list is null or empty, or when the fetch fails.
     */
    private View mEmptyTv;
    private PackageAdapter mAdapter;
    private String mFromWhere;
    private String mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_paid_package_list_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择套餐");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("开通新套餐");
        rightTv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.package_listview);
        mEmptyTv = findViewById(R.id.empty_tv);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        Object fromWhere = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:from_where");
        // get() accepts a String or a numeric extra; a missing value means group "3".
        mFromWhere = fromWhere == null ? "3" : String.valueOf(fromWhere);
        // May be null; it is forwarded unchanged to the creation screen.
        mTypeId = getIntent().getStringExtra("extra:type_id");
        mAdapter = new PackageAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Biz is built and the list fetched on every resume, so a combo bought through the
        // 开通新套餐 button appears on return.
        showLoadingProgressDialog();
        new GetMinePaidPackageListBiz(new GetMinePaidPackageListBiz.Callback() {
            @Override
            public void onSuccess(List<MineAllPaidPackageBean> list) {
                dismissProgressDialog();
                mAdapter.setDataSource(list);
                // A null list is handed to the adapter as is, and the empty view is shown.
                mEmptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String error, int code) {
                dismissProgressDialog();
                // A failed fetch shows the empty view even if an earlier load had filled the
                // adapter.
                mEmptyTv.setVisibility(View.VISIBLE);
                ToastUtil.show(MinePaidPackageListAcitivity.this, error);
            }
        }).request(mFromWhere);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the combo's id goes on as extra:info, not the whole bean.
        MineAllPaidPackageBean bean = mAdapter.getItem(position);
        Intent intent;
        if ("1".equals(mFromWhere)) {
            intent = new Intent(this, MyShopInitActivity.class);
        } else {
            intent = new Intent(this, CompanyInitActivity.class);
        }
        intent.putExtra("extra:info", bean.getId());
        intent.putExtra("extra:type_id", mTypeId);
        intent.putExtra("extra:from_where", mFromWhere);
        startActivity(intent);
        // Finishing removes this list from the back stack, so leaving the creation screen does not
        // return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            Intent intent = new Intent(this, MinePackageOpenActivity.class);
            // Unlike the count screen, which always sends "3", this passes the current group so
            // the new combo matches the list.
            intent.putExtra("extra:from_where", mFromWhere);
            startActivity(intent);
        }
    }

    /**
     * Rows reuse convertView, so both texts are set on every bind to avoid showing another row's
     * values.
     */
    private class PackageAdapter extends BaseAbsAdapter<MineAllPaidPackageBean> {

        PackageAdapter() {
            super(MinePaidPackageListAcitivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mine_paid_package_item, parent, false);
            }
            MineAllPaidPackageBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.package_name_tv)).setText(bean.getCombo_name());
            String expire = bean.getCombo_expire_time();
            ((TextView) convertView.findViewById(R.id.package_expire_tv)).setText(
                    bean.getIs_expire() == 1 ? "已过期" : "到期时间：" + (expire == null ? "" : expire));
            return convertView;
        }
    }
}
