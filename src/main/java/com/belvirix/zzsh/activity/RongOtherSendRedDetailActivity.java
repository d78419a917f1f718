/*
 * Reads the parcelled RongRedPacketMessage, shows its head and greeting, and waits for the open
 * label. A tap disables the label and posts the packet id through the inner AcceptRedPacketBiz. A
 * reply hides the label and writes the amount received, while a failure enables the label again so
 * the user can retry. It uses the same layout as the screen for the user's own packets, here with
 * the open label left visible.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.widget.RongRedPacketMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拆红包: a packet someone else sent (extra:red_content_item, extra:red_name, extra:user_id). "开"
 * takes it (Communication/RedPacket/rpAccept) and shows the amount received.
 */
public class RongOtherSendRedDetailActivity extends BaseActivity implements View.OnClickListener {

    private RongRedPacketMessage mContent;
    private TextView mStatusTv;
    private TextView mOpenTv;
    private AcceptRedPacketBiz mAcceptRedPacketBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_red_detail);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.red_detail_title_tv)).setText("红包");
        findViewById(R.id.red_detail_back_tv).setOnClickListener(this);
        mStatusTv = (TextView) findViewById(R.id.red_detail_status_tv);
        mOpenTv = (TextView) findViewById(R.id.red_detail_open_tv);
        mOpenTv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // May be null; then head and greeting stay empty and the open label does nothing when
        // tapped.
        mContent = getIntent().getParcelableExtra("extra:red_content_item");
        String name = getIntent().getStringExtra("extra:red_name");
        ((TextView) findViewById(R.id.red_detail_name_tv)).setText(TextUtils.isEmpty(name) ? "红包" : name + "的红包");
        if (mContent != null) {
            GlideUtil.loadRoundHead(this, mContent.getHead(), (ImageView) findViewById(R.id.red_detail_head_iv));
            ((TextView) findViewById(R.id.red_detail_msg_tv)).setText(mContent.getDetail());
        }
        mAcceptRedPacketBiz = new AcceptRedPacketBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_detail_back_tv:
                finish();
                break;
            case R.id.red_detail_open_tv:
                if (mContent != null) {
                    // Disabled before the request so further taps can't send a second accept while
                    // the first is still pending.
                    mOpenTv.setEnabled(false);
                    mAcceptRedPacketBiz.request(mContent.getRedid());
                }
                break;
            default:
                break;
        }
    }

    /** 领取红包 */
    private class AcceptRedPacketBiz extends HttpBiz {

        void request(String redId) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                // The server is told which packet by rp_id, along with the current token as key.
                params.put("rp_id", redId);
                doOInPost(HttpConstants.ACCEPT_RED_PACKET, params);
            } catch (JSONException e) {
                LogUtil.error(RongOtherSendRedDetailActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Hidden for good once the packet is taken, so it can't be opened again.
            mOpenTv.setVisibility(View.GONE);
            // The amount from the message is the fallback, and a "money" field in the reply
            // replaces it. Example: message money "5.00" and reply {"money":"4.20"} show 已领取 4.20
            // 元，已存入钱包, while an unparsable reply keeps 5.00. mContent is non-null here because a
            // request is only sent when it is set.
            String money = mContent.getMoney();
            try {
                money = new JSONObject(result).optString("money", money);
            } catch (JSONException e) {
                LogUtil.error(RongOtherSendRedDetailActivity.class, e.getMessage());
            }
            mStatusTv.setText("已领取 " + (money == null ? "" : money) + " 元，已存入钱包");
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // Enables the label again so the user can retry after the error toast.
            mOpenTv.setEnabled(true);
            ToastUtil.show(RongOtherSendRedDetailActivity.this, error);
        }
    }
}
