package com.belvirix.zzsh.utils;

import android.text.TextUtils;

import com.belvirix.zzsh.db.DaoSharedPreferences;

public class NameShowUtil {

    /**
     * 出现个人名称的地址要做（当实名或未实名要显示不一样的状态,例如服务地址等等）
     *
     * @param name
     * @param nick_name
     * @return
     */
    public static String showSelfName(String name, String nick_name) {
        // The user's own real name is shown only when verified and non-empty; otherwise the
        // nickname, which may itself be empty.
        return isAuth() && !TextUtils.isEmpty(name) ? name : nick_name;
    }

    /**
     * 对他人名称要做的处理（实名了显示名称（备注）  未实名显示昵称（备注））
     *
     * @param name
     * @param nick_name
     * @return
     */
    public static String showOthersName(String name, String nick_name) {
        if (isAuth()) {//如果自己是实名认证
            // The literal string "null" counts as no real name.
            if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
                // For nickname A and real name B this gives "A(B)".
                return !TextUtils.isEmpty(nick_name) ? nick_name + "(" + name + ")" : name;
            } else {
                return !TextUtils.isEmpty(nick_name) ? nick_name : "(未实名)";
            }
        } else {
            return !TextUtils.isEmpty(nick_name) ? nick_name : "(未实名)";
        }

    }

    /**
     * 对通讯录中好友处理（备注/名称）
     *
     * @param name     实名
     * @param nickName 昵称
     * @return
     */
    public static String showRosterOthersName(String name, String nickName) {
        return !TextUtils.isEmpty(name) ? name : nickName;
    }

    /**
     * 当用户id和自己id相同时，是自己，否则为他人
     *
     * @param memberId 用户id
     * @param name 实名
     * @param nickName 昵称
     * @return
     */
    public static String showName(String memberId, String name, String nickName){
        // A null or empty memberId is always treated as someone else.
        if(!TextUtils.isEmpty(memberId) && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)){
            return showSelfName(name,nickName);
        }else {
            return showOthersName(name,nickName);
        }
    }
    /**
     * 是否实名
     *
     * @return
     */
    public static boolean isAuth() {
        // Any nonzero auth value counts as verified.
        return DaoSharedPreferences.getInstance().getUserInfo().auth != 0;
    }
}
