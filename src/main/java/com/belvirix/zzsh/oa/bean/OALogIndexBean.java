package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OALogIndexBean implements Serializable, android.os.Parcelable {
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        public static final android.os.Parcelable.Creator<OALogIndexBean> CREATOR = new android.os.Parcelable.Creator<OALogIndexBean>() {
            public OALogIndexBean createFromParcel(android.os.Parcel in) {
                return (OALogIndexBean) in.readSerializable();
            }

            public OALogIndexBean[] newArray(int size) {
                return new OALogIndexBean[size];
            }
        };

    public Integer member_id;
    public String member_name;
}
