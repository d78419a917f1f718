/*
 * Stand-in for the app's backend (server stand-in): the customer book (CRM, Api/Customer/...) and the
 * supplier book of purchasing (Api/Supplier/...). Both keep contacts (customers / suppliers) with
 * their categories, deals (businesses / purchase orders) with follow-ups and comments, and count
 * turnover from the deals that are done.
 */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrmApi extends Api {
    private final CompanyApi company;

    /** One book: the customer book or the supplier book. */
    private static final class Book {
        final String contacts;
        final String deals;
        final String follows;
        final String comments;
        /** contact kinds (category, source, intention) -> table */
        final String kindPrefix;
        final String dealKinds;
        /** deal statuses that count as done (turnover) */
        final int[] done;

        Book(String contacts, String deals, String kindPrefix, int... done) {
            this.contacts = contacts;
            this.deals = deals;
            this.follows = deals + "follow";
            this.comments = deals + "comment";
            this.kindPrefix = kindPrefix;
            this.dealKinds = deals + "category";
            this.done = done;
        }
    }

    /** customer deals: 1 new, 2 interested, 3 visiting, 4 signed, 5 failed, 6 paid */
    private final Book customers = new Book("customer", "business", "customer", 4, 6);
    /** purchase orders: 1 new, 2 asking prices, 3 delivering, 4 checked and paid, 5 returned */
    private final Book suppliers = new Book("supplier", "purchase", "supplier", 4);

    public CrmApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        for (final Book b : new Book[]{customers, suppliers}) {
            String p = b == customers ? "Api/Customer/" : "Api/Supplier/";
            routes.on(r -> saveContact(b, r), p + "addCustomer", p + "editCustomer");
            routes.on(r -> deleteContact(b, r), p + "deleteCustomer", p + "deleteUnableCustomer");
            routes.on(r -> transferContact(b, r), p + "transferCustomer");
            routes.on(r -> contactPage(b, r), p + "getCustomerList");
            routes.on(r -> contacts(b, r), p + "getMyCustomerList", p + "getMemberCustomerList");
            routes.on(r -> contactInfo(b, r), p + "getCustomerInfo");
            routes.on(this::trackers, p + "getTrackerList");
            routes.on(r -> saveDeal(b, r), p + "addBusiness", p + "editBusiness");
            routes.on(r -> deleteDeal(b, r), p + "deleteBusiness");
            routes.on(r -> transferDeal(b, r), p + "transferBusiness");
            routes.on(r -> deals(b, r), p + "getMyBusinessList", p + "getBusinessListByMember", p + "getMemberBusinessList");
            routes.on(r -> dealInfo(b, r), p + "getBusinessInfo");
            routes.on(r -> addFollow(b, r), p + "addBusinessFollow");
            routes.on(r -> follows(b, r), p + "getBusinessFollowList");
            routes.on(r -> addComment(b, r), p + "addBusinessComment");
            routes.on(r -> deleteComment(b, r), p + "deleteBusinessComment");
            routes.on(r -> remind(b, r), p + "remindTracker");
            for (String kind : new String[]{"Category", "Source", "Intention"}) {
                final String table = b.kindPrefix + kind.toLowerCase();
                final String field = kind.toLowerCase() + "_name";
                routes.on(r -> saveKind(table, field, r), p + "add" + "Customer" + kind, p + "edit" + "Customer" + kind);
                routes.on(r -> deleteKind(table, r), p + "delete" + "Customer" + kind);
                routes.on(r -> kinds(table, field, r), p + "get" + "Customer" + kind);
            }
            routes.on(r -> statistics(b, r), p + "getStatisticInfo");
            routes.on(r -> messages(b, r), p + "getMessageList");
        }
        // purchase order categories
        routes.on(r -> saveKind(suppliers.dealKinds, "category_name", r), "Api/Supplier/addSupplierCategory",
                "Api/Supplier/editBusinessCategory");
        routes.on(r -> deleteKind(suppliers.dealKinds, r), "Api/Supplier/deleteBusinessCategory");
        routes.on(r -> kinds(suppliers.dealKinds, "category_name", r), "Api/Supplier/getBusinessCategoryList");
        // the data-analysis screen's customer and purchase figures
        routes.on(r -> statistics(customers, r), "Api/Analysis/getCustomerAnalysis");
        routes.on(r -> statistics(suppliers, r), "Api/Analysis/getSupplierAnalysis");
        // customer figures and turnover
        routes.on(this::customerRank, "Api/Customer/getCustomerRank");
        routes.on(this::yearTurnover, "Api/Customer/getYearTurnover");
        routes.on(this::setTurnover, "Api/Customer/setTurnover");
        routes.on(this::yearList, "Api/Customer/getCreateYearList");
        routes.on(this::monthList, "Api/Customer/getMonthTurnover");
        routes.on(this::dayList, "Api/Customer/getTurnoverList");
        routes.on(this::newMarks, "Api/Customer/getBusCusRed");
        routes.on(this::memberBusiness, "Api/Customer/getMemberBusiness_new", "Api/Customer/getMemberBusiness");
    }

    private Map<String, Object> c(Req r) {
        return company.myCompany(r);
    }

    private static String text(Object seconds) {
        long s = Db.num(seconds, 0);
        return s <= 0 ? "" : Db.date(s, "yyyy-MM-dd HH:mm");
    }

    private static boolean isDone(Book b, Map<String, Object> deal) {
        int status = Db.num(deal.get("status"), 1);
        for (int d : b.done) {
            if (d == status) {
                return true;
            }
        }
        return false;
    }

    /** When a deal counts for turnover: the time it became done. */
    private static long doneTime(Map<String, Object> deal) {
        long t = Db.num(deal.get("done_time"), 0);
        return t > 0 ? t : Db.num(deal.get("update_time"), Db.num(deal.get("add_time"), 0));
    }

    private static double amount(Map<String, Object> deal) {
        return Db.dbl(deal.get("amount"), 0);
    }

    private static String money(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static int field(long seconds, int calendarField) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        return calendarField == Calendar.MONTH ? cal.get(Calendar.MONTH) + 1 : cal.get(calendarField);
    }

    private static boolean readBy(Map<String, Object> row, String me) {
        return CompanyApi.listOf(row.get("read_by")).contains(me);
    }

    private static void markRead(Map<String, Object> row, String me) {
        List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(row.get("read_by")));
        if (!rb.contains(me)) {
            rb.add(me);
            row.put("read_by", rb);
        }
    }

    private static List<Object> readers(String me) {
        return new ArrayList<Object>(Collections.singletonList(me));
    }

    // ================================================================= kinds (categories, sources, intentions)

    /** Add [comment | category_name | name] or rename [edit_i_d | id, same]. */
    private Object saveKind(String table, String field, Req r) {
        Map<String, Object> c = c(r);
        String name = r.s("comment", field, "category_name", "name");
        if (name.isEmpty()) {
            throw ApiException.bad("请输入名称");
        }
        String id = r.s("edit_i_d", "edit_id", "id");
        Map<String, Object> k = id.isEmpty() ? null : t(table).get(id);
        if (k == null) {
            for (Map<String, Object> other : t(table).where("company_id", c.get("company_id"))) {
                if (name.equals(Db.str(other.get("name")))) {
                    throw ApiException.bad("该名称已存在");
                }
            }
            k = t(table).insert("company_id", c.get("company_id"), "member_id", r.myId(), "add_time", Db.nowStr(),
                    "sort", String.valueOf(t(table).where("company_id", c.get("company_id")).size() + 1));
        }
        k.put("name", name);
        return kindView(k, field);
    }

    private Object deleteKind(String table, Req r) {
        for (String id : r.ids("id")) {
            t(table).remove(id);
        }
        for (String id : r.ids("edit_i_d")) {
            t(table).remove(id);
        }
        return ok();
    }

    /** The seed's kinds (no company_id: every company's) and the company's own. */
    private Object kinds(String table, String field, Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows = t(table).where("company_id", "");
        rows.addAll(t(table).where("company_id", c.get("company_id")));
        for (Map<String, Object> k : page(rows, r)) {
            out.add(kindView(k, field));
        }
        return out;
    }

    private static Map<String, Object> kindView(Map<String, Object> k, String field) {
        String name = Db.str(k.get("name"));
        Map<String, Object> v = Db.map("id", Db.str(k.get("id")), "name", name, "sort", Db.str(k.get("sort")),
                "category_name", name, "source_name", name, "intention_name", name);
        v.put(field, name);
        return v;
    }

    private String kindName(Book b, String kind, Object id) {
        Map<String, Object> k = t(b.kindPrefix + kind).get(id);
        return k == null ? "" : Db.str(k.get("name"));
    }

    // ================================================================= contacts

    private Map<String, Object> contactView(Book b, Map<String, Object> cu, String me) {
        Map<String, Object> v = Table.copy(cu);
        v.remove("read_by");
        v.put("id", Db.str(cu.get("id")));
        v.put("status", Db.num(cu.get("status"), 1));
        v.put("source_name", kindName(b, "source", cu.get("source_id")));
        v.put("category_name", kindName(b, "category", cu.get("category_id")));
        v.put("intention_name", kindName(b, "intention", cu.get("intention_id")));
        String tracker = displayName(member(cu.get("tracker_id")));
        v.put("tracker", tracker);
        v.put("tracker_name", tracker);
        v.put("pics", CompanyApi.urls(cu.get("pics")));
        v.put("star_level", Db.str(cu.get("star_level")).isEmpty() ? "0" : Db.str(cu.get("star_level")));
        v.put("is_new", readBy(cu, me) ? 0 : 1);
        v.put("sort", FriendApi.letter(Db.str(cu.get("name"))));
        v.put("last_update_time", text(cu.get("update_time")));
        List<String> names = new ArrayList<String>();
        if (!tracker.isEmpty()) {
            names.add(tracker);
        }
        for (Map<String, Object> d : t(b.deals).where("customer_id", cu.get("id"))) {
            String n = displayName(member(d.get("tracker_id")));
            if (!n.isEmpty() && !names.contains(n)) {
                names.add(n);
            }
        }
        v.put("bus_tracker_names", String.join(",", names));
        return v;
    }

    /** Add or edit [id] a contact: name, company_name, position, phone, address, source_id, intention_id, birthday,
     * category_id, tracker_id, description, pics, star_level. */
    private Object saveContact(Book b, Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        Map<String, Object> cu = r.has("id") ? t(b.contacts).get(r.s("id")) : null;
        if (r.route.endsWith("editcustomer") && cu == null) {
            throw ApiException.notFound();
        }
        if (cu == null) {
            if (r.s("name").isEmpty()) {
                throw ApiException.bad(b == customers ? "请输入客户名称" : "请输入供应商名称");
            }
            cu = t(b.contacts).insert("company_id", c.get("company_id"), "member_id", me, "status", "1",
                    "add_time", Db.nowStr(), "read_by", readers(me));
        } else if (r.has("name") || r.has("phone")) {
            cu.put("read_by", readers(me));
        }
        Map<String, Object> f = r.fields();
        f.remove("id");
        f.remove("company_id");
        f.remove("read_by");
        cu.putAll(f);
        if (Db.str(cu.get("tracker_id")).isEmpty()) {
            cu.put("tracker_id", me);
        }
        cu.put("update_time", Db.nowStr());
        return contactView(b, cu, me);
    }

    /** Removes contacts [id, comma-separated ids allowed] and their deals. */
    private Object deleteContact(Book b, Req r) {
        for (String id : r.ids("id")) {
            t(b.contacts).remove(id);
            for (Map<String, Object> d : new ArrayList<Map<String, Object>>(t(b.deals).where("customer_id", id))) {
                t(b.deals).remove(d.get("id"));
            }
        }
        return ok();
    }

    /** Hands a contact [customer_id | id] to another tracker [tracker_id | member_id], with the deals named in business_ids. */
    private Object transferContact(Book b, Req r) {
        String tracker = r.s("tracker_id", "member_id");
        if (tracker.isEmpty()) {
            throw ApiException.bad("请选择跟进人");
        }
        List<String> ids = r.ids("customer_id");
        if (ids.isEmpty()) {
            ids = r.ids("id");
        }
        for (String id : ids) {
            Map<String, Object> cu = need(t(b.contacts).get(id));
            cu.put("tracker_id", tracker);
            cu.put("update_time", Db.nowStr());
        }
        for (String id : r.ids("business_ids")) {
            Map<String, Object> d = t(b.deals).get(id);
            if (d != null) {
                d.put("tracker_id", tracker);
                d.put("update_time", Db.nowStr());
            }
        }
        return ok();
    }

    private static long sortKey(Map<String, Object> row, String field) {
        return Db.num(row.get(field), Db.num(row.get("add_time"), 0));
    }

    /** The company's contacts that pass the filters the lists send. */
    private List<Map<String, Object>> contactRows(Book b, Req r, String tracker) {
        Map<String, Object> c = c(r);
        String word = r.s("keyword", "search");
        String year = r.s("year_id", "year");
        String month = r.s("month_id", "mouth", "month");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> cu : t(b.contacts).where("company_id", c.get("company_id"))) {
            if (tracker != null && !tracker.isEmpty() && !tracker.equals(Db.str(cu.get("tracker_id")))) {
                continue;
            }
            boolean filtered = false;
            for (String k : new String[]{"category_id", "intention_id", "source_id"}) {
                if (r.has(k) && !"0".equals(r.s(k)) && !r.s(k).equals(Db.str(cu.get(k)))) {
                    filtered = true;
                }
            }
            if (filtered) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(cu.get("name")) + Db.str(cu.get("company_name")) + Db.str(cu.get("phone"))).contains(word)) {
                continue;
            }
            long at = Db.num(cu.get("add_time"), 0);
            if (!year.isEmpty() && !"0".equals(year) && field(at, Calendar.YEAR) != Db.num(year, 0)) {
                continue;
            }
            if (!month.isEmpty() && !"0".equals(month) && field(at, Calendar.MONTH) != Db.num(month, 0)) {
                continue;
            }
            out.add(cu);
        }
        sortRows(out, r);
        return out;
    }

    /** create_time_order / update_time_order: "asc" (or "1") oldest first, "desc" (or "2", or none) newest first. */
    private static void sortRows(List<Map<String, Object>> rows, Req r) {
        final String field = r.has("update_time_order") ? "update_time" : "add_time";
        String order = r.s("update_time_order", "create_time_order");
        final boolean asc = "1".equals(order) || "asc".equalsIgnoreCase(order);
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int k = Long.compare(sortKey(a, field), sortKey(b, field));
                if (k == 0) {
                    k = Long.compare(Db.num(a.get("id"), 0), Db.num(b.get("id"), 0));
                }
                return asc ? k : -k;
            }
        });
    }

    /** Customer list of the company: {list, new_count, currentpage}; the supplier list: an array. */
    private Object contactPage(Book b, Req r) {
        String me = r.myId();
        List<Map<String, Object>> rows = contactRows(b, r, r.s("tracker_id"));
        List<Object> list = new ArrayList<Object>();
        int fresh = news(b, r).size();
        for (Map<String, Object> cu : page(rows, r)) {
            list.add(contactView(b, cu, me));
        }
        if (b == suppliers) {
            return list;
        }
        return Db.map("list", list, "new_count", fresh, "count", rows.size(), "currentpage", r.page());
    }

    /** The contacts one member tracks (member_id; mine when none); type 2 = added this month. */
    private Object contacts(Book b, Req r) {
        String tracker = r.route.endsWith("getmycustomerlist") && r.s("member_id").isEmpty() ? r.myId() : r.s("member_id", "user_id");
        List<Map<String, Object>> rows = contactRows(b, r, tracker);
        if ("2".equals(r.s("type"))) {
            List<Map<String, Object>> month = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> cu : rows) {
                long at = Db.num(cu.get("add_time"), 0);
                if (field(at, Calendar.YEAR) == field(Db.now(), Calendar.YEAR) && field(at, Calendar.MONTH) == field(Db.now(), Calendar.MONTH)) {
                    month.add(cu);
                }
            }
            rows = month;
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> cu : page(rows, r)) {
            out.add(contactView(b, cu, r.myId()));
        }
        return out;
    }

    private Object contactInfo(Book b, Req r) {
        String me = r.myId();
        Map<String, Object> cu = need(t(b.contacts).get(r.s("customer_id", "id")));
        markRead(cu, me);
        Map<String, Object> v = contactView(b, cu, me);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(t(b.deals).where("customer_id", cu.get("id")));
        sortRows(rows, r);
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> d : rows) {
            list.add(dealView(b, d, me));
        }
        v.put("business_list", list);
        return v;
    }

    private Object trackers(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            Map<String, Object> m = member(s.get("member_id"));
            out.add(Db.map("tracker_id", Db.str(s.get("member_id")), "tracker_name", displayName(m), "avatar", avatar(m),
                    "member_id", Db.str(s.get("member_id")), "name", displayName(m)));
        }
        return out;
    }

    // ================================================================= deals

    private Map<String, Object> dealView(Book b, Map<String, Object> d, String me) {
        Map<String, Object> cu = t(b.contacts).get(d.get("customer_id"));
        Map<String, Object> kind = t(b.dealKinds).get(d.get("category_id"));
        String tracker = displayName(member(d.get("tracker_id")));
        return Db.map("id", Db.str(d.get("id")), "business_name", Db.str(d.get("name")), "name", Db.str(d.get("name")),
                "customer_id", Db.str(d.get("customer_id")), "customer_name", cu == null ? "" : Db.str(cu.get("name")),
                "amount", money(amount(d)), "status", Db.num(d.get("status"), 1), "intent", Db.str(d.get("description")),
                "category_id", Db.str(d.get("category_id")), "business_category_name", kind == null ? "" : Db.str(kind.get("name")),
                "tracker_id", Db.str(d.get("tracker_id")), "tracker_name", tracker, "tracker", tracker,
                "add_time", b == suppliers ? text(d.get("add_time")) : Db.str(d.get("add_time")),
                "last_update_time", text(d.get("update_time")), "description", Db.str(d.get("description")),
                "is_new", readBy(d, me) ? 0 : 1);
    }

    private static void setStatus(Map<String, Object> d, String status) {
        if (status.isEmpty() || "0".equals(status)) {
            return;
        }
        if (!status.equals(Db.str(d.get("status")))) {
            d.put("status", status);
            d.put("done_time", Db.nowStr());
        }
    }

    /**
     * Add or edit a deal: [customer_id, name, amount, status, description, tracker_id, category_id] (edit: id).
     * The purchase order screens send customerid (the supplier when adding, the order when editing),
     * nameet, amountet, mstatusid, cagory_id and detailet.
     */
    private Object saveDeal(Book b, Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        boolean edit = r.route.endsWith("editbusiness");
        Map<String, Object> d;
        if (edit) {
            d = need(t(b.deals).get(r.s("id", "business_id", "customerid")));
        } else {
            String name = r.s("name", "nameet");
            if (name.isEmpty()) {
                throw ApiException.bad(b == customers ? "请输入商机名称" : "请输入采购名称");
            }
            Map<String, Object> cu = need(t(b.contacts).get(r.s("customer_id", "customerid")));
            d = t(b.deals).insert("company_id", c.get("company_id"), "member_id", me, "customer_id", cu.get("id"),
                    "status", "1", "add_time", Db.nowStr());
            d.put("tracker_id", Db.str(cu.get("tracker_id")).isEmpty() ? me : Db.str(cu.get("tracker_id")));
        }
        String name = r.s("name", "nameet");
        if (!name.isEmpty()) {
            d.put("name", name);
        }
        if (r.has("amount") || r.has("amountet")) {
            d.put("amount", r.s("amount", "amountet"));
        }
        if (r.has("description") || r.has("detailet")) {
            d.put("description", r.s("description", "detailet"));
        }
        if (r.has("category_id") || r.has("cagory_id")) {
            d.put("category_id", r.s("category_id", "cagory_id"));
        }
        if (r.has("tracker_id")) {
            d.put("tracker_id", r.s("tracker_id"));
        }
        setStatus(d, r.s("status", "mstatusid"));
        d.put("update_time", Db.nowStr());
        d.put("read_by", readers(me));
        return dealView(b, d, me);
    }

    private Object deleteDeal(Book b, Req r) {
        for (String id : r.ids("id")) {
            t(b.deals).remove(id);
            t(b.follows).removeWhere("business_id", id);
            t(b.comments).removeWhere("business_id", id);
        }
        return ok();
    }

    /** Hands a deal [transfer_business_id | business_id] to a member [id | tracker_id | member_id]. */
    private Object transferDeal(Book b, Req r) {
        String dealId = r.s("transfer_business_id", "business_id");
        String tracker = r.s("tracker_id", "member_id");
        if (dealId.isEmpty()) {
            dealId = r.s("id");
        } else if (tracker.isEmpty()) {
            tracker = r.s("id");
        }
        Map<String, Object> d = need(t(b.deals).get(dealId));
        if (tracker.isEmpty()) {
            throw ApiException.bad("请选择跟进人");
        }
        d.put("tracker_id", tracker);
        d.put("update_time", Db.nowStr());
        return ok();
    }

    /**
     * Deals of the company: the tracker's (member_id | user_id; "my" list: mine), of one customer (customer_id),
     * of a status (type 1..6; 0 all), added in a year / month (year, mouth), a keyword.
     */
    private Object deals(Book b, Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        String tracker = r.route.endsWith("getmybusinesslist") && r.s("member_id").isEmpty() ? me : r.s("member_id", "user_id");
        String customer = r.s("customer_id");
        String word = r.s("keyword");
        int type = r.i("type", 0);
        int year = Db.num(r.s("year"), 0);
        int month = Db.num(r.s("mouth", "month"), 0);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : t(b.deals).where("company_id", c.get("company_id"))) {
            if (!tracker.isEmpty() && !tracker.equals(Db.str(d.get("tracker_id")))) {
                continue;
            }
            if (!customer.isEmpty() && !customer.equals(Db.str(d.get("customer_id")))) {
                continue;
            }
            if (type > 0 && type != Db.num(d.get("status"), 1)) {
                continue;
            }
            long at = Db.num(d.get("add_time"), 0);
            if ((year > 0 && field(at, Calendar.YEAR) != year) || (month > 0 && field(at, Calendar.MONTH) != month)) {
                continue;
            }
            if (!word.isEmpty() && !Db.str(d.get("name")).contains(word)) {
                continue;
            }
            rows.add(d);
        }
        sortRows(rows, r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> d : page(rows, r)) {
            out.add(dealView(b, d, me));
        }
        return out;
    }

    private Object dealInfo(Book b, Req r) {
        Map<String, Object> d = need(t(b.deals).get(r.s("business_id", "id")));
        markRead(d, r.myId());
        return dealView(b, d, r.myId());
    }

    /**
     * A follow-up of a deal [business_id | business_i_d, content, type_id | typeid (way of contact), status | mstatusid
     * (the deal's new status), add_time | add_timetv (when), next_time | nexttimestr (next contact), pic_list, annex_list].
     */
    private Object addFollow(Book b, Req r) {
        Map<String, Object> d = need(t(b.deals).get(r.s("business_id", "business_i_d", "id")));
        if (r.s("content").isEmpty()) {
            throw ApiException.bad("请输入跟进内容");
        }
        long when = Db.seconds(r.p.get(r.has("add_timetv") ? "add_timetv" : "add_time"));
        Map<String, Object> f = t(b.follows).insert("business_id", d.get("id"), "company_id", d.get("company_id"),
                "member_id", r.myId(), "content", r.s("content"), "type_id", r.s("typeid", "type_id"),
                "follow_time", String.valueOf(when > 0 ? when : Db.now()), "next_time", r.s("nexttimestr", "next_time"),
                "pics", CompanyApi.urls(r.p.get("pic_list")), "files", CompanyApi.listOf(r.p.get("annex_list")),
                "add_time", Db.nowStr());
        setStatus(d, r.s("mstatusid", "status"));
        d.put("update_time", Db.nowStr());
        return followView(f);
    }

    private Map<String, Object> followView(Map<String, Object> f) {
        Map<String, Object> m = member(f.get("member_id"));
        Map<String, Object> v = Table.copy(f);
        v.put("id", Db.str(f.get("id")));
        v.put("member_name", displayName(m));
        v.put("avatar", avatar(m));
        v.put("reply_name", "");
        v.put("add_time", text(f.containsKey("follow_time") ? f.get("follow_time") : f.get("add_time")));
        return v;
    }

    private Map<String, Object> commentView(Map<String, Object> cm, Object rowId) {
        Map<String, Object> m = member(cm.get("member_id"));
        Map<String, Object> to = member(cm.get("reply_member_id"));
        return Db.map("id", Db.str(rowId), "comment_id", Db.str(cm.get("id")), "member_id", Db.str(cm.get("member_id")),
                "member_name", displayName(m), "avatar", avatar(m), "content", Db.str(cm.get("content")),
                "reply_name", to == null ? "" : displayName(to), "reply_member_id", Db.str(cm.get("reply_member_id")),
                "add_time", text(cm.get("add_time")));
    }

    /**
     * The follow-ups of a deal [business_id], each followed by its comments (a comment row carries the id of the
     * follow-up it answers), then the comments on the deal itself; oldest first.
     */
    private Object follows(Book b, Req r) {
        Map<String, Object> d = need(t(b.deals).get(r.s("business_id", "business_i_d", "id")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : t(b.follows).where("business_id", d.get("id"))) {
            out.add(followView(f));
            for (Map<String, Object> cm : t(b.comments).where("follow_id", f.get("id"))) {
                out.add(commentView(cm, f.get("id")));
            }
        }
        for (Map<String, Object> cm : t(b.comments).where("business_id", d.get("id"), "follow_id", "")) {
            out.add(commentView(cm, cm.get("id")));
        }
        return page(out, r);
    }

    /** A comment on a deal [business_id] or on a follow-up [follow_id]: content, reply_comment_id (the comment answered). */
    private Object addComment(Book b, Req r) {
        String content = r.s("content");
        if (content.isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        String followId = "";
        Map<String, Object> d;
        if (r.has("follow_id")) {
            Map<String, Object> f = need(t(b.follows).get(r.s("follow_id")));
            followId = Db.str(f.get("id"));
            d = need(t(b.deals).get(f.get("business_id")));
        } else {
            d = need(t(b.deals).get(r.s("business_id", "id")));
        }
        Map<String, Object> replied = r.has("reply_comment_id") ? t(b.comments).get(r.s("reply_comment_id")) : null;
        Map<String, Object> cm = t(b.comments).insert("business_id", d.get("id"), "follow_id", followId,
                "member_id", r.myId(), "content", content, "reply_comment_id", replied == null ? "" : Db.str(replied.get("id")),
                "reply_member_id", replied == null ? "" : Db.str(replied.get("member_id")), "add_time", Db.nowStr());
        d.put("update_time", Db.nowStr());
        return commentView(cm, cm.get("id"));
    }

    private Object deleteComment(Book b, Req r) {
        Map<String, Object> cm = t(b.comments).get(r.s("comment_id", "id"));
        if (cm != null) {
            if (!r.myId().equals(Db.str(cm.get("member_id")))) {
                throw ApiException.bad("只能删除自己的评论");
            }
            t(b.comments).remove(cm.get("id"));
        }
        return ok();
    }

    /** Urges the tracker of a deal [id | business_id, reason | content]: kept in the company's operation log. */
    private Object remind(Book b, Req r) {
        Map<String, Object> d = need(t(b.deals).get(r.s("business_id", "id")));
        String reason = r.s("reason", "content");
        String to = displayName(member(d.get("tracker_id")));
        company.log(Db.str(d.get("company_id")), r.myId(), b == customers ? "客户管理" : "采购管理",
                "催办" + to + "：" + Db.str(d.get("name")) + (reason.isEmpty() ? "" : "（" + reason + "）"));
        d.put("remind_time", Db.nowStr());
        return ok();
    }

    /** The names of the customer deal statuses 1-6 as the message list shows them. */
    private static final String[] DEAL_STATUS = {"未处理", "有意向", "拜访约谈中", "签约成功", "洽谈失败", "汇款完成"};

    /**
     * What is new to me: contacts (type 420) and deals (type 421, body = the deal's status) I track (or added) that I
     * have not opened; time in unix seconds; newest first.
     */
    private Object messages(Book b, Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : page(news(b, r), r)) {
            row.remove("sort_time");
            out.add(row);
        }
        return out;
    }

    /** The rows of the message list, all pages (its length is the customer list's new_count). */
    private List<Map<String, Object>> news(Book b, Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String table : new String[]{b.contacts, b.deals}) {
            for (Map<String, Object> row : t(table).where("company_id", c.get("company_id"))) {
                boolean mine = me.equals(Db.str(row.get("tracker_id"))) || me.equals(Db.str(row.get("member_id")));
                if (mine && !readBy(row, me)) {
                    Map<String, Object> from = member(row.get("member_id"));
                    boolean deal = table.equals(b.deals);
                    int status = Db.num(row.get("status"), 1);
                    String body = deal && b == customers && status >= 1 && status <= DEAL_STATUS.length
                            ? "状态：" + DEAL_STATUS[status - 1] : Db.str(row.get("description"));
                    rows.add(Db.map("id", Db.str(row.get("id")), "type", deal ? "421" : "420",
                            "title", (deal ? "业务：" : b == customers ? "客户：" : "供应商：") + Db.str(row.get("name")),
                            "business_name", deal ? Db.str(row.get("name")) : "", "content", Db.str(row.get("description")),
                            "body", body, "member_name", displayName(from), "author", displayName(from),
                            "avatar", avatar(from), "sort_time", Db.num(row.get("update_time"), 0), "time", Db.str(row.get("update_time"))));
                }
            }
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return Long.compare(Db.num(y.get("sort_time"), 0), Db.num(x.get("sort_time"), 0));
            }
        });
        return rows;
    }

    // ================================================================= figures

    /**
     * Customers: {customer_num, month_customer_num, business_num, done_num, turnover, month_turnover};
     * suppliers: {supplier_num, business_num, amount (done orders)}.
     */
    private Object statistics(Book b, Req r) {
        Map<String, Object> c = c(r);
        long now = Db.now();
        int year = field(now, Calendar.YEAR);
        int month = field(now, Calendar.MONTH);
        List<Map<String, Object>> contacts = t(b.contacts).where("company_id", c.get("company_id"));
        int monthContacts = 0;
        for (Map<String, Object> cu : contacts) {
            long at = Db.num(cu.get("add_time"), 0);
            if (field(at, Calendar.YEAR) == year && field(at, Calendar.MONTH) == month) {
                monthContacts++;
            }
        }
        List<Map<String, Object>> deals = t(b.deals).where("company_id", c.get("company_id"));
        int done = 0;
        double total = 0;
        double monthTotal = 0;
        for (Map<String, Object> d : deals) {
            if (isDone(b, d)) {
                done++;
                total += amount(d);
                long at = doneTime(d);
                if (field(at, Calendar.YEAR) == year && field(at, Calendar.MONTH) == month) {
                    monthTotal += amount(d);
                }
            }
        }
        if (b == suppliers) {
            return Db.map("supplier_num", String.valueOf(contacts.size()), "business_num", String.valueOf(deals.size()),
                    "done_num", String.valueOf(done), "amount", money(total));
        }
        return Db.map("customer_num", String.valueOf(contacts.size()), "month_customer_num", String.valueOf(monthContacts),
                "business_num", String.valueOf(deals.size()), "done_num", String.valueOf(done),
                "turnover", money(total), "month_turnover", money(monthTotal));
    }

    /** Done customer deals of the company (of one tracker when member_id is sent). */
    private List<Map<String, Object>> doneDeals(Req r) {
        Map<String, Object> c = c(r);
        String tracker = r.s("member_id");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : t(customers.deals).where("company_id", c.get("company_id"))) {
            if (isDone(customers, d) && (tracker.isEmpty() || tracker.equals(Db.str(d.get("tracker_id"))))) {
                out.add(d);
            }
        }
        return out;
    }

    /** Rankings [type]: 1 members by customers, 2 members by customers added this month, 3 customers by done deals. */
    private Object customerRank(Req r) {
        Map<String, Object> c = c(r);
        int type = r.i("type", 1);
        long now = Db.now();
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (type == 3) {
            for (Map<String, Object> cu : t(customers.contacts).where("company_id", c.get("company_id"))) {
                int n = 0;
                double sum = 0;
                for (Map<String, Object> d : t(customers.deals).where("customer_id", cu.get("id"))) {
                    if (isDone(customers, d)) {
                        n++;
                        sum += amount(d);
                    }
                }
                Map<String, Object> m = member(cu.get("tracker_id"));
                rows.add(Db.map("customer_id", Db.str(cu.get("id")), "customer_name", Db.str(cu.get("name")),
                        "bus_num", String.valueOf(n), "bus_amount", money(sum), "num", String.valueOf(n),
                        "member_id", Db.str(cu.get("tracker_id")), "member_name", displayName(m), "member_avatar", avatar(m),
                        "sum", sum));
            }
        } else {
            for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
                String id = Db.str(s.get("member_id"));
                int n = 0;
                for (Map<String, Object> cu : t(customers.contacts).where("company_id", c.get("company_id"), "tracker_id", id)) {
                    long at = Db.num(cu.get("add_time"), 0);
                    if (type != 2 || (field(at, Calendar.YEAR) == field(now, Calendar.YEAR) && field(at, Calendar.MONTH) == field(now, Calendar.MONTH))) {
                        n++;
                    }
                }
                Map<String, Object> m = member(id);
                rows.add(Db.map("member_id", id, "member_name", displayName(m), "member_avatar", avatar(m),
                        "num", String.valueOf(n), "sum", (double) n));
            }
        }
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(Db.dbl(b.get("sum"), 0), Db.dbl(a.get("sum"), 0));
            }
        });
        List<Object> out = new ArrayList<Object>();
        int rank = 0;
        for (Map<String, Object> row : rows) {
            row.remove("sum");
            row.put("rank", ++rank);
        }
        for (Map<String, Object> row : page(rows, r)) {
            out.add(row);
        }
        return out;
    }

    private Map<String, Object> goal(Req r, String year) {
        Map<String, Object> c = c(r);
        return t("turnovergoal").first("company_id", c.get("company_id"), "year", year);
    }

    /** The goal of a year [year] and what was done: {turnover, amount, year}. */
    private Object yearTurnover(Req r) {
        String year = r.s("year").isEmpty() ? String.valueOf(field(Db.now(), Calendar.YEAR)) : r.s("year");
        double sum = 0;
        for (Map<String, Object> d : doneDeals(r)) {
            if (field(doneTime(d), Calendar.YEAR) == Db.num(year, 0)) {
                sum += amount(d);
            }
        }
        Map<String, Object> g = goal(r, year);
        return Db.map("year", year, "turnover", g == null ? "" : Db.str(g.get("turnover")), "amount", money(sum));
    }

    /** Sets the goal of a year [year, turnover]. */
    private Object setTurnover(Req r) {
        Map<String, Object> c = c(r);
        String year = r.s("year").isEmpty() ? String.valueOf(field(Db.now(), Calendar.YEAR)) : r.s("year");
        if (Db.dbl(r.s("turnover"), -1) < 0) {
            throw ApiException.bad("请填写营业目标");
        }
        Map<String, Object> g = goal(r, year);
        if (g == null) {
            g = t("turnovergoal").insert("company_id", c.get("company_id"), "year", year);
        }
        g.put("turnover", r.s("turnover"));
        g.put("member_id", r.myId());
        g.put("update_time", Db.nowStr());
        return yearTurnover(r);
    }

    /** Turnover per year (from the year of the first customer to now), newest first: {year_id, name, amount, num}. */
    private Object yearList(Req r) {
        Map<String, Object> c = c(r);
        int now = field(Db.now(), Calendar.YEAR);
        int first = now;
        for (Map<String, Object> cu : t(customers.contacts).where("company_id", c.get("company_id"))) {
            first = Math.min(first, field(Db.num(cu.get("add_time"), 0), Calendar.YEAR));
        }
        List<Map<String, Object>> done = doneDeals(r);
        List<Object> out = new ArrayList<Object>();
        for (int y = now; y >= first; y--) {
            double sum = 0;
            int n = 0;
            for (Map<String, Object> d : done) {
                if (field(doneTime(d), Calendar.YEAR) == y) {
                    sum += amount(d);
                    n++;
                }
            }
            out.add(Db.map("year_id", String.valueOf(y), "name", y + "年", "amount", money(sum), "num", n));
        }
        return out;
    }

    /** Turnover per month of a year [year] (months up to now in the current year): {month_id, name, amount, num}. */
    private Object monthList(Req r) {
        int now = field(Db.now(), Calendar.YEAR);
        int year = Db.num(r.s("year"), now);
        int last = year == now ? field(Db.now(), Calendar.MONTH) : year > now ? 0 : 12;
        List<Map<String, Object>> done = doneDeals(r);
        List<Object> out = new ArrayList<Object>();
        for (int m = last; m >= 1; m--) {
            double sum = 0;
            int n = 0;
            for (Map<String, Object> d : done) {
                long at = doneTime(d);
                if (field(at, Calendar.YEAR) == year && field(at, Calendar.MONTH) == m) {
                    sum += amount(d);
                    n++;
                }
            }
            out.add(Db.map("month_id", String.valueOf(m), "year_id", String.valueOf(year), "name", m + "月",
                    "amount", money(sum), "num", n));
        }
        return out;
    }

    /** Turnover per day of a month [year, month] on the days with done deals: {day, amount, num}. */
    private Object dayList(Req r) {
        int year = Db.num(r.s("year"), field(Db.now(), Calendar.YEAR));
        int month = Db.num(r.s("month", "mouth"), field(Db.now(), Calendar.MONTH));
        Map<String, double[]> days = new java.util.TreeMap<String, double[]>(Collections.<String>reverseOrder());
        for (Map<String, Object> d : doneDeals(r)) {
            long at = doneTime(d);
            if (field(at, Calendar.YEAR) == year && field(at, Calendar.MONTH) == month) {
                String day = Db.date(at, "yyyy-MM-dd");
                double[] v = days.get(day);
                if (v == null) {
                    v = new double[2];
                    days.put(day, v);
                }
                v[0] += amount(d);
                v[1]++;
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, double[]> e : days.entrySet()) {
            out.add(Db.map("day", e.getKey(), "amount", money(e.getValue()[0]), "num", (int) e.getValue()[1]));
        }
        return page(out, r);
    }

    /** Unread marks: {cus_red, bus_red} = 1 when a customer / deal I track is new to me. */
    private Object newMarks(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        boolean all = "1".equals(r.s("is_permission"));
        int cus = 0;
        for (Map<String, Object> cu : t(customers.contacts).where("company_id", c.get("company_id"))) {
            if ((all || me.equals(Db.str(cu.get("tracker_id")))) && !readBy(cu, me)) {
                cus = 1;
            }
        }
        int bus = 0;
        for (Map<String, Object> d : t(customers.deals).where("company_id", c.get("company_id"))) {
            if ((all || me.equals(Db.str(d.get("tracker_id")))) && !readBy(d, me)) {
                bus = 1;
            }
        }
        return Db.map("cus_red", cus, "bus_red", bus);
    }

    /**
     * Deals per department and member for a year / month [year, mouth] (a department [department_id |
     * department_i_d] alone when sent): [{title, sumAmount, memberlist:[{tracker_id, member_name, avatar, rank,
     * going_num, done_num, done_amount, last_update_time, is_new}]}].
     */
    private Object memberBusiness(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        int year = Db.num(r.s("year"), 0);
        int month = Db.num(r.s("mouth", "month"), 0);
        String onlyDep = r.s("department_id", "department_i_d");
        Map<String, List<Map<String, Object>>> byDep = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            String dep = Db.str(s.get("department_id"));
            if (!onlyDep.isEmpty() && !"0".equals(onlyDep) && !onlyDep.equals(dep)) {
                continue;
            }
            List<Map<String, Object>> l = byDep.get(dep);
            if (l == null) {
                l = new ArrayList<Map<String, Object>>();
                byDep.put(dep, l);
            }
            l.add(s);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byDep.entrySet()) {
            Map<String, Object> dep = company.departments().get(e.getKey());
            double depSum = 0;
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : e.getValue()) {
                String id = Db.str(s.get("member_id"));
                int going = 0;
                int done = 0;
                double sum = 0;
                long last = 0;
                boolean fresh = false;
                for (Map<String, Object> d : t(customers.deals).where("company_id", c.get("company_id"), "tracker_id", id)) {
                    long at = Db.num(d.get("add_time"), 0);
                    if ((year > 0 && field(at, Calendar.YEAR) != year) || (month > 0 && field(at, Calendar.MONTH) != month)) {
                        continue;
                    }
                    if (isDone(customers, d)) {
                        done++;
                        sum += amount(d);
                    } else if (Db.num(d.get("status"), 1) != 5) {
                        going++;
                    }
                    last = Math.max(last, Db.num(d.get("update_time"), 0));
                    fresh |= !readBy(d, me);
                }
                depSum += sum;
                Map<String, Object> m = member(id);
                members.add(Db.map("tracker_id", id, "member_name", displayName(m), "avatar", avatar(m),
                        "going_num", String.valueOf(going), "done_num", String.valueOf(done), "done_amount", money(sum),
                        "last_update_time", text(last), "is_new", fresh ? 1 : 0, "sum", sum));
            }
            Collections.sort(members, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Double.compare(Db.dbl(b.get("sum"), 0), Db.dbl(a.get("sum"), 0));
                }
            });
            int rank = 0;
            for (Map<String, Object> m : members) {
                m.remove("sum");
                m.put("rank", ++rank);
            }
            out.add(Db.map("title", dep == null ? Db.str(c.get("store_name")) : Db.str(dep.get("title")),
                    "department_id", e.getKey(), "sumAmount", money(depSum), "memberlist", members));
        }
        return out;
    }
}
