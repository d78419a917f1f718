package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.mine.activity.MineRenewFeePackageActivity;
import com.belvirix.zzsh.oa.activity.AddMemberActivity;
import com.belvirix.zzsh.shop.activity.OfficeInitActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/**
 * The package rules the places rest on: a paid create needs a package bought, paid and unused; an ended package closes
 * the workbench's modules; a full package takes no more staff; a renewal to fewer seats than the staff asks to lay off.
 */
@RunWith(AppTestRunner.class)
public class PackageRulesTest extends AppTestBase {

    private static String companyNamed(String name) {
        return rows("company", "store_name", name).isEmpty() ? null : Db.str(rows("company", "store_name", name).get(0).get("company_id"));
    }

    private long toastsOf(String text) {
        return toasts().stream().filter(s -> s.contains(text)).count();
    }

    /** The office form (a company create) filled and sent; waits for its answer, a toast. */
    private void createOffice(String name, String purchase, String answer) {
        long before = toastsOf(answer);
        // the form's only opener (MyMasterSelectActivity's list, opened only from MyMasterIndexFragment2, which nothing
        // hosts) sends no package id (extra:info): started directly with the package the rule is about
        open(OfficeInitActivity.class, "extra:info", purchase);
        type(R.id.org_name_et, name);
        type(R.id.org_address_et, "人民路8号");
        click(R.id.commit_tv);
        waitFor(() -> toastsOf(answer) > before, 5000);
        assertTrue("no new toast \"" + answer + "\" among " + toasts(), toastsOf(answer) > before);
    }

    /** Nothing bought, or a package ordered but not paid: refused; paid: the company gets its seats and a year, once. */
    @Test
    public void paidCompanyCreateNeedsAPaidUnusedPackage() throws Exception {
        String me = newAccount("甲套餐");
        login(me);
        createOffice("甲号写字楼", null, "请先购买套餐");
        assertEquals(null, companyNamed("甲号写字楼"));

        // ordered as the buying sheet orders it; the payment stand-ins answer unpaid
        JSONObject quote = ((org.json.JSONArray) call(keyOf(me), "Api/Combo/getComboAmount", "combo_id", "2",
                "year_num", "1", "is_mouth", "0", "mouth_num", "0")).getJSONObject(0);
        JSONObject order = (JSONObject) call(keyOf(me), "Api/Combo/buyCombo", "combos", new org.json.JSONArray()
                .put(new JSONObject().put("combo_id", "2").put("amount", quote.getString("amount"))));
        createOffice("甲号写字楼", order.getString("id"), "请先购买套餐");
        assertEquals(null, companyNamed("甲号写字楼"));

        synchronized (db()) {
            db().table("combo").get(order.getString("id")).put("pay_state", "1");
        }
        createOffice("甲号写字楼", order.getString("id"), "创建成功");
        String id = companyNamed("甲号写字楼");
        java.util.Map<String, Object> c = rows("company", "company_id", id).get(0);
        assertEquals("50", Db.str(c.get("support_member_num")));
        long year = Db.num(c.get("combo_expire_time"), 0) - Db.now();
        assertTrue(year > 360L * 86400 && year < 367L * 86400);

        createOffice("甲二号写字楼", order.getString("id"), "请先购买套餐");
    }

