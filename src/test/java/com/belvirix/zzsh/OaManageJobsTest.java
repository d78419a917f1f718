package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import com.belvirix.zzsh.activity.kotlin.SettledInManageActivity;
import com.belvirix.zzsh.activity.kotlin.SettledInStatusFragment;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** OA company & staff management: J61-J79. */
@RunWith(AppTestRunner.class)
public class OaManageJobsTest extends AppTestBase {

    /** J61: the roster (名册 on the workbench) adds a department; it is stored and shown in the roster. */
    @Test
    public void j61_rosterAddDepartment() {
        String[] o = office("鲁六一", "六十一号名册公司");
        String guest = staff(o[0], o[1], "贾贵宾");
        // no screen makes a staff member a guest (the 贵宾/访客 lists' dialog only moves those already listed), so the
        // guest is set as that dialog's request sets it
        call(keyOf(o[0]), "Company/MyStore/setMemberType", "company_id", o[1], "type", "2", "member_id", memberId(guest));
        Activity roster = roster();
        // the 贵宾 tab lists the guests
        click(R.id.week_rb);
        assertShows("贾贵宾");
        click(R.id.add_department_ll);
        Activity form = expectScreen("AddDepartmentActivity");
        type(R.id.oascreens_form_title_et, "六十一号市场部");
        click(R.id.right_tv);
        assertToast("创建成功");
        resultBack(roster, form);
        List<Map<String, Object>> made = rows("department", "company_id", o[1], "title", "六十一号市场部");
        assertEquals(1, made.size());
        // the roster refreshes only its badge on the result: the new department shows when it opens again
        current().finish();
        roster();
        assertShows("六十一号市场部");
        // a department opens with the department handed on
        clickText("六十一号市场部");
        expectScreen("OARosterNewDepartmentActivity");
        assertShows("六十一号市场部");
    }

    /** The roster as the founder opens it: 名册 on the workbench. */
    private Activity roster() {
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        waitForText("名册");
        clickText("名册");
        return expectScreen("OARosterNewActivity");
    }

    /** J62: a join request is listed for the founder under the roster's 新人名单, who refuses it; the applicant then
     * scans the founder's company code and joins directly. */
    @Test
    public void j62_joinRequestRefused() {
        String[] o = office("韦六二", "六十二号招新公司");
        String applicant = newAccount("昌六二");
        call(keyOf(applicant), "Store/Store/company_replay_join", "company_id", o[1]);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        // where the device got the request's push (415) in time, its pop-up is closed first
        settle(2500);
        if ("OANewApplyPushActivity".equals(currentName())) {
            click(R.id.cancel);
        }
        waitForText("名册");
        clickText("名册");
        click(R.id.entry_people_ll);
        expectScreen("OANewPeopleListActivity");
        assertShows("昌六二");
        click(R.id.group_unagree_tv);
        click(R.id.positive_btn);
        waitFor(() -> "2".equals(Db.str(rows("joinapply", "member_id", memberId(applicant)).get(0).get("status"))), 4000);
        assertEquals("2", Db.str(rows("joinapply", "member_id", memberId(applicant)).get(0).get("status")));

        // the founder shows the company's code (the workbench's scan icon); the applicant's phone scans it (扫一扫 in
        // the communication view's menu) and joins directly
        openMainView(R.id.main_tab_master);
        click(R.id.scanningCodeImg);
        assertShows("您是创始人，对方扫码可直接加入");
        String code = qrText(view(R.id.qr_content_tv));
        login(applicant);
        System.clearProperty("launcher.qr");
        openMainView(R.id.main_tab_communication);
        click(R.id.add_menu_tv);
        clickText("扫一扫");
        expectScreen("CaptureActivity");
        scanned(code);
        assertShows("是否直接加入公司？");
        click(R.id.positive_btn);
        assertToast("加入成功");
        assertEquals("1", Db.str(rows("staff", "company_id", o[1], "member_id", memberId(applicant)).get(0).get("status")));
    }

