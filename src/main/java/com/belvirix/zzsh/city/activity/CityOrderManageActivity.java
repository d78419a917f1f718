/*
 * Shows the user's orders in three tabbed pages (待付款, 待发货, 待评价), opening on the page that matches
 * the order cell tapped. Unread counts are added to the tab titles. Titles come from TITLES by
 * position, so the fragment list, TITLES and the indices used in upMsgview must stay in the same
 * order.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.fragment.CityOrderWaitDeliveryFragment;
import com.belvirix.zzsh.city.fragment.CityOrderWaitEvaluationFragment;
import com.belvirix.zzsh.city.fragment.CityOrderWaitPayFragment;
import com.belvirix.zzsh.mine.bean.MineOrderUnreadBean;
import com.belvirix.zzsh.pageradapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单管理：待付款、待发货、待评价三页
 * extra:id 为"我的"订单格子的位置（0 待付款 1 待发货 2 待收货 3 待评价 4 退款/售后）
 */
public class CityOrderManageActivity extends BaseFragmentActivity {

    private static final String[] TITLES = {"待付款", "待发货", "待评价"};

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTitleTv;
    private MineOrderUnreadBean mUnreadBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_order_manage_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.left_iv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mTitleTv.setText("我的订单");
        // Unread counts may be absent from the intent. The tabs then keep their plain titles until
        // upMsgview is called.
        mUnreadBean = getIntent().getParcelableExtra("extra:mine_order_unread_msg");
        int id = getIntent().getIntExtra("extra:id", 0);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CityOrderWaitPayFragment());
        fragments.add(new CityOrderWaitDeliveryFragment());
        fragments.add(new CityOrderWaitEvaluationFragment());
        List<String> titles = new ArrayList<>();
        for (String title : TITLES) {
            titles.add(title);
        }
        // A limit equal to the page count keeps all three fragments alive while swiping between
        // tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);

        int page;
        // Maps the five cells onto three tabs. For example, id 2 (待收货) opens tab 1 (待发货) and id 4
        // (退款/售后) opens tab 2 (待评价). A missing extra defaults to 0.
        if (id <= 0) {
            page = 0;
        } else if (id <= 2) {
            page = 1;
        } else {
            page = 2;
        }
        mViewPager.setCurrentItem(page);
        if (mUnreadBean != null) {
            upMsgview(mUnreadBean);
        }
    }

    /**
     * 各页标题后显示未读数
     */
    public void upMsgview(MineOrderUnreadBean bean) {
        mUnreadBean = bean;
        setTabTitle(0, bean.getPrepare_pay_count());
        setTabTitle(1, bean.getPrepare_delivery_count());
        setTabTitle(2, bean.getPrepare_comment_count());
    }

    /**
     * Rebuilds the label from TITLES instead of the current text, so repeated calls never pile up
     * counts. A missing tab is skipped.
     */
    private void setTabTitle(int index, String count) {
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        int num = 0;
        // Empty, null or non-numeric counts become 0. For example, "3" on tab 0 gives 待付款(3),
        // while "0" or "abc" leaves plain 待付款.
        if (!TextUtils.isEmpty(count)) {
            try {
                num = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                num = 0;
            }
        }
        tab.setText(num > 0 ? TITLES[index] + "(" + num + ")" : TITLES[index]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
