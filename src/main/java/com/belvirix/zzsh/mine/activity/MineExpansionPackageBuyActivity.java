/*
 * Lets the user choose how many extra seats to add, in steps of 10, and buy them. Each change of
 * the count updates the shown count and asks the server for the amount, which lands in mAmountTv.
 * Buying shows a progress dialog and requests a pay order. On success it opens
 * MinePackageOpenPayActivity with the order and store type, then closes this screen.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import com.belvirix.zzsh.mine.biz.MineExpansionPackageBiz;

/**
 * 套餐扩容：选择增加的人数，查询金额后下单支付
 * extra:id 机构 id，extra:from_where 机构类型
 */
public class MineExpansionPackageBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The seat increment, and also the minimum count; minus never goes below it.
     */
    private static final int STEP = 10;

    private TextView mNumTv;
    private TextView mAmountTv;
    /**
     * Starts at one step, so the first query prices 10 seats.
     */
    private int mNum = STEP;
    private String mStoreId;
    private String mStoreType;
    private MineExpansionPackageBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_expansion_package_buy_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("套餐扩容");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mNumTv = (TextView) findViewById(R.id.expansion_num);
        mAmountTv = (TextView) findViewById(R.id.expansion_amount);
        findViewById(R.id.minus_tv).setOnClickListener(this);
        findViewById(R.id.plus_tv).setOnClickListener(this);
        findViewById(R.id.buy_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mStoreId = getIntent().getStringExtra("extra:id");
        // from_where is read as any object and turned into text, so an int or a string extra both
        // work; a missing extra becomes an empty string.
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:from_where");
        mStoreType = type == null ? "" : String.valueOf(type);
        mBiz = new MineExpansionPackageBiz(new MineExpansionPackageBiz.Callback() {
            @Override
            public void onAmount(String amount) {
                // The amount request shows no progress dialog, so nothing is dismissed here.
                mAmountTv.setText("¥" + amount);
            }

            @Override
            public void onPayOrder(OrderPackageBean bean) {
                dismissProgressDialog();
                // A null order just closes the dialog and stays on this screen.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(MineExpansionPackageBuyActivity.this, MinePackageOpenPayActivity.class);
                intent.putExtra("extra:info", bean);
                intent.putExtra("extra:from_where", mStoreType);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String error, int code) {
                dismissProgressDialog();
                ToastUtil.show(MineExpansionPackageBuyActivity.this, error);
            }
        });
        refresh();
    }

    private void refresh() {
        mNumTv.setText(mNum + "人");
        mBiz.requestAmount(mStoreId, mStoreType, mNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.minus_tv) {
            // Example: at 20, minus gives 10 and refreshes; at 10 it does nothing.
            if (mNum > STEP) {
                mNum -= STEP;
                refresh();
            }
        } else if (id == R.id.plus_tv) {
            mNum += STEP;
            refresh();
        } else if (id == R.id.buy_tv) {
            showLoadingProgressDialog();
            // The order is built from mNum, the same count last shown in mNumTv.
            mBiz.requestPayOrder(mStoreId, mStoreType, mNum);
        }
    }
}
