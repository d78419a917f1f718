/*
 * Holds the personal-center home data (profile, points, deposit, favorite and footprint counts,
 * order-status counts, unread messages and two service lists) and passes it between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field added,
 * removed or moved must therefore change on both sides together. Each of the two lists is preceded
 * by a flag byte so that a null list comes back as null.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心首页数据
 */
public class MyIndex implements Parcelable {

    public String avatar; // 头像
    public String member_name; // 会员名
    public String nickname; // 昵称
    public String point; // 积分
    public String predeposit; // 预存款
    public int fav_store; // 收藏店铺
    public int fav_goods; // 收藏商品
    public int footprint; // 我的足迹
    public int auth;  //实名认证型(0:未认证，1：已认证)
    public int vip;   //VIP类型 (0:普通会员，1：VIP)
    /**
     * vip有效期至 2016-01-01  格式为：Y-m-d
     */
    public String vip_expire_time;
    public String order_status_1; // 待付款
    public String order_status_2; // 待发货
    public String order_status_3; // 已发货
    public String order_status_4; // 售后申请
    /**
     * 1 已设支付密码；否则未设
     */
    public String has_pay_pwd;
    /**
     * 未读消息数量(0~99显示实体数字，100以上显示99＋)
     */
    public String msg_count;

    /**
     * Starts as an empty list for objects made with the no-arg constructor, but can be null after
     * unparceling if the sender's list was null.
     */
    public List<ShopType> items = new ArrayList<>(); // 我的服务（家，钱,动态，权益中心，个人中心，积分商城，我的足迹，我的代金券，我的优惠券（套餐），我的优惠券(实物)，我的收藏，分享有奖）
    public List<ShopType> life_service = new ArrayList<>(); // 生活服务（美食，娱乐，外卖，买菜，购物，酒店，快递）

    public MyIndex() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Parcel data carries no field
     * names, so each read must line up with its matching write, and one mismatch shifts every
     * later value.
     */
    protected MyIndex(Parcel in) {
        avatar = in.readString();
        member_name = in.readString();
        nickname = in.readString();
        point = in.readString();
        predeposit = in.readString();
        fav_store = in.readInt();
        fav_goods = in.readInt();
        footprint = in.readInt();
        auth = in.readInt();
        vip = in.readInt();
        vip_expire_time = in.readString();
        order_status_1 = in.readString();
        order_status_2 = in.readString();
        order_status_3 = in.readString();
        order_status_4 = in.readString();
        has_pay_pwd = in.readString();
        msg_count = in.readString();
        // A flag of 0x01 means list data follows; any other byte sets the field to null and
        // replaces the empty list from the field initializer. An empty list was written with flag
        // 0x01 and no elements, so it comes back empty rather than null.
        if (in.readByte() == 0x01) {
            items = new ArrayList();
            in.readList(items, ShopType.class.getClassLoader());
        } else {
            items = null;
        }
        if (in.readByte() == 0x01) {
            life_service = new ArrayList();
            in.readList(life_service, ShopType.class.getClassLoader());
        } else {
            life_service = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(nickname);
        dest.writeString(point);
        dest.writeString(predeposit);
        dest.writeInt(fav_store);
        dest.writeInt(fav_goods);
        dest.writeInt(footprint);
        dest.writeInt(auth);
        dest.writeInt(vip);
        dest.writeString(vip_expire_time);
        dest.writeString(order_status_1);
        dest.writeString(order_status_2);
        dest.writeString(order_status_3);
        dest.writeString(order_status_4);
        dest.writeString(has_pay_pwd);
        dest.writeString(msg_count);
        // A null list is written as the single byte 0x00 with no list data, which the Parcel
        // constructor turns back into null.
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
        if (life_service == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(life_service);
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild MyIndex objects and arrays from a Parcel.
     */
    public static final Creator<MyIndex> CREATOR = new Creator<MyIndex>() {
        @Override
        public MyIndex createFromParcel(Parcel in) {
            return new MyIndex(in);
        }

        @Override
        public MyIndex[] newArray(int size) {
            return new MyIndex[size];
        }
    };
}
