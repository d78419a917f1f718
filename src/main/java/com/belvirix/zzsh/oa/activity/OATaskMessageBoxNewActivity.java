/*
 * Shows a message box screen with three tabs for work, interactive and order messages, each backed
 * by a fragment in a ViewPager, plus a "mark all read" button in the title bar. Pressing the
 * button asks for confirmation for the selected tab, then calls ReadAllLogesBiz.request with "1",
 * "2" or "3" and stores the same number in mType. On success the listener reselects tab mType - 1,
 * refreshes the matching fragment and posts a general UP_MESSAGE event. The same refresh runs
 * again when the screen resumes after a pause, and the fragments get a callback that reselects the
 * last marked tab.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.ReadAllLogesBiz;
import com.belvirix.zzsh.fragment.HDMessageBoxFragment;
import com.belvirix.zzsh.fragment.OrderMessageBoxFragment;
import com.belvirix.zzsh.fragment.WorkMessageBoxFragment;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.StatusBarUtil;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OATaskMessageBoxNewActivity extends BaseFragmentActivity {
    private TextView mTitleTv;

    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private TextView mOneKeyTv;

    private UpTabLayoutPageAdapter mPageAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();

    private HDMessageBoxFragment mHDFragment;
    private WorkMessageBoxFragment mWorkFragment;
    private OrderMessageBoxFragment mOrderFragment;

    private ReadAllLogesBiz mReadOaLogesBiz;
    /**
     * Holds 0 until a confirm button is pressed, then 1, 2 or 3. The tab position is always mType
     * - 1, so 2 maps to tab 1, the interactive messages.
     */
    private int mType = 0;//一键已读种类

    /**
     * Set in onPause and cleared in onResume, so the refresh in onResume runs once per return to
     * this screen.
     */
    private boolean ispause = false;//判断界面是否跳走

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_message_box_new);
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
    }
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The status bar colour is applied before the base class creation runs.
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void findView() {
        mTitleTv = findViewById(R.id.tv_title);
        mTitleTv.setText("消息");

        mTabLayout = findViewById(R.id.tab);
        mViewPage = findViewById(R.id.vp_content);
        mOneKeyTv = findViewById(R.id.right_tv);
        mOneKeyTv.setText("一键已读");
        // Both this button and the back view send clicks to onClick, which tells them apart by
        // view id.
        mOneKeyTv.setOnClickListener(this);


        View tvBack = findViewById(R.id.rel_back);
        setViewsOnClick(this, tvBack);
    }

    @Override
    protected void initialize() {
        // Builds the fragments and tabs before the listener exists, because the success handler
        // reaches into both.
        setTabAdapter();

        //一键已读
        mReadOaLogesBiz = new ReadAllLogesBiz(new ReadAllLogesBiz.OnDeleListener(){
            @Override
            public void onSetSuccess() {
                ToastUtil.show(OATaskMessageBoxNewActivity.this,"一键已读成功");
                // mType 3, for example, selects getTabAt(2), the order tab, before that fragment
                // is refreshed.
                mTabLayout.getTabAt(mType - 1).select();
                // Each branch refreshes only its own fragment, then posts UP_MESSAGE so other
                // listeners can update their counts.
                switch (mType){
                    case 1:
                        mWorkFragment.upDate(new EventBusMessage(EventBusConfig.UP_WORK_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                    case 2:
                        mHDFragment.upDate(new EventBusMessage(EventBusConfig.UP_HD_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                    case 3:
                        mOrderFragment.upDate(new EventBusMessage(EventBusConfig.UP_ORDER_MESSAGE));
                        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                        break;
                }
            }

            @Override
            public void onSetFail(String msg, int code) {
                // Only the message is shown. mType keeps the value set in the dialog, so the next
                // onResume still refreshes that category.
                ToastUtil.show(OATaskMessageBoxNewActivity.this,msg);
            }
        });
    }

    private void setTabAdapter() {
        // The adapter takes mFragments when it is built, so the list must be filled first.
        initDate();
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        // Links the tabs to the pager before titles are applied, so the titles land on tabs that
        // already exist.
        mTabLayout.setupWithViewPager(mViewPage);
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);
    }

    /**
     * Adds titles and fragments in the same order, so title index, fragment index and tab position
     * agree: 0 is work, 1 is interactive, 2 is order. A second call would append a duplicate set.
     */
    private void initDate() {

        titleList.add("工作消息");
        titleList.add("互动消息");
        titleList.add("订单消息");

        for (int i = 0; i < titleList.size(); i++) {
            switch (i) {
                case 0://工作消息

                    // Each fragment gets the shared onTabLayoutSelectClick callback, which
                    // reselects the last marked tab.
                    mWorkFragment = new WorkMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mWorkFragment);
                    break;
                case 1://互动消息
                    mHDFragment = new HDMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mHDFragment);

                    break;
                case 2://订单消息
                    mOrderFragment = new OrderMessageBoxFragment(onTabLayoutSelectClick);
                    mFragments.add(mOrderFragment);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.right_tv) {
            // The dialog follows the selected tab. Any selection other than tab 0 or tab 1 falls
            // through to the order branch.
            if(mTabLayout.getTabAt(0).isSelected()){
                new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否一键已读工作消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends code "1" for work messages and records 1 in mType, so the
                                // success handler and onResume refresh the work fragment.
                                mReadOaLogesBiz.request("1");
                                mType = 1;
                            }
                        })

                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Cancelling only closes the dialog, leaving mType and the
                                        // read state unchanged.
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }else if(mTabLayout.getTabAt(1).isSelected()){
                new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否一键已读互动消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Code "2" is interactive messages, matching tab 1 and the HD
                                // fragment.
                                mReadOaLogesBiz.request("2");
                                mType = 2;
                            }
                        })

                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }else{
                new CustomDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否一键已读订单消息？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Code "3" is order messages, matching tab 2 and the order
                                // fragment.
                                mReadOaLogesBiz.request("3");
                                mType = 3;
                            }
                        })

                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }

        } else if (i == R.id.rel_back) {
            // The back view logs the click and closes the screen.
            LogHupa.eLogHupa("点击了返回按钮");
            finish();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after a pause, for example when returning from another screen. It reloads the
        // last marked category, so mType 2 reloads the HD fragment. With mType still 0, no case
        // matches and nothing is refreshed.
        if(ispause){
            switch (mType){
                case 1:
                    mWorkFragment.upDate(new EventBusMessage(EventBusConfig.UP_WORK_MESSAGE));
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                    break;
                case 2:
                    mHDFragment.upDate(new EventBusMessage(EventBusConfig.UP_HD_MESSAGE));
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                    break;
                case 3:
                    mOrderFragment.upDate(new EventBusMessage(EventBusConfig.UP_ORDER_MESSAGE));
                    EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
                    break;
            }
            // Cleared after the switch, so a resume without a pause in between skips the refresh.
            ispause = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Marks that the screen left the foreground, so the next onResume refreshes.
        ispause = true;
    }

    //选中上次一键已读的消息种类对应的标签
    public OnTabLayoutSelectClick onTabLayoutSelectClick = new OnTabLayoutSelectClick() {
        @Override
        public void setOnTabLayoutSelectClick() {
            // Fragments call this to go back to the tab of the last mark-all-read. mType 1 selects
            // tab 0.
            mTabLayout.getTabAt(mType - 1).select();
        }
    };
}
