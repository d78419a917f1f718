/*
 * Lets the user pick a VIP package from a grid and pay for it through one of two payment classes.
 * The package list is requested from VipListBiz in initialize, and tapping a grid cell recomputes
 * the selected name and price. The buy button sends the package's order_type to VipBuyBiz. The id
 * it returns goes to PayOrderBiz with the price and a channel tag, and PayOrderBiz's notify URL
 * then feeds an AliPay or WxPay call. mPayType, mPayIdString, mTotalPrice and mGoodsIntro carry
 * state between these callbacks, each set before the next step reads it. Results arrive through
 * the PayBase listener methods, which either open OrderStateActivity or show a toast.
 */
package com.belvirix.zzsh.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.UserVipBuyAdapter;
import com.belvirix.zzsh.bean.Buy;
import com.belvirix.zzsh.bean.PayResult;
import com.belvirix.zzsh.biz.PayOrderBiz;
import com.belvirix.zzsh.biz.VipBuyBiz;
import com.belvirix.zzsh.biz.VipListBiz;
import com.belvirix.zzsh.pay.AliPay;
import com.belvirix.zzsh.pay.PayBase;
import com.belvirix.zzsh.pay.WxPay;

import java.util.ArrayList;
import java.util.List;

public class UserVipBuyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PayBase.OnPayResultListener {
    private UserVipBuyAdapter mAdapter;
    private RadioButton mAlipayRb;
    private GridView mBuyGv;
    /**
     * Copy of the package list from VipListBiz, indexed like the adapter's data so that a grid
     * position picks the matching Buy.
     */
    private List<Buy> mBuys;
    /**
     * Name of the selected package followed by a space, cut to 20 characters plus "..." when
     * longer, and passed to pay() as the description.
     */
    private String mGoodsIntro = "";
    private VipListBiz mVipListBiz;
    private PayOrderBiz mPayBiz = null;
    private VipBuyBiz mVipBiz = null;
    /**
     * 0 when the AliPay radio button was checked at buy time, 1 otherwise. The callbacks read it
     * to pick both the "alipay"/"wx" tag and the pay class.
     */
    private int mPayType = 0;
    /**
     * Id returned by VipBuyBiz, reused as the out trade number given to the pay class.
     */
    private String mPayIdString = null;
    /**
     * Price of the selected package. It is sent as a string by concatenation, so a price of 30
     * becomes "30.0".
     */
    private double mTotalPrice = 0.0d;
    /**
     * Null until showProgressDialog first runs, which is why dissmissProgressDialog checks for
     * null.
     */
    private Dialog mProgressDialog = null;