    /**
     * A package bought on the buying sheet and paid from the balance: a wrong pay password leaves it unpaid; the right
     * one takes the amount and makes the package one to create a company with.
     */
    @Test
    public void packagePaidFromTheBalance() {
        String me = newAccount("己余额");
        synchronized (db()) {
            member(me).put("predeposit", "200.00");
        }
        call(keyOf(me), "Member/Account/updatePayPwd", "newpaypwd", "246810");
        realName(me);

        // the empty work space's 公司: the free company declined (取消), the offer of a package accepted (是)
        openMainView(R.id.main_tab_master);
        click(R.id.iv_company);
        waitForText("您是否要快速创建免费公司进行体验？");
        clickText("取消");
        waitForText("您未开通套餐，是否前往开通？");
        clickText("是");
        expectScreen("MinePackageOpenActivity");
        waitForText("公司基础版");
        clickText("公司基础版");
        expectScreen("MineCommentBuyBottomPopActivity");
        assertShows("99.00元");
        click(R.id.immediately_open_tv);
        expectScreen("MinePackageOpenPayActivity");
        assertShows("¥99.00");
        click(R.id.oin_rela);
        click(R.id.confirm_tv);
        firstInput().setText("135790");
        clickText("确定");
        assertToast("支付密码错误");
        assertEquals("0", Db.str(rows("combo", "member_id", memberId(me)).get(0).get("pay_state")));

        click(R.id.confirm_tv);
        firstInput().setText("246810");
        clickText("确定");
        assertToast("套餐开通成功");
        assertEquals("1", Db.str(rows("combo", "member_id", memberId(me)).get(0).get("pay_state")));
        assertEquals("101.00", Db.str(member(me).get("predeposit")));
    }

    /** A package that has ended: the workbench's modules answer that it needs renewing. */
    @Test
    public void endedPackageClosesTheModules() {
        String[] o = office("乙过期", "乙号过期公司");
        synchronized (db()) {
            db().table("company", "company_id").get(o[1]).put("combo_expire_time", String.valueOf(Db.now() - 60));
        }
        com.belvirix.zzsh.db.SPUtils.put(app, "is_not_show_create_ecompany", true);
        openMainView(R.id.main_tab_master);
        clickText("审批大厅");
        assertToast("该套餐已过期，需续费后才能继续使用~");
    }

    /** A company whose package seats are all taken takes no further member. */
    @Test
    public void fullPackageTakesNoMoreStaff() {
        String[] o = office("丙满员", "丙号满员公司");
        String key = keyOf(o[0]);
        for (int k = 1; k < 20; k++) {
            call(key, "oa/v1.0/1020", "company_id", o[1], "phone", String.format("137%08d", k), "name", "员工" + k);
        }
        // the screen's only opener is ContactsListActivity's group branch, reached only from MemberListActivity, which
        // no line opens (名册's 新建员工 takes the contact to OARosterEnterActivity instead): started directly, and the
        // name and phone that opener would fill in are typed
        open(AddMemberActivity.class);
        type(R.id.oascreens_form_title_et, "第二十一人");
        type(R.id.oascreens_form_content_et, "13799999999");
        click(R.id.right_tv);
        assertToast("人数已达到上限");
        assertTrue(rows("staff", "company_id", o[1], "phone", "13799999999").isEmpty());
    }

    /** Renewing with a package of fewer seats than the staff: the sheet asks to lay off first and orders nothing. */
    @Test
    public void renewalToFewerSeatsAsksToLayOff() {
        String founder = newAccount("丁续费");
        call(keyOf(founder), "Company/MyStore/createCompany", "store_name", "丁号标准公司", "address", "人民路9号",
                "combo_id", paidPackage(founder, "2"));
        String companyId = companyNamed("丁号标准公司");
        String key = keyOf(founder);
        for (int k = 1; k <= 20; k++) {
            call(key, "oa/v1.0/1020", "company_id", companyId, "phone", String.format("136%08d", k), "name", "职员" + k);
        }
        loginAt(founder, companyId);

        // the renewal screen's only opener (我的续费套餐 of OAhomeFragment) sits in a fragment that nothing hosts: it is
        // started directly, with what that opener sends
        open(MineRenewFeePackageActivity.class, "extra:id", companyId, "extra:from_where", "3", "extra:combo_id", "2");
        assertShows("公司标准版");
        click(R.id.renew_tv);
        expectScreen("MineRenewFeePackageBuyActivity");
        waitForText("公司基础版");
        clickText("公司基础版");
        click(R.id.pay_btn_submit);
        expectScreen("MineBuyRenewfeeBottomPopActivity");
        waitForText("99.00元");
        click(R.id.immediately_open_tv);
        assertShows("您所更改的套餐需要到花名册减少人数，是否前往裁员？");
        assertTrue(rows("order", "member_id", memberId(founder), "kind", "renew").isEmpty());
    }
}
