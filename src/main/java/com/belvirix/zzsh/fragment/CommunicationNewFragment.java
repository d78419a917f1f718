/*
 * Hosts the messaging tab. It embeds the RongIM conversation list, registers itself with RongIM as
 * user-info provider, group-info provider, message interceptor and connection-status listener, and
 * wires the header buttons and a drop-down menu to other screens. initialize() creates the
 * conversation fragment and the work-news request, and refreshFragment(), onResume() after a pause
 * and broadcast 74 use them without a null check, so it must run first. The provider callbacks
 * return null at once and later push the fetched name and portrait into Rong's caches through
 * chained server requests, keeping the latest result in the shared fields name and mUserInfo. A
 * kick-off by another client's login reaches a modal dialog through a Handler, and onDestroy
 * clears all four RongIM hooks.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.activity.CommuAddGroupChatActivity;
import com.belvirix.zzsh.activity.CommunicationAnnouncementActivity;
import com.belvirix.zzsh.activity.CommunicationContactsActivity;
import com.belvirix.zzsh.activity.CommunicationPaymentActivity;
import com.belvirix.zzsh.activity.CommunicationSettingActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.GroupInfo;
import com.belvirix.zzsh.bean.LookAuthBean;
import com.belvirix.zzsh.bean.RongCloundUser;
import com.belvirix.zzsh.biz.GetCommunicationWorkNewsBiz;
import com.belvirix.zzsh.biz.GetIsFriendBiz;
import com.belvirix.zzsh.biz.GetRondCloundGroupInfoBiz;
import com.belvirix.zzsh.biz.GetRondCloundUserInfoBiz;
import com.belvirix.zzsh.biz.GetRongTokenBiz;
import com.belvirix.zzsh.biz.GetUnReadCountBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.interfase.OnTabLayoutSelectClick;
import com.belvirix.zzsh.setting.activity.SettingBusinessCardActivity;
import com.belvirix.zzsh.shop.adapter.MyShopSelectTypeAdapter;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.widget.BelowView;
import com.belvirix.zzsh.widget.RongCloudEvent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the RongIM callbacks itself, so the instance registered in initialize answers user
 * and group lookups for every conversation until onDestroy clears the registration.
 */
