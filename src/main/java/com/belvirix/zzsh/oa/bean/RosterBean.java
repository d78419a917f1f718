/*
 * Models one node of a department and member tree, with expand and check state, and makes the
 * whole subtree Parcelable. Each node keeps a list of its children and a link back to its parent.
 * Depth and root status are worked out from the parent chain, not from stored values. When
 * parceled, a node writes its own fields and then its children recursively; on read, each child's
 * parent link is pointed back at the node that read it.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RosterBean implements Parcelable {

    public int id;//部门id
    public int parent_id;//上级部门id
    public int charger_id;//负责人id
    public String title; //部门名字
    public String parent_name; //上级部门名字
    public String charger; //负责人名字
    public int member_id; //成员ID
    public String member_name; //成员名字
    public String member_phone; //成员电话
    public String member_avatar; //成员头像
    public String member_friend; //我与ta的关系
    public String tag;//成员标签
    public int isMember = 0;//是否是成员 区分成员和部门

    public int isCharger = 0;//是否是负责人

    /**
     * Set by setLevel and carried through the parcel, but getLevel does not read it; the depth
     * comes from the parent chain instead.
     */
    public int level;//级别

    public boolean isExpand = false;


    public boolean isChecked = false;//是否选中
    /*
     * 文件的资源id
     */
    public int icon;
    /**
     * 子item
     */
    public List<RosterBean> children = new ArrayList<>();

    /*
     * 父item
     */
    public RosterBean parent;

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Counts parent links up to the root: a root gives 0, its child 1, a grandchild 2. Each call
     * walks the whole chain, one step per level.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing cascades: setExpand(false) on a node also collapses every descendant. Expanding
     * touches only this node, so after A is collapsed and then expanded again, A's children stay
     * collapsed.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (!isExpand)
            for (RosterBean node : children) {
                node.setExpand(isExpand);
            }
    }

    public boolean isRoot() {
        return parent == null;
    }

    // true代表父亲是展开的 否则是不展开的
    public boolean isParentExpand() {
        // A root has no parent to be expanded, so it reports false.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    //        ********************Parcel**********************************************

    public RosterBean() {
    }

    protected RosterBean(Parcel in) {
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
        this.member_friend = in.readString();
        this.tag = in.readString();
        this.isMember = in.readInt();
        this.isCharger = in.readInt();
        this.level = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
        this.icon = in.readInt();
        // Children are read recursively through CREATOR, each one reading its own subtree; once
        // they are built, each child's parent is pointed at this node.
        this.children = in.createTypedArrayList(RosterBean.CREATOR);
        for (RosterBean child : this.children) {
            child.parent = this;
        }
        // The stored parent is always null, so this sets the reading node's own parent to null.
        // For a child, this runs inside the child's own constructor, before the loop in the
        // enclosing constructor overwrites it with the real parent.
        this.parent = in.readParcelable(RosterBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeString(this.member_friend);
        dest.writeString(this.tag);
        dest.writeInt(this.isMember);
        dest.writeInt(this.isCharger);
        dest.writeInt(this.level);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.icon);
        dest.writeTypedList(this.children);
        // The parent is written as null; children are linked back to their parent when read.
        dest.writeParcelable(null, flags);
    }

    public static final Parcelable.Creator<RosterBean> CREATOR = new Parcelable.Creator<RosterBean>() {
        @Override
        public RosterBean createFromParcel(Parcel source) {
            return new RosterBean(source);
        }

        @Override
        public RosterBean[] newArray(int size) {
            return new RosterBean[size];
        }
    };
}
