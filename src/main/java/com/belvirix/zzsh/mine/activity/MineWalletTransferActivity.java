/*
 * Pays a merchant or transfers to a person from the wallet, with the receiver taken from a scanned
 * code. initialize reads extra:jump_to_transfer_type (2 for a merchant, anything else for a
 * person) and fills the receiver's name and avatar from the matching parcelable. If no receiver id
 * results it closes; otherwise it builds a WalletTransferBiz whose listener dismisses the loading
 * dialog and, on success, sends broadcast 41 and finishes. onClick checks the amount and password,
 * then calls the Biz with whichever receiver id is set.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MyPaymentQr;
import com.belvirix.zzsh.bean.ShopQrResult;
import com.belvirix.zzsh.mine.biz.WalletTransferBiz;
import com.belvirix.zzsh.utils.GlideUtil;

import java.math.BigDecimal;

/**
 * 扫码付款：extra:jump_to_transfer_type 2 付给商户（extra:shop_pay_bean），3 转给个人（extra:personal_pay_bean）
 */
public class MineWalletTransferActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAmountEt;
    private EditText mRemarkEt;
    private EditText mPasswordEt;
    /**
     * initialize sets at most one of mMemberId and mStoreId; the other stays null and reaches the
     * Biz as null.
     */
    private String mMemberId;
    private String mStoreId;
    private WalletTransferBiz mBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_transfer_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        mAmountEt = (EditText) findViewById(R.id.transfer_amount_et);
        mRemarkEt = (EditText) findViewById(R.id.transfer_remark_et);
        mPasswordEt = (EditText) findViewById(R.id.pay_password_et);
        // The phone field is hidden because the receiver comes from the scanned code.
        findViewById(R.id.transfer_phone_et).setVisibility(View.GONE);
        findViewById(R.id.transfer_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to 3, so a missing type is handled as a transfer to a person.
        int type = getIntent().getIntExtra("extra:jump_to_transfer_type", 3);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView nameTv = (TextView) findViewById(R.id.receiver_name_tv);
        ImageView avatarIv = (ImageView) findViewById(R.id.receiver_avatar_iv);
        if (type == 2) {
            titleTv.setText("付款给商户");
            ShopQrResult shop = getIntent().getParcelableExtra("extra:shop_pay_bean");
            if (shop != null) {
                mStoreId = shop.store_id;
                nameTv.setText(shop.store_name);
                GlideUtil.load(this, shop.logo, avatarIv);
            }
        } else {
            titleTv.setText("转账给个人");
            MyPaymentQr member = getIntent().getParcelableExtra("extra:personal_pay_bean");
            if (member != null) {
                mMemberId = member.member_id;
                // The nickname is used when the name is empty.
                nameTv.setText(TextUtils.isEmpty(member.name) ? member.nickname : member.name);
                GlideUtil.loadRoundHead(this, member.avatar, avatarIv);
            }
        }
        // Also catches a bean that is present but carries an empty id.
        if (TextUtils.isEmpty(mMemberId) && TextUtils.isEmpty(mStoreId)) {
            ToastUtil.show(this, "无法识别收款方");
            finish();
            return;
        }
        // Built only after the receiver check, so a screen that has already finished never creates
        // it.
        mBiz = new WalletTransferBiz(new WalletTransferBiz.OnListener() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();
                ToastUtil.show(MineWalletTransferActivity.this, "付款成功");
                sendBroadcast(41);
                finish();
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletTransferActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.transfer_tv) {
            BigDecimal amount;
            try {
                // Empty or non-numeric text throws and counts as zero, so it fails the positive
                // check below; "0.00" also fails, while "0.01" passes.
                amount = new BigDecimal(mAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.compareTo(BigDecimal.ZERO) <= 0) {
                ToastUtil.show(this, "请输入金额");
                return;
            }
            String password = mPasswordEt.getText().toString().trim();
            // Only a length of 6 is checked, not that every character is a digit.
            if (password.length() != 6) {
                ToastUtil.show(this, "请输入6位支付密码");
                return;
            }
            showLoadingProgressDialog();
            // toPlainString avoids exponent form, so an entry of "1E+2" is sent as "100". The
            // phone argument is null because an id identifies the receiver.
            mBiz.request(mMemberId, null, mStoreId, amount.toPlainString(), mRemarkEt.getText().toString().trim(), password);
        }
    }
}
