package com.belvirix.zzsh.oa.hr.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.JobExpectationAdapter;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 求职意向: the job intentions of a resume, passed in "extra:info".
 */
public class UserIntentionListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_user_resume_item_list);
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("求职意向").build();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        ArrayList<ResumeDetailBean.IntentionListBean> list = getIntent().getParcelableArrayListExtra("extra:info");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.resume_item_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        JobExpectationAdapter adapter = new JobExpectationAdapter(this);
        recyclerView.setAdapter(adapter);
        if (list != null && !list.isEmpty()) {
            adapter.addAll(list);
        } else {
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
