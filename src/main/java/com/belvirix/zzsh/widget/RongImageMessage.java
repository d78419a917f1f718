/*
 * Represents a chat message carrying a sender id, a receiver id and a picture address, with
 * optional user info. It converts to and from UTF-8 JSON for the chat library through encode and
 * the byte-array constructor. It converts to and from a Parcel through writeToParcel, the Parcel
 * constructor and CREATOR. The JSON keys and the Parcel field order must match within each pair.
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
 * 图片分享消息: the sender, the receiver and the picture address
 */
@MessageTag(flag = 3, value = "DPWIMAGE")
public class RongImageMessage extends MessageContent {
    private String sendId;
    private String targetId;
    private String imgUrl;

    /**
     * Sets only the three fields; user info stays unset.
     */
    public static RongImageMessage obtain(String sendId, String targetId, String imgUrl) {
        RongImageMessage model = new RongImageMessage();
        model.sendId = sendId;
        model.targetId = targetId;
        model.imgUrl = imgUrl;
        return model;
    }

    public RongImageMessage() {
    }

    public RongImageMessage(byte[] data) {
        try {
            // optString returns missing keys as empty strings, not null.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            sendId = jsonObj.optString("sendId");
            targetId = jsonObj.optString("targetId");
            imgUrl = jsonObj.optString("imgUrl");
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e("RongImageMessage", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null field is left out of the JSON, since org.json's put removes the key for null,
            // and it decodes back as an empty string.
            jsonObj.put("sendId", sendId);
            jsonObj.put("targetId", targetId);
            jsonObj.put("imgUrl", imgUrl);
            // User info is written only when set, which matches the has("user") check when
            // decoding.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public RongImageMessage(Parcel in) {
        // Reads in the order writeToParcel writes: sendId, targetId, imgUrl, then user info.
        sendId = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        imgUrl = ParcelUtils.readFromParcel(in);
        setUserInfo((UserInfo) ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sendId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Parcelable needs this so the library can rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<RongImageMessage> CREATOR = new Parcelable.Creator<RongImageMessage>() {
        @Override
        public RongImageMessage createFromParcel(Parcel source) {
            return new RongImageMessage(source);
        }

        @Override
        public RongImageMessage[] newArray(int size) {
            return new RongImageMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, hence 0.
        return 0;
    }

    public String getSendId() {
        return sendId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
