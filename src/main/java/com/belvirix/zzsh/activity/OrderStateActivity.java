/*
 * Shows the result of a payment, chosen by the boolean extra "extra:pay_state", as an icon above a
 * message. When the user goes back after a VIP purchase ("extra:buy_vip"), the real-name auth
 * status from DaoSharedPreferences picks the next screen. Status 0 (not verified) or 3 (rejected)
 * opens the identity screen with a prompt, and anything else opens MainActivity2. Every path then
 * sends broadcast 33 and finishes.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;

public class OrderStateActivity extends BaseActivity implements View.OnClickListener {


    private TextView mStateTv;

    private boolean mIsBuyVip = false;

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.order_state_activity);
    }

    @Override
    public void findView() {
        mStateTv = (TextView) findViewById(R.id.state_tv);
        findViewById(R.id.back_tv).setOnClickListener(this);
    }

    @Override
    public void initialize() {
        Intent intent = getIntent();
        // A missing extra counts as a failed payment.
        Boolean state = intent.getBooleanExtra("extra:pay_state", false);
        mIsBuyVip = intent.getBooleanExtra("extra:buy_vip", false);
        Drawable payState;
        String tip;
        if (state) {
            payState = getResources().getDrawable(R.drawable.pay_succ_ic);
            tip = "恭喜您！支付成功~";
        } else {
            payState = getResources().getDrawable(R.drawable.pay_fail_ic);
            tip = "抱歉，支付失败";
        }
        mStateTv.setText(tip);
        // Places the result icon above the text at its intrinsic size.
        mStateTv.setCompoundDrawablesWithIntrinsicBounds(null, payState, null, null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_tv:


                // Non-VIP payments skip the auth check and always go to the main screen.
                if (mIsBuyVip) {
                    //判断是否认证
                    if (DaoSharedPreferences.getInstance().getAuth() == 0) {
                        ToastUtil.show(this, "您尚未实名认证，需进行实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    }//认证被驳回
                    else if (DaoSharedPreferences.getInstance().getAuth() == 3) {
                        ToastUtil.show(this, "您实名认证被驳回，需重新实名认证才完成会员开通！");
                        startIntent(MyPersonIdentifyActivity.class);
                    } else
                        startIntent(MainActivity2.class);

                } else {
                    startIntent(MainActivity2.class);
                }
                // Sent on every branch before this screen closes.
                sendBroadcast(33);
                finish();
                break;
        }
    }
}
