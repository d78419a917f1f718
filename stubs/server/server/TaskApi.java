/*
 * Stand-in for the app's backend (server stand-in): tasks. Publishing (reward tasks in the hall,
 * department, personal, team and self-built tasks), the task hall and its claim / give-up, my task
 * lists by role and state, the detail, progress reports, review (pass with score or refuse),
 * extensions, the task library (templates and loops), followed members, statistics and ranking.
 * Roles of a member on a task: 1 creator, 2 in charge (reports progress), 3 participant,
 * 4 notified, 5 checker, 7 claimed it. States: 1 going, 2 finished (to review), 3 passed,
 * 4 given up / deleted, 5 overdue, 6 refused. Times are unix seconds.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskApi extends Api {
    private final CompanyApi company;

    public TaskApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    Table tasks() {
        return t("task");
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::release, "1060");
        routes.on(this::details, "1061");
        routes.on(this::status, "1062");
        routes.on(this::list, "1063");
        routes.on(this::notifyList, "1064");
        routes.on(this::attentionAdd, "1065");
        routes.on(this::attentionDelete, "1066");
        routes.on(this::history, "1067");
        routes.on(this::memberTypeList, "1068");
        routes.on(this::attentionList, "1069");
        routes.on(this::libraryRelease, "10669");
        routes.on(this::libraryList, "10670");
        routes.on(this::libraryModify, "10671", "10672");
        routes.on(this::statistics, "10692");
        routes.on(this::leaderboard, "10693");
        routes.on(this::index, "10694");
        routes.on(this::receive, "10695");
        routes.on(this::giveUp, "10696");
        routes.on(this::doneList, "10697");
        routes.on(this::delete, "10698");
        routes.on(this::uploaders, "10699");
        routes.on(this::report, "10700");
        routes.on(this::reportList, "10701");
        routes.on(this::delay, "Api/Achievements/taskDelay");
        routes.on(this::delayStatus, "Api/Achievements/taskDelay_status");
        routes.on(this::memberDepartmentTasks, "Api/Achievements/getMember_DepartmentTaskList");
        routes.on(this::memberTaskCount, "Api/Achievements/getMemberac_task");
        routes.on(this::memberCheck, "Api/Task/memberCheck", "Api/Achievements/taskmember_check");
        routes.on(this::commentList, "1171");
        routes.on(this::commentRelease, "1170", "1172");
        routes.on(this::commentDelete, "1173");
    }

    // ================================================================= helpers

    private Map<String, Object> task(Req r) {
        return need(tasks().get(r.s("id", "task_id")));
    }

    private static List<String> ids(Object v) {
        List<String> out = new ArrayList<String>();
        for (Object o : CompanyApi.listOf(v)) {
            String id = o instanceof Map ? Db.str(((Map<?, ?>) o).get("member_id")) : Db.str(o);
            if (!id.isEmpty() && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** The roles of a member on a task. */
    List<String> roles(Map<String, Object> t, String me) {
        List<String> roles = new ArrayList<String>();
        if (me.equals(Db.str(t.get("member_id")))) {
            roles.add("1");
        }
        if (me.equals(Db.str(t.get("charger_id")))) {
            roles.add("2");
        }
        if (ids(t.get("partin_ids")).contains(me)) {
            roles.add("3");
            if (!roles.contains("2")) {
                roles.add("2");
            }
        }
        if (ids(t.get("noticer_ids")).contains(me)) {
            roles.add("4");
        }
        if (me.equals(Db.str(t.get("checker_id")))) {
            roles.add("5");
        }
        if (ids(t.get("getter_ids")).contains(me)) {
            roles.add("7");
            if (!roles.contains("2")) {
                roles.add("2");
            }
        }
        return roles;
    }

    private String names(Object ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids(ids)) {
            if (b.length() > 0) {
                b.append(",");
            }
            b.append(displayName(member(id)));
        }
        return b.toString();
    }

    /** State with overdue applied. */
    private String state(Map<String, Object> t) {
        String s = Db.str(t.get("status"));
        if ("1".equals(s)) {
            long end = Db.num(t.get("end_time"), 0);
            if (end > 0 && end < Db.now() && !"1".equals(Db.str(t.get("is_infinite")))) {
                return "5";
            }
        }
        return s;
    }

    private boolean unread(Map<String, Object> t, String me) {
        return !CompanyApi.listOf(t.get("read_by")).contains(me);
    }

    @SuppressWarnings("unchecked")
    private void markRead(Map<String, Object> t, String me) {
        List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(t.get("read_by")));
        if (!rb.contains(me)) {
            rb.add(me);
        }
        t.put("read_by", rb);
    }

    /** A task as the lists read it (OATaskListBean, TaskListBean, the DataBean lists). */
    Map<String, Object> item(Map<String, Object> t, String me) {
        Map<String, Object> creator = member(t.get("member_id"));
        Map<String, Object> d = t("department", "department_id").get(t.get("department_id"));
        List<String> roles = roles(t, me);
        long end = Db.num(t.get("end_time"), 0);
        long left = end - Db.now();
        String remaining = end == 0 ? "" : left <= 0 ? "已超时" : left > 86400 ? (left / 86400) + "天" : (left / 3600) + "小时";
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", Db.str(t.get("id")));
        m.put("member_id", Db.str(t.get("member_id")));
        m.put("company_id", Db.str(t.get("company_id")));
        m.put("title", Db.str(t.get("title")));
        m.put("content", Db.str(t.get("content")));
        m.put("task_type", Db.num(t.get("task_type"), 4));
        m.put("task_child_type", Db.num(t.get("task_child_type"), 1));
        m.put("task_level", Db.num(t.get("task_level"), 1));
        m.put("status", state(t));
        m.put("charger_id", Db.str(t.get("charger_id")).isEmpty() ? "0" : Db.str(t.get("charger_id")));
        m.put("checker_id", Db.str(t.get("checker_id")));
        m.put("checker", displayName(member(t.get("checker_id"))));
        m.put("creator", displayName(creator));
        m.put("member_name", displayName(creator));
        m.put("partin_ids", String.join(",", ids(t.get("partin_ids"))));
        m.put("noticer_ids", String.join(",", ids(t.get("noticer_ids"))));
        m.put("partin_members", names(t.get("partin_ids")));
        m.put("task_member_get_names", names(t.get("getter_ids")));
        m.put("start_time", String.valueOf(Db.num(t.get("start_time"), 0)));
        m.put("end_time", String.valueOf(end));
        m.put("time", String.valueOf(Db.num(t.get("add_time"), 0)));
        m.put("update_time", Db.str(t.get("update_time")));
        m.put("department_id", Db.str(t.get("department_id")));
        m.put("department_title", d == null ? "" : Db.str(d.get("title")));
        m.put("task_complete", String.valueOf(Db.num(t.get("task_complete"), 0)));
        m.put("task_completion", String.valueOf(Db.num(t.get("task_completion"), 0)));
        m.put("task_score", Db.str(t.get("task_score")).isEmpty() ? "0" : Db.str(t.get("task_score")));
        // 绩效分数: the member's share of the score, as his totals count it (a task of one, a reward task's copy: the score as given)
        m.put("task_achievements", Db.str(t.get("task_score")).isEmpty() ? "0" : headCount(t) > 1 && Db.num(t.get("parent_id"), 0) == 0
                ? String.valueOf(Db.dbl(WorkApi.points(WorkApi.share(t, me)), 0)) : Db.str(t.get("task_score")));
        m.put("task_integral", String.valueOf(Db.num(t.get("task_integral"), 0)));
        m.put("task_time", String.valueOf(Db.num(t.get("task_time"), 0)));
        m.put("task_member_num", String.valueOf(headCount(t)));
        m.put("remaining_time", remaining);
        m.put("parent_id", Db.str(t.get("parent_id")).isEmpty() ? "0" : Db.str(t.get("parent_id")));
        m.put("is_infinite", String.valueOf(Db.num(t.get("is_infinite"), 0)));
        m.put("is_secret", String.valueOf(Db.num(t.get("is_secret"), 0)));
        m.put("build_byoneself", Db.num(t.get("task_level"), 1) == 100 ? "1" : "0");
        m.put("role", roles.isEmpty() ? "0" : roles.get(0));
        m.put("is_new", unread(t, me) ? "1" : "0");
        m.put("is_get_mun", String.valueOf(ids(t.get("getter_ids")).size()));
        m.put("isCanGet", canClaim(t, me) ? "1" : "0");
        return m;
    }

    /** The task's head count as published; a task published with none (the personal-task form sends "0") counts the
     * members it is given to: the member in charge and the participants, one at least. */
    static int headCount(Map<String, Object> t) {
        int n = Db.num(t.get("task_member_num"), 0);
        if (n > 0) {
            return n;
        }
        List<String> given = ids(t.get("partin_ids"));
        String charger = Db.str(t.get("charger_id"));
        if (!charger.isEmpty() && !given.contains(charger)) {
            given.add(charger);
        }
        return Math.max(1, given.size());
    }

    private boolean canClaim(Map<String, Object> t, String me) {
        if (!"1".equals(state(t)) || Db.num(t.get("task_type"), 4) != 1) {
            return false;
        }
        List<String> getters = ids(t.get("getter_ids"));
        if (getters.contains(me) || holdsCopy(t, me)) {
            return false;
        }
        return "1".equals(Db.str(t.get("is_infinite"))) || getters.size() < Math.max(1, Db.num(t.get("task_member_num"), 1));
    }

    /** Whether the member holds a copy of the multi-person reward task (his claim: publish with parent_id) not done yet. */
    private boolean holdsCopy(Map<String, Object> t, String me) {
        for (Map<String, Object> copy : tasks().where("parent_id", t.get("id"))) {
            String s = state(copy);
            if (roles(copy, me).contains("2") && ("1".equals(s) || "2".equals(s) || "5".equals(s))) {
                return true;
            }
        }
        return false;
    }

    private List<Object> items(List<Map<String, Object>> rows, String me) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : rows) {
            out.add(item(t, me));
        }
        return out;
    }

    private List<Map<String, Object>> companyTasks(Req r) {
        Map<String, Object> c = company.myCompany(r);
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : newestFirst(tasks().where("company_id", c.get("company_id")), "id")) {
            if (!"4".equals(Db.str(t.get("status"))) && !"1".equals(Db.str(t.get("is_template")))) {
                out.add(t);
            }
        }
        return out;
    }

    private List<Object> people(Object idList) {
        List<Object> out = new ArrayList<Object>();
        for (String id : ids(idList)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("id", id, "member_id", id, "name", displayName(m), "member_name", displayName(m),
                    "url", photo(m), "avatar", photo(m)));
        }
        return out;
    }

    /** A member's photo as the member rows give it: the default one where none is set (an empty one is the add tile). */
    private String photo(Map<String, Object> m) {
        return m == null ? "" : avatar(m).isEmpty() ? db.baseUrl + "uploads/avatar.png" : avatar(m);
    }

    // ================================================================= publish, detail

    private Object release(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        String title = r.s("title", "name");
        if (title.trim().isEmpty()) {
            throw ApiException.bad("请输入任务标题");
        }
        // a claim of a multi-person reward task (its copy, parent_id): one under way per member
        Map<String, Object> parent = tasks().get(r.s("parent_id"));
        if (parent != null && holdsCopy(parent, me)) {
            throw ApiException.bad("您已领取该任务，完成后可再次领取");
        }
        Map<String, Object> t = Db.map("company_id", c.get("company_id"), "member_id", r.s("member_id").isEmpty() ? me : r.s("member_id"), "title", title,
                "content", r.s("content"), "task_type", r.s("task_type").isEmpty() ? "4" : r.s("task_type"),
                "task_child_type", r.s("task_child_type").isEmpty() ? "1" : r.s("task_child_type"),
                "task_level", r.s("task_level").isEmpty() ? "1" : r.s("task_level"),
                "charger_id", r.s("charger_id"), "checker_id", r.s("checker_id").isEmpty() ? me : r.s("checker_id"),
                "partin_ids", new ArrayList<Object>(r.ids("partin_ids")), "noticer_ids", new ArrayList<Object>(r.ids("notice_ids")),
                "getter_ids", new ArrayList<Object>(), "department_id", r.s("department_id"),
                "start_time", String.valueOf(r.has("start_time") ? Db.seconds(r.p.get("start_time")) : Db.now()),
                "end_time", String.valueOf(Db.seconds(r.has("end_time") ? r.p.get("end_time") : r.p.get("task_close_time"))), "task_time", r.s("task_time"),
                "task_member_num", r.s("task_member_num", "num").isEmpty() ? "1" : r.s("task_member_num", "num"),
                "task_close_time", r.has("task_close_time") ? String.valueOf(Db.seconds(r.p.get("task_close_time"))) : "", "is_infinite", r.s("is_infinite").isEmpty() ? "0" : r.s("is_infinite"),
                "is_loop", r.s("is_loop").isEmpty() ? "0" : r.s("is_loop"), "is_secret", r.s("is_secret").isEmpty() ? "0" : r.s("is_secret"),
                "is_mouth_effect", r.s("is_mouth_effect"), "parent_id", r.s("parent_id"), "from_type", r.s("from_type"),
                "relevance", r.p.get("relevance"), "remark", r.s("remark"), "model_name", r.s("model_name"),
                "pic", CompanyApi.urls(r.p.get("pic")), "attach", CompanyApi.listOf(r.p.get("attach")),
                "voice", CompanyApi.listOf(r.p.get("voice")), "status", "1", "task_complete", "0", "task_completion", "0",
                "add_time", Db.nowStr(), "update_time", Db.nowStr(), "read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        if (Db.num(t.get("task_type"), 4) == 4 && Db.str(t.get("charger_id")).isEmpty() && ids(t.get("partin_ids")).isEmpty()) {
            t.put("charger_id", me);
        }
        tasks().insert(t);
        if (r.route.endsWith("1060") && "1".equals(r.s("from_type"))) {
            // 存入任务库: the released task is kept in the library as a template too
            Map<String, Object> template = new LinkedHashMap<String, Object>(t);
            template.remove("id");
            template.put("is_template", "1");
            template.put("loop_status", "1");
            tasks().insert(template);
        }
        company.log(Db.str(c.get("company_id")), me, "任务", "发布了任务" + title);
        return Db.str(t.get("id")); // the new task's id: the callers say 发布成功 themselves, a claim reloads the copy by it
    }

    private Object details(Req r) {
        Map<String, Object> t = task(r);
        String me = r.myId();
        markRead(t, me);
        Map<String, Object> v = item(t, me);
        Map<String, Object> charger = member(t.get("charger_id"));
        Map<String, Object> checker = member(t.get("checker_id"));
        List<Object> partin = people(t.get("partin_ids"));
        // its members, the 通过 form's score rows: an assigned task's (task_type 4) its 负责人 and 参与人, else its claimers
        List<String> members = Db.num(t.get("task_type"), 4) == 4 ? chargers(t) : ids(t.get("getter_ids"));
        List<Map<String, Object>> reports = t("taskreport").where("task_id", t.get("id"));
        Map<String, Object> lastReport = reports.isEmpty() ? null : reports.get(reports.size() - 1);
        List<Object> delays = new ArrayList<Object>();
        Map<String, Object> pendingDelay = null;
        for (Map<String, Object> dl : t("taskdelay").where("task_id", t.get("id"))) {
            delays.add(Db.map("id", Db.str(dl.get("id")), "title", displayName(member(dl.get("member_id"))) + "申请延期至"
                    + Db.date(Db.num(dl.get("end_to"), 0), "yyyy-MM-dd HH:mm") + ("2".equals(dl.get("status")) ? "（已同意）" : "3".equals(dl.get("status")) ? "（已拒绝）" : "")));
            if ("0".equals(Db.str(dl.get("status")))) {
                pendingDelay = dl;
            }
        }
        List<String> role = roles(t, me);
        if (!"1".equals(Db.str(t.get("status")))) {
            role.remove("7"); // giving up is a right of a claimed task in progress only
        }
        v.putAll(Db.map("role", role, "partin", partin, "noticer", people(t.get("noticer_ids")),
                "charger", displayName(charger), "charger_avatar", photo(charger), "charger_friend",
                FriendApi.friends(db, me, Db.str(t.get("charger_id"))) ? "1" : "0",
                "checker_avatar", photo(checker), "checker_friend", FriendApi.friends(db, me, Db.str(t.get("checker_id"))) ? "1" : "0",
                "conclusion", Db.str(t.get("conclusion")), "task_progress", String.valueOf(Db.num(t.get("task_completion"), 0)),
                "task_progress_num", reports.size(), "task_progress_pic", 0, "progress_is_new", 0,
                "task_get_members", names(members), "task_get_members_id", String.join(",", members),
                "is_get", ids(t.get("getter_ids")).contains(me) ? 1 : 0, "comment_count",
                String.valueOf(t("comment").where("source_type", "405", "source_id", t.get("id")).size()),
                "task_close_time", Db.str(t.get("task_close_time")), "current_time", Db.nowStr(),
                "pic", CompanyApi.urls(t.get("pic")), "attach", CompanyApi.listOf(t.get("attach")), "voice", CompanyApi.listOf(t.get("voice")),
                "relevance_data", CompanyApi.listOf(t.get("relevance")), "task_delay", delays,
                "last_report", lastReport == null ? "" : Db.str(lastReport.get("content"))));
        v.put("task_complete", Db.num(t.get("task_complete"), 0));
        v.put("task_achievements", WorkApi.points(WorkApi.share(t, null))); // the score as given, a 协作 task's rows summed
        v.put("task_integral", Db.num(t.get("task_integral"), 0));
        v.put("task_time", Db.num(t.get("task_time"), 0));
        // the form gives a 团队任务 (task_type 4, task_child_type 3) the level's score for each of its rows, one a member
        v.put("task_member_num", Db.num(t.get("task_type"), 4) == 4 && Db.num(t.get("task_child_type"), 1) == 3 ? 1 : headCount(t));
        v.put("is_infinite", Db.num(t.get("is_infinite"), 0));
        if (pendingDelay != null) {
            v.put("have_delay", Db.map("id", Db.str(pendingDelay.get("id")), "content", Db.str(pendingDelay.get("content")),
                    "delay_time", Db.str(pendingDelay.get("delay_time"))));
        }
        return v;
    }

    /** Review and state changes: status 3 pass (score, completion, conclusion), 6 refuse, 2 finish, 4 end. */
    private Object status(Req r) {
        Map<String, Object> t = task(r);
        String me = r.myId();
        String status = r.s("status");
        List<String> roles = roles(t, me);
        if (r.route.endsWith("10698")) {
            return delete(r);
        }
        if (("3".equals(status) || "6".equals(status)) && !roles.contains("5") && !roles.contains("1")) {
            throw new ApiException(111, "您不是该任务的审核人");
        }
        t.put("status", status);
        for (String f : new String[]{"conclusion", "task_complete", "task_score", "task_completion"}) {
            if (r.p.containsKey(f)) {
                t.put(f, r.s(f));
            }
        }
        t.put("update_time", Db.nowStr());
        t.put("read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        return ok();
    }

    private Object delete(Req r) {
        Map<String, Object> t = task(r);
        List<String> roles = roles(t, r.myId());
        if (!roles.contains("1") && !roles.contains("5")) {
            throw new ApiException(111, "无权删除");
        }
        t.put("status", "4");
        return ok();
    }

    private Object receive(Req r) {
        Map<String, Object> t = task(r);
        String me = r.myId();
        if (!canClaim(t, me)) {
            throw ApiException.bad("该任务不可领取");
        }
        List<Object> getters = new ArrayList<Object>(ids(t.get("getter_ids")));
        getters.add(me);
        t.put("getter_ids", getters);
        if (Db.str(t.get("charger_id")).isEmpty() || "0".equals(Db.str(t.get("charger_id")))) {
            t.put("charger_id", me);
        }
        t.put("update_time", Db.nowStr());
        return ok();
    }

    private Object giveUp(Req r) {
        Map<String, Object> t = task(r);
        String me = r.myId();
        if (!"1".equals(Db.str(t.get("status")))) {
            throw ApiException.bad("任务已结束，不能放弃");
        }
        List<Object> getters = new ArrayList<Object>(ids(t.get("getter_ids")));
        if (!getters.remove(me)) {
            throw ApiException.bad("您未领取该任务");
        }
        t.put("getter_ids", getters);
        if (me.equals(Db.str(t.get("charger_id")))) {
            t.put("charger_id", getters.isEmpty() ? "" : Db.str(getters.get(0)));
        }
        return ok();
    }

    /** Progress report; 100 % finishes the task (waits for review). */
    private Object report(Req r) {
        Map<String, Object> t = task(r);
        String me = r.myId();
        if (!roles(t, me).contains("2")) {
            throw new ApiException(111, "您无权上报进度");
        }
        int completion = Math.max(0, Math.min(100, r.i("task_completion", 0)));
        t("taskreport").insert("task_id", t.get("id"), "member_id", me, "content", r.s("content"),
                "task_completion", String.valueOf(completion), "pic", CompanyApi.urls(r.p.get("pic")),
                "attach", CompanyApi.listOf(r.p.get("attach")), "add_time", Db.nowStr());
        t.put("task_completion", String.valueOf(completion));
        if (completion >= 100) {
            t.put("status", "2");
        }
        t.put("update_time", Db.nowStr());
        t.put("read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        return ok();
    }

    private Object reportList(Req r) {
        Map<String, Object> t = task(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> rp : newestFirst(t("taskreport").where("task_id", t.get("id")), "id")) {
            Map<String, Object> m = member(rp.get("member_id"));
            out.add(Db.map("id", Db.str(rp.get("id")), "task_id", Db.str(t.get("id")), "member_id", Db.str(rp.get("member_id")),
                    "member_name", displayName(m), "avatar", avatar(m), "title", t.get("title"), "content", rp.get("content"),
                    "task_completion", rp.get("task_completion"), "time", Db.str(rp.get("add_time")),
                    "pic", CompanyApi.listOf(rp.get("pic")), "attach", CompanyApi.listOf(rp.get("attach"))));
        }
        return out;
    }

    private Object delay(Req r) {
        Map<String, Object> t = task(r);
        // the delay is a length of time (seconds) added to the end time; status 0 asked, 2 agreed, 3 refused
        long length = Db.num(r.p.get("delay_time"), 0);
        if (length <= 0) {
            throw ApiException.bad("请选择延期时间");
        }
        long end = Db.num(t.get("end_time"), 0);
        boolean checker = roles(t, r.myId()).contains("5") || roles(t, r.myId()).contains("1");
        Map<String, Object> dl = t("taskdelay").insert("task_id", t.get("id"), "member_id", r.myId(), "content", r.s("content"),
                "delay_time", String.valueOf(length), "end_to", String.valueOf((end > 0 ? end : Db.now()) + length),
                "status", checker ? "2" : "0", "add_time", Db.nowStr());
        if (checker) {
            t.put("end_time", dl.get("end_to"));
        }
        return ok();
    }

    private Object delayStatus(Req r) {
        Map<String, Object> dl = need(t("taskdelay").get(r.s("id")));
        Map<String, Object> t = need(tasks().get(dl.get("task_id")));
        dl.put("status", r.s("status").isEmpty() ? "2" : r.s("status"));
        if ("2".equals(dl.get("status"))) {
            t.put("end_time", dl.get("end_to"));
            t.put("status", "1");
        }
        return ok();
    }

    // ================================================================= lists

    private boolean roleMatch(Map<String, Object> t, String me, String role) {
        List<String> roles = roles(t, me);
        // role 8 (我的任务 进行中/已完成): the member's own tasks, as an empty role
        if (role.isEmpty() || "0".equals(role) || "8".equals(role)) {
            return !roles.isEmpty();
        }
        return roles.contains(role);
    }

    /** status filter: 1 going, 2 to review, 3 passed, 5 overdue, 6 refused; 7 done (3 or 6). */
    private boolean statusMatch(Map<String, Object> t, String status) {
        String s = state(t);
        if (status.isEmpty() || "0".equals(status)) {
            return true;
        }
        if ("7".equals(status)) {
            return "3".equals(s) || "6".equals(s);
        }
        return status.equals(s);
    }

    private Object list(Req r) {
        String me = r.myId();
        String who = r.s("member_id").isEmpty() ? me : r.s("member_id");
        String role = r.s("role");
        String statusType = r.s("status_type");
        String status = r.s("status");
        String word = r.s("title", "keyword");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : companyTasks(r)) {
            if (!roleMatch(t, who, role)) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(t.get("title")) + Db.str(t.get("content"))).contains(word)) {
                continue;
            }
            rows.add(t);
        }
        int unread = 0;
        for (Map<String, Object> t : rows) {
            if (unread(t, me)) {
                unread++;
            }
        }
        Map<String, Object> out = Db.map("task_num", rows.size(), "task_unread_count", String.valueOf(unread),
                "red_lable", unread > 0 ? 1 : 0, "red_num", unread);
        if ("5".equals(statusType)) {
            List<Map<String, Object>> going = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> approval = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> completed = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> aborted = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : rows) {
                String s = state(t);
                ("1".equals(s) ? going : "2".equals(s) ? approval : "5".equals(s) ? aborted : completed).add(t);
            }
            out.put("data", Db.map("going_num", going.size(), "approval_num", approval.size(), "completed_num", completed.size(),
                    "aborted_num", aborted.size(), "going_red_lable", 0, "approval_red_lable", 0, "completed_red_lable", 0,
                    "aborted_red_lable", 0, "going", items(going, me), "approval", items(approval, me),
                    "completed", items(completed, me)));
            return out;
        }
        String filter = statusType.isEmpty() ? status : statusType;
        List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : rows) {
            // status_type 6: the tasks not done yet (going, to review, overdue), as the lists of tasks under way ask
            String s = state(t);
            if ("6".equals(statusType) ? "1".equals(s) || "2".equals(s) || "5".equals(s) : statusMatch(t, filter)) {
                shown.add(t);
            }
        }
        if (r.has("group_level")) {
            Map<Integer, List<Object>> byLevel = new java.util.TreeMap<Integer, List<Object>>();
            for (Map<String, Object> t : shown) {
                int level = Db.num(t.get("task_level"), 1);
                if (!byLevel.containsKey(level)) {
                    byLevel.put(level, new ArrayList<Object>());
                }
                byLevel.get(level).add(item(t, me));
            }
            List<Object> groups = new ArrayList<Object>();
            for (Map.Entry<Integer, List<Object>> e : byLevel.entrySet()) {
                groups.add(Db.map("task_level", e.getKey(), "task_count", e.getValue().size(), "level_task_list", e.getValue()));
            }
            out.put("data", groups);
            return out;
        }
        if ("1".equals(r.s("order"))) {
            java.util.Collections.reverse(shown);
        }
        List<Object> data = items(page(shown, r), me);
        if (searchForm(r)) {
            return data;
        }
        out.put("data", data);
        return out;
    }

    /**
     * The task search form (OATaskMineNewBiz: [status, role, title, order, limit, page], limit and page as text, no
     * red_type / status_type / member_id / group_level) reads the list alone, a bare array; every other 1063 caller
     * reads the object with the counts.
     */
    private static boolean searchForm(Req r) {
        if (r.has("red_type") || r.has("status_type") || r.has("member_id") || r.has("group_level")) {
            return false;
        }
        Object limit = r.p.get("limit");
        Object page = r.p.get("page");
        return (limit == null || limit instanceof String) && (page == null || page instanceof String)
                && (limit != null || page != null);
    }

    /** The task hall: reward tasks to claim (task_list) and the rest (task_notbe_list). */
    private Object index(Req r) {
        String me = r.myId();
        List<Map<String, Object>> can = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> not = new ArrayList<Map<String, Object>>();
        int going = 0;
        int done = 0;
        String type = r.s("task_type");
        for (Map<String, Object> t : companyTasks(r)) {
            // the 进行中/已完成 tabs count all the company's tasks, as their lists (10697) hold them
            if ("3".equals(state(t)) || "6".equals(state(t))) {
                done++;
            } else {
                going++;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(Db.str(t.get("task_type")))) {
                continue;
            }
            if (Db.num(t.get("task_type"), 4) != 1) {
                continue;
            }
            (canClaim(t, me) ? can : not).add(t);
        }
        // 被领完任务 counts the rows listed under it: every reward task he can't claim (all places taken, or his copy under way)
        return Db.map("already_get_num", not.size(), "can_get_num", can.size(), "all_task_num", can.size() + not.size(),
                "is_done", String.valueOf(done), "going_task", String.valueOf(going), "task_list", items(page(can, r), me),
                "task_notbe_list", items(not, me));
    }

    @SuppressWarnings("unchecked")
    private Object doneList(Req r) {
        String me = r.myId();
        String who = r.s("select_member_id");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        String status = r.s("status");
        String level = r.s("task_level");
        int going = 0;
        int done = 0;
        for (Map<String, Object> t : companyTasks(r)) {
            if (!who.isEmpty() && roles(t, who).isEmpty()) {
                continue;
            }
            if (!level.isEmpty() && !"0".equals(level) && !level.equals(Db.str(t.get("task_level")))) {
                continue;
            }
            // is_done_type 1: 未完成任务 (going, to review, overdue), 2: 已完结任务 (passed or refused)
            boolean finished = "3".equals(state(t)) || "6".equals(state(t));
            if (finished) {
                done++;
            } else {
                going++;
            }
            if (finished != "2".equals(r.s("is_done_type")) || !statusMatch(t, status)) {
                continue;
            }
            rows.add(t);
        }
        rows = search(rows, r.s("keyword"));
        if (r.has("group_member") && !"0".equals(r.s("group_member"))) {
            // grouped by the member in charge: [{member_id, member_name, member_avatar, department_name, department_id,
            // count_num, member_task_list}]
            java.util.LinkedHashMap<String, List<Map<String, Object>>> byMember = new java.util.LinkedHashMap<String, List<Map<String, Object>>>();
            for (Map<String, Object> t : rows) {
                String charger = Db.str(t.get("charger_id"));
                if (charger.isEmpty() || "0".equals(charger) || !r.s("select_member_id").isEmpty() && !r.s("select_member_id").equals(charger)) {
                    continue;
                }
                if (!byMember.containsKey(charger)) {
                    byMember.put(charger, new ArrayList<Map<String, Object>>());
                }
                byMember.get(charger).add(t);
            }
            List<Object> groups = new ArrayList<Object>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byMember.entrySet()) {
                Map<String, Object> m = member(e.getKey());
                Map<String, Object> c = company.myCompany(r);
                Map<String, Object> st = company.staffOf(c.get("company_id"), e.getKey());
                Map<String, Object> d = st == null ? null : company.departments().get(st.get("department_id"));
                groups.add(Db.map("member_id", e.getKey(), "member_name", displayName(m), "member_avatar", avatar(m),
                        "department_name", d == null ? "未分配" : Db.str(d.get("title")), "department_id", d == null ? "0" : Db.str(d.get("department_id")),
                        "count_num", e.getValue().size(), "member_task_list", items(r.s("select_member_id").isEmpty() ? e.getValue() : page(e.getValue(), r), me)));
            }
            if ("1".equals(r.s("is_group_department"))) {
                // by department (none: 未分配): [{department_id, department_name, task_count, member_list}]
                java.util.LinkedHashMap<Object, Map<String, Object>> byDep = new java.util.LinkedHashMap<Object, Map<String, Object>>();
                for (Object o : groups) {
                    Map<String, Object> g = (Map<String, Object>) o;
                    if (!byDep.containsKey(g.get("department_id"))) {
                        byDep.put(g.get("department_id"), Db.map("department_id", g.get("department_id"), "department_name", g.get("department_name"),
                                "task_count", 0, "member_list", new ArrayList<Object>()));
                    }
                    Map<String, Object> d = byDep.get(g.get("department_id"));
                    d.put("task_count", (Integer) d.get("task_count") + (Integer) g.get("count_num"));
                    ((List<Object>) d.get("member_list")).add(g);
                }
                groups = new ArrayList<Object>(byDep.values());
            }
            return Db.map("already_get_num", 0, "can_get_num", 0, "is_done", String.valueOf(done), "going_task", String.valueOf(going),
                    "task_list", r.s("select_member_id").isEmpty() ? page(groups, r) : groups);
        }
        return Db.map("already_get_num", 0, "can_get_num", 0, "is_done", String.valueOf(done), "going_task", String.valueOf(going),
                "task_list", items(page(rows, r), me));
    }

    /** [id, notice_ids]: adds members to notify to the task; otherwise the tasks I am notified of. */
    private Object notifyList(Req r) {
        if (r.has("id") && r.has("notice_ids")) {
            Map<String, Object> t = task(r);
            List<Object> noticers = new ArrayList<Object>(ids(t.get("noticer_ids")));
            for (String id : r.ids("notice_ids")) {
                if (!noticers.contains(id)) {
                    noticers.add(id);
                }
            }
            t.put("noticer_ids", noticers);
            t.put("update_time", Db.nowStr());
            return ok();
        }
        r.p.put("role", "4");
        return list(r);
    }

    private Object history(Req r) {
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : companyTasks(r)) {
            String s = state(t);
            if (!roles(t, me).isEmpty() && ("3".equals(s) || "6".equals(s))) {
                rows.add(t);
            }
        }
        return items(page(rows, r), me);
    }

    private Object memberTypeList(Req r) {
        String who = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        String role = r.s("role");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : companyTasks(r)) {
            if (roleMatch(t, who, role) && statusMatch(t, r.s("status"))) {
                rows.add(t);
            }
        }
        return Db.map("count", rows.size(), "data", items(page(rows, r), r.myId()));
    }

    private Object attentionAdd(Req r) {
        Map<String, Object> c = company.myCompany(r);
        for (String id : r.ids("follow_ids")) {
            if (t("taskattention").where("company_id", c.get("company_id"), "member_id", r.myId(), "follow_id", id).isEmpty()) {
                t("taskattention").insert("company_id", c.get("company_id"), "member_id", r.myId(), "follow_id", id);
            }
        }
        return ok();
    }

    private Object attentionDelete(Req r) {
        Map<String, Object> c = company.myCompany(r);
        for (String id : r.ids("member_ids")) {
            t("taskattention").removeWhere("company_id", c.get("company_id"), "member_id", r.myId(), "follow_id", id);
        }
        return ok();
    }

    /** Members whose tasks I follow, with their department and counts (OALogIndexBean rows, member_id a number). */
    private Object attentionList(Req r) {
        Map<String, Object> c = company.myCompany(r);
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> all = companyTasks(r);
        for (Map<String, Object> a : page(t("taskattention").where("company_id", c.get("company_id"), "member_id", r.myId()), r)) {
            String id = Db.str(a.get("follow_id"));
            int going = 0;
            int done = 0;
            for (Map<String, Object> t : all) {
                if (roles(t, id).contains("2")) {
                    if ("1".equals(state(t))) {
                        going++;
                    } else {
                        done++;
                    }
                }
            }
            Map<String, Object> b = brief(id);
            Map<String, Object> st = company.staffOf(c.get("company_id"), id);
            Map<String, Object> d = st == null ? null : company.departments().get(st.get("department_id"));
            b.put("member_id", Db.num(id, 0));
            b.put("member_name", displayName(member(id)));
            b.put("department_id", d == null ? "0" : Db.str(d.get("department_id")));
            b.put("department_name", d == null ? "" : Db.str(d.get("title")));
            b.put("id", id);
            b.put("going_num", String.valueOf(going));
            b.put("done_num", String.valueOf(done));
            out.add(b);
        }
        return out;
    }

    private Object uploaders(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : page(companyTasks(r), r)) {
            if (roles(t, me).contains("5") && "2".equals(state(t))) {
                Map<String, Object> v = item(t, me);
                v.put("name", displayName(member(t.get("charger_id"))));
                v.put("type", Db.str(t.get("task_type")));
                v.put("check", false);
                out.add(v);
            }
        }
        return out;
    }

    // ================================================================= library

    /** Saves a task template (is_getinfo 2, in place when its id is given; is_getinfo 1: read one back as OATaskLibraryBean). */
    private Object libraryRelease(Req r) {
        if ("2".equals(r.s("is_getinfo")) && r.has("id") && tasks().get(r.s("id")) != null) {
            Map<String, Object> t = task(r);
            for (String f : new String[]{"title", "content", "charger_id", "checker_id", "task_type", "task_level", "task_member_num",
                    "department_id", "from_type", "is_loop", "is_mouth_effect", "task_child_type"}) {
                if (r.has(f)) {
                    t.put(f, r.s(f));
                }
            }
            if (r.has("partin_ids")) {
                t.put("partin_ids", new ArrayList<Object>(r.ids("partin_ids")));
            }
            for (String f : new String[]{"start_time", "end_time"}) {
                if (r.has(f)) {
                    t.put(f, String.valueOf(Db.seconds(r.p.get(f))));
                }
            }
            if (r.has("pic")) {
                t.put("pic", CompanyApi.urls(r.p.get("pic")));
            }
            if (r.has("attach")) {
                t.put("attach", CompanyApi.listOf(r.p.get("attach")));
            }
            t.put("update_time", Db.nowStr());
            return "保存成功";
        }
        if ("1".equals(r.s("is_getinfo"))) {
            Map<String, Object> t = task(r);
            Map<String, Object> v = item(t, r.myId());
            v.put("partin", people(t.get("partin_ids")));
            v.put("pic", CompanyApi.urls(t.get("pic")));
            v.put("attach", CompanyApi.listOf(t.get("attach")));
            v.put("voice", CompanyApi.listOf(t.get("voice")));
            v.put("relevance_data", CompanyApi.listOf(t.get("relevance")));
            v.put("is_loop", Db.num(t.get("is_loop"), 0));
            v.put("loop_status", Db.num(t.get("loop_status"), 1));
            v.put("charger", displayName(member(t.get("charger_id"))));
            v.put("charger_avatar", photo(member(t.get("charger_id"))));
            v.put("checker_avatar", photo(member(t.get("checker_id"))));
            v.put("charger_id", Db.num(t.get("charger_id"), 0));
            v.put("checker_id", Db.num(t.get("checker_id"), 0));
            v.put("department_id", Db.num(t.get("department_id"), 0));
            v.put("from_type", Db.num(t.get("from_type"), 0));
            v.put("status", Db.num(t.get("status"), 1));
            return v;
        }
        Object res = release(r);
        Map<String, Object> t = tasks().rows.get(tasks().rows.size() - 1);
        t.put("is_template", "1".equals(r.s("is_loop")) ? "0" : "1");
        t.put("loop_status", "1");
        return res;
    }

    /**
     * The task library. get_type 1: the members that have library tasks, one row each {member_id, member_name,
     * task_num (their templates), recovery_num (their deleted ones, status 4), loop_num (their loop tasks)} as text.
     * get_type 2: library tasks [member_id (whose), task_type, from_type 1 templates | 2 recycled, is_loop 1 loop
     * tasks], grouped by task_type, newest first.
     */
    private Object libraryList(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        List<Map<String, Object>> library = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : newestFirst(tasks().where("company_id", c.get("company_id")), "id")) {
            if ("1".equals(Db.str(t.get("is_template"))) || "1".equals(Db.str(t.get("is_loop")))) {
                library.add(t);
            }
        }
        List<Object> out = new ArrayList<Object>();
        if ("1".equals(r.s("get_type"))) {
            Map<String, int[]> byMember = new LinkedHashMap<String, int[]>();
            for (Map<String, Object> t : library) {
                String who = Db.str(t.get("member_id"));
                if (!byMember.containsKey(who)) {
                    byMember.put(who, new int[3]);
                }
                int[] n = byMember.get(who);
                if ("4".equals(Db.str(t.get("status")))) {
                    n[1]++;
                } else if ("1".equals(Db.str(t.get("is_loop")))) {
                    n[2]++;
                } else {
                    n[0]++;
                }
            }
            for (Map.Entry<String, int[]> e : byMember.entrySet()) {
                Map<String, Object> m = member(e.getKey());
                out.add(Db.map("id", e.getKey(), "member_id", e.getKey(), "member_name", displayName(m), "avatar", avatar(m),
                        "task_num", String.valueOf(e.getValue()[0]), "recovery_num", String.valueOf(e.getValue()[1]),
                        "loop_num", String.valueOf(e.getValue()[2])));
            }
            return out;
        }
        String who = r.s("member_id");
        String type = r.s("task_type");
        String from = r.s("from_type");
        boolean loop = "1".equals(r.s("is_loop"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : library) {
            boolean deleted = "4".equals(Db.str(t.get("status")));
            boolean isLoop = "1".equals(Db.str(t.get("is_loop")));
            if (!who.isEmpty() && !who.equals(Db.str(t.get("member_id")))) {
                continue;
            }
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(Db.str(t.get("task_type")))) {
                continue;
            }
            boolean shown = loop ? isLoop && !deleted : "2".equals(from) ? deleted : !deleted && !isLoop;
            if (shown) {
                rows.add(t);
            }
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byType = Db.num(a.get("task_type"), 4) - Db.num(b.get("task_type"), 4);
                return byType != 0 ? byType : Db.num(b.get("id"), 0) - Db.num(a.get("id"), 0);
            }
        });
        for (Map<String, Object> t : rows) {
            Map<String, Object> v = item(t, me);
            v.put("loop_status", Db.num(t.get("loop_status"), 1));
            v.put("status", Db.num(t.get("status"), 1));
            v.put("start_time", Db.num(t.get("start_time"), 0));
            v.put("end_time", Db.num(t.get("end_time"), 0));
            v.put("is_new", unread(t, me) ? 1 : 0);
            out.add(v);
        }
        return out;
    }

    private Object libraryModify(Req r) {
        Map<String, Object> t = task(r);
        if (r.route.endsWith("10671")) {
            t.put("status", "4");
        } else {
            t.put("loop_status", r.s("loop_status").isEmpty() ? "0" : r.s("loop_status"));
        }
        return ok();
    }

    // ================================================================= statistics

    private Object statistics(Req r) {
        List<Map<String, Object>> all = companyTasks(r);
        Map<String, Integer> byMonth = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> t : all) {
            String key = Db.date(Db.num(t.get("add_time"), 0), "yyyy-M");
            Integer n = byMonth.get(key);
            byMonth.put(key, n == null ? 1 : n + 1);
        }
        List<Object> totals = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : byMonth.entrySet()) {
            String[] ym = e.getKey().split("-");
            int month = Integer.parseInt(ym[1]);
            totals.add(Db.map("year_id", ym[0], "month_id", String.valueOf(month), "quarter_id", String.valueOf((month - 1) / 3 + 1),
                    "count_num", String.valueOf(e.getValue())));
        }
        return Db.map("rank_list", ranking(all, r), "task_total_list", totals);
    }

    private List<Object> ranking(List<Map<String, Object>> all, Req r) {
        final Map<String, Integer> score = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> t : all) {
            if ("3".equals(state(t))) {
                for (String id : chargers(t)) {
                    Integer n = score.get(id);
                    score.put(id, (n == null ? 0 : n) + (int) WorkApi.share(t, id)); // his share of the task's score
                }
            }
        }
        List<String> ids = new ArrayList<String>(score.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return score.get(b) - score.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        int rank = 0;
        for (String id : page(ids, r)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", id, "name", displayName(m), "member_name", displayName(m), "avatar", avatar(m), "score", String.valueOf(score.get(id)),
                    "count_num", String.valueOf(score.get(id)), "rank", String.valueOf(++rank)));
        }
        return out;
    }

    private List<String> chargers(Map<String, Object> t) {
        List<String> out = new ArrayList<String>();
        if (!Db.str(t.get("charger_id")).isEmpty()) {
            out.add(Db.str(t.get("charger_id")));
        }
        for (String id : ids(t.get("partin_ids"))) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        for (String id : ids(t.get("getter_ids"))) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private Object leaderboard(Req r) {
        return ranking(companyTasks(r), r);
    }

    /**
     * A member's tasks and those of the departments they lead [member_id] (MemberDepartmentTaskListBean): data = the
     * member's own entry, other_list = one group per department whose charger they are, with its staff's entries;
     * total_num = the member's tasks.
     */
    private Object memberDepartmentTasks(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String who = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        List<Map<String, Object>> all = companyTasks(r);
        WorkApi work = new WorkApi(db);
        String month = Db.date(Db.now(), "yyyy-M");
        Map<String, Object> own = taskEntry(c, who, all, work, month, r.myId());
        List<Object> others = new ArrayList<Object>();
        for (Map<String, Object> d : company.departments().where("company_id", c.get("company_id"), "charger_id", who)) {
            List<Object> entries = new ArrayList<Object>();
            for (Map<String, Object> st : company.staffOf(c.get("company_id"))) {
                String id = Db.str(st.get("member_id"));
                if (!id.isEmpty() && Db.str(d.get("department_id")).equals(Db.str(st.get("department_id")))) {
                    entries.add(taskEntry(c, id, all, work, month, r.myId()));
                }
            }
            others.add(Db.map("member_id", who, "deparmentName", Db.str(d.get("title")), "department_id", Db.str(d.get("department_id")),
                    "data", entries));
        }
        return Db.map("total_num", ((List<?>) own.get("task_list")).size(), "data", Db.list(own), "other_list", others);
    }

    /** One member's entry: name, department, this month's score and grades, going tasks and the tasks they work on. */
    private Map<String, Object> taskEntry(Map<String, Object> c, String memberId, List<Map<String, Object>> all, WorkApi work,
                                          String month, String viewer) {
        Map<String, Object> m = member(memberId);
        Map<String, Object> st = company.staffOf(c.get("company_id"), memberId);
        Map<String, Object> d = st == null ? null : company.departments().get(st.get("department_id"));
        List<Object> list = new ArrayList<Object>();
        int going = 0;
        for (Map<String, Object> t : all) {
            if (!roles(t, memberId).contains("2")) {
                continue;
            }
            if ("1".equals(state(t))) {
                going++;
            }
            Map<String, Object> v = item(t, viewer);
            v.put("attach", "");
            v.put("pic", "");
            list.add(v);
        }
        Map<String, Object> stats = work.monthStats(c.get("company_id"), memberId, month);
        Map<String, Object> e = Db.map("member_id", memberId, "name", displayName(m), "avatar", avatar(m),
                "deparment_name", d == null ? "" : Db.str(d.get("title")), "ac_score", Db.num(stats.get("count_score"), 0),
                "going_num", going, "task_list", list);
        for (String g : new String[]{"s", "a", "b", "c", "d"}) {
            e.put(g + "_num", stats.get(g + "_num"));
        }
        return e;
    }

    /**
     * A member's task counts [member_id, year, mouth] (UserAchievementsCountBean): going / passed / refused overall, and
     * for the month the tasks given to them (get_task_num), those passed (complete_num), completion (percent),
     * mouth_set and history_total_list = the month's grade counts, integral and total_score.
     */
    private Object memberTaskCount(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Object cid = c.get("company_id");
        String who = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        String month = (r.s("year").isEmpty() ? Db.date(Db.now(), "yyyy") : r.s("year")) + "-"
                + (r.s("mouth").isEmpty() ? Db.date(Db.now(), "M") : String.valueOf(Db.num(r.s("mouth"), 1)));
        int going = 0;
        int passed = 0;
        int refused = 0;
        int score = 0;
        int got = 0;
        int done = 0;
        for (Map<String, Object> t : companyTasks(r)) {
            if (!chargers(t).contains(who)) {
                continue;
            }
            String s = state(t);
            if ("1".equals(s) || "2".equals(s)) {
                going++;
            } else if ("3".equals(s)) {
                passed++;
                score += (int) WorkApi.share(t, who); // his share of the task's score
            } else if ("6".equals(s)) {
                refused++;
            }
            if (Db.date(Db.num(t.get("add_time"), 0), "yyyy-M").equals(month)) {
                got++;
                if ("3".equals(s)) {
                    done++;
                }
            }
        }
        WorkApi work = new WorkApi(db);
        Map<String, Object> st = work.monthStats(cid, who, month);
        Map<String, Object> history = Db.map("member_id", who, "over_num", "0", "task_integral", st.get("task_integral"),
                "total_score", Db.dbl(st.get("count_score"), 0));
        for (String g : new String[]{"s", "a", "b", "c", "d"}) {
            history.put(g + "_num", st.get(g + "_num"));
            history.put(g + "_count", String.valueOf(st.get(g + "_num")));
        }
        return Db.map("going_num", going, "pass_num", passed, "refuse_num", refused, "score", String.valueOf(score),
                "task_achievements", String.valueOf(score), "mouth_set", work.mouthSet(cid, month), "history_total_list", history,
                "get_task_num", got, "complete_num", (double) done, "completion", got == 0 ? 0.0 : Math.round(done * 1000.0 / got) / 10.0);
    }

    private Object memberCheck(Req r) {
        Map<String, Object> c = company.company(r);
        boolean checker = false;
        if (c != null) {
            for (Map<String, Object> t : tasks().where("company_id", c.get("company_id"))) {
                if (r.myId().equals(Db.str(t.get("checker_id")))) {
                    checker = true;
                }
            }
        }
        return Db.map("is_checker", checker ? 1 : 0, "status", checker ? 1 : 0);
    }

    // ================================================================= comments (shared)

    /** Comments on a task (1171/1170/1172/1173); source: task_id | id | source_id, type. */
    private String source(Req r) {
        return r.s("task_id", "source_id", "id");
    }

    private Object commentList(Req r) {
        String src = source(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : page(t("comment").where("source_type", r.s("type").isEmpty() ? "task" : r.s("type"), "source_id", src), r)) {
            Map<String, Object> m = member(c.get("member_id"));
            Map<String, Object> to = member(c.get("reply_member_id"));
            out.add(Db.map("id", Db.str(c.get("id")), "member_id", Db.str(c.get("member_id")), "member_name", displayName(m),
                    "name", displayName(m), "avatar", avatar(m), "content", c.get("content"), "time", Db.str(c.get("add_time")),
                    "reply_member_id", Db.str(c.get("reply_member_id")), "reply_member_name", to == null ? "" : displayName(to)));
        }
        return out;
    }

    private Object commentRelease(Req r) {
        String content = r.s("content");
        if (content.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        t("comment").insert("source_type", r.s("type").isEmpty() ? "task" : r.s("type"), "source_id", source(r),
                "member_id", r.myId(), "content", content, "reply_member_id", r.s("reply_member_id"), "add_time", Db.nowStr());
        return ok();
    }

    private Object commentDelete(Req r) {
        Map<String, Object> c = need(t("comment").get(r.s("id")));
        if (!r.myId().equals(Db.str(c.get("member_id")))) {
            throw new ApiException(111, "只能删除自己的评论");
        }
        t("comment").remove(c.get("id"));
        return ok();
    }
}
