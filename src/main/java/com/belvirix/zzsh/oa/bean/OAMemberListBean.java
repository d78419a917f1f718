/*
 * Describes one staff member for contact and selection lists, with department, group and job
 * details, and passes it through a Parcel. Two beans are equal when their id strings are equal,
 * whatever the other fields hold, and hashCode depends on id alone, so sets and list lookups treat
 * beans with the same id as one member. The mTag constructor builds the special flow-layout
 * entries, and the boolean flags state and isCheck travel through the Parcel with the data.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class OAMemberListBean implements Parcelable {

    public OAMemberListBean() {
    }

    /**
     * Fills only id, name and avatar; every other string stays null, both flags stay false and
     * mTag stays 0.
     */
    public OAMemberListBean(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * Builds an entry that carries only mTag, such as the flow-layout marker entries described on
     * that field; id stays null, so all such entries are equal to one another under equals.
     */
    public OAMemberListBean(int mTag) {
        this.mTag = mTag;
    }

    /**
     * Because equals compares id alone, a bean built here matches a fully filled bean with the
     * same id in List.contains, indexOf or remove.
     */
    public OAMemberListBean(String id) {
        this.id = id;
    }


    /**
     * id : 16             // string 员工id
     * name :              // string 员工姓名
     * avatar : 1.jpg      // string 员工头像
     * department_title :  // string 部门职属
     * department_name :   // string 部门名称
     * parent_title :      // string 上级职属
     * department_id : 1    // string 部门id
     * friend: string  好友状态 0 没有 1 申请已提交，等待验证中 2有
     * state: boolean  可选定 or 展开
     */


    public String id;
    public String name;
    public String avatar;
    public String department_title; // 职属
    public String department_name; // 部门名
    public String parent_title; // 上级单位
    public String department_id; // 部门 id
    public String phone;
    public String friend;
    public boolean state = false;
    public String tag;
    public String group_id;
    public String group_name;
    public String auth;
    public String nickname;
    public String sup_name;
    public String levels;
    public String charger_name;
    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;
    public int mTag = 0; // 标记是否是flowlayout的特殊条，全部：0；展开缩回：1
    public boolean isCheck = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.department_title);
        dest.writeString(this.department_name);
        dest.writeString(this.parent_title);
        dest.writeString(this.department_id);
        dest.writeString(this.phone);
        dest.writeString(this.friend);
        // Each boolean goes out as one byte, 1 for true and 0 for false. Both state and isCheck
        // are written here, before tag, not at the place where isCheck is declared; the
        // constructor reads them at the same spot.
        dest.writeByte(this.state ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.tag);
        dest.writeString(this.group_id);
        dest.writeString(this.group_name);
        dest.writeString(this.auth);
        dest.writeString(this.nickname);
        dest.writeString(this.sup_name);
        dest.writeString(this.levels);
        dest.writeString(this.charger_name);
        // myjobclass is rebuilt with the CREATOR of OAPermissionJobListBean.MyjobclassBean, so
        // that class must stay Parcelable; a null list comes back as null.
        dest.writeTypedList(this.myjobclass);
        dest.writeInt(this.mTag);
    }

    protected OAMemberListBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.department_title = in.readString();
        this.department_name = in.readString();
        this.parent_title = in.readString();
        this.department_id = in.readString();
        this.phone = in.readString();
        this.friend = in.readString();
        // Any non-zero byte reads back as true.
        this.state = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
        this.tag = in.readString();
        this.group_id = in.readString();
        this.group_name = in.readString();
        this.auth = in.readString();
        this.nickname = in.readString();
        this.sup_name = in.readString();
        this.levels = in.readString();
        this.charger_name = in.readString();
        this.myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
        this.mTag = in.readInt();
    }

    public static final Creator<OAMemberListBean> CREATOR = new Creator<OAMemberListBean>() {
        @Override
        public OAMemberListBean createFromParcel(Parcel source) {
            return new OAMemberListBean(source);
        }

        @Override
        public OAMemberListBean[] newArray(int size) {
            return new OAMemberListBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // OAMemberListBean, even when the ids match.
        if (o == null || getClass() != o.getClass()) return false;
        OAMemberListBean bean = (OAMemberListBean) o;
        // Two null ids count as equal, so every bean without an id matches every other bean
        // without one.
        return id != null ? id.equals(bean.id) : bean.id == null;
    }

    @Override
    public int hashCode() {
        // On KITKAT and later, Objects.hash(id) gives 31 plus id.hashCode(), or 31 for a null id;
        // earlier versions give id.hashCode(), or 0. The two branches give different values, but
        // each stays consistent with equals on a given device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(id);
        }
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "OAMemberListBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", department_title='" + department_title + '\'' +
                ", department_name='" + department_name + '\'' +
                ", parent_title='" + parent_title + '\'' +
                ", department_id='" + department_id + '\'' +
                ", phone='" + phone + '\'' +
                ", friend='" + friend + '\'' +
                ", state=" + state +
                ", tag='" + tag + '\'' +
                ", group_id='" + group_id + '\'' +
                ", group_name='" + group_name + '\'' +
                ", auth='" + auth + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sup_name='" + sup_name + '\'' +
                ", levels='" + levels + '\'' +
                ", charger_name='" + charger_name + '\'' +
                ", myjobclass=" + myjobclass +
                ", mTag=" + mTag +
                ", isCheck=" + isCheck +
                '}';
    }
}
