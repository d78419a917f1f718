package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.belvirix.zzsh.db.SPUtils;
import java.util.Calendar;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Company / organisation setup: J28-J32. */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the phone's image decoder (J30's pictures); one sandbox, one server stand-in for the class
public class CompanyJobsTest extends AppTestBase {

    /** J28: a new user's first company (the empty work space's 公司 → 是, the create form's 免费创建 → the tip's 立即创建)
     * is quoted as the unlimited company package and ordered unpaid; paid from the balance with the pay password, the
     * company is made with the bought package. Then the free company from the welcome page (创建): name, category, a
     * place found by keyword in the place picker, the street; it is stored as theirs, at the place picked. */
    @Test
    public void j28_createFreeCompany() {
        String me = newAccount("李二八");
        synchronized (db()) {
            member(me).put("predeposit", "1200.00");
        }
        call(keyOf(me), "Member/Account/updatePayPwd", "newpaypwd", "246810");
        realName(me);
        // the empty work space's 公司: the free company's form (是), whose 免费创建 offers the unlimited company's first
        // month at 0.99元 (立即创建)
        openMainView(R.id.main_tab_master);
        click(R.id.iv_company);
        waitForText("您是否要快速创建免费公司进行体验？");
        clickText("是");
        expectScreen("CompanyCreateActivity");
        assertShows("我已阅读并同意");
        // a title bar, then each input and picker beside its label, in the form's order
        String form2 = textOf(current().getWindow().getDecorView());
        assertTrue(form2, form2.startsWith("返回\n创建公司\n名称\n电话\n简介\n位置\n定位\n详细地址\n业务商圈\n经营类型\n营业时间\n"));
        assertEquals("位置\n定位\n", textOf((android.view.View) view(R.id.location_iv).getParent()));
        // 营业时间's wheels side by side on the pop-up's background; the banner's picture choices at the foot of the
        // screen on their own background
        click(R.id.bussiness_start_tv);
        assertEquals(view(R.id.hour_pv).getTop(), view(R.id.minutes_pv).getTop());
        assertTrue(view(R.id.hour_pv).getRight() <= view(R.id.minutes_pv).getLeft() && onBackground(view(R.id.hour_pv)));
        click(R.id.negative_btn);
        ((android.view.ViewGroup) view(R.id.publish_photo_rv)).getChildAt(0).performClick();
        settle(300);
        int[] at = new int[2];
        tappable(R.id.popup_cancel).getLocationOnScreen(at);
        assertTrue(at[1] > current().getWindow().getDecorView().getHeight() / 2 && onBackground(view(R.id.popup_cancel)));
        click(R.id.popup_cancel);
        type(R.id.company_name_et, "二十八号无限公司");
        pickLocation(R.id.location_iv);
        type(R.id.address_detail_et, "人民路28号");
        check(R.id.check_box);
        click(R.id.commit_fee_tv);
        waitForText("首月创建无限人数公司仅需0.99元");
        clickText("立即创建");
        expectScreen("MineCommentBuyBottomPopActivity");
        assertShows("原价：￥300.0/月");
        // no package bought yet: the first month at the form's offer, 0.99元 shown and charged
        assertShows("0.99元");
        click(R.id.immediately_open_tv);
        expectScreen("MinePackageOpenPayActivity");
        assertShows("¥0.99");
        click(R.id.ali_rela);
        click(R.id.confirm_tv);
        assertToast("支付未完成");
        java.util.List<Map<String, Object>> bought = rows("combo", "member_id", memberId(me));
        assertEquals(1, bought.size());
        assertEquals("101", Db.str(bought.get(0).get("combo_id")));
        assertEquals("0", Db.str(bought.get(0).get("pay_state")));
        assertTrue(rows("company", "store_name", "二十八号无限公司").isEmpty());

        // the balance pays: back on the form, the company is made with the package, not as the free
        // one
        click(R.id.oin_rela);
        click(R.id.confirm_tv);
        firstInput().setText("246810");
        clickText("确定");
        assertToast("套餐开通成功");
        waitFor(() -> !rows("company", "store_name", "二十八号无限公司").isEmpty(), 4000);
        Map<String, Object> paid = rows("company", "store_name", "二十八号无限公司").get(0);
        assertEquals("0", Db.str(paid.get("is_free")));
        assertEquals("99999", Db.str(paid.get("support_member_num")));
        assertEquals(1, rows("company", "member_id", memberId(me)).size());
        assertEquals("1", Db.str(rows("combo", "member_id", memberId(me)).get(0).get("pay_state")));
        assertEquals("1199.01", Db.str(member(me).get("predeposit")));

        // the launcher signs in again with the saved name and password; the privacy terms were agreed at an earlier
        // start, and the welcome page not shown yet (the tests' base marks it shown)
        SPUtils.put(app, "first_login", true);
        prefs().setIsFirstEnter(true);
        open(com.belvirix.zzsh.activity.SplashActivity.class);
        expectScreen("WelcomePageActivity");
        click(R.id.create_layout);
        Activity form = expectScreen("CreateFeeCompanyActivity");
        // each input and picker beside its label, the pickers hinting what to tap (review)
        assertTrue(screenText(), screenText().endsWith("名称\n类别\n位置\n详细地址\n我已阅读并同意\n《服务协议》\n提交\n"));
        assertEquals("请选择位置", ((android.widget.TextView) view(R.id.select_position_tv)).getHint().toString());
        type(R.id.company_name_et, "二十八号网络科技");
        click(R.id.check_type_tv);
        Activity categories = expectScreen("CompanyCategoryActivity");
        waitForText("互联网/IT");
        clickText("互联网/IT");
        resultBack(form, categories);
        pickLocation(R.id.select_position_tv, "故宫");
        type(R.id.inputAddressTv, "人民路1号");
        click(R.id.commit_tv);
        waitFor(form::isFinishing, 4000);

        Map<String, Object> made = rows("company", "store_name", "二十八号网络科技").get(0);
        assertEquals(memberId(me), Db.str(made.get("member_id")));
        assertEquals("1", Db.str(made.get("class_id")));
        assertEquals("1", Db.str(made.get("is_free")));
        assertEquals("北京市 人民路1号", Db.str(made.get("address")));
        assertEquals(39.9163, Double.parseDouble(Db.str(made.get("latitude"))), 1e-6);
        assertEquals(116.3972, Double.parseDouble(Db.str(made.get("longitude"))), 1e-6);

        // the bought package made one company: a later form's 经营类型 pick makes none
        openMainView(R.id.main_tab_master);
        click(R.id.tvTop);
        expectScreen("ChangeCompanyActivity");
        // the paid company's card ends with the month bought
        long end = Db.num(paid.get("combo_expire_time"), 0);
        assertTrue(end - Db.now() > 27L * 86400 && end - Db.now() < 32L * 86400);
        assertShows("到期时间：" + Db.date(end, "yyyy-MM-dd HH:mm:ss"));
        click(R.id.create_layout);
        Activity later = expectScreen("CompanyCreateActivity");
        click(R.id.check_type_tv);
        categories = expectScreen("CompanyCategoryActivity");
        waitForText("互联网/IT");
        clickText("互联网/IT");
        resultBack(later, categories);
        settle(1000);
        assertEquals("经营类型\n互联网/IT\n", textOf((android.view.View) view(R.id.check_type_tv).getParent()));
        assertEquals(2, rows("company", "member_id", memberId(me)).size());
    }

