/*
 * Shows one member's profile page, identified by the member id that findView reads from the
 * launching intent. initialize builds five empty content tabs, then requests the member's details.
 * The success callback decides whether the viewer may see the member's posts and hands the bean to
 * refreshUI, which fills the header, the real-name and company area, the follow and chat controls,
 * and the tab counts. The loaded bean is kept in mUserBean and shared by the click handlers for
 * following, chatting, the fans and follow lists, and the more popup. The popup can share the
 * profile or open the chat settings page, whose member detail is fetched once and then cached.
 */
package com.belvirix.zzsh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.library.utils.LogUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.bean.UserBean;
import com.belvirix.zzsh.biz.ApplyAuthLookBiz;
import com.belvirix.zzsh.biz.ApplyFriendBiz;
import com.belvirix.zzsh.biz.GetMemberDetailBiz;
import com.belvirix.zzsh.biz.GetMemberDetailNewBiz;
import com.belvirix.zzsh.biz.SetFansStasusBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.city.adapter.CityShopMoreSetAdapter;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.dialog.CompanyListDialog;
import com.belvirix.zzsh.fragment.PersonalPageFragment;
import com.belvirix.zzsh.pageradapter.UpTabLayoutPageAdapter;
import com.belvirix.zzsh.setting.activity.SettingPersonalDataActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.utils.StatusBarUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.BelowView;
import com.umeng.socialize.utils.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页activity
 */
