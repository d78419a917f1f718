package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import server.Db;

/** OA workbench & attendance: J33-J39. */
@RunWith(AppTestRunner.class)
public class OaWorkbenchJobsTest extends AppTestBase {

    /** J33: the founder's workbench shows the company and its modules; a module opens its screen. */
    @Test
    @Config(qualifiers = "+h800dp") // a phone's screen: the second group's grid starts on it and ends below it
    public void j33_workbenchModules() {
        String[] o = office("周三三", "三十三号设计公司");
        // a colleague's new log to him
        call(keyOf(staff(o[0], o[1], "吴三三")), "oa/v1.0/1040", "company_id", o[1], "title", "日报", "content", "三十三号：日报", "type", "1",
                "receive_ids", memberId(o[0]));
        noCreateCompanyTip();

        openMainView(R.id.main_tab_master);
        assertShows("三十三号设计公司");
        assertShows("职位：创始人");
        assertShows("机要等级：S级");
        assertShows("审批大厅");
        assertShows("名册");
        // every module of the second group shows and opens; the rows below have their words
        assertShows("薪资");
        assertShows("培训");
        // no 新 mark on the groups the class never marks (review)
        for (int id : new int[] {R.id.item_new_message_tag4, R.id.item_new_message_tag7, R.id.item_new_message_tagT}) assertFalse(view(id).isShown());
        assertEquals("审批\n", textOf(view(R.id.llBottomApproval)));
        assertEquals("日历\n", textOf(view(R.id.calendarLayout)));
        // the first group folded: its 新 mark tells of the new log
        waitFor(() -> "1".equals(textOf(view(R.id.tvLogNum))), 4000);
        click(R.id.rlTab1);
        assertTrue(view(R.id.item_new_message_tag1).isShown());
        click(R.id.rlTab1);
        clickText("健康申报");
        expectScreen("HealthReportActivity");
    }

