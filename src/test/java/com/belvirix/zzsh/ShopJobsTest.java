package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /** A shop of a new owner selling one goods item; returns the goods id. The goods are stored on the server
     * directly: no job of the app adds goods. */
    static String goods(String owner, String shop, String name, String content, String price) {
        String shopId = newCompany(newAccount(owner), shop);
        synchronized (db()) {
            return Db.str(db().table("goods").insert("store_id", shopId, "goods_name", name, "goods_content", content,
                    "goods_price", price, "goods_num", "100").get("id"));
        }
    }

    /** J20: from a company's page (the home view's companies) the goods search finds the goods; its detail page
     * shows it and the user follows (collects) it. */
    @Test
    public void j20_goodsDetailCollect() {
        String goodsId = goods("许二十", "二十号便利店", "二十号矿泉水", "二十号矿泉水，天然好水", "2.50");
        login(ZHANG);

        openMainView(R.id.main_tab_home);
        waitForText("二十号便利店");
        clickText("二十号便利店");
        expectScreen("CityCompanyDetailActivity");
        click(R.id.search_iv);
        expectScreen("SearchKeyActivity");
        type(R.id.search_et, "矿泉水");
        click(R.id.search_tv);
        expectScreen("SearchGoodsActivity");
        waitForText("¥2.50");
        clickText("二十号矿泉水");
        expectScreen("GoodsDetailActivity");
        assertShows("二十号矿泉水，天然好水");
        click(R.id.collection_iv);
        assertToast("关注成功~");
        synchronized (db()) {
            assertEquals(1, db().table("goodsfavorite").where("goods_id", goodsId, "member_id", memberId(ZHANG)).size());
        }
    }

    /** J21: paying an order from the unpaid list: the payment service answers unpaid and the order stays unpaid (state "1"). */
    @Test
    public void j21_payOrderAnswersUnpaid() {
        String goodsId = goods("魏二一", "二十一号文具店", "二十一号笔记本", "二十一号笔记本", "6.00");
        String buyer = newAccount("何二一");
        call(keyOf(buyer), "index.php?act=member_buy&op=buy", "goods_id", goodsId, "goods_num", "1");
        login(buyer);

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.order_grid_view, 0);
        expectScreen("CityOrderManageActivity");
        waitFor(() -> screenText().contains("合计："), 5000);
        click(R.id.pay_tv);
        expectScreen("CityServicePayActivity");
        click(R.id.ali_rela);
        click(R.id.confirm_tv);
        assertToast("支付未完成");
        assertEquals("CityServicePayActivity", currentName());
        assertEquals("1", Db.str(rows("order", "member_id", memberId(buyer)).get(0).get("order_state")));
    }

    /** J22: my orders: the "to pay" list shows my unpaid order with its pay button. */
    @Test
    public void j22_myOrdersToPay() {
        String goodsId = goods("苗二二", "二十二号水果店", "二十二号苹果", "二十二号苹果", "2.50");
        String buyer = newAccount("吕二二");
        call(keyOf(buyer), "index.php?act=member_buy&op=buy", "goods_id", goodsId, "goods_num", "3");
        login(buyer);

        openMainView(R.id.main_tab_mine);
        clickItem(R.id.order_grid_view, 0);
        expectScreen("CityOrderManageActivity");
        assertShows("待付款");
        assertShows("二十二号苹果");
        assertShows("合计：¥7.50");
        assertTrue(view(R.id.pay_tv).isShown());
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
    }

    /**
     * J25: the founder renews the company package from the work space (升级 beside the end date): the sheet quotes a
     * month of the package on sale (price and new end date); ordering opens the pay screen with an unpaid order.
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
        assertShows("99.00元");
        assertShows("到期时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(renewed.getTime()));
        assertShows("公司基础版");

        click(R.id.immediately_open_tv);
        expectScreen("MinePackageOpenPayActivity");
        assertShows("¥99.00");
        List<Map<String, Object>> orders = rows("order", "member_id", memberId(founder), "kind", "renew");
        assertEquals(1, orders.size());
        assertEquals("99.00", Db.str(orders.get(0).get("order_amount")));
        assertEquals("1", Db.str(orders.get(0).get("order_state")));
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
