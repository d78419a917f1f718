package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.CreateTaskSelectDialogActivity;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.activity.OATaskLibraryListActivity;
import com.belvirix.zzsh.oa.activity.OATaskStatisticalIndexActivity;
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

    /** J44: from the workbench's task hall a staff member opens a claimable reward task and claims it. */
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
        assertShows("可领取任务 1");
        clickText("四十四号悬赏：整理档案（悬赏单人任务）");
        expectScreen("OACompanyTaskDetailsActivity");
        click(R.id.taskReceiveLayout);
        click(R.id.positive_btn);
        waitFor(() -> String.valueOf(rows("task", "id", taskId).get(0).get("getter_ids")).contains(memberId(worker)), 4000);
        assertEquals("[" + memberId(worker) + "]", String.valueOf(rows("task", "id", taskId).get(0).get("getter_ids")));
    }

    /** The workbench of the signed-in member, with the "create a free company" tip turned off. */
    private void workbench() {
        com.belvirix.zzsh.db.SPUtils.put(app, "is_not_show_create_ecompany", true);
        openMainView(R.id.main_tab_master);
    }

    /** J45: publishing a task starts from the level choice; the founder can pick each level from S to D. */
    @Test
    public void j45_publishTaskLevels() {
        office("卫四五", "四十五号任务公司");
        // the workbench keeps the member's confidential level (1 = S for the founder) for the task screens
        com.belvirix.zzsh.db.SPUtils.put(app, "confidential_level", 1);
        open(CreateTaskSelectDialogActivity.class);
        assertShows("S级任务");
        assertShows("D级任务");
        clickText("B级任务");
        expectScreen("OATaskReleaseNewActivity");
        assertEquals("3", current().getIntent().getStringExtra(com.belvirix.zzsh.utils.IntentConfig.TASK_LEVEL));
    }

    /** J46: the member in charge opens the task and reports it done; the task waits for review. */
    @Test
    public void j46_reportTaskDone() {
        String founder = newAccount("蒋四六");
        String companyId = newCompany(founder, "四十六号任务公司");
        String worker = staff(founder, companyId, "沈四六");
        String taskId = releaseTask(founder, companyId, "四十六号：写周报模板", "4", worker);
        loginAt(worker, companyId);

        open(OACompanyTaskDetailsActivity.class, "extra:id", taskId, "extra:company_id", companyId);
        assertShows("四十六号：写周报模板");
        click(R.id.task_open_complete_btn);
        waitFor(() -> "2".equals(Db.str(rows("task", "id", taskId).get(0).get("status"))), 4000);
        assertEquals("2", Db.str(rows("task", "id", taskId).get(0).get("status")));
    }

    /** J47: "my tasks" from the workbench lists the tasks I am in charge of, and its tab of tasks under way too. */
    @Test
    public void j47_myTasks() {
        String founder = newAccount("韩四七");
        String companyId = newCompany(founder, "四十七号任务公司");
        String worker = staff(founder, companyId, "杨四七");
        releaseTask(founder, companyId, "四十七号：盘点库存", "4", worker);
        loginAt(worker, companyId);

        workbench();
        click(R.id.llBottomTask);
        expectScreen("OATaskMineActivity");
        assertShows("进行中");
        assertShows("已完成");
        assertTrue(((android.view.View) view(R.id.viewPage)).getHeight() > 0);
        assertShows("四十七号：盘点库存");
        // my entry counts the tasks under way; it opens the list of them
        clickText("正在执行1个任务");
        expectScreen("OATaskMineOrgoingActivity");
        assertShows("四十七号：盘点库存");
    }

    /** J48: the task statistics list shows the company's tasks with their state. */
    @Test
    public void j48_taskStatisticsList() {
        String[] o = office("朱四八", "四十八号任务公司");
        releaseTask(o[0], o[1], "四十八号：准备年会", "4", o[0]);

        open(OATaskStatisticalIndexActivity.class, "extra:permission", true, "extra:isowner", true, "extra:type_id", 3);
        click(R.id.customerTab);
        assertShows("四十八号：准备年会");
    }

    /** J49: the task library lists the members; a member's library lists their saved task templates. */
    @Test
    public void j49_taskLibrary() {
        String[] o = office("秦四九", "四十九号任务公司");
        call(keyOf(o[0]), "oa/v1.0/10669", "company_id", o[1], "title", "四十九号：每周例会纪要", "content", "例会纪要",
                "task_type", "4", "task_level", "4", "is_template", "1", "charger_id", memberId(o[0]));

        open(OATaskLibraryListActivity.class);
        clickText("秦四九");
        expectScreen("OATaskLibMemberActivity");
        // a saved template is listed by its kind and level (a personal task of level C)
        assertShows("个人任务");
        assertShows("日常指定个人任务任务C");
    }
}
