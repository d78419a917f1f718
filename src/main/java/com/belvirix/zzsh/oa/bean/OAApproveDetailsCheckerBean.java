/*
 * Holds one entry in an approval's checker list: who acted, when, with what status, reason and
 * text, plus attached files and picture urls. The Parcel constructor reads the fields in the exact
 * order writeToParcel writes them. Files are nested through OAAnnexBean.CREATOR.
 * OAApproveDetailsBean parcels a typed list of these entries.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsCheckerBean implements Parcelable {
    public String avatar;
    public String friend;
    public String member_id;
    public String member_name;
    public String phone;
    public int position;
    public String reason;
    public int status;
    /**
     * color is carried as a plain int; nothing in this class converts or checks it.
     */
    public int color;
    public String text;
    public String time;
    /**
     * Both lists start empty; unparcelling replaces them with what was written, which is null if a
     * null list was written.
     */
    public ArrayList<OAAnnexBean> files = new ArrayList<>();
    public ArrayList<String> pics = new ArrayList<>();

    public OAApproveDetailsCheckerBean() {
    }

    protected OAApproveDetailsCheckerBean(Parcel in) {
        this.avatar = in.readString();
        this.friend = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.phone = in.readString();
        this.position = in.readInt();
        this.reason = in.readString();
        this.status = in.readInt();
        this.color = in.readInt();
        this.text = in.readString();
        this.time = in.readString();
        this.files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.pics = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.friend);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.phone);
        dest.writeInt(this.position);
        dest.writeString(this.reason);
        dest.writeInt(this.status);
        dest.writeInt(this.color);
        dest.writeString(this.text);
        dest.writeString(this.time);
        // files goes as a typed list with no per-item class name, so it must be read with
        // OAAnnexBean.CREATOR. pics goes as a string list and is read with createStringArrayList.
        dest.writeTypedList(this.files);
        dest.writeStringList(this.pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAApproveDetailsCheckerBean> CREATOR = new Parcelable.Creator<OAApproveDetailsCheckerBean>() {
        @Override
        public OAApproveDetailsCheckerBean createFromParcel(Parcel source) {
            return new OAApproveDetailsCheckerBean(source);
        }

        @Override
        public OAApproveDetailsCheckerBean[] newArray(int size) {
            return new OAApproveDetailsCheckerBean[size];
        }
    };
}