    /** J29: the work space shows the current company; switching to another one is stored on the server. */
    @Test
    public void j29_switchWorkSpace() {
        // one free company each: the member founds the second and is on the staff of the first
        String other = newAccount("周二九");
        String first = newCompany(other, "二十九号第一公司");
        String me = newAccount("王二九");
        String second = newCompany(me, "二十九号第二公司");
        join(other, me, first);
        login(me);

        openMainView(R.id.main_tab_master);
        assertShows("二十九号第二公司");
        // the empty work space's entries are not left above the company's page
        assertFalse(screenText().contains("探索"));
        // the company's name, its switch and its entries are on the first screen
        int screen = current().getWindow().getDecorView().getHeight();
        assertEquals("二十九号第二公司", ((android.widget.TextView) view(R.id.shop_name_tv)).getText().toString());
        assertTrue(onFirstScreen(R.id.shop_name_tv, screen));
        assertTrue(onFirstScreen(R.id.tvTop, screen));
        assertTrue(onFirstScreen(R.id.gvTab1, screen));
        click(R.id.tvTop);
        expectScreen("ChangeCompanyActivity");
        waitForText("二十九号第一公司");
        // each company's content inside its card
        assertEquals(R.id.cardView, ((android.view.View) view(R.id.name_tv).getParent().getParent()).getId());
        // its back control shows the back picture
        assertTrue(((android.widget.ImageView) tappable(R.id.img_back)).getDrawable() != null);
        clickText("二十九号第一公司");
        assertToast("设置成功");
        assertEquals(first, Db.str(member(me).get("control_id")));
    }

