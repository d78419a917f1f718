package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import com.belvirix.zzsh.activity.kotlin.CompanyManagerActivity;
import com.belvirix.zzsh.activity.kotlin.SettledInManageActivity;
import com.belvirix.zzsh.oa.activity.OAAddWareHouseActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OANewPeopleListActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OAPermissionActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASalaryRuleActivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.fragment.OAHRManagementFragment;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.fragment.OACrmMyBussinessFragment;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseAddOrderActivity;
import com.belvirix.zzsh.utils.IntentConfig;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** OA company & staff management: J61-J79. */
@RunWith(AppTestRunner.class)
public class OaManageJobsTest extends AppTestBase {

    /** J61: the roster adds a department; it is stored and shown in the roster. */
    @Test
    public void j61_rosterAddDepartment() {
        String[] o = office("鲁六一", "六十一号名册公司");
        Activity roster = open(OARosterNewActivity.class, "extra:permission", true, "extra:from_where", "1");
        click(R.id.add_department_ll);
        Activity form = expectScreen("AddDepartmentActivity");
        type(R.id.oascreens_form_title_et, "六十一号市场部");
        click(R.id.right_tv);
        assertToast("创建成功");
        resultBack(roster, form);
        List<Map<String, Object>> made = rows("department", "company_id", o[1], "title", "六十一号市场部");
        assertEquals(1, made.size());
        // the roster refreshes only its badge on the result: the new department shows when it opens again
        open(OARosterNewActivity.class, "extra:permission", true, "extra:from_where", "1");
        assertShows("六十一号市场部");
    }

    /** J62: a join request is listed for the founder, who refuses it. */
    @Test
    public void j62_joinRequestRefused() {
        String[] o = office("韦六二", "六十二号招新公司");
        String applicant = newAccount("昌六二");
        call(keyOf(applicant), "Store/Store/company_replay_join", "company_id", o[1]);

        open(OANewPeopleListActivity.class, "extra:permission", true);
        assertShows("昌六二");
        click(R.id.group_unagree_tv);
        click(R.id.positive_btn);
        waitFor(() -> "2".equals(Db.str(rows("joinapply", "member_id", memberId(applicant)).get(0).get("status"))), 4000);
        assertEquals("2", Db.str(rows("joinapply", "member_id", memberId(applicant)).get(0).get("status")));
    }

    /** J63: the member picker lists the staff; the picked member is handed back. */
    @Test
    public void j63_pickMember() {
        String[] o = office("马六三", "六十三号选人公司");
        String clerk = staff(o[0], o[1], "苗六三");

        Activity picker = open(SelectOAMembersActivity.class, "from", 0, "isAdd", false);
        waitForText("苗六三");
        clickText("苗六三");
        click(R.id.right_tv);
        assertTrue(picker.isFinishing());
        String ids = org.robolectric.Shadows.shadowOf(picker).getResultIntent().getStringExtra("selectIds");
        assertTrue(ids, ids.contains(memberId(clerk)));
    }

    /** J64: the positions hall lists the company's positions. */
    @Test
    public void j64_positions() {
        String[] o = office("凤六四", "六十四号职位公司");
        call(keyOf(o[0]), "oa/v1.0/1157", "company_id", o[1], "name", "六十四号产品经理", "level", "2");

        open(OAJobIndexActivity.class);
        assertShows("六十四号产品经理");
    }

    /** J65: my permissions show the founder's role. */
    @Test
    public void j65_myPermissions() {
        office("花六五", "六十五号权限公司");
        open(OAPermissionActivity.class, "extra:permission", true, "extra:isowner", true);
        assertShows("创始人");
    }

    /** J66: the archives page opens for the founder and offers uploading an archive. */
    @Test
    public void j66_archives() {
        office("方六六", "六十六号档案公司");
        open(OAArchivesActivity.class);
        click(R.id.right_tv);
        assertFalse("OAArchivesActivity".equals(currentName()));
    }

    /** J67: recruiting: the company's job posts are listed in HR management. */
    @Test
    public void j67_hrJobPosts() {
        String[] o = office("俞六七", "六十七号招聘公司");
        call(keyOf(o[0]), "Api/Personnel/setCompanyJob", "company_id", o[1], "job_name", "六十七号销售代表",
                "minsalary", "5000", "maxsalary", "8000");

        openFragment(new OAHRManagementFragment());
        click(R.id.job_tv);
        assertShows("六十七号销售代表");
    }

