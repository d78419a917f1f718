/*
 * Holds a decoded JSON response that lists recommended members. Gson fills a
 * RecommendFriendListBean, and its member_list array becomes a list of nested Member objects. Each
 * Member is a flat set of nullable properties, and @SerializedName maps each one to a snake_case
 * JSON key. No logic runs here. Callers read or reassign the mutable properties after parsing, and
 * because every property is nullable, each read has to handle a missing value.
 */
package com.belvirix.zzsh.bean

import com.google.gson.annotations.SerializedName

/**
 * Both properties default to null, so a response without ask_info or member_list gives nulls
 * rather than a parse error, and callers must treat a null memberList apart from an empty one.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and Gson can call it so that these defaults hold for absent keys. As a data class, equals,
 * hashCode and copy cover both properties. Because they are var, changing one after the bean sits
 * in a hash-based collection changes its hash.
 */
data class RecommendFriendListBean (
        @SerializedName("ask_info")
        var askInfo: String? = null,
        @SerializedName("member_list")
        var memberList: List<Member>? = null
) {
    data class Member(
            @SerializedName("address")
            var address: String? = null,
            @SerializedName("age")
            var age: String? = null,
            @SerializedName("app_name")
            var appName: String? = null,
            @SerializedName("auth")
            var auth: String? = null,
            @SerializedName("avatar")
            var avatar: String? = null,
            @SerializedName("avatar_thumb")
            var avatarThumb: String? = null,
            @SerializedName("avatar_thumb_x")
            var avatarThumbX: String? = null,
            @SerializedName("avatar_thumb_y")
            var avatarThumbY: String? = null,
            @SerializedName("avatar_x")
            var avatarX: String? = null,
            @SerializedName("avatar_y")
            var avatarY: String? = null,
            @SerializedName("badge")
            var badge: Any? = null,
            @SerializedName("chat_with_true_name")
            var chatWithTrueName: Any? = null,
            @SerializedName("city")
            var city: String? = null,
            @SerializedName("comment_num")
            var commentNum: String? = null,
            @SerializedName("constellation_id")
            var constellationId: String? = null,
            @SerializedName("control_id")
            var controlId: String? = null,
            @SerializedName("control_type")
            var controlType: String? = null,
            @SerializedName("del_contorl")
            var delContorl: String? = null,
            @SerializedName("district")
            var district: String? = null,
            @SerializedName("email")
            var email: String? = null,
            @SerializedName("email_code")
            var emailCode: String? = null,
            @SerializedName("face_img")
            var faceImg: Any? = null,
            @SerializedName("friend_to_realname")
            var friendToRealname: String? = null,
            @SerializedName("gender")
            var gender: String? = null,
            @SerializedName("huid")
            var huid: String? = null,
            @SerializedName("idcard_num")
            var idcardNum: Any? = null,
            @SerializedName("introduce")
            var introduce: Any? = null,
            @SerializedName("is_friend_phone")
            var isFriendPhone: String? = null,
            @SerializedName("key")
            var key: String? = null,
            @SerializedName("latitude")
            var latitude: String? = null,
            @SerializedName("login_ip")
            var loginIp: String? = null,
            @SerializedName("login_num")
            var loginNum: String? = null,
            @SerializedName("login_time")
            var loginTime: String? = null,
            @SerializedName("longitude")
            var longitude: String? = null,
            @SerializedName("member_contribution")
            var memberContribution: String? = null,
            @SerializedName("member_degree")
            var memberDegree: String? = null,
            @SerializedName("member_id")
            var memberId: String? = null,
            @SerializedName("member_name")
            var memberName: String? = null,
            @SerializedName("member_point")
            var memberPoint: String? = null,
            @SerializedName("meminfo_to_stranger")
            var meminfoToStranger: String? = null,
            @SerializedName("mobile")
            var mobile: String? = null,
            @SerializedName("moment_cover")
            var momentCover: String? = null,
            @SerializedName("msg")
            var msg: String? = null,
            @SerializedName("name")
            var name: String? = null,
            @SerializedName("nearby")
            var nearby: String? = null,
            @SerializedName("new_friend")
            var newFriend: String? = null,
            @SerializedName("nickname")
            var nickname: String? = null,
            @SerializedName("notice_detail")
            var noticeDetail: String? = null,
            @SerializedName("old_login_ip")
            var oldLoginIp: String? = null,
            @SerializedName("old_login_time")
            var oldLoginTime: String? = null,
            @SerializedName("ostype")
            var ostype: String? = null,
            @SerializedName("p_mem_ids")
            var pMemIds: Any? = null,
            @SerializedName("password")
            var password: String? = null,
            @SerializedName("pay_password")
            var payPassword: String? = null,
            @SerializedName("payqr")
            var payqr: Any? = null,
            @SerializedName("point")
            var point: String? = null,
            @SerializedName("predeposit")
            var predeposit: String? = null,
            @SerializedName("province")
            var province: Any? = null,
            @SerializedName("receive_msg_from_stranger")
            var receiveMsgFromStranger: String? = null,
            @SerializedName("register_time")
            var registerTime: String? = null,
            @SerializedName("shipped_to_name")
            var shippedToName: String? = null,
            @SerializedName("spqr")
            var spqr: Any? = null,
            @SerializedName("store_ids")
            var storeIds: Any? = null,
            @SerializedName("stranger_to_card")
            var strangerToCard: String? = null,
            @SerializedName("stranger_to_circle")
            var strangerToCircle: String? = null,
            @SerializedName("stranger_to_photo")
            var strangerToPhoto: String? = null,
            @SerializedName("stranger_to_work")
            var strangerToWork: String? = null,
            @SerializedName("tag")
            var tag: String? = null,
            @SerializedName("telephone")
            var telephone: String? = null,
            @SerializedName("token")
            var token: String? = null,
            @SerializedName("umen_openid")
            var umenOpenid: String? = null,
            @SerializedName("umen_unionid")
            var umenUnionid: String? = null,
            @SerializedName("usercity")
            var usercity: String? = null,
            @SerializedName("vip")
            var vip: String? = null,
            @SerializedName("vip_expire_time")
            var vipExpireTime: String? = null,
            @SerializedName("voice_balance_time")
            var voiceBalanceTime: String? = null,
            @SerializedName("voice_reg")
            var voiceReg: String? = null,
            @SerializedName("voice_status")
            var voiceStatus: String? = null,
            @SerializedName("work_id")
            var workId: String? = null,
            @SerializedName("work_in_moments")
            var workInMoments: String? = null,
            @SerializedName("work_type")
            var workType: String? = null,
            @SerializedName("zipcode")
            var zipcode: String? = null,

            /** 描述信息 **/
            @SerializedName("description_info")
            var description_info: String? = null,

            var status: Int? = 0,
            var addstatus: Int? = 0
    )
}
