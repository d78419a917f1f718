/*
 * Stand-in for the RongCloud IM SDK (io.rong.message, 2.x API), written for this app.
 * An image: a thumbnail uri, the local file and, once known, the remote address.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Carries an image as uri texts plus a full-size flag, encoded as UTF-8 JSON with any attached
 * sender under "user".
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {

    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String extra;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    protected ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, Charset.forName("UTF-8")));
            thumUri = toUri(json.optString("thumUri", null));
            localUri = toUri(json.optString("localUri", null));
            remoteUri = toUri(json.optString("imageUri", null));
            full = json.optBoolean("isFull", false);
            extra = json.optString("extra", null);
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
        } catch (JSONException e) {
            Log.e("ImageMessage", "decode", e);
        }
    }

    public ImageMessage(Parcel in) {
        thumUri = toUri(ParcelUtils.readFromParcel(in));
        localUri = toUri(ParcelUtils.readFromParcel(in));
        remoteUri = toUri(ParcelUtils.readFromParcel(in));
        full = in.readInt() == 1;
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    private static Uri toUri(String text) {
        return TextUtils.isEmpty(text) ? null : Uri.parse(text);
    }

    private static String toText(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // The SDK's ImageMessage sends the thumbnail itself as Base64 under "content"; this
            // stub sends only the thumbnail's uri text.
            json.putOpt("thumUri", toText(thumUri));
            json.putOpt("localUri", toText(localUri));
            json.putOpt("imageUri", toText(remoteUri));
            json.put("isFull", full);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("ImageMessage", "encode", e);
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /**
     * Unlike the SDK's ImageMessage, there is no getRemoteUri() here, so the remote address only
     * leaves through encode() and the parcel.
     */
    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public boolean isFull() {
        return full;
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
        ParcelUtils.writeToParcel(dest, toText(thumUri));
        ParcelUtils.writeToParcel(dest, toText(localUri));
        ParcelUtils.writeToParcel(dest, toText(remoteUri));
        dest.writeInt(full ? 1 : 0);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
