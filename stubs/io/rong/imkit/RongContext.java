/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit, 2.x API), written for this app.
 * The kit's context (the application context, made by RongIM.init) and the kit's state: the user
 * and group info caches filled by the app's providers, the message templates (providers), the
 * current user and the listeners the app set.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.ContactNotificationMessageProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

    private static RongContext sContext;

    private final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();
    private final Map<String, Group> mGroups = new HashMap<String, Group>();
    private final Set<String> mAskedUsers = new HashSet<String>();
    private final Set<String> mAskedGroups = new HashSet<String>();
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mTemplates =
            new HashMap<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider>();

    RongIM.UserInfoProvider mUserInfoProvider;
    RongIM.GroupInfoProvider mGroupInfoProvider;
    UserInfo mCurrentUserInfo;
    boolean mAttachUserInfo;
    RongIMClient.OnReceiveMessageListener mReceiveListener;
    RongIM.RequestPermissionsListener mPermissionListener;
    RongIM.IGroupMembersProvider mGroupMembersProvider;

    private RongContext(Context base) {
        super(base);
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new VoiceMessageItemProvider());
        registerMessageTemplate(new InfoNotificationMsgItemProvider());
        registerMessageTemplate(new ContactNotificationMessageProvider());
    }

    /** Makes the kit context of a process; a new application context means a new process. */
    static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext == null || sContext.getBaseContext() != app) {
            sContext = new RongContext(app);
        }
    }

    /** The kit context, or null before RongIM.init. */
    public static RongContext getInstance() {
        return sContext;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new RuntimeException("ProviderTag not found on " + provider.getClass().getName());
        }
        synchronized (mTemplates) {
            mTemplates.put(tag.messageContent(), provider);
        }
    }

    /** The provider registered for a message type (none for a type without its own provider). */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (mTemplates) {
            return mTemplates.get(type);
        }
    }

    void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        synchronized (mUsers) {
            mUserInfoProvider = provider;
            mAskedUsers.clear();
        }
    }

    void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        synchronized (mGroups) {
            mGroupInfoProvider = provider;
            mAskedGroups.clear();
        }
    }

    void putUserInfo(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        synchronized (mUsers) {
            mUsers.put(info.getUserId(), info);
        }
        RongIMClient.getInstance().notifyDataChanged();
    }

    void putGroupInfo(Group group) {
        if (group == null || group.getId() == null) {
            return;
        }
        synchronized (mGroups) {
            mGroups.put(group.getId(), group);
        }
        RongIMClient.getInstance().notifyDataChanged();
    }

    /**
     * The cached info of a user. On a miss the app's user info provider is asked once (on the main
     * thread, after this call); what it returns, or later passes to refreshUserInfoCache, is cached.
     */
    public UserInfo getUserInfoFromCache(final String userId) {
        if (userId == null) {
            return null;
        }
        final RongIM.UserInfoProvider provider;
        synchronized (mUsers) {
            UserInfo info = mUsers.get(userId);
            if (info != null) {
                return info;
            }
            provider = mUserInfoProvider;
            if (provider == null || !mAskedUsers.add(userId)) {
                return null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                putUserInfo(provider.getUserInfo(userId));
            }
        });
        return null;
    }

    /** The cached info of a group; on a miss the app's group info provider is asked once. */
    public Group getGroupInfoFromCache(final String groupId) {
        if (groupId == null) {
            return null;
        }
        final RongIM.GroupInfoProvider provider;
        synchronized (mGroups) {
            Group group = mGroups.get(groupId);
            if (group != null) {
                return group;
            }
            provider = mGroupInfoProvider;
            if (provider == null || !mAskedGroups.add(groupId)) {
                return null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                putGroupInfo(provider.getGroupInfo(groupId));
            }
        });
        return null;
    }

    /** Nothing in the app turns a conversation to do-not-disturb, so every one notifies. */
    public Conversation.ConversationNotificationStatus getConversationNotifyStatusFromCache(ConversationKey key) {
        return Conversation.ConversationNotificationStatus.NOTIFY;
    }
}