    @Override // com.app.library.activity.BaseActivity
    protected void onCreate(Bundle bundle, String str) {
        setContentView(R.layout.user_vip_buy_activity);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void findView() {
        this.mBuyGv = (GridView) findViewById(R.id.pay_gv);
        this.mAdapter = new UserVipBuyAdapter(this);
        this.mBuyGv.setAdapter(this.mAdapter);
        this.mBuyGv.setOnItemClickListener(this);
        this.mAlipayRb = (RadioButton) findViewById(R.id.alipay_rb);
        findViewById(R.id.buy_tv).setOnClickListener(this);
    }

    @Override // com.app.library.activity.BaseActivity
    protected void initialize() {
        this.mBuys = new ArrayList<>();
        this.mVipBiz = new VipBuyBiz(new VipBuyBiz.OnVipBuyListener() {
            @Override // com.belvirix.zzsh.biz.VipBuyBiz.OnVipBuyListener
            public void onSuccess(String str) {
                UserVipBuyActivity.this.mPayIdString = str;
                if (UserVipBuyActivity.this.mPayType == 0) {
                    UserVipBuyActivity.this.mPayBiz.request(str, 0, UserVipBuyActivity.this.mTotalPrice + "", "", "alipay");
                    return;
                }
                UserVipBuyActivity.this.mPayBiz.request(str, 0, UserVipBuyActivity.this.mTotalPrice + "", "", "wx");
            }

            @Override // com.belvirix.zzsh.biz.VipBuyBiz.OnVipBuyListener
            public void onFail(String str, int i) {
                ToastUtil.show(UserVipBuyActivity.this, str);
            }
        });
        this.mVipListBiz = new VipListBiz(new VipListBiz.OnVipListListener() {
            @Override // com.belvirix.zzsh.biz.VipListBiz.OnVipListListener
            public void onSuccess(List<Buy> list) {
                // An empty list leaves the grid, mBuys and the price untouched, so the price stays
                // 0.
                if (!CollectionUtil.isEmpty(list)) {
                    UserVipBuyActivity.this.mAdapter.setDataSource(list);
                    UserVipBuyActivity.this.mBuys.addAll(list);
                    // Adds only the entry at the adapter's selected index onto the starting values
                    // "" and 0.0. For example, with prices 30 and 98 and selection 1, mTotalPrice
                    // becomes 98.0.
                    for (int i = 0; i < UserVipBuyActivity.this.mBuys.size(); i++) {
                        if (UserVipBuyActivity.this.mAdapter.getSelected() == i) {
                            UserVipBuyActivity.this.mGoodsIntro = UserVipBuyActivity.this.mGoodsIntro + ((Buy) UserVipBuyActivity.this.mBuys.get(i)).goods_name + " ";
                            UserVipBuyActivity.this.mTotalPrice = UserVipBuyActivity.this.mTotalPrice + ((Buy) UserVipBuyActivity.this.mBuys.get(i)).price;
                        }
                    }
                    // For example, a 25-character intro keeps its first 20 characters and gains
                    // "...", giving 23 characters.
                    if (UserVipBuyActivity.this.mGoodsIntro.length() > 20) {
                        UserVipBuyActivity.this.mGoodsIntro = UserVipBuyActivity.this.mGoodsIntro.substring(0, 20) + "...";
                    }
                }
            }

            @Override // com.belvirix.zzsh.biz.VipListBiz.OnVipListListener
            public void onFail(String str, int i) {
                ToastUtil.show(UserVipBuyActivity.this, str);
            }
        });
        // mPayBiz is built just below. It is read only inside VipBuyBiz's success callback, which
        // can only follow a buy click.
        this.mVipListBiz.request();
        this.mPayBiz = new PayOrderBiz(new PayOrderBiz.OnPayListener() {
            @Override // com.belvirix.zzsh.biz.PayOrderBiz.OnPayListener
            public void onPayOk(PayResult payResult) {
                if (UserVipBuyActivity.this.mPayType == 0) {
                    AliPay aliPay = new AliPay(UserVipBuyActivity.this);
                    aliPay.setOnPayResultListener(UserVipBuyActivity.this);
                    aliPay.setOutTradeNo(UserVipBuyActivity.this.mPayIdString);
                    aliPay.setNotifyUrl(payResult.notify_url);
                    aliPay.pay("示例机构", UserVipBuyActivity.this.mGoodsIntro, UserVipBuyActivity.this.mTotalPrice + "");
                } else {
                    WxPay wxPay = new WxPay(UserVipBuyActivity.this);
                    wxPay.setOnPayResultListener(UserVipBuyActivity.this);
                    wxPay.setOutTradeNo(UserVipBuyActivity.this.mPayIdString);
                    wxPay.setNotifyUrl(payResult.notify_url);
                    wxPay.pay("示例机构", UserVipBuyActivity.this.mGoodsIntro, UserVipBuyActivity.this.mTotalPrice + "");
                }
                UserVipBuyActivity.this.showProgressDialog("请稍后...");
            }

            @Override // com.belvirix.zzsh.biz.PayOrderBiz.OnPayListener
            public void onPayFail(String str, int i) {
                // Does nothing when no dialog has been shown yet.
                UserVipBuyActivity.this.dissmissProgressDialog();
                ToastUtil.show(UserVipBuyActivity.this, str);
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_tv:
                // The package is the adapter's current selection, which onItemClick keeps up to
                // date.
                Buy item = this.mAdapter.getItem(this.mAdapter.getSelected());
                // The channel is fixed here from the radio button. Both branches send the same
                // order_type, and the channel is applied later in VipBuyBiz's success callback.
                if (this.mAlipayRb.isChecked()) {
                    this.mPayType = 0;
                } else {
                    this.mPayType = 1;
                }
                if (this.mPayType == 0) {
                    this.mVipBiz.request(item.order_type);
                    break;
                } else {
                    this.mVipBiz.request(item.order_type);
                    break;
                }
            default:
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Recomputes from scratch: intro and price are reset first, then only the entry at the new
        // selection is added.
        this.mAdapter.setSelected(i);
        this.mGoodsIntro = "";
        this.mTotalPrice = 0.0d;
        for (int i2 = 0; i2 < this.mBuys.size(); i2++) {
            if (this.mAdapter.getSelected() == i2) {
                this.mGoodsIntro += this.mBuys.get(i2).goods_name + " ";
                this.mTotalPrice += this.mBuys.get(i2).price;
            }
        }
        if (this.mGoodsIntro.length() > 20) {
            this.mGoodsIntro = this.mGoodsIntro.substring(0, 20) + "...";
        }
    }

    @Override // com.belvirix.zzsh.pay.PayBase.OnPayResultListener
    public void onPayOk() {
        ToastUtil.show(this, "恭喜，支付成功");
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:pay_state", true);
        bundle.putBoolean("extra:buy_vip", true);
        startIntent(OrderStateActivity.class, bundle);
        dissmissProgressDialog();
        finish();
    }

    @Override // com.belvirix.zzsh.pay.PayBase.OnPayResultListener
    public void onPayFail(String str) {
        dissmissProgressDialog();
        // TextUtils.isEmpty treats null as empty, so a missing message falls back to the generic
        // failure text.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.show(this, "抱歉，支付失败");
        } else {
            ToastUtil.show(this, str);
        }
    }

    private void showProgressDialog(String str) {
        // Overwrites any earlier dialog reference. setCancelable(true) overrides the false set in
        // createLoadingDialog, so the back key can close this dialog.
        this.mProgressDialog = createLoadingDialog(this, str);
        this.mProgressDialog.setCancelable(true);
        this.mProgressDialog.show();
    }

    private void dissmissProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    public static Dialog createLoadingDialog(Context context, String str) {
        // Inflated with no parent. The dialog_view layout is then used as the content, filling the
        // dialog because -1 is MATCH_PARENT in both dimensions.
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.img);
        TextView textView = (TextView) viewInflate.findViewById(R.id.tipTextView);
        // The spinner animation starts here, before the dialog is shown, and the caller decides
        // when to show it.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        textView.setText(str);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1, -1));
        return dialog;
    }
}
