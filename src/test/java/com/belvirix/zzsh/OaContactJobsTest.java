package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.tools.Screens;
import com.belvirix.zzsh.utils.IntentConfig;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** OA contact hub, meetings, votes, projects, calendar, logs, notices: J50-J60. */
@RunWith(AppTestRunner.class)
public class OaContactJobsTest extends AppTestBase {

    /** J50: the contact hub, opened from the workbench, shows its four tabs and lists a work contact sent to me. */
    @Test
    public void j50_contactHub() {
        String founder = newAccount("尤五十");
        String companyId = newCompany(founder, "五十号联络公司");
        String writer = staff(founder, companyId, "吕五十");
        call(keyOf(writer), "oa/v1.0/1080", "company_id", companyId, "title", "五十号周联络", "content", "本周完成两项工作",
                "receive_ids", memberId(founder));
        loginAt(founder, companyId);

        workbench();
        click(R.id.llBottomLiaison);
        expectScreen("ContactMainActivity");
        assertShows("项目\n0");
        assertShows("投票\n0");
        assertShows("五十号周联络");
        assertTrue(toasts().isEmpty());
    }

    /** J51: the founder publishes a meeting from the contact hub, picking a member of the company as participant. */
    @Test
    public void j51_publishMeeting() {
        String founder = newAccount("许五一");
        String companyId = newCompany(founder, "五十一号会议公司");
        String guest = joinThroughApp(founder, companyId, "宋参会");
        loginAt(founder, companyId);

        workbench();
        click(R.id.llBottomLiaison);
        click(R.id.createMeetingLayout);
        expectScreen("OAMeetingReleaseActivity");
        // the title box under the title bar; the time beside its label
        int[] bar = new int[2], box = new int[2];
        view(R.id.title_bar).getLocationOnScreen(bar);
        view(R.id.meeting_et_title).getLocationOnScreen(box);
        assertTrue(bar[1] < box[1]);
        assertEquals("会议时间", textOf(((android.view.ViewGroup) view(R.id.meeting_tv_time).getParent()).getChildAt(0)).trim());
        type(R.id.meeting_et_title, "五十一号季度总结会");
        type(R.id.meeting_et_content, "总结上季度工作");
        click(R.id.meeting_tv_time);
        android.widget.NumberPicker year = firstPicker(Screens.windows().get(Screens.windows().size() - 1));
        year.setValue(year.getValue() + 1);
        clickText("确定");
        // the participants' grid has its add cell
        assertTrue(view(R.id.avatar_recycler_view).getHeight() > 0);
        clickText("添加");
        expectScreen("SelectOAMembersActivity");
        clickText("宋参会");
        click(R.id.right_tv);
        expectScreen("OAMeetingReleaseActivity");
        assertShows("宋参会");
        click(R.id.meeting_btn_sure);
        waitFor(() -> !rows("content", "kind", "meeting", "title", "五十一号季度总结会").isEmpty(), 4000);
        List<Map<String, Object>> made = rows("content", "kind", "meeting", "title", "五十一号季度总结会");
        assertEquals(1, made.size());
        assertTrue(String.valueOf(made.get(0).get("receivers")).contains(memberId(guest)));
        // back in the hub, the meeting's page names the participant by his name, not his login phone
        expectScreen("ContactMainActivity");
        clickText("五十一号季度总结会");
        expectScreen("OAMeetingDetailsActivity");
        android.widget.GridView part = view(R.id.meeting_grid_part);
        waitFor(() -> part.getChildCount() > 0, 4000);
        assertEquals("宋参会", ((android.widget.TextView) part.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // back in the hub, a rotation recreates it: the meetings' page keeps its search bar
        current().onBackPressed();
        settle();
        expectScreen("ContactMainActivity");
        screens.top().recreate();
        settle();
        waitForText("五十一号季度总结会");
        android.view.View page = findText(current().getWindow().getDecorView(), "五十一号季度总结会");
        while (page.findViewById(R.id.searchParentLayout) == null) page = (android.view.View) page.getParent();
        assertTrue(page.findViewById(R.id.searchParentLayout).isShown());
        // a search (the keyboard's search key) for a title no meeting has empties the list
        android.widget.EditText words = page.findViewById(R.id.search_content_edit);
        words.setText("无此会议");
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !screenText().contains("五十一号季度总结会"), 4000);
        assertFalse(screenText().contains("五十一号季度总结会"));
    }

    private static android.widget.NumberPicker firstPicker(android.view.View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker p = firstPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** J52: a staff member sends a work contact from the contact hub to the founder, picked among the company's members. */
    @Test
    public void j52_sendReport() {
        String founder = newAccount("何五二");
        String companyId = newCompany(founder, "五十二号汇报公司");
        String writer = joinThroughApp(founder, companyId, "吕五二");
        loginAt(writer, companyId);

        workbench();
        click(R.id.llBottomLiaison);
        click(R.id.createContactLayout);
        expectScreen("ReportReleaseActivity");
        type(R.id.oascreens_form_title_et, "五十二号周汇报");
        type(R.id.oascreens_form_content_et, "本周完成三项工作");
        click(R.id.oascreens_form_select1_tv);
        expectScreen("SelectOAMembersActivity");
        clickText("何五二");
        click(R.id.right_tv);
        expectScreen("ReportReleaseActivity");
        assertShows("接收人：已选1人");
        click(R.id.right_tv);
        waitFor(() -> !rows("content", "kind", "report", "title", "五十二号周汇报").isEmpty(), 4000);
        List<Map<String, Object>> made = rows("content", "kind", "report", "title", "五十二号周汇报");
        assertEquals(1, made.size());
        assertTrue(String.valueOf(made.get(0).get("receivers")).contains(memberId(founder)));
        // the receiver finds it in his hub's 联络 tab
        closeScreens();
        screens = new com.belvirix.zzsh.tools.Screens();
        loginAt(founder, companyId);
        workbench();
        click(R.id.llBottomLiaison);
        expectScreen("ContactMainActivity");
        waitFor(() -> shownOnTop().contains("五十二号周汇报"), 4000);
        assertTrue(shownOnTop(), shownOnTop().contains("五十二号周汇报"));
    }

    /** The text of the screen on top (its own window, not the workbench below it). */
    private String shownOnTop() {
        StringBuilder sb = new StringBuilder();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(current().getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v.getVisibility() != android.view.View.VISIBLE) continue;
            if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return sb.toString();
    }

    /** J53: "create vote" in the contact hub opens the vote form (发起投票): a subject, two options, a participant
     * picked among the company's members (one who joined through the app) and the times set on the picker's wheels
     * publish the vote, which the hub's vote list shows. */
    @Test
    public void j53_voteFormChecks() {
        String[] o = office("施五三", "五十三号投票公司");
        String member = joinThroughApp(o[0], o[1], "任五三");
        workbench();
        click(R.id.llBottomLiaison);
        click(R.id.createVoteLayout);
        expectScreen("ContactVoteAddActivity");
        assertShows("发起投票");
        click(R.id.submit_tv);
        assertToast("请输入投票主题");
        type(R.id.vote_et_theme, "五十三号团建去哪里");
        android.widget.ListView list = view(R.id.list);
        int typed = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.EditText option = list.getChildAt(i).findViewById(R.id.oa_vote_option_text);
            if (option != null) option.setText(typed++ == 0 ? "爬山" : "露营");
        }
        assertEquals(2, typed);
        clickText("添加");
        expectScreen("SelectOAMembersActivity");
        clickText("任五三");
        click(R.id.right_tv);
        expectScreen("ContactVoteAddActivity");
        assertShows("任五三");
        click(R.id.submit_tv);
        assertToast("请选择开始时间");
        assertShows("任五三");
        assertTrue(view(R.id.vote_btn_start).getHeight() > 0);
        click(R.id.vote_btn_start);
        assertShows("开始时间");
        assertTrue(((android.widget.TextView) view(R.id.yearAndTimeStartHM)).getText().length() > 0);
        // the day wheel turned by taps: the start tomorrow, then (the end's label chosen) the end the day after
        String hm = ((android.widget.TextView) view(R.id.yearAndTimeStartHM)).getText().toString().split(" ")[1];
        java.time.LocalDate today = java.time.LocalDate.now();
        tapWheel(view(R.id.date_day_hm), 1);
        assertEquals(today.plusDays(1) + " " + hm, ((android.widget.TextView) view(R.id.yearAndTimeStartHM)).getText().toString());
        click(R.id.yearAndTimeEndHM);
        tapWheel(view(R.id.date_day_hm), 1);
        assertEquals(today.plusDays(2) + " " + hm, ((android.widget.TextView) view(R.id.yearAndTimeEndHM)).getText().toString());
        // an end more than a month after the start is taken too
        for (int i = 0; i < 18; i++) tapWheel(view(R.id.date_day_hm), 2);
        assertEquals(today.plusDays(38) + " " + hm, ((android.widget.TextView) view(R.id.yearAndTimeEndHM)).getText().toString());
        click(R.id.tv_confirm);
        // a quick second tap on submit sends no second vote
        view(R.id.submit_tv).performClick();
        click(R.id.submit_tv);
        assertToast("发布成功");
        List<Map<String, Object>> made = rows("content", "kind", "vote", "company_id", o[1], "title", "五十三号团建去哪里");
        assertEquals(1, made.size());
        // the hub's vote list shows it
        expectScreen("ContactMainActivity");
        assertShows("五十三号团建去哪里");

        // the participant opens it from his hub: 拒绝 is for approvers only
        loginAt(member, o[1]);
        workbench();
        click(R.id.llBottomLiaison);
        waitForText("五十三号团建去哪里");
        clickText("五十三号团建去哪里");
        expectScreen("ContactVoteInfoActivity");
        waitForText("五十三号团建去哪里");
        assertFalse(shown(R.id.vote_apprvoe_refused));
    }

    /** J54: "create project" in the contact hub: a typed title and content, a time limit and a participant (the
     * founder himself) make the project, which the hub's project list shows. */
    @Test
    public void j54_projects() {
        String[] o = office("张五四", "五十四号项目公司");
        workbench();
        click(R.id.llBottomLiaison);
        click(R.id.createProjectLayout);
        expectScreen("CreateProjectActivity");
        assertTrue(view(R.id.task_et_content) instanceof android.widget.EditText);
        type(R.id.taskTitleEt, "五十四号内网项目");
        type(R.id.task_et_content, "内网升级");
        click(R.id.submitTv);
        assertToast("请选择时限");
        click(R.id.selectDayTv);
        type(R.id.dialog_input_et1, "3");
        type(R.id.dialog_input_et2, "5");
        click(R.id.sure_tv);
        assertShows("3天5小时");
        clickText("添加");
        expectScreen("SelectOAMembersActivity");
        clickText("张五四");
        click(R.id.right_tv);
        expectScreen("CreateProjectActivity");
        click(R.id.submitTv);
        expectScreen("ContactMainActivity");
        List<Map<String, Object>> made = rows("project", "company_id", o[1], "title", "五十四号内网项目");
        assertEquals(1, made.size());
        assertEquals(java.util.Collections.singletonList(memberId(o[0])), made.get(0).get("partin_ids"));
        clickText("项目\n0");
        assertShows("五十四号内网项目");
    }

    /** J55: the workbench's calendar shows the company's departments with their statistics. */
    @Test
    public void j55_calendarDepartments() {
        String[] o = office("孔五五", "五十五号日历公司");
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "五十五号研发部", "parent_id", "0");
        String dep = server.Db.str(rows("department", "title", "五十五号研发部").get(0).get("department_id"));
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "五十五号前端组", "parent_id", dep);

