/*
 * Lists the profile fields the user can edit, ties each to a fixed int code, and maps a code back
 * to its constant.
 */
package com.belvirix.zzsh.bean;

/**
 * Description :个人信息与其他信息修改类型
 */
public enum MyModifyType {
    MODIFYPORTRAIT(1),//修改头像
    MODIFY_NICK_NAME(2),//修改昵称
    MODIFY_REAL_NAME(3),//修改真实姓名
    @Deprecated MODIFY_MOBILE(4),//修改手机号码
    @Deprecated MODIFY_QQ(5),//修改QQ号码
    MODIFY_EMAIL(6);//修改邮箱

    private int type;

    private MyModifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. For
     * example, 6 gives MODIFY_EMAIL, 4 still gives the deprecated MODIFY_MOBILE, and an unknown
     * code such as 7 gives null, so callers must check for null.
     */
    public static MyModifyType getModifyType(int type) {
        for (MyModifyType bean : MyModifyType.values()) {
            if (bean.getType() == type) {
                return bean;
            }
        }
        return null;
    }
}
