/*
 * Shows the wallet's account balance and available balance and opens the detail, recharge,
 * withdrawal and transfer screens. initialize fetches a WalletBean through GetAccountWalletBiz,
 * and a non-null result is stored in mWalletBean and drawn by updateUI. The recharge, withdrawal
 * and transfer buttons forward that bean as extra:wallet_data and do nothing until it has loaded.
 * The balance is fetched again when the recharge screen returns RESULT_OK for request 256, or when
 * broadcast code 41 arrives.
 */
package com.belvirix.zzsh.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.WalletBean;
import com.belvirix.zzsh.city.biz.GetAccountWalletBiz;

/**
 * 我的钱包界面
 */
public class MineWalletActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView mAccountBalanceTv;//账户余额
    private TextView mAvailableBalanceTv;//可用余额
    /**
     * Null until the first successful fetch; each refetch replaces it.
     */
    private WalletBean mWalletBean;
    private GetAccountWalletBiz mGetAccountWalletBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {
        setContentView(R.layout.mine_wallet_activity);

    }

    @Override
    protected void findView() {
        mAccountBalanceTv = (TextView) findViewById(R.id.account_balance_tv);
        mAvailableBalanceTv = (TextView) findViewById(R.id.available_balance_tv);
        findViewById(R.id.account_detail_tv).setOnClickListener(this);
        findViewById(R.id.recharge_rela).setOnClickListener(this);
        findViewById(R.id.withdrawal_rela).setOnClickListener(this);
        findViewById(R.id.transfer_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {

            @Override
            public void onSuccess(WalletBean data) {
                // A null result is ignored, so the screen keeps the values it already shows.
                if (data != null) {
                    mWalletBean = data;
                    updateUI();
                }
            }

            @Override
            public void onFail(String failReason, int errorCode) {
                ToastUtil.show(MineWalletActivity.this, failReason);
            }
        });
        mGetAccountWalletBiz.request();
    }

    private void updateUI() {
        // A null field shows "¥0.00"; otherwise the value is prefixed with ¥ as it stands, for
        // example a balance of 12.5 shows "¥12.5" with no padding to two decimals.
        mAccountBalanceTv.setText((mWalletBean.balance == null) ? "¥0.00" : "¥" + mWalletBean.balance);
        mAvailableBalanceTv.setText((mWalletBean.cash != null) ? "¥" + mWalletBean.cash : "¥0.00");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_detail_tv:
                // Opens the detail screen with no wallet data, so it does not need mWalletBean to
                // have loaded.
                startIntent(MineWalletAccountDetailActivity.class);
                break;
            case R.id.recharge_rela:
                // Tapping before the wallet has loaded does nothing, and the same guard is
                // repeated for withdrawal and transfer.
                if(mWalletBean ==null){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("extra:wallet_data", mWalletBean);
                intent.setClass(this, MineWalletRechargeActivity.class);
                // Request code 256 must match the check in onActivityResult for the balance to
                // reload after a recharge.
                startActivityForResult(intent, 256);
                break;
            case R.id.withdrawal_rela:// 提现
                if(mWalletBean ==null){
                    return;
                }
                Intent intent1 = new Intent();
                intent1.putExtra("extra:wallet_data", mWalletBean);
                intent1.setClass(this, MineWalletWithdrawalActivity.class);
                startActivity(intent1);
                break;
            case R.id.transfer_rela:// 转账
                if(mWalletBean ==null){
                    return;
                }
                Intent intent2 = new Intent();
                intent2.putExtra("extra:wallet_data", mWalletBean);
                intent2.setClass(this, MineWalletTransferFriendActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recharge screen sets RESULT_OK only from onPayOk, so a cancelled or failed payment
        // does not trigger a reload.
        if(resultCode == RESULT_OK) {
            if (requestCode == 256) {//充值完成
                mGetAccountWalletBiz.request();
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int code) {
        // Broadcast code 41 triggers the same balance reload as a finished recharge.
        if(code == 41) {
            mGetAccountWalletBiz.request();
        }
    }
}
