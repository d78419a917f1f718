/*
 * Hosts two swipeable tabs, one listing what the user created and one listing what they joined.
 * SlidePagerCommon links a radio group, a moving cursor and the ViewPager for these tabs. Both
 * fragments are refreshed on every resume, the selected one again on each page change, and the
 * created list on broadcast 83. The title's right button opens company creation only when the
 * stored auth value is 1. A popup for unavailable features is built at start, shown from some menu
 * positions and closed by its sure button. The fragments can call back through setRefresh,
 * setJoinTag, setCreateTag and getmSelectBean.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.common.SlidePagerCommon;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.fragment.MyCreateOAListFragment;
import com.belvirix.zzsh.fragment.MyJoinOAListFragment;
import com.belvirix.zzsh.group.activity.CreateGroupActivity;
import com.belvirix.zzsh.shop.activity.CompanyCreateActivity;
import com.belvirix.zzsh.shop.activity.CompanyInitActivity;
import com.belvirix.zzsh.shop.activity.MyShopInitActivity;
import com.belvirix.zzsh.shop.activity.NewsInitActivity;
import com.belvirix.zzsh.shop.activity.OfficeInitActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;
import com.belvirix.zzsh.widget.PopupView;

/**
 * 说明：我的主页选择页面
 */
public class MyMasterSelectActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, View.OnClickListener{
    /**
     * Fragment for tab index 0; setRefresh maps index 0 to it and every other index to the join
     * fragment.
     */
    private MyCreateOAListFragment mMyCreateOAListFragment;
    private MyJoinOAListFragment mMyJoinOAListFragment;
    private TextView mCreateTv;
    private TextView mJoinTv;
    /**
     * Badge images that setCreateTag and setJoinTag show or hide.
     */
    private ImageView mCreateTag;
    private ImageView mJoinTag;

    //接收上个页面传过来的店铺条目
    private MyShopsBean mSelectBean;
    private SlidePagerCommon mSlidePagerCommon;
    private ViewPager mViewPage;
    private TitleBuilder mTitleBuilder;
    private BelowView mBelowView;
    //未开通功能展示
    private PopupView mNoOpenFunctionView;
    /**
     * Returns the shop item passed in the "extra:shop_item" extra, or null when the caller passed
     * none.
     */
    public MyShopsBean getmSelectBean() {
        return mSelectBean;
    }


