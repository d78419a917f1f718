/*
 * Stand-in for the app's backend (server stand-in): the packages (combos) a company or shop runs on.
 * The price list comes from the seed (combo_standard: standard packages, combo_type 1, and the
 * per-seat extension, combo_type 2, with a monthly price); amounts are worked out from it and from
 * the package the company has now. Buying a package or a renewal makes an order (table "order", kind "combo" |
 * "renew") and, for a package, a purchase row (table "combo": pay_state 0 unpaid | 1 paid, store_id the place it
 * was used for); paying it goes through MiscApi.cashPay, where only the wallet balance can pay.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComboApi extends Api {
    private final CompanyApi company;

    public ComboApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::standards, "Api/Combo/getComboList");
        routes.on(this::amounts, "Api/Combo/getComboAmount");
        routes.on(this::renewAmount, "Api/Combo/getRenewComboAmount");
        routes.on(this::extendAmount, "Api/Combo/getExtendAmount");
        routes.on(this::current, "Api/Combo/getUseComboInfo");
        routes.on(this::newest, "Api/Combo/getNewBuyComboList");
        routes.on(this::mine, "Api/Combo/getBuyComboList");
        routes.on(this::buy, "Api/Combo/buyCombo");
        routes.on(this::renewOrder, "Api/Combo/RenewComboOrder");
        routes.on(this::extendOrder, "Api/Combo/getExtendComboOrder");
        routes.on(this::checkSeats, "Api/Combo/checkCombo");
    }

    Table purchases() {
        return t("combo");
    }

    private Table standardsTable() {
        return t("combo_standard");
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Months bought: is_mouth 1 = mouth_num months, else year_num years (at least one month / year). */
    private static int months(Req r) {
        if ("1".equals(r.s("is_mouth"))) {
            return Math.max(1, r.i("mouth_num", 1));
        }
        return 12 * Math.max(1, r.i("year_num", 1));
    }

    /** Expiry times as the package screens show them (they cut the date from the text). */
    static String expiry(long seconds) {
        return seconds <= 0 ? "" : Db.date(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    private static long addMonths(long from, int months) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(from * 1000);
        cal.add(java.util.Calendar.MONTH, months);
        return cal.getTimeInMillis() / 1000;
    }

    /** A whole year costs ten months. */
    private static double price(Map<String, Object> standard, int months) {
        double month = Db.dbl(standard.get("month_price"), 0);
        return month * (months / 12 * 10 + months % 12);
    }

    /** The packages on sale [type: 1 standard | 2 extension; store_type]: [{id, name, combo_type, ischeck, ...}]. */
    private Object standards(Req r) {
        String type = r.s("type");
        String storeType = r.s("store_type");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : standardsTable().rows) {
            if ((!type.isEmpty() && !"0".equals(type) && !type.equals(Db.str(s.get("combo_type"))))
                    || (!storeType.isEmpty() && !storeType.equals(Db.str(s.get("store_type"))))) {
                continue;
            }
            out.add(Db.map("id", Db.str(s.get("id")), "combo_id", Db.str(s.get("id")), "name", Db.str(s.get("name")),
                    "combo_type", Db.str(s.get("combo_type")), "ischeck", false, "month_price", Db.str(s.get("month_price")),
                    "year_price", money(price(s, 12)), "member_num", Db.str(s.get("member_num"))));
        }
        return out;
    }

    /** Prices of packages [combo_id, comma-separated allowed; year_num | is_mouth + mouth_num] for a new company. */
    private Object amounts(Req r) {
        int months = months(r);
        List<Object> out = new ArrayList<Object>();
        for (String id : r.ids("combo_id")) {
            Map<String, Object> s = need(standardsTable().get(id));
            double full = Db.dbl(s.get("month_price"), 0) * months;
            boolean first = months == 1 && s.containsKey("first_price") && firstMonth(r.myId(), s.get("store_type"));
            double pay = first ? Db.dbl(s.get("first_price"), 0) : price(s, months);
            t("combo_quote").insert("member_id", r.myId(), "combo_id", id, "months", String.valueOf(months), "amount", money(pay));
            out.add(Db.map("combo_id", id, "name", Db.str(s.get("name")), "year_num", String.valueOf(months / 12),
                    "mouth_num", months % 12, "pay_amount", money(pay), "old_amount", money(full), "amount", money(pay),
                    "combo_expire_time", expiry(addMonths(Db.now(), months))));
        }
        return out;
    }

    private Map<String, Object> place(Req r) {
        Map<String, Object> c = company.companies().get(r.s("store_id", "company_id"));
        return c != null ? c : company.myCompany(r);
    }

    /** The package a company runs on now (its bought one, or the free one). */
    private Map<String, Object> standardOf(Map<String, Object> c) {
        return standardsTable().get(c.get("combo_id"));
    }

    /**
     * Renewing [store_id, standard_combo_id (the package to renew with; none = the present one), year_num | is_mouth +
     * mouth_num, latest_expire_time]: {id, combo_name, amount, old_amount, combo_expire_time (the new end), extend_list
     * [{name, num}] (the extra seats renewed with it), num}.
     */
    private Object renewAmount(Req r) {
        Map<String, Object> q = renewQuote(r);
        List<Object> extend = new ArrayList<Object>();
        if (Db.num(q.get("seats"), 0) > 0) {
            extend.add(Db.map("name", "扩容人数", "num", Db.str(q.get("seats"))));
        }
        return Db.map("id", q.get("combo_id"), "combo_name", q.get("combo_name"), "amount", q.get("amount"), "old_amount",
                q.get("old_amount"), "combo_expire_time", expiry(Db.num(q.get("end"), 0)), "extend_list", extend,
                "num", Db.str(q.get("months")));
    }

    /** The renewal a request asks for: the place, the package, months, the extra seats kept, amounts and the new end. */
    private Map<String, Object> renewQuote(Req r) {
        Map<String, Object> c = place(r);
        Map<String, Object> s = r.has("standard_combo_id") ? standardsTable().get(r.s("standard_combo_id")) : standardOf(c);
        if (s == null) {
            s = cheapest(Db.str(c.get("store_type")), "1");
        }
        if (s == null) {
            throw ApiException.bad("没有可续费的套餐");
        }
        int months = months(r);
        int seats = extraSeats(c);
        Map<String, Object> extension = cheapest(Db.str(c.get("store_type")), "2");
        double seatPrice = extension == null ? 0 : Db.dbl(extension.get("month_price"), 0);
        double full = Db.dbl(s.get("month_price"), 0) * months + seatPrice * seats * months;
        double pay = price(s, months) + seatPrice * seats * months;
        long from = Math.max(Db.now(), Db.seconds(r.s("latest_expire_time").isEmpty() ? c.get("combo_expire_time") : r.s("latest_expire_time")));
        return Db.map("store_id", Db.str(c.get("company_id")), "combo_id", Db.str(s.get("id")), "combo_name", Db.str(s.get("name")),
                "months", months, "seats", seats, "member_num", Db.num(s.get("member_num"), 0) + seats,
                "amount", money(pay), "old_amount", money(full), "end", addMonths(from, months));
    }

    /** The seats a place has beyond those its present package includes (bought as extensions). */
    private int extraSeats(Map<String, Object> c) {
        Map<String, Object> now = standardOf(c);
        int included = now == null ? CompanyApi.FREE_MEMBERS : Db.num(now.get("member_num"), 0);
        return Math.max(0, Db.num(c.get("support_member_num"), CompanyApi.FREE_MEMBERS) - included);
    }

    /** Before a renewal [store_id, standard_combo_id]: the staff must fit the seats of the package chosen. */
    private Object checkSeats(Req r) {
        Map<String, Object> q = renewQuote(r);
        int staff = company.staffOf(q.get("store_id")).size();
        int seats = Db.num(q.get("member_num"), 0);
        if (staff > seats) {
            throw ApiException.bad("当前人数" + staff + "人，超过所选套餐的" + seats + "人，请先裁员");
        }
        return Db.map("current_member_num", staff, "member_num", seats, "is_ok", 1);
    }

    /** A renewal order [as getRenewComboAmount]: {id, combo_id, amount, pay_id, pay_sn}; paying it renews (MiscApi.cashPay). */
    private Object renewOrder(Req r) {
        Map<String, Object> q = renewQuote(r);
        Map<String, Object> o = t("order").insert("member_id", r.myId(), "kind", "renew", "store_id", q.get("store_id"),
                "combo_id", q.get("combo_id"), "months", String.valueOf(q.get("months")), "member_num", String.valueOf(q.get("member_num")),
                "order_amount", q.get("amount"), "order_state", "1", "add_time", Db.nowStr());
        String payId = "P" + o.get("id");
        o.put("pay_id", payId);
        return Db.map("id", Db.str(o.get("id")), "combo_id", q.get("combo_id"), "amount", q.get("amount"), "pay_id", payId,
                "pay_sn", payId);
    }

    /** An order for more seats [store_id, num] until the package ends: {id, amount, pay_id, pay_sn}; paying adds them. */
    private Object extendOrder(Req r) {
        Map<String, Object> c = place(r);
        @SuppressWarnings("unchecked")
        Map<String, Object> q = (Map<String, Object>) extendAmount(r);
        Map<String, Object> o = t("order").insert("member_id", r.myId(), "kind", "extend", "store_id", Db.str(c.get("company_id")),
                "num", Db.str(q.get("num")), "order_amount", q.get("amount"), "order_state", "1", "add_time", Db.nowStr());
        String payId = "P" + o.get("id");
        o.put("pay_id", payId);
        return Db.map("id", Db.str(o.get("id")), "amount", q.get("amount"), "pay_id", payId, "pay_sn", payId);
    }

    /**
     * Buying packages [combos: [{combo_id, amount}] as quoted by getComboAmount]: one unpaid purchase per package and one
     * order for them all: {id (the first purchase), combo_id, amount (the total), pay_id, pay_sn}.
     */
    private Object buy(Req r) {
        String me = r.myId();
        List<Object> items = r.list("combos");
        if (items.isEmpty()) {
            throw ApiException.bad("请选择套餐");
        }
        String payId = "P" + db.next() + "C";
        double total = 0;
        Map<String, Object> first = null;
        for (Object o : items) {
            Map<?, ?> item = o instanceof Map ? (Map<?, ?>) o : Db.map("combo_id", o);
            Map<String, Object> s = need(standardsTable().get(item.get("combo_id")));
            Map<String, Object> quote = null;
            for (Map<String, Object> q : t("combo_quote").where("member_id", me, "combo_id", s.get("id"))) {
                if (Db.dbl(q.get("amount"), -1) == Db.dbl(item.get("amount"), -2)) {
                    quote = q;
                }
            }
            if (quote == null) {
                throw ApiException.bad("套餐价格已变化，请重新选择");
            }
            Map<String, Object> p = purchases().insert("member_id", me, "combo_id", Db.str(s.get("id")), "combo_name", Db.str(s.get("name")),
                    "store_type", Db.str(s.get("store_type")), "member_num", Db.str(s.get("member_num")),
                    "months", Db.str(quote.get("months")), "amount", Db.str(quote.get("amount")), "pay_id", payId,
                    "pay_state", "0", "store_id", "", "add_time", Db.nowStr());
            first = first == null ? p : first;
            total += Db.dbl(quote.get("amount"), 0);
        }
        t("order").insert("member_id", me, "kind", "combo", "pay_id", payId, "order_amount", money(total), "order_state", "1",
                "add_time", Db.nowStr());
        return Db.map("id", Db.str(first.get("id")), "combo_id", Db.str(first.get("combo_id")), "amount", money(total),
                "pay_id", payId, "pay_sn", payId);
    }

    /** What a paid order gives: its purchases become usable; a renewal moves the end and sets the package and seats; a
     * bond order adds to the shop's bond. */
    void paid(Map<String, Object> o) {
        String kind = Db.str(o.get("kind"));
        if (kind.equals("combo")) {
            for (Map<String, Object> p : purchases().where("pay_id", o.get("pay_id"))) {
                p.put("pay_state", "1");
            }
        } else if (kind.equals("renew")) {
            Map<String, Object> c = company.companies().get(o.get("store_id"));
            if (c != null) {
                long from = Math.max(Db.now(), Db.num(c.get("combo_expire_time"), 0));
                c.put("combo_expire_time", String.valueOf(addMonths(from, Db.num(o.get("months"), 1))));
                c.put("combo_id", Db.str(o.get("combo_id")));
                c.put("support_member_num", Db.str(o.get("member_num")));
                c.put("is_free", "0");
            }
        } else if (kind.equals("extend")) {
            Map<String, Object> c = company.companies().get(o.get("store_id"));
            if (c != null) {
                c.put("support_member_num", String.valueOf(Db.num(c.get("support_member_num"), CompanyApi.FREE_MEMBERS)
                        + Db.num(o.get("num"), 0)));
            }
        } else if (kind.equals("bond")) {
            Map<String, Object> c = company.companies().get(o.get("store_id"));
            if (c != null) {
                c.put("bond", money(Db.dbl(c.get("bond"), 0) + Db.dbl(o.get("order_amount"), 0)));
            }
        }
    }

    /**
     * The package a paid create route uses [combo_id: the purchase the app names]: the caller's own, paid, unused one of
     * the place's type; none refuses.
     */
    Map<String, Object> purchaseFor(Req r, String storeType) {
        Map<String, Object> p = purchases().get(r.s("buypackageid", "combo_id"));
        if (p == null || !r.myId().equals(Db.str(p.get("member_id"))) || !"1".equals(Db.str(p.get("pay_state")))
                || !Db.str(p.get("store_id")).isEmpty() || !storeType.equals(Db.str(p.get("store_type")))) {
            throw ApiException.bad("请先购买套餐");
        }
        return p;
    }

    /** Gives a new place the purchase's package, seats and end, and marks the purchase used. */
    void use(Map<String, Object> p, Map<String, Object> c) {
        c.put("combo_id", Db.str(p.get("combo_id")));
        c.put("support_member_num", Db.str(p.get("member_num")));
        c.put("combo_expire_time", String.valueOf(addMonths(Db.now(), Math.max(1, Db.num(p.get("months"), 12)))));
        p.put("store_id", Db.str(c.get("company_id")));
    }

    private Map<String, Object> cheapest(String storeType, String comboType) {
        Map<String, Object> best = null;
        for (Map<String, Object> s : standardsTable().rows) {
            if (storeType.equals(Db.str(s.get("store_type"))) || storeType.isEmpty()) {
                if (comboType.equals(Db.str(s.get("combo_type")))
                        && (best == null || Db.dbl(s.get("month_price"), 0) < Db.dbl(best.get("month_price"), 0))) {
                    best = s;
                }
            }
        }
        return best;
    }

    /** More seats [store_id, num] until the package ends: {amount, total_amount, num, months}. */
    private Object extendAmount(Req r) {
        Map<String, Object> c = place(r);
        int num = r.i("num", 0);
        if (num <= 0) {
            throw ApiException.bad("请输入扩容人数");
        }
        Map<String, Object> extension = cheapest(Db.str(c.get("store_type")), "2");
        long end = Db.num(c.get("combo_expire_time"), 0);
        int months = Math.max(1, (int) Math.ceil((end - Db.now()) / (30.0 * 86400)));
        double amount = (extension == null ? 0 : Db.dbl(extension.get("month_price"), 0)) * num * months;
        return Db.map("amount", money(amount), "total_amount", money(amount), "num", String.valueOf(num), "months", months);
    }

    Map<String, Object> packageView(Map<String, Object> c) {
        Map<String, Object> s = standardOf(c);
        boolean free = "1".equals(Db.str(c.get("is_free"))) || s == null;
        long end = Db.num(c.get("combo_expire_time"), 0);
        int seats = Db.num(c.get("support_member_num"), CompanyApi.FREE_MEMBERS);
        int included = s == null ? CompanyApi.FREE_MEMBERS : Db.num(s.get("member_num"), 0);
        List<Object> extend = new ArrayList<Object>();
        if (seats > included) {
            extend.add(Db.map("extend_combo_name", "扩容人数", "combo_num", String.valueOf(seats - included)));
        }
        String id = Db.str(c.get("company_id"));
        return Db.map("id", id, "store_id", id, "store_name", Db.str(c.get("store_name")), "store_type", Db.str(c.get("store_type")),
                "combo_id", s == null ? "" : Db.str(s.get("id")), "combo_name", free ? "免费套餐" : Db.str(s.get("name")),
                "combo_expire_time", expiry(end), "latest_expire_time", expiry(end),
                "is_expire", end > 0 && end < Db.now() ? 1 : 0, "combo_num", String.valueOf(seats),
                "current_member_num", company.staffOf(id).size(), "support_member_num", seats,
                "extend_combo_name", extend.isEmpty() ? "" : "扩容" + (seats - included) + "人", "combo_extend_list", extend);
    }

    /** The package of a company [store_id | company_id; none = my current one]. */
    private Object current(Req r) {
        return packageView(place(r));
    }

    /** The package I bought last, paid and not used yet (id = the purchase); none: my current company's package. */
    private Object newest(Req r) {
        List<Object> bought = mine(r);
        return bought.isEmpty() ? current(r) : bought.get(bought.size() - 1);
    }

    /** The packages I bought, paid and not used yet [store_type]: MineAllPaidPackageBean rows (id = the purchase). */
    private List<Object> mine(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : unused(r.myId(), r.s("store_type"))) {
            long end = addMonths(Db.now(), Math.max(1, Db.num(p.get("months"), 12)));
            out.add(Db.map("id", Db.str(p.get("id")), "combo_id", Db.str(p.get("combo_id")), "combo_name", Db.str(p.get("combo_name")),
                    "combo_expire_time", expiry(end), "latest_expire_time", expiry(end), "is_expire", 0,
                    "support_member_num", Db.str(p.get("member_num")), "combo_extend_list", new ArrayList<Object>()));
        }
        return out;
    }

    /** Whether the member has bought (paid) no package for the type of place yet: a first month costs first_price. */
    boolean firstMonth(String memberId, Object storeType) {
        return purchases().where("member_id", memberId, "store_type", storeType, "pay_state", "1").isEmpty();
    }

    /** My paid purchases not used for a place yet [store type; "" = all]. */
    List<Map<String, Object>> unused(String memberId, String storeType) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : purchases().where("member_id", memberId, "pay_state", "1", "store_id", "")) {
            if (storeType.isEmpty() || storeType.equals(Db.str(p.get("store_type")))) {
                out.add(p);
            }
        }
        return out;
    }
}
