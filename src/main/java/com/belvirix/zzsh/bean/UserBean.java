/*
 * Gson maps a user profile response onto public fields through their SerializedName keys, with the
 * member record parsed into the nested MemberBean. Most content counts arrive as strings, while
 * flags and a few totals are ints. member, images and companylist start as an empty object or
 * lists, so a response that omits those keys still leaves usable values; a key sent as JSON null
 * replaces them with null. Nothing here is parceled, so the class only serves parsing and logging.
 */
package com.belvirix.zzsh.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserBean {
    @Override
    public String toString() {
        // Lists every field for logging; member goes through MemberBean.toString and the two lists
        // through their own toString, so each image URL and company entry appears inline.
        return "UserBean{" +
                "albumNum='" + albumNum + '\'' +
                ", interactNum='" + interactNum + '\'' +
                ", amusementNum='" + amusementNum + '\'' +
                ", videoNum='" + videoNum + '\'' +
                ", policyNum='" + policyNum + '\'' +
                ", investNum='" + investNum + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", followNum='" + followNum + '\'' +
                ", hotNum=" + hotNum +
                ", isFans=" + isFans +
                ", workNum=" + workNum +
                ", isAuthLook=" + isAuthLook +
                ", friend=" + friend +
                ", member=" + member +
                ", blackStatus=" + blackStatus +
                ", momentMyOpen=" + momentMyOpen +
                ", momentFriendOpen=" + momentFriendOpen +
                ", hasAuthLook=" + hasAuthLook +
                ", lookAllMoments=" + lookAllMoments +
                ", images=" + images +
                ", companylist=" + companylist +
                '}';
    }

    @SerializedName("album_num")
    public String albumNum;
    @SerializedName("interact_num")
    public String interactNum;
    @SerializedName("amusement_num")
    public String amusementNum;
    @SerializedName("video_num")
    public String videoNum;
    @SerializedName("policy_num")
    public String policyNum;
    @SerializedName("invest_num")
    public String investNum;
    @SerializedName("fans_num")
    public String fansNum;
    @SerializedName("follow_num")
    public String followNum;
    /**
     * Unlike the string counts above, these are ints, so a missing key leaves 0 and a value Gson
     * cannot read as a number fails the whole parse.
     */
    @SerializedName("hot_num")
    public int hotNum;
    @SerializedName("is_fans")
    public int isFans;
    @SerializedName("work_num")
    public int workNum;
    @SerializedName("is_auth_look")
    public int isAuthLook;
    @SerializedName("friend")
    public int friend;
    /**
     * Starts as an empty MemberBean so code reading member.nickname or member.auth gets null or 0
     * instead of a NullPointerException when the key is absent.
     */
    @SerializedName("member")
    public MemberBean member = new MemberBean();

    /**
     * black_status  是否在黑名单
     */
    @SerializedName("black_status")
    public int blackStatus;
    @SerializedName("moment_my_open")
    public int momentMyOpen;//0朋友圈状态 1开放 0 关闭
    @SerializedName("moment_friend_open")
    public int momentFriendOpen;//0 不开放 1 开放
    @SerializedName("hasAuthLook")
    public int hasAuthLook;//1 有权限
    @SerializedName("look_all_moments")
    public int lookAllMoments;
    /**
     * Empty by default, so a profile without images can be iterated without a null check unless
     * the server sends null.
     */
    @SerializedName("images")
    public List<String> images = new ArrayList<>();
    /**
     * Elements use the company type nested in NearbyActivityBean, so any change to that class also
     * changes how this list parses.
     */
    @SerializedName("companylist")
    public List<NearbyActivityBean.CompanyBean> companylist = new ArrayList<>();


    /**
     * Member record inside the profile; auth and the stranger_to_* switches are ints, while vip is
     * a string here, unlike the int vip in UserInfo.
     */
    public static class MemberBean {

        @SerializedName("member_id")
        public String memberId;
        @SerializedName("member_name")
        public String memberName;
        @SerializedName("name")
        public String name;
        @SerializedName("gender")
        public String gender;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("auth")
        public int auth;

        @SerializedName("vip")
        public String vip;
        @SerializedName("friend_to_realname")
        public int friendToRealname;
        @SerializedName("stranger_to_card")
        public int strangerToCard;
        @SerializedName("stranger_to_work")
        public int strangerToWork;
        @SerializedName("stranger_to_circle")
        public int strangerToCircle;
        @SerializedName("stranger_to_photo")
        public int strangerToPhoto;
        @SerializedName("rc_description")
        public String rcDescription;
        @SerializedName("qrcode")
        public String qrcode;

        // 朋友圈封面
        @SerializedName("moment_cover")
        public String momentCover;

        /**
         * Prints momentCover first, then the rest in declaration order.
         */
        @Override
        public String toString() {
            return "MemberBean{" +
                    "momentCover='" + momentCover + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", memberName='" + memberName + '\'' +
                    ", name='" + name + '\'' +
                    ", gender='" + gender + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", auth=" + auth +
                    ", vip='" + vip + '\'' +
                    ", friendToRealname=" + friendToRealname +
                    ", strangerToCard=" + strangerToCard +
                    ", strangerToWork=" + strangerToWork +
                    ", strangerToCircle=" + strangerToCircle +
                    ", strangerToPhoto=" + strangerToPhoto +
                    ", rcDescription='" + rcDescription + '\'' +
                    ", qrcode='" + qrcode + '\'' +
                    '}';
        }
    }
}
