/*
 * Lists the members of a department and opens a per-member view when one is tapped. The member
 * list is not passed through the intent; initialize takes it from the object held by
 * App.getInstance(), which must be a list of DepartmentMembersBean set before this screen opens.
 * The period type, year and period tag arrive as extras and decide where a tap leads. Type 2 goes
 * straight to OAArchivesHRTypeActivity, and other types go to CalendarMouthListActivity to choose
 * a month first. initialize uses the adapter created in findView, so findView must run before it.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CalendarDepartmentUserListAdapter;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CalendarDepartmentDetailTotalBean;
import com.belvirix.zzsh.oa.activity.OAArchivesHRTypeActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/*部门成员列表*/
public class CalendarDepartmentUserListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CalendarDepartmentUserListAdapter mAdapter;
    private ImageButton leftImgb;
    private TextView titleTv;
    /**
     * Uses the same period codes as the department detail pages (2 month, 3 quarter, 4 half year,
     * 5 year), or 0 if the extra is missing.
     */
    private int mType; // 页面类型
    private String mYear;  //年份
    private String mTag;   //时段标识
    private List<CalendarDepartmentDetailTotalBean.DepartmentMembersBean> departmentMembers=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendar_department_user_list);
    }

    @Override
    protected void findView() {
        leftImgb=(ImageButton) findViewById(R.id.leftImgBtn);
        titleTv=(TextView) findViewById(R.id.titleTv);
        mRecyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        mAdapter=new CalendarDepartmentUserListAdapter(this);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarDepartmentDetailTotalBean.DepartmentMembersBean>() {
            @Override
            public void onItemClick(View itemView, int position, CalendarDepartmentDetailTotalBean.DepartmentMembersBean bean) {
               // mType is read when an item is clicked, not when the listener is created, so the
               // value set later in initialize is the one used.
               if(mType==2){
                   Intent intent=new Intent(CalendarDepartmentUserListActivity.this, OAArchivesHRTypeActivity.class);
                   intent.putExtra("extra:member_id",bean.memberId);
                   intent.putExtra("TYPE", 2);
                   intent.putExtra("TITLE", bean.name + "的考勤");
                   // Year and tag are joined with no separator to form the year-month value the
                   // attendance screen receives.
                   intent.putExtra(IntentConfig.YEAR_MOUTH,mYear+mTag);
                   startActivity(intent);
               }else {
                   // Year, tag, type and member are forwarded unchanged so the month list can
                   // rebuild the months of this period.
                   Intent intent = new Intent(CalendarDepartmentUserListActivity.this, CalendarMouthListActivity.class);
                   intent.putExtra(IntentConfig.ID, bean.memberId);
                   intent.putExtra(IntentConfig.TYPE, mType);
                   intent.putExtra(IntentConfig.YEAR, mYear);
                   intent.putExtra(IntentConfig.TAG, mTag);
                   intent.putExtra(IntentConfig.NAME, bean.name);
                   startActivity(intent);
               }
            }
        });

        setViewsOnClick(this,leftImgb);
    }

    @Override
    protected void initialize() {
        mType=getIntent().getIntExtra(IntentConfig.TYPE,0);
        mYear=getIntent().getStringExtra(IntentConfig.YEAR);
        mTag=getIntent().getStringExtra(IntentConfig.TAG);
        // Unchecked cast, so the shared App object is assumed to hold this member list.
        departmentMembers=(List<CalendarDepartmentDetailTotalBean.DepartmentMembersBean>)App.getInstance().getObject();
        mAdapter.addAll(departmentMembers);
        titleTv.setText("部门成员");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftImgBtn:
                finish();
                break;
        }
    }


}
