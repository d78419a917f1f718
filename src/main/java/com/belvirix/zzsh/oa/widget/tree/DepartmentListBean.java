/*
 * Department record with public fields, passed between Android components as a Parcelable by
 * turning the whole object into one JSON string with Gson and reading it back.
 */
package com.belvirix.zzsh.oa.widget.tree;

import java.io.Serializable;
import java.util.List;

public class DepartmentListBean implements android.os.Parcelable {
        /** Parcelled as its JSON text. */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Gson writes every non-transient field, so a field added here travels through the
            // parcel with no change to this code.
            dest.writeString(new com.google.gson.Gson().toJson(this));
        }

        public static final android.os.Parcelable.Creator<DepartmentListBean> CREATOR = new android.os.Parcelable.Creator<DepartmentListBean>() {
            public DepartmentListBean createFromParcel(android.os.Parcel in) {
                // Reads the single string written above; write and read must stay one string each,
                // or later reads from the same parcel go out of step.
                return new com.google.gson.Gson().fromJson(in.readString(), DepartmentListBean.class);
            }

            public DepartmentListBean[] newArray(int size) {
                return new DepartmentListBean[size];
            }
        };

    public Integer id;
    public String charger;
    public String charger_id;
    public Integer parent_id;
    public String parent_name;
    public String title;
    public String name;
    public String phone;
    public String sub;
    public String members;
    public String member_count;
    public String count;
}
