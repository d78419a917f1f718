/*
 * Lets the user pay a fixed amount for one order id by Alipay, WeChat Pay or account balance, and
 * reports the outcome to a host listener. The host sets the amount, order id, subject, body and
 * listener before the fragment starts. On start it fetches the wallet balance to enable or disable
 * the balance option. For Alipay or WeChat Pay, confirming sends the order to the server through
 * CityCashPayBiz, then starts the payment SDK with the returned notify URL, and the SDK answers
 * through onPayOk/onPayFail. For balance, it first checks whether a pay password exists, then
 * collects it in a dialog and sends the request with it. The shared mPayType decides which branch
 * the server callback takes.
 */
package com.belvirix.zzsh.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MyIndexBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.GetMineBiz;
import com.belvirix.zzsh.city.bean.PayZjzResult;
import com.belvirix.zzsh.city.bean.WalletBean;
import com.belvirix.zzsh.city.biz.CityCashPayBiz;
import com.belvirix.zzsh.city.biz.GetAccountWalletBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.pay.AliPay;
import com.belvirix.zzsh.pay.PayBase;
import com.belvirix.zzsh.pay.WxPay;
import com.belvirix.zzsh.setting.activity.SettingPayPasswordActivity;
import com.belvirix.zzsh.shop.widget.PayPasswordView;
import com.belvirix.zzsh.shop.widget.PaymentDialogWidget;

import java.math.BigDecimal;

/**
 * Acts as both the click handler for its rows and button and the result listener handed to the
 * AliPay and WxPay objects it creates.
 */
public class PayFragment extends BaseFragment implements View.OnClickListener, PayBase.OnPayResultListener {

    /**
     * Values a host passes to setPayPurpose.
     */
    public static final String PAY_PURPOSE_MEMBER_FEE = "membership_fee";  // 会费
    public static final String PAY_PURPOSE_BUY_GOODS  = "buy_goods";       // 购买商品
    public static final String PAY_PURPOSE_DEPOSIT    = "pay_deposit";     // 支付保证金
    public static final String PAY_PACKAGE_MINE_FEE   = "buy_package_fee"; // 购买套餐

