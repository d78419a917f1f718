package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;

import com.belvirix.zzsh.shop.activity.MyShopAdvancePaymentApplyWithDrawalActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** The rules the shop's money rests on: taking the bond back needs a pay password, and the right one. */
@RunWith(AppTestRunner.class)
public class ShopRulesTest extends AppTestBase {

    private static String bond(String companyId) {
        return Db.str(rows("company", "company_id", companyId).get(0).get("bond"));
    }

    /** Without a pay password nothing is sent; a wrong one is refused with the server's words; the right one pays out. */
    @Test
    public void bondWithdrawalNeedsTheRightPayPassword() {
        String owner = newAccount("柏保证");
        String companyId = newCompany(owner, "保证金小店");
        synchronized (db()) {
            // the bond paid in earlier (from the wallet balance, as J26 pays it)
            db().table("company", "company_id").get(companyId).put("bond", "500.00");
        }
        login(owner);
        open(MyShopAdvancePaymentApplyWithDrawalActivity.class, "extra:shop_id", companyId, "extra:out_bond_money", 500);
        click(R.id.apply_withdraw_rela);
        assertToast("您还未设置支付密码");

        call(keyOf(owner), "Member/Account/updatePayPwd", "newpaypwd", "246810");
        // as the mine view stores it from the member's has_paypwd
        prefs().setHasPassWord("1");
        click(R.id.apply_withdraw_rela);
        firstInput().setText("135790");
        clickText("确定");
        assertToast("支付密码错误");
        assertEquals("500.00", bond(companyId));

        click(R.id.apply_withdraw_rela);
        firstInput().setText("246810");
        clickText("确定");
        assertToast("提现成功");
        assertEquals("0.00", bond(companyId));
        assertEquals("500.00", Db.str(member(owner).get("predeposit")));
    }
}
