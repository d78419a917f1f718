package com.belvirix.zzsh;

import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.bean.AttendanceJpushBean;
import com.belvirix.zzsh.oa.activity.OAApprovePushActivity;
import com.belvirix.zzsh.tools.Screens;
import com.belvirix.zzsh.utils.IntentConfig;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Push pop-ups: J93. */
@RunWith(AppTestRunner.class)
public class PushJobsTest extends AppTestBase {

    /** J93: an approval push shows its text; "view now" opens the work space of the push's company on the approval. */
    @Test
    public void j93_approvalPushViewNow() {
        String founder = newAccount("罗九三");
        String companyId = newCompany(founder, "九十三号推送公司");
        String clerk = staff(founder, companyId, "萧九三");
        OaApprovalJobsTest.submitApproval(clerk, founder, companyId, "九十三号出差申请");
        loginAt(founder, companyId);

        AttendanceJpushBean bean = new AttendanceJpushBean();
        bean.type = 403;
        bean.companytype = 3;
        bean.company_id = companyId;
        bean.member_id = memberId(clerk);
        bean.id = server.Db.str(rows("approve", "member_id", memberId(clerk)).get(0).get("id"));
        open(OAApprovePushActivity.class, IntentConfig.TYPE, 403, "approvebean", bean, "content", "萧九三提交了九十三号出差申请");
        assertShows("审批提醒");
        assertShows("萧九三提交了九十三号出差申请");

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
