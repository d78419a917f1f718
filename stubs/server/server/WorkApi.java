/*
 * Stand-in for the app's backend (server stand-in): the OA business modules. Attendance groups and
 * punching in/out, health declarations, performance (from reviewed task scores), salary settings,
 * recruiting (job posts, resumes, sending and handling them), warehouses (depots, goods, stock
 * changes and their logs), the calendar, members out of the office. (Customers: CrmApi; votes: OaApi.)
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkApi extends Api {
    private final CompanyApi company;

    public WorkApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        // attendance
        routes.on(this::nowSignInfo, "Api/Attendance/nowSignInfo");
        routes.on(this::setSignTime, "Api/Attendance/setSignTime");
        routes.on(this::getSignTime, "Api/Attendance/getSignTime");
        routes.on(this::delSignTime, "Api/Attendance/delSignTime");
        routes.on(this::shift, "Api/Attendance/getSignList");
        routes.on(this::groupMembers, "Api/Attendance/getReceMember");
        routes.on(this::punch, "Api/Attendance/setSignRecord", "Api/Attendance/setRestSignRecord", "Api/Attendance/setOutSignSave");
        routes.on(this::signRecord, "Api/Attendance/getSignRecord", "Api/Attendance/getRestSignRecord");
        routes.on(this::totalRecord, "Api/Attendance/getTotalRecord");
        routes.on(this::lateList, "Api/Attendance/getLateList");
        routes.on(this::restTime, "Api/Attendance/getRestTime", "Api/Attendance/setMouthTime", "Api/Attendance/setRestTime");
        routes.on(this::outMembers, "Company/MyStore/getEmployeesLocation", "Company/MyStore/getInterviewMemberList");
        routes.on(this::outings, "Company/MyStore/getOutMemberList");
        routes.on(this::locationMembers, "Company/MyStore/getLocationMemberList");
        routes.on(this::outRecord, "Company/MyStore/getOutMemberRecordInfo");
        // health
        routes.on(this::setHealth, "Api/Healthy/setHealthRecord");
        routes.on(this::healthInfo, "Api/Healthy/getHealthRecordInfo");
        routes.on(this::healthToday, "Api/Healthy/getHealthTodayTotal");
        routes.on(this::healthHistory, "Api/Healthy/getHealthHistoryTotal");
        routes.on(this::healthMonth, "Api/Healthy/getHealthMouthRecord");
        // performance
        routes.on(this::acIndex, "Api/Achievements/acIndex");
        routes.on(this::memberAc, "Api/Achievements/getMemberac");
        routes.on(this::memberAcInfo, "Api/Achievements/getMemberacinfo");
        routes.on(this::acManage, "Api/Achievements/getAcmanage");
        routes.on(this::acAverage, "Api/Achievements/getHistoryaverage");
        routes.on(this::acTop, "Api/Achievements/getHistorytop");
        routes.on(this::acSearch, "Api/Achievements/searchMember");
        routes.on(this::acRoot, "Api/Achievements/setAcroot");
        // salary
        routes.on(r -> settings("salaryjob", "job_id", r), "Api/Salary/setSalary");
        routes.on(r -> settings("jobac", "job_id", r), "Api/Salary/setJobAc");
        routes.on(r -> settings("salarycompany", "", r), "Api/Salary/setCompanySalary");
        routes.on(this::memberSalary, "Api/Salary/MemberDaySalary");
        routes.on(this::salaryTotal, "Api/Salary/getSalaryDayTotal");
        // recruiting
        routes.on(this::positionTypes, "Api/Personnel/positionType");
        routes.on(this::recruitTypes, "Api/Personnel/recruitmentType");
        routes.on(this::industries, "Api/Personnel/industryType");
        routes.on(this::workCities, "Api/Personnel/workCity");
        routes.on(this::saveJob, "Api/Personnel/setCompanyJob");
        routes.on(this::jobs, "Api/Personnel/getCompanyJob");
        routes.on(this::jobInfo, "Api/Personnel/getCompanyJobInfo");
        routes.on(this::resumeInfo, "Api/Resume/getResumeInfo");
        routes.on(this::sendResume, "Api/Resume/addSendResume");
        routes.on(this::sentResumes, "Api/Resume/getSendResumeList", "Api/Resume/getMemberInviteList");
        routes.on(this::sentResumeInfo, "Api/Resume/getSendResumeInfo");
        routes.on(this::sendStatus, "Api/Resume/updateSendStatus");
        routes.on(this::acceptInvite, "Api/Resume/acceptInvited");
        routes.on(this::arrive, "Api/Resume/arrivePosition");
        routes.on(this::inviteInfo, "Api/Resume/getInvitedInfo");
        routes.on(this::transferResume, "Api/Resume/TransferUseMember");
        routes.on(this::addSendComment, "Api/Resume/addSendComment");
        routes.on(this::sendComments, "Api/Resume/getSendCommentList");
        routes.on(this::deleteSendComment, "Api/Resume/deleteSendComment");
        routes.on(this::intentions, "Api/Resume/getIntentionList");
        for (final String kind : new String[]{"Intention", "Experience", "Program", "Education"}) {
            routes.on(r -> saveResumeItem(kind.toLowerCase(), r), "Api/Resume/addResume" + kind, "Api/Resume/editResume" + kind);
            routes.on(r -> deleteResumeItem(kind.toLowerCase(), r), "Api/Resume/deleteResume" + kind);
        }
        routes.on(this::editResume, "Api/Resume/editPersonalInformation");
        routes.on(this::invites, "Api/Resume/getInvitedList");
        routes.on(this::resumeStats, "Api/Resume/getResumeStatisticInfo");
        routes.on(this::hireRank, "Api/Resume/getHireRankList");
        // warehouse
        routes.on(this::addDepot, "Api/Material/addDepot");
        routes.on(this::depots, "Api/Material/getDepotList");
        routes.on(this::depotInfo, "Api/Material/getDepotInfo");
        routes.on(this::depotPermission, "Api/Material/editPermission", "Api/Material/editViewPermission");
        routes.on(this::materials, "Api/Material/getMaterialList");
        routes.on(this::materialInfo, "Api/Material/getMaterialInfo");
        routes.on(this::changeStock, "Api/Material/changeStock");
        routes.on(this::stockLogs, "Api/Material/stockLogList");
        routes.on(this::changeLogs, "Api/Material/changeLogList");
        routes.on(this::editMaterial, "Api/Material/editMaterial");
        routes.on(this::deleteMaterial, "Api/Material/deleteMaterial");
        routes.on(this::deleteDepot, "Api/Material/deleteDepot");
        routes.on(this::stockLog, "Api/Material/getStockLog");
        routes.on(this::addMaterial, "Api/Material/addMaterial");
        // calendar
        routes.on(this::calendar, "Api/Calendar/indexCalendar");
        routes.on(this::calendarDepartment, "Api/Calendar/getDepartmentTotal");
    }

    private String who(Req r) {
        return r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
    }

    private Map<String, Object> c(Req r) {
        return company.myCompany(r);
    }

    // ================================================================= attendance

    /** The attendance group (set) the member belongs to, or null: the one last saved with him (or for all members). */
    private Map<String, Object> groupOf(Object companyId, String memberId) {
        List<Map<String, Object>> gs = t("attendset").where("company_id", companyId);
        for (int i = gs.size() - 1; i >= 0; i--) {
            Map<String, Object> g = gs.get(i);
            List<Object> ms = CompanyApi.listOf(g.get("member_ids"));
            if (ms.isEmpty() || ms.contains(memberId)) {
                return g;
            }
        }
        return null;
    }

    /** Saves an attendance group: name, stime/etime, work days, places (address, lat, lng, accuracy), Wi-Fi, members. */
    private Object setSignTime(Req r) {
        Map<String, Object> c = c(r);
        company.requireAdmin(c, r);
        Map<String, Object> g = r.has("set_id") || r.has("id") ? t("attendset").get(r.s("set_id", "id")) : null;
        if (g == null) {
            g = t("attendset").insert("company_id", c.get("company_id"), "add_time", Db.nowStr());
        }
        Map<String, Object> f = r.fields();
        f.remove("company_id");
        g.putAll(f);
        if (Db.str(g.get("stime")).isEmpty()) {
            g.put("stime", "09:00");
        }
        if (Db.str(g.get("etime")).isEmpty()) {
            g.put("etime", "18:00");
        }
        g.put("member_ids", new ArrayList<Object>(r.ids("member_ids")));
        t("attendset").rows.remove(g); // the groups stand in the order last saved
        t("attendset").rows.add(g);
        return Table.copy(g);
    }

    private Object getSignTime(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> g = r.has("set_id") ? t("attendset").get(r.s("set_id")) : groupOf(c.get("company_id"), r.myId());
        Map<String, Object> out = g == null ? Db.map("is_set", 2) : Table.copy(g);
        out.put("is_set", g == null ? 2 : 1);
        out.put("set_num", g == null ? 0 : 1);
        out.put("sign_detail", places(g));
        return out;
    }

    private Object delSignTime(Req r) {
        t("attendset").remove(r.s("set_id", "id"));
        return ok();
    }

    /** Whether the group works on the day: its work days (1 Mon ... 7 Sun; none = Mon-Fri) less its rest days. */
    private static boolean workday(Map<String, Object> g, String day) {
        long t = Db.seconds(day);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        if (t > 0) {
            cal.setTimeInMillis(t * 1000);
        }
        int dow = cal.get(java.util.Calendar.DAY_OF_WEEK);
        String days = g == null ? "" : Db.str(g.get("work_days"));
        boolean work = days.isEmpty() ? dow != java.util.Calendar.SATURDAY && dow != java.util.Calendar.SUNDAY
                : java.util.Arrays.asList(days.replace(" ", "").split(",")).contains(String.valueOf(dow == 1 ? 7 : dow - 1));
        if (g != null) {
            for (Object d : CompanyApi.listOf(g.get("rest_days"))) {
                if (Db.str(d).equals(day)) {
                    return false;
                }
            }
        }
        return work;
    }

    /** The shift of an attendance group [pid] on a day [date yyyy-MM-dd, default today]; [member_id]: that member's group when no pid. */
    private Object shift(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> g = t("attendset").get(r.s("pid", "set_id", "id"));
        if (g == null || !Db.str(g.get("company_id")).equals(Db.str(c.get("company_id")))) {
            g = need(groupOf(c.get("company_id"), who(r)));
        }
        String day = r.s("date").isEmpty() ? Db.today() : r.s("date");
        String days = Db.str(g.get("work_days"));
        return Db.map("id", Db.str(g.get("id")), "name", Db.str(g.get("name")).isEmpty() ? Db.str(g.get("title")) : Db.str(g.get("name")),
                "stime", Db.str(g.get("stime")), "etime", Db.str(g.get("etime")), "work_days", days.isEmpty() ? "1,2,3,4,5" : days,
                "is_work", workday(g, day) ? "1" : "0", "date", day);
    }

    /** The staff an attendance group [set_id] covers (a group without members covers everyone not in another group). */
    private Object groupMembers(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> g = need(t("attendset").get(r.s("set_id", "pid", "id")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            String id = Db.str(s.get("member_id"));
            if (id.isEmpty() || groupOf(c.get("company_id"), id) != g) {
                continue;
            }
            Map<String, Object> v = company.staffView(s, r.myId());
            out.add(Db.map("member_id", id, "name", v.get("name"), "member_name", v.get("member_name"), "avatar", v.get("avatar"),
                    "department_id", v.get("department_id"), "department_name", v.get("department_name")));
        }
        return page(out, r);
    }

    /** Places and Wi-Fi of a group as SignDetainBean: type 1 Wi-Fi (mac_name), 2 place (lat, lng, accuracy). */
    private List<Object> places(Map<String, Object> g) {
        List<Object> out = new ArrayList<Object>();
        if (g == null) {
            return out;
        }
        for (Object p : CompanyApi.listOf(g.get("places"))) {
            if (p instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) p;
                out.add(Db.map("type", "2", "address", Db.str(m.get("address")), "lat", Db.dbl(m.get("lat"), 0),
                        "lng", Db.dbl(m.get("lng"), 0), "accuracy", Db.str(m.get("accuracy")).isEmpty() ? "300" : Db.str(m.get("accuracy")),
                        "distance", 0, "mac_name", ""));
            }
        }
        if (!Db.str(g.get("address")).isEmpty() || !Db.str(g.get("lat")).isEmpty()) {
            out.add(Db.map("type", "2", "address", Db.str(g.get("address")), "lat", Db.dbl(g.get("lat"), 0), "lng", Db.dbl(g.get("lng"), 0),
                    "accuracy", Db.str(g.get("accuracy")).isEmpty() ? "300" : Db.str(g.get("accuracy")), "distance", 0, "mac_name", ""));
        }
        if (!Db.str(g.get("wifi")).isEmpty()) {
            out.add(Db.map("type", "1", "mac_name", Db.str(g.get("wifi")), "distance", 0, "address", Db.str(g.get("wifi")),
                    "lat", 0, "lng", 0, "accuracy", "300"));
        }
        return out;
    }

    private List<Map<String, Object>> punches(Object companyId, String memberId, String day) {
        return t("punch").where("company_id", companyId, "member_id", memberId, "day", day);
    }

    /**
     * A day's punches as the punch card reads them: the latest of the two (status "1" the sign-in, "2" the sign-out),
     * its is_normal (7 = an exception report), explain (the report's text), dkdt (its time); stime / etime = the shift.
     */
    private Map<String, Object> recordView(Map<String, Object> in, Map<String, Object> out, Map<String, Object> g, String memberId) {
        Map<String, Object> m = member(memberId);
        Map<String, Object> p = out != null ? out : in;
        return Db.map("member_id", memberId, "name", displayName(m), "avatar", avatar(m), "pid", g == null ? "" : Db.str(g.get("id")),
                "stime", g == null ? "" : Db.str(g.get("stime")), "etime", g == null ? "" : Db.str(g.get("etime")),
                "normal_stime", g == null ? "" : Db.str(g.get("stime")), "normal_etime", g == null ? "" : Db.str(g.get("etime")),
                "is_normal", p == null ? "0" : Db.str(p.get("is_normal")), "status", p == null ? "0" : out != null ? "2" : "1",
                "explain", p == null ? "" : Db.str(p.get("explain")), "out_explain", out == null ? "" : Db.str(out.get("explain")),
                "img", p == null ? "" : Db.str(p.get("img")), "exception_img", p == null ? new ArrayList<Object>() : CompanyApi.listOf(p.get("exception_img")),
                "dkdt", p == null ? "" : Db.date(Db.num(p.get("time"), 0), "yyyy-MM-dd HH:mm:ss"), "address", p == null ? "" : Db.str(p.get("address")),
                "sign_pid", g == null ? "" : Db.str(g.get("id")), "levels", "", "remark", p == null ? "" : Db.str(p.get("explain")),
                "time", p == null ? "" : Db.str(p.get("time")), "task", 0, "approve", 0, "report", 0, "log", 0);
    }

    /** The punch card: group, today's punches, workday or not. */
    private Object nowSignInfo(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        Map<String, Object> g = groupOf(c.get("company_id"), me);
        String today = Db.today();
        List<Map<String, Object>> today0 = punches(c.get("company_id"), me, today);
        Map<String, Object> in = null;
        Map<String, Object> out = null;
        for (Map<String, Object> p : today0) {
            if ("1".equals(Db.str(p.get("type")))) {
                in = in == null ? p : in;
            } else if ("2".equals(Db.str(p.get("type")))) {
                out = p;
            }
        }
        boolean workday = workday(g, today);
        // the card shows the sign-in until the middle of the shift (change_time), then the sign-out
        String change = "";
        if (g != null) {
            change = Db.date((Db.seconds(Db.str(g.get("stime"))) + Db.seconds(Db.str(g.get("etime")))) / 2, "HH:mm");
        }
        boolean outPhase = in != null && (out != null || g == null || Db.date(Db.now(), "HH:mm").compareTo(change) >= 0);
        Map<String, Object> setInfo = g == null ? null : Db.map("pid", Db.str(g.get("id")), "type", "1", "face_check", faceCheck(g),
                "id", Db.str(g.get("id")), "stime", Db.str(g.get("stime")), "etime", Db.str(g.get("etime")));
        Map<String, Object> v = Db.map("is_set", g == null ? 2 : 1, "set_num", g == null ? 0 : 1, "sign_detail", places(g),
                "is_work", workday ? "1" : "0", "maneuver_open", workday ? "0" : "1", "now", Db.nowStr(),
                // status: 1 the sign-in, 2 the sign-out; record_info = that punch when made (the card offers the
                // punch while there is none); face_check "1" = no face photo needed (a group asks for one when its
                // face_check is "2"); maneuver_open "1" on a rest day = no signing (the app sets no flexible hours, "2")
                "status", outPhase ? 2 : 1, "is_first", 0, "is_last", 0,
                "change_time", change, "earliest_time", "", "latest_time", "", "face_check", faceCheck(g), "id", g == null ? "" : Db.str(g.get("id")),
                "latitude", g == null ? "" : Db.str(g.get("lat")), "longitude", g == null ? "" : Db.str(g.get("lng")));
        if (outPhase ? out != null : in != null) {
            v.put("record_info", recordView(in, outPhase ? out : null, g, me));
        }
        Map<String, Object> outing = g == null ? null : outingNow(c.get("company_id"), me);
        if (outing != null) {
            v.put("out_record_info", outingView(outing, g, me));
        }
        if (setInfo != null) {
            v.put("set_info", setInfo);
        }
        return v;
    }

    /** The member's agreed outing (外出, flow type 10) whose time (its form's 448 start, 449 end) covers now, if any. */
    private Map<String, Object> outingNow(Object companyId, String memberId) {
        long now = Db.now();
        for (Map<String, Object> a : t("approve").where("company_id", companyId, "member_id", memberId, "flow_type_id", "10")) {
            if (String.valueOf(ApproveApi.AGREED).equals(Db.str(a.get("status")))
                    && outingTime(a, "448", 0) <= now && now <= outingTime(a, "449", 86399)) {
                return a;
            }
        }
        return null;
    }

    /** A time field of an outing's form, in seconds (0 when missing); a day without a time takes dayEnd seconds on. */
    private static long outingTime(Map<String, Object> a, String field, long dayEnd) {
        String t = outingField(a, field);
        return t.isEmpty() ? 0 : Db.seconds(t) + (t.length() <= 10 ? dayEnd : 0);
    }

    /** A field of an outing's form (448 start, 449 end, 451 reason), "" when missing. */
    private static String outingField(Map<String, Object> a, String field) {
        for (Object d : CompanyApi.listOf(a.get("data"))) {
            String t = d instanceof Map ? Db.str(((Map<?, ?>) d).get(field)).trim() : "";
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }

    /**
     * An outing as the punch card reads it (OAAttendanceRecordListBean): stime / etime its part of today ("HH:mm"),
     * explain the last 外出签到 of today since the outing began and out_explain all of them (the list 外出签到 extends).
     */
    private Map<String, Object> outingView(Map<String, Object> a, Map<String, Object> g, String memberId) {
        long dayStart = Db.seconds(Db.today());
        long start = Math.max(outingTime(a, "448", 0), dayStart);
        long end = Math.min(outingTime(a, "449", 86399), dayStart + 86399);
        Map<String, Object> last = null;
        List<Object> points = new ArrayList<Object>();
        for (Map<String, Object> p : punches(a.get("company_id"), memberId, Db.today())) {
            if ("3".equals(Db.str(p.get("type"))) && Db.seconds(p.get("time")) >= Db.seconds(a.get("add_time"))) {
                last = p;
                Map<String, Object> e = Json.parseObject(Db.str(p.get("explain")));
                if (!e.isEmpty()) {
                    points.add(e);
                }
            }
        }
        Map<String, Object> m = member(memberId);
        return Db.map("member_id", memberId, "name", displayName(m), "avatar", avatar(m), "pid", Db.str(g.get("id")),
                "sign_pid", Db.str(g.get("id")), "stime", Db.date(start, "HH:mm"), "etime", Db.date(end, "HH:mm"),
                "normal_stime", Db.str(g.get("stime")), "normal_etime", Db.str(g.get("etime")), "status", "1", "is_normal", "9",
                "explain", last == null ? "" : Db.str(last.get("explain")), "out_explain", points.isEmpty() ? "" : Json.write(points),
                "img", last == null ? "" : Db.str(last.get("img")), "dkdt", last == null ? "" : Db.str(last.get("address")),
                "remark", "", "time", last == null ? "" : Db.str(last.get("time")), "levels", "", "task", 0, "approve", 0,
                "report", 0, "log", 0);
    }

    private static String faceCheck(Map<String, Object> g) {
        return g != null && "2".equals(Db.str(g.get("face_check"))) ? "2" : "1";
    }

    /**
     * A punch: type 1 in, 2 out (3 outside work); lat/lng, explain, img. is_normal as the punch card reads it:
     * 1 on time, 2 late, 3 left early, 7 exception.
     */
    private Object punch(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        Map<String, Object> g = groupOf(c.get("company_id"), me);
        String type = r.s("type").isEmpty() ? "1" : r.s("type");
        if (r.route.endsWith("setoutsignsave")) {
            type = "3";
        }
        if ("3".equals(r.s("sign_type"))) {
            // an exception report [type, exception {info, img:[{img}]}]: today's punch of that type, as an exception (7)
            Map<String, Object> ex = r.obj("exception");
            List<String> imgs = new ArrayList<String>();
            for (Object o : CompanyApi.listOf(ex.get("img"))) {
                imgs.add(o instanceof Map ? Db.str(((Map<?, ?>) o).get("img")) : Db.str(o));
            }
            Map<String, Object> p = null;
            for (Map<String, Object> q : punches(c.get("company_id"), me, Db.today())) {
                if (type.equals(Db.str(q.get("type")))) {
                    p = q;
                }
            }
            if (p == null) {
                p = t("punch").insert("company_id", c.get("company_id"), "member_id", me, "type", type, "day", Db.today(),
                        "time", Db.nowStr(), "set_id", g == null ? "" : Db.str(g.get("id")));
            }
            p.put("is_normal", "7");
            p.put("exception", Db.str(ex.get("info")));
            p.put("explain", Db.str(ex.get("info")));
            p.put("exception_img", imgs);
            return Db.map("id", p.get("id"), "time", p.get("time"), "is_normal", p.get("is_normal"), "type", type);
        }
        String now = Db.date(Db.now(), "HH:mm");
        boolean normal = true;
        if (g != null && "1".equals(type)) {
            normal = now.compareTo(Db.str(g.get("stime"))) <= 0;
        } else if (g != null && "2".equals(type)) {
            normal = now.compareTo(Db.str(g.get("etime"))) >= 0;
        }
        // 外出签到 sends its place inside explain (location: lat, lng, content)
        Map<String, Object> e = "3".equals(type) ? Json.parseObject(r.s("explain")) : null;
        Map<?, ?> at = e != null && e.get("location") instanceof Map ? (Map<?, ?>) e.get("location") : java.util.Collections.emptyMap();
        Map<String, Object> p = t("punch").insert("company_id", c.get("company_id"), "member_id", me, "type", type,
                "day", Db.today(), "time", Db.nowStr(), "lat", r.s("lat").isEmpty() ? Db.str(at.get("lat")) : r.s("lat"),
                "lng", r.s("lng").isEmpty() ? Db.str(at.get("lng")) : r.s("lng"),
                "address", r.s("address", "dkdt").isEmpty() ? Db.str(at.get("content")) : r.s("address", "dkdt"),
                "explain", r.s("explain", "out_explain"), "img", r.s("img"), "set_id", g == null ? "" : Db.str(g.get("id")),
                "is_normal", normal ? "1" : "1".equals(type) ? "2" : "3");
        return Db.map("id", p.get("id"), "time", p.get("time"), "is_normal", p.get("is_normal"), "type", type);
    }

    /** A member's punches of a day (day) or month (year, mouth). */
    private Object signRecord(Req r) {
        Map<String, Object> c = c(r);
        String id = who(r);
        Map<String, Object> g = groupOf(c.get("company_id"), id);
        String year = r.s("year").isEmpty() ? Db.date(Db.now(), "yyyy") : r.s("year");
        String month = r.s("mouth").isEmpty() ? Db.date(Db.now(), "M") : r.s("mouth");
        List<Object> days = new ArrayList<Object>();
        Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map<String, Object> p : t("punch").where("company_id", c.get("company_id"), "member_id", id)) {
            String d = Db.str(p.get("day"));
            if (!r.s("day").isEmpty() && !d.endsWith("-" + String.format("%02d", Db.num(r.s("day"), 0)))) {
                continue;
            }
            if (!d.startsWith(year + "-" + String.format("%02d", Db.num(month, 1)))) {
                continue;
            }
            if (!byDay.containsKey(d)) {
                byDay.put(d, new ArrayList<Map<String, Object>>());
            }
            byDay.get(d).add(p);
        }
        for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> in = null;
            Map<String, Object> out = null;
            for (Map<String, Object> p : e.getValue()) {
                if ("1".equals(p.get("type")) && in == null) {
                    in = p;
                } else if ("2".equals(p.get("type"))) {
                    out = p;
                }
            }
            Map<String, Object> v = recordView(in, out, g, id);
            v.put("day", e.getKey());
            days.add(v);
        }
        return Db.map("list", days, "record_list", days, "data", days, "count", days.size());
    }

    /** The statistics grids' kinds in their order: normal, exception reports, out, leave, late, left early, missing, absent. */
    private static final String[][] GRID = {{"normal_day", "Normal"}, {"explain_num", "Explain"}, {"out_num", "Out"},
            {"leave_num", "Leave"}, {"late_num", "Late"}, {"advance_num", "Advance"}, {"lost_num", "Lost"},
            {"absenteeism_num", "Absenteeism"}};

    private static Map<String, Object> gridRow(Map<String, Integer> n) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String[] k : GRID) {
            row.put(k[0], String.valueOf(n.get(k[1])));
        }
        return row;
    }

    /**
     * The company's attendance of a month [year, month] (type 1) or a day [day] (type 2): total_list = one row, each
     * kind = how many staff have it.
     */
    private Object totalRecord(Req r) {
        Map<String, Object> c = c(r);
        long from = Db.seconds(r.s("year") + "-" + r.s("month", "mouth") + "-" + ("2".equals(r.s("type")) ? r.s("day") : "1"));
        if (from == 0) {
            from = Db.seconds(Db.date(Db.now(), "yyyy-MM") + "-01");
        }
        long to = "2".equals(r.s("type")) ? from + 86399 : Db.seconds(Db.date(from + 32 * 86400, "yyyy-MM") + "-01") - 1;
        Map<String, Integer> people = new LinkedHashMap<String, Integer>();
        for (String k : KINDS) {
            people.put(k, 0);
        }
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            Map<String, Integer> n = attendanceCounts(c.get("company_id"), s, from, to);
            for (String k : KINDS) {
                count(people, k, n.get(k) > 0 ? 1 : 0);
            }
        }
        Map<String, Object> row = gridRow(people);
        row.put("company_id", Db.str(c.get("company_id")));
        return Db.map("total_list", Db.list(row));
    }

    /**
     * Staff attendance of a month [time yyyyMM]: type 2 mine, 5 of member_id, else the company's staff; status = a
     * grid position (1-7: only the members with that kind, most first; 0: all, most late first) -> {late_list}.
     */
    private Object lateList(Req r) {
        Map<String, Object> c = c(r);
        String time = r.s("time");
        long from = time.length() == 6 ? Db.seconds(time.substring(0, 4) + "-" + time.substring(4) + "-01") : 0;
        if (from == 0) {
            from = Db.seconds(Db.date(Db.now(), "yyyy-MM") + "-01");
        }
        long to = Db.seconds(Db.date(from + 32 * 86400, "yyyy-MM") + "-01") - 1;
        String only = "2".equals(r.s("type")) ? r.myId() : "5".equals(r.s("type")) ? r.s("member_id") : "";
        int status = r.i("status", 0);
        final String kind = GRID[status > 0 && status < GRID.length ? status : 4][1];
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            String id = Db.str(s.get("member_id"));
            if (!only.isEmpty() && !only.equals(id)) {
                continue;
            }
            Map<String, Integer> n = attendanceCounts(c.get("company_id"), s, from, to);
            if (only.isEmpty() && status > 0 && n.get(kind) == 0) {
                continue;
            }
            Map<String, Object> m = member(id);
            Map<String, Object> row = gridRow(n);
            row.put("member_id", id);
            row.put("name", displayName(m));
            row.put("avatar", avatar(m));
            row.put("sort", n.get(kind));
            rows.add(row);
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(Db.num(b.get("sort"), 0), Db.num(a.get("sort"), 0));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : page(rows, r)) {
            row.remove("sort");
            out.add(row);
        }
        return Db.map("late_list", out);
    }

    private Object restTime(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> g = groupOf(c.get("company_id"), r.myId());
        if (r.route.endsWith("setmouthtime") || r.route.endsWith("setresttime")) {
            if (g != null) {
                g.put("rest_days", r.list("rest_days"));
            }
            return ok();
        }
        // the asked day [year, mouth, day], or each day of the asked month, as a work or rest day of the group
        List<Object> days = new ArrayList<Object>();
        long from = Db.seconds(r.s("year") + "-" + r.s("mouth") + "-" + (r.s("day").isEmpty() ? "1" : r.s("day")));
        if (g != null && from > 0) {
            String month = Db.date(from, "yyyy-MM");
            for (long t = from; Db.date(t, "yyyy-MM").equals(month); t += 86400) {
                String d = Db.date(t, "yyyy-MM-dd");
                days.add(Db.map("date", d, "is_work", workday(g, d) ? "1" : "0"));
                if (!r.s("day").isEmpty()) {
                    break;
                }
            }
        }
        return Db.map("detail", days);
    }

    /** Members who punched outside work today (type 3), with their place. */
    private Object outMembers(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : page(newestFirst(t("punch").where("company_id", c.get("company_id"), "type", "3"), "id"), r)) {
            Map<String, Object> m = member(p.get("member_id"));
            out.add(Db.map("id", Db.str(p.get("id")), "member_id", Db.str(p.get("member_id")), "name", displayName(m),
                    "avatar", avatar(m), "avator", avatar(m), "address", Db.str(p.get("address")), "remark", remarks(p.get("explain")),
                    "time", Db.str(p.get("time")), "img", Db.str(p.get("img")), "latitude", Db.str(p.get("lat")),
                    "longitude", Db.str(p.get("lng")), "status", "1", "is_normal", "1", "dkdt", Db.str(p.get("address")),
                    "etime", "", "explain", Db.str(p.get("explain")), "type", "3",
                    // the approval an outing goes with (none: a sign-out-of-office punch carries no approval)
                    "approve_data", Db.map("notice_ids", "", "checker_ids", "")));
        }
        return out;
    }

    /**
     * The outings members signed in on (agreed 外出 approvals with a 外出签到 since made), newest first: address the
     * approval's id (the detail asks by it), explain the last sign-in, etime the outing's end within today ("HH:mm").
     */
    private Object outings(Req r) {
        Map<String, Object> c = c(r);
        List<Map<String, Object>> signed = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : newestFirst(t("approve").where("company_id", c.get("company_id"), "flow_type_id", "10",
                "status", String.valueOf(ApproveApi.AGREED)), "id")) {
            if (!signIns(a).isEmpty()) {
                signed.add(a);
            }
        }
        List<Object> out = new ArrayList<Object>();
        long dayStart = Db.seconds(Db.today());
        for (Map<String, Object> a : page(signed, r)) {
            List<Map<String, Object>> s = signIns(a);
            Map<String, Object> p = s.get(s.size() - 1);
            Map<String, Object> m = member(a.get("member_id"));
            long end = Math.max(Math.min(outingTime(a, "449", 86399), dayStart + 86399), dayStart);
            out.add(Db.map("id", Db.str(a.get("id")), "member_id", Db.str(a.get("member_id")), "name", displayName(m),
                    "avatar", avatar(m), "avator", avatar(m), "address", Db.str(a.get("id")), "remark", remarks(p.get("explain")),
                    "time", Db.str(p.get("time")), "img", Db.str(p.get("img")), "status", "1", "is_normal", "1",
                    "dkdt", Db.str(p.get("address")), "etime", Db.date(end, "HH:mm"), "explain", Db.str(p.get("explain")), "type", "3",
                    "approve_data", Db.map("notice_ids", csv(a.get("notice_ids")), "checker_ids", csv(a.get("checker_ids")))));
        }
        return out;
    }

    /** A 外出签到's words: the remarks of the point(s) its explain holds (a list or one point; other text as it is). */
    private static String remarks(Object explain) {
        Object v;
        try {
            v = Json.parse(Db.str(explain));
        } catch (RuntimeException e) {
            return Db.str(explain);
        }
        List<String> out = new ArrayList<String>();
        for (Object o : v instanceof List ? (List<?>) v : java.util.Collections.singletonList(v)) {
            out.add(o instanceof Map ? Db.str(((Map<?, ?>) o).get("remarks")) : Db.str(o));
        }
        return String.join("；", out);
    }

    private static String csv(Object ids) {
        List<String> out = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(ids)) {
            out.add(Db.str(id));
        }
        return String.join(",", out);
    }

    /** Member distribution: the staff with today's last punch place [dkdt] and whether at work [status 1] or resting. */
    private Object locationMembers(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : page(company.staffOf(c.get("company_id")), r)) {
            Map<String, Object> m = member(s.get("member_id"));
            String place = "";
            boolean working = false;
            for (Map<String, Object> p : punches(c.get("company_id"), Db.str(s.get("member_id")), Db.today())) {
                place = Db.str(p.get("address"));
                working = !"2".equals(Db.str(p.get("type")));
            }
            out.add(Db.map("member_id", Db.str(s.get("member_id")), "name", displayName(m), "avatar", avatar(m), "avator", avatar(m),
                    "dkdt", place, "status", working ? "1" : "0", "is_normal", "1", "time", "", "remark", "", "img", "",
                    "etime", "", "explain", ""));
        }
        return out;
    }

    private Object outRecord(Req r) {
        Map<String, Object> a = t("approve").get(r.s("id"));
        if (a != null && "10".equals(Db.str(a.get("flow_type_id"))) && Db.str(a.get("company_id")).equals(Db.str(c(r).get("company_id")))) {
            return outingTrack(a);
        }
        Map<String, Object> p = need(t("punch").get(r.s("id")));
        Map<String, Object> m = member(p.get("member_id"));
        Map<String, Object> rec = Db.map("id", Db.str(p.get("id")), "member_id", Db.str(p.get("member_id")), "name", displayName(m),
                "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m), "type", Db.str(p.get("type")),
                "lat", Db.str(p.get("lat")), "lng", Db.str(p.get("lng")), "address", Db.str(p.get("address")),
                "explain", Db.str(p.get("explain")), "out_explain", Db.str(p.get("explain")), "stime", Db.str(p.get("time")),
                "company_id", Db.str(p.get("company_id")), "friends", 0);
        return Db.map("id", Db.str(p.get("id")), "member_id", Db.str(p.get("member_id")), "company_id", Db.str(p.get("company_id")),
                "time", Db.str(p.get("time")), "status", "1", "record_data", rec);
    }

    /** An outing's 外出签到s: the member's out-of-office sign-ins (type 3) since the approval was made. */
    private List<Map<String, Object>> signIns(Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> q : t("punch").where("company_id", a.get("company_id"), "member_id", a.get("member_id"), "type", "3")) {
            if (Db.seconds(q.get("time")) >= Db.seconds(a.get("add_time"))) {
                out.add(q);
            }
        }
        return out;
    }

    /**
     * An outing approval's record (its detail's 地图 and 谁外出了's row send the approval's id): the outing (reason, its
     * part of the last sign-in's day) with its 外出签到s as map points beside the company's place; id = the approval's.
     */
    private Object outingTrack(Map<String, Object> a) {
        List<Object> points = new ArrayList<Object>();
        for (Map<String, Object> q : signIns(a)) {
            long time = Db.seconds(q.get("time"));
            // the point as 外出签到 sent it (time "HH:mm", newTime its seconds); what it lacks, from the punch
            Map<String, Object> point = Json.parseObject(Db.str(q.get("explain")));
            point.putIfAbsent("remarks", "");
            point.putIfAbsent("img", new ArrayList<Object>());
            point.putIfAbsent("location", Db.map("content", Db.str(q.get("address")), "lat", Db.dbl(q.get("lat"), 0), "lng", Db.dbl(q.get("lng"), 0)));
            point.putIfAbsent("time", Db.date(time, "HH:mm"));
            point.putIfAbsent("newTime", String.valueOf(time));
            points.add(point);
        }
        if (points.isEmpty()) {
            throw ApiException.bad("外出期间还没有外勤签到");
        }
        Map<String, Object> p = signIns(a).get(points.size() - 1);
        Map<String, Object> c = t("company", "company_id").get(a.get("company_id"));
        Map<String, Object> m = member(a.get("member_id"));
        long time = Db.seconds(p.get("time"));
        long day = Db.seconds(p.get("day"));
        Map<String, Object> rec = Db.map("id", Db.str(p.get("id")), "member_id", Db.str(p.get("member_id")), "type", "3",
                "name", displayName(m), "nickname", m == null ? "" : Db.str(m.get("nickname")), "avatar", avatar(m),
                "year", Db.date(day, "yyyy"), "mouth", Db.date(day, "MM"), "day", Db.date(day, "dd"),
                "stime", Db.date(Math.max(outingTime(a, "448", 0), day), "HH:mm"),
                "etime", Db.date(Math.min(outingTime(a, "449", 86399), day + 86399), "HH:mm"), "remark", outingField(a, "451"),
                "lat", Db.str(p.get("lat")), "lng", Db.str(p.get("lng")), "address", Db.str(p.get("address")),
                "out_explain", Json.write(points), "company_id", Db.str(a.get("company_id")),
                "company_info", Db.map("store_name", Db.str(c.get("store_name")), "logo", Db.str(c.get("logo")),
                        "latitude", Db.dbl(c.get("latitude"), 0), "longitude", Db.dbl(c.get("longitude"), 0)));
        return Db.map("id", Db.str(a.get("id")), "approve_id", Db.str(a.get("id")), "member_id", Db.str(a.get("member_id")),
                "company_id", Db.str(a.get("company_id")), "time", String.valueOf(time), "status", "1", "record_data", rec,
                "show_record", Db.str(a.get("show_record")), "checker_ids", csv(a.get("checker_ids")), "notice_ids", csv(a.get("notice_ids")));
    }

    // ================================================================= health

    private Object setHealth(Req r) {
        Map<String, Object> c = c(r);
        double value = Db.dbl(r.p.get("health_record"), 0);
        if (value < 30 || value > 45) {
            throw ApiException.bad("请输入正确的体温");
        }
        int type = r.i("type", Db.date(Db.now(), "a").equals("上午") || Integer.parseInt(Db.date(Db.now(), "H")) < 12 ? 1 : 2);
        t("health").removeWhere("company_id", c.get("company_id"), "member_id", r.myId(), "day", Db.today(), "type", String.valueOf(type));
        t("health").insert("company_id", c.get("company_id"), "member_id", r.myId(), "day", Db.today(), "type", String.valueOf(type),
                "value", String.valueOf(value), "time", Db.nowStr());
        return healthInfo(r);
    }

    private Object healthInfo(Req r) {
        Map<String, Object> c = c(r);
        String id = who(r);
        Map<String, Object> m = member(id);
        List<Object> records = new ArrayList<Object>();
        for (Map<String, Object> h : t("health").where("company_id", c.get("company_id"), "member_id", id, "day", Db.today())) {
            records.add(Db.map("type", Db.num(h.get("type"), 1), "record_time", Db.str(h.get("time")), "health_record", Db.dbl(h.get("value"), 0)));
        }
        long dayStart = Db.seconds(Db.today());
        // two reports a day: the morning one until noon, the afternoon one until midnight
        return Db.map("first_time", dayStart, "first_end_time", dayStart + 12 * 3600, "second_time", dayStart + 12 * 3600,
                "second_end_time", dayStart + 24 * 3600 - 1, "now", Db.now(), "is_complete", records.size() >= 2 ? 1 : 0,
                "member_info", Db.map("name", displayName(m), "member_name", m == null ? "" : Db.str(m.get("member_name"))),
                "record_infos", records);
    }

    private Object healthToday(Req r) {
        Map<String, Object> c = c(r);
        String day = r.has("year") ? String.format("%s-%02d-%02d", r.s("year"), r.i("mouth", 1), r.i("day", 1)) : Db.today();
        List<Object> done = new ArrayList<Object>();
        List<Object> not = new ArrayList<Object>();
        int high = 0;
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            String id = Db.str(s.get("member_id"));
            List<Map<String, Object>> hs = t("health").where("company_id", c.get("company_id"), "member_id", id, "day", day);
            Map<String, Object> m = member(id);
            double max = 0;
            for (Map<String, Object> h : hs) {
                max = Math.max(max, Db.dbl(h.get("value"), 0));
            }
            if (max >= 37.3) {
                high++;
            }
            List<Object> reports = new ArrayList<Object>();
            for (Map<String, Object> h : hs) {
                reports.add(Db.map("type", Db.num(h.get("type"), 1), "add_time", Db.str(h.get("time")), "health_record", Db.dbl(h.get("value"), 0)));
            }
            // a row as HealthManageTodayAdapter reads it: {member {member_id, name, nickname}, healthyRecordList (the day's reports)}
            Map<String, Object> v = Db.map("member", Db.map("member_id", id, "name", displayName(m), "nickname", m == null ? "" : Db.str(m.get("nickname"))),
                    "healthy_record_list", reports, "member_id", id, "name", displayName(m), "avatar", avatar(m), "health_record", max,
                    "count", hs.size());
            (hs.size() >= 2 ? done : not).add(v);
        }
        return Db.map("is_complete", done, "not_complete", not, "is_complete_count", done.size(), "not_complete_count", not.size(),
                "is_hight", high > 0 ? 1 : 0);
    }

    private Object healthHistory(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Boolean> byDay = new LinkedHashMap<String, Boolean>();
        for (Map<String, Object> h : newestFirst(t("health").where("company_id", c.get("company_id")), "id")) {
            String d = Db.str(h.get("day"));
            boolean normal = Db.dbl(h.get("value"), 0) < 37.3;
            byDay.put(d, byDay.containsKey(d) ? byDay.get(d) && normal : normal);
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Boolean> e : byDay.entrySet()) {
            String[] p = e.getKey().split("-");
            out.add(Db.map("year", p[0], "mouth", String.valueOf(Integer.parseInt(p[1])), "day", String.valueOf(Integer.parseInt(p[2])),
                    "is_normal", e.getValue() ? 1 : 0, "remark", e.getValue() ? "正常" : "有体温异常"));
        }
        return page(out, r);
    }

    private Object healthMonth(Req r) {
        Map<String, Object> c = c(r);
        String prefix = String.format("%s-%02d", r.s("year").isEmpty() ? Db.date(Db.now(), "yyyy") : r.s("year"),
                r.i("mouth", Integer.parseInt(Db.date(Db.now(), "M"))));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> h : t("health").where("company_id", c.get("company_id"), "member_id", who(r))) {
            if (Db.str(h.get("day")).startsWith(prefix)) {
                double v = Db.dbl(h.get("value"), 0);
                out.add(Db.map("health_record", v, "add_time", Db.str(h.get("time")), "underline", v >= 37.3 ? 1 : 0));
            }
        }
        return out;
    }

    // ================================================================= performance (scores of reviewed tasks)

    /**
     * The company's grading of a month (setAcroot): scores are numbers (every reader takes them as text or int),
     * with the company and month they belong to.
     */
    Map<String, Object> mouthSet(Object companyId, String month) {
        Map<String, Object> s = t("acroot").first("company_id", companyId);
        return Db.map("id", s == null ? "0" : Db.str(s.get("id")), "dateid", month, "company_id", Db.str(companyId),
                "full_marks", setting(s, "full_marks", 100), "base_score", setting(s, "base_score", 0),
                "s_score", setting(s, "s_score", 95), "a_score", setting(s, "a_score", 85), "b_score", setting(s, "b_score", 75),
                "c_score", setting(s, "c_score", 60), "d_score", setting(s, "d_score", 0),
                "count_member", String.valueOf(company.staffOf(companyId).size()),
                "exempt_member", String.valueOf(s == null ? 0 : CompanyApi.listOf(s.get("exempt_member")).size()), "time", Db.nowStr(),
                "task_complete", "0");
    }

    private Map<String, Object> mouthSet(Object companyId) {
        return mouthSet(companyId, Db.date(Db.now(), "yyyy-M"));
    }

    private static int setting(Map<String, Object> s, String key, int def) {
        return s == null ? def : Db.num(s.get(key), def);
    }

    /** Whether the member worked on the task: in charge, taking part or claimed it. */
    static boolean worksOn(Map<String, Object> t, String memberId) {
        return memberId.equals(Db.str(t.get("charger_id"))) || CompanyApi.listOf(t.get("partin_ids")).contains(memberId)
                || CompanyApi.listOf(t.get("getter_ids")).contains(memberId);
    }

    /** The member's passed tasks of a month (yyyy-M, by the time they were passed). */
    private List<Map<String, Object>> passedTasks(Object companyId, String memberId, String month) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : t("task").where("company_id", companyId, "status", "3")) {
            if (worksOn(t, memberId) && Db.date(Db.num(t.get("update_time"), 0), "yyyy-M").equals(month)) {
                out.add(t);
            }
        }
        return out;
    }

    /** A member's share of a passed task's score: a 协作 task's score is each member's own value, as the 通过 form sends
     * it ([{"value", "member_id"}, …], kept as given); else the score given (the members' total, as the form sends it for a
     * task of several members) divided by its head count; a reward task's copy (parent_id) is one member's, its score his.
     * With no member (null), the task's whole score: the rows' sum, or the score given. */
    static double share(Map<String, Object> t, String memberId) {
        if (Db.str(t.get("task_score")).trim().startsWith("[")) {
            double sum = 0;
            for (Object v : CompanyApi.listOf(t.get("task_score"))) {
                if (v instanceof Map && (memberId == null || memberId.equals(Db.str(((Map<?, ?>) v).get("member_id"))))) {
                    sum += Db.dbl(((Map<?, ?>) v).get("value"), 0);
                }
            }
            return sum;
        }
        return Db.dbl(t.get("task_score"), 0) / (memberId == null || Db.num(t.get("parent_id"), 0) > 0 ? 1 : TaskApi.headCount(t));
    }

    /** month key yyyy-M -> score of a member from passed tasks (the scores as given, not cut to whole numbers). */
    private Map<String, Double> scores(Object companyId, String memberId) {
        Map<String, Double> out = new LinkedHashMap<String, Double>();
        for (Map<String, Object> t : t("task").where("company_id", companyId, "status", "3")) {
            if (worksOn(t, memberId)) {
                String k = Db.date(Db.num(t.get("update_time"), 0), "yyyy-M");
                Double n = out.get(k);
                out.put(k, (n == null ? 0 : n) + share(t, memberId));
            }
        }
        return out;
    }

    /**
     * A member's month: count_score, the passed tasks counted by their level (s_num ... d_num) and the integral of
     * those tasks.
     */
    Map<String, Object> monthStats(Object companyId, String memberId, String month) {
        int[] n = new int[5];
        double score = 0;
        int integral = 0;
        for (Map<String, Object> t : passedTasks(companyId, memberId, month)) {
            double v = share(t, memberId);
            score += v;
            integral += Db.num(t.get("task_integral"), 0);
            int g = Db.num(t.get("task_level"), 0) - 1; // counted under its own level (1 S ... 5 D), not graded by its score
            if (g >= 0 && g < n.length) {
                n[g]++;
            }
        }
        Map<String, Object> out = Db.map("count_score", points(score), "task_integral", integral);
        String[] names = {"s", "a", "b", "c", "d"};
        for (int k = 0; k < names.length; k++) {
            out.put(names[k] + "_num", n[k]);
        }
        return out;
    }

    /** A score as given: 76.5 stays 76.5, 60.0 reads 60. */
    static String points(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private String monthKey(Req r) {
        String y = r.s("year").isEmpty() ? Db.date(Db.now(), "yyyy") : r.s("year");
        String m = r.s("mouth").isEmpty() ? Db.date(Db.now(), "M") : String.valueOf(Db.num(r.s("mouth"), 1));
        return y + "-" + m;
    }

    /** The company's staff ranked by the month's score: company_ranking, and department_ranking within each department. */
    private List<Map<String, Object>> ranking(Req r, String month) {
        Map<String, Object> c = c(r);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            String id = Db.str(s.get("member_id"));
            Double score = scores(c.get("company_id"), id).get(month);
            Map<String, Object> m = member(id);
            Map<String, Object> d = t("department", "department_id").get(s.get("department_id"));
            rows.add(Db.map("member_id", id, "name", displayName(m), "avatar", avatar(m), "department_id", Db.str(s.get("department_id")),
                    "department_name", d == null ? "" : d.get("title"), "count_score", points(score == null ? 0 : score),
                    "dateid", month));
        }
        java.util.Collections.sort(rows, new java.util.Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(Db.dbl(b.get("count_score"), 0), Db.dbl(a.get("count_score"), 0));
            }
        });
        int rank = 0;
        Map<String, Integer> inDepartment = new java.util.HashMap<String, Integer>();
        for (Map<String, Object> row : rows) {
            row.put("company_ranking", String.valueOf(++rank));
            String dep = Db.str(row.get("department_id"));
            int dr = (inDepartment.containsKey(dep) ? inDepartment.get(dep) : 0) + 1;
            inDepartment.put(dep, dr);
            row.put("department_ranking", String.valueOf(dr));
        }
        return rows;
    }

    private static Map<String, Object> rowOf(List<Map<String, Object>> rank, String memberId) {
        for (Map<String, Object> row : rank) {
            if (memberId.equals(row.get("member_id"))) {
                return row;
            }
        }
        return null;
    }

    private Object acIndex(Req r) {
        Map<String, Object> c = c(r);
        String month = monthKey(r);
        List<Map<String, Object>> rank = ranking(r, month);
        Map<String, Object> mine = rowOf(rank, r.myId());
        double avg = 0;
        for (Map<String, Object> row : rank) {
            avg += Db.dbl(row.get("count_score"), 0);
        }
        avg = rank.isEmpty() ? 0 : avg / rank.size();
        Map<String, Object> m = r.me();
        return Db.map("company_ranking", page(new ArrayList<Object>(rank), r), "mouth_set", mouthSet(c.get("company_id"), month),
                "avatar", avatar(m), "name", displayName(m), "department_name", mine == null ? "" : mine.get("department_name"),
                "count_score", mine == null ? "0" : mine.get("count_score"), "average", String.format("%.1f", avg),
                "mouths_average", String.format("%.1f", avg), "history_top", mine == null ? "" : mine.get("company_ranking"));
    }

    /**
     * A member's performance [member_id, year, mouth, pagenum, pagesize]: the month's total, company average and ranks
     * and grade counts (numbers), and history_total_list, one row per month with passed tasks, newest first.
     */
    private Object memberAc(Req r) {
        Map<String, Object> c = c(r);
        Object cid = c.get("company_id");
        String id = who(r);
        List<String> months = new ArrayList<String>(scores(cid, id).keySet());
        java.util.Collections.sort(months, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                String[] x = a.split("-");
                String[] y = b.split("-");
                int byYear = Db.num(y[0], 0) - Db.num(x[0], 0);
                return byYear != 0 ? byYear : Db.num(y[1], 0) - Db.num(x[1], 0);
            }
        });
        List<Object> history = new ArrayList<Object>();
        for (String month : page(months, r)) {
            String[] ym = month.split("-");
            Map<String, Object> st = monthStats(cid, id, month);
            Map<String, Object> row = rowOf(ranking(r, month), id);
            Map<String, Object> h = Db.map("id", month, "member_id", id, "company_id", Db.str(cid), "year", ym[0], "mouth", ym[1],
                    "dateid", month, "job_id", "", "over_num", "0", "job_score", "0", "job_achieve_status", "0",
                    "count_score", String.valueOf(st.get("count_score")), "task_integral", st.get("task_integral"),
                    "company_ranking", row == null ? "0" : row.get("company_ranking"),
                    "department_ranking", row == null ? "0" : row.get("department_ranking"), "mouth_set", mouthSet(cid, month));
            for (String g : new String[]{"s", "a", "b", "c", "d"}) {
                h.put(g + "_num", st.get(g + "_num"));
                h.put(g + "_count", String.valueOf(st.get(g + "_num")));
            }
            history.add(h);
        }
        String month = monthKey(r);
        List<Map<String, Object>> rank = ranking(r, month);
        Map<String, Object> row = rowOf(rank, id);
        double sum = 0;
        for (Map<String, Object> x : rank) {
            sum += Db.dbl(x.get("count_score"), 0);
        }
        Map<String, Object> st = monthStats(cid, id, month);
        Map<String, Object> out = Db.map("mouth_set", mouthSet(cid, month), "mouth_total", st.get("count_score"),
                "average", rank.isEmpty() ? 0 : (int) Math.round(sum / rank.size()),
                "company_ranking", row == null ? 0 : Db.num(row.get("company_ranking"), 0),
                "department_ranking", row == null ? 0 : Db.num(row.get("department_ranking"), 0), "history_total_list", history);
        for (String g : new String[]{"s", "a", "b", "c", "d"}) {
            out.put(g + "_count", st.get(g + "_num"));
        }
        return out;
    }

    /**
     * A member's month in detail [member_id, year, mouth] (UserAchievementsDetailBean): mouth_set, grade counts,
     * integral and ranks as numbers (0 when unranked), mouth_total, complete_list = the passed tasks.
     */
    private Object memberAcInfo(Req r) {
        Map<String, Object> c = c(r);
        Object cid = c.get("company_id");
        String id = who(r);
        String month = monthKey(r);
        String[] ym = month.split("-");
        List<Object> tasks = new ArrayList<Object>();
        for (Map<String, Object> t : passedTasks(cid, id, month)) {
            tasks.add(Db.map("id", Db.str(t.get("id")), "title", Db.str(t.get("title")), "content", Db.str(t.get("content")),
                    "start_time", Db.str(t.get("start_time")), "end_time", Db.str(t.get("end_time")), "attach", "",
                    "task_type", Db.str(t.get("task_type")), "time", Db.str(t.get("add_time")), "department_id", Db.str(t.get("department_id")),
                    "partin_ids", String.join(",", ids(t.get("partin_ids"))), "charger_id", Db.str(t.get("charger_id")),
                    "checker_id", Db.str(t.get("checker_id")), "quarter_id", "", "noticer_ids", String.join(",", ids(t.get("noticer_ids"))),
                    "status", Db.str(t.get("status")), "update_time", Db.str(t.get("update_time")), "company_id", Db.str(cid),
                    "task_member_num", Db.str(t.get("task_member_num")), "month_id", ym[1], "year_id", ym[0],
                    "task_level", Db.str(t.get("task_level")), "member_id", Db.str(t.get("member_id")), "pic", "",
                    "task_score", points(share(t, id)), "task_complete", Db.str(t.get("task_complete"))));
        }
        Map<String, Object> st = monthStats(cid, id, month);
        Map<String, Object> row = rowOf(ranking(r, month), id);
        Map<String, Object> out = Db.map("complete_list", tasks, "mouth_set", mouthSet(cid, month),
                "mouth_total", String.valueOf(st.get("count_score")), "task_integral", st.get("task_integral"),
                "company_ranking", row == null ? 0 : Db.num(row.get("company_ranking"), 0),
                "department_ranking", row == null ? 0 : Db.num(row.get("department_ranking"), 0),
                "job_score", "0", "job_achieve_status", "0");
        if (t("acroot").first("company_id", cid) == null) {
            out.remove("mouth_set"); // no rules saved yet: the performance page offers its rule form
        }
        for (String g : new String[]{"s", "a", "b", "c", "d"}) {
            out.put(g + "_num", st.get(g + "_num"));
            out.put(g + "_count", st.get(g + "_num"));
        }
        return out;
    }

    private static List<String> ids(Object v) {
        List<String> out = new ArrayList<String>();
        for (Object o : CompanyApi.listOf(v)) {
            String id = o instanceof Map ? Db.str(((Map<?, ?>) o).get("member_id")) : Db.str(o);
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    private Object acManage(Req r) {
        Map<String, Object> c = c(r);
        String month = monthKey(r);
        List<Map<String, Object>> rank = ranking(r, month);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> d : t("department", "department_id").where("company_id", c.get("company_id"))) {
            List<Object> ms = new ArrayList<Object>();
            double sum = 0;
            for (Map<String, Object> row : rank) {
                if (Db.str(d.get("department_id")).equals(row.get("department_id"))) {
                    ms.add(Db.map("avatar", row.get("avatar"), "name", row.get("name"), "total_score", row.get("count_score"),
                            "over_num", String.valueOf(passedTasks(c.get("company_id"), Db.str(row.get("member_id")), month).size()),
                            "member_id", row.get("member_id")));
                    sum += Db.dbl(row.get("count_score"), 0);
                }
            }
            out.add(Db.map("department_id", d.get("department_id"), "id", d.get("department_id"), "department_name", d.get("title"),
                    "name", d.get("title"), "average", String.format("%.1f", ms.isEmpty() ? 0 : sum / ms.size()), "arrow", false,
                    "members", ms, "mouth_set", mouthSet(c.get("company_id"), month)));
        }
        return out;
    }

    private Object acAverage(Req r) {
        Map<String, Object> c = c(r);
        Map<String, List<Double>> byMonth = new LinkedHashMap<String, List<Double>>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            for (Map.Entry<String, Double> e : scores(c.get("company_id"), Db.str(s.get("member_id"))).entrySet()) {
                if (!byMonth.containsKey(e.getKey())) {
                    byMonth.put(e.getKey(), new ArrayList<Double>());
                }
                byMonth.get(e.getKey()).add(e.getValue());
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Double>> e : byMonth.entrySet()) {
            double sum = 0;
            for (double v : e.getValue()) {
                sum += v;
            }
            out.add(Db.map("dateid", e.getKey(), "mouth_set", mouthSet(c.get("company_id"), e.getKey()),
                    "average", String.format("%.1f", sum / e.getValue().size())));
        }
        return page(out, r);
    }

    private Object acTop(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, Double> e : scores(c.get("company_id"), r.myId()).entrySet()) {
            String[] ym = e.getKey().split("-");
            Map<String, Object> row = rowOf(ranking(r, e.getKey()), r.myId());
            Map<String, Object> set = mouthSet(c.get("company_id"), e.getKey());
            int full = Math.max(1, Db.num(set.get("full_marks"), 100));
            out.add(Db.map("company_ranking", row == null ? "" : row.get("company_ranking"), "mouth", ym[1], "year", ym[0],
                    "mouth_set", set, "count_score", points(e.getValue()),
                    "scoring_rate", (int) Math.min(100, e.getValue() * 100 / full), "dateid", e.getKey()));
        }
        return page(out, r);
    }

    private Object acSearch(Req r) {
        Map<String, Object> c = c(r);
        String word = r.s("keyword");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
            Map<String, Object> v = company.staffView(s, r.myId());
            if (word.isEmpty() || Db.str(v.get("name")).contains(word)) {
                out.add(Db.map("avatar", v.get("avatar"), "name", v.get("name"), "deparment_name", v.get("department_name"),
                        "member_id", v.get("member_id")));
            }
        }
        return out;
    }

    /**
     * The company's performance setting. With full_marks it saves [full_marks, base_score, s_score ... d_score,
     * type 1 new | 2 change, exempt_member "3,7", notice_switch] and answers the text shown; without (getData
     * [set_id], get_info) it answers the setting as PerformManageDetailBean: the scores as text,
     * exempt_member_info [{member_id, name, avatar}], notice_switch (int).
     */
    private Object acRoot(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> s = t("acroot").first("company_id", c.get("company_id"));
        if (!r.has("full_marks")) {
            Map<String, Object> set = mouthSet(c.get("company_id"));
            Map<String, Object> v = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : set.entrySet()) {
                v.put(e.getKey(), Db.str(e.getValue()));
            }
            List<Object> exempt = new ArrayList<Object>();
            for (Object id : CompanyApi.listOf(s == null ? null : s.get("exempt_member"))) {
                Map<String, Object> m = member(id);
                exempt.add(Db.map("member_id", Db.str(id), "name", displayName(m), "avatar", avatar(m)));
            }
            Map<String, Object> author = member(s == null ? c.get("member_id") : s.get("member_id"));
            v.put("exempt_member_info", exempt);
            v.put("notice_switch", s == null ? 1 : Db.num(s.get("notice_switch"), 1));
            v.put("member_id", s == null ? Db.str(c.get("member_id")) : Db.str(s.get("member_id")));
            v.put("member_name", displayName(author));
            v.put("author", displayName(author));
            v.put("company_name", Db.str(c.get("store_name")));
            v.put("title", "");
            v.put("content", "");
            v.put("time", s == null ? "" : Db.str(s.get("update_time")));
            return v;
        }
        company.requireAdmin(c, r);
        if (s == null) {
            s = t("acroot").insert("company_id", c.get("company_id"), "add_time", Db.nowStr());
        }
        for (String f : new String[]{"full_marks", "base_score", "s_score", "a_score", "b_score", "c_score", "d_score"}) {
            s.put(f, String.valueOf(Math.max(0, r.i(f, 0))));
        }
        s.put("exempt_member", new ArrayList<Object>(r.ids("exempt_member")));
        s.put("notice_switch", String.valueOf(r.i("notice_switch", 1)));
        s.put("member_id", r.myId());
        s.put("update_time", Db.nowStr());
        return "保存成功";
    }

    // ================================================================= salary

    /** A settings record per company (and per key when keyField is named); get_info=1 reads it. */
    private Object settings(String table, String keyField, Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> s = keyField.isEmpty() ? t(table).first("company_id", c.get("company_id"))
                : t(table).first("company_id", c.get("company_id"), keyField, r.s(keyField));
        if ("1".equals(r.s("get_info"))) {
            Map<String, Object> out = s == null ? Db.map("company_id", c.get("company_id")) : Table.copy(s);
            if ("salarycompany".equals(table)) {
                cityMembers(out, c.get("company_id"), r.s("city"), r.myId());
            }
            return out;
        }
        if (s == null) {
            s = t(table).insert("company_id", c.get("company_id"));
        }
        Map<String, Object> f = r.fields();
        f.remove("get_info");
        s.putAll(f);
        return "保存成功";
    }

    /**
     * The staff in and out of the city (SalaryCompany's this_city_members_info / not_city_members_info [{member_id,
     * name, avatar}]): as the rule placed them for its own city, else by the city each member gives as his.
     */
    private void cityMembers(Map<String, Object> set, Object cid, String city, String viewer) {
        boolean stored = city.isEmpty() || city.equals(Db.str(set.get("city")));
        List<Object> in = new ArrayList<Object>();
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> st : company.staffOf(cid)) {
            Map<String, Object> v = company.staffView(st, viewer);
            String id = Db.str(v.get("member_id"));
            boolean here = stored && CompanyApi.listOf(set.get("this_city_members")).contains(id)
                    || !(stored && CompanyApi.listOf(set.get("not_city_members")).contains(id))
                    && !city.isEmpty() && Db.str(member(id) == null ? "" : member(id).get("usercity")).contains(city);
            (here ? in : out).add(Db.map("member_id", id, "name", Db.str(v.get("name")), "avatar", Db.str(v.get("avatar"))));
        }
        set.put("this_city_members_info", in);
        set.put("not_city_members_info", out);
    }

    /** The deductions by change_type (1 performance, 2 late, 3 left early, 4 leave, 5 absent), as withhold_info names them. */
    private static final String[] WITHHOLDS = {"", "achieve_withhold", "late_salary", "leave_salary", "askforleave_salary", "absenteeism_salary"};

    /** get_info: the month's pay; is_change 1: a deduction changed (withhold_salary, change_info, ratio, change_type); is_sure 2: confirmed. */
    private Object memberSalary(Req r) {
        Map<String, Object> c = c(r);
        String id = who(r);
        String month = monthKey(r);
        Map<String, Object> s = t("salarymember").first("company_id", c.get("company_id"), "member_id", id, "month", month);
        if (!r.has("is_change") && !r.has("is_sure")) {
            Map<String, Object> m = member(id);
            Map<String, Object> out = pay(c.get("company_id"), id, month);
            out.put("name", displayName(m));
            out.put("avatar", avatar(m));
            return out;
        }
        if (s == null) {
            s = t("salarymember").insert("company_id", c.get("company_id"), "member_id", id, "month", month);
        }
        if ("2".equals(r.s("is_sure"))) {
            s.put("is_sure", "2");
            return "确认成功";
        }
        int type = r.i("change_type", 0);
        if (type < 1 || type >= WITHHOLDS.length || Db.dbl(r.s("withhold_salary"), -1) < 0) {
            throw ApiException.bad("请输入正确的数值");
        }
        String amount = String.format("%.2f", Db.dbl(r.s("withhold_salary"), 0));
        s.put(WITHHOLDS[type], amount);
        List<Object> changes = new ArrayList<Object>(CompanyApi.listOf(s.get(WITHHOLDS[type] + "_changes")));
        changes.add(Db.map("title", Db.date(Db.now(), "yyyy-MM-dd HH:mm") + " " + displayName(member(r.myId()))
                + (r.i("ratio", 1) == 2 ? "增加" : "减少") + "为" + amount + "元", "content", r.s("change_info")));
        s.put(WITHHOLDS[type] + "_changes", changes);
        return "修改成功";
    }

    /**
     * A member's pay of a month (yyyy-M) in the fields SalaryMemberBean reads: the pay set for the first position he holds
     * (setSalary), less the company's rules (setCompanySalary: late and left-early tiers, absence as days x multiple x the
     * day's pay (the month's pay before deductions over its workdays), social security)
     * against the month's punches and the deductions changed in 修改; all 0.00 without a position with pay.
     */
    private Map<String, Object> pay(Object cid, String memberId, String month) {
        long from = Db.seconds(month + "-1");
        long to = Db.seconds(Db.date(from + 32 * 86400, "yyyy-MM") + "-01") - 1;
        Map<String, Object> st = company.staffOf(cid, memberId);
        Map<String, Object> job = null;
        for (Object gid : st == null || to < Db.num(st.get("add_time"), 0) ? new ArrayList<Object>() : CompanyApi.listOf(st.get("group_ids"))) {
            Map<String, Object> j = t("salaryjob").first("company_id", cid, "job_id", gid);
            job = job == null && j != null && !Db.str(j.get("base_salary")).isEmpty() ? j : job;
        }
        Map<String, Object> set = t("salarycompany").first("company_id", cid);
        set = set == null ? new LinkedHashMap<String, Object>() : set;
        Map<String, Object> s = t("salarymember").first("company_id", cid, "member_id", memberId, "month", month);
        Map<String, Object> g = groupOf(cid, memberId);
        // the month's punches: the first in and the last out of each day, late and early minutes by the shift
        Map<String, Map<String, Object>[]> days = new LinkedHashMap<String, Map<String, Object>[]>();
        for (Map<String, Object> p : t("punch").where("company_id", cid, "member_id", memberId)) {
            long at = Db.num(p.get("time"), 0);
            int type = Db.num(p.get("type"), 0);
            if (at >= from && at <= to && (type == 1 || type == 2)) {
                if (!days.containsKey(Db.str(p.get("day")))) {
                    days.put(Db.str(p.get("day")), new Map[2]);
                }
                Map<String, Object>[] io = days.get(Db.str(p.get("day")));
                io[type - 1] = type == 1 && io[0] != null ? io[0] : p;
            }
        }
        List<Integer> late = new ArrayList<Integer>();
        List<Integer> early = new ArrayList<Integer>();
        long worked = 0;
        for (Map.Entry<String, Map<String, Object>[]> e : days.entrySet()) {
            Map<String, Object>[] io = e.getValue();
            if (io[0] != null && "2".equals(io[0].get("is_normal"))) {
                late.add((int) ((Db.num(io[0].get("time"), 0) - Db.seconds(e.getKey() + " " + Db.str(g == null ? "" : g.get("stime")))) / 60));
            }
            if (io[1] != null && "3".equals(io[1].get("is_normal"))) {
                early.add((int) ((Db.seconds(e.getKey() + " " + Db.str(g == null ? "" : g.get("etime"))) - Db.num(io[1].get("time"), 0)) / 60));
            }
            worked += io[0] != null && io[1] != null ? Db.num(io[1].get("time"), 0) - Db.num(io[0].get("time"), 0) : 0;
        }
        Map<String, Integer> n = st == null ? null : attendanceCounts(cid, st, from, to);
        int absent = n == null ? 0 : n.get("Absenteeism");
        boolean full = n != null && n.get("Late") + n.get("Advance") + n.get("Lost") + absent == 0;
        int workDays = 0;
        for (long d = from; d <= to; d += 86400) {
            workDays += workday(g, Db.date(d, "yyyy-MM-dd")) ? 1 : 0;
        }
        double other = 0;
        for (Object o : CompanyApi.listOf(job == null ? "" : job.get("ohter_mark"))) {
            other += Db.dbl(((Map<?, ?>) o).get("value"), 0);
        }
        double fullPay = full && job != null ? Db.dbl(job.get("full_work_salary"), 0) : 0;
        double gross = other + fullPay;
        for (String f : new String[]{"base_salary", "job_salary", "achieve_salary", "secrecy_salary"}) {
            gross += job == null ? 0 : Db.dbl(job.get(f), 0);
        }
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        double[] amounts = {0, 0, "1".equals(Db.str(set.get("late_status")))
                ? tiers(late, set.get("late"), Db.num(set.get("late_minute"), 0), Db.num(set.get("late_num"), 0)) : 0,
                tiers(early, set.get("leave_early"), -1, 0), 0,
                absent * Db.dbl(set.get("absenteeism_num"), 0) * (workDays == 0 ? 0 : gross / workDays)}; // a multiple of the day's pay
        String[] about = {"", "", "迟到" + late.size() + "次", "早退" + early.size() + "次", "请假" + (n == null ? 0 : n.get("Leave")) + "次", "旷工" + absent + "天"};
        double withheld = 0; // deductions, each in turn, take the month's pay to 0.00 at most
        for (int k = 1; k < WITHHOLDS.length; k++) {
            double v = Math.min(gross - withheld, job == null ? 0 : s != null && s.containsKey(WITHHOLDS[k]) ? Db.dbl(s.get(WITHHOLDS[k]), 0) : amounts[k]);
            withheld += v;
            w.put(WITHHOLDS[k], v == 0 ? "0" : String.format("%.2f", v));
            w.put(WITHHOLDS[k].replace("_salary", "").replace("_withhold", "") + "_description", about[k]);
        }
        w.put("achieve_score", String.valueOf(monthStats(cid, memberId, month).get("count_score")));
        w.remove("achieve_description");
        double insurance = job == null ? 0 : Math.min(gross - withheld, CompanyApi.listOf(set.get("this_city_members")).contains(memberId) ? Db.dbl(set.get("this_city_insurance"), 0)
                : CompanyApi.listOf(set.get("not_city_members")).contains(memberId) ? Db.dbl(set.get("not_city_insurance"), 0) : 0);
        w.put(CompanyApi.listOf(set.get("this_city_members")).contains(memberId) ? "this_city_insurance" : "not_city_insurance", String.format("%.2f", insurance));
        withheld += insurance;
        List<Object> marks = new ArrayList<Object>();
        for (Object o : CompanyApi.listOf(job == null ? "" : job.get("withhold_mark"))) {
            Map<Object, Object> m = new LinkedHashMap<Object, Object>((Map<?, ?>) o);
            double v = Db.dbl(m.get("value"), 0);
            if (v > gross - withheld) {
                v = gross - withheld;
                m.put("value", String.format("%.2f", v));
            }
            withheld += v;
            marks.add(m);
        }
        double total = gross - withheld;
        Map<String, Object> changes = new LinkedHashMap<String, Object>();
        for (int k = 1; k < WITHHOLDS.length && s != null; k++) {
            if (s.containsKey(WITHHOLDS[k] + "_changes")) {
                changes.put(WITHHOLDS[k], s.get(WITHHOLDS[k] + "_changes"));
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : set.entrySet()) {
            info.put(e.getKey(), Db.str(e.getValue()));
        }
        Map<String, Object> out = Db.map("member_id", memberId, "company_id", Db.str(cid), "job_id", job == null ? "" : Db.str(job.get("job_id")),
                "year", month.split("-")[0], "mouth", month.split("-")[1], "dateid", month, "set_info", info,
                "work_day", String.valueOf(workDays), "actual_day", String.valueOf(days.size()),
                "work_time", String.valueOf(g == null ? 0 : workDays * (Db.seconds(Db.str(g.get("etime"))) - Db.seconds(Db.str(g.get("stime"))))),
                "actual_time", String.valueOf(worked), "is_full_work", full ? "1" : "0",
                "achieve_salary", String.format("%.2f", (job == null ? 0 : Db.dbl(job.get("achieve_salary"), 0)) - Db.dbl(w.get("achieve_withhold"), 0)),
                "full_work_salary", String.format("%.2f", fullPay), "other_salary", String.format("%.2f", other),
                "withhold_salary", String.format("%.2f", withheld), "total_salary", String.format("%.2f", total),
                "income_tax", String.format("%.2f", tax(total)), "withhold_info", Json.write(w),
                "withhold_mark", Json.write(marks),
                "change_info", Json.write(changes), "is_sure", s != null && "2".equals(s.get("is_sure")) ? "2" : "1");
        for (String f : new String[]{"base_salary", "job_salary", "secrecy_salary"}) {
            out.put(f, String.format("%.2f", job == null ? 0 : Db.dbl(job.get(f), 0)));
        }
        return out;
    }

    /** The deduction of late (or early) minutes by the company's tiers [{min, max, value}]: each the last tier it reaches
     * (the first when below them); minutes within the allowance cost nothing the first [free] times. */
    private static double tiers(List<Integer> minutes, Object rule, int allowance, int free) {
        double sum = 0;
        for (int m : minutes) {
            if (m <= allowance && free-- > 0) {
                continue;
            }
            Map<?, ?> pick = null;
            for (Object o : CompanyApi.listOf(rule)) {
                pick = pick == null || Db.num(((Map<?, ?>) o).get("min"), 0) <= m ? (Map<?, ?>) o : pick;
            }
            sum += pick == null ? 0 : Db.dbl(pick.get("value"), 0);
        }
        return sum;
    }

    /** The month's individual income tax of a pay: 5000 free, then 3% ... 45% (with the quick deductions). */
    private static double tax(double pay) {
        double[][] steps = {{80000, .45, 15160}, {55000, .35, 7160}, {35000, .3, 4410}, {25000, .25, 2660}, {12000, .2, 1410}, {3000, .1, 210}, {0, .03, 0}};
        for (double[] x : steps) {
            if (pay - 5000 > x[0]) {
                return Math.round(((pay - 5000) * x[1] - x[2]) * 100) / 100.0;
            }
        }
        return 0;
    }

    private Object salaryTotal(Req r) {
        Map<String, Object> c = c(r);
        String word = r.s("keyword");
        List<Object> members = new ArrayList<Object>();
        double total = 0;
        for (Map<String, Object> st : company.staffOf(c.get("company_id"))) {
            Map<String, Object> v = company.staffView(st, r.myId());
            if (!word.isEmpty() && !Db.str(v.get("name")).contains(word)) {
                continue;
            }
            Map<String, Object> row = pay(c.get("company_id"), Db.str(v.get("member_id")), monthKey(r));
            total += Db.dbl(row.get("total_salary"), 0);
            row.putAll(Db.map("name", v.get("name"), "avatar", v.get("avatar"), "department_name", v.get("department_name"),
                    "salary", row.get("total_salary"), "before_salary", pay(c.get("company_id"), Db.str(v.get("member_id")),
                            Db.date(Db.seconds(monthKey(r) + "-1") - 1, "yyyy-M"))));
            members.add(row);
        }
        Map<String, Object> set = t("salarycompany").first("company_id", c.get("company_id"));
        if (!word.isEmpty()) {
            return members;
        }
        // the salary settings (setCompanySalary) with the approvers and the originator as members
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        if (set != null) {
            for (Map.Entry<String, Object> e : set.entrySet()) {
                info.put(e.getKey(), Db.str(e.getValue()));
            }
        }
        info.put("company_id", Db.str(c.get("company_id")));
        List<Object> checkers = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(info.get("checker_ids"))) {
            Map<String, Object> st = company.staffOf(c.get("company_id"), Db.str(id));
            checkers.add(st == null ? brief(id) : company.staffView(st, r.myId()));
        }
        info.put("checker_members", checkers);
        Map<String, Object> originator = member(info.get("originator_member"));
        info.put("originator_member", Db.str(info.get("originator_member")));
        info.put("originator_nickname", originator == null ? "" : Db.str(originator.get("nickname")));
        info.put("originator_avatar", avatar(originator));
        info.put("originator_name", displayName(originator));
        String[] ym = monthKey(r).split("-");
        String title = ym[0] + "年" + ym[1] + "月工资表";
        StringBuilder content = new StringBuilder(title).append("\n");
        for (Object o : members) {
            Map<?, ?> m = (Map<?, ?>) o;
            content.append(Db.str(m.get("name"))).append("：").append(Db.str(m.get("total_salary"))).append("元\n");
        }
        content.append("合计：").append(String.format("%.2f", total)).append("元");
        return Db.map("company_total", String.format("%.2f", total), "set_info", info, "mouth_set", mouthSet(c.get("company_id"), monthKey(r)),
                "approve_title", title, "approve_content", content.toString(),
                "list", Db.list(Db.map("department_name", "全部", "members", members, "department_salary", String.format("%.2f", total))),
                "members", members);
    }

    // ================================================================= recruiting

    private Object positionTypes(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : t("jobtype").where("parent_id", "0")) {
            List<Object> child = new ArrayList<Object>();
            for (Map<String, Object> ch : t("jobtype").where("parent_id", p.get("id"))) {
                child.add(Db.map("id", ch.get("id"), "name", ch.get("name"), "child", new ArrayList<Object>(), "type", 0, "isSelect", false));
            }
            out.add(Db.map("id", p.get("id"), "name", p.get("name"), "child", child, "type", 0, "isSelect", false));
        }
        return out;
    }

    private Object recruitTypes(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : t("recruittype").rows) {
            if (r.s("type").isEmpty() || r.s("type").equals(Db.str(t.get("type")))) {
                out.add(Db.map("id", t.get("id"), "name", t.get("name"), "type", Db.num(t.get("type"), 1)));
            }
        }
        return out;
    }

    private Object industries(Req r) {
        return copies(t("industry").rows);
    }

    private Object workCities(Req r) {
        // under 全国 the first row is 全国 itself: its empty code asks for jobs of any city, so a picked city can be widened again
        List<Object> cities = Db.list(Db.map("id", "0", "name", "全国", "citycode", ""));
        for (Map<String, Object> c : t("city").rows) {
            cities.add(Db.map("id", c.get("area_id"), "name", c.get("area_name"), "citycode", c.get("city_code")));
        }
        return Db.list(Db.map("id", "0", "name", "全国", "city", cities));
    }

    private Map<String, Object> jobView(Map<String, Object> j, String viewer) {
        Map<String, Object> c = t("company", "company_id").get(j.get("company_id"));
        Map<String, Object> v = Table.copy(j);
        v.put("company_name", c == null ? "" : c.get("store_name"));
        v.put("company_logo", c == null ? "" : Db.str(c.get("logo")));
        v.put("status", Db.num(j.get("status"), 1));
        v.put("resume_num", t("sendresume").where("job_id", j.get("id")).size());
        v.put("is_send", t("sendresume").where("job_id", j.get("id"), "member_id", viewer).isEmpty() ? 0 : 1);
        // a post whose form left the contact empty names its publisher
        Map<String, Object> publisher = member(j.get("member_id"));
        putIfEmpty(v, "contact", displayName(publisher));
        putIfEmpty(v, "phone", publisher == null ? "" : Db.str(publisher.get("mobile")));
        return v;
    }

    private Object saveJob(Req r) {
        Map<String, Object> c = c(r);
        Map<String, Object> j = r.has("id") ? t("job").get(r.s("id")) : null;
        if (j == null) {
            if (r.s("job_name", "name").isEmpty()) {
                throw ApiException.bad("请输入职位名称");
            }
            j = t("job").insert("company_id", c.get("company_id"), "member_id", r.myId(), "status", "1", "add_time", Db.nowStr());
        }
        Map<String, Object> f = r.fields();
        f.remove("company_id");
        j.putAll(f);
        putIfEmpty(j, "job_name", r.s("name"));
        putIfEmpty(j, "name", Db.str(j.get("job_name")));
        return ok();
    }

    private Object jobs(Req r) {
        Map<String, Object> c = company.company(r);
        String me = r.myId();
        List<Map<String, Object>> rows = c == null ? t("job").rows : t("job").where("company_id", c.get("company_id"));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> j : page(newestFirst(rows, "id"), r)) {
            out.add(jobView(j, me));
        }
        boolean staff = c != null && company.staffOf(c.get("company_id"), me) != null;
        return Db.map("is_companymember", staff ? 1 : 0, "list", out);
    }

    private Object jobInfo(Req r) {
        return jobView(need(t("job").get(r.s("id"))), r.myId());
    }

    private Map<String, Object> resume(String memberId) {
        Map<String, Object> res = t("resume").first("member_id", memberId);
        if (res == null) {
            Map<String, Object> m = member(memberId);
            res = t("resume").insert("member_id", memberId, "name", displayName(m), "phone", m == null ? "" : Db.str(m.get("mobile")),
                    "job_status", "1", "job_status_name", "在职-考虑机会", "add_time", Db.nowStr());
        }
        return res;
    }

    private Object resumeInfo(Req r) {
        String id = who(r);
        Map<String, Object> res = resume(id);
        Map<String, Object> m = member(id);
        Map<String, Object> v = Table.copy(res);
        v.put("avatar", avatar(m));
        v.put("resume_id", res.get("id"));
        // the resume screens read these as text and compare them: never absent
        if (Db.str(v.get("name")).isEmpty()) {
            v.put("name", displayName(m).isEmpty() ? Db.str(m == null ? "" : m.get("member_name")) : displayName(m));
        }
        String gender = Db.str(res.get("gender")).isEmpty() ? Db.str(m == null ? "" : m.get("gender")) : Db.str(res.get("gender"));
        v.put("gender", gender.matches("[012]") ? gender : "0");
        v.put("marital_status", Db.str(res.get("marital_status")).isEmpty() ? "0" : Db.str(res.get("marital_status")));
        String birth = Db.str(res.get("birth_date"));
        v.put("birth_date", birth.matches("\\d{4}-\\d{2}.*") ? birth.substring(0, 7) : "");
        for (String f : new String[]{"phone", "national", "year_work", "current_company", "current_job", "current_year_work",
                "current_education", "salary_name", "strength", "job_status_name"}) {
            v.put(f, Db.str(v.get(f)));
        }
        v.put("job_status", Db.num(res.get("job_status"), 0));
        v.put("pics", CompanyApi.urls(res.get("pics")));
        List<Object> files = new ArrayList<Object>();
        for (Object f : CompanyApi.listOf(res.get("files"))) {
            if (f instanceof Map) {
                files.add(f);
            }
        }
        v.put("files", files);
        for (String kind : new String[]{"intention", "experience", "program", "education"}) {
            v.put(kind + "_list", copies(t("resume" + kind).where("member_id", id)));
        }
        return v;
    }

    /**
     * Adds (addResumeX) or changes (editResumeX [id]) one item of my resume: intention [job_id, job_name, industry_id,
     * industry_name, city_name, salary_name...], experience, program or education; resumeInfo and getIntentionList
     * read them by member_id.
     */
    private Object saveResumeItem(String kind, Req r) {
        String me = r.myId();
        Table items = t("resume" + kind);
        Map<String, Object> f = r.fields();
        f.remove("company_id");
        f.remove("member_id");
        Map<String, Object> row;
        if (r.route.contains("/editresume")) {
            row = need(items.get(r.s("id")));
            if (!me.equals(Db.str(row.get("member_id")))) {
                throw ApiException.notFound();
            }
            f.remove("id");
            row.putAll(f);
            row.put("update_time", Db.nowStr());
        } else {
            f.remove("id");
            f.put("member_id", me);
            f.put("resume_id", Db.str(resume(me).get("id")));
            f.put("add_time", Db.nowStr());
            row = items.insert(f);
        }
        return Table.copy(row);
    }

    private Object deleteResumeItem(String kind, Req r) {
        Map<String, Object> row = need(t("resume" + kind).get(r.s("id")));
        if (!r.myId().equals(Db.str(row.get("member_id")))) {
            throw ApiException.notFound();
        }
        t("resume" + kind).remove(row.get("id"));
        return ok();
    }

    /** My resume's own fields [name, phone, job_status, job_status_name, current_job...]. */
    private Object editResume(Req r) {
        Map<String, Object> res = resume(r.myId());
        Map<String, Object> f = r.fields();
        for (String k : new String[]{"id", "resume_id", "member_id", "company_id", "add_time"}) {
            f.remove(k);
        }
        res.putAll(f);
        res.put("update_time", Db.nowStr());
        return Table.copy(res);
    }

    /** Sends my resume to a job [job_id | id]; the job's publisher handles it. */
    private Object sendResume(Req r) {
        Map<String, Object> j = need(t("job").get(r.s("job_id", "id")));
        String me = r.myId();
        if (!t("sendresume").where("job_id", j.get("id"), "member_id", me).isEmpty()) {
            throw ApiException.bad("您已投递过该职位");
        }
        t("sendresume").insert("job_id", j.get("id"), "company_id", j.get("company_id"), "member_id", me,
                "resume_id", resume(me).get("id"), "status", "1", "use_member_id", Db.str(j.get("member_id")),
                "read_by", new ArrayList<Object>(), "is_accept", "0", "seeker_read", "1", "add_time", Db.nowStr());
        db.push.push(j.get("member_id"), 431, displayName(member(me)) + "投递了" + Db.str(j.get("job_name")) + "职位", "id", Db.str(j.get("id")),
                "company_id", Db.str(j.get("company_id")), "member_id", me, "control_type", "3");
        return ok();
    }

    /** Names of the send statuses as the resume screens show them. */
    static String sendStatusName(String status) {
        switch (status) {
            case "1": return "等待通知";
            case "-1": return "面试邀请";
            case "2": return "邀请成功";
            case "3": return "通过面试";
            case "4": return "不合适";
            case "5": return "通知录用";
            case "6": return "邀请失败";
            case "7": return "确认到岗";
            case "8": return "到岗失败";
            default: return "";
        }
    }

    /** A received resume as the company's lists read it (OAHRResumeListBean.ListBean). */
    private Map<String, Object> sendView(Map<String, Object> s, String viewer) {
        Map<String, Object> m = member(s.get("member_id"));
        Map<String, Object> j = t("job").get(s.get("job_id"));
        Map<String, Object> res = resume(Db.str(s.get("member_id")));
        String name = Db.str(res.get("name"));
        return Db.map("id", Db.str(s.get("id")), "member_id", Db.str(s.get("member_id")), "name", name.isEmpty() ? displayName(m) : name,
                "avatar", avatar(m), "gender", Db.str(res.get("gender")), "year_work", Db.str(res.get("year_work")),
                "current_education", Db.str(res.get("current_education")), "salary_name", Db.str(res.get("salary_name")),
                "job_id", Db.str(s.get("job_id")), "job_name", j == null ? "" : Db.str(j.get("job_name")),
                "send_status", Db.str(s.get("status")), "status", Db.str(s.get("status")), "status_name", sendStatusName(Db.str(s.get("status"))),
                "is_new", CompanyApi.listOf(s.get("read_by")).contains(viewer) ? 0 : 1,
                "time", Db.date(Db.num(s.get("add_time"), 0), "yyyy-MM-dd HH:mm"),
                "add_time", Db.date(Db.num(s.get("add_time"), 0), "yyyy-MM-dd HH:mm"));
    }

    /** Resumes sent to the company (handled by member_id when sent): {count, unread, list}. */
    private Object sentResumes(Req r) {
        Map<String, Object> c = c(r);
        String me = r.myId();
        String handler = r.s("member_id");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        int unread = 0;
        for (Map<String, Object> s : newestFirst(t("sendresume").where("company_id", c.get("company_id")), "id")) {
            if (!handler.isEmpty() && !handler.equals(Db.str(s.get("use_member_id")))) {
                continue;
            }
            rows.add(s);
            if (!CompanyApi.listOf(s.get("read_by")).contains(me)) {
                unread++;
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : page(rows, r)) {
            out.add(sendView(s, me));
        }
        return Db.map("list", out, "count", rows.size(), "unread", unread);
    }

    private Map<String, Object> processView(Map<String, Object> p) {
        String status = Db.str(p.get("status"));
        return Db.map("id", Db.str(p.get("id")), "send_status", status, "status_name", sendStatusName(status),
                "content", Db.str(p.get("content")), "time", Db.str(p.get("time")), "address", Db.str(p.get("address")),
                "contact", Db.str(p.get("contact")), "phone", Db.str(p.get("phone")),
                "member_name", displayName(member(p.get("member_id"))), "add_time", Db.date(Db.num(p.get("add_time"), 0), "yyyy-MM-dd HH:mm"));
    }

    /** One received resume [id]: the send, the resume (resume_info) and what was done with it (process_list). */
    private Object sentResumeInfo(Req r) {
        final Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        String me = r.myId();
        List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(s.get("read_by")));
        if (!rb.contains(me)) {
            rb.add(me);
            s.put("read_by", rb);
        }
        Map<String, Object> v = sendView(s, me);
        v.put("is_edit", me.equals(Db.str(s.get("use_member_id"))) || company.isCreator(t("company", "company_id").get(s.get("company_id")), me) ? 1 : 0);
        v.put("resume_info", resumeInfo(new Req(db, "", "") {
            {
                p.put("member_id", s.get("member_id"));
            }

            @Override
            public String myId() {
                return Db.str(s.get("member_id"));
            }
        }));
        List<Object> process = new ArrayList<Object>();
        for (Map<String, Object> p : t("sendprocess").where("send_id", s.get("id"))) {
            process.add(processView(p));
        }
        v.put("process_list", process);
        return v;
    }

    private void process(Map<String, Object> s, String status, String memberId, Req r) {
        t("sendprocess").insert("send_id", s.get("id"), "status", status, "member_id", memberId,
                "content", r.s("content"), "time", r.s("time"), "address", r.s("address"), "contact", r.s("contact"),
                "phone", r.s("phone"), "add_time", Db.nowStr());
    }

    /** The company acts on a resume [id, status (-1 invite, 3 passed, 4 unsuitable, 5 hired, 7 arrived, 8 not arrived),
     * content, time, address, contact, phone]. */
    private Object sendStatus(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        String status = r.s("status");
        if (sendStatusName(status).isEmpty()) {
            throw ApiException.bad("状态错误");
        }
        s.put("status", status);
        if ("-1".equals(status)) {
            s.put("is_accept", "0");
        }
        s.put("seeker_read", "0");
        process(s, status, r.myId(), r);
        return ok();
    }

    /** The hired member arrived [id, status 1] or did not [status 2]: send status 7 / 8. */
    private Object arrive(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        String status = "2".equals(r.s("status")) ? "8" : "7";
        s.put("status", status);
        s.put("seeker_read", "0");
        process(s, status, r.myId(), r);
        return ok();
    }

    /** The job seeker accepts the interview invitation [id]. */
    private Object acceptInvite(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        if (!r.myId().equals(Db.str(s.get("member_id")))) {
            throw ApiException.notFound();
        }
        if (!"-1".equals(Db.str(s.get("status")))) {
            throw ApiException.bad("该邀请已处理");
        }
        s.put("status", "2");
        s.put("is_accept", "1");
        s.put("read_by", new ArrayList<Object>());
        t("sendprocess").insert("send_id", s.get("id"), "status", "2", "member_id", r.myId(), "content", "接受面试邀请",
                "add_time", Db.nowStr());
        return ok();
    }

    /** Hands a received resume [id] to another member [member_id] with a note [content]. */
    private Object transferResume(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        String to = r.s("member_id");
        if (to.isEmpty() || member(to) == null) {
            throw ApiException.bad("请选择转交的成员");
        }
        s.put("use_member_id", to);
        s.put("read_by", new ArrayList<Object>());
        t("sendcomment").insert("send_id", s.get("id"), "member_id", r.myId(), "content",
                "转交给" + displayName(member(to)) + (r.s("content").isEmpty() ? "" : "：" + r.s("content")), "add_time", Db.nowStr());
        return ok();
    }

    /** What the job seeker sees of a send: an invitation not yet answered shows as status 2 with is_accept 0. */
    private Map<String, Object> seekerView(Map<String, Object> s) {
        Map<String, Object> j = t("job").get(s.get("job_id"));
        Map<String, Object> c = t("company", "company_id").get(s.get("company_id"));
        String status = Db.str(s.get("status"));
        String shown = "-1".equals(status) ? "2" : status;
        List<Map<String, Object>> steps = t("sendprocess").where("send_id", s.get("id"));
        // the invitation, offer... details come from the company's last step
        Map<String, Object> last = null;
        for (Map<String, Object> p : steps) {
            if (!Db.str(s.get("member_id")).equals(Db.str(p.get("member_id")))) {
                last = p;
            }
        }
        Map<String, Object> v = Db.map("id", Db.str(s.get("id")), "company_id", Db.str(s.get("company_id")),
                "company_name", c == null ? "" : Db.str(c.get("store_name")), "company_logo", c == null ? "" : Db.str(c.get("logo")),
                "job_id", Db.str(s.get("job_id")), "job_name", j == null ? "" : Db.str(j.get("job_name")),
                "send_status", shown, "status_name", "-1".equals(status) ? "面试邀请" : sendStatusName(status),
                "is_accept", Db.num(s.get("is_accept"), 0), "is_read", "0".equals(Db.str(s.get("seeker_read"))) ? 0 : 1,
                "add_time", Db.date(Db.num(s.get("add_time"), 0), "yyyy-MM-dd HH:mm"));
        for (String f : new String[]{"content", "time", "address", "contact", "phone"}) {
            v.put(f, last == null ? "" : Db.str(last.get(f)));
        }
        return v;
    }

    /** My sent resumes and what the companies did with them (ResumeInviteListBean). */
    private Object invites(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : page(newestFirst(t("sendresume").where("member_id", r.myId()), "id"), r)) {
            out.add(seekerView(s));
        }
        return out;
    }

    /** One of my sends [id] (MineInviteDetailBean); reading it marks it read. */
    private Object inviteInfo(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("id")));
        if (!r.myId().equals(Db.str(s.get("member_id")))) {
            throw ApiException.notFound();
        }
        s.put("seeker_read", "1");
        return seekerView(s);
    }

    /** Notes on a received resume [send_id | id, content, reply_comment_id]. */
    private Object addSendComment(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("send_id", "id")));
        if (r.s("content", "comment_content").isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> replied = r.has("reply_comment_id") ? t("sendcomment").get(r.s("reply_comment_id")) : null;
        Map<String, Object> cm = t("sendcomment").insert("send_id", s.get("id"), "member_id", r.myId(),
                "content", r.s("content", "comment_content"), "reply_member_id", replied == null ? "" : Db.str(replied.get("member_id")),
                "add_time", Db.nowStr());
        return sendCommentView(cm);
    }

    private Map<String, Object> sendCommentView(Map<String, Object> cm) {
        Map<String, Object> m = member(cm.get("member_id"));
        Map<String, Object> to = member(cm.get("reply_member_id"));
        return Db.map("id", Db.str(cm.get("id")), "send_id", Db.str(cm.get("send_id")), "member_id", Db.str(cm.get("member_id")),
                "member_name", displayName(m), "avatar", avatar(m), "content", Db.str(cm.get("content")),
                "reply_name", to == null ? "" : displayName(to), "add_time", Db.date(Db.num(cm.get("add_time"), 0), "yyyy-MM-dd HH:mm"));
    }

    /** The notes on a received resume [send_id | id], oldest first. */
    private Object sendComments(Req r) {
        Map<String, Object> s = need(t("sendresume").get(r.s("send_id", "id")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> cm : page(t("sendcomment").where("send_id", s.get("id")), r)) {
            out.add(sendCommentView(cm));
        }
        return out;
    }

    private Object deleteSendComment(Req r) {
        Map<String, Object> cm = need(t("sendcomment").get(r.s("id")));
        if (!r.myId().equals(Db.str(cm.get("member_id")))) {
            throw ApiException.bad("只能删除自己的记录");
        }
        t("sendcomment").remove(cm.get("id"));
        return ok();
    }

    private Object intentions(Req r) {
        List<Object> list = copies(t("resumeintention").where("member_id", r.myId()));
        Map<String, Object> res = resume(r.myId());
        return Db.map("job_status", Db.num(res.get("job_status"), 0), "job_status_name", Db.str(res.get("job_status_name")),
                "intention_list", list);
    }

    /** Process steps of the company's resumes in the period: type 1 this month of year_id, 2 the whole year. */
    private List<Map<String, Object>> steps(Req r, Map<String, Object> c) {
        int year = Db.num(r.s("year_id", "year"), Integer.parseInt(Db.date(Db.now(), "yyyy")));
        String month = Db.date(Db.now(), "MM");
        boolean byMonth = !"2".equals(r.s("type"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> s : t("sendresume").where("company_id", c.get("company_id"))) {
            for (Map<String, Object> p : t("sendprocess").where("send_id", s.get("id"))) {
                long at = Db.num(p.get("add_time"), 0);
                if (Db.num(Db.date(at, "yyyy"), 0) == year && (!byMonth || month.equals(Db.date(at, "MM")))) {
                    out.add(p);
                }
            }
        }
        return out;
    }

    /** {job_num, resume_num, invite_num, pass_num, hire_num, refuse_num, arrive_num, rank_list} of the period. */
    private Object resumeStats(Req r) {
        Map<String, Object> c = c(r);
        int year = Db.num(r.s("year_id", "year"), Integer.parseInt(Db.date(Db.now(), "yyyy")));
        String month = Db.date(Db.now(), "MM");
        boolean byMonth = !"2".equals(r.s("type"));
        int resumes = 0;
        for (Map<String, Object> s : t("sendresume").where("company_id", c.get("company_id"))) {
            long at = Db.num(s.get("add_time"), 0);
            if (Db.num(Db.date(at, "yyyy"), 0) == year && (!byMonth || month.equals(Db.date(at, "MM")))) {
                resumes++;
            }
        }
        int[] n = new int[9];
        for (Map<String, Object> p : steps(r, c)) {
            int st = Db.num(p.get("status"), 0);
            n[st < 0 ? 0 : st]++;
        }
        return Db.map("job_num", t("job").where("company_id", c.get("company_id")).size(), "resume_num", resumes,
                "invite_num", n[0], "pass_num", n[3], "hire_num", n[5], "refuse_num", n[4], "arrive_num", n[7],
                "rank_list", hireRank(r));
    }

    /** Members by hire notices sent (in the period when type / year_id are sent): [{member_id, member_name, avatar, num}]. */
    private Object hireRank(Req r) {
        Map<String, Object> c = c(r);
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        if (r.has("type") || r.has("year_id")) {
            all = steps(r, c);
        } else {
            for (Map<String, Object> s : t("sendresume").where("company_id", c.get("company_id"))) {
                all.addAll(t("sendprocess").where("send_id", s.get("id")));
            }
        }
        final Map<String, Integer> hires = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> p : all) {
            if ("5".equals(Db.str(p.get("status")))) {
                String id = Db.str(p.get("member_id"));
                hires.put(id, hires.containsKey(id) ? hires.get(id) + 1 : 1);
            }
        }
        List<String> ids = new ArrayList<String>(hires.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return hires.get(b) - hires.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (String id : page(ids, r)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", id, "member_name", displayName(m), "avatar", avatar(m), "num", hires.get(id)));
        }
        return out;
    }

    // ================================================================= warehouse

    private Object addDepot(Req r) {
        Map<String, Object> c = c(r);
        String name = r.s("depot_name", "name");
        if (name.isEmpty()) {
            throw ApiException.bad("请输入仓库名称");
        }
        Map<String, Object> d = t("depot").insert("company_id", c.get("company_id"), "member_id", r.myId(), "depot_name", name,
                "address", r.s("address"), "latitude", r.s("latitude"), "longitude", r.s("longitude"),
                "permission_members", new ArrayList<Object>(java.util.Collections.singletonList(r.myId())),
                "view_permission_members", new ArrayList<Object>(), "add_time", Db.nowStr());
        return depotView(d);
    }

    private Map<String, Object> depotView(Map<String, Object> d) {
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        int stock = 0;
        for (Map<String, Object> m : t("material").where("depot_id", d.get("id"))) {
            // the stock's value: each goods' stock times its price
            total = total.add(java.math.BigDecimal.valueOf(Db.dbl(m.get("price"), 0)).multiply(java.math.BigDecimal.valueOf(Db.num(m.get("stock"), 0))));
            stock += Db.num(m.get("stock"), 0);
        }
        return Db.map("id", Db.str(d.get("id")), "depot_name", d.get("depot_name"), "address", Db.str(d.get("address")),
                "per_Numbers", String.valueOf(CompanyApi.listOf(d.get("permission_members")).size()),
                "stock_count", String.valueOf(stock), "total_count", total.stripTrailingZeros().toPlainString(),
                "latitude", Db.str(d.get("latitude")), "longitude", Db.str(d.get("longitude")));
    }

    private Object depots(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> d : page(t("depot").where("company_id", c.get("company_id")), r)) {
            out.add(depotView(d));
        }
        return out;
    }

    private List<Object> peopleOf(Object ids) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(ids)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", Db.str(id), "id", Db.str(id), "name", displayName(m), "avatar", avatar(m)));
        }
        return out;
    }

    private Object depotInfo(Req r) {
        Map<String, Object> d = need(t("depot").get(r.s("id", "depot_id")));
        Map<String, Object> v = depotView(d);
        v.put("per_member_array", peopleOf(d.get("permission_members")));
        v.put("view_member_array", peopleOf(d.get("view_permission_members")));
        return v;
    }

    private Object depotPermission(Req r) {
        Map<String, Object> d = need(t("depot").get(r.s("id", "depot_id")));
        if (r.route.endsWith("editviewpermission")) {
            d.put("view_permission_members", new ArrayList<Object>(r.ids("view_permission_members")));
        } else {
            d.put("permission_members", new ArrayList<Object>(r.ids("permission_members")));
        }
        return ok();
    }

    private Map<String, Object> materialView(Map<String, Object> m) {
        Map<String, Object> cat = t("materialcategory").get(m.get("category_id"));
        Map<String, Object> v = Table.copy(m);
        v.put("category_name", cat == null ? "" : Db.str(cat.get("category_name")));
        v.put("stock", Db.str(m.get("stock")).isEmpty() ? "0" : Db.str(m.get("stock")));
        v.put("logo", Db.str(m.get("logo")));
        return v;
    }

    private Object materials(Req r) {
        Map<String, Object> d = need(t("depot").get(r.s("depot_id")));
        String cat = r.s("category_id");
        List<Object> list = new ArrayList<Object>();
        int stock = 0;
        for (Map<String, Object> m : newestFirst(t("material").where("depot_id", d.get("id")), "id")) {
            if (!cat.isEmpty() && !"0".equals(cat) && !cat.equals(Db.str(m.get("category_id")))) {
                continue;
            }
            stock += Db.num(m.get("stock"), 0);
            list.add(materialView(m));
        }
        boolean operate = CompanyApi.listOf(d.get("permission_members")).contains(r.myId());
        return Db.map("total_count", String.valueOf(list.size()), "is_operate", operate ? 1 : 0, "stock_count", String.valueOf(stock),
                "data", page(list, r));
    }

    private Object materialInfo(Req r) {
        Map<String, Object> m = need(t("material").get(r.s("id")));
        Map<String, Object> v = materialView(m);
        v.put("stock_log_list", stockLogViews(m.get("id")));
        v.put("change_log_list", changeLogViews(m.get("id")));
        v.put("pics", CompanyApi.urls(m.get("pics")));
        return v;
    }

    /** Stock in (type 1) or out (type 2) of num pieces, logged. */
    private Object changeStock(Req r) {
        Map<String, Object> m = need(t("material").get(r.s("id")));
        int num = r.i("num", 0);
        if (num <= 0) {
            throw ApiException.bad("请输入数量");
        }
        int stock = Db.num(m.get("stock"), 0);
        boolean out = "2".equals(r.s("type"));
        if (out && num > stock) {
            throw ApiException.bad("库存不足");
        }
        m.put("stock", String.valueOf(out ? stock - num : stock + num));
        t("stocklog").insert("material_id", m.get("id"), "member_id", r.myId(), "type", out ? "2" : "1", "num", String.valueOf(num),
                "recipient", r.s("recipient"), "remark", r.s("remark"), "stock", m.get("stock"), "add_time", Db.nowStr());
        changeLog(m, r.myId(), (out ? "出库 " : "入库 ") + num + Db.str(m.get("unit")));
        return ok();
    }

    /** One entry of a material's change log: what changed, by whom, when. */
    private void changeLog(Map<String, Object> m, String memberId, String content) {
        t("materialchange").insert("material_id", m.get("id"), "member_id", memberId, "content", content, "add_time", Db.nowStr());
    }

    private List<Object> changeLogViews(Object materialId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : newestFirst(t("materialchange").where("material_id", materialId), "id")) {
            Map<String, Object> m = member(l.get("member_id"));
            out.add(Db.map("id", Db.str(l.get("id")), "content", Db.str(l.get("content")), "operator", displayName(m),
                    "avatar", avatar(m), "time", Db.str(l.get("add_time"))));
        }
        return out;
    }

    private Object changeLogs(Req r) {
        return page(changeLogViews(r.s("material_id", "id")), r);
    }

    /** Changes a material's fields [id, name, price, unit, spec, category_id, description, logo, pics]; the stock changes only by changeStock. */
    private Object editMaterial(Req r) {
        Map<String, Object> m = need(t("material").get(r.s("id", "material_id")));
        Map<String, Object> f = r.fields();
        for (String k : new String[]{"id", "material_id", "depot_id", "company_id", "member_id", "stock", "add_time"}) {
            f.remove(k);
        }
        boolean changed = false;
        for (Map.Entry<String, Object> e : f.entrySet()) {
            changed |= !Db.str(e.getValue()).equals(Db.str(m.get(e.getKey())));
        }
        m.putAll(f);
        if (changed) {
            changeLog(m, r.myId(), "修改物品信息");
        }
        return materialView(m);
    }

    private Object deleteMaterial(Req r) {
        Map<String, Object> m = need(t("material").get(r.s("id", "material_id")));
        t("material").remove(m.get("id"));
        t("stocklog").removeWhere("material_id", m.get("id"));
        t("materialchange").removeWhere("material_id", m.get("id"));
        return ok();
    }

    private Object deleteDepot(Req r) {
        Map<String, Object> d = need(t("depot").get(r.s("id", "depot_id")));
        for (Map<String, Object> m : t("material").where("depot_id", d.get("id"))) {
            t("stocklog").removeWhere("material_id", m.get("id"));
            t("materialchange").removeWhere("material_id", m.get("id"));
        }
        t("material").removeWhere("depot_id", d.get("id"));
        t("materialcategory").removeWhere("depot_id", d.get("id"));
        t("depot").remove(d.get("id"));
        return ok();
    }

    private List<Object> stockLogViews(Object materialId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : newestFirst(t("stocklog").where("material_id", materialId), "id")) {
            Map<String, Object> m = member(l.get("member_id"));
            Map<String, Object> v = Table.copy(l);
            v.put("name", displayName(m));
            v.put("member_name", displayName(m));
            v.put("avatar", avatar(m));
            v.put("time", Db.str(l.get("add_time")));
            out.add(v);
        }
        return out;
    }

    private Object stockLogs(Req r) {
        return page(stockLogViews(r.s("material_id", "id")), r);
    }

    private Object stockLog(Req r) {
        Map<String, Object> l = need(t("stocklog").get(r.s("id")));
        Map<String, Object> m = member(l.get("member_id"));
        Map<String, Object> v = Table.copy(l);
        v.put("name", displayName(m));
        v.put("avatar", avatar(m));
        v.put("time", Db.str(l.get("add_time")));
        return v;
    }

    private Object addMaterial(Req r) {
        Map<String, Object> d = need(t("depot").get(r.s("depot_id")));
        if (r.s("name").isEmpty()) {
            throw ApiException.bad("请输入物品名称");
        }
        Map<String, Object> f = r.fields();
        f.put("depot_id", d.get("id"));
        f.put("company_id", d.get("company_id"));
        f.put("member_id", r.myId());
        f.put("stock", String.valueOf(Math.max(0, r.i("stock", 0))));
        f.put("add_time", Db.nowStr());
        Map<String, Object> m = t("material").insert(f);
        changeLog(m, r.myId(), "添加物品 " + Db.str(m.get("name")) + "，库存 " + Db.str(m.get("stock")) + Db.str(m.get("unit")));
        return materialView(m);
    }

    // ================================================================= calendar

    /** Per department (type 1) or per level (type 2): tasks and punches of the staff. */
    private Object calendar(Req r) {
        Map<String, Object> c = c(r);
        List<Object> out = new ArrayList<Object>();
        if ("2".equals(r.s("type"))) {
            for (int level = 1; level <= 8; level++) {
                int n = 0;
                for (Map<String, Object> s : company.staffOf(c.get("company_id"))) {
                    if (String.valueOf(level).equals(Db.str(s.get("level")))) {
                        n++;
                    }
                }
                out.add(Db.map("level", String.valueOf(level), "name", level + "级", "member_count", String.valueOf(n)));
            }
            return out;
        }
        // the top departments, each with the departments directly below it (CalendarDepartmentBean.childDepartment)
        for (Map<String, Object> d : t("department", "department_id").where("company_id", c.get("company_id"))) {
            if (Db.num(d.get("parent_id"), 0) != 0) {
                continue;
            }
            Map<String, Object> v = company.department(d, false);
            List<Object> children = new ArrayList<Object>();
            for (Map<String, Object> child : t("department", "department_id").where("company_id", c.get("company_id"), "parent_id", d.get("department_id"))) {
                children.add(Db.map("id", Db.str(child.get("department_id")), "title", child.get("title")));
            }
            v.put("childDepartment", children);
            out.add(v);
        }
        return out;
    }

    /**
     * A department's month / quarter / year [department_id ("" or 0 = the whole company), start_time, end_time (unix s),
     * keyword (member name)] as CalendarDepartmentDetailTotalBean reads it (camelCase keys, counts as text):
     * kqData = attendance of its staff (punches on the group's workdays up to today; a past workday without punches is
     * absenteeism, with one of the two a missing punch; approved leave approvals count as leave), the members with
     * the most of each (absent when nobody); taskData = the department's tasks of the range by state, the members'
     * performance (average, best, worst, per month in acList); departmentMembers.
     */
    private Object calendarDepartment(Req r) {
        Map<String, Object> c = c(r);
        Object cid = c.get("company_id");
        String dep = "0".equals(r.s("department_id")) ? "" : r.s("department_id");
        long from = Db.seconds(r.p.get("start_time"));
        long to = Db.seconds(r.p.get("end_time"));
        if (to == 0) {
            to = Db.now();
        }
        if (from == 0 || from > to) {
            from = Db.seconds(Db.date(to, "yyyy-MM") + "-01");
        }
        String word = r.s("keyword");
        List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> st : company.staffOf(cid)) {
            Map<String, Object> m = member(st.get("member_id"));
            if (Db.str(st.get("member_id")).isEmpty() || (!dep.isEmpty() && !dep.equals(Db.str(st.get("department_id"))))
                    || (!word.isEmpty() && !displayName(m).contains(word))) {
                continue;
            }
            staff.add(st);
        }
        // attendance
        String[] kinds = KINDS;
        Map<String, Integer> total = new LinkedHashMap<String, Integer>();
        for (String k : kinds) {
            total.put(k, 0);
        }
        Map<String, Map<String, Integer>> perMember = new LinkedHashMap<String, Map<String, Integer>>();
        for (Map<String, Object> st : staff) {
            String id = Db.str(st.get("member_id"));
            Map<String, Integer> n = attendanceCounts(cid, st, from, to);
            for (String k : kinds) {
                count(total, k, n.get(k));
            }
            perMember.put(id, n);
        }
        Map<String, Object> kq = new LinkedHashMap<String, Object>();
        for (String k : kinds) {
            kq.put("total" + k + "Num", String.valueOf(total.get(k)));
        }
        for (String k : new String[]{"Late", "Lost", "Explain", "Advance", "Absenteeism", "Leave"}) {
            String most = null;
            for (Map.Entry<String, Map<String, Integer>> e : perMember.entrySet()) {
                if (e.getValue().get(k) > 0 && (most == null || e.getValue().get(k) > perMember.get(most).get(k))) {
                    most = e.getKey();
                }
            }
            if (most != null) {
                Map<String, Integer> n = perMember.get(most);
                // the screen reads explainNum as the count of the kind for advance, absenteeism and leave
                kq.put("first" + k + "Num", Db.map("memberId", most, "name", displayName(member(most)),
                        "lateNum", String.valueOf(n.get("Late")), "lateTime", String.valueOf(n.get("LateTime")),
                        "lostNum", String.valueOf(n.get("Lost")),
                        "explainNum", String.valueOf("Late".equals(k) || "Lost".equals(k) ? n.get("Explain") : n.get(k))));
            }
        }
        // tasks of the department in the range, by state
        int complete = 0;
        int going = 0;
        int failed = 0;
        int examine = 0;
        List<String> ids = new ArrayList<String>();
        for (Map<String, Object> st : staff) {
            ids.add(Db.str(st.get("member_id")));
        }
        for (Map<String, Object> t : t("task").where("company_id", cid)) {
            long at = Db.num(t.get("add_time"), 0);
            String state = Db.str(t.get("status"));
            boolean ours = dep.isEmpty() ? !"4".equals(state) : dep.equals(Db.str(t.get("department_id"))) || ids.contains(Db.str(t.get("charger_id")));
            if (!ours || "4".equals(state) || "1".equals(Db.str(t.get("is_template"))) || at < from || at > to) {
                continue;
            }
            long end = Db.num(t.get("end_time"), 0);
            if ("1".equals(state) && end > 0 && end < Db.now() && !"1".equals(Db.str(t.get("is_infinite")))) {
                state = "5";
            }
            if ("3".equals(state)) {
                complete++;
            } else if ("1".equals(state)) {
                going++;
            } else if ("2".equals(state)) {
                examine++;
            } else {
                failed++;
            }
        }
        // performance of the members: per month of the range and over the whole range
        List<String> months = new ArrayList<String>();
        for (long day = from; day <= to; day += 86400) {
            String month = Db.date(day, "yyyy-M");
            if (!months.contains(month)) {
                months.add(month);
            }
        }
        Map<String, Integer> rangeScore = new LinkedHashMap<String, Integer>();
        List<Object> acList = new ArrayList<Object>();
        for (String month : months) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int sum = 0;
            String[] ym = month.split("-");
            String dateid = ym[0] + String.format("%02d", Db.num(ym[1], 1));
            for (String id : ids) {
                int score = Db.num(monthStats(cid, id, month).get("count_score"), 0);
                sum += score;
                count(rangeScore, id, score);
                Map<String, Object> m = member(id);
                list.add(Db.map("memberId", id, "dateid", dateid, "avatar", avatar(m), "name", displayName(m),
                        "nickname", m == null ? "" : Db.str(m.get("nickname")), "overNum", "0", "totalScore", String.valueOf(score)));
            }
            String avg = ids.isEmpty() ? "0" : String.format("%.1f", (double) sum / ids.size());
            for (Map<String, Object> o : list) {
                o.put("mouthAverage", avg);
            }
            acList.add(Db.map("dateid", dateid, "mouthAverage", avg, "departMentlist", list));
        }
        Map<String, Object> task = Db.map("taskTotal", Db.list(Db.map("completeNum", String.valueOf(complete), "goNum", String.valueOf(going),
                "failNum", String.valueOf(failed), "examineNum", String.valueOf(examine))), "acList", acList);
        int sum = 0;
        String best = null;
        String worst = null;
        for (String id : ids) {
            int v = rangeScore.containsKey(id) ? rangeScore.get(id) : 0;
            sum += v;
            if (best == null || v > rangeScore.get(best)) {
                best = id;
            }
            if (worst == null || v < rangeScore.get(worst)) {
                worst = id;
            }
            rangeScore.put(id, v);
        }
        task.put("average", ids.isEmpty() ? "0" : String.format("%.1f", (double) sum / ids.size()));
        if (best != null) {
            task.put("firstAc", acOf(best, rangeScore.get(best)));
            task.put("lastAc", acOf(worst, rangeScore.get(worst)));
        }
        List<Object> members = new ArrayList<Object>();
        for (Map<String, Object> st : staff) {
            Map<String, Object> v = company.staffView(st, r.myId());
            members.add(Db.map("memberId", v.get("member_id"), "name", v.get("name"), "avatar", v.get("avatar"),
                    "departmentName", v.get("department_name")));
        }
        return Db.map("kqData", kq, "taskData", task, "departmentMembers", members);
    }

    private Map<String, Object> acOf(String memberId, int score) {
        Map<String, Object> m = member(memberId);
        return Db.map("memberId", memberId, "name", displayName(m), "nickname", m == null ? "" : Db.str(m.get("nickname")),
                "totalScore", String.valueOf(score));
    }

    private static final String[] KINDS = {"Normal", "Late", "Advance", "Lost", "Leave", "Absenteeism", "Explain", "Patch", "Out"};

    /**
     * A staff member's attendance between two times (unix s): punches in / out on time (Normal), late, left early,
     * exception reports and other punches (Explain), workdays before today with one punch (Lost) or none
     * (Absenteeism), punches outside work (Out), approved leave approvals (Leave); LateTime = minutes late.
     */
    private Map<String, Integer> attendanceCounts(Object cid, Map<String, Object> st, long from, long to) {
        String id = Db.str(st.get("member_id"));
        String today = Db.today();
        Map<String, Integer> n = new LinkedHashMap<String, Integer>();
        for (String k : KINDS) {
            n.put(k, 0);
        }
        n.put("LateTime", 0);
        Map<String, Object> g = groupOf(cid, id);
        // days count from when the member joined and the attendance group was set up
        long first = Math.max(Db.num(st.get("add_time"), 0), g == null ? 0 : Db.num(g.get("add_time"), 0));
        first = Db.seconds(Db.date(first, "yyyy-MM-dd"));
        for (long day = Math.max(from, first); day <= to && day <= Db.now(); day += 86400) {
            String d = Db.date(day, "yyyy-MM-dd");
            Map<String, Object> in = null;
            Map<String, Object> out = null;
            for (Map<String, Object> p : punches(cid, id, d)) {
                String type = Db.str(p.get("type"));
                if ("1".equals(type) && in == null) {
                    in = p;
                } else if ("2".equals(type)) {
                    out = p;
                }
            }
            if (in != null) {
                String v = Db.str(in.get("is_normal"));
                count(n, "1".equals(v) ? "Normal" : "2".equals(v) ? "Late" : "Explain", 1);
                if ("2".equals(v) && g != null) {
                    long start = Db.seconds(d + " " + Db.str(g.get("stime")));
                    count(n, "LateTime", (int) Math.max(0, (Db.num(in.get("time"), 0) - start) / 60));
                }
            }
            if (out != null) {
                String v = Db.str(out.get("is_normal"));
                count(n, "1".equals(v) ? "Normal" : "3".equals(v) ? "Advance" : "Explain", 1);
            }
            if (d.compareTo(today) < 0 && workday(g, d)) {
                if (in == null && out == null) {
                    count(n, "Absenteeism", 1);
                } else if (in == null || out == null) {
                    count(n, "Lost", 1);
                }
            }
        }
        for (Map<String, Object> p : t("punch").where("company_id", cid, "member_id", id, "type", "3")) {
            long at = Db.num(p.get("time"), 0);
            if (at >= from && at <= to) {
                count(n, "Out", 1);
            }
        }
        for (Map<String, Object> a : t("approve").where("company_id", cid, "member_id", id, "flow_type_id", "1")) {
            long at = Db.num(a.get("add_time"), 0);
            if (String.valueOf(ApproveApi.AGREED).equals(Db.str(a.get("status"))) && at >= from && at <= to) {
                count(n, "Leave", 1);
            }
        }
        return n;
    }

    private static void count(Map<String, Integer> n, String key, int by) {
        n.put(key, (n.containsKey(key) ? n.get(key) : 0) + by);
    }
}
