/*
 * Confirms the payment for burying a treasure. initialize reads amount, part count, message and a
 * PoiItem from the intent, shows a summary and creates SendTreasureBiz. The confirm button
 * requires a six-character password and a place with coordinates before it opens a progress dialog
 * and posts. The inner biz sends the extras as received plus the place's coordinates and title.
 * Both of its callbacks close the dialog: success finishes with RESULT_OK, failure toasts the
 * error and stays open.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.app.library.activity.BaseActivity;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋宝藏支付: the treasure's total (extra:treasure_num, 元), its number of parts
 * (extra:treasure_size), message (extra:treasure_message) and place (extra:location_lat, a
 * PoiItem). Paying with the wallet password buries it (Communication/TreasurePacket/treasureAdd);
 * RESULT_OK makes the map reload the treasures.
 */
public class DiscoverTreasurePackagePayActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPayPwdEt;
    /**
     * Amount and size stay strings from the intent and are posted unchanged; nothing here checks
     * them as numbers.
     */
    private String mAmount;
    private String mSize;
    private String mMessage;
    /**
     * Read from the extra named extra:location_lat, which carries the whole PoiItem, not just a
     * latitude.
     */
    private PoiItem mPoiItem;
    private SendTreasureBiz mSendTreasureBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_discover_treasure_package_pay);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.treasure_pay_title_tv)).setText("支付");
        findViewById(R.id.treasure_pay_back_tv).setOnClickListener(this);
        findViewById(R.id.treasure_pay_sure_tv).setOnClickListener(this);
        mPayPwdEt = (EditText) findViewById(R.id.treasure_pay_pwd_et);
    }

    @Override
    protected void initialize() {
        mAmount = getIntent().getStringExtra("extra:treasure_num");
        mSize = getIntent().getStringExtra("extra:treasure_size");
        mMessage = getIntent().getStringExtra("extra:treasure_message");
        mPoiItem = getIntent().getParcelableExtra("extra:location_lat");
        ((TextView) findViewById(R.id.treasure_pay_amount_tv)).setText("¥" + (mAmount == null ? "0" : mAmount));
        String place = mPoiItem == null ? "" : mPoiItem.getTitle();
        ((TextView) findViewById(R.id.treasure_pay_info_tv)).setText(
                (mSize == null ? "0" : mSize) + "个宝藏" + (place == null || place.length() == 0 ? "" : "，埋在" + place));
        mSendTreasureBiz = new SendTreasureBiz();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.treasure_pay_back_tv:
                finish();
                break;
            case R.id.treasure_pay_sure_tv:
                String payPwd = mPayPwdEt.getText().toString().trim();
                // Only the length is checked: the trimmed text must be exactly six characters, so
                // "12345" or "1234567" are refused before any request.
                if (payPwd.length() != 6) {
                    ToastUtil.show(this, "请输入6位支付密码");
                    return;
                }
                // Checked here because request reads the coordinates and title without null
                // checks.
                if (mPoiItem == null || mPoiItem.getLatLonPoint() == null) {
                    ToastUtil.show(this, "请选择埋宝藏的位置");
                    return;
                }
                // The dialog is closed in both onResponse and onFailure.
                showLoadingProgressDialog();
                mSendTreasureBiz.request(payPwd);
                break;
            default:
                break;
        }
    }

    /** 埋宝藏 */
    private class SendTreasureBiz extends HttpBiz {

        void request(String payPwd) {
            JSONObject params = new JSONObject();
            try {
                params.put("key", getCurrentTokenCode());
                params.put("amount", mAmount);
                params.put("number", mSize);
                // A missing message is sent as an empty string, while a null amount or number
                // leaves that key out, since JSONObject.put with a null value removes the entry.
                params.put("msg", mMessage == null ? "" : mMessage);
                params.put("latitude", mPoiItem.getLatLonPoint().getLatitude());
                params.put("longitude", mPoiItem.getLatLonPoint().getLongitude());
                // The PoiItem title is sent as the address.
                params.put("address", mPoiItem.getTitle());
                params.put("paypwd", payPwd);
                doOInPost(HttpConstants.SEND_DISCOVER_TREASURE, params);
            } catch (JSONException e) {
                LogUtil.error(DiscoverTreasurePackagePayActivity.class, e.getMessage());
            }
        }

        @Override
        public void onResponse(String result, int requestCode) {
            dismissProgressDialog();
            ToastUtil.show(DiscoverTreasurePackagePayActivity.this, "宝藏已埋下");
            // RESULT_OK tells the caller the treasure was stored.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            dismissProgressDialog();
            // The screen stays open with the password still entered, so the user can retry.
            ToastUtil.show(DiscoverTreasurePackagePayActivity.this, error);
        }
    }
}
