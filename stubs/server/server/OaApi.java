/*
 * Stand-in for the app's backend (server stand-in): the OA publications and the workbench around
 * them. Announcements, company news (events), meetings (with sign-in), work reports, policies,
 * votes and work logs share one store ("content" records of a kind) with publish, list, detail,
 * delete, comments and the "new message" lists; field sign-in and its settings; the workbench's
 * unread counts; the week names. Times are unix seconds, as the OA screens format them.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OaApi extends Api {
    private final CompanyApi company;

    /** kind -> its OA codes: release, list, detail, delete, comment list, comment add, comment delete, messages */
    private static final String[][] KINDS = {
            {"announcement", "1050", "1051", "1053", "1052", "1054", "1055", "1058", "1057"},
            {"event", "1110", "1111", "1112", "1113", "1114", "1115", "1118", "1117"},
            {"meeting", "1120", "1129,1121,1122", "1123", "1128", "1126", "1127", "1182", "1181"},
            {"report", "1080", "1081", "1082", "10891", "1083", "1084,1086", "1088", "1087"},
            {"policy", "1100", "1101", "1102", "1107", "", "", "", "1109"},
            {"vote", "1072", "1075,1076", "1073", "", "", "", "", "1079"},
            {"log", "1040", "1043,1044", "", "", "", "1048,1049,1038", "1056", "10491"},
    };

    /** The "new message" lists as the app numbers them (its message screen's from_where, which the message's type reads). */
    private static final List<String> MESSAGE_LISTS = java.util.Arrays.asList("approve", "report", "task", "meeting", "log",
            "vote", "event", "announcement", "roster", "policy");

    public OaApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    Table content() {
        return t("content");
    }

    @Override
    public void register(Routes routes) {
        for (final String[] k : KINDS) {
            final String kind = k[0];
            routes.on(r -> release(kind, r), codes(k[1]));
            routes.on(r -> list(kind, r), codes(k[2]));
            if (!k[3].isEmpty()) {
                routes.on(r -> detail(kind, r), codes(k[3]));
            }
            if (!k[4].isEmpty()) {
                routes.on(r -> delete(kind, r), codes(k[4]));
            }
            if (!k[5].isEmpty()) {
                routes.on(r -> comments(kind, r), codes(k[5]));
            }
            if (!k[6].isEmpty()) {
                routes.on(r -> comment(kind, r), codes(k[6]));
            }
            if (!k[7].isEmpty()) {
                routes.on(this::deleteComment, codes(k[7]));
            }
            routes.on(r -> messages(kind, r), codes(k[8]));
        }
        routes.on(r -> messages("approve", r), "11491");
        routes.on(r -> messages("task", r), "10691");
        routes.on(this::policyModify, "1103", "1105");
        routes.on(this::policyConfirm, "1104");
        routes.on(this::reportEdit, "1089");
        routes.on(this::eventShow, "1116");
        routes.on(this::meetingSign, "1124");
        routes.on(this::voteSubmit, "1074");
        routes.on(this::voteAudit, "1077", "api/vote/check");
        // the votes of the contact hub: the same vote store, plus the monthly circle votes (library "votecircle")
        routes.on(this::voteCreate, "api/vote/create");
        routes.on(this::voteAll, "api/vote/getAllLists");
        routes.on(this::voteOverview, "api/vote/getOverViewIndex");
        routes.on(this::circleList, "api/vote/getCircleLists");
        routes.on(this::circleInfo, "api/vote/getCircleInfo");
        routes.on(this::circleEdit, "api/vote/editCircleInfo");
        routes.on(this::circleSwitch, "api/vote/doCircleSwitch", "api/vote/doCircleNoticeSwitch");
        routes.on(this::circleDelete, "api/vote/del");
        routes.on(this::logIndex, "1045");
        routes.on(this::logDetail, "1041", "1042");
        routes.on(this::logFollow, "1046", "1047");
        routes.on(this::logEdit, "1039");
        routes.on(this::rank, "1184", "1191");
        routes.on(this::notices, "1162");
        routes.on(this::systemNotices, "1163");
        routes.on(this::authInform, "1161");
        routes.on(this::meetingRecord, "1125");
        routes.on(this::weeks, "1009");
        // field sign-in
        routes.on(this::signSetTime, "1030");
        routes.on(this::signQuery, "1031");
        routes.on(this::sign, "1032");
        routes.on(this::signSet, "1033");
        routes.on(this::signList, "1034");
        routes.on(this::signSelf, "1035");
        routes.on(this::signSetDetails, "1036", "1037");
    }

    private static String[] codes(String list) {
        return list.split(",");
    }

    // ================================================================= publications

    private Object release(String kind, Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        String title = r.s("title", "subject", "name");
        String text = r.s("content", "body", "remark");
        if (title.trim().isEmpty() && text.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> row = r.fields();
        row.put("kind", kind);
        row.put("company_id", c.get("company_id"));
        row.put("member_id", me);
        row.put("title", title);
        row.put("content", text);
        row.put("pic", picsOf(r));
        row.put("add_time", Db.nowStr());
        row.put("status", "0");
        row.put("read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        List<Object> receivers = new ArrayList<Object>();
        for (String f : new String[]{"receive_ids", "notice_ids", "staff_id", "member_ids", "partin_ids"}) {
            receivers.addAll(r.ids(f));
        }
        // published to departments: their staff (and the sub-departments' staff)
        for (String dep : r.ids("department_ids")) {
            for (Map<String, Object> st : company.staffOf(c.get("company_id"))) {
                if (inDepartment(Db.str(st.get("department_id")), dep) && !receivers.contains(Db.str(st.get("member_id")))) {
                    receivers.add(Db.str(st.get("member_id")));
                }
            }
        }
        if (!receivers.isEmpty() && !receivers.contains(me)) {
            receivers.add(me);
        }
        row.put("receivers", receivers);
        if ("meeting".equals(kind)) {
            long at = Db.seconds(r.p.get("time"));
            row.put("meeting_time", String.valueOf(at > 0 ? at : Db.now()));
        }
        if ("vote".equals(kind) && r.p.get("options") instanceof String) {
            List<Object> options = new ArrayList<Object>();
            for (String line : r.s("options").split("[\\r\\n]+")) {
                if (!line.trim().isEmpty()) {
                    options.add(line.trim());
                }
            }
            if (options.size() < 2) {
                options = CompanyApi.listOf(r.p.get("options"));
            }
            if (options.size() < 2) {
                throw ApiException.bad("请至少输入两个选项");
            }
            row.put("options", options);
        }
        if ("vote".equals(kind)) {
            for (String f : new String[]{"time_start", "time_end"}) {
                long at = Db.seconds(r.p.get(f));
                row.put(f, at > 0 ? String.valueOf(at) : "");
            }
        }
        content().insert(row);
        company.log(Db.str(c.get("company_id")), me, label(kind), "发布了" + label(kind) + (title.isEmpty() ? "" : "：" + title));
        return "发布成功";
    }

    /** Whether a department is the given one or lies below it. */
    private boolean inDepartment(String depId, String ancestor) {
        String id = depId;
        for (int guard = 0; guard < 50 && !id.isEmpty() && !"0".equals(id); guard++) {
            if (id.equals(ancestor)) {
                return true;
            }
            Map<String, Object> d = company.departments().get(id);
            id = d == null ? "" : Db.str(d.get("parent_id"));
        }
        return false;
    }

    private static List<String> picsOf(Req r) {
        List<String> out = new ArrayList<String>();
        for (String f : new String[]{"pic", "pics", "image", "images", "image_list", "pictures", "cover"}) {
            for (String url : CompanyApi.urls(r.p.get(f))) {
                if (!out.contains(url)) {
                    out.add(url);
                }
            }
        }
        return out;
    }

    static String label(String kind) {
        switch (kind) {
            case "announcement":
                return "公告";
            case "event":
                return "新闻";
            case "meeting":
                return "会议";
            case "report":
                return "汇报";
            case "policy":
                return "制度";
            case "vote":
                return "投票";
            case "log":
                return "日志";
            default:
                return kind;
        }
    }

    /** Whether the member sees the record: published to the whole company, or named in it. */
    private boolean visible(Map<String, Object> row, String me) {
        List<Object> receivers = CompanyApi.listOf(row.get("receivers"));
        return receivers.isEmpty() || receivers.contains(me) || me.equals(Db.str(row.get("member_id")));
    }

    private List<Map<String, Object>> rows(String kind, Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        String who = r.s("member_id");
        String word = r.s("keyword", "key_word", "title");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        boolean manager = false;
        if ("vote".equals(kind)) {
            spawnCircleVotes(c);
            manager = voteManager(c, me);
        }
        for (Map<String, Object> row : newestFirst(content().where("company_id", c.get("company_id"), "kind", kind), "id")) {
            if (!visible(row, me) && !manager) {
                continue;
            }
            // a report list is the given member's sent (1), received (2) or, with no type, both
            boolean reportOf = "report".equals(kind);
            if (!who.isEmpty() && !reportOf && !who.equals(Db.str(row.get("member_id")))) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(row.get("title")) + Db.str(row.get("content"))).contains(word)) {
                continue;
            }
            if ("event".equals(kind) && r.has("status") && !r.s("status").equals(shown(row))) {
                continue;
            }
            if ("meeting".equals(kind)) {
                // type 1: launched by member_id (else by me); 2: launched by others
                String role = r.route.endsWith("1122") ? "2" : r.route.endsWith("1121") ? "1" : r.s("type");
                boolean mine = (who.isEmpty() ? me : who).equals(Db.str(row.get("member_id")));
                if (("1".equals(role) && !mine) || ("2".equals(role) && mine)) {
                    continue;
                }
            }
            if ("log".equals(kind) && r.has("type") && !r.s("type").equals(Db.str(row.get("type")))) {
                continue;
            }
            if (reportOf) {
                String viewer = who.isEmpty() ? me : who;
                boolean mine = viewer.equals(Db.str(row.get("member_id")));
                if (!mine && !visible(row, viewer)) {
                    continue;
                }
                if (("1".equals(r.s("type")) && !mine) || ("2".equals(r.s("type")) && mine)) {
                    continue;
                }
            }
            out.add(row);
        }
        return out;
    }

    private boolean isNew(Map<String, Object> row, String me) {
        return !CompanyApi.listOf(row.get("read_by")).contains(me);
    }

    private void markRead(Map<String, Object> row, String me) {
        List<Object> rb = new ArrayList<Object>(CompanyApi.listOf(row.get("read_by")));
        if (!rb.contains(me)) {
            rb.add(me);
        }
        row.put("read_by", rb);
    }

    Map<String, Object> item(Map<String, Object> row, String me) {
        Map<String, Object> m = member(row.get("member_id"));
        String id = Db.str(row.get("id"));
        int comments = t("comment").where("source_type", row.get("kind"), "source_id", id).size();
        Map<String, Object> v = Db.map("id", id, "member_id", Db.str(row.get("member_id")), "member_name", displayName(m), "name", displayName(m),
                "author", displayName(m), "avatar", avatar(m), "title", Db.str(row.get("title")), "subject", Db.str(row.get("title")),
                "content", Db.str(row.get("content")), "body", Db.str(row.get("content")), "remark", Db.str(row.get("content")),
                "pic", CompanyApi.urls(row.get("pic")), "time", Db.str(row.get("add_time")), "is_new", isNew(row, me) ? 1 : 0,
                "status", Db.str(row.get("status")), "type", Db.num(row.get("type"), 1),
                "friend", FriendApi.friends(db, me, Db.str(row.get("member_id"))) ? "1" : "0",
                "unread_comment", 0, "comment_count", String.valueOf(comments),
                "views", String.valueOf(CompanyApi.listOf(row.get("read_by")).size()),
                "is_show", shown(row), "company_name", companyName(row));
        String kind = Db.str(row.get("kind"));
        if ("event".equals(kind)) {
            v.put("status", shown(row));
        }
        if ("meeting".equals(kind)) {
            v.put("time", Db.str(row.get("meeting_time")));
            v.put("status", String.valueOf(meetingStatus(row)));
            v.put("type", me.equals(Db.str(row.get("member_id"))) ? 1 : 2);
            v.put("member_status", signStatus(row, me));
        }
        if ("vote".equals(kind)) {
            boolean voted = !t("voteanswer").where("vote_id", row.get("id"), "member_id", me).isEmpty();
            v.put("vote", voted ? "1" : "0");
            // check: 0 not reviewed, 1 passed, 2 refused; status: 0 not started, 1 under way, 2 over
            v.put("check", audit(row));
            v.put("status", String.valueOf(voteTime(row)));
            v.put("time_start", String.valueOf(voteStart(row)));
            v.put("time_end", Db.str(row.get("time_end")));
            v.put("is_multi", "1".equals(Db.str(row.get("is_multi"))) ? "1" : "0");
        }
        if ("log".equals(kind)) {
            v.put("type", Db.num(row.get("type"), 1));
        }
        return v;
    }

    /** A news item shown on the company page: "1", else "2". */
    private static String shown(Map<String, Object> row) {
        return "1".equals(Db.str(row.get("show"))) ? "1" : "2";
    }

    private String companyName(Map<String, Object> row) {
        Map<String, Object> c = company.companies().get(row.get("company_id"));
        return c == null ? "" : Db.str(c.get("store_name"));
    }

    /** 0 before the meeting time, 1 from then to the end of that day, 2 afterwards. */
    private static int meetingStatus(Map<String, Object> row) {
        long at = Db.num(row.get("meeting_time"), 0);
        long now = Db.now();
        if (at <= 0 || now < at) {
            return 0;
        }
        long dayEnd = Db.seconds(Db.date(at, "yyyy-MM-dd")) + 86400;
        return now < dayEnd ? 1 : 2;
    }

    /** A participant's answer to a meeting: "0" none, "1" will attend / attended, "2" absent. */
    private String signStatus(Map<String, Object> row, String memberId) {
        Map<String, Object> s = t("meetingsign").first("meeting_id", row.get("id"), "member_id", memberId);
        return s == null ? "0" : Db.str(s.get("status")).isEmpty() ? "1" : Db.str(s.get("status"));
    }

    private Object list(String kind, Req r) {
        String me = r.myId();
        List<Map<String, Object>> all = rows(kind, r);
        int unread = 0;
        for (Map<String, Object> row : all) {
            if (isNew(row, me)) {
                unread++;
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> row : page(all, r)) {
            data.add(item(row, me));
        }
        switch (kind) {
            case "announcement":
                return Db.map("count", String.valueOf(all.size()), "notice_unread_count", unread, "data", data);
            case "report":
                return Db.map("count", String.valueOf(all.size()), "red_label", String.valueOf(unread), "report_unread_count", unread, "data", data);
            case "event":
                return Db.map("msg", String.valueOf(unread), "list", data);
            case "meeting":
                return Db.map("data", String.valueOf(unread), "list", data);
            case "policy":
            case "vote":
                return Db.map("message", String.valueOf(unread), "list", data);
            default:
                return data;
        }
    }

    private Map<String, Object> record(String kind, Req r) {
        Map<String, Object> row = content().get(r.s("id", "vote_id", "i_d", "source_id"));
        if (row == null || !kind.equals(row.get("kind"))) {
            throw ApiException.notFound();
        }
        return row;
    }

    private Object detail(String kind, Req r) {
        Map<String, Object> row = record(kind, r);
        String me = r.myId();
        markRead(row, me);
        Map<String, Object> v = item(row, me);
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!v.containsKey(e.getKey()) && !"read_by".equals(e.getKey()) && !"key".equals(e.getKey())) {
                v.put(e.getKey(), e.getValue());
            }
        }
        List<Object> readers = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(row.get("read_by"))) {
            readers.add(brief(id));
        }
        v.put("read_members", readers);
        if ("meeting".equals(kind)) {
            List<Object> signed = new ArrayList<Object>();
            for (Map<String, Object> s : t("meetingsign").where("meeting_id", row.get("id"))) {
                signed.add(brief(s.get("member_id")));
            }
            v.put("sign_members", signed);
            v.put("is_sign", t("meetingsign").where("meeting_id", row.get("id"), "member_id", me).isEmpty() ? 0 : 1);
            v.put("staff", people(row.get("receivers")));
            List<Object> members = new ArrayList<Object>();
            for (Object id : CompanyApi.listOf(row.get("receivers"))) {
                if (Db.str(id).equals(Db.str(row.get("member_id")))) {
                    continue;
                }
                Map<String, Object> b = brief(id);
                b.put("status", signStatus(row, Db.str(id)));
                b.put("friend", FriendApi.friends(db, me, Db.str(id)) ? 1 : 0);
                members.add(b);
            }
            v.put("members", members);
            v.put("friend", FriendApi.friends(db, me, Db.str(row.get("member_id"))) ? 1 : 0);
            for (String f : new String[]{"attach", "record_pic", "record_attach"}) {
                if (!(row.get(f) instanceof List)) {
                    v.put(f, new ArrayList<Object>());
                }
            }
            putIfEmpty(v, "record_content", "");
        }
        if ("vote".equals(kind)) {
            v.put("options", voteOptions(row, me));
            v.put("is_vote", t("voteanswer").where("vote_id", row.get("id"), "member_id", me).isEmpty() ? 0 : 1);
            List<String> voters = new ArrayList<String>();
            for (Map<String, Object> a : t("voteanswer").where("vote_id", row.get("id"))) {
                if (!voters.contains(Db.str(a.get("member_id")))) {
                    voters.add(Db.str(a.get("member_id")));
                }
            }
            List<Object> members = new ArrayList<Object>();
            for (String id : participants(row)) {
                Map<String, Object> b = brief(id);
                b.put("member_name", displayName(member(id)));
                b.put("is_vote", voters.contains(id) ? 1 : 0);
                members.add(b);
            }
            v.put("members", members);
            v.put("voted_count", voters.size());
            v.put("myallgroup", "");
        }
        if ("event".equals(kind) || "announcement".equals(kind)) {
            if (!(row.get("file") instanceof List)) {
                v.put("file", new ArrayList<Object>());
            }
        }
        if ("policy".equals(kind)) {
            v.put("is_confirm", t("policyconfirm").where("policy_id", row.get("id"), "member_id", me).isEmpty() ? 0 : 1);
            // who confirmed (read) the policy and who has not: MemberBean {id, member, avatar, friend}
            Map<String, Object> c = company.companies().get(row.get("company_id"));
            List<Object> read = new ArrayList<Object>();
            List<Object> unread = new ArrayList<Object>();
            List<Object> receivers = CompanyApi.listOf(row.get("receivers"));
            for (Map<String, Object> st : company.staffOf(row.get("company_id"))) {
                String id = Db.str(st.get("member_id"));
                if (!receivers.isEmpty() && !receivers.contains(id)) {
                    continue;
                }
                Map<String, Object> m = member(id);
                Map<String, Object> b = Db.map("id", id, "member_id", id, "member", displayName(m), "avatar", avatar(m),
                        "friend", FriendApi.friends(db, me, id) ? "1" : "0");
                (t("policyconfirm").where("policy_id", row.get("id"), "member_id", id).isEmpty() ? unread : read).add(b);
            }
            v.put("read_members", read);
            v.put("unread_members", unread);
            v.put("read", v.get("is_confirm").toString());
            v.put("company", c == null ? "" : Db.str(c.get("store_name")));
            Map<String, Object> protocol = t("g:oa/policyprotocol").first("company_id", row.get("company_id"));
            v.put("agreement", protocol == null ? "" : Db.str(protocol.get("content")));
            if (!(row.get("file") instanceof List)) {
                v.put("file", new ArrayList<Object>());
            }
        }
        if ("report".equals(kind)) {
            List<String> receiveNames = new ArrayList<String>();
            for (Object id : CompanyApi.listOf(row.get("receive_ids"))) {
                receiveNames.add(displayName(member(id)));
            }
            List<String> noticeNames = new ArrayList<String>();
            for (Object id : CompanyApi.listOf(row.get("notice_ids"))) {
                noticeNames.add(displayName(member(id)));
            }
            v.put("receive_members", receiveNames);
            v.put("notice_members", noticeNames);
            v.put("receive_ids", Db.str(row.get("receive_ids")));
            v.put("image", CompanyApi.urls(row.get("pic")));
            if (!(row.get("attach") instanceof List)) {
                v.put("attach", new ArrayList<Object>());
            }
        }
        v.put("comment_list", commentViews(kind, Db.str(row.get("id"))));
        return v;
    }

    private List<Object> people(Object ids) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(ids)) {
            out.add(brief(id));
        }
        return out;
    }

    private Object delete(String kind, Req r) {
        Map<String, Object> row = record(kind, r);
        Map<String, Object> c = company.myCompany(r);
        if (!r.myId().equals(Db.str(row.get("member_id"))) && !company.isCreator(c, r.myId())) {
            throw new ApiException(111, "无权删除");
        }
        content().remove(row.get("id"));
        t("comment").removeWhere("source_type", kind, "source_id", row.get("id"));
        return ok();
    }

    // ---------------------------------------------------------------- comments

    private List<Object> commentViews(String kind, String id) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : t("comment").where("source_type", kind, "source_id", id)) {
            Map<String, Object> m = member(c.get("member_id"));
            Map<String, Object> to = member(c.get("reply_member_id"));
            out.add(Db.map("id", Db.str(c.get("id")), "member_id", Db.str(c.get("member_id")), "member_name", displayName(m),
                    "name", displayName(m), "avatar", avatar(m), "content", Db.str(c.get("content")),
                    "time", Db.str(c.get("add_time")), "reply_member_id", Db.str(c.get("reply_member_id")),
                    "reply_member_name", to == null ? "" : displayName(to), "pic", CompanyApi.urls(c.get("pic")), "status", "1"));
        }
        return out;
    }

    private Object comments(String kind, Req r) {
        Map<String, Object> row = record(kind, r);
        return page(commentViews(kind, Db.str(row.get("id"))), r);
    }

    private Object comment(String kind, Req r) {
        Map<String, Object> answered = r.has("id") ? null : t("comment").get(r.s("comment_id", "reply_comment_id"));
        Map<String, Object> row = answered != null && kind.equals(Db.str(answered.get("source_type")))
                ? need(content().get(answered.get("source_id"))) : record(kind, r);
        String text = r.s("content", "reply_content", "comment");
        if (text.trim().isEmpty()) {
            throw ApiException.bad("请输入内容");
        }
        String replyTo = r.s("reply_member_id");
        Map<String, Object> replied = answered != null ? answered : t("comment").get(r.s("reply_comment_id", "send_reply_id", "comment_id"));
        if (replyTo.isEmpty() && replied != null) {
            replyTo = Db.str(replied.get("member_id"));
        }
        t("comment").insert("source_type", kind, "source_id", row.get("id"), "member_id", r.myId(), "content", text,
                "reply_member_id", replyTo, "reply_comment_id", replied == null ? "" : Db.str(replied.get("id")),
                "pic", CompanyApi.urls(r.p.get("pic")), "add_time", Db.nowStr());
        return ok();
    }

    private Object deleteComment(Req r) {
        Map<String, Object> c = need(t("comment").get(r.s("id", "comment_id")));
        if (!r.myId().equals(Db.str(c.get("member_id")))) {
            Map<String, Object> row = content().get(c.get("source_id"));
            if (row == null || !r.myId().equals(Db.str(row.get("member_id")))) {
                throw new ApiException(111, "只能删除自己的评论");
            }
        }
        t("comment").remove(c.get("id"));
        return ok();
    }

    // ---------------------------------------------------------------- new-message lists

    /** Unread records of a module as OAModelNewMessageBean. */
    private Object messages(String kind, Req r) {
        String me = r.myId();
        Map<String, Object> c = company.myCompany(r);
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows;
        if ("approve".equals(kind)) {
            rows = t("approve").where("company_id", c.get("company_id"));
        } else if ("task".equals(kind)) {
            rows = t("task").where("company_id", c.get("company_id"));
        } else {
            rows = rows(kind, r);
        }
        for (Map<String, Object> row : newestFirst(rows, "id")) {
            if ("approve".equals(kind) ? !approvalNew(row, me) : !isNew(row, me) || me.equals(Db.str(row.get("member_id")))) {
                continue;
            }
            if (!"approve".equals(kind) && !"task".equals(kind) && !visible(row, me)) {
                continue;
            }
            Map<String, Object> m = member(row.get("member_id"));
            String body = Db.str(row.get("content"));
            String tab = label(kind);
            if ("approve".equals(kind)) {
                // an approval's row: its state, and who filed what in the words the list colours (已通过, 被拒绝)
                int status = Db.num(row.get("status"), 0);
                tab = status == ApproveApi.AGREED ? "已通过" : status == ApproveApi.REFUSED ? "已拒绝" : "待审批";
                body = displayName(m) + "的" + Db.str(row.get("title"))
                        + (status == ApproveApi.AGREED ? "已通过" : status == ApproveApi.REFUSED ? "被拒绝" : "待您审批");
            }
            out.add(Db.map("id", Db.str(row.get("id")), "body", body, "member_ids", Db.str(row.get("member_id")),
                    "member_name", displayName(m), "type", MESSAGE_LISTS.indexOf(kind), "title", Db.str(row.get("title")),
                    "time", Db.str(row.get("add_time")), "status", Db.str(row.get("status")), "approve_type", "",
                    "message_time", Db.str(row.get("update_time")).isEmpty() ? Db.str(row.get("add_time")) : Db.str(row.get("update_time")),
                    "tab_title", tab));
        }
        return page(out, r);
    }

    /** Whether an unread approval concerns the member now: waiting at his step, or his own once decided. */
    private boolean approvalNew(Map<String, Object> a, String me) {
        if (!isNew(a, me)) {
            return false;
        }
        int status = Db.num(a.get("status"), 0);
        if (status == ApproveApi.PENDING) {
            List<Object> steps = CompanyApi.listOf(a.get("steps"));
            int step = Db.num(a.get("step"), 1);
            return step >= 1 && step <= steps.size() && me.equals(Db.str(((Map<?, ?>) steps.get(step - 1)).get("member_id")));
        }
        return (status == ApproveApi.AGREED || status == ApproveApi.REFUSED) && me.equals(Db.str(a.get("member_id")));
    }

    /** Unread counts of the workbench modules. */
    private Object notices(Req r) {
        String me = r.myId();
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String[][] map = {{"notice", "announcement"}, {"rule", "policy"}, {"report", "report"}, {"meeting", "meeting"},
                {"vote", "vote"}, {"event", "event"}, {"log", "log"}};
        for (String[] m : map) {
            int n = 0;
            for (Map<String, Object> row : content().where("company_id", c.get("company_id"), "kind", m[1])) {
                if (visible(row, me) && isNew(row, me)) {
                    n++;
                }
            }
            out.put(m[0], n);
        }
        int approve = 0;
        for (Map<String, Object> a : t("approve").where("company_id", c.get("company_id"))) {
            if (approvalNew(a, me)) {
                approve++;
            }
        }
        int task = 0;
        for (Map<String, Object> t : t("task").where("company_id", c.get("company_id"))) {
            if (!CompanyApi.listOf(t.get("read_by")).contains(me) && (me.equals(Db.str(t.get("charger_id")))
                    || me.equals(Db.str(t.get("checker_id"))) || CompanyApi.listOf(t.get("partin_ids")).contains(me))) {
                task++;
            }
        }
        out.put("approve", approve);
        out.put("approve_num", approve);
        out.put("task", task);
        out.put("permission", 0);
        out.put("can_get_task", 0);
        out.put("roster", t("joinapply").where("company_id", c.get("company_id"), "status", "0").size());
        for (String f : new String[]{"personnel", "is_done", "customer", "seller_manage", "supplier", "over_going_task"}) {
            out.put(f, 0);
        }
        out.put("data", new ArrayList<Object>());
        return out;
    }

    /** System notices to everyone and those addressed to me (member_id). */
    private Object systemNotices(Req r) {
        String me = r.myId();
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : t("systemnotice").rows) {
            if (Db.str(n.get("member_id")).isEmpty() || me.equals(Db.str(n.get("member_id")))) {
                mine.add(n);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> n : page(newestFirst(mine, "id"), r)) {
            // shown once as new; the list marks what it shows as read
            List<Object> readBy = new ArrayList<Object>(CompanyApi.listOf(n.get("read_by")));
            boolean read = readBy.contains(me);
            if (!read) {
                readBy.add(me);
                n.put("read_by", readBy);
            }
            out.add(Db.map("id", n.get("id"), "title", n.get("title"), "source_id", Db.str(n.get("source_id")),
                    "time", Db.str(n.get("add_time")), "read", read ? "1" : "0", "body", Db.str(n.get("body"))));
        }
        return out;
    }

    /** Asks a contact [member_id] to do something (type 411: verify the real name): a system notice to them. */
    private Object authInform(Req r) {
        Map<String, Object> to = need(member(r.s("member_id")));
        Map<String, Object> me = r.me();
        String what = "411".equals(r.s("type")) ? "提醒您完成实名认证" : "提醒您";
        t("systemnotice").insert("member_id", Db.str(to.get("member_id")), "title", displayName(me) + what,
                "body", displayName(me) + what, "source_id", r.myId(), "type", r.s("type"), "add_time", Db.nowStr());
        return ok();
    }

    /** The record of a meeting [id, content | record_content, record_pic, record_attach], written by its launcher. */
    private Object meetingRecord(Req r) {
        Map<String, Object> row = record("meeting", r);
        if (!r.myId().equals(Db.str(row.get("member_id")))) {
            throw new ApiException(111, "只有会议发起人可以填写会议记录");
        }
        String text = r.s("record_content", "content");
        if (text.isEmpty()) {
            throw ApiException.bad("请输入会议记录");
        }
        row.put("record_content", text);
        row.put("record_pic", CompanyApi.urls(r.p.get(r.has("record_pic") ? "record_pic" : "pic")));
        row.put("record_attach", r.has("record_attach") ? CompanyApi.listOf(r.p.get("record_attach")) : CompanyApi.listOf(r.p.get("attach")));
        row.put("record_time", Db.nowStr());
        return ok();
    }

    private Object weeks(Req r) {
        return Db.list("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日");
    }

    // ---------------------------------------------------------------- kind-specific actions

    private Object policyModify(Req r) {
        Map<String, Object> row = record("policy", r);
        for (String f : new String[]{"title", "content", "sort", "order"}) {
            if (r.p.containsKey(f)) {
                row.put(f, r.s(f));
            }
        }
        return ok();
    }

    private Object policyConfirm(Req r) {
        Map<String, Object> row = record("policy", r);
        if (t("policyconfirm").where("policy_id", row.get("id"), "member_id", r.myId()).isEmpty()) {
            t("policyconfirm").insert("policy_id", row.get("id"), "member_id", r.myId(), "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object reportEdit(Req r) {
        Map<String, Object> row = record("report", r);
        if (!r.myId().equals(Db.str(row.get("member_id")))) {
            throw new ApiException(111, "只能修改自己的汇报");
        }
        for (String f : new String[]{"title", "content"}) {
            if (r.p.containsKey(f)) {
                row.put(f, r.s(f));
            }
        }
        return ok();
    }

    private Object logEdit(Req r) {
        Map<String, Object> row = record("log", r);
        for (String f : new String[]{"title", "content"}) {
            if (r.p.containsKey(f)) {
                row.put(f, r.s(f));
            }
        }
        return ok();
    }

    /** Shows a news item on the company page (status 1) or hides it. */
    private Object eventShow(Req r) {
        Map<String, Object> row = record("event", r);
        row.put("show", r.s("status", "show").isEmpty() ? "1" : r.s("status", "show"));
        return ok();
    }

    private Object meetingSign(Req r) {
        Map<String, Object> row = record("meeting", r);
        String status = "2".equals(r.s("status")) ? "2" : "1";
        Map<String, Object> s = t("meetingsign").first("meeting_id", row.get("id"), "member_id", r.myId());
        if (s == null) {
            s = t("meetingsign").insert("meeting_id", row.get("id"), "member_id", r.myId(), "add_time", Db.nowStr());
        }
        s.put("status", status);
        return ok();
    }

    private List<Object> voteOptions(Map<String, Object> row, String me) {
        List<Object> out = new ArrayList<Object>();
        int k = 0;
        for (Object o : CompanyApi.listOf(row.get("options"))) {
            String text = o instanceof Map ? optionText((Map<?, ?>) o) : Db.str(o);
            String image = o instanceof Map ? Db.str(((Map<?, ?>) o).get("image")) : "";
            String id = String.valueOf(k++);
            int n = t("voteanswer").where("vote_id", row.get("id"), "option", id).size();
            boolean mine = !t("voteanswer").where("vote_id", row.get("id"), "option", id, "member_id", me).isEmpty();
            out.add(Db.map("id", id, "content", text, "name", text, "option", text, "image", image, "num", String.valueOf(n), "count", n,
                    "is_select", mine ? 1 : 0, "select", mine ? "1" : "0"));
        }
        return out;
    }

    private Object voteSubmit(Req r) {
        Map<String, Object> row = record("vote", r);
        String me = r.myId();
        if (!"1".equals(audit(row))) {
            throw ApiException.bad("此投票未通过审核，无法进行投票");
        }
        int time = voteTime(row);
        if (time != 1) {
            throw ApiException.bad(time == 0 ? "投票未开始" : "投票已结束");
        }
        if (!participants(row).contains(me)) {
            throw ApiException.bad("您不是参与者");
        }
        if (!t("voteanswer").where("vote_id", row.get("id"), "member_id", me).isEmpty()) {
            throw ApiException.bad("您已投过票");
        }
        List<String> options = r.ids("options");
        if (options.isEmpty()) {
            options = r.ids("option_ids");
        }
        if (options.isEmpty() && r.has("option")) {
            options.add(r.s("option"));
        }
        if (options.isEmpty()) {
            throw ApiException.bad("请选择选项");
        }
        int count = CompanyApi.listOf(row.get("options")).size();
        for (String o : options) {
            if (Db.num(o, -1) < 0 || Db.num(o, -1) >= count) {
                throw ApiException.bad("请选择选项");
            }
        }
        if (options.size() > 1 && !"1".equals(Db.str(row.get("is_multi")))) {
            throw ApiException.bad("此投票只能选一项");
        }
        for (String o : options) {
            t("voteanswer").insert("vote_id", row.get("id"), "member_id", me, "option", o, "add_time", Db.nowStr());
        }
        return ok();
    }

    /** Audits a vote [vote_id | id, status 1 pass | 2 refuse]: the founder, a super administrator or a vote manager. */
    private Object voteAudit(Req r) {
        Map<String, Object> row = record("vote", r);
        if (!voteManager(company.myCompany(r), r.myId())) {
            throw new ApiException(111, "您没有审核投票的权限");
        }
        String status = r.s("status").isEmpty() ? "1" : r.s("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw ApiException.bad("审核状态错误");
        }
        row.put("status", status);
        return ok();
    }

    // ================================================================= votes: times, audit, the contact hub, circles

    /** The founder, a super administrator or a holder of permission group 14 manages (audits, sees all) votes. */
    private boolean voteManager(Map<String, Object> c, String me) {
        if (company.isCreator(c, me)) {
            return true;
        }
        Map<String, Object> st = company.staffOf(c.get("company_id"), me);
        return (st != null && "1".equals(Db.str(st.get("is_admin")))) || company.groupIds(c, me).contains("14");
    }

    private static String audit(Map<String, Object> row) {
        String s = Db.str(row.get("status"));
        return "1".equals(s) || "2".equals(s) ? s : "0";
    }

    private static long voteStart(Map<String, Object> row) {
        long start = Db.num(row.get("time_start"), 0);
        return start > 0 ? start : Db.num(row.get("add_time"), 0);
    }

    /** 0 before time_start, 2 after time_end (when there is one), else 1. */
    private static int voteTime(Map<String, Object> row) {
        long now = Db.now();
        long end = Db.num(row.get("time_end"), 0);
        if (now < voteStart(row)) {
            return 0;
        }
        return end > 0 && now > end ? 2 : 1;
    }

    /** Who takes part in a vote: its receivers, or the whole staff of the company when none are named. */
    private List<String> participants(Map<String, Object> row) {
        List<String> out = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(row.get("receivers"))) {
            if (!out.contains(Db.str(id))) {
                out.add(Db.str(id));
            }
        }
        if (out.isEmpty()) {
            for (Map<String, Object> st : company.staffOf(row.get("company_id"))) {
                if (!Db.str(st.get("member_id")).isEmpty()) {
                    out.add(Db.str(st.get("member_id")));
                }
            }
        }
        return out;
    }

    private static String optionText(Map<?, ?> o) {
        for (String k : new String[]{"title", "option", "content", "name"}) {
            if (!Db.str(o.get(k)).isEmpty()) {
                return Db.str(o.get(k));
            }
        }
        return "";
    }

    /** Options as sent ([{title, image}] or text lines) -> [{title, image}], at least two. */
    private static List<Object> voteOptionsOf(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<Object> sent = r.p.get("options") instanceof String && !r.s("options").trim().startsWith("[")
                ? new ArrayList<Object>(java.util.Arrays.asList((Object[]) r.s("options").split("[\\r\\n]+"))) : r.list("options");
        for (Object o : sent) {
            String text = o instanceof Map ? optionText((Map<?, ?>) o) : Db.str(o).trim();
            if (!text.isEmpty()) {
                out.add(Db.map("title", text, "image", o instanceof Map ? Db.str(((Map<?, ?>) o).get("image")) : ""));
            }
        }
        if (out.size() < 2) {
            throw ApiException.bad("请至少输入两个选项");
        }
        return out;
    }

    /** "d,h,m" -> three numbers (missing parts 0). */
    private static int[] dhm(String text) {
        String[] p = text.split(",");
        int[] out = new int[3];
        for (int k = 0; k < 3 && k < p.length; k++) {
            out[k] = Math.max(0, Db.num(p[k].trim(), 0));
        }
        return out;
    }

    /**
     * A vote of the contact hub [subject, member_in "3,7", options [{title, image}], multi, anonymous]: a one-off vote
     * [time_start, time_end "yyyy-MM-dd HH:mm"] goes to the vote store unreviewed; with is_circle_open 1 a monthly
     * circle [time_circle_start "day,hour,minute", time_circle_end "days,hours,minutes" (how long it runs)] goes to
     * the circle library, which puts that month's vote in the store when its start comes.
     */
    private Object voteCreate(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        String subject = r.s("subject", "title").trim();
        if (subject.isEmpty()) {
            throw ApiException.bad("请输入投票主题");
        }
        List<Object> options = voteOptionsOf(r);
        List<String> members = r.ids("member_in");
        String multi = "1".equals(r.s("multi", "is_multi")) ? "1" : "0";
        if ("1".equals(r.s("is_circle_open"))) {
            int[] start = dhm(r.s("time_circle_start"));
            int[] span = dhm(r.s("time_circle_end"));
            if (start[0] < 1 || start[0] > 31 || span[0] * 86400 + span[1] * 3600 + span[2] * 60 <= 0) {
                throw ApiException.bad("请选择每月开始时间和投票时长");
            }
            t("votecircle").insert("company_id", Db.str(c.get("company_id")), "member_id", me, "subject", subject, "options", options,
                    "member_in", new ArrayList<Object>(members), "ismulti", multi, "anonymous", r.s("anonymous"),
                    "start_circle_day", String.valueOf(start[0]), "start_circle_hour", String.valueOf(start[1]),
                    "start_circle_minute", String.format("%02d", start[2]), "end_circle_day", String.valueOf(span[0]),
                    "end_circle_hour", String.valueOf(span[1]), "end_circle_minute", String.valueOf(span[2]),
                    "cron_status", "1", "is_notify_article", "1", "type_mode", "2", "type_sys_choice", "0",
                    "ignore_member_ids", new ArrayList<Object>(), "ignore_dept_ids", new ArrayList<Object>(), "add_time", Db.nowStr());
            company.log(Db.str(c.get("company_id")), me, "投票", "发布了循环投票：" + subject);
            return "发布成功";
        }
        long from = Db.seconds(r.p.get("time_start"));
        long to = Db.seconds(r.p.get("time_end"));
        if (from <= 0) {
            from = Db.now();
        }
        if (to <= from) {
            throw ApiException.bad("结束时间必须晚于开始时间");
        }
        List<Object> receivers = new ArrayList<Object>(members);
        if (!receivers.isEmpty() && !receivers.contains(me)) {
            receivers.add(me);
        }
        content().insert("kind", "vote", "company_id", Db.str(c.get("company_id")), "member_id", me, "title", subject, "content", "",
                "options", options, "receivers", receivers, "time_start", String.valueOf(from), "time_end", String.valueOf(to),
                "is_multi", multi, "anonymous", r.s("anonymous"), "status", "0", "add_time", Db.nowStr(),
                "read_by", new ArrayList<Object>(java.util.Collections.singletonList(me)));
        company.log(Db.str(c.get("company_id")), me, "投票", "发布了投票：" + subject);
        return "发布成功";
    }

    /**
     * Each running circle puts its vote of the month in the store once its start (day, hour, minute of this month)
     * has come and lies after the circle was made; the vote runs for the circle's span and counts as reviewed.
     */
    private void spawnCircleVotes(Map<String, Object> c) {
        long now = Db.now();
        for (Map<String, Object> k : t("votecircle").where("company_id", c.get("company_id"), "cron_status", "1")) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(now * 1000);
            int day = Math.min(Db.num(k.get("start_circle_day"), 1), cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            cal.set(java.util.Calendar.DAY_OF_MONTH, day);
            cal.set(java.util.Calendar.HOUR_OF_DAY, Db.num(k.get("start_circle_hour"), 0));
            cal.set(java.util.Calendar.MINUTE, Db.num(k.get("start_circle_minute"), 0));
            cal.set(java.util.Calendar.SECOND, 0);
            cal.set(java.util.Calendar.MILLISECOND, 0);
            long start = cal.getTimeInMillis() / 1000;
            String month = Db.date(start, "yyyy-MM");
            if (start > now || start < Db.num(k.get("add_time"), 0)
                    || content().first("kind", "vote", "circle_id", k.get("id"), "circle_month", month) != null) {
                continue;
            }
            long span = Db.num(k.get("end_circle_day"), 0) * 86400L + Db.num(k.get("end_circle_hour"), 0) * 3600L
                    + Db.num(k.get("end_circle_minute"), 0) * 60L;
            List<Object> receivers = new ArrayList<Object>(CompanyApi.listOf(k.get("member_in")));
            String owner = Db.str(k.get("member_id"));
            if (!receivers.isEmpty() && !receivers.contains(owner)) {
                receivers.add(owner);
            }
            content().insert("kind", "vote", "company_id", Db.str(c.get("company_id")), "member_id", owner, "title", k.get("subject"),
                    "content", "", "options", new ArrayList<Object>(CompanyApi.listOf(k.get("options"))), "receivers", receivers,
                    "time_start", String.valueOf(start), "time_end", String.valueOf(start + span), "is_multi", Db.str(k.get("ismulti")),
                    "status", "1", "circle_id", Db.str(k.get("id")), "circle_month", month, "add_time", String.valueOf(start),
                    "read_by", new ArrayList<Object>(java.util.Collections.singletonList(owner)));
        }
    }

    /** status_color of the manager's list: 0 not reviewed (and not over), 1 passed, 2 refused, 3 expired (over). */
    private static int voteColor(Map<String, Object> row) {
        String check = audit(row);
        int time = voteTime(row);
        if ("2".equals(check)) {
            return 2;
        }
        if ("0".equals(check)) {
            return time == 2 ? 3 : 0;
        }
        return time == 2 ? 3 : 1;
    }

    /**
     * Every vote of the company for its managers [page, pagesize, search_type "0" all | codes "3" not reviewed,
     * "4" expired, "1" passed, "2" refused, comma-separated]: {total_count, data: [{id, subject, time_start, time_end,
     * status, name, avatar, time_start_text, time_end_text, status_text, status_color}]}.
     */
    private Object voteAll(Req r) {
        Map<String, Object> c = company.myCompany(r);
        spawnCircleVotes(c);
        List<String> codes = new ArrayList<String>();
        for (String code : r.s("search_type").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        boolean all = codes.isEmpty() || codes.contains("0");
        String[] codeOfColor = {"3", "1", "2", "4"};
        String[] textOfColor = {"未审核", "审核通过", "审核拒绝", "已过期"};
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> row : newestFirst(content().where("company_id", c.get("company_id"), "kind", "vote"), "id")) {
            int color = voteColor(row);
            if (!all && !codes.contains(codeOfColor[color])) {
                continue;
            }
            Map<String, Object> m = member(row.get("member_id"));
            long start = voteStart(row);
            long end = Db.num(row.get("time_end"), 0);
            rows.add(Db.map("id", Db.str(row.get("id")), "subject", Db.str(row.get("title")), "time_start", String.valueOf(start),
                    "time_end", String.valueOf(end), "status", String.valueOf(voteTime(row)), "check", audit(row),
                    "member_id", Db.str(row.get("member_id")), "name", displayName(m), "avatar", avatar(m),
                    "time_start_text", Db.date(start, "yyyy-MM-dd HH:mm"), "time_end_text", end > 0 ? Db.date(end, "yyyy-MM-dd HH:mm") : "",
                    "status_text", textOfColor[color], "status_color", String.valueOf(color)));
        }
        return Db.map("total_count", rows.size(), "data", page(rows, r));
    }

    /** The vote manager's counts: vote_uncheck_count (waiting for review), vote_circle_count (circles), all_count. */
    private Object voteOverview(Req r) {
        Map<String, Object> c = company.myCompany(r);
        spawnCircleVotes(c);
        int waiting = 0;
        List<Map<String, Object>> votes = content().where("company_id", c.get("company_id"), "kind", "vote");
        for (Map<String, Object> row : votes) {
            if (voteColor(row) == 0) {
                waiting++;
            }
        }
        int circles = t("votecircle").where("company_id", c.get("company_id")).size();
        return Db.map("vote_uncheck_count", waiting, "vote_circle_count", circles, "all_count", votes.size(),
                "circle_count", circles, "approve_count", waiting);
    }

    private Map<String, Object> circle(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> k = t("votecircle").get(r.s("id", "vote_id"));
        if (k == null || !Db.str(c.get("company_id")).equals(Db.str(k.get("company_id")))) {
            throw ApiException.notFound();
        }
        return k;
    }

    private List<Object> circleMembers(Object ids) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(ids)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", Db.str(id), "name", displayName(m), "avatar", avatar(m)));
        }
        return out;
    }

    /** The circle library [page, pagesize, search_type: "" / "0" all, "1" running, "2" closed ("12" both)]: {total_count, data}. */
    private Object circleList(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String type = r.s("search_type");
        boolean all = type.isEmpty() || type.contains("0") || (type.contains("1") && type.contains("2"));
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> k : newestFirst(t("votecircle").where("company_id", c.get("company_id")), "id")) {
            String cron = Db.str(k.get("cron_status"));
            if (!all && !type.contains(cron)) {
                continue;
            }
            Map<String, Object> m = member(k.get("member_id"));
            List<Object> in = CompanyApi.listOf(k.get("member_in"));
            List<String> ids = new ArrayList<String>();
            for (Object id : in) {
                ids.add(Db.str(id));
            }
            rows.add(Db.map("id", Db.str(k.get("id")), "type_mode", Db.str(k.get("type_mode")), "type_sys_choice", Db.str(k.get("type_sys_choice")),
                    "subject", Db.str(k.get("subject")), "start_circle_day", Db.str(k.get("start_circle_day")),
                    "start_circle_hour", Db.str(k.get("start_circle_hour")), "start_circle_minute", Db.str(k.get("start_circle_minute")),
                    "name", displayName(m), "avatar", avatar(m), "cron_status", cron, "member_in", String.join(",", ids),
                    "member_in_count", String.valueOf(ids.isEmpty() ? company.staffOf(c.get("company_id")).size() : ids.size()),
                    "time_circle_start", k.get("start_circle_day") + "," + k.get("start_circle_hour") + "," + k.get("start_circle_minute")));
        }
        return Db.map("total_count", rows.size(), "data", page(rows, r));
    }

    /** One circle [id] as VoteInfoResultsBean: its times, options (circle_options), members and the members / departments left out. */
    private Object circleInfo(Req r) {
        Map<String, Object> k = circle(r);
        Map<String, Object> m = member(k.get("member_id"));
        List<Object> options = new ArrayList<Object>();
        int n = 0;
        for (Object o : CompanyApi.listOf(k.get("options"))) {
            Map<?, ?> om = o instanceof Map ? (Map<?, ?>) o : Db.map("title", o);
            options.add(Db.map("id", String.valueOf(n++), "circle_subject_id", Db.str(k.get("id")), "option", optionText(om),
                    "image", Db.str(om.get("image"))));
        }
        List<Object> depts = new ArrayList<Object>();
        for (Object id : CompanyApi.listOf(k.get("ignore_dept_ids"))) {
            Map<String, Object> d = company.departments().get(id);
            depts.add(Db.map("dept_id", Db.str(id), "dept_name", d == null ? "" : Db.str(d.get("title"))));
        }
        List<String> in = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(k.get("member_in"))) {
            in.add(Db.str(id));
        }
        List<String> ignoredMembers = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(k.get("ignore_member_ids"))) {
            ignoredMembers.add(Db.str(id));
        }
        List<String> ignoredDepts = new ArrayList<String>();
        for (Object id : CompanyApi.listOf(k.get("ignore_dept_ids"))) {
            ignoredDepts.add(Db.str(id));
        }
        return Db.map("id", Db.str(k.get("id")), "name", displayName(m), "avatar", avatar(m), "subject", Db.str(k.get("subject")),
                "start_circle_day", Db.str(k.get("start_circle_day")), "start_circle_hour", Db.str(k.get("start_circle_hour")),
                "start_circle_minute", Db.str(k.get("start_circle_minute")), "end_circle_day", Db.str(k.get("end_circle_day")),
                "end_circle_hour", Db.str(k.get("end_circle_hour")), "end_circle_minute", Db.str(k.get("end_circle_minute")),
                "time_circle_start", k.get("start_circle_day") + "," + k.get("start_circle_hour") + "," + k.get("start_circle_minute"),
                "time_circle_end", k.get("end_circle_day") + "," + k.get("end_circle_hour") + "," + k.get("end_circle_minute"),
                "ismulti", Db.str(k.get("ismulti")), "is_notify_article", Db.str(k.get("is_notify_article")),
                "type_sys_choice", Db.str(k.get("type_sys_choice")), "type_mode", Db.str(k.get("type_mode")),
                "ignore_dept_ids", String.join(",", ignoredDepts), "ignore_member_ids", String.join(",", ignoredMembers),
                "member_id", Db.str(k.get("member_id")), "company_id", Db.str(k.get("company_id")), "cron_status", Db.str(k.get("cron_status")),
                "circle_options", options, "members", circleMembers(k.get("member_in")), "ignore_depts", depts,
                "ignore_members", circleMembers(k.get("ignore_member_ids")), "member_in", String.join(",", in));
    }

    /**
     * Changes a circle [id, subject, options, member_in, ignore_member_ids, ignore_dept_ids, multi, time_circle_start,
     * time_circle_end]; votes already made keep their form, the next month's uses the new one.
     */
    private Object circleEdit(Req r) {
        Map<String, Object> k = circle(r);
        if (r.has("subject")) {
            k.put("subject", r.s("subject"));
        }
        if (r.has("options")) {
            k.put("options", voteOptionsOf(r));
        }
        for (String f : new String[]{"member_in", "ignore_member_ids", "ignore_dept_ids"}) {
            if (r.p.containsKey(f)) {
                k.put(f, new ArrayList<Object>(r.ids(f)));
            }
        }
        if (r.has("multi")) {
            k.put("ismulti", "1".equals(r.s("multi")) ? "1" : "0");
        }
        if (r.has("time_circle_start")) {
            int[] start = dhm(r.s("time_circle_start"));
            k.put("start_circle_day", String.valueOf(Math.max(1, Math.min(31, start[0]))));
            k.put("start_circle_hour", String.valueOf(start[1]));
            k.put("start_circle_minute", String.format("%02d", start[2]));
        }
        if (r.has("time_circle_end")) {
            int[] span = dhm(r.s("time_circle_end"));
            k.put("end_circle_day", String.valueOf(span[0]));
            k.put("end_circle_hour", String.valueOf(span[1]));
            k.put("end_circle_minute", String.valueOf(span[2]));
        }
        k.put("update_time", Db.nowStr());
        return ok();
    }

    /** doCircleSwitch [id, switch_type 1 run | 2 close] (cron_status); doCircleNoticeSwitch [id, switch_type 1 on | 2 off]. */
    private Object circleSwitch(Req r) {
        Map<String, Object> k = circle(r);
        String field = r.route.endsWith("docirclenoticeswitch") ? "is_notify_article" : "cron_status";
        String value = r.s("switch_type");
        if (!"1".equals(value) && !"2".equals(value)) {
            value = "1".equals(Db.str(k.get(field))) ? "2" : "1";
        }
        k.put(field, value);
        return ok();
    }

    /** Deletes a circle [id] of the library (system circles, type_mode 1, stay); its votes made so far stay. */
    private Object circleDelete(Req r) {
        Map<String, Object> k = circle(r);
        if ("1".equals(Db.str(k.get("type_mode")))) {
            throw ApiException.bad("系统投票不能删除");
        }
        t("votecircle").remove(k.get("id"));
        return ok();
    }

    /**
     * The people whose work logs I may read (1045): {message (= un_read_msg_count), list:[{member_id, member_name, avatar,
     * log_count, unread_count, time}], is_refresh (first page)}.
     */
    private Object logIndex(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        final Map<String, List<Map<String, Object>>> byMember = new LinkedHashMap<String, List<Map<String, Object>>>();
        int unread = 0;
        for (Map<String, Object> row : newestFirst(content().where("company_id", c.get("company_id"), "kind", "log"), "id")) {
            if (!visible(row, me)) {
                continue;
            }
            String who = Db.str(row.get("member_id"));
            if (!byMember.containsKey(who)) {
                byMember.put(who, new ArrayList<Map<String, Object>>());
            }
            byMember.get(who).add(row);
            if (isNew(row, me)) {
                unread++;
            }
        }
        for (Map<String, Object> f : t("logattention").where("company_id", c.get("company_id"), "member_id", me)) {
            String who = Db.str(f.get("follow_id"));
            if (!byMember.containsKey(who)) {
                byMember.put(who, new ArrayList<Map<String, Object>>());
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (String who : page(new ArrayList<String>(byMember.keySet()), r)) {
            List<Map<String, Object>> logs = byMember.get(who);
            int fresh = 0;
            for (Map<String, Object> row : logs) {
                if (isNew(row, me)) {
                    fresh++;
                }
            }
            Map<String, Object> m = member(who);
            list.add(Db.map("member_id", who, "member_name", displayName(m), "name", displayName(m), "avatar", avatar(m),
                    "log_count", logs.size(), "unread_count", fresh, "title", logs.isEmpty() ? "" : Db.str(logs.get(0).get("title")),
                    "time", logs.isEmpty() ? "" : Db.str(logs.get(0).get("add_time")),
                    "is_follow", t("logattention").where("member_id", me, "follow_id", who).isEmpty() ? 0 : 1));
        }
        return Db.map("message", String.valueOf(unread), "un_read_msg_count", String.valueOf(unread), "list", list,
                "is_refresh", r.page() <= 1);
    }

    /** Follows (1046) or stops following (1047) the work logs of members [member_ids]: my log index lists them. */
    private Object logFollow(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        boolean add = r.route.endsWith("1046");
        for (String id : r.ids("member_ids")) {
            t("logattention").removeWhere("company_id", c.get("company_id"), "member_id", me, "follow_id", id);
            if (add) {
                t("logattention").insert("company_id", c.get("company_id"), "member_id", me, "follow_id", id, "add_time", Db.nowStr());
            }
        }
        return ok();
    }

    /** One log [id] (1041), or the logs of a member [member_id (mine when none), type, page, limit] as a list (1042). */
    private Object logDetail(Req r) {
        if (r.route.endsWith("1041")) {
            return detail("log", r);
        }
        String me = r.myId();
        String who = r.s("member_id").isEmpty() || "0".equals(r.s("member_id")) ? me : r.s("member_id");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows("log", r)) {
            if (who.equals(Db.str(row.get("member_id")))) {
                mine.add(row);
            }
        }
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> row : page(mine, r)) {
            markRead(row, me);
            Map<String, Object> v = item(row, me);
            v.put("comment_list", commentViews("log", Db.str(row.get("id"))));
            out.add(v);
        }
        return out;
    }

    /** Meeting / log ranking: members by records published. */
    private Object rank(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String kind = r.route.endsWith("1184") ? "meeting" : "log";
        final Map<String, Integer> n = new LinkedHashMap<String, Integer>();
        for (Map<String, Object> row : content().where("company_id", c.get("company_id"), "kind", kind)) {
            String id = Db.str(row.get("member_id"));
            Integer x = n.get(id);
            n.put(id, x == null ? 1 : x + 1);
        }
        List<String> ids = new ArrayList<String>(n.keySet());
        java.util.Collections.sort(ids, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return n.get(b) - n.get(a);
            }
        });
        List<Object> out = new ArrayList<Object>();
        int rank = 0;
        for (String id : page(ids, r)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", id, "name", displayName(m), "avatar", avatar(m), "count_num", String.valueOf(n.get(id)),
                    "num", String.valueOf(n.get(id)), "rank", String.valueOf(++rank)));
        }
        return out;
    }

    // ================================================================= field sign-in

    private Object sign(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String location = r.s("location", "address");
        if (location.isEmpty()) {
            throw ApiException.bad("请选择地点");
        }
        t("fieldsign").insert("company_id", c.get("company_id"), "member_id", r.myId(), "location", location,
                "coordinate", r.s("coordinate"), "note", r.s("note"), "pics", CompanyApi.urls(r.p.get("pics")),
                "add_time", Db.nowStr(), "date", Db.today());
        return ok();
    }

    private Map<String, Object> signView(Map<String, Object> s, String me) {
        Map<String, Object> m = member(s.get("member_id"));
        return Db.map("member_id", Db.str(s.get("member_id")), "location", s.get("location"), "pics", CompanyApi.urls(s.get("pics")),
                "time", Db.str(s.get("add_time")), "type", "1", "date", s.get("date"), "member_name", displayName(m),
                "avatar", avatar(m), "note", Db.str(s.get("note")),
                "friend", FriendApi.friends(db, me, Db.str(s.get("member_id"))) ? "1" : "0");
    }

    /** Sign-ins grouped by day (date = one day, yyyy-MM-dd). */
    private Object signList(Req r) {
        Map<String, Object> c = company.myCompany(r);
        String me = r.myId();
        String date = r.s("date");
        Map<String, List<Object>> byDate = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> s : newestFirst(t("fieldsign").where("company_id", c.get("company_id")), "id")) {
            String d = Db.str(s.get("date"));
            if (!date.isEmpty() && !date.equals(d)) {
                continue;
            }
            if (!byDate.containsKey(d)) {
                byDate.put(d, new ArrayList<Object>());
            }
            byDate.get(d).add(signView(s, me));
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
            out.add(Db.map("date", e.getKey(), "action", "", "times", String.valueOf(e.getValue().size()), "data", e.getValue()));
        }
        return out;
    }

    private Object signSelf(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> m = r.me();
        int n = t("fieldsign").where("company_id", c.get("company_id"), "member_id", r.myId(), "date", Db.today()).size();
        return Db.map("member_name", displayName(m), "avatar", avatar(m), "times", String.valueOf(n));
    }

    private Object signQuery(Req r) {
        Map<String, Object> c = company.myCompany(r);
        long from = Db.seconds(r.p.get("start_time"));
        long to = Db.seconds(r.p.get("end_time"));
        List<String> who = r.ids("member_ids");
        Map<String, List<Object>> byDate = new LinkedHashMap<String, List<Object>>();
        for (Map<String, Object> s : t("fieldsign").where("company_id", c.get("company_id"))) {
            long at = Db.num(s.get("add_time"), 0);
            if ((from > 0 && at < from) || (to > 0 && at > to + 86400) || (!who.isEmpty() && !who.contains(Db.str(s.get("member_id"))))) {
                continue;
            }
            String d = Db.str(s.get("date"));
            if (!byDate.containsKey(d)) {
                byDate.put(d, new ArrayList<Object>());
            }
            byDate.get(d).add(Db.map("member_id", s.get("member_id"), "location", s.get("location"), "time", Db.str(s.get("add_time")),
                    "type", "1", "date", d));
        }
        List<Object> out = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
            out.add(Db.map("date", e.getKey(), "action", r.s("action"), "times", String.valueOf(e.getValue().size()), "data", e.getValue()));
        }
        return out;
    }

    private Map<String, Object> signSettings(Req r) {
        Map<String, Object> c = company.myCompany(r);
        Map<String, Object> s = t("signset").first("company_id", c.get("company_id"));
        if (s == null) {
            s = t("signset").insert("company_id", c.get("company_id"), "sign_start", "09:00", "sign_end", "18:00",
                    "notice_start", "0", "notice_end", "0", "shake", "1", "ring", "1");
        }
        return s;
    }

    private Object signSetTime(Req r) {
        Map<String, Object> s = signSettings(r);
        company.requireAdmin(company.myCompany(r), r);
        s.put("sign_start", r.s("start_time"));
        s.put("sign_end", r.s("end_time"));
        return ok();
    }

    private Object signSet(Req r) {
        Map<String, Object> s = signSettings(r);
        for (String f : new String[]{"notice_start", "notice_end", "ring", "shake"}) {
            if (r.p.containsKey(f)) {
                s.put(f, r.s(f));
            }
        }
        return ok();
    }

    private Object signSetDetails(Req r) {
        if (r.route.endsWith("1037") && r.has("id")) {
            // one field sign-in [id] (the sign-in map)
            Map<String, Object> f = need(t("fieldsign").get(r.s("id")));
            Map<String, Object> v = signView(f, r.myId());
            v.put("id", Db.str(f.get("id")));
            v.put("title", displayName(member(f.get("member_id"))));
            v.put("content", Db.str(f.get("location")) + (Db.str(f.get("note")).isEmpty() ? "" : "\n" + Db.str(f.get("note"))));
            v.put("coordinate", Db.str(f.get("coordinate")));
            return v;
        }
        Map<String, Object> s = signSettings(r);
        return Db.map("sign_start", s.get("sign_start"), "sign_end", s.get("sign_end"), "notice_start", s.get("notice_start"),
                "notice_end", s.get("notice_end"), "shake", s.get("shake"), "ring", s.get("ring"));
    }
}
