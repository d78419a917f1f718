/*
 * Stand-in for the app's backend (server stand-in): people and their relations. Friend requests
 * (apply, accept, delete), friends, follows and fans, blacklist, strangers, member search, a
 * member's page, asking to see a real name, the IM user and group data (chat groups with their
 * members and notices), the phone book, nearby people and the nearby message board.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendApi extends Api {
    public FriendApi(Db db) {
        super(db);
    }

    static boolean friends(Db db, String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && !db.table("friend").where("member_id", a, "friend_id", b).isEmpty();
    }

    static boolean follows(Db db, String follower, String followed) {
        return !follower.isEmpty() && !followed.isEmpty()
                && !db.table("follow").where("member_id", follower, "follow_id", followed).isEmpty();
    }

    static boolean blocked(Db db, String owner, String other) {
        return !db.table("black").where("member_id", owner, "black_id", other).isEmpty();
    }

    Table groups() {
        return t("imgroup", "group_id");
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::applyFriend, "Communication/Friends/applyFriend");
        routes.on(this::applyList, "Communication/Friends/applyFriendsList");
        routes.on(this::acceptFriend, "Communication/Friends/acceptFriend");
        routes.on(this::deleteApply, "Communication/Friends/delApplyFriend");
        routes.on(this::newFriendCount, "Communication/Friends/newFriendCount");
        routes.on(this::relation, "Communication/Friends/friendRelation");
        routes.on(this::friendList, "Communication/Friends/friendList");
        routes.on(this::removeFriend, "Communication/Friends/friendRemove");
        routes.on(this::blackAdd, "Communication/Friends/blacklistAdd");
        routes.on(this::blackRemove, "Communication/Friends/blacklistRemove");
        routes.on(this::blackList, "Communication/Friends/blackList");
        routes.on(this::strangers, "Communication/Friends/strangerList");
        routes.on(this::searchMember, "Communication/Friends/searchMember");
        routes.on(this::setFollow, "Communication/Friends/setFollow", "Member/Member/addFans", "Member/Member/deleteFans");
        routes.on(this::fansList, "Member/Member/getFansList");
        routes.on(this::applyAuthLook, "Communication/Friends/applyAuthLook");
        routes.on(this::acceptAuthLook, "Communication/Friends/acceptAuthLook");
        routes.on(this::remark, "Communication/Friends/notAuthRemark", "Communication/Friends/notFollowRemark",
                "Communication/Friends/notFriendRemark");
        routes.on(this::memberDetails, "Communication/Index/memberDetails");
        routes.on(this::imUser, "Communication/Index/userInfo");
        routes.on(this::momentSet, "Communication/Index/member_momentSet");
        routes.on(this::phoneBook, "Communication/PhoneBook/addPhoneBook");
        routes.on(this::recommend, "Communication/Message/get_newfriend");
        routes.on(this::nearbyPeople, "Communication/Index/nearbyMember");
        routes.on(this::boardAdd, "Communication/Index/addNearbyBoard");
        routes.on(this::boardList, "Communication/Index/getBoardList");
        // chat groups
        routes.on(this::groupCreate, "Communication/Group/groupCreate");
        routes.on(this::groupList, "Communication/Group/groupList");
        routes.on(this::groupUsers, "Communication/Group/groupUserList");
        routes.on(this::groupDetail, "Communication/Group/groupDetail");
        routes.on(this::groupSetting, "Communication/Group/groupSetting");
        routes.on(this::groupAdd, "Communication/Group/addGroupMember");
        routes.on(this::groupDel, "Communication/Group/delGroupMember", "Communication/Group/groupQuit");
        routes.on(this::groupDismiss, "Communication/Group/groupDismiss");
        routes.on(this::groupNoticeAdd, "Communication/Group/broadcastGroup");
        routes.on(this::groupNotices, "Communication/Group/groupBroadcastList");
        routes.on(this::groupNotice, "Communication/Group/broadcastDetail");
    }

    // ---------------------------------------------------------------- friends

    private String other(Req r) {
        String id = r.s("friend_id", "member_id", "to_member_id");
        if (member(id) == null) {
            throw ApiException.notFound();
        }
        return id;
    }

    private Object applyFriend(Req r) {
        String me = r.myId();
        String to = other(r);
        if (me.equals(to)) {
            throw ApiException.bad("不能添加自己为好友");
        }
        if (friends(db, me, to)) {
            throw ApiException.bad("你们已经是好友了");
        }
        if (blocked(db, to, me)) {
            throw ApiException.bad("对方拒绝了你的申请");
        }
        t("friendapply").removeWhere("member_id", me, "friend_id", to, "apply_status", "0");
        t("friendapply").insert("member_id", me, "friend_id", to, "apply_msg", r.s("msg", "apply_msg"),
                "apply_type", r.s("apply_type").isEmpty() ? "1" : r.s("apply_type"), "apply_status", "0",
                "moment_my_open", r.s("moment_my_open"), "add_time", Db.nowStr());
        db.push.push(to, 800, displayName(member(me)) + "请求添加您为好友", "unread_count",
                t("friendapply").where("friend_id", to, "apply_status", "0").size());
        return ok();
    }

    private Object applyList(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : newestFirst(t("friendapply").where("friend_id", me), "id")) {
            Map<String, Object> m = member(a.get("member_id"));
            out.add(Db.map("id", a.get("id"), "apply_id", a.get("id"), "member_id", Db.str(a.get("member_id")),
                    "friend_id", me, "apply_member_id", Db.str(a.get("member_id")),
                    "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m), "apply_msg", a.get("apply_msg"),
                    "phone_name", m == null ? "" : Db.str(m.get("mobile")), "apply_type", Db.num(a.get("apply_type"), 1),
                    "apply_status", Db.num(a.get("apply_status"), 0)));
            a.put("read", "1");
        }
        // type 2 also lists the members in my phone book (apply_type 2: 添加, 等待验证 or 已添加)
        if ("2".equals(r.s("type"))) {
            for (Map<String, Object> p : t("phonebook").where("member_id", me)) {
                Map<String, Object> m = members().find("mobile", p.get("phone"));
                if (m == null || me.equals(Db.str(m.get("member_id")))) {
                    continue;
                }
                String id = Db.str(m.get("member_id"));
                boolean applied = !t("friendapply").where("member_id", me, "friend_id", id, "apply_status", "0").isEmpty();
                out.add(Db.map("id", "", "member_id", id, "friend_id", me, "apply_member_id", me, "nickname", Db.str(m.get("nickname")),
                        "avatar", avatar(m), "apply_msg", "", "phone_name", Db.str(p.get("name")), "apply_type", 2,
                        "apply_status", friends(db, me, id) ? 1 : applied ? 2 : 0));
            }
        }
        return page(out, r);
    }

    private Map<String, Object> apply(Req r) {
        Map<String, Object> a = t("friendapply").get(r.s("apply_id", "id"));
        if (a == null && r.has("member_id")) {
            a = t("friendapply").first("member_id", r.s("member_id"), "friend_id", r.myId(), "apply_status", "0");
        }
        return need(a);
    }

    static void befriend(Db db, String a, String b) {
        if (!friends(db, a, b)) {
            db.table("friend").insert("member_id", a, "friend_id", b, "add_time", Db.nowStr());
            db.table("friend").insert("member_id", b, "friend_id", a, "add_time", Db.nowStr());
        }
    }

    private Object acceptFriend(Req r) {
        Map<String, Object> a = apply(r);
        String me = r.myId();
        if (!me.equals(Db.str(a.get("friend_id")))) {
            throw new ApiException(111, "无权操作");
        }
        a.put("apply_status", "1");
        befriend(db, me, Db.str(a.get("member_id")));
        return ok();
    }

    private Object deleteApply(Req r) {
        Map<String, Object> a = apply(r);
        t("friendapply").remove(a.get("id"));
        return ok();
    }

    private Object newFriendCount(Req r) {
        String me = r.myId();
        int n = 0;
        for (Map<String, Object> a : t("friendapply").where("friend_id", me, "apply_status", "0")) {
            if (!"1".equals(Db.str(a.get("read")))) {
                n++;
            }
        }
        return Db.map("new_friend", String.valueOf(n), "count", n);
    }

    /** How I stand to another member (LookAuthBean, and the alias for the IM). */
    private Object relation(Req r) {
        String me = r.myId();
        String id = other(r);
        Map<String, Object> m = member(id);
        boolean f = friends(db, me, id);
        Map<String, Object> look = t("authlook").first("member_id", me, "target_id", id);
        return Db.map("is_friend", f ? "1" : "0", "member_name", displayName(m), "alias", f ? displayName(m) : Db.str(m.get("nickname")),
                "friend_apply", t("friendapply").where("member_id", me, "friend_id", id, "apply_status", "0").isEmpty() ? "0" : "1",
                "is_friend_apply", t("friendapply").where("member_id", id, "friend_id", me, "apply_status", "0").isEmpty() ? "0" : "1",
                "friend_auth", "0", "friend_offrmind", remarked(me, id, "friend") ? "1" : "0",
                "is_offrmind", remarked(me, id, "auth") ? "1" : "0", "follow_offrmind", remarked(me, id, "follow") ? "1" : "0",
                "is_fans", follows(db, id, me) ? "1" : "0", "my_follow", follows(db, me, id) ? "1" : "0",
                "is_auth_look", look != null && "1".equals(Db.str(look.get("status"))) ? "1" : "0",
                "is_black", blocked(db, me, id) ? "1" : "0");
    }

    private boolean remarked(String me, String id, String kind) {
        return !t("remark").where("member_id", me, "target_id", id, "kind", kind).isEmpty();
    }

    /** Stops a reminder (not friends / not following / no real-name access) from showing again. */
    private Object remark(Req r) {
        String me = r.myId();
        String id = other(r);
        String kind = r.route.endsWith("notauthremark") ? "auth" : r.route.endsWith("notfollowremark") ? "follow" : "friend";
        if (!remarked(me, id, kind)) {
            t("remark").insert("member_id", me, "target_id", id, "kind", kind);
        }
        return ok();
    }

    /** A member as CommunicationUser reads it. */
    Map<String, Object> user(String id, String viewer) {
        Map<String, Object> m = member(id);
        Map<String, Object> look = t("authlook").first("member_id", viewer, "target_id", id);
        return Db.map("member_id", id, "member_name", m == null ? "" : Db.str(m.get("member_name")), "name", displayName(m),
                "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m),
                "telephone", m == null ? "" : Db.str(m.get("mobile")), "phone", m == null ? "" : Db.str(m.get("mobile")),
                "friend", friends(db, viewer, id), "auth", m == null ? 0 : Db.num(m.get("auth"), 0),
                "is_auth_look", look != null && "1".equals(Db.str(look.get("status"))) ? 1 : 0,
                "friend_to_realname", m == null ? "1" : Db.str(m.get("friend_to_realname")), "id", id,
                "letter", letter(m == null ? "" : Db.str(m.get("nickname"))), "gender", m == null ? "0" : Db.str(m.get("gender")));
    }

    static String letter(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private Object friendList(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : t("friend").where("member_id", me)) {
            if (member(f.get("friend_id")) != null) {
                out.add(user(Db.str(f.get("friend_id")), me));
            }
        }
        return out;
    }

    private Object removeFriend(Req r) {
        String me = r.myId();
        String id = other(r);
        t("friend").removeWhere("member_id", me, "friend_id", id);
        t("friend").removeWhere("member_id", id, "friend_id", me);
        if ("1".equals(r.s("is_black"))) {
            blackAdd(r);
        }
        return ok();
    }

    private Object blackAdd(Req r) {
        String me = r.myId();
        String id = other(r);
        if (!blocked(db, me, id)) {
            t("black").insert("member_id", me, "black_id", id, "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object blackRemove(Req r) {
        t("black").removeWhere("member_id", r.myId(), "black_id", other(r));
        return ok();
    }

    private Object blackList(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> b : t("black").where("member_id", me)) {
            out.add(user(Db.str(b.get("black_id")), me));
        }
        return out;
    }

    /** Members who wrote to me or whom I follow without being friends. */
    private Object strangers(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> f : t("follow").rows) {
            String a = Db.str(f.get("member_id"));
            String b = Db.str(f.get("follow_id"));
            String other = a.equals(me) ? b : b.equals(me) ? a : null;
            if (other != null && !friends(db, me, other) && !seen.contains(other) && member(other) != null) {
                seen.add(other);
                Map<String, Object> u = new AccountApi(db).userInfo(member(other));
                out.add(u);
            }
        }
        return out;
    }

    /** Finds a member by phone, login name or nickname (UserInfo). */
    private Object searchMember(Req r) {
        String me = r.myId();
        String word = r.s("keyword", "keywords", "phone", "member_name");
        for (Map<String, Object> m : members().rows) {
            if (word.equals(Db.str(m.get("mobile"))) || word.equals(Db.str(m.get("member_name")))
                    || word.equals(Db.str(m.get("member_id"))) || word.equals(Db.str(m.get("nickname")))) {
                Map<String, Object> u = new AccountApi(db).userInfo(m);
                boolean friend = friends(db, me, Db.str(m.get("member_id")));
                u.put("friend", friend ? "1" : "0");
                // code as the add-friend screen reads it: 0 nobody found, 1 found, 2 already a friend
                u.put("code", friend ? "2" : "1");
                return u;
            }
        }
        return Db.map("code", "0");
    }

    /** Follow (status 1 / addFans) or unfollow (status 0 / deleteFans). */
    private Object setFollow(Req r) {
        String me = r.myId();
        String id = other(r);
        boolean on = r.route.endsWith("addfans") || (!r.route.endsWith("deletefans") && !"0".equals(r.s("status")));
        t("follow").removeWhere("member_id", me, "follow_id", id);
        if (on) {
            if (me.equals(id)) {
                throw ApiException.bad("不能关注自己");
            }
            t("follow").insert("member_id", me, "follow_id", id, "add_time", Db.nowStr());
        }
        return ok();
    }

    /** Fans (type 1, default) or the members followed (type 2) of a member. */
    private Object fansList(Req r) {
        String viewer = r.myId();
        String id = r.s("member_id").isEmpty() ? viewer : r.s("member_id");
        // type as the fans screen sends it: 1 the members followed, 2 the fans
        boolean following = !"2".equals(r.s("type"));
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows = following ? t("follow").where("member_id", id) : t("follow").where("follow_id", id);
        for (Map<String, Object> f : page(newestFirst(rows, "id"), r)) {
            String other = Db.str(following ? f.get("follow_id") : f.get("member_id"));
            Map<String, Object> m = member(other);
            out.add(Db.map("id", f.get("id"), "member_id", other, "follow_member_id", other, "name", displayName(m),
                    "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m), "m_type", following ? 1 : 2,
                    "is_follow", follows(db, viewer, other) ? "1" : "0", "is_fans", follows(db, other, viewer) ? "1" : "0"));
        }
        return out;
    }

    private Object applyAuthLook(Req r) {
        String me = r.myId();
        String id = other(r);
        Map<String, Object> a = t("authlook").first("member_id", me, "target_id", id);
        if (a == null) {
            t("authlook").insert("member_id", me, "target_id", id, "status", "0", "add_time", Db.nowStr());
        } else if (!"1".equals(Db.str(a.get("status")))) {
            a.put("status", "0");
        }
        return ok();
    }

    /** The asked member allows (status 1) or refuses (2) showing the real name. */
    private Object acceptAuthLook(Req r) {
        String me = r.myId();
        Map<String, Object> a = t("authlook").get(r.s("apply_id", "id"));
        if (a == null && r.has("member_id")) {
            a = t("authlook").first("member_id", r.s("member_id"), "target_id", me);
        }
        need(a);
        if (!me.equals(Db.str(a.get("target_id")))) {
            throw new ApiException(111, "无权操作");
        }
        a.put("status", r.s("status").isEmpty() ? "1" : r.s("status"));
        return ok();
    }

    /** A member's page (UserBean / MemberDetail). */
    private Object memberDetails(Req r) {
        String viewer = r.myId();
        String id = r.s("member_id").isEmpty() ? viewer : r.s("member_id");
        Map<String, Object> m = need(member(id));
        boolean f = friends(db, viewer, id);
        Map<String, Object> look = t("authlook").first("member_id", viewer, "target_id", id);
        boolean canSeeName = viewer.equals(id) || (look != null && "1".equals(Db.str(look.get("status"))))
                || (f && "1".equals(Db.str(m.get("friend_to_realname"))));
        List<Object> images = new ArrayList<Object>();
        for (Map<String, Object> mo : newestFirst(t("moment", "mid").where("member_id", id), "mid")) {
            for (String url : CompanyApi.urls(mo.get("images"))) {
                if (images.size() < 4) {
                    images.add(url);
                }
            }
        }
        List<Object> companies = new ArrayList<Object>();
        for (Map<String, Object> c : t("company", "company_id").rows) {
            if (id.equals(Db.str(c.get("member_id"))) || !t("staff").where("company_id", c.get("company_id"), "member_id", id, "status", "1").isEmpty()) {
                companies.add(Db.map("company_id", c.get("company_id"), "store_id", c.get("company_id"),
                        "store_name", c.get("store_name"), "name", c.get("store_name"), "logo", Db.str(c.get("logo"))));
            }
        }
        Map<String, Object> member = Db.map("member_id", id, "member_name", Db.str(m.get("member_name")),
                "name", canSeeName ? displayName(m) : "", "gender", Db.str(m.get("gender")), "nickname", Db.str(m.get("nickname")),
                "avatar", avatar(m), "auth", Db.num(m.get("auth"), 0), "vip", Db.str(m.get("vip")),
                "friend_to_realname", Db.num(m.get("friend_to_realname"), 1), "stranger_to_card", Db.num(m.get("stranger_to_card"), 1),
                "stranger_to_work", Db.num(m.get("stranger_to_work"), 1), "stranger_to_circle", Db.num(m.get("stranger_to_circle"), 1),
                "stranger_to_photo", Db.num(m.get("stranger_to_photo"), 1), "rc_description", Db.str(m.get("description")),
                "qrcode", db.baseUrl + "uploads/qr-" + id + ".png", "moment_cover", Db.str(m.get("moment_cover")),
                "cover", Db.str(m.get("moment_cover")),
                "mobile", f || viewer.equals(id) ? Db.str(m.get("mobile")) : "");
        Map<String, Object> set = t("momentset").first("member_id", viewer, "target_id", id);
        return Db.map("album_num", String.valueOf(t("photo").where("member_id", id).size()),
                "interact_num", String.valueOf(t("moment", "mid").where("member_id", id).size()),
                "amusement_num", String.valueOf(t("moment", "mid").where("member_id", id, "content_type", "1").size()),
                "video_num", String.valueOf(t("moment", "mid").where("member_id", id, "content_type", "3").size()),
                "policy_num", String.valueOf(t("moment", "mid").where("member_id", id, "content_type", "4").size()),
                "invest_num", String.valueOf(t("moment", "mid").where("member_id", id, "content_type", "5").size()),
                "fans_num", String.valueOf(t("follow").where("follow_id", id).size()),
                "follow_num", String.valueOf(t("follow").where("member_id", id).size()), "hot_num", 0,
                "is_fans", follows(db, id, viewer) ? 1 : 0, "is_follow", follows(db, viewer, id) ? 1 : 0, "work_num", companies.size(),
                "is_auth_look", look != null && "1".equals(Db.str(look.get("status"))) ? 1 : 0, "friend", f ? 1 : 0,
                "member", member, "black_status", blocked(db, viewer, id) ? "1" : "0",
                "moment_my_open", set == null ? 0 : Db.num(set.get("moment_my_open"), 0),
                "moment_friend_open", set == null ? 0 : Db.num(set.get("moment_friend_open"), 0),
                "hasAuthLook", look == null ? 0 : 1, "look_all_moments", Db.num(m.get("look_all_moments"), 1),
                "images", images, "companylist", companies);
    }

    /** The IM's view of a member (RongCloundUser). */
    private Object imUser(Req r) {
        String id = r.s("member_id", "userId", "user_id");
        Map<String, Object> m = need(member(id));
        return Db.map("userId", id, "member_id", id, "name", displayName(m), "nickname", Db.str(m.get("nickname")),
                "avatar", avatar(m), "portraitUri", avatar(m), "image_path", avatar(m));
    }

    /** Hides my posts from / their posts from me (moment_my_open, moment_friend_open). */
    private Object momentSet(Req r) {
        String me = r.myId();
        String id = other(r);
        Map<String, Object> s = t("momentset").first("member_id", me, "target_id", id);
        if (s == null) {
            s = t("momentset").insert("member_id", me, "target_id", id);
        }
        for (String f : new String[]{"moment_my_open", "moment_friend_open"}) {
            if (r.has(f)) {
                s.put(f, r.s(f));
            }
        }
        return ok();
    }

    private Object phoneBook(Req r) {
        String me = r.myId();
        List<Object> found = new ArrayList<Object>();
        for (Object o : r.list("phone_list")) {
            String phone = o instanceof Map ? Db.str(((Map<?, ?>) o).get("phone")) : Db.str(o);
            String name = o instanceof Map ? Db.str(((Map<?, ?>) o).get("phone_name")) : "";
            phone = phone.replaceAll("[^0-9]", "");
            if (phone.isEmpty()) {
                continue;
            }
            if (t("phonebook").where("member_id", me, "phone", phone).isEmpty()) {
                t("phonebook").insert("member_id", me, "phone", phone, "name", name);
            }
            Map<String, Object> m = members().find("mobile", phone);
            if (m != null && !me.equals(Db.str(m.get("member_id")))) {
                found.add(user(Db.str(m.get("member_id")), me));
            }
        }
        return found;
    }

    /** Members in my phone book and friends of friends who are not yet my friends. */
    private Object recommend(Req r) {
        String me = r.myId();
        List<Object> list = new ArrayList<Object>();
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> p : t("phonebook").where("member_id", me)) {
            Map<String, Object> m = members().find("mobile", p.get("phone"));
            addRecommendation(m, me, seen, list, "手机联系人：" + Db.str(p.get("name")));
        }
        for (Map<String, Object> f : t("friend").where("member_id", me)) {
            for (Map<String, Object> ff : t("friend").where("member_id", f.get("friend_id"))) {
                addRecommendation(member(ff.get("friend_id")), me, seen, list, "共同好友");
            }
        }
        return Db.map("ask_info", "", "member_list", list, "count", list.size());
    }

    private void addRecommendation(Map<String, Object> m, String me, List<String> seen, List<Object> list, String why) {
        if (m == null) {
            return;
        }
        String id = Db.str(m.get("member_id"));
        if (id.equals(me) || seen.contains(id) || friends(db, me, id)) {
            return;
        }
        seen.add(id);
        boolean applied = !t("friendapply").where("member_id", me, "friend_id", id, "apply_status", "0").isEmpty();
        list.add(Db.map("member_id", id, "nickname", Db.str(m.get("nickname")), "name", displayName(m), "avatar", avatar(m),
                "description_info", why, "status", 0, "addstatus", applied ? 1 : 0));
    }

    /** Members who shared a position, nearest first. */
    private Object nearbyPeople(Req r) {
        Map<String, Object> me = r.me();
        double lat = Db.dbl(r.p.get("lat"), 0);
        double lng = Db.dbl(r.p.get("lng"), 0);
        me.put("latitude", String.valueOf(lat));
        me.put("longitude", String.valueOf(lng));
        String gender = r.s("gender");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : members().rows) {
            if (m == me || Db.str(m.get("latitude")).isEmpty() || "0".equals(Db.str(m.get("nearby")))) {
                continue;
            }
            if (!gender.isEmpty() && !"0".equals(gender) && !gender.equals(Db.str(m.get("gender")))) {
                continue;
            }
            rows.add(m);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : page(rows, r)) {
            double d = MiscApi.distance(lat, lng, Db.dbl(m.get("latitude"), 0), Db.dbl(m.get("longitude"), 0));
            out.add(Db.map("member_id", m.get("member_id"), "vip", Db.str(m.get("vip")), "name", displayName(m),
                    "nickname", Db.str(m.get("nickname")), "distance", String.valueOf(Math.round(d)),
                    "latitude", Db.str(m.get("latitude")), "longitude", Db.str(m.get("longitude")),
                    "remark", Db.str(m.get("description")), "avatar", avatar(m),
                    "friends", friends(db, Db.str(me.get("member_id")), Db.str(m.get("member_id"))) ? "1" : "0",
                    "store_id", new ArrayList<Object>(), "auth", Db.str(m.get("auth")), "gender", Db.str(m.get("gender")), "age", ""));
        }
        return out;
    }

    private Object boardAdd(Req r) {
        String content = r.s("content", "msg");
        if (content.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        t("board").insert("member_id", r.myId(), "content", content, "add_time", Db.nowStr());
        return ok();
    }

    private Object boardList(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> b : page(newestFirst(t("board").rows, "id"), r)) {
            Map<String, Object> v = withAuthor(b, "member_id");
            v.put("time", MomentApi.time(b.get("add_time")));
            out.add(v);
        }
        return out;
    }

    // ---------------------------------------------------------------- chat groups

    private Map<String, Object> group(Req r) {
        return need(groups().get(r.s("group_id", "id")));
    }

    private Object groupCreate(Req r) {
        String me = r.myId();
        List<String> ids = r.ids("items");
        if (ids.isEmpty()) {
            ids = r.ids("member_ids");
        }
        List<Object> members = new ArrayList<Object>();
        members.add(me);
        for (String id : ids) {
            if (!members.contains(id) && member(id) != null) {
                members.add(id);
            }
        }
        String name = r.s("group_name", "name");
        if (name.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (Object id : members) {
                if (b.length() > 0) {
                    b.append("、");
                }
                b.append(Db.str(member(id).get("nickname")));
                if (b.length() > 16) {
                    break;
                }
            }
            name = b.toString();
        }
        Map<String, Object> g = groups().insert("group_name", name, "group_logo", r.s("group_logo"), "member_id", me,
                "members", members, "admins", new ArrayList<Object>(), "company_id", r.s("company_id"), "add_time", Db.nowStr());
        return Db.map("group_id", g.get("group_id"), "group_name", name);
    }

    private Map<String, Object> groupView(Map<String, Object> g) {
        return Db.map("group_id", g.get("group_id"), "group_name", g.get("group_name"), "group_logo", Db.str(g.get("group_logo")),
                "image_path", Db.str(g.get("group_logo")), "name", g.get("group_name"), "member_id", g.get("member_id"),
                "member_count", CompanyApi.listOf(g.get("members")).size(), "userId", g.get("group_id"),
                "portraitUri", Db.str(g.get("group_logo")));
    }

    private Object groupList(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : groups().rows) {
            if (CompanyApi.listOf(g.get("members")).contains(me)) {
                out.add(groupView(g));
            }
        }
        return out;
    }

    private Object groupUsers(Req r) {
        Map<String, Object> g = group(r);
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(g.get("members"))) {
            Map<String, Object> u = user(Db.str(id), me);
            u.put("is_owner", Db.str(id).equals(Db.str(g.get("member_id"))) ? 1 : 0);
            out.add(u);
        }
        return out;
    }

    private Object groupDetail(Req r) {
        Map<String, Object> g = group(r);
        Map<String, Object> v = groupView(g);
        v.put("is_owner", r.myId().equals(Db.str(g.get("member_id"))) ? 1 : 0);
        v.put("show_real_name", Db.str(g.get("show_real_name")).isEmpty() ? "0" : Db.str(g.get("show_real_name")));
        return v;
    }

    private Object groupSetting(Req r) {
        Map<String, Object> g = group(r);
        if (r.has("group_name")) {
            g.put("group_name", r.s("group_name"));
        }
        if (r.has("group_logo")) {
            g.put("group_logo", r.s("group_logo"));
        }
        return groupView(g);
    }

    @SuppressWarnings("unchecked")
    private Object groupAdd(Req r) {
        Map<String, Object> g = group(r);
        List<Object> members = new ArrayList<Object>(CompanyApi.listOf(g.get("members")));
        for (String id : r.ids("member_ids")) {
            if (!members.contains(id) && member(id) != null) {
                members.add(id);
            }
        }
        g.put("members", members);
        return ok();
    }

    private Object groupDel(Req r) {
        Map<String, Object> g = group(r);
        List<Object> members = new ArrayList<Object>(CompanyApi.listOf(g.get("members")));
        List<String> ids = r.route.endsWith("groupquit") ? java.util.Collections.singletonList(r.myId()) : r.ids("member_ids");
        if (ids.isEmpty()) {
            ids = java.util.Collections.singletonList(r.s("member_id"));
        }
        members.removeAll(ids);
        g.put("members", members);
        if (members.isEmpty()) {
            groups().remove(g.get("group_id"));
        } else if (ids.contains(Db.str(g.get("member_id")))) {
            g.put("member_id", members.get(0));
        }
        return ok();
    }

    private Object groupDismiss(Req r) {
        Map<String, Object> g = group(r);
        if (!r.myId().equals(Db.str(g.get("member_id")))) {
            throw new ApiException(111, "只有群主可以解散群");
        }
        groups().remove(g.get("group_id"));
        return ok();
    }

    private Object groupNoticeAdd(Req r) {
        Map<String, Object> g = group(r);
        String content = r.s("content");
        if (content.trim().isEmpty()) {
            throw ApiException.bad("请输入公告内容");
        }
        Map<String, Object> n = t("groupnotice").insert("group_id", g.get("group_id"), "member_id", r.myId(),
                "content", content, "add_time", Db.nowStr());
        return n;
    }

    private Object groupNotices(Req r) {
        Map<String, Object> g = group(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> n : page(newestFirst(t("groupnotice").where("group_id", g.get("group_id")), "id"), r)) {
            Map<String, Object> v = withAuthor(n, "member_id");
            v.put("time", MomentApi.time(n.get("add_time")));
            out.add(v);
        }
        return out;
    }

    private Object groupNotice(Req r) {
        Map<String, Object> n = need(t("groupnotice").get(r.s("id", "broadcast_id")));
        Map<String, Object> v = withAuthor(n, "member_id");
        v.put("time", MomentApi.time(n.get("add_time")));
        return v;
    }
}