    private boolean onFirstScreen(int id, int screen) {
        android.view.View v = view(id);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return v.isShown() && at[1] < screen;
    }

    /** J30: the company details (企业认证 in the work space) show the company; the owner closes it from the menu. */
    @Test
    public void j30_closeCompanyFromDetails() {
        String companyId = office("赵三十", "三十号餐饮公司")[1];
        String before = Db.str(rows("company", "company_id", companyId).get(0).get("status"));

        openMainView(R.id.main_tab_master);
        clickText("企业认证");
        expectScreen("CompanyDetailActivity");
        assertShows("三十号餐饮公司");
        // each label beside its box
        for (Object[] v : new Object[][] {{R.id.company_name_et, "名称："}, {R.id.telephone_et, "电话："}, {R.id.intr_et, "简介："}, {R.id.location_et, "位置："}, {R.id.location_iv, "位置："},
                {R.id.address_detail_et, "详细地址："}, {R.id.circle_tv, "业务商圈："}, {R.id.check_type_tv, "经营类型："}, {R.id.bussiness_start_tv, "营业时间："},
                {R.id.bussiness_end_tv, "营业时间："}, {R.id.banner_tv, "轮播图："}, {R.id.person_rb, "类型："}, {R.id.household_rb, "类型："},
                {R.id.liencence_iv, "营业执照："}, {R.id.logo_iv, "公司标志："}, {R.id.service_xy_tv, "我已阅读并同意"}}) {
            assertEquals(v[1], textOf(((android.view.ViewGroup) view((Integer) v[0]).getParent()).getChildAt(0)).trim());
        }
        // its title bar's 返回 closes it; 企业认证 opens it again
        Activity details = current();
        clickText("返回");
        assertTrue(details.isFinishing());
        settle();
        clickText("企业认证");
        expectScreen("CompanyDetailActivity");
        // the logo and the licence are chosen by tapping their pictures
        assertTrue(view(R.id.liencence_iv).isShown());
        assertTrue(view(R.id.logo_iv).isShown());
        // logo, licence and two photos from the gallery, saved: reopened, the screen shows them
        for (int picture : new int[] {R.id.logo_iv, R.id.liencence_iv}) {
            int files = fileCount();
            click(picture);
            clickText("从相册选择");
            waitFor(() -> fileCount() > files, 8000);
        }
        Activity form = current();
        ((android.view.ViewGroup) view(R.id.banner_rv)).getChildAt(0).performClick();
        settle();
        clickText("从相册选择");
        Activity album = expectScreen("LocalAlbumActivity");
        clickItem(R.id.local_album_grid, 0);
        clickItem(R.id.local_album_grid, 1);
        click(R.id.local_album_finish_tv);
        resultBack(form, album);
        type(R.id.intr_et, "三十号的简介");
        click(R.id.commit_tv);
        assertToast("修改成功");
        form.finish();
        settle();
        clickText("企业认证");
        expectScreen("CompanyDetailActivity");
        waitFor(() -> ((android.widget.ImageView) view(R.id.logo_iv)).getDrawable() != null, 5000);
        assertTrue(((android.widget.ImageView) view(R.id.logo_iv)).getDrawable() != null);
        assertTrue(((android.widget.ImageView) view(R.id.liencence_iv)).getDrawable() != null);
        // the settings opener shows its word 设置 (a picture of it, wider than high), not a bare grey square
        android.graphics.drawable.Drawable setting = ((android.widget.ImageView) tappable(R.id.store_detail_setting_iv)).getDrawable();
        assertTrue(setting != null && setting.getIntrinsicWidth() > setting.getIntrinsicHeight());
        click(R.id.store_detail_setting_iv);
        clickItem(R.id.popup_list, 0);
        waitFor(() -> !before.equals(Db.str(rows("company", "company_id", companyId).get(0).get("status"))), 4000);
        assertNotEquals(before, Db.str(rows("company", "company_id", companyId).get(0).get("status")));
        assertTrue(toasts().contains("关闭成功") || toasts().contains("开启成功"));
    }

