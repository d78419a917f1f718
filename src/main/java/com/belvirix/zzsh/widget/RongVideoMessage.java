/*
 * Video chat message content registered under the tag "DPWVIDEO". It carries a sender ID, a target
 * conversation ID, a thumbnail URL, a video URL and optional user info. The fields travel in two
 * forms: encode and the byte[] constructor map them to and from a UTF-8 JSON object, while
 * writeToParcel and the Parcel constructor copy them in a fixed order. obtain builds an outgoing
 * message directly.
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

@MessageTag(value = "DPWVIDEO", flag = 3)
public class RongVideoMessage extends MessageContent {

    private String sendId;//发送者id
    private String targetId;//目标会话id
    /**
     * Stored in JSON under the key "videoUrl".
     */
    private String vedioUrl;//视频网络路径
    private String thumb;  //缩略图地址

    public String getSendid() {
        return sendId;
    }

    public void setSendid(String sendId) {
        this.sendId = sendId;
    }

    /**
     * The thumbnail argument comes before the video URL, unlike the order of the field
     * declarations.
     */
    public static RongVideoMessage obtain(String sendId, String targetId, String thumb, String vedioUrl) {
        RongVideoMessage model = new RongVideoMessage();
        model.sendId = sendId;
        model.targetId = targetId;
        model.thumb = thumb;
        model.vedioUrl = vedioUrl;
        return model;
    }

    public RongVideoMessage(byte[] data) {

        String jsonStr = null;

        try {
            // If UTF-8 decoding throws, the constructor returns with every field left null.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // sendId, targetId and videoUrl are read with getString, so a missing key throws and
            // skips the setters after it. Only thumb falls back to null when its key is absent.
            setSendid(jsonObj.getString("sendId"));
            setTargetId(jsonObj.getString("targetId"));
            setThumb(jsonObj.optString("thumb", null));
            setVedioUrl(jsonObj.getString("videoUrl"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            // Parse errors are only logged, and the object keeps whatever fields were set before
            // the failure.
            Log.e("JSONException", e.getMessage());
        }
    }

    public static final Parcelable.Creator<RongVideoMessage> CREATOR = new Parcelable.Creator<RongVideoMessage>() {

        @Override
        public RongVideoMessage createFromParcel(Parcel source) {
            return new RongVideoMessage(source);
        }

        @Override
        public RongVideoMessage[] newArray(int size) {
            return new RongVideoMessage[size];
        }
    };

    public RongVideoMessage() {

    }

    /**
     * Reads in the same order writeToParcel writes: sendId, targetId, thumb, vedioUrl, then user
     * info. Changing one side without the other shifts every field.
     */
    public RongVideoMessage(Parcel in) {
        setSendid(ParcelUtils.readFromParcel(in));
        setTargetId(ParcelUtils.readFromParcel(in));
        setThumb(ParcelUtils.readFromParcel(in));
        setVedioUrl(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, sendId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, thumb);
        ParcelUtils.writeToParcel(dest, vedioUrl);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sendId", sendId);
            jsonObj.put("targetId", targetId);
            // JSONObject.put with a null value removes the key, so a null thumb is left out of the
            // output, which the decoder's optString accepts.
            jsonObj.put("thumb", thumb);
            jsonObj.put("videoUrl", vedioUrl);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 is reported as an unsupported encoding.
        return null;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

}
