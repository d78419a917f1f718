package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.belvirix.zzsh.oa.approve.ui.ApproveDetailsNewActivity;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** The rules the office work rests on: approvals pass level by level and end at a refusal, a done task waits for its
 * checker, and a server refusal reaches the user. */
@RunWith(AppTestRunner.class)
public class OaRulesTest extends AppTestBase {

    /** An approval of the clerk with two approvers in turn: the founder, then the second approver; returns its id. */
    private static String twoLevelApproval(String clerk, String companyId, String first, String second) throws Exception {
        JSONArray data = new JSONArray().put(new JSONObject().put("title", "审批名称").put("value", "两级报销单"));
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1", "data", data,
                "checker_ids", memberId(first) + "," + memberId(second) + ",", "level", "1");
        return Db.str(rows("approve", "member_id", memberId(clerk)).get(0).get("id"));
    }

    /** The second approver waits while the first one's turn lasts, and may agree or refuse once the first agreed. */
    @Test
    public void approvalPassesLevelByLevel() throws Exception {
        String founder = newAccount("甲逐级");
        String companyId = newCompany(founder, "逐级审批公司");
        String second = staff(founder, companyId, "乙逐级");
        String clerk = staff(founder, companyId, "丙逐级");
        String id = twoLevelApproval(clerk, companyId, founder, second);
        loginAt(second, companyId);
        appOpenedByPush();

        open(ApproveDetailsNewActivity.class, "extra:id", id);
        assertShows("两级报销单");
        assertFalse("the second approver may not act yet", shown(R.id.approve_tv_agree));

        call(keyOf(founder), "oa/v1.0/1137", "company_id", companyId, "id", id, "operate", "1", "reason", "同意");
        open(ApproveDetailsNewActivity.class, "extra:id", id);
        waitFor(() -> shown(R.id.approve_tv_agree), 4000);
        assertTrue("now it is the second approver's turn", shown(R.id.approve_tv_agree));
    }

    /** A refusal by the first approver ends the approval: refused on the server, nothing left for the second to do. */
    @Test
    public void refusalEndsTheApproval() throws Exception {
        String founder = newAccount("甲拒绝");
        String companyId = newCompany(founder, "拒绝审批公司");
        String second = staff(founder, companyId, "乙拒绝");
        String clerk = staff(founder, companyId, "丙拒绝");
        String id = twoLevelApproval(clerk, companyId, founder, second);
        loginAt(founder, companyId);
        appOpenedByPush();

        open(ApproveDetailsNewActivity.class, "extra:id", id);
        waitFor(() -> shown(R.id.approve_tv_refuse), 4000);
        click(R.id.approve_tv_refuse);
        expectScreen("ApproveOpinionBackActivity");
        type(R.id.inputContent, "预算不足");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        assertEquals("2", Db.str(rows("approve", "id", id).get(0).get("status")));

        loginAt(second, companyId);
        Activity details = open(ApproveDetailsNewActivity.class, "extra:id", id);
        assertShows("两级报销单");
        assertFalse("nothing is left to approve", details.findViewById(R.id.approve_tv_agree).isShown());
        // a third approver, two rows after the refusal, is not offered the urge bar either
        String third = staff(founder, companyId, "丁拒绝");
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1", "data",
                new JSONArray().put(new JSONObject().put("693", "三级报销单")), "checker_ids",
                memberId(founder) + "," + memberId(second) + "," + memberId(third) + ",", "level", "1");
        String three = Db.str(rows("approve", "title", "三级报销单").get(0).get("id"));
        call(keyOf(founder), "oa/v1.0/1137", "company_id", companyId, "id", three, "operate", "2", "reason", "预算不足");
        loginAt(third, companyId);
        open(ApproveDetailsNewActivity.class, "extra:id", three);
        assertShows("三级报销单");
        assertFalse("a refused approval offers no urging", shown(R.id.llUrgentBottom));
    }

    /** The approval's push reached the device with no screen of the app running: it opened the app (the splash, then
     * the main screen); the test's screens go on top of that, not under it. */
    private void appOpenedByPush() {
        settle();
        expectScreen("MainActivity2");
    }

    /** A task reported done waits for its checker: the publisher may pass or refuse it, the member in charge may not. */
    @Test
    public void doneTaskIsReviewedByItsChecker() {
        String founder = newAccount("甲任务");
        String companyId = newCompany(founder, "审核任务公司");
        String worker = staff(founder, companyId, "乙任务");
        String taskId = OaTaskJobsTest.releaseTask(founder, companyId, "待审核的任务", "4", worker);
        call(keyOf(worker), "oa/v1.0/1062", "company_id", companyId, "id", taskId, "status", "2");

        loginAt(worker, companyId);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        click(R.id.llBottomTask);
        clickText("已完成");
        waitForText("待审核的任务（单人任务）");
        clickText("待审核的任务（单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        assertShows("待审核的任务");
        assertFalse("the member in charge does not review", shown(R.id.task_open_pass_btn));

        loginAt(founder, companyId);
        openMainView(R.id.main_tab_master);
        click(R.id.llBottomTask);
        clickText("已完成");
        waitForText("待审核的任务（单人任务）");
        clickText("待审核的任务（单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        waitFor(() -> shown(R.id.task_open_pass_btn), 4000);
        assertTrue("the checker reviews", shown(R.id.task_open_pass_btn));
        assertTrue(shown(R.id.task_open_refuse_btn));
    }

    /** A reward task closing within the hour can no longer be claimed: the detail says so and nobody gets it. */
    @Test
    public void rewardTaskClosingWithinTheHourIsNotClaimed() {
        String founder = newAccount("丙悬赏");
        String companyId = newCompany(founder, "悬赏规则公司");
        String close = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000L));
        call(keyOf(founder), "oa/v1.0/1060", "company_id", companyId, "title", "半小时后截止的悬赏", "content", "整理名片",
                "task_type", "1", "task_level", "3", "task_close_time", close, "task_time", "3600", "task_member_num", "1");
        String taskId = Db.str(rows("task", "title", "半小时后截止的悬赏").get(0).get("id"));
        String worker = staff(founder, companyId, "丁悬赏");
        loginAt(worker, companyId);

        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("任务大厅");
        expectScreen("OATaskHallActivity");
        clickText("半小时后截止的悬赏（悬赏单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        waitFor(() -> shown(R.id.taskReceiveLayout), 4000);
        click(R.id.taskReceiveLayout);
        assertShows("任务时限不足1小时，无法领取该任务？");
        clickText("确认");
        assertEquals("[]", String.valueOf(rows("task", "id", taskId).get(0).get("getter_ids")));
    }

    /** A temperature the server refuses is not stored, and the server's words are shown to the user. */
    @Test
    public void refusedHealthReportShowsTheServersWords() {
        String[] o = office("褚体温", "体温规则公司");
        OaWorkbenchJobsTest.awayFromReportEdges();
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("健康申报");
        expectScreen("HealthReportActivity");
        click(R.id.personalReportTv);
        waitFor(() -> shown(R.id.temperatureEdt), 4000);
        type(R.id.temperatureEdt, "52");
        click(R.id.submitTv);
        assertToast("请输入正确的体温");
        assertTrue(rows("health", "member_id", memberId(o[0])).isEmpty());
    }

    /** The pay day must be chosen: submitting without one is refused on the screen and nothing is saved. */
    @Test
    public void payDayMustBeChosen() {
        String[] o = office("钱发薪", "发薪规则公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("薪资");
        clickText("薪资管理");
        click(R.id.settingRoleLayout);
        expectScreen("OASalaryRuleActivity");
        click(R.id.rl5);
        expectScreen("OASalaryRulePayOffActivity");
        assertShows("请选择");
        click(R.id.tvSubmit);
        assertToast("请选择");
        assertEquals("OASalaryRulePayOffActivity", currentName());
        assertTrue(rows("salarycompany", "company_id", o[1]).isEmpty());
    }

    /** Away from the attendance group's place the punch card does not sign in: it offers the exception report, which is
     * stored as today's sign-in marked as an exception. */
    @Test
    public void punchAwayFromThePlaceIsAnException() {
        String[] o = office("吴异常", "异常打卡公司");
        call(keyOf(o[0]), "Api/Attendance/setSignTime", "company_id", o[1], "name", "全员", "stime", "09:00",
                "etime", "18:00", "work_days", "1,2,3,4,5,6,7", "lat", "31.2304", "lng", "121.4737", "address", "上海市人民广场");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        click(R.id.ivSign);
        waitFor(() -> canTap(R.id.signinExceptionBtn), 6000);
        assertFalse("no sign-in away from the place", tappable(R.id.signInLay).isEnabled());
        click(R.id.signinExceptionBtn);
        expectScreen("OAAttendanceExceptionActivity");
        type(R.id.exceptionContent, "在客户处开会");
        click(R.id.sendEditLay);
        click(R.id.positive_btn);
        waitFor(() -> !rows("punch", "member_id", memberId(o[0])).isEmpty(), 4000);
        Map<String, Object> punch = rows("punch", "member_id", memberId(o[0])).get(0);
        assertEquals("7", Db.str(punch.get("is_normal")));
        assertEquals("在客户处开会", Db.str(punch.get("exception")));
    }

    /** The workbench offers the modules of the member's confidential level: a new member without a level (无) gets the
     * everyday ones (任务大厅, 名册) but not the approval statistics or the camera management the founder (S级) gets. */
    @Test
    public void workbenchModulesFollowTheLevel() {
        String founder = newAccount("甲等级");
        String companyId = newCompany(founder, "等级模块公司");
        String clerk = staff(founder, companyId, "乙等级");
        loginAt(clerk, companyId);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        assertShows("机要等级：无");
        assertShows("任务大厅");
        assertShows("名册");
        assertFalse(screenText().contains("审批大厅"));
        assertFalse(screenText().contains("视野管理"));
    }
}
