/*
 * Hosts three CRM tabs as fragments in one frame. replaceView() hides the visible fragment, adds
 * the chosen one the first time, shows it and sets the title's right-hand action, and callers
 * record the tab in currentFragment for the right-button handler. initialize() stores the intent's
 * permission flags in static fields. It then opens the total tab at once for creators and super
 * managers, or asks MemberLevelBiz, whose answer picks the customer tab for department leaders and
 * the my-customers tab otherwise. Each onResume() refreshes the fragments already added and
 * fetches the new-message count and red-dot flags using the is_permission value computed by
 * replaceView().
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.activity.OACRMNewMessageListActivity;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.GetCrmIndexListBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.newcrm.bean.GetBusCusRedInfo;
import com.belvirix.zzsh.oa.newcrm.biz.GetBusCusRedBiz;
import com.belvirix.zzsh.oa.newcrm.fragment.OACrmBusinessManagementFragment;
import com.belvirix.zzsh.oa.newcrm.fragment.OACrmMyIndexFragment;
import com.belvirix.zzsh.oa.newcrm.fragment.OACrmTotalIndexFragment;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCrmIndexListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TitleBuilder mTitleBuilder;
    private View totalTab;
    private View customerTab;
    private View my_businessTab;
    private View totalTabLay;
    private View customerTabLay;
    private View my_businessTabLay;
    /**
     * Tab codes passed to replaceView() and kept in currentFragment; any other value matches no
     * case and selects no new fragment.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private static final int TAB_BUSINESS = 3;

    /**
     * The tab whose title button is active. Each caller sets it right after replaceView(), and
     * onClick() and setRightIntent() read it to choose between the contacts prompt, the
     * add-customer screen and the turnover goal screen.
     */
    private int currentFragment;

    private TextView msgtipstv;

    /**
     * Rebuilt on every replaceView() call and committed at its end.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment currently shown; it is hidden at the start of the next switch.
     */
    private Fragment mFragment = null;
    private OACrmTotalIndexFragment oaTotalFragment;
    private OACrmBusinessManagementFragment mOACrmBusinessManagementFragment;
    private OACrmMyIndexFragment oaCrmMyIndexFragment;
    private LinearLayout bottomeLayout;
    private ImageView iv_bussiness_message_tag;
    private ImageView iv_crm_my_tag;
    /**
     * Static, so every instance shares the flags most recently read by initialize(). replaceView()
     * and the click handlers pass them on to fragments and launched screens.
     */
    public static boolean mPermission = false;
    public static boolean mReadPermission = false;
    /**
     * Institution type from the launching intent, 3 when absent.
     */
    public static int institutiontype = 3;
    /**
     * "1" when either permission flag is set, else "0"; it is assigned only in replaceView() and
     * sent with both onResume() requests.
     */
    private String is_permission;
    private boolean auth;
    public boolean isCreateOrSuperManager = false;
    private MemberLevelBiz memberLevelBiz;
    /**
     * Department id of a department leader, filled in by departManagerPeople() before the customer
     * tab opens.
     */
    public String mDepartmentID = "";

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }


    /**
     * Decides the first tab for users who are neither creators nor super managers; on failure
     * nothing is selected and no tab is shown.
     */
    MemberLevelBiz.OnCallBackListener mMemberLevelCallBack = new MemberLevelBiz.OnCallBackListener() {

        @Override
        public void onSuccess(ConfidentialLevelBean bean) {
            if(bean.getDepartment_leader()==1){//1是部门主管
                departManagerPeople(bean.getDepartment_id());
            }else{
                otherPeople();
            }
        }

        @Override
        public void onFail(String error, int errorCode) {

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_crm_index_list);
        // A true event switches to the customer tab; the subscription is registered through
        // addSubscription().
        addSubscription(Event.PUSH_TO_CUSTOMER_LIST.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    replaceView(TAB_CUSTOMER);
                    currentFragment = TAB_CUSTOMER;
                }
            }
        }));
    }

    /**
     * These read the static flags, so they return the latest values set by any instance.
     */
    public boolean ismPermission() {
        return mPermission;
    }

    public boolean ismReadPermission() {
        return mReadPermission;
    }

    /**
     * tab切换
     */
    public synchronized void replaceView(int index) {
        // One transaction carries the hide, the optional add and the show, so the switch lands in
        // a single commit.
        transaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putBoolean("extra:permission", mPermission);
        bundle.putBoolean("extra:read_permission", mReadPermission);
        if(mPermission){
            is_permission = "1";
        }else if(mReadPermission){
            is_permission = "1";
        }else{
            is_permission = "0";
        }
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (index) {
            case TAB_TOTAL:
                // Each fragment is created and added once, then only hidden and shown, so it keeps
                // its state across tab switches.
                if (oaTotalFragment == null) {
                    oaTotalFragment = new OACrmTotalIndexFragment();
                    transaction.add(R.id.frameLayout, oaTotalFragment);
                }
                mFragment = oaTotalFragment;
                mTitleBuilder.setRightTVVisible(false);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);
                break;
            case TAB_CUSTOMER:
                if (mOACrmBusinessManagementFragment == null) {
                    mOACrmBusinessManagementFragment = new OACrmBusinessManagementFragment();
                    transaction.add(R.id.frameLayout, mOACrmBusinessManagementFragment);
                }
                mFragment = mOACrmBusinessManagementFragment;
                // Only users with the full permission get the turnover target action on this tab.
                if(mPermission){
                    mTitleBuilder.setRightText("设定营业目标").setRightOnClickListener(this).build();
                }else{
                    mTitleBuilder.setRightTVVisible(false);
                }
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(false);
                my_businessTabLay.setSelected(false);
                break;
            case TAB_BUSINESS:
                if (oaCrmMyIndexFragment == null) {
                    oaCrmMyIndexFragment = new OACrmMyIndexFragment();
                    transaction.add(R.id.frameLayout, oaCrmMyIndexFragment);
                }
                mFragment = oaCrmMyIndexFragment;
                mTitleBuilder.setRightText("添加客户").setRightOnClickListener(this).build();
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                my_businessTab.setSelected(true);
                my_businessTabLay.setSelected(true);
                break;
            default:
                break;
        }
        // Arguments can be set only before the fragment is attached, so later switches reuse the
        // bundle given at creation.
        if (!mFragment.isAdded()) {
            mFragment.setArguments(bundle);
        }

        transaction.show(mFragment);

        // Allowing state loss lets the switch commit even if it runs after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("客户").build();

        bottomeLayout = (LinearLayout) findViewById(R.id.bottome_ll);
        iv_bussiness_message_tag = findViewById(R.id.iv_bussiness_message_tag);
        iv_crm_my_tag = findViewById(R.id.iv_crm_my_tag);
        msgtipstv = (TextView) findViewById(R.id.crm_index_new_tips_tv);
        msgtipstv.setOnClickListener(this);
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        my_businessTab = findViewById(R.id.my_businessTab);
        my_businessTab.setOnClickListener(this);
        my_businessTabLay = findViewById(R.id.my_businessTabLay);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);

    }

    @Override
    protected void initialize() {
        // The type defaults to 3 and both permissions default to false when the extras are
        // missing.
        institutiontype = getIntent().getIntExtra("extra:type_id", 3);
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
        isCreateOrSuperManager = getIntent().getBooleanExtra(IntentConfig.IS_CREATE_OR_SUPERMANAGER,false);

        // Creators and super managers skip the level lookup and land on the total tab; everyone
        // else waits for MemberLevelBiz to pick the tab.
        if(!isCreateOrSuperManager){
            memberLevelBiz = new MemberLevelBiz(mMemberLevelCallBack);
            memberLevelBiz.request();
        }else{
            if(isCreateOrSuperManager){
                replaceView(TAB_TOTAL);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.crm_index_new_tips_tv:
                Intent intent = new Intent(this, OACRMNewMessageListActivity.class);
                intent.putExtra("extra:permission", mPermission);
                intent.putExtra("extra:read_permission", mReadPermission);
                startActivity(intent);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                currentFragment = TAB_TOTAL;
                break;
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                currentFragment = TAB_CUSTOMER;
                break;

            case R.id.my_businessTab:
                replaceView(TAB_BUSINESS);
                currentFragment = TAB_BUSINESS;
                break;
            case R.id.right_tv:
                // On the my-customers tab, while the App flag is set, a confirmation about
                // uploading contacts comes first. Accepting clears that shared flag, so later taps
                // go straight through; cancelling opens nothing.
                if (App.isNeedCheckNewDevices && currentFragment == TAB_BUSINESS) {
                    new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage("是否同意访问并上传通讯录？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    App.isNeedCheckNewDevices = false;
                                    setRightIntent();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    setRightIntent();
                }
                break;
        }
    }

    /**
     * Tab中的右侧按钮点击事件
     */
    private void setRightIntent() {
        // Any tab other than my-customers opens the turnover goal screen, which gets no permission
        // extras.
        if (currentFragment == TAB_BUSINESS) {
            Intent intent = new Intent(this, OANewCRMAddCustomerActivity.class);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:read_permission", mReadPermission);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, OACRMTurnoverGoalActivity.class));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only fragments already added are refreshed; tabs never opened stay null and are skipped.
        if(oaTotalFragment !=null && oaTotalFragment.isAdded())
            oaTotalFragment.setrefresh();

        if(mOACrmBusinessManagementFragment !=null && mOACrmBusinessManagementFragment.isAdded()){
            mOACrmBusinessManagementFragment.setRefresh();
        }
        if(oaCrmMyIndexFragment !=null && oaCrmMyIndexFragment.isAdded()){
            oaCrmMyIndexFragment.setrefresh();
        }
        // Here the list is ignored and the second callback value is treated as a count of new
        // messages. Above 0 it fills the tips text, otherwise the tip is hidden. The request asks
        // for page 1 with an empty search text.
        new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
            @Override
            public void onSuccess(List<CrmIndexListBean> list, int count) {
                if(count>0){
                    String tipsStr = String.format(getResources().getString(R.string.oa_message_tips_tv),count);
                    msgtipstv.setText(tipsStr);
                    msgtipstv.setVisibility(View.VISIBLE);
                }else{
                    msgtipstv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        }).requestnew(is_permission,"","","","","",1,"","");

        // Each flag equal to 1 shows its red dot and any other value hides it; failures leave the
        // dots as they were.
        new GetBusCusRedBiz(new GetBusCusRedBiz.OnListener() {
            @Override
            public void onSuccess(GetBusCusRedInfo getBusCusRedInfo) {
                if(getBusCusRedInfo.getBus_red() == 1){
                    iv_bussiness_message_tag.setVisibility(View.VISIBLE);
                }else{
                    iv_bussiness_message_tag.setVisibility(View.GONE);
                }
                if(getBusCusRedInfo.getCus_red() == 1){
                    iv_crm_my_tag.setVisibility(View.VISIBLE);
                }else{
                    iv_crm_my_tag.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String error, int errorCode) {

            }
        }).request(is_permission);
    }

    /**
     * 其他人，跳转到我的客户列表
     */
     private void otherPeople(){
         replaceView(TAB_BUSINESS);
         currentFragment = TAB_BUSINESS;
         // Ordinary members are placed on the my-customers tab with the bottom tab bar hidden.
         bottomeLayout.setVisibility(View.GONE);
     }

    /**
     * 部门主管，跳转到客户主页
     */
    private void departManagerPeople(String department_id){
        mDepartmentID=department_id;
        replaceView(TAB_CUSTOMER);
        currentFragment = TAB_CUSTOMER;
        // Department leaders keep the tab bar but lose the total tab.
        totalTabLay.setVisibility(View.GONE);
    }
}
