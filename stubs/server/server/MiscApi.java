/*
 * Stand-in for the app's backend (server stand-in): the city side and the rest. Home page and
 * nearby lists (companies, news, shops, hot jobs and job seekers), cities, search words, message
 * boxes, uploads (pictures, attachments, voice, video, album photos), business cards, collections
 * of companies, addresses, wallet and orders (only the balance pays; payment services answer unpaid), settling
 * in as a service company, the back office (companies, users, blacklist, sensitive words),
 * projects, operation records, web sign-in by QR code.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MiscApi extends Api {
    private final CompanyApi company;
    private final MomentApi moments;

    public MiscApi(Db db) {
        super(db);
        company = new CompanyApi(db);
        moments = new MomentApi(db);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::homeIndex, "Company/MyStore/companyIndex_atx", "Home/Member/companyIndex_atx");
        routes.on(this::nearbyCompanies, "City/Nearby/company", "City/Nearby/orgnization", "City/Nearby/serviceCompany",
                "City/Nearby/institution");
        routes.on(this::hotCompanies, "City/Nearby/nearbyHotCompany");
        routes.on(this::nearbyPublic, "City/Nearby/nearbyPublicAll");
        routes.on(this::nearbyShops, "City/Nearby/store");
        routes.on(this::nearbyNews, "City/Nearby/news");
        routes.on(this::hotJobs, "City/Nearby/hot_joinwork");
        routes.on(this::jobSeekers, "City/Nearby/hot_findwork_member");
        routes.on(this::cities, "City/Index/city");
        routes.on(this::keywords, "City/Search/index", "City/Search/hot_keywordlist", "index.php?act=search&op=keywords");
        routes.on(this::myKeywords, "City/Search/my_keywordlist");
        routes.on(this::deleteKeywords, "City/Search/del_my_keywordlist");
        routes.on(this::workMessages, "Communication/Message/get_workmessage");
        routes.on(this::taskMessages, "Communication/Message/get_taskmessage");
        routes.on(this::orderMessages, "Communication/Message/get_ordermessage");
        routes.on(this::commentMessages, "Communication/Message/commentMessageList", "Communication/Message/ReplyMessageList");
        routes.on(this::readMessages, "Communication/Message/clearMsgBox", "Communication/Message/alllogset_Read",
                "Communication/Message/set_workmessage_read", "Communication/Message/set_rcmomentmessage_read");
        routes.on(this::uploadPictures, "Oa/OaPhoto/uploadPhotos");
        routes.on(this::uploadFiles, "Oa/OaAttach/uploadAttachs");
        routes.on(this::uploadVideo, "oss/movie/upload_more");
        routes.on(this::albumPhoto, "Communication/Album/addPhoto", "Communication/Album/uploadPhotos");
        routes.on(this::saveCard, "Member/Member/createMemcard", "Member/Member/editMemcard");
        routes.on(this::getCard, "Member/Member/getMemcard", "Member/Member/memcardDetail");
        routes.on(this::collect, "Member/Member/addcollect", "Member/Member/delcollect");
        routes.on(this::openList, "Member/Member/openList");
        routes.on(this::memberLog, "Member/Member/memberLog");
        routes.on(this::verifyPassword, "Member/Account/vcOldlogin");
        routes.on(this::defaultAddress, "Member/MemberAddress/getDefaultAddress");
        routes.on(this::setDefaultAddress, "Member/MemberAddress/setDefaultAddress");
        routes.on(this::wallet, "Member/MemberWallet/index");
        routes.on(this::recharge, "Store/MemberBuy/recharge", "index.php?act=member_buy&op=recharge");
        routes.on(this::cashPay, "Store/MemberBuy/cashPay");
        routes.on(this::unpaid, "index.php?act=member_pay&op=index", "Member/Member/orderVIP");
        routes.on(this::vipOrder, "index.php?act=member_buy&op=vip_buy");
        routes.on(this::createOrder, "index.php?act=member_buy&op=buy");
        routes.on(this::orders, "Store/MemberOrder/orderList");
        routes.on(this::orderDetail, "Store/MemberOrder/orderDetail");
        routes.on(this::orderCount, "Store/MemberOrder/getMyOrderMessageTotal");
        routes.on(this::comboHtml, "Api/Combo/getComboHtml");
        routes.on(this::stationStatus, "Company/MyStore/station_check_status");
        routes.on(this::stationApply, "company/StoreStation/addStationExtra");
        routes.on(this::stationEdit, "company/StoreStation/editStationInfo");
        routes.on(this::stationInfo, "company/StoreStation/getStationInfo");
        routes.on(this::stationCancel, "company/StoreStation/cancelStationInfo");
        routes.on(this::stationList, "company/StoreStation/getStationExtraList");
        routes.on(this::stationAudit, "company/StoreStation/auditStationExtra");
        routes.on(this::myStations, "company/StoreStation/getMyStoreIndex");
        routes.on(this::companyControl, "Api/AllModelControl/CompanyControlList");
        routes.on(this::companyStatus, "Api/AllModelControl/changeCompanyStatus");
        routes.on(this::memberControl, "Api/AllModelControl/MemberControlList");
        routes.on(this::memberBlock, "Api/AllModelControl/MemberBlackControl");
        routes.on(this::sensitiveWords, "Api/AllModelControl/Sensitive_wordList");
        routes.on(this::sensitiveWordEdit, "Api/AllModelControl/Sensitive_wordEdit");
        routes.on(this::projectAdd, "Company/MyStore/addproject");
        routes.on(this::projectList, "Company/MyStore/projectlist");
        routes.on(this::projectDetail, "Company/MyStore/getproject");
        routes.on(this::projectFinish, "Company/MyStore/addprojectcomple");
        routes.on(this::projectComments, "Company/MyStore/projectcommentlist");
        routes.on(this::projectComment, "Company/MyStore/addprojectcomment");
        routes.on(this::projectCommentDelete, "Company/MyStore/delprojectcomment");
        routes.on(this::joinDirect, "Company/MyStore/addCompanyMember");
        routes.on(this::memberType, "Company/MyStore/setMemberType");
        routes.on(this::qrLogin, "Home/Qr/doLogin", "Home/Qr/uploadLogin");
    }

    /** Metres between two positions. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String viewer(Req r) {
        Map<String, Object> m = r.member();
        return m == null ? "" : Db.str(m.get("member_id"));
    }

    // ================================================================= home and nearby

    /** A company as the nearby lists read it (NearbyCompanyBean, ServiceCompanyBean, StoreListBean). */
    private Map<String, Object> companyView(Map<String, Object> c, Req r) {
        double lat = Db.dbl(r.p.get("lat"), Db.dbl(r.p.get("latitude"), 0));
        double lng = Db.dbl(r.p.get("lng"), Db.dbl(r.p.get("longitude"), 0));
        String distance = "";
        if (lat != 0 && !Db.str(c.get("latitude")).isEmpty()) {
            distance = String.valueOf(Math.round(distance(lat, lng, Db.dbl(c.get("latitude"), 0), Db.dbl(c.get("longitude"), 0))));
        }
        Map<String, Object> cls = t("category").get(c.get("class_id"));
        String id = Db.str(c.get("company_id"));
        List<Object> banner = new ArrayList<Object>();
        for (String url : CompanyApi.urls(c.get("pics"))) {
            banner.add(Db.map("id", String.valueOf(banner.size() + 1), "img", url, "x2", url));
        }
        return Db.map("store_id", id, "company_id", id, "store_name", c.get("store_name"), "logo", Db.str(c.get("logo")),
                "address", Db.str(c.get("address")), "latitude", Db.str(c.get("latitude")), "longitude", Db.str(c.get("longitude")),
                "description", Db.str(c.get("description")), "class_id", Db.str(c.get("class_id")),
                "class_name", cls == null ? "" : cls.get("name"), "label", cls == null ? "" : cls.get("name"),
                "comment_count", "0", "person_consume", "0", "level", "1", "distance", distance, "appraise", "0", "auto", "0",
                "praise", "0", "station_status", Db.num(c.get("station_status"), 0), "store_type", Db.str(c.get("store_type")),
                "member_id", Db.str(c.get("member_id")), "phone", Db.str(c.get("telephone")), "status", Db.str(c.get("status")),
                "createtime", Db.str(c.get("add_time")), "keyword", "", "news_id", "", "news_name", "", "news_content", "",
                "region", "", "floor", "", "unit", "", "unit_child", "", "banner", banner);
    }

    private List<Map<String, Object>> openCompanies(Req r, String storeType) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        String word = r.s("keyword", "keywords");
        String cls = r.s("class", "class_id");
        for (Map<String, Object> c : newestFirst(t("company", "company_id").rows, "company_id")) {
            if ("0".equals(Db.str(c.get("status"))) || "1".equals(Db.str(c.get("blocked")))) {
                continue;
            }
            if (storeType != null && !storeType.equals(Db.str(c.get("store_type")))) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(c.get("store_name")) + Db.str(c.get("description"))).contains(word)) {
                continue;
            }
            if (!cls.isEmpty() && !"0".equals(cls) && !cls.equals(Db.str(c.get("class_id")))) {
                continue;
            }
            out.add(c);
        }
        return out;
    }

    private List<Object> companyViews(List<Map<String, Object>> rows, Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(rows, r)) {
            out.add(companyView(c, r));
        }
        return out;
    }

    private Object nearbyCompanies(Req r) {
        String type = r.route.endsWith("orgnization") ? "4" : "3";
        List<Map<String, Object>> rows = openCompanies(r, type);
        if (r.route.endsWith("servicecompany")) {
            rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> st : t("station").where("status", "1")) {
                Map<String, Object> c = t("company", "company_id").get(st.get("company_id"));
                if (c != null && (r.s("service_type").isEmpty() || r.s("service_type").equals(Db.str(st.get("type"))))) {
                    rows.add(c);
                }
            }
            return companyViews(rows, r);
        }
        List<Object> list = companyViews(rows, r);
        if (r.route.equals("city/nearby/company") && r.has("pagenum")) {
            return Db.map("store_list", list);
        }
        return list;
    }

    private Object nearbyPublic(Req r) {
        return Db.map("store_list", companyViews(openCompanies(r, null), r));
    }

    private Object nearbyShops(Req r) {
        return companyViews(openCompanies(r, "1"), r);
    }

    private Object nearbyNews(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : page(newestFirst(t("content").where("kind", "event", "show", "1"), "id"), r)) {
            Map<String, Object> c = t("company", "company_id").get(row.get("company_id"));
            List<String> pics = CompanyApi.urls(row.get("pic"));
            out.add(Db.map("news_id", Db.str(row.get("id")), "news_name", Db.str(row.get("title")), "news_content", Db.str(row.get("content")),
                    "member_id", Db.str(row.get("member_id")), "createtime", Db.str(row.get("add_time")),
                    "phone", c == null ? "" : Db.str(c.get("telephone")), "logo", pics.isEmpty() ? (c == null ? "" : Db.str(c.get("logo"))) : pics.get(0),
                    "keyword", "", "latitude", c == null ? "" : Db.str(c.get("latitude")), "longitude", c == null ? "" : Db.str(c.get("longitude")),
                    "level", "1", "distance", "", "auto", "0", "view", String.valueOf(CompanyApi.listOf(row.get("read_by")).size()),
                    "description", Db.str(row.get("content")), "banner", new ArrayList<Object>()));
        }
        return out;
    }

    /** Open job posts grouped by company (HotCompanyBean): the open companies that have posted jobs. */
    private List<Object> hotCompanies(Req r) {
        List<Map<String, Object>> hiring = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : openCompanies(r, null)) {
            if (!t("job").where("company_id", c.get("company_id")).isEmpty()) {
                hiring.add(c);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(hiring, r)) {
            List<Object> jobs = new ArrayList<Object>();
            for (Map<String, Object> j : t("job").where("company_id", c.get("company_id"))) {
                jobs.add(jobBrief(j));
            }
            out.add(Db.map("id", c.get("company_id"), "company_id", c.get("company_id"), "store_name", c.get("store_name"),
                    "logo", Db.str(c.get("logo")), "job_list", jobs));
        }
        return out;
    }

    private Map<String, Object> jobBrief(Map<String, Object> j) {
        return Db.map("id", Db.str(j.get("id")), "name", Db.str(j.get("name")), "edu_name", Db.str(j.get("edu_name")),
                "minsalary", Db.str(j.get("minsalary")), "maxsalary", Db.str(j.get("maxsalary")), "salary_name", Db.str(j.get("salary_name")));
    }

    /**
     * The jobs that fit the search: the keyword; the salaries (salary_id: by word or amounts, see salaryPicked), educations
     * (edu) and experiences (exp) picked, the recruittype rows' names against the job's; its kind (job_id); the city
     * (city_id) of its company's address, which each row's city_name names.
     */
    private Object hotJobs(Req r) {
        List<Object> out = new ArrayList<Object>();
        String word = r.s("keyword");
        Map<String, Object> city = cityAsked(r);
        List<Map<String, Object>> fit = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : search(newestFirst(t("job").rows, "id"), word)) {
            Map<String, Object> c = t("company", "company_id").get(j.get("company_id"));
            if (salaryPicked(r.s("salary_id"), j.get("salary_name")) && picked(r.s("edu"), j.get("edu_name")) && picked(r.s("exp"), j.get("exp_name"))
                    && kindPicked(r.s("job_id"), j.get("job_id")) && inCity(r, city, c == null ? "" : Db.str(c.get("address")))) {
                fit.add(j);
            }
        }
        for (Map<String, Object> j : page(fit, r)) {
            Map<String, Object> c = t("company", "company_id").get(j.get("company_id"));
            Map<String, Object> m = member(j.get("member_id"));
            Map<String, Object> v = jobBrief(j);
            v.putAll(Db.map("company_id", Db.str(j.get("company_id")), "company_name", c == null ? "" : c.get("store_name"),
                    "province_name", Db.str(j.get("province_name")), "city_name", cityOf(c == null ? "" : Db.str(c.get("address"))),
                    "exp_name", Db.str(j.get("exp_name")), "member_name", displayName(m), "member_phone", m == null ? "" : Db.str(m.get("mobile"))));
            out.add(v);
        }
        return out;
    }

    private List<Object> jobSeekers(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> fit = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> resume : newestFirst(t("resume").rows, "id")) {
            if (wanted(resume, r) != null) {
                fit.add(resume);
            }
        }
        for (Map<String, Object> resume : page(fit, r)) {
            Map<String, Object> m = member(resume.get("member_id"));
            Map<String, Object> want = wanted(resume, r);
            out.add(Db.map("id", Db.str(resume.get("id")), "member_id", Db.str(resume.get("member_id")), "name", displayName(m),
                    "avatar", avatar(m), "is_show_home", 1,
                    "want_join_job", Db.map("job_name", Db.str(want.get("job_name")))));
        }
        return out;
    }

    /**
     * The resume's intention that fits the search (an empty one for a resume without any), or null: the keyword in the
     * name or the intended job; the job kinds (job_id: the kind or its parent), salaries (salary_id, the recruittype
     * rows' names) and city (city_id: its city_code, area_id or the device's AMap code; by name) sent, each empty or 0 for any.
     */
    private Map<String, Object> wanted(Map<String, Object> resume, Req r) {
        String word = r.s("keyword");
        boolean named = displayName(member(resume.get("member_id"))).contains(word) || Db.str(resume.get("name")).contains(word);
        Map<String, Object> city = cityAsked(r);
        List<Map<String, Object>> wants = t("resumeintention").where("member_id", resume.get("member_id"));
        if (wants.isEmpty()) {
            wants.add(new java.util.HashMap<String, Object>());
        }
        for (Map<String, Object> w : wants) {
            if ((named || Db.str(w.get("job_name")).contains(word)) && picked(r.s("salary_id"), w.get("salary_name"))
                    && kindPicked(r.s("job_id"), w.get("job_id")) && inCity(r, city, Db.str(w.get("city_name")))) {
                return w;
            }
        }
        return null;
    }

    /** The city asked for (city_id: its city_code, area_id or the device's AMap code), or null. */
    private Map<String, Object> cityAsked(Req r) {
        Map<String, Object> city = null;
        for (String code : new String[]{"city_code", "area_id", "amap_city_code"}) {
            city = city != null ? city : t("city").first(code, r.s("city_id"));
        }
        return city;
    }

    /** Whether a place (a city's name, or an address starting with it) is in the city asked for (by name); any when none is sent. */
    private boolean inCity(Req r, Map<String, Object> city, String at) {
        return any(r.s("city_id")) || placeIn(city, at);
    }

    private static boolean placeIn(Map<String, Object> city, String at) {
        String cityName = city == null ? "" : Db.str(city.get("area_name"));
        return !at.isEmpty() && !cityName.isEmpty() && (at.startsWith(cityName) || cityName.startsWith(at));
    }

    /** The name of the city a place is in, as the 城市 pick finds it (inCity), or empty. */
    private String cityOf(String at) {
        for (Map<String, Object> city : t("city").rows) {
            if (placeIn(city, at)) {
                return Db.str(city.get("area_name"));
            }
        }
        return "";
    }

    /** Whether a name is one of the recruittype rows picked (their ids sent); any when none is sent or 不限 is picked. */
    private boolean picked(String ids, Object name) {
        boolean fits = any(ids);
        for (String id : ids.split(",")) {
            Map<String, Object> s = t("recruittype").get(id);
            fits |= s != null && (Db.str(s.get("name")).equals(Db.str(name)) || "不限".equals(Db.str(s.get("name"))));
        }
        return fits;
    }

    /**
     * Whether a job's salary (typed freely on the job form) is under one of the salary options picked (their ids sent):
     * written as the option's word, or its amounts within the option's range; any when none is sent or 不限 is picked.
     */
    private boolean salaryPicked(String ids, Object salary) {
        boolean fits = picked(ids, salary);
        double[] job = amounts(Db.str(salary));
        for (String id : ids.split(",")) {
            Map<String, Object> s = t("recruittype").get(id);
            double[] range = s == null ? null : amounts(Db.str(s.get("name")));
            fits |= job != null && range != null && range[0] <= job[0] && job[1] <= range[1];
        }
        return fits;
    }

    /**
     * The amounts a salary names, low and high (千 1000, 万 10000, each applying to the numbers before it; 以上 open
     * above, 以下 from 0), or null for one that names none (面议, which fits the option 面议 alone).
     */
    private static double[] amounts(String word) {
        List<Double> found = new ArrayList<Double>();
        int bare = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(?:\\.\\d+)?)|([千万])").matcher(word);
        while (m.find()) {
            if (m.group(1) != null) {
                found.add(Double.parseDouble(m.group(1)));
            } else {
                for (; bare < found.size(); bare++) {
                    found.set(bare, found.get(bare) * ("万".equals(m.group(2)) ? 10000 : 1000));
                }
            }
        }
        if (found.isEmpty() || word.contains("面议")) {
            return null;
        }
        double low = java.util.Collections.min(found), high = java.util.Collections.max(found);
        return new double[]{word.contains("以下") ? 0 : low, word.contains("以上") ? Double.MAX_VALUE : high};
    }

    /** Whether a job kind is one of the kinds picked (job_id: the kind or its parent); any when none is sent. */
    private boolean kindPicked(String ids, Object kindId) {
        Map<String, Object> kind = t("jobtype").get(Db.str(kindId));
        List<String> jobs = java.util.Arrays.asList(ids.split(","));
        return any(ids) || kind != null && (jobs.contains(Db.str(kind.get("id"))) || jobs.contains(Db.str(kind.get("parent_id"))));
    }

    /** A filter sent empty or 0: any. */
    private static boolean any(String ids) {
        return ids.isEmpty() || "0".equals(ids);
    }

    /** Home page: banners, posts by kind, hot companies, jobs and job seekers. */
    private Object homeIndex(Req r) {
        List<Object> banner = new ArrayList<Object>();
        for (Map<String, Object> b : t("banner").rows) {
            banner.add(Db.map("id", b.get("id"), "img", b.get("img"), "title", Db.str(b.get("title")), "url", Db.str(b.get("url"))));
        }
        // the posts the viewer may see, of the city asked for (city_code), newest first, as the feeds give them
        List<Map<String, Object>> rows = moments.feedRows(r);
        r.p.put("limit", "6");
        List<Object> rongzi = postsOfKind(rows, "5"), jobs = hotCompanies(r), seekers = jobSeekers(r);
        // a section (投融资, 热门招聘, 找人才) is open when it has something to show
        return Db.map("banner", banner, "del_contorl", 0, "zhengce_list", postsOfKind(rows, "4"), "rongzi_list", rongzi,
                "zhengce_recommend", postsOfKind(moments.hottest(rows), "4"), "xuehui_list", postsOfKind(rows, "6"),
                "chengguo_list", postsOfKind(rows, "7"), "hot_company_list", companyViews(openCompanies(r, "3"), r),
                "hot_company_job", jobs, "hot_findwork_member", seekers, "is_open_tzrz", rongzi.isEmpty() ? "0" : "1",
                "is_open_postshow", jobs.isEmpty() ? "0" : "1", "is_open_resumejob", seekers.isEmpty() ? "0" : "1");
    }

    /** The first six of the posts of a kind (content_type as the publish form sends it: 4 政策, 5 投融资, 6 商会新闻, 7 成果展示). */
    private List<Object> postsOfKind(List<Map<String, Object>> rows, String kind) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : rows) {
            if (out.size() < 6 && kind.equals(Db.str(m.get("content_type")))) {
                out.add(moments.feedView(m));
            }
        }
        return out;
    }

    private Object cities(Req r) {
        List<Object> hot = new ArrayList<Object>();
        List<Object> all = new ArrayList<Object>();
        for (Map<String, Object> c : t("city").rows) {
            Map<String, Object> v = Db.map("area_id", c.get("area_id"), "area_name", c.get("area_name"), "city_code", c.get("city_code"),
                    "id", c.get("area_id"), "name", c.get("area_name"));
            all.add(v);
            if ("1".equals(Db.str(c.get("hot")))) {
                hot.add(v);
            }
        }
        return Db.map("hot", hot, "all", all);
    }

    // ================================================================= search words

    private Object keywords(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> k : page(t("keyword").rows, r)) {
            out.add(Db.map("id", k.get("id"), "keyword", k.get("keyword")));
        }
        return out;
    }

    private Object myKeywords(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<String> seen = new ArrayList<String>();
        for (Map<String, Object> k : newestFirst(t("searchlog").where("member_id", r.myId()), "id")) {
            if (!seen.contains(Db.str(k.get("keyword")))) {
                seen.add(Db.str(k.get("keyword")));
                out.add(Db.map("id", k.get("id"), "keyword", k.get("keyword")));
            }
        }
        return out;
    }

    private Object deleteKeywords(Req r) {
        if ("1".equals(r.s("is_all")) || !r.has("id")) {
            t("searchlog").removeWhere("member_id", r.myId());
        } else {
            Map<String, Object> k = t("searchlog").get(r.s("id"));
            if (k != null) {
                t("searchlog").removeWhere("member_id", r.myId(), "keyword", k.get("keyword"));
            }
        }
        return ok();
    }

    // ================================================================= message boxes

    Object workMessagesOf(Req r) {
        return workMessages(r);
    }

    /** Unread approvals, tasks and publications of my companies. */
    private Object workMessages(Req r) {
        String me = r.myId();
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> c : company.workPlaces(me)) {
            String cid = Db.str(c.get("company_id"));
            for (Map<String, Object> a : t("approve").where("company_id", cid)) {
                boolean mine = me.equals(Db.str(a.get("member_id"))) || CompanyApi.listOf(a.get("checker_ids")).contains(me);
                if (mine && !CompanyApi.listOf(a.get("read_by")).contains(me)) {
                    list.add(message(a, c, "approve", "审批", displayName(member(a.get("member_id"))) + "的" + a.get("title"), me));
                }
            }
            for (Map<String, Object> t : t("task").where("company_id", cid)) {
                boolean mine = me.equals(Db.str(t.get("charger_id"))) || me.equals(Db.str(t.get("checker_id")))
                        || CompanyApi.listOf(t.get("partin_ids")).contains(me);
                if (mine && !CompanyApi.listOf(t.get("read_by")).contains(me)) {
                    list.add(message(t, c, "task", "任务", Db.str(t.get("title")), me));
                }
            }
            for (Map<String, Object> row : t("content").where("company_id", cid)) {
                List<Object> receivers = CompanyApi.listOf(row.get("receivers"));
                boolean visible = receivers.isEmpty() || receivers.contains(me);
                if (visible && !me.equals(Db.str(row.get("member_id"))) && !CompanyApi.listOf(row.get("read_by")).contains(me)) {
                    list.add(message(row, c, Db.str(row.get("kind")), OaApi.label(Db.str(row.get("kind"))), Db.str(row.get("title")), me));
                }
            }
        }
        return Db.map("new_count", list.size(), "message_list", page(list, r));
    }

    private Map<String, Object> message(Map<String, Object> row, Map<String, Object> c, String type, String label, String title, String me) {
        return Db.map("id", Db.str(row.get("id")), "company_id", Db.str(c.get("company_id")), "member_id", me,
                "from_id", Db.str(row.get("member_id")), "type", type, "source_id", Db.str(row.get("id")), "title", label + "：" + title,
                "body", Db.str(row.get("content")), "read", 0, "time", Db.str(row.get("add_time")), "task_title", title,
                "task_level", Db.num(row.get("task_level"), 0), "company_name", c.get("store_name"));
    }

    private Object taskMessages(Req r) {
        String me = r.myId();
        Map<String, Object> c = company.company(r);
        List<Object> list = new ArrayList<Object>();
        if (c != null) {
            for (Map<String, Object> t : newestFirst(t("task").where("company_id", c.get("company_id")), "id")) {
                boolean mine = me.equals(Db.str(t.get("charger_id"))) || me.equals(Db.str(t.get("checker_id")))
                        || CompanyApi.listOf(t.get("partin_ids")).contains(me);
                if (mine && !me.equals(Db.str(t.get("member_id")))) {
                    Map<String, Object> m = message(t, c, "task", "任务", Db.str(t.get("title")), me);
                    m.put("read", CompanyApi.listOf(t.get("read_by")).contains(me) ? 1 : 0);
                    list.add(m);
                }
            }
        }
        int unread = 0;
        for (Object o : list) {
            if (Db.num(((Map<?, ?>) o).get("read"), 0) == 0) {
                unread++;
            }
        }
        return Db.map("new_count", unread, "message_list", page(list, r));
    }

    private Object orderMessages(Req r) {
        List<Object> list = new ArrayList<Object>();
        String[] states = {"已取消", "待付款", "待发货", "待收货", "待评价", "已完成"};
        for (Map<String, Object> o : newestFirst(t("order").where("member_id", r.myId(), "kind", "goods"), "id")) {
            int st = Db.num(o.get("order_state"), 1);
            String state = st >= 0 && st < states.length ? states[st] : "";
            list.add(Db.map("order_id", Db.str(o.get("id")), "message_title", "订单" + state, "message_body", "订单" + o.get("id") + state,
                    "message_time", Db.str(o.get("add_time")), "is_read", "1", "x2", "", "is_need_head", 0));
        }
        return Db.map("new_count", 0, "message_list", page(list, r));
    }

    /** Comments and replies on my posts. */
    private Object commentMessages(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(newestFirst(t("momentlog").where("owner_id", r.myId()), "id"), r)) {
            Map<String, Object> from = member(l.get("member_id"));
            out.add(Db.map("id", Db.str(l.get("mid")), "title", displayName(from) + Db.str(l.get("type")),
                    "content", Db.str(l.get("content")), "time", MomentApi.time(l.get("add_time"))));
        }
        return out;
    }

    private Object readMessages(Req r) {
        String me = r.myId();
        if (r.route.endsWith("clearmsgbox")) {
            t("momentlog").removeWhere("owner_id", me);
            return ok();
        }
        String type = r.s("type");
        String id = r.s("id");
        for (String table : new String[]{"approve", "task", "content"}) {
            for (Map<String, Object> row : t(table).rows) {
                if (!id.isEmpty() && !id.equals(Db.str(row.get("id")))) {
                    continue;
                }
                if (!type.isEmpty() && !id.isEmpty() && table.equals("content") && !type.equals(Db.str(row.get("kind")))) {
                    continue;
                }
                List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(row.get("read_by")));
                if (!rb.contains(me)) {
                    rb.add(me);
                    row.put("read_by", rb);
                }
            }
        }
        for (Map<String, Object> l : t("momentlog").where("owner_id", me)) {
            l.put("status", "1");
        }
        return ok();
    }

    // ================================================================= uploads

    private Object uploadPictures(Req r) {
        r.me();
        List<Object> out = new ArrayList<Object>();
        for (Req.Upload u : r.files) {
            // kept under its id: the forms send the ids back (a post's pictures, MomentApi.add)
            Map<String, Object> p = t("picture").insert("id", String.valueOf(db.next()), "member_id", r.myId(), "img", u.url,
                    "add_time", Db.nowStr());
            out.add(Db.map("id", Db.str(p.get("id")), "img", u.url, "img_x", "0", "img_y", "0", "img_thumb", u.url,
                    "img_thumb_x", "0", "img_thumb_y", "0"));
        }
        return out;
    }

    private Object uploadFiles(Req r) {
        r.me();
        List<Object> out = new ArrayList<Object>();
        for (Req.Upload u : r.files) {
            // kept as the member's files (OA 1008)
            Map<String, Object> f = t("attach").insert("member_id", r.myId(), "company_id", r.companyId(), "name", u.fileName,
                    "url", u.url, "size", String.valueOf(u.size), "add_time", Db.nowStr());
            out.add(Db.map("id", Db.str(f.get("id")), "name", u.fileName, "url", u.url, "size", String.valueOf(u.size),
                    "time", "0", "member_id", r.myId()));
        }
        return out;
    }

    /** A video and its cover picture: {movie, movie_pic}. */
    private Object uploadVideo(Req r) {
        r.me();
        String movie = "";
        String pic = "";
        for (Req.Upload u : r.files) {
            String ct = Multipart.contentType(u.fileName);
            if (ct.startsWith("image/")) {
                pic = u.url;
            } else {
                movie = u.url;
            }
        }
        return Db.map("movie", movie, "movie_pic", pic);
    }

    /** Photos into an album (album_id): one AlbumInfo, or the list for uploadPhotos. */
    private Object albumPhoto(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        List<String> urls = new ArrayList<String>();
        for (Req.Upload u : r.files) {
            urls.add(u.url);
        }
        if (urls.isEmpty()) {
            urls.addAll(CompanyApi.urls(r.p.get("img")));
        }
        for (String url : urls) {
            Map<String, Object> p = t("photo").insert("id", String.valueOf(db.next()), "member_id", me, "album_id", r.s("album_id"), "img", url, "add_time", Db.nowStr());
            out.add(Db.map("id", p.get("id"), "img", url));
        }
        if (r.route.endsWith("addphoto")) {
            return out.isEmpty() ? Db.map("id", "", "img", "") : out.get(0);
        }
        return out;
    }

    // ================================================================= member bits

    private Object saveCard(Req r) {
        String me = r.myId();
        Map<String, Object> card = t("card").first("member_id", me);
        if (card == null) {
            card = t("card").insert("member_id", me);
        }
        Map<String, Object> f = r.fields();
        f.remove("member_id");
        card.putAll(f);
        return withAuthor(card, "member_id");
    }

    private Object getCard(Req r) {
        String id = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        Map<String, Object> card = t("card").first("member_id", id);
        Map<String, Object> v = card == null ? Db.map("member_id", id) : Table.copy(card);
        return withAuthor(v, "member_id");
    }

    /** Collects (addcollect) or drops a company / shop (type) by id. */
    private Object collect(Req r) {
        String me = r.myId();
        t("favorite").removeWhere("member_id", me, "store_id", r.s("id", "store_id"));
        if (r.route.endsWith("addcollect")) {
            t("favorite").insert("member_id", me, "store_id", r.s("id", "store_id"), "type", r.s("type"), "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object openList(Req r) {
        String me = r.myId();
        String type = r.s("type");
        List<Map<String, Object>> places = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : company.workPlaces(me)) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Db.str(c.get("store_type")))) {
                places.add(c);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(places, r)) {
            out.add(company.workItem(c, me));
        }
        return out;
    }

    private Object memberLog(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String model = r.s("model");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(newestFirst(t("oplog").where("company_id", c.get("company_id")), "id"), r)) {
            if (!model.isEmpty() && !model.equals(Db.str(l.get("model")))) {
                continue;
            }
            out.add(Db.map("name", l.get("member_name"), "avatar", l.get("avatar"), "avator", l.get("avatar"),
                    "remark", l.get("dynamic"), "time", Db.str(l.get("add_time")), "img", "", "status", "1"));
        }
        return out;
    }

    private Object verifyPassword(Req r) {
        if (!r.s("password", "pwd").equals(Db.str(r.me().get("password")))) {
            throw new ApiException(102, "原密码错误");
        }
        return ok();
    }

    private Object defaultAddress(Req r) {
        Map<String, Object> a = t("g:member/memberaddress/address").first("member_id", r.myId(), "is_default", "1");
        if (a == null) {
            List<Map<String, Object>> all = t("g:member/memberaddress/address").where("member_id", r.myId());
            a = all.isEmpty() ? null : all.get(0);
        }
        if (a == null) {
            return "";
        }
        Map<String, Object> v = Table.copy(a);
        v.put("address_id", a.get("id"));
        return v;
    }

    private Object setDefaultAddress(Req r) {
        for (Map<String, Object> a : t("g:member/memberaddress/address").where("member_id", r.myId())) {
            a.put("is_default", r.s("address_id", "id").equals(Db.str(a.get("id"))) ? "1" : "0");
        }
        return ok();
    }

    // ================================================================= money (only the balance pays; payment services answer unpaid)

    private Object wallet(Req r) {
        Map<String, Object> m = r.me();
        return Db.map("balance", Db.str(m.get("predeposit")).isEmpty() ? "0.00" : Db.str(m.get("predeposit")),
                "cash", Db.str(m.get("predeposit")).isEmpty() ? "0.00" : Db.str(m.get("predeposit")));
    }

    /** A recharge order; it stays unpaid (no payment service answers). */
    private Object recharge(Req r) {
        String amount = r.s("amount", "pdr_amount");
        if (Db.dbl(amount, 0) <= 0) {
            throw ApiException.bad("请输入金额");
        }
        Map<String, Object> o = t("order").insert("member_id", r.myId(), "kind", "recharge", "order_amount", amount,
                "order_state", "1", "add_time", Db.nowStr());
        String payId = "P" + o.get("id");
        o.put("pay_id", payId);
        return Db.map("pay_id", payId, "pay_sn", payId, "order_amount", amount, "subject", "余额充值");
    }

    /** A payment that needs a payment service: none is reachable, so it answers unpaid. */
    private Object unpaid(Req r) {
        r.me();
        throw new ApiException(120, "支付未完成：余额不足或支付服务不可用");
    }

    /**
     * Paying an order [pay_id, pay_type 0 balance | 1 Alipay | 2 WeChat, password]: the balance pays once the pay
     * password and the balance are checked (LifeApi.pay) and the orders under the pay id become paid; the payment
     * services answer unpaid. -> {pay_id, order_amount, notify_url}
     */
    private Object cashPay(Req r) {
        String payId = r.s("pay_id");
        List<Map<String, Object>> orders = t("order").where("member_id", r.myId(), "pay_id", payId, "order_state", "1");
        if (!"0".equals(r.s("pay_type")) || orders.isEmpty() || "recharge".equals(Db.str(orders.get(0).get("kind")))) {
            return unpaid(r);
        }
        double amount = 0;
        for (Map<String, Object> o : orders) {
            amount += Db.dbl(o.get("order_amount"), 0);
        }
        new LifeApi(db).pay(r, amount, "password", "订单支付" + payId);
        for (Map<String, Object> o : orders) {
            o.put("order_state", "2");
            o.put("payment_time", Db.nowStr());
            new ComboApi(db).paid(o);
            if ("vip".equals(Db.str(o.get("kind")))) {
                r.me().put("vip", "1");
            }
        }
        return Db.map("pay_id", payId, "order_amount", String.format(java.util.Locale.US, "%.2f", amount), "notify_url", "");
    }

    /** An order for a VIP offer [order_type] (seed "vipgoods"): {pay_sn, pay_id, order_amount}; paying it stays unpaid. */
    private Object vipOrder(Req r) {
        Map<String, Object> offer = t("vipgoods").first("order_type", r.s("order_type"));
        if (offer == null) {
            throw ApiException.bad("请选择会员类型");
        }
        Map<String, Object> o = t("order").insert("member_id", r.myId(), "kind", "vip", "order_type", r.s("order_type"),
                "goods_name", Db.str(offer.get("goods_name")), "order_amount", Db.str(offer.get("price")), "order_state", "1",
                "add_time", Db.nowStr());
        String payId = "P" + o.get("id");
        o.put("pay_id", payId);
        return Db.map("pay_sn", payId, "pay_id", payId, "order_amount", Db.str(offer.get("price")));
    }

    /**
     * Orders goods [goods: [{goods_id, goods_num, service_time}], address_id, order_message]: one order per shop of the
     * goods (store_id, store_name, goods lines, order_amount = sum of price * num, the address), all under one pay_id;
     * the bought goods leave my cart. -> {pay_id}
     */
    private Object createOrder(Req r) {
        String me = r.myId();
        List<Object> items = new ArrayList<Object>(r.list("goods"));
        if (items.isEmpty() && r.has("goods_id")) {
            items.add(Db.map("goods_id", r.s("goods_id"), "goods_num", r.s("goods_num")));
        }
        if (items.isEmpty()) {
            throw ApiException.bad("请选择商品");
        }
        Map<String, Object> address = null;
        if (r.has("address_id")) {
            address = t("g:member/memberaddress/address").get(r.s("address_id"));
            if (address == null || !me.equals(Db.str(address.get("member_id")))) {
                throw ApiException.bad("请选择收货地址");
            }
        }
        Map<String, List<Map<String, Object>>> byStore = new java.util.LinkedHashMap<String, List<Map<String, Object>>>();
        for (Object o : items) {
            Map<?, ?> item = o instanceof Map ? (Map<?, ?>) o : Db.map("goods_id", o);
            Map<String, Object> g = t("goods").get(item.get("goods_id"));
            if (g == null) {
                throw new ApiException(104, "商品不存在");
            }
            List<String> pics = CompanyApi.urls(g.get("goods_pic"));
            Map<String, Object> line = Db.map("goods_id", Db.str(g.get("id")), "goods_name", Db.str(g.get("goods_name")),
                    "goods_pic", pics.isEmpty() ? "" : pics.get(0), "goods_price", Db.str(g.get("goods_price")),
                    "goods_num", Math.max(1, Db.num(item.get("goods_num"), 1)), "service_time", Db.str(item.get("service_time")));
            String store = Db.str(g.get("store_id"));
            if (!byStore.containsKey(store)) {
                byStore.put(store, new ArrayList<Map<String, Object>>());
            }
            byStore.get(store).add(line);
        }
        String payId = null;
        for (Map.Entry<String, List<Map<String, Object>>> e : byStore.entrySet()) {
            Map<String, Object> shop = t("company", "company_id").get(e.getKey());
            double amount = 0;
            for (Map<String, Object> line : e.getValue()) {
                amount += Db.dbl(line.get("goods_price"), 0) * Db.num(line.get("goods_num"), 1);
                t("cart").removeWhere("member_id", me, "goods_id", line.get("goods_id"));
            }
            Map<String, Object> o = t("order").insert("member_id", me, "kind", "goods", "store_id", e.getKey(),
                    "store_name", shop == null ? "" : Db.str(shop.get("store_name")), "goods", new ArrayList<Object>(e.getValue()),
                    "order_message", r.s("order_message"), "service_time", Db.str(e.getValue().get(0).get("service_time")),
                    "address", address == null ? null : Table.copy(address), "order_state", "1",
                    "order_amount", String.format(java.util.Locale.US, "%.2f", amount), "add_time", Db.nowStr());
            if (payId == null) {
                payId = "P" + o.get("id");
            }
            o.put("pay_id", payId);
        }
        return Db.map("pay_id", payId);
    }

    static Map<String, Object> orderView(Map<String, Object> o) {
        List<Object> goods = new ArrayList<Object>();
        for (Object g : CompanyApi.listOf(o.get("goods"))) {
            if (g instanceof Map) {
                goods.add(new java.util.LinkedHashMap<Object, Object>((Map<?, ?>) g));
            }
        }
        return Db.map("order_id", Db.str(o.get("id")), "pay_id", Db.str(o.get("pay_id")), "store_id", Db.str(o.get("store_id")),
                "store_name", Db.str(o.get("store_name")), "order_state", Db.str(o.get("order_state")),
                "total_pay_amount", Db.dbl(o.get("order_amount"), 0), "goods", goods);
    }

    private Object orders(Req r) {
        String state = r.s("order_status", "order_state");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> o : newestFirst(t("order").where("member_id", r.myId(), "kind", "goods"), "id")) {
            if (state.isEmpty() || "0".equals(state) || state.equals(Db.str(o.get("order_state")))) {
                out.add(orderView(o));
            }
        }
        return page(out, r);
    }

    @SuppressWarnings("unchecked")
    private Object orderDetail(Req r) {
        Map<String, Object> o = need(t("order").get(r.s("order_id", "id")));
        Map<String, Object> address = null;
        if (o.get("address") instanceof Map) {
            address = Table.copy((Map<String, Object>) o.get("address"));
            address.put("address_id", Db.str(address.get("id")));
        }
        return Db.map("order", orderView(o), "address", address != null ? address : defaultAddress(r));
    }

    /** Order counts by state (1 to pay, 2 to ship, 3 to receive, 4 to review, 6 after-sales) and new resume replies. */
    private Object orderCount(Req r) {
        String me = r.myId();
        int[] n = new int[7];
        List<Map<String, Object>> mine = t("order").where("member_id", me, "kind", "goods");
        for (Map<String, Object> o : mine) {
            int st = Db.num(o.get("order_state"), 0);
            if (st >= 0 && st < n.length) {
                n[st]++;
            }
        }
        int resumes = t("sendresume").where("member_id", me, "seeker_read", "0").size();
        return Db.map("prepare_pay_count", String.valueOf(n[1]), "prepare_delivery_count", String.valueOf(n[2]),
                "prepare_sign_count", String.valueOf(n[3]), "prepare_comment_count", String.valueOf(n[4]),
                "after_sales_count", String.valueOf(n[6]), "my_order_all_count", String.valueOf(mine.size()),
                "resume_count", String.valueOf(resumes), "wait_pay", n[1], "wait_send", n[2], "wait_receive", n[3],
                "wait_evaluate", n[4], "total", mine.size());
    }

    private Object comboHtml(Req r) {
        return Db.map("url", db.baseUrl + "Home/Paper/combo_provision.html");
    }

    // ================================================================= settling in as a service company

    private Object stationStatus(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> st = t("station").first("company_id", c.get("company_id"));
        int status = st == null ? 0 : Db.num(st.get("status"), 0) + 1;
        String text = st == null ? "未入驻" : status == 1 ? "审核中" : status == 2 ? "已入驻" : "未通过";
        return Db.map("status", status, "status_text", text);
    }

    static String serviceText(String type) {
        switch (type) {
            case "1":
                return "法律服务";
            case "2":
                return "金融服务";
            case "3":
                return "知识产权";
            case "4":
                return "咨询培训";
            default:
                return "服务公司";
        }
    }

    private Map<String, Object> stationView(Map<String, Object> st) {
        Map<String, Object> c = t("company", "company_id").get(st.get("company_id"));
        int status = Db.num(st.get("status"), 0);
        Map<String, Object> v = Db.map("id", Db.str(st.get("id")), "company_id", Db.str(st.get("company_id")),
                "company_name", c == null ? "" : c.get("store_name"), "logo", c == null ? "" : Db.str(c.get("logo")),
                "service_type", Db.str(st.get("type")), "service_type_text", serviceText(Db.str(st.get("type"))),
                "name", Db.str(st.get("name")), "phone", Db.str(st.get("phone")), "status", status,
                "status_text", status == 0 ? "审核中" : status == 1 ? "已入驻" : status == 2 ? "未通过" : "已取消",
                "is_expire", expired(c) ? 1 : 0);
        // SettledCompayListBean reads the camelCase names
        return camel(v);
    }

    /** Whether the place's package has ended. */
    private static boolean expired(Map<String, Object> c) {
        long end = c == null ? 0 : Db.num(c.get("combo_expire_time"), 0);
        return end > 0 && end < Db.now();
    }

    private Object stationApply(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String cid = r.s("company_select_id").isEmpty() ? Db.str(c.get("company_id")) : r.s("company_select_id");
        t("station").removeWhere("company_id", cid, "status", "2");
        t("station").insert("company_id", cid, "member_id", r.myId(), "type", r.s("type"), "name", r.s("name"),
                "phone", r.s("phone"), "status", "0", "add_time", Db.nowStr());
        return ok();
    }

    private Object stationEdit(Req r) {
        Map<String, Object> st = need(t("station").get(r.s("id")));
        for (String f : new String[]{"name", "phone", "type"}) {
            if (r.p.containsKey(f)) {
                st.put(f, r.s(f));
            }
        }
        st.put("status", "0");
        return ok();
    }

    private Object stationInfo(Req r) {
        return stationView(need(t("station").get(r.s("id"))));
    }

    private Object stationCancel(Req r) {
        Map<String, Object> st = need(t("station").get(r.s("id")));
        st.put("status", "3");
        return ok();
    }

    /** Back office: requests to settle in (type 1 applications, 2 settled in). */
    private Object stationList(Req r) {
        requireOperator(r);
        int doing = 0;
        int done = 0;
        List<Object> out = new ArrayList<Object>();
        String type = r.s("type");
        String word = r.s("keywords", "keyword");
        for (Map<String, Object> st : newestFirst(t("station").rows, "id")) {
            String status = Db.str(st.get("status"));
            // type 1: applications waiting (0) or refused (2); type 2: the approved (1); a cancelled one (3) neither
            String listed = "1".equals(status) ? "2" : "3".equals(status) ? "" : "1";
            if (listed.equals("1")) {
                doing++;
            } else if (listed.equals("2")) {
                done++;
            }
            if (!type.isEmpty() && !type.equals(listed)) {
                continue;
            }
            Map<String, Object> v = stationView(st);
            if (!word.isEmpty() && !Db.str(v.get("company_name")).contains(word)) {
                continue;
            }
            out.add(v);
        }
        return Db.map("total_isdoing", String.valueOf(doing), "total_isdone", String.valueOf(done), "data", page(out, r));
    }

    private Object stationAudit(Req r) {
        requireOperator(r);
        Map<String, Object> st = need(t("station").get(r.s("id")));
        st.put("status", "1".equals(r.s("type")) ? "1" : "2");
        Map<String, Object> c = t("company", "company_id").get(st.get("company_id"));
        if (c != null) {
            c.put("station_status", "1".equals(st.get("status")) ? "1" : "0");
        }
        return ok();
    }

    /**
     * The places I run (founder or super administrator) with their settling-in state (the latest application; none:
     * status 0, "未入驻") and whether their package has ended, as SettledCompayListBean reads them: {data}.
     */
    private Object myStations(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : company.workPlaces(me)) {
            Map<String, Object> s = company.staffOf(c.get("company_id"), me);
            if (!company.isCreator(c, me) && (s == null || !"1".equals(Db.str(s.get("is_admin"))))) {
                continue;
            }
            List<Map<String, Object>> applied = newestFirst(t("station").where("company_id", c.get("company_id")), "id");
            if (!applied.isEmpty()) {
                out.add(stationView(applied.get(0)));
                continue;
            }
            Map<String, Object> v = stationView(Db.map("id", "0", "company_id", Db.str(c.get("company_id")), "status", "0"));
            v.put("status_text", "未入驻");
            v.put("statusText", "未入驻");
            out.add(v);
        }
        return Db.map("data", page(out, r));
    }

    // ================================================================= back office

    private Object companyControl(Req r) {
        requireOperator(r);
        int normal = 0;
        int closed = 0;
        int black = 0;
        String state = r.s("state");
        String word = r.s("keyword");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : newestFirst(t("company", "company_id").rows, "company_id")) {
            long added = Db.num(c.get("add_time"), 0);
            if (r.has("year") && (r.i("year", 0) != Db.num(Db.date(added, "yyyy"), 0)
                    || (r.has("mouth") && r.i("mouth", 0) != Db.num(Db.date(added, "M"), 0)))) {
                continue;
            }
            // list states as the back office sends them: 2 running, 1 closed, 3 blacklisted
            int status = "1".equals(Db.str(c.get("blocked"))) ? 3 : "0".equals(Db.str(c.get("status"))) ? 1 : 2;
            if (status == 2) {
                normal++;
            } else if (status == 1) {
                closed++;
            } else {
                black++;
            }
            if (!state.isEmpty() && !"0".equals(state) && Db.num(state, 0) != status) {
                continue;
            }
            if (!word.isEmpty() && !Db.str(c.get("store_name")).contains(word)) {
                continue;
            }
            Map<String, Object> v = Table.copy(c);
            v.put("store_id", c.get("company_id"));
            // the detail reads status 1 running, 0 closed, -1 gone (a blacklisted company can only be restored)
            v.put("status", status == 2 ? 1 : status == 1 ? 0 : -1);
            v.put("add_time", ComboApi.expiry(added));
            v.put("combo_expire_time", ComboApi.expiry(Db.num(c.get("combo_expire_time"), 0)));
            v.put("combo_type", new ComboApi(db).packageView(c).get("combo_name"));
            v.put("create_member_name", displayName(member(c.get("member_id"))));
            v.put("work_men", String.valueOf(company.staffOf(c.get("company_id")).size()));
            v.remove("pics");
            out.add(v);
        }
        return Db.map("data_total", normal + closed + black, "normal", normal, "close", closed, "black", black, "data", page(out, r));
    }

    private Object companyStatus(Req r) {
        requireOperator(r);
        Map<String, Object> c = need(t("company", "company_id").get(r.s("company_id")));
        String state = r.s("state");
        c.put("blocked", "3".equals(state) ? "1" : "0");
        c.put("status", "2".equals(state) ? "1" : "0");
        return ok();
    }

    private Object memberControl(Req r) {
        requireOperator(r);
        int black = 0;
        int real = 0;
        int unnamed = 0;
        String state = r.s("state");
        String word = r.s("keyword");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : members().rows) {
            boolean blocked = "1".equals(Db.str(m.get("black_status")));
            boolean named = "1".equals(Db.str(m.get("auth")));
            if (blocked) {
                black++;
            } else if (named) {
                real++;
            } else {
                unnamed++;
            }
            int s = blocked ? 3 : named ? 1 : 2;
            if (!state.isEmpty() && !"0".equals(state) && Db.num(state, 0) != s) {
                continue;
            }
            if (!word.isEmpty() && !(displayName(m) + Db.str(m.get("mobile"))).contains(word)) {
                continue;
            }
            String id = Db.str(m.get("member_id"));
            int created = t("company", "company_id").where("member_id", id).size();
            out.add(Db.map("member_id", id, "name", Db.str(m.get("name")), "nickname", Db.str(m.get("nickname")), "avatar", avatar(m),
                    "member_name", Db.str(m.get("member_name")), "gender", Db.num(m.get("gender"), 0),
                    "register_time", Db.str(m.get("add_time")), "create_totlal", String.valueOf(created),
                    "join_totlal", String.valueOf(company.workPlaces(id).size()), "state", s));
        }
        return Db.map("data_total", members().rows.size(), "black", black, "real_name", real, "unnamed", unnamed, "data", page(out, r));
    }

    private Object memberBlock(Req r) {
        requireOperator(r);
        Map<String, Object> m = need(member(r.s("member_id")));
        m.put("black_status", "1".equals(r.s("status")) ? "1" : "0");
        if ("1".equals(m.get("black_status"))) {
            db.sessions.values().removeIf(id -> id.equals(Db.str(m.get("member_id"))));
        }
        return ok();
    }

    private Object sensitiveWords(Req r) {
        requireOperator(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> w : page(search(newestFirst(t("sensitiveword").rows, "id"), r.s("keyword")), r)) {
            out.add(Db.map("id", w.get("id"), "word", w.get("word")));
        }
        return out;
    }

    private Object sensitiveWordEdit(Req r) {
        requireOperator(r);
        String word = r.s("word");
        if ("2".equals(r.s("is_edit")) || (r.has("id") && word.isEmpty())) {
            t("sensitiveword").remove(r.s("id"));
            return ok();
        }
        if (word.isEmpty()) {
            throw ApiException.bad("请输入敏感词");
        }
        Map<String, Object> w = r.has("id") ? t("sensitiveword").get(r.s("id")) : null;
        if (w == null) {
            t("sensitiveword").insert("word", word, "add_time", Db.nowStr());
        } else {
            w.put("word", word);
        }
        return ok();
    }

    // ================================================================= projects

    private Table projects() {
        return t("project");
    }

    private Object projectAdd(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String title = r.s("title", "name");
        if (title.isEmpty()) {
            throw ApiException.bad("请输入项目名称");
        }
        projects().insert("company_id", c.get("company_id"), "member_id", r.myId(), "title", title, "content", r.s("content"),
                "start_time", String.valueOf(Db.seconds(r.p.get("start_time"))), "end_time", String.valueOf(Db.seconds(r.p.get("end_time"))),
                "partin_ids", new ArrayList<Object>(r.ids("partin_ids")), "pic", CompanyApi.urls(r.p.get("pic")),
                "attach", CompanyApi.listOf(r.p.get("attach")), "finished", new ArrayList<Object>(), "status", "1",
                "add_time", Db.nowStr(), "update_time", Db.nowStr(), "read_by", new ArrayList<Object>(java.util.Collections.singletonList(r.myId())));
        return ok();
    }

    private Map<String, Object> projectView(Map<String, Object> p, String me) {
        Map<String, Object> m = member(p.get("member_id"));
        List<Object> partin = CompanyApi.listOf(p.get("partin_ids"));
        List<Object> finished = CompanyApi.listOf(p.get("finished"));
        Map<String, Object> v = Db.map("id", Db.str(p.get("id")), "title", p.get("title"), "content", Db.str(p.get("content")),
                "member_id", Db.str(p.get("member_id")), "avatar", avatar(m), "nickname", displayName(m), "name", displayName(m),
                "company_id", Db.str(p.get("company_id")), "start_time", Db.str(p.get("start_time")), "end_time", Db.str(p.get("end_time")),
                "update_time", Db.str(p.get("update_time")), "time", Db.str(p.get("add_time")), "status", Db.str(p.get("status")),
                "comple_status", finished.contains(me) ? 1 : 0, "is_new", CompanyApi.listOf(p.get("read_by")).contains(me) ? 0 : 1,
                "partin_ids", joined(partin), "noticer_ids", "", "task_type", "0", "task_child_type", "0", "task_level", "0",
                "task_complete", "0", "task_completion", String.valueOf(partin.isEmpty() ? 0 : finished.size() * 100 / partin.size()),
                "month_id", Db.date(Db.num(p.get("add_time"), 0), "M"), "quarter_id", "1", "year_id", Db.date(Db.num(p.get("add_time"), 0), "yyyy"));
        return v;
    }

    private static String joined(List<Object> ids) {
        StringBuilder b = new StringBuilder();
        for (Object o : ids) {
            if (b.length() > 0) {
                b.append(",");
            }
            b.append(Db.str(o));
        }
        return b.toString();
    }

    private Object projectList(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        int unread = 0;
        for (Map<String, Object> p : search(newestFirst(projects().where("company_id", c.get("company_id")), "id"), r.s("keyword"))) {
            boolean mine = me.equals(Db.str(p.get("member_id"))) || CompanyApi.listOf(p.get("partin_ids")).contains(me);
            if (mine) {
                rows.add(p);
                if (!CompanyApi.listOf(p.get("read_by")).contains(me)) {
                    unread++;
                }
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> p : page(rows, r)) {
            Map<String, Object> v = projectView(p, me);
            v.put("attach", "");
            v.put("pic", "");
            v.put("voice", "");
            list.add(v);
        }
        return Db.map("unread_count", unread, "list", list);
    }

    private Object projectDetail(Req r) {
        Map<String, Object> p = need(projects().get(r.s("id")));
        String me = r.myId();
        List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(p.get("read_by")));
        if (!rb.contains(me)) {
            rb.add(me);
            p.put("read_by", rb);
        }
        Map<String, Object> v = projectView(p, me);
        List<Object> people = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(p.get("partin_ids"))) {
            Map<String, Object> m = member(id);
            people.add(Db.map("member_id", Db.str(id), "avatar", avatar(m), "nickname", displayName(m), "name", displayName(m),
                    "is_comple", CompanyApi.listOf(p.get("finished")).contains(Db.str(id)) ? 1 : 0));
        }
        v.put("partin_member", people);
        v.put("status", Db.num(p.get("status"), 1));
        v.put("pic", CompanyApi.urls(p.get("pic")));
        v.put("attach", CompanyApi.listOf(p.get("attach")));
        v.put("voice", new ArrayList<Object>());
        v.put("current_time", Db.nowStr());
        return v;
    }

    private Object projectFinish(Req r) {
        Map<String, Object> p = need(projects().get(r.s("id")));
        List<Object> done = new ArrayList<Object>(CompanyApi.listOf(p.get("finished")));
        if (!done.contains(r.myId())) {
            done.add(r.myId());
        }
        p.put("finished", done);
        if (done.size() >= CompanyApi.listOf(p.get("partin_ids")).size()) {
            p.put("status", "2");
        }
        p.put("update_time", Db.nowStr());
        return ok();
    }

    private Map<String, Object> projectCommentView(Map<String, Object> c) {
        Map<String, Object> m = member(c.get("member_id"));
        Map<String, Object> to = member(c.get("reply_member_id"));
        return Db.map("id", Db.str(c.get("id")), "avatar", avatar(m), "content", c.get("content"), "member_id", Db.str(c.get("member_id")),
                "member_name", displayName(m), "nickname", m == null ? "" : Db.str(m.get("nickname")), "project_id", Db.str(c.get("project_id")),
                "reply_comment_id", Db.str(c.get("reply_comment_id")), "reply_member_id", Db.str(c.get("reply_member_id")),
                "reply_member_name", to == null ? "" : displayName(to), "time", Db.str(c.get("add_time")),
                "time_format", MomentApi.time(c.get("add_time")));
    }

    private Object projectComments(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(t("projectcomment").where("project_id", r.s("id")), r)) {
            out.add(projectCommentView(c));
        }
        return out;
    }

    private Object projectComment(Req r) {
        need(projects().get(r.s("id")));
        String content = r.s("content");
        if (content.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> c = t("projectcomment").insert("project_id", r.s("id"), "member_id", r.myId(), "content", content,
                "reply_comment_id", r.s("reply_comment_id"), "reply_member_id", r.s("reply_member_id"), "add_time", Db.nowStr());
        return projectCommentView(c);
    }

    private Object projectCommentDelete(Req r) {
        Map<String, Object> c = need(t("projectcomment").get(r.s("id")));
        if (!r.myId().equals(Db.str(c.get("member_id")))) {
            throw new ApiException(111, "只能删除自己的评论");
        }
        t("projectcomment").remove(c.get("id"));
        return ok();
    }

    // ================================================================= joining, QR

    /** Joins a company through its invitation QR code (the company's member link). */
    private Object joinDirect(Req r) {
        Map<String, Object> c = need(t("company", "company_id").get(r.s("company_id")));
        Map<String, Object> me = r.me();
        Map<String, Object> s = company.staffOf(c.get("company_id"), me.get("member_id"));
        if (s != null && "1".equals(Db.str(s.get("status")))) {
            throw ApiException.bad("您已是该公司成员");
        }
        if (company.staffOf(c.get("company_id")).size() >= Db.num(c.get("support_member_num"), CompanyApi.FREE_MEMBERS)) {
            throw new ApiException(200, "人数已达到上限");
        }
        company.enrol(c, me, "0");
        company.log(Db.str(c.get("company_id")), Db.str(me.get("member_id")), "通讯录", displayName(me) + "扫码加入了公司");
        return ok();
    }

    /** Sets a member's kind in the company: 1 staff (in a department), else outside member. */
    private Object memberType(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> m = need(member(r.s("member_id")));
        if ("1".equals(r.s("type")) || r.s("type").isEmpty()) {
            company.enrol(c, m, r.s("department_id"));
        } else {
            Map<String, Object> s = company.staffOf(c.get("company_id"), m.get("member_id"));
            if (s != null) {
                s.put("join_type", r.s("type"));
                s.put("status", "0");
            }
        }
        return ok();
    }

    /** Signs in a web page that shows a QR code (sid) with the member's session. */
    private Object qrLogin(Req r) {
        String sid = r.s("sid");
        if (sid.isEmpty()) {
            throw ApiException.bad("二维码无效");
        }
        t("weblogin").insert("sid", sid, "member_id", r.myId(), "kind", r.route.endsWith("uploadlogin") ? "upload" : "login",
                "add_time", Db.nowStr());
        return ok();
    }

    static Map<String, Object> none() {
        return new LinkedHashMap<String, Object>();
    }
}
