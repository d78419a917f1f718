package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirix.zzsh.activity.SplashActivity;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.fragment.CallActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Messaging / IM: J80-J84. */
@RunWith(AppTestRunner.class)
public class MessagingJobsTest extends AppTestBase {

    /** J80: the communication view lists the conversation with a friend who wrote to me. */
    @Test
    public void j80_conversationList() {
        String me = newAccount("欧八十");
        String friend = newAccount("阳八十");
        befriend(me, friend);
        login(me);
        connectIm();
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, memberId(friend), memberId(friend),
                TextMessage.obtain("八十号晚上一起吃饭吗"));

        openMainView(R.id.main_tab_communication);
        assertShows("八十号晚上一起吃饭吗");

        click(R.id.add_menu_tv);
        assertShows("发起群聊");
        assertShows("扫一扫");
        clickText("我的名片");
        expectScreen("SettingBusinessCardActivity");
        assertEquals(memberId(me), current().getIntent().getStringExtra("extra:member_id"));
        current().onBackPressed();
        settle();
        click(R.id.setting_tv);
        expectScreen("CommunicationSettingActivity");
    }

    /** J81: from my contacts, a friend's page offers 发消息: in the chat a typed message is sent and shown; the + board's
     * 名片 sends my card, shown as a card that opens my page. */
    @Test
    public void j81_sendChatMessage() {
        String me = newAccount("龙八一");
        String friend = newAccount("虎八一");
        befriend(me, friend);
        // signed in from the launcher, which connects the IM with the chat's plugins
        SPUtils.put(app, "first_login", true);
        prefs().setUserId(memberId(me));
        prefs().setLoginName(me);
        prefs().setLoginPwd(PWD);
        open(SplashActivity.class);
        expectScreen("MainActivity2");
        closePrompts();
        click(R.id.main_tab_communication);
        click(R.id.addfriend_tv);
        assertShows("虎八一（未实名）");
        clickText("虎八一（未实名）");
        expectScreen("PersonalMainPageAcivity");
        click(R.id.sendMsgTv);
        expectScreen("ConversationActivity");
        assertShows("虎八一");
        firstInput().setText("八十一号收到请回复");
        clickText("发送");
        waitFor(() -> !RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, memberId(friend), 1).isEmpty(), 4000);
        List<Message> sent = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, memberId(friend), 1);
        assertEquals("八十一号收到请回复", ((TextMessage) sent.get(0).getContent()).getContent());
        assertShows("八十一号收到请回复");
        // the + board's 名片 → 发送我的名片: the card is shown as a card, and a tap opens my page
        clickText("+");
        clickText("名片");
        clickText("发送我的名片");
        waitFor(() -> RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, memberId(friend), 1)
                .get(0).getContent() instanceof com.belvirix.zzsh.widget.RongNameCardMessage, 4000);
        assertShows("龙八一个人名片");
        assertFalse(screenText().contains("当前版本暂不支持查看此消息"));
        // the bubble holds the card's picture, name and text, on my portrait's side
        android.view.View card = view(R.id.rc_layout);
        assertTrue(card.findViewById(R.id.des_tv) != null && card.findViewById(R.id.head_iv) != null);
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        assertTrue(at[0] + card.getWidth() / 2 > card.getRootView().getWidth() / 2);
        clickText("龙八一个人名片");
        expectScreen("PersonalMainPageAcivity");
        assertEquals(memberId(me), current().getIntent().getStringExtra(com.belvirix.zzsh.utils.IntentConfig.MEMBER_ID));
    }

    /**
     * J82: a friend request reaches me while the app is open (push 800): its pop-up leads to 新的好友, where the
     * phone book is imported (the device's 李四 is listed as a registered contact, people without an account are
     * not) and the request accepted; my contacts then list the new friend beside the old one.
     */
    @Test
    public void j82_contacts() {
        String me = newAccount("邓八二");
        String friend = newAccount("谷八二");
        String asker = newAccount("钟八二");
        befriend(me, friend);
        SPUtils.put(app, "first_login", true);
        prefs().setUserId(memberId(me));
        prefs().setLoginName(me);
        prefs().setLoginPwd(PWD);
        open(SplashActivity.class);
        expectScreen("MainActivity2");
        closePrompts();

        call(keyOf(asker), "Communication/Friends/applyFriend", "friend_id", memberId(me), "msg", "我是八二号的钟");
        expectScreen("NewFriendPushActivity");
        assertShows("钟八二请求添加您为好友");
        // only what it fills and listens to shows: no blank row of the layout's other pop-ups
        for (int id : new int[]{R.id.center_tv, R.id.tv_title, R.id.tv_negative, R.id.tv_positive, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) assertFalse(shown(id));
        tappable(R.id.agreeBtn);
        clickText("立即查看");
        expectScreen("NewFriendsListActivity");
        // the phone book goes up only once the agreement is ticked, as on its other paths
        click(R.id.btn_upcontacts_tv);
        assertToast("请阅读并同意协议后导入通讯录！");
        assertEquals(0, rows("phonebook", "member_id", memberId(me)).size());
        click(R.id.agreeRb);
        click(R.id.btn_upcontacts_tv);
        settle();
        assertShows("来自手机通讯录(李四)");
        assertEquals(1, rows("phonebook", "member_id", memberId(me), "phone", "13800000001", "name", "李四").size());
        assertFalse(screenText().contains("赵敏"));
        assertShows("钟八二");
        assertShows("我是八二号的钟");
        clickText("接受");
        assertToast("已接受好友申请");
        assertEquals(1, rows("friendapply", "member_id", memberId(asker), "friend_id", memberId(me), "apply_status", "1").size());

        current().onBackPressed();
        expectScreen("MainActivity2");
        click(R.id.main_tab_communication);
        click(R.id.addfriend_tv);
        expectScreen("CommunicationContactsActivity");
        assertShows("通讯录(2)");
        assertShows("谷八二（未实名）");
        assertShows("钟八二（未实名）");

        // a stranger's chat warns in a pop-up: title, message and 我知道了 only
        String stranger = newAccount("闻八二");
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, memberId(stranger), memberId(stranger),
                TextMessage.obtain("八二号陌生人来信"));
        openMainView(R.id.main_tab_communication);
        clickText("八二号陌生人来信");
        expectScreen("ConversationActivity");
        assertShows("对方与您是陌生人关系");
        assertEquals(view(R.id.tv_title).getBottom(), view(R.id.tv_positive).getTop());
        assertTrue(view(R.id.tv_positive).getBottom() <= view(R.id.tv_negative).getTop());
        for (int id : new int[]{R.id.center_tv, R.id.remindTxt, R.id.nowSignBtn, R.id.agreeBtn, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) assertFalse(shown(id));
        click(R.id.tv_negative);
        assertFalse(shown(R.id.tv_positive));
    }

    /** J83: from my contacts, a friend's page, the chat with him and its settings (the person's, with complain,
     * moment visibility, blacklist and remove): nothing ticked at first; 不看他 (and his 不让他看) keep his moments out
     * of my feed; the settings put the friend on my blacklist, which then lists them, and his moments leave my feed. */
    @Test
    public void j83_blacklistFriend() {
        String me = newAccount("黎八三");
        String friend = newAccount("易八三");
        befriend(me, friend);
        newPost(me, "黎八三的动态");
        newPost(friend, "易八三的动态");
        login(me);
        connectIm();
        feedShows(true, "易八三的动态");

        openMainView(R.id.main_tab_communication);
        click(R.id.addfriend_tv);
        assertShows("易八三（未实名）");
        clickText("易八三（未实名）");
        expectScreen("PersonalMainPageAcivity");
        assertShows("易八三");
        click(R.id.sendMsgTv);
        expectScreen("ConversationActivity");
        // the title bar's settings control shows its word 设置 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.person_iv)).getDrawable() != null);
        click(R.id.person_iv);
        expectScreen("RongPersonSettingActivity");
        assertTrue(shown(R.id.complain_layout));
        assertShows("加入黑名单");
        assertFalse(((android.widget.CompoundButton) view(R.id.check_no_allow)).isChecked());
        assertFalse(((android.widget.CompoundButton) view(R.id.check_no_look)).isChecked());
        tapView(R.id.check_no_look);
        assertToast("设置成功");
        feedShows(false, "易八三的动态");
        tapView(R.id.check_no_look);
        feedShows(true, "易八三的动态");
        call(keyOf(friend), "Communication/Index/member_momentSet", "member_id", memberId(me), "moment_my_open", "1");
        feedShows(false, "易八三的动态");
        call(keyOf(friend), "Communication/Index/member_momentSet", "member_id", memberId(me), "moment_my_open", "0");
        feedShows(true, "易八三的动态");
        tapView(R.id.check_add);
        assertToast("成功加入黑名单");
        assertEquals(1, rows("black", "member_id", memberId(me), "black_id", memberId(friend)).size());

        // the chat with a blacklisted person closes too
        expectScreen("PersonalMainPageAcivity");
        current().onBackPressed();
        expectScreen("CommunicationContactsActivity");
        click(R.id.layout_blacklist);
        expectScreen("CommunicationBlackListActivity");
        assertShows("易八三");

        // his settings again: on my blacklist, the moment settings (不让他看, 不看他) are not offered
        clickText("易八三");
        expectScreen("PersonalMainPageAcivity");
        click(R.id.sendMsgTv);
        expectScreen("ConversationActivity");
        click(R.id.person_iv);
        expectScreen("RongPersonSettingActivity");
        assertTrue(((android.widget.CheckBox) view(R.id.check_add)).isChecked());
        assertFalse(screenText().contains("不让他看"));
        assertFalse(screenText().contains("不看他"));
        feedShows(false, "易八三的动态");
    }

    /** My moments feed (the main screen's, opened over the others and closed again) shows the text or not, once the
     * server has answered (it shows the page kept from the last time first); my own post shows. */
    private void feedShows(boolean shows, String text) {
        android.view.View main = openMainView(R.id.main_tab_moments).getWindow().getDecorView();
        waitFor(() -> textOf(main).contains("黎八三的动态") && textOf(main).contains(text) == shows, 4000);
        assertTrue(textOf(main).contains("黎八三的动态"));
        assertEquals(shows, textOf(main).contains(text));
        current().finish();
        settle();
    }

    /** J84: the voice call screen shows whom it calls; its buttons mute the microphone and turn on the speaker. */
    @Test
    public void j84_voiceCall() {
        login(ZHANG);
        open(CallActivity.class, "extra:phone_name", "李四八四");
        assertShows("李四八四");
        // 静音 and 免提 each with its word (two bare grey squares before)
        assertShows("静音");
        assertShows("免提");
        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        assertFalse(audio.isMicrophoneMute());
        click(R.id.new_img_call_mute);
        assertTrue(audio.isMicrophoneMute());
        click(R.id.new_img_call_speaker);
        assertTrue(audio.isSpeakerphoneOn());
        click(R.id.new_img_call_mute);
        assertFalse(audio.isMicrophoneMute());
    }
}