    private String          mPayPurpose   = "";
    private CheckBox        mAliRb;
    private CheckBox        mWechatRb;
    /**
     * Checkbox for paying from the account balance; it is enabled only when the fetched balance
     * covers the amount.
     */
    private CheckBox        mOinRb;
    private TextView        mConfirmTv;
    private TextView        mLackBalanceTv;
    /**
     * A new dialog is built each time the password prompt opens, and the prompt's callbacks
     * dismiss whichever instance is current.
     */
    private PaymentDialogWidget mPaymentDialog;
    //支付金额
    private BigDecimal      mPayAccBigDecimal;
    //支付订单号
    private String          mPayId;
    private String          mSubject;
    private String          mBody;
    private String          mConfirmBtnText;
    /**
     * "0" for balance, "1" for Alipay, "2" for WeChat Pay; it is set before each server request so
     * the success callback can pick its branch.
     */
    private String          mPayType;
    //支付结果回调
    private OnPayResultListener mOnPayResultListener;
    private Activity        mActivity;
    private CityCashPayBiz mPayBiz;
    /**
     * These three flags mirror the checkboxes through their listeners, but onClick reads the
     * checkboxes directly.
     */
    private boolean isAliChecked;
    private boolean isWechatChecked;
    private boolean isOinChecked;
    public WalletBean mWalletBean;
    private GetAccountWalletBiz mGetAccountWalletBiz;
    //账户余额
    private BigDecimal mCashBigDecimal;
    private GetMineBiz mGetMineBiz;
    /**
     * Set when the user is sent to the password setup screen, and consumed once by onResume.
     */
    private boolean isSettingPayPayword;
    private Shop mStore;
    /**
     * Defaults to showing the success image after a payment.
     */
    private boolean isshowtoast=true;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String logTag) {
        return inflater.inflate(R.layout.pay_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAliRb = (CheckBox) findViewById(R.id.ali_rb);
        mWechatRb = (CheckBox) findViewById(R.id.wechat_rb);
        mOinRb = (CheckBox) findViewById(R.id.o_in_rb);
        mConfirmTv = (TextView) findViewById(R.id.confirm_tv);
        findViewById(R.id.ali_rela).setOnClickListener(this);
        findViewById(R.id.wechat_rela).setOnClickListener(this);
        findViewById(R.id.oin_rela).setOnClickListener(this);
        mLackBalanceTv = (TextView) findViewById(R.id.lack_balance_tv);
        mConfirmTv.setOnClickListener(this);
        // 添加监听选择
        mAliRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAliChecked = isChecked;
                if (isChecked) {
                    mWechatRb.setChecked(false);
                    mOinRb.setChecked(false);
                }
            }
        });
        mWechatRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isWechatChecked = isChecked;
                if (isChecked) {
                    mOinRb.setChecked(false);
                    mAliRb.setChecked(false);
                }
            }
        });
        mOinRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOinChecked = isChecked;
                if (isChecked) {
                    mWechatRb.setChecked(false);
                    mAliRb.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        mActivity = getActivity();
        // setConfirmBtnText only takes effect if it is called before this runs; otherwise the
        // default label is shown.
        mConfirmTv.setText(TextUtils.isEmpty(mConfirmBtnText) ? "确认支付" : mConfirmBtnText);
        initBiz();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_rela:
                mAliRb.setChecked(true);
                break;
            case R.id.wechat_rela:
                mWechatRb.setChecked(true);
                break;
            case R.id.oin_rela:
                // compareTo returns -1 only when the balance is smaller, so this checks balance >=
                // amount. For example, balance 50.00 and amount 49.90 gives 1, so the box is
                // checked; balance 10 gives -1, so the box is disabled. Scale is ignored, so 50.0
                // against 50.00 gives 0 and is allowed.
                if (mCashBigDecimal != null && mCashBigDecimal.compareTo(mPayAccBigDecimal) != -1) {
                    mOinRb.setChecked(true);
                }else{
                    // Disabling the box keeps it from being selected until a later wallet result
                    // enables it again.
                    mOinRb.setEnabled(false);
                }
                break;
            case R.id.confirm_tv:
                if (mOinRb.isChecked()) {
                    // 余额支付前先查询是否已设置支付密码
                    mGetMineBiz.request();
                } else if (mAliRb.isChecked()) {
                    // The payment type is stored before the request so the server callback starts
                    // the Alipay SDK. No password is sent for third-party payments.
                    mPayType = "1";
                    mPayBiz.request(mPayId, "", "1", "" + String.valueOf(mPayAccBigDecimal));
                } else if (mWechatRb.isChecked()) {
                    mPayType = "2";
                    mPayBiz.request(mPayId, "", "2", "" + String.valueOf(mPayAccBigDecimal));
                } else {
                    ToastUtil.show(getActivity(), "请选择支付方式");
                }
                break;
        }
    }

    /**
     * Builds three request objects. Only the wallet request is sent at once; the pay and
     * password-check requests are sent later from user actions, which relies on this running in
     * initialize before any click.
     */
    private void initBiz() {
        // 获取账户余额
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                if (walletBean != null) {
                    mWalletBean = walletBean;
                    mCashBigDecimal = mWalletBean.cash;
                    // Applies the same balance >= amount rule as the balance row click, and also
                    // shows the low-balance hint when the rule fails.
                    if (mCashBigDecimal != null && mCashBigDecimal.compareTo(mPayAccBigDecimal) != -1) {
                        mLackBalanceTv.setVisibility(View.GONE);
                        mOinRb.setEnabled(true);
                    } else {
                        mLackBalanceTv.setVisibility(View.VISIBLE);
                        mOinRb.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });
        mGetAccountWalletBiz.request();

        // 支付业务类去请求支付
        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult result) {
                SPUtils.put(getActivity(),"is_not_first_money",true);
                sendBroadcast(40);
                if (mPayType.equals("0")) {
                    sendBroadcast(50);
                    if(isshowtoast){
                        ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
                    }
                    if (mOnPayResultListener != null) {
                        mOnPayResultListener.onPayResultOk();
                    }
                } else if (mPayType.equals("1")) {
                    //调用阿里支付
                    AliPay aliPay = new AliPay(mActivity);
                    aliPay.setOnPayResultListener(PayFragment.this);
                    aliPay.setOutTradeNo(mPayId);
                    aliPay.setNotifyUrl(result.notify_url);
                    aliPay.pay(mSubject, mBody, "" + String.valueOf(mPayAccBigDecimal));
                } else if (mPayType.equals("2")) {
                    WxPay wxPay = new WxPay(mActivity);
                    wxPay.setOnPayResultListener(PayFragment.this);
                    wxPay.setOutTradeNo(mPayId);
                    wxPay.setNotifyUrl(result.notify_url);
                    wxPay.pay(mSubject, mBody, "" + String.valueOf(mPayAccBigDecimal));
                }
                // The spinner is shown only for the SDK flows and is dismissed in onPayOk or
                // onPayFail.
                if (!mPayType.equals("0")) {
                    showLoadingProgressDialog();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onPayResultFail(msg);
                }
            }
        });
        mGetMineBiz = new GetMineBiz(new GetMineBiz.OnIndexListener() {
            @Override
            public void onListSuccess(MyIndexBean bean) {
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.has_paypwd)) {
                        return;
                    } else {
                        if (bean.has_paypwd.equals("1")) {
                            DaoSharedPreferences.getInstance().setHasPassWord("1");
                            // 已经设置支付密码
                            mPayType = "0";
                            // mPayType was set to "0" just above, so the request sent from this
                            // dialog takes the balance branch in the pay callback.
                            mPaymentDialog = new PaymentDialogWidget(mActivity, getDecorViewDialog());
                            mPaymentDialog.show();
                            SPUtils.put(getActivity(),"is_not_first_money",true);
                        } else if (bean.has_paypwd.equals("0")) {
                            DaoSharedPreferences.getInstance().setHasPassWord("0");
                            // 未设置支付密码
                            ToastUtil.show(mActivity, "您还未设置支付密码，请先设置");
                            // Tells onResume to re-check for a password when the user comes back
                            // from the setup screen.
                            isSettingPayPayword = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("extra:title", "设置支付密码");
                            startIntent(SettingPayPasswordActivity.class, bundle);
                        }
                    }
                }
            }

            @Override
            public void onListFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        });

    }

    /**
     * Passing true keeps the success image shown after a balance payment and in onPayOk; false
     * hides it in both. Failure toasts are not affected.
     */
    public void setisshowToast(boolean isclose){
        this.isshowtoast=isclose;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after returning from password setup. The password dialog reopens only if the
        // cached flag now reads "1"; otherwise the user must tap confirm again.
        if (isSettingPayPayword) {
            isSettingPayPayword = false;
            String has_paypwd = DaoSharedPreferences.getInstance().getHasPassWord();
            if (!TextUtils.isEmpty(has_paypwd) && has_paypwd.equals("1")) {
                // 选择的是余额支付
                mPayType = "0";
                // 显示支付dialog
                mPaymentDialog = new PaymentDialogWidget(getActivity(), getDecorViewDialog());
                mPaymentDialog.show();
            }
        }
    }


    /**
     * 支付回调方法
     */
    @Override
    public void onPayOk() {
        // Closes the spinner that was opened after the SDK payment started.
        dismissProgressDialog();
        if(isshowtoast){
            ToastUtil.showImage(mActivity, R.drawable.icon_pay_success);
        }

        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultOk();
        }
    }

    @Override
    public void onPayFail(String msg) {
        dismissProgressDialog();
        // Falls back to a generic failure message when the SDK gives no text. The host still
        // receives the original, possibly empty, message.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(mActivity, "抱歉，支付失败");
        } else {
            ToastUtil.show(mActivity, msg);
        }
        if (mOnPayResultListener != null) {
            mOnPayResultListener.onPayResultFail(msg);
        }
    }

    /**
     * 获取支付密码dialog布局
     */
    protected View getDecorViewDialog() {
        // Builds the password prompt titled with "¥" plus the amount. Confirming dismisses the
        // dialog and sends a balance request with the password as type "0", and the result arrives
        // in the mPayBiz listener. Cancelling shows a failure image but does not notify the host
        // listener.
        PayPasswordView view = PayPasswordView.getInstance("支付订单", "¥" + mPayAccBigDecimal, mActivity, new PayPasswordView.OnPayListener() {

            @Override
            public void onSurePay(String password) {
                mPaymentDialog.dismiss();
                // 余额支付
                mPayBiz.request(mPayId, password, "0", "" + String.valueOf(mPayAccBigDecimal));
            }

            @Override
            public void onCancelPay() {
                mPaymentDialog.dismiss();
                ToastUtil.showImage(mActivity, R.drawable.icon_pay_fail);
            }
        });
        return view.getView();
    }

    // =================================对外公开的方法=============================
    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        mOnPayResultListener = onPayResultListener;
    }

    /**
     * Must be set before the wallet result arrives and before any tap, because both balance checks
     * compare against this amount.
     */
    public void setPayment(BigDecimal payAccBigDecimal) {
        mPayAccBigDecimal = payAccBigDecimal;
    }

    public void setPayId(String payId) {
        mPayId = payId;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        mConfirmBtnText = confirmBtnText;
    }

    /**
     * 设置支付类型
     */
    public void setPayPurpose(String payPurpose) {
        mPayPurpose = payPurpose;
    }

    public void setStore(Shop store) {
        mStore = store;
    }

    /**
     * onPayResultOk fires after a balance payment succeeds or the SDK reports success.
     * onPayResultFail fires when the server rejects the request or the SDK fails, but not when the
     * password prompt is cancelled.
     */
    public interface OnPayResultListener {
        void onPayResultOk();

        void onPayResultFail(String msg);
    }

}
