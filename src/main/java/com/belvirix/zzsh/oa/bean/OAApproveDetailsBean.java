/*
 * Carries the full record of an approval item: its flow settings, read and send-back flags, a list
 * of checker entries and a list of form-field entries. The Parcel constructor and writeToParcel
 * list the fields in the same order, starting at recycle_approve_id and ending at approve_id,
 * which is not the declaration order. The nested lists use OAApproveDetailsCheckerBean.CREATOR and
 * OAApproveDetailsDataBean.CREATOR, so those classes' layouts are embedded here. Any change to
 * either nested layout must be matched on both its write and read sides.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsBean implements Parcelable {
    public String approve_id;
    public String recycle_approve_id;
    /**
     * 审批人部门
     */
    public String department;
    public String member_id;
    /**
     * 审批人头像
     */
    public String avatar;
    /**
     * 审批人姓名
     */
    public String member_name;
    public String phone;
    public int status;
    /**
     * 提交人
     */
    public String friend;
    /**
     * 当前审批人身份
     */
    public String notice;

    public String id;
    public String time;
    public int type;
    public String title;
    public String checkStatus;
    /**
     * oa审批类型 0不显示审批记录;1显示审批记录
     */
    public String show_record;
    public int level;
    public int count_affair;
    public int flow_type_id;
    public int flow_set_type;
    public String member_level_data;
    /**
     * Both lists start empty for beans built with the no-arg constructor; after unparcelling they
     * hold whatever was written, null included.
     */
    public ArrayList<OAApproveDetailsCheckerBean> checker = new ArrayList<>();
    public ArrayList<OAApproveDetailsDataBean> data = new ArrayList<>();
    /**
     * 是够已读   0:未读  1:已读
     */
    public int new_read;
    /**
     * 是否可以打回   0-不可以   1-可以
     */
    public int is_back;
    /**
     * 符合退回条件级别标识,1不打回;2打回到申请人;3打回到上一级
     */
    public int level_status;
    /**
     * The only long field, so it is written with writeLong and read with readLong; reading it as
     * an int would misalign every field after it.
     */
    public long update_time;
    /**
     * 审批流程类型
     */
    public String flow_type_name;
    /**
     * 审批流程类型编号
     */
    public String type_init_name;
    public String data_id;

    public OAApproveDetailsBean() {
    }

    /**
     * approve_id, though declared first, is read last, matching its place at the end of
     * writeToParcel.
     */
    protected OAApproveDetailsBean(Parcel in) {
        this.recycle_approve_id = in.readString();
        this.member_id = in.readString();
        this.avatar = in.readString();
        this.member_name = in.readString();
        this.phone = in.readString();
        this.department = in.readString();
        this.status = in.readInt();
        this.friend = in.readString();
        this.notice = in.readString();
        this.id = in.readString();
        this.time = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.checkStatus = in.readString();
        this.show_record = in.readString();
        // The two lists are read in the same middle slot where they were written, between
        // show_record and new_read.
        this.checker = in.createTypedArrayList(OAApproveDetailsCheckerBean.CREATOR);
        this.data = in.createTypedArrayList(OAApproveDetailsDataBean.CREATOR);
        this.new_read = in.readInt();
        // is_back, level and level_status follow new_read as plain ints in this order on both
        // sides; their codes are the ones listed on the fields.
        this.is_back = in.readInt();
        this.level = in.readInt();
        this.level_status = in.readInt();
        this.update_time = in.readLong();
        this.flow_type_name = in.readString();
        this.type_init_name = in.readString();
        this.count_affair = in.readInt();
        this.flow_type_id = in.readInt();
        this.flow_set_type = in.readInt();
        this.member_level_data = in.readString();
        this.data_id = in.readString();
        this.approve_id = in.readString();
    }

    /**
     * Each write here has a read at the same position in the Parcel constructor, so a new field
     * must be added at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.recycle_approve_id);
        dest.writeString(this.member_id);
        dest.writeString(this.avatar);
        dest.writeString(this.member_name);
        dest.writeString(this.phone);
        dest.writeString(this.department);
        dest.writeInt(this.status);
        dest.writeString(this.friend);
        dest.writeString(this.notice);
        dest.writeString(this.id);
        dest.writeString(this.time);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.checkStatus);
        dest.writeString(this.show_record);
        dest.writeTypedList(this.checker);
        dest.writeTypedList(this.data);
        dest.writeInt(this.new_read);
        dest.writeInt(this.is_back);
        dest.writeInt(this.level);
        dest.writeInt(this.level_status);
        dest.writeLong(this.update_time);
        dest.writeString(this.flow_type_name);
        dest.writeString(this.type_init_name);
        dest.writeInt(this.count_affair);
        dest.writeInt(this.flow_type_id);
        dest.writeInt(this.flow_set_type);
        dest.writeString(this.member_level_data);
        dest.writeString(this.data_id);
        dest.writeString(this.approve_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAApproveDetailsBean> CREATOR = new Parcelable.Creator<OAApproveDetailsBean>() {
        @Override
        public OAApproveDetailsBean createFromParcel(Parcel source) {
            return new OAApproveDetailsBean(source);
        }

        @Override
        public OAApproveDetailsBean[] newArray(int size) {
            return new OAApproveDetailsBean[size];
        }
    };
}
