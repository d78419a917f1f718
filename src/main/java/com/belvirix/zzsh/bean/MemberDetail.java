/*
 * Holds a member profile together with relation flags, counters and a company list, and implements
 * Parcelable so the whole object can be passed between Android components. Serialisation is
 * nested: the MemberBean goes through writeParcelable and the company list through writeTypedList,
 * each read back by the matching call in the Parcel constructor. Both methods walk the fields in
 * one fixed order, which must stay identical.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人详情
 */
public class MemberDetail implements Parcelable {
    public MemberBean member;
    /**
     * friend, hasAuthLook, isAuthLook, isFans and lookAllMoments are ints, while the counters
     * below are Strings.
     */
    public int friend;
    public int hasAuthLook;
    public int isAuthLook;
    public int isFans;
    public int lookAllMoments;
    public String black_status;
    public String moment_my_open;
    public String moment_friend_open;
    public String followNum;
    public String fansNum;
    public String hotNum;
    public String interactNum;
    public String amusementNum;
    public String videoNum;
    public String policyNum;
    public String investNum;
    /**
     * Reuses NearbyActivityBean.CompanyBean, whose CREATOR the Parcel constructor needs to rebuild
     * the list.
     */
    public List<NearbyActivityBean.CompanyBean> companylist = new ArrayList<>();

    public MemberDetail() {
    }

    protected MemberDetail(Parcel in) {
        // readParcelable needs a class loader that can see MemberBean; passing its own loader lets
        // the nested object be rebuilt, and a null written for member comes back as null.
        member = in.readParcelable(MemberBean.class.getClassLoader());
        friend = in.readInt();
        hasAuthLook = in.readInt();
        isAuthLook = in.readInt();
        isFans = in.readInt();
        lookAllMoments = in.readInt();
        black_status = in.readString();
        moment_my_open = in.readString();
        moment_friend_open = in.readString();
        followNum = in.readString();
        fansNum = in.readString();
        hotNum = in.readString();
        interactNum = in.readString();
        amusementNum = in.readString();
        videoNum = in.readString();
        policyNum = in.readString();
        investNum = in.readString();
        // createTypedArrayList returns a new list that replaces the field's default empty one, and
        // a null list written on the other side comes back as null; it must use the same element
        // type as writeTypedList.
        companylist = in.createTypedArrayList(NearbyActivityBean.CompanyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object, which lets readParcelable
        // rebuild member with the given class loader.
        dest.writeParcelable(member, flags);
        dest.writeInt(friend);
        dest.writeInt(hasAuthLook);
        dest.writeInt(isAuthLook);
        dest.writeInt(isFans);
        dest.writeInt(lookAllMoments);
        dest.writeString(black_status);
        dest.writeString(moment_my_open);
        dest.writeString(moment_friend_open);
        dest.writeString(followNum);
        dest.writeString(fansNum);
        dest.writeString(hotNum);
        dest.writeString(interactNum);
        dest.writeString(amusementNum);
        dest.writeString(videoNum);
        dest.writeString(policyNum);
        dest.writeString(investNum);
        // writeTypedList omits element class names, so the reader must name the element type
        // through its CREATOR.
        dest.writeTypedList(companylist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberDetail> CREATOR = new Creator<MemberDetail>() {
        @Override
        public MemberDetail createFromParcel(Parcel in) {
            return new MemberDetail(in);
        }
        @Override
        public MemberDetail[] newArray(int size) {
            return new MemberDetail[size];
        }
    };

    /**
     * Parcelled on its own and nested in MemberDetail; it has two id fields, member_id and
     * memberId, each written and read separately.
     */
    public static class MemberBean implements Parcelable {
        public String member_id;
        public String memberId;
        public String name;
        public String nickname;
        public String avatar;
        public String qrcode;
        public String rcDescription;
        public String cover;
        public int auth;
        public int strangerToCircle;

        public MemberBean() {
        }

        /**
         * Eight Strings then two ints, in the same order as writeToParcel below.
         */
        protected MemberBean(Parcel in) {
            member_id = in.readString();
            memberId = in.readString();
            name = in.readString();
            nickname = in.readString();
            avatar = in.readString();
            qrcode = in.readString();
            rcDescription = in.readString();
            cover = in.readString();
            auth = in.readInt();
            strangerToCircle = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(memberId);
            dest.writeString(name);
            dest.writeString(nickname);
            dest.writeString(avatar);
            dest.writeString(qrcode);
            dest.writeString(rcDescription);
            dest.writeString(cover);
            dest.writeInt(auth);
            dest.writeInt(strangerToCircle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel in) {
                return new MemberBean(in);
            }
            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}
