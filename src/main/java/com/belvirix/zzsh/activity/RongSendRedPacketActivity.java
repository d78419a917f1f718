/*
 * Collects an amount, a greeting and a pay password, posts them to the server through an inner
 * HttpBiz, and on a successful reply sends a red-packet message into the conversation. Control
 * runs from onClick to send, which validates and shows the loading dialog, then
 * SendRedPacketBiz.request, onResponse and sendMessage. The money and greeting are parked in the
 * biz fields between request and reply, so the message carries the values that were submitted. The
 * screen closes once the message send reports success or error, or when no IM client exists; a
 * failed request only shows the error and keeps the screen open.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.widget.RongCloudEvent;
import com.belvirix.zzsh.widget.RongRedPacketMessage;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 发红包: amount, greeting and pay password for a red packet to the current chat (extra:user_id).
 * The server creates the packet (Communication/RedPacket/rpAdd) and pays it from the wallet; the
 * returned packet id is then sent into the chat as a red-packet message.
 */
public class RongSendRedPacketActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMoneyEt;
    private EditText mDetailEt;
    private EditText mPayPwdEt;
    /**
     * Read from extra:user_id in initialize and used both as the server's target_id and as the
     * message target; it is null if the extra is absent.
     */
    private String mTargetId;
    private SendRedPacketBiz mSendRedPacketBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_rong_send_red_packet);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.send_red_title_tv)).setText("发红包");
        findViewById(R.id.send_red_back_tv).setOnClickListener(this);
        mMoneyEt = (EditText) findViewById(R.id.send_red_money_et);
        mDetailEt = (EditText) findViewById(R.id.send_red_detail_et);
        mPayPwdEt = (EditText) findViewById(R.id.send_red_pay_pwd_et);
        findViewById(R.id.send_red_sure_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTargetId = getIntent().getStringExtra("extra:user_id");
        mSendRedPacketBiz = new SendRedPacketBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_red_back_tv:
                finish();
                break;
            case R.id.send_red_sure_tv:
                send();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: amount, pay password, greeting. Unparseable text counts as 0, so "",
     * "abc" and "-5" all stop with the amount toast, while "0.5" passes. The trimmed text, not the
     * parsed double, goes to the server, so "1.50" is sent exactly as typed.
     */
    private void send() {
        String money = mMoneyEt.getText().toString().trim();
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtil.show(this, "请输入红包金额");
            return;
        }
        String payPwd = mPayPwdEt.getText().toString().trim();
        // Only the length is checked here, so any six characters pass, digits or not.
        if (payPwd.length() != 6) {
            ToastUtil.show(this, "请输入6位支付密码");
            return;
        }
        String detail = mDetailEt.getText().toString().trim();
        // An empty greeting becomes the default blessing, and that text is what the server and the
        // chat message receive.
        if (TextUtils.isEmpty(detail)) {
            detail = "恭喜发财，大吉大利";
        }
        showLoadingProgressDialog();
        mSendRedPacketBiz.request(mTargetId, money, detail, payPwd);
    }

    /**
     * Runs only after the server has answered the packet request. Sender id and avatar come from
     * the stored login data, and the conversation type is read from RongCloudEvent, not fixed
     * here.
     */
    private void sendMessage(String redId, String money, String detail) {
        // Without an IM client no message can be sent, so the screen just closes; the server has
        // already answered the packet request at this point.
        if (RongIM.getInstance().getRongIMClient() == null) {
            finish();
            return;
        }
        RongRedPacketMessage message = RongRedPacketMessage.obtain(redId, DaoSharedPreferences.getInstance().getUserId(),
                money, detail, DaoSharedPreferences.getInstance().getAvatarPath());
        // Push content and push data are passed as null. Both callbacks close the screen, and the
        // error callback shows a toast first.
        RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(), mTargetId,
                message, null, null, new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        finish();
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        ToastUtil.show(RongSendRedPacketActivity.this, "红包消息发送失败");
                        finish();
                    }
                });
    }

    /** 发红包 */
    private class SendRedPacketBiz extends HttpBiz {

        /**
         * Written by request and read back in onResponse, so the message repeats the amount and
         * greeting of the latest request made through this instance.
         */
        private String mMoney;
        private String mDetail;

        /**
         * The parameters are the current token code as key, target_id, money as typed, detail and
         * paypwd.
         */
        void request(String targetId, String money, String detail, String payPwd) {
            mMoney = money;
            mDetail = detail;
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                params.put("target_id", targetId);
                params.put("money", money);
                params.put("detail", detail);
                params.put("paypwd", payPwd);
                doOInPost(HttpConstants.SEND_RED_PACKET, params);
            } catch (JSONException e) {
                LogUtil.error(RongSendRedPacketActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            dismissProgressDialog();
            // The raw body is the fallback id if it is not a JSON object. For JSON, rp_id is
            // preferred, then id, then an empty string: {"rp_id":"5","id":"88"} gives "5", and
            // {"id":"88"} gives "88".
            String redId = result;
            try {
                JSONObject object = new JSONObject(result);
                redId = object.optString("rp_id", object.optString("id"));
            } catch (JSONException e) {
                LogUtil.error(RongSendRedPacketActivity.class, e.getMessage());
            }
            sendMessage(redId, mMoney, mDetail);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(RongSendRedPacketActivity.this, error);
        }
    }
}
