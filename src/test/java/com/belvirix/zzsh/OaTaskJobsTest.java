package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.tools.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** OA tasks: J44-J49. Tasks are released as the release form sends them (OA 1060). */
@RunWith(AppTestRunner.class)
public class OaTaskJobsTest extends AppTestBase {

    /** Releases a task of the company (type 1 reward / 4 personal ...); returns its id. A reward task carries its
     * closing time and time limit, as the release form sends them (yyyy-MM-dd HH:mm). */
    static String releaseTask(String phone, String companyId, String title, String type, String chargerPhone) {
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L));
        call(keyOf(phone), "oa/v1.0/1060", "company_id", companyId, "title", title, "content", title + "的内容",
                "task_type", type, "task_level", "3", "charger_id", chargerPhone == null ? "" : memberId(chargerPhone),
                "1".equals(type) ? "task_close_time" : "end_time", end, "task_time", "1".equals(type) ? "86400" : "0",
                "task_member_num", "1");
        return Db.str(rows("task", "title", title).get(0).get("id"));
    }

    /** J44: from the workbench's task hall a staff member opens a claimable reward task and claims it; the founder finds
     * it among the hall's 未完成任务, passes it when it is reported done, then finds it among the 已完结任务 and its
     * member on the 排行榜. */
    @Test
    public void j44_taskHall() {
        String founder = newAccount("冯四四");
        String companyId = newCompany(founder, "四十四号任务公司");
        String taskId = releaseTask(founder, companyId, "四十四号悬赏：整理档案", "1", null);
        String worker = staff(founder, companyId, "陈四四");
        loginAt(worker, companyId);

        workbench();
        clickText("任务大厅");
        expectScreen("OATaskHallActivity");
        // the selector row's third tab (已完成) answers a tap, and the page title is no tab
        assertTrue(view(R.id.finishTv).hasOnClickListeners());
        assertFalse(view(R.id.tvTitle).hasOnClickListeners());
        assertShows("可领取任务 1");
        clickText("四十四号悬赏：整理档案（悬赏单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        // before claiming, the member has no role: only the claim row, none of the in-charge's or checker's actions
        for (int action : new int[] {R.id.task_open_complete_btn, R.id.task_open_pass_btn, R.id.task_open_refuse_btn,
                R.id.task_open_delete_btn, R.id.taskUndoLayout}) {
            assertFalse(app.getResources().getResourceEntryName(action) + " shown to a member without a role", shown(action));
        }
        // the claim button carries its word
        assertEquals(view(R.id.taskReceiveLayout), view(R.id.task_Receive_tv).getParent());
        assertEquals("领取", textOf(view(R.id.task_Receive_tv)).trim());
        click(R.id.taskReceiveLayout);
        click(R.id.positive_btn);
        waitFor(() -> String.valueOf(rows("task", "id", taskId).get(0).get("getter_ids")).contains(memberId(worker)), 4000);
        assertEquals("[" + memberId(worker) + "]", String.valueOf(rows("task", "id", taskId).get(0).get("getter_ids")));
        // claimed: the button reads 放弃; his name beside 领取人：, the reviewer's beside 审核人：
        waitFor(() -> "放弃".equals(textOf(view(R.id.task_Receive_tv)).trim()), 4000);
        assertEquals("放弃", textOf(view(R.id.task_Receive_tv)).trim());
        android.view.ViewGroup claimer = (android.view.ViewGroup) view(R.id.task_participant_view);
        assertTrue(shown(R.id.task_participant_view) && shown(R.id.responsibleTv));
        assertEquals("领取人：", textOf(claimer.getChildAt(0)).trim());
        assertEquals(view(R.id.responsibleTv), claimer.getChildAt(1));
        assertEquals("陈四四", textOf(view(R.id.responsibleTv)).trim());
        assertEquals("审核人：", textOf(((android.view.ViewGroup) view(R.id.task_tv_reviewer).getParent()).getChildAt(0)).trim());
        assertEquals("冯四四", textOf(view(R.id.task_tv_reviewer)).trim());
        // 任务延期 the same: his name beside 领取人
        click(R.id.task_extension_btn);
        expectScreen("OATaskExtensionActivity");
        assertEquals(view(R.id.task_participant_view), view(R.id.task_tv_participant).getParent());
        assertEquals("领取人（最多1人）：", textOf(view(R.id.tvTitle2)).trim());
        assertEquals("陈四四", textOf(view(R.id.task_tv_participant)).trim());
        current().onBackPressed();
        settle();
        expectScreen("OACompanyTaskDetailsActivity");

        loginAt(founder, companyId);
        // 陈四四 reports the task done (his part)
        call(keyOf(worker), "oa/v1.0/10700", "company_id", companyId, "id", taskId, "task_completion", "100", "content", "档案已整理");
        workbench();
        clickText("任务大厅");
        expectScreen("OATaskHallActivity");
        assertShows("被领完任务 1");
        click(R.id.tvOnGoing);
        expectScreen("OATaskTypeActivity");
        assertShows("未完成任务（1）");
        clickText("四十四号悬赏：整理档案（悬赏单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        waitFor(() -> shown(R.id.task_open_pass_btn), 4000);
        click(R.id.task_open_pass_btn);
        expectScreen("OATaskPassScoreActivity");
        // titled 通过, closed by its back picture; 完成度 and 结语 beside their boxes, 提交 under them
        assertEquals("通过", textOf((android.view.View) view(R.id.left_iv).getParent()).trim());
        assertTrue(((android.widget.ImageView) tappable(R.id.left_iv)).getDrawable() != null);
        assertEquals("完成度", textOf(((android.view.ViewGroup) view(R.id.finishProgressEt).getParent()).getChildAt(0)).trim());
        assertEquals("结语", textOf(((android.view.ViewGroup) view(R.id.input_extension_et).getParent()).getChildAt(0)).trim());
        int[] words = new int[2], submit = new int[2];
        view(R.id.input_extension_et).getLocationOnScreen(words);
        tappable(R.id.lib_submit_tv).getLocationOnScreen(submit);
        assertTrue(submit[1] >= words[1] + view(R.id.input_extension_et).getHeight());
        type(R.id.finishProgressEt, "90");
        click(R.id.lib_submit_tv);
        click(R.id.positive_btn);
        assertToast("提交成功");
        assertEquals("3", Db.str(rows("task", "id", taskId).get(0).get("status")));
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        expectScreen("OATaskHallActivity");
        click(R.id.tvFinish);
        expectScreen("OATaskTypeActivity");
        assertShows("已完结任务（1）");
        assertShows("四十四号悬赏：整理档案（悬赏单人任务）");
        current().onBackPressed();
        settle();
        click(R.id.tvLook);
        android.app.Activity board = expectScreen("OATaskStatisticalActivity");
        // the 排行榜's first place
        waitFor(() -> board.findViewById(R.id.leaderboard_name_tv) != null
                && "陈四四".equals(((android.widget.TextView) board.findViewById(R.id.leaderboard_name_tv)).getText().toString()), 4000);
        assertEquals("陈四四", ((android.widget.TextView) board.findViewById(R.id.leaderboard_name_tv)).getText().toString());
        assertEquals("67", ((android.widget.TextView) board.findViewById(R.id.leaderboard_value_tv)).getText().toString());
        // the hall opened anew: 已完成任务 counts the company's finished task; its 按人员 view, by department
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        clickText("任务大厅");
        clickText("已完成任务\n1");
        assertShows("已完成任务:1");
        assertShows("陈四四(未分配)");
        // the pages fill the screen below the tabs, the page's rows all in view
        int screen = current().getWindow().getDecorView().getHeight();
        android.view.View pages = view(R.id.mViewPager), last = view(R.id.taskNumTv);
        int[] at = new int[2], row = new int[2];
        pages.getLocationOnScreen(at);
        last.getLocationOnScreen(row);
        assertEquals(view(R.id.mTableLayout).getBottom(), pages.getTop());
        assertTrue(at[1] + pages.getHeight() >= screen && row[1] + last.getHeight() <= screen);
        // a rotation recreates the hall: the page keeps its kind and lists the department again
        screens.top().recreate();
        settle();
        assertShows("已完成任务:1");
        // a search (the keyboard's search key) for a task none has empties the page
        android.view.View hallPage = findText(current().getWindow().getDecorView(), "已完成任务:1");
        while (hallPage.findViewById(R.id.search) == null) hallPage = (android.view.View) hallPage.getParent();
        android.widget.EditText searchBox = hallPage.findViewById(R.id.search);
        searchBox.setText("无此任务");
        searchBox.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !screenText().contains("已完成任务:1"), 4000);
        assertFalse(screenText().contains("已完成任务:1"));
        // the passed task is his no more to give up
        loginAt(worker, companyId);
        workbench();
        clickText("任务大厅");
        click(R.id.tvFinish);
        clickText("四十四号悬赏：整理档案（悬赏单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        assertShows("审核通过，完成度90%");
        assertFalse(shown(R.id.taskReceiveLayout));
    }

    /** The workbench of the signed-in member, with the "create a free company" tip turned off. */
    private void workbench() {
        com.belvirix.zzsh.db.SPUtils.put(app, "is_not_show_create_ecompany", true);
        openMainView(R.id.main_tab_master);
    }

    /** J45: from the task hall the founder publishes a B-level task (发布 → B级任务 → the form: name, content, end time,
     * the member in charge, 存入任务库); it is stored with its level and the member in charge, and as a library
     * template. A reward task published after it shows in the hall's count at once. */
    @Test
    public void j45_publishTask() {
        String founder = newAccount("卫四五");
        String companyId = newCompany(founder, "四十五号任务公司");
        String worker = staff(founder, companyId, "孔四五");
        loginAt(founder, companyId);

        workbench();
        clickText("任务大厅");
        assertShows("0（个）");
        click(R.id.tv_release);
        expectScreen("CreateTaskSelectDialogActivity");
        assertShows("S级任务");
        clickText("B级任务");
        android.app.Activity form = expectScreen("OATaskReleaseNewActivity");
        fillTaskForm(form, "四十五号：整理客户名单", "把客户名单整理成表格", "孔四五");
        check(R.id.cbRWK);
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        waitFor(() -> !rows("task", "title", "四十五号：整理客户名单").isEmpty(), 4000);
        java.util.Map<String, Object> task = rows("task", "title", "四十五号：整理客户名单").get(0);
        assertEquals("3", Db.str(task.get("task_level")));
        assertEquals(memberId(worker), Db.str(task.get("charger_id")));
        // 存入任务库: kept as a template of the library too
        assertEquals(1, rows("task", "title", "四十五号：整理客户名单", "is_template", "1").size());
        // back in the task hall, a reward task is published the same way (the form takes its first participant, so the
        // member is picked before 悬赏); the hall counts it at once
        expectScreen("OATaskHallActivity");
        click(R.id.tv_release);
        clickText("B级任务");
        form = expectScreen("OATaskReleaseNewActivity");
        type(R.id.task_title_et, "四十五号悬赏：整理档案");
        type(R.id.task_content_et, "把档案整理成册");
        android.support.v7.widget.RecyclerView people = view(R.id.taskJoinPeopleRecyclerView);
        people.findViewHolderForAdapterPosition(people.getAdapter().getItemCount() - 1).itemView.performClick();
        android.app.Activity picker = expectScreen("SelectOAMembersActivity");
        waitForText("孔四五");
        clickText("孔四五");
        resultBack(form, picker);
        click(R.id.tasksRewardLayout);
        click(R.id.task_btn_end);
        android.widget.NumberPicker year = firstWheel(Screens.windows().get(Screens.windows().size() - 1));
        year.setValue(year.getValue() + 1);
        click(android.R.id.button1);
        click(R.id.taskTimeRLayout);
        type(R.id.dialog_input_et1, "1");
        click(R.id.sure_tv);
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        expectScreen("OATaskHallActivity");
        waitForText("1（个）");
        assertShows("1（个）");
        // made A级 by the founder (his part), the member publishes a B级 task from the hall: the form's level list opens
        // on B, the level handed in, though it starts at his own level A
        call(keyOf(founder), "Api/Level/editLevelMembers", "company_id", companyId, "level", "2", "member_ids", memberId(worker));
        loginAt(worker, companyId);
        workbench();
        clickText("任务大厅");
        click(R.id.tv_release);
        expectScreen("CreateTaskSelectDialogActivity");
        clickText("B级任务");
        expectScreen("OATaskReleaseNewActivity");
        click(R.id.task_btn_level);
        android.widget.ListView levels = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("A", levels.getAdapter().getItem(0));
        assertEquals("B", levels.getAdapter().getItem(levels.getCheckedItemPosition()));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        settle();
        // the title bar at the top, above the task's title field: 返回 shows the back picture beside the title 发布任务;
        // a tap on it asks to clear the form and closes it
        android.widget.ImageView back = (android.widget.ImageView) tappable(R.id.title_left_iv);
        org.junit.Assert.assertSame(current().getResources().getDrawable(R.drawable.back_btn).getConstantState(),
                back.getDrawable().getConstantState());
        assertEquals("发布任务", textOf(view(R.id.title_title_tv)).trim());
        int[] backAt = new int[2], titleAt = new int[2], nameAt = new int[2];
        back.getLocationOnScreen(backAt);
        view(R.id.title_title_tv).getLocationOnScreen(titleAt);
        view(R.id.task_title_et).getLocationOnScreen(nameAt);
        assertTrue(backAt[1] + back.getHeight() <= nameAt[1]
                && titleAt[1] + view(R.id.title_title_tv).getHeight() <= nameAt[1]);
        click(R.id.title_left_iv);
        assertShows("返回将清空内容，是否继续？");
        click(R.id.positive_btn);
        expectScreen("OATaskHallActivity");
    }

    /** The task form: name, content, the end time (the year wheel turned one year on), the member in charge (the add
     * cell after the participants). */
    private void fillTaskForm(android.app.Activity form, String title, String content, String charger) {
        type(R.id.task_title_et, title);
        type(R.id.task_content_et, content);
        click(R.id.task_btn_end);
        android.widget.NumberPicker year = firstWheel(Screens.windows().get(Screens.windows().size() - 1));
        year.setValue(year.getValue() + 1);
        click(android.R.id.button1);
        android.support.v7.widget.RecyclerView people = view(R.id.taskJoinPeopleRecyclerView);
        people.findViewHolderForAdapterPosition(people.getAdapter().getItemCount() - 1).itemView.performClick();
        android.app.Activity picker = expectScreen("SelectOAMembersActivity");
        waitForText(charger);
        clickText(charger);
        resultBack(form, picker);
    }

    static android.widget.NumberPicker firstWheel(android.view.View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.NumberPicker p = firstWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** J46: the member in charge opens the task and reports it done (上报进度: his words, 100 %); the task waits for
     * review. He asks for a delay; the founder, its checker, agrees (the end time moves on by the delay) and comments
     * on the task (事务追踪 counts it). */
    @Test
    public void j46_reportTaskDone() {
        String founder = newAccount("蒋四六");
        String companyId = newCompany(founder, "四十六号任务公司");
        String worker = staff(founder, companyId, "沈四六");
        String taskId = releaseTask(founder, companyId, "四十六号：写周报模板", "4", worker);
        loginAt(worker, companyId);

        workbench();
        click(R.id.llBottomTask);
        // the tasks under way, grouped by level: the task's row
        waitForText("四十六号：写周报模板（单人任务）");
        clickText("四十六号：写周报模板（单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        assertShows("四十六号：写周报模板的内容");
        assertEquals(view(R.id.task_tv_principal).getParent(), view(R.id.tvTitle1).getParent());   // 发布人： beside the name
        // his own extension form: 同意/拒绝 are the checker's
        click(R.id.task_extension_btn);
        expectScreen("OATaskExtensionActivity");
        assertFalse(canTap(R.id.agree_rl));
        // each name beside its label, 参与人/领取人 beside its list, the asked time beside 期限
        for (Object[] v : new Object[][] {{R.id.task_tv_creater, "创建人："}, {R.id.responsibleTv, "负责人："},
                {R.id.task_tv_reviewer, "审核人："}, {R.id.task_tv_limit, "期限"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        assertEquals(view(R.id.task_participant_view), view(R.id.tvTitle2).getParent());
        assertTrue(view(R.id.textViewlimit).getTop() > view(R.id.input_extension_et).getTop());   // 0/200 under the reason's box
        // the days left empty and 3 hours typed: the form asks for the 3 hours, not 1
        click(R.id.task_btn_limit_rl);
        type(R.id.dialog_input_et1, "");
        type(R.id.dialog_input_et2, "3");
        click(R.id.sure_tv);
        assertEquals("3小时", textOf(view(R.id.task_tv_limit)).trim());
        current().onBackPressed();
        settle();
        click(R.id.reportLayout);
        expectScreen("OACompanyTaskDetailsReportActivity");
        assertTrue("the report is typed in", view(R.id.contentTv) instanceof android.widget.EditText);
        type(R.id.contentTv, "周报模板已写好");
        click(R.id.taskProgressTv);
        android.widget.ListView steps = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        steps.setSelection(steps.getCount() - 1);
        settle();
        clickText("100");
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        waitFor(() -> "2".equals(Db.str(rows("task", "id", taskId).get(0).get("status"))), 4000);
        assertEquals("2", Db.str(rows("task", "id", taskId).get(0).get("status")));
        assertEquals("周报模板已写好", Db.str(rows("taskreport", "task_id", taskId).get(0).get("content")));

        loginAt(founder, companyId);
        // 沈四六 asks for 1 day and 2 hours more (his part, as the extension form sends it: the length in seconds)
        long end = Db.num(rows("task", "id", taskId).get(0).get("end_time"), 0);
        call(keyOf(worker), "Api/Achievements/taskDelay", "company_id", companyId, "task_id", taskId, "is_charger", 2,
                "content", "周报还要补充", "delay_time", 93600);
        workbench();
        click(R.id.llBottomTask);
        clickText("已完成");
        waitForText("四十六号：写周报模板（单人任务）");
        clickText("四十六号：写周报模板（单人任务）");
        android.app.Activity detail = expectScreen("OACompanyTaskDetailsActivity");
        waitFor(() -> shown(R.id.extension_approve_tips), 4000);
        assertEquals("延期审批", view(R.id.extension_approve_tips).getContentDescription());
        click(R.id.extension_approve_tips);
        expectScreen("OATaskExtensionActivity");
        click(R.id.agree_rl);
        assertToast("审核成功");
        assertEquals(end + 93600, Db.num(rows("task", "id", taskId).get(0).get("end_time"), 0));
        waitFor(() -> current() == detail, 3000);
        assertShows("沈四六申请延期至" + Db.date(end + 93600, "yyyy-MM-dd HH:mm") + "（已同意）");

        click(R.id.task_open_reply_btn);
        expectScreen("CommentInputActivity");
        type(R.id.commentContent, "周报模板写得很清楚");
        click(R.id.sendCommentBtn);
        waitFor(() -> current() == detail, 4000);
        assertShows("事务追踪( 1 )");

        // its checker passes it: the pass screen's submit button says so
        waitFor(() -> shown(R.id.task_open_pass_btn), 4000);
        click(R.id.task_open_pass_btn);
        expectScreen("OATaskPassScoreActivity");
        assertEquals("提交", ((android.widget.TextView) view(R.id.lib_submit_tv)).getText().toString());
        type(R.id.finishProgressEt, "98");
        click(R.id.lib_submit_tv);
        click(R.id.positive_btn);
        assertToast("提交成功");
        // his 工作 tab opens with his month's performance, the score as given (98 % of the B level's 75: 73.5, not cut to 73)
        loginAt(worker, companyId);
        workbench();
        waitFor(() -> textOf(view(R.id.tvJX)).startsWith("当月绩效：") && !textOf(view(R.id.tvJX)).endsWith("—"), 4000);
        assertTrue(shown(R.id.tvJX));
        assertEquals("当月绩效：" + Db.str(rows("task", "id", taskId).get(0).get("task_score")), textOf(view(R.id.tvJX)).trim());
        // his tasks count it under its level, B
        click(R.id.llBottomTask);
        waitForText("共完成任务：B级任务1个");
        assertTrue(screenText().contains("共完成任务：B级任务1个"));
        // he claims a 更多任务 reward task from the hall: the page turns to his copy, no more 领取, its publisher the
        // founder's
        call(keyOf(founder), "oa/v1.0/1060", "company_id", companyId, "title", "四十六号悬赏：整理纪要", "content", "会议纪要",
                "task_type", "1", "task_child_type", "2", "is_infinite", "1", "task_level", "3", "task_time", "86400",
                "task_member_num", "2", "task_close_time", Db.date(Db.now() + 3 * 86400, "yyyy-MM-dd HH:mm"));
        workbench();
        clickText("任务大厅");
        clickText("四十六号悬赏：整理纪要（悬赏多人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        click(R.id.taskReceiveLayout);
        click(R.id.positive_btn);
        waitFor(() -> !shown(R.id.taskReceiveLayout), 4000);
        assertFalse(toasts().toString(), toasts().contains("数据不存在"));
        assertFalse(shown(R.id.taskReceiveLayout));
        assertEquals("蒋四六", textOf(view(R.id.task_tv_principal)).trim());
        // the hall opened anew: the original is his to claim no more while his copy is under way; a tap on its 领取
        // makes him no second copy: 我的任务 lists the one
        workbench();
        clickText("任务大厅");
        android.app.Activity hall = expectScreen("OATaskHallActivity");
        waitForText("四十六号悬赏：整理纪要（悬赏多人任务）");
        assertFalse(textOf(hall.getWindow().getDecorView()).contains("可领取任务"));
        // listed under 被领完任务, the original is counted by its header: one row, 被领完任务 1
        String hallShown = textOf(hall.getWindow().getDecorView());
        assertEquals(hallShown, 1, hallShown.split("（悬赏", -1).length - 1);
        assertTrue(hallShown, hallShown.contains("被领完任务 1"));
        clickText("四十六号悬赏：整理纪要（悬赏多人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        click(R.id.taskReceiveLayout);
        click(R.id.positive_btn);
        settle();
        workbench();
        click(R.id.llBottomTask);
        android.app.Activity mine = expectScreen("OATaskMineActivity");
        waitForText("四十六号悬赏：整理纪要（单人任务）");
        String listed = textOf(mine.getWindow().getDecorView());
        assertEquals(listed, 1, listed.split("四十六号悬赏：整理纪要", -1).length - 1);
        // his copy of the two-place reward task, passed at 30, is his alone: his month's performance gains the 30 whole
        java.util.Map<String, Object> copy = rows("task", "title", "四十六号悬赏：整理纪要", "parent_id", Db.str(rows("task", "title", "四十六号悬赏：整理纪要", "parent_id", "").get(0).get("id"))).get(0);
        call(keyOf(founder), "oa/v1.0/1062", "company_id", companyId, "id", copy.get("id"), "status", "3", "task_score", "30");
        workbench();
        waitFor(() -> textOf(view(R.id.tvJX)).startsWith("当月绩效：103.5"), 4000);
        assertEquals("当月绩效：103.5", textOf(view(R.id.tvJX)).trim());
        // a B级 协作 task (a reward task of the 团队 kind) claimed by 沈四六 and 钱四六, reported done (their parts); the
        // founder passes it at 80 %, rows of 120.00, 钱四六's lowered to 110.00: 任务详情 reads 绩效得分 as the rows' sum,
        // 230, not 0
        String other = staff(founder, companyId, "钱四六");
        call(keyOf(founder), "oa/v1.0/1060", "company_id", companyId, "title", "四十六号：布置展台", "content", "把展台布置好",
                "task_type", "1", "task_child_type", "3", "task_level", "3", "task_time", "86400", "task_member_num", "2",
                "task_close_time", Db.date(Db.now() + 3 * 86400, "yyyy-MM-dd HH:mm"));
        String team = Db.str(rows("task", "title", "四十六号：布置展台").get(0).get("id"));
        for (String member : new String[] {worker, other}) call(keyOf(member), "oa/v1.0/10695", "company_id", companyId, "id", team);
        call(keyOf(worker), "oa/v1.0/10700", "company_id", companyId, "id", team, "task_completion", "100", "content", "展台已布好");
        loginAt(founder, companyId);
        passFromWaitCheck("四十六号：布置展台（悬赏团队任务）", "此次任务有2人参与", "80", "240.0分", () -> {
            android.view.View row = findText(current().getWindow().getDecorView(), "钱四六");
            while (row.findViewById(R.id.lessTv) == null) row = (android.view.View) row.getParent();
            for (int i = 0; i < 10; i++) row.findViewById(R.id.lessTv).performClick();
        });
        waitFor(() -> textOf(view(R.id.taskAchievementsTv)).trim().equals("绩效得分：230"), 4000);
        assertEquals("绩效得分：230", textOf(view(R.id.taskAchievementsTv)).trim());
    }

    /** J47: "my tasks" from the workbench lists the tasks I am in charge of (not those I have no part in), and its tab
     * of tasks under way too. */
    @Test
    public void j47_myTasks() {
        String founder = newAccount("韩四七");
        String companyId = newCompany(founder, "四十七号任务公司");
        String worker = staff(founder, companyId, "杨四七");
        String third = staff(founder, companyId, "严四七");
        releaseTask(founder, companyId, "四十七号：盘点库存", "4", worker);
        releaseTask(founder, companyId, "四十七号：核对账目", "4", founder);
        loginAt(worker, companyId);

        workbench();
        click(R.id.llBottomTask);
        expectScreen("OATaskMineActivity");
        assertShows("进行中");
        assertShows("已完成");
        assertTrue(view(R.id.viewPage).getHeight() > 0);
        assertShows("四十七号：盘点库存");
        // a rotation recreates the screen: its pages (进行中 / 已完成) come back with their lists
        waitFor(() -> textOf(view(R.id.viewPage)).contains("级任务："), 4000);
        String pages = textOf(view(R.id.viewPage));
        screens.top().recreate();
        settle();
        waitFor(() -> textOf(view(R.id.viewPage)).equals(pages), 4000);
        assertEquals(pages, textOf(view(R.id.viewPage)));
        // the founder's own task, in which he has no part, is not listed on this screen
        assertFalse(textOf(current().getWindow().getDecorView()).contains("四十七号：核对账目"));
        // my entry counts the tasks under way; it opens the list of them
        clickText("正在执行1个任务");
        expectScreen("OATaskMineOrgoingActivity");
        assertShows("四十七号：盘点库存");
        // made A级 by the founder (his part), he publishes from 我的任务: the level list starts at his own level; a tap on
        // B级任务 gives a B level task, the form and the stored task alike
        call(keyOf(founder), "Api/Level/editLevelMembers", "company_id", companyId, "level", "2", "member_ids", memberId(worker));
        workbench();
        click(R.id.llBottomTask);
        expectScreen("OATaskMineActivity");
        click(R.id.tv_release);
        expectScreen("CreateTaskSelectDialogActivity");
        assertShows("A级任务");
        assertFalse(screenText().contains("S级任务"));
        clickText("B级任务");
        android.app.Activity form = expectScreen("OATaskReleaseNewActivity");
        assertTrue(textOf(view(R.id.taskLevelTv)), textOf(view(R.id.taskLevelTv)).startsWith("B级，"));
        fillTaskForm(form, "四十七号：清点样品", "把样品清点一遍", "韩四七");
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        waitFor(() -> !rows("task", "title", "四十七号：清点样品").isEmpty(), 4000);
        assertEquals("3", Db.str(rows("task", "title", "四十七号：清点样品").get(0).get("task_level")));
        // the founder in charge reports it done (his part); he, its checker, passes it at 完成度 70 from 待审核: 70 % of the
        // B level's 75
        String sample = Db.str(rows("task", "title", "四十七号：清点样品").get(0).get("id"));
        call(keyOf(founder), "oa/v1.0/10700", "company_id", companyId, "id", sample, "task_completion", "100", "content", "样品已清点");
        passFromWaitCheck("四十七号：清点样品（单人任务）", "该任务为B级，绩效满分为75分", "70", "52.5分");
        assertEquals(52.5, Double.parseDouble(Db.str(rows("task", "id", sample).get(0).get("task_score"))), 0.001);
        // a B级 多人 个人任务 of 严四七 (in charge) and 杨四七, published by the founder with no reviewer, as the release form
        // sends it (task_member_num 0, the others in partin_ids), reported done by 严四七 (their parts); the founder passes
        // it at 80 % from 待审核: the form sends the two members' total, 120; each member's 绩效 is his half, 60
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L));
        call(keyOf(founder), "oa/v1.0/1060", "company_id", companyId, "title", "四十七号：搬运货物", "content", "把货物搬进仓库",
                "task_type", "4", "task_child_type", "2", "task_level", "3", "charger_id", memberId(third), "partin_ids", memberId(worker) + ",",
                "checker_id", memberId(founder), "end_time", end, "task_member_num", "0");
        String shared = Db.str(rows("task", "title", "四十七号：搬运货物").get(0).get("id"));
        call(keyOf(third), "oa/v1.0/10700", "company_id", companyId, "id", shared, "task_completion", "100", "content", "货物已搬完");
        loginAt(founder, companyId);
        passFromWaitCheck("四十七号：搬运货物（多人任务）", "此次任务有2人参与", "80", "120.0分");
        for (String member : new String[] {worker, third}) {
            loginAt(member, companyId);
            workbench();
            click(R.id.llBottomTask);
            expectScreen("OATaskMineActivity");
            waitFor(() -> textOf(view(R.id.achievementTv)).startsWith("绩效："), 4000);
            assertEquals("绩效：60.0", textOf(view(R.id.achievementTv)).trim());
            // its row under 已完成 reads his share too: 绩效分数：60.0
            clickText("已完成");
            waitForText("四十七号：搬运货物（多人任务）");
            android.view.View row = findText(current().getWindow().getDecorView(), "四十七号：搬运货物（多人任务）");
            while (row != null && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)
                    && !(row.getParent() instanceof android.widget.AdapterView)) row = (android.view.View) row.getParent();
            assertEquals("绩效分数：60.0", textOf(row.findViewById(R.id.achieveTv)).trim());
        }
        // a B级 协作 task of two (a reward task of the 团队 kind, published by the founder, claimed by 严四七 and 杨四七,
        // reported done: their parts); the founder passes it at 80 %, its form one row of 120.00 each, 杨四七's lowered 20
        // times to 100.00: 杨四七's 绩效 gains his own 100, not the list's total cut in two nor 0
        call(keyOf(founder), "oa/v1.0/1060", "company_id", companyId, "title", "四十七号：布置展台", "content", "把展台布置好",
                "task_type", "1", "task_child_type", "3", "task_level", "3", "task_time", "86400", "task_member_num", "2", "task_close_time", end);
        String team = Db.str(rows("task", "title", "四十七号：布置展台").get(0).get("id"));
        for (String member : new String[] {third, worker}) call(keyOf(member), "oa/v1.0/10695", "company_id", companyId, "id", team);
        call(keyOf(third), "oa/v1.0/10700", "company_id", companyId, "id", team, "task_completion", "100", "content", "展台已布好");
        loginAt(founder, companyId);
        passFromWaitCheck("四十七号：布置展台（悬赏团队任务）", "此次任务有2人参与", "80", "240.0分", () -> {
            android.view.View row = findText(current().getWindow().getDecorView(), "杨四七");
            while (row.findViewById(R.id.lessTv) == null) row = (android.view.View) row.getParent();
            for (int i = 0; i < 20; i++) row.findViewById(R.id.lessTv).performClick();
            assertEquals("100.00", textOf(row.findViewById(R.id.scoreTv)).trim());
        });
        loginAt(worker, companyId);
        workbench();
        click(R.id.llBottomTask);
        waitFor(() -> textOf(view(R.id.achievementTv)).startsWith("绩效："), 4000);
        assertEquals("绩效：160.0", textOf(view(R.id.achievementTv)).trim());
        // the month at the top opens the month's tasks (未完成任务 / 已完成任务); a rotation recreates the screen: its
        // pages come back with their lists
        click(R.id.yearAndMouthTv);
        expectScreen("NowMonthStatuActivity");
        waitFor(() -> textOf(view(R.id.tab_viewpage_main)).contains("四十七号：布置展台"), 4000);
        String month = textOf(view(R.id.tab_viewpage_main));
        screens.top().recreate();
        settle();
        waitFor(() -> textOf(view(R.id.tab_viewpage_main)).equals(month), 4000);
        assertEquals(month, textOf(view(R.id.tab_viewpage_main)));
        // the founder deletes the company meanwhile: pulled down, 已完成任务 shows the failed request and its refresh ends
        call(keyOf(founder), "Company/MyStore/updateStoreStatus", "company_id", companyId, "status", "-1");
        android.view.View done = findText(current().getWindow().getDecorView(), "四十七号：布置展台");
        while (!(done instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) done = (android.view.View) done.getParent();
        int[][] pull = {{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 400},
                {android.view.MotionEvent.ACTION_MOVE, 800}, {android.view.MotionEvent.ACTION_UP, 800}};
        for (int[] e : pull) done.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        assertToast("请先创建或加入公司");
        assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) done).autoLoadMore());
        settle(1500);
        // so does 未完成任务
        android.view.ViewGroup tabs = view(R.id.tab_viewpage_main);
        int others = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            android.view.View page = tabs.getChildAt(i).findViewById(R.id.refresh_layout);
            if (page == null || page == done) continue;
            others++;
            int before = toasts().size();
            for (int[] e : pull) page.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            waitFor(() -> toasts().size() > before, 4000);
            assertTrue(toasts().size() > before);
            assertTrue(((com.scwang.smartrefresh.layout.SmartRefreshLayout) page).autoLoadMore());
        }
        assertEquals(1, others);
        settle(1500);
    }

    /** 我的任务 → 待审核 → the task → 通过: the form (reading this) at this 完成度 shows this score, and is sent (after the
     * members' scores are set, where given). */
    private void passFromWaitCheck(String row, String form, String completion, String score, Runnable... scoring) {
        workbench();
        click(R.id.llBottomTask);
        expectScreen("OATaskMineActivity");
        click(R.id.waitCheckTv);
        waitForText(row);
        clickText(row);
        expectScreen("OACompanyTaskDetailsActivity");
        waitFor(() -> shown(R.id.task_open_pass_btn), 4000);
        click(R.id.task_open_pass_btn);
        expectScreen("OATaskPassScoreActivity");
        waitForText(form);
        type(R.id.finishProgressEt, completion);
        assertEquals(score, textOf(view(R.id.scoreTv)).trim());
        for (Runnable each : scoring) each.run();
        click(R.id.lib_submit_tv);
        click(R.id.positive_btn);
        assertToast("提交成功");
    }

    /** J48: a member's tasks: 档案大厅 → 人事档案 → the member → 任务 lists the tasks the member received. */
    @Test
    public void j48_memberTasks() {
        String founder = newAccount("朱四八");
        String companyId = newCompany(founder, "四十八号任务公司");
        String worker = staff(founder, companyId, "许四八");
        releaseTask(founder, companyId, "四十八号：准备年会", "4", worker);
        loginAt(founder, companyId);

        workbench();
        clickText("档案大厅");
        clickText("人事档案");
        expectScreen("OAArchivesHRActivity");
        clickText("许四八");
        expectScreen("OAArchivesHRDetailActivity");
        clickText("任务");
        expectScreen("OAArchivesHRTypeActivity");
        assertShows("许四八的任务");
        clickText("我收到的");
        assertShows("四十八号：准备年会");
    }

    /** J49: a task published with 存入任务库 (the task hall's 发布 → C级任务 form) is kept in my task library: my tasks →
     * 任务库 (counting my saved templates) lists it. Published again from there under a new title (存入任务库 kept), the
     * template keeps the new title; the form shows its people (负责人, 审核人) by name and photo. */
    @Test
    public void j49_taskLibrary() {
        String founder = newAccount("秦四九");
        String companyId = newCompany(founder, "四十九号任务公司");
        staff(founder, companyId, "尤四九");
        loginAt(founder, companyId);

        workbench();
        clickText("任务大厅");
        click(R.id.tv_release);
        expectScreen("CreateTaskSelectDialogActivity");
        clickText("C级任务");
        android.app.Activity form = expectScreen("OATaskReleaseNewActivity");
        fillTaskForm(form, "四十九号：每周例会纪要", "例会纪要", "尤四九");
        check(R.id.cbRWK);
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        waitFor(() -> !rows("task", "title", "四十九号：每周例会纪要", "is_template", "1").isEmpty(), 4000);

        workbench();
        click(R.id.llBottomTask);
        expectScreen("OATaskMineActivity");
        clickText("任务库\n1");
        expectScreen("OATaskLibMemberActivity");
        // the saved template is listed by its kind and level (a task of level C)
        assertShows("四十九号：每周例会纪要");
        assertShows("任务C");
        // the tabs read what they hold
        assertShows("回收库");
        assertShows("循环库");
        java.util.List<String> words = java.util.Arrays.asList(screenText().split("\n"));
        assertFalse(words.contains("部门"));
        assertFalse(words.contains("个人"));
        assertFalse(words.contains("月"));

        String template = Db.str(rows("task", "title", "四十九号：每周例会纪要", "is_template", "1").get(0).get("id"));
        click(R.id.tv);
        expectScreen("OATaskReleaseNewActivity");
        waitFor(() -> "秦四九".equals(firstName(R.id.task_reviewer_grid)), 4000);
        assertEquals("尤四九", firstName(R.id.task_principal_grid));
        assertEquals("秦四九", firstName(R.id.task_reviewer_grid));
        type(R.id.task_title_et, "四十九号：每周例会纪要（新版）");
        click(R.id.task_btn_end);
        android.widget.NumberPicker year = firstWheel(Screens.windows().get(Screens.windows().size() - 1));
        year.setValue(year.getValue() + 1);
        click(android.R.id.button1);
        assertTrue(((android.widget.CheckBox) view(R.id.cbRWK)).isChecked());
        click(R.id.submitTaskTv);
        click(R.id.positive_btn);
        waitFor(() -> "四十九号：每周例会纪要（新版）".equals(Db.str(rows("task", "id", template).get(0).get("title"))), 4000);
        assertEquals("四十九号：每周例会纪要（新版）", Db.str(rows("task", "id", template).get(0).get("title")));
    }

    /** The name on the first tile of a people grid of the release form ("添加" on the add tile). */
    private String firstName(int grid) {
        android.support.v7.widget.RecyclerView people = view(grid);
        return people.getChildCount() == 0 ? "" : ((android.widget.TextView) people.getChildAt(0).findViewById(R.id.item_name)).getText().toString();
    }
}
