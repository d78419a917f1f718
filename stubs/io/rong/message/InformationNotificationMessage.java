/*
 * Stand-in for the RongCloud IM SDK (io.rong.message, 2.x API), written for this app.
 * A grey notice line in a conversation (e.g. "location sharing ended"), with an optional extra.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Marks a SingleTextMessage as an info notice whose text travels under the JSON name message.
 * obtain and the accessors work on the shared text field.
 */
@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends SingleTextMessage {

    private static final String TEXT_NAME = "message";
    private static final String LOG_TAG = "InformationNotification";

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage notification = new InformationNotificationMessage();
        notification.text = message;
        return notification;
    }

    protected InformationNotificationMessage() {
        super(TEXT_NAME, LOG_TAG);
    }

    public InformationNotificationMessage(byte[] data) {
        super(TEXT_NAME, LOG_TAG, data);
    }

    public InformationNotificationMessage(Parcel in) {
        super(TEXT_NAME, LOG_TAG, in);
    }

    public String getMessage() {
        return text;
    }

    public void setMessage(String message) {
        this.text = message;
    }

    public static final Creator<InformationNotificationMessage> CREATOR = new Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel source) {
            return new InformationNotificationMessage(source);
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };
}