    /** J34: the founder sets the company's attendance group (考勤 → 考勤设置: every day, here); then the punch card on
     * the workbench signs him in. */
    @Test
    public void j34_punchIn() {
        String[] o = office("吴三四", "三十四号物流公司");
        noCreateCompanyTip();
        placeDevice(LATITUDE + 0.1, LONGITUDE); // the workbench opens away from the office, where he sets the group
        openMainView(R.id.main_tab_master);
        placeDevice(LATITUDE, LONGITUDE);
        click(R.id.master_attendance_tvT);
        expectScreen("OAAttendanceActivity");
        click(R.id.right_tv);
        expectScreen("OAAttendanceSetActivity");
        type(R.id.attendance_name_et, "全员");
        click(R.id.attendance_days_tv);
        clickText("周六");
        clickText("周日");
        click(android.R.id.button1);
        pickLocation(R.id.attendance_place_tv);
        click(R.id.right_tv);
        assertToast("设置成功");
        List<Map<String, Object>> groups = rows("attendset", "company_id", o[1]);
        assertEquals(1, groups.size());
        assertEquals("1,2,3,4,5,6,7", Db.str(groups.get(0).get("work_days")));
        assertEquals("09:00", Db.str(groups.get(0).get("stime")));
        assertEquals(ADDRESS, Db.str(groups.get(0).get("address")));

        // back to the workbench of the first visit (no group then)
        expectScreen("OAAttendanceActivity");
        current().onBackPressed();
        expectScreen("MainActivity2");
        click(R.id.main_tab_master);
        // the founder's punch card opens from the sign icon of the workbench
        click(R.id.ivSign);
        waitFor(() -> canTap(R.id.signInLay), 6000);
        // the punch card on its own background, not over the workbench's words (review)
        assertTrue(onBackground(view(R.id.emptyTxt)));
        // the group is set: the first visit's words are gone beside the card, in the pop-up and on the page
        for (android.widget.TextView empty : new android.widget.TextView[] {view(R.id.emptyTxt), current().findViewById(R.id.emptyTxtT)}) {
            assertFalse(screens.tree(), empty.isShown() && empty.getText().toString().contains("您未加入签到组"));
        }
        // the card's signGoOutResult line carries no fixed 外出 (he is not out; the code never sets it)
        for (android.view.View out : new android.view.View[] {view(R.id.signGoOutResult), current().findViewById(R.id.signGoOutResult)}) {
            assertFalse(screens.tree(), out != null && textOf(out).contains("外出"));
        }
        // 重新定位 at the place (the device is there now): the card reads the new place when the workbench loads it
        // again, as it does when he comes back from 异常报备 below
        click(R.id.signinreLocationBtn);
        // the card still shows the first place's check: 异常报备's send control shows 提交, and a tap on it asks to
        // send
        click(R.id.signinExceptionBtn);
        expectScreen("OAAttendanceExceptionActivity");
        // the title bar: its back picture only, no bare grey squares beside it
        assertTrue(!shown(R.id.left_iv) && !shown(R.id.title_iv) && !shown(R.id.right_iv) && !shown(R.id.title_search_icon));
        assertTrue(((android.widget.ImageButton) tappable(R.id.left_img_btn)).getDrawable() != null);
        type(R.id.exceptionContent, "路上");
        assertEquals("提交", textOf(tappable(R.id.sendEditLay)).trim());
        click(R.id.sendEditLay);
        assertShows("确认提交？");
        click(R.id.negative_btn);
        current().onBackPressed();
        // back on the workbench (it loads the card again), its punch card still open: punching opens once the
        // place is checked
        expectScreen("MainActivity2");
        waitFor(() -> view(R.id.signInLay).isEnabled(), 5000);
        click(R.id.signInLay);
        waitFor(() -> !rows("punch", "member_id", memberId(o[0]), "type", "1").isEmpty(), 5000);
        List<Map<String, Object>> punches = rows("punch", "member_id", memberId(o[0]), "type", "1");
        assertEquals(1, punches.size());
        assertEquals(Db.today(), Db.str(punches.get(0).get("day")));

        // a group for a member (周一–周五), then saved again as a new group with 周六 added: his 今日考勤 reads the
        // group last saved with him
        String clerk = staff(o[0], o[1], "李三四");
        for (boolean saturday : new boolean[] {false, true}) {
            openMainView(R.id.main_tab_master);
            click(R.id.master_attendance_tvT);
            expectScreen("OAAttendanceActivity");
            click(R.id.right_tv);
            android.app.Activity set = expectScreen("OAAttendanceSetActivity");
            type(R.id.attendance_name_et, "外派组");
            if (saturday) {
                click(R.id.attendance_days_tv);
                clickText("周六");
                click(android.R.id.button1);
            }
            pickLocation(R.id.attendance_place_tv);
            click(R.id.attendance_members_tv);
            android.app.Activity picker = expectScreen("SelectOAMembersActivity");
            waitForText("李三四");
            clickText("李三四");
            click(R.id.right_tv);
            resultBack(set, picker);
            click(R.id.right_tv);
            assertToast("设置成功");
            expectScreen("OAAttendanceActivity");
            current().onBackPressed();
        }
        List<Map<String, Object>> sets = rows("attendset", "company_id", o[1]);
        assertEquals(3, sets.size());
        for (int i = 1; i < 3; i++) assertEquals(memberId(clerk), String.valueOf(sets.get(i).get("member_ids")).replaceAll("[\\[\\] ]", ""));
        loginAt(clerk, o[1]);
        openMainView(R.id.main_tab_master);
        click(R.id.master_attendance_tvT);
        expectScreen("OAAttendanceActivity");
        waitFor(() -> textOf(view(R.id.oascreens_list_header_tv)).contains("工作日："), 4000);
        String todayText = textOf(view(R.id.oascreens_list_header_tv));
        assertTrue(todayText, todayText.contains("考勤组：外派组"));
        assertTrue(todayText, todayText.contains("工作日：星期一、星期二、星期三、星期四、星期五、星期六\n"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.setTimeInMillis(Db.seconds(Db.today()) * 1000);
        boolean sunday = now.get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY;
        assertTrue(todayText, todayText.contains("今天：" + (sunday ? "休息日" : "工作日")));
    }

    /** J35: after punching in on the workbench, 考勤 → 我的考勤 counts the month's normal sign-in, and 公司考勤 today's
     * total counts him. */
    @Test
    public void j35_myAttendanceMonth() {
        String[] o = office("郑三五", "三十五号电子公司");
        call(keyOf(o[0]), "Api/Attendance/setSignTime", "company_id", o[1], "name", "全员", "stime", "09:00",
                "etime", "18:00", "work_days", "1,2,3,4,5,6,7", "lat", LATITUDE, "lng", LONGITUDE, "address", ADDRESS);
        noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        click(R.id.ivSign);
        waitFor(() -> canTap(R.id.signInLay), 6000);
        click(R.id.signInLay);
        waitFor(() -> !rows("punch", "member_id", memberId(o[0])).isEmpty(), 5000);

        openMainView(R.id.main_tab_master);
        click(R.id.master_attendance_tvT);
        expectScreen("OAAttendanceActivity");
        clickText("我的考勤");
        assertShows("郑三五");
        assertShows(new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date()));
        assertShows("1次");
        clickText("公司考勤");
        waitFor(() -> shown(R.id.totalAttendanceGv), 4000);
        assertFalse(screenText().contains("暂无数据"));
        assertShows("1人");
        // 我的考勤 set to a month of last year: a grid entry opens that year's month, not this year's
        clickText("我的考勤");
        click(R.id.dateTv);
        android.widget.NumberPicker year = OaTaskJobsTest.firstWheel(com.belvirix.zzsh.tools.Screens.windows().get(com.belvirix.zzsh.tools.Screens.windows().size() - 1));
        int lastYear = year.getValue() - 1;
        year.setValue(lastYear);
        click(android.R.id.button1);
        waitForText(lastYear + "年");
        clickItem(R.id.totalMyAttendanceGv, 0);
        expectScreen("OAAttendanceStateListActivity");
        assertEquals(String.valueOf(lastYear), String.valueOf(startedIntent("OAAttendanceStateListActivity").getExtras().get("year")));
    }

    /** J36: 签到管理 → 外勤签到 → 签到: the map locates the device, the field sign-in with a remark is stored at the
     * device's place and the sign-in screen opens again. */
    @Test
    public void j36_fieldSignIn() {
        String[] o = office("王三六", "三十六号外勤公司");
        noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        // his group works on days other than today (today's box, ticked for 周一-周五, left clear): the punch card reads
        // the rest day, nothing on it to tap
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(Db.seconds(Db.today()) * 1000);
        int today = (cal.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7; // 0 周一 ... 6 周日
        click(R.id.master_attendance_tvT);
        expectScreen("OAAttendanceActivity");
        click(R.id.right_tv);
        expectScreen("OAAttendanceSetActivity");
        type(R.id.attendance_name_et, "外勤组");
        click(R.id.attendance_days_tv);
        if (today < 5) clickText(new String[] {"周一", "周二", "周三", "周四", "周五"}[today]);
        click(android.R.id.button1);
        pickLocation(R.id.attendance_place_tv);
        click(R.id.right_tv);
        assertToast("设置成功");
        String days = Db.str(rows("attendset", "company_id", o[1]).get(0).get("work_days"));
        assertFalse(days, ("," + days + ",").contains("," + (today + 1) + ","));
        expectScreen("OAAttendanceActivity");
        current().onBackPressed();
        expectScreen("MainActivity2");
        click(R.id.main_tab_master);
        click(R.id.ivSign);
        waitFor(() -> textOf(view(R.id.emptyTxt)).contains("休息日"), 6000);
        assertTrue(screens.tree(), view(R.id.emptyTxt).isShown());
        assertEquals("今天是休息日，不用签到哦！", textOf(view(R.id.emptyTxt)).trim());
        assertFalse(canTap(R.id.signInLay));
        clickText("签到管理");
        // 签到记录: its date button picks the day listed; the back arrow closes the list
        clickText("签到记录");
        expectScreen("OASignInListActivity");
        clickText("选择日期");
        click(android.R.id.button1);
        assertShows(Db.today());
        click(R.id.left_img_btn);
        expectScreen("OASignInManagementIndexActivity");
        clickText("外勤签到");
        expectScreen("OASignInActivity");
        click(R.id.sign_in_btn);
        expectScreen("OASignInMapActivity");
        waitFor(() -> ((android.widget.TextView) view(R.id.sign_in_address)).length() > 0, 4000);
        click(R.id.sign_in_btn);
        expectScreen("OAFieldSignActivity");
        // its back arrow leads back to the sign-in screen, which opens the map again
        click(R.id.left_img_btn);
        expectScreen("OASignInActivity");
        click(R.id.sign_in_btn);
        expectScreen("OASignInMapActivity");
        waitFor(() -> ((android.widget.TextView) view(R.id.sign_in_address)).length() > 0, 4000);
        click(R.id.sign_in_btn);
        expectScreen("OAFieldSignActivity");
        type(R.id.sign_in_remark, "拜访客户三十六");
        click(R.id.sign_in_submit);
        waitFor(() -> !rows("fieldsign", "member_id", memberId(o[0])).isEmpty(), 4000);
        Map<String, Object> sign = rows("fieldsign", "member_id", memberId(o[0])).get(0);
        assertEquals(ADDRESS, Db.str(sign.get("location")));
        assertEquals("拜访客户三十六", Db.str(sign.get("note")));
        android.app.Activity signIn = expectScreen("OASignInActivity");
        click(R.id.left_img_btn);
        assertTrue("the back arrow closes the sign-in screen", signIn.isFinishing());
    }

    /** J37: who is out: a member who signed outside work (as the out-of-office screen sends it) shows under 外出成员 and
     * in the full list of members out; 成员分布 lists the staff. */
    @Test
    public void j37_membersOut() {
        String[] o = office("冯三七", "三十七号销售公司");
        String seller = staff(o[0], o[1], "陈外勤");
        loginAt(o[0], o[1]);
        noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        // his outing for the next two hours, agreed by the founder (its reminder put away), and his 外出签到 on it, as
        // the forms send them (their parts)
        long now = System.currentTimeMillis() / 1000;
        call(keyOf(seller), "oa/v1.0/1133", "company_id", o[1], "flow_type_id", "10", "flow_set_type", "1", "show_record", "1",
                "checker_ids", memberId(o[0]) + ",", "data", new org.json.JSONArray(List.of(Map.of("448", Db.date(now - 60, "yyyy-MM-dd HH:mm")),
                        Map.of("449", Db.date(now + 7200, "yyyy-MM-dd HH:mm")), Map.of("451", "三十七号拜访客户"))));
        expectScreen("OAApprovePushActivity");
        current().onBackPressed();
        settle();
        call(keyOf(o[0]), "oa/v1.0/1137", "company_id", o[1], "id", rows("approve", "member_id", memberId(seller)).get(0).get("id"),
                "operate", "1", "reason", "同意外出");
        call(keyOf(seller), "Api/Attendance/setOutSignSave", "company_id", o[1], "lat", "39.91", "lng", "116.41",
                "address", "客户公司37号", "explain", "{\"remarks\":\"三十七号到客户公司\",\"time\":\"" + Db.date(now, "HH:mm")
                + "\",\"newTime\":\"" + now + "\"}");
        // the visit records read the sign-in's words, not what it sent
        click(R.id.tvAccessRecord);
        waitFor(() -> findText(current().getWindow().getDecorView(), "三十七号到客户公司") != null, 4000);
        assertTrue(screenText(), findText(current().getWindow().getDecorView(), "三十七号到客户公司") != null);
        click(R.id.tvOutMember);
        assertShows("外出中");
        click(R.id.open_more_record_rl);
        expectScreen("OAOutMemberListActivity");
        assertShows("陈外勤");
        // his row opens his outing: its reason, his sign-in at its time; 查看 opens its track
        clickText("陈外勤");
        expectScreen("OAOutMemberDetailActivity");
        assertShows("外出事由：三十七号拜访客户");
        assertShows(Db.date(now, "yyyy-MM-dd HH:mm:ss") + " 外出签到");
        // its approval row reads what it opens, and the screen's column ends with 查看, the sign-in views only in its
        // list; it opens the outing's approval: each field reads its value after its label
        assertEquals("外出审批\n›\n", textOf(view(R.id.ll)));
        android.view.ViewGroup column = (android.view.ViewGroup) view(R.id.ll).getParent();
        assertEquals(R.id.tvLook, column.getChildAt(column.getChildCount() - 1).getId());
        clickText("外出审批");
        expectScreen("ApproveDetailsActivity");
        assertShows("审批理由：三十七号拜访客户");
        current().onBackPressed();
        settle();
        click(R.id.tvLook);
        expectScreen("OAMapOutMemberActivity");
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        // the back arrow leads back to the workbench; member distribution: every member, the founder too
        click(R.id.left_img_btn);
        expectScreen("MainActivity2");
        click(R.id.tvMemberistribution);
        click(R.id.open_more_record_rl);
        expectScreen("OAEmpolyeesListActivity");
        assertShows("冯三七");
        assertShows("陈外勤");
        click(R.id.left_img_btn);
        expectScreen("MainActivity2");
    }

    /** J38: the personal health report takes the temperature as the report of the present half-day (the morning one
     * before noon, the afternoon one after), at whatever hour the test runs. */
    @Test
    public void j38_healthReport() {
        String[] o = office("褚三八", "三十八号健康公司");
        String nurse = joinThroughApp(o[0], o[1], "卫三八");
        int second = awayFromReportEdges();
        call(keyOf(nurse), "Api/Healthy/setHealthRecord", "company_id", o[1], "health_record", "38.2");

        noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        clickText("健康申报");
        expectScreen("HealthReportActivity");
        // its back control shows the back picture
        assertTrue(((android.widget.ImageView) tappable(R.id.backIv)).getDrawable() != null);
        click(R.id.personalReportTv);
        waitFor(() -> shown(R.id.temperatureEdt), 4000);
        // the name, phone and temperature each beside its label (review)
        assertEquals("姓名\n褚三八\n", textOf((android.view.View) view(R.id.userNameTv).getParent()));
        assertEquals("体温\n", textOf((android.view.View) view(R.id.temperatureEdt).getParent()));
        type(R.id.temperatureEdt, "37.5");
        // 提交 tapped twice before the answer: each reload lists the half-day's report once
        tappable(R.id.submitTv).performClick();
        click(R.id.submitTv);
        // the half-day's report is made: the form with the typed value gives way
        waitFor(() -> !shown(R.id.temperatureEdt), 4000);
        assertFalse(shown(R.id.temperatureEdt));
        settle(1000);
        List<Map<String, Object>> reports = rows("health", "member_id", memberId(o[0]));
        assertEquals(1, reports.size());
        assertEquals("37.5", Db.str(reports.get(0).get("value")));
        assertEquals(second < 12 * 3600 ? "1" : "2", Db.str(reports.get(0).get("type")));
        assertEquals(1, ((android.support.v7.widget.RecyclerView) view(R.id.mRecyclerView)).getAdapter().getItemCount());
        // the tip over the report shows its words (the morning's first report or the afternoon's), not a blank bar
        android.widget.TextView top = ((android.view.View) view(R.id.contentLayout).getParent()).findViewById(R.id.topTipTv);
        assertTrue(top.getText().toString(), top.isShown() && top.getText().toString().contains("体温"));
        // 健康管理: two members high today, so the tip shows with its word, and no 暂无数据 over the rows
        click(R.id.healthManageTv);
        assertShows("今日有成员体温异常");
        android.view.View tip = findText(current().getWindow().getDecorView(), "今日有成员体温异常（37.3℃及以上），请及时关注");
        assertFalse(((android.view.View) tip.getParent()).findViewById(R.id.emptyView).isShown());
    }

    /**
     * The report windows open and close at 00:00:00, 12:00:00 and 23:59:59 (both bounds excluded): waits until the next
     * such second is more than 20 s away, so that the report falls inside one window. Returns the second of the day.
     */
    static int awayFromReportEdges() {
        while (true) {
            int second = java.time.LocalTime.now().toSecondOfDay();
            int inHalf = second % (12 * 3600);
            if (inHalf >= 2 && inHalf < 12 * 3600 - 20) return second;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** J39: adding a camera by scanning the QR code on it: its serial and verify code fill the add form, the server
     * stores the camera as mine and my camera list shows it. The discover page's 雪亮工程 opens the camera service with
     * the SMS code sent to me; a member who joins the company gets its cameras, and the roster's 删除 takes them back.
     * A long press on the camera opens its settings, whose 公开分享 shares it under my company. */
    @Test
    public void j39_addCameraByQr() {
        String[] o = office("蒋三九", "三十九号视野公司");
        String me = o[0];
        String companyId = o[1];
        openMainView(R.id.main_tab_mine);
        clickItem(R.id.tools_grid_view, 0);
        expectScreen("MineCameraActivity");
        assertShows("视野");
        click(R.id.add_camera_tv);
        clickItem(R.id.popup_list, 1);
        expectScreen("CaptureActivity");
        // the label on the camera: maker's address, serial, verify code, model
        // a serial of its own each attempt (a run that surefire repeats finds the first attempt's camera bound)
        String serial = "D39" + (100000 + Math.abs(System.nanoTime() % 900000));
        scanned("www.ys7.com\r\n" + serial + "\r\nABCDEF\r\nCS-C6CN-1C2WFR\r\n");
        expectScreen("MineAddCameraActivity");
        // the serial and the verify code each beside its label
        assertEquals("序列号", textOf(((android.view.ViewGroup) view(R.id.serial_num_et).getParent()).getChildAt(0)).trim());
        assertEquals("验证码", textOf(((android.view.ViewGroup) view(R.id.verify_code_et).getParent()).getChildAt(0)).trim());
        click(R.id.add_tv);
        waitFor(() -> !rows("camera", "device_serial", serial).isEmpty(), 5000);
        List<Map<String, Object>> cams = rows("camera", "device_serial", serial);
        assertEquals(1, cams.size());
        assertEquals(memberId(me), Db.str(cams.get(0).get("member_id")));
        assertEquals("ABCDEF", Db.str(cams.get(0).get("validate_code")));
        expectScreen("MineCameraActivity");
        assertShows(serial);

        // a long press on the camera's row: its settings; 公开分享 → my company → 选择类型
        android.view.View cameras = screens.find("camera_listview");
        android.widget.ListView list = ((com.app.library.widget.pulltorefresh.PullToRefreshListView) cameras).getRefreshableView();
        int pos = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        settle();
        expectScreen("OACameraSettingActivity");
        clickText("公开分享");
        android.app.Activity share = expectScreen("ChoiceOpenShareTypeActivity");
        waitForText("三十九号视野公司");
        clickText("三十九号视野公司");
        click(R.id.select_type_ibtn);
        waitFor(share::isFinishing, 4000);
        Map<String, Object> cam = rows("camera", "device_serial", serial).get(0);
        assertEquals("1", Db.str(cam.get("is_share")));
        assertEquals(companyId, Db.str(cam.get("class_id")));

        openMainView(R.id.main_tab_discover);
        tapDiscoverPage("雪亮工程");
        expectScreen("ExploreDetailsActivity");
        waitFor(() -> shown(R.id.edit_refuse_reason), 4000);
        // the SMS code pop-up: a background of its own, its box hints the code, no 关闭 that does nothing
        assertEquals("请输入您收到的短信验证码", ((android.widget.EditText) view(R.id.edit_refuse_reason)).getHint().toString());
        assertTrue(((android.view.View) view(R.id.sure).getParent()).getBackground() != null);
        assertFalse(shown(R.id.close));
        synchronized (db()) {
            type(R.id.edit_refuse_reason, db().smsCodes.get(me));
        }
        click(R.id.sure);
        assertToast("开通成功");
        com.videogo.openapi.bean.EZAccessToken token = com.videogo.openapi.EZOpenSDK.getInstance().getEZAccessToken();
        waitFor(() -> token.getAccessToken() != null, 4000);
        assertEquals("1", Db.str(member(me).get("ys_open")));
        assertEquals(Db.str(member(me).get("ys_token")), token.getAccessToken());

        String clerk = joinThroughApp(me, o[1], "韩三九");
        assertTrue(sharedWith(serial, clerk));
        // no screen makes a staff member a visitor (the 访客/贵宾 lists' dialog only moves those already listed): as J61
        call(keyOf(me), "Company/MyStore/setMemberType", "company_id", o[1], "type", "2", "member_id", memberId(clerk));
        openMainView(R.id.main_tab_master);
        waitForText("名册");
        clickText("名册");
        expectScreen("OARosterNewActivity");
        // a department's member pop-up: 取消 its last row
        waitForText("未分配");
        clickText("未分配");
        expectScreen("OARosterNewDepartmentActivity");
        waitForText("蒋三九");
        clickText("蒋三九");
        android.view.ViewGroup choices = (android.view.ViewGroup) view(R.id.roster_cancel).getParent();
        assertEquals(view(R.id.roster_cancel), choices.getChildAt(choices.getChildCount() - 1));
        click(R.id.roster_cancel);
        current().onBackPressed();
        settle();
        expectScreen("OARosterNewActivity");
        click(R.id.week_rb);
        waitForText("韩三九");
        clickText("韩三九");
        assertTrue(onBackground(view(R.id.forth_tv)));   // the member pop-up on its own background, not over 名册
        android.view.View panel = (android.view.View) view(R.id.forth_tv).getParent();   // a panel, not a white page
        assertTrue(panel.getHeight() < panel.getRootView().getHeight() / 2);
        assertEquals("删除成员", textOf(view(R.id.forth_tv)).trim());   // the row that removes the member says so
        click(R.id.forth_tv);
        click(R.id.positive_btn);
        waitFor(() -> !sharedWith(serial, clerk), 4000);
        assertFalse(sharedWith(serial, clerk));

        // 30 more cameras a colleague shares under the company: 雪亮工程 lists a page of 30, and 换一批 the next
        // page, none of them shown again
        String colleague = staff(me, companyId, "钱三九");
        String base = "E39" + (1000 + Math.abs(System.nanoTime() % 9000));
        for (int k = 10; k < 40; k++) {
            call(keyOf(colleague), "YSY/MemberLapp/DeviceAdd", "device_serial", base + k, "validate_code", "ABCDEF");
            call(keyOf(colleague), "YSY/MemberLapp/Device_company", "device_serial", base + k, "class_id", companyId, "is_share", "1");
        }
        openMainView(R.id.main_tab_discover);
        tapDiscoverPage("雪亮工程");
        expectScreen("ExploreDetailsActivity");
        android.widget.ListView nearby = view(R.id.list_explore_details);
        waitFor(() -> nearby.getAdapter().getCount() > 0, 4000);
        assertEquals(30, nearby.getAdapter().getCount());
        java.util.Set<String> firstPage = new java.util.HashSet<>();
        for (int k = 0; k < 30; k++) {
            firstPage.add(((com.belvirix.zzsh.bean.NearbyCameraBean.DevicelistBean) nearby.getAdapter().getItem(k)).getDeviceSerial());
        }
        click(R.id.tv_change);
        assertTrue(nearby.getAdapter().getCount() > 0);
        for (int k = 0; k < nearby.getAdapter().getCount(); k++) {
            assertFalse(firstPage.contains(((com.belvirix.zzsh.bean.NearbyCameraBean.DevicelistBean) nearby.getAdapter().getItem(k)).getDeviceSerial()));
        }
    }

    /** Whether the camera added above is shared with the member. */
    private static boolean sharedWith(String serial, String phone) {
        Object members = rows("camera", "device_serial", serial).get(0).get("share_members");
        return ((List<?>) members).contains(memberId(phone));
    }

    /** The user has chosen "不再提醒" on the "create a free company" tip the work space shows. */
    static void noCreateCompanyTip() {
        com.belvirix.zzsh.db.SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "is_not_show_create_ecompany", true);
    }
}
