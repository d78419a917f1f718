package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the scan screen applies to a company's join code before anything is sent. */
@RunWith(AppTestRunner.class)
public class ScanRulesTest extends AppTestBase {

    /** A join code older than half an hour, or one of another platform, is refused on the spot. */
    @Test
    public void expiredOrForeignJoinCodesAreRefused() {
        String founder = newAccount("扫码老板");
        String companyId = newCompany(founder, "扫码加入公司");
        String me = newAccount("扫码人");
        login(me);
        long fortyMinutesAgo = System.currentTimeMillis() / 1000 - 40 * 60;

        scanner();
        scanned("https://www.platform.example/Store/Store/orginze_replay?company_id=" + companyId + "&timeStamp=" + fortyMinutesAgo);
        assertToast("二维码已过期，请重新申请");

        current().finish();
        scanner();
        scanned("https://other.example/Store/Store/orginze_replay?company_id=" + companyId + "&timeStamp="
                + System.currentTimeMillis() / 1000);
        assertToast("非本平台不允许申请加入公司");
        assertEquals("CaptureActivity", currentName());
        assertTrue(rows("joinapply", "member_id", memberId(me)).isEmpty());

        // A join code without its time is refused as unreadable, and the scan screen stays open.
        current().finish();
        scanner();
        scanned("https://www.platform.example/Store/Store/orginze_replay?company_id=" + companyId);
        assertToast("无法识别二维码");
        assertEquals("CaptureActivity", currentName());
    }

    /** The scan screen as the user opens it: 扫一扫 in the communication view's menu. */
    private void scanner() {
        System.clearProperty("launcher.qr");
        openMainView(R.id.main_tab_communication);
        click(R.id.add_menu_tv);
        clickText("扫一扫");
        expectScreen("CaptureActivity");
    }
}
