package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.SplashActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules sign-in and registration rest on: checks before sending, server refusals, the lost session (109). */
@RunWith(AppTestRunner.class)
public class AccountRulesTest extends AppTestBase {

    /** A wrong password is refused; the error text comes back through the encrypted answer and no session is kept. */
    @Test
    public void wrongPasswordIsRefused() {
        openLogin();
        type(R.id.phone_et, ZHANG);
        type(R.id.pwd_et, "654321");
        check(R.id.register_checkbox);
        click(R.id.login_tv);

        assertShows("账号或密码错误");
        assertEquals("LoginActivity", currentName());
        assertFalse(App.getInstance().isLogined());
    }

    /** Without the privacy consent, empty or malformed fields nothing is sent. */
    @Test
    public void loginChecksBeforeSending() {
        int sessions = sessionCount();
        openLogin();
        type(R.id.phone_et, ZHANG);
        type(R.id.pwd_et, PWD);
        click(R.id.login_tv);
        assertToast("请先阅读并同意隐私协议！");

        check(R.id.register_checkbox);
        type(R.id.phone_et, "12345");
        click(R.id.login_tv);
        assertToast("手机号码不正确");

        type(R.id.phone_et, ZHANG);
        type(R.id.pwd_et, "  ");
        click(R.id.login_tv);
        assertToast("密码不能为空");
        settle();
        assertEquals(sessions, sessionCount());
        assertEquals("LoginActivity", currentName());
    }

    /** Registering a phone that already has an account is refused with the server's words; no code is sent. */
    @Test
    public void registeringATakenPhoneIsRefused() {
        openRegister();
        synchronized (db()) {
            db().smsCodes.remove(LI);
        }
        type(R.id.phone_et, LI);
        click(R.id.get_random_pwd_tv);
        assertShows("该手机号已注册");
        assertNull(AccountJobsTest.code(LI));
    }

    /** A wrong SMS code does not create the account. */
    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        openRegister();
        type(R.id.phone_et, phone);
        click(R.id.get_random_pwd_tv);
        waitFor(() -> AccountJobsTest.code(phone) != null, 5000);
        String wrong = AccountJobsTest.code(phone).equals("000000") ? "111111" : "000000";
        type(R.id.sms_pwd_et, wrong);
        type(R.id.pwd_et, "abc12345");
        type(R.id.pwd_et_again, "abc12345");
        check(R.id.register_checkbox);
        click(R.id.register_tv);

        assertShows("验证码错误");
        assertNull(member(phone));
        assertEquals("RegisterActivity", currentName());

        // two quick taps on 获取验证码 send one code, not two
        String other = "135" + String.format("%08d", System.nanoTime() % 100000000L);
        long sent = toasts().stream().filter(s -> s.contains("短信密码已发出")).count();
        openRegister();
        type(R.id.phone_et, other);
        view(R.id.get_random_pwd_tv).performClick();
        view(R.id.get_random_pwd_tv).performClick();
        waitFor(() -> AccountJobsTest.code(other) != null, 5000);
        settle();
        assertEquals(sent + 1, toasts().stream().filter(s -> s.contains("短信密码已发出")).count());
    }

    /** Error 109 (session lost, e.g. signed in on another device): the app signs out and opens the login screen. */
    @Test
    public void lostSessionOpensLogin() {
        login(ZHANG);
        String key = prefs().getCurrentTokenCode();
        call(key, "Member/Member/logout");

        // the next request of the app (Mine loading the user) is answered 109
        openMainView(R.id.main_tab_mine);
        expectScreen("LoginActivity");
        assertEquals(35, current().getIntent().getIntExtra("extra:comefrom", -1));
        assertToast("请重新登录");
        assertFalse(App.getInstance().isLogined());
        assertTrue(prefs().getCurrentTokenCode() == null || prefs().getCurrentTokenCode().isEmpty());
    }

    private static int sessionCount() {
        synchronized (db()) {
            return db().sessions.size();
        }
    }

    /** Signing in from a view that needs a login (the main screen's 动态, comefrom 35) returns to that view instead of
     * opening another main screen. */
    @Test
    public void loginForAScreenReturnsToIt() {
        SPUtils.put(app, "first_login", true);
        open(SplashActivity.class);
        expectScreen("MainActivity2");
        click(R.id.main_tab_moments);
        expectScreen("LoginActivity");
        assertEquals(35, current().getIntent().getIntExtra("extra:comefrom", -1));
        type(R.id.phone_et, ZHANG);
        type(R.id.pwd_et, PWD);
        check(R.id.register_checkbox);
        android.app.Activity login = current();
        click(R.id.login_tv);
        waitFor(login::isFinishing, 6000);
        assertTrue(login.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
        expectScreen("MainActivity2");
        assertEquals(1, screens.stack.stream().filter(e -> e.controller.get() instanceof MainActivity2
                && !e.controller.get().isFinishing()).count());
        assertTrue(current().findViewById(R.id.main_tab_moments).isSelected());
    }

    /** The login screen's 注册 (isReg). */
    private void openRegister() {
        openLogin();
        click(R.id.register_tv);
        expectScreen("RegisterActivity");
    }
}
