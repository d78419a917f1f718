/*
 * Holds an approval request's applicant details, its free-form data lines and its list of
 * checkers, with CheckerBean nested for each checker. Both lists are written behind a one-byte
 * flag: 0x00 for null, or 0x01 followed by the list. This lets the reader restore null exactly
 * rather than as an empty list. Reading and writing must keep the same field order and flag
 * positions, and CheckerBean's own layout is nested inside each list element.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAApproveDetailBean implements Parcelable {
    public String avatar;
    public String member_name;
    public String department;
    public String status;
    public List<String> data;
    public String notice;
    public List<CheckerBean> checker;

    protected OAApproveDetailBean(Parcel in) {
        avatar = in.readString();
        member_name = in.readString();
        department = in.readString();
        status = in.readString();
        if (in.readByte() == 0x01) {
            data = new ArrayList<String>();
            // readList fills the list just created, and the class loader given here is used to
            // resolve the element classes that writeList recorded.
            in.readList(data, String.class.getClassLoader());
        } else {
            data = null;
        }
        notice = in.readString();
        if (in.readByte() == 0x01) {
            checker = new ArrayList<CheckerBean>();
            in.readList(checker, CheckerBean.class.getClassLoader());
        } else {
            checker = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(department);
        dest.writeString(status);
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element through Parcel.writeValue, which tags its type, so
            // both strings and Parcelable CheckerBean items can be read back by readList.
            dest.writeList(data);
        }
        dest.writeString(notice);
        if (checker == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(checker);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailBean> CREATOR = new Creator<OAApproveDetailBean>() {
        @Override
        public OAApproveDetailBean createFromParcel(Parcel in) {
            return new OAApproveDetailBean(in);
        }

        @Override
        public OAApproveDetailBean[] newArray(int size) {
            return new OAApproveDetailBean[size];
        }
    };

    /**
     * One checker in the chain, with name, avatar, an int position and a string status. It is
     * parcelled on its own and also as an element of the outer checker list.
     */
    public static class CheckerBean implements Parcelable {
        public String member_name;
        public String avatar;
        public int position;

        public String status;

        protected CheckerBean(Parcel in) {
            member_name = in.readString();
            avatar = in.readString();
            // position is the only int, so it sits between the two leading strings and the
            // trailing status in both directions.
            position = in.readInt();
            status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeInt(position);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CheckerBean> CREATOR = new Creator<CheckerBean>() {
            @Override
            public CheckerBean createFromParcel(Parcel in) {
                return new CheckerBean(in);
            }

            @Override
            public CheckerBean[] newArray(int size) {
                return new CheckerBean[size];
            }
        };
    }
}
