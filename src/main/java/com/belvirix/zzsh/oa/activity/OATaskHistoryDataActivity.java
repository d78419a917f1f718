/*
 * Lists the user's historical monthly achievement totals in a RecyclerView, loaded once from
 * UserAchievementsHistoryListBiz in initialize, and shows an empty view when the reply is empty or
 * fails. Tapping a row opens OATaskHistoryDataDetailActivity with that row's year and mouth, which
 * the detail screen uses for its title and its own request.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskHistoryDataAdapter;
import com.belvirix.zzsh.oa.bean.UserAchievementsHistoryTotalListBean;
import com.belvirix.zzsh.oa.biz.UserAchievementsHistoryListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.List;

/**
 * 历史数据
 */

public class OATaskHistoryDataActivity extends BaseActivity {

    private View emptyView;
    private RecyclerView mXRecyclerView;
    private OATaskHistoryDataAdapter adapter;
    private UserAchievementsHistoryListBiz mCountBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_history_data);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.datail_reserve_empty);
        mXRecyclerView = (RecyclerView) findViewById(R.id.mXRecyclerView);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OATaskHistoryDataAdapter(this);
        mXRecyclerView.setAdapter(adapter);
        // Each row's year and mouth travel as extras under IntentConfig.YEAR and
        // IntentConfig.MOUTH, the keys the detail screen reads.
        adapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<UserAchievementsHistoryTotalListBean>(){
            @Override
            public void onItemClick(View view, int position, UserAchievementsHistoryTotalListBean bean) {
                Intent intent = new Intent(OATaskHistoryDataActivity.this, OATaskHistoryDataDetailActivity.class);
                intent.putExtra(IntentConfig.YEAR,bean.year);
                intent.putExtra(IntentConfig.MOUTH,bean.mouth);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initialize() {
        mCountBiz = new UserAchievementsHistoryListBiz(mCountListener);
        // Asks for a single load with arguments 0 and 30; no further loads are requested here.
        mCountBiz.request(0, 30);
    }

    UserAchievementsHistoryListBiz.OnListener mCountListener = new UserAchievementsHistoryListBiz.OnListener(){
        @Override
        public void onSuccess(List<UserAchievementsHistoryTotalListBean> dataBeans) {
            // An empty list shows the empty view, but addAll still runs, so the adapter is
            // appended to rather than replaced.
            if(dataBeans.size()<=0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.addAll(dataBeans);
        }

        @Override
        public void onFail(String errorMsg, int errorCode) {
            // A failure shows the empty view and the error text, leaving any rows already added.
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(OATaskHistoryDataActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