    private int selectPs = 0;
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.fragment_my_master_list);
    }

    @Override
    protected void findView() {
        mCreateTv = (TextView) findViewById(R.id.mine_create_type_title_tv);
        mJoinTv = (TextView) findViewById(R.id.mine_join_type_title_tv);

        mCreateTag = (ImageView) findViewById(R.id.my_create_new_message_tag);
        mJoinTag = (ImageView) findViewById(R.id.my_join_type_new_message_tag);
    }

    @Override
    protected void initialize() {
        mSelectBean = getIntent().getParcelableExtra("extra:shop_item");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setTitleText("请选择");
        mTitleBuilder.setRightText("新建").setRightOnClickListener(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this);
        // The left side shows only the back image; the left text is hidden.
        mTitleBuilder.setLeftTVVisibe(false);
        mTitleBuilder.build();

        mMyCreateOAListFragment = new MyCreateOAListFragment();
        mMyJoinOAListFragment = new MyJoinOAListFragment();
        mSlidePagerCommon = new SlidePagerCommon(this);

        mSlidePagerCommon.addSlideRadioId((RadioGroup)findViewById(R.id.radio_group),
                R.id.mine_create_rb,R.id.mine_join_rb);
        mSlidePagerCommon.addCursor((ImageView) findViewById(R.id.cursor_iv),
                findViewById(R.id.mine_create_rl),
                findViewById(R.id.mine_join_rl));
        mViewPage = (ViewPager) findViewById(R.id.pager_view);
        mSlidePagerCommon.buildViewPager(getSupportFragmentManager(),mViewPage,
                mMyCreateOAListFragment,mMyJoinOAListFragment);
        mSlidePagerCommon.setOnPageChangeListener(this);
        // Puts the first tab in the selected state at start.
        mSlidePagerCommon.onPageSelected(0);

        //未开通功能弹出展示
        noOpenFounction();
    }


    /**
     * 设定刷新界面
     */
    public void setRefresh(int Currents){

       // Tab state, cursor and pager are moved together so they stay in step before the matching
       // fragment reloads.
       mSlidePagerCommon.onPageSelected(Currents);
       mSlidePagerCommon.slideCursor(Currents);
       mViewPage.setCurrentItem(Currents);
        if(Currents==0){
            mMyCreateOAListFragment.setRefresh();
        }else{
            mMyJoinOAListFragment.setRefresh();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Recolors the tab titles and reloads the fragment that just became visible; indexes other
        // than 0 and 1 change nothing.
        changetabview(i);
        if(i==0){
            mMyCreateOAListFragment.setRefresh();
        }else if(i==1){
            mMyJoinOAListFragment.setRefresh();
        }
    }
    private void changetabview(int i) {
        if(i == 0 ){
            // The selected title gets the highlight color and the other gets the normal text
            // color.
            mCreateTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mJoinTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }else if (i == 1){
            mJoinTv.setTextColor(getResources().getColor(R.color.comunication_sib_color));
            mCreateTv.setTextColor(getResources().getColor(R.color.commo_text_color));
        }
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both lists reload on every resume, so data changed in pages opened from here shows on
        // return.
        mMyCreateOAListFragment.setRefresh();
        mMyJoinOAListFragment.setRefresh();
    }
    public void setJoinTag(boolean state) {
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        if(state) {
            mJoinTag.setVisibility(View.VISIBLE);
        }else{
            mJoinTag.setVisibility(View.GONE);
        }
    }

    public void setCreateTag(boolean state) {
        if(state) {
            mCreateTag.setVisibility(View.VISIBLE);
        }else{
            mCreateTag.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mine_create_type_title_tv://切换到"我创建的"页
                // Tab title clicks go through SlidePagerCommon, the same path as radio selection.
                mSlidePagerCommon.onPageSelected(0);
                break;
            case R.id.mine_join_type_title_tv://切换到"我加入的"页
                mSlidePagerCommon.onPageSelected(1);
                break;
            case R.id.left_iv://返回
                finish();
                break;
            case R.id.right_tv://企业新建
                // Creating a company needs an auth value of exactly 1; any other value shows a
                // prompt to complete real-name verification instead.
                if (DaoSharedPreferences.getInstance().getAuth()==1) {
                    startActivity(new Intent(this, CompanyCreateActivity.class));
                }else {
                    ToastUtil.show(this, "请先实名认证");
                }
                break;
            // Sure button inside the unavailable-feature popup, wired in noOpenFounction.
            case R.id.sure:
                mNoOpenFunctionView.dismissView();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so back always closes this page directly.
        finish();
    }
    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        //刷新我创建的列表
        if(action == 83) {
            mMyCreateOAListFragment.setRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        // Menu positions 2, 6 and 7 show the unavailable-feature popup anchored to the pager's
        // focused child, and the other positions open a creation page. The menu is closed after
        // every position, including ones outside 0 to 7.
        if(listView == mBelowList) {
            switch (position) {
                case 0:
                    startActivity(new Intent(this, MyShopInitActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(this, CompanyInitActivity.class));
                    break;
                case 2:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 3:
                    startActivity(new Intent(this, OfficeInitActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(this, NewsInitActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(this, CreateGroupActivity.class));
                    break;
                case 6:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
                case 7:
                    mNoOpenFunctionView.showView(mViewPage.getFocusedChild());
                    break;
            }
            mBelowView.dismissBelowView();
        }

    }

    private TextView mSureTv;
    private ListView mBelowList;

    /**
     * 未开通功能弹出展示
     */
    private void noOpenFounction() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_no_open_function,null);
        // Built once here and reused each time a menu position shows it.
        mNoOpenFunctionView = new PopupView(this,view);
        mSureTv = (TextView) view.findViewById(R.id.sure);
        // Routes the sure button to onClick, where the R.id.sure case dismisses this popup.
        mSureTv.setOnClickListener(this);
    }

}
