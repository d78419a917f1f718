/*
 * Transfers wallet money to another user identified by phone number. It shares the transfer layout
 * and WalletTransferBiz with the scan-to-pay screen, but hides the receiver header and asks for a
 * phone number instead. onClick checks, in order, the phone format, a positive amount, the amount
 * against the balance from extra:wallet_data, and a six-character password, stopping at the first
 * failure. On success the listener sends broadcast 41 and closes the screen.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.WalletBean;
import com.belvirix.zzsh.mine.biz.WalletTransferBiz;

import java.math.BigDecimal;

/**
 * 转账给好友：输入对方手机号和金额；extra:wallet_data 为钱包余额，金额不能超过可用余额
 */
public class MineWalletTransferFriendActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEt;
    private EditText mAmountEt;
    private EditText mRemarkEt;
    private EditText mPasswordEt;
    private WalletBean mWalletBean;
    private WalletTransferBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_transfer_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("转账");
        findViewById(R.id.left_iv).setOnClickListener(this);
        // The receiver header is hidden because no scanned receiver exists here.
        findViewById(R.id.receiver_ll).setVisibility(View.GONE);
        mPhoneEt = (EditText) findViewById(R.id.transfer_phone_et);
        mAmountEt = (EditText) findViewById(R.id.transfer_amount_et);
        mRemarkEt = (EditText) findViewById(R.id.transfer_remark_et);
        mPasswordEt = (EditText) findViewById(R.id.pay_password_et);
        findViewById(R.id.transfer_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // A snapshot of the balance from the caller; it is not reloaded, so the limit check uses
        // the value from launch.
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        mBiz = new WalletTransferBiz(new WalletTransferBiz.OnListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                ToastUtil.show(MineWalletTransferFriendActivity.this, "转账成功");
                sendBroadcast(41);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletTransferFriendActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.transfer_tv) {
            String phone = mPhoneEt.getText().toString().trim();
            // Accepts exactly 11 digits beginning with 1; a 10-digit entry, a 12-digit entry or
            // one with a leading + fails.
            if (!phone.matches("1\\d{10}")) {
                ToastUtil.show(this, "请输入正确的手机号");
                return;
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(mAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                ToastUtil.show(this, "请输入转账金额");
                return;
            }
            // A missing wallet or a null cash value counts as a zero balance, so any positive
            // amount is then rejected.
            BigDecimal cash = mWalletBean == null || mWalletBean.cash == null ? BigDecimal.ZERO : mWalletBean.cash;
            // An amount equal to the balance passes because compareTo ignores scale: 50.00 against
            // 50 gives 0.
            if (amount.compareTo(cash) > 0) {
                ToastUtil.show(this, "转账金额超过可用余额");
                return;
            }
            String password = mPasswordEt.getText().toString().trim();
            if (password.length() != 6) {
                ToastUtil.show(this, "请输入6位支付密码");
                return;
            }
            showLoadingProgressDialog();
            // Only the phone identifies the receiver, so the member and store ids are null; the
            // amount is sent in plain, non-exponent form.
            mBiz.request(null, phone, null, amount.toPlainString(), mRemarkEt.getText().toString().trim(), password);
        }
    }
}
