package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Mine & settings: J85-J92. */
@RunWith(AppTestRunner.class)
public class MineJobsTest extends AppTestBase {

    /** J85: the mine view shows my nickname and leads to the settings. */
    @Test
    public void j85_mineView() {
        String me = newAccount("郭八五");
        login(me);
        openMainView(R.id.main_tab_mine);
        assertShows("郭八五");

        // a file of the phone's own, attached to a 政策 post (上传本地文件), becomes one of my files: 文件 counts it
        java.io.File onPhone = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "八五号附件.txt");
        try {
            onPhone.getParentFile().mkdirs();
            java.nio.file.Files.write(onPhone.toPath(), "第八十五号".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        onPhone.deleteOnExit();
        openMainView(R.id.main_tab_know);
        click(R.id.showImgView);
        click(R.id.send_type4);
        Activity form = expectScreen("CreateAllStasusActivity");
        type(R.id.contentEdt, "第八十五号带一个附件");
        clickText("添加附件");
        clickText("上传本地文件");
        Activity picker = expectScreen("OAFileHomeActivity");
        clickText("八五号附件.txt");
        click(R.id.right_tv);
        resultBack(form, picker);
        waitFor(() -> !rows("attach", "member_id", memberId(me)).isEmpty(), 8000);
        clickText("发布");
        waitFor(form::isFinishing, 5000);
        openMainView(R.id.main_tab_mine);
        waitFor(() -> "1".equals(this.<android.widget.TextView>view(R.id.file_tv).getText().toString()), 4000);
        assertEquals("1", this.<android.widget.TextView>view(R.id.file_tv).getText().toString());

        click(R.id.mine_setting_tv);
        expectScreen("SettingHomeActivity");
        // the cache size in its row 清除缓存, not alone above the rows
        assertEquals(R.id.clear_rela, ((android.view.View) view(R.id.cache_tv).getParent()).getId());
    }

    /** J86: changing the nickname from the mine view is stored and shows on the mine view when it is opened again. */
    @Test
    public void j86_changeNickname() {
        String me = newAccount("林八六");
        login(me);
        openMainView(R.id.main_tab_mine);
        assertShows("林八六");
        click(R.id.gotoInfo);
        expectScreen("SettingPersonalDataActivity");
        // the head pop-up's rows (拍照 / 从相册选择) are not on the page itself
        assertFalse(screenText().contains("从相册选择"));
        // each value in its row (昵称, 性别, 实名认证), each counter beside its box, each box labelled
        assertShows("未认证");
        assertEquals(R.id.change_nickname_rela, ((android.view.View) view(R.id.nickname_tv).getParent()).getId());
        assertEquals(R.id.change_sex_rela, ((android.view.View) view(R.id.sex_tv).getParent()).getId());
        assertEquals(R.id.real_name_rela, ((android.view.View) view(R.id.auth_tv).getParent()).getId());
        assertEquals(view(R.id.mainSingleEdt).getParent(), view(R.id.index_des_num_tv).getParent());
        assertEquals(view(R.id.businessCardEdt).getParent(), view(R.id.card_des_num_tv).getParent());
        assertEquals("请输入主营业务", String.valueOf(((android.widget.TextView) view(R.id.mainSingleEdt)).getHint()));
        assertEquals("请输入名片描述", String.valueOf(((android.widget.TextView) view(R.id.businessCardEdt)).getHint()));
        assertEquals("请输入邮箱", String.valueOf(((android.widget.TextView) view(R.id.emailEdt)).getHint()));
        // no 地址 box: the page neither fills nor sends one
        assertFalse(shown(R.id.addressEdt));
        // 真实头像's control reads its word
        assertEquals("修改真实头像", textOf(tappable(R.id.modify_real_head_icon)).trim());
        click(R.id.change_nickname_rela);
        expectScreen("SettingModifyNickNameActivity");
        type(R.id.nickname_et, "新昵称八六");
        click(R.id.right_tv);
        assertToast("修改成功");
        assertEquals("新昵称八六", Db.str(member(me).get("nickname")));

        // back on Mine (not tapped again, through the page's title bar) the new nickname shows
        backTo("SettingPersonalDataActivity");
        assertShows("个人资料");
        clickDeclared("onLeftTVBack");
        expectScreen("MainActivity2");
        assertShows("新昵称八六");
    }

    /** J86: real name from the mine view: once verified, the app knows it without signing in again. */
    @Test
    public void j86_realNameFromMine() {
        String me = newAccount("韦八六");
        login(me);
        openMainView(R.id.main_tab_mine);
        assertShows("韦八六");
        click(R.id.package_rl);
        click(R.id.positive_btn);
        expectScreen("SettingRealNameActivity");
        type(R.id.real_name_et, "韦真名八六");
        type(R.id.id_card_et, "110101199001011234");
        click(R.id.submit_tv);

        expectScreen("MainActivity2");
        assertEquals("1", Db.str(member(me).get("auth")));
        assertEquals(1, prefs().getAuth());
        // back on Mine (not tapped again) it shows the real name and opens 套餐 without asking for it
        assertShows("实名：韦真名八六");
        click(R.id.package_rl);
        expectScreen("MinePackagerActivity");
    }

    /** J87: my business card from the mine view's tools: created with its fields and shown back on the card. */
    @Test
    public void j87_createBusinessCard() {
        String me = newAccount("罗八七");
        login(me);
        openMainView(R.id.main_tab_mine);
        clickItem(R.id.tools_grid_view, 4);
        expectScreen("SettingBusinessCardActivity");
        assertShows("还没有名片");
        assertEquals("创建名片", ((android.widget.TextView) view(R.id.edit_tv)).getText().toString());
        click(R.id.edit_tv);
        Activity form = expectScreen("SettingCreateBusinessCardActivity");
        // each box beside its label, the education in its row 学历 (请选择 until chosen)
        assertShows("姓名");
        assertEquals("学历\n请选择", textOf(tappable(R.id.edu_rela)).trim());
        type(R.id.name_et, "罗八七");
        type(R.id.phone_et, "13987878787");
        type(R.id.email_et, "luo87@example.com");
        type(R.id.commpany_et, "八十七号科技");
        assertEquals("请输入签名", ((android.widget.TextView) view(R.id.sign_et)).getHint().toString());
        type(R.id.sign_et, "专注安卓开发八七");
        click(R.id.edu_rela);
        Activity edu = expectScreen("SettingSelectEduActivity");
        clickText("本科");
        resultBack(form, edu);
        click(R.id.save_tv);
        assertToast("名片创建成功");
        waitFor(() -> !rows("card", "member_id", memberId(me)).isEmpty(), 4000);
        List<Map<String, Object>> cards = rows("card", "member_id", memberId(me));
        assertEquals(1, cards.size());
        assertEquals("八十七号科技", Db.str(cards.get(0).get("company_name")));
        assertEquals("本科", Db.str(cards.get(0).get("edu_background")));
        assertEquals("专注安卓开发八七", Db.str(cards.get(0).get("description")));

        backTo("SettingBusinessCardActivity");
        assertShows("专注安卓开发八七");
        assertShows("八十七号科技");
    }

    /** J87: the card's main business and description from my personal data are kept under their own names. */
    @Test
    public void j87_cardTextsFromPersonalData() {
        String me = newAccount("蔡八七");
        login(me);
        openMainView(R.id.main_tab_mine);
        click(R.id.gotoInfo);
        expectScreen("SettingPersonalDataActivity");
        type(R.id.mainSingleEdt, "主营网店装修");
        type(R.id.businessCardEdt, "十年老店八七");
        click(R.id.rither_btn);
        assertToast("修改成功");
        Map<String, Object> card = rows("card", "member_id", memberId(me)).get(0);
        assertEquals("主营网店装修", Db.str(card.get("rc_description")));
        assertEquals("十年老店八七", Db.str(card.get("description")));

        backTo("MainActivity2");
        click(R.id.gotoInfo);
        expectScreen("SettingPersonalDataActivity");
        waitFor(() -> "主营网店装修".equals(((android.widget.TextView) view(R.id.mainSingleEdt)).getText().toString()), 4000);
        assertEquals("主营网店装修", ((android.widget.TextView) view(R.id.mainSingleEdt)).getText().toString());
        assertEquals("十年老店八七", ((android.widget.TextView) view(R.id.businessCardEdt)).getText().toString());
    }

    /** Closes the screens above the named one, as the back key does. */
    private void backTo(String simpleName) {
        for (int i = 0; i < 5 && !simpleName.equals(currentName()); i++) {
            current().onBackPressed();
            settle();
        }
        expectScreen(simpleName);
    }

    /** J88: changing the login password: the old one is checked, the new one is stored. */
    @Test
    public void j88_changeLoginPassword() {
        String me = newAccount("梁八八");
        login(me);
        openMainView(R.id.main_tab_mine);
        click(R.id.mine_setting_tv);
        click(R.id.account_security_rela);
        expectScreen("SettingAccountSecurityActivity");
        // the password pop-up's 确定 is not on the page before the pop-up opens
        assertFalse(shown(R.id.sure));
        click(R.id.change_login_password_rela);
        type(R.id.edit_login_password, PWD);
        click(R.id.sure);
        expectScreen("SettingModifyPasswordActivity");
        type(R.id.new_password_et, "pass8888");
        type(R.id.confirm_password_et, "pass8888");
        click(R.id.sure_tv);
        assertToast("密码修改成功");
        assertEquals("pass8888", Db.str(member(me).get("password")));
    }

    /** J89: in the privacy settings, turning off "show me nearby" is stored. */
    @Test
    public void j89_privacyNearby() {
        String me = newAccount("宋八九");
        login(me);
        openMainView(R.id.main_tab_mine);
        click(R.id.mine_setting_tv);
        expectScreen("SettingHomeActivity");
        click(R.id.privacy_rela);
        expectScreen("SettingPrivacyActivity");
        waitFor(() -> ((android.widget.CompoundButton) view(R.id.show_nearby_cb)).isChecked(), 4000);
        tapView(R.id.show_nearby_cb);
        assertToast("修改成功");
        assertEquals("0", Db.str(member(me).get("nearby")));
    }

    /** J89: about & update: a newer version is downloaded into the app's own folder (not the public Downloads), and
     * a file that does not match a supplied hash is not handed on to install. */
    @Test
    public void j89_updateDownload() {
        Map<String, Object> version = db().table("setting").first("name", "version");
        Object lastVersion = version.put("lastVersion", 2), updateUrl = version.put("updateUrl", BASE + "uploads/avatar.png");
        java.io.File folder = app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        try {
            open(com.belvirix.zzsh.setting.activity.SettingAboutUsActivity.class);
            click(R.id.confirm_btn);
            waitFor(() -> !"".equals(com.belvirix.zzsh.db.SPUtils.get(app, "app_down_address", "")), 8000);
            assertEquals(new java.io.File(folder, "示例应用2.apk").getPath(),
                    com.belvirix.zzsh.db.SPUtils.get(app, "app_down_address", ""));
        } finally {
            version.put("lastVersion", lastVersion);
            version.put("updateUrl", updateUrl);
        }
        String[] handedOn = new String[1];
        com.belvirix.zzsh.dialog.DownloadDialog download =
                new com.belvirix.zzsh.dialog.DownloadDialog(current(), false, path -> handedOn[0] = path);
        download.show();
        download.start(BASE + "uploads/avatar.png", folder.getPath() + "/", "校验.apk", "00000000000000000000000000000000");
        waitForText("校验失败");
        assertEquals(null, handedOn[0]);
    }

    /** J90: scanning (扫一扫 in the communication view's menu) a person's QR code (the address ending in their member
     * id) opens their personal page. */
    @Test
    public void j90_scanPersonCode() {
        String other = newAccount("邱九十");
        login(ZHANG);
        System.clearProperty("launcher.qr");
        openMainView(R.id.main_tab_communication);
        click(R.id.add_menu_tv);
        clickText("扫一扫");
        expectScreen("CaptureActivity");
        scanned("https://www.platform.example/member/" + memberId(other));
        expectScreen("PersonalMainPageAcivity");
        assertEquals(memberId(other), current().getIntent().getStringExtra(com.belvirix.zzsh.utils.IntentConfig.MEMBER_ID));
        assertShows("邱九十");
    }

    /** J91: my album: a photo ticked in the phone's album is uploaded to it and shows in the album. */
    @Test
    public void j91_albumAddPhoto() {
        String me = newAccount("毛九一");
        login(me);
        openMainView(R.id.main_tab_mine);
        click(R.id.gotoInfo);
        expectScreen("SettingPersonalDataActivity");
        click(R.id.my_album_rela);
        android.app.Activity album = expectScreen("RongAlbumActivity");
        tappable(R.id.rong_album_right_tv).performClick();
        albumHandsBackPicture(album);
        waitFor(() -> !rows("photo", "member_id", memberId(me)).isEmpty(), 8000);
        assertEquals(1, rows("photo", "member_id", memberId(me)).size());
        waitFor(() -> ((android.widget.GridView) view(R.id.rong_album_gv)).getCount() == 1, 4000);
        assertEquals(1, ((android.widget.GridView) view(R.id.rong_album_gv)).getCount());
    }

    /** J92: the shared comment box, from a friend's post in the moments view, posts a comment shown under the post. */
    @Test
    public void j92_commentBox() {
        String author = newAccount("唐九二");
        String me = newAccount("许九二");
        befriend(me, author);
        String mid = newPost(author, "九十二号等你评论");
        login(me);

        openMainView(R.id.main_tab_moments);
        assertShows("九十二号等你评论");
        settle();
        // the post listed once in my feed (the tab's reload and the first load both answered)
        assertEquals(2, textOf(view(R.id.list_view)).split("九十二号等你评论", -1).length);
        click(R.id.comment_tv);
        android.app.Activity box = expectScreen("CommentInputActivity");
        type(R.id.commentContent, "九十二号评论来了");
        click(R.id.sendCommentBtn);
        waitFor(() -> !rows("momentreply", "mid", mid, "msg", "九十二号评论来了").isEmpty(), 4000);
        assertEquals(memberId(me), Db.str(rows("momentreply", "mid", mid, "msg", "九十二号评论来了").get(0).get("member_id")));
        waitFor(box::isFinishing, 3000);
        assertTrue("the comment box did not close", box.isFinishing());
        expectScreen("MainActivity2");
        assertShows("九十二号评论来了");
        // opened again, the view reloads from its first page: a new post shows
        newPost(author, "九十二号又一条");
        click(R.id.main_tab_mine);
        click(R.id.main_tab_moments);
        waitFor(() -> textOf(view(R.id.list_view)).contains("九十二号又一条"), 4000);
        assertTrue(textOf(view(R.id.list_view)).contains("九十二号又一条"));
    }
}
