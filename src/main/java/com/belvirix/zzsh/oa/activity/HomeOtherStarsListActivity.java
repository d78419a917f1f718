/*
 * Lets the user pick another constellation. On initialize it loads the constellation list through
 * GetConstellationListBiz and shows it in a pull-to-refresh list. A tap returns the chosen item's
 * id to the caller as "extra:id" with RESULT_OK and closes the screen. Leaving through the title's
 * back button finishes without setting a result.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OtherStarListAdapter;
import com.belvirix.zzsh.oa.bean.HomeConstellationBean;
import com.belvirix.zzsh.oa.biz.GetConstellationListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

/**
 * 类描述: 选择其它星座 
 */
public class HomeOtherStarsListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListview;

    private OtherStarListAdapter mAdapter;

    private GetConstellationListBiz mGetConstellationListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_home_other_stars_list);
        new TitleBuilder(this).setTitleText("其它星座").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {

        mListview = (PullToRefreshListView) findViewById(R.id.list_view);
        mAdapter = new OtherStarListAdapter(this);
        mListview.setAdapter(mAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // The clicked position is shifted down by one before the adapter lookup, so list
                // position 1 maps to adapter item 0.
                HomeConstellationBean item = (HomeConstellationBean) mAdapter.getItem(position - 1);
                int cons_id = item.getId();
                
                Intent intent = new Intent();
                // Only the id goes back, not the whole bean.
                intent.putExtra("extra:id", cons_id);
                setResult(RESULT_OK, intent);
                finish();
                
            }
        });

    }

    @Override
    protected void initialize() {
        // The request starts once, when the screen initializes. A success replaces the adapter's
        // data as a whole; a failure only shows the message as a toast and leaves the list as it
        // was.
        mGetConstellationListBiz = new GetConstellationListBiz(new GetConstellationListBiz.OnListener() {

            @Override
            public void onSuccess(List<HomeConstellationBean> resultList) {
                mAdapter.setDataSource(resultList);
            }

            @Override
            public void onFail(String msg, int statusCode) {
                ToastUtil.show(HomeOtherStarsListActivity.this, msg);
            }
        });
        mGetConstellationListBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Finishing here sets no result, so the caller gets the activity's default
                // cancelled result.
                finish();
                break;

            default:
                break;
        }
    }

}
