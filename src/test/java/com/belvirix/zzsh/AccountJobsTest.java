package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.MainActivity2;
import com.belvirix.zzsh.activity.SplashActivity;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import io.rong.imlib.RongIMClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Start & account: J1-J6. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    /** J1: a returning user is signed in again with the saved name and password, IM connects, main screen opens. */
    @Test
    public void j1_launchSignsInAgainAndOpensMain() {
        SPUtils.put(app, "first_login", true);
        prefs().setUserId(memberId(ZHANG));
        prefs().setLoginName(ZHANG);
        prefs().setLoginPwd(PWD);

        open(SplashActivity.class);
        expectScreen("MainActivity2");

        assertTrue(App.getInstance().isLogined());
        synchronized (db()) {
            assertEquals(memberId(ZHANG), db().sessions.get(prefs().getCurrentTokenCode()));
        }
        waitFor(() -> memberId(ZHANG).equals(RongIMClient.getInstance().getCurrentUserId()), 3000);
        assertEquals(memberId(ZHANG), RongIMClient.getInstance().getCurrentUserId());

        // a start with the user id kept but no saved password opens one main screen (which asks
        // for a sign-in), not a second one later
        prefs().setLoginPwd("");
        java.util.function.LongSupplier mains = () -> screens.stack.stream().filter(e -> e.controller.get() instanceof MainActivity2
                && !e.controller.get().isFinishing()).count();
        long before = mains.getAsLong();
        open(SplashActivity.class);
        settle(7000);
        assertEquals(before + 1, mains.getAsLong());
    }

    /** J2: the first start of a fresh install: the privacy terms, then the main screen shows the welcome page;
     * "看帖子" closes it and shows the post feed. */
    @Test
    public void j2_welcomePageLeadsToPostFeed() {
        // a fresh install: the app has stored nothing yet (cleanApp marked the first visit as done)
        app.getSharedPreferences("DbConfig", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        open(SplashActivity.class);
        expectScreen("PrivacyAgreementDialogActivity");
        click(R.id.agree_tv);
        android.app.Activity welcome = expectScreen("WelcomePageActivity");
        assertFalse(prefs().isFirstEnter());

        clickText("看帖子");
        MainActivity2 main = (MainActivity2) expectScreen("MainActivity2");
        assertTrue("the welcome page stayed", welcome.isFinishing());
        assertEquals(1, screens.stack.stream().filter(e -> e.controller.get() instanceof MainActivity2
                && !e.controller.get().isFinishing()).count());
        assertTrue(main.findViewById(R.id.main_tab_know).isSelected());
    }

    /** J3: phone + password sign-in (encrypted request) stores the session and opens the main screen. */
    @Test
    public void j3_loginWithPhoneAndPassword() {
        openLogin();
        settle();
        assertFalse(shown(R.id.qqLogin));   // the stand-in's is_open_qqlogin is 0
        assertEquals(1, screenText().split("我已阅读并同意", -1).length - 1);
        type(R.id.phone_et, LI);
        type(R.id.pwd_et, "654321");
        check(R.id.register_checkbox);
        click(R.id.login_tv);
        assertShows("账号或密码错误");   // a one-button dialog: no blank 取消 beside its button
        assertFalse(shown(R.id.negative_ll));
        click(R.id.positive_btn);
        type(R.id.pwd_et, PWD);
        click(R.id.login_tv);

        expectScreen("MainActivity2");
        assertToast("恭喜登录成功~");
        synchronized (db()) {
            assertEquals(memberId(LI), db().sessions.get(prefs().getCurrentTokenCode()));
        }
        assertEquals(LI, prefs().getLoginName());
        assertEquals(memberId(LI), RongIMClient.getInstance().getCurrentUserId());
    }

    /** J4: register with an SMS code; the new account exists, is signed in and fills in its personal data next. */
    @Test
    public void j4_registerWithSmsCode() {
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        openLogin();
        click(R.id.register_tv);
        expectScreen("RegisterActivity");
        type(R.id.phone_et, phone);
        clickText("获取验证码");
        waitFor(() -> code(phone) != null, 5000);
        assertToast("短信密码已发出");

        type(R.id.sms_pwd_et, code(phone));
        type(R.id.pwd_et, "abc12345");
        type(R.id.pwd_et_again, "abc12345");
        check(R.id.register_checkbox);
        click(R.id.register_tv);

        expectScreen("SetPersonalDataActivity");
        assertEquals("abc12345", Db.str(member(phone).get("password")));
        synchronized (db()) {
            assertEquals(memberId(phone), db().sessions.get(prefs().getCurrentTokenCode()));
        }
    }

    /** J5: "找回密码" on the login screen: an SMS code, then a new password that the next sign-in takes. */
    @Test
    public void j5_findPasswordFromLogin() {
        String phone = newAccount("找回");
        synchronized (db()) {
            db().smsCodes.remove(phone);
        }
        openLogin();
        click(R.id.forget_pwd_tv);
        expectScreen("FindPwdActivity");
        type(R.id.phone_et, phone);
        click(R.id.getvcode_tv);
        waitFor(() -> code(phone) != null, 5000);
        type(R.id.telvcode_et, code(phone));
        click(R.id.find_pwd_btn);

        expectScreen("SetPwdActivity");
        type(R.id.set_pwd_new_et, "new65432");
        type(R.id.set_pwd_confirm_et, "new65432");
        click(R.id.set_pwd_sure_tv);
        assertToast("密码设置成功，请重新登录");
        assertEquals("new65432", Db.str(member(phone).get("password")));
    }

    /** J5: "短信验证码登录" (isReg=false) sets a new password by SMS code and signs in with it. */
    @Test
    public void j5_resetPasswordBySmsLogin() {
        String phone = newAccount("短信");
        openLogin();
        click(R.id.fast_login_tv);
        expectScreen("RegisterActivity");
        type(R.id.phone_et, phone);
        click(R.id.get_random_pwd_tv);
        waitFor(() -> code(phone) != null, 5000);

        type(R.id.sms_pwd_et, code(phone));
        type(R.id.pwd_et, "new65432");
        type(R.id.pwd_et_again, "new65432");
        check(R.id.register_checkbox);
        click(R.id.register_tv);

        expectScreen("MainActivity2");
        assertEquals("new65432", Db.str(member(phone).get("password")));
        assertEquals(memberId(phone), prefs().getUserId());
    }

    /** J6: log out from the settings (Mine → 设置): the server session ends, the saved sign-in is gone, the login screen opens. */
    @Test
    public void j6_logoutFromSettings() {
        login(ZHANG);
        String key = prefs().getCurrentTokenCode();
        openMainView(R.id.main_tab_mine);
        click(R.id.mine_setting_tv);
        expectScreen("SettingHomeActivity");
        click(R.id.exit_rela);
        click(R.id.positive_btn);

        expectScreen("LoginActivity");
        waitFor(() -> !sessionAlive(key), 4000);
        assertFalse(sessionAlive(key));
        assertTrue(prefs().getUserId() == null || prefs().getUserId().isEmpty());
        assertFalse(App.getInstance().isLogined());
        assertEquals(null, RongIMClient.getInstance().getCurrentUserId());
    }

    static String code(String phone) {
        synchronized (db()) {
            return db().smsCodes.get(phone);
        }
    }

    static boolean sessionAlive(String key) {
        synchronized (db()) {
            return db().sessions.containsKey(key);
        }
    }
}
