/*
 * Submits a wallet withdrawal request. initialize shows the available balance from
 * extra:wallet_data and builds a WalletWithdrawalBiz whose listener dismisses the dialog and
 * toasts; on success it also sends broadcast 41 and finishes. onClick checks the amount, the
 * balance limit, the account and a six-character password, stopping at the first failure. It then
 * maps the checked radio button to a pay type and calls the Biz.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.WalletBean;
import com.belvirix.zzsh.mine.biz.WalletWithdrawalBiz;

import java.math.BigDecimal;

/**
 * 钱包提现：extra:wallet_data 为钱包余额，金额不能超过可用余额
 */
public class MineWalletWithdrawalActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAmountEt;
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private RadioGroup mTypeRg;
    /**
     * Read once from the intent; both the balance label and the limit check use it through
     * available().
     */
    private WalletBean mWalletBean;
    private WalletWithdrawalBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_withdrawal_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("提现");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mAmountEt = (EditText) findViewById(R.id.withdrawal_amount_et);
        mAccountEt = (EditText) findViewById(R.id.withdrawal_account_et);
        mPasswordEt = (EditText) findViewById(R.id.pay_password_et);
        mTypeRg = (RadioGroup) findViewById(R.id.withdrawal_type_rg);
        findViewById(R.id.withdrawal_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        BigDecimal cash = available();
        ((TextView) findViewById(R.id.available_tv)).setText("可提现余额：¥" + cash.toPlainString());
        mBiz = new WalletWithdrawalBiz(new WalletWithdrawalBiz.OnListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                ToastUtil.show(MineWalletWithdrawalActivity.this, "提现申请已提交");
                sendBroadcast(41);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletWithdrawalActivity.this, msg);
            }
        });
    }

    /**
     * A missing wallet or null cash counts as zero, so the screen shows ¥0 and every positive
     * amount fails the limit check.
     */
    private BigDecimal available() {
        return mWalletBean == null || mWalletBean.cash == null ? BigDecimal.ZERO : mWalletBean.cash;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.withdrawal_tv) {
            String amountStr = mAmountEt.getText().toString().trim();
            BigDecimal amount;
            try {
                // Unlike the transfer screens, unparseable text stops here with its own toast
                // instead of becoming zero.
                amount = new BigDecimal(amountStr);
            } catch (NumberFormatException e) {
                ToastUtil.show(this, "请输入提现金额");
                return;
            }
            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                ToastUtil.show(this, "请输入提现金额");
                return;
            }
            // An amount equal to the balance passes, since compareTo ignores scale.
            if (amount.compareTo(available()) > 0) {
                ToastUtil.show(this, "提现金额超过可用余额");
                return;
            }
            String account = mAccountEt.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, "请输入收款账号");
                return;
            }
            String password = mPasswordEt.getText().toString().trim();
            if (password.length() != 6) {
                ToastUtil.show(this, "请输入6位支付密码");
                return;
            }
            // wechat_rb maps to "2"; any other checked button, or none at all (id -1), maps to
            // "1".
            String payType = mTypeRg.getCheckedRadioButtonId() == R.id.wechat_rb ? "2" : "1";
            showLoadingProgressDialog();
            // The amount goes out in plain form, so an entry of "1E+1" is sent as "10".
            mBiz.request(amount.toPlainString(), payType, account, password);
        }
    }
}
