/*
 * Roster entry for a sortable people list. letter holds the text shown for grouping, and the other
 * fields carry interface data plus the selection state in check and check_type. It implements
 * Parcelable so it can cross Activity or Fragment boundaries. writeToParcel and the Parcel
 * constructor must visit the fields in step, and Android uses CREATOR to rebuild the object.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewRosterPeopleSortModel implements Parcelable {
    public int id;

    public String letter;//显示的数据

    //以下是接口字段
    public String name;
    public String nickname;
    public String phone;
    public String avatar;
    public String friend;
    public String tag;
    public String auth;
    public String sup_name;
    public String levels;
    public String charger_name;
    public String department_id;
    public String department_name;
    public String position;
    /**
     * Selection flag, written as a single byte (1 for true) and read back as true for any non-zero
     * byte.
     */
    public boolean check;

    public int check_type;//0没选、1被加入项目的人、2被选中任务的人、3被列入项目经理

    /**
     * Parcelled with writeTypedList, so MyjobclassBean must itself be Parcelable; a null list
     * round-trips as null and an empty list as empty.
     */
    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.letter);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.avatar);
        dest.writeString(this.friend);
        dest.writeString(this.tag);
        dest.writeString(this.auth);
        dest.writeString(this.sup_name);
        dest.writeString(this.levels);
        dest.writeString(this.charger_name);
        dest.writeString(this.department_id);
        dest.writeString(this.department_name);
        dest.writeString(this.position);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeInt(this.check_type);
        dest.writeTypedList(this.myjobclass);
    }

    public NewRosterPeopleSortModel() {
    }

    /**
     * Reads the values in the order writeToParcel wrote them, from id first to myjobclass last, so
     * any change to one method must be mirrored in the other.
     */
    protected NewRosterPeopleSortModel(Parcel in) {
        this.id = in.readInt();
        this.letter = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.avatar = in.readString();
        this.friend = in.readString();
        this.tag = in.readString();
        this.auth = in.readString();
        this.sup_name = in.readString();
        this.levels = in.readString();
        this.charger_name = in.readString();
        this.department_id = in.readString();
        this.department_name = in.readString();
        this.position = in.readString();
        this.check = in.readByte() != 0;
        this.check_type = in.readByte();
        this.myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
    }

    public static final Creator<NewRosterPeopleSortModel> CREATOR = new Creator<NewRosterPeopleSortModel>() {
        @Override
        public NewRosterPeopleSortModel createFromParcel(Parcel source) {
            return new NewRosterPeopleSortModel(source);
        }

        @Override
        public NewRosterPeopleSortModel[] newArray(int size) {
            return new NewRosterPeopleSortModel[size];
        }
    };
}
