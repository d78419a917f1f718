/*
 * Hosts a single fragment for one employee, chosen by the TYPE extra, which is the grid position
 * sent from the HR detail screen. findView reads the title, member_id and optional year-month from
 * the intent, builds the title bar and picks the fragment. It then passes member_id to the
 * fragment in its arguments and swaps it into R.id.frameLayout. member_id is also kept in a public
 * static field, so every instance shares one value, and each findView call overwrites it. A TYPE
 * with no matching case leaves the frame empty.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OAApproveListFragment;
import com.belvirix.zzsh.oa.fragment.OAAttendanceMyFragment;
import com.belvirix.zzsh.oa.fragment.OAMeetingListFragment;
import com.belvirix.zzsh.oa.fragment.OATaskListNewFragment;
import com.belvirix.zzsh.oa.hr.fragment.OAHRResumeListFragment;
import com.belvirix.zzsh.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

/**
 * 人事管理 - OA人事档案 - 会议、签到、审批、任务（新版）、客户、招聘
 */
public class OAArchivesHRTypeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The parameter is stored under "TYPE", the key findView reads with a default of -1.
     */
    public static void startAct(Context context, String title, int TPYE, String member_id) {
        Intent intent = new Intent(context, OAArchivesHRTypeActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("TYPE", TPYE);
        intent.putExtra("extra:member_id", member_id);
        context.startActivity(intent);
    }

    private TitleBuilder mTitleBuilder;
    private String mYearMouth;
    /**
     * Static, so it keeps the id from the most recently opened instance. That id is the one sent
     * to the search screen in onClick.
     */
    public static String member_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_hr_type);
    }

    @Override
    protected void findView() {
        Intent intent = getIntent();
        //接收到的 Type 为详情页宫格的位置
        int intType = intent.getIntExtra("TYPE", -1);
        String title = intent.getStringExtra("TITLE");
        member_id = intent.getStringExtra("extra:member_id");
        // startAct never puts this extra, so it is set only when some other launcher supplies it.
        mYearMouth = intent.getStringExtra(IntentConfig.YEAR_MOUTH);
        mTitleBuilder = new TitleBuilder(this);
        // Concatenating with "" always yields a String. If TITLE is missing, the text shown is
        // "null".
        mTitleBuilder.setTitleText("" + title)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .build();
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        switch (intType) {
            case 0:
                //会议
                fragment = new OAMeetingListFragment();
                break;
            case 5:
                //任务
                fragment = new OATaskListNewFragment();
                break;
            case 7:
                //客户
                fragment = new OACrmMyIndexFragment();
                break;
            case 3:
                //审批
                fragment = new OAApproveListFragment();
                // Only the approval case adds a right-hand search icon, so the right_iv branch in
                // onClick can only be reached from this case.
                mTitleBuilder.setRightImage(R.drawable.search_icon).setRightOnClickListener(this)
                        .build();
                break;
            case 2:
                //考勤
                if (TextUtils.isEmpty(mYearMouth)) {
                    fragment = new OAAttendanceMyFragment();
                } else {
                    fragment = new OAAttendanceMyFragment(mYearMouth);
                }
                break;
            case 8:
                //招聘
                fragment = new OAHRResumeListFragment();
                break;
        }
        if (null == fragment) {
            return;
        }
        bundle.putString("extra:member_id", member_id);
        fragment.setArguments(bundle);
        // replace leaves the fragment as the only one in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                Intent intent = new Intent(this, SearchNewRosterActivity.class);
                intent.putExtra("extra:member_id", member_id);
                // The search screen also receives a source tag along with the member id.
                intent.putExtra("extra:from_where", "approveother");
                startActivity(intent);
                break;
        }
    }
}
