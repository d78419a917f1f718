package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.belvirix.zzsh.widget.RongShareMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Shopping, orders, payment: J20-J27. Payment services answer unpaid (no payment service is reachable). */
@RunWith(AppTestRunner.class)
public class ShopJobsTest extends AppTestBase {

    /** The seed's merchant (钱店主) and the place that sells its goods, and its goods (seed.json: company 1, goods 1, 2). */
    private static final String SHOP = "好邻居便利店";
    private static final String WATER = "好邻居矿泉水";
    private static final String WATER_ID = "1";
    private static final String BREAD_ID = "2";

    private long toastsOf(String text) {
        return toasts().stream().filter(t -> t.contains(text)).count();
    }

    /** J20: the home page's 知名企业 search finds the seed's merchant; the goods search (hidden on its page) finds its
     * goods; the detail shows it and the user follows (collects) it, and 我的 → 关注 → 商品 lists it. */
    @Test
    public void j20_goodsDetailCollect() {
        String me = newAccount("许二十");
        login(me);

        openMainView(R.id.main_tab_home);
        click(R.id.searchFamousTv);
        expectScreen("CompanyIndexSearch2Activity");
        type(R.id.searchContentEt, "好邻居");
        pressEnter(R.id.searchContentEt);
        waitForText(SHOP);
        clickText(SHOP);
        expectScreen("CityCompanyDetailActivity");
        // the shop page hides its goods search (search_iv), the only line that opens it: started directly
        open(com.belvirix.zzsh.city.activity.SearchKeyActivity.class);
        expectScreen("SearchKeyActivity");
        type(R.id.search_et, "矿泉水");
        click(R.id.search_tv);
        expectScreen("SearchGoodsActivity");
        waitForText("¥2.50");
        clickText(WATER);
        expectScreen("GoodsDetailActivity");
        assertShows("天然饮用水，550毫升一瓶");
        click(R.id.collection_iv);
        assertToast("关注成功~");
        assertEquals(1, rows("goodsfavorite", "goods_id", WATER_ID, "member_id", memberId(me)).size());
        // the follow icon toggles: a tap unfollows, the next tap follows again
        click(R.id.collection_iv);
        assertToast("取消关注成功~");
        waitFor(() -> rows("goodsfavorite", "goods_id", WATER_ID, "member_id", memberId(me)).isEmpty(), 4000);
        click(R.id.collection_iv);
        waitFor(() -> !rows("goodsfavorite", "goods_id", WATER_ID, "member_id", memberId(me)).isEmpty(), 4000);
        assertEquals(1, rows("goodsfavorite", "goods_id", WATER_ID, "member_id", memberId(me)).size());

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.tools_grid_view, 2);
        expectScreen("MyConcemActivity");
        click(R.id.concem_goods_tab_tv);
        assertShows(WATER);
        assertShows("¥ 2.50");
    }

    /**
     * J21: a followed goods item goes into the cart (我的 → 关注 → 商品, a tap on its picture); the cart orders it for a
     * delivery address added there; the pay screen answers unpaid for Alipay and WeChat, and the wallet balance with the
     * pay password pays the order.
     */
    @Test
    public void j21_cartOrderAndPay() {
        String buyer = newAccount("何二一");
        call(keyOf(buyer), "Member/Account/updatePayPwd", "newpaypwd", "212121");
        synchronized (db()) {
            // the wallet's balance (a recharge answers unpaid here)
            member(buyer).put("predeposit", "10.00");
        }
        // followed from its detail page (J20)
        call(keyOf(buyer), "index.php?act=member_favorites&op=favorites_add", "goods_id", WATER_ID);
        login(buyer);

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.tools_grid_view, 2);
        expectScreen("MyConcemActivity");
        click(R.id.concem_goods_tab_tv);
        waitForText(WATER);
        assertTrue("the goods picture is shown", shown(R.id.logo_iv));
        click(R.id.logo_iv);
        assertToast("加入购物车成功~");

        // no line of the app opens the cart: started directly
        open(com.belvirix.zzsh.shop.activity.CartActivity.class);
        assertShows(WATER);
        assertShows("合计：¥2.50");
        click(R.id.cart_address_ll);
        expectScreen("AddressChoiceActivity");
        click(R.id.app_list_right_tv);
        Activity add = expectScreen("AddressAddActivity");
        type(R.id.address_add_name_et, "何二一");
        type(R.id.address_add_phone_et, "13921212121");
        type(R.id.address_add_address_et, "北京市东城区人民路21号");
        click(R.id.address_add_save_tv);
        waitFor(add::isFinishing, 4000);
        expectScreen("AddressChoiceActivity");
        waitForText("北京市东城区人民路21号");
        clickText("北京市东城区人民路21号");
        expectScreen("CartActivity");
        assertShows("北京市东城区人民路21号");
        clickText("结算");
        expectScreen("CityServicePayActivity");
        List<Map<String, Object>> orders = rows("order", "member_id", memberId(buyer), "kind", "goods");
        assertEquals(1, orders.size());
        assertEquals("2.50", Db.str(orders.get(0).get("order_amount")));
        // one row for each way to pay
        for (String way : new String[] {"支付宝", "微信支付", "余额支付"}) {
            assertEquals(way, 1, java.util.Collections.frequency(java.util.Arrays.asList(screenText().split("\n")), way));
        }

        click(R.id.ali_rela);
        click(R.id.confirm_tv);
        assertToast("支付未完成");
        long unpaid = toastsOf("支付未完成");
        click(R.id.wechat_rela);
        click(R.id.confirm_tv);
        waitFor(() -> toastsOf("支付未完成") > unpaid, 4000);
        assertTrue(toastsOf("支付未完成") > unpaid);
        assertEquals("1", Db.str(rows("order", "member_id", memberId(buyer), "kind", "goods").get(0).get("order_state")));

        click(R.id.oin_rela);
        click(R.id.confirm_tv);
        firstInput().setText("212121");
        clickText("确定");
        waitFor(() -> "2".equals(Db.str(rows("order", "member_id", memberId(buyer), "kind", "goods").get(0).get("order_state"))), 5000);
        assertEquals("2", Db.str(rows("order", "member_id", memberId(buyer), "kind", "goods").get(0).get("order_state")));
        assertEquals("7.50", Db.str(member(buyer).get("predeposit")));
    }

    /** J22: my orders: 待付款 lists my unpaid order with its pay button; paid from there with the balance, it is listed
     * under 待发货. */
    @Test
    public void j22_myOrdersToPay() {
        String buyer = newAccount("吕二二");
        call(keyOf(buyer), "Member/Account/updatePayPwd", "newpaypwd", "222222");
        synchronized (db()) {
            // the wallet's balance (a recharge answers unpaid here)
            member(buyer).put("predeposit", "30.00");
        }
        // the order the cart sends (J21)
        call(keyOf(buyer), "index.php?act=member_buy&op=buy", "goods_id", BREAD_ID, "goods_num", "3");
        login(buyer);

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.order_grid_view, 0);
        expectScreen("CityOrderManageActivity");
        assertShows("待付款");
        assertShows("好邻居全麦面包");
        assertShows("合计：¥24.00");
        assertTrue(view(R.id.pay_tv).isShown());
        click(R.id.pay_tv);
        expectScreen("CityServicePayActivity");
        click(R.id.oin_rela);
        click(R.id.confirm_tv);
        firstInput().setText("222222");
        clickText("确定");
        waitFor(() -> "2".equals(Db.str(rows("order", "member_id", memberId(buyer)).get(0).get("order_state"))), 5000);
        assertEquals("6.00", Db.str(member(buyer).get("predeposit")));

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.order_grid_view, 1);
        expectScreen("CityOrderManageActivity");
        assertShows("待发货");
        assertShows("好邻居全麦面包");
        assertShows("合计：¥24.00");
    }

    /** J23: "开通会员" on the mine view: the chosen offer becomes an unpaid VIP order; the member stays without VIP. */
    @Test
    public void j23_buyVipAnswersUnpaid() {
        String buyer = newAccount("施二三");
        login(buyer);

        openMainView(R.id.main_tab_mine);
        click(R.id.vip_rl);
        expectScreen("UserVipBuyActivity");
        assertShows("季度会员");
        clickItem(R.id.pay_gv, 1);
        check(R.id.alipay_rb);
        click(R.id.buy_tv);
        assertToast("支付未完成");
        List<Map<String, Object>> orders = rows("order", "member_id", memberId(buyer), "kind", "vip");
        assertEquals(1, orders.size());
        assertEquals("2", Db.str(orders.get(0).get("order_type")));
        assertEquals("80", Db.str(orders.get(0).get("order_amount")));
        assertEquals("1", Db.str(orders.get(0).get("order_state")));
        assertEquals("0", Db.str(member(buyer).get("vip")));
    }

    /** J24: the wallet shows the balance; a recharge creates a recharge order that stays unpaid. */
    @Test
    public void j24_walletBalanceAndRecharge() {
        String me = newAccount("张二四");
        synchronized (db()) {
            member(me).put("predeposit", "88.50");
        }
        login(me);

        openMainView(R.id.main_tab_mine);
        click(R.id.wallet_rl);
        expectScreen("MineWalletActivity");
        assertShows("¥88.50");
        // each balance beside its label, the available one as stored (was a bare ¥88.5)
        assertTrue(findText((android.view.View) view(R.id.account_balance_tv).getParent(), "账户余额") != null);
        assertTrue(findText((android.view.View) view(R.id.available_balance_tv).getParent(), "可用余额") != null);
        assertEquals("¥88.50", ((android.widget.TextView) view(R.id.available_balance_tv)).getText().toString());
        click(R.id.recharge_rela);
        expectScreen("MineWalletRechargeActivity");
        type(R.id.recharge_amound_et, "50");
        click(R.id.alipay_edit_rela);
        click(R.id.recharge_rela);
        waitFor(() -> !rows("order", "member_id", memberId(me), "kind", "recharge").isEmpty(), 4000);
        List<Map<String, Object>> orders = rows("order", "member_id", memberId(me), "kind", "recharge");
        assertEquals(1, orders.size());
        assertEquals("1", Db.str(orders.get(0).get("order_state")));
        assertToast("支付未完成");
        assertEquals("88.50", Db.str(member(me).get("predeposit")));
        // 账户明细 under its title lists the wallet's entries: a friend's transfer (the unpaid recharge books none)
        String friend = newAccount("李二四");
        synchronized (db()) {
            member(friend).put("predeposit", "30.00");
        }
        call(keyOf(friend), "Member/Account/updatePayPwd", "newpaypwd", "242424");
        call(keyOf(friend), "Member/MemberWallet/transfer", "member_id", memberId(me), "amount", "20", "password", "242424");
        current().onBackPressed();
        expectScreen("MineWalletActivity");
        click(R.id.account_detail_tv);
        expectScreen("MineWalletAccountDetailActivity");
        assertEquals("账户明细", textOf(view(R.id.title_tv)).trim());
        assertShows("李二四转账");
        assertEquals("+20.00", textOf(view(R.id.log_amount_tv)).trim());
    }

    /**
     * J25: the founder renews the company package from the work space (升级 beside the end date): the sheet quotes a
     * month of the package that the work space's renewal names (101, the unlimited company: price and new end date);
     * ordering opens the pay screen with an unpaid order.
     */
    @Test
    public void j25_renewPackageQuote() {
        String[] office = office("孔二五", "二十五号咨询公司");
        String founder = office[0];
        long end = Db.num(rows("company", "company_id", office[1]).get(0).get("combo_expire_time"), 0);

        openMainView(R.id.main_tab_master);
        click(R.id.renewalTv);
        expectScreen("MineBuyRenewfeeBottomPopActivity");
        java.util.Calendar renewed = java.util.Calendar.getInstance();
        renewed.setTimeInMillis(Math.max(end * 1000, System.currentTimeMillis()));
        renewed.add(java.util.Calendar.MONTH, 1);
        assertShows("300.00元");
        assertShows("到期时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(renewed.getTime()));
        assertShows("无限人数公司");

        click(R.id.immediately_open_tv);
        expectScreen("MinePackageOpenPayActivity");
        assertShows("¥300.00");
        List<Map<String, Object>> orders = rows("order", "member_id", memberId(founder), "kind", "renew");
        assertEquals(1, orders.size());
        assertEquals("300.00", Db.str(orders.get(0).get("order_amount")));
        assertEquals("1", Db.str(orders.get(0).get("order_state")));

        // a bought company package (set paid here) opens its form from 我的 → 套餐 → 公司套餐: a title bar whose 返回
        // closes it, each input beside its label, the agreement box 我已阅读并同意, 提交 after the inputs
        paidPackage(founder, "2");
        openMainView(R.id.main_tab_mine);
        click(R.id.package_rl);
        expectScreen("MinePackagerActivity");
        click(R.id.company_package_count_rela);
        expectScreen("MinePaidPackageListAcitivity");
        waitFor(() -> ((android.widget.ListView) view(R.id.package_listview)).getCount() > 0, 4000);
        clickItem(R.id.package_listview, 0);
        Activity form = expectScreen("CompanyInitActivity");
        assertEquals("名称", textOf((android.view.View) view(R.id.company_name_et).getParent()).trim());
        int[] name = new int[2];
        int[] commit = new int[2];
        view(R.id.company_name_et).getLocationOnScreen(name);
        tappable(R.id.commit_tv).getLocationOnScreen(commit);
        assertTrue(commit[1] > name[1]);
        assertEquals("我已阅读并同意", textOf(view(R.id.check_box)).trim());
        clickText("返回");
        waitFor(form::isFinishing, 3000);
        assertTrue(form.isFinishing());
    }

    /**
     * J26: the store bond from the work space's 电商 module: 缴纳保证金 makes the bond order and opens its pay screen;
     * Alipay answers unpaid, the wallet balance with the pay password pays it into the shop's bond, which 退还保证金 then
     * takes back to the wallet with the pay password.
     */
    @Test
    public void j26_storeBondPayAndWithdraw() {
        String[] office = office("曹二六", "二十六号小店");
        String owner = office[0];
        String companyId = office[1];
        call(keyOf(owner), "Member/Account/updatePayPwd", "newpaypwd", "262626");
        synchronized (db()) {
            // the wallet's balance (a recharge answers unpaid here)
            member(owner).put("predeposit", "1200.00");
        }

        openMainView(R.id.main_tab_mine);
        click(R.id.main_tab_master);
        closePrompts();
        clickText("电商");
        expectScreen("MyShopIndexActivity");
        assertShows("二十六号小店");
        click(R.id.shop_service_rela);
        expectScreen("MyShopAddShopkeeperAndCustomServiceActivity");
        assertShows("店长和客服");
        assertShows("店长");
        assertShows("客服");
        clickDeclared("onLeftTVBack");
        expectScreen("MyShopIndexActivity");
        click(R.id.shop_margin_rela);
        expectScreen("MyShopAdvancePaymentMarginActivity");
        assertShows("¥0.00");
        click(R.id.margin_rela);
        expectScreen("MyShopAdvancePaymentPayActivity");
        assertShows("¥1000.00");
        click(R.id.ali_rela);
        click(R.id.confirm_tv);
        assertToast("支付未完成");
        assertEquals("0.00", bondOf(companyId));
        click(R.id.oin_rela);
        click(R.id.confirm_tv);
        firstInput().setText("262626");
        clickText("确定");
        expectScreen("MyShopAdvancePaymentMarginActivity");
        assertShows("¥1000.00");
        assertEquals("1000.00", bondOf(companyId));
        assertEquals("200.00", Db.str(member(owner).get("predeposit")));

        click(R.id.withdraw_rela);
        expectScreen("MyShopAdvancePaymentWithDrawActivity");
        assertShows("¥1000.00");
        click(R.id.withdraw_rela);
        expectScreen("MyShopAdvancePaymentApplyWithDrawalActivity");
        assertShows("¥1000");
        click(R.id.apply_withdraw_rela);
        firstInput().setText("262626");
        clickText("确定");
        assertToast("提现成功");
        assertEquals("0.00", bondOf(companyId));
        assertEquals("1200.00", Db.str(member(owner).get("predeposit")));
        expectScreen("MyShopAdvancePaymentWithDrawActivity");
        assertShows("¥0.00");
    }

    private static String bondOf(String companyId) {
        String bond = Db.str(rows("company", "company_id", companyId).get(0).get("bond"));
        return bond.isEmpty() ? "0.00" : bond;
    }

    /** J27: sharing a post from its page to an IM friend sends a share card into the chat with that friend. */
    @Test
    public void j27_sharePostToFriend() {
        String me = newAccount("严二七");
        String friend = newAccount("华二七");
        befriend(me, friend);
        newPost(me, "二十七号想分享的动态");
        login(me);
        connectIm();

        openMainView(R.id.main_tab_know);
        clickText("二十七号想分享的动态");
        expectScreen("KnowDetailActivity");
        click(R.id.changeTv);
        expectScreen("ShareGoodsDetailActivity");
        click(R.id.share_o_inFriend_tv);
        expectScreen("CommunicationContactsActivity");
        waitForText("华二七");
        clickText("华二七（未实名）");
        click(R.id.share_sure);

        waitFor(() -> !RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,
                memberId(friend), 1).isEmpty(), 4000);
        Message sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, memberId(friend), 1).get(0);
        assertTrue(sent.getContent() instanceof RongShareMessage);
        assertEquals("二十七号想分享的动态", ((RongShareMessage) sent.getContent()).getShareTitle());
        assertFalse(currentName().equals("ShareGoodsDetailActivity"));
    }
}