    /** J31: a real-named member without a place creates a family home from the empty work space (家); the work space
     * then shows the home's page with today's date in its calendar. */
    @Test
    public void j31_homeCalendar() {
        String me = newAccount("冯三一");
        realName(me);

        Activity main = openMainView(R.id.main_tab_master);
        assertShows("探索");
        clickText("家");
        Activity form = expectScreen("MineHomeInitActivity");
        type(R.id.org_name_et, "三十一号的家");
        type(R.id.org_address_et, "花园路31号");
        click(R.id.commit_tv);
        assertToast("创建成功");
        waitFor(form::isFinishing, 3000);
        Map<String, Object> home = rows("company", "store_name", "三十一号的家").get(0);
        assertEquals(memberId(me), Db.str(home.get("member_id")));
        assertEquals("6", Db.str(home.get("store_type")));

        settle();
        click(R.id.main_tab_master);
        closePrompts();
        waitFor(() -> shownFragments(main).contains("HomeIndexFragment"), 5000);
        assertTrue(shownFragments(main).toString(), shownFragments(main).contains("HomeIndexFragment"));
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        waitFor(() -> day.equals(((android.widget.TextView) view(R.id.calendar_time_tv)).getText().toString().trim()), 4000);
        assertEquals(day, ((android.widget.TextView) view(R.id.calendar_time_tv)).getText().toString().trim());
        assertTrue(((android.widget.TextView) view(R.id.calendar_year_tv)).getText().length() > 0);
        // above the home's page: the bar that switches the work space, and none of the empty work space's entries
        assertShows("切换");
        assertFalse(screenText().contains("探索"));
    }

    /** J32: a real-named member who bought a shop package (set paid here: payments answer unpaid) opens a shop from the
     * empty work space (门店 → the package → the shop form); it runs on that package and the work space shows the shop. */
    @Test
    public void j32_shopWorkSpace() {
        String me = newAccount("钱三二");
        realName(me);
        String bought = paidPackage(me, "5");

        Activity main = openMainView(R.id.main_tab_master);
        click(R.id.iv_store);
        expectScreen("MinePaidPackageListAcitivity");
        waitFor(() -> ((android.widget.ListView) view(R.id.package_listview)).getCount() > 0, 4000);
        clickItem(R.id.package_listview, 0);
        Activity form = expectScreen("MyShopInitActivity");
        type(R.id.org_name_et, "三十二号花店");
        type(R.id.org_address_et, "花园路2号");
        click(R.id.commit_tv);
        assertToast("创建成功");
        waitFor(form::isFinishing, 3000);
        Map<String, Object> shop = rows("company", "store_name", "三十二号花店").get(0);
        assertEquals(memberId(me), Db.str(shop.get("member_id")));
        assertEquals("1", Db.str(shop.get("store_type")));
        assertEquals("20", Db.str(shop.get("support_member_num")));
        assertEquals(1, rows("combo", "id", bought, "store_id", Db.str(shop.get("company_id"))).size());

        settle();
        click(R.id.main_tab_master);
        closePrompts();
        waitFor(() -> shownFragments(main).contains("MyShopIndexFragment"), 5000);
        assertTrue(shownFragments(main).toString(), shownFragments(main).contains("MyShopIndexFragment"));
    }
}
