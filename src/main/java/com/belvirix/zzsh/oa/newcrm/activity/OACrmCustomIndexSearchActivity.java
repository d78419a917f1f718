/*
 * Turns the customer list screen into a search screen. It adds a confirm button on the right of
 * the title bar, picks a title from which of year_id and month_id are set, and refuses to load
 * until the search box has text. A refresh with an empty box shows a prompt. A load-more with an
 * empty box is ignored silently.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

/**
 * 客户列表搜索界面
 */

public class OACrmCustomIndexSearchActivity extends OACrmCustomIndexActivity {


    private TextView rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        super.onCreate(savedInstanceState, tag);
        // Called after super.onCreate so the views it works on come from the layout the parent has
        // set.
        ViewVisibleStatu();
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("确定");
        rightTv.setVisibility(View.VISIBLE);
        // The button reuses this activity's onClick, which sends it to getRefreshData below.
        rightTv.setOnClickListener(this);

        String title = "";
        // With no year and no month the screen covers all customers, with a year only it covers
        // that year's new customers, and with both it covers that month's new customers. A month
        // without a year matches no branch, so the title stays empty.
        if (TextUtils.isEmpty(year_id)&&TextUtils.isEmpty(month_id)) {
            // 总客户数
            title = "搜索总客户数";
        } else if (!TextUtils.isEmpty(year_id)&&TextUtils.isEmpty(month_id)) {
            // 本年新增
            title = "搜索本年新增客户";
        } else if (!TextUtils.isEmpty(year_id)
                && !TextUtils.isEmpty(month_id)) {
            // 本月新增
            title = "搜索本月新增客户";
        }
        new TitleBuilder(this).setLeftText(R.string
                .back).setLeftOnClickListener(this)
                .setTitleText(title)
                .build();

    }

    @Override
    public void onClick(View v) {
        // The parent handles its own views first; only the confirm button is added here.
        super.onClick(v);
        if (v == rightTv) {
            getRefreshData();
        }
    }

    @Override
    protected void getRefreshData() {

        // Guards every refresh path, including the confirm button, so no unfiltered list is loaded
        // into the search screen.
        if (TextUtils.isEmpty(getSearchContentEt().getText().toString())) {
            ToastUtil.show(this, "请输入搜索内容");
            return;
        }
        super.getRefreshData();
    }

    @Override
    protected void getMoreData() {


        // Unlike refresh, paging with an empty box shows no prompt and sends no request.
        if (TextUtils.isEmpty(getSearchContentEt().getText().toString())) {
            return;
        }
        super.getMoreData();

    }
}
