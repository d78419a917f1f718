/*
 * Stand-in for the app's backend (server stand-in): approvals. Flow types and each company's flow
 * settings (personal / system / company flows), submitting an approval with its approvers, the
 * lists (mine, to me, notified) with counts, the detail, acting on it (agree, refuse, transfer,
 * return), urging, revoking into the recycle bin and resubmitting, comments (track), search,
 * statistics. Times are unix seconds, as the OA screens format them.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApproveApi extends Api {
    static final int PENDING = 0;
    static final int AGREED = 1;
    static final int REFUSED = 2;
    static final int REVOKED = 3;

    private final CompanyApi company;

    public ApproveApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    Table approvals() {
        return t("approve");
    }

    Table tracks() {
        return t("approvetrack");
    }

    Table rebacks() {
        return t("approvereback");
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::flowTypes, "member/approve/getFlowTypeList");
        routes.on(this::flowConf, "member/approve/getFlowConf");
        routes.on(this::setFlowConf, "member/approve/setFlowConf");
        routes.on(this::resetFlowConf, "member/approve/resetFlowConf");
        routes.on(this::selFlowConf, "member/approve/selFlowConf");
        routes.on(this::currentLeader, "member/approve/getCurrentLeader");
        routes.on(this::deptLeaders, "member/approve/getDeptLeaderList");
        routes.on(this::fixPosition, "member/approve/getFixPosition");
        routes.on(this::oftenCheckers, "member/approve/getOftenChecker");
        routes.on(this::rebackList, "member/approve/getApproveRebackList");
        routes.on(this::reback, "member/approve/setApproveReback", "11497");
        routes.on(this::revoke, "member/approve/cancalFlow");
        routes.on(this::recycleList, "member/approve/getFlowRecycleList");
        routes.on(this::recycleInfo, "member/approve/getFlowRecycleInfo");
        routes.on(this::recycleDelete, "member/approve/delFlowRecycle");
        routes.on(this::submit, "1133");
        routes.on(this::pendingList, "1135");
        routes.on(this::operate, "1137");
        routes.on(this::detail, "1139");
        routes.on(this::list, "1146", "11496", "11500", "1134");
        routes.on(this::notifyList, "1136");
        routes.on(this::counts, "11461");
        routes.on(this::trackList, "1148");
        routes.on(this::sendTrack, "1149");
        routes.on(this::deleteTrack, "11492");
        routes.on(this::statistics, "11493");
        routes.on(this::leaderboard, "11494");
        routes.on(this::newMessage, "11495");
        routes.on(this::search, "11498");
        routes.on(this::urge, "11499");
        routes.on(this::memberApprovals, "11501");
    }

    // ================================================================= flows

    private Map<String, Object> conf(String companyId, String flowTypeId) {
        return t("flowconf").first("company_id", companyId, "flow_type_id", flowTypeId);
    }

    static String setTypeText(int type) {
        return type == 2 ? "系统流程" : type == 3 ? "公司流程" : "个人流程";
    }

    private Object flowTypes(Req r) {
        String companyId = company.myCompany(r).get("company_id").toString();
        String type = r.s("type").isEmpty() ? "1" : r.s("type");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : t("flowtype", "type_id").where("type_init", type)) {
            Map<String, Object> c = conf(companyId, Db.str(f.get("type_id")));
            int setType = c == null ? 1 : Db.num(c.get("flow_set_type"), 1);
            out.add(Db.map("flow_set_type", setType, "flow_set_type_text", setTypeText(setType),
                    "flow_type_level", Db.str(f.get("flow_type_level")), "icon_logo", Db.str(f.get("icon_logo")),
                    "name", f.get("name"), "type_id", Db.str(f.get("type_id")), "type_init", Db.str(f.get("type_init"))));
        }
        return out;
    }

    /** A flow step as the settings and the approver pickers read it. */
    private Map<String, Object> step(Object memberId, int level, String companyId) {
        Map<String, Object> m = member(memberId);
        Map<String, Object> s = company.staffOf(companyId, memberId);
        List<Object> positions = new ArrayList<Object>();
        if (s != null) {
            for (Object gid : CompanyApi.listOf(s.get("group_ids"))) {
                Map<String, Object> o = t("office").get(gid);
                if (o != null) {
                    positions.add(Db.map("name", o.get("name"), "level", Db.str(o.get("level"))));
                }
            }
        }
        Map<String, Object> d = s == null ? null : t("department", "department_id").get(s.get("department_id"));
        return Db.map("check_type", 1, "level", String.valueOf(level), "level_text", level + "级审批",
                "member_id", Db.num(memberId, 0), "name", displayName(m), "avatar", avatar(m),
                "dept_id", s == null ? "" : Db.str(s.get("department_id")), "sup_name", "", "leader_name", "",
                "department_name", d == null ? "" : d.get("title"), "position", positions);
    }

    private Object flowConf(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String companyId = Db.str(c.get("company_id"));
        String flowType = r.s("flow_type_id");
        Map<String, Object> f = t("flowtype", "type_id").get(flowType);
        Map<String, Object> conf = conf(companyId, flowType);
        List<Object> steps = new ArrayList<Object>();
        Map<String, Object> setter = null;
        if (conf != null) {
            setter = member(conf.get("member_id"));
            int level = 0;
            for (Object id : CompanyApi.listOf(conf.get("checker_ids"))) {
                steps.add(step(id, ++level, companyId));
            }
        }
        return Db.map("type_name", f == null ? "" : f.get("name"), "icon_logo", f == null ? "" : Db.str(f.get("icon_logo")),
                "avatar", avatar(setter), "member_name", displayName(setter),
                "flow_set_type", conf == null ? "1" : Db.str(conf.get("flow_set_type")), "flow_confs", steps,
                // the settings screen shows it as text ("最后更新于 2026-01-02 10:00:00", as it keeps it itself)
                "update_time", conf == null ? "" : Db.date(Db.num(conf.get("update_time"), 0), "yyyy-MM-dd HH:mm:ss"));
    }

    /** flow_confs: the approvers in order (ids, or objects with member_id). */
    private Object setFlowConf(Req r) {
        Map<String, Object> c = company.myCompany(r);
        company.requireAdmin(c, r);
        String companyId = Db.str(c.get("company_id"));
        String flowType = r.s("flow_type_id");
        Map<String, Object> conf = conf(companyId, flowType);
        if (conf == null) {
            conf = t("flowconf").insert("company_id", companyId, "flow_type_id", flowType);
        }
        List<Object> ids = new ArrayList<Object>();
        for (Object o : r.list("flow_confs")) {
            String id = o instanceof Map ? Db.str(((Map<?, ?>) o).get("member_id")) : Db.str(o);
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        conf.put("checker_ids", ids);
        conf.put("flow_set_type", r.s("flow_set_type").isEmpty() ? "3" : r.s("flow_set_type"));
        conf.put("member_id", r.myId());
        conf.put("update_time", Db.nowStr());
        return ok();
    }

    private Object resetFlowConf(Req r) {
        Map<String, Object> c = company.myCompany(r);
        company.requireAdmin(c, r);
        t("flowconf").removeWhere("company_id", c.get("company_id"), "flow_type_id", r.s("flow_type_id"));
        return ok();
    }

    /** The member's department head (or the founder when the member heads it or has none). */
    private String leaderOf(Map<String, Object> c, String memberId) {
        Map<String, Object> s = company.staffOf(c.get("company_id"), memberId);
        Map<String, Object> d = s == null ? null : t("department", "department_id").get(s.get("department_id"));
        while (d != null) {
            String charger = Db.str(d.get("charger_id"));
            if (!charger.isEmpty() && !charger.equals(memberId)) {
                return charger;
            }
            d = t("department", "department_id").get(d.get("parent_id"));
        }
        return Db.str(c.get("member_id"));
    }

    private Map<String, Object> person(Object id) {
        Map<String, Object> m = member(id);
        return Db.map("member_id", Db.str(id), "name", displayName(m), "avatar", avatar(m));
    }

    private Object currentLeader(Req r) {
        Map<String, Object> c = company.myCompany(r);
        return Db.map("data", person(leaderOf(c, r.myId())), "company_creat", person(c.get("member_id")));
    }

    private Object deptLeaders(Req r) {
        Map<String, Object> c = company.myCompany(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> d : t("department", "department_id").where("company_id", c.get("company_id"))) {
            if (!Db.str(d.get("charger_id")).isEmpty()) {
                Map<String, Object> p = person(d.get("charger_id"));
                p.put("department_id", d.get("department_id"));
                p.put("department_name", d.get("title"));
                out.add(p);
            }
        }
        return Db.map("data", out);
    }

    /**
     * The company's fixed positions (FixPositionModel): initBoss = the founder, superManger = the super administrators
     * (staff with is_admin), manger = the administrators (other staff holding a permission group); each
     * {count, members: [{memberId, name, avatar, level (int)}]}.
     */
    private Object fixPosition(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String companyId = Db.str(c.get("company_id"));
        List<Object> boss = new ArrayList<Object>();
        List<Object> supers = new ArrayList<Object>();
        List<Object> admins = new ArrayList<Object>();
        boss.add(position(companyId, Db.str(c.get("member_id"))));
        for (Map<String, Object> st : company.staffOf(companyId)) {
            String id = Db.str(st.get("member_id"));
            if (id.isEmpty() || company.isCreator(c, id)) {
                continue;
            }
            if ("1".equals(Db.str(st.get("is_admin")))) {
                supers.add(position(companyId, id));
            } else if (!company.groupIds(c, id).isEmpty()) {
                admins.add(position(companyId, id));
            }
        }
        return Db.map("initBoss", Db.map("count", boss.size(), "members", boss),
                "superManger", Db.map("count", supers.size(), "members", supers),
                "manger", Db.map("count", admins.size(), "members", admins));
    }

    private Map<String, Object> position(String companyId, String memberId) {
        Map<String, Object> m = member(memberId);
        Map<String, Object> st = company.staffOf(companyId, memberId);
        return Db.map("memberId", memberId, "member_id", memberId, "name", displayName(m), "avatar", avatar(m),
                "level", st == null ? 0 : Db.num(st.get("level"), 0));
    }

    /** Approvers the member chose before, most used first. */
    private Object oftenCheckers(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String companyId = Db.str(c.get("company_id"));
        final Map<String, Integer> uses = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> a : approvals().where("company_id", companyId, "member_id", r.myId())) {
            for (Object id : CompanyApi.listOf(a.get("checker_ids"))) {
                Integer n = uses.get(Db.str(id));
                uses.put(Db.str(id), n == null ? 1 : n + 1);
            }
        }
        List<String> ids = new ArrayList<String>(uses.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return uses.get(b) - uses.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (String id : ids) {
            Map<String, Object> st = step(id, 1, companyId);
            st.put("level", Db.str(company.staffOf(companyId, id) == null ? "" : company.staffOf(companyId, id).get("level")));
            out.add(st);
        }
        return Db.map("data", out);
    }

    /** The approvers a flow gives: the company flow's list, or for the system flow the leader chain. */
    private Object selFlowConf(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String companyId = Db.str(c.get("company_id"));
        int setType = r.i("flow_set_type", 1);
        List<Object> steps = new ArrayList<Object>();
        if (setType == 3) {
            Map<String, Object> conf = conf(companyId, r.s("flow_type_id"));
            int level = 0;
            if (conf != null) {
                for (Object id : CompanyApi.listOf(conf.get("checker_ids"))) {
                    steps.add(step(id, ++level, companyId));
                }
            }
        } else if (setType == 2) {
            String me = r.myId();
            String leader = leaderOf(c, me);
            int level = 0;
            List<String> seen = new ArrayList<String>();
            while (!leader.isEmpty() && !seen.contains(leader) && !leader.equals(me)) {
                seen.add(leader);
                steps.add(step(leader, ++level, companyId));
                leader = leaderOf(c, leader);
            }
        }
        return Db.map("flow_confs", steps, "company_creat", person(c.get("member_id")));
    }

    // ================================================================= approvals

    private Map<String, Object> approval(Req r) {
        Map<String, Object> a = approvals().get(r.s("id", "approve_id", "data_id"));
        return need(a);
    }

    private List<String> checkers(Map<String, Object> a) {
        List<String> out = new ArrayList<String>();
        for (Object o : CompanyApi.listOf(a.get("checker_ids"))) {
            out.add(Db.str(o));
        }
        return out;
    }

    /** member id -> state of that approver: 0 waiting, 1 agreed, 2 refused, 3 transferred, 4 returned */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> steps(Map<String, Object> a) {
        Object s = a.get("steps");
        if (s instanceof List) {
            return (List<Map<String, Object>>) s;
        }
        List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();
        a.put("steps", steps);
        return steps;
    }

    private Object submit(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        List<String> ids = new ArrayList<String>();
        for (String id : r.ids("checker_ids")) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw ApiException.bad("请选择审批人");
        }
        Map<String, Object> f = t("flowtype", "type_id").get(r.s("flow_type_id"));
        String title = f == null ? "审批" : Db.str(f.get("name"));
        for (Object d : r.list("data")) {
            if (d instanceof Map && "审批名称".equals(Db.str(((Map<?, ?>) d).get("title")))
                    && !Db.str(((Map<?, ?>) d).get("value")).isEmpty()) {
                title = Db.str(((Map<?, ?>) d).get("value"));
            }
            // the general approval's form sends its name field as {"693": name}
            if (d instanceof Map && !Db.str(((Map<?, ?>) d).get("693")).isEmpty()) {
                title = Db.str(((Map<?, ?>) d).get("693"));
            }
        }
        if (r.has("recycle_approve_id")) {
            t("approverecycle").remove(r.s("recycle_approve_id"));
        }
        // approve_id is the form's kind (1 请假, 2 外出, 3 通用), not an approval: a submission removes none
        Map<String, Object> a = approvals().insert("company_id", c.get("company_id"), "member_id", me,
                "flow_type_id", r.s("flow_type_id"), "flow_set_type", r.s("flow_set_type").isEmpty() ? "1" : r.s("flow_set_type"),
                "type_init", f == null ? "" : Db.str(f.get("type_init")), "title", title, "data", r.list("data"),
                "checker_ids", new ArrayList<Object>(ids), "notice_ids", new ArrayList<Object>(r.ids("notice_ids")),
                "level", r.s("level").isEmpty() ? "1" : r.s("level"), "show_record", r.s("show_record"),
                "status", String.valueOf(PENDING), "step", "1", "level_status", "1", "add_time", Db.nowStr(), "update_time", Db.nowStr(),
                "read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        List<Map<String, Object>> steps = steps(a);
        for (String id : ids) {
            steps.add(Db.map("member_id", id, "status", 0, "reason", "", "time", "", "files", new ArrayList<Object>(),
                    "pics", new ArrayList<Object>()));
        }
        company.log(Db.str(c.get("company_id")), me, "审批", "提交了" + title + "审批");
        db.push.push(ids.get(0), 403, displayName(member(me)) + "提交了" + title + "，请您审批", "id", Db.str(a.get("id")),
                "company_id", Db.str(c.get("company_id")), "member_id", me, "control_type", "3");
        return "提交成功";
    }

    /** The approver whose turn it is (step, 1-based; level_status is the urgency: 1 normal, 2 urgent, 3 most urgent). */
    private String nextChecker(Map<String, Object> a) {
        if (Db.num(a.get("status"), 0) != PENDING) {
            return "";
        }
        List<Map<String, Object>> steps = steps(a);
        int level = Db.num(a.get("step"), 1);
        return level >= 1 && level <= steps.size() ? Db.str(steps.get(level - 1).get("member_id")) : "";
    }

    private boolean read(Map<String, Object> a, String member) {
        return CompanyApi.listOf(a.get("read_by")).contains(member);
    }

    @SuppressWarnings("unchecked")
    private void markRead(Map<String, Object> a, String member) {
        Object rb = a.get("read_by");
        if (!(rb instanceof List)) {
            rb = new ArrayList<Object>(CompanyApi.listOf(rb));
            a.put("read_by", rb);
        }
        if (!((List<Object>) rb).contains(member)) {
            ((List<Object>) rb).add(member);
        }
    }

    @SuppressWarnings("unchecked")
    private void unread(Map<String, Object> a) {
        a.put("read_by", new ArrayList<Object>());
    }

    /** An approval as the lists read it (ApproveListBean). */
    private Map<String, Object> listView(Map<String, Object> a, String viewer) {
        Map<String, Object> m = member(a.get("member_id"));
        Map<String, Object> s = company.staffOf(a.get("company_id"), a.get("member_id"));
        Map<String, Object> d = s == null ? null : t("department", "department_id").get(s.get("department_id"));
        int levels = checkers(a).size();
        return Db.map("id", Db.str(a.get("id")), "name", displayName(m), "member_name", displayName(m),
                "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m),
                "phone", m == null ? "" : Db.str(m.get("mobile")), "auth", m == null ? "0" : Db.str(m.get("auth")),
                "department_id", s == null ? "" : Db.str(s.get("department_id")), "department_name", d == null ? "" : d.get("title"),
                "friend", FriendApi.friends(db, viewer, Db.str(a.get("member_id"))) ? "1" : "0",
                "title", a.get("title"), "approve_type", "", "status", Db.str(a.get("status")),
                "level_status", Db.num(a.get("level_status"), 1), "level", Db.str(a.get("level")),
                "type", levels > 1 ? "2" : "1", "next_checker", nextChecker(a),
                "new_read", read(a, viewer) ? 0 : 1, "is_new", read(a, viewer) ? 0 : 1,
                "update_time", Db.num(a.get("update_time"), 0), "time", Db.str(a.get("add_time")),
                "search_title", displayName(m) + "的" + a.get("title"), "data", "", "tag", "", "levels", "",
                "flow_type_id", Db.str(a.get("flow_type_id")));
    }

    /** Whether the approval shows in a list: type 1 mine, 2 to me, 3 notified, 4 the company's (审批统计's 进行中 /
     * 已完成, as statistics counts them); checkstatus 0 open, 1 done, 2 all. */
    private boolean inList(Map<String, Object> a, String me, int type, int checkStatus) {
        int status = Db.num(a.get("status"), 0);
        if (status == REVOKED) {
            return false;
        }
        if (type == 1 || type == 4) {
            if (type == 1 && !me.equals(Db.str(a.get("member_id")))) {
                return false;
            }
            return checkStatus == 2 || (checkStatus == 0) == (status == PENDING);
        }
        if (type == 3) {
            if (!CompanyApi.listOf(a.get("notice_ids")).contains(me)) {
                return false;
            }
            return checkStatus == 2 || (checkStatus == 0) == (status == PENDING);
        }
        List<Map<String, Object>> steps = steps(a);
        int level = Db.num(a.get("step"), 1);
        for (int k = 0; k < steps.size(); k++) {
            if (!me.equals(Db.str(steps.get(k).get("member_id")))) {
                continue;
            }
            boolean reached = k + 1 <= level || status != PENDING;
            boolean acted = Db.num(steps.get(k).get("status"), 0) != 0;
            if (checkStatus == 0) {
                return status == PENDING && k + 1 == level;
            }
            if (checkStatus == 1) {
                return acted && !(status == PENDING && k + 1 == level);
            }
            // all: reached him, or acted on by him (one he sent back to an earlier step is still his)
            return reached || acted;
        }
        return false;
    }

    private List<Map<String, Object>> companyApprovals(Req r) {
        Map<String, Object> c = company.myCompany(r);
        return newestFirst(approvals().where("company_id", c.get("company_id")), "id");
    }

    /** The counts of my lists; going_count/done_count count the list asked (type 3 those I am copied on, else mine). */
    private Map<String, Object> countsOf(List<Map<String, Object>> all, String me, int type) {
        int listType = type == 3 ? 3 : 1;
        int going = 0;
        int done = 0;
        int my = 0;
        int myGoing = 0;
        int myDone = 0;
        int toMeGoing = 0;
        int toMeDone = 0;
        int toMeAll = 0;
        int notice = 0;
        for (Map<String, Object> a : all) {
            if (inList(a, me, 1, 2)) {
                my++;
                if (inList(a, me, 1, 0)) {
                    myGoing++;
                } else {
                    myDone++;
                }
            }
            if (inList(a, me, 2, 0)) {
                toMeGoing++;
            }
            if (inList(a, me, 2, 1)) {
                toMeDone++;
            }
            if (inList(a, me, 2, 2)) {
                toMeAll++;
            }
            if (inList(a, me, 3, 2)) {
                notice++;
            }
            if (inList(a, me, listType, 0)) {
                going++;
            } else if (inList(a, me, listType, 1)) {
                done++;
            }
        }
        return Db.map("all_count", my + toMeAll + notice, "done_count", String.valueOf(done), "going_count", going,
                "my_count", String.valueOf(my), "notice_me_count", String.valueOf(notice), "to_me_all_count", toMeAll,
                "to_me_done_count", String.valueOf(toMeDone), "to_me_going_count", String.valueOf(toMeGoing),
                "my_over_count", String.valueOf(myDone), "my_going_count", String.valueOf(myGoing),
                "to_me_over_count", String.valueOf(toMeDone));
    }

    private Object list(Req r) {
        String me = r.myId();
        List<Map<String, Object>> all = companyApprovals(r);
        int type = r.i("type", r.route.endsWith("1134") ? 1 : r.route.endsWith("1136") ? 3 : 2);
        int checkStatus = r.i("checkstatus", r.i("check", 2));
        String word = r.s("keyword");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        int unread = 0;
        for (Map<String, Object> a : all) {
            if (!r.s("member_id").isEmpty() && !r.s("member_id").equals(Db.str(a.get("member_id")))) {
                continue;
            }
            if (inList(a, me, type, checkStatus)) {
                Map<String, Object> m = member(a.get("member_id"));
                if (!word.isEmpty() && !(Db.str(a.get("title")) + displayName(m)).contains(word)) {
                    continue;
                }
                rows.add(a);
                if (!read(a, me)) {
                    unread++;
                }
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> a : page(rows, r)) {
            data.add(listView(a, me));
        }
        return Db.map("approve_unread_count", unread, "count", rows.size(), "data", data, "all_count", countsOf(all, me, type));
    }

    /** 1136: with an approval's id and notice_ids those members are copied on it (its noticers); else my 知会我的 list. */
    private Object notifyList(Req r) {
        if (r.has("id") && r.has("notice_ids")) {
            Map<String, Object> a = approval(r);
            List<Object> noticers = new ArrayList<Object>(CompanyApi.listOf(a.get("notice_ids")));
            for (String id : r.ids("notice_ids")) {
                if (!noticers.contains(id)) {
                    noticers.add(id);
                }
            }
            a.put("notice_ids", noticers);
            return ok();
        }
        return list(r);
    }

    private Object counts(Req r) {
        Map<String, Object> all = countsOf(companyApprovals(r), r.myId(), 1);
        return Db.map("my_over_count", all.get("my_over_count"), "my_going_count", all.get("my_going_count"),
                "to_me_going_count", all.get("to_me_going_count"), "to_me_over_count", all.get("to_me_over_count"),
                "notice_me_count", all.get("notice_me_count"), "all_count", String.valueOf(all.get("all_count")));
    }

    private Object pendingList(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        int check = r.i("check", 0);
        for (Map<String, Object> a : page(companyApprovals(r), r)) {
            if (inList(a, me, 2, check == 0 ? 0 : 1)) {
                out.add(listView(a, me));
            }
        }
        return out;
    }

    private Object memberApprovals(Req r) {
        String me = r.myId();
        String who = r.s("member_id");
        String word = r.s("keyword");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : companyApprovals(r)) {
            if (!word.isEmpty() && !(Db.str(a.get("title")) + Json.write(a.get("data"))).contains(word)) {
                continue;
            }
            if (who.isEmpty() || who.equals(Db.str(a.get("member_id")))) {
                if (Db.num(a.get("status"), 0) != REVOKED) {
                    out.add(listView(a, me));
                }
            }
        }
        return page(out, r);
    }

    /**
     * Approvals I started, must act on or am notified of, filtered by flow_type_ids, status (a list such as "0,1";
     * a number 0 = any), level (list), start_time / end_time (when started), member_id (who started),
     * department_id (their department), keyword | search. The filter form (search "1") sends the urgencies as
     * level_status (list) and a status that filters nothing.
     */
    private Object search(Req r) {
        String me = r.myId();
        String word = r.s("keyword");
        if (word.isEmpty() && !"1".equals(r.s("search"))) {
            word = r.s("search");
        }
        Object rawStatus = r.p.get("status");
        List<String> statuses = "1".equals(r.s("search")) || rawStatus instanceof Number && ((Number) rawStatus).intValue() == 0
                ? new ArrayList<String>() : r.ids("status");
        List<String> urgencies = r.ids("level_status");
        statuses.remove("-1");
        List<String> levels = r.ids("level");
        List<String> types = r.ids("flow_type_ids");
        long from = Db.seconds(r.p.get("start_time"));
        long to = Db.seconds(r.p.get("end_time"));
        String who = r.s("member_id");
        String dep = r.s("department_id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : companyApprovals(r)) {
            if (!(inList(a, me, 1, 2) || inList(a, me, 2, 2) || inList(a, me, 3, 2))) {
                continue;
            }
            Map<String, Object> m = member(a.get("member_id"));
            if (!word.isEmpty() && !(Db.str(a.get("title")) + displayName(m) + Json.write(a.get("data"))).contains(word)) {
                continue;
            }
            if (!statuses.isEmpty() && !statuses.contains(Db.str(a.get("status")))) {
                continue;
            }
            if (!levels.isEmpty() && !levels.contains(Db.str(a.get("level")))) {
                continue;
            }
            if (!urgencies.isEmpty() && !urgencies.contains(String.valueOf(Db.num(a.get("level_status"), 1)))) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(Db.str(a.get("flow_type_id")))) {
                continue;
            }
            long at = Db.num(a.get("add_time"), 0);
            if ((from > 0 && at < from) || (to > 0 && at > to + 86399)) {
                continue;
            }
            if (!who.isEmpty() && !who.equals(Db.str(a.get("member_id")))) {
                continue;
            }
            if (!dep.isEmpty()) {
                Map<String, Object> st = company.staffOf(a.get("company_id"), a.get("member_id"));
                if (st == null || !dep.equals(Db.str(st.get("department_id")))) {
                    continue;
                }
            }
            out.add(listView(a, me));
        }
        return page(out, r);
    }

    /** The approval as the detail screen reads it (OAApproveDetailsBean). */
    private Map<String, Object> detailView(Map<String, Object> a, String viewer) {
        Map<String, Object> m = member(a.get("member_id"));
        Map<String, Object> s = company.staffOf(a.get("company_id"), a.get("member_id"));
        Map<String, Object> d = s == null ? null : t("department", "department_id").get(s.get("department_id"));
        Map<String, Object> f = t("flowtype", "type_id").get(a.get("flow_type_id"));
        List<Object> checker = new ArrayList<Object>();
        int position = 0;
        int level = Db.num(a.get("step"), 1);
        for (Map<String, Object> st : steps(a)) {
            position++;
            checker.add(checkerView(st, position, position == level && Db.num(a.get("status"), 0) == PENDING, viewer));
        }
        List<String> notice = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(a.get("notice_ids"))) {
            notice.add(displayName(member(id)));
        }
        List<Object> levelData = new ArrayList<Object>();
        if (s != null && !Db.str(s.get("level")).isEmpty()) {
            levelData.add(Db.map("name", displayName(m), "level", Db.str(s.get("level"))));
        }
        return Db.map("id", Db.str(a.get("id")), "approve_id", Db.str(a.get("id")), "data_id", Db.str(a.get("id")),
                "recycle_approve_id", Db.str(a.get("recycle_id")), "member_id", Db.str(a.get("member_id")),
                "member_name", displayName(m), "avatar", avatar(m), "phone", m == null ? "" : Db.str(m.get("mobile")),
                "friend", FriendApi.friends(db, viewer, Db.str(a.get("member_id"))) ? "1" : "0",
                "department", d == null ? "" : d.get("title"), "notice", String.join(",", notice),
                "status", Db.num(a.get("status"), 0), "time", Db.str(a.get("add_time")), "title", a.get("title"),
                "type", checker.size() > 1 ? 2 : 1, "checkStatus", Db.str(a.get("status")), "show_record", Db.str(a.get("show_record")),
                "level", Db.num(a.get("level"), 1), "level_status", Db.num(a.get("level_status"), 1), "count_affair", 0,
                "flow_type_id", Db.num(a.get("flow_type_id"), 0), "flow_set_type", Db.num(a.get("flow_set_type"), 1),
                "flow_type_name", f == null ? a.get("title") : f.get("name"), "type_init_name", initName(f, a),
                "member_level_data", levelData, "checker", checker, "data", fields(a.get("data")),
                "new_read", read(a, viewer) ? 0 : 1, "is_back", steps(a).isEmpty() ? 0 : anyReturned(a) ? 1 : 0,
                "update_time", Db.num(a.get("update_time"), 0));
    }

    /** The type's initial name, as the detail compares it: a built-in type's own (外出审批), else its name. */
    private static Object initName(Map<String, Object> f, Map<String, Object> a) {
        return f == null ? a.get("title") : Db.str(f.get("init_name")).isEmpty() ? f.get("name") : f.get("init_name");
    }

    /**
     * The submitted form ([{field id: value}]) as the detail reads it (OAApproveDetailsDataBean): each field with the
     * title and type of the form field it fills (approvefield); text in name, pictures in image, attachments in annex.
     * An entry that names no form field is passed on as it came.
     */
    private List<Object> fields(Object data) {
        List<Object> out = new ArrayList<Object>();
        for (Object d : CompanyApi.listOf(data)) {
            boolean known = false;
            for (Map.Entry<?, ?> e : d instanceof Map ? ((Map<?, ?>) d).entrySet() : java.util.Collections.<Map.Entry<?, ?>>emptySet()) {
                Map<String, Object> f = t("approvefield", "field_id").get(e.getKey());
                if (f == null) {
                    continue;
                }
                known = true;
                int type = Db.num(f.get("type"), 1);
                Map<String, Object> field = Db.map("type", type, "title", f.get("title"), "unit", Db.str(f.get("unit")));
                if (type == 5) {
                    field.put("image", CompanyApi.urls(e.getValue()));
                } else if (type == 7) {
                    field.put("annex", CompanyApi.listOf(e.getValue()));
                } else {
                    List<String> parts = new ArrayList<String>();
                    for (Object part : e.getValue() instanceof List ? (List<?>) e.getValue() : java.util.Collections.singletonList(e.getValue())) {
                        parts.add(Db.str(part));
                    }
                    field.put("name", String.join(",", parts));
                    field.put("value", String.join(",", parts));
                }
                out.add(field);
            }
            if (!known) {
                out.add(d);
            }
        }
        return out;
    }

    /** One approver's node as the detail and return-record screens read it. */
    private Map<String, Object> checkerView(Map<String, Object> st, int position, boolean current, String viewer) {
        Map<String, Object> cm = member(st.get("member_id"));
        int status = Db.num(st.get("status"), 0);
        String text = status == 1 ? "已同意" : status == 2 ? "已拒绝" : status == 3 ? "已转交" : status == 4 ? "已退回"
                : current ? "审批中" : "等待审批";
        return Db.map("member_id", Db.str(st.get("member_id")), "member_name", displayName(cm), "avatar", avatar(cm),
                "phone", cm == null ? "" : Db.str(cm.get("mobile")), "friend", FriendApi.friends(db, viewer, Db.str(st.get("member_id"))) ? "1" : "0",
                "position", position, "status", status, "reason", Db.str(st.get("reason")), "time", Db.str(st.get("time")),
                "text", text, "files", CompanyApi.listOf(st.get("files")), "pics", CompanyApi.listOf(st.get("pics")));
    }

    private boolean anyReturned(Map<String, Object> a) {
        for (Map<String, Object> st : steps(a)) {
            if (Db.num(st.get("status"), 0) == 4) {
                return true;
            }
        }
        return false;
    }

    private Object detail(Req r) {
        Map<String, Object> a = approval(r);
        String me = r.myId();
        Map<String, Object> v = detailView(a, me);
        markRead(a, me);
        return v;
    }

    /** operate: 1 agree, 2 refuse, 3 transfer to pass_member_id, 4 return to an earlier approver. */
    private Object operate(Req r) {
        Map<String, Object> a = approval(r);
        String me = r.myId();
        if (!me.equals(nextChecker(a))) {
            throw new ApiException(111, "当前不是您审批");
        }
        int op = r.i("operate", r.i("type", r.i("status", 0)));
        List<Map<String, Object>> steps = steps(a);
        int level = Db.num(a.get("step"), 1);
        Map<String, Object> step = steps.get(level - 1);
        step.put("reason", r.s("reason", "content", "opinion"));
        step.put("time", Db.nowStr());
        step.put("pics", CompanyApi.urls(r.p.get("pics")));
        step.put("files", CompanyApi.listOf(r.p.get("files")));
        String title = Db.str(a.get("title"));
        switch (op) {
            case 1:
                step.put("status", 1);
                if (level >= steps.size()) {
                    a.put("status", String.valueOf(AGREED));
                } else {
                    a.put("step", String.valueOf(level + 1));
                    steps.get(level).put("status", 0);
                }
                break;
            case 2:
                step.put("status", 2);
                a.put("status", String.valueOf(REFUSED));
                break;
            case 3: {
                String to = r.s("pass_member_id", "transfer_id", "member_id");
                if (to.isEmpty() || member(to) == null) {
                    throw ApiException.bad("请选择转交人");
                }
                step.put("status", 3);
                steps.add(level, Db.map("member_id", to, "status", 0, "reason", "", "time", "",
                        "files", new ArrayList<Object>(), "pics", new ArrayList<Object>()));
                a.put("step", String.valueOf(level + 1));
                break;
            }
            case 4: {
                step.put("status", 4);
                String back = r.s("reback_member", "pass_member_id", "back_member_id", "member_id");
                int target = 1;
                for (int k = 0; k < level - 1; k++) {
                    if (back.equals(Db.str(steps.get(k).get("member_id")))) {
                        target = k + 1;
                    }
                }
                List<Object> nodes = new ArrayList<Object>();
                for (int k = 0; k < level; k++) {
                    nodes.add(Table.copy(steps.get(k)));
                }
                rebacks().insert("data_id", a.get("id"), "company_id", a.get("company_id"), "member_id", me,
                        "reback_member", Db.str(steps.get(target - 1).get("member_id")), "time", Db.nowStr(), "content", nodes);
                for (int k = target - 1; k < level - 1; k++) {
                    steps.get(k).put("status", 0);
                }
                a.put("step", String.valueOf(target));
                break;
            }
            default:
                throw ApiException.bad("操作类型错误");
        }
        a.put("update_time", Db.nowStr());
        unread(a);
        markRead(a, me);
        company.log(Db.str(a.get("company_id")), me, "审批", (op == 1 ? "同意了" : op == 2 ? "拒绝了" : op == 3 ? "转交了" : "退回了") + title);
        return ok();
    }

    private Object urge(Req r) {
        Map<String, Object> a = approval(r);
        if (Db.num(a.get("status"), 0) != PENDING) {
            throw ApiException.bad("审批已结束");
        }
        a.put("urged", Db.nowStr());
        // [level 2 urgent | 3 most urgent] raises the urgency
        int urgency = r.i("level", 0);
        if (urgency >= 2 && urgency <= 3 && urgency > Db.num(a.get("level_status"), 1)) {
            a.put("level_status", String.valueOf(urgency));
        }
        String next = nextChecker(a);
        t("approveurge").insert("approve_id", a.get("id"), "member_id", r.myId(), "to_member_id", next, "add_time", Db.nowStr());
        return "已提醒" + displayName(member(next)) + "审批";
    }

    /** The applicant takes the approval back; it goes to the recycle bin. */
    private Object revoke(Req r) {
        Map<String, Object> a = approval(r);
        if (!r.myId().equals(Db.str(a.get("member_id")))) {
            throw new ApiException(111, "只能撤回自己的审批");
        }
        a.put("status", String.valueOf(REVOKED));
        a.put("update_time", Db.nowStr());
        Map<String, Object> bin = t("approverecycle").insert("approve_id", a.get("id"), "member_id", a.get("member_id"),
                "company_id", a.get("company_id"), "add_time", Db.nowStr());
        a.put("recycle_id", bin.get("id"));
        return ok();
    }

    private Object recycleList(Req r) {
        String me = r.myId();
        Map<String, Object> c = company.myCompany(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> b : page(newestFirst(t("approverecycle").where("company_id", c.get("company_id"), "member_id", me), "id"), r)) {
            Map<String, Object> a = approvals().get(b.get("approve_id"));
            if (a == null) {
                continue;
            }
            Map<String, Object> m = member(a.get("member_id"));
            out.add(Db.map("id", b.get("id"), "approve_id", a.get("id"), "search_title", displayName(m) + "的" + a.get("title"),
                    "member_id", a.get("member_id"), "status", Db.str(a.get("status")), "level_status", Db.str(a.get("level_status")),
                    "time", Db.str(b.get("add_time")), "level", Db.str(a.get("level")), "time_text", Db.date(Db.num(b.get("add_time"), 0), "yyyy-MM-dd HH:mm"),
                    "level_status_text", "已撤回", "avatar", avatar(m), "level_text", Db.str(a.get("level")) + "级"));
        }
        return Db.map("data", out);
    }

    private Object recycleInfo(Req r) {
        Map<String, Object> b = need(t("approverecycle").get(r.s("id")));
        Map<String, Object> a = need(approvals().get(b.get("approve_id")));
        Map<String, Object> v = detailView(a, r.myId());
        v.put("recycle_approve_id", Db.str(b.get("id")));
        return v;
    }

    private Object recycleDelete(Req r) {
        String id = r.s("id");
        if (id.isEmpty()) {
            t("approverecycle").removeWhere("member_id", r.myId());
        } else {
            Map<String, Object> b = t("approverecycle").get(id);
            if (b != null) {
                approvals().remove(b.get("approve_id"));
                t("approverecycle").remove(id);
            }
        }
        return ok();
    }

    /** The approval's return records: who returned it to whom, with the approvers' nodes as they stood then. */
    @SuppressWarnings("unchecked")
    private Object rebackList(Req r) {
        Map<String, Object> a = approval(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> b : page(rebacks().where("data_id", a.get("id")), r)) {
            Map<String, Object> m = member(b.get("member_id"));
            Map<String, Object> to = member(b.get("reback_member"));
            List<Object> content = new ArrayList<Object>();
            for (Object node : CompanyApi.listOf(b.get("content"))) {
                Map<String, Object> v = checkerView((Map<String, Object>) node, content.size() + 1, false, r.myId());
                v.put("name", v.get("member_name"));
                content.add(v);
            }
            out.add(Db.map("id", Db.num(b.get("id"), 0), "data_id", Db.num(a.get("id"), 0), "company_id", Db.str(a.get("company_id")),
                    "member_id", Db.str(b.get("member_id")), "member_name", displayName(m), "member_avatar", avatar(m),
                    "reback_member", Db.str(b.get("reback_member")), "reback_name", displayName(to), "reback_avatar", avatar(to),
                    "time", Db.num(b.get("time"), 0), "reback_content", content));
        }
        return out;
    }

    private Object reback(Req r) {
        r.p.put("operate", "4");
        return operate(r);
    }

    // ================================================================= comments, statistics

    private Object trackList(Req r) {
        Map<String, Object> a = approval(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : page(tracks().where("data_id", a.get("id")), r)) {
            Map<String, Object> m = member(t.get("member_id"));
            Map<String, Object> to = member(t.get("reply_member_id"));
            out.add(Db.map("id", Db.str(t.get("id")), "member_id", Db.str(t.get("member_id")), "member_name", displayName(m),
                    "avatar", avatar(m), "content", t.get("content"), "time", Db.str(t.get("add_time")),
                    "reply_member_id", Db.num(t.get("reply_member_id"), 0), "reply_member_name", to == null ? "" : displayName(to)));
        }
        return out;
    }

    private Object sendTrack(Req r) {
        Map<String, Object> a = approval(r);
        String content = r.s("content");
        if (content.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        tracks().insert("data_id", a.get("id"), "member_id", r.myId(), "content", content,
                "reply_comment_id", r.s("reply_comment_id"), "reply_member_id", r.s("reply_member_id"), "add_time", Db.nowStr());
        return ok();
    }

    private Object deleteTrack(Req r) {
        Map<String, Object> t = need(tracks().get(r.s("id", "comment_id")));
        if (!r.myId().equals(Db.str(t.get("member_id")))) {
            throw new ApiException(111, "只能删除自己的评论");
        }
        tracks().remove(t.get("id"));
        return ok();
    }

    /** Approvals by status and approvers ranked by how many they handled. */
    private Object statistics(Req r) {
        List<Map<String, Object>> all = companyApprovals(r);
        int pending = 0;
        int agreed = 0;
        int refused = 0;
        for (Map<String, Object> a : all) {
            int s = Db.num(a.get("status"), 0);
            if (s == PENDING) {
                pending++;
            } else if (s == AGREED) {
                agreed++;
            } else if (s == REFUSED) {
                refused++;
            }
        }
        String me = r.myId();
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> st = company.staffOf(c.get("company_id"), me);
        boolean leader = company.isCreator(c, me) || (st != null && "1".equals(Db.str(st.get("is_charger"))));
        return Db.map("all_count", String.valueOf(all.size()), "going_count", String.valueOf(pending),
                "pass_count", String.valueOf(agreed), "refuse_count", String.valueOf(refused),
                "all_total", String.valueOf(all.size()), "do_total", String.valueOf(pending), "done_total", String.valueOf(agreed + refused),
                "department_leader", leader ? "1" : "0", "levels", st == null ? "" : Db.str(st.get("level")),
                "rank_list", ranking(all, r));
    }

    private List<Object> ranking(List<Map<String, Object>> all, Req r) {
        final Map<String, Integer> handled = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> a : all) {
            for (Map<String, Object> st : steps(a)) {
                if (Db.num(st.get("status"), 0) != 0) {
                    String id = Db.str(st.get("member_id"));
                    Integer n = handled.get(id);
                    handled.put(id, n == null ? 1 : n + 1);
                }
            }
        }
        List<String> ids = new ArrayList<String>(handled.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return handled.get(b) - handled.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        int rank = 0;
        for (String id : page(ids, r)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", id, "name", displayName(m), "member_name", displayName(m), "avatar", avatar(m), "num", String.valueOf(handled.get(id)),
                    "count", String.valueOf(handled.get(id)), "rank", String.valueOf(++rank)));
        }
        return out;
    }

    private Object leaderboard(Req r) {
        return ranking(companyApprovals(r), r);
    }

    private Object newMessage(Req r) {
        String me = r.myId();
        int unread = 0;
        Map<String, Object> latest = null;
        for (Map<String, Object> a : companyApprovals(r)) {
            if ((inList(a, me, 1, 2) || inList(a, me, 2, 2) || inList(a, me, 3, 2)) && !read(a, me)) {
                unread++;
                if (latest == null) {
                    latest = a;
                }
            }
        }
        return Db.map("count", unread, "num", String.valueOf(unread),
                "content", latest == null ? "" : displayName(member(latest.get("member_id"))) + "的" + latest.get("title"),
                "time", latest == null ? "" : Db.str(latest.get("update_time")));
    }
}
