/*
 * Parcelable description of one form control: its type, title, prompt, unit, check and date
 * options, choice list, and local edit/delete flags. writeToParcel and the Parcel constructor must
 * keep the same field order. The options list travels behind a leading presence byte so that null
 * and non-null lists can be told apart.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAddControlBean implements Parcelable {
    public String id;
    public int type;
    public String description;
    public String title;
    public int check;
    public int date_type;
    public int multi_check;
    public String prompt;
    public String unit;
    /**
     * Starts empty, but a parcel round trip of a null list restores null, so code reading an
     * unparcelled copy may see null.
     */
    public ArrayList<String> options = new ArrayList<>();
    public boolean isEdit = false;
    public boolean isDelete = false;


    public OAAddControlBean() {
    }

    protected OAAddControlBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        description = in.readString();
        title = in.readString();
        check = in.readInt();
        date_type = in.readInt();
        multi_check = in.readInt();
        prompt = in.readString();
        unit = in.readString();
        // 0x01 means a list follows; any other byte means null was written. readList fills a fresh
        // ArrayList using the String class loader.
        if (in.readByte() == 0x01) {
            options = new ArrayList<String>();
            in.readList(options, String.class.getClassLoader());
        } else {
            options = null;
        }
        isEdit = in.readByte() != 0;
        isDelete = in.readByte() != 0;
    }

    public static final Creator<OAAddControlBean> CREATOR = new Creator<OAAddControlBean>() {
        @Override
        public OAAddControlBean createFromParcel(Parcel in) {
            return new OAAddControlBean(in);
        }

        @Override
        public OAAddControlBean[] newArray(int size) {
            return new OAAddControlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeInt(check);
        dest.writeInt(date_type);
        dest.writeInt(multi_check);
        dest.writeString(prompt);
        dest.writeString(unit);
        // Writes the presence byte before the list; without it, the reader could not tell whether
        // to call readList.
        if (options == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(options);
        }
        dest.writeByte((byte) (isEdit ? 1 : 0));
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }

}
