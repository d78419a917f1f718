/*
 * Stand-in for the app's backend (server stand-in): the member's own things. Wallet log, transfers,
 * withdrawals, red packets in chats and treasure packets on the map (all paid from the wallet
 * balance with the pay password; no payment service tops a balance up), calls (paid call time),
 * the chat album, message-notice settings, feedback, delivery addresses and street lists.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LifeApi extends Api {
    public LifeApi(Db db) {
        super(db);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::cashLog, "Member/MemberWallet/cashLog");
        routes.on(this::transfer, "Member/MemberWallet/transfer");
        routes.on(this::withdraw, "Member/MemberWallet/withdraw");
        routes.on(this::redPacketAdd, "Communication/RedPacket/rpAdd");
        routes.on(this::redPacketAccept, "Communication/RedPacket/rpAccept");
        routes.on(this::redPacketStatus, "Communication/RedPacket/rpStatus");
        routes.on(this::treasureAdd, "Communication/TreasurePacket/treasureAdd");
        routes.on(this::treasureNearby, "Communication/TreasurePacket/Nearby_treasure");
        routes.on(this::treasureAccept, "Communication/TreasurePacket/treasureAccept");
        routes.on(this::treasureInfo, "Communication/TreasurePacket/treasureInfo");
        routes.on(this::treasuresGot, "Communication/TreasurePacket/treasureInList");
        routes.on(this::treasuresSent, "Communication/TreasurePacket/treasureOutList");
        routes.on(this::call, "Communication/Voip/index");
        routes.on(this::albumPhotos, "Communication/Album/photoList");
        routes.on(this::noticeInfo, "Member/Account/noticeInfo");
        routes.on(this::setNotice, "Member/Account/setNoticeDetail");
        routes.on(this::feedback, "Member/Member/feedBack");
        routes.on(this::addresses, "Member/MemberAddress/addressList");
        routes.on(this::saveAddress, "Member/MemberAddress/addressAdd", "Member/MemberAddress/addressEdit");
        routes.on(this::deleteAddress, "Member/MemberAddress/addressDel");
        routes.on(this::streets, "Member/MemberAddress/areaList");
        // news desks (companies of store type 0) and their articles
        routes.on(this::newsDesks, "News/NewsArticle/newsList");
        routes.on(this::newsDesk, "News/NewsArticle/news");
        routes.on(this::articles, "News/NewsArticle/articleList");
        routes.on(this::article, "News/NewsArticle/articleDetail");
        // family home page
        routes.on(this::calendar, "Member/My/getCalendar");
        routes.on(this::constellations, "Member/My/getConstellationList");
        routes.on(this::setConstellation, "Member/My/setConstellation");
        routes.on(this::weather, "Member/My/getWeather");
        routes.on(this::dayTime, "Company/MyStore/changetime");
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static String text(Object seconds) {
        long s = Db.num(seconds, 0);
        return s <= 0 ? "" : Db.date(s, "yyyy-MM-dd HH:mm");
    }

    // ================================================================= wallet

    private static double balance(Map<String, Object> m) {
        return Db.dbl(m.get("predeposit"), 0);
    }

    /** Books a change of the balance in the wallet log: type 1 income, 2 spending. */
    private void book(Map<String, Object> m, double amount, String desc) {
        double now = balance(m) + amount;
        m.put("predeposit", money(now));
        t("walletlog").insert("member_id", Db.str(m.get("member_id")), "amount", money(Math.abs(amount)),
                "type", amount >= 0 ? "1" : "2", "desc", desc, "balance", money(now), "add_time", Db.nowStr());
    }

    /**
     * Takes an amount from my balance after checking the pay password (sent as the given parameter). Nothing tops a
     * balance up, so a payment the balance cannot cover answers unpaid (120) first.
     */
    Map<String, Object> pay(Req r, double amount, String passwordParam, String desc) {
        Map<String, Object> m = r.me();
        if (amount <= 0) {
            throw ApiException.bad("请输入正确的金额");
        }
        if (balance(m) < amount) {
            throw new ApiException(120, "余额不足");
        }
        String pwd = Db.str(m.get("paypwd"));
        if (pwd.isEmpty()) {
            throw new ApiException(121, "请先设置支付密码");
        }
        if (!pwd.equals(r.s(passwordParam))) {
            throw new ApiException(102, "支付密码错误");
        }
        book(m, -amount, desc);
        return m;
    }

    /** The wallet log [page, pagesize, type 1 income | 2 spending | 0 all]: MineWalletLogBean rows. */
    private Object cashLog(Req r) {
        String type = r.s("type");
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : newestFirst(t("walletlog").where("member_id", r.myId()), "id")) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Db.str(l.get("type")))) {
                rows.add(l);
            }
        }
        for (Map<String, Object> l : page(rows, r)) {
            boolean in = "1".equals(Db.str(l.get("type")));
            out.add(Db.map("lg_id", Db.str(l.get("id")), "lg_av_amount", (in ? "" : "-") + Db.str(l.get("amount")),
                    "lg_desc", Db.str(l.get("desc")), "lg_type", Db.str(l.get("type")), "lg_add_time", text(l.get("add_time"))));
        }
        return out;
    }

    /** Sends money to a member or to a shop's owner [member_id | mobile | store_id, amount, remark, password]. */
    private Object transfer(Req r) {
        Map<String, Object> to = r.has("member_id") ? member(r.s("member_id")) : null;
        if (to == null && r.has("mobile")) {
            to = members().find("mobile", r.s("mobile"));
        }
        Map<String, Object> shop = r.has("store_id") ? t("company", "company_id").get(r.s("store_id")) : null;
        if (to == null && shop != null) {
            to = member(shop.get("member_id"));
        }
        if (to == null) {
            throw ApiException.bad("收款人不存在");
        }
        if (r.myId().equals(Db.str(to.get("member_id")))) {
            throw ApiException.bad("不能转账给自己");
        }
        double amount = Db.dbl(r.s("amount"), 0);
        Map<String, Object> me = pay(r, amount, "password", "转账给" + displayName(to));
        book(to, amount, displayName(me) + "转账" + (r.s("remark").isEmpty() ? "" : "：" + r.s("remark")));
        return ok();
    }

    /** A withdrawal [amount, pay_type, account, password]: taken from the balance and kept as a request. */
    private Object withdraw(Req r) {
        if (r.s("account").isEmpty()) {
            throw ApiException.bad("请输入收款账号");
        }
        double amount = Db.dbl(r.s("amount"), 0);
        pay(r, amount, "password", "提现");
        t("withdraw").insert("member_id", r.myId(), "amount", money(amount), "pay_type", r.s("pay_type"), "account", r.s("account"),
                "status", "0", "add_time", Db.nowStr());
        return ok();
    }

    // ================================================================= red packets

    /** A red packet to a chat partner [target_id, money, detail, paypwd]: {rp_id, id, money}. */
    private Object redPacketAdd(Req r) {
        Map<String, Object> to = need(member(r.s("target_id")));
        double amount = Db.dbl(r.s("money"), 0);
        pay(r, amount, "paypwd", "发红包给" + displayName(to));
        Map<String, Object> p = t("redpacket").insert("member_id", r.myId(), "target_id", Db.str(to.get("member_id")),
                "money", money(amount), "detail", r.s("detail"), "status", "1", "add_time", Db.nowStr());
        return Db.map("rp_id", Db.str(p.get("id")), "id", Db.str(p.get("id")), "money", money(amount));
    }

    /** A red packet expires after a day: status 0 expired (money back to the sender), 1 waiting, 2 taken. */
    private Map<String, Object> packet(String id) {
        Map<String, Object> p = need(t("redpacket").get(id));
        if ("1".equals(Db.str(p.get("status"))) && Db.now() - Db.num(p.get("add_time"), 0) > 86400) {
            p.put("status", "0");
            Map<String, Object> from = member(p.get("member_id"));
            if (from != null) {
                book(from, Db.dbl(p.get("money"), 0), "红包退回");
            }
        }
        return p;
    }

    /** The receiver takes the red packet [rp_id]: {money}. */
    private Object redPacketAccept(Req r) {
        Map<String, Object> p = packet(r.s("rp_id", "id"));
        if (!r.myId().equals(Db.str(p.get("target_id")))) {
            throw ApiException.bad("这不是发给您的红包");
        }
        if ("2".equals(Db.str(p.get("status")))) {
            throw ApiException.bad("红包已被领取");
        }
        if ("0".equals(Db.str(p.get("status")))) {
            throw ApiException.bad("红包已过期");
        }
        p.put("status", "2");
        p.put("accept_time", Db.nowStr());
        book(r.me(), Db.dbl(p.get("money"), 0), "领取" + displayName(member(p.get("member_id"))) + "的红包");
        return Db.map("money", Db.str(p.get("money")), "id", Db.str(p.get("id")), "status", "2");
    }

    /** The state of a red packet [rp_id]: {id, name (the receiver), status, money}. */
    private Object redPacketStatus(Req r) {
        Map<String, Object> p = packet(r.s("rp_id", "id"));
        return Db.map("id", Db.str(p.get("id")), "name", displayName(member(p.get("target_id"))), "status", Db.str(p.get("status")),
                "money", Db.str(p.get("money")), "detail", Db.str(p.get("detail")));
    }

    // ================================================================= treasure packets

    /** A treasure packet hidden at a place [amount (total), number (shares), msg, latitude, longitude, address, paypwd]. */
    private Object treasureAdd(Req r) {
        int number = r.i("number", 0);
        double amount = Db.dbl(r.s("amount"), 0);
        if (number <= 0) {
            throw ApiException.bad("请输入宝包个数");
        }
        if (amount < number * 0.01) {
            throw ApiException.bad("每个宝包至少0.01元");
        }
        pay(r, amount, "paypwd", "埋宝包");
        Map<String, Object> p = t("treasure").insert("member_id", r.myId(), "amount", money(amount), "left_amount", money(amount),
                "number", String.valueOf(number), "left_number", String.valueOf(number), "msg", r.s("msg"),
                "latitude", r.s("latitude", "lat"), "longitude", r.s("longitude", "lng"), "address", r.s("address"), "add_time", Db.nowStr());
        return Db.map("id", Db.str(p.get("id")), "rp_id", Db.str(p.get("id")));
    }

    /** Treasure packets near a place [lat, lng], nearest first; is_open 1 when I have taken my share. */
    private Object treasureNearby(Req r) {
        final double lat = Db.dbl(r.p.get("lat"), 0);
        final double lng = Db.dbl(r.p.get("lng"), 0);
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : t("treasure").rows) {
            if (Db.num(p.get("left_number"), 0) > 0 || !t("treasuretake").where("treasure_id", p.get("id"), "member_id", me).isEmpty()) {
                rows.add(p);
            }
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(MiscApi.distance(lat, lng, Db.dbl(a.get("latitude"), 0), Db.dbl(a.get("longitude"), 0)),
                        MiscApi.distance(lat, lng, Db.dbl(b.get("latitude"), 0), Db.dbl(b.get("longitude"), 0)));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : page(rows, r)) {
            Map<String, Object> m = member(p.get("member_id"));
            out.add(Db.map("id", Db.str(p.get("id")), "member_id", Db.str(p.get("member_id")),
                    "nickname", displayName(m), "avatar", avatar(m), "latitude", Db.str(p.get("latitude")),
                    "longitude", Db.str(p.get("longitude")), "distance", String.valueOf(Math.round(MiscApi.distance(lat, lng,
                            Db.dbl(p.get("latitude"), 0), Db.dbl(p.get("longitude"), 0)))),
                    "is_open", t("treasuretake").where("treasure_id", p.get("id"), "member_id", me).isEmpty() ? "0" : "1"));
        }
        return out;
    }

    private Map<String, Object> treasureView(Map<String, Object> p) {
        Map<String, Object> m = member(p.get("member_id"));
        List<Object> takes = new ArrayList<Object>();
        for (Map<String, Object> k : t("treasuretake").where("treasure_id", p.get("id"))) {
            Map<String, Object> who = member(k.get("member_id"));
            takes.add(Db.map("member_id", Db.str(k.get("member_id")), "nickname", displayName(who), "avatar", avatar(who),
                    "amount", Db.str(k.get("amount")), "time", text(k.get("add_time"))));
        }
        Map<String, Object> info = Db.map("id", Db.str(p.get("id")), "msg", Db.str(p.get("msg")), "number", Db.str(p.get("number")),
                "amount", Db.str(p.get("amount")), "left_number", Db.str(p.get("left_number")), "address", Db.str(p.get("address")),
                "nickname", displayName(m), "avatar", avatar(m), "time", text(p.get("add_time")));
        return Db.map("rp_info", info, "rp_list", takes, "msg", Db.str(p.get("msg")), "number", Db.str(p.get("number")),
                "amount", Db.str(p.get("amount")), "nickname", displayName(m), "avatar", avatar(m), "time", text(p.get("add_time")));
    }

    /** Takes one share of a treasure packet [rp_id]: a random part of what is left (the last share takes the rest). */
    private Object treasureAccept(Req r) {
        Map<String, Object> p = need(t("treasure").get(r.s("rp_id", "id")));
        String me = r.myId();
        if (!t("treasuretake").where("treasure_id", p.get("id"), "member_id", me).isEmpty()) {
            return treasureView(p);
        }
        int left = Db.num(p.get("left_number"), 0);
        if (left <= 0) {
            throw ApiException.bad("宝包已被领完");
        }
        double rest = Db.dbl(p.get("left_amount"), 0);
        double share;
        if (left == 1) {
            share = rest;
        } else {
            double max = rest - 0.01 * (left - 1);
            share = Math.max(0.01, Math.floor(Math.random() * Math.min(max, rest / left * 2) * 100) / 100);
        }
        p.put("left_amount", money(rest - share));
        p.put("left_number", String.valueOf(left - 1));
        t("treasuretake").insert("treasure_id", p.get("id"), "member_id", me, "amount", money(share), "add_time", Db.nowStr());
        book(r.me(), share, "领取宝包");
        return treasureView(p);
    }

    private Object treasureInfo(Req r) {
        return treasureView(need(t("treasure").get(r.s("id", "rp_id"))));
    }

    /** The shares I took: RpListBean rows. */
    private Object treasuresGot(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> k : page(newestFirst(t("treasuretake").where("member_id", r.myId()), "id"), r)) {
            Map<String, Object> p = t("treasure").get(k.get("treasure_id"));
            Map<String, Object> from = p == null ? null : member(p.get("member_id"));
            out.add(Db.map("id", Db.str(k.get("treasure_id")), "member_id", p == null ? "" : Db.str(p.get("member_id")),
                    "nickname", displayName(from), "avatar", avatar(from), "amount", Db.str(k.get("amount")), "time", text(k.get("add_time"))));
        }
        return out;
    }

    /** The packets I hid: RpInfoBean rows. */
    private Object treasuresSent(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : page(newestFirst(t("treasure").where("member_id", r.myId()), "id"), r)) {
            out.add(((Map<?, ?>) treasureView(p)).get("rp_info"));
        }
        return out;
    }

    // ================================================================= calls, album

    /** A network call [callee] needs bought call time (voice_balance_time); none can be bought here. */
    private Object call(Req r) {
        Map<String, Object> m = r.me();
        Map<String, Object> callee = members().find("mobile", r.s("callee"));
        if (callee == null) {
            callee = member(r.s("callee"));
        }
        if (Db.num(m.get("voice_balance_time"), 0) <= 0) {
            return Db.map("title", "通话时长不足", "content", "您的网络电话时长为0分钟，购买时长后才能拨打", "type", "1");
        }
        return Db.map("title", "ok", "content", callee == null ? r.s("callee") : displayName(callee), "type", "0");
    }

    /** The photos of a member's album [member_id]: [{id, img}]. */
    private Object albumPhotos(Req r) {
        String id = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : page(newestFirst(t("photo").where("member_id", id), "id"), r)) {
            out.add(Db.map("id", Db.str(p.get("id")), "img", Db.str(p.get("img"))));
        }
        return out;
    }

    // ================================================================= settings, feedback

    private Object noticeInfo(Req r) {
        Map<String, Object> m = r.me();
        return Db.map("notice", Db.str(m.get("notice")).isEmpty() ? "1" : Db.str(m.get("notice")),
                "sound", Db.str(m.get("sound")).isEmpty() ? "1" : Db.str(m.get("sound")),
                "vibrate", Db.str(m.get("vibrate")).isEmpty() ? "1" : Db.str(m.get("vibrate")));
    }

    /** New-message notices [notice, sound, vibrate: 1 on / 0 off]. */
    private Object setNotice(Req r) {
        Map<String, Object> m = r.me();
        for (String f : new String[]{"notice", "sound", "vibrate"}) {
            if (r.has(f)) {
                m.put(f, "0".equals(r.s(f)) ? "0" : "1");
            }
        }
        return noticeInfo(r);
    }

    private Object feedback(Req r) {
        if (r.s("content").trim().isEmpty()) {
            throw ApiException.bad("请输入反馈内容");
        }
        t("feedback").insert("member_id", r.myId(), "content", r.s("content"), "contact", r.s("contact"), "add_time", Db.nowStr());
        return "提交成功";
    }

    // ================================================================= news desks

    private Map<String, Object> deskView(Map<String, Object> c) {
        return Db.map("news_id", Db.str(c.get("company_id")), "news_name", Db.str(c.get("store_name")), "logo", Db.str(c.get("logo")),
                "address", Db.str(c.get("address")), "description", Db.str(c.get("description")));
    }

    /** The news desks, newest first [pagenum; count here names a type, not a page size]. */
    private Object newsDesks(Req r) {
        r.p.remove("count");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(newestFirst(t("company", "company_id").where("store_type", "0"), "company_id"), r)) {
            out.add(deskView(c));
        }
        return out;
    }

    private Object newsDesk(Req r) {
        Map<String, Object> c = need(t("company", "company_id").get(r.s("news_id", "id")));
        if (!"0".equals(Db.str(c.get("store_type")))) {
            throw ApiException.notFound();
        }
        return deskView(c);
    }

    private Map<String, Object> articleView(Map<String, Object> a) {
        return Db.map("article_id", Db.str(a.get("id")), "article_title", Db.str(a.get("title")), "article_content", Db.str(a.get("content")),
                "news_id", Db.str(a.get("news_id")), "update_time", text(Db.str(a.get("update_time")).isEmpty() ? a.get("add_time") : a.get("update_time")));
    }

    /** Articles of a desk [news_id, or company_id when that is a desk] or of all desks, newest first [pagenum; count names a type]. */
    private Object articles(Req r) {
        r.p.remove("count");
        String desk = r.s("news_id");
        Map<String, Object> current = t("company", "company_id").get(r.s("company_id"));
        if (desk.isEmpty() && current != null && "0".equals(Db.str(current.get("store_type")))) {
            desk = r.s("company_id");
        }
        List<Map<String, Object>> rows = desk.isEmpty() ? t("newsarticle").rows : t("newsarticle").where("news_id", desk);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : page(newestFirst(rows, "id"), r)) {
            out.add(articleView(a));
        }
        return out;
    }

    private Object article(Req r) {
        Map<String, Object> a = need(t("newsarticle").get(r.s("article_id", "id")));
        a.put("views", String.valueOf(Db.num(a.get("views"), 0) + 1));
        return articleView(a);
    }

    // ================================================================= family home page

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /** Holidays on fixed Gregorian dates (MM-dd). */
    private static final String[][] HOLIDAYS = {{"01-01", "元旦"}, {"02-14", "情人节"}, {"03-08", "妇女节"}, {"03-12", "植树节"},
            {"04-01", "愚人节"}, {"05-01", "劳动节"}, {"05-04", "青年节"}, {"06-01", "儿童节"}, {"07-01", "建党节"},
            {"08-01", "建军节"}, {"09-10", "教师节"}, {"10-01", "国庆节"}, {"12-25", "圣诞节"}};
    /** Star signs: id, name, first day (MM-dd). */
    private static final String[][] SIGNS = {{"1", "白羊座", "03-21"}, {"2", "金牛座", "04-20"}, {"3", "双子座", "05-21"},
            {"4", "巨蟹座", "06-22"}, {"5", "狮子座", "07-23"}, {"6", "处女座", "08-23"}, {"7", "天秤座", "09-23"},
            {"8", "天蝎座", "10-24"}, {"9", "射手座", "11-23"}, {"10", "摩羯座", "12-22"}, {"11", "水瓶座", "01-20"},
            {"12", "双鱼座", "02-19"}};

    /**
     * The Chinese lunar years 1900-2049, one number a year: bits 4-15 the months 1-12 (set = 30 days, else 29),
     * bits 0-3 the leap month (0 none), bit 16 the leap month's length (set = 30). Lunar 1900-01-01 is 1900-01-31.
     */
    private static final int[] LUNAR_YEARS = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0,
            0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54,
            0x02b60, 0x09570, 0x052f2, 0x04970, 0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7,
            0x0c950, 0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0, 0x0b550,
            0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570,
            0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540,
            0x0b6a0, 0x195a6, 0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5,
            0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50,
            0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0,
            0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, 0x0b5a0, 0x056d0, 0x055b2,
            0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿"};
    private static final String[] LUNAR_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Lunar festivals (month-day). */
    private static final String[][] LUNAR_HOLIDAYS = {{"1-1", "春节"}, {"1-15", "元宵节"}, {"5-5", "端午节"}, {"7-7", "七夕"},
            {"8-15", "中秋节"}, {"9-9", "重阳节"}, {"12-8", "腊八节"}};

    private static int lunarMonthDays(int year, int month) {
        return (LUNAR_YEARS[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapMonthDays(int year) {
        return (LUNAR_YEARS[year - 1900] & 0xf) == 0 ? 0 : (LUNAR_YEARS[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int lunarYearDays(int year) {
        int days = leapMonthDays(year);
        for (int m = 1; m <= 12; m++) {
            days += lunarMonthDays(year, m);
        }
        return days;
    }

    /** The lunar date of a day: {year, month, day, leap (1 | 0)}, or null outside 1900-2049. */
    private static int[] lunarDate(java.util.Calendar cal) {
        java.util.Calendar start = java.util.Calendar.getInstance(cal.getTimeZone());
        start.clear();
        start.set(1900, java.util.Calendar.JANUARY, 31);
        java.util.Calendar day = (java.util.Calendar) start.clone();
        day.set(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH));
        long offset = Math.round((day.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
        int year = 1900;
        while (year < 1900 + LUNAR_YEARS.length && offset >= lunarYearDays(year)) {
            offset -= lunarYearDays(year);
            year++;
        }
        if (offset < 0 || year >= 1900 + LUNAR_YEARS.length) {
            return null;
        }
        int leap = LUNAR_YEARS[year - 1900] & 0xf;
        int month = 1;
        boolean inLeap = false;
        while (true) {
            int n = inLeap ? leapMonthDays(year) : lunarMonthDays(year, month);
            if (offset < n) {
                break;
            }
            offset -= n;
            if (month == leap && !inLeap) {
                inLeap = true;
            } else {
                inLeap = false;
                month++;
            }
        }
        return new int[]{year, month, (int) offset + 1, inLeap ? 1 : 0};
    }

    /** What the calendar shows of one day: the lunar date, its year's stem-branch and animal, the holiday. */
    private static Map<String, Object> dayView(java.util.Calendar cal) {
        int year = cal.get(java.util.Calendar.YEAR);
        String md = String.format("%02d-%02d", cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH));
        String holiday = "";
        for (String[] h : HOLIDAYS) {
            if (h[0].equals(md)) {
                holiday = h[1];
            }
        }
        int[] lunar = lunarDate(cal);
        String lunarText = "";
        if (lunar != null) {
            year = lunar[0];
            lunarText = (lunar[3] == 1 ? "闰" : "") + LUNAR_MONTHS[lunar[1] - 1] + "月"
                    + (lunar[2] == 10 ? "初十" : lunar[2] == 20 ? "二十" : lunar[2] == 30 ? "三十" : LUNAR_TENS[lunar[2] / 10] + LUNAR_UNITS[lunar[2] % 10]);
            for (String[] h : LUNAR_HOLIDAYS) {
                if (lunar[3] == 0 && h[0].equals(lunar[1] + "-" + lunar[2])) {
                    holiday = h[1];
                }
            }
        }
        int k = ((year - 4) % 60 + 60) % 60;
        // the calendar shows the day of the month large, with year and month under it
        return Db.map("day", String.valueOf(cal.get(java.util.Calendar.DAY_OF_MONTH)),
                "date", String.format("%d-%s", cal.get(java.util.Calendar.YEAR), md),
                "year_month", cal.get(java.util.Calendar.YEAR) + "年" + (cal.get(java.util.Calendar.MONTH) + 1) + "月",
                "weekday", WEEK[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1], "lunarYear", STEMS[k % 10] + BRANCHES[k % 12] + "年",
                "animalsYear", ANIMALS[k % 12], "holiday", holiday, "lunar", lunarText, "suit", "", "avoid", "");
    }

    /** Today ({day, year_month, weekday, lunarYear, animalsYear, holiday...}) and the days of this month as "list". */
    private Object calendar(Req r) {
        r.me();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        Map<String, Object> today = dayView(cal);
        List<Object> days = new ArrayList<Object>();
        java.util.Calendar d = (java.util.Calendar) cal.clone();
        d.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int n = cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < n; i++) {
            days.add(dayView(d));
            d.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        today.put("list", days);
        return today;
    }

    /** The twelve star signs with their dates; is_select marks the one I chose. */
    private Object constellations(Req r) {
        String mine = Db.str(r.me().get("constellation_id"));
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < SIGNS.length; i++) {
            String[] next = SIGNS[(i + 1) % SIGNS.length][2].split("-");
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.set(2001, Integer.parseInt(next[0]) - 1, Integer.parseInt(next[1]));
            end.add(java.util.Calendar.DAY_OF_MONTH, -1);
            String last = String.format("%02d.%02d", end.get(java.util.Calendar.MONTH) + 1, end.get(java.util.Calendar.DAY_OF_MONTH));
            out.add(Db.map("id", Integer.parseInt(SIGNS[i][0]), "name", SIGNS[i][1], "date", SIGNS[i][2].replace("-", ".") + "-" + last,
                    "is_select", SIGNS[i][0].equals(mine) ? 1 : 0));
        }
        return out;
    }

    private Object setConstellation(Req r) {
        int id = r.i("id", 0);
        if (id < 1 || id > SIGNS.length) {
            throw ApiException.bad("请选择星座");
        }
        r.me().put("constellation_id", String.valueOf(id));
        return ok();
    }

    /**
     * Today's weather of the city the place (lng, lat) lies in: the seeded city (table weather, a row per city with its
     * centre) nearest to the place, within a degree; a place in a city the table lacks gets the refusal.
     */
    private Object weather(Req r) {
        r.me();
        double lat = Db.dbl(r.p.get("lat"), 0);
        double lng = Db.dbl(r.p.get("lng"), 0);
        Map<String, Object> city = null;
        double nearest = 1.0;
        for (Map<String, Object> w : t("weather").rows) {
            double d = Math.hypot(Db.dbl(w.get("lat"), 0) - lat, Db.dbl(w.get("lng"), 0) - lng);
            if (d < nearest) {
                nearest = d;
                city = w;
            }
        }
        if (city == null) {
            throw new ApiException(123, "无法获取当前天气");
        }
        return Db.map("today_weather", Db.map("city", Db.str(city.get("area_name")), "weather", Db.str(city.get("weather")),
                "temperature", Db.str(city.get("temperature")), "nighttemp", Db.str(city.get("nighttemp"))));
    }

    /** Boundaries of the parts of the day (HH:mm) the explore page draws: 0 dawn, 1 day, 2 dusk, 3 night. */
    private static final String[] DAY_PARTS = {"05:00", "08:00", "17:00", "19:00"};

    /** The part of the day now and when it next changes: {day_status, now, change_time}. */
    private Object dayTime(Req r) {
        String hm = Db.date(Db.now(), "HH:mm");
        int part = 3;
        for (int k = 0; k < DAY_PARTS.length; k++) {
            if (hm.compareTo(DAY_PARTS[k]) >= 0) {
                part = k;
            }
        }
        return Db.map("day_status", part, "now", Db.now(), "change_time", DAY_PARTS[(part + 1) % DAY_PARTS.length]);
    }

    // ================================================================= addresses

    private Table addressTable() {
        return t("g:member/memberaddress/address");
    }

    private Map<String, Object> addressView(Map<String, Object> a) {
        return Db.map("address_id", Db.str(a.get("id")), "id", Db.str(a.get("id")), "name", Db.str(a.get("name")),
                "phone", Db.str(a.get("phone")), "label", Db.str(a.get("label")), "address", Db.str(a.get("address")),
                "is_default", "1".equals(Db.str(a.get("is_default"))) ? "1" : "0");
    }

    private Object addresses(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : newestFirst(addressTable().where("member_id", r.myId()), "id")) {
            out.add(addressView(a));
        }
        return out;
    }

    /** Adds or edits [address_id] a delivery address [name, phone, address, label, is_default]. */
    private Object saveAddress(Req r) {
        String me = r.myId();
        Map<String, Object> a;
        if (r.has("address_id")) {
            a = need(addressTable().get(r.s("address_id")));
            if (!me.equals(Db.str(a.get("member_id")))) {
                throw ApiException.notFound();
            }
        } else {
            if (r.s("name").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) {
                throw ApiException.bad("请填写完整的收货信息");
            }
            a = addressTable().insert("member_id", me, "add_time", Db.nowStr());
        }
        for (String f : new String[]{"name", "phone", "address", "label"}) {
            if (r.has(f)) {
                a.put(f, r.s(f));
            }
        }
        boolean first = addressTable().where("member_id", me).size() == 1;
        if ("1".equals(r.s("is_default")) || "true".equals(r.s("is_default")) || first) {
            for (Map<String, Object> other : addressTable().where("member_id", me)) {
                other.put("is_default", other == a ? "1" : "0");
            }
        }
        return addressView(a);
    }

    private Object deleteAddress(Req r) {
        Map<String, Object> a = need(addressTable().get(r.s("address_id", "id")));
        if (!r.myId().equals(Db.str(a.get("member_id")))) {
            throw ApiException.notFound();
        }
        addressTable().remove(a.get("id"));
        return ok();
    }

    /** The districts of the city nearest to a place [lat, lng] (seed cities), else all cities: [{area_id, area_name}]. */
    private Object streets(Req r) {
        double lat = Db.dbl(r.p.get("lat"), 0);
        double lng = Db.dbl(r.p.get("lng"), 0);
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> c : t("city").rows) {
            if (Db.str(c.get("lat")).isEmpty() && Db.str(c.get("latitude")).isEmpty()) {
                continue;
            }
            double d = MiscApi.distance(lat, lng, Db.dbl(c.get(c.containsKey("lat") ? "lat" : "latitude"), 0),
                    Db.dbl(c.get(c.containsKey("lng") ? "lng" : "longitude"), 0));
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        for (Map<String, Object> c : t("city").rows) {
            if (nearest == null || Db.str(nearest.get("area_id")).equals(Db.str(c.get("area_parent_id")))) {
                out.add(Db.map("area_id", Db.str(c.get("area_id")), "area_name", Db.str(c.get("area_name"))));
            }
        }
        if (out.isEmpty() && nearest != null) {
            out.add(Db.map("area_id", Db.str(nearest.get("area_id")), "area_name", Db.str(nearest.get("area_name"))));
        }
        return out;
    }
}
