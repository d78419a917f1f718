/*
 * Lists the months of one period of a year for a single member and opens that member's attendance
 * for the tapped month. initialize reads the type, year, tag, member id and name from the intent.
 * It builds month labels of the form year + 年 + two-digit month + 月 through initData, sets a title
 * from the type and fills the adapter. A tap turns the label back into a year-plus-month string in
 * value2Long and passes it, with the member id, to OAArchivesHRTypeActivity. It reuses the
 * member-list layout.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CalendarMouthAdapter;
import com.belvirix.zzsh.oa.activity.OAArchivesHRTypeActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

/**月列表*/
public class CalendarMouthListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CalendarMouthAdapter mAdapter;
    private ImageButton leftImgb;
    private TextView titleTv;
    private int mType; // 页面类型
    private String mYear;  //年份
    /**
     * Quarter tags are 一 to 四, half-year tags are 上 and 下, and the year type uses an empty tag.
     */
    private String mTag;   //季度或半年标识
    private String member_id,userName;
    /**
     * Set by value2Long on each tap and sent as IntentConfig.YEAR_MOUTH.
     */
    private String mYearMouth;

    private List<String> mMouthList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_calendar_department_user_list);
    }

    @Override
    protected void findView() {
        leftImgb=(ImageButton) findViewById(R.id.leftImgBtn);
        titleTv=(TextView) findViewById(R.id.titleTv);
        mRecyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        setViewsOnClick(this,leftImgb);
    }

    @Override
    protected void initialize() {
        mType=getIntent().getIntExtra(IntentConfig.TYPE,0);
        mYear=getIntent().getStringExtra(IntentConfig.YEAR);
        mTag=getIntent().getStringExtra(IntentConfig.TAG);
        member_id=getIntent().getStringExtra(IntentConfig.ID);
        userName=getIntent().getStringExtra(IntentConfig.NAME);

        // initData must run before the adapter is filled, because mMouthList is handed to the
        // adapter further down.
        initData(mTag);

        // Type 2 has no case here, so a month-type screen keeps the title text from the layout.
        switch (mType){
            case 3: // 季
                titleTv.setText(mYear + "年" + "第" + mTag + "季度");
                break;
            case 4:  //半年
                titleTv.setText(mYear + "年" + mTag + "半年");
                break;
            case 5: //年
                titleTv.setText(mYear + "年");
                break;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new CalendarMouthAdapter(this);
        mAdapter.addAll(mMouthList);
        mAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int position, String str) {
                // Sets mYearMouth before the intent reads it, so the order of these two lines
                // matters.
                value2Long(str);
                Intent intent=new Intent(CalendarMouthListActivity.this, OAArchivesHRTypeActivity.class);
                intent.putExtra("extra:member_id",member_id);
                intent.putExtra("TYPE", 2);
                intent.putExtra("TITLE", userName + "的考勤");
                intent.putExtra(IntentConfig.YEAR_MOUTH,mYearMouth);
                startActivity(intent);
            }
        });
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

    /**
     * Chooses months by tag: tag 二 gives months 04 to 06, tag 下 gives 07 to 12, and an empty tag
     * with type 5 gives all twelve. A tag that matches no branch leaves the list empty.
     */
    private void initData(String tag){

        // Only the year type may have an empty tag; every later branch calls tag.equals, which
        // needs a non-null tag.
        if (TextUtils.isEmpty(tag) && mType == 5) {
            // 全选
            setOneData();
            setTwoData();
            setThreeData();
            setForeData();
        } else if (tag.equals("一")) {
            setOneData();
        } else if (tag.equals("二")) {
            setTwoData();
        } else if (tag.equals("三")) {
            setThreeData();
        } else if (tag.equals("四")) {
            setForeData();
        } else if (tag.equals("上")) {
            setOneData();
            setTwoData();
        } else if (tag.equals("下")) {
            setThreeData();
            setForeData();
        }
    }

    /**
     * Each helper appends three months in order, so calling the helpers in sequence keeps the list
     * in calendar order.
     */
    private void setOneData() {
        mMouthList.add(mYear + "年" + "01月");
        mMouthList.add(mYear + "年" + "02月");
        mMouthList.add(mYear + "年" + "03月");

    }

    private void setTwoData() {
        mMouthList.add(mYear + "年" + "04月");
        mMouthList.add(mYear + "年" + "05月");
        mMouthList.add(mYear + "年" + "06月");
    }

    private void setThreeData() {
        mMouthList.add(mYear + "年" + "07月");
        mMouthList.add(mYear + "年" + "08月");
        mMouthList.add(mYear + "年" + "09月");
    }

    private void setForeData() {
        mMouthList.add(mYear + "年" + "10月");
        mMouthList.add(mYear + "年" + "11月");
        mMouthList.add(mYear + "年" + "12月");
    }

    /**
     * Takes characters 5 and 6 of a label such as mYear + "年07月". With a four-character year,
     * index 4 is 年 and indexes 5 to 6 hold the month, so "07" gives mYearMouth = mYear + "07".
     * Every branch does the same concatenation, so each of the twelve months yields year then
     * month. Any other substring leaves mYearMouth as it was.
     */
    private void value2Long(String strData) {
        String tempStr = strData.substring(5, 7);
        if (tempStr.equals("12")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("11")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("10")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("09")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("08")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("07")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("06")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("05")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("04")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("03")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("02")) {
            mYearMouth = mYear + tempStr;
        } else if (tempStr.equals("01")) {
            mYearMouth = mYear + tempStr;
        }
    }

}
