package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OAVoteOptionsBean implements Serializable, android.os.Parcelable {
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        public static final android.os.Parcelable.Creator<OAVoteOptionsBean> CREATOR = new android.os.Parcelable.Creator<OAVoteOptionsBean>() {
            public OAVoteOptionsBean createFromParcel(android.os.Parcel in) {
                return (OAVoteOptionsBean) in.readSerializable();
            }

            public OAVoteOptionsBean[] newArray(int size) {
                return new OAVoteOptionsBean[size];
            }
        };

}
