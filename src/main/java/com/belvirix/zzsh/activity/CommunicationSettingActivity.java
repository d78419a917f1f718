/*
 * Shows three privacy switches and saves each change on its own. initialize attaches the listeners
 * first and then requests the current values; onSetSuccess sets the boxes with mLoading raised, so
 * onCheckedChanged ignores those changes made in code. A user toggle maps the box id to a server
 * field, records the box and its new value in mPendingCb and mPendingChecked, and posts the field
 * with "1" or "0" through the inner SaveSettingBiz. On failure the recorded box is flipped back,
 * again under mLoading, so the revert does not post another save.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.GetRongPersonSettingBiz;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯设置: who may find and reach the user (visible to nearby people, profile shown to
 * strangers, messages from strangers), loaded from Index/memberSetInfo and saved one switch at a
 * time to Index/memberSet; plus the blacklist entry.
 */
public class CommunicationSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private CheckBox mNearbyCb;
    private CheckBox mMemInfoCb;
    private CheckBox mReceiveMsgCb;
    /** true while the switches are set from the server, so no save is sent back */
    private boolean mLoading;
    /**
     * Inner HttpBiz subclass, so its failure callback can reach the pending-switch fields and
     * mLoading.
     */
    private SaveSettingBiz mSaveSettingBiz;
    /** the switch whose value was last sent, and the value sent */
    private CompoundButton mPendingCb;
    /**
     * The value that was sent; on failure the box is set to its opposite, which is its state
     * before the tap.
     */
    private boolean mPendingChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_communication_setting);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.communication_setting_title_tv)).setText("通讯设置");
        findViewById(R.id.communication_setting_back_tv).setOnClickListener(this);
        findViewById(R.id.communication_setting_blacklist_tv).setOnClickListener(this);
        mNearbyCb = (CheckBox) findViewById(R.id.communication_setting_nearby_cb);
        mMemInfoCb = (CheckBox) findViewById(R.id.communication_setting_meminfo_cb);
        mReceiveMsgCb = (CheckBox) findViewById(R.id.communication_setting_receive_cb);
    }

    @Override
    protected void initialize() {
        mSaveSettingBiz = new SaveSettingBiz();
        // Listeners are attached before the load is requested, which is why onSetSuccess must
        // raise mLoading around its setChecked calls.
        mNearbyCb.setOnCheckedChangeListener(this);
        mMemInfoCb.setOnCheckedChangeListener(this);
        mReceiveMsgCb.setOnCheckedChangeListener(this);
        new GetRongPersonSettingBiz(new GetRongPersonSettingBiz.OnGetSettingListener() {
            @Override
            public void onSetSuccess(String nearby, String meminfo_to_stranger, String receive_msg_from_stranger) {
                // Without this flag each setChecked below would fire onCheckedChanged and post the
                // loaded value straight back to the server.
                mLoading = true;
                // Only the exact string "1" counts as on; null, "0" or any other value leaves the
                // box unchecked.
                mNearbyCb.setChecked("1".equals(nearby));
                mMemInfoCb.setChecked("1".equals(meminfo_to_stranger));
                mReceiveMsgCb.setChecked("1".equals(receive_msg_from_stranger));
                mLoading = false;
            }

            @Override
            public void onSetFail(String error_msg, int code) {
                // A failed load leaves the boxes in their layout state and does not retry.
                ToastUtil.show(CommunicationSettingActivity.this, error_msg);
            }
        }).request();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mLoading) {
            return;
        }
        String field;
        switch (buttonView.getId()) {
            case R.id.communication_setting_nearby_cb:
                field = "nearby";
                break;
            case R.id.communication_setting_meminfo_cb:
                field = "meminfo_to_stranger";
                break;
            case R.id.communication_setting_receive_cb:
                field = "receive_msg_from_stranger";
                break;
            default:
                // An unknown id sends nothing and leaves the pending fields untouched.
                return;
        }
        // Overwrites any earlier pending entry, so a failure reverts the box toggled most
        // recently.
        mPendingCb = buttonView;
        mPendingChecked = isChecked;
        // Example: unchecking the nearby box posts key with the session token and nearby "0".
        mSaveSettingBiz.request(field, isChecked ? "1" : "0");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.communication_setting_back_tv:
                finish();
                break;
            case R.id.communication_setting_blacklist_tv:
                startIntent(CommunicationBlackListActivity.class);
                break;
            default:
                break;
        }
    }

    /** 保存一项通讯设置 */
    private class SaveSettingBiz extends HttpBiz {

        void request(String field, String value) {
            JSONObject params = new JSONObject();
            try {
                // Each request carries the session token under "key" and exactly one setting
                // field.
                params.put("key", getCurrentTokenCode());
                params.put(field, value);
                doOInPost(HttpConstants.SET_RONG_PERSON_SAFE, params);
            } catch (JSONException e) {
                LogUtil.error(CommunicationSettingActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            ToastUtil.show(CommunicationSettingActivity.this, error);
            // With no pending toggle there is nothing to revert.
            if (mPendingCb != null) {
                mLoading = true;
                mPendingCb.setChecked(!mPendingChecked);
                mLoading = false;
                // Cleared so a later failure cannot flip the same box a second time.
                mPendingCb = null;
            }
        }
    }
}
