package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.belvirix.zzsh.activity.CreateOAListActivity;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.fragment.HomeCalendarFragment;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Company / organisation setup: J28-J32. */
@RunWith(AppTestRunner.class)
public class CompanyJobsTest extends AppTestBase {

    /** J28: a real-name user creates a free company: name, category, place, address; it is stored as theirs. */
    @Test
    public void j28_createFreeCompany() {
        String me = newAccount("李二八");
        synchronized (db()) {
            member(me).put("auth", "1");
        }
        login(me);

        open(CreateOAListActivity.class);
        click(R.id.company_rl);
        click(R.id.positive_btn);
        Activity form = expectScreen("CreateFeeCompanyActivity");
        type(R.id.company_name_et, "二十八号网络科技");
        click(R.id.check_type_tv);
        Activity categories = expectScreen("CompanyCategoryActivity");
        waitForText("互联网/IT");
        clickText("互联网/IT");
        resultBack(form, categories);
        pickLocation(R.id.select_position_tv);
        type(R.id.inputAddressTv, "科技园8号楼");
        click(R.id.commit_tv);

        waitFor(() -> !rows("company", "store_name", "二十八号网络科技").isEmpty(), 4000);
        List<Map<String, Object>> made = rows("company", "store_name", "二十八号网络科技");
        assertEquals(1, made.size());
        assertEquals(memberId(me), Db.str(made.get(0).get("member_id")));
        assertEquals("1", Db.str(made.get(0).get("class_id")));
        assertTrue(Db.str(made.get(0).get("address")).contains("科技园8号楼"));
    }

    /** J29: the work space shows the current company; switching to another one is stored on the server. */
    @Test
    public void j29_switchWorkSpace() {
        String me = newAccount("王二九");
        String first = newCompany(me, "二十九号第一公司");
        String second = newCompany(me, "二十九号第二公司");
        loginAt(me, second);

        openMainView(R.id.main_tab_master);
        assertShows("二十九号第二公司");
        click(R.id.title_view);
        expectScreen("ChangeCompanyActivity");
        waitForText("二十九号第一公司");
        clickText("二十九号第一公司");
        assertToast("设置成功");
        assertEquals(first, Db.str(member(me).get("control_id")));
    }

    /** J30: the company details screen shows the company; the owner closes it from the menu. */
    @Test
    public void j30_closeCompanyFromDetails() {
        String me = newAccount("赵三十");
        String companyId = newCompany(me, "三十号餐饮公司");
        loginAt(me, companyId);
        String before = Db.str(rows("company", "company_id", companyId).get(0).get("status"));

        Shop shop = new Shop();
        shop.store_id = companyId;
        open(CompanyDetailActivity.class, "extra:shop_item", shop, "extra:jump_to_home_shop_type", 3);
        assertShows("三十号餐饮公司");
        click(R.id.store_detail_setting_iv);
        clickItem(R.id.popup_list, 0);
        waitFor(() -> !before.equals(Db.str(rows("company", "company_id", companyId).get(0).get("status"))), 4000);
        assertNotEquals(before, Db.str(rows("company", "company_id", companyId).get(0).get("status")));
        assertTrue(toasts().contains("关闭成功") || toasts().contains("开启成功"));
    }

    /** J31: the family home calendar shows today's date and the almanac of the day. */
    @Test
    public void j31_homeCalendar() {
        login(ZHANG);
        openFragment(new HomeCalendarFragment());
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        waitFor(() -> day.equals(((android.widget.TextView) view(R.id.calendar_time_tv)).getText().toString().trim()), 4000);
        assertEquals(day, ((android.widget.TextView) view(R.id.calendar_time_tv)).getText().toString().trim());
        assertTrue(((android.widget.TextView) view(R.id.calendar_year_tv)).getText().length() > 0);
    }

    /** J32: a shop owner's work space shows the shop's own page. */
    @Test
    public void j32_shopWorkSpace() {
        String me = newAccount("钱三二");
        call(keyOf(me), "Store/MyStore/createStore", "store_name", "三十二号花店", "address", "花园路2号",
                "combo_id", paidPackage(me, "5"));
        String shopId = Db.str(member(me).get("company_id"));
        loginAt(me, shopId);

        openMainView(R.id.main_tab_master);
        // (a member without a company is also offered a free company, on a tip screen above the work space)
        Activity main = screens.stack.get(0).controller.get();
        waitFor(() -> shownFragments(main).contains("MyShopIndexFragment"), 5000);
        assertTrue(shownFragments(main).toString(), shownFragments(main).contains("MyShopIndexFragment"));
    }
}
