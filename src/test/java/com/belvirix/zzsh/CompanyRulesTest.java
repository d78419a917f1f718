package com.belvirix.zzsh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The work space routes each member by their place: none, an outside member of a company (staff: the job tests). */
@RunWith(AppTestRunner.class)
public class CompanyRulesTest extends AppTestBase {

    /** A member without a company gets the empty work space (the nearby list), no office. */
    @Test
    public void noCompanyGetsTheEmptyWorkSpace() {
        login(newAccount("无公司"));
        openMainView(R.id.main_tab_master);
        Activity main = screens.stack.get(0).controller.get();
        waitFor(() -> main.findViewById(R.id.ll_empty).isShown(), 4000);
        assertTrue(main.findViewById(R.id.ll_empty).isShown());
        List<String> shown = shownFragments(main);
        assertFalse(shown.toString(), shown.contains("OANewHomeFragment") || shown.contains("OANonStaffFragment"));
    }

    /** A member the company keeps as an outside member (not staff) gets the non-staff page, not the office. */
    @Test
    public void outsideMemberGetsTheNonStaffPage() {
        String founder = newAccount("外部老板");
        String companyId = newCompany(founder, "外部成员公司");
        String outsider = staff(founder, companyId, "外部成员");
        call(keyOf(founder), "Company/MyStore/setMemberType", "company_id", companyId, "member_id", memberId(outsider), "type", "2");
        call(keyOf(outsider), "Communication/Meminfo/setInControl", "control_id", companyId, "control_type", "3");
        loginAt(outsider, companyId);

        openMainView(R.id.main_tab_master);
        Activity main = screens.stack.get(0).controller.get();
        waitFor(() -> shownFragments(main).contains("OANonStaffFragment"), 5000);
        List<String> shown = shownFragments(main);
        assertTrue(shown.toString(), shown.contains("OANonStaffFragment"));
        assertFalse(shown.toString(), shown.contains("OANewHomeFragment"));
    }
}
