/*
 * Department tree node that also carries task-like fields such as content, attachments, charger,
 * checker and participants. It becomes a Parcelable by converting itself to JSON with Gson and
 * back, so every field Gson can see is transferred, the recursive sub list included, with no field
 * order to keep by hand. Parent links and the sub list make up the tree, and isChecked is a
 * boolean with its own accessors.
 */
package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

public class OADepartmentListBean implements android.os.Parcelable {
        /** Parcelled as its JSON text. */
        public int describeContents() {
            return 0;
        }

        /**
         * Serializes the whole object graph into one String, including sub departments and
         * PartinBean entries, so a large tree makes a large parcel. A new Gson instance is created
         * on each call.
         */
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(new com.google.gson.Gson().toJson(this));
        }

        /**
         * createFromParcel reads that String and lets Gson rebuild the instance with its nested
         * lists; fields absent from the JSON keep their defaults.
         */
        public static final android.os.Parcelable.Creator<OADepartmentListBean> CREATOR = new android.os.Parcelable.Creator<OADepartmentListBean>() {
            public OADepartmentListBean createFromParcel(android.os.Parcel in) {
                return new com.google.gson.Gson().fromJson(in.readString(), OADepartmentListBean.class);
            }

            public OADepartmentListBean[] newArray(int size) {
                return new OADepartmentListBean[size];
            }
        };

    public String id;
    public String title;
    /**
     * state and isChecked are separate booleans, and only isChecked has accessors.
     */
    public boolean state;
    public String content;
    public String pic;
    public String attach;
    public int task_level;
    /**
     * Here relevance_data is a List<String>, while OAAvatarBean and OACommentListBean keep a field
     * of that name as a String.
     */
    public List<String> relevance_data;
    public String charger;
    public String charger_id;
    public String charger_avatar;
    public List<PartinBean> partin;
    public String checker;
    public String checker_id;
    public String checker_avatar;
    public String member_avatar;
    public boolean isChecked;
    public String parent_id;
    public String parent_name;
    /**
     * Child departments of the same type, which makes the bean a tree; Gson walks it recursively
     * when parcelling.
     */
    public List<OADepartmentListBean> sub;
    public String department_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getCharger_id() {
        return charger_id;
    }

    public void setCharger_id(String charger_id) {
        this.charger_id = charger_id;
    }

    public String getCharger_avatar() {
        return charger_avatar;
    }

    public void setCharger_avatar(String charger_avatar) {
        this.charger_avatar = charger_avatar;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public List<OADepartmentListBean> getSub() {
        return sub;
    }

    public void setSub(List<OADepartmentListBean> sub) {
        this.sub = sub;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    /**
     * Participant entry with member_id, id, name and avatar. Gson handles it during parcelling,
     * and it also implements Serializable.
     */
    public static class PartinBean implements Serializable {
        public String member_id;
        public String name;
        public String avatar;
        public String id;
    }

}
