/*
 * Parcels one organisation record. The parcel order (assignid, authedorgid, orgname, auditstate,
 * verified) differs from the declaration order, and both methods must follow the parcel order, not
 * the field list.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Orgn implements Parcelable {
    public int verified;
    /**
     * Holds a numeric audit code; OrgnAuditState.getState(int) turns 0, 1 or 2 into a constant.
     */
    public int auditstate;
    public String assignid;
    public String orgname;
    public String authedorgid;

    public Orgn() {
    }

    protected Orgn(Parcel in) {
        assignid = in.readString();
        authedorgid = in.readString();
        orgname = in.readString();
        auditstate = in.readInt();
        verified = in.readInt();
    }

    public static final Creator<Orgn> CREATOR = new Creator<Orgn>() {
        @Override
        public Orgn createFromParcel(Parcel in) {
            return new Orgn(in);
        }

        @Override
        public Orgn[] newArray(int size) {
            return new Orgn[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assignid);
        dest.writeString(authedorgid);
        dest.writeString(orgname);
        dest.writeInt(auditstate);
        dest.writeInt(verified);
    }
}
