/*
 * Shows a bought combo order's amount and pay id, then hands both to the PayFragment in the
 * layout, which runs the payment and reports back through OnPayResultListener. initialize reads
 * the intent extras, closes the screen at once when no order arrived, and configures the fragment.
 * A successful payment stores IntentConfig.SUCCESS on the App singleton, sends broadcast 50, sets
 * RESULT_OK and finishes.
 */
package com.belvirix.zzsh.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.fragment.PayFragment;
import com.belvirix.zzsh.mine.bean.OrderPackageBean;
import com.belvirix.zzsh.utils.IntentConfig;

import java.math.BigDecimal;

/**
 * 套餐订单支付：extra:info 为套餐订单（支付单号、金额），extra:from_where 为套餐类型
 */
public class MinePackageOpenPayActivity extends BaseFragmentActivity implements PayFragment.OnPayResultListener {

    private OrderPackageBean mOrder;
    private String mFromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_package_open_pay_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("套餐支付");
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mOrder = getIntent().getParcelableExtra("extra:info");
        // extra:from_where is read with get() rather than a typed getter, so either a String or a
        // numeric extra becomes text; a missing extra becomes the empty string.
        Object fromWhere = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra:from_where");
        mFromWhere = fromWhere == null ? "" : String.valueOf(fromWhere);
        // Nothing below can run without the order, so the screen toasts and closes before any view
        // is filled.
        if (mOrder == null) {
            ToastUtil.show(this, "未获取到订单信息");
            finish();
            return;
        }
        // An empty or null amount is shown and paid as 0; a non-numeric amount is still shown as
        // given, but the payment below falls back to zero.
        String amount = TextUtils.isEmpty(mOrder.getAmount()) ? "0" : mOrder.getAmount();
        ((TextView) findViewById(R.id.order_amount_tv)).setText("¥" + amount);
        ((TextView) findViewById(R.id.order_pay_id_tv)).setText("订单号：" + mOrder.getPay_id());
        // The fragment is declared in the layout, so it is looked up by id rather than added here;
        // when it is absent the order still shows but no payment is set up.
        PayFragment payFragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.pay_fragment);
        if (payFragment != null) {
            payFragment.setOnPayResultListener(this);
            payFragment.setSubject("定制化服务套餐");
            payFragment.setBody("套餐订单" + mOrder.getPay_id());
            payFragment.setConfirmBtnText("确认支付");
            payFragment.setPayPurpose("buy_combo");
            payFragment.setStore(null);
            payFragment.setPayId(mOrder.getPay_id());
            BigDecimal payment;
            // For example "12.50" becomes BigDecimal 12.50, while "abc" throws
            // NumberFormatException and the payment becomes 0.
            try {
                payment = new BigDecimal(amount);
            } catch (NumberFormatException e) {
                payment = BigDecimal.ZERO;
            }
            payFragment.setPayment(payment);
        }
    }

    @Override
    public void onPayResultOk() {
        ToastUtil.show(this, "套餐开通成功");
        // 创建公司页回到前台时据此用买下的套餐创建公司
        App.getInstance().setObject(IntentConfig.SUCCESS);
        sendBroadcast(50);
        // RESULT_OK only reaches a caller that started this screen for a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayResultFail(String msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
