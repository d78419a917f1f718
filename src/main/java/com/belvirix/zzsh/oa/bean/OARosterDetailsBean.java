/*
 * Holds one member's contact card (name, department, company, phone, emergency contact and admin
 * level) and passes it between Android components as a Parcelable. The Parcel constructor reads
 * the sixteen fields in exactly the order writeToParcel writes them. department_id and is_charger
 * travel as ints and every other field as a string. The public no-argument constructor leaves all
 * fields null or 0 for code that fills them directly.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 名片详情
 */
public class OARosterDetailsBean implements Parcelable {
    /**
     * 	头像
     */
    public String avatar;
    /**
     * 	成员名称
     */
    public String name;
    /**
     * 	性别
     */
    public String gender;
    /**
     * 	部门名称
     */
    public String department;
    /**
     * 	部门ID
     */
    public int department_id;
    /**
     * 部门主管
     */
    public int is_charger;
    /**
     * 	企业名称
     */
    public String company;
    /**
     * 	是否好友
     */
    public String friend;
    /**
     * 	电话
     */
    public String telephone;
    /**
     * 	地址
     */
    public String address;
    /**
     * 	出生日期
     */
    public String birthday;
    /**
     * 	紧急联系人
     */
    public String urgent_contact;
    /**
     * 	紧急联系人电话
     */
    public String urgent_contact_number;
    /**
     * 	工作工作，2007 2014
     */
    public String work_time;
    /**
     * 	毕业时间 2010
     */
    public String graduate_time;
    /**
     * 是否是管理员群管理员：1 企业超级管理员：2 普通人：0
     */
    public String is_admin;

    public OARosterDetailsBean() {
    }

    /**
     * Reads must keep the same sequence as writeToParcel, because a Parcel carries no field names.
     * Swapping two readString calls silently moves one field's value into another, and moving an
     * int read shifts every later field.
     */
    protected OARosterDetailsBean(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        gender = in.readString();
        department = in.readString();
        department_id = in.readInt();
        is_charger = in.readInt();
        company = in.readString();
        friend = in.readString();
        telephone = in.readString();
        address = in.readString();
        birthday = in.readString();
        urgent_contact = in.readString();
        urgent_contact_number = in.readString();
        work_time = in.readString();
        graduate_time = in.readString();
        is_admin = in.readString();
    }

    /**
     * A null string is written as a null marker, which readString turns back into null, so unset
     * fields come back unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(department);
        dest.writeInt(department_id);
        dest.writeInt(is_charger);
        dest.writeString(company);
        dest.writeString(friend);
        dest.writeString(telephone);
        dest.writeString(address);
        dest.writeString(birthday);
        dest.writeString(urgent_contact);
        dest.writeString(urgent_contact_number);
        dest.writeString(work_time);
        dest.writeString(graduate_time);
        dest.writeString(is_admin);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild objects from a parcel. newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<OARosterDetailsBean> CREATOR = new Creator<OARosterDetailsBean>() {
        @Override
        public OARosterDetailsBean createFromParcel(Parcel in) {
            return new OARosterDetailsBean(in);
        }

        @Override
        public OARosterDetailsBean[] newArray(int size) {
            return new OARosterDetailsBean[size];
        }
    };
}
