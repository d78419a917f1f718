/*
 * Node of an organization tree of companies, departments and people for a people picker, with
 * check and expand state kept on each node. Nodes link both ways through children and parent, and
 * depth, root and leaf status are derived from those links. It is Parcelable: a node writes its
 * whole subtree recursively. On read, it rebuilds the children first and then points each child
 * back at the new node.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAAddPeopleRosterBean implements Parcelable {
    public  int  id;//": "1",  公司、部门（组）、人 等的id
    public  int  parent_id;//": "0",  上级 id
    public  int  charger_id;//": 1,  部门负责人id
    public  String  title;//": 公司、部门（组）、人 等的名称
    public  String  parent_name;//": 上级 的名称
    public  String  charger;//": 部门负责人名称
    public  int  member_id;//": 0, 人的id
    public  String  member_name;//": 人的名称
    public  String  member_phone;// 人的电话号码
    public  String  member_avatar;//":  人的头像
    public  int  isMember;//": 0,  1 是人，0是部门（组）
    public  int  isCharger;// 1 是部门负责人,0不是部门（组）负责人
    public  String  friend;//": "0",  是否好友 1：是，0：不是
    /**
     * Stored and parcelled, but getLevel does not read it; depth comes from the parent chain
     * instead.
     */
    public  int  level;//0,1,2,3,4,5,6,7,8几级
    public  int icon;
    public boolean  isChecked = false;//是否选中
    public  boolean  isExpand = false;//是否展开
    public  List<OAAddPeopleRosterBean> children = new ArrayList<>();
    public  OAAddPeopleRosterBean  parent;// 树状构造


    public boolean getIsChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Counts parent hops up to the root: a root returns 0, a child of a root returns 1, and that
     * child's child returns 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing recurses, so every descendant ends up collapsed; expanding changes only this
     * node, and children keep their own state.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
        if (!isExpand) {
            for (OAAddPeopleRosterBean node : children) {
                node.setExpand(isExpand);
            }
        }
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * A root has no parent, so it returns false; otherwise the parent's flag alone decides,
     * without checking higher ancestors.
     */
    public boolean isParentExpand() {
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    /**
     * Leaf means no children, whatever isMember says, so a department with no entries also counts
     * as a leaf.
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Must match the read order in the Parcel constructor. The children list is written before
     * an empty parent slot; each child's parent link is restored from the children list on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parent_id);
        dest.writeInt(this.charger_id);
        dest.writeString(this.title);
        dest.writeString(this.parent_name);
        dest.writeString(this.charger);
        dest.writeInt(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.member_phone);
        dest.writeString(this.member_avatar);
        dest.writeInt(this.isMember);
        dest.writeInt(this.isCharger);
        dest.writeString(this.friend);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.icon);
        dest.writeTypedList(this.children);
        dest.writeParcelable(null, flags);
    }

    public OAAddPeopleRosterBean() {
    }

    protected OAAddPeopleRosterBean(Parcel in) {
        this.id = in.readInt();
        this.parent_id = in.readInt();
        this.charger_id = in.readInt();
        this.title = in.readString();
        this.parent_name = in.readString();
        this.charger = in.readString();
        this.member_id = in.readInt();
        this.member_name = in.readString();
        this.member_phone = in.readString();
        this.member_avatar = in.readString();
        this.isMember = in.readInt();
        this.isCharger = in.readInt();
        this.friend = in.readString();
        this.isChecked = in.readByte() != 0;
        this.level = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.icon = in.readInt();
        // createTypedArrayList calls CREATOR for each child, so the whole subtree is rebuilt
        // depth-first before this node's own parent slot is read.
        this.children = in.createTypedArrayList(OAAddPeopleRosterBean.CREATOR);
        // The writer always stores null here, so parent is null after reading and an unparcelled
        // node becomes a root; getLevel then counts from it.
        this.parent = in.readParcelable(OAAddPeopleRosterBean.class.getClassLoader());
        // The guard covers a null list, which createTypedArrayList returns when a null children
        // list was written.
        if (this.children != null) {
            for (OAAddPeopleRosterBean child : this.children) {
                child.parent = this;
            }
        }
    }

    public static final Creator<OAAddPeopleRosterBean> CREATOR = new Creator<OAAddPeopleRosterBean>() {
        @Override
        public OAAddPeopleRosterBean createFromParcel(Parcel source) {
            return new OAAddPeopleRosterBean(source);
        }

        @Override
        public OAAddPeopleRosterBean[] newArray(int size) {
            return new OAAddPeopleRosterBean[size];
        }
    };
}
