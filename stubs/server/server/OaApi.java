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
            {"log", "1040", "1042,1043,1044", "", "", "", "1048,1049,1038", "1056", "10491"},
    };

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
        routes.on(this::voteAudit, "1077");
        routes.on(this::logIndex, "1045");
        routes.on(this::logDetail, "1041");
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
        for (Map<String, Object> row : newestFirst(content().where("company_id", c.get("company_id"), "kind", kind), "id")) {
            if (!visible(row, me)) {
                continue;
            }
            if (!who.isEmpty() && !who.equals(Db.str(row.get("member_id")))) {
                continue;
            }
            if (!word.isEmpty() && !(Db.str(row.get("title")) + Db.str(row.get("content"))).contains(word)) {
                continue;
            }
            if ("event".equals(kind) && r.has("status") && !r.s("status").equals(shown(row))) {
                continue;
            }
            if ("meeting".equals(kind)) {
                String role = r.route.endsWith("1122") ? "2" : r.route.endsWith("1121") ? "1" : r.s("type");
                boolean mine = me.equals(Db.str(row.get("member_id")));
                if (("1".equals(role) && !mine) || ("2".equals(role) && mine)) {
                    continue;
                }
            }
            if ("log".equals(kind) && r.has("type") && !r.s("type").equals(Db.str(row.get("type")))) {
                continue;
            }
            if ("report".equals(kind) && r.has("type")) {
                boolean mine = me.equals(Db.str(row.get("member_id")));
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
            v.put("check", Db.str(row.get("status")));
            v.put("time_start", Db.str(row.get("time_start")).isEmpty() ? Db.str(row.get("add_time")) : Db.str(row.get("time_start")));
            v.put("time_end", Db.str(row.get("time_end")));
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
            for (String id : voters) {
                members.add(brief(id));
            }
            v.put("members", members);
            v.put("is_multi", "1".equals(Db.str(row.get("is_multi"))) ? "1" : "0");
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
            if (!isNew(row, me) || me.equals(Db.str(row.get("member_id")))) {
                continue;
            }
            if (!"approve".equals(kind) && !"task".equals(kind) && !visible(row, me)) {
                continue;
            }
            Map<String, Object> m = member(row.get("member_id"));
            out.add(Db.map("id", Db.str(row.get("id")), "body", Db.str(row.get("content")), "member_ids", Db.str(row.get("member_id")),
                    "member_name", displayName(m), "type", kind, "title", Db.str(row.get("title")),
                    "time", Db.str(row.get("add_time")), "status", Db.str(row.get("status")), "approve_type", "",
                    "message_time", Db.str(row.get("update_time")).isEmpty() ? Db.str(row.get("add_time")) : Db.str(row.get("update_time")),
                    "tab_title", label(kind)));
        }
        return page(out, r);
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
            if (!CompanyApi.listOf(a.get("read_by")).contains(me) && (me.equals(Db.str(a.get("member_id")))
                    || CompanyApi.listOf(a.get("checker_ids")).contains(me))) {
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
            String text = o instanceof Map ? Db.str(((Map<?, ?>) o).get("content")) : Db.str(o);
            String id = String.valueOf(k++);
            int n = t("voteanswer").where("vote_id", row.get("id"), "option", id).size();
            boolean mine = !t("voteanswer").where("vote_id", row.get("id"), "option", id, "member_id", me).isEmpty();
            out.add(Db.map("id", id, "content", text, "name", text, "option", text, "image", "", "num", String.valueOf(n), "count", n,
                    "is_select", mine ? 1 : 0, "select", mine ? "1" : "0"));
        }
        return out;
    }

    private Object voteSubmit(Req r) {
        Map<String, Object> row = record("vote", r);
        String me = r.myId();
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
        for (String o : options) {
            t("voteanswer").insert("vote_id", row.get("id"), "member_id", me, "option", o, "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object voteAudit(Req r) {
        Map<String, Object> row = record("vote", r);
        row.put("status", r.s("status").isEmpty() ? "1" : r.s("status"));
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

    /** One log [id], or the logs of a member [member_id (mine when none), type, page, limit] as a list (1041). */
    private Object logDetail(Req r) {
        if (r.has("id")) {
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
            out.add(item(row, me));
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
