/*
 * Builds a tabbed pager of one member's businesses: one status fragment per title, each given its
 * tab index as status, the year and month extras, and the member id under "extra:id" in its
 * arguments. The title bar names the member when a name was passed. All views are looked up and
 * wired in initialize; findView does nothing.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.newcrm.fragment.OANewCRMStatusBussinessFragment;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务列表: the businesses of one member ("extra:user_id", named by "extra:customername") in a year
 * and month, one tab per tracking status.
 */
public class OANewCRMPersonBusinessActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Tab order is the status index handed to each fragment, 0 for 全部; reordering or inserting
     * titles changes which status every later tab requests.
     */
    private static final String[] TITLES = {"全部", "未处理", "有意向", "拜访约谈中", "签约成功", "洽谈失败", "汇款完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_new_crm_person_business);
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        String userId = getIntent().getStringExtra("extra:user_id");
        String name = getIntent().getStringExtra("extra:customername");
        String year = getIntent().getStringExtra(IntentConfig.YEAR);
        String month = getIntent().getStringExtra(IntentConfig.MOUTH);
        // A null or empty name gives the generic 业务列表; otherwise the passed name is followed by
        // 的业务.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(TextUtils.isEmpty(name) ? "业务列表" : name + "的业务").build();

        // Built once and captured by the pager adapter, which returns these same instances for
        // every position.
        final List<Fragment> fragments = new ArrayList<>();
        for (int status = 0; status < TITLES.length; status++) {
            // year and month are passed on as read, null if those extras were absent.
            OANewCRMStatusBussinessFragment fragment = new OANewCRMStatusBussinessFragment(status, year, month);
            Bundle args = new Bundle();
            args.putString("extra:id", userId);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Scrollable so the seven titles keep their own width instead of being squeezed into the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        // The caller receives RESULT_OK whenever this screen has been opened, whatever the user
        // does here.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
