/*
 * Log detail with int id, member_id and type, store fields, title, content, time, status and a
 * nested list of OACommentListBean. It becomes a Parcelable by writing itself as one Gson JSON
 * string and reading it back, so new fields are carried without changing the parcel code.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OALogDetailListBean implements android.os.Parcelable {
        /** Parcelled as its JSON text. */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(new com.google.gson.Gson().toJson(this));
        }

        /**
         * Gson rebuilds comment_list as OACommentListBean objects, taking the element type from
         * the field's generic declaration.
         */
        public static final android.os.Parcelable.Creator<OALogDetailListBean> CREATOR = new android.os.Parcelable.Creator<OALogDetailListBean>() {
            public OALogDetailListBean createFromParcel(android.os.Parcel in) {
                return new com.google.gson.Gson().fromJson(in.readString(), OALogDetailListBean.class);
            }

            public OALogDetailListBean[] newArray(int size) {
                return new OALogDetailListBean[size];
            }
        };

    public int id;
    public int member_id;
    public int type;
    public String member_name;
    public String store_type;
    public String news_id;
    public String store_name;
    public String store_id;
    public String logo;
    public String company_id;
    public String address;
    public List<String> store_list;
    public String title;
    public String content;
    public String time;
    public String status;
    public List<OACommentListBean> comment_list;

    /**
     * Setters exist only for id, member_id, type and member_name; every other field is written
     * through its public declaration.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
