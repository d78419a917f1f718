/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib, 2.x API), written for this app.
 */
package io.rong.imlib;

public class TypingMessage {

    /** Who is typing in a conversation, and the message type (MessageTag value) being typed. */
    public static class TypingStatus {
        private final String userId;
        private final String typingContentType;
        private final long sentTime;

        public TypingStatus(String userId, String typingContentType, long sentTime) {
            this.userId = userId;
            this.typingContentType = typingContentType;
            this.sentTime = sentTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getTypingContentType() {
            return typingContentType;
        }

        public long getSentTime() {
            return sentTime;
        }
    }
}
