/*
 * Repeats the checker entry fields of OAApproveDetailsCheckerBean and adds isBackPeople and
 * nameLength. It also implements MultiItemEntity so BaseRecyclerViewAdapterHelper adapters can ask
 * for its item type. Its parcel layout is its own: the two extra fields sit between time and
 * files, so it cannot be read with the other class's CREATOR.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class OAApproveDetailsCheckerBeanNew implements Parcelable, MultiItemEntity {
    public String avatar;
    public String friend;
    public String member_id;
    public String member_name;
    public String phone;
    public int position;
    public String reason;
    public int status;
    public int color;
    public String text;
    public String time;
    public String isBackPeople;
    /***名字的长度**/
    public int nameLength = 0;
    public ArrayList<OAAnnexBean> files = new ArrayList<>();
    public ArrayList<String> pics = new ArrayList<>();

    public OAApproveDetailsCheckerBeanNew() {
    }

    protected OAApproveDetailsCheckerBeanNew(Parcel in) {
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
        // isBackPeople and nameLength are read after time and before files, the same slot where
        // writeToParcel puts them.
        this.isBackPeople = in.readString();
        this.nameLength = in.readInt();
        this.files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.pics = in.createStringArrayList();
    }

    /**
     * Every instance reports item type 1, so an adapter keyed on item type shows all of them with
     * the layout registered for 1.
     */
    @Override
    public int getItemType() {
        return 1;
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
        dest.writeString(this.isBackPeople);
        dest.writeInt(this.nameLength);
        // Null lists are written as length -1 and restored as null, not as the empty lists the
        // field initializers give.
        dest.writeTypedList(this.files);
        dest.writeStringList(this.pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAApproveDetailsCheckerBeanNew> CREATOR = new Parcelable.Creator<OAApproveDetailsCheckerBeanNew>() {
        @Override
        public OAApproveDetailsCheckerBeanNew createFromParcel(Parcel source) {
            return new OAApproveDetailsCheckerBeanNew(source);
        }

        @Override
        public OAApproveDetailsCheckerBeanNew[] newArray(int size) {
            return new OAApproveDetailsCheckerBeanNew[size];
        }
    };
}
