/*
 * Hosts the meeting screens as two tabs in one frame: an overview fragment and a meeting list
 * fragment. It swaps them by hiding the current fragment and showing the chosen one. Launch extras
 * fill static permission, owner and institution-type fields, which the release button reads later.
 * The overview tab is shown first, and page 1 of the meeting list is requested so its new-item
 * count can drive a tip banner. Tab, back, release and banner clicks all go through onClick, and
 * onResume refreshes both the overview fragment and the banner count.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.fragment.OAMeetingListFragment;
import com.belvirix.zzsh.oa.fragment.OAMeetingStatisticalFragment;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.List;

public class OAMeetingStatisticalIndexActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView msgtipstv;
    private TitleBuilder mTitleBuilder;
    /**
     * The fragment now on screen; it is hidden before the next one is shown, and it stays null
     * until the first replaceView.
     */
    private Fragment mFragment = null;
    private View  customerTab,customerTabLay;
    private View totalTab ,totalTabLay;
    /**
     * Tab codes accepted by replaceView; any other value falls to the default case, which changes
     * neither the fragments nor the tab highlights.
     */
    private static final int TAB_TOTAL = 1;
    private static final int TAB_CUSTOMER = 2;
    private OAMeetingListFragment mOAMeetingListFragment;
    private OAMeetingStatisticalFragment mStatisticalFragment;
    private OAMeetingListBiz mMeetingListBiz;
    private FragmentTransaction transaction;
    /**
     * Static, so the values from the latest initialize are shared by every instance of this
     * activity; the release-button check reads this one.
     */
    public static boolean mPermission;

    private boolean auth;


    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public static boolean isowner;

    /**
     * Defaults to 3, the same fallback initialize uses when the launch intent lacks the type
     * extra; it is forwarded to the release screen.
     */
    public static  int institutiontype =3;



    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_new_meeting_index);
    }

    public boolean ismPermission() {
        return mPermission;
    }
    public static  boolean  isIsowner(){
        return isowner;
    }

    /**
     * Each fragment is created and added to frameLayout only the first time its tab is picked;
     * later calls only hide and show, so each keeps its state. It uses the title builder and tab
     * views, so findView must have run before it.
     */
    public synchronized void replaceView(int tag){
        // A new transaction is started on each call; the field only holds the latest one.
        transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
        }
        switch (tag){
            case TAB_TOTAL://总览
              if (mStatisticalFragment == null){
                  mStatisticalFragment= new OAMeetingStatisticalFragment();
                  transaction.add(R.id.frameLayout,mStatisticalFragment);
              }
                mFragment = mStatisticalFragment;
                // The overview hides the right title image and text. The list tab instead sets a
                // right text whose click opens the release screen.
                mTitleBuilder.setRightIVVisible(false);
                findViewById(R.id.right_tv).setVisibility(View.GONE);
                customerTab.setSelected(false);
                customerTabLay.setSelected(false);
                totalTab.setSelected(true);
                totalTabLay.setSelected(true);
                break;
            case TAB_CUSTOMER:
                if (mOAMeetingListFragment == null){
                    mOAMeetingListFragment = new OAMeetingListFragment();
                    transaction.add(R.id.frameLayout,mOAMeetingListFragment);
                }
                mFragment = mOAMeetingListFragment;
                mTitleBuilder.setRightText("发起会议").setRightOnClickListener(this).build();
                // Clicks on right_tv land in the right_tv case of onClick, which checks the
                // permission flag.
                findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                customerTab.setSelected(true);
                customerTabLay.setSelected(true);
                totalTab.setSelected(false);
                totalTabLay.setSelected(false);
                break;
            default:
                break;
        }
        transaction.show(mFragment);
        // Allowing state loss lets the tab switch commit even if the activity's state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }
    @Override
    protected void findView() {
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("会议").build();
        customerTab = findViewById(R.id.customerTab);
        customerTab.setOnClickListener(this);
        totalTab = findViewById(R.id.totalTab);
        totalTab.setOnClickListener(this);
        customerTabLay = findViewById(R.id.customerTabLay);
        totalTabLay = findViewById(R.id.totalTabLay);
        msgtipstv = (TextView) findViewById(R.id.announcement_new_tips_tv);
        msgtipstv.setOnClickListener(this);
    }
    @Override
    protected void initialize() {
        mPermission =getIntent().getBooleanExtra("extra:permission",false);
        isowner =getIntent().getBooleanExtra("extra:isowner",false);
        institutiontype = getIntent().getIntExtra("extra:type_id",3);
        // The overview is the starting tab; this call depends on the views and title builder that
        // findView set up.
        replaceView(TAB_TOTAL);
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String newcount, List<OAMeetingListBean> newlist) {
                // An empty count leaves the banner as it is; for example, "3" shows the formatted
                // tip with 3, and "0" hides the banner.
                if(!TextUtils.isEmpty(newcount)){
                    int count = Integer.valueOf(newcount);
                    if(count>0){
                        String tips = String.format(getResources().getString(R.string.oa_message_tips_tv),count);
                        msgtipstv.setText(tips);
                        msgtipstv.setVisibility(View.VISIBLE);
                    }else{
                        msgtipstv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String error, int errno) {

            }
        });
        // Page 1 is fetched here only for its new-item count; the list itself is not used by this
        // activity.
        mMeetingListBiz.request(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.customerTab:
                replaceView(TAB_CUSTOMER);
                break;
            case R.id.totalTab:
                replaceView(TAB_TOTAL);
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Without permission the release screen is not opened, and a toast reports that
                // the permission is insufficient.
                if(mPermission){
                    Bundle bundle  = new Bundle();
                    bundle.putInt("extra:type_id",institutiontype);
                    // The institution type from launch is passed on so the release screen uses the
                    // same type; request code 256.
                    startActivityForResult(OAMeetingReleaseActivity.class,bundle,256);
                }else{
                    ToastUtil.show(OAMeetingStatisticalIndexActivity.this,"您的权限不足");
                }
                break;
            case R.id.announcement_new_tips_tv:
                Bundle b = new Bundle();
                b.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
                // Opens the new-message list marked as coming from meetings, with the same request
                // code 256.
                startActivityForResult(OANewMessageListActivity.class, b, 256);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAdded keeps refresh from being called on the overview fragment before its transaction
        // has attached it.
        if(mStatisticalFragment!= null&& mStatisticalFragment.isAdded()){
            mStatisticalFragment.setrefresh();
        }
        // Page 1 is fetched again so the tip count includes items that arrived while another
        // screen was open, such as after returning from the message list.
        if(mMeetingListBiz!= null){
            mMeetingListBiz.request(1);
        }
    }
}
