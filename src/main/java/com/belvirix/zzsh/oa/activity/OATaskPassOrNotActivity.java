/*
 * Shows the tasks of one reviewed member in two swipeable tabs, passed and not passed, each backed
 * by an OATaskPassFragment. initialize reads the member name, the member id and a permission flag
 * from the intent and sets the title. It then gives each fragment its own arguments, with
 * target_id "3" for the passed tab and "6" for the other. SlidePagerCommon ties the radio buttons,
 * the cursor and the ViewPager together. The fragment on the current page is refreshed both when a
 * page is selected and when the activity resumes.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.OATaskPassFragment;
import com.belvirix.zzsh.utils.TitleBuilder;

public class OATaskPassOrNotActivity extends BaseFragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    //被审核人ID
    private String mCheckedUserId;
    //通过的任务页面
    private OATaskPassFragment mPassFragment;
    //不通过的任务
    private OATaskPassFragment mUnPassFragment;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_pass);
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initialize() {
        boolean permission;
        String title = "";
        TitleBuilder titleBuilder = new TitleBuilder(this);
        Intent intent = getIntent();
        if(null != intent){
            // The title is the member's name from the intent followed by the suffix; the id read
            // here is forwarded to both fragments as member_id.
            title = intent.getStringExtra("extra:task_member_user_name")+"被审核的任务";
            mCheckedUserId = intent.getStringExtra("extra:task_member_user_id");
        }
        permission = intent.getBooleanExtra("extra:permission",false);
        titleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(title)
                .build();

        //任务通过页面
        mPassFragment = new OATaskPassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra:member_id",mCheckedUserId);
        bundle.putString("extra:target_id", "3");
        bundle.putBoolean("extra:permission",permission);
        mPassFragment.setArguments(bundle);

        //任务不通过页面
        mUnPassFragment = new OATaskPassFragment();
        // A fresh Bundle is required: the first fragment holds the earlier one as its arguments,
        // so reusing it would switch that fragment's target_id to "6" as well.
        bundle = new Bundle();
        bundle.putString("extra:member_id",mCheckedUserId);
        bundle.putString("extra:target_id", "6");
        bundle.putBoolean("extra:permission",permission);
        mUnPassFragment.setArguments(bundle);

        mSlidePagerCommon = new SlidePagerCommon(this);
        mSlidePagerCommon.addSlideRadioId((RadioGroup) findViewById(R.id.radio_group),R.id.task_type1_rb,R.id.task_type2_rb);
        mSlidePagerCommon.addCursor((ImageView)findViewById(R.id.cursor_iv),findViewById(R.id.task_type1_rl),findViewById(R.id.task_type2_rl));
        mViewPage = (ViewPager)findViewById(R.id.pager_view);
        // Fragment order fixes the page indexes, with 0 for passed and 1 for not passed, which
        // onPageSelected and onResume depend on.
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,mPassFragment,mUnPassFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes whichever fragment has just become visible, so switching tabs reloads that
        // tab's list.
        if(position == 0){
            mPassFragment.setRefresh();
        }else{
            mUnPassFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the visible tab each time the activity returns to the foreground, so its list
        // reflects changes made on other screens.
        if(mViewPage.getCurrentItem() == 0){
            mPassFragment.setRefresh();
        }else{
            mUnPassFragment.setRefresh();
        }
    }
}
