/*
 * Shows a two-tab permission screen whose radio buttons and underline views stay in step with a
 * ViewPager. Tapping a tab moves the pager, and each page change calls setTabSelect to check the
 * matching button and show its line. initialize reads the intent extras before building the pager
 * adapter and the title. This lets the details fragment receive mPermission and the title's
 * new-data tag reflect the new-dynamic count. The title's right text opens the permission dynamic
 * list.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.fragment.PermissionDetailsFragment;
import com.belvirix.zzsh.oa.fragment.PermissionSelfFragment;

/**
 * 权限管理
 */
public class OAPermissionActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager
        .OnPageChangeListener {
    private RadioButton mRbLeft, mRbmiddle;
    private View leftLine, middleLine;
    private ViewPager mViewPager;
    private TextView titleRightTv;
    private TextView titleCenterTv;
    private ImageView titleNewDataTag;
    /**
     * Passed into the details page; it defaults to false when the extra is absent.
     */
    private boolean mPermission = false;
    private Boolean isowner = false;
    /**
     * Count from the launching intent; any value above zero shows the new-data tag beside the
     * title's right text.
     */
    private int mNewdynamic=0;
    /**
     * 从哪个界面启动该界面
     */
    public static int type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_department);
    }

    @Override
    protected void findView() {
        mRbLeft = (RadioButton) findViewById(R.id.department_tab_left);
        mRbmiddle = (RadioButton) findViewById(R.id.department_tab_middle);
        mViewPager = (ViewPager) findViewById(R.id.department_view_pager);
        mRbLeft.setOnClickListener(this);
        mRbmiddle.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(this);
        leftLine = findViewById(R.id.leftLine);
        middleLine = findViewById(R.id.middleLine);
    }


    private void initTitle() {
        // The static type is overwritten here on every launch, defaulting to 1 when
        // extra:from_where is missing. It stays readable by other classes after this screen
        // closes.
        type = getIntent().getIntExtra("extra:from_where",1);
        titleRightTv = (TextView) findViewById(R.id.right_tv);
        titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        titleNewDataTag = (ImageView) findViewById(R.id.right_new_message_tag);
        titleRightTv.setText(R.string.dynamic);
        titleCenterTv.setText(R.string.permission);
        titleRightTv.setOnClickListener(this);
        // Relies on initialize having read mNewdynamic first; otherwise the tag would always start
        // hidden.
        titleNewDataTag.setVisibility(mNewdynamic > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initialize() {
        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            isowner = intent.getBooleanExtra("extra:isowner", false);
            mNewdynamic = intent.getIntExtra("extra:is_has_new_permission", 0);
        }
        mRbLeft.setText(R.string.my_permissions);
        mRbmiddle.setText(R.string.permissions_details);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        initTitle();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.department_tab_left:
                // Tabs move the pager with smooth scrolling. The pager's page-change callback then
                // updates the tab states, so the buttons are not set here.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.department_tab_middle:
                mViewPager.setCurrentItem(1, true);
                break;
            case R.id.right_tv:
                startIntent(OAPermissionDynamicActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        setTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Only positions 0 and 1 change anything; any other value leaves the tabs untouched.
     */
    public void setTabSelect(int position) {
        if (position == 0) {
            mRbLeft.setChecked(true);
            mRbmiddle.setChecked(false);
            leftLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.INVISIBLE);

        } else if (position == 1) {
            mRbLeft.setChecked(false);
            mRbmiddle.setChecked(true);
            leftLine.setVisibility(View.INVISIBLE);
            middleLine.setVisibility(View.VISIBLE);

        }
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 builds the self-permissions fragment. Every other position, which given
            // getCount is only 1, gets the details fragment with the permission flag read from the
            // intent.
            if (position == 0) {
                return PermissionSelfFragment.newInstance();
            }
            return PermissionDetailsFragment.newInstance(mPermission);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
