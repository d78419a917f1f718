/*
 * Shows one stock-in or stock-out record, fetched by GetWareHouseStockLogDetailBiz for extra:id,
 * in the generic detail layout. findView hides the layout's list, empty view and bottom bar,
 * leaving only the title, the info line and a text body. The goods name comes from extra:name. The
 * time and all other fields are written once the response arrives.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAWareHouseGoodsDetailBean;
import com.belvirix.zzsh.oa.biz.GetWareHouseStockLogDetailBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 出入库记录详情：extra:id 的一条出入库记录(类型、数量、时间、操作人、经手人、备注)，extra:name 是物品名
 */
public class OAWareHouseStockLogDetailActivity extends BaseActivity implements View.OnClickListener,
        GetWareHouseStockLogDetailBiz.OnListener {

    private TextView mTitleTv, mInfoTv, mContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_detail);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("记录详情").setLeftText("返回").setLeftOnClickListener(this).build();
        mTitleTv = (TextView) findViewById(R.id.oascreens_detail_title_tv);
        mInfoTv = (TextView) findViewById(R.id.oascreens_detail_info_tv);
        mContentTv = (TextView) findViewById(R.id.oascreens_detail_content_tv);
        // A single record has no use for the shared layout's list title, list, empty layout or
        // bottom bar.
        findViewById(R.id.oascreens_detail_list_title_tv).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_lv).setVisibility(View.GONE);
        findViewById(R.id.oa_empty_layout).setVisibility(View.GONE);
        findViewById(R.id.oascreens_detail_bottom_layout).setVisibility(View.GONE);
    }

    @Override
    protected void initialize() {
        String name = getIntent().getStringExtra("extra:name");
        mTitleTv.setText(name == null ? "" : name);
        new GetWareHouseStockLogDetailBiz(this).request(getIntent().getStringExtra("extra:id"));
    }

    @Override
    public void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean bean) {
        // A null record leaves the screen showing only the goods name.
        if (bean == null) return;
        // Only type "1" counts as stock-in. Every other value is shown as stock-out, with a minus
        // sign and the recipient label.
        boolean in = "1".equals(bean.getType());
        mInfoTv.setText(OATimeUtils.getTime(bean.getTime(), "yyyy-MM-dd HH:mm"));
        StringBuilder sb = new StringBuilder();
        // For example, a stock-in of 5 reads 入库：+5 and a stock-out of 5 reads 出库：-5.
        sb.append(in ? "入库" : "出库").append("：").append(in ? "+" : "-").append(text(bean.getNum()));
        sb.append("\n操作人：").append(text(bean.name));
        sb.append(in ? "\n经手人：" : "\n领用人：").append(text(bean.recipient));
        // The stock-after line is left out when the record has no stock value. The other lines
        // still appear, with empty text for missing fields.
        if (!TextUtils.isEmpty(bean.stock)) sb.append("\n操作后库存：").append(bean.stock);
        sb.append("\n备注：").append(text(bean.remark));
        mContentTv.setText(sb.toString());
    }

    @Override
    public void onFail(String reason, int errorCode) {
        ToastUtil.show(this, "" + reason);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }

    /**
     * Turns null into an empty string so missing fields print nothing instead of the text null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
