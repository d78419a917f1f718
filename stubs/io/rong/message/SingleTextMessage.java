/*
 * Stand-in for the RongCloud IM SDK (io.rong.message, 2.x API), written for this app.
 * Shared body of the message types that carry one text, under the JSON name the type gives, with
 * an optional extra and the attached sender.
 */
package io.rong.message;

import android.os.Parcel;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The SDK has no such shared base: its TextMessage and InformationNotificationMessage each extend
 * MessageContent directly, so nothing should rely on this type in the real library.
 */
public abstract class SingleTextMessage extends MessageContent {

    private final String textName;
    private final String logTag;
    protected String text;
    private String extra;

    protected SingleTextMessage(String textName, String logTag) {
        this.textName = textName;
        this.logTag = logTag;
    }

    protected SingleTextMessage(String textName, String logTag, byte[] data) {
        this(textName, logTag);
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName("UTF-8")));
            text = json.optString(textName, null);
            extra = json.optString("extra", null);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e(logTag, "decode", e);
        }
    }

    protected SingleTextMessage(String textName, String logTag, Parcel in) {
        this(textName, logTag);
        text = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt(textName, text);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e(logTag, "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, text);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }
}
