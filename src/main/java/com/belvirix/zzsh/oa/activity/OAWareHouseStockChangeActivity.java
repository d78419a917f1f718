/*
 * Records goods entering or leaving stock for the goods in extra:id. The type is normalised to "1"
 * for in or "2" for out, and it chooses the title, the hints and the success message. Confirm
 * checks the quantity, sets isrequest so repeated taps are ignored, and calls
 * WareHouseAddOrDeleteGoodsBiz. Both of its callbacks clear the flag, and a success returns
 * RESULT_OK and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.WareHouseAddOrDeleteGoodsBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 物品入库/出库：extra:id 的物品，extra:type 为 1 入库、2 出库；填数量、经手人和备注，成功后返回 RESULT_OK
 */
public class OAWareHouseStockChangeActivity extends BaseActivity implements View.OnClickListener,
        WareHouseAddOrDeleteGoodsBiz.OnListener {

    private String mGoodsId;
    private String mType;
    private EditText mNumEt, mRecipientEt, mRemarkEt;
    /**
     * True while a request is in flight. Both callbacks clear it.
     */
    private boolean isrequest;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_warehouse_stock_change);
    }

    @Override
    protected void findView() {
        mType = getIntent().getStringExtra("extra:type");
        // Anything other than "2", including a missing extra, becomes "1", so the screen never
        // runs with an unknown type.
        if (!"2".equals(mType)) mType = "1";
        new TitleBuilder(this).setTitleText("1".equals(mType) ? "入库" : "出库").setLeftText("返回").setLeftOnClickListener(this)
                .setRightText("确定").setRightOnClickListener(this).build();
        mNumEt = (EditText) findViewById(R.id.stock_change_num_et);
        mRecipientEt = (EditText) findViewById(R.id.stock_change_recipient_et);
        mRemarkEt = (EditText) findViewById(R.id.stock_change_remark_et);
        mNumEt.setHint("1".equals(mType) ? "入库数量" : "出库数量");
        mRecipientEt.setHint("1".equals(mType) ? "经手人" : "领用人");
    }

    @Override
    protected void initialize() {
        mGoodsId = getIntent().getStringExtra("extra:id");
        String name = getIntent().getStringExtra("extra:name");
        // Name, stock and unit are for display only. A missing name or unit shows as empty text,
        // and a missing stock shows as 0.
        String stock = getIntent().getStringExtra("extra:stock");
        String unit = getIntent().getStringExtra("extra:unit");
        ((TextView) findViewById(R.id.stock_change_goods_tv)).setText((name == null ? "" : name)
                + "    当前库存：" + (stock == null ? "0" : stock) + (unit == null ? "" : unit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                if (isrequest) return;
                String num = mNumEt.getText().toString().trim();
                // n is used only for the check, and the trimmed text itself is what gets sent. For
                // example "5" passes, while "0", "-3", "abc" and an empty field leave n at or
                // below 0 and stop with a toast. A value too large for int throws and keeps n at
                // 0.
                int n = 0;
                try {
                    n = Integer.parseInt(num);
                } catch (NumberFormatException ignored) {
                }
                if (n <= 0) {
                    ToastUtil.show(this, "请填写数量");
                    return;
                }
                // Set only after validation passes, so a rejected quantity does not block the next
                // tap.
                isrequest = true;
                new WareHouseAddOrDeleteGoodsBiz(this).request(mGoodsId, mType, num,
                        mRecipientEt.getText().toString().trim(), mRemarkEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        isrequest = false;
        ToastUtil.show(this, "1".equals(mType) ? "入库成功" : "出库成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFail(String message, int code) {
        isrequest = false;
        // On failure the screen stays open with its inputs and shows the server message, or a
        // default text when that message is empty.
        ToastUtil.show(this, TextUtils.isEmpty(message) ? "操作失败" : message);
    }
}
