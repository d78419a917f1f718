/*
 * Stand-in for the app's backend (server stand-in): the smaller OA modules. Archives (company and
 * personal records, with a view log, comments and password-protected ones), the staff job-status
 * list, the finance pre-records, the goods categories of a warehouse, the data-analysis switches and
 * the member's uploaded files (attachments).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfficeApi extends Api {
    private final CompanyApi company;

    public OfficeApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        // archives
        routes.on(this::addArchive, "Api/Archive/addArchive", "Api/Archive/addPersonalArchive");
        routes.on(this::editArchive, "Api/Archive/editArchive");
        routes.on(this::deleteArchive, "Api/Archive/deleteArchive");
        routes.on(this::archives, "Api/Archive/getArchiveList", "Api/Archive/getPersonalArchiveList");
        routes.on(this::archiveInfo, "Api/Archive/getArchiveInfo");
        routes.on(this::checkPassword, "Api/Archive/checkPwd");
        routes.on(this::archiveLogs, "Api/Archive/getArchiveLogList");
        routes.on(this::archiveIndex, "Api/Archive/getArchiveIndex");
        routes.on(this::memberArchive, "Api/Archive/getMemberArchiveInfo");
        routes.on(this::jobStatusList, "Api/Archive/getJobStatusList");
        routes.on(this::addComment, "Api/Archive/addComment");
        routes.on(this::comments, "Api/Archive/getCommentList");
        routes.on(this::deleteComment, "Api/Archive/deleteComment");
        // finance pre-records
        routes.on(this::savePreRecord, "Api/Financial/addPreRecord", "Api/Financial/editPreRecord");
        routes.on(this::preRecords, "Api/Financial/getPreRecordList");
        routes.on(this::confirmRecord, "Api/Financial/confirmRecord");
        routes.on(this::deletePreRecord, "Api/Financial/deleteFinancialRecord");
        routes.on(this::financeAnalysis, "Api/Financial/getAnalysis");
        routes.on(this::addStatementComment, "Api/Financial/addStatementComment");
        // warehouse goods categories
        routes.on(this::saveCategory, "Api/Material/addCategory", "Api/Material/editCategory");
        routes.on(this::deleteCategory, "Api/Material/deleteCategory");
        routes.on(this::categories, "Api/Material/getCategoryList");
        // data analysis switches
        routes.on(this::setSwitches, "Api/Analysis/setAnalysisSwitch");
        routes.on(this::switches, "Api/Analysis/getSwitchInfo");
        routes.on(this::manageAnalysis, "Api/Analysis/getManageAnalysis");
        routes.on(this::financeAnalysis, "Api/Analysis/getFinancialAnalysis");
        routes.on(this::dailyAnalysis, "Api/Analysis/getDailyAnalysis");
        routes.on(this::contractAnalysis, "Api/Analysis/getEduAnalysis");
        // my files
        routes.on(this::files, "1008");
        routes.on(this::deleteFile, "Oa/OaAttach/delAttach");
        routes.on(this::renameFile, "Oa/OaAttach/changeAttach");
    }

    private Map<String, Object> c(Req r) {
        return company.myCompany(r);
    }

    private static String text(Object seconds) {
        long s = Db.num(seconds, 0);
        return s <= 0 ? "" : Db.date(s, "yyyy-MM-dd HH:mm");
    }

    // ================================================================= archives

    private Table archivesTable() {
        return t("archive");
    }

    private void archiveLog(Map<String, Object> c, String memberId, String content, String archiveId) {
        t("archivelog").insert("company_id", c.get("company_id"), "member_id", memberId, "archive_id", archiveId,
                "content", content, "add_time", Db.nowStr());
    }

    /** A company archive [title, content, level, password, pics, files] or a personal one (addPersonalArchive). */
    private Object addArchive(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        String title = r.s("title", "name");
        if (title.isEmpty()) {
            throw ApiException.bad("请输入标题");
        }
        Map<String, Object> a = r.fields();
        a.remove("id");
        a.put("company_id", c.get("company_id"));
        a.put("member_id", me);
        a.put("title", title);
        a.put("personal", r.route.endsWith("addpersonalarchive") ? "1" : "0");
        a.put("level", r.s("level").isEmpty() ? "1" : r.s("level"));
        a.put("add_time", Db.nowStr());
        archivesTable().insert(a);
        archiveLog(c, me, "上传了档案：" + title, Db.str(a.get("id")));
        return archiveView(a, true);
    }

    private Object editArchive(Req r) {
        Map<String, Object> a = need(archivesTable().get(r.s("id")));
        Map<String, Object> f = r.fields();
        f.remove("id");
        f.remove("company_id");
        a.putAll(f);
        a.put("update_time", Db.nowStr());
        archiveLog(c(r), r.myId(), "修改了档案：" + Db.str(a.get("title")), Db.str(a.get("id")));
        return archiveView(a, true);
    }

    private Object deleteArchive(Req r) {
        Map<String, Object> a = need(archivesTable().get(r.s("id")));
        Map<String, Object> c = c(r);
        if (!r.myId().equals(Db.str(a.get("member_id"))) && !company.isCreator(c, r.myId())) {
            throw new ApiException(111, "无权删除");
        }
        archivesTable().remove(a.get("id"));
        archiveLog(c, r.myId(), "删除了档案：" + Db.str(a.get("title")), Db.str(a.get("id")));
        return ok();
    }

    private Map<String, Object> archiveView(Map<String, Object> a, boolean open) {
        Map<String, Object> m = member(a.get("member_id"));
        boolean locked = !Db.str(a.get("password")).isEmpty();
        return Db.map("id", Db.str(a.get("id")), "title", Db.str(a.get("title")), "name", Db.str(a.get("title")),
                "content", locked && !open ? "" : Db.str(a.get("content")), "level", Db.str(a.get("level")),
                "encrypt", locked, "member_id", Db.str(a.get("member_id")), "member_name", displayName(m), "avatar", avatar(m),
                "pics", locked && !open ? new ArrayList<Object>() : CompanyApi.urls(a.get("pics")),
                "time", text(a.get("add_time")), "add_time", Db.str(a.get("add_time")));
    }

    /** Company archives (of a level when sent) or my personal ones, matching a keyword. */
    private Object archives(Req r) {
        Map<String, Object> c = c(r);
        boolean personal = r.route.endsWith("getpersonalarchivelist");
        String me = r.myId();
        String word = r.s("keyword", "search");
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : newestFirst(archivesTable().where("company_id", c.get("company_id")), "id")) {
            if (personal != "1".equals(Db.str(a.get("personal")))) {
                continue;
            }
            if (personal && !me.equals(Db.str(a.get("member_id")))) {
                continue;
            }
            if (r.has("level") && !r.s("level").equals(Db.str(a.get("level")))) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(a.get("title")) + Db.str(a.get("content"))).contains(word)) {
                continue;
            }
            rows.add(a);
        }
        for (Map<String, Object> a : page(rows, r)) {
            out.add(archiveView(a, false));
        }
        return out;
    }

    /** One archive [id]; a protected one needs its password [password]. Reading it is logged. */
    private Object archiveInfo(Req r) {
        Map<String, Object> a = need(archivesTable().get(r.s("id")));
        String password = Db.str(a.get("password"));
        boolean open = password.isEmpty() || password.equals(r.s("password")) || r.myId().equals(Db.str(a.get("member_id")));
        archiveLog(c(r), r.myId(), "查看了档案：" + Db.str(a.get("title")), Db.str(a.get("id")));
        Map<String, Object> v = archiveView(a, open);
        v.put("comment_list", commentViews(Db.str(a.get("id"))));
        return v;
    }

    private Object checkPassword(Req r) {
        Map<String, Object> a = need(archivesTable().get(r.s("id")));
        String password = Db.str(a.get("password"));
        if (!password.isEmpty() && !password.equals(r.s("password", "pwd"))) {
            throw ApiException.bad("密码错误");
        }
        return ok();
    }

    /** The archive log of the company: type 1 (or none) all, 2 mine; a keyword. */
    private Object archiveLogs(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        String word = r.s("keyword");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : newestFirst(t("archivelog").where("company_id", c.get("company_id")), "id")) {
            if ("2".equals(r.s("type")) && !me.equals(Db.str(l.get("member_id")))) {
                continue;
            }
            if (!word.isEmpty() && !Db.str(l.get("content")).contains(word)) {
                continue;
            }
            rows.add(l);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(rows, r)) {
            out.add(logView(l));
        }
        return out;
    }

    private Map<String, Object> logView(Map<String, Object> l) {
        Map<String, Object> m = member(l.get("member_id"));
        return Db.map("id", Db.str(l.get("id")), "archive_id", Db.str(l.get("archive_id")), "member_id", Db.str(l.get("member_id")),
                "member_name", displayName(m), "avatar", avatar(m), "content", Db.str(l.get("content")), "time", text(l.get("add_time")));
    }

    /** {department_leader (1 when I lead a department or own the company), archive_count, change_log (latest 10)}. */
    private Object archiveIndex(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        Map<String, Object> s = company.staffOf(c.get("company_id"), me);
        boolean leader = company.isCreator(c, me) || (s != null && "1".equals(Db.str(s.get("is_charger"))));
        int count = 0;
        for (Map<String, Object> a : archivesTable().where("company_id", c.get("company_id"))) {
            if (!"1".equals(Db.str(a.get("personal"))) || me.equals(Db.str(a.get("member_id")))) {
                count++;
            }
        }
        List<Object> logs = new ArrayList<Object>();
        for (Map<String, Object> l : newestFirst(t("archivelog").where("company_id", c.get("company_id")), "id")) {
            if (logs.size() >= 10) {
                break;
            }
            // the archives hall reads the time in seconds (the log list shows it as text)
            Map<String, Object> v = logView(l);
            v.put("time", Db.str(l.get("add_time")));
            logs.add(v);
        }
        return Db.map("department_leader", leader ? 1 : 0, "archive_count", String.valueOf(count), "change_log", logs);
    }

    /** A member's HR record [member_id]: {name, avatar, levels, phone, edu_name, department_name, position, join_time, status}. */
    private Object memberArchive(Req r) {
        Map<String, Object> c = c(r);
        String id = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        Map<String, Object> s = company.staffOf(c.get("company_id"), id);
        Map<String, Object> v = s != null ? company.staffView(s, r.myId()) : Db.map("member_id", id, "name", displayName(member(id)),
                "avatar", avatar(member(id)), "levels", "", "phone", member(id) == null ? "" : Db.str(member(id).get("mobile")));
        Map<String, Object> left = t("staffleave").first("company_id", c.get("company_id"), "member_id", id);
        Map<String, Object> res = t("resume").first("member_id", id);
        v.put("edu_name", res == null ? "" : Db.str(res.get("current_education")));
        v.put("status", s != null ? "1" : left != null ? "2" : "0");
        v.put("leave_time", left == null ? "" : text(left.get("add_time")));
        return v;
    }

    /** Staff in the job (type 1) or who left (any other type: the archives' 离职 tab sends 0): {in_job_num, leave_job_num, list:[{member_id, name, status, avatar}]}. */
    private Object jobStatusList(Req r) {
        Map<String, Object> c = c(r);
        String word = r.s("keyword");
        List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            Map<String, Object> m = member(s.get("member_id"));
            String name = Db.str(s.get("name")).isEmpty() ? displayName(m) : Db.str(s.get("name"));
            in.add(Db.map("member_id", Db.str(s.get("member_id")), "name", name, "status", "1", "avatar", avatar(m),
                    "time", text(s.get("add_time"))));
        }
        List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : newestFirst(t("staffleave").where("company_id", c.get("company_id")), "id")) {
            Map<String, Object> m = member(l.get("member_id"));
            left.add(Db.map("member_id", Db.str(l.get("member_id")), "name", Db.str(l.get("name")).isEmpty() ? displayName(m) : Db.str(l.get("name")),
                    "status", "2", "avatar", avatar(m), "time", text(l.get("add_time"))));
        }
        List<Map<String, Object>> shown = "1".equals(r.s("type")) ? in : left;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : shown) {
            if (word.isEmpty() || Db.str(row.get("name")).contains(word)) {
                rows.add(row);
            }
        }
        return Db.map("in_job_num", String.valueOf(in.size()), "leave_job_num", String.valueOf(left.size()),
                "list", page(rows, r));
    }

    private List<Object> commentViews(String archiveId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> cm : t("archivecomment").where("archive_id", archiveId)) {
            Map<String, Object> m = member(cm.get("member_id"));
            Map<String, Object> to = member(cm.get("reply_member_id"));
            out.add(Db.map("id", Db.str(cm.get("id")), "member_id", Db.str(cm.get("member_id")), "member_name", displayName(m),
                    "avatar", avatar(m), "content", Db.str(cm.get("content")), "reply_member_id", Db.str(cm.get("reply_member_id")),
                    "reply_name", to == null ? "" : displayName(to), "time", text(cm.get("add_time"))));
        }
        return out;
    }

    /** A comment on an archive [archive_id, content, reply_member_id]. */
    private Object addComment(Req r) {
        Map<String, Object> a = need(archivesTable().get(r.s("archive_id", "id")));
        if (r.s("content").isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        t("archivecomment").insert("archive_id", a.get("id"), "member_id", r.myId(), "content", r.s("content"),
                "reply_member_id", r.s("reply_member_id"), "add_time", Db.nowStr());
        return ok();
    }

    private Object comments(Req r) {
        return page(commentViews(r.s("archive_id", "id")), r);
    }

    private Object deleteComment(Req r) {
        Map<String, Object> cm = need(t("archivecomment").get(r.s("id", "comment_id")));
        if (!r.myId().equals(Db.str(cm.get("member_id")))) {
            throw new ApiException(111, "只能删除自己的评论");
        }
        t("archivecomment").remove(cm.get("id"));
        return ok();
    }

    // ================================================================= finance pre-records

    /** A planned income (type 1) or payment (type 2) [amount, title | name, remark, time]; edit: id. */
    private Object savePreRecord(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> p = r.has("id") ? need(t("prerecord").get(r.s("id"))) : null;
        if (p == null) {
            if (Db.dbl(r.s("amount"), -1) < 0) {
                throw ApiException.bad("请输入金额");
            }
            // stored as the pre-record lists ask for them: status 1 open (2 once confirmed), type -1 income / -2 payment
            p = t("prerecord").insert("company_id", c.get("company_id"), "member_id", r.myId(), "status", "1", "add_time", Db.nowStr());
        }
        Map<String, Object> f = r.fields();
        f.remove("id");
        f.remove("company_id");
        f.remove("status");
        p.putAll(f);
        if (r.has("type")) {
            p.put("type", preType(r.s("type")));
        }
        return ok();
    }

    /** A pre-record type as the lists send it: -1 income, -2 payment (1 and 2 mean the same). */
    private static String preType(String type) {
        return type.endsWith("2") ? "-2" : "-1";
    }

    /** Pre-records of a type [type -1 income / -2 payment; none both] and status [1 open, 2 confirmed]: sums and rows. */
    private Object preRecords(Req r) {
        Map<String, Object> c = c(r);
        double income = 0;
        double pay = 0;
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> p : newestFirst(t("prerecord").where("company_id", c.get("company_id")), "id")) {
            boolean isIncome = "-1".equals(preType(Db.str(p.get("type"))));
            if (isIncome) {
                income += Db.dbl(p.get("amount"), 0);
            } else {
                pay += Db.dbl(p.get("amount"), 0);
            }
            if (r.has("type") && !preType(r.s("type")).equals(preType(Db.str(p.get("type"))))) {
                continue;
            }
            if (r.has("status") && !r.s("status").equals(Db.str(p.get("status")))) {
                continue;
            }
            Map<String, Object> m = member(p.get("member_id"));
            Map<String, Object> v = Table.copy(p);
            v.put("member_name", displayName(m));
            v.put("time", text(p.get("add_time")));
            rows.add(v);
        }
        return Db.map("income_amount", String.format(java.util.Locale.US, "%.2f", income),
                "pay_amount", String.format(java.util.Locale.US, "%.2f", pay), "data", page(rows, r));
    }

    /** Confirms a pre-record [id] as done. */
    private Object confirmRecord(Req r) {
        Map<String, Object> p = need(t("prerecord").get(r.s("id")));
        p.put("status", "2");
        p.put("confirm_member_id", r.myId());
        p.put("confirm_time", Db.nowStr());
        return ok();
    }

    /** Deletes a pre-record [id] of the caller's company. */
    private Object deletePreRecord(Req r) {
        t("prerecord").remove(need(t("prerecord").first("id", r.s("id"), "company_id", c(r).get("company_id"))).get("id"));
        return ok();
    }

    /** Planned and confirmed money of the company: {income_amount, pay_amount, confirmed_income, confirmed_pay, count}. */
    private Object financeAnalysis(Req r) {
        Map<String, Object> c = c(r);
        double[] sums = new double[4];
        int n = 0;
        for (Map<String, Object> p : t("prerecord").where("company_id", c.get("company_id"))) {
            int k = ("-2".equals(preType(Db.str(p.get("type")))) ? 1 : 0) + ("2".equals(Db.str(p.get("status"))) ? 2 : 0);
            sums[k] += Db.dbl(p.get("amount"), 0);
            n++;
        }
        return Db.map("income_amount", String.format(java.util.Locale.US, "%.2f", sums[0] + sums[2]),
                "pay_amount", String.format(java.util.Locale.US, "%.2f", sums[1] + sums[3]),
                "confirmed_income", String.format(java.util.Locale.US, "%.2f", sums[2]),
                "confirmed_pay", String.format(java.util.Locale.US, "%.2f", sums[3]), "count", n);
    }

    /** A comment on a financial statement [id, content, reply_comment_id]. */
    private Object addStatementComment(Req r) {
        if (r.s("id").isEmpty() || r.s("content").isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> replied = t("statementcomment").get(r.s("reply_comment_id"));
        t("statementcomment").insert("statement_id", r.s("id"), "company_id", c(r).get("company_id"), "member_id", r.myId(),
                "content", r.s("content"), "reply_member_id", replied == null ? "" : Db.str(replied.get("member_id")),
                "add_time", Db.nowStr());
        return ok();
    }

    // ================================================================= warehouse categories

    /** Adds or renames [id] a goods category of a depot [depot_id, category_name]. */
    private Object saveCategory(Req r) {
        String name = r.s("category_name", "name");
        if (name.isEmpty()) {
            throw ApiException.bad("请输入类别名称");
        }
        Map<String, Object> k;
        if (r.route.endsWith("editcategory")) {
            k = need(t("materialcategory").get(r.s("id")));
        } else {
            Map<String, Object> d = need(t("depot").get(r.s("depot_id")));
            if (!t("materialcategory").where("depot_id", d.get("id"), "category_name", name).isEmpty()) {
                throw ApiException.bad("该类别已存在");
            }
            k = t("materialcategory").insert("depot_id", d.get("id"), "member_id", r.myId(), "add_time", Db.nowStr());
        }
        k.put("category_name", name);
        return Db.map("id", Db.str(k.get("id")), "category_name", name);
    }

    private Object deleteCategory(Req r) {
        Map<String, Object> k = need(t("materialcategory").get(r.s("id")));
        for (Map<String, Object> m : t("material").where("category_id", k.get("id"))) {
            m.put("category_id", "");
        }
        t("materialcategory").remove(k.get("id"));
        return ok();
    }

    private Object categories(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> k : page(t("materialcategory").where("depot_id", r.s("depot_id")), r)) {
            out.add(Db.map("id", Db.str(k.get("id")), "category_name", Db.str(k.get("category_name")),
                    "num", String.valueOf(t("material").where("category_id", k.get("id")).size())));
        }
        return out;
    }

    // ================================================================= analysis switches

    private Map<String, Object> switchRow(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> s = t("analysisswitch").first("company_id", c.get("company_id"));
        if (s == null) {
            s = t("analysisswitch").insert("company_id", c.get("company_id"), "customer", "1", "purchase", "1", "education", "1",
                    "manage_daily", "1", "base_daily", "1");
        }
        return s;
    }

    /** Which analyses the company shows [customer, purchase, education, manage_daily, base_daily: 1 on / 0 off]. */
    private Object setSwitches(Req r) {
        Map<String, Object> s = switchRow(r);
        company.requireAdmin(c(r), r);
        for (String f : new String[]{"customer", "purchase", "education", "manage_daily", "base_daily", "finance", "financial"}) {
            if (r.has(f)) {
                s.put(f, r.s(f));
            }
        }
        return switches(r);
    }

    private Object switches(Req r) {
        Map<String, Object> v = Table.copy(switchRow(r));
        v.remove("id");
        return v;
    }

    /** The management figures of the company this month: staff, tasks, approvals and punches, also as text. */
    private Object manageAnalysis(Req r) {
        Map<String, Object> c = c(r);
        Object cid = c.get("company_id");
        String month = Db.date(Db.now(), "yyyy-MM");
        int staff = company.staffOf(cid).size();
        int joined = 0;
        for (Map<String, Object> s : company.staffOf(cid)) {
            if (Db.date(Db.num(s.get("add_time"), 0), "yyyy-MM").equals(month)) {
                joined++;
            }
        }
        int left = 0;
        for (Map<String, Object> l : t("staffleave").where("company_id", cid)) {
            if (Db.date(Db.num(l.get("add_time"), 0), "yyyy-MM").equals(month)) {
                left++;
            }
        }
        int tasks = 0;
        int tasksDone = 0;
        for (Map<String, Object> tk : t("task").where("company_id", cid)) {
            if (Db.date(Db.num(tk.get("add_time"), 0), "yyyy-MM").equals(month)) {
                tasks++;
                if ("3".equals(Db.str(tk.get("status"))) || "7".equals(Db.str(tk.get("status")))) {
                    tasksDone++;
                }
            }
        }
        int approvals = 0;
        for (Map<String, Object> a : t("approve").where("company_id", cid)) {
            if (Db.date(Db.num(a.get("add_time"), 0), "yyyy-MM").equals(month)) {
                approvals++;
            }
        }
        int punches = 0;
        int late = 0;
        for (Map<String, Object> p : t("punch").where("company_id", cid, "type", "1")) {
            if (Db.str(p.get("day")).startsWith(month)) {
                punches++;
                if ("0".equals(Db.str(p.get("is_normal")))) {
                    late++;
                }
            }
        }
        String text = "员工 " + staff + " 人（本月入职 " + joined + " 人，离职 " + left + " 人）\n"
                + "本月任务 " + tasks + " 个，已完成 " + tasksDone + " 个\n"
                + "本月审批 " + approvals + " 个\n"
                + "本月上班打卡 " + punches + " 次，迟到 " + late + " 次";
        return Db.map("title", Db.str(c.get("store_name")) + " 管理分析", "time", Db.nowStr(), "content", text,
                "member_num", staff, "join_num", joined, "leave_num", left, "task_num", tasks, "task_done_num", tasksDone,
                "approve_num", approvals, "sign_num", punches, "late_num", late);
    }

    /** Today in the company: punches in, late ones, logs written, tasks started and due, approvals started. */
    private Object dailyAnalysis(Req r) {
        Map<String, Object> c = c(r);
        Object cid = c.get("company_id");
        String today = Db.today();
        int in = 0;
        int late = 0;
        for (Map<String, Object> p : t("punch").where("company_id", cid, "day", today, "type", "1")) {
            in++;
            if ("2".equals(Db.str(p.get("is_normal")))) {
                late++;
            }
        }
        int logs = 0;
        for (Map<String, Object> row : t("content").where("company_id", cid, "kind", "log")) {
            if (Db.date(Db.num(row.get("add_time"), 0), "yyyy-MM-dd").equals(today)) {
                logs++;
            }
        }
        int started = 0;
        int due = 0;
        for (Map<String, Object> tk : t("task").where("company_id", cid)) {
            if (Db.date(Db.num(tk.get("add_time"), 0), "yyyy-MM-dd").equals(today)) {
                started++;
            }
            if (Db.date(Db.num(tk.get("end_time"), 0), "yyyy-MM-dd").equals(today)) {
                due++;
            }
        }
        int approvals = 0;
        for (Map<String, Object> a : t("approve").where("company_id", cid)) {
            if (Db.date(Db.num(a.get("add_time"), 0), "yyyy-MM-dd").equals(today)) {
                approvals++;
            }
        }
        return Db.map("date", today, "member_num", company.staffOf(cid).size(), "sign_num", in, "late_num", late, "log_num", logs,
                "task_new_num", started, "task_due_num", due, "approve_num", approvals);
    }

    /** Approvals of the company by kind (flow type name): started, agreed, refused, open. */
    private Object contractAnalysis(Req r) {
        Map<String, Object> c = c(r);
        Map<String, int[]> byKind = new java.util.LinkedHashMap<String, int[]>();
        for (Map<String, Object> a : t("approve").where("company_id", c.get("company_id"))) {
            Map<String, Object> f = t("flowtype", "type_id").get(a.get("flow_type_id"));
            String kind = f == null ? Db.str(a.get("title")) : Db.str(f.get("name"));
            int[] n = byKind.get(kind);
            if (n == null) {
                n = new int[4];
                byKind.put(kind, n);
            }
            n[0]++;
            int st = Db.num(a.get("status"), 0);
            n[st == 1 ? 1 : st == 2 ? 2 : 3]++;
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, int[]> e : byKind.entrySet()) {
            out.add(Db.map("name", e.getKey(), "total", e.getValue()[0], "agreed", e.getValue()[1], "refused", e.getValue()[2],
                    "open", e.getValue()[3]));
        }
        return Db.map("approve_total", t("approve").where("company_id", c.get("company_id")).size(), "list", out);
    }

    // ================================================================= my files

    /** The files I uploaded (OA attachments): [{id, name, url, time, size}]. */
    private Object files(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : page(newestFirst(t("attach").where("member_id", r.myId()), "id"), r)) {
            out.add(Db.map("id", Db.str(f.get("id")), "name", Db.str(f.get("name")), "url", Db.str(f.get("url")),
                    "size", Db.str(f.get("size")), "time", Db.str(f.get("add_time"))));
        }
        return out;
    }

    private Map<String, Object> myFile(Req r) {
        Map<String, Object> f = need(t("attach").get(r.s("id")));
        if (!r.myId().equals(Db.str(f.get("member_id")))) {
            throw ApiException.notFound();
        }
        return f;
    }

    private Object deleteFile(Req r) {
        t("attach").remove(myFile(r).get("id"));
        return ok();
    }

    private Object renameFile(Req r) {
        Map<String, Object> f = myFile(r);
        if (r.s("name").isEmpty()) {
            throw ApiException.bad("请输入文件名");
        }
        f.put("name", r.s("name"));
        return ok();
    }
}
