/*
 * Fills the header from the intent at once, falling back to the user's own avatar and to 我的红包 when
 * the head or the name is missing. It then asks RequestRedPacketBiz about the packet with its id
 * and greeting and writes the reported state into the status line. The open label of the shared
 * red-packet layout is hidden, so this screen only displays.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.RedPacket;
import com.belvirix.zzsh.biz.RequestRedPacketBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;

/**
 * 红包详情 of a packet that is no longer open to the user (own packet, or already taken): the
 * sender's head and name, the greeting and the packet's state. Reads extra:red_id, extra:red_msg,
 * extra:user_id, extra:red_name and extra:red_head.
 */
public class RongMySendRedDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mStatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_red_detail);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.red_detail_title_tv)).setText("红包详情");
        findViewById(R.id.red_detail_back_tv).setOnClickListener(this);
        mStatusTv = (TextView) findViewById(R.id.red_detail_status_tv);
        // The layout is shared with the screen that opens packets, so the open label is hidden
        // here.
        findViewById(R.id.red_detail_open_tv).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        String redId = getIntent().getStringExtra("extra:red_id");
        String msg = getIntent().getStringExtra("extra:red_msg");
        String name = getIntent().getStringExtra("extra:red_name");
        String head = getIntent().getStringExtra("extra:red_head");
        // A missing head image falls back to the signed-in user's own avatar.
        if (TextUtils.isEmpty(head)) {
            head = DaoSharedPreferences.getInstance().getAvatarPath();
        }
        GlideUtil.loadRoundHead(this, head, (ImageView) findViewById(R.id.red_detail_head_iv));
        ((TextView) findViewById(R.id.red_detail_name_tv)).setText(TextUtils.isEmpty(name) ? "我的红包" : name + "的红包");
        ((TextView) findViewById(R.id.red_detail_msg_tv)).setText(msg == null ? "" : msg);
        // The status line takes one of three texts: "0" gives 红包已过期, "2" gives 红包已被领取, and any
        // other value, null included, gives 红包等待对方领取. Example: status "1" shows the waiting text.
        new RequestRedPacketBiz(new RequestRedPacketBiz.OnAcceptListener() {
            @Override
            public void onAcceptSuccess(RedPacket redPacket) {
                // A null packet leaves the status line as the layout set it.
                if (redPacket == null) {
                    return;
                }
                if ("0".equals(redPacket.status)) {
                    mStatusTv.setText("红包已过期");
                } else if ("2".equals(redPacket.status)) {
                    mStatusTv.setText("红包已被领取");
                } else {
                    mStatusTv.setText("红包等待对方领取");
                }
            }

            @Override
            public void onAcceptFail(String msg, int code) {
                // A failed query only shows a toast; the header already filled from the intent
                // stays.
                ToastUtil.show(RongMySendRedDetailActivity.this, msg);
            }
        }).request(redId, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.red_detail_back_tv) {
            finish();
        }
    }
}
