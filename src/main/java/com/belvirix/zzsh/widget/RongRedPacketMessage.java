/*
 * Defines the red-packet chat message that the IM library carries under the tag "DPWREDPACK": five
 * string fields plus optional sender user info. It has two encodings that must stay in step field
 * for field. One is a UTF-8 JSON body, written by encode and read by the byte[] constructor. The
 * other is a Parcel, written by writeToParcel and read by the Parcel constructor through CREATOR.
 * Senders build it with obtain.
 */
package com.belvirix.zzsh.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包消息
 * 
 */
@MessageTag( flag = 3, value = "DPWREDPACK")
public class RongRedPacketMessage extends MessageContent {
    
	// 消息
	private String detail;
	// 钱数
	private String money;
	// 发送者Id
	private String personId;
	// 头像
	private String personImgUrl;
	// 红包Id
	private String redId;


	/**
	 * Argument order differs from field declaration order: redId first, personImgUrl last.
	 */
	public static RongRedPacketMessage obtain(String redId,String personId,String money,String detail,String personImgUrl) {

	    RongRedPacketMessage model = new RongRedPacketMessage();
		model.redId  = redId;
		model.personId  = personId;
		model.money  = money;
		model.detail  = detail;
		model.personImgUrl  = personImgUrl;
		return model;
	}

	public RongRedPacketMessage() {
	}

	/**
	 * Uses getString, so a missing key throws JSONException, which is logged; fields before it
	 * keep their values and later ones stay null. Example: a body without "money" sets redId and
	 * personId only, leaving money, detail, personImgUrl and user unset.
	 */
	public RongRedPacketMessage(byte[] data) {

		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
			JSONObject jsonObj = new JSONObject(jsonStr);

            setRedid(jsonObj.getString("redId"));
            setPersonId(jsonObj.getString("personId"));
            setMoney(jsonObj.getString("money"));
            setDetail(jsonObj.getString("detail"));
            setHead(jsonObj.getString("personImgUrl"));

			// "user" is optional and parsed only when present.
			if (jsonObj.has("user"))
				setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		} catch (UnsupportedEncodingException e) {
		}

	}

	@Override
	public byte[] encode() {

		// These keys must match the ones the byte[] constructor reads, or received messages lose
		// fields.
		JSONObject jsonObj = new JSONObject();

		try {

            jsonObj.put("redId", redId);
            jsonObj.put("personId", personId);
            jsonObj.put("money", money);
            jsonObj.put("detail", detail);
            jsonObj.put("personImgUrl", personImgUrl);
            
			// User info is attached only when one was set on the base class.
			if (this.getJSONUserInfo() != null)
				jsonObj.putOpt("user", this.getJSONUserInfo());
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if UTF-8 encoding fails.
		return null;
	}
	
	
	/**
	 * Reads in the exact order writeToParcel writes: redId, personId, money, detail, personImgUrl,
	 * then UserInfo. Reordering either side swaps field values.
	 */
	public RongRedPacketMessage(Parcel in) {

        setRedid(ParcelUtils.readFromParcel(in));
        setPersonId(ParcelUtils.readFromParcel(in));
        setMoney(ParcelUtils.readFromParcel(in));
        setDetail(ParcelUtils.readFromParcel(in));
        setHead(ParcelUtils.readFromParcel(in));

		setUserInfo((io.rong.imlib.model.UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, redId); 
        ParcelUtils.writeToParcel(dest, personId); 
        ParcelUtils.writeToParcel(dest, money); 
        ParcelUtils.writeToParcel(dest, detail); 
        ParcelUtils.writeToParcel(dest, personImgUrl); 
		ParcelUtils.writeToParcel(dest,getUserInfo());
	}

	/**
	 * Lets the message travel as a Parcelable, for example as an Intent extra, by routing through
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator<RongRedPacketMessage> CREATOR = new Parcelable.Creator<RongRedPacketMessage>() {

		@Override
		public RongRedPacketMessage createFromParcel(Parcel source) {
			return new RongRedPacketMessage(source);
		}

		@Override
		public RongRedPacketMessage[] newArray(int size) {
			return new RongRedPacketMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

    public String getRedid() {
        return redId;
    }

    public void setRedid(String redid) {
        this.redId = redid;
    }

    public void setMoney(String money) {
        this.money = money;
    }
    public String getMoney() {
        return money;
    }
    
    /**
     * The head accessors map to personImgUrl, which is the "personImgUrl" JSON key.
     */
    public String getHead() {
        return personImgUrl;
    }

    public void setHead(String head) {
        this.personImgUrl = head;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public String getDetail() {
        return detail;
    }
    public void setPersonId(String personId) {
        this.personId = personId;
    }
    public String getPersonId() {
        return personId;
    }

}
