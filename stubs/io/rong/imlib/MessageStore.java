/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib, 2.x API), written for this app.
 * The in-memory message store of one app process, shared by every user who connects in it.
 * A private message is seen by both of its users; a group-like message (group, discussion,
 * customer service, system) by the members of that channel (its senders and the users who opened
 * it). Each user has his own removed/cleared/read marks per conversation. A message inserted with
 * insertMessage is local: only the user who inserted it sees it.
 */
package io.rong.imlib;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

final class MessageStore {

    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String channel;
        String userA;
        String userB;
        String sender;
        String owner;
        String objectName;
        int flag;
        byte[] data;
        MessageContent original;
        MessageContent decoded;
        long time;
    }

    private final List<Record> records = new ArrayList<Record>();
    private final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
    private final Map<String, Integer> removedAt = new HashMap<String, Integer>();
    private final Map<String, Integer> clearedAt = new HashMap<String, Integer>();
    private final Map<String, Integer> readAt = new HashMap<String, Integer>();
    private final Map<String, Set<Integer>> delivered = new HashMap<String, Set<Integer>>();
    private int lastId;
    private long lastTime;

    private static String convKey(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static String userKey(String user, Conversation.ConversationType type, String targetId) {
        return user + "|" + convKey(type, targetId);
    }

    private static int mark(Map<String, Integer> marks, String key) {
        Integer value = marks.get(key);
        return value == null ? 0 : value;
    }

    private boolean visible(Record r, String user) {
        if (r.owner != null) {
            return r.owner.equals(user);
        }
        if (r.type == Conversation.ConversationType.PRIVATE) {
            return user.equals(r.userA) || user.equals(r.userB);
        }
        if (user.equals(r.sender)) {
            return true;
        }
        Set<String> users = members.get(convKey(r.type, r.channel));
        return users != null && users.contains(user);
    }

    private static String targetFor(Record r, String user) {
        if (r.type == Conversation.ConversationType.PRIVATE) {
            return user.equals(r.userA) ? r.userB : r.userA;
        }
        return r.channel;
    }

    private static boolean persisted(Record r) {
        return (r.flag & MessageTag.ISPERSISTED) != 0 && (r.flag & MessageTag.STATUS) == 0;
    }

    private static boolean counted(Record r) {
        return (r.flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED && (r.flag & MessageTag.STATUS) == 0;
    }

    /** Makes the user a member of a group-like channel, so he sees its messages. */
    synchronized boolean join(String user, Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            return false;
        }
        String key = convKey(type, targetId);
        Set<String> users = members.get(key);
        if (users == null) {
            users = new HashSet<String>();
            members.put(key, users);
        }
        return users.add(user);
    }

    /**
     * Stores one message. currentUser is the user on whose side targetId is named; owner is set
     * for a local insert.
     */
    synchronized Message add(Conversation.ConversationType type, String targetId, String currentUser, String sender,
                             MessageContent content, String owner) {
        Record r = new Record();
        r.id = ++lastId;
        r.type = type;
        if (type == Conversation.ConversationType.PRIVATE) {
            r.userA = currentUser;
            r.userB = targetId;
        } else {
            r.channel = targetId;
        }
        r.sender = sender;
        r.owner = owner;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        r.objectName = tag != null ? tag.value() : content.getClass().getName();
        r.flag = tag != null ? tag.flag() : MessageTag.ISCOUNTED;
        r.data = content.encode();
        r.original = content;
        long now = System.currentTimeMillis();
        r.time = now > lastTime ? now : lastTime + 1;
        lastTime = r.time;
        records.add(r);
        if (owner == null) {
            join(sender, type, targetId);
            join(currentUser, type, targetId);
        }
        return toMessage(r, currentUser);
    }

    private MessageContent contentFor(Record r, String user) {
        if (user.equals(r.sender) || r.owner != null || r.data == null) {
            return r.original;
        }
        if (r.decoded == null) {
            Class<? extends MessageContent> cls = RongIMClient.registeredType(r.objectName);
            if (cls != null) {
                try {
                    r.decoded = cls.getConstructor(byte[].class).newInstance((Object) r.data);
                } catch (Exception e) {
                    Log.e("MessageStore", "cannot decode " + r.objectName, e);
                }
            }
            if (r.decoded == null) {
                r.decoded = r.original;
            }
        }
        return r.decoded;
    }

    private Message toMessage(Record r, String user) {
        Message message = Message.obtain(targetFor(r, user), r.type, contentFor(r, user));
        message.setMessageId(r.id);
        message.setSenderUserId(r.sender);
        message.setMessageDirection(user.equals(r.sender) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.SENT);
        message.setSentTime(r.time);
        message.setReceivedTime(r.time);
        message.setObjectName(r.objectName);
        return message;
    }

    /** The kept messages of one conversation of the user, oldest first, after his last clear. */
    synchronized List<Message> messages(String user, Conversation.ConversationType type, String targetId) {
        int cleared = mark(clearedAt, userKey(user, type, targetId));
        List<Message> list = new ArrayList<Message>();
        for (Record r : records) {
            if (r.id > cleared && r.type == type && persisted(r) && visible(r, user) && targetId.equals(targetFor(r, user))) {
                list.add(toMessage(r, user));
            }
        }
        return list;
    }

    /** The user's conversations, newest first. A removed one comes back with its next message. */
    synchronized List<Conversation> conversations(String user) {
        Map<String, Conversation> byKey = new LinkedHashMap<String, Conversation>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (!persisted(r) || !visible(r, user)) {
                continue;
            }
            String target = targetFor(r, user);
            String key = userKey(user, r.type, target);
            Conversation conversation;
            if (byKey.containsKey(key)) {
                conversation = byKey.get(key);
                if (conversation == null) {
                    continue;
                }
            } else {
                // the newest message decides: at or before the removal mark, the conversation stays removed
                if (r.id <= mark(removedAt, key)) {
                    byKey.put(key, null);
                    continue;
                }
                conversation = Conversation.obtain(r.type, target, null);
                conversation.setSentTime(r.time);
                byKey.put(key, conversation);
            }
            int cleared = mark(clearedAt, key);
            if (r.id > cleared && conversation.getLatestMessage() == null) {
                conversation.setLatestMessageId(r.id);
                conversation.setLatestMessage(contentFor(r, user));
                conversation.setObjectName(r.objectName);
                conversation.setSenderUserId(r.sender);
            }
            int read = Math.max(cleared, mark(readAt, key));
            if (r.id > read && counted(r) && r.owner == null && !user.equals(r.sender)) {
                conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
            }
        }
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation conversation : byKey.values()) {
            if (conversation != null) {
                list.add(conversation);
            }
        }
        return list;
    }

    synchronized void remove(String user, Conversation.ConversationType type, String targetId) {
        String key = userKey(user, type, targetId);
        removedAt.put(key, lastId);
        readAt.put(key, lastId);
    }

    synchronized void clear(String user, Conversation.ConversationType type, String targetId) {
        clearedAt.put(userKey(user, type, targetId), lastId);
    }

    /** @return false when nothing was unread */
    synchronized boolean markRead(String user, Conversation.ConversationType type, String targetId) {
        String key = userKey(user, type, targetId);
        if (mark(readAt, key) == lastId) {
            return false;
        }
        readAt.put(key, lastId);
        return true;
    }

    /** Messages for the user that he has not been handed yet (sent to him while he was away). */
    synchronized List<Message> takeUndelivered(String user) {
        Set<Integer> done = delivered.get(user);
        if (done == null) {
            done = new HashSet<Integer>();
            delivered.put(user, done);
        }
        List<Message> list = new ArrayList<Message>();
        for (Record r : records) {
            if (r.owner == null && !user.equals(r.sender) && !done.contains(r.id) && visible(r, user)) {
                done.add(r.id);
                list.add(toMessage(r, user));
            }
        }
        return list;
    }
}
