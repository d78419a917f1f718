/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib, 2.x API), written for this app.
 * No IM server is reachable: connect accepts any non-empty token of the app's server, messages and
 * conversations live in the in-memory store of this process (MessageStore), and the listeners are
 * called as the real client calls them. Callbacks run on the main thread, after the call returns.
 *
 * The user id is what the token carries: the app's server (stand-in) issues "im-<userId>-<suffix>";
 * any other token is taken as the user id itself. While connected, the client asks the app's server
 * (system property app.server, route rong/checkToken) whether its token is still the user's current
 * one; signing in on another device gives a new token, and this client is then kicked offline
 * (KICKED_OFFLINE_BY_OTHER_CLIENT), as the real service does.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {

    private static final String TAG = "RongIMClient";

    private static final RongIMClient sInstance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sTypes =
            new HashMap<String, Class<? extends MessageContent>>();
    private static Context sAppContext;
    private static OnReceiveMessageListener sReceiveListener;
    private static ConnectionStatusListener sStatusListener;
    private static TypingStatusListener sTypingListener;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(InformationNotificationMessage.class);
        registerMessageType(ContactNotificationMessage.class);
    }

    private MessageStore mStore = new MessageStore();
    private String mUserId;
    private String mToken;
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final Map<String, Set<String>> mLocationParticipants = new HashMap<String, Set<String>>();
    private final Map<String, RealTimeLocationListener> mLocationListeners = new HashMap<String, RealTimeLocationListener>();
    private final List<Runnable> mDataObservers = new CopyOnWriteArrayList<Runnable>();
    private boolean mNotifyPending;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * Starts the client for an app process. The store belongs to the process: a new Application
     * (a new process) starts with an empty store and no listeners.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sInstance) {
            if (app == sAppContext) {
                return;
            }
            sAppContext = app;
            sInstance.mStore = new MessageStore();
            sInstance.mUserId = null;
            sInstance.mToken = null;
            sInstance.mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            sInstance.mLocationParticipants.clear();
            sInstance.mLocationListeners.clear();
            sInstance.mDataObservers.clear();
            sReceiveListener = null;
            sStatusListener = null;
            sTypingListener = null;
        }
    }

    /** Registers a message type by its @MessageTag value, so received messages are rebuilt as it. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null || TextUtils.isEmpty(tag.value())) {
            Log.e(TAG, "registerMessageType: " + type.getName() + " has no @MessageTag value");
            return;
        }
        synchronized (sTypes) {
            sTypes.put(tag.value(), type);
        }
    }

    static Class<? extends MessageContent> registeredType(String objectName) {
        synchronized (sTypes) {
            return sTypes.get(objectName);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String userIdFromToken(String token) {
        int end = token.lastIndexOf('-');
        if (token.startsWith("im-") && end > 3) {
            return token.substring(3, end);
        }
        return token;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = sInstance;
        if (TextUtils.isEmpty(token)) {
            client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return client;
        }
        final String userId = userIdFromToken(token);
        synchronized (client) {
            client.mUserId = userId;
            client.mToken = token;
        }
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        client.watchToken(token);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
                client.deliverUndelivered();
            }
        });
        client.notifyDataChanged();
        return client;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    /** Kept for the conversation screen; no other client of this process sends typing states. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        sTypingListener = listener;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        synchronized (this) {
            if (mStatus == status) {
                return;
            }
            mStatus = status;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = sStatusListener;
                if (listener != null) {
                    listener.onChanged(status);
                }
            }
        });
    }

    /** Hands the current user the messages that reached him while he was not connected. */
    private void deliverUndelivered() {
        String user;
        synchronized (this) {
            user = mUserId;
        }
        if (user == null) {
            return;
        }
        List<Message> list = mStore.takeUndelivered(user);
        OnReceiveMessageListener listener = sReceiveListener;
        for (int i = 0; i < list.size(); i++) {
            if (listener != null) {
                listener.onReceived(list.get(i), list.size() - 1 - i);
            }
        }
        if (!list.isEmpty()) {
            notifyDataChanged();
        }
    }

    public synchronized String getCurrentUserId() {
        return mUserId;
    }

    public synchronized ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    /** Asks the app's server every second whether the token is still current; a replaced one kicks this client. */
    private void watchToken(final String token) {
        final String server = System.getProperty("app.server");
        if (TextUtils.isEmpty(server)) {
            return;
        }
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (RongIMClient.this) {
                        if (!token.equals(mToken)) {
                            return;
                        }
                    }
                    Boolean valid = tokenValid(server, token);
                    if (valid != null && !valid) {
                        synchronized (RongIMClient.this) {
                            if (!token.equals(mToken)) {
                                return;
                            }
                            mUserId = null;
                            mToken = null;
                        }
                        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                        notifyDataChanged();
                        return;
                    }
                }
            }
        }, "rong-token-watch");
        watcher.setDaemon(true);
        watcher.start();
    }

    /** The app server's answer for the token; null when it can't be asked. */
    private static Boolean tokenValid(String server, String token) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server + "rong/checkToken").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            c.setRequestProperty("Content-Type", "application/json");
            java.io.OutputStream out = c.getOutputStream();
            out.write(new org.json.JSONObject().put("token", token).toString().getBytes("UTF-8"));
            out.close();
            java.io.InputStream in = c.getInputStream();
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            org.json.JSONObject answer = new org.json.JSONObject(buf.toString("UTF-8"));
            org.json.JSONObject results = answer.optJSONObject("results");
            return results == null ? null : results.optInt("valid", 1) == 1;
        } catch (Exception e) {
            return null;
        }
    }

    public void logout() {
        synchronized (this) {
            mUserId = null;
            mToken = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyDataChanged();
    }

    // ---- messages ----

    private ErrorCode check(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (type == null || TextUtils.isEmpty(targetId) || content == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        if (getCurrentUserId() == null) {
            return ErrorCode.IPC_DISCONNECT;
        }
        return null;
    }

    private Message store(Conversation.ConversationType type, String targetId, MessageContent content) {
        String user = getCurrentUserId();
        Message message = mStore.add(type, targetId, user, user, content, null);
        notifyDataChanged();
        post(new Runnable() {
            @Override
            public void run() {
                deliverUndelivered();
            }
        });
        return message;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            final ResultCallback<Message> resultCallback) {
        final ErrorCode error = check(type, targetId, content);
        if (error != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onError(error);
                    }
                    if (callback != null) {
                        callback.onError(-1, error);
                    }
                }
            });
            return;
        }
        final Message message = store(type, targetId, content);
        post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onSuccess(message);
                }
                if (callback != null) {
                    callback.onSuccess(message.getMessageId());
                }
            }
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final ErrorCode error = check(type, targetId, content);
        if (error != null) {
            final Message failed = Message.obtain(targetId, type, content);
            failed.setSentStatus(Message.SentStatus.FAILED);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(failed, error);
                    }
                }
            });
            return;
        }
        final Message message = store(type, targetId, content);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    /** Sends an image; the image goes by the addresses it carries (nothing is uploaded). */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback == null ? null
                : new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                callback.onError(message, errorCode);
            }
        });
    }

    /** Puts a message into the current user's own copy of a conversation; nobody is sent anything. */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                 MessageContent content) {
        String user = getCurrentUserId();
        if (user == null || type == null || TextUtils.isEmpty(targetId) || content == null) {
            Log.e(TAG, "insertMessage: not connected or missing parameter");
            return null;
        }
        Message message = mStore.add(type, targetId, user, TextUtils.isEmpty(senderUserId) ? user : senderUserId,
                content, user);
        notifyDataChanged();
        return message;
    }

    /** The current user, or null when not connected or the conversation is not named. */
    private String userOf(Conversation.ConversationType type, String targetId) {
        return type == null || targetId == null ? null : getCurrentUserId();
    }

    /** Takes the conversation out of the current user's list; its next message brings it back. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String user = userOf(type, targetId);
        if (user == null) {
            return false;
        }
        mStore.remove(user, type, targetId);
        notifyDataChanged();
        return true;
    }

    /** Deletes the messages of the conversation for the current user. */
    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        String user = userOf(type, targetId);
        if (user == null) {
            return false;
        }
        mStore.clear(user, type, targetId);
        notifyDataChanged();
        return true;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String user = userOf(type, targetId);
        if (user == null) {
            return false;
        }
        if (mStore.markRead(user, type, targetId)) {
            notifyDataChanged();
        }
        return true;
    }

    /** Joins a group: the user sees its messages from now on. */
    public void joinGroup(String groupId, String groupName, final OperationCallback callback) {
        String user = getCurrentUserId();
        if (user == null || TextUtils.isEmpty(groupId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(ErrorCode.IPC_DISCONNECT);
                    }
                }
            });
            return;
        }
        if (mStore.join(user, Conversation.ConversationType.GROUP, groupId)) {
            notifyDataChanged();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The current user's conversations, newest first (empty when not connected). */
    public List<Conversation> getConversationList() {
        String user = getCurrentUserId();
        if (user == null) {
            return new ArrayList<Conversation>();
        }
        return mStore.conversations(user);
    }

    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation conversation : getConversationList()) {
            for (Conversation.ConversationType type : types) {
                if (conversation.getConversationType() == type) {
                    list.add(conversation);
                    break;
                }
            }
        }
        return list;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        final List<Conversation> list = getConversationList();
        final boolean connected = getCurrentUserId() != null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (connected) {
                    callback.onSuccess(list);
                } else {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /** The last count messages of a conversation, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        String user = userOf(type, targetId);
        if (user == null) {
            return new ArrayList<Message>();
        }
        List<Message> all = mStore.messages(user, type, targetId);
        return new ArrayList<Message>(all.subList(Math.max(0, all.size() - count), all.size()));
    }

    // ---- watchers of the store (the conversation screens of the kit) ----

    public void addDataObserver(Runnable observer) {
        mDataObservers.add(observer);
    }

    public void removeDataObserver(Runnable observer) {
        mDataObservers.remove(observer);
    }

    /** Tells the watchers, once, on the main thread, that conversations or user data changed. */
    public void notifyDataChanged() {
        synchronized (this) {
            if (mNotifyPending) {
                return;
            }
            mNotifyPending = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (RongIMClient.this) {
                    mNotifyPending = false;
                }
                for (Runnable observer : mDataObservers) {
                    observer.run();
                }
            }
        });
    }

    // ---- real-time location sharing (no location source: the participants only) ----

    private static String locationKey(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static boolean locationSupported(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.GROUP
                || type == Conversation.ConversationType.DISCUSSION;
    }

    public RealTimeLocationConstant.RealTimeLocationErrorCode getRealTimeLocation(Conversation.ConversationType type, String targetId) {
        if (type == null || !locationSupported(type)) {
            return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_CONVERSATION_NOT_SUPPORT;
        }
        if (getCurrentUserId() == null) {
            return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_NOT_INIT;
        }
        synchronized (this) {
            Set<String> participants = mLocationParticipants.get(locationKey(type, targetId));
            if (participants != null && !participants.isEmpty()) {
                return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING;
            }
        }
        return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS;
    }

    public synchronized RealTimeLocationConstant.RealTimeLocationStatus getRealTimeLocationCurrentState(
            Conversation.ConversationType type, String targetId) {
        Set<String> participants = type == null ? null : mLocationParticipants.get(locationKey(type, targetId));
        if (participants == null || participants.isEmpty()) {
            return RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
        }
        if (mUserId != null && participants.contains(mUserId)) {
            return participants.size() > 1
                    ? RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED
                    : RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING;
        }
        return RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING;
    }

    public synchronized List<String> getRealTimeLocationParticipants(Conversation.ConversationType type, String targetId) {
        Set<String> participants = type == null ? null : mLocationParticipants.get(locationKey(type, targetId));
        return participants == null ? new ArrayList<String>() : new ArrayList<String>(participants);
    }

    public synchronized void addRealTimeLocationListener(Conversation.ConversationType type, String targetId,
                                                         RealTimeLocationListener listener) {
        if (type != null) {
            mLocationListeners.put(locationKey(type, targetId), listener);
        }
    }

    public synchronized void removeRealTimeLocationObserver(Conversation.ConversationType type, String targetId) {
        if (type != null) {
            mLocationListeners.remove(locationKey(type, targetId));
        }
    }

    public RealTimeLocationConstant.RealTimeLocationErrorCode startRealTimeLocation(Conversation.ConversationType type, String targetId) {
        RealTimeLocationConstant.RealTimeLocationErrorCode code = getRealTimeLocation(type, targetId);
        if (code != RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS) {
            return code;
        }
        changeLocationParticipants(type, targetId, true);
        return code;
    }

    public RealTimeLocationConstant.RealTimeLocationErrorCode joinRealTimeLocation(Conversation.ConversationType type, String targetId) {
        if (getCurrentUserId() == null || getRealTimeLocationCurrentState(type, targetId)
                == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_JOIN_FAILURE;
        }
        changeLocationParticipants(type, targetId, true);
        return RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS;
    }

    public void quitRealTimeLocation(Conversation.ConversationType type, String targetId) {
        if (getCurrentUserId() != null && type != null) {
            changeLocationParticipants(type, targetId, false);
        }
    }

    private void changeLocationParticipants(Conversation.ConversationType type, String targetId, final boolean join) {
        final String user;
        final RealTimeLocationListener listener;
        synchronized (this) {
            user = mUserId;
            String key = locationKey(type, targetId);
            Set<String> participants = mLocationParticipants.get(key);
            if (participants == null) {
                participants = new LinkedHashSet<String>();
                mLocationParticipants.put(key, participants);
            }
            boolean changed = join ? participants.add(user) : participants.remove(user);
            if (!changed) {
                return;
            }
            listener = mLocationListeners.get(key);
        }
        final RealTimeLocationConstant.RealTimeLocationStatus status = getRealTimeLocationCurrentState(type, targetId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (join) {
                    listener.onParticipantsJoin(user);
                } else {
                    listener.onParticipantsQuit(user);
                }
                listener.onStatusChange(status);
            }
        });
    }

    // ---- callbacks and listeners ----

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token was refused: ask the app server for a new one. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /**
         * @param left how many more messages of the same batch follow
         * @return true when the app has handled the message itself
         */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."),
            SERVER_INVALID(5, "Server invalid.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId,
                                   Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    public interface RealTimeLocationListener {
        void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status);

        void onReceiveLocation(double latitude, double longitude, String userId);

        void onReceiveLocationWithType(double latitude, double longitude, RealTimeLocationType type, String userId);

        void onParticipantsJoin(String userId);

        void onParticipantsQuit(String userId);

        void onError(RealTimeLocationConstant.RealTimeLocationErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "The IM connection is not established."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }
}
