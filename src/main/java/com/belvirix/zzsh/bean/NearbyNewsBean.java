/*
 * Describes a nearby news item (title, HTML body, poster, relative time, contact, location,
 * rating, view count and images) and carries it as a Parcelable. writeToParcel writes fifteen
 * Strings with the banner list between view and description, and the Parcel constructor reads them
 * back in that order.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Description :附近新闻
 */

public class NearbyNewsBean implements Parcelable {
    public String news_id;
    public String news_name; //标题
    public String news_content; //正文html内容
    public String member_id; //添加信息的会员id
    public String createtime; //时间格式为xx时前
    public String phone; //联系电话
    public String logo; //logo地址
    public String keyword; //关键字
    public String latitude; //纬度
    public String longitude; //经度
    public String level; //星级
    public String distance; //距离米
    public String auto; //默认轮播图
    public String view; //查看次数
    public String description; //地址
    /**
     * 图片列表
     */
    public ArrayList<Banner> banner = new ArrayList<>();

    /**
     * Neither written nor read by the parcel code, so a copy rebuilt from a Parcel always starts
     * with false.
     */
    public boolean isChecked; // 是否选中

    public NearbyNewsBean() {
    }

    /**
     * Each read mirrors one write in writeToParcel; inserting a field on only one side shifts
     * every later value.
     */
    protected NearbyNewsBean(Parcel in) {
        news_id = in.readString();
        news_name = in.readString();
        news_content = in.readString();
        member_id = in.readString();
        createtime = in.readString();
        phone = in.readString();
        logo = in.readString();
        keyword = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        auto = in.readString();
        view = in.readString();
        // Banner.CREATOR rebuilds the image list; a list written as null comes back null instead
        // of the empty default.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(news_content);
        dest.writeString(member_id);
        dest.writeString(createtime);
        dest.writeString(phone);
        dest.writeString(logo);
        dest.writeString(keyword);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(auto);
        dest.writeString(view);
        dest.writeTypedList(banner);
        dest.writeString(description);
    }

    public static final Creator<NearbyNewsBean> CREATOR = new Creator<NearbyNewsBean>() {
        @Override
        public NearbyNewsBean createFromParcel(Parcel in) {
            return new NearbyNewsBean(in);
        }

        @Override
        public NearbyNewsBean[] newArray(int size) {
            return new NearbyNewsBean[size];
        }
    };
}
