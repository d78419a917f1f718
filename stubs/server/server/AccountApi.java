/*
 * Stand-in for the app's backend (server stand-in): accounts. Registration with SMS codes it
 * issues (printed and kept in Db.smsCodes, as the SMS gateway would deliver them), sign-in with the
 * password checked and a session key per sign-in, sign-out, the IM token, the member's own data
 * (name, avatar, gender, passwords, bound phone, real-name, privacy).
 */
package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi extends Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** device id (huid) -> phone of the last code sent for it */
    private final Map<String, String> codeByDevice = new LinkedHashMap<String, String>();

    static final String[] PRIVACY = {"nearby", "meminfo_to_stranger", "receive_msg_from_stranger", "is_friend_phone",
            "friend_to_realname", "look_all_moments", "stranger_to_circle", "stranger_to_card", "stranger_to_work",
            "stranger_to_photo", "stranger_to_name", "is_fans_look", "chat_to_stranger", "look_album", "look_card", "look_work"};

    public AccountApi(Db db) {
        super(db);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::login, "Home/Member/login", "index.php?act=login&op=index");
        routes.on(this::loginThirdParty, "Home/Member/loginUMen");
        routes.on(this::quickLogin, "index.php?act=login&op=quicklogin");
        routes.on(this::phoneStatus, "Home/Member/phoneStatus");
        routes.on(this::sendCode, "Home/Member/vcRegApply", "Home/Member/vcApply", "index.php?act=login&op=vcRegApply",
                "index.php?act=login&op=vcApply", "Member/Account/vcApply", "index.php?act=member_account&op=vcApply");
        routes.on(this::checkCode, "Home/Member/vcCheck", "index.php?act=login&op=vcCheck");
        routes.on(this::registerAccount, "Home/Member/vcRegCheck_new", "index.php?act=login&op=vcRegCheck",
                "Home/Member/vcRegCheckUMen");
        routes.on(this::resetPassword, "Home/Member/resetPassWord", "index.php?act=member_account&op=modipwd_find");
        routes.on(this::logout, "Member/Member/logout");
        routes.on(this::imToken, "Communication/Index/getToken");
        routes.on(this::checkImToken, "rong/checkToken");
        routes.on(this::myIndex, "Member/My/index");
        routes.on(this::personInfo, "index.php?act=member_account&op=index", "index.php?act=member&op=profile");
        routes.on(this::updateAvatar, "Member/Account/updateAvatar", "Member/Account/updateRealAvatar");
        routes.on(this::updateAccount, "index.php?act=member_account&op=update_account", "Member/Account/updateNickname",
                "Member/Account/updateGender", "Member/Account/updateName");
        routes.on(this::updatePassword, "Member/Account/updatePwd", "index.php?act=member_account&op=modipwd",
                "index.php?act=member_account&op=update_pwd", "Member/Account/verifyPwd", "Member/Account/checkPwd");
        routes.on(this::updatePayPassword, "Member/Account/updatePayPwd", "index.php?act=member_account&op=modipaypwd",
                "index.php?act=member_account&op=update_pay_pwd");
        routes.on(this::checkAccountCode, "Member/Account/vcCheck", "Member/Account/vccode");
        routes.on(this::changePhone, "index.php?act=member_account&op=vcCheck");
        routes.on(this::privacy, "Member/Account/detailPrivate", "Index/memberSetInfo");
        routes.on(this::setPrivacy, "Member/Account/memPrivate", "Index/memberSet");
        routes.on(this::realName, "Member/Account/memberAuth", "index.php?act=member_auth&op=memberAuth");
        routes.on(this::openSwitch, "home/public/run");
        routes.on(this::version, "Home/Public/currentVersion");
        routes.on(this::share, "Home/Public/AppShare");
    }

    // ---------------------------------------------------------------- members

    Map<String, Object> byPhone(String phone) {
        Map<String, Object> m = members().find("member_name", phone);
        return m != null ? m : members().find("mobile", phone);
    }

    /** A new account with the app's defaults (privacy switches on, not real-name checked). */
    Map<String, Object> newMember(String phone, String password) {
        Map<String, Object> m = Db.map("member_name", phone, "mobile", phone, "password", password, "paypwd", "",
                "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "name", "", "truename", "",
                "avatar", "", "real_avatar", "", "gender", "0", "auth", "0", "vip", "0", "company_id", "",
                "predeposit", "0.00", "usercity", "", "moment_cover", "", "add_time", Db.nowStr());
        for (String f : PRIVACY) {
            m.put(f, "1");
        }
        Map<String, Object> row = members().insert(m);
        row.put("token", "im-" + row.get("member_id") + "-" + hex(8));
        return row;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /** The signed-in member's data as UserInfo reads it. */
    Map<String, Object> userInfo(Map<String, Object> m) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("member_id", Db.str(m.get("member_id")));
        u.put("member_name", Db.str(m.get("member_name")));
        u.put("mobile", Db.str(m.get("mobile")));
        u.put("nickname", Db.str(m.get("nickname")));
        u.put("name", displayName(m));
        u.put("truename", Db.str(m.get("truename")));
        u.put("avatar", Db.str(m.get("avatar")));
        u.put("real_avatar", Db.str(m.get("real_avatar")));
        u.put("gender", Db.num(m.get("gender"), 0));
        u.put("auth", Db.num(m.get("auth"), 0));
        u.put("vip", Db.num(m.get("vip"), 0));
        u.put("status", "0");
        u.put("token", Db.str(m.get("token")));
        u.put("usercity", Db.str(m.get("usercity")));
        u.put("predeposit", Db.str(m.get("predeposit")));
        u.put("balance", Db.dbl(m.get("predeposit"), 0));
        // points: the integral of the passed tasks the member worked on
        int integral = 0;
        for (Map<String, Object> t : t("task").where("status", "3")) {
            if (WorkApi.worksOn(t, Db.str(m.get("member_id")))) {
                integral += Db.num(t.get("task_integral"), 0);
            }
        }
        u.put("integral", integral);
        u.put("member_degree", "1");
        u.put("moment_cover", Db.str(m.get("moment_cover")));
        u.put("m_pic", new java.util.ArrayList<Object>());
        for (String f : PRIVACY) {
            u.put(f, Db.str(m.get(f)));
        }
        for (String f : new String[]{"friend_to_realname", "stranger_to_card", "stranger_to_work", "stranger_to_circle",
                "stranger_to_photo"}) {
            u.put(f, Db.num(m.get(f), 1));
        }
        u.put("company_id", Db.str(m.get("company_id")));
        return u;
    }

    /**
     * A new session; signing in again ends the member's other sessions (their requests answer 109) and gives a new IM
     * token, so the IM connected with the old one is kicked (rong/checkToken, asked by the RongCloud stand-in).
     */
    private Map<String, Object> signIn(Map<String, Object> m) {
        String key = hex(16);
        final String id = Db.str(m.get("member_id"));
        db.sessions.values().removeIf(other -> other.equals(id));
        m.put("token", "im-" + id + "-" + hex(8));
        db.sessions.put(key, id);
        Map<String, Object> u = userInfo(m);
        u.put("key", key);
        return u;
    }

    // ---------------------------------------------------------------- sign-in

    private Object login(Req r) {
        String name = r.s("member_name", "username", "mobile", "phone");
        String password = r.s("password", "pwd");
        Map<String, Object> m = byPhone(name);
        if (m == null || !password.equals(Db.str(m.get("password")))) {
            throw new ApiException(102, "账号或密码错误");
        }
        if ("1".equals(Db.str(m.get("black_status")))) {
            throw new ApiException(106, "账号已被禁用");
        }
        Map<String, Object> u = signIn(m);
        if (r.route.startsWith("index.php")) {
            u.put("store", 0);
        } else {
            u.put("store", new java.util.ArrayList<Object>());
        }
        return u;
    }

    /** QQ (login_type 1, openid) or WeChat (2, unionid): signs in the bound account, else status "113". */
    private Object loginThirdParty(Req r) {
        String openid = r.s("openid");
        String unionid = r.s("unionid");
        Map<String, Object> m = null;
        if (!openid.isEmpty()) {
            m = members().find("openid", openid);
        } else if (!unionid.isEmpty()) {
            m = members().find("unionid", unionid);
        }
        if (m == null) {
            return Db.map("status", "113", "key", "", "store", new java.util.ArrayList<Object>());
        }
        Map<String, Object> u = signIn(m);
        u.put("status", "112");
        u.put("store", new java.util.ArrayList<Object>());
        return u;
    }

    private Object quickLogin(Req r) {
        String phone = phoneOf(r);
        verifyCode(phone, r);
        Map<String, Object> m = byPhone(phone);
        if (m == null) {
            throw new ApiException(107, "该手机号未注册");
        }
        Map<String, Object> u = signIn(m);
        u.put("store", 0);
        return u;
    }

    private Object logout(Req r) {
        db.sessions.remove(r.key());
        return ok();
    }

    /** For the RongCloud stand-in: whether an IM token [token] is still the member's current one: {valid 1 | 0}. */
    private Object checkImToken(Req r) {
        String token = r.s("token");
        return Db.map("valid", !token.isEmpty() && members().find("token", token) != null ? 1 : 0);
    }

    private Object imToken(Req r) {
        Map<String, Object> m = r.me();
        return Db.map("code", "200", "token", Db.str(m.get("token")), "userId", Db.str(m.get("member_id")));
    }

    // ---------------------------------------------------------------- SMS codes

    /** device id (huid | uuid) of the request */
    private static String device(Req r) {
        return r.s("huid", "uuid");
    }

    /** The phone a request is about: sent, or the one the device last got a code for, or the one the code went to. */
    private String phoneOf(Req r) {
        String phone = r.s("member_name", "phone", "mobile", "tel", "member_mobile");
        if (phone.isEmpty() && !device(r).isEmpty()) {
            String p = codeByDevice.get(device(r));
            phone = p == null ? "" : p;
        }
        if (phone.isEmpty()) {
            String code = code(r);
            for (Map.Entry<String, String> e : db.smsCodes.entrySet()) {
                if (!code.isEmpty() && e.getValue().equals(code)) {
                    phone = e.getKey();
                }
            }
        }
        if (phone.isEmpty() && r.has("token")) {
            String p = resetTokens.get(r.s("token"));
            phone = p == null ? "" : p;
        }
        return phone;
    }

    private static String code(Req r) {
        return r.s("vc", "vcode", "code", "verify_code", "sms_code", "captcha");
    }

    /** reset token (from a checked code) -> phone */
    private final Map<String, String> resetTokens = new LinkedHashMap<String, String>();

    private Object phoneStatus(Req r) {
        String phone = phoneOf(r);
        boolean registered = byPhone(phone) != null;
        return Db.map("isReg", registered ? 1 : 0, "is_reg", registered ? 1 : 0,
                "info", registered ? "该手机号已注册，请直接登录" : "该手机号未注册");
    }

    /** Issues a 6-digit code for the phone (the signed-in member's phone when none is sent). */
    private Object sendCode(Req r) {
        String phone = phoneOf(r);
        if (phone.isEmpty() && r.member() != null) {
            phone = Db.str(r.member().get("mobile"));
        }
        if (!phone.matches("1\\d{10}")) {
            throw ApiException.bad("手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.smsCodes.put(phone, code);
        if (!device(r).isEmpty()) {
            codeByDevice.put(device(r), phone);
        }
        System.out.println("[server] SMS code for " + phone + ": " + code);
        if (r.route.equals("index.php?act=member_account&op=vcapply")) {
            return Db.map("vc", code);
        }
        Map<String, Object> m = byPhone(phone);
        return Db.map("identity", m == null ? 0 : 1, "msg", "验证码已发送");
    }

    private void verifyCode(String phone, Req r) {
        if (r.has("token") && phone.equals(resetTokens.get(r.s("token")))) {
            return;
        }
        String code = code(r);
        String issued = db.smsCodes.get(phone);
        if (phone.isEmpty() || issued == null || !issued.equals(code)) {
            throw new ApiException(103, "验证码错误");
        }
    }

    /** A right code gives a token that a following password reset may carry instead of the code. */
    private Object checkCode(Req r) {
        String phone = phoneOf(r);
        verifyCode(phone, r);
        String token = hex(8);
        resetTokens.put(token, phone);
        return Db.map("token", token, "phone", phone);
    }

    /**
     * A code sent to my own phone [vc]: with newpaypwd it sets the pay password (setting it by SMS); with a phone it
     * binds that phone (the code sent to it); alone it only checks (first step of changing the bound phone).
     */
    private Object checkAccountCode(Req r) {
        Map<String, Object> m = r.me();
        if (r.has("phone") || r.has("mobile")) {
            return changePhone(r);
        }
        verifyCode(Db.str(m.get("mobile")), r);
        if (r.has("newpaypwd")) {
            if (!r.s("newpaypwd").matches("\\d{6}")) {
                throw ApiException.bad("支付密码为6位数字");
            }
            m.put("paypwd", r.s("newpaypwd"));
        }
        return ok();
    }

    private Object registerAccount(Req r) {
        if ("2".equals(r.s("type"))) {
            return resetPassword(r);
        }
        String phone = phoneOf(r);
        verifyCode(phone, r);
        String password = r.s("password", "pwd", "new_password", "newpwd");
        String again = r.s("password_confirm", "password2", "repassword", "re_password", "pwd_again", "confirm_password");
        if (password.length() < 6) {
            throw ApiException.bad("密码至少6位");
        }
        if (!again.isEmpty() && !again.equals(password)) {
            throw ApiException.bad("两次密码输入不一致");
        }
        Map<String, Object> m = byPhone(phone);
        boolean third = r.has("openid") || r.has("unionid");
        if (m != null && !third) {
            throw new ApiException(105, "该手机号已注册");
        }
        if (m == null) {
            m = newMember(phone, password);
        }
        if (third) {
            if (r.has("openid")) {
                m.put("openid", r.s("openid"));
            }
            if (r.has("unionid")) {
                m.put("unionid", r.s("unionid"));
            }
            if (r.has("nickname")) {
                m.put("nickname", r.s("nickname"));
            }
            if (r.has("avatar") || r.has("headimgurl")) {
                m.put("avatar", r.s("avatar", "headimgurl"));
            }
        }
        db.smsCodes.remove(phone);
        return userInfo(m);
    }

    private Object resetPassword(Req r) {
        String phone = phoneOf(r);
        verifyCode(phone, r);
        Map<String, Object> m = byPhone(phone);
        if (m == null) {
            throw new ApiException(107, "该手机号未注册");
        }
        String password = r.s("password", "pwd", "new_password", "newpwd");
        if (password.length() < 6) {
            throw ApiException.bad("密码至少6位");
        }
        m.put("password", password);
        db.smsCodes.remove(phone);
        return userInfo(m);
    }

    // ---------------------------------------------------------------- my data

    private Object myIndex(Req r) {
        Map<String, Object> m = r.me();
        String id = Db.str(m.get("member_id"));
        int orders = t("order").where("member_id", id).size();
        return Db.map("member_id", id, "avatar", Db.str(m.get("avatar")), "avatar_thumb", Db.str(m.get("avatar")),
                "auth", Db.str(m.get("auth")), "vip", Db.str(m.get("vip")), "gender", Db.str(m.get("gender")),
                // name: the real name ("实名：<name>"), empty for a member who is not real-named
                "nickname", Db.str(m.get("nickname")), "name", Db.str(m.get("name")), "member_name", Db.str(m.get("member_name")),
                "has_paypwd", Db.str(m.get("paypwd")).isEmpty() ? "0" : "1", "order_num", String.valueOf(orders),
                "cash", Db.str(m.get("predeposit")), "combo_count", String.valueOf(t("combo").where("member_id", id, "pay_state", "1").size()),
                "attach_count", String.valueOf(t("attach").where("member_id", id).size()), "face_img", Db.str(m.get("real_avatar")));
    }

    private Object personInfo(Req r) {
        Map<String, Object> m = r.has("member_id") ? need(member(r.s("member_id"))) : r.me();
        return userInfo(m);
    }

    private Object updateAvatar(Req r) {
        Map<String, Object> m = r.me();
        String url = r.files.isEmpty() ? r.s("avatar", "img", "pic") : r.files.get(0).url;
        if (url.isEmpty()) {
            throw ApiException.bad("请选择图片");
        }
        if (r.route.endsWith("updaterealavatar")) {
            m.put("real_avatar", url);
        } else {
            m.put("avatar", url);
        }
        return Db.map("avatar", url);
    }

    private Object updateAccount(Req r) {
        Map<String, Object> m = r.me();
        if (!r.files.isEmpty()) {
            m.put("avatar", r.files.get(0).url);
        }
        for (String f : new String[]{"nickname", "gender", "truename", "usercity", "moment_cover"}) {
            if (r.p.containsKey(f)) {
                m.put(f, r.s(f));
            }
        }
        if (r.p.containsKey("sex")) {
            m.put("gender", r.s("sex"));
        }
        if (r.p.containsKey("name") && r.route.endsWith("updatename")) {
            m.put("name", r.s("name"));
        }
        return userInfo(m);
    }

    /** New login password; the old one must match when it is sent (verify/check only compare). */
    private Object updatePassword(Req r) {
        Map<String, Object> m = r.me();
        String old = r.s("oldpwd", "old_password", "oldpassword", "password");
        String now = r.s("newpwd", "new_password", "newpassword");
        boolean checkOnly = r.route.endsWith("verifypwd") || r.route.endsWith("checkpwd");
        if ((checkOnly || r.has("oldpwd") || r.has("old_password") || r.has("oldpassword"))
                && !old.equals(Db.str(m.get("password")))) {
            throw new ApiException(102, "原密码错误");
        }
        if (checkOnly) {
            return ok();
        }
        if (now.length() < 6) {
            throw ApiException.bad("密码至少6位");
        }
        m.put("password", now);
        return ok();
    }

    /** New pay password; the old one must match when the member has one and no SMS code is sent. */
    private Object updatePayPassword(Req r) {
        Map<String, Object> m = r.me();
        String now = r.s("newpaypwd", "paypwd", "pay_password", "new_paypwd");
        if (r.has("vc")) {
            verifyCode(r.s("phone").isEmpty() ? Db.str(m.get("mobile")) : r.s("phone"), r);
        } else if (!Db.str(m.get("paypwd")).isEmpty() && !r.s("oldpaypwd", "old_paypwd").equals(Db.str(m.get("paypwd")))) {
            throw new ApiException(102, "原支付密码错误");
        }
        if (!now.matches("\\d{6}")) {
            throw ApiException.bad("支付密码为6位数字");
        }
        m.put("paypwd", now);
        return ok();
    }

    /** Checks the code sent to the new phone and binds it; without a phone, the code sent to my own (forgot pay password). */
    private Object changePhone(Req r) {
        Map<String, Object> m = r.me();
        String phone = r.s("phone", "mobile");
        if (phone.isEmpty()) {
            phone = Db.str(m.get("mobile"));
        }
        verifyCode(phone, r);
        Map<String, Object> other = byPhone(phone);
        if (other != null && other != m) {
            throw new ApiException(105, "该手机号已被绑定");
        }
        m.put("mobile", phone);
        m.put("member_name", phone);
        db.smsCodes.remove(phone);
        return ok();
    }

    private Object privacy(Req r) {
        Map<String, Object> m = r.me();
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        for (String f : PRIVACY) {
            out.put(f, Db.str(m.get(f)).isEmpty() ? "1" : Db.str(m.get(f)));
        }
        return out;
    }

    private Object setPrivacy(Req r) {
        Map<String, Object> m = r.me();
        for (String f : PRIVACY) {
            if (r.has(f)) {
                m.put(f, r.s(f));
            }
        }
        return privacy(r);
    }

    /** Real-name check: a name and an 18-character ID number make the account checked. */
    private Object realName(Req r) {
        Map<String, Object> m = r.me();
        String name = r.s("name", "truename", "real_name");
        String idCard = r.s("id_card", "idcard", "card_no");
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            throw ApiException.bad("请填写正确的姓名和身份证号");
        }
        m.put("truename", name);
        m.put("name", name);
        m.put("id_card", idCard);
        m.put("auth", "1");
        for (String f : new String[]{"id_front_pic", "id_back_pic", "hand_front_pic", "hand_back_pic", "home_address"}) {
            if (r.has(f)) {
                m.put(f, r.s(f));
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- public

    /** Switches of the sign-in page (QQ sign-in and share are off: their SDKs answer not signed in). */
    private Object openSwitch(Req r) {
        Map<String, Object> s = t("setting").first("name", "switch");
        Map<String, Object> out = Db.map("is_open_qqlogin", 0, "is_open_qqshare", 0, "is_open", 1);
        if (s != null) {
            out.putAll(s);
            out.remove("id");
            out.remove("name");
        }
        return out;
    }

    private Object version(Req r) {
        Map<String, Object> v = t("setting").first("name", "version");
        if (v == null) {
            return Db.map("version", "1", "version_code", "1", "version_name", "1.0", "url", "", "content", "", "is_force", "0");
        }
        Map<String, Object> out = Table.copy(v);
        out.remove("name");
        // a signed-in member who has not imported a phone book yet is on a new device
        Map<String, Object> m = r.member();
        if (m != null && t("phonebook").where("member_id", m.get("member_id")).isEmpty()) {
            out.put("isnewdevices", "1");
        }
        return out;
    }

    private Object share(Req r) {
        return Db.map("title", "下载App", "description", "企业办公与城市生活", "logoUrl", db.baseUrl + "uploads/logo.png",
                "logo_url", db.baseUrl + "uploads/logo.png", "shareUrl", db.baseUrl + "Home/Paper/AppDownload.html",
                "share_url", db.baseUrl + "Home/Paper/AppDownload.html");
    }

    static List<String> privacyFields() {
        return java.util.Arrays.asList(PRIVACY);
    }
}
