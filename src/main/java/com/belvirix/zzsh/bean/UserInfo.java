/*
 * Carries the signed-in user's session and profile between Android components as a Parcelable: key
 * and token, identity, privacy switches, balances, store membership and picture lists. A Parcel
 * stores values by position with no names, so the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them. Any field added to one side has to be added at the same
 * position on the other, or every later value is read from the wrong slot and can fail on a type
 * mismatch.
 */
package com.belvirix.zzsh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfo implements Parcelable {
    public String key;
    public String token;
    public String member_id; // user_id
    public int gender; // user_gender
    public String nickname;
    public String avatar; // user_head_img
    public int vip;
    /**
     * -1 means not yet set; objects built from a Parcel take whatever value was written instead.
     */
    public int auth = -1; // 是否实名认证
    public String status;//0 普通 1普通商家
    public int friend_to_realname;
    public String name; //realname
    public String member_name; // user_name
    public String usercity; //用户所在城市
    public int stranger_to_card;
    public int stranger_to_work;
    public int stranger_to_circle;
    public int stranger_to_photo; //0-不允许,1-允许
    /**
     * These two flags hold "1" or "0" as strings, unlike the int stranger_to_* switches above.
     */
    public String meminfo_to_stranger; //会员信息是否向未关注该会员的会员显示，1显示，0不显示
    public String receive_msg_from_stranger;//是否开启接收陌生人信息，1是，0否

    public String mobile;
    public String account;
    /**
     * predeposit is kept as a string, while balance and integral are doubles and go through
     * writeDouble and readDouble.
     */
    public String predeposit; //余额
    public double balance;    //虚拟币
    public double integral;    // 积分
    /**
     * Defaults to -1 like auth, which sits outside the 0 to 2 range described here and so marks
     * "unknown" until a value is assigned.
     */
    public int strore = -1;        //0：普通用户，1：商家人，2：商家子账号
    public String store_name;// 商家名称
    public int isOrg;        // 1：企业认证终级层   0：非企业
    public int isValidOrg;    // 2：企业认证中级层  1：待认证    0：非企业
    public int isParkOrg;    // 0: 个人  1：企业    2: 个人和企业都拥有
    public String code;// 商家recode_id
    public int unreadcount; // 未读消息数
    public String member_degree;//等级
    public String defaultaddr;//默认地址
    public String real_avatar;
    /**
     * Shop elements are parceled through Shop.CREATOR, so Shop must stay Parcelable for this class
     * to parcel.
     */
    public List<Shop> store;
    public List<String> m_pic;
    public String nearby;
    public String moment_cover; // 朋友圈封面

    public UserInfo() {
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "key='" + key + '\'' +
                ", token='" + token + '\'' +
                ", member_id='" + member_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", vip=" + vip +
                ", auth=" + auth +
                ", friend_to_realname=" + friend_to_realname +
                ", name='" + name + '\'' +
                ", member_name='" + member_name + '\'' +
                ", usercity='" + usercity + '\'' +
                ", predeposit='" + predeposit + '\'' +
                ", mobile='" + mobile + '\'' +
                ", member_degree='" + member_degree + '\'' +
                ", defaultaddr='" + defaultaddr + '\'' +
                ", account='" + account + '\'' +
                ", isOrg=" + isOrg +
                ", isValidOrg=" + isValidOrg +
                ", isParkOrg=" + isParkOrg +
                ", balance=" + balance +
                ", integral=" + integral +
                ", unreadcount=" + unreadcount +
                ", strore=" + strore +
                ", store_name='" + store_name + '\'' +
                ", code='" + code + '\'' +
                ", store=" + store +
                ", m_pic=" + m_pic +
                ", nearby='" + nearby + '\'' +
                ", meminfo_to_stranger='" + meminfo_to_stranger + '\'' +
                ", receive_msg_from_stranger='" + receive_msg_from_stranger + '\'' +
                ", moment_cover='" + moment_cover + '\'' +
                ", status='" + status + '\'' +
                ", stranger_to_card=" + stranger_to_card +
                ", stranger_to_work=" + stranger_to_work +
                ", stranger_to_circle=" + stranger_to_circle +
                ", stranger_to_photo=" + stranger_to_photo +
                '}';
    }

    /**
     * Mirrors writeToParcel field by field; the four stranger_to_* ints come last on both sides,
     * after status.
     */
    protected UserInfo(Parcel in) {
        key = in.readString();
        token = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        vip = in.readInt();
        auth = in.readInt();
        friend_to_realname = in.readInt();
        name = in.readString();
        member_name = in.readString();
        usercity = in.readString();
        predeposit = in.readString();
        mobile = in.readString();
        member_degree = in.readString();
        defaultaddr = in.readString();
        account = in.readString();
        isOrg = in.readInt();
        isValidOrg = in.readInt();
        isParkOrg = in.readInt();
        balance = in.readDouble();
        integral = in.readDouble();
        unreadcount = in.readInt();
        strore = in.readInt();
        store_name = in.readString();
        code = in.readString();
        // Paired with writeTypedList: a null store list is written as length -1 and read back as
        // null, not as an empty list.
        store = in.createTypedArrayList(Shop.CREATOR);
        // Paired with writeStringList and follows the same null rule as store.
        m_pic = in.createStringArrayList();
        nearby = in.readString();
        meminfo_to_stranger = in.readString();
        receive_msg_from_stranger = in.readString();
        moment_cover = in.readString();
        status = in.readString();

        stranger_to_card = in.readInt();
        stranger_to_work = in.readInt();
        stranger_to_circle = in.readInt();
        stranger_to_photo = in.readInt();
    }

    /**
     * Used by Android to rebuild UserInfo from a Bundle or Intent extra; newArray only allocates
     * and fills nothing.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(token);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeInt(vip);
        dest.writeInt(auth);
        dest.writeInt(friend_to_realname);
        dest.writeString(name);
        dest.writeString(member_name);
        dest.writeString(usercity);
        dest.writeString(predeposit);
        dest.writeString(mobile);
        dest.writeString(member_degree);
        dest.writeString(defaultaddr);
        dest.writeString(account);
        dest.writeInt(isOrg);
        dest.writeInt(isValidOrg);
        dest.writeInt(isParkOrg);
        dest.writeDouble(balance);
        dest.writeDouble(integral);
        dest.writeInt(unreadcount);
        dest.writeInt(strore);
        dest.writeString(store_name);
        dest.writeString(code);
        dest.writeTypedList(store);
        dest.writeStringList(m_pic);
        dest.writeString(nearby);
        dest.writeString(meminfo_to_stranger);
        dest.writeString(receive_msg_from_stranger);
        dest.writeString(moment_cover);
        dest.writeString(status);

        dest.writeInt(stranger_to_card);
        dest.writeInt(stranger_to_work);
        dest.writeInt(stranger_to_circle);
        dest.writeInt(stranger_to_photo);
    }
}
