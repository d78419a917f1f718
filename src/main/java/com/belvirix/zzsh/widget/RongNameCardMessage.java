/*
 * Defines a name-card message that reuses its parent's fields, JSON encoding and Parcel layout. It
 * differs only in its message tag and in a CREATOR that builds this subclass.
 */
package com.belvirix.zzsh.widget;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * 名片消息: the fields, JSON and Parcel form of {@link RongShareMessage}, under its own message type.
 */
@MessageTag( flag = 3, value = "DPWNAMECARD")
public class RongNameCardMessage extends RongShareMessage {

	/**
	 * commonId goes into the parent's id, which the card view later passes as the member id of the
	 * page to open.
	 */
	public static RongNameCardMessage obtain(String type,String commonId,String shareTitle,String shareContent,String imgUrl, String sendId) {
		RongNameCardMessage model = new RongNameCardMessage();
		model.setType(type);
		model.setId(commonId);
		model.setShareTitle(shareTitle);
		model.setShareContent(shareContent);
		model.setImgUrl(imgUrl);
		model.setSendId(sendId);
		return model;
	}

	public RongNameCardMessage() {
	}

	/**
	 * Decoding is left entirely to the parent, so the JSON keys are the same as for a share
	 * message.
	 */
	public RongNameCardMessage(byte[] data) {
		super(data);
	}

	public RongNameCardMessage(Parcel in) {
		super(in);
	}

	/**
	 * Builds this subclass, so an unparcelled message keeps the name-card type.
	 */
	public static final Parcelable.Creator<RongNameCardMessage> CREATOR = new Parcelable.Creator<RongNameCardMessage>() {

		@Override
		public RongNameCardMessage createFromParcel(Parcel source) {
			return new RongNameCardMessage(source);
		}

		@Override
		public RongNameCardMessage[] newArray(int size) {
			return new RongNameCardMessage[size];
		}
	};
}