public class CommunicationNewFragment extends BaseFragment implements View.OnClickListener, RongIM.UserInfoProvider,
        RongIMClient.OnReceiveMessageListener, RongIM.GroupInfoProvider, RongIMClient.ConnectionStatusListener, AdapterView.OnItemClickListener {
    private static final int TAB_CONTACT = 0;
    private static final int TAB_NEARBY = 1;
    private static final int TAB_OA = 2;
    private static final int TAB_MOMENTS = 3;

    private ImageView mMsgRedDotIv;
    /**
     * Built on the first kick-off message and reused after that, so repeated kick notices show
     * this one dialog again rather than building a new one each time.
     */
    private Dialog mCustomDialog;

    /**
     * Fetches a fresh Rong token. On success it only stores the token in preferences and does not
     * reconnect. It is requested when connect rejects the token, on the TOKEN_INCORRECT status,
     * and on handler message 1.
     */
    private GetRongTokenBiz mGetTokenBiz;

    private GetCommunicationWorkNewsBiz mGetCommunicationWorkNewsBiz;

    /**
     * Scratch state shared by getUserInfo and the contact-notification path in onReceived. Each
     * finished lookup overwrites it, so it holds the most recently resolved user, not a particular
     * requested one.
     */
    private UserInfo mUserInfo;
    private String name;

    /**
     * Last group name and image path written by getGroupInfo's request; both start as empty
     * strings until a group resolves.
     */
    private String mGroupName = "";
    private String mGroupImg = "";

    private GetUnReadCountBiz mGetUnReadCountBiz;

    /**
     * Pop-up menu shown under add_menu_tv; its list items are routed by onItemClick.
     */
    private BelowView mBelowView;
    private ListView mBelowList;

    private OnTabLayoutSelectClick onTabLayoutSelectClick;
    /**
     * Parallel arrays: the name at index i pairs with the icon at index i, four entries each.
     */
    public String[] mFunctionNames = {"通讯录","附近","工作","娱乐"};
    public int[] mFunctionRes = {R.drawable.communication_contact_ic,R.drawable.communication_nearby_ic,
            R.drawable.communication_oa_ic,R.drawable.communication_moment_ic};

    /**
     * Page number and page size sent with the work-news request by initialize, refreshFragment and
     * onResume; broadcast 74 sends 0 and 0 instead.
     */
    private int mPageNum = 0;

    private int mPageSize = 50;
    private String newfriendnum;

    /**
     * Created and attached in initialize. refreshFragment and onResume dereference it unchecked,
     * so calling them before initialize throws a NullPointerException.
     */
    private ConversationListFragment fragment;

    /**
     * Keeps the listener only when it is non-null; otherwise the field stays null, just as it does
     * with the no-argument constructor.
     */
    public CommunicationNewFragment(OnTabLayoutSelectClick onTabLayoutSelectClick) {
        if (onTabLayoutSelectClick != null) {
            this.onTabLayoutSelectClick = onTabLayoutSelectClick;
        }
    }

    /**
     * Android recreates fragments through the public no-argument constructor, and an instance
     * built that way has no tab-select listener.
     */
    public CommunicationNewFragment() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.communication_new_fragment, container, false);
    }

    @Override
    protected void findView() {
        // The search bar and the add-friend button both open the contacts screen; the other three
        // ids get their own cases in onClick.
        findViewById(R.id.searchbar_rl).setOnClickListener(this);
        findViewById(R.id.addfriend_tv).setOnClickListener(this);
        findViewById(R.id.add_menu_tv).setOnClickListener(this);
        findViewById(R.id.setting_tv).setOnClickListener(this);
        findViewById(R.id.annuo_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Builds the drop-down menu that onClick shows when add_menu_tv is tapped.
        setBelowView();

        //会话列表fragment
        fragment = new ConversationListFragment();
        // Each query flag tells the conversation list whether to aggregate that conversation type
        // into one entry. Only SYSTEM is "true", so system conversations collapse while private,
        // group, discussion and customer-service ones each get their own row. refreshFragment and
        // onResume rebuild this same URI.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")//客服
                .build();
        fragment.setUri(uri);
        // The list is added to rong_content through the activity's fragment manager, not a child
        // manager, so the activity owns it. commitAllowingStateLoss lets the add go through even
        // after the activity has saved its state, but then the add is not part of that saved
        // state.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        transaction.commitAllowingStateLoss();
        //示例如何提供用户信息
        RongIM.setUserInfoProvider(this, true);
        //消息监听器
        RongIM.setOnReceiveMessageListener(this);
        //设置群成员信息提供者。
        RongIM.setGroupInfoProvider(this, false);
        //连接状态监听(被其他设备登录时退出)
        RongIM.setConnectionStatusListener(this);

        //融云
        if (!App.getInstance().isLogined()) {
            //未登录状态下隐藏聊天列表界面
            findViewById(R.id.rong_content).setVisibility(View.GONE);
        } else {
            //已经登录状态下展示聊天列表界面
            findViewById(R.id.rong_content).setVisibility(View.VISIBLE);
        }
        // On success the token is only saved. connectRongCloud reads it back later from
        // preferences when broadcast 3 arrives.
        mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String token) {
                Log.e("LLJ", "CommunicationFragment---GetRongTokenBiz---token received");
                //获取融云唯一的Token
                DaoSharedPreferences.getInstance().setRongCloudToken(token);
            }

            @Override
            public void onAcceptFail(String msg, int errorCode) {}
        });

        mGetCommunicationWorkNewsBiz = new GetCommunicationWorkNewsBiz(new GetCommunicationWorkNewsBiz.OnGetWorkNewsListener() {
            @Override
            public void onGetSuccess(String queryType, String friends, String join, String fuzhuxinyongkadou) {
                if (!TextUtils.isEmpty(queryType)) {
                    if (TextUtils.isEmpty(queryType) || "null".equals(queryType)) {
                        queryType = "0";
                    }
                    if (TextUtils.isEmpty(friends) || "null".equals(friends)) {
                        friends = "0";
                    }
                    int getnum = Integer.valueOf(queryType).intValue();
                    int groupnum = Integer.valueOf(friends).intValue();
                }

                if (!TextUtils.isEmpty(friends) && !"null".equals(friends)) {
                    Integer.valueOf(friends).intValue();
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
            }
        });
        // 默认请求一次
        mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
    }

    /**
     * Public hook that reloads the conversation list with the same URI and re-requests the work
     * news. It needs initialize to have run and the fragment to be attached, since both fragment
     * and getActivity() are used unchecked.
     */
    public void refreshFragment() {
        //会话列表fragment
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")//客服
                .build();
        // The URI is set again before onRestoreUI, the same pair of calls onResume makes after a
        // pause.
        fragment.setUri(uri);
        fragment.onRestoreUI();
        if (mGetCommunicationWorkNewsBiz != null) {
            mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
        }
        if (mGetUnReadCountBiz != null) {
            mGetUnReadCountBiz.request();
        }
    }

    /**
     * Builds the menu from popup_item_picture_word with -1 passed for both width and height. The
     * list item positions are the ones onItemClick switches on.
     */
    private void setBelowView() {
        View belowView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_item_picture_word, null);
        mBelowView = new BelowView(getActivity(), belowView);
        mBelowView.setWidth(-1);
        mBelowView.setHeight(-1);

        mBelowList = (ListView) belowView.findViewById(R.id.popup_list);
        mBelowList.setOnItemClickListener(this);
        MyShopSelectTypeAdapter adapter = new MyShopSelectTypeAdapter(getActivity());
        mBelowList.setAdapter(adapter);

        // The adapter takes an ArrayList, so the home_page string array is copied element by
        // element, keeping resource order as list position.
        String[] typeArr = getResources().getStringArray(R.array.home_page);
        ArrayList<String> paramTypeList = new ArrayList<>();
        for (int i = 0; i < typeArr.length; i++) {
            paramTypeList.add(typeArr[i]);
        }
        adapter.setType(4);
        adapter.setDataSource(paramTypeList);

        // Any touch on the inflated root dismisses the menu. Returning false leaves the event
        // unconsumed, so the view still handles it normally.
        belowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * Settings and announcements need a logged-in user. Without one, the login screen starts with
     * request code 35 and the target screen is not opened. Contacts and the menu open either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchbar_rl:
                this.startIntent(CommunicationContactsActivity.class);
                break;
            case R.id.addfriend_tv:
                this.startIntent(CommunicationContactsActivity.class);
                break;
            case R.id.add_menu_tv:
                mBelowView.showBelowView(v, true, 0, 0);
                break;
            case R.id.setting_tv:
                if (!App.getInstance().isLogined()) {
                    this.startActivityForResult(LoginActivity.class, 35);
                } else {
                    this.startIntent(CommunicationSettingActivity.class);
                }
                break;
            case R.id.annuo_tv:
                if (!App.getInstance().isLogined()) {
                    this.startActivityForResult(LoginActivity.class, 35);
                } else {
                    this.startIntent(CommunicationAnnouncementActivity.class);
                }
                break;
        }
    }

    /**
     * 获取融云用户信息的方法，
     * 通过会话列表传递过来的userId（便是该用户的userId）
     * 然后再通过融云更新当前的用户信息
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // Returns null at once and fills Rong's cache later. First the server's user record is
        // fetched for userId, then the friend relation picks the display name, and the built
        // UserInfo is pushed with refreshUserInfoCache.
        new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(final RongCloundUser rongCloundUser) {
                // A null record ends the chain with no cache update and no message.
                if (rongCloundUser != null) {
                    LogHupa.eLogHupa(rongCloundUser.toString());
                    //获取到对方的备注，得自己请求一次数据
                    new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                        @Override
                        public void onAddSuccess(String isfriend, String inwhich) {
                            // Only the exact string "0" counts as not a friend and shows the
                            // nickname. Any other value, null included, goes to
                            // showOthersName(name, nickname). For example, isfriend "1" takes the
                            // second branch.
                            if ("0".equals(isfriend)) {
                                //如果不是朋友
                                name = rongCloundUser.nickname;
                            } else {
                                //展示备注，备注为空，展示名称，名称为空，展示昵称
                                name = NameShowUtil.showOthersName(rongCloundUser.name,
                                        rongCloundUser.nickname);
                            }
                            mUserInfo = new UserInfo(rongCloundUser.userId, name, Uri.parse(rongCloundUser.portraitUri));
                            RongIM.getInstance().refreshUserInfoCache(mUserInfo);

                            if (mUserInfo != null) {
                                try {
                                    // The cached entry is also patched in place, and an empty name
                                    // is replaced with a fixed fallback string. Any exception from
                                    // the cache lookup or the setters is logged and dropped, so it
                                    // cannot escape the callback.
                                    RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setName(TextUtils.isEmpty(mUserInfo.getName()) ? "未知" : mUserInfo.getName());

                                    RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setPortraitUri(mUserInfo.getPortraitUri());
                                } catch (Exception e) {
                                    LogHupa.eLogHupa(e.toString());
                                }
                            }
                        }

                        @Override
                        public void onAddSuccess(LookAuthBean lookAuthBean) {

                        }

                        @Override
                        public void onAddFail(String errorMsg, int errorCode) {
                        }
                    }).request(rongCloundUser.userId);
                }
            }

            @Override
            public void onGetFail(String errorMsg, int errorCode) {
                // A failed user lookup shows the server's message as a toast.
                ToastUtil.show(getActivity(), errorMsg);
            }
        }).request(userId);
        Log.e(this.getClass().getName(), "大的getUserInfo  s=" + userId);
        // Nothing is available synchronously; the display data arrive afterward through
        // refreshUserInfoCache in the callback above.
        return null;
    }

    /**
     * 消息监听拦截的方法
     * 处理好友通知以及被删除、被移除群、退群等通知消息。
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        // Returns true for contact notifications and information notifications and false for all
        // other content, which is left to the rest of RongIM's handling.
        MessageContent messageContent = message.getContent();
        LogUtils.e("融云：收到消息:"+messageContent);
        // Refreshes the sender's display info, keyed by getSourceUserId, with the same two-step
        // lookup as getUserInfo: the user record first, then the friend relation.
        if (messageContent instanceof ContactNotificationMessage) {
            final ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
                @Override
                public void onGetOk(final RongCloundUser rongCloundUser) {
                    if (rongCloundUser != null) {
                        //2.获取我跟他的关系，他对我的备注，展示是备注，
                        // 没有，展示真实名
                        new GetIsFriendBiz(new GetIsFriendBiz.OnIsListener() {
                            @Override
                            public void onAddSuccess(String isfriend, String inwhich) {
                                if ("0".equals(isfriend)) {
                                    //如果不是朋友
                                    name = rongCloundUser.nickname;
                                } else {
                                    //展示备注，备注为空，展示名称，名称为空，展示昵称
                                    name = NameShowUtil.showOthersName(rongCloundUser.name,
                                            rongCloundUser.nickname);
                                }
                                // Same naming rule as getUserInfo: a non-friend ("0") shows the
                                // nickname, and anyone else shows showOthersName's choice.
                                mUserInfo = new UserInfo(rongCloundUser.userId, name, Uri.parse(rongCloundUser.portraitUri));

                                RongIM.getInstance().refreshUserInfoCache(mUserInfo);

                                RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setName(mUserInfo.getName());
                                RongContext.getInstance().getUserInfoFromCache(rongCloundUser.userId).setPortraitUri(mUserInfo.getPortraitUri());
                            }

                            @Override
                            public void onAddSuccess(LookAuthBean lookAuthBean) {

                            }

                            @Override
                            public void onAddFail(String errorMsg, int errorCode) {
                            }
                        }).request(rongCloundUser.userId);

                    }
                }

                @Override
                public void onGetFail(String errorMsg, int errorCode) {
                }
            }).request(contactNotificationMessage.getSourceUserId());
            Log.e(this.getClass().getName(), "onReceived大的getUserInfo  s=" + contactNotificationMessage.getSourceUserId());
            // Returns before the lookup finishes; the cache update happens later in the callbacks.
            return true;
        } else if (messageContent instanceof InformationNotificationMessage) {
            String extra = null;
            extra = ((InformationNotificationMessage) messageContent).getExtra();
            Log.e(this.getClass().getName(), "onReceived被删除，被移除群，退群等消息 s=" + extra);
            // A null or empty extra is treated as handled, and nothing else is done.
            if (TextUtils.isEmpty(extra)) {
                return true;
            }
            // The extra is a JSON object whose "type" names the kind: 12, 13, 14 or 16. An extra
            // that is not JSON matches none of them.
            String type = "";
            // optString yields no usable type when the key is absent, so such an extra also falls
            // through every branch below.
            try {
                type = new JSONObject(extra).optString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Gson fills a ContactNotificationMessage from the extra's matching field names to
            // read sourceUserId. The private conversation with that user is removed, its messages
            // are cleared, and broadcast 73 is sent.
            if ("12".equals(type)) {
                ContactNotificationMessage contactMessage = new Gson().fromJson(extra, ContactNotificationMessage.class);
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, contactMessage.getSourceUserId());
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, contactMessage.getSourceUserId());
                //删除聊天列表，移除联系人广播
                sendBroadcast(73);
            }
            //被删除群聊操作
            else if ("13".equals(type)) {
                // group_id is read as a JSON string. Types 13, 14 and 16 all do the same thing:
                // remove the group conversation and clear its messages.
                String group_id = "";
                try {
                    JSONObject json = new JSONObject(extra);
                    group_id = (String) json.get("group_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
            }
            //退出群聊操作
            else if ("14".equals(type)) {
                // Same group_id extraction and cleanup as type 13.
                String group_id = "";
                try {
                    JSONObject json = new JSONObject(extra);
                    group_id = (String) json.get("group_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
            }
            //被移除群聊操作
            else if ("16".equals(type)) {
                // Same group_id extraction and cleanup as types 13 and 14.
                String group_id = "";
                try {
                    JSONObject json = new JSONObject(extra);
                    group_id = (String) json.get("group_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
            }
            // Every information notification with a non-empty extra counts as handled here,
            // whether or not its type matched a branch.
            return true;
        }
        return false;
    }

    /**
     * 获取群组信息接口
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // Same asynchronous pattern as getUserInfo. The server's group id, name and image path
        // build a Group that goes into Rong's group cache, and the name and path are also kept in
        // mGroupName and mGroupImg.
        new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo groupInfo) {
                if (groupInfo != null) {
                    mGroupName = groupInfo.getGroup_name();
                    mGroupImg = groupInfo.getImage_path();
                    Group group = new Group(groupInfo.getGroup_id(), groupInfo.getGroup_name(), Uri.parse(groupInfo.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);//开启用户信息在每条消息上显示的模式。开启之后，可修改用户信息。
                }
            }

            @Override
            public void onGetFail(String errorMsg, int errorCode) {
            }
        }).request(groupId);
        // Returns null immediately; the Group arrives later through refreshGroupInfoCache.
        return null;
    }

    @Override
    protected void onReceiveBroadcast(int what) {
        // Handles three broadcast codes: 16 hides the list and logs out of Rong, 3 shows it and
        // reconnects, and 74 re-requests the work news with page 0 and size 0. Any other code is
        // ignored. Case 74 uses mGetCommunicationWorkNewsBiz unchecked, so initialize must have
        // run.
        switch (what) {
            //接收多端登录推送广播
            case 16:
                findViewById(R.id.rong_content).setVisibility(View.GONE);
                RongIM.getInstance().logout();
                break;
            //多端登录被迫退出之后再登录展示融云列表
            case 3:
                findViewById(R.id.rong_content).setVisibility(View.VISIBLE);
                // Reconnects with the token saved earlier by mGetTokenBiz. The current user info
                // set next uses getCurrentTokenCode as its id before the connection result
                // arrives, and onSuccess sets it again with the id the server returns.
                connectRongCloud(DaoSharedPreferences.getInstance().getRongCloudToken());
                //修改当前用户信息
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(DaoSharedPreferences.getInstance().getCurrentTokenCode(), DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                //开启用户信息跟随消息
                RongIM.getInstance().setMessageAttachedUserInfo(true);
                break;
            case 74:
                mGetCommunicationWorkNewsBiz.request(0, 0);
                break;
            default:
                break;
        }
    }
    /**
     * connect 与融云服务器建立连接
     *
     */
    private void connectRongCloud(String token) {
        // Connects only when the current process name equals the package name. In any other
        // process of the app the call does nothing.
        Log.e("LLJ", "CommunicationFragment--connectRongCloud");
        //判断一下是否在主进程当中
        if (getActivity().getApplicationInfo().packageName.equals(App.getCurProcessName(getActivity().getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 校验失败等原因
                 */
                @Override
                public void onTokenIncorrect() {
                    // A rejected token triggers a fresh token fetch, which only stores the token
                    // and does not retry the connection. The RongCloudEvent listeners are
                    // re-attached and a toast is shown.
                    mGetTokenBiz.request();
                    if (null != RongCloudEvent.getInstance()) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("LLJ", "CommunicationFragment--onTokenIncorrect");
                    ToastUtil.show(getActivity(), "获取融云token失败");
                }

                /**
                 * 连接成功后设置当前用户信息
                 *
                 * @param userId 连接成功后的userId
                 */
                @Override
                public void onSuccess(String userId) {
                    //修改当前用户信息
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId,
                            DaoSharedPreferences.getInstance().getUserInfo().nickname, Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));
                    // After a successful connect the current user gets the stored nickname and
                    // avatar, user info travels with messages, and the RongCloudEvent listeners
                    // are re-attached.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    if (null != RongCloudEvent.getInstance()) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                }

                /**
                 * 错误
                 *
                 * @param errorCode
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged; no retry and no state change.
                    Log.e("LLJ", "CommunicationFragment--onError" + errorCode);
                }
            });
        }
    }

    /**
     * 连接状态监听
     *
     * @param connectionStatus
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only two statuses act: KICKED_OFFLINE_BY_OTHER_CLIENT posts message 0 to the handler,
        // and TOKEN_INCORRECT requests a new token. Every other status is only logged.
        LogUtil.error(getClass(), "connectionStatus value=" + connectionStatus.getValue() + ", msg=" + connectionStatus.getMessage());
        switch (connectionStatus) {
            case CONNECTED:
                LogUtil.error(CommunicationNewFragment.class, "链接成功");
                break;
            case DISCONNECTED:
                LogUtil.error(CommunicationNewFragment.class, "断开链接");
                break;
            case CONNECTING:
                LogUtil.error(CommunicationNewFragment.class, "链接中");
                break;
            case NETWORK_UNAVAILABLE:
                LogUtil.error(CommunicationNewFragment.class, "网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                LogUtil.error(CommunicationNewFragment.class, "用户账户在其他设备登录，本机会被踢掉线");
                // handler was built with the no-argument Handler constructor, so it is bound to
                // the looper of the thread that created this fragment. Sending message 0 through
                // it runs the dialog code on that thread, whatever thread this callback runs on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case SERVER_INVALID:
                LogUtil.error(CommunicationNewFragment.class, "服务器不可用");
                break;
            case TOKEN_INCORRECT:
                mGetTokenBiz.request();
                LogUtil.error(CommunicationNewFragment.class, "TOKEN_INCORRECT   token有问题");
                break;
        }
    }
    /**
     * 0：被挤下线提示，1：重新获取token
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The dialog cannot be cancelled, so the only way out is the button. Pressing
                    // it dismisses the dialog, logs out of App, and opens the login screen with
                    // request code 35.
                    if (mCustomDialog == null) {
                        mCustomDialog = new CustomDialog.Builder(getActivity())
                                .setMessage("您的账号已在其他设备登录")
                                .setCancelable(false)
                                .setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        App.getInstance().loginOut();
                                        startActivityForResult(LoginActivity.class, 35);
                                    }
                                }).create();
                    }
                    // Shown each time message 0 arrives, including when the dialog was built
                    // earlier.
                    mCustomDialog.show();
                    break;
                case 1:
                    mGetTokenBiz.request();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出菜单项点击
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Menu positions 0 to 3 open, in order: a new group chat, the payment screen with shop
        // type 2, the scanner, and the user's own business card keyed by the stored member_id.
        switch (position) {
            case 0:
                // 发起群聊
                Intent addgroupintent = new Intent(getActivity(), CommuAddGroupChatActivity.class);
                addgroupintent.putExtra("extra:is_new_group", true);
                startActivity(addgroupintent);
                break;
            case 1:
                Intent intentBelow = new Intent(getActivity(), CommunicationPaymentActivity.class);
                intentBelow.putExtra("extra:jump_to_home_shop_type", 2);
                startActivity(intentBelow);
                break;
            case 2:
                //扫码
                this.startIntent(CaptureActivity.class);
                break;
            case 3:
                // 我的名片
                Intent intent_mine = new Intent(getActivity(), SettingBusinessCardActivity.class);
                intent_mine.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserInfo().member_id);
                startActivity(intent_mine);
                break;
        }
        // Runs for every position, including any outside 0 to 3, so the menu always closes after a
        // tap.
        mBelowView.dismissBelowView();
    }
    /**
     * Set in onPause and not reset in the shown code, so every resume after the first pause
     * reloads the list and the requests.
     */
    private boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        // Clears all four RongIM hooks with the same flags used to register them, so Rong stops
        // calling into this destroyed fragment. This happens before super.onDestroy.
        RongIM.setUserInfoProvider(null, true);
        RongIM.setOnReceiveMessageListener(null);
        RongIM.setGroupInfoProvider(null, false);
        RongIM.setConnectionStatusListener(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips the reload because initialize has just loaded the list. Later
        // resumes rebuild the URI, restore the list UI, and re-request the work news and unread
        // count.
        if(isPause){
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                    .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")//客服
                    .build();
            fragment.setUri(uri);
            fragment.onRestoreUI();


            mGetCommunicationWorkNewsBiz.request(mPageNum, mPageSize);
            if (mGetUnReadCountBiz != null) {
                mGetUnReadCountBiz.request();
            }
        }
    }
}
