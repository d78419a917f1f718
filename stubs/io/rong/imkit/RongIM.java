/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's entry: RongIM.init(context) once in Application.onCreate (it starts the client and the
 * kit context), then connect with the token of the app's server, providers, listeners, and the
 * conversation screens, which are opened by rong:// URIs the app's activities declare:
 *   rong://<package>/conversation/<type>?targetId=<id>&title=<title>
 *   rong://<package>/subconversationlist?type=<type>
 * Calls that need the kit context do nothing (and log) before init.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Passes most calls to RongIMClient or to the RongContext that init makes. Unlike the real kit,
 * setGroupInfoProvider ignores its caching flag. startCustomerServiceChat also drops the
 * CSCustomServiceInfo, which the real kit hands to the conversation screen, so a customer-service
 * chat opens like any other conversation.
 */
public class RongIM {

    private static final String TAG = "RongIM";

    private static final RongIM sInstance = new RongIM();

    /** Sits between the client and the app's listener: takes the sender info a message carries. */
    private static final RongIMClient.OnReceiveMessageListener sKitReceiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            RongContext context = RongContext.getInstance();
            if (context == null) {
                return false;
            }
            MessageContent content = message.getContent();
            if (context.mAttachUserInfo && content != null && content.getUserInfo() != null) {
                context.putUserInfo(content.getUserInfo());
            }
            RongIMClient.OnReceiveMessageListener listener = context.mReceiveListener;
            return listener != null && listener.onReceived(message, left);
        }
    };

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        RongIMClient.init(context);
        RongContext previous = RongContext.getInstance();
        RongContext.init(context);
        if (RongContext.getInstance() != previous) {
            RongExtensionManager.getInstance().reset();
        }
        RongIMClient.setOnReceiveMessageListener(sKitReceiveListener);
    }

    private static RongContext kit() {
        RongContext context = RongContext.getInstance();
        if (context == null) {
            Log.e(TAG, "RongIM.init(context) has not been called");
        }
        return context;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers the row provider of a message type (the type named by its @ProviderTag). */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext context = kit();
        if (context != null) {
            context.registerMessageTemplate(provider);
        }
    }

    /** @param isCacheUserInfo kept for the API; this kit keeps every answer in memory */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext context = kit();
        if (context != null) {
            context.setUserInfoProvider(provider);
        }
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongContext context = kit();
        if (context != null) {
            context.setGroupInfoProvider(provider);
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongContext context = kit();
        if (context != null) {
            context.mReceiveListener = listener;
            RongIMClient.setOnReceiveMessageListener(sKitReceiveListener);
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongContext context = RongContext.getInstance();
        if (context != null) {
            context.mCurrentUserInfo = null;
        }
        RongIMClient.getInstance().logout();
    }

    /** The current user's info: shown on his messages and, when attached, sent with them. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        RongContext context = kit();
        if (context != null) {
            context.mCurrentUserInfo = userInfo;
            context.putUserInfo(userInfo);
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext context = kit();
        if (context != null) {
            context.putUserInfo(userInfo);
        }
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext context = kit();
        if (context != null) {
            context.putGroupInfo(group);
        }
    }

    /** When on, messages sent through the kit carry the current user's info. */
    public void setMessageAttachedUserInfo(boolean state) {
        RongContext context = kit();
        if (context != null) {
            context.mAttachUserInfo = state;
        }
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        RongContext context = kit();
        if (context != null) {
            context.mPermissionListener = listener;
        }
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        RongContext context = kit();
        if (context != null) {
            context.mGroupMembersProvider = provider;
        }
    }

    private void attachUserInfo(MessageContent content) {
        RongContext context = RongContext.getInstance();
        if (content != null && context != null && context.mAttachUserInfo && content.getUserInfo() == null
                && context.mCurrentUserInfo != null) {
            content.setUserInfo(context.mCurrentUserInfo);
        }
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        attachUserInfo(content);
        RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        attachUserInfo(content);
        RongIMClient.getInstance().sendImageMessage(type, targetId, content, pushContent, pushData, callback);
    }

    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                 MessageContent content) {
        return RongIMClient.getInstance().insertMessage(type, targetId, senderUserId, content);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    // ---- screens ----

    private static void startActivity(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || targetId == null) {
            Log.e(TAG, "startConversation: missing parameter");
            return;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        startActivity(context, builder.build());
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title,
                                         CSCustomServiceInfo customServiceInfo) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /** Opens the list of all conversations of one type (an aggregated row of the list). */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", type.getName()).build();
        startActivity(context, uri);
    }

    // ---- interfaces the app implements ----

    public interface UserInfoProvider {
        /** @return the user's info, or null when it comes later through refreshUserInfoCache */
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        /** @return the group's info, or null when it comes later through refreshGroupInfoCache */
        Group getGroupInfo(String groupId);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

}
