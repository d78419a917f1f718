/*
 * Defines the share chat message sent under the IM tag "DPWSHARE": six string fields (type, id,
 * title, content, image URL, sender id) plus optional user info. Like the red-packet message, it
 * has a UTF-8 JSON encoding and a Parcel encoding that must agree field for field. Unlike that
 * message, decoding uses optString with a null fallback, so an absent key does not stop later
 * fields from being read.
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
 * 分享消息
 * 
 */
@MessageTag( flag = 3, value = "DPWSHARE")
public class RongShareMessage extends MessageContent {
	// ID
	private String commonId;
	// 图片
	private String imgUrl;
	// 发送者Id
	private String sendId;
	// 消息
	private String shareContent;
	// 标题
	private String shareTitle;
	// 类型
	private String type;
    

	/**
	 * Argument order is type, commonId, shareTitle, shareContent, imgUrl, sendId, which differs
	 * from field declaration order.
	 */
	public static RongShareMessage obtain(String type,String commonId,String shareTitle,String shareContent,String imgUrl, String sendId) {

		RongShareMessage model = new RongShareMessage();
			model.type  = type;
			model.commonId  = commonId;
			model.shareTitle  = shareTitle;
			model.shareContent  = shareContent;
			model.imgUrl  = imgUrl;
			model.sendId  = sendId;
		return model;
	}

	public RongShareMessage() {
	}


	/**
	 * This decodes the UTF-8 JSON payload and prints the raw text to stdout. A missing key leaves
	 * only its own field null. "user" is optional.
	 */
	public RongShareMessage(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
			System.out.println("jsonStr==RongShareMessage=" + jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			// optString converts a value that is not a string to text, so for example "type":2
			// becomes "2".
			setType(jsonObj.optString("type", null));
            // The JSON key is "commonId", but the accessors are setId and getId.
            setId(jsonObj.optString("commonId", null));
            setShareTitle(jsonObj.optString("shareTitle", null));
            setShareContent(jsonObj.optString("shareContent", null));
            setImgUrl(jsonObj.optString("imgUrl", null));
			setSendId(jsonObj.optString("sendId", null));

			if (jsonObj.has("user"))
				setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
		}catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * These keys must match those read in the byte[] constructor. JSONObject.put with a null value
	 * removes the key. For example, a message with a null imgUrl encodes without "imgUrl" and
	 * decodes with a null imgUrl.
	 */
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		try {
            jsonObj.put("type", type);
            jsonObj.put("commonId", commonId);
            jsonObj.put("shareTitle", shareTitle);
            jsonObj.put("shareContent", shareContent);
            jsonObj.put("imgUrl", imgUrl);
            jsonObj.put("sendId", sendId);
            
			// User info is written only when one was set on the base class, matching the optional
			// read in the byte[] constructor.
			if(this.getJSONUserInfo()!=null)
				jsonObj.putOpt("user", this.getJSONUserInfo());
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Reads in writeToParcel's order: type, commonId, shareTitle, shareContent, imgUrl, sendId,
	 * then UserInfo. Any mismatch shifts values into the wrong fields.
	 */
	public RongShareMessage(Parcel in) {

		setType(ParcelUtils.readFromParcel(in));
        
        setId(ParcelUtils.readFromParcel(in));
        
        setShareTitle(ParcelUtils.readFromParcel(in));
        
        setShareContent(ParcelUtils.readFromParcel(in));
        
        setImgUrl(ParcelUtils.readFromParcel(in));

        setSendId(ParcelUtils.readFromParcel(in));
        
		setUserInfo((io.rong.imlib.model.UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, type); 
        
        ParcelUtils.writeToParcel(dest, commonId); 
        
        ParcelUtils.writeToParcel(dest, shareTitle); 
        
        ParcelUtils.writeToParcel(dest, shareContent); 
        
        ParcelUtils.writeToParcel(dest, imgUrl); 
        
        ParcelUtils.writeToParcel(dest, sendId); 
        
		ParcelUtils.writeToParcel(dest,getUserInfo());
	}

	/**
	 * Rebuilds the message through the Parcel constructor when it is unparcelled.
	 */
	public static final Parcelable.Creator<RongShareMessage> CREATOR = new Parcelable.Creator<RongShareMessage>() {

		@Override
		public RongShareMessage createFromParcel(Parcel source) {
			return new RongShareMessage(source);
		}

		@Override
		public RongShareMessage[] newArray(int size) {
			return new RongShareMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
    public void setShareTitle(String contact) {
        this.shareTitle = contact;
    }
    public String getShareTitle() {
        return shareTitle;
    }
    /**
     * The id accessors read and write commonId.
     */
    public void setId(String id) {
        this.commonId = id;
    }

    public String getId() {
        return commonId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setShareContent(String content) {
        this.shareContent = content;
    }
    public String getShareContent() {
        return shareContent;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	public String getSendId() {
		return sendId;
	}
}
