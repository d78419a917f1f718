/*
 * Shows the combo bound to one organization, with its expiry and status, and leads to the renewal
 * purchase screen. initialize reads the organization id from extra:id and its type from
 * extra:from_where. onResume asks GetBindPackageBiz for the bound combo on every return, so a
 * renewal made on the buy screen is shown afterwards. The renew button passes the same id and type
 * on to MineRenewFeePackageBuyActivity.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.mine.biz.GetBindPackageBiz;

/**
 * 套餐续费：显示机构当前套餐和到期时间，续费进入选择套餐标准
 * extra:id 机构 id，extra:from_where 机构类型，extra:combo_id 当前套餐
 */
public class MineRenewFeePackageActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPackageNameTv;
    private TextView mExpireTv;
    private TextView mStatusTv;
    /**
     * Both values are read once in initialize and reused by every request and by the renew button.
     */
    private String mStoreId;
    private String mStoreType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_renew_fee_package_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("套餐续费");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mPackageNameTv = (TextView) findViewById(R.id.package_name);
        mExpireTv = (TextView) findViewById(R.id.package_expire);
        mStatusTv = (TextView) findViewById(R.id.package_status);
        findViewById(R.id.renew_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mStoreId = getIntent().getStringExtra("extra:id");
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:from_where");
        // get() accepts a String or a numeric extra; a missing one becomes the empty string.
        mStoreType = type == null ? "" : String.valueOf(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new GetBindPackageBiz(new GetBindPackageBiz.Callback() {
            @Override
            public void onSuccess(MineAllPaidPackageBean bean) {
                // With no bound combo the fields keep whatever the layout set.
                if (bean == null) {
                    return;
                }
                mPackageNameTv.setText(bean.getCombo_name());
                // A non-empty latest_expire_time is preferred; an empty or null one falls back to
                // combo_expire_time.
                String expire = TextUtils.isEmpty(bean.getLatest_expire_time()) ? bean.getCombo_expire_time()
                        : bean.getLatest_expire_time();
                mExpireTv.setText(expire);
                // Only is_expire == 1 counts as expired; every other value shows 使用中.
                mStatusTv.setText(bean.getIs_expire() == 1 ? "已过期" : "使用中");
            }

            @Override
            public void onFailure(String s, int integer) {
                ToastUtil.show(MineRenewFeePackageActivity.this, s);
            }
        }).request(mStoreId, mStoreType);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.renew_tv) {
            // The id and type go on unchanged, so the buy screen targets the same organization.
            Intent intent = new Intent(this, MineRenewFeePackageBuyActivity.class);
            intent.putExtra("extra:id", mStoreId);
            intent.putExtra("extra:from_where", mStoreType);
            startActivity(intent);
        }
    }
}
