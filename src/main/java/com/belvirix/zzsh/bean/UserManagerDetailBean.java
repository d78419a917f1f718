/*
 * One member entry in the list UserManagerBean parses. Gson fills the fields by their response
 * keys, and Parcelable lets an entry travel between Android components. writeToParcel and the
 * Parcel constructor handle the same ten fields in the same order, memberId first and state last.
 * Both sides have to change together, because values are read back by position.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserManagerDetailBean implements Parcelable {
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("name")
    public String name;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("gender")
    public int gender;
    @SerializedName("register_time")
    public String registerTime;
    /**
     * Gson matches these keys literally, so the SerializedName strings must stay spelled exactly
     * as the server sends them, whatever the field names say.
     */
    @SerializedName("create_totlal")
    public String createTotlal;
    @SerializedName("join_totlal")
    public String joinTotlal;


    @SerializedName("state")
    public int state;

    /**
     * Rebuilds entries through the protected Parcel constructor; newArray only allocates.
     */
    public static final Creator<UserManagerDetailBean> CREATOR = new Creator<UserManagerDetailBean>() {
        @Override
        public UserManagerDetailBean createFromParcel(Parcel in) {
            return new UserManagerDetailBean(in);
        }

        @Override
        public UserManagerDetailBean[] newArray(int size) {
            return new UserManagerDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(memberName);
        dest.writeInt(gender);
        dest.writeString(registerTime);
        dest.writeString(createTotlal);
        dest.writeString(joinTotlal);
        dest.writeInt(state);
    }

    public UserManagerDetailBean() {
    }

    /**
     * Reading out of order would shift every later value; for example, reading state before
     * joinTotlal would misread the string slot as an int.
     */
    protected UserManagerDetailBean(Parcel in) {
        this.memberId = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.memberName = in.readString();
        this.gender = in.readInt();
        this.registerTime = in.readString();
        this.createTotlal = in.readString();
        this.joinTotlal = in.readString();
        this.state = in.readInt();
    }
}
