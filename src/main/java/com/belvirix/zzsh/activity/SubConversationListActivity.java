/*
 * Hosts a RongCloud SubConversationListFragment with a custom adapter, titled by the "type" query
 * parameter of the launching intent's data URI. For group, private and system types it registers
 * itself as the group info provider, user info provider or message receive listener. Both
 * providers return null at once and fetch the info over the network, then push each result into
 * the RongIM cache when it arrives. onReceived handles contact notification messages: it fetches
 * the sender's info and, for some extra codes, removes and clears a private or group conversation.
 */
package com.belvirix.zzsh.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.SubConversationListAdapterEx;
import com.belvirix.zzsh.bean.GroupInfo;
import com.belvirix.zzsh.bean.RongCloundUser;
import com.belvirix.zzsh.biz.GetRondCloundGroupInfoBiz;
import com.belvirix.zzsh.biz.GetRondCloundUserInfoBiz;
import com.belvirix.zzsh.utils.NameShowUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SubConversationListActivity extends BaseFragmentActivity implements RongIM.GroupInfoProvider ,RongIM.UserInfoProvider ,RongIMClient.OnReceiveMessageListener {
    /**
     * These four fields hold the values from the latest provider callback; each callback
     * overwrites them.
     */
    private String mNickName = "";
    private String mGroupName = "";
    private String mHeadImg = "";
    private String mGroupImg = "";
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.sub_comversation_list_activity);
    }

    @Override
    protected void findView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    @Override
    protected void initialize() {
        SubConversationListFragment fragment = new SubConversationListFragment();
        // The adapter is attached before the fragment is added, so the list is built with it from
        // the start.
        SubConversationListAdapterEx adapter = new SubConversationListAdapterEx(RongContext.getInstance());
        fragment.setAdapter(adapter);

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(R.id.rong_content, fragment);

        transaction.commit();
        // Expects the launching intent to carry a data URI; a missing "type" leaves the fragment
        // added and the title as the layout defines it.
        String type = this.getIntent().getData().getQueryParameter("type");
        if (type == null) {
            return ;
        }
        if (type.equals("group")) {
            mTitleTv.setText(R.string.de_actionbar_sub_group);
            // The second argument turns on RongIM's caching of the returned group info.
            RongIM.setGroupInfoProvider(this, true);
        } else if (type.equals("private")) {
            mTitleTv.setText(R.string.de_actionbar_sub_private);
            RongIM.setUserInfoProvider(this, true);
        } else if (type.equals("discussion")) {
            // Discussion lists only change the title; no provider or listener is registered.
            mTitleTv.setText(R.string.de_actionbar_sub_discussion);

        } else if (type.equals("system")) {
            mTitleTv.setText(R.string.de_actionbar_sub_system);
            RongIM.setOnReceiveMessageListener(this);
        } else {
            mTitleTv.setText(R.string.de_actionbar_sub_defult);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 根据 groupId 获取 group 信息
     */
    @Override
    public Group getGroupInfo(final String groupId) {
        new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo groupInfo) {
                if (groupInfo != null) {
                    mGroupName = groupInfo.getGroup_name();
                    mGroupImg = groupInfo.getImage_path();
                    Group group = new  Group(groupInfo.getGroup_id() ,
                            groupInfo.getGroup_name()  ,Uri.parse( groupInfo.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String tips, int code) {
                    ToastUtil.show(SubConversationListActivity.this, tips);
            }
        }).request(groupId);
        return null;
    }

    /**
     * 根据 id 获取 User 信息
     */
    @Override
    public UserInfo getUserInfo(final String userId) {
        new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser user) {
                if (user != null) {
                    String name = NameShowUtil.showOthersName(user.name, user.nickname);
                    mNickName = name;
                    mHeadImg = user.portraitUri;
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.userId ,name , Uri.parse(user.portraitUri)));
                    // When the fetched user is the signed-in user, the current user info is also
                    // replaced; the null check keeps equals from being called on a null id.
                    if (user.userId != null && user.userId.equals(RongIM.getInstance().getRongIMClient().getCurrentUserId())) {
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(user.userId ,name , Uri.parse(user.portraitUri)));
                    }
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String tips, int code) {
                    ToastUtil.show(SubConversationListActivity.this, tips);
            }
        }).request(userId);
        Log.e("LLJ" ,"大的getUserInfo  s="+userId);
        return null;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent content = message.getContent();
        System.out.println("onReceived=" + "0" + "=extra:");
        if (content instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;
            // Every contact notification first refreshes the sender's user info, whatever its
            // extra code.
            getUserInfo(contactNotificationMessage.getSourceUserId());
            String extra = contactNotificationMessage.getExtra();
            System.out.println("onReceived=" + "0" + "=extra:" + extra);
            System.out.println("onReceived=" + "0" + "=Operation:" + contactNotificationMessage.getOperation());

            System.out.println("onReceived=" + "0" + "=SourceUserId:" + contactNotificationMessage.getSourceUserId());
            System.out.println("onReceived=" + "0" + "=TargetUserId:" + contactNotificationMessage.getTargetUserId());
            if (extra != null) {
                // Code 12 removes the private conversation with the sender and clears its
                // messages. Codes 13, 14 and 16 do the same for a group read from the operation
                // JSON, and other codes change nothing.
                if (extra.equals("12")) {
                    RongIM.getInstance().getRongIMClient().
                            removeConversation(
                                    Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                    RongIM.getInstance().getRongIMClient()
                            .clearMessages
                                    (
                                            Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                } else if (extra.equals("13")) {
                    String oper = contactNotificationMessage.getOperation();
                    String targetId = "";
                    try {
                        JSONObject obj = new JSONObject(oper);
                        // For example, an operation of {"group_id":"88"} targets group "88". If
                        // the JSON does not parse or has no group_id, targetId stays empty and the
                        // remove and clear calls still run with it.
                        targetId = (String) obj.get("group_id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(
                            Conversation.ConversationType.GROUP, targetId);
                    RongIM.getInstance().getRongIMClient().clearMessages(
                            Conversation.ConversationType.GROUP, targetId);
                } else if (extra.equals("14")) {
                    String oper = contactNotificationMessage.getOperation();
                    String targetId = "";
                    try {
                        JSONObject obj = new JSONObject(oper);
                        targetId = (String) obj.get("group_id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(
                            Conversation.ConversationType.GROUP, targetId);
                    RongIM.getInstance().getRongIMClient().clearMessages(
                            Conversation.ConversationType.GROUP, targetId);
                } else if (extra.equals("16")) {
                    String oper = contactNotificationMessage.getOperation();
                    String targetId = "";
                    try {
                        JSONObject obj = new JSONObject(oper);
                        targetId = (String) obj.get("group_id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(
                            Conversation.ConversationType.GROUP, targetId);
                    RongIM.getInstance().getRongIMClient().clearMessages(
                            Conversation.ConversationType.GROUP, targetId);
                }
            }
        }
        return false;
    }

}
