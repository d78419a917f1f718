/*
 * Holds a named form and its list of OAAddControlBean components. It parcels them with a one-byte
 * flag that marks whether the list is null. A flag of 0x01 is followed by a list written with
 * writeList, which the reader fills back through readList.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveFormDetailBean implements Parcelable {
    public String name;
    public ArrayList<OAAddControlBean> components;

    protected OAApproveFormDetailBean(Parcel in) {
        name = in.readString();
        if (in.readByte() == 0x01) {
            components = new ArrayList<OAAddControlBean>();
            // Element classes written by writeList are resolved with the OAAddControlBean class
            // loader.
            in.readList(components, OAAddControlBean.class.getClassLoader());
        } else {
            components = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Writing 0x00 with no list after it lets a null components field come back as null rather
        // than empty.
        if (components == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(components);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveFormDetailBean> CREATOR = new Creator<OAApproveFormDetailBean>() {
        @Override
        public OAApproveFormDetailBean createFromParcel(Parcel in) {
            return new OAApproveFormDetailBean(in);
        }

        @Override
        public OAApproveFormDetailBean[] newArray(int size) {
            return new OAApproveFormDetailBean[size];
        }
    };
}
