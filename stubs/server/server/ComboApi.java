/*
 * Stand-in for the app's backend (server stand-in): the packages (combos) a company or shop runs on.
 * The price list comes from the seed (combo_standard: standard packages, combo_type 1, and the
 * per-seat extension, combo_type 2, with a monthly price); amounts are worked out from it and from
 * the package the company has now. Buying stays unpaid (MiscApi): no payment service answers.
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
        routes.on(this::current, "Api/Combo/getUseComboInfo", "Api/Combo/getNewBuyComboList");
        routes.on(this::mine, "Api/Combo/getBuyComboList");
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
            double pay = price(s, months);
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
        Map<String, Object> c = place(r);
        Map<String, Object> s = r.has("standard_combo_id") ? standardsTable().get(r.s("standard_combo_id")) : standardOf(c);
        if (s == null) {
            s = cheapest(Db.str(c.get("store_type")), "1");
        }
        if (s == null) {
            throw ApiException.bad("没有可续费的套餐");
        }
        int months = months(r);
        int seats = Math.max(0, Db.num(c.get("support_member_num"), CompanyApi.FREE_MEMBERS) - Db.num(s.get("member_num"), 0));
        Map<String, Object> extension = cheapest(Db.str(c.get("store_type")), "2");
        double seatPrice = extension == null ? 0 : Db.dbl(extension.get("month_price"), 0);
        double full = Db.dbl(s.get("month_price"), 0) * months + seatPrice * seats * months;
        double pay = price(s, months) + seatPrice * seats * months;
        long from = Math.max(Db.now(), Db.seconds(r.s("latest_expire_time").isEmpty() ? c.get("combo_expire_time") : r.s("latest_expire_time")));
        List<Object> extend = new ArrayList<Object>();
        if (seats > 0) {
            extend.add(Db.map("name", "扩容人数", "num", String.valueOf(seats)));
        }
        return Db.map("id", Db.str(s.get("id")), "combo_name", Db.str(s.get("name")), "amount", money(pay), "old_amount", money(full),
                "combo_expire_time", expiry(addMonths(from, months)), "extend_list", extend, "num", String.valueOf(months));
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

    /** The packages of the places I created [store_type]. */
    private Object mine(Req r) {
        String me = r.myId();
        String type = r.s("store_type");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : company.companies().where("member_id", me)) {
            if (type.isEmpty() || type.equals(Db.str(c.get("store_type")))) {
                out.add(packageView(c));
            }
        }
        return out;
    }
}
