/*
 * Holds the detail of one meeting, with its images, attachments, participants and meeting record,
 * and passes it through a Parcel. writeToParcel and the Parcel constructor must visit the fields
 * in the same sequence, and that sequence is not the declaration order: record_content comes
 * before status in both. The attachment and member lists are written as typed lists and rebuilt
 * with the CREATOR of OAAnnexBean and OAMeetingPartBean, so those classes must write and read
 * their own fields in matching order.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 会议 -会议详情
 */

public class OAMeetingDetailsBean implements Parcelable {

    /**
     * title : 周会
     * content : 这是一个会议
     * pic : //array 会议图片
     * attach : [{"old_file_name":"logs.txt","file_name":""}]
     * member_name :
     * members : [{"member_name":"","avatar":"","status":"0","friend":0}]
     * time : 2018-06-29 19:02:51
     * status : 0 //string 会议状态 0准备中 1进行中 2已完成
     * record_content : <div><em><strong>结束会议</strong></em></div>
     * member_status : 0 //string 我的参会状态 0未参加 1参加
     * member_id : 11 //string 创建会议人id
     * comment_count : 0 //string 评论次数
     * record_pic : //array 会议图片
     * record_attach : //array 会议附件 旧文件名old_file_name  新文件连接file_name
     */

    public String title;
    public String content;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> attach;
    public String member_name;
    public ArrayList<OAMeetingPartBean> members;
    public String time;
    public String status;
    public String record_content;
    public String member_status;
    public String member_id;
    public String comment_count;
    public ArrayList<String> record_pic;
    public ArrayList<OAAnnexBean> record_attach;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.attach);
        dest.writeString(this.member_name);
        dest.writeTypedList(this.members);
        dest.writeString(this.time);
        // record_content is written before status, and the constructor reads them in this same
        // swapped order; reordering only one side would put the record text into status and the
        // status into record_content.
        dest.writeString(this.record_content);
        dest.writeString(this.status);
        dest.writeString(this.member_status);
        dest.writeString(this.member_id);
        dest.writeString(this.comment_count);
        dest.writeStringList(this.record_pic);
        dest.writeTypedList(this.record_attach);
    }

    /**
     * Leaves every field null, including all four lists.
     */
    public OAMeetingDetailsBean() {
    }

    protected OAMeetingDetailsBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        // createStringArrayList and createTypedArrayList return null when a null list was written,
        // so pic, attach, members and the two record lists can still be null after unparcelling.
        this.pic = in.createStringArrayList();
        this.attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.member_name = in.readString();
        this.members = in.createTypedArrayList(OAMeetingPartBean.CREATOR);
        this.time = in.readString();
        this.record_content = in.readString();
        this.status = in.readString();
        this.member_status = in.readString();
        this.member_id = in.readString();
        this.comment_count = in.readString();
        this.record_pic = in.createStringArrayList();
        this.record_attach = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    public static final Creator<OAMeetingDetailsBean> CREATOR = new Creator<OAMeetingDetailsBean>() {
        @Override
        public OAMeetingDetailsBean createFromParcel(Parcel source) {
            return new OAMeetingDetailsBean(source);
        }

        @Override
        public OAMeetingDetailsBean[] newArray(int size) {
            return new OAMeetingDetailsBean[size];
        }
    };

}
