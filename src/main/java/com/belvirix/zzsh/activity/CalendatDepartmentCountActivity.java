/*
 * Shows a list of per-period task counts for one department, or an empty view when there are none.
 * The list comes from the object held by App.getInstance(), not from the intent. The intent
 * supplies the period type, which picks the title, and the department name, which is handed to the
 * adapter. findView must run before initialize, because initialize uses the title view, recycler
 * view and empty view that findView looks up.
 */
package com.belvirix.zzsh.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CalendatDepartmentCountAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CalendarDepartmentCountAcListBean;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

public class CalendatDepartmentCountActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton leftImgb;
    private TextView titleTv;
    private RecyclerView mRecyclerView;
    private CalendatDepartmentCountAdapter adapter;
    /**
     * Period code: 2 month, 3 quarter, 4 half year, 5 year; any other value leaves the title
     * unset.
     */
    private int mType;
    private String departmentName;
    private View emptyView;
    private List<CalendarDepartmentCountAcListBean> mCountList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendat_department_count);
    }

    @Override
    protected void findView() {
        leftImgb=(ImageButton) findViewById(R.id.leftImgBtn);
        titleTv=(TextView) findViewById(R.id.titleTv);
        mRecyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        emptyView=(View)findViewById(R.id.emptyView);
        setViewsOnClick(this,leftImgb);
    }

    @Override
    protected void initialize() {
        mType=getIntent().getIntExtra(IntentConfig.TYPE,0);
        departmentName=getIntent().getStringExtra(IntentConfig.NAME);
        // Unchecked cast of the shared App object; a null result is handled below as an empty
        // list.
        mCountList=(List<CalendarDepartmentCountAcListBean>) App.getInstance().getObject();
        setTitle();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is built only once, so a later call to initialize reuses it with the
        // department name it was first given.
        if(adapter==null){
            adapter=new CalendatDepartmentCountAdapter(this,departmentName);
        }
        mRecyclerView.setAdapter(adapter);
        // Null and empty both count as no data: the empty view is shown and the adapter receives
        // no items.
        if(mCountList==null||mCountList.size()<=0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            adapter.addAll(mCountList);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftImgBtn:
                finish();
                break;
        }
    }

    private void setTitle(){
        switch (mType){
            case 2: // 月
                titleTv.setText("月任务统计");
                break;
            case 3: // 季
                titleTv.setText("季任务统计");
                break;
            case 4:  //半年
                titleTv.setText("半年任务统计");
                break;
            case 5: //年
                titleTv.setText("年任务统计");
                break;
        }
    }
}
