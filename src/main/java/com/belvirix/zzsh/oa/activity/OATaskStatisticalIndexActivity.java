/*
 * Runs a task hall screen with two tabs, a statistics fragment and a task list fragment, swapped
 * inside R.id.frameLayout by replaceView, plus a popup menu opened from the title bar's right
 * icon. initialize copies the launching intent's permission, owner, shop and type extras into
 * fields, three of them static. It then opens the task list tab and starts a chain of three
 * requestnew calls with types "1", "2" and "3". The new-message counts from that chain are summed
 * into msgnum and shown in a tip view after the last response. onResume restarts the chain only
 * after it has ended, and refreshes the statistics fragment if it is attached; the public set*Tag
 * and setMsgTips methods reach the task list fragment only once it has been added.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskListBiz;
import com.belvirix.zzsh.oa.fragment.OATaskListFragment;
import com.belvirix.zzsh.oa.fragment.OATaskStatisticalFragment;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

public class OATaskStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;

    private TitleBuilder mTitleBuilder;
    /**
     * Holds only the transaction built by the current replaceView call; each call begins a new
     * one.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; it is null until the first replaceView, which is why the hide
     * step checks for null.
     */
    private Fragment mFragment = null;
    private BelowView mBelowView;
    private ListView mBelowList;

    private OATaskStatisticalFragment mStatisticalFragment;
    private OATaskListFragment mTaskListFragment;
    /**
     * Static, so the last launch's extras are shared by every instance and readable through the
     * class; set in initialize from "extra:permission" and "extra:isowner".
     */
    public static boolean mPermission;
    public static boolean isowner;
    private Shop mshop;
    private View totalTab, customerTab;
    private View totalTabLay, customerTabLay;
    /**
     * Starts at 3 and is overwritten in initialize from "extra:type_id", which also falls back to
     * 3.
     */
    public static int institutiontype=3;
    private TextView msgtipstv;
    /**
     * Running sum of new-message counts across one request chain.
     */
    private int msgnum=0;
    private boolean auth;

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_task_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }

    public static boolean isIsowner() {
        return isowner;
    }

    /**
     * Each fragment is created and added once, then only hidden or shown, so its views and state
     * survive tab switches. Example: while on the task list tab, replaceView(TAB_TOTAL) hides the
     * list fragment, adds the statistics fragment on first use, marks the total tab and its layout
     * selected and shows the statistics fragment. The tab views must already be found by findView,
     * because both cases dereference them.
     */
    public synchronized void replaceView(int id) {
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) transaction.hide(mFragment);
        switch (id) {
            case TAB_TOTAL:
                if (mStatisticalFragment == null) {
                    mStatisticalFragment = new OATaskStatisticalFragment();
                    transaction.add(R.id.frameLayout, mStatisticalFragment);
                }
                mFragment = mStatisticalFragment;
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;

            case TAB_CUSTOMER:
                if (mTaskListFragment == null) {
                    mTaskListFragment = new OATaskListFragment();
                    transaction.add(R.id.frameLayout, mTaskListFragment);
                }
                mFragment = mTaskListFragment;
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
        }
        transaction.show(mFragment);
        // commitAllowingStateLoss commits even after the activity has saved its state, and such a
        // change may be lost if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText("任务大厅").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);

        msgtipstv=(TextView)findViewById(R.id.task_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        setBelowView();
        // Read after setBelowView and before replaceView(TAB_CUSTOMER), which makes the task list
        // the first visible tab.
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        isowner = getIntent().getBooleanExtra("extra:isowner", false);
        mshop = getIntent().getParcelableExtra("extra:shop_detail");
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        replaceView(TAB_CUSTOMER);
        // The callback drives the chain itself. A successful response while the type is "1" or "2"
        // advances mRequestType and requests the next type, and only the type "3" response touches
        // the tip view.
        mTaskListBiz=new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> list, String countH, String countT, int newcount) {
                // msgnum is reset when a chain starts at "1" and adds each positive count, so
                // counts 2, 5, 0 over types "1", "2", "3" show 7.
                if(mRequestType.equals("1")) msgnum=0;
                if(newcount>0) msgnum+=newcount;
                if(mRequestType .equals("1")){
                    mRequestType="2";
                    mTaskListBiz.requestnew(1,mRequestType);
                }else if(mRequestType.equals("2")){
                    mRequestType="3";
                    mTaskListBiz.requestnew(1,mRequestType);
                }else {
                    // A zero total hides the tip; a positive one is formatted into the
                    // oa_message_tips_tv string.
                    if(msgnum>0){
                        String tips=String.format(getResources().getString(R.string.oa_message_tips_tv),msgnum);
                        msgtipstv.setText(tips);
                        msgtipstv.setVisibility(View.VISIBLE);
                    }else {
                        msgtipstv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errorNo, String title) {
                // A failure at any step jumps straight to "3" without updating the tip, so the
                // chain stops and the next onResume can restart it.
                mRequestType="3";
            }
        });
        // First request of the chain, using the field's initial value "1".
        mTaskListBiz.requestnew(1,mRequestType);
    }

    //任务大厅界面的右上角PoPuWindow的列表
    private void setBelowView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_task_details, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowList = (ListView) popupView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the two strings added to the adapter below, so
                // reordering that list changes which action a row starts.
                if (position == 0) {//发起任务
                    mBelowView.dismissBelowView();
                    // Request code 256 is also used for the message list opened from the tip view.
                    startActivityForResult(OATaskReleaseActivity.class,256);

                } else if (position == 1) {//历史统计
                    Intent it = new Intent(OATaskStatisticalIndexActivity.this, TaskHistoryCountActivity.class);
                    it.putExtra("extra:permission", mPermission);
                    startActivity(it);
                    mBelowView.dismissBelowView();
                }
            }
        });
        // Any touch on the popup's root dismisses it; returning false leaves the event unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        List<String> data = new ArrayList<>();
        data.add("发起任务");
        data.add("历史统计");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.oa_item_text2, R.id.text, data);
        mBelowList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // Opens the popup anchored at the clicked right icon.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.title_search_icon:
                startActivity(new Intent(this, OAApproveSearchListActivity.class));
                break;
            case R.id.task_new_tips_tv:
                Bundle b=new Bundle();
                b.putInt("extra:from_where", OANewMessageListActivity.FROM_TASK);
                startActivityForResult(OANewMessageListActivity.class,b,256);
                break;
            default:
                break;
        }
    }
    private OATaskListBiz mTaskListBiz;
    /**
     * Type of the latest requestnew call. "3" marks a finished or failed chain and is the only
     * value on which onResume starts a new one, so a chain still running is not restarted over
     * itself.
     */
    private String mRequestType = "1";
    @Override
    protected void onResume() {
        super.onResume();
        if (mStatisticalFragment != null && mStatisticalFragment.isAdded()) {
            mStatisticalFragment.setrefresh();
        }
        if(mTaskListBiz!=null && mRequestType.equals("3")){
            // Once the chain has finished, mRequestType stays "3", so a resume starts the chain
            // again from "1" and the tip shows the new total.
            mRequestType="1";
            mTaskListBiz.requestnew(1,mRequestType);
        }
    }

    /**
     * Calls made before the task list fragment is added are dropped, not queued.
     */
    public void setMsgTips(int ostate){
        if (mTaskListFragment != null && mTaskListFragment.isAdded()) {
            mTaskListFragment.setMsgTips(ostate);
        }
    }

    public void setCreateTag(boolean hascreate){
        if (mTaskListFragment != null && mTaskListFragment.isAdded()) {
            mTaskListFragment.setCreateTag(hascreate);
        }
    }
    public void setReceiveTag(boolean hasreceive){
        if (mTaskListFragment != null && mTaskListFragment.isAdded()) {
            mTaskListFragment.setReceiveTag(hasreceive);
        }
    }
    public void setNotityTag(boolean hasnotity){
        if (mTaskListFragment != null && mTaskListFragment.isAdded()) {
            mTaskListFragment.setNotityTag(hasnotity);
        }
    }
}