    /** The text of the QR code an image view shows, as another phone's camera reads it. */
    private static String qrText(android.widget.ImageView image) {
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))))
                    .getText();
        } catch (com.google.zxing.ReaderException e) {
            throw new AssertionError("no QR code on screen", e);
        }
    }

    /** J62: the founder adds a real-named friend as a member (新建员工): the member is on the staff and shows in the
     * roster's 未分配. */
    @Test
    public void j62_addFriendAsMember() {
        String[] o = office("韦添员", "六十二号添员公司");
        String friend = newAccount("池六二");
        call(keyOf(friend), "Member/Account/memberAuth", "name", "池六二", "id_card", "11010119900101123X");
        befriend(o[0], friend);

        roster();
        click(R.id.add_people_ll);
        expectScreen("ContactsListActivity");
        waitForText("池六二");
        clickText("池六二");
        expectScreen("OARosterEnterActivity");
        click(R.id.oascreens_detail_action1_btn);
        waitFor(() -> !rows("staff", "company_id", o[1], "member_id", memberId(friend)).isEmpty(), 4000);
        assertEquals("1", Db.str(rows("staff", "company_id", o[1], "member_id", memberId(friend)).get(0).get("status")));

        roster();
        clickText("未分配");
        expectScreen("OARosterNewDepartmentActivity");
        assertShows("池六二");
    }

    /** J63: the roster's 群聊 opens the member picker with the staff; the two picked members and I make a group chat. */
    @Test
    public void j63_pickMember() {
        String[] o = office("马六三", "六十三号选人公司");
        String clerk = staff(o[0], o[1], "苗六三");
        staff(o[0], o[1], "田六三");

        roster();
        click(R.id.llChatGroup);
        expectScreen("SelectOAMembersActivity");
        waitForText("苗六三");
        clickText("苗六三");
        clickText("田六三");
        click(R.id.right_tv);
        waitFor(() -> !rows("imgroup", "member_id", memberId(o[0])).isEmpty(), 4000);
        List<Map<String, Object>> made = rows("imgroup", "member_id", memberId(o[0]));
        assertEquals(1, made.size());
        assertTrue(String.valueOf(made.get(0).get("members")).contains(memberId(clerk)));
    }

    /** J64: the founder adds two positions in the positions hall (职位大厅 → 新增职位), one held by himself; the hall
     * lists them, and my position (the workbench's job line) shows the one I hold, not the other. */
    @Test
    public void j64_positions() {
        String[] o = office("凤六四", "六十四号职位公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("职位大厅");
        Activity hall = expectScreen("OAJobIndexActivity");
        addPosition(hall, "六十四号产品经理", null);
        addPosition(hall, "六十四号总监", "凤六四");
        assertEquals(2, rows("office", "company_id", o[1]).size());

        current().finish();
        settle();
        clickText("职位大厅");
        expectScreen("OAJobIndexActivity");
        assertShows("六十四号产品经理");
        current().finish();
        settle();
        click(R.id.tvJob);
        expectScreen("OAJobMineActivity");
        assertTrue(shownFragments().toString(), shownFragments().contains("OAJobMineZWFragment"));
        assertShows("六十四号总监");
        // only the positions I hold
        assertFalse(screenText().contains("六十四号产品经理"));
    }

    /** 新增职位 in the hall: the name, the holder picked with the grid's 添加 (none: no holder); 新增 makes the position,
     * and its settings are left for later (确认, then the dialog's 确认). */
    private void addPosition(Activity hall, String name, String holder) {
        click(R.id.right_tv);
        Activity form = expectScreen("OAJobAddActivity");
        type(R.id.et_title, name);
        if (holder != null) {
            android.widget.GridView grid = view(R.id.grid_view);
            grid.getChildAt(grid.getCount() - 2).findViewById(R.id.iv_avatar).performClick();
            settle(300);
            Activity picker = expectScreen("SelectOAMembersActivity");
            waitForText(holder);
            clickText(holder);
            click(R.id.right_tv);
            resultBack(form, picker);
            assertShows(holder);
        }
        click(R.id.btn_add);
        waitForText("配置职位相关内容");
        click(R.id.btn_add);
        click(R.id.positive_btn);
        resultBack(hall, form);
    }

    /** J65: the workbench's 管理 leads to 权限管理, where the founder is told he is the creator (its log, 权限动态, dated)
     * and a clerk granted a permission group that he is an ordinary member. */
    @Test
    public void j65_myPermissions() {
        String[] o = office("花六五", "六十五号权限公司");
        String clerk = staff(o[0], o[1], "叶六五");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        click(R.id.right_tv);
        expectScreen("OAManageActivity");
        clickText("权限管理");
        expectScreen("OAPermissionActivity");
        assertShows("你是创建人，拥有最高权限");
        // the log (权限动态) dates each entry
        click(R.id.right_tv);
        Activity log = expectScreen("OAPermissionDynamicActivity");
        assertShows("创建了六十五号权限公司");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(textOf(log.getWindow().getDecorView()).contains(today));

        // the founder grants the clerk one permission group (日志管理, 3): a member with none gets no 管理 list and
        // reads 暂无权限 (PermissionSelfFragment); one without the creator's or the super administrator's group reads 普通成员
        call(keyOf(o[0]), "oa/v1.0/1150", "company_id", o[1], "group_id", "3", "member_ids", memberId(clerk));
        loginAt(clerk, o[1]);
        openMainView(R.id.main_tab_master);
        click(R.id.right_tv);
        clickText("权限管理");
        expectScreen("OAPermissionActivity");
        assertShows("普通成员");
    }

    /** J66: the founder, from the workbench's archives, files a new archive of level S; it is stored. */
    @Test
    public void j66_archives() {
        String[] o = office("方六六", "六十六号档案公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("档案大厅");
        expectScreen("OAArchivesActivity");
        clickText("上传");
        expectScreen("OAArchiveUploadActivity");
        type(R.id.archive_title_et, "六十六号劳动合同");
        type(R.id.archive_content_et, "合同正文六十六");
        click(R.id.archive_level_tv);
        clickText("S级");
        click(R.id.right_tv);
        assertToast("发布成功");
        List<Map<String, Object>> made = rows("archive", "company_id", o[1]);
        assertEquals(1, made.size());
        assertEquals("六十六号劳动合同", Db.str(made.get(0).get("title")));
        assertEquals("1", Db.str(made.get(0).get("level")));

        // a clerk made A级 by the founder (his part) sees no S级 item; his 人事档案 still opens the HR archive
        String clerk = staff(o[0], o[1], "叶六六");
        call(keyOf(o[0]), "Api/Level/editLevelMembers", "company_id", o[1], "level", "2", "member_ids", memberId(clerk));
        loginAt(clerk, o[1]);
        openMainView(R.id.main_tab_master);
        clickText("档案大厅");
        expectScreen("OAArchivesActivity");
        assertFalse(textOf(view(R.id.gvTab)), textOf(view(R.id.gvTab)).contains("S级档案"));
        clickText("人事档案");
        expectScreen("OAArchivesHRActivity");
    }

    /** J67: recruiting: from the workbench's 招聘 the founder publishes a job post; it is stored and listed with its date,
     * and its detail names the publisher as the contact. */
    @Test
    public void j67_hrJobPosts() {
        String[] o = office("俞六七", "六十七号招聘公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("招聘");
        Activity hr = expectScreen("OAHRStatisticalIndexActivity");
        click(R.id.right_tv);
        expectScreen("OAHRJobReleaseActivity");
        type(R.id.job_name_et, "六十七号销售代表");
        type(R.id.job_num_et, "3");
        type(R.id.job_salary_et, "5000-8000元");
        type(R.id.job_address_et, "人民路67号");
        click(R.id.right_tv);
        assertToast("发布成功");
        List<Map<String, Object>> jobs = rows("job", "company_id", o[1]);
        assertEquals(1, jobs.size());
        assertEquals("六十七号销售代表", Db.str(jobs.get(0).get("job_name")));
        assertEquals("5000-8000元", Db.str(jobs.get(0).get("salary_name")));

        assertTrue(current() == hr);
        click(R.id.manage_tab_tv);
        click(R.id.job_tv);
        assertShows("六十七号销售代表");
        // the post's time reads as its date, not as the stored seconds
        assertShows(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        assertFalse(screenText().contains(Db.str(jobs.get(0).get("add_time"))));
        // the post opened: the form left the contact empty, so the publisher is the contact
        clickText("六十七号销售代表");
        expectScreen("OAJobOfferDetailActivity");
        assertShows("联系人：俞六七");

        // a member sends his resume to the post (his part); 简历 opens it: only the actions of its status show
        String seeker = newAccount("伍六七");
        call(keyOf(seeker), "Api/Resume/addSendResume", "job_id", Db.str(jobs.get(0).get("id")));
        String sent = Db.str(rows("sendresume", "member_id", memberId(seeker)).get(0).get("id"));
        for (int i = 0; i < 3 && current() != hr; i++) {
            current().onBackPressed();
            settle();
        }
        assertTrue(screens.tree(), current() == hr);
        click(R.id.resume_tv);
        waitForText("伍六七");
        // no grey square (ivState) while the resume loads
        int[] firstShown = {-1};
        app.registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) java.lang.reflect.Proxy.newProxyInstance(
                app.getClassLoader(), new Class<?>[] {android.app.Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
                    android.view.View v = m.getName().equals("onActivityResumed") ? ((Activity) a[0]).findViewById(R.id.ivState) : null;
                    if (v != null && firstShown[0] < 0) firstShown[0] = v.getVisibility();
                    return null; }));
        clickText("伍六七");
        expectScreen("OAHRResumeDetailActivity");
        assertEquals(android.view.View.GONE, firstShown[0]);
        waitForText("面试邀请");
        settle();
        assertFalse(shown(R.id.base_progress_iv));   // the loading mark is gone once the resume is in
        // the title bar 简历详情 first; the rows opening the resume's sections lie in the page, after its details
        assertTrue(view(R.id.title_bar).getBottom() <= view(R.id.resume_job_title_tv).getTop());
        assertFalse(shown(R.id.left_img_btn) || shown(R.id.title_iv) || shown(R.id.right_iv) || shown(R.id.title_search_icon));   // only its back arrow (left_iv), no grey squares
        android.view.View marryRow = (android.view.View) view(R.id.marry_tv).getParent();
        assertTrue(marryRow.getParent() == view(R.id.resume_job_title_tv).getParent() && marryRow.getBottom() <= view(R.id.resume_job_title_tv).getTop());
        assertEquals("性别", textOf(((android.view.ViewGroup) view(R.id.sex_tv).getParent()).getChildAt(0)).trim());   // beside its label
        assertTrue(shown(R.id.refuse_resume_rl));
        assertFalse(shown(R.id.fail_rl) || shown(R.id.success_rl));
        // 拨打电话 → 是 without the call permission asks for it, and the call goes out once it is given
        Activity detail = current();
        int outside = screens.outside.size();
        click(R.id.call_user_phone_tv);
        click(R.id.positive_btn);
        assertTrue(screens.outside.stream().skip(outside).noneMatch(i -> android.content.Intent.ACTION_CALL.equals(i.getAction())));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(detail).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(android.content.Intent.ACTION_CALL, screens.outside.get(screens.outside.size() - 1).getAction());
        click(R.id.send_invite_rl);
        expectScreen("OAHRSendInviteActivity");
        click(R.id.send_time_tv);
        click(android.R.id.button1);
        click(android.R.id.button1);
        type(R.id.send_address_et, "六十七号大厦");
        click(R.id.right_tv);
        assertToast("邀请已发送");
        expectScreen("OAHRResumeDetailActivity");
        assertFalse(shown(R.id.send_invite_rl) || shown(R.id.success_rl));
        // he accepts (his part); passed and hired on the detail, only the arrival's actions show, none after 确认到岗
        call(keyOf(seeker), "Api/Resume/acceptInvited", "id", sent);
        current().onBackPressed();
        settle();
        clickText("伍六七");
        expectScreen("OAHRResumeDetailActivity");
        waitForText("面试通过");
        settle();
        assertFalse(shown(R.id.base_progress_iv));   // and on reopening
        click(R.id.send_invite_rl);
        expectScreen("OAHRResumeSendPassActivity");
        type(R.id.send_content_et, "六十七号面试通过");
        click(R.id.right_tv);
        assertToast("已通过面试");
        expectScreen("OAHRResumeDetailActivity");
        waitForText("录用通知");
        click(R.id.send_invite_rl);
        expectScreen("OAHRSendHireNoticeActivity");
        click(R.id.send_time_tv);
        click(android.R.id.button1);
        click(android.R.id.button1);
        type(R.id.send_address_et, "六十七号大厦");
        click(R.id.right_tv);
        assertToast("录用通知已发送");
        expectScreen("OAHRResumeDetailActivity");
        waitFor(() -> shown(R.id.success_rl), 4000);
        assertShows("到岗失败");
        assertFalse(shown(R.id.send_invite_rl) || shown(R.id.refuse_resume_rl));
        click(R.id.success_rl);
        assertToast("确认到岗");
        waitFor(() -> !shown(R.id.success_rl), 4000);
        assertEquals("7", Db.str(rows("sendresume", "id", sent).get(0).get("status")));
        assertFalse(shown(R.id.success_rl) || shown(R.id.fail_rl) || shown(R.id.send_invite_rl) || shown(R.id.transfer_invite_rl));
    }

    /** J68 (with J67's invitation): the founder invites the applicant of a received resume (招聘 → 招聘管理 → 简历 →
     * 邀请面试); the job seeker finds the invitation under 我的 → 简历, opens it and accepts it. */
    @Test
    public void j68_myResume() {
        String boss = newAccount("卜六八");
        String companyId = newCompany(boss, "六十八号面试公司");
        call(keyOf(boss), "Api/Personnel/setCompanyJob", "company_id", companyId, "job_name", "六十八号前台",
                "minsalary", "4000", "maxsalary", "6000");
        String job = Db.str(rows("job", "company_id", companyId).get(0).get("id"));
        String seeker = newAccount("顾六八");
        // the resume is offered to real-named members
        realName(seeker);
        call(keyOf(seeker), "Api/Resume/addSendResume", "job_id", job);

        loginAt(boss, companyId);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("招聘");
        expectScreen("OAHRStatisticalIndexActivity");
        click(R.id.manage_tab_tv);
        click(R.id.resume_tv);
        waitForText("顾六八");
        clickText("顾六八");
        expectScreen("OAHRResumeDetailActivity");
        waitForText("邀请");
        click(R.id.send_invite_rl);
        expectScreen("OAHRSendInviteActivity");
        click(R.id.send_time_tv);
        click(android.R.id.button1);
        click(android.R.id.button1);
        type(R.id.send_address_et, "六十八号大厦3层");
        click(R.id.right_tv);
        assertToast("邀请已发送");
        assertEquals("-1", Db.str(rows("sendresume", "job_id", job).get(0).get("status")));

        login(seeker);
        openMainView(R.id.main_tab_mine);
        clickText("简历");
        expectScreen("MineResumeIndexActivity");
        // the seeker adds a job intention; the resume shows its city with the province the form sends (none for a
        // city other than the located one), not "null"
        click(R.id.resume_intention_tv);
        expectScreen("MineResumeIntentionEditActivity");
        click(R.id.intention_job_tv);
        clickText("技术");
        clickText("Java开发");
        click(R.id.intention_industry_tv);
        clickText("互联网");
        type(R.id.intention_city_et, "厦门");
        click(R.id.right_tv);
        assertToast("保存成功");
        expectScreen("MineResumeIndexActivity");
        click(R.id.resume_detail_tv);
        expectScreen("MineResumeDetailActivity");
        assertShows("期望城市： 厦门");
        // 工作经验, still empty, shows none of 求职意向's rows
        click(R.id.resume_experience_title_tv);
        assertFalse(screenText().contains("期望城市"));
        current().onBackPressed();
        settle();
        expectScreen("MineResumeIndexActivity");
        android.widget.ListView invites = view(R.id.invite_lv);
        waitFor(() -> invites.getCount() > 0, 4000);
        android.view.View row = invites.getChildAt(0);
        assertEquals("六十八号面试公司", ((android.widget.TextView) row.findViewById(R.id.invite_company_tv)).getText().toString());
        invites.performItemClick(row, 0, invites.getItemIdAtPosition(0));
        settle(300);
        expectScreen("MineResumeInviteDetailActivity");
        assertShows("地点：六十八号大厦3层");
        click(R.id.invite_accept_tv);
        assertToast("已接受邀请");
        Map<String, Object> sent = rows("sendresume", "job_id", job).get(0);
        assertEquals("2", Db.str(sent.get("status")));
        assertEquals("1", Db.str(sent.get("is_accept")));
    }

    /** J69: from the workbench's 绩效 the founder's performance management lists the staff with their scores. */
    @Test
    public void j69_performanceManage() {
        String[] o = office("任六九", "六十九号绩效公司");
        String member = staff(o[0], o[1], "袁六九");
        // the ranking is by department: the member is put in one
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "六十九号销售部");
        String dep = Db.str(rows("department", "company_id", o[1], "title", "六十九号销售部").get(0).get("department_id"));
        call(keyOf(o[0]), "oa/v1.0/1020", "company_id", o[1], "phone", member, "name", "袁六九", "department_id", dep);
        // a B level task of his, passed with 12 (the checker's part)
        String task = OaTaskJobsTest.releaseTask(o[0], o[1], "六十九号：整理报表", "4", member);
        call(keyOf(o[0]), "oa/v1.0/1062", "company_id", o[1], "id", task, "status", "3", "task_score", "12");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "六十九号研发部");
        clickText("绩效");
        expectScreen("OAPerformanceActivity");
        click(R.id.manageTab);
        // the tabs 绩效管理/我的绩效 side by side in one row, below the page's title bar
        assertEquals(top(R.id.manageTab), top(R.id.mineTab));
        assertTrue(top(R.id.mineTab) >= top(R.id.title_bar) + view(R.id.title_bar).getHeight());
        // no rules saved yet: the labelled rule form; saved through it, the month's rules head the ranking
        assertEquals("绩效满分", textOf(((android.view.ViewGroup) view(R.id.et_manfen).getParent()).getChildAt(0)).trim());
        int[] form = {R.id.et_manfen, R.id.et_jichu, R.id.et_s, R.id.et_a, R.id.et_b, R.id.et_c, R.id.et_d};
        String[] rule = {"100", "60", "20", "15", "10", "5", "2"};
        for (int i = 0; i < form.length; i++) type(form[i], rule[i]);
        click(R.id.tv_sure);
        assertShows("满分为100.00分，绩效基础分为60.00分，完成S级任务20.00分");
        assertShows("袁六九");
        assertShows("完成1个任务");
        assertFalse(shown(R.id.et_manfen) || shown(R.id.tv_sure));
        // each department is listed once
        assertEquals(1, shownCount("六十九号销售部"));
        assertEquals(1, shownCount("六十九号研发部"));
        // 查看 opens 绩效排名: its back control shows the 返回 picture, as the other back pictures do, and a tap on it
        // closes the screen
        click(R.id.tvLook);
        Activity rank = expectScreen("OAPerformanceRankActivity");
        org.junit.Assert.assertSame(rank.getResources().getDrawable(R.drawable.back_btn).getConstantState(),
                ((android.widget.ImageView) tappable(R.id.left_iv)).getDrawable().getConstantState());
        click(R.id.left_iv);
        assertTrue(rank.isFinishing());
        expectScreen("OAPerformanceActivity");
        // 绩效设置: each score box beside its label
        click(R.id.right_tv);
        expectScreen("OAPerformanceSetActivity");
        assertEquals("D级任务得分", textOf(((android.view.ViewGroup) view(R.id.et_d).getParent()).getChildAt(0)).trim());
        current().onBackPressed();
        expectScreen("OAPerformanceActivity");
        // the member's page: his score beside its label, 暂无数据 only while his month list is empty
        clickText("袁六九");
        expectScreen("OAPerformanceMemberActivity");
        // its back control shows the back picture, as on 我的绩效
        assertTrue(((android.widget.ImageView) tappable(R.id.left_img)).getDrawable() != null);
        assertEquals("本月得分", textOf(((android.view.ViewGroup) view(R.id.mouth_total).getParent()).getChildAt(0)).trim());
        // his month row: each figure beside its label
        String[] label = {"绩效得分", "公司排名", "部门排名"};
        int[] figure = {R.id.tv_score, R.id.tv_com, R.id.tv_dep};
        for (int i = 0; i < figure.length; i++) assertEquals(label[i], textOf(((android.view.ViewGroup) view(figure[i]).getParent()).getChildAt(0)).trim());
        assertEquals(((android.support.v7.widget.RecyclerView) view(R.id.rv)).getAdapter().getItemCount() == 0 ? 1 : 0, shownCount("暂无数据"));
        current().onBackPressed();
        expectScreen("OAPerformanceActivity");
        // 我的绩效 is headed by its name
        click(R.id.mineTab);
        assertEquals(0, shownCount("标题"));
        assertEquals("我的绩效", ((android.widget.TextView) view(R.id.tv_title)).getText().toString());
        assertTrue(top(R.id.mineTab) > top(R.id.tv_title));
        assertTrue(((android.widget.ImageView) tappable(R.id.left_img)).getDrawable() != null);
        assertTrue(top(R.id.left_img) < top(R.id.tv_title) + view(R.id.tv_title).getHeight() && top(R.id.tv_title) < top(R.id.left_img) + view(R.id.left_img).getHeight());   // the back picture beside the title, one bar
        assertEquals("公司排名", textOf(((android.view.ViewGroup) view(R.id.company_ranking).getParent()).getChildAt(0)).trim());
        assertEquals(1, shownCount("暂无数据"));   // his month list is empty: told once
        // a B级 团队任务 (任务大厅 → 发布 → B级任务 → 团队任务), 袁六九 in charge, 吕六九 taking part, both report it done
        // (their part); the founder passes it: the 通过 form has a named row for each, the confirm's 10 each at 80 %,
        // 袁六九's lowered to 6.00; each is credited his own row in 绩效管理 and its ranking
        String second = staff(o[0], o[1], "吕六九");
        call(keyOf(o[0]), "oa/v1.0/1020", "company_id", o[1], "phone", second, "name", "吕六九", "department_id", dep);
        openMainView(R.id.main_tab_master);
        clickText("任务大厅");
        click(R.id.tv_release);
        clickText("B级任务");
        Activity release = expectScreen("OATaskReleaseNewActivity");
        type(R.id.task_title_et, "六十九号：布置展台");
        type(R.id.task_content_et, "把展台布置好");
        click(R.id.task_btn_end);
        android.widget.NumberPicker year = OaTaskJobsTest.firstWheel(com.belvirix.zzsh.tools.Screens.windows().get(com.belvirix.zzsh.tools.Screens.windows().size() - 1));
        year.setValue(year.getValue() + 1);
        click(android.R.id.button1);
        click(R.id.teamTaskTv);
        android.support.v7.widget.RecyclerView people = view(R.id.taskJoinPeopleRecyclerView);
        people.findViewHolderForAdapterPosition(people.getAdapter().getItemCount() - 1).itemView.performClick();
        Activity picker = expectScreen("SelectOAMembersActivity");
        waitForText("吕六九");
        clickText("袁六九");
        clickText("吕六九");
        click(R.id.right_tv);
        resultBack(release, picker);
        click(R.id.submitTaskTv);
        assertTrue(screenText().contains("负责人为袁六九，参与人吕六九、绩效总得分最多为20分"));
        click(R.id.positive_btn);
        waitFor(() -> !rows("task", "title", "六十九号：布置展台").isEmpty(), 4000);
        String team = Db.str(rows("task", "title", "六十九号：布置展台").get(0).get("id"));
        for (String m : new String[] {member, second}) call(keyOf(m), "oa/v1.0/10700", "company_id", o[1], "id", team, "task_completion", "100", "content", "展台已布好");
        openMainView(R.id.main_tab_master);
        click(R.id.llBottomTask);
        click(R.id.waitCheckTv);
        waitForText("六十九号：布置展台（团队任务）");
        clickText("六十九号：布置展台（团队任务）");
        waitFor(() -> shown(R.id.task_open_pass_btn), 4000);
        click(R.id.task_open_pass_btn);
        expectScreen("OATaskPassScoreActivity");
        assertShows("该任务为B级，绩效满分为10分\n此次任务有2人参与，总得分最多为20.0分");
        assertEquals("16.0分", textOf(view(R.id.scoreTv)).trim());
        for (String name : new String[] {"袁六九", "吕六九"}) {
            android.view.View row = findText(current().getWindow().getDecorView(), name);
            while (row.findViewById(R.id.lessTv) == null) row = (android.view.View) row.getParent();
            assertEquals("8.00", textOf(row.findViewById(R.id.scoreTv)).trim());
            if (name.equals("袁六九")) for (int i = 0; i < 2; i++) row.findViewById(R.id.lessTv).performClick();
        }
        click(R.id.lib_submit_tv);
        click(R.id.positive_btn);
        assertToast("提交成功");
        openMainView(R.id.main_tab_master);
        clickText("绩效");
        click(R.id.manageTab);
        waitForText("吕六九");
        assertEquals("18分", scoreBeside("袁六九"));   // his B级 task's 12 and his row's 6
        assertEquals("8分", scoreBeside("吕六九"));
        click(R.id.tvLook);
        expectScreen("OAPerformanceRankActivity");
        click(R.id.week_rb);
        waitForText("吕六九(六十九号销售部)");
        assertEquals("18分", scoreBeside("袁六九(六十九号销售部)"));
        assertEquals("8分", scoreBeside("吕六九(六十九号销售部)"));
    }

    /** The score (scoreTv) in the row of the screen on top showing this name. */
    private String scoreBeside(String name) {
        android.view.View row = findText(current().getWindow().getDecorView(), name);
        while (row.findViewById(R.id.scoreTv) == null) row = (android.view.View) row.getParent();
        return textOf(row.findViewById(R.id.scoreTv)).trim();
    }

    /** How many views of the screen on top show exactly this text. */
    private int shownCount(String text) {
        int n = 0;
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (!v.isShown()) continue;
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) n++;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /** J70: the founder, as salary manager, opens salary management from the workbench: it lists the staff; a
     * member's row opens his salary, computed from his position's pay and the rules, each amount beside its label; a
     * deduction changed in 修改 is computed in. */
    @Test
    public void j70_salaryManage() {
        String[] o = office("柳七十", "七十号薪资公司");
        String phone = staff(o[0], o[1], "酆七十"), m = memberId(phone), key = keyOf(o[0]);
        // his position's pay (职位 → 薪资设置), the late rule (50 each) and a late punch-in
        String job = ((org.json.JSONObject) call(key, "1157", "company_id", o[1], "name", "出纳", "member_ids", m)).optString("id");
        call(key, "Api/Salary/setSalary", "company_id", o[1], "job_id", job, "base_salary", "5000", "job_salary", "1000", "achieve_salary", "0",
                "secrecy_salary", "200", "full_work_salary", "300", "ohter_mark", "[{\"title\":\"餐补\",\"value\":\"100\"}]");
        call(key, "Api/Salary/setCompanySalary", "company_id", o[1], "type", 1, "late_status", "1", "late_minute", "0", "late_num", "0",
                "late", "[{\"min\":1,\"max\":60,\"value\":\"50\"}]");
        call(key, "Api/Attendance/setSignTime", "company_id", o[1], "name", "全天", "stime", "00:00", "etime", "23:59", "member_ids", m);
        call(keyOf(phone), "Api/Attendance/setSignRecord", "company_id", o[1], "type", 1);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("薪资");
        expectScreen("OASalaryIndexActivity");
        // 我的薪资: 确定 lies in llBottom, hidden but on the 1st; the days beside their label. On the 1st the lists show
        // last month, when he held no position yet
        boolean first = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == 1;
        assertEquals(first, shown(R.id.tvSure));
        assertEquals("出勤天数", textOf(((android.view.ViewGroup) view(R.id.tvDays).getParent()).getChildAt(0)).trim());
        for (Object[] v : new Object[][] {{R.id.tvYSB, "社保扣款"}, {R.id.total_salary, "税前工资"}, {R.id.tvTax, "个税"}}) {   // 扣款项
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        // this month a year back, picked: its 确定 shows, and confirming it confirms that year and month
        click(R.id.llDate);
        android.widget.NumberPicker year = OaTaskJobsTest.firstWheel(com.belvirix.zzsh.tools.Screens.windows().get(com.belvirix.zzsh.tools.Screens.windows().size() - 1));
        year.setValue(year.getValue() - 1);
        click(android.R.id.button1);
        waitFor(() -> shown(R.id.tvSure), 4000);
        click(R.id.tvSure);
        clickText("确定");
        String picked = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1) + "-" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1);
        waitFor(() -> !rows("salarymember", "member_id", memberId(o[0]), "month", picked).isEmpty(), 4000);
        assertEquals("2", rows("salarymember", "member_id", memberId(o[0]), "month", picked).get(0).get("is_sure"));
        clickText("薪资管理");
        // 设置相关规则 → 医社保扣款规则: a city, 400 for its staff and 500 for the rest (he gives no city)
        click(R.id.settingRoleLayout);
        Activity rules = expectScreen("OASalaryRuleActivity");
        click(R.id.rl4);
        Activity form = expectScreen("OASalaryRuleSecurityActivity");
        click(R.id.llCity);
        clickText("确定");
        // 员工所属: each tab's word once, the cursor a line; 暂无数据 only on the empty 已归属 page, not under the listed members
        click(R.id.llManage);
        Activity owners = expectScreen("OASalaryOwnerShipActivity");
        click(R.id.week_rb);
        assertShows("酆七十");
        assertEquals(1, shownCount("未归属"));
        assertEquals(1, shownCount("暂无数据"));
        assertTrue(view(R.id.cursor_iv).getHeight() < view(R.id.cursor_iv).getWidth() / 4);
        owners.onBackPressed();
        resultBack(form, owners);
        type(R.id.et1, "400");
        type(R.id.et2, "500");
        for (Object[] v : new Object[][] {{R.id.tvCity, "城市"}, {R.id.et1, "本市员工医社保扣款（元）"}, {R.id.et2, "非本市员工医社保扣款（元）"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        click(R.id.tvSubmit);
        resultBack(rules, form);
        Map<String, Object> set = rows("salarycompany", "company_id", o[1]).get(0);
        assertEquals(memberId(o[0]) + "," + m + "/400/500", set.get("not_city_members") + "/" + set.get("this_city_insurance") + "/" + set.get("not_city_insurance"));
        assertFalse(Db.str(set.get("city")).isEmpty());
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        clickText("薪资");
        clickText("薪资管理");
        // 6300 less late 50 and social security 500, in his row and the month's total
        assertShows("本月：" + (first ? "0.00" : "5,750.00") + "元");
        assertShows("月份工资：" + (first ? "0.00" : "5,750.00") + "元");
        clickText("酆七十");
        expectScreen("OASalaryMemberActivity");
        assertShows("酆七十的薪资");
        waitForText(first ? "实发工资" : "5,727.50");
        // each amount beside its label (the amounts but on the 1st, when they are last month's)
        for (Object[] v : new Object[][] {{R.id.base_salary, "基本工资", "5,000.00"}, {R.id.full_salary, "全勤奖", "0.00"},
                {R.id.tvYF, "应发工资", "6,300.00"}, {R.id.tvYSB, "社保扣款", "-500.00"}, {R.id.tvOther, "其他扣款", "-50.00"},
                {R.id.total_salary, "税前工资", "5,750.00"}, {R.id.tvTax, "个税", "-22.50"}, {R.id.tvSF, "实发工资", "5,727.50"}}) {
            if (!first) assertEquals(v[2], textOf(view((Integer) v[0])).trim());
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        // 修改 (this month's only): the late deduction lowered to 30 is computed in and listed with its reason
        if (first) {
            assertFalse(canTap(R.id.tv_submit));
            return;
        }
        click(R.id.tv_submit);
        expectScreen("OASalaryModifyActivity");
        waitForText("迟到扣款");
        clickText("迟到扣款");
        expectScreen("OASalaryModifyEditActivity");
        type(R.id.etMoney, "30");
        type(R.id.etReason, "路上堵车");
        click(R.id.rightStr_tv);
        expectScreen("OASalaryModifyActivity");
        assertShows("修改原因：路上堵车");
        assertEquals("应发工资", textOf(((android.view.ViewGroup) view(R.id.tvYF).getParent()).getChildAt(0)).trim());
        assertEquals("5,770.00", textOf(view(R.id.total_salary)).trim());
    }

    /** J71: salary management → 设置相关规则: the absence rule typed in is stored and shown as set. */
    @Test
    public void j71_salaryRules() {
        String[] o = office("鲍七一", "七十一号规则公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("薪资");
        expectScreen("OASalaryIndexActivity");
        clickText("薪资管理");
        click(R.id.settingRoleLayout);
        Activity rules = expectScreen("OASalaryRuleActivity");
        assertFalse(((CompoundButton) view(R.id.cb3)).isChecked());
        // each rule's box sits in its row and says nothing of its own: no rule reads 已设置 before it is set
        assertShows("旷工扣款规则");
        assertEquals(R.id.rl3, ((android.view.View) view(R.id.cb3).getParent()).getId());
        assertFalse(screenText().contains("已设置"));
        click(R.id.rl3);
        Activity form = expectScreen("OASalaryRuleAbsenteeismActivity");
        // the box says it is a multiple of a day's pay
        android.view.ViewGroup box = (android.view.ViewGroup) view(R.id.et).getParent();
        assertEquals("每旷工一天扣", textOf(box.getChildAt(0)).trim());
        assertEquals("倍日工资", textOf(box.getChildAt(2)).trim());
        type(R.id.et, "2");
        click(R.id.next_btn);
        waitFor(form::isFinishing, 4000);
        resultBack(rules, form);
        assertEquals("2", Db.str(rows("salarycompany", "company_id", o[1]).get(0).get("absenteeism_num")));
        waitFor(() -> ((CompoundButton) view(R.id.cb3)).isChecked(), 4000);
        assertTrue(((CompoundButton) view(R.id.cb3)).isChecked());
        assertFalse(((CompoundButton) view(R.id.cb2)).isChecked());
        // no originator saved yet: the approval flow form holds none, so 确定 asks for one first
        click(R.id.rl6);
        expectScreen("OASalaryRuleCheckActivity");
        click(R.id.toolbar_right_tv);
        assertToast("请添加发起人");
        current().onBackPressed();
        waitFor(() -> current() == rules, 3000);
        // his pay (3000) with him on the staff since the 1st and no punch: each absent day costs 2 days' pay (of the
        // month's workdays, Mon-Fri without an attendance group)
        String job = ((org.json.JSONObject) call(keyOf(o[0]), "1157", "company_id", o[1], "name", "店长", "member_ids", memberId(o[0]))).optString("id");
        call(keyOf(o[0]), "Api/Salary/setSalary", "company_id", o[1], "job_id", job, "base_salary", "3000");
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int today = cal.get(java.util.Calendar.DAY_OF_MONTH), work = 0, absent = 0;
        for (int d = 1; d <= cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            cal.set(java.util.Calendar.DAY_OF_MONTH, d);
            int dow = cal.get(java.util.Calendar.DAY_OF_WEEK);
            work += dow != java.util.Calendar.SATURDAY && dow != java.util.Calendar.SUNDAY ? 1 : 0;
            absent += dow != java.util.Calendar.SATURDAY && dow != java.util.Calendar.SUNDAY && d < today ? 1 : 0;
        }
        rows("staff", "company_id", o[1], "member_id", memberId(o[0])).get(0).put("add_time", String.valueOf(Db.seconds(Db.date(Db.now(), "yyyy-MM") + "-01")));
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        clickText("薪资");
        clickText("薪资管理");
        // deductions take the month's pay to 0.00 at most, never below
        double cut = Math.min(3000, absent * 2 * 3000.0 / work);
        waitForText("月份工资：");
        assertShows(String.format("月份工资：%,.2f元", 3000 - cut));
        clickText("鲍七一");
        expectScreen("OASalaryMemberActivity");
        waitForText("3,000.00");
        if (absent > 0) {
            assertShows("旷工" + absent + "天");
            // a deduction row reads its name, then its count
            android.view.View count = findText(current().getWindow().getDecorView(), "旷工" + absent + "天");
            android.view.ViewGroup row = (android.view.ViewGroup) count.getParent();
            assertTrue(row.indexOfChild(findText(row, "旷工扣款")) == row.indexOfChild(count) - 1);
            assertShows(String.format("-%,.2f", cut));
            assertEquals(String.format("%,.2f", 3000 - cut), textOf(view(R.id.total_salary)).trim());
            assertEquals(String.format("%,.2f", 3000 - cut), textOf(view(R.id.tvSF)).trim());
        }
    }

    /** J71: the left-early rules keep each its own amount when the list is scrolled (its rows are reused) and sent. */
    @Test
    public void j71_leaveRulesKeepTheirAmountsWhenScrolled() throws Exception {
        String[] o = office("鲍早退", "早退规则公司");
        StringBuilder rules = new StringBuilder("[");
        for (int i = 0; i < 40; i++) {
            rules.append(i == 0 ? "" : ",").append("{\"min\":").append(i * 10 + 1).append(",\"max\":").append(i * 10 + 10)
                    .append(",\"title\":\"早退").append(i * 10 + 1).append("-").append(i * 10 + 10).append("分钟\",\"value\":\"").append(i + 1).append("\"}");
        }
        call(keyOf(o[0]), "Api/Salary/setCompanySalary", "company_id", o[1], "leave_early", rules.append("]").toString());
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("薪资");
        expectScreen("OASalaryIndexActivity");
        clickText("薪资管理");
        click(R.id.settingRoleLayout);
        expectScreen("OASalaryRuleActivity");
        settle();
        click(R.id.rl2);
        Activity form = expectScreen("OASalaryRuleLeaveActivity");
        android.support.v7.widget.RecyclerView rv = view(R.id.rv);
        waitFor(() -> rv.getChildCount() > 0, 4000);
        rv.scrollBy(0, 100000);
        settle();
        click(R.id.tvSubmit);
        waitFor(form::isFinishing, 4000);
        org.json.JSONArray sent = new org.json.JSONArray(Db.str(rows("salarycompany", "company_id", o[1]).get(0).get("leave_early")));
        for (int i = 0; i < 40; i++) {
            assertEquals("rule " + (i + 1), String.valueOf(i + 1), sent.getJSONObject(i).getString("value"));
        }
    }

    /** J72: from the workbench's 客户 the founder adds a customer; it is stored and listed among my customers. */
    @Test
    public void j72_crmCustomers() {
        String[] o = office("史七二", "七十二号客户公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("客户");
        expectScreen("OANewCrmIndexListActivity");
        // the tabs 客户管理/总览/我的 lie side by side in one bar
        assertEquals(view(R.id.customerTabLay).getTop(), view(R.id.my_businessTabLay).getTop());
        assertTrue(view(R.id.customerTabLay).getLeft() < view(R.id.totalTabLay).getLeft());
        assertTrue(view(R.id.totalTabLay).getLeft() < view(R.id.my_businessTabLay).getLeft());
        // 客户管理's top line names the list it opens (新消息), not a bare 新
        click(R.id.customerTab);
        android.widget.TextView news = (android.widget.TextView) tappable(R.id.crm_index_new_tips_tv);
        assertEquals("新消息", news.getText().toString());
        click(R.id.crm_index_new_tips_tv);
        expectScreen("OACRMNewMessageListActivity");
        current().onBackPressed();
        settle();
        expectScreen("OANewCrmIndexListActivity");
        click(R.id.my_businessTab);
        click(R.id.right_tv);
        // a member whose phone book the app has not read yet is asked first, on the question's own background: the
        // footer line a line, nothing under 取消/确定
        android.view.View footer = view(R.id.footer_ll);
        assertTrue(onBackground(footer) && ((android.view.View) footer.getParent()).getHeight() == footer.getBottom());
        assertTrue(view(R.id.footer_line_iv).getHeight() < footer.getHeight() / 4);
        clickText("确定");
        expectScreen("OANewCRMAddCustomerActivity");
        // each box beside its label; 客户来源, 业务意向 and 客户类别 offer the kinds every company has
        for (Object[] v : new Object[][] {{R.id.customer_name_et, "联系人"}, {R.id.customer_position_et, "职位"},
                {R.id.customer_address_et, "地址"}, {R.id.customer_desc_et, "备注"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        type(R.id.customer_name_et, "七十二号联系人");
        type(R.id.customer_company_et, "七十二号大客户有限公司");
        type(R.id.customer_phone_et, "01072727272");
        type(R.id.customer_desc_et, "七十二号备注");
        click(R.id.customer_source_tv);
        clickText("电话咨询");
        click(R.id.customer_category_tv);
        clickText("重点客户");
        click(R.id.customer_intention_tv);
        clickText("有意向");
        click(R.id.right_tv);
        assertToast("添加成功");
        List<Map<String, Object>> made = rows("customer", "company_id", o[1]);
        assertEquals(1, made.size());
        assertEquals("01072727272", Db.str(made.get(0).get("phone")));
        // the list filters by its kind
        for (String kind : new String[] {"重点客户", "普通客户"}) {
            Object id = rows("customercategory", "name", kind).get(0).get("id");
            org.json.JSONObject list = (org.json.JSONObject) call(keyOf(o[0]), "Api/Customer/getCustomerList", "category_id", id);
            assertEquals(kind.equals("重点客户") ? 1 : 0, list.optJSONArray("list").length());
        }
        expectScreen("OANewCrmIndexListActivity");
        waitForText("七十二号联系人");
        assertShows("七十二号联系人");
        // my customers show the search box, the sort bar and the rows: no idle parts of the totals screen
        for (String idle : new String[] {"清除搜索记录", "类型", "删除", "暂无搜索结果"}) {
            assertFalse(idle, screenText().contains(idle));
        }
        // the customer opened: each value beside its label, and the edit row reads 编辑客户
        clickText("七十二号联系人");
        expectScreen("OANewCRMDetailActivity");
        waitForText("七十二号大客户有限公司");
        for (Object[] v : new Object[][] {{R.id.head_customer_name_tv, "姓名"}, {R.id.head_customer_company_tv, "公司"},
                {R.id.head_customer_phone_tv, "电话"}, {R.id.head_customer_detail_tv, "备注"}, {R.id.head_customer_brithday_tv, "生日"}}) {
            android.view.ViewGroup row = (android.view.ViewGroup) view((Integer) v[0]).getParent();
            assertEquals(v[1], ((android.widget.TextView) row.getChildAt(0)).getText().toString());
        }
        assertShows("客户来源：电话咨询");
        assertShows("客户类别：重点客户");
        assertShows("业务意向：有意向");
        assertShows("业务负责人：史七二");
        assertShows("编辑客户");
        click(R.id.head_customer_change_tv);
        expectScreen("OANewCRMAddCustomerActivity");
        // a member's top line counts the rows 新消息 shows him: the new customer he tracks, not the founder's
        String clerk = staff(o[0], o[1], "李七二");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十二号新客户", "tracker_id", memberId(clerk));
        loginAt(clerk, o[1]);
        openMainView(R.id.main_tab_master);
        clickText("客户");
        expectScreen("OANewCrmIndexListActivity");
        assertEquals("1条新消息", textOf(tappable(R.id.crm_index_new_tips_tv)).trim());
        click(R.id.crm_index_new_tips_tv);
        expectScreen("OACRMNewMessageListActivity");
        assertEquals(1, ((android.widget.ListView) view(R.id.oascreens_list_lv)).getCount());
    }

    /** J73: a deal added on a customer opened from my customers (name, amount, its first tracking state) is stored
     * and listed among my deals as it was made. */
    @Test
    public void j73_crmBusiness() {
        String[] o = office("唐七三", "七十三号商机公司");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十三号客户", "phone", "01073737373");
        String customer = Db.str(rows("customer", "company_id", o[1]).get(0).get("id"));
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("客户");
        Activity crm = expectScreen("OANewCrmIndexListActivity");
        click(R.id.my_businessTab);
        waitForText("七十三号客户");
        clickText("七十三号客户");
        expectScreen("OANewCRMDetailActivity");
        click(R.id.crm_business_tab_tv);
        click(R.id.crm_add_business_tv);
        expectScreen("OACRMAddBussinessAcitivity");
        type(R.id.business_name_et, "七十三号年度采购");
        type(R.id.business_amount_et, "73000");
        assertShows("状态：未处理");
        click(R.id.right_tv);
        assertToast("保存成功");
        List<Map<String, Object>> deals = rows("business", "customer_id", customer);
        assertEquals(1, deals.size());
        assertEquals("73000", Db.str(deals.get(0).get("amount")));
        assertEquals("1", Db.str(deals.get(0).get("status")));

        for (int i = 0; i < 4 && current() != crm; i++) {
            current().onBackPressed();
            settle();
        }
        clickText("商机");
        waitForText("七十三号年度采购");
        assertShows("七十三号年度采购");
        assertShows("跟踪状态：未处理");
        assertShows("业务金额：73000元");
        // the deal's actions lie in one row under it, no dialog buttons among them
        android.view.ViewGroup actions = view(R.id.ll_bottom);
        assertEquals(android.widget.LinearLayout.HORIZONTAL, ((android.widget.LinearLayout) actions).getOrientation());
        assertEquals(actions, view(R.id.tv_transfer).getParent());
        assertEquals(null, ((android.view.View) actions.getParent()).findViewById(R.id.btn_cancel));
    }

    /** J74: from the workbench's 采购 a supplier is added and opened; a purchase order with its tracking state and a
     * category added on the category list is stored and listed under the supplier. */
    @Test
    public void j74_purchaseOrder() {
        String[] o = office("费七四", "七十四号采购公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("采购");
        Activity index = expectScreen("OAPurchaseStatisticalIndexActivity");
        click(R.id.purchase_add_supplier_tv);
        type(R.id.supplier_name_et, "七十四号家具厂");
        type(R.id.supplier_phone_et, "01074747474");
        click(android.R.id.button1);
        waitForText("七十四号家具厂");
        String supplier = Db.str(rows("supplier", "company_id", o[1]).get(0).get("id"));
        clickText("七十四号家具厂");
        waitFor(() -> shown(R.id.purchase_add_order_tv), 4000);
        click(R.id.purchase_add_order_tv);

        Activity form = expectScreen("OAPurchaseAddOrderActivity");
        // the form asks for a purchase, not for a CRM deal
        assertEquals("请填写采购名称", String.valueOf(((android.widget.TextView) view(R.id.business_name_et)).getHint()));
        assertEquals("请填写采购金额", String.valueOf(((android.widget.TextView) view(R.id.business_amount_et)).getHint()));
        assertFalse(String.valueOf(((android.widget.TextView) view(R.id.business_detail_et)).getHint()).contains("商机"));
        type(R.id.business_name_et, "七十四号办公椅");
        type(R.id.business_amount_et, "7400");
        click(R.id.customer_type_et);
        // the status options' cancel reads the app's 取消 (oa Util), not the host's "Cancel"
        assertEquals("取消", org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        clickText("询价中");
        click(R.id.customer_order_type_rl);
        Activity types = expectScreen("OAPurchaseOrderTypeActivity");
        // a category deleted first does not undo the one picked after it
        click(R.id.right_tv);
        type(R.id.order_type_name_et, "七十四号旧类别");
        click(android.R.id.button1);
        waitForText("七十四号旧类别");
        android.widget.ListView kinds = view(R.id.order_type_lv);
        kinds.getOnItemLongClickListener().onItemLongClick(kinds, null, kinds.getCount() - 1, 0);
        settle();
        clickText("删除");
        waitFor(() -> !screenText().contains("七十四号旧类别"), 4000);
        click(R.id.right_tv);
        type(R.id.order_type_name_et, "七十四号办公用品");
        click(android.R.id.button1);
        waitForText("七十四号办公用品");
        clickText("七十四号办公用品");
        resultBack(form, types);
        click(R.id.commit_tv);
        click(R.id.positive_btn);
        assertToast("添加成功");
        List<Map<String, Object>> orders = rows("purchase", "customer_id", supplier);
        assertEquals(1, orders.size());
        assertEquals("七十四号办公椅", Db.str(orders.get(0).get("name")));
        assertEquals("7400", Db.str(orders.get(0).get("amount")));
        assertEquals("2", Db.str(orders.get(0).get("status")));
        assertEquals(Db.str(rows("purchasecategory", "company_id", o[1]).get(0).get("id")), Db.str(orders.get(0).get("category_id")));
        resultBack(index, form);
        waitForText("七十四号办公椅");
        assertShows("七十四号办公用品");
        // 添加跟进 on the order: each row under its label, reading 请选择 until chosen
        clickText("七十四号办公椅");
        clickText("添加跟进");
        expectScreen("OAPurchaseAddFollowUpActivity");
        // 提交 a button at the form's foot; the picture grid a sensible size
        android.view.View sub = view(R.id.submit_tv), pics = view(R.id.add_followup_add_picture);
        assertTrue(sub.getBackground() != null && ((android.view.View) sub.getParent()).getHeight() == sub.getBottom());
        assertTrue(pics.getHeight() < sub.getRootView().getHeight() / 3);
        // the attachment cell reads 添加附件 whole, on one line, not cut to 添 in a 40 px cell
        android.widget.TextView annex = (android.widget.TextView) findText(sub.getRootView(), "添加附件");
        assertTrue(annex.getLayout().getLineCount() == 1 && annex.getWidth() - annex.getTotalPaddingLeft()
                - annex.getTotalPaddingRight() >= annex.length() * annex.getTextSize()); // four full-width characters
        assertShows("本次跟进时间");
        assertShows("下次跟进时间");
        assertEquals("请选择", ((android.widget.TextView) view(R.id.add_followup_time_tv)).getText().toString());
        assertEquals("请选择", ((android.widget.TextView) view(R.id.add_followup_next_time_tv)).getText().toString());
        assertEquals("请选择", String.valueOf(((android.widget.TextView) view(R.id.add_followup_type_tv)).getHint()));
        assertEquals("请选择", String.valueOf(((android.widget.TextView) view(R.id.add_followup_status_tv)).getHint()));
        type(R.id.add_followup_et_content, "七十四号询价跟进");
        click(R.id.submit_tv);
        assertToast("请选择本次跟进时间！");
    }

    /** J75: from the workbench's 资管中心 the founder creates a warehouse with its name and address; it is listed. */
    @Test
    public void j75_addWarehouse() {
        String[] o = office("廉七五", "七十五号仓储公司");
        String li = staff(o[0], o[1], "李七五");
        // 李七五 works in a group under a department that has no members of its own
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "七五仓储部");
        String dep = Db.str(rows("department", "company_id", o[1], "title", "七五仓储部").get(0).get("department_id"));
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "七五仓储一组", "parent_id", dep);
        String group = Db.str(rows("department", "company_id", o[1], "title", "七五仓储一组").get(0).get("department_id"));
        call(keyOf(o[0]), "oa/v1.0/1020", "company_id", o[1], "phone", li, "name", "李七五", "department_id", group);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("资管中心");
        Activity depots = expectScreen("OAWareHouseManageActivity");
        click(R.id.right_tv);
        Activity form = expectScreen("OAAddWareHouseActivity");
        type(R.id.warehouse_name_et, "七十五号一号仓");
        // the place picker's opener shows its word 选择位置 (a picture of it, wider than high), not a bare square
        android.graphics.drawable.Drawable opener = ((android.widget.ImageView) tappable(R.id.location_iv)).getDrawable();
        assertTrue("the place picker's opener has no picture", opener != null);
        assertSame(app.getDrawable(R.drawable.home_pick_place).getConstantState(), opener.getConstantState());
        assertTrue(opener.getIntrinsicWidth() > opener.getIntrinsicHeight());
        // it stands with the place field, above 提交
        int[] at = new int[2], sub = new int[2];
        view(R.id.location_iv).getLocationInWindow(at);
        view(R.id.submit_tv).getLocationInWindow(sub);
        assertTrue("选择位置 under 提交", at[1] + view(R.id.location_iv).getHeight() <= sub[1]);
        // the address from the place picker: the device's place with its business area (街道)
        pickLocation(R.id.location_iv);
        click(R.id.submit_tv);
        assertToast("添加仓库成功");
        List<Map<String, Object>> made = rows("depot", "company_id", o[1]);
        assertEquals(1, made.size());
        assertEquals("七十五号一号仓", Db.str(made.get(0).get("depot_name")));
        assertEquals("北京市北京市东城区天安门街道", Db.str(made.get(0).get("address")));
        resultBack(depots, form);
        waitForText("七十五号一号仓");
        assertShows("七十五号一号仓");
        // its permissions: each member grid under the heading that says what it grants
        clickText("七十五号一号仓");
        Activity stock = expectScreen("OAWareHouseStockActivity");
        click(R.id.warehouse_permission_tv);
        Activity perms = expectScreen("OAWareHousePermissionManageActivity");
        assertEquals("仓库管理人员", textAbove(R.id.permission_grid));
        assertEquals("仓库查看人员", textAbove(R.id.permission_read_grid));
        // the grid ends with its add and remove cells, each with its own picture; no cell has an arrow box
        android.view.ViewGroup grid = view(R.id.permission_grid);
        assertSame(app.getDrawable(R.drawable.oa_icon_plus).getConstantState(), cellPicture(grid, 2).getConstantState());
        assertSame(app.getDrawable(R.drawable.oa_icon_minus).getConstantState(), cellPicture(grid, 1).getConstantState());
        // each a picture of its word (添加/移除), wider than high, not a plain square
        assertTrue(cellPicture(grid, 2).getIntrinsicWidth() > cellPicture(grid, 2).getIntrinsicHeight());
        assertTrue(cellPicture(grid, 1).getIntrinsicWidth() > cellPicture(grid, 1).getIntrinsicHeight());
        assertFalse(shown(R.id.item_arrow));
        // every cell as high as the founder's (who has no avatar): the remove cell lies inside the grid, to be tapped
        assertEquals(((android.widget.GridView) grid).getCount(), grid.getChildCount());
        assertTrue(grid.getChildAt(grid.getChildCount() - 1).getBottom() <= grid.getHeight());
        // a viewer added and saved, then removed in 查看人员's member list: the removal is stored
        android.widget.GridView read = view(R.id.permission_read_grid);
        clickItem(R.id.permission_read_grid, read.getCount() - 2);
        Activity picker = expectScreen("SelectOAMembersActivity");
        waitForText("李七五");
        // checking that department checks him, unchecking it unchecks him
        android.widget.ListView deps = view(R.id.top_department_list);
        android.widget.ListView people = view(R.id.all_people_list);
        deps.getChildAt(0).findViewById(R.id.selectBtn).performClick();
        settle();
        assertTrue(people.getChildAt(0).findViewById(R.id.selectBtn).isSelected());
        deps.getChildAt(0).findViewById(R.id.selectBtn).performClick();
        settle();
        assertFalse(people.getChildAt(0).findViewById(R.id.selectBtn).isSelected());
        clickText("李七五");
        click(R.id.right_tv);
        resultBack(perms, picker);
        click(R.id.right_tv);
        assertToast("保存成功");
        assertEquals(1, ((List<?>) rows("depot", "company_id", o[1]).get(0).get("view_permission_members")).size());
        click(R.id.warehouse_permission_tv);
        perms = expectScreen("OAWareHousePermissionManageActivity");
        // a tap on the viewer's own cell opens his page
        clickItem(R.id.permission_read_grid, 0);
        expectScreen("PersonalMainPageAcivity");
        assertEquals(memberId(li), current().getIntent().getStringExtra("member_id"));
        current().onBackPressed();
        settle();
        clickItem(R.id.permission_read_grid, ((android.widget.GridView) view(R.id.permission_read_grid)).getCount() - 1);
        Activity members = expectScreen("OAPermissionListActivity");
        android.widget.ListView list = view(R.id.oascreens_list_lv);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        settle();
        clickText("移除");
        waitFor(() -> !screenText().contains("李七五"), 4000);
        assertTrue(((List<?>) rows("depot", "company_id", o[1]).get(0).get("view_permission_members")).isEmpty());
        click(R.id.left_tv);
        resultBack(perms, members);
        click(R.id.left_img_btn);
        // a goods of 180 at 25.5元 (its category made on the way): the row reads the stock's value and 1人
        click(R.id.right_tv);
        Activity goods = expectScreen("OAWareHouseAddGoodsActivity");
        click(R.id.goods_type_tv);
        Activity types = expectScreen("OAWareHouseGoodsTypeActivity");
        click(R.id.right_tv);
        Activity newType = expectScreen("OAWareHouseAddGoodsCheckTypeActivity");
        type(R.id.comment_et, "七五纸品");
        click(R.id.sure_tv);
        resultBack(types, newType);
        clickText("七五纸品");
        resultBack(goods, types);
        type(R.id.goods_name_et, "七五纸箱");
        type(R.id.goods_price_et, "25.5");
        type(R.id.goods_num_et, "180");
        click(R.id.right_tv);
        resultBack(stock, goods);
        click(R.id.left_tv);
        resultBack(depots, stock);
        assertShows("库存总值（元）：4590");
        assertShows("1人");
        assertFalse(screenText().contains("null"));
    }

    private static android.graphics.drawable.Drawable cellPicture(android.view.ViewGroup grid, int fromEnd) {
        return ((android.widget.ImageView) grid.getChildAt(grid.getChildCount() - fromEnd).findViewById(R.id.item_avatar)).getDrawable();
    }

    /** The words of the view just above this one in its column. */
    private String textAbove(int id) {
        android.view.View v = view(id);
        android.view.ViewGroup column = (android.view.ViewGroup) v.getParent();
        android.view.View above = column.getChildAt(column.indexOfChild(v) - 1);
        assertTrue(above.isShown());
        return ((android.widget.TextView) above).getText().toString();
    }

    /** J76: the founder, from the workbench's 账目, enters an expected receipt; it is stored and listed under 预收款. */
    @Test
    public void j76_finance() {
        String[] o = office("岑七六", "七十六号财务公司");
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("账目");
        Activity finance = expectScreen("OAFinanceIndexActivity");
        click(R.id.right_tv);
        Activity form = expectScreen("OAFinanceAddPreRecordActivity");
        type(R.id.pre_title_et, "七十六号货款");
        type(R.id.pre_amount_et, "7600");
        click(R.id.right_tv);
        assertToast("添加成功");
        resultBack(finance, form);
        List<Map<String, Object>> made = rows("prerecord", "company_id", o[1]);
        assertEquals(1, made.size());
        assertEquals("7600", Db.str(made.get(0).get("amount")));
        assertEquals("-1", Db.str(made.get(0).get("type")));
        assertShows("七十六号货款");
        assertShows("+7600");
        // the row's 删除, confirmed: the record is gone from the server
        click(R.id.item_delete);
        click(R.id.positive_btn);
        waitFor(() -> rows("prerecord", "company_id", o[1]).isEmpty(), 4000);
        assertTrue(rows("prerecord", "company_id", o[1]).isEmpty());
    }

    /** J77: the data analysis shows the company's customer figures under their labels; the assistant switches start
     * from what was saved, so a second save keeps the first one's choice. */
    @Test
    public void j77_dataAnalysis() {
        String[] o = office("薛七七", "七十七号数据公司");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十七号客户", "phone", "01077777777");

        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("数据");
        expectScreen("OADataAnalysisActivity");
        clickText("客户分析");
        assertShows("客户总数：1");
        assertFalse(screenText().contains("customer_num"));
        click(R.id.right_tv);
        clickText("客户助手");
        clickText("保存");
        assertToast("设置成功");
        assertEquals("0", Db.str(rows("analysisswitch", "company_id", o[1]).get(0).get("customer")));

        click(R.id.right_tv);
        android.widget.ListView switches = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertFalse("客户助手 starts from the saved setting", switches.isItemChecked(0));
        assertTrue(switches.isItemChecked(1));
        clickText("请购助手");
        clickText("保存");
        Map<String, Object> saved = rows("analysisswitch", "company_id", o[1]).get(0);
        waitFor(() -> "0".equals(Db.str(saved.get("purchase"))), 4000);
        assertEquals("0", Db.str(saved.get("purchase")));
        assertEquals("0", Db.str(saved.get("customer")));
    }

    /** J78: an operator's workbench offers the back office: 企业管理 lists the companies on the platform; one is closed. */
    @Test
    public void j78_backOfficeCompanies() {
        String other = newAccount("雷七八");
        String otherCompany = newCompany(other, "七十八号后台公司");
        // a founder who is no operator gets no back office
        loginAt(other, otherCompany);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        waitForText("招聘");
        settle(1000);
        assertFalse(screenText().contains("企业管理"));
        String companyId = operatorsCompany();
        loginAt(OPERATOR, companyId);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        // 敏感信息: every 删除 it shows deletes something (a row's word)
        clickText("敏感信息");
        expectScreen("SensitiveWordActivity");
        settle();
        assertEquals(0, deadDeletes(current().getWindow().getDecorView()));
        current().onBackPressed();
        settle();
        clickText("企业管理");
        expectScreen("CompanyManagerActivity");
        assertShows("七十八号后台公司");
        clickText("七十八号后台公司");
        expectScreen("CompanyManagerDetailDialogActivity");
        assertShows("正常运营");
        assertShows("免费套餐");
        click(R.id.closeCompanyTv);
        waitFor(() -> "0".equals(Db.str(rows("company", "company_id", otherCompany).get(0).get("status"))), 4000);
        assertEquals("0", Db.str(rows("company", "company_id", otherCompany).get(0).get("status")));
    }

    /** J79: a founder applies to settle in (home → 增值服务 → 申请入驻, his company, the form); an operator's workbench
     * offers 增值入驻: the merchants that applied are listed; one is opened and agreed. */
    @Test
    public void j79_backOfficeSettledIn() {
        String owner = newAccount("贺七九");
        String applicant = newCompany(owner, "七十九号会计事务所");
        openMainView(R.id.main_tab_home);
        click(R.id.appreciation_server_tv);
        expectScreen("ChargeServiceActivity");
        settle(500);
        click(R.id.application_join_tv);
        expectScreen("SelectSettledInActivity");
        clickText("七十九号会计事务所");
        expectScreen("SettledInAuthenticationActivity");
        // a fresh application shows the form alone: nothing to edit again or to look up yet
        assertFalse(screenText().contains("重新编辑"));
        assertFalse(screenText().contains("查看审核详情"));
        click(R.id.regionNameTv);
        click(R.id.popup_take_4);
        type(R.id.contactsNameTv, "贺七九");
        type(R.id.contactsMobileTv, "13900000079");
        click(R.id.submitTv);
        assertToast("入驻认证已提交");
        assertEquals("4", Db.str(rows("station", "company_id", applicant).get(0).get("type")));
        String companyId = operatorsCompany();
        loginAt(OPERATOR, companyId);
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("增值入驻");
        expectScreen("SettledInManageActivity");
        assertShows("七十九号会计事务所");
        // each tab holds its word and count and nothing beside them that pushes them out of the tab's height
        android.support.design.widget.TabLayout tabs = view(R.id.settledInTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            android.view.View custom = tabs.getTabAt(i).getCustomView();
            android.view.View words = custom.findViewById(R.id.main_tab_title);
            int unspecified = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
            custom.measure(android.view.View.MeasureSpec.makeMeasureSpec(custom.getWidth(), android.view.View.MeasureSpec.EXACTLY), unspecified);
            assertTrue("tab " + i + " holds more than its words", custom.getMeasuredHeight() <= words.getMeasuredHeight());
            custom.requestLayout();
        }
        clickText("七十九号会计事务所");
        expectScreen("SettledInManageDetailActivity");
        // the back control heads the screen; each field has its label; agree and refuse are buttons
        assertTrue(top(R.id.returnIv) < top(R.id.companyNameTv));
        assertShows("公司名称");
        assertShows("入驻类型");
        assertShows("联系人");
        assertShows("联系电话");
        // the type reads as the applicant picked it (popup_take_4: 咨询培训)
        assertEquals("咨询培训", ((android.widget.TextView) view(R.id.regionNameTv)).getText().toString());
        assertTrue(view(R.id.agreeTv) instanceof android.widget.Button);
        assertTrue(view(R.id.refuseTv) instanceof android.widget.Button);
        click(R.id.agreeTv);
        assertToast("入驻审核成功");
        assertEquals("1", Db.str(rows("station", "company_id", applicant).get(0).get("status")));
        // under 已认证 its row offers 取消入驻 (what its dialog asks); no 退出登录 is offered
        expectScreen("SettledInManageActivity");
        ((android.view.View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        assertShows("取消入驻");
        assertFalse(screenText().contains("退出登录"));
        clickText("取消入驻");
        assertShows("确认取消入驻？");
        clickText("取消");
        // 修改资料 with only the contact changed keeps its type (咨询培训); the edited application waits again
        clickText("修改资料");
        expectScreen("SettledInManageDetailActivity");
        waitForText("咨询培训");
        type(R.id.contactsNameTv, "贺七十九");
        click(R.id.submitTv);
        assertToast("入驻信息编辑成功");
        assertEquals("4", Db.str(rows("station", "company_id", applicant).get(0).get("type")));
        // refused, it stays with the applications; agreed and then cancelled, it leaves both; each count is its list's
        expectScreen("SettledInManageActivity");
        clickText("七十九号会计事务所");
        click(R.id.refuseTv);
        List<?> lists = ((SettledInManageActivity) expectScreen("SettledInManageActivity")).getMFragments();
        java.util.function.IntPredicate holds = i -> textOf(((SettledInStatusFragment) lists.get(i)).getView()).contains("七十九号会计事务所");
        waitFor(() -> holds.test(0) && !holds.test(1), 4000);
        assertTrue(holds.test(0) && !holds.test(1));
        clickText("七十九号会计事务所");
        click(R.id.agreeTv);
        expectScreen("SettledInManageActivity");
        clickText("取消入驻");
        clickText("确认");
        waitFor(() -> !holds.test(0) && !holds.test(1), 4000);
        assertFalse(holds.test(0) || holds.test(1));
        for (int i = 0; i < 2; i++) {
            String count = textOf(tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_title)).trim();
            assertTrue(count, count.endsWith("\n" + ((SettledInStatusFragment) lists.get(i)).getMStatusAdapter().getItemCount()));
        }
    }

    private int top(int id) {
        int[] at = new int[2];
        view(id).getLocationOnScreen(at);
        return at[1];
    }

    /** How many shown 删除 nothing listens to. */
    private static int deadDeletes(android.view.View v) {
        if (!v.isShown()) return 0;
        if (v instanceof android.widget.TextView && "删除".equals(((android.widget.TextView) v).getText().toString())) {
            return v.hasOnClickListeners() ? 0 : 1;
        }
        int n = 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += deadDeletes(((android.view.ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** The company of the seed's operator (one free company per account; the tests share the server). */
    private static String operatorsCompany() {
        String companyId = Db.str(member(OPERATOR).get("company_id"));
        return companyId.isEmpty() ? newCompany(OPERATOR, "运营公司") : companyId;
    }
}