public class PersonalMainPageAcivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private TextView mAboutTv, nikeNameTv;
    private ImageView bgHeadImg, headImgView;
    private TextView personalIntroductionTv;
    private ViewPager mViewPage;
    private TabLayout mTabLayout;
    private ImageView businessCardImg;
    private TextView editUserInfoTv;
    private TextView guanzhuStatuTv;
    private TextView moreTv, moreCompanyTv;
    private TextView sendMsgTv;
    private TextView guanzhuNumTv, fansTv, hotNumTv;
    /**
     * One PersonalPageFragment per tab, filled by initDate in the same order as titleList, so
     * fragment i belongs to title i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles in the form "name\ncount". Each starts with a count of 0 and is handed to the
     * page adapter, which refreshUI later updates with real counts.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    //emptyView 权限查看     //certifiedStatuTv 认证状态     //userNameTv 实名
    private TextView certifiedStatuTv, userNameTv;
    /**
     * Read from the intent in findView and used by every request and self check. It is compared
     * with memberId.equals without a null check, so the intent must carry this extra.
     */
    private String memberId;
    private BelowView mBelowView;
    private ListView mStorePopupList;
    private CityShopMoreSetAdapter moreAdapter;
    private View emptyView;//权限查看
    private UserBean mUserBean;//bean
    /**
     * Written by the detail callback just before refreshUI runs. It chooses between showing the
     * tab counts and showing emptyView.
     */
    private boolean isPowerCanLook;
    private UpTabLayoutPageAdapter mPageAdapter;
    private SetFansStasusBiz setFansStasusBiz;//关注接口
    /**
     * Works out isPowerCanLook from the loaded bean. The viewer's own page is always visible. For
     * a friend, the page is visible only when hasAuthLook is 0. For anyone else, it is visible
     * when isFans is 1 and lookAllMoments is nonzero, or otherwise when member.strangerToCircle is
     * 1. Examples: friend=1 with hasAuthLook=1 gives false; friend=0, isFans=0 and
     * strangerToCircle=1 gives true.
     */
    GetMemberDetailBiz.OnCallBackListener getMemberDetailCallBack = new GetMemberDetailBiz.OnCallBackListener() {
        @Override
        public void onGetSuccess(UserBean userBean) {
            LogUtil.info(getClass(), "请求到的个人信息:" + userBean.toString());
            mUserBean = userBean;
            //如果是自己返回true，
            //如果是好友则 看是否在权限圈中 管理家看权限管理白名单 权限圈中好友
            //如果是粉丝则 看是否允许陌生人查看 并且是圈中好友
            //既不是好友也不是粉丝
            if (isLogin() && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                isPowerCanLook = true;
            } else {
                if (userBean.friend == 1) {
                    isPowerCanLook = userBean.hasAuthLook == 0 ? true : false;
                } else {
                    if (userBean.isFans == 1 && userBean.lookAllMoments != 0) {
                        isPowerCanLook = true;
                    } else {
                        if (userBean.member.strangerToCircle == 1) {
                            isPowerCanLook = true;
                        } else {
                            isPowerCanLook = false;
                        }
                    }
                }
            }
            refreshUI(userBean);
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(PersonalMainPageAcivity.this, msg);
        }
    };

    /**
     * Creates the request object once and reuses it. Each call sends a new request for the current
     * memberId, and the result arrives in getMemberDetailCallBack.
     */
    private void getUserInfo() {
        if (memberDetailBiz == null) {
            memberDetailBiz = new GetMemberDetailBiz(getMemberDetailCallBack);
        }
        memberDetailBiz.request(memberId);
    }

    /**
     * description: 设置fragmentPageAdapter和viewpager/tablayout
     */
    private void setTabAdapter() {
        // initDate appends to titleList and mFragments, so this runs once per activity. A second
        // call would add five more tabs.
        initDate();
        mPageAdapter = new UpTabLayoutPageAdapter(getSupportFragmentManager(), mFragments);
        mViewPage.setAdapter(mPageAdapter);
        // With five pages, the farthest neighbour is four pages away, so a limit of 5 keeps every
        // fragment alive while the user switches tabs.
        mViewPage.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPage);
        mPageAdapter.setTabLayoutAndTitles(mTabLayout, titleList);
    }

    /**
     * description: 设置更多按钮弹出框
     */
    private void setBelowView() {
        // Builds the full-screen popup that moreTv opens. Its list items come from a string array,
        // and onItemClick handles positions 0 and 1.
        View popupView = LayoutInflater.from(this).inflate(R.layout.city_popup_more_list, null);
        mBelowView = new BelowView(PersonalMainPageAcivity.this, popupView);
        mBelowView.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        mStorePopupList = popupView.findViewById(R.id.popup_list);
        mStorePopupList.setOnItemClickListener(this);
        // A touch on the popup's root view closes the popup. Returning false leaves the event
        // unconsumed.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
        moreAdapter = new CityShopMoreSetAdapter(this);
        mStorePopupList.setAdapter(moreAdapter);
        String[] sort1 = getResources().getStringArray(R.array.shop_sort_array_set);
        ArrayList<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(sort1));
        moreAdapter.setDataSource(list);
    }

    /**
     * Android calls this two-argument overload only for activities set to persist across reboots.
     * The status bar colour is set before super so it is in place when the window is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.translucency));
        super.onCreate(savedInstanceState, persistentState);
    }

    private GetMemberDetailBiz memberDetailBiz;

    /**
     * Base-class hook that only sets the layout. The views are looked up afterwards in findView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_personal_main_page);
    }

    @Override
    protected void findView() {
        memberId = (String) getIntent().getStringExtra(IntentConfig.MEMBER_ID);
        LogUtils.e("memberId" + memberId);
        emptyView = findViewById(R.id.emptyView);
        bgHeadImg = findViewById(R.id.bgHeadImg);
        headImgView = findViewById(R.id.headImgView);
        moreTv = findViewById(R.id.moreTv);
        nikeNameTv = findViewById(R.id.nikeNameTv);
        mAboutTv = findViewById(R.id.aboutTv);
        guanzhuStatuTv = findViewById(R.id.guanzhuStatuTv);
        userNameTv = findViewById(R.id.userNameTv);
        certifiedStatuTv = findViewById(R.id.certifiedStatuTv);
        personalIntroductionTv = findViewById(R.id.personalIntroductionTv);
        guanzhuNumTv = findViewById(R.id.guanzhuNumTv);
        fansTv = findViewById(R.id.fansTv);
        hotNumTv = findViewById(R.id.hotNumTv);
        editUserInfoTv = findViewById(R.id.editUserInfoTv);
        mTabLayout = findViewById(R.id.personal_page_tablayout);
        mViewPage = findViewById(R.id.personal_page_viewpage);
        businessCardImg = findViewById(R.id.businessCardImg);
        editUserInfoTv = findViewById(R.id.editUserInfoTv);
        moreCompanyTv = findViewById(R.id.moreCompanyTv);
        sendMsgTv = findViewById(R.id.sendMsgTv);
        // Routes every listed view's clicks to onClick in this activity.
        setViewsOnClick(this, findViewById(R.id.backView), businessCardImg, editUserInfoTv, sendMsgTv, mAboutTv, guanzhuNumTv, fansTv
                , guanzhuStatuTv, moreCompanyTv, mAboutTv, moreTv, headImgView);

        // Chat is offered only on another member's page. The business card stays hidden here in
        // both cases, and refreshUI shows it later for the viewer's own page.
        if (isLogin()){//已登陆的状态
            String login_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            if (memberId.equals(login_id)) {
                sendMsgTv.setVisibility(View.GONE);
                businessCardImg.setVisibility(View.GONE);
            } else {
                sendMsgTv.setVisibility(View.VISIBLE);
                businessCardImg.setVisibility(View.GONE);
            }
        } else {//游客模式
            // A guest is sent to LoginActivity. This activity is not finished, so it goes on to
            // load the profile.
            toLogin();
        }

    }

    /**
     * Logged in means the stored user info exists and has a non-empty member_id.
     */
    private boolean isLogin() {
        if (DaoSharedPreferences.getInstance().getUserInfo() != null &&!TextUtils.isEmpty(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return true;
        }
        return false;
    }

    private void toLogin() {
        if (!isLogin()) {
            Intent intent = new Intent(PersonalMainPageAcivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * setTabAdapter must run before getUserInfo, because refreshUI writes the tab titles through
     * mPageAdapter when the detail arrives.
     */
    @Override
    protected void initialize() {
        setTabAdapter();
        getUserInfo();
        setBelowView();
    }

    /**
     * Five titles with a placeholder count of 0. Fragments get types 1 to 5 (i + 1), so tab 0 "话题"
     * loads type 1 and tab 4 "投融资" loads type 5, each for the same memberId.
     */
    private void initDate() {
        titleList.add("话题\n" + 0);
        titleList.add("趣事\n" + 0);
        titleList.add("视频\n" + 0);
        titleList.add("政策\n" + 0);
        titleList.add("投融资\n" + 0);
        for (int i = 0; i < titleList.size(); i++) {
            mFragments.add(new PersonalPageFragment(i + 1,memberId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.businessCardImg:
                //名片
                Intent intent = new Intent(PersonalMainPageAcivity.this, BusinessCardActivity.class);
                // The card page gets only the member id and loads the rest itself.
                intent.putExtra("extra:member_id", memberId);
                startActivity(intent);
                break;
            case R.id.editUserInfoTv:
                startIntent(SettingPersonalDataActivity.class);
                break;
            // FansActivity is reused for both lists. Here extra:is_from_guanzhu is 2 for fans,
            // while guanzhuNumTv below passes 1 for the follow list, along with the matching count
            // from mUserBean.
            case R.id.fansTv: //粉丝列表
                if(mUserBean != null){
                    Intent fansIntent = new Intent(PersonalMainPageAcivity.this, FansActivity.class);
                    fansIntent.putExtra("extra:is_from_guanzhu", 2);
                    fansIntent.putExtra("extra:devices_num",mUserBean.fansNum);
                    fansIntent.putExtra("extra:member_id",memberId);
                    startActivity(fansIntent);
                }else {
                    ToastUtil.show(PersonalMainPageAcivity.this,"数据走丢啦，小主重新进入页面");
                }
                break;
            case R.id.guanzhuNumTv: //关注列表
                if(mUserBean != null){
                    Intent guanzhuIntent = new Intent(PersonalMainPageAcivity.this, FansActivity.class);
                    guanzhuIntent.putExtra("extra:is_from_guanzhu", 1);
                    guanzhuIntent.putExtra("extra:devices_num",mUserBean.followNum);
                    guanzhuIntent.putExtra("extra:member_id",memberId);
                    startActivity(guanzhuIntent);
                }else {
                    ToastUtil.show(PersonalMainPageAcivity.this,"数据走丢啦，小主重新进入页面");
                }
                break;
            case R.id.guanzhuStatuTv://关注按钮
                // isFans flips between 1 (follow) and 2 (unfollow), which is the code
                // setFansStatus sends. Any other value, such as 0, becomes 1. The local state and
                // the selected look change before the request answers, and onAcceptFail restores
                // them.
                if (mUserBean == null) {
                    break;
                }
                mUserBean.isFans = mUserBean.isFans == 1 ? 2 : 1;
                setFansStatus(mUserBean.isFans);
                guanzhuStatuTv.setSelected(mUserBean.isFans == 1 ? true : false);
                break;
            case R.id.moreCompanyTv:
                 // Opens a dialog listing the companies from the loaded profile. refreshUI makes
                 // this view visible only in its branch where the real name may be seen.
                 new CompanyListDialog(PersonalMainPageAcivity.this,mUserBean.companylist).show();
                break;
            case R.id.moreTv:
                // Shows the popup built in setBelowView, anchored to moreTv with no offset.
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.headImgView:
                if (mUserBean == null) {
                    break;
                }
                // The viewer gets a one-item array with only the avatar URL, opened at index 0.
                String[] image_urls = new String[]{mUserBean.member.avatar};
                Intent intentPager = new Intent(mContext, ImagePagerActivity.class);
                intentPager.putExtra("image_urls", image_urls);// 图片地址集合
                intentPager.putExtra("image_index", 0);// 查看第几项
                mContext.startActivity(intentPager);
                break;
            // There are three routes. A non-friend, or a friend with blackStatus 1, gets a
            // conversation URI marked extra:isFriend=0. A friend who is not blocked gets a direct
            // RongIM private chat whose title may show the real name.
            case R.id.sendMsgTv://聊天
                if(mUserBean == null){
                    return;
                }else {
                    if (mUserBean.friend==1){//好友
                        if (mUserBean.blackStatus == 1){//拉黑
                            if(mUserBean!=null){
                                String title = mUserBean.member.nickname;
                                Uri uri =  Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                        .appendPath("conversation")
                                        .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))//传入私聊会话conversationType  PRIVATE私聊;GROUP群组;DISCUSSION讨论组
                                        .appendQueryParameter("targetId", mUserBean.member.memberId)//传入好友id
                                        .appendQueryParameter("title", title)//聊天窗口上方显示的标题
                                        .appendQueryParameter("extra:isFriend", "0")//好友:1 or 非好友:0
                                        .build();
                                mContext.startActivity(new Intent("android.intent.action.VIEW",uri));
                            }
                        }else {
                            if (mUserBean.member!=null){//好友
                                String name = "";
                                // friend is already 1 on this path, so only isAuthLook decides.
                                // When it is 1, NameShowUtil builds the display name from the real
                                // name and the nickname; otherwise the nickname alone is used.
                                if (mUserBean.isAuthLook==1 && mUserBean.friend == 1){
                                    name = NameShowUtil.showOthersName(mUserBean.member.name,mUserBean.member.nickname);
                                }else {
                                    name = mUserBean.member.nickname;
                                }
                                RongIM.getInstance().startPrivateChat(mContext, mUserBean.member.memberId,name);
                            }
                        }

                    }else {//非好友
                        if(mUserBean!=null){
                            String title = mUserBean.member.nickname;
                            Uri uri =  Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))//传入私聊会话conversationType  PRIVATE私聊;GROUP群组;DISCUSSION讨论组
                                    .appendQueryParameter("targetId", mUserBean.member.memberId)//传入好友id
                                    .appendQueryParameter("title", title)//聊天窗口上方显示的标题
                                    .appendQueryParameter("extra:isFriend", "0")//好友:1 or 非好友:0
                                    .build();
                            mContext.startActivity(new Intent("android.intent.action.VIEW",uri));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the request object once. isFans is sent as the code, where 1 follows and 2
     * unfollows.
     */
    private void setFansStatus(int isFans) {
        if (setFansStasusBiz == null) {
            setFansStasusBiz = new SetFansStasusBiz(fansStasusCallBack);
        }
        setFansStasusBiz.request(isFans, memberId);//关注为1,取消关注为2
    }

    SetFansStasusBiz.OnCallBackListener fansStasusCallBack = new SetFansStasusBiz.OnCallBackListener() {
        @Override
        public void onAcceptSuccess() {
        }

        @Override
        public void onAcceptFail(String msg, int code) {
            ToastUtil.show(PersonalMainPageAcivity.this, msg);
            if (mUserBean != null) {
                // Flips the value back. A tap that turned 2 into 1 and failed returns it to 2 and
                // clears the selected state.
                mUserBean.isFans = mUserBean.isFans == 1 ? 2 : 1;
                guanzhuStatuTv.setSelected(mUserBean.isFans == 1);
            }
        }
    };


    /**
     * Fills every header view from one bean. It can run again for a new bean, and each run
     * replaces the click listeners set on userNameTv.
     */
    private void refreshUI(UserBean userBean) {
        // login_id is null for a guest, so the self checks below compare memberId against it.
        String login_id = isLogin() ? DaoSharedPreferences.getInstance().getUserInfo().member_id : null;
        //背景头像
        GlideUtil.setBlur(this, bgHeadImg, userBean.member.avatar);
        GlideUtil.loadRoundFour(this, headImgView, userBean.member.avatar,3);
        nikeNameTv.setText(userBean.member.nickname);
        // There are three cases. No real-name access on a stranger's page asks to add them as a
        // friend. No access on a friend's page offers the real-name request. Access granted shows
        // the real name and the company list.
        if (userBean.isAuthLook == 0 && userBean.friend != 1){//没有申请查看实名
            moreCompanyTv.setVisibility(View.GONE);
            mAboutTv.setText("相关公司：申请查看实名后可查阅");
            userNameTv.setText("添加好友后申请查看实名");
            Drawable drawable= getResources().getDrawable(R.drawable.ic_persondetail_search);
            userNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            userNameTv.setCompoundDrawablePadding(10);
            // The confirm dialog sends a friend request carrying a fixed message. On success it
            // also sends the member a private IM message asking to see their real name.
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CustomDialog.Builder(PersonalMainPageAcivity.this)
                            .setTitle("提示")
                            .setMessage("是否添加对方好友？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new ApplyFriendBiz(new ApplyFriendBiz.OnApplyListener() {
                                        @Override
                                        public void onAddSuccess() {
                                            ToastUtil.show(PersonalMainPageAcivity.this,"好友申请已发送");
                                            sendtextmsg(userBean.member.memberId);//向好友发起查看实名私信
                                        }

                                        @Override
                                        public void onAddFail(String msg, int code) {
                                            ToastUtil.show(PersonalMainPageAcivity.this,msg);
                                        }
                                    }).request(userBean.member.memberId,"我想查看您实名，所以添加您好友，谢谢",0,1);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            });

        } else if (userBean.isAuthLook == 0){//没有申请查看实名
            // This branch is reached only when friend is 1, because the branch above handles
            // isAuthLook 0 for non-friends. Confirming sends an ApplyAuthLookBiz request for this
            // member.
            mAboutTv.setText("相关公司：申请查看实名后可查阅");
            userNameTv.setText("申请查看实名");
            moreCompanyTv.setVisibility(View.GONE);
            Drawable drawable= getResources().getDrawable(R.drawable.ic_persondetail_search);
            userNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            userNameTv.setCompoundDrawablePadding(10);
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //会传一个成员好友member_id过来，查看该成员是否允许自己查看实名
                    new CustomDialog.Builder(PersonalMainPageAcivity.this)
                            .setTitle("提示")
                            .setMessage("是否申请查看实名？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new ApplyAuthLookBiz(new ApplyAuthLookBiz.OnApplySucessListener() {
                                        @Override
                                        public void onApplySuccess() {
                                            ToastUtil.show(PersonalMainPageAcivity.this, "申请成功");
                                        }

                                        @Override
                                        public void onApplyFail(String msg, int code) {
                                            ToastUtil.show(PersonalMainPageAcivity.this, msg);
                                        }
                                    }).request(userBean.member.memberId);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            });
        } else {
            // isAuthLook is nonzero, so the real name and the company button are shown.
            moreCompanyTv.setVisibility(View.VISIBLE);
            userNameTv.setText("实名：" + userBean.member.name);
            if (!userBean.companylist.isEmpty() && userBean.companylist.size() > 0) {
                // The header shows only the first company's name, for example "相关公司：A" when the
                // list is [A, B].
                mAboutTv.setText("相关公司：" + userBean.companylist.get(0).getStore_name());
                String[] storeNameIDS = new String[userBean.companylist.size()];
                for (int i = 0; i < userBean.companylist.size(); i++) {
                    storeNameIDS[i] = userBean.companylist.get(i).getStore_name();
                }
                CustomDialog.Builder builder= new CustomDialog.Builder(PersonalMainPageAcivity.this);
                builder.setItems(storeNameIDS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PersonalMainPageAcivity.this, CompanyDetailActivity.class);
                        Shop shop=new Shop();
                        shop.store_id=userBean.companylist.get(which).getStore_id();
                        intent.putExtra("extra:shop_item",shop);
                        intent.putExtra("extra:jump_to_home_shop_type", 3);
                        startActivity(intent);
                    }
                });
                mAboutTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                // Shown when the member has no companies.
                mAboutTv.setText("相关公司：暂无");
            }
        }

        // The member's QR code image is shown in businessCardImg when the bean has one.
        if (userBean!=null && userBean.member!=null && !TextUtils.isEmpty(userBean.member.qrcode)){
            GlideUtil.loadRoundFour(this, businessCardImg, userBean.member.qrcode,3);
        }
        // login_id is null for a guest, so this is false for guests. On the viewer's own page, the
        // first company name replaces any real-name prompt set above, and the real-name line is
        // hidden.
        if (memberId.equals(login_id)) { //是我自己
            if (userBean.companylist.size()>0){
                mAboutTv.setText("相关公司：" + userBean.companylist.get(0).getStore_name());
            }
            moreTv.setVisibility(View.VISIBLE);
            businessCardImg.setVisibility(View.VISIBLE);
            editUserInfoTv.setVisibility(View.VISIBLE);
            guanzhuStatuTv.setVisibility(View.GONE);
            userNameTv.setVisibility(View.GONE);
        } else {    //不是我自己
            moreTv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps these views' space, so the header layout does not
            // shift between the two cases.
            businessCardImg.setVisibility(View.INVISIBLE);
            editUserInfoTv.setVisibility(View.INVISIBLE);
            guanzhuStatuTv.setVisibility(View.VISIBLE);
            // Only isFans == 1 shows as followed. Values 2 and 0 both show as not followed.
            if (userBean.isFans == 1){
                guanzhuStatuTv.setSelected(true);
            }else {
                guanzhuStatuTv.setSelected(false);
                }
        }
        if (userBean.member.auth==1){//已认证
            certifiedStatuTv.setText("已认证");
            certifiedStatuTv.setSelected(true);
            Drawable drawable= getResources().getDrawable(R.drawable.ico_prove);
            certifiedStatuTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            certifiedStatuTv.setCompoundDrawablePadding(8);
        }else {
            certifiedStatuTv.setText("未认证");
            certifiedStatuTv.setSelected(false);
        }
        // An empty or missing description gets placeholder text.
        if (TextUtils.isEmpty(userBean.member.rcDescription)){
           personalIntroductionTv.setText("Ta很懒，什么都没有留下...");
        }else {
            personalIntroductionTv.setText(userBean.member.rcDescription);
        }
        guanzhuNumTv.setText(userBean.followNum + " 关注");
        fansTv.setText(userBean.fansNum + " 粉丝");
        hotNumTv.setText(userBean.hotNum + " 热门");

        // With permission, each tab title gets its count in tab order, for example interactNum 12
        // gives "话题\n12". Without permission, emptyView covers the content and the titles keep
        // their 0 counts.
        if (isPowerCanLook){
            emptyView.setVisibility(View.GONE);
            mPageAdapter.setTabLayoutPositionTitle(0, "话题\n" + userBean.interactNum);
            mPageAdapter.setTabLayoutPositionTitle(1, "趣事\n" + userBean.amusementNum);
            mPageAdapter.setTabLayoutPositionTitle(2, "视频\n" + userBean.videoNum);
            mPageAdapter.setTabLayoutPositionTitle(3, "政策\n" + userBean.policyNum);
            mPageAdapter.setTabLayoutPositionTitle(4, "投融资\n" + userBean.investNum);
            mPageAdapter.setAllTabLayoutTitle(titleList);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 147 is the RongPersonSettingActivity launched from the more popup. Only a
     * RESULT_OK return from it sends broadcast 73.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 147) {
                sendBroadcast(73);
            }
        }
    }
    /**
     * 向对方发送申请查看实名的私信
     * @param targetId
     */
    private void sendtextmsg(String targetId) {
        // Sends a fixed text message to targetId as a private conversation. On success it loads
        // the conversation list and then sends broadcast 86 through BaseUtils. On either failure
        // it only logs.
        io.rong.imlib.RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, TextMessage.obtain("我申请查看您的实名，是否同意?"), null, null, new io.rong.imlib.RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                Log.e("monkey", "消息发送成功");
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback< List< Conversation > >() {
                    @Override
                    public void onSuccess(List< Conversation > conversations) {
                        Log.e("getConversationList", conversations.toString());
                        BaseUtils.sendBroadcast(PersonalMainPageAcivity.this, 86);
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                        Log.e("getConversationList", errorCode + "");
                    }
                });
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e("monkey", "消息发送失败");
            }
        }, null);

    }

    /**
     * Registration here is paired with unRegister in onDestroy, so the bus does not keep
     * delivering to, or holding, a destroyed activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, which the Glide view loads below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // The new avatar is read from the stored logged-in user, not from mUserBean, so this
        // refresh applies only when this page shows the logged-in user.
        if (message.type.equals(EventBusConfig.UP_USER_HEAD) && isLogin()
                && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            GlideUtil.setBlur(this, bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
            GlideUtil.loadRoundFour(this, headImgView, DaoSharedPreferences.getInstance().getUserInfo().avatar,5);
        }
    }
    /**
     * Loaded on the first tap on popup item 1 and cached in mMemberDetail, so later taps open the
     * settings page without another request.
     */
    private GetMemberDetailNewBiz mGetMemberDetailBiz;
    private MemberDetail mMemberDetail;

    /**
     * The popup is closed before handling the item. Position 0 opens the share page for this
     * member and position 1 opens the chat settings page. Other positions do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        mBelowView.dismissBelowView();
        if (adapterView == mStorePopupList) {
            switch (i) {
                case 0:
                    // The share page gets the member id, avatar and memberName from mUserBean, so
                    // this item needs the profile to have loaded.
                    Intent intent = new Intent(this, ShareGoodsDetailActivity.class);
                    intent.putExtra("extra:is_share_app", true);
                    intent.putExtra("share_id", mUserBean.member.memberId);
                    intent.putExtra("share_url_", "#/pages/shareMain/shareMain");
                    intent.putExtra("extra:share_url", "");
                    intent.putExtra("extra:share_image_url", mUserBean.member.avatar);
                    intent.putExtra("extra:share_title", mUserBean.member.memberName);
                    intent.putExtra("extra:share_content", mUserBean.member.memberName + "个人资料");
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
                case 1:
                    // Without a cached detail, this only starts the request. The settings page is
                    // opened by mGetMemberListener when the request succeeds.
                    if (mMemberDetail==null){
                        getMemberDetail();
                    }else {
                        Intent rongIntent = new Intent(mContext, RongPersonSettingActivity.class);
                        rongIntent.putExtra("extra:user_info", mMemberDetail);
                        startActivityForResult(rongIntent, 147);
                    }
                    break;
            }
        }
    }
    /**
     * Caches the detail and then opens the settings page with request code 147, which
     * onActivityResult checks.
     */
    GetMemberDetailNewBiz.OnGetMemberListener mGetMemberListener = new GetMemberDetailNewBiz.OnGetMemberListener() {
        @Override
        public void onGetSuccess(MemberDetail userBean) {
            mMemberDetail = userBean;
            Intent intent = new Intent(mContext, RongPersonSettingActivity.class);
            intent.putExtra("extra:user_info", mMemberDetail);
            startActivityForResult(intent, 147);
        }

        @Override
        public void onGetFail(String msg, int code) {
            ToastUtil.show(PersonalMainPageAcivity.this, msg);
        }
    };
    /**
     * Creates the request object once and asks for the detail of the member shown on this page.
     */
    private void getMemberDetail() {
        if (mGetMemberDetailBiz == null) {
            mGetMemberDetailBiz = new GetMemberDetailNewBiz(mGetMemberListener);
        }
        mGetMemberDetailBiz.request(memberId);
    }


}
