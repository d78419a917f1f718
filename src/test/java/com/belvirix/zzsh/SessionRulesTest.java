package com.belvirix.zzsh;

import org.junit.Test;
import org.junit.runner.RunWith;

/** One account, one device: signing in on another device ends this device's session, in the IM and at the server. */
@RunWith(AppTestRunner.class)
public class SessionRulesTest extends AppTestBase {

    /** The IM reports the kick (the app's "other device" prompt); the app's next request is answered 109 (sign in again). */
    @Test
    public void signingInElsewhereEndsThisSession() {
        String me = newAccount("戊设备");
        login(me);
        connectIm();
        openMainView(R.id.main_tab_communication);

        // the same account signs in on another device
        call(null, "Home/Member/login", "member_name", me, "password", PWD);
        waitFor(() -> screenText().contains("您的账号已在其他设备登录"), 6000);
        assertShows("您的账号已在其他设备登录");

        openMainView(R.id.main_tab_mine);
        assertToast("请重新登录");
    }
}
