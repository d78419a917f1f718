package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.tools.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Push pop-ups: J93. */
@RunWith(AppTestRunner.class)
public class PushJobsTest extends AppTestBase {

    /**
     * J93: a staff member submits an approval to the founder, who has the app open: the push reaches the device
     * (JPush stand-in), the pop-up shows its text, and "view now" opens the work space of the push's company on the
     * approval.
     */
    @Test
    public void j93_approvalPushViewNow() {
        String founder = newAccount("罗九三");
        String companyId = newCompany(founder, "九十三号推送公司");
        String clerk = staff(founder, companyId, "萧九三");
        loginAt(founder, companyId);
        open(MainActivity2.class);
        closePrompts();

        OaApprovalJobsTest.submitApproval(clerk, founder, companyId, "九十三号出差申请");
        expectScreen("OAApprovePushActivity");
        assertShows("审批提醒");
        assertShows("萧九三提交了九十三号出差申请");
        // the pop-up's own close reads 关闭; the other pop-ups' buttons of its layout don't show
        assertEquals("关闭", ((android.widget.TextView) tappable(R.id.right_tv)).getText().toString());
        assertFalse(shown(R.id.agreeBtn));
        assertFalse(shown(R.id.nowSignBtn));
        // a pop-up over the page, its two buttons each on its own background
        assertTrue(current().getWindow().isFloating());
        assertTrue(view(R.id.tv_now_sign).getBackground() != null && view(R.id.right_tv).getBackground() != null);
        // the title above the message; no blank row or dead grey box
        assertTrue(view(R.id.center_tv).getBottom() <= view(R.id.tv_sign_remind_txt).getTop());
        for (int id : new int[]{R.id.iv_cancel, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.remindTxt}) assertFalse(shown(id));

        click(R.id.tv_now_sign);
        settle();
        closePrompts();
        // the work space of the push's company opens on the approval itself
        expectScreen("ApproveDetailsNewActivity");
        assertShows("九十三号出差申请");
        android.app.Activity main = null;
        for (Screens.Entry e : screens.stack) {
            if (e.controller.get() instanceof MainActivity2) main = e.controller.get();
        }
        assertTrue("no main screen under the approval", main != null);
        assertTrue(main.findViewById(R.id.main_tab_master).isSelected());
    }
}