        workbench();
        click(R.id.calendarLayout);
        expectScreen("CalendarActivity");
        assertShows("五十五号研发部");
        // a department below it opens its statistics, which come back after the screen is recreated (a rotation)
        clickText("五十五号前端组");
        expectScreen("CalendarDepartmentDetailActivity");
        screens.top().recreate();
        settle();
        assertTrue(shown(R.id.mouthLayout));
    }

    /** J56: the log centre from the workbench lists who sent logs; a sender's row opens their logs; a daily log is sent. */
    @Test
    public void j56_logs() {
        String founder = newAccount("曹五六");
        String companyId = newCompany(founder, "五十六号日志公司");
        String writer = staff(founder, companyId, "严日志");
        call(keyOf(writer), "oa/v1.0/1040", "company_id", companyId, "title", "日报", "content", "今天写了测试", "type", "1",
                "receive_ids", memberId(founder));
        loginAt(founder, companyId);

        workbench();
        click(R.id.llBottomJournal);
        expectScreen("OALogStatisticalIndexActivity");
        clickText("严日志");
        expectScreen("OALogDetailActivity");
        assertShows("今天写了测试");
        assertFalse("the reply box shows before 评论", shown(R.id.oa_log_et_comment));
        // 评论 on the colleague's 日报: the comment is stored on that log
        clickText("评论");
        type(R.id.oa_log_et_comment, "五十六号：写得很清楚");
        click(R.id.oa_log_tv_send);
        waitFor(() -> !rows("comment", "content", "五十六号：写得很清楚").isEmpty(), 4000);
        Map<String, Object> comment = rows("comment", "content", "五十六号：写得很清楚").get(0);
        assertEquals(memberId(founder), Db.str(comment.get("member_id")));
        assertEquals(Db.str(rows("content", "kind", "log", "content", "今天写了测试").get(0).get("id")), Db.str(comment.get("source_id")));
        // page 1 is reloaded, so the row shows its comment under it
        assertShows("曹五六：五十六号：写得很清楚");
        current().finish();
        settle();
        click(R.id.log_send_day_rl);
        expectScreen("OALogReleaseActivity");
        type(R.id.oascreens_form_content_et, "五十六号：整理了日志");
        click(R.id.right_tv);
        waitFor(() -> !rows("content", "kind", "log", "content", "五十六号：整理了日志").isEmpty(), 4000);
        assertEquals(1, rows("content", "kind", "log", "content", "五十六号：整理了日志").size());
        assertEquals("提交成功", toasts().get(toasts().size() - 1));
    }

    /** J57: from the workbench's notice bar the founder opens the announcements and publishes one to everyone; it is
     * stored and listed with the earlier one. */
    @Test
    public void j57_publishAnnouncement() {
        String[] o = office("华五七", "五十七号公告公司");
        call(keyOf(o[0]), "oa/v1.0/1050", "company_id", o[1], "title", "五十七号年会安排", "content", "年会在一月");

        workbench();
        click(R.id.announcement_rl);
        click(R.id.open_detail_ll);
        expectScreen("OAAnnouncementStatisticalIndexActivity");
        assertShows("公告");
        click(R.id.right_tv);
        expectScreen("AnnouncementReleaseActivity");
        int[] bar = new int[2], box = new int[2];   // the title box under the title bar
        view(R.id.title_bar).getLocationOnScreen(bar);
        view(R.id.announcement_et_title).getLocationOnScreen(box);
        assertTrue(bar[1] < box[1]);
        // a title bar of one row, not a stack of blank boxes
        assertTrue(view(R.id.title_bar).getHeight() < 2 * view(R.id.announcement_et_title).getHeight());
        // its back control shows a picture (返回) and, tapped, closes the form
        assertTrue(((android.widget.ImageButton) tappable(R.id.left_img_btn)).getDrawable() != null);
        click(R.id.left_img_btn);
        expectScreen("OAAnnouncementStatisticalIndexActivity");
        click(R.id.right_tv);
        expectScreen("AnnouncementReleaseActivity");
        // the signature box beside its label; 发布 under the picture and attachment cells
        assertEquals("部门署名", textOf(((android.view.ViewGroup) view(R.id.etDepartmentName).getParent()).getChildAt(0)).trim());
        int[] send = new int[2], annex = new int[2];
        view(R.id.submit_tv).getLocationOnScreen(send);
        view(R.id.announcement_add_annex).getLocationOnScreen(annex);
        assertTrue("发布 above the attachments", send[1] >= annex[1] + view(R.id.announcement_add_annex).getHeight());
        click(R.id.submit_tv);
        assertToast("请输入标题");
        type(R.id.announcement_et_title, "五十七号放假通知");
        type(R.id.announcement_et_content, "国庆放假七天");
        type(R.id.etDepartmentName, "行政部");
        click(R.id.submit_tv);
        click(R.id.positive_btn);
        assertToast("发布成功");
        List<Map<String, Object>> made = rows("content", "kind", "announcement", "title", "五十七号放假通知");
        assertEquals(1, made.size());
        assertEquals(o[1], Db.str(made.get(0).get("company_id")));
        expectScreen("OAAnnouncementStatisticalIndexActivity");
        assertShows("五十七号放假通知");
        assertShows("五十七号年会安排");
    }

    /** J58: from the workbench's notice bar the founder publishes company news; it is stored and listed on the news page. */
    @Test
    public void j58_companyNews() {
        String[] o = office("金五八", "五十八号新闻公司");
        workbench();
        click(R.id.news_rl);
        click(R.id.close_ll);
        expectScreen("OAEventReleaseActivity");
        type(R.id.announcement_et_title, "五十八号荣获行业大奖");
        type(R.id.announcement_et_content, "公司获奖");
        click(R.id.submit_tv);
        assertToast("发布成功");
        assertEquals(1, rows("content", "kind", "event", "company_id", o[1], "title", "五十八号荣获行业大奖").size());
        click(R.id.open_detail_ll);
        expectScreen("OAEventActivity");
        assertShows("五十八号荣获行业大奖");
    }

    /** J59: from the workbench's notice bar the founder publishes a company policy; it is stored and listed. */
    @Test
    public void j59_policies() {
        String[] o = office("魏五九", "五十九号制度公司");
        workbench();
        click(R.id.policy_rl);
        click(R.id.close_ll);
        expectScreen("OAPolicyReleaseActivity");
        type(R.id.oascreens_form_title_et, "五十九号考勤制度");
        type(R.id.oascreens_form_content_et, "九点上班");
        click(R.id.right_tv);
        assertToast("发布成功");
        assertEquals(1, rows("content", "kind", "policy", "company_id", o[1], "title", "五十九号考勤制度").size());
        click(R.id.open_detail_ll);
        expectScreen("OAPolicyActivity");
        assertShows("五十九号考勤制度");
    }

    /** The workbench of the signed-in member, with the "create a free company" tip turned off. */
    private void workbench() {
        com.belvirix.zzsh.db.SPUtils.put(app, "is_not_show_create_ecompany", true);
        openMainView(R.id.main_tab_master);
    }

    /** J60: a comment on the founder's post pops up (push 700); 立即查看 opens the message box, which also tells of the
     * approval waiting for the founder. */
    @Test
    public void j60_workMessageBox() {
        String founder = newAccount("陶六十");
        String companyId = newCompany(founder, "六十号消息公司");
        String clerk = staff(founder, companyId, "姜六十");
        OaApprovalJobsTest.submitApproval(clerk, founder, companyId, "六十号用车申请");
        String mid = newPost(founder, "六十号的动态");
        loginAt(founder, companyId);
        // the approval's push reached the device with no screen of the app running: it opened the app, the splash and,
        // at this first start, its privacy terms; he agrees as they show (before the splash's 3 s are up) and the
        // splash opens the main screen
        settle(200);
        expectScreen("PrivacyAgreementDialogActivity");
        click(R.id.agree_tv);
        expectScreen("MainActivity2");
        workbench();

        call(keyOf(clerk), "Communication/Moments/addMomentsReply", "mid", mid, "content", "六十号评论");
        android.app.Activity pop = expectScreen("LikeorReplyPushActivity");
        // only what it fills and listens to shows: no blank row of the layout's other pop-ups; the
        // pop-up's own views (the workbench seen below it has a 管理 right_tv of its own)
        for (int id : new int[]{R.id.center_tv, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) {
            android.view.View v = pop.findViewById(id);
            assertFalse(screens.tree(), v != null && v.isShown());
        }
        tappable(R.id.agreeBtn);
        click(R.id.nowSignBtn);
        expectScreen("OATaskMessageBoxNewActivity");
        assertShows("六十号用车申请");

        // his own order (as the cart sends it, J21) is listed under 订单消息, and 暂无数据 no longer shows over it
        call(keyOf(founder), "index.php?act=member_buy&op=buy", "goods_id", "2", "goods_num", "1");
        clickText("订单消息");
        assertShows("待付款");
        android.view.View orders = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.belvirix.zzsh.fragment.OrderMessageBoxFragment) orders = f.getView();
        }
        assertFalse(screens.tree(), orders.findViewById(R.id.empty_view).isShown());
    }
}
