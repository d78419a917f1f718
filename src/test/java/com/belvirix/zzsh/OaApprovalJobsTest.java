package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** OA approvals: J40-J43. */
@RunWith(AppTestRunner.class)
public class OaApprovalJobsTest extends AppTestBase {

    /** A general approval of the staff member addressed to the founder (as the submit form sends it). */
    static void submitApproval(String staffPhone, String founder, String companyId, String title) {
        try {
            // each field under the id of the form's field: 693 审批名称, 694 审批理由, 695 图片, 696 附件
            JSONArray data = new JSONArray()
                    .put(new JSONObject().put("693", title))
                    .put(new JSONObject().put("694", title + "的理由"))
                    .put(new JSONObject().put("695", new JSONArray()))
                    .put(new JSONObject().put("696", new JSONArray()));
            call(keyOf(staffPhone), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1",
                    "data", data, "checker_ids", memberId(founder) + ",", "level", "3");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The approvals screen of the signed-in member, from the workbench's bottom bar. */
    private void approvals() {
        workbench();
        click(R.id.llBottomApproval);
        expectScreen("ApproveActivity");
    }

    private void workbench() {
        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
    }

    /** The reminder of the approval that reaches the approver on the workbench (push 403); the user puts it away with
     * the back key. */
    private void reminderPutAway(String text) {
        expectScreen("OAApprovePushActivity");
        assertShows(text);
        current().onBackPressed();
        settle();
    }

    /** J40: a staff member submits a general approval; it goes to the founder (the leader approves this flow). */
    @Test
    public void j40_submitGeneralApproval() {
        String founder = newAccount("钱四十");
        String companyId = newCompany(founder, "四十号审批公司");
        call(keyOf(founder), "member/approve/setFlowConf", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "2");
        String clerk = staff(founder, companyId, "孙文员");
        // colleagues for the approver picker: 白, 丁 and 冯 in a department the founder heads, 安 in none
        call(keyOf(founder), "oa/v1.0/1010", "company_id", companyId, "title", "四十号行政部", "charger_id", memberId(founder));
        String dep = Db.str(rows("department", "company_id", companyId, "title", "四十号行政部").get(0).get("department_id"));
        for (String name : new String[] {"安四十", "白四十", "丁四十", "冯四十"}) {
            call(keyOf(founder), "oa/v1.0/1020", "company_id", companyId, "phone", newAccount(name), "name", name,
                    "department_id", name.startsWith("安") ? "" : dep);
        }
        loginAt(clerk, companyId);

        approvals();
        // the leave form: each value beside its label, 提交 at the foot; an outing's has no 请假类型 but its worded track switch
        click(R.id.tv_personal);
        waitForText("请假");
        clickText("请假");
        expectScreen("LeaveApproveActivity");
        for (Object[] v : new Object[][] {{R.id.tv_leave_type_btn, "*请假类型"}, {R.id.tvStartTimeValue, "*开始时间"}, {R.id.tvEndTimeValue, "*结束时间"}, {R.id.etDayValue, "*时长(小时)"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        // the flow's level a picture of its word (e.g. B级), wider than high, not a plain square
        android.graphics.drawable.Drawable lv = ((android.widget.ImageView) view(R.id.ivLevel)).getDrawable();
        assertTrue(shown(R.id.ivLevel) && lv.getIntrinsicWidth() > lv.getIntrinsicHeight());
        android.view.ViewGroup foot = (android.view.ViewGroup) tappable(R.id.tv_submit).getParent();
        assertEquals(view(R.id.tv_submit), foot.getChildAt(foot.getChildCount() - 1));
        current().onBackPressed();
        settle();
        click(R.id.tv_personal);
        waitForText("外出");
        clickText("外出");
        expectScreen("LeaveApproveActivity");
        assertFalse(shown(R.id.tv_leave_type));
        assertEquals("外出轨迹", textOf(((android.view.ViewGroup) tappable(R.id.ivOutTrack).getParent()).getChildAt(0)).trim());
        // the 审批人 row labelled and above the picture and attachment frames, on the outing's and the general form
        Runnable approverRow = () -> {
            android.view.View grid = view(R.id.approve_check_grid);
            assertEquals("审批人", textOf(((android.view.ViewGroup) grid.getParent()).getChildAt(0)).trim());
            int[] g = new int[2], p = new int[2];
            grid.getLocationOnScreen(g);
            view(R.id.announcement_add_picture).getLocationOnScreen(p);
            assertTrue("审批人 under the picture frame", g[1] < p[1]);
        };
        approverRow.run();
        // 添加 → 指定审批人: tapping oneself is refused and the rows are drawn anew; 安四十, in no department, shows
        // no manager name, not the one of the row drawn there before
        clickText("添加");
        clickText("指定审批人");
        expectScreen("CheckApproveActivity");
        waitForText("安四十");
        clickText("孙文员");
        android.view.ViewGroup members = view(R.id.approve_menmber_list);
        java.util.Map<String, String> managers = new java.util.HashMap<>();
        for (int i = 0; i < members.getChildCount(); i++) {
            android.view.View row = members.getChildAt(i);
            managers.put(textOf(row.findViewById(R.id.item_approve_name)).trim(), textOf(row.findViewById(R.id.item_approve_manager_job)).trim());
        }
        assertEquals("(钱四十)", managers.get("白四十"));
        assertEquals("", managers.get("安四十"));
        current().onBackPressed();
        settle();
        expectScreen("LeaveApproveActivity");
        current().onBackPressed();
        settle();
        click(R.id.tv_personal);
        waitForText("通用审批");
        clickText("通用审批");
        expectScreen("ApproveCommonActivity");
        for (Object[] v : new Object[][] {{R.id.et_approve_name, "*审批名称"}, {R.id.tv_approve_level_value, "*审批等级"}, {R.id.et_approve_reason, "*审批理由"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        approverRow.run();
        type(R.id.et_approve_name, "四十号采购笔记本");
        click(R.id.tv_approve_level_value);
        clickText("B级");
        click(R.id.tv_confirm);
        lv = ((android.widget.TextView) view(R.id.tv_approve_level_value)).getCompoundDrawables()[0];
        assertSame(app.getDrawable(R.drawable.grade_b).getConstantState(), lv.getConstantState());
        assertTrue(lv.getIntrinsicWidth() > lv.getIntrinsicHeight());
        type(R.id.et_approve_reason, "新员工入职需要电脑");
        waitForText("钱四十");
        clickDeclared("normalApproveSubmit");

        waitFor(() -> !rows("approve", "member_id", memberId(clerk)).isEmpty(), 5000);
        List<Map<String, Object>> made = rows("approve", "member_id", memberId(clerk));
        assertEquals(1, made.size());
        assertEquals("四十号采购笔记本", Db.str(made.get(0).get("title")));
        assertTrue(Db.str(made.get(0).get("checker_ids")).contains(memberId(founder)));
    }

    /** J41: the founder finds the approval waiting for them, opens it and agrees; it is agreed on the server. */
    @Test
    public void j41_agreeApproval() {
        String founder = newAccount("李四一");
        String companyId = newCompany(founder, "四十一号审批公司");
        String clerk = staff(founder, companyId, "周出纳");
        loginAt(founder, companyId);
        workbench();
        submitApproval(clerk, founder, companyId, "四十一号报销单");
        reminderPutAway("周出纳提交了四十一号报销单，请您审批");
        // he goes out too, his track on (his part, as the outing form sends it)
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "10", "flow_set_type", "1",
                "data", new JSONArray(), "checker_ids", memberId(founder) + ",", "level", "3", "show_record", "1");
        reminderPutAway("周出纳提交了外出");
        click(R.id.llBottomApproval);
        click(R.id.ll_approve_all);
        expectScreen("ApproveAllActivity");
        assertShows("四十一号报销单");
        // one 全部/已处理/待处理 set on the list
        int sets = 0;
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>();
        q.add((android.view.View) view(R.id.mSmartRefreshLayout).getParent().getParent());
        while (!q.isEmpty()) {
            android.view.View v = q.poll();
            if (v.getId() == R.id.rbt_processed) sets++;
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        assertEquals(1, sets);
        // 筛选 on a level none of them has: 审批搜索 shows its 暂无审批 view, not a blank page
        click(R.id.tv_filter);
        clickText("S级");
        click(R.id.tv_confirm);
        android.view.View none = expectScreen("ApproveSearchActivity").getWindow().getDecorView().findViewById(R.id.oa_empty_text);
        waitFor(none::isShown, 4000);
        assertTrue("no 暂无审批 on an empty result", none.isShown() && "暂无审批".equals(textOf(none).trim()));
        current().onBackPressed();
        settle();
        expectScreen("ApproveAllActivity");
        // 搜索 (its word) opens 审批搜索, no empty view yet; the one-line box beside 取消 searches on the keyboard's
        // action: the match listed, a word nothing matches shows the empty view; 返回 closes it
        android.graphics.drawable.Drawable searchPic = ((android.widget.ImageView) tappable(R.id.iv_search)).getDrawable();
        assertTrue(searchPic != null && searchPic.getIntrinsicWidth() > searchPic.getIntrinsicHeight());
        click(R.id.iv_search);
        android.view.View search = expectScreen("ApproveSearchActivity").getWindow().getDecorView();
        android.view.View searchEmpty = search.findViewById(R.id.empty_view);
        assertFalse(searchEmpty.isShown());
        android.widget.EditText box = search.findViewById(R.id.edit_search);
        assertTrue(box.isShown() && (box.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0);
        assertSame(box.getParent(), tappable(R.id.tvCancel).getParent());
        // the search bar (the box and 取消) stands under the title, above the result list
        int[] barAt = new int[2], listAt = new int[2], titleAt = new int[2];
        android.view.View bar = search.findViewById(R.id.searchLayout), titleTv = search.findViewById(R.id.tv_title);
        bar.getLocationOnScreen(barAt);
        search.findViewById(R.id.mSmartRefreshLayout).getLocationOnScreen(listAt);
        titleTv.getLocationOnScreen(titleAt);
        assertTrue("search bar at " + barAt[1] + ", list at " + listAt[1], bar.getHeight() > 0 && barAt[1] < listAt[1]);
        assertTrue("search bar above the title", barAt[1] >= titleAt[1] + titleTv.getHeight());
        int searchAction = box.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        box.setText("报销");
        box.onEditorAction(searchAction);
        waitFor(() -> textOf(search).contains("周出纳的四十一号报销单"), 4000);
        assertTrue(textOf(search).contains("周出纳的四十一号报销单") && !searchEmpty.isShown());
        box.setText("无此审批");
        box.onEditorAction(searchAction);
        waitFor(searchEmpty::isShown, 4000);
        assertTrue(searchEmpty.isShown() && !textOf(search).contains("四十一号报销单"));
        click(R.id.iv_back);
        expectScreen("ApproveAllActivity");
        // 筛选: a type checked, then 重置 and 确定: the type is not kept, both of his approvals are listed
        click(R.id.tv_filter);
        clickText("通用审批");
        click(R.id.tv_reset);
        click(R.id.tv_confirm);
        android.view.View filtered = expectScreen("ApproveSearchActivity").getWindow().getDecorView();
        waitFor(() -> textOf(filtered).contains("周出纳的外出"), 4000);
        assertTrue(textOf(filtered).contains("周出纳的外出") && textOf(filtered).contains("周出纳的四十一号报销单"));
        click(R.id.iv_back);
        expectScreen("ApproveAllActivity");
        // the outing's detail shows its track row, on, with its map
        clickText("周出纳的外出");
        expectScreen("ApproveDetailsNewActivity");
        waitFor(() -> shown(R.id.tvOutMap), 4000);
        assertShows("已开启外出轨迹");
        // he signs in out of office (his part): 地图 opens the map on that place
        call(keyOf(clerk), "Api/Attendance/setOutSignSave", "company_id", companyId, "lat", "39.91", "lng", "116.41",
                "address", "客户公司41号", "explain", "{\"remarks\":\"拜访\"}");
        click(R.id.tvOutMap);
        expectScreen("OAMapOutMemberActivity");
        current().onBackPressed();
        settle();
        // the detail's back control leads its bar, 回退 still there; it closes the detail
        android.view.View backTv = tappable(R.id.left_tv);
        assertEquals(0, ((android.view.ViewGroup) backTv.getParent()).indexOfChild(backTv));
        assertEquals("返回", textOf(backTv).trim());
        assertEquals("回退", textOf(tappable(R.id.approve_back)).trim());
        click(R.id.left_tv);
        expectScreen("ApproveAllActivity");
        // the detail on a phone's screen: the list's header shows the approval (the applicant) above the actions
        org.robolectric.RuntimeEnvironment.setQualifiers("+h640dp");
        clickText("周出纳的四十一号报销单");
        Activity detail = expectScreen("ApproveDetailsNewActivity");
        waitFor(() -> detail.findViewById(R.id.header_approve_name) != null, 4000);
        android.widget.TextView applicant = detail.findViewById(R.id.header_approve_name);
        assertTrue("the approval is not shown", applicant != null && applicant.isShown() && applicant.getHeight() > 0);
        assertTrue(applicant.getText().toString().contains("周出纳"));
        // the form as it was filled in: each field's title with the words typed
        assertShows("审批理由");
        assertShows("四十一号报销单的理由");
        assertFalse("地图 on an approval without a place", shown(R.id.tvOutMap));
        click(R.id.approve_tv_agree);
        Activity opinion = expectScreen("ApproveOpinionBackActivity");
        type(R.id.inputContent, "同意报销");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        Map<String, Object> a = rows("approve", "member_id", memberId(clerk)).get(0);
        assertEquals("1", Db.str(a.get("status")));
        assertEquals("同意报销", Db.str(((Map<?, ?>) ((List<?>) a.get("steps")).get(0)).get("reason")));
        assertTrue(opinion.isFinishing());
        // the detail reloads after the decision: each field once
        expectScreen("ApproveDetailsNewActivity");
        settle();
        assertEquals(2, screenText().split("四十一号报销单的理由", -1).length);
        // 知会 → 添加 → a member picked: the detail's 知会 names him, and he finds the approval under 知会我的
        String copied = staff(founder, companyId, "吴知会");
        click(R.id.llNotify_btn_tv);
        Activity noticers = expectScreen("SelectMembersNoticeListActivity");
        click(R.id.right_tv);
        Activity picker = expectScreen("SelectOAMembersActivity");
        waitForText("吴知会");
        clickText("吴知会");
        click(R.id.right_tv);
        resultBack(noticers, picker);
        assertToast("已知会");
        click(R.id.left_tv);
        expectScreen("ApproveDetailsNewActivity");
        click(R.id.llNotify_btn_tv);
        android.view.View named = expectScreen("SelectMembersNoticeListActivity").getWindow().getDecorView();
        waitFor(() -> textOf(named).contains("吴知会"), 4000);
        assertTrue("the detail's 知会 does not name him", textOf(named).contains("吴知会"));
        click(R.id.left_tv);
        expectScreen("ApproveDetailsNewActivity");
        loginAt(copied, companyId);
        approvals();
        click(R.id.ll_approve_all);
        android.view.View all = expectScreen("ApproveAllActivity").getWindow().getDecorView();
        clickText("知会我的");
        waitFor(() -> textOf(all).contains("周出纳的四十一号报销单"), 4000);
        assertTrue("not under his 知会我的", textOf(all).contains("周出纳的四十一号报销单"));
        // its 审批中/已审批 count the approvals he is copied on, not his own
        assertTrue(textOf(all), textOf(all).contains("审批中·0") && textOf(all).contains("已审批·1"));

        // he goes out again through the outing form (the founder, its leader, approves outings): the form sends
        // approve_id 2, the form's kind; his approval is added and none removed
        call(keyOf(founder), "member/approve/setFlowConf", "company_id", companyId, "flow_type_id", "10", "flow_set_type", "2");
        List<Object> before = new java.util.ArrayList<>();
        for (Map<String, Object> r : rows("approve")) before.add(r.get("id"));
        loginAt(clerk, companyId);
        approvals();
        click(R.id.tv_personal);
        waitForText("外出");
        clickText("外出");
        expectScreen("LeaveApproveActivity");
        click(R.id.tvStartTimeValue);
        click(R.id.tv_end_time); // from now to a year on: the date's year picked from its list, then the time kept
        click(app.getResources().getIdentifier("date_picker_header_year", "id", "android"));
        clickText(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1));
        click(android.R.id.button1);
        click(android.R.id.button1);
        click(R.id.tv_confirm);
        type(R.id.etDayValue, "8");
        type(R.id.etContent, "四十一号拜访客户");
        waitForText("李四一");
        click(R.id.tv_submit);
        waitFor(() -> rows("approve", "member_id", memberId(clerk)).size() == 3, 5000);
        assertEquals(3, rows("approve", "member_id", memberId(clerk)).size());
        for (Object id : before) assertFalse("approval " + id + " removed", rows("approve", "id", id).isEmpty());

        // the founder agrees it and sets the attendance group (his parts); while the outing lasts, the clerk's punch
        // card opens 外出签到, and that sign-in is the point his outing's 地图 shows
        Object outing = rows("approve", "member_id", memberId(clerk)).stream().map(r -> r.get("id")).filter(id -> !before.contains(id)).findFirst().get();
        call(keyOf(founder), "oa/v1.0/1137", "company_id", companyId, "id", outing, "operate", "1", "reason", "同意外出");
        call(keyOf(founder), "Api/Attendance/setSignTime", "company_id", companyId, "name", "全员", "stime", "09:00",
                "etime", "18:00", "work_days", "1,2,3,4,5,6,7", "lat", LATITUDE, "lng", LONGITUDE, "address", ADDRESS);
        workbench();
        click(R.id.ivSign);
        waitFor(() -> canTap(R.id.signInLay), 6000);
        assertTrue("no outing on the punch card", screenText().contains("外出时间("));
        click(R.id.signInLay);
        expectScreen("OAAttendanceGoOutActivity");
        type(R.id.remarks, "四十一号到客户公司");
        click(R.id.sendEditLay);
        waitFor(() -> rows("punch", "member_id", memberId(clerk), "type", "3").size() == 2, 5000);
        Map<String, Object> signed = rows("punch", "member_id", memberId(clerk), "type", "3").get(1);
        assertEquals(LATITUDE, Db.dbl(signed.get("lat"), 0), 1e-6);
        loginAt(founder, companyId);
        approvals();
        click(R.id.ll_approve_all);
        clickText("周出纳的外出");
        expectScreen("ApproveDetailsNewActivity");
        waitFor(() -> shown(R.id.tvOutMap), 4000);
        click(R.id.tvOutMap);
        Activity map = expectScreen("OAMapOutMemberActivity");
        com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean info =
                (com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean) map.getIntent().getSerializableExtra("extra:info");
        com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean.OutExplain point = new com.google.gson.Gson().fromJson(
                info.record_data.out_explain, com.belvirix.zzsh.oa.bean.OAOutMemberRecordInfoBean.OutExplain[].class)[0];
        assertEquals("四十一号到客户公司", point.remarks);
        assertEquals(LATITUDE, point.location.lat, 1e-6);
        assertEquals(LONGITUDE, point.location.lng, 1e-6);
        // its marker reads newTime as the sign-in's time
        assertEquals(Db.date(Db.seconds(signed.get("time")), "HH:mm"), com.belvirix.zzsh.oa.util.OATimeUtils.getTime(point.newTime, "HH:mm"));

        // the clerk's 团建经费 goes to 吴知会, then to him, and 吴知会 agrees (their parts); he sends it back to 吴知会's
        // step: his 发给我的 still holds it under 全部 as under 已处理, 全部 ≥ 已处理
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1",
                "data", new JSONArray(java.util.Collections.singletonList(java.util.Collections.singletonMap("693", "四十一号团建经费"))),
                "checker_ids", memberId(copied) + "," + memberId(founder) + ",", "level", "3");
        Object teamFund = rows("approve", "title", "四十一号团建经费").get(0).get("id");
        call(keyOf(copied), "oa/v1.0/1137", "company_id", companyId, "id", teamFund, "operate", "1", "reason", "同意团建");
        approvals();
        click(R.id.ll_approve_all);
        expectScreen("ApproveAllActivity");
        waitForText("周出纳的四十一号团建经费");
        clickText("周出纳的四十一号团建经费");
        expectScreen("ApproveDetailsNewActivity");
        waitFor(() -> shown(R.id.approve_back), 4000);
        click(R.id.approve_back);
        expectScreen("ApproveOpinionBackActivity");
        waitForText("吴知会");
        clickText("吴知会");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        assertEquals("1", Db.str(rows("approve", "id", teamFund).get(0).get("step")));
        approvals();
        click(R.id.ll_approve_all);
        android.view.View toMe = expectScreen("ApproveAllActivity").getWindow().getDecorView();
        java.util.regex.Pattern countsRe = java.util.regex.Pattern.compile("全部·(\\d+)\n待处理·(\\d+)\n已处理·(\\d+)");
        waitFor(() -> countsRe.matcher(textOf(toMe)).find() && textOf(toMe).contains("团建经费"), 4000);
        java.util.regex.Matcher counts = countsRe.matcher(textOf(toMe));
        assertTrue(textOf(toMe), counts.find());
        // his: 报销单 and the second outing agreed, the first outing waiting at his step, 团建经费 sent back
        assertEquals("全部·4 待处理·1 已处理·3", "全部·" + counts.group(1) + " 待处理·" + counts.group(2) + " 已处理·" + counts.group(3));
        assertTrue(textOf(toMe).contains("周出纳的四十一号团建经费"));
        // 吴知会 agrees it again (his part): it waits at his step, under 待处理 and not under 已处理 (his earlier 回退
        // done), 已处理's count that of its list
        call(keyOf(copied), "oa/v1.0/1137", "company_id", companyId, "id", teamFund, "operate", "1", "reason", "再次同意");
        approvals();
        click(R.id.ll_approve_all);
        android.view.View waiting = expectScreen("ApproveAllActivity").getWindow().getDecorView();
        waitFor(() -> countsRe.matcher(textOf(waiting)).find() && textOf(waiting).contains("团建经费"), 4000);
        counts = countsRe.matcher(textOf(waiting));
        assertTrue(textOf(waiting), counts.find());
        assertEquals("全部·4 待处理·2 已处理·2", "全部·" + counts.group(1) + " 待处理·" + counts.group(2) + " 已处理·" + counts.group(3));
        click(R.id.rbt_processed);
        waitFor(() -> !textOf(waiting).contains("团建经费"), 4000);
        assertFalse("waiting at his step, yet under 已处理", textOf(waiting).contains("团建经费"));
        android.support.v7.widget.RecyclerView doneList = ((android.view.View) view(R.id.rg_filter).getParent().getParent()).findViewById(R.id.mRecyclerView);
        assertEquals(2, doneList.getAdapter().getItemCount());
        // 吴知会's 发给我的: 全部 lists 团建经费, the empty view hidden; 待处理 has none: its empty text shows over the
        // list's area, the row of 全部 covered, not seen
        loginAt(copied, companyId);
        approvals();
        click(R.id.ll_approve_all);
        expectScreen("ApproveAllActivity");
        android.view.View needMe = view(R.id.rg_filter);
        while (needMe.findViewById(R.id.mRecyclerView) == null) needMe = (android.view.View) needMe.getParent();
        android.view.View mine = needMe, empty = needMe.findViewById(R.id.oa_empty_layout);
        waitFor(() -> textOf(mine).contains("周出纳的四十一号团建经费"), 4000);
        assertTrue(textOf(mine), textOf(mine).contains("周出纳的四十一号团建经费") && !empty.isShown());
        click(R.id.rbt_todo);
        waitFor(empty::isShown, 4000);
        assertTrue(empty.isShown() && empty.getHeight() > 0);
        assertEquals("暂无待我审批的", textOf(empty).trim());
        android.view.View row = findText(mine, "周出纳的四十一号团建经费");
        assertTrue("the row of 全部 seen above 待处理's empty text", row == null || covered(row));
        // back at his step it waits again: his 审批详情 offers 同意, and it passes there, under his 已处理
        loginAt(founder, companyId);
        approvals();
        click(R.id.ll_approve_all);
        expectScreen("ApproveAllActivity");
        click(R.id.rbt_todo);
        waitForText("周出纳的四十一号团建经费");
        clickText("周出纳的四十一号团建经费");
        // (this detail's own 同意: the tap helpers look through every window, the earlier details below too)
        android.view.View agree = expectScreen("ApproveDetailsNewActivity").findViewById(R.id.approve_tv_agree);
        waitFor(agree::isShown, 4000);
        assertTrue("no 同意 at his step", agree.isShown());
        agree.performClick();
        settle();
        expectScreen("ApproveOpinionBackActivity");
        type(R.id.inputContent, "同意团建");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        Map<String, Object> passed = rows("approve", "id", teamFund).get(0);
        assertEquals("1 2", Db.str(passed.get("status")) + " " + Db.str(passed.get("step")));
        List<Map<String, Object>> record = rows("approvereback", "data_id", teamFund); // his 回退 kept there
        assertEquals("1 4", record.size() + " " + Db.str(((Map<?, ?>) ((List<?>) record.get(0).get("content")).get(1)).get("status")));
        approvals();
        click(R.id.ll_approve_all);
        android.view.View decided = expectScreen("ApproveAllActivity").getWindow().getDecorView();
        waitFor(() -> textOf(decided).contains("全部·4\n待处理·1\n已处理·3"), 4000);
        assertTrue(textOf(decided), textOf(decided).contains("全部·4\n待处理·1\n已处理·3"));
        click(R.id.rbt_processed);
        android.support.v7.widget.RecyclerView his = ((android.view.View) view(R.id.rg_filter).getParent().getParent()).findViewById(R.id.mRecyclerView);
        waitFor(() -> his.getAdapter().getItemCount() == 3, 4000);
        assertTrue(his.getAdapter().getItemCount() == 3 && textOf(decided).contains("周出纳的四十一号团建经费"));
    }

    /** J42: the founder sets the general approval flow to "the leader approves"; the setting is stored. */
    @Test
    public void j42_configureFlow() {
        String[] o = office("吴四二", "四十二号设置公司");

        approvals();
        // 个人 and then 事务 tapped before the first list came: each list kept as its own kind for the settings
        tappable(R.id.tv_personal).performClick();
        tappable(R.id.tv_affairs).performClick();
        settle();
        click(R.id.iv_close);
        click(R.id.tv_setting);
        expectScreen("ApproveSettingsActivity");
        for (String[] kind : new String[][] {{"personal_flow_list", "1"}, {"affairs_flow_list", "2"}}) {
            List<com.belvirix.zzsh.oa.approve.model.FlowTypeListModel.FlowTypeListModelItem> l =
                    current().getIntent().getParcelableArrayListExtra(kind[0]);
            assertTrue(kind[0], l != null && kind[1].equals(l.get(0).getTypeInit()));
        }
        waitForText("通用审批");
        clickText("通用审批");
        expectScreen("ApproveFlowSettingsActivity");
        click(R.id.rl_system_flow);
        click(R.id.tv_submit);
        waitFor(() -> !rows("flowconf", "company_id", o[1], "flow_type_id", "2").isEmpty(), 4000);
        assertEquals("2", Db.str(rows("flowconf", "company_id", o[1], "flow_type_id", "2").get(0).get("flow_set_type")));
    }

    /** J43: the approval statistics count the company's approvals in progress. */
    @Test
    public void j43_approvalStatistics() {
        String founder = newAccount("郑四三");
        String companyId = newCompany(founder, "四十三号统计公司");
        String clerk = staff(founder, companyId, "王统计");
        loginAt(founder, companyId);
        workbench();
        submitApproval(clerk, founder, companyId, "四十三号请款");
        reminderPutAway("王统计提交了四十三号请款，请您审批");
        // 王统计's 四十三号团建 waits at 李统计's step before the founder's (their parts): the workbench counts and 新审批
        // lists only what concerns him now, each row its state (tab_title) over who filed what
        String second = staff(founder, companyId, "李统计");
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1",
                "data", "[{\"693\":\"四十三号团建\"}]", "checker_ids", memberId(second) + "," + memberId(founder) + ",", "level", "3");
        java.util.function.BiFunction<android.view.View, String, String> stateOf = (list, body) -> {
            android.view.View v = findText(list, body);
            while (v != null && !(v.getParent() instanceof android.widget.ListView)) v = (android.view.View) v.getParent();
            return v == null ? "" : textOf(v.findViewById(R.id.status_tv)).trim();
        };
        workbench();
        waitFor(() -> "1".equals(textOf(view(R.id.tvApprovalNum)).trim()), 4000);
        assertEquals("1", textOf(view(R.id.tvApprovalNum)).trim());
        clickText("审批大厅");
        expectScreen("OAApproverStatisticalIndexActivity");
        assertShows("2（个）");
        assertShows("2\n进行中");
        // 新审批 opens the new approvals' messages; on 审批列表 the title bar's search reads 搜索 (its word) and opens
        // the approval search
        click(R.id.approve_new_tips_tv);
        android.view.View news = expectScreen("OANewMessageListActivity").getWindow().getDecorView();
        waitFor(() -> textOf(news).contains("四十三号请款"), 4000);
        assertEquals("待审批", stateOf.apply(news, "王统计的四十三号请款待您审批"));
        assertFalse("another's step in his 新审批", textOf(news).contains("四十三号团建"));
        current().onBackPressed();
        settle();
        clickText("审批列表");
        android.graphics.drawable.Drawable searchPic = ((android.widget.ImageView) tappable(R.id.title_search_icon)).getDrawable();
        assertTrue(searchPic != null && searchPic.getIntrinsicWidth() > searchPic.getIntrinsicHeight());
        click(R.id.title_search_icon);
        expectScreen("OAApproveSearchListActivity");
        // once 李统计 agreed (his part) 新审批 lists 团建 for the founder; at his step its detail offers 同意/拒绝, and
        // 同意 through the opinion screen passes it
        Object outing = rows("approve", "member_id", memberId(clerk), "title", "四十三号团建").get(0).get("id");
        call(keyOf(second), "oa/v1.0/1137", "company_id", companyId, "id", outing, "operate", "1", "reason", "同意，请控制人均");
        current().onBackPressed();
        settle();
        click(R.id.approve_new_tips_tv);
        android.view.View next = expectScreen("OANewMessageListActivity").getWindow().getDecorView();
        waitFor(() -> textOf(next).contains("四十三号团建"), 4000);
        assertEquals("待审批", stateOf.apply(next, "王统计的四十三号团建待您审批"));
        clickText("王统计的四十三号团建待您审批");
        expectScreen("ApproveDetailsActivity");
        assertShows("李统计  已通过  同意，请控制人均\n郑四三  审批中");
        assertTrue("no 同意/拒绝 at his step", shown(R.id.oascreens_detail_action1_btn) && shown(R.id.oascreens_detail_action2_btn));
        click(R.id.oascreens_detail_action1_btn);
        expectScreen("ApproveOpinionActivity");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        assertEquals("1", Db.str(rows("approve", "id", outing).get(0).get("status")));
        expectScreen("ApproveDetailsActivity");
        assertShows("郑四三  已通过");
        assertFalse(shown(R.id.oascreens_detail_action1_btn));
        // 审批大厅 → 审批统计 → 进行中（N） / 已完成（M） list the company's N approvals 审批中 / M decided, each row its
        // state, a row opening its detail; once 请款 is turned down (below), reopened, both follow
        java.util.function.BiFunction<String, Integer, String> statList = (count, rows) -> {
            workbench();
            clickText("审批大厅");
            assertShows(count);
            clickText(count);
            expectScreen("OACompletedApprovalActivity");
            assertShows(count.split("\n")[1] + "（" + count.split("\n")[0] + "）");
            android.widget.ListView lv = (android.widget.ListView) view(R.id.oascreens_list_lv);
            settle(1000);
            waitFor(() -> lv.getCount() == rows, 3000);
            assertEquals(count + " lists " + textOf(lv), (int) rows, lv.getCount());
            return textOf(lv);
        };
        assertTrue(statList.apply("1\n进行中", 1).contains("四十三号请款\n王统计  审批中"));
        assertTrue(statList.apply("1\n已完成", 1).contains("四十三号团建\n王统计  已通过"));
        clickText("王统计  已通过");
        expectScreen("ApproveDetailsActivity");
        assertShows("四十三号团建");
        assertShows("郑四三  已通过");
        // 李统计 passes 四十三号聚餐 on to the founder (his part); its detail names his step 已转交; the founder agrees it
        // there, 赵统计 sends it back to him (his part) and the detail names that step 已退回
        String third = staff(founder, companyId, "赵统计");
        call(keyOf(clerk), "oa/v1.0/1133", "company_id", companyId, "flow_type_id", "2", "flow_set_type", "1",
                "data", "[{\"693\":\"四十三号聚餐\"}]", "checker_ids", memberId(second) + "," + memberId(third) + ",", "level", "3");
        Object treat = rows("approve", "member_id", memberId(clerk), "title", "四十三号聚餐").get(0).get("id");
        call(keyOf(second), "oa/v1.0/1137", "company_id", companyId, "id", treat, "operate", "3", "pass_member_id", memberId(founder), "reason", "请郑总定");
        Runnable openTreat = () -> {
            current().onBackPressed();
            settle();
            current().onBackPressed();
            settle();
            click(R.id.approve_new_tips_tv);
            android.view.View treats = expectScreen("OANewMessageListActivity").getWindow().getDecorView();
            waitFor(() -> textOf(treats).contains("四十三号聚餐"), 4000);
            clickText("王统计的四十三号聚餐待您审批");
            expectScreen("ApproveDetailsActivity");
        };
        openTreat.run();
        assertShows("李统计  已转交  请郑总定\n郑四三  审批中");
        click(R.id.oascreens_detail_action1_btn);
        expectScreen("ApproveOpinionActivity");
        click(R.id.tvSubmit);
        click(R.id.positive_btn);
        assertToast("提交成功");
        call(keyOf(third), "oa/v1.0/1137", "company_id", companyId, "id", treat, "operate", "4", "reback_member", memberId(founder), "reason", "人均超标，请重新核对");
        openTreat.run();
        assertShows("赵统计  已退回  人均超标，请重新核对");
        // the founder turns 请款 down (his part): 王统计's 新审批 lists his own once decided, as 已拒绝
        Object loan = rows("approve", "member_id", memberId(clerk), "title", "四十三号请款").get(0).get("id");
        call(keyOf(founder), "oa/v1.0/1137", "company_id", companyId, "id", loan, "operate", "2", "reason", "预算不足");
        assertTrue(statList.apply("1\n进行中", 1).contains("四十三号聚餐\n王统计  审批中"));
        String done = statList.apply("2\n已完成", 2);
        assertTrue(done, done.contains("四十三号团建\n王统计  已通过") && done.contains("四十三号请款\n王统计  已拒绝"));
        // 审批大厅 (its 新审批) is on the workbench of a member with a 机要等级 S–C only (the workbench's setMode); the
        // founder puts 王统计 in C级 (his part), and 王统计 reaches it on his own workbench
        call(keyOf(founder), "Api/Level/editLevelMembers", "company_id", companyId, "level", "4", "member_ids", memberId(clerk));
        loginAt(clerk, companyId);
        workbench();
        clickText("审批大厅");
        expectScreen("OAApproverStatisticalIndexActivity");
        click(R.id.approve_new_tips_tv);
        android.view.View mine = expectScreen("OANewMessageListActivity").getWindow().getDecorView();
        waitFor(() -> textOf(mine).contains("四十三号请款"), 4000);
        assertEquals("已拒绝", stateOf.apply(mine, "王统计的四十三号请款被拒绝"));
    }
}
