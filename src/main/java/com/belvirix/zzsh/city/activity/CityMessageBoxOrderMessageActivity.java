/*
 * Shows order messages by hosting one OrderMessageBoxFragment in the layout's container under an
 * 订单消息 title, with the back icon closing the screen.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.fragment.OrderMessageBoxFragment;

/**
 * 消息盒子--订单消息
 */
public class CityMessageBoxOrderMessageActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_message_box_order_message_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("订单消息");
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The fragment manager restores its fragments when the activity is recreated, so adding
        // only when the container is empty keeps a second copy from stacking on top.
        if (getSupportFragmentManager().findFragmentById(R.id.order_message_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_message_container, new OrderMessageBoxFragment(null))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