    /** J68: a job seeker finds the company's interview invitation under "my resume", opens it and accepts it. */
    @Test
    public void j68_myResume() {
        String boss = newAccount("卜六八");
        String companyId = newCompany(boss, "六十八号面试公司");
        call(keyOf(boss), "Api/Personnel/setCompanyJob", "company_id", companyId, "job_name", "六十八号前台",
                "minsalary", "4000", "maxsalary", "6000");
        String job = Db.str(rows("job", "company_id", companyId).get(0).get("id"));
        String seeker = newAccount("顾六八");
        call(keyOf(seeker), "Api/Resume/addSendResume", "job_id", job);
        String send = Db.str(rows("sendresume", "job_id", job).get(0).get("id"));
        call(keyOf(boss), "Api/Resume/updateSendStatus", "id", send, "status", "-1", "time", "2030-06-08 10:00",
                "address", "六十八号大厦3层", "contact", "卜六八", "phone", "01068686868");
        login(seeker);

        open(MineResumeIndexActivity.class);
        assertShows("六十八号面试公司");
        clickText("六十八号面试公司");
        expectScreen("MineResumeInviteDetailActivity");
        assertShows("地点：六十八号大厦3层");
        click(R.id.invite_accept_tv);
        assertToast("已接受邀请");
        Map<String, Object> sent = rows("sendresume", "job_id", job).get(0);
        assertEquals("2", Db.str(sent.get("status")));
        assertEquals("1", Db.str(sent.get("is_accept")));
    }

    /** J69: performance management lists the staff with their scores. */
    @Test
    public void j69_performanceManage() {
        String[] o = office("任六九", "六十九号绩效公司");
        String member = staff(o[0], o[1], "袁六九");
        // the ranking is by department: the member is put in one
        call(keyOf(o[0]), "oa/v1.0/1010", "company_id", o[1], "title", "六十九号销售部");
        String dep = Db.str(rows("department", "company_id", o[1], "title", "六十九号销售部").get(0).get("department_id"));
        call(keyOf(o[0]), "oa/v1.0/1020", "company_id", o[1], "phone", member, "name", "袁六九", "department_id", dep);
        open(OAPerformanceActivity.class, "extra:permission", true);
        click(R.id.manageTab);
        assertShows("袁六九");
    }

    /** J70: salary management lists the staff of the company. */
    @Test
    public void j70_salaryManage() {
        String[] o = office("柳七十", "七十号薪资公司");
        staff(o[0], o[1], "酆七十");
        open(OASalaryIndexActivity.class, "extra:permission", true, IntentConfig.IS_TO_MANAGER_PAGE, true);
        assertShows("酆七十");
    }

    /** J71: the salary rules show which rules the company has set (late rule set, early-leave not). */
    @Test
    public void j71_salaryRules() {
        String[] o = office("鲍七一", "七十一号规则公司");
        call(keyOf(o[0]), "Api/Salary/setCompanySalary", "company_id", o[1], "late", "{\"minute\":10,\"money\":20}");

        open(OASalaryRuleActivity.class);
        waitFor(() -> ((CompoundButton) view(R.id.cb1)).isChecked(), 4000);
        assertTrue(((CompoundButton) view(R.id.cb1)).isChecked());
        assertFalse(((CompoundButton) view(R.id.cb2)).isChecked());
    }

    /** J72: the CRM lists my customers. */
    @Test
    public void j72_crmCustomers() {
        String[] o = office("史七二", "七十二号客户公司");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十二号大客户有限公司", "phone", "01072727272");

        open(OANewCrmIndexListActivity.class, "extra:permission", true, "extra:read_permission", true,
                IntentConfig.IS_CREATE_OR_SUPERMANAGER, true);
        // "my" tab: my customers (first page) and my deals; the customer tab is the sales ranking
        click(R.id.my_businessTab);
        assertShows("七十二号大客户有限公司");
    }

