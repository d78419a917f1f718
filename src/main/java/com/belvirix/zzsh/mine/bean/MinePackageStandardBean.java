/*
 * One package standard that can be opened, with an id, a name, a type, and an ischeck flag that
 * MinePackageOpenAdapter reads to draw the check mark. It is Parcelable, and the boolean is stored
 * as one byte: 1 for true and 0 for false.
 */
package com.belvirix.zzsh.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可开通的套餐
 */
public class MinePackageStandardBean implements Parcelable {
    public String id;
    public String name;
    public String combo_type;
    /**
     * Selection state is kept on the bean, and the adapter shows a changed value on its next
     * redraw.
     */
    public boolean ischeck;
    public boolean isIscheck() {
        return ischeck;
    }

    public MinePackageStandardBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, type, then the flag byte.
     */
    protected MinePackageStandardBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        combo_type = in.readString();
        // Any nonzero byte reads back as true.
        ischeck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(combo_type);
        dest.writeByte((byte) (ischeck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MinePackageStandardBean> CREATOR = new Creator<MinePackageStandardBean>() {
        @Override
        public MinePackageStandardBean createFromParcel(Parcel in) {
            return new MinePackageStandardBean(in);
        }
        @Override
        public MinePackageStandardBean[] newArray(int size) {
            return new MinePackageStandardBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCombo_type() {
        return combo_type;
    }

    /**
     * Setting the flag does not refresh any list, so the caller must notify the adapter.
     */
    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
