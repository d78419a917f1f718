/*
 * Stand-in for the RongCloud IM SDK (io.rong.message, 2.x API), written for this app.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Marks a SingleTextMessage as a counted text message whose text travels under the JSON name
 * content.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends SingleTextMessage {

    private static final String TEXT_NAME = "content";
    private static final String LOG_TAG = "TextMessage";

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.text = text;
        return message;
    }

    protected TextMessage() {
        super(TEXT_NAME, LOG_TAG);
    }

    public TextMessage(byte[] data) {
        super(TEXT_NAME, LOG_TAG, data);
    }

    public TextMessage(Parcel in) {
        super(TEXT_NAME, LOG_TAG, in);
    }

    public String getContent() {
        return text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    @Override
    public String toString() {
        return "TextMessage{" + text + "}";
    }
}
