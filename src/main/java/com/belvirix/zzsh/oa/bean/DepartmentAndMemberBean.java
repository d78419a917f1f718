/*
 * Models a department tree that can be passed through an Android Parcel. Each
 * DepartmentAndMemberBean holds its child departments in sub and its people in members, and each
 * Members entry can again hold sub and members lists, so one object can carry a whole nested
 * organisation chart. Both classes write their fields to a Parcel in a fixed order and rebuild
 * them through their CREATOR by reading in that same order. The nested createTypedArrayList calls
 * use the same creators for every child. The outer class also carries person fields such as name,
 * phone and avatar, so one type can stand for either a department node or a person node.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAndMemberBean implements Parcelable {
    public String title;
    public ArrayList<Members> members;
    /**
     * Boxed so a missing id stays null; writeValue and readValue keep that null across parcelling,
     * which writeInt could not.
     */
    public Integer id;
    /**
     * Child departments of the same type, parcelled recursively, so each level of the tree adds
     * one nested typed list to the Parcel.
     */
    public ArrayList<DepartmentAndMemberBean> sub;
    public String charger;
    public String charger_id;
    public Integer parent_id;
    public String parent_name;
    public String name;
    public String nickname;
    public String auth;
    public String tag;
    public String avatar;
    public String phone;
    public String friend;
    public String department_id;
    public String myjobclass;
    /**
     * A single String here, while Members.myjobclass is a list of job-class beans; the two are not
     * interchangeable.
     */
    public String levels;
    public String charger_name;
    public String sup_name;
    public String position;
    public String letter;
    public String member_count;
    /**
     * Primitive, so it is 0 when never set; it is the last value written and read.
     */
    public int count;

    public DepartmentAndMemberBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, which differs from the declaration order
     * above (title comes after parent_id here). Adding or moving a field means changing both
     * methods in the same way, or every later field is read from the wrong position.
     */
    protected DepartmentAndMemberBean(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        members = in.createTypedArrayList(Members.CREATOR);
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        sub = in.createTypedArrayList(DepartmentAndMemberBean.CREATOR);
        parent_id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        charger = in.readString();
        charger_id = in.readString();
        parent_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        auth = in.readString();
        tag = in.readString();
        avatar = in.readString();
        phone = in.readString();
        friend = in.readString();
        department_id = in.readString();
        myjobclass = in.readString();
        levels = in.readString();
        charger_name = in.readString();
        sup_name = in.readString();
        position = in.readString();
        letter = in.readString();
        member_count = in.readString();
        count = in.readInt();
    }

    /**
     * This order is the contract the Parcel constructor follows: members, id, sub, parent_id, then
     * the strings from title to member_count, then count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(members);
        dest.writeValue(id);
        dest.writeTypedList(sub);
        dest.writeValue(parent_id);
        dest.writeString(title);
        dest.writeString(charger);
        dest.writeString(charger_id);
        dest.writeString(parent_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(auth);
        dest.writeString(tag);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(friend);
        dest.writeString(department_id);
        dest.writeString(myjobclass);
        dest.writeString(levels);
        dest.writeString(charger_name);
        dest.writeString(sup_name);
        dest.writeString(position);
        dest.writeString(letter);
        dest.writeString(member_count);
        dest.writeInt(count);
    }

    /**
     * Zero means no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by its name to rebuild instances; the
     * createTypedArrayList calls for sub lists use it too.
     */
    public static final Creator<DepartmentAndMemberBean> CREATOR = new Creator<DepartmentAndMemberBean>() {
        @Override
        public DepartmentAndMemberBean createFromParcel(Parcel in) {
            return new DepartmentAndMemberBean(in);
        }

        @Override
        public DepartmentAndMemberBean[] newArray(int size) {
            return new DepartmentAndMemberBean[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * A person entry in a department; it can itself hold sub departments and further members, so
     * the tree can switch between the two types at any level.
     */
    public static class Members implements Parcelable {
        public String name;
        public Integer id;
        public String phone;
        public String nickname;
        public String auth;
        public String tag;
        public String avatar;
        public String friend;
        public String department_id;
        /**
         * Parcelled through OAPermissionJobListBean.MyjobclassBean.CREATOR, so that type must stay
         * Parcelable for this class to parcel.
         */
        public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;
        public String levels;
        public String charger_name;
        public String sup_name;
        public ArrayList<DepartmentAndMemberBean> sub;
        public List<Members> members;
        public String key;
        public String value;
        /**
         * Kept as a String here, unlike the Integer parent_id of the outer class.
         */
        public String parent_id;
        /**
         * Parcelled as one byte, 1 for true and 0 for false; any non-zero byte reads back as true.
         */
        public boolean ischarge;

        public Members() {
        }

        /**
         * Mirrors Members.writeToParcel: id, then myjobclass, sub and members, then the strings,
         * then the boolean byte; the two methods must change together.
         */
        protected Members(Parcel in) {
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
            sub = in.createTypedArrayList(DepartmentAndMemberBean.CREATOR);
            members = in.createTypedArrayList(Members.CREATOR);
            name = in.readString();
            phone = in.readString();
            nickname = in.readString();
            auth = in.readString();
            tag = in.readString();
            avatar = in.readString();
            friend = in.readString();
            department_id = in.readString();
            levels = in.readString();
            charger_name = in.readString();
            sup_name = in.readString();
            key = in.readString();
            value = in.readString();
            parent_id = in.readString();
            ischarge = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeTypedList(myjobclass);
            dest.writeTypedList(sub);
            dest.writeTypedList(members);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(nickname);
            dest.writeString(auth);
            dest.writeString(tag);
            dest.writeString(avatar);
            dest.writeString(friend);
            dest.writeString(department_id);
            dest.writeString(levels);
            dest.writeString(charger_name);
            dest.writeString(sup_name);
            dest.writeString(key);
            dest.writeString(value);
            dest.writeString(parent_id);
            dest.writeByte((byte) (ischarge ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Members> CREATOR = new Creator<Members>() {
            @Override
            public Members createFromParcel(Parcel in) {
                return new Members(in);
            }

            @Override
            public Members[] newArray(int size) {
                return new Members[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFriend() {
            return friend;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public List<OAPermissionJobListBean.MyjobclassBean> getMyjobclass() {
            return myjobclass;
        }

        public void setMyjobclass(List<OAPermissionJobListBean.MyjobclassBean> myjobclass) {
            this.myjobclass = myjobclass;
        }

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public String getCharger_name() {
            return charger_name;
        }

        public void setCharger_name(String charger_name) {
            this.charger_name = charger_name;
        }

        public String getSup_name() {
            return sup_name;
        }

        public void setSup_name(String sup_name) {
            this.sup_name = sup_name;
        }

        /**
         * key and value have getters but no setters, so they are filled by assigning the fields
         * directly.
         */
        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

}