    /** J73: my business deals are listed. */
    @Test
    public void j73_crmBusiness() {
        String[] o = office("唐七三", "七十三号商机公司");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十三号客户", "phone", "01073737373");
        String customer = Db.str(rows("customer", "company_id", o[1]).get(0).get("id"));
        call(keyOf(o[0]), "Api/Customer/addBusiness", "company_id", o[1], "customer_id", customer, "name", "七十三号年度采购",
                "amount", "73000");

        openFragment(new OACrmMyBussinessFragment());
        assertShows("七十三号年度采购");
    }

    /** J74: a purchase order from a supplier, with its tracking state and its category, is stored. */
    @Test
    public void j74_purchaseOrder() {
        String[] o = office("费七四", "七十四号采购公司");
        call(keyOf(o[0]), "Api/Supplier/addCustomer", "company_id", o[1], "name", "七十四号家具厂", "phone", "01074747474");
        String supplier = Db.str(rows("supplier", "company_id", o[1]).get(0).get("id"));
        call(keyOf(o[0]), "Api/Supplier/addSupplierCategory", "company_id", o[1], "category_name", "七十四号办公用品");

        Activity form = open(OAPurchaseAddOrderActivity.class, "extra:id", supplier);
        type(R.id.business_name_et, "七十四号办公椅");
        type(R.id.business_amount_et, "7400");
        click(R.id.customer_type_et);
        clickText("询价中");
        click(R.id.customer_order_type_rl);
        Activity types = expectScreen("OAPurchaseOrderTypeActivity");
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
    }

    /** J75: a warehouse is created with its name and address. */
    @Test
    public void j75_addWarehouse() {
        String[] o = office("廉七五", "七十五号仓储公司");
        open(OAAddWareHouseActivity.class, "extra:shop_id", o[1]);
        type(R.id.warehouse_name_et, "七十五号一号仓");
        type(R.id.location_et, "物流园75号");
        click(R.id.submit_tv);
        assertToast("添加仓库成功");
        List<Map<String, Object>> made = rows("depot", "company_id", o[1]);
        assertEquals(1, made.size());
        assertEquals("七十五号一号仓", Db.str(made.get(0).get("depot_name")));
        assertEquals("物流园75号", Db.str(made.get(0).get("address")));
    }

    /** J76: the finance page opens with its pre-payment records. */
    @Test
    public void j76_finance() {
        office("岑七六", "七十六号财务公司");
        open(OAFinanceIndexActivity.class, "extra:permission", true, "extra:read_permission", true);
        assertEquals("OAFinanceIndexActivity", currentName());
        assertTrue(shownFragments().toString(), shownFragments().contains("PrePayFragment"));
    }

    /** J77: the data analysis shows the company's customer figures; the founder turns the customer assistant off. */
    @Test
    public void j77_dataAnalysis() {
        String[] o = office("薛七七", "七十七号数据公司");
        call(keyOf(o[0]), "Api/Customer/addCustomer", "company_id", o[1], "name", "七十七号客户", "phone", "01077777777");

        open(OADataAnalysisActivity.class, "extra:permission", true, "extra:read_permission", true);
        clickText("客户分析");
        assertShows("customer_num：1");
        click(R.id.right_tv);
        clickText("客户助手");
        clickText("保存");
        assertToast("设置成功");
        assertEquals("0", Db.str(rows("analysisswitch", "company_id", o[1]).get(0).get("customer")));
        assertEquals("1", Db.str(rows("analysisswitch", "company_id", o[1]).get(0).get("purchase")));
    }

    /** J78: the back office lists the companies on the platform with their state. */
    @Test
    public void j78_backOfficeCompanies() {
        office("雷七八", "七十八号后台公司");
        // the back office answers only for a platform operator (the seed's setting "operators")
        login(OPERATOR);
        open(CompanyManagerActivity.class);
        assertShows("七十八号后台公司");
    }

    /** J79: the back office lists the merchants that applied to settle in. */
    @Test
    public void j79_backOfficeSettledIn() {
        String owner = newAccount("贺七九");
        newCompany(owner, "七十九号会计事务所");
        call(keyOf(owner), "company/StoreStation/addStationExtra", "type", "4", "name", "贺七九", "phone", "13900000079");
        login(OPERATOR);

        open(SettledInManageActivity.class, "is_power", true);
        assertShows("七十九号会计事务所");
    }
}
