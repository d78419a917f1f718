/*
 * Stand-in for the app's backend (server stand-in): companies and their people. Creating a company
 * (free or with a package), the member's work places and current one ("master" index), company
 * details, departments, staff (roster, add/edit/remove, join requests by QR code), positions with
 * their permission groups, permission grants, confidential levels, business cards.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyApi extends Api {
    /** members a free company holds */
    static final int FREE_MEMBERS = 20;

    public CompanyApi(Db db) {
        super(db);
    }

    Table companies() {
        return t("company", "company_id");
    }

    Table staff() {
        return t("staff");
    }

    Table departments() {
        return t("department", "department_id");
    }

    Table offices() {
        return t("office");
    }

    Table grants() {
        return t("grant");
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::createCompany, "Company/MyStore/createCompany", "Api/Combo/createFreeCompany",
                "Orgnize/MyStore/createStore", "Store/MyStore/createStore", "News/MyNews/createNews", "YSY/MemberLapp/Home_create");
        routes.on(this::checkFreeUse, "Api/Combo/checkFreeUse");
        routes.on(this::comboCount, "Api/Combo/getMyComboCount");
        routes.on(this::checkName, "Orgnize/MyStore/checkStoreName", "Store/MyStore/checkStoreName",
                "Company/MyStore/checkStoreName");
        routes.on(this::companyClasses, "Company/MyStore/companyClass", "Orgnize/MyStore/orgnize_class");
        routes.on(this::masterIndex, "Communication/Meminfo/showInControl");
        routes.on(this::setMaster, "Communication/Meminfo/setInControl");
        routes.on(this::workList, "Communication/Meminfo/workList", "Communication/Meminfo/workCompanyList");
        routes.on(this::companyIndex, "Company/MyStore/index", "Orgnize/MyStore/index");
        routes.on(this::storeDetail, "Company/MyStore/storeDetail", "Store/Store/index");
        routes.on(this::updateCompany, "Company/MyStore/updateStore");
        routes.on(this::updateCompanyStatus, "Company/MyStore/updateStoreStatus");
        routes.on(this::ownerIndex, "company/MyStore/getOwnerIndex");
        // departments
        routes.on(this::addDepartment, "1010");
        routes.on(this::editDepartment, "1011");
        routes.on(this::deleteDepartment, "1012");
        routes.on(this::departmentList, "1013");
        routes.on(this::departmentsAndMembers, "1014");
        routes.on(this::noticeList, "1015");
        routes.on(this::departmentSign, "1016");
        // staff
        routes.on(this::addMember, "1020");
        routes.on(this::editMember, "1021");
        routes.on(this::deleteMember, "1022");
        routes.on(this::memberList, "1023", "1024", "1025");
        routes.on(this::rosterTag, "1027");
        routes.on(this::rosterDetails, "1090");
        routes.on(this::rosterModify, "1091");
        routes.on(this::joinApply, "Store/Store/company_replay_join", "Store/Store/orginze_replay",
                "Orgnize/Store/orgnizeApply");
        routes.on(this::joinApplyList, "Store/Store/orginze_replay_list", "Orgnize/Store/orgnizeApplyList");
        routes.on(this::joinReply, "Store/Store/orginze_replay_status");
        routes.on(this::memberType, "Store/Store/company_member_type");
        routes.on(this::quitCompany, "Orgnize/Store/orgnizeQuit");
        // positions and permissions
        routes.on(this::permissionAdd, "1150");
        routes.on(this::permissionDelete, "1151");
        routes.on(this::permissionSelf, "1152");
        routes.on(this::permissionDynamic, "1153");
        routes.on(this::permissionSelf, "1154");
        routes.on(this::permissionUsers, "1155");
        routes.on(this::changeCreator, "1156");
        routes.on(this::saveOffice, "1157");
        routes.on(this::permissionCatalogue, "1158");
        routes.on(this::officeList, "1159");
        routes.on(this::deleteOffice, "11600");
        routes.on(this::changeMemberOffices, "11601");
        routes.on(this::memberLevels, "Api/Level/getMemberLevels");
        routes.on(this::levelInfo, "Api/Level/getLevelInfo");
        routes.on(this::editLevelMembers, "Api/Level/editLevelMembers");
        // business card
        routes.on(this::cardInfo, "Member/Member/memcardInfo");
    }

    // ================================================================= companies

    Map<String, Object> company(Req r) {
        String id = r.s("company_id", "store_id");
        if (id.isEmpty()) {
            id = r.companyId();
        }
        return companies().get(id);
    }

    Map<String, Object> myCompany(Req r) {
        Map<String, Object> c = company(r);
        if (c == null) {
            throw new ApiException(110, "请先创建或加入公司");
        }
        return c;
    }

    /** The staff record of the member in the company (found by member id or by phone). */
    Map<String, Object> staffOf(Object companyId, Object memberId) {
        Map<String, Object> s = staff().first("company_id", companyId, "member_id", memberId);
        if (s == null) {
            Map<String, Object> m = member(memberId);
            if (m != null && !Db.str(m.get("mobile")).isEmpty()) {
                s = staff().first("company_id", companyId, "phone", m.get("mobile"));
                if (s != null) {
                    s.put("member_id", Db.str(memberId));
                }
            }
        }
        return s;
    }

    boolean isCreator(Map<String, Object> company, String memberId) {
        return company != null && memberId.equals(Db.str(company.get("member_id")));
    }

    List<Map<String, Object>> staffOf(Object companyId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : staff().where("company_id", companyId)) {
            if ("1".equals(Db.str(s.get("status")))) {
                out.add(s);
            }
        }
        return out;
    }

    private Object createCompany(Req r) {
        Map<String, Object> me = r.me();
        String name = r.s("store_name", "company_name", "name", "orgnize_name");
        if (name.isEmpty()) {
            throw ApiException.bad("请输入名称");
        }
        if (companies().find("store_name", name) != null) {
            throw ApiException.bad("该名称已被使用");
        }
        boolean free = r.route.equals("api/combo/createfreecompany");
        // store types: 0 news desk, 1 shop, 3 company, 4 organisation, 6 family home
        String type = r.route.startsWith("news/") ? "0" : r.route.endsWith("home_create") ? "6"
                : r.route.startsWith("orgnize") ? "4" : r.route.startsWith("store/") ? "1" : "3";
        if (free && !freeLeft(Db.str(me.get("member_id")))) {
            throw ApiException.bad("免费公司已创建");
        }
        Map<String, Object> c = r.fields();
        for (String f : new String[]{"company_name", "name", "orgnize_name"}) {
            c.remove(f);
        }
        c.put("store_name", name);
        c.put("member_id", Db.str(me.get("member_id")));
        c.put("store_type", type);
        c.put("status", "1");
        c.put("is_free", free ? "1" : "0");
        putIfEmpty(c, "logo", r.s("store_logo", "logo_img"));
        putIfEmpty(c, "longitude", r.s("lng", "lon"));
        putIfEmpty(c, "latitude", r.s("lat"));
        putIfEmpty(c, "class_id", r.s("category_id", "store_class_id"));
        putIfEmpty(c, "telephone", r.s("phone", "tel", "mobile"));
        putIfEmpty(c, "description", r.s("intr", "introduce", "store_description"));
        putIfEmpty(c, "business_hour", r.s("business_hours", "work_time"));
        normalise(c, r);
        // a place of a type whose packages are on sale runs on a package the caller bought (free route: the free one)
        ComboApi combos = new ComboApi(db);
        Map<String, Object> bought = free || t("combo_standard").where("store_type", type, "combo_type", "1").isEmpty()
                ? null : combos.purchaseFor(r, type);
        c.remove("combo_id");
        c.remove("buypackageid");
        c.remove("create_num");
        c.put("support_member_num", String.valueOf(FREE_MEMBERS));
        c.put("add_time", Db.nowStr());
        c.put("combo_expire_time", String.valueOf(Db.now() + 365L * 24 * 3600));
        Map<String, Object> row = companies().insert(c);
        String id = Db.str(row.get("company_id"));
        row.put("store_id", id);
        if (bought != null) {
            combos.use(bought, row);
        }
        staff().insert("company_id", id, "member_id", Db.str(me.get("member_id")), "name", displayName(me),
                "phone", Db.str(me.get("mobile")), "department_id", "0", "group_ids", new ArrayList<Object>(),
                "join_type", "1", "status", "1", "is_admin", "1", "is_charger", "0", "level", "1",
                "add_time", Db.nowStr());
        me.put("company_id", id);
        me.put("control_id", id);
        me.put("control_type", type);
        log(id, Db.str(me.get("member_id")), "公司", "创建了" + name);
        return "创建成功";
    }

    private boolean freeLeft(String memberId) {
        return companies().where("member_id", memberId, "is_free", "1").isEmpty();
    }

    private Object checkFreeUse(Req r) {
        boolean left = freeLeft(r.myId());
        int offer = new ComboApi(db).firstMonth(r.myId(), "3") ? 1 : 0;
        return Db.map("type", left ? 1 : 0, "times", left ? 1 : 0, "is_use", left ? 0 : 1, "is_free", left ? 1 : 0, "sum_use", offer);
    }

    /** Packages bought, paid and not used yet, by the type of place they are for. */
    private Object comboCount(Req r) {
        ComboApi combos = new ComboApi(db);
        String me = r.myId();
        int shops = combos.unused(me, "1").size();
        int companyCount = combos.unused(me, "3").size();
        int orgs = combos.unused(me, "4").size();
        return Db.map("shop_count", shops, "company_count", companyCount, "organize_count", orgs,
                "shop_num", shops, "company_num", companyCount, "orgnize_num", orgs, "organize_num", orgs);
    }

    /** status 0: the name is taken, 1: free. */
    private Object checkName(Req r) {
        String name = r.s("store_name", "name", "company_name");
        if (name.isEmpty()) {
            throw ApiException.bad("请输入名称");
        }
        boolean taken = companies().find("store_name", name) != null;
        return Db.map("status", taken ? 0 : 1, "msg", taken ? "名称已存在" : "名称可用");
    }

    /** The app's names for company fields (tel, business_hours, create_num, banner) as stored; the pictures, which the
     * forms send by the ids their upload (Store/MyStore/uploadPhotos) answered, as their addresses. */
    void normalise(Map<String, Object> c, Req r) {
        if (r.has("tel")) {
            c.put("telephone", r.s("tel"));
        }
        if (r.has("business_hours")) {
            c.put("business_hour", r.s("business_hours"));
        }
        if (r.p.containsKey("banner")) {
            List<String> pics = new ArrayList<String>();
            for (String id : urls(r.p.get("banner"))) {
                pics.add(pictureUrl(id));
            }
            c.put("pics", pics);
            c.remove("banner");
        }
        for (String f : new String[]{"logo", "business_license"}) {
            if (c.containsKey(f)) {
                c.put(f, pictureUrl(c.get(f)));
            }
        }
    }

    private Object companyClasses(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : t("category").where("kind", r.route.startsWith("orgnize") ? "orgnize" : "company")) {
            out.add(Db.map("id", c.get("id"), "name", c.get("name"), "class_id", c.get("id"), "class_name", c.get("name")));
        }
        return out;
    }

    /** The member's work place as MyShopsBean reads it. */
    Map<String, Object> workItem(Map<String, Object> c, String memberId) {
        String id = Db.str(c.get("company_id"));
        Map<String, Object> s = staffOf(id, memberId);
        boolean staffMember = s != null && "1".equals(Db.str(s.get("status")));
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        w.put("id", id);
        w.put("company_id", id);
        w.put("store_id", id);
        w.put("name", Db.str(c.get("store_name")));
        w.put("store_name", Db.str(c.get("store_name")));
        w.put("logo", Db.str(c.get("logo")));
        w.put("address", Db.str(c.get("address")));
        w.put("latitude", Db.str(c.get("latitude")));
        w.put("longitude", Db.str(c.get("longitude")));
        w.put("type", Db.num(c.get("store_type"), 3));
        w.put("store_type", Db.str(c.get("store_type")));
        w.put("join_type", staffMember ? "1" : "2");
        w.put("member_id", Db.str(c.get("member_id")));
        // the founder's name ("创始人：<name>" in the company cards)
        w.put("originator", displayName(member(c.get("member_id"))));
        w.put("status", Db.str(c.get("status")).equals("0") ? "0" : "1");
        w.put("news_id", "");
        w.put("news_name", "");
        w.put("unread", 0);
        w.put("is_open_tzrz", 0);
        w.put("validatecode", "");
        w.put("pic_url", Db.str(c.get("logo")));
        Map<String, Object> combo = new ComboApi(db).packageView(c);
        w.put("combo_info", combo);
        // MyShopsBean reads the camelCase names
        w.put("isDone", Db.num(c.get("station_status"), 0));
        w.put("isNew", 0);
        return camel(w);
    }

    /** Companies the member created or works in. */
    List<Map<String, Object>> workPlaces(String memberId) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : companies().rows) {
            Map<String, Object> s = staffOf(c.get("company_id"), memberId);
            if (isCreator(c, memberId) || (s != null && "1".equals(Db.str(s.get("status"))))) {
                out.add(c);
            }
        }
        return out;
    }

    private Object masterIndex(Req r) {
        Map<String, Object> me = r.me();
        String id = Db.str(me.get("control_id"));
        Map<String, Object> c = companies().get(id);
        if (c == null) {
            List<Map<String, Object>> places = workPlaces(Db.str(me.get("member_id")));
            if (places.isEmpty()) {
                return "";
            }
            c = places.get(0);
            me.put("control_id", c.get("company_id"));
            me.put("company_id", c.get("company_id"));
        }
        return workItem(c, Db.str(me.get("member_id")));
    }

    private Object setMaster(Req r) {
        Map<String, Object> me = r.me();
        String id = r.s("control_id", "company_id", "store_id");
        Map<String, Object> c = companies().get(id);
        if (c == null) {
            throw ApiException.notFound();
        }
        me.put("control_id", id);
        me.put("control_type", r.s("control_type").isEmpty() ? Db.str(c.get("store_type")) : r.s("control_type"));
        me.put("company_id", id);
        return ok();
    }

    private Object workList(Req r) {
        String me = r.myId();
        if (r.has("new")) {
            Object box = new MiscApi(db).workMessagesOf(r);
            int unread = Db.num(((Map<?, ?>) box).get("new_count"), 0);
            return Db.map("fct_num", String.valueOf(workPlaces(me).size()), "news_num", String.valueOf(unread),
                    "icon_type", "1", "collect_status", "1");
        }
        String type = r.s("type", "store_type", "control_type");
        List<Map<String, Object>> places = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : workPlaces(me)) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Db.str(c.get("store_type")))) {
                places.add(c);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(places, r)) {
            out.add(workItem(c, me));
        }
        return out;
    }

    /** The company as the OA home reads it (Shop with combo_info). */
    private Object companyIndex(Req r) {
        Map<String, Object> c = myCompany(r);
        String id = Db.str(c.get("company_id"));
        Map<String, Object> combo = new ComboApi(db).packageView(c);
        return Db.map("store_id", id, "store_name", c.get("store_name"), "company_id", id, "logo", Db.str(c.get("logo")),
                "address", Db.str(c.get("address")), "latitude", Db.str(c.get("latitude")),
                "longitude", Db.str(c.get("longitude")), "is_model_control", isOperator(r) ? 1 : 0, "combo_info", combo,
                "member_count", staffOf(id).size());
    }

    Map<String, Object> storeDetail(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> cls = t("category").get(c.get("class_id"));
        List<Object> banner = new ArrayList<Object>();
        int k = 0;
        for (String url : urls(c.get("pics"))) {
            banner.add(Db.map("id", String.valueOf(++k), "img", url, "x2", url));
        }
        String me = r.member() == null ? "" : Db.str(r.member().get("member_id"));
        boolean favorite = !t("favorite").where("member_id", me, "store_id", c.get("company_id")).isEmpty();
        return Db.map("company_id", c.get("company_id"), "store_id", c.get("company_id"), "store_name", c.get("store_name"),
                "logo", Db.str(c.get("logo")), "address", Db.str(c.get("address")), "telephone", Db.str(c.get("telephone")),
                "description", Db.str(c.get("description")), "business_hour", Db.str(c.get("business_hour")),
                "business_license", Db.str(c.get("business_license")), "latitude", Db.str(c.get("latitude")),
                "longitude", Db.str(c.get("longitude")), "status", Db.str(c.get("status")),
                "favorites", favorite ? "1" : "2", "member_id", Db.str(c.get("member_id")),
                "store_class", Db.map("class_id", Db.str(c.get("class_id")), "class_name", cls == null ? "" : cls.get("name")),
                "area", Db.map("area_id", Db.str(c.get("area_id")), "area_name", Db.str(c.get("area_name"))),
                "banner", banner, "member_count", String.valueOf(staffOf(c.get("company_id")).size()));
    }

    /** Image URLs in a parameter: a list of URLs or of {img|url}, or comma-separated text. */
    static List<String> urls(Object v) {
        List<String> out = new ArrayList<String>();
        List<?> items = null;
        if (v instanceof List) {
            items = (List<?>) v;
        } else {
            String s = Db.str(v).trim();
            if (s.startsWith("[")) {
                Object p = Json.parse(s);
                if (p instanceof List) {
                    items = (List<?>) p;
                }
            } else if (!s.isEmpty()) {
                items = java.util.Arrays.asList(s.split(","));
            }
        }
        if (items != null) {
            for (Object o : items) {
                if (o instanceof Map) {
                    Map<?, ?> m = (Map<?, ?>) o;
                    Object u = m.get("img") != null ? m.get("img") : m.get("url") != null ? m.get("url") : m.get("pic");
                    if (u != null && !Db.str(u).isEmpty()) {
                        out.add(Db.str(u));
                    }
                } else if (!Db.str(o).trim().isEmpty()) {
                    out.add(Db.str(o).trim());
                }
            }
        }
        return out;
    }

    private Object updateCompany(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        // the profile fields the edit screen sends; the package (combo_id, seats, end) is not the edit's to change
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"store_name", "name", "company_name", "description", "logo", "business_license",
                "address", "longitude", "latitude", "area_id", "area_name", "class_id", "telephone"}) {
            if (r.p.containsKey(k)) {
                f.put(k, r.p.get(k));
            }
        }
        if (f.containsKey("name") && !f.containsKey("store_name")) {
            f.put("store_name", f.remove("name"));
        }
        if (f.containsKey("company_name")) {
            f.put("store_name", f.remove("company_name"));
        }
        c.putAll(f);
        normalise(c, r);
        return "修改成功";
    }

    private Object updateCompanyStatus(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        // status as the app reads and sends it: "1" open, "0" closed, "-1" delete the company
        String status = r.s("status", "store_state");
        if ("-1".equals(status) || r.has("is_delete")) {
            String id = Db.str(c.get("company_id"));
            companies().remove(id);
            staff().removeWhere("company_id", id);
            departments().removeWhere("company_id", id);
            for (Map<String, Object> m : members().rows) {
                if (id.equals(Db.str(m.get("company_id")))) {
                    m.put("company_id", "");
                    m.put("control_id", "");
                }
            }
            return ok();
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            throw ApiException.bad("状态不正确");
        }
        c.put("status", status);
        return ok();
    }

    private Object ownerIndex(Req r) {
        Map<String, Object> c = myCompany(r);
        return Db.map("company_id", c.get("company_id"), "member_id", c.get("member_id"),
                "is_owner", isCreator(c, r.myId()) ? 1 : 0, "owner", brief(c.get("member_id")),
                "store_name", c.get("store_name"));
    }

    void requireAdmin(Map<String, Object> c, Req r) {
        String me = r.myId();
        if (isCreator(c, me)) {
            return;
        }
        Map<String, Object> s = staffOf(c.get("company_id"), me);
        if (s == null || !"1".equals(Db.str(s.get("is_admin")))) {
            throw new ApiException(111, "您的权限不足");
        }
    }

    /** Appends to the operation log (Member/Member/memberLog and 1153). */
    void log(String companyId, String memberId, String model, String text) {
        Map<String, Object> m = member(memberId);
        t("oplog").insert("company_id", companyId, "member_id", memberId, "member_name", displayName(m),
                "avatar", avatar(m), "model", model, "group_name", model, "dynamic", text, "content", text,
                "time", Db.dateTime(), "add_time", Db.nowStr(), "is_new", 1);
    }

    // ================================================================= departments

    private Object addDepartment(Req r) {
        Map<String, Object> c = myCompany(r);
        String title = r.s("title", "name", "department_name");
        if (title.isEmpty()) {
            throw ApiException.bad("请输入部门名称");
        }
        String parent = r.s("parent_id", "department_id");
        Map<String, Object> d = departments().insert("company_id", c.get("company_id"), "title", title,
                "parent_id", parent.isEmpty() ? "0" : parent, "charger_id", r.s("charger_id"), "add_time", Db.nowStr());
        log(Db.str(c.get("company_id")), r.myId(), "通讯录", "添加了部门" + title);
        return department(d, false);
    }

    private Object editDepartment(Req r) {
        Map<String, Object> d = need(departments().get(r.s("department_id", "id")));
        String title = r.s("title", "name", "department_name");
        if (!title.isEmpty()) {
            d.put("title", title);
        }
        if (r.p.containsKey("parent_id")) {
            d.put("parent_id", r.s("parent_id").isEmpty() ? "0" : r.s("parent_id"));
        }
        if (r.p.containsKey("charger_id")) {
            d.put("charger_id", r.s("charger_id"));
        }
        return department(d, false);
    }

    private Object deleteDepartment(Req r) {
        Map<String, Object> d = need(departments().get(r.s("department_id", "id")));
        String id = Db.str(d.get("department_id"));
        if (!departments().where("parent_id", id).isEmpty()) {
            throw ApiException.bad("请先删除下级部门");
        }
        for (Map<String, Object> s : staff().where("department_id", id)) {
            s.put("department_id", "0");
        }
        departments().remove(id);
        return ok();
    }

    Map<String, Object> department(Map<String, Object> d, boolean withMembers) {
        String id = Db.str(d.get("department_id"));
        Map<String, Object> parent = departments().get(d.get("parent_id"));
        Map<String, Object> charger = member(d.get("charger_id"));
        List<Map<String, Object>> people = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : staffOf(d.get("company_id"))) {
            if (id.equals(Db.str(s.get("department_id")))) {
                people.add(s);
            }
        }
        Map<String, Object> out = Db.map("id", id, "department_id", id, "title", d.get("title"), "name", d.get("title"),
                "department_name", d.get("title"), "parent_id", Db.num(d.get("parent_id"), 0),
                "parent_name", parent == null ? "" : parent.get("title"), "member_count", people.size(),
                "count", people.size(), "charger_id", Db.str(d.get("charger_id")),
                "charger_name", charger == null ? "" : displayName(charger), "charger", charger == null ? "" : displayName(charger));
        if (withMembers) {
            List<Object> ms = new ArrayList<Object>();
            for (Map<String, Object> s : people) {
                ms.add(staffView(s, null));
            }
            out.put("members", ms);
        }
        // the departments directly below (DepartmentAndMemberBean.sub, OADepartmentListBean.sub)
        List<Object> sub = new ArrayList<Object>();
        for (Map<String, Object> child : departments().where("company_id", d.get("company_id"), "parent_id", id)) {
            if (!id.equals(Db.str(child.get("department_id")))) {
                sub.add(department(child, withMembers));
            }
        }
        out.put("sub", sub);
        return out;
    }

    private Object departmentList(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Object> out = new ArrayList<Object>();
        String parent = r.s("parent_id");
        for (Map<String, Object> d : departments().where("company_id", c.get("company_id"))) {
            if (parent.isEmpty() || parent.equals(Db.str(d.get("parent_id")))) {
                out.add(department(d, false));
            }
        }
        return out;
    }

    private Object departmentsAndMembers(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Object> out = new ArrayList<Object>();
        if (r.has("tab")) {
            // the roster's 访客 (2) and 贵宾 (3) tabs: the people set to that type (setMemberType)
            for (Map<String, Object> s : staff().where("company_id", c.get("company_id"), "join_type", r.s("tab"))) {
                out.add(staffView(s, null));
            }
            return out;
        }
        for (Map<String, Object> d : departments().where("company_id", c.get("company_id"))) {
            out.add(department(d, true));
        }
        // the members in no department, as the roster's top-level department 0 (未分配)
        List<Object> free = new ArrayList<Object>();
        for (Map<String, Object> s : staffOf(c.get("company_id"))) {
            if (departments().get(s.get("department_id")) == null) {
                free.add(staffView(s, null));
            }
        }
        if (!free.isEmpty()) {
            out.add(Db.map("id", "0", "department_id", "0", "title", "未分配", "name", "未分配", "parent_id", 0, "parent_name", "",
                    "member_count", free.size(), "count", free.size(), "members", free, "sub", new ArrayList<Object>()));
        }
        return out;
    }

    /** People a notice of a record went to (1015): by department, with their members. */
    /** The name an announcement is signed with [department_id; none: my department]: {department_sign, company_name}. */
    private Object departmentSign(Req r) {
        Map<String, Object> c = myCompany(r);
        String dep = r.s("department_id");
        if (dep.isEmpty()) {
            Map<String, Object> s = staffOf(c.get("company_id"), r.myId());
            dep = s == null ? "" : Db.str(s.get("department_id"));
        }
        Map<String, Object> d = departments().get(dep);
        return Db.map("department_id", dep, "department_sign", d == null ? "" : Db.str(d.get("title")),
                "company_name", Db.str(c.get("store_name")), "title", d == null ? Db.str(c.get("store_name")) : Db.str(d.get("title")));
    }

    private Object noticeList(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> source = null;
        // type 3 = a task (its noticer_ids), 4 = a meeting (its staff)
        String[] tables = "3".equals(r.s("type")) ? new String[]{"task"}
                : "4".equals(r.s("type")) ? new String[]{"content"} : new String[]{"approve", "task", "content"};
        for (String table : tables) {
            if (db.hasTable(table)) {
                Map<String, Object> row = db.table(table).get(r.s("source_id"));
                if (row != null) {
                    source = row;
                    break;
                }
            }
        }
        List<String> ids = new ArrayList<String>();
        if (source != null) {
            for (String f : new String[]{"notice_ids", "receive_ids", "notice_members", "noticer_ids", "staff_id"}) {
                for (Object o : listOf(source.get(f))) {
                    String id = o instanceof Map ? Db.str(((Map<?, ?>) o).get("member_id")) : Db.str(o);
                    if (!id.isEmpty() && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> group = Db.map("id", "0", "title", "知会人", "name", "知会人", "parent_id", 0, "members", new ArrayList<Object>());
        for (String id : ids) {
            Map<String, Object> s = staffOf(c.get("company_id"), id);
            @SuppressWarnings("unchecked")
            List<Object> ms = (List<Object>) group.get("members");
            ms.add(s == null ? brief(id) : staffView(s, null));
        }
        group.put("member_count", ((List<?>) group.get("members")).size());
        out.add(group);
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> listOf(Object v) {
        if (v instanceof List) {
            return (List<Object>) v;
        }
        List<Object> out = new ArrayList<Object>();
        String s = Db.str(v).trim();
        if (s.startsWith("[")) {
            Object p = Json.parse(s);
            if (p instanceof List) {
                return (List<Object>) p;
            }
        }
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    // ================================================================= staff

    /** A staff member as the roster lists read it (OAMemberListBean, DepartmentAndMemberBean.Members). */
    Map<String, Object> staffView(Map<String, Object> s, String viewer) {
        String memberId = Db.str(s.get("member_id"));
        Map<String, Object> m = member(memberId);
        Map<String, Object> d = departments().get(s.get("department_id"));
        Map<String, Object> pd = d == null ? null : departments().get(d.get("parent_id"));
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", memberId.isEmpty() ? "p" + s.get("id") : memberId);
        out.put("member_id", memberId);
        out.put("staff_id", Db.str(s.get("id")));
        String name = Db.str(s.get("name"));
        out.put("name", name.isEmpty() ? displayName(m) : name);
        out.put("member_name", m == null ? Db.str(s.get("phone")) : Db.str(m.get("member_name")));
        out.put("nickname", m == null ? "" : Db.str(m.get("nickname")));
        // a member without a photo has the default one: the pickers' avatar grids take a row without one for the add tile
        out.put("avatar", avatar(m).isEmpty() ? db.baseUrl + "uploads/avatar.png" : avatar(m));
        out.put("phone", Db.str(s.get("phone")).isEmpty() && m != null ? Db.str(m.get("mobile")) : Db.str(s.get("phone")));
        out.put("mobile", out.get("phone"));
        out.put("auth", m == null ? "0" : Db.str(m.get("auth")));
        out.put("department_id", Db.str(s.get("department_id")));
        out.put("department_title", d == null ? "" : Db.str(d.get("title")));
        out.put("department_name", d == null ? "" : Db.str(d.get("title")));
        out.put("parent_title", pd == null ? "" : Db.str(pd.get("title")));
        out.put("is_charger", Db.num(s.get("is_charger"), 0));
        out.put("ischarge", Db.str(s.get("is_charger")));
        Map<String, Object> charger = d == null ? null : member(d.get("charger_id"));
        out.put("charger_name", charger == null ? "" : displayName(charger));
        out.put("sup_name", charger == null ? "" : displayName(charger));
        out.put("levels", Db.str(s.get("level")));
        List<Object> jobs = new ArrayList<Object>();
        List<String> groupNames = new ArrayList<String>();
        for (Object gid : listOf(s.get("group_ids"))) {
            Map<String, Object> o = offices().get(gid);
            if (o != null) {
                jobs.add(jobClass(o));
                groupNames.add(Db.str(o.get("name")));
            }
        }
        out.put("myjobclass", jobs);
        out.put("group_id", jobs.isEmpty() ? "" : Db.str(((Map<?, ?>) jobs.get(0)).get("id")));
        out.put("group_name", String.join(",", groupNames));
        out.put("position", String.join(",", groupNames));
        out.put("friend", viewer != null && FriendApi.friends(db, viewer, memberId) ? "1" : "0");
        out.put("tag", "");
        out.put("join_time", Db.str(s.get("add_time")));
        out.put("is_admin", Db.str(s.get("is_admin")));
        return out;
    }

    private Object addMember(Req r) {
        Map<String, Object> c = myCompany(r);
        String id = Db.str(c.get("company_id"));
        String phone = r.s("phone", "mobile", "member_mobile");
        String name = r.s("name", "truename", "member_name");
        Map<String, Object> m = r.has("member_id") ? member(r.s("member_id")) : null;
        if (m == null && !phone.isEmpty()) {
            m = members().find("mobile", phone);
        }
        if (phone.isEmpty() && m == null) {
            throw ApiException.bad("请输入手机号");
        }
        Map<String, Object> s = m == null ? staff().first("company_id", id, "phone", phone) : staffOf(id, m.get("member_id"));
        boolean already = s != null && "1".equals(Db.str(s.get("status")));
        if (!already && staffOf(id).size() >= Db.num(c.get("support_member_num"), FREE_MEMBERS)) {
            throw new ApiException(200, "人数已达到上限");
        }
        if (s == null) {
            s = staff().insert("company_id", id, "member_id", m == null ? "" : Db.str(m.get("member_id")),
                    "phone", phone.isEmpty() ? Db.str(m.get("mobile")) : phone, "group_ids", new ArrayList<Object>(),
                    "is_admin", "0", "is_charger", "0", "level", "", "add_time", Db.nowStr());
        }
        if (!name.isEmpty() || !already) {
            s.put("name", name.isEmpty() && m != null ? displayName(m) : name);
        }
        if (!already || r.has("department_id")) {
            s.put("department_id", r.s("department_id").isEmpty() ? "0" : r.s("department_id"));
        }
        s.put("join_type", "1");
        s.put("status", "1");
        if (m != null && Db.str(m.get("control_id")).isEmpty()) {
            m.put("control_id", id);
            m.put("company_id", id);
        }
        t("joinapply").removeWhere("company_id", id, "member_id", s.get("member_id"), "status", "0");
        if (!already) {
            log(id, r.myId(), "通讯录", "添加了成员" + s.get("name"));
        }
        return staffView(s, r.myId());
    }

    /** Makes the member staff of the company (join request accepted). */
    Map<String, Object> enrol(Map<String, Object> c, Map<String, Object> m, String departmentId) {
        String id = Db.str(c.get("company_id"));
        Map<String, Object> s = staffOf(id, m.get("member_id"));
        if (s == null) {
            s = staff().insert("company_id", id, "member_id", Db.str(m.get("member_id")), "name", displayName(m),
                    "phone", Db.str(m.get("mobile")), "group_ids", new ArrayList<Object>(), "is_admin", "0",
                    "is_charger", "0", "level", "", "add_time", Db.nowStr());
        }
        s.put("department_id", departmentId == null || departmentId.isEmpty() ? "0" : departmentId);
        s.put("join_type", "1");
        s.put("status", "1");
        if (Db.str(m.get("control_id")).isEmpty()) {
            m.put("control_id", id);
            m.put("company_id", id);
        }
        return s;
    }

    private Map<String, Object> staffParam(Req r, Map<String, Object> c) {
        String id = r.s("member_id", "id", "staff_id");
        Map<String, Object> s = staffOf(c.get("company_id"), id);
        if (s == null && id.startsWith("p")) {
            s = staff().get(id.substring(1));
        }
        return need(s);
    }

    private Object editMember(Req r) {
        Map<String, Object> c = myCompany(r);
        if (r.s("member_id", "id", "staff_id").isEmpty() && r.has("groupid")) {
            // the company's staff chat group [groupid, groupname] (made by the member list screen)
            c.put("chat_group_id", r.s("groupid"));
            c.put("chat_group_name", r.s("groupname"));
            return ok();
        }
        Map<String, Object> s = staffParam(r, c);
        for (String f : new String[]{"name", "department_id", "is_charger", "level", "is_admin", "gender", "birthday",
                "address", "work_time", "graduate_time", "urgent_contact", "urgent_contact_number"}) {
            if (r.p.containsKey(f)) {
                s.put(f, r.s(f));
            }
        }
        if (r.has("phone") || r.has("mobile")) {
            s.put("phone", r.s("phone", "mobile"));
        }
        if (r.p.containsKey("group_ids")) {
            s.put("group_ids", new ArrayList<Object>(r.ids("group_ids")));
        }
        if ("1".equals(r.s("is_charger")) && !r.s("department_id", Db.str(s.get("department_id"))).isEmpty()) {
            Map<String, Object> d = departments().get(s.get("department_id"));
            if (d != null) {
                d.put("charger_id", s.get("member_id"));
            }
        }
        return staffView(s, r.myId());
    }

    private Object deleteMember(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        List<String> ids = r.ids("member_ids");
        if (ids.isEmpty()) {
            ids.add(r.s("member_id", "id"));
        }
        for (String id : ids) {
            if (isCreator(c, id)) {
                throw ApiException.bad("不能删除创始人");
            }
            Map<String, Object> s = staffOf(c.get("company_id"), id);
            if (s != null) {
                left(s);
                staff().remove(s.get("id"));
            }
            Map<String, Object> m = member(id);
            if (m != null && Db.str(c.get("company_id")).equals(Db.str(m.get("company_id")))) {
                m.put("company_id", "");
                m.put("control_id", "");
            }
        }
        return ok();
    }

    private Object memberList(Req r) {
        Map<String, Object> c = myCompany(r);
        String dep = r.s("department_id");
        String group = r.s("group_id");
        String word = r.s("name", "keyword");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : staffOf(c.get("company_id"))) {
            if (!dep.isEmpty() && !dep.equals(Db.str(s.get("department_id")))) {
                continue;
            }
            if (!group.isEmpty() && !listOf(s.get("group_ids")).contains(group)) {
                continue;
            }
            if (!word.isEmpty()) {
                Map<String, Object> m = member(s.get("member_id"));
                String all = Db.str(s.get("name")) + " " + displayName(m) + " " + Db.str(s.get("phone"));
                if (!all.contains(word)) {
                    continue;
                }
            }
            rows.add(s);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : page(rows, r)) {
            out.add(staffView(s, r.myId()));
        }
        return out;
    }

    private Object rosterTag(Req r) {
        Map<String, Object> c = myCompany(r);
        int pending = t("joinapply").where("company_id", c.get("company_id"), "status", "0").size();
        return Db.map("roster", String.valueOf(pending), "count", pending);
    }

    private Object rosterDetails(Req r) {
        Map<String, Object> c = myCompany(r);
        String id = r.s("id", "member_id");
        Map<String, Object> s = id.isEmpty() ? staffOf(c.get("company_id"), r.myId()) : staffOf(c.get("company_id"), id);
        if (s == null && id.startsWith("p")) {
            s = staff().get(id.substring(1));
        }
        need(s);
        Map<String, Object> m = member(s.get("member_id"));
        Map<String, Object> d = departments().get(s.get("department_id"));
        Map<String, Object> v = staffView(s, r.myId());
        v.putAll(Db.map("avatar", avatar(m), "gender", Db.str(s.get("gender")).isEmpty() && m != null ? Db.str(m.get("gender")) : Db.str(s.get("gender")),
                "department", d == null ? "" : d.get("title"), "department_id", Db.num(s.get("department_id"), 0),
                "is_charger", Db.num(s.get("is_charger"), 0), "company", c.get("store_name"),
                "telephone", v.get("phone"), "address", Db.str(s.get("address")), "birthday", Db.str(s.get("birthday")),
                "urgent_contact", Db.str(s.get("urgent_contact")), "urgent_contact_number", Db.str(s.get("urgent_contact_number")),
                "work_time", Db.str(s.get("work_time")), "graduate_time", Db.str(s.get("graduate_time")),
                "is_admin", isCreator(c, Db.str(s.get("member_id"))) || "1".equals(Db.str(s.get("is_admin"))) ? "1" : "0"));
        return v;
    }

    private Object rosterModify(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> s = need(staffOf(c.get("company_id"), r.myId()));
        for (String f : new String[]{"address", "birthday", "gender", "graduate_time", "name", "urgent_contact",
                "urgent_contact_number", "work_time"}) {
            if (r.p.containsKey(f)) {
                s.put(f, r.s(f));
            }
        }
        if (r.p.containsKey("mobile")) {
            s.put("phone", r.s("mobile"));
        }
        return ok();
    }

    // ================================================================= joining

    /** A request to join a company (QR code of the company). */
    private Object joinApply(Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> c = need(companies().get(r.s("company_id", "store_id", "id")));
        String id = Db.str(c.get("company_id"));
        Map<String, Object> s = staffOf(id, me.get("member_id"));
        if (s != null && "1".equals(Db.str(s.get("status")))) {
            throw ApiException.bad("您已是该公司成员");
        }
        Map<String, Object> a = t("joinapply").first("company_id", id, "member_id", me.get("member_id"), "status", "0");
        if (a == null) {
            a = t("joinapply").insert("company_id", id, "member_id", Db.str(me.get("member_id")), "name", displayName(me),
                    "phone", Db.str(me.get("mobile")), "avatar", avatar(me), "status", "0", "add_time", Db.nowStr(),
                    "content", r.s("content", "msg", "remark"), "inviter_id", r.s("member_id").equals(me.get("member_id")) ? "" : r.s("member_id"));
            db.push.push(c.get("member_id"), 415, displayName(me) + "申请加入" + Db.str(c.get("store_name")), "id", Db.str(a.get("id")),
                    "company_id", id, "member_id", Db.str(me.get("member_id")), "control_type", "3");
        }
        return "申请已提交，请等待管理员审核";
    }

    private Object joinApplyList(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Map<String, Object>> rows = newestFirst(t("joinapply").where("company_id", c.get("company_id")), "id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : page(rows, r)) {
            Map<String, Object> v = withAuthor(a, "member_id");
            v.put("apply_id", a.get("id"));
            v.put("time", Db.date(Db.num(a.get("add_time"), 0), "yyyy-MM-dd HH:mm"));
            out.add(v);
        }
        return out;
    }

    /** Accepts (status 1) or refuses (2) a join request; accepting makes the member staff. */
    private Object joinReply(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> a = t("joinapply").get(r.s("id", "apply_id"));
        if (a == null && r.has("member_id")) {
            a = t("joinapply").first("company_id", c.get("company_id"), "member_id", r.s("member_id"), "status", "0");
        }
        need(a);
        String status = r.s("status", "type");
        if ("1".equals(status)) {
            String id = Db.str(c.get("company_id"));
            if (staffOf(id).size() >= Db.num(c.get("support_member_num"), FREE_MEMBERS)) {
                throw new ApiException(200, "人数已达到上限");
            }
        }
        a.put("status", status.isEmpty() ? "1" : status);
        Map<String, Object> m = member(a.get("member_id"));
        if (!"2".equals(a.get("status")) && m != null) {
            enrol(c, m, r.s("department_id"));
            log(Db.str(c.get("company_id")), r.myId(), "通讯录", "同意" + displayName(m) + "加入公司");
        }
        return ok();
    }

    private Object memberType(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> s = staffOf(c.get("company_id"), r.myId());
        boolean isStaff = s != null && "1".equals(Db.str(s.get("status")));
        return Db.map("type", isStaff ? "1" : "0", "is_member", isStaff ? 1 : 0, "is_creater", isCreator(c, r.myId()) ? 1 : 0);
    }

    /** Keeps who left the company and when (the archives' job-status list). */
    private void left(Map<String, Object> s) {
        t("staffleave").insert("company_id", s.get("company_id"), "member_id", Db.str(s.get("member_id")),
                "name", Db.str(s.get("name")), "department_id", Db.str(s.get("department_id")), "add_time", Db.nowStr());
    }

    private Object quitCompany(Req r) {
        Map<String, Object> c = myCompany(r);
        if (isCreator(c, r.myId())) {
            throw ApiException.bad("创始人不能退出，请先转让");
        }
        Map<String, Object> s = staffOf(c.get("company_id"), r.myId());
        if (s != null) {
            left(s);
            staff().remove(s.get("id"));
        }
        r.me().put("control_id", "");
        r.me().put("company_id", "");
        return ok();
    }

    // ================================================================= positions, permissions

    /** The permission groups of the catalogue (seed "permission"). */
    List<Map<String, Object>> catalogue() {
        return t("permission").rows;
    }

    Map<String, Object> permissionView(Map<String, Object> p, String companyId) {
        int count = 0;
        if (companyId != null) {
            for (Map<String, Object> g : grants().where("company_id", companyId, "group_id", p.get("id"))) {
                count++;
            }
        }
        return Db.map("id", Db.str(p.get("id")), "name", p.get("name"), "type", Db.str(p.get("type")),
                "logo_img", Db.str(p.get("logo_img")), "group_type", Db.num(p.get("group_type"), 1),
                "is_kernel", Db.num(p.get("is_kernel"), 0), "member_name", "", "avatar", "", "vip", 0,
                "count", String.valueOf(count), "isselect", false);
    }

    /** Position (office) as PermissionJobListBean / MyjobclassBean read it. */
    Map<String, Object> jobClass(Map<String, Object> o) {
        List<Object> members = new ArrayList<Object>();
        for (Map<String, Object> s : staffOf(o.get("company_id"))) {
            if (listOf(s.get("group_ids")).contains(Db.str(o.get("id")))) {
                Map<String, Object> b = brief(s.get("member_id"));
                members.add(Db.map("member_id", b.get("member_id"), "member_name", b.get("name"), "avatar", b.get("avatar")));
            }
        }
        return Db.map("id", Db.num(o.get("id"), 0), "name", o.get("name"), "type", Db.num(o.get("type"), 1),
                "status", Db.num(o.get("status"), 1), "decription", Db.str(o.get("decription")),
                "all_group", Db.str(o.get("all_group")), "level", Db.str(o.get("level")),
                "member_ids", members, "group", groups(o.get("group")), "ordinary_group", groups(o.get("ordinary_group")),
                "core_group", groups(o.get("core_group")), "look_group", groups(o.get("look_group")),
                "member_job_level", listOf(o.get("member_job_level")), "set_jobsalrary", Db.num(o.get("set_jobsalrary"), 0),
                "set_achievements", Db.num(o.get("set_achievements"), 0), "isselect", false);
    }

    /** Permission groups named by ids (or by {id}) as {id, name, group_type}. */
    private List<Object> groups(Object v) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : listOf(v)) {
            String id = o instanceof Map ? Db.str(((Map<?, ?>) o).get("id")) : Db.str(o);
            Map<String, Object> p = t("permission").get(id);
            out.add(Db.map("id", id, "name", p == null ? "" : p.get("name"), "group_type", p == null ? "1" : Db.str(p.get("group_type"))));
        }
        return out;
    }

    /** The permission group ids a member has in a company (positions plus direct grants). */
    List<String> groupIds(Map<String, Object> c, String memberId) {
        List<String> ids = new ArrayList<String>();
        if (isCreator(c, memberId)) {
            for (Map<String, Object> p : catalogue()) {
                ids.add(Db.str(p.get("id")));
            }
            return ids;
        }
        Map<String, Object> s = staffOf(c.get("company_id"), memberId);
        if (s != null) {
            for (Object gid : listOf(s.get("group_ids"))) {
                Map<String, Object> o = offices().get(gid);
                if (o != null) {
                    for (String f : new String[]{"group", "ordinary_group", "core_group", "look_group"}) {
                        for (Object g : listOf(o.get(f))) {
                            String id = g instanceof Map ? Db.str(((Map<?, ?>) g).get("id")) : Db.str(g);
                            if (!ids.contains(id)) {
                                ids.add(id);
                            }
                        }
                    }
                }
            }
        }
        for (Map<String, Object> g : grants().where("company_id", c.get("company_id"), "member_id", memberId)) {
            if (!ids.contains(Db.str(g.get("group_id")))) {
                ids.add(Db.str(g.get("group_id")));
            }
        }
        return ids;
    }

    private Object permissionSelf(Req r) {
        Map<String, Object> c = myCompany(r);
        String me = r.myId();
        if (r.has("is_detail") && !"0".equals(r.s("is_detail"))) {
            return permissionHolders(c);
        }
        List<Object> all = new ArrayList<Object>();
        List<Object> mine = new ArrayList<Object>();
        if (isCreator(c, me)) {
            all.add(Db.map("id", "1", "name", "创始人"));
        } else {
            Map<String, Object> s = staffOf(c.get("company_id"), me);
            if (s != null && "1".equals(Db.str(s.get("is_admin")))) {
                all.add(Db.map("id", "1000", "name", "超级管理员"));
            }
        }
        for (String id : groupIds(c, me)) {
            Map<String, Object> p = t("permission").get(id);
            if (p != null) {
                all.add(Db.map("id", id, "name", p.get("name")));
                mine.add(Db.map("id", Db.num(id, 0), "name", p.get("name"), "type", Db.str(p.get("type"))));
            }
        }
        if (isCreator(c, me)) {
            // my permissions read the creator as group 1 named 创始人 (last, so a permission of that id does not hide it)
            mine.add(Db.map("id", 1, "name", "创始人", "type", "1"));
        }
        List<Object> jobs = new ArrayList<Object>();
        Map<String, Object> s = staffOf(c.get("company_id"), me);
        if (s != null) {
            for (Object gid : listOf(s.get("group_ids"))) {
                Map<String, Object> o = offices().get(gid);
                if (o != null) {
                    jobs.add(jobClass(o));
                }
            }
        }
        return Db.map("mygroup", mine, "myjobclass", jobs, "myallgroup", all);
    }

    /**
     * Every permission group with who holds it (1152 with is_detail): {list, kernel_list}; the founder and the
     * super administrators come first.
     */
    private Object permissionHolders(Map<String, Object> c) {
        String companyId = Db.str(c.get("company_id"));
        List<Object> list = new ArrayList<Object>();
        List<Object> kernel = new ArrayList<Object>();
        Map<String, Object> owner = member(c.get("member_id"));
        Map<String, Object> founder = Db.map("id", "1", "name", "创始人", "type", "0", "logo_img", "", "group_type", 0, "is_kernel", 1,
                "member_name", displayName(owner), "avatar", avatar(owner), "vip", vip(owner), "count", "1", "isselect", false);
        list.add(founder);
        kernel.add(founder);
        List<Map<String, Object>> admins = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> st : staffOf(companyId)) {
            if ("1".equals(Db.str(st.get("is_admin"))) && !isCreator(c, Db.str(st.get("member_id")))) {
                admins.add(st);
            }
        }
        Map<String, Object> firstAdmin = admins.isEmpty() ? null : member(admins.get(0).get("member_id"));
        Map<String, Object> admin = Db.map("id", "1000", "name", "超级管理员", "type", "0", "logo_img", "", "group_type", 0, "is_kernel", 1,
                "member_name", displayName(firstAdmin), "avatar", avatar(firstAdmin), "vip", vip(firstAdmin),
                "count", String.valueOf(admins.size()), "isselect", false);
        list.add(admin);
        kernel.add(admin);
        for (Map<String, Object> p : catalogue()) {
            Map<String, Object> v = permissionView(p, companyId);
            Map<String, Object> g = grants().first("company_id", companyId, "group_id", p.get("id"));
            Map<String, Object> holder = g == null ? null : member(g.get("member_id"));
            v.put("member_name", displayName(holder));
            v.put("avatar", avatar(holder));
            v.put("vip", vip(holder));
            list.add(v);
            if (Db.num(p.get("is_kernel"), 0) == 1) {
                kernel.add(v);
            }
        }
        return Db.map("list", list, "kernel_list", kernel);
    }

    private static int vip(Map<String, Object> m) {
        return m == null ? 0 : Db.num(m.get("vip"), 0);
    }

    private Object permissionList(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : catalogue()) {
            out.add(permissionView(p, Db.str(c.get("company_id"))));
        }
        return out;
    }

    /** The permission catalogue: by kind (get_type empty) or grouped by group_type. */
    private Object permissionCatalogue(Req r) {
        Map<String, Object> c = company(r);
        String companyId = c == null ? null : Db.str(c.get("company_id"));
        if (r.s("get_type").isEmpty()) {
            List<Object> notKernel = new ArrayList<Object>();
            List<Object> look = new ArrayList<Object>();
            List<Object> kernel = new ArrayList<Object>();
            for (Map<String, Object> p : catalogue()) {
                String kind = Db.str(p.get("is_kernel"));
                ("1".equals(kind) ? kernel : "2".equals(kind) ? look : notKernel).add(permissionView(p, companyId));
            }
            return Db.map("not_kernel", notKernel, "look_kernel", look, "kernel", kernel);
        }
        Map<String, List<Object>> byType = new LinkedHashMap<String, List<Object>>();
        Map<String, String> typeNames = new LinkedHashMap<String, String>();
        for (Map<String, Object> p : catalogue()) {
            String gt = Db.str(p.get("group_type"));
            if (!byType.containsKey(gt)) {
                byType.put(gt, new ArrayList<Object>());
                typeNames.put(gt, Db.str(p.get("type_name")));
            }
            byType.get(gt).add(permissionView(p, companyId));
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byType.entrySet()) {
            out.add(Db.map("group_type", Db.num(e.getKey(), 1), "type_name", typeNames.get(e.getKey()), "isselect", false,
                    "group_list", e.getValue()));
        }
        return out;
    }

    private Object permissionAdd(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        String group = r.s("group_id");
        for (String m : r.ids("member_ids")) {
            if (grants().where("company_id", c.get("company_id"), "group_id", group, "member_id", m).isEmpty()) {
                grants().insert("company_id", c.get("company_id"), "group_id", group, "member_id", m, "add_time", Db.nowStr());
            }
            Map<String, Object> p = t("permission").get(group);
            log(Db.str(c.get("company_id")), r.myId(), p == null ? "权限" : Db.str(p.get("name")),
                    "授予" + displayName(member(m)) + "权限");
        }
        return ok();
    }

    private Object permissionDelete(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        for (String m : r.ids("member_ids")) {
            grants().removeWhere("company_id", c.get("company_id"), "group_id", r.s("group_id"), "member_id", m);
        }
        return ok();
    }

    private Object permissionUsers(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : grants().where("company_id", c.get("company_id"), "group_id", r.s("group_id"))) {
            Map<String, Object> s = staffOf(c.get("company_id"), g.get("member_id"));
            out.add(s == null ? brief(g.get("member_id")) : staffView(s, r.myId()));
        }
        return out;
    }

    private Object permissionDynamic(Req r) {
        Map<String, Object> c = myCompany(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(newestFirst(t("oplog").where("company_id", c.get("company_id")), "id"), r)) {
            out.add(Db.map("group_name", l.get("group_name"), "member_name", l.get("member_name"),
                    "time", Db.str(l.get("add_time")), "dynamic", l.get("dynamic"), "is_new", 0));
        }
        return out;
    }

    private Object changeCreator(Req r) {
        Map<String, Object> c = myCompany(r);
        if (!isCreator(c, r.myId())) {
            throw new ApiException(111, "只有创始人可以转让");
        }
        String to = r.s("transfer_id", "member_id");
        Map<String, Object> s = staffOf(c.get("company_id"), to);
        if (s == null) {
            throw ApiException.bad("请选择公司成员");
        }
        c.put("member_id", to);
        s.put("is_admin", "1");
        log(Db.str(c.get("company_id")), r.myId(), "权限", "将创始人转让给" + displayName(member(to)));
        return ok();
    }

    /** Adds (no id) or edits a position with its permission groups and members. */
    private Object saveOffice(Req r) {
        Map<String, Object> c = myCompany(r);
        String companyId = Db.str(c.get("company_id"));
        Map<String, Object> o = r.has("id") ? offices().get(r.s("id")) : null;
        if (o == null) {
            if (r.s("name").isEmpty()) {
                throw ApiException.bad("请输入职位名称");
            }
            o = offices().insert("company_id", companyId, "status", "1", "type", "1", "add_time", Db.nowStr());
        }
        for (String f : new String[]{"name", "decription", "level", "group", "ordinary_group", "core_group", "look_group",
                "member_job_level", "job_level_salary", "job_level_members"}) {
            if (r.p.containsKey(f)) {
                o.put(f, r.p.get(f));
            }
        }
        if (r.p.containsKey("member_ids")) {
            String oid = Db.str(o.get("id"));
            List<String> ids = r.ids("member_ids");
            for (Map<String, Object> s : staffOf(companyId)) {
                List<Object> g = new ArrayList<Object>(listOf(s.get("group_ids")));
                boolean in = ids.contains(Db.str(s.get("member_id")));
                if (in && !g.contains(oid)) {
                    g.add(oid);
                } else if (!in) {
                    g.remove(oid);
                }
                s.put("group_ids", g);
            }
        }
        log(companyId, r.myId(), "职位", "保存了职位" + o.get("name"));
        // the add screen keeps the id to save the same position's settings next
        return Db.map("id", Db.str(o.get("id")), "msg", "保存成功");
    }

    private Object officeList(Req r) {
        Map<String, Object> c = myCompany(r);
        String member = r.s("member_id");
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> s = member.isEmpty() ? null : staffOf(c.get("company_id"), member);
        for (Map<String, Object> o : offices().where("company_id", c.get("company_id"))) {
            // a member asked for (my positions): only the positions he holds
            if (!member.isEmpty() && (s == null || !listOf(s.get("group_ids")).contains(Db.str(o.get("id"))))) {
                continue;
            }
            out.add(jobClass(o));
        }
        return out;
    }

    private Object deleteOffice(Req r) {
        Map<String, Object> c = myCompany(r);
        String id = r.s("id", "group_id");
        offices().remove(id);
        for (Map<String, Object> s : staffOf(c.get("company_id"))) {
            List<Object> g = new ArrayList<Object>(listOf(s.get("group_ids")));
            g.remove(id);
            s.put("group_ids", g);
        }
        return ok();
    }

    private Object changeMemberOffices(Req r) {
        Map<String, Object> c = myCompany(r);
        Map<String, Object> s = need(staffOf(c.get("company_id"), r.s("member_id")));
        s.put("group_ids", new ArrayList<Object>(r.ids("group_ids")));
        return "修改成功";
    }

    // ================================================================= confidential levels

    private Object memberLevels(Req r) {
        Map<String, Object> c = myCompany(r);
        String memberId = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        Map<String, Object> s = staffOf(c.get("company_id"), memberId);
        String level = isCreator(c, memberId) ? "1" : s == null ? "" : Db.str(s.get("level"));
        List<Object> levels = new ArrayList<Object>();
        for (int l = 1; l <= 8; l++) {
            int n = 0;
            for (Map<String, Object> x : staffOf(c.get("company_id"))) {
                if (String.valueOf(l).equals(Db.str(x.get("level")))) {
                    n++;
                }
            }
            levels.add(Db.map("level", String.valueOf(l), "name", l + "级", "member_num", String.valueOf(n), "count", n));
        }
        // levels: the member's confidential levels as text ("1" for the founder, "" for none), as ConfidentialLevelBean reads it
        List<String> mine = new ArrayList<String>();
        if (isCreator(c, memberId)) {
            mine.add("1");
        }
        String own = s == null ? "" : Db.str(s.get("level"));
        if (!own.isEmpty() && !mine.contains(own)) {
            mine.add(own);
        }
        int leader = 0;
        for (Map<String, Object> d : departments().where("company_id", c.get("company_id"))) {
            if (memberId.equals(Db.str(d.get("charger_id")))) {
                leader = 1;
            }
        }
        return Db.map("level", level, "member_level", level, "is_originator", isCreator(c, memberId) ? 1 : 0,
                "levels", String.join(",", mine), "department_leader", leader,
                "department_id", s == null ? "0" : Db.str(s.get("department_id")), "list", levels);
    }

    private Object levelInfo(Req r) {
        Map<String, Object> c = myCompany(r);
        String level = r.s("level");
        List<Object> members = new ArrayList<Object>();
        for (Map<String, Object> s : staffOf(c.get("company_id"))) {
            if (level.equals(Db.str(s.get("level")))) {
                members.add(staffView(s, r.myId()));
            }
        }
        return Db.map("level", level, "name", level + "级", "members", members, "member_list", members, "count", members.size());
    }

    private Object editLevelMembers(Req r) {
        Map<String, Object> c = myCompany(r);
        requireAdmin(c, r);
        String level = r.s("level");
        List<String> ids = r.ids("member_ids");
        for (Map<String, Object> s : staffOf(c.get("company_id"))) {
            boolean in = ids.contains(Db.str(s.get("member_id")));
            if (in) {
                s.put("level", level);
            } else if (level.equals(Db.str(s.get("level")))) {
                s.put("level", "");
            }
        }
        return ok();
    }

    // ================================================================= business card

    private Object cardInfo(Req r) {
        String memberId = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        Map<String, Object> m = need(member(memberId));
        Map<String, Object> card = t("card").first("member_id", memberId);
        Map<String, Object> c = companies().get(m.get("company_id"));
        Map<String, Object> companyInfo = null;
        if (c != null) {
            Map<String, Object> s = staffOf(c.get("company_id"), memberId);
            String job = "";
            if (s != null) {
                for (Object gid : listOf(s.get("group_ids"))) {
                    Map<String, Object> o = offices().get(gid);
                    if (o != null) {
                        job = Db.str(o.get("name"));
                        break;
                    }
                }
            }
            companyInfo = Db.map("name", c.get("store_name"), "address", Db.str(c.get("address")), "logo", Db.str(c.get("logo")),
                    "job_name", job, "company_id", c.get("company_id"));
        }
        int fans = t("follow").where("follow_id", memberId).size();
        Map<String, Object> out = Db.map("flag", card == null ? "0" : "1", "name", displayName(m), "avatar", avatar(m), "id", memberId,
                "nickname", Db.str(m.get("nickname")), "phone", Db.str(m.get("mobile")),
                "email", card == null ? "" : Db.str(card.get("email")),
                "description", card == null ? "" : Db.str(card.get("description")),
                "message_count", String.valueOf(t("g:communication/message").where("member_id", memberId).size()),
                "fans_num", String.valueOf(fans), "is_open_wallet", "0", "is_open_resumejob", "0",
                "qrcode", db.baseUrl + "uploads/qr-" + memberId + ".png", "mouth_total", "0", "subList", new ArrayList<Object>());
        if (card != null) {
            for (Map.Entry<String, Object> e : card.entrySet()) {
                if (!out.containsKey(e.getKey()) && !"id".equals(e.getKey())) {
                    out.put(e.getKey(), e.getValue());
                }
            }
            // the card's own fields as the card screens send them (name, phone, edu, company, group, sign)
            // under the names BusinessCardBean reads
            String[][] names = {{"name", "name"}, {"phone", "phone"}, {"edu", "edu_background"}, {"company", "company_name"},
                    {"group", "organize_name"}, {"sign", "description"}};
            for (String[] n : names) {
                if (!Db.str(card.get(n[0])).isEmpty()) {
                    out.put(n[1], Db.str(card.get(n[0])));
                }
            }
        }
        if (companyInfo != null) {
            out.put("company_info", companyInfo);
        }
        return out;
    }
}
