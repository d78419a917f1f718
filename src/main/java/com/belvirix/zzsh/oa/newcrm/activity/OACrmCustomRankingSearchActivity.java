/*
 * Reuses the member customer list as a search screen. It shows the inline search bar with clear
 * and confirm buttons, sets a search title, and sends requests only when the search box has text.
 * Because the base initialize calls the overridden getRefreshData while the box is still empty,
 * the screen opens with no list until the user confirms a keyword.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 排名搜索
 */

public class OACrmCustomRankingSearchActivity extends OACrmCustomRankingActivity {
    private TextView delTv, sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        super.onCreate(savedInstanceState, TAG);
        delTv = (TextView) findViewById(R.id.delTv);
        sureTv = (TextView) findViewById(R.id.sureTv);
        // Needs topLayout and topLayout2 already looked up by the parent's findView; this reverses
        // the parent's choice of which bar shows.
        topLayout.setVisibility(View.VISIBLE);
        topLayout2.setVisibility(View.GONE);
        setViewsOnClick(this,delTv,sureTv);
    }

    @Override
    protected void initialize() {
        // The parent sets a title and calls getRefreshData; the empty-keyword guard below stops
        // that first load. The title built next replaces the parent's.
        super.initialize();
        if(type==1){
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name + "-客户搜索").build();
        }else {
            new TitleBuilder(this).setLeftImage(R.drawable.back_btn)
                    .setLeftOnClickListener(this).setTitleText(member_name+"-当月新增客户搜索").build();
        }
    }

    @Override
    protected void getRefreshData() {
        // The emptiness check uses the untrimmed text; the parent method then reads the box again
        // and trims it before sending.
        keyword=searchContentEt.getText().toString();
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        super.getRefreshData();



    }

    @Override
    protected void getMoreData() {
        keyword=searchContentEt.getText().toString();
        // Also blocks pull-up paging when the box is empty, so no unfiltered page is appended.
        if(TextUtils.isEmpty(keyword)){
            return;
        }
        super.getMoreData();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delTv:
                //清空搜索记录
                keyword="";
                // Clears the box and the rows; the next confirm starts again from page 0 through
                // getRefreshData.
                searchContentEt.setText("");
                mAdapter.clear();
                break;
            case R.id.sureTv:
                getRefreshData();
                // Hides the keyboard after confirming so the results are not covered.
                AppUtil.hideSoftInput(this);
                break;
        }
        // Passed on so the parent still handles the sort buttons and back; sort taps reach the
        // guarded getRefreshData here.
        super.onClick(v);
    }
}
