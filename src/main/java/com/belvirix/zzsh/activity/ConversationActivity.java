/*
 * Runs one chat screen. It reads the conversation type and target id from the intent's data URI,
 * makes sure the IM connection is up (reconnecting with the stored token, or fetching a fresh one
 * when that token is rejected), and then adds the conversation fragment into rong_content. For
 * private chats it fetches the relationship flags between the two users and turns them into a
 * single banner (look_auth_layout) whose hint and two buttons change meaning with the show* flags;
 * onClick reads the same flags to decide which request to send. It also implements the SDK's
 * user-info and group-info provider interfaces by refreshing the SDK caches from server lookups.
 * As the real-time location listener it keeps the sharing bar in step with each status change.
 * Listeners that getIntentDate registers are cleared again in onDestroy.
 */
package com.belvirix.zzsh.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.blankj.utilcode.util.LogUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.bean.GroupInfo;
import com.belvirix.zzsh.bean.LookAuthBean;
import com.belvirix.zzsh.bean.MemberDetail;
import com.belvirix.zzsh.bean.RongCloundUser;
import com.belvirix.zzsh.bean.RongEvent;
import com.belvirix.zzsh.biz.AcceptAuthLookBiz;
import com.belvirix.zzsh.biz.AcceptFriendBiz;
import com.belvirix.zzsh.biz.ApplyAuthLookBiz;
import com.belvirix.zzsh.biz.GetGroupMembersListBiz;
import com.belvirix.zzsh.biz.GetIsFriendBiz;
import com.belvirix.zzsh.biz.GetMemberDetailNewBiz;
import com.belvirix.zzsh.biz.GetRondCloundGroupInfoBiz;
import com.belvirix.zzsh.biz.GetRondCloundUserInfoBiz;
import com.belvirix.zzsh.biz.GetRongTokenBiz;
import com.belvirix.zzsh.biz.NoAuthRemarkBiz;
import com.belvirix.zzsh.biz.NoFollowRemarkBiz;
import com.belvirix.zzsh.biz.NoFriendRemarkBiz;
import com.belvirix.zzsh.biz.SetFansStasusBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.fragment.NewConversaitonFragment;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.utils.UriUtils;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;
import com.belvirix.zzsh.widget.LoadingDialog;
import com.belvirix.zzsh.widget.RongCloudEvent;
import com.belvirix.zzsh.widget.RongNameCardMessage;
import com.belvirix.zzsh.widget.release_moment.LocalImageHelper;

import io.rong.callkit.RongCallKit;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 会话页面
 */
public class ConversationActivity extends BaseFragmentActivity implements View.OnClickListener, RongIM.UserInfoProvider,
        RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener, RongIMClient.RealTimeLocationListener {
    /**
     * Message codes handled by mHandler: 0 puts the raw target id back as the title, 1 and 2 show
     * the text or voice typing hints.
     */
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;
    private static final int GET_USER_INFO = 111; // 获取宠信群用户头像消息返回
    private static final int GET_GROUP_MEMBER = 100; // 获取宠信群群成员列表返回
    private String mTargetId; // 目标ID
    private TextView mTitleTv; // 标题控件
    private Conversation.ConversationType mConversationType; // 目标类型
    private ImageView person_iv;
    private String mMemberImg; // 个人头像
    private String mMemberName; // 个人名字
    private LoadingDialog mDialog;
    private String mGroupImg = ""; // 群头像
    private String mGroupName; // 群名称
    private RelativeLayout mRealTimeBar;
    private String locationid; // 发送位置的id
    /**
     * Stays null until enterFragment runs, which happens only after the connection path succeeds;
     * onKeyDown hands the back key to it only when it is non-null.
     */
    private NewConversaitonFragment fragment;
    /**
     * Last known sharing status. setRealTime and onStatusChange fill it in, and the bar's click
     * handler fetches it from the SDK if it is still null.
     */
    private RealTimeLocationConstant.RealTimeLocationStatus currentLocationStatus;
    /**
     * Compared as the string "0" in isNeedShowAddFriend and as "1" in getUserInfo; it comes either
     * from the intent's isFriend parameter or from the server bean.
     */
    private String isFriend;//是否是好友

    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    private Handler mHandler;// 更新标题handler
    /**
     * 获取token
     */
    private GetRongTokenBiz mGetTokenBiz;
    /**
     * 是否是从推送消息中打开
     */
    private boolean isFromPush = false;
    private String TAG = ConversationActivity.class.getSimpleName();

    /**
     * Set on every full pass of getIsFriend's bean callback; onClick reads its friend_apply and
     * getUserInfo its is_auth_look, so both read null until the first server answer arrives.
     */
    private LookAuthBean mLookAuthBean;//申请 授权  好友 提醒

    private TextView tv_announce_msg;

    /**
     * Banner mode flags, recomputed from each server bean in getIsFriend. Several can be true at
     * once. There, later blocks overwrite the banner text, while onClick uses its own fixed order:
     * incoming friend request, then incoming view request, then follow, then the outgoing apply
     * actions.
     */
    private boolean showDealFriend = false;
    private boolean showDealLook = false;
    private boolean showAttention = false;
    private boolean showAppleFriend = false;
    private boolean showApplyLook = false;
    /**
     * Becomes true once an apply-to-view-real-name request succeeds, so later getUserInfo results
     * use the real-name display form.
     */
    private boolean isshowrealname = false;
    /**
     * Request id taken from the last bean and handed to AcceptFriendBiz when the user accepts an
     * incoming friend request.
     */
    private String is_friend_apply;
    /**
     * Created on the first getIsFriend call and reused afterwards, so later calls keep the
     * listener built the first time; that listener reads only fields, so it still sees current
     * state.
     */
    private GetIsFriendBiz mGetIsFriendBiz;
    private NoAuthRemarkBiz mNoAuthRemarkBiz;//不再提醒

    private TextView mHintTv;
    private TextView mAgreeTv;
    private TextView mRefuseTv;
    private UserInfo mUserInfo;
    private AcceptAuthLookBiz mAcceptAuthLookBiz;

    @Override
    public void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout; findView looks its views up afterwards.
        setContentView(R.layout.conversation);
    }

    @Override
    public void findView() {
        // Also wires this activity as the click listener for the announce, agree and refuse views.
        // person_iv gets its listener later, in getIntentDate, because it stays hidden for
        // customer-service chats.
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mHintTv = (TextView) findViewById(R.id.hint_tv);
        mAgreeTv = (TextView) findViewById(R.id.agreeTv);
        mRefuseTv = (TextView) findViewById(R.id.refustTv);
        person_iv = (ImageView) findViewById(R.id.person_iv);
        // The loading dialog is created here so that isPushMessage can show it while a reconnect
        // is in progress.
        mDialog = new LoadingDialog(this);
        tv_announce_msg = (TextView) findViewById(R.id.tv_announce_msg);
        tv_announce_msg.setOnClickListener(this);
        mAgreeTv.setOnClickListener(this);
        mRefuseTv.setOnClickListener(this);

    }

    @Override
    public void initialize() {
        Intent intent = getIntent();
        // Everything else depends on the data URI; without one, no listener is registered and no
        // fragment is added.
        if (intent != null && intent.getData() != null) {
            // This must run first: it fills mTargetId and mConversationType, which isPushMessage
            // hands to enterFragment and which the title choice below reads.
            getIntentDate(intent);
            isPushMessage(intent);
            // Used by onClick when showDealLook is set. On success it hides the banner and fetches
            // the user info again, so the title can switch to the real-name form.
            mAcceptAuthLookBiz = new AcceptAuthLookBiz(new AcceptAuthLookBiz.OnAcceptListener() {
                @Override
                public void onAcceptSuccess() {
                    ToastUtil.show(ConversationActivity.this, "操作成功");
                    findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                    getUserInfo(mTargetId);
                }

                @Override
                public void onAcceptFail(String message, int code) {
                    ToastUtil.show(ConversationActivity.this, message);
                }
            }, this);
            // Private chats take the title from the URI and then load the banner state; group and
            // other types only take the title, and customer service gets a fixed label.
            if (Conversation.ConversationType.PRIVATE == mConversationType) {
                mTitleTv.setText(intent.getData().getQueryParameter("title"));
                setTopLayout(intent);
            } else if (Conversation.ConversationType.CUSTOMER_SERVICE
                    == mConversationType) {
                mTitleTv.setText("客服");
            } else {
                mTitleTv.setText(intent.getData().getQueryParameter("title"));
            }
            //更新修改群名称
            addSubscription(Event.REFRESH_GROUP_NAME.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(final String groupName) {
                    mTitleTv.setText(groupName);
                    // 使用自定义的群信息消息
                    GetRondCloundGroupInfoBiz getRondCloundGroupInfoBiz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
                        @Override
                        public void onGetOk(GroupInfo entity) {
                            if (entity != null) {
                                // mGroupName keeps the pushed name, while the cached Group uses
                                // the server's group_name from the same response.
                                mGroupName = groupName;
                                mGroupImg = entity.getImage_path();
                                Group group = new Group(entity.getGroup_id(), entity.getGroup_name(),
                                        Uri.parse(entity.getImage_path()));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                                RongIM.getInstance().setMessageAttachedUserInfo(true);
                            }
                        }

                        @Override
                        public void onGetFail(String message, int code) {

                        }
                    });
                    getRondCloundGroupInfoBiz.request(mTargetId);
                }
            }));
        }
    }

    /**
     * 查看 对方是不是自己的好友
     */
    private void getIsFriend() {
        // The listener has two success callbacks. The string one only records isFriend. The bean
        // one is where the banner state and the two outgoing actions are decided.
        GetIsFriendBiz.OnIsListener onAddListener = new GetIsFriendBiz.OnIsListener() {
            @Override
            public void onAddSuccess(String entity, String result) {
                isFriend = entity;
                isNeedShowAddFriend(isFriend);
            }

            @Override
            public void onAddSuccess(LookAuthBean bean) {
                if (bean == null) {
                    return;
                }

                // A second pass after the user tapped "add". If the fresh bean still shows them as
                // non-friends and not muted (is_friend 0, friend_offrmind 0), the say-hello screen
                // opens and the return skips the recomputation below. Otherwise the request is
                // treated as accepted and the banner is hidden.
                if (showAppleFriend) {
                    if (Integer.parseInt(bean.is_friend) == 0 && Integer.parseInt(bean.friend_offrmind) == 0) {
                        //进入打招呼界面
                        Intent intent = new Intent(ConversationActivity.this, RongAddFriendSayHelloActivity.class);
                        intent.putExtra("extra:member_id", mTargetId);
                        startActivity(intent);
                        return;
                    } else {
                        ToastUtil.show(ConversationActivity.this, "对方已同意您的好友请求！");
                        showAppleFriend = false;
                        findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                    }
                }
                if (showApplyLook) {
                    // Same pattern for the real-name request. While both users still meet every
                    // condition (friend_auth 1, own auth 1, is_offrmind 0, is_friend 1), the apply
                    // request is sent and the method returns; otherwise the banner hides and the
                    // user info is refreshed.
                    if (Integer.parseInt(bean.friend_auth) == 1 && DaoSharedPreferences.getInstance().getAuth() == 1 && Integer.parseInt(bean.is_offrmind) == 0 && Integer.parseInt(bean.is_friend) == 1) {
                        //发送申请
                        ApplyAuthLookBiz.OnApplySucessListener sucessListener = new ApplyAuthLookBiz.OnApplySucessListener() {
                            @Override
                            public void onApplySuccess() {
                                ToastUtil.show(ConversationActivity.this, "申请成功");
                                isshowrealname = true;
                            }

                            @Override
                            public void onApplyFail(String message, int code) {
                                ToastUtil.show(ConversationActivity.this, message);
                            }

                        };
                        ApplyAuthLookBiz biz = new ApplyAuthLookBiz(sucessListener);
                        biz.request(mTargetId);
                        return;
                    } else {
                        ToastUtil.show(ConversationActivity.this, "对方已同意您的查看实名申请！");
                        showApplyLook = false;
                        findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        getUserInfo(mTargetId);
                    }
                }

                // From here the flags are rebuilt from this bean. isNeedShowAddFriend runs first,
                // so the blocks below can show the banner again after it hides it.
                mLookAuthBean = bean;
                isFriend = bean.is_friend;
                isNeedShowAddFriend(isFriend);
                // An empty field leaves the previous flag value in place. Integer.parseInt throws
                // NumberFormatException on any non-numeric text.
                if (!TextUtils.isEmpty(bean.is_friend_apply)) {
                    showDealFriend = Integer.parseInt(bean.is_friend_apply) > 0;
                }
                if (!TextUtils.isEmpty(bean.friend_apply)) {
                    showDealLook = Integer.parseInt(bean.friend_apply) > 0;
                }

                if (!TextUtils.isEmpty(bean.is_fans) && !TextUtils.isEmpty(bean.my_follow) && !TextUtils.isEmpty(bean.follow_offrmind)) {
                    // A follow prompt appears only when the other user follows you, you don't
                    // follow back and the prompt isn't muted: is_fans 1, my_follow 0,
                    // follow_offrmind 0.
                    showAttention = Integer.parseInt(bean.is_fans) == 1 && Integer.parseInt(bean.my_follow) == 0 && Integer.parseInt(bean.follow_offrmind) == 0;
                }
                if (!TextUtils.isEmpty(bean.is_friend) && !TextUtils.isEmpty(bean.friend_offrmind)) {
                    is_friend_apply = bean.is_friend_apply;
                    // Example: is_friend "0" and friend_offrmind "0" make this true. If
                    // is_friend_apply is "0", showDealFriend is false, so the add-friend block
                    // below runs and the stranger warning appears as well.
                    showAppleFriend = Integer.parseInt(bean.is_friend) == 0 && Integer.parseInt(bean.friend_offrmind) == 0;
                }
                if (!TextUtils.isEmpty(bean.friend_auth) && !TextUtils.isEmpty(bean.is_friend) && !TextUtils.isEmpty(bean.is_offrmind) && !TextUtils.isEmpty(bean.is_friend)) {
                    showApplyLook = Integer.parseInt(bean.friend_auth) == 1 && DaoSharedPreferences.getInstance().getAuth() == 1 && Integer.parseInt(bean.is_offrmind) == 0 && Integer.parseInt(bean.is_friend) == 1;
                }


                // Each matching block sets the banner visible and overwrites the hint and button
                // texts, so when several flags hold, the last matching block's text is the one
                // shown.
                if (showDealFriend) {
                    findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                    mHintTv.setText("TA申请添加您为好友，是否同意添加？");
                    mAgreeTv.setText("同意");
                    mRefuseTv.setText("拒绝");
                }
                if (showDealLook) {
                    findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                    mHintTv.setText("对方申请查看您的实名，您同意后，对方将可看到您的实名信息，您也可看到对方的实名信息！");
                    mAgreeTv.setText("同意");
                    mRefuseTv.setText("拒绝");
                }

                if (showAttention) {
                    findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                    mHintTv.setText("对方已关注您，是否关注TA？");
                    mAgreeTv.setText("确定关注");
                    mRefuseTv.setText("不再提醒");
                }
                // The outgoing add prompt is skipped while there is an incoming request. The
                // warning dialog is shown only while the activity still exists, because this
                // callback can arrive after it has closed.
                if (!showDealFriend && showAppleFriend) {

                    findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                    mHintTv.setText("您与TA尚未成为好友，是否立即添加为好友？");
                    mAgreeTv.setText("添加好友");
                    mRefuseTv.setText("拒绝");
                    if (UriUtils.isActivityExisted(ConversationActivity.this)) {
                        showcarddialog();
                    }
                }
                if (!showDealLook && showApplyLook) {
                    findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
                    mHintTv.setText("您与TA都是实名好友，是否向对方申请查看实名？");

                    mAgreeTv.setText("申请查看");
                    mRefuseTv.setText("不再提醒");
                }

            }

            @Override
            public void onAddFail(String message, int code) {

            }
        };

        if (mGetIsFriendBiz == null) {
            mGetIsFriendBiz = new GetIsFriendBiz(onAddListener);
        }
        // Each call sends a new request; the response goes to the listener stored in
        // mGetIsFriendBiz.
        mGetIsFriendBiz.request(mTargetId, true);
    }


    /**
     * 不再提醒
     *
     * @param friendApply
     */
    private void setNoReminder(String friendApply, String is_del_friend) {
        // Created on first use and reused. Both the incoming-request refusal and the real-name
        // prompt refusal go through it with the shared mNoAuthRemarkCallBack.
        if (mNoAuthRemarkBiz == null) {
            mNoAuthRemarkBiz = new NoAuthRemarkBiz(mNoAuthRemarkCallBack);
        }
        mNoAuthRemarkBiz.request(friendApply, is_del_friend);
    }

    private void setTopLayout(Intent intent) {

        // An isFriend query parameter replaces the server call. With isFriend=0 the add banner
        // shows at once, no bean is fetched and mLookAuthBean stays null.
        if (intent == null || intent.getData() == null)
            return;

        if (!TextUtils.isEmpty(intent.getData().getQueryParameter("isFriend"))) {
            isFriend = intent.getData().getQueryParameter("isFriend");
            isNeedShowAddFriend(isFriend);
        } else {
            getIsFriend();
        }
    }

    private void isNeedShowAddFriend(String isFirend) {
        // Only the exact string "0" shows the banner; any other value, null included, hides it. It
        // also sets showAppleFriend so that the agree and refuse buttons act on it.
        if ("0".equals(isFirend)) {
            findViewById(R.id.look_auth_layout).setVisibility(View.VISIBLE);
            mHintTv.setText("您与TA尚未成为好友，是否立即添加为好友？");
            mAgreeTv.setText("立即添加");
            mRefuseTv.setText("不再提醒");
            showAppleFriend = true;
        } else {
            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
        }
    }

    private void getIntentDate(Intent intent) {
        // For a URI ending in "/conversation/private" with targetId=123, the type becomes PRIVATE
        // and the target "123". valueOf throws IllegalArgumentException for a segment that names
        // no ConversationType.
        mTargetId = intent.getData().getQueryParameter("targetId");
        Log.e("----", "targetId==" + mTargetId);
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        // 群信息
        if (Conversation.ConversationType.CUSTOMER_SERVICE == mConversationType) {
            person_iv.setVisibility(View.GONE);
        } else {
            person_iv.setVisibility(View.VISIBLE);
            person_iv.setOnClickListener(this);
        }
        // This shared singleton keeps the current target and type; onActivityResult and the
        // name-card send in initialize read them from it instead of from the fields.
        RongCloudEvent.getInstance().setTargetId(mTargetId);
        RongCloudEvent.getInstance().setConversationType(mConversationType);
        // 免打扰
        ConversationKey key = ConversationKey.obtain(mTargetId, mConversationType);
        Conversation.ConversationNotificationStatus status = RongContext.getInstance().getConversationNotifyStatusFromCache(key);
        if (status != null && status.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.de_ic_message_block);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mTitleTv.setCompoundDrawables(null, null, drawable, null);
            mTitleTv.setCompoundDrawablePadding(20);
        } else {
            mTitleTv.setCompoundDrawables(null, null, null, null);
        }
        //实时地理位置共享
        setRealTime();
        // 会话界面每次新建时，需要在onCreate中注册EventBus，不需要的时候onDestroy中反注册EventBus
        if ("ConversationActivity".equals(getClass().getSimpleName())) {
            EventBus.getDefault().register(this);
        }
        // 6.0权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(String[] permissions, final int requestCode) {
                    // Permissions with a rationale are requested one at a time. At the first one
                    // without a rationale, a settings hint dialog is shown if it isn't granted
                    // yet, and the loop stops there.
                    for (final String permission : permissions) {
                        if (ConversationActivity.this.shouldShowRequestPermissionRationale(permission)) {
                            ConversationActivity.this.requestPermissions(new String[]{permission}, requestCode);

                        } else {
                            if (ConversationActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                new AlertDialog.Builder(ConversationActivity.this).setMessage("你需要在设置里打开以下权限:" + permission).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ConversationActivity.this.requestPermissions(new String[]{permission}, requestCode);
                                    }
                                }).setNegativeButton("取消", null).create().show();
                            }

                            break;
                        }
                    }
                }
            });
        }
        // The Handler binds to the looper of the thread running this method. Typing callbacks post
        // codes to it instead of touching mTitleTv directly.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        mTitleTv.setText(mTargetId);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        mTitleTv.setText(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        mTitleTv.setText(VoiceTypingTitle);
                        break;
                }
                return true;
            }

        });
        // 设置聊天对方状态监听
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {

            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {

                // 当输入状态的会话类型和targetID与当前会话一致时，才需要显示

                if (type.equals(mConversationType) && targetId.equals(mTargetId)) {

                    // 例子中的 typingStatusSet 是哪些人正在输入的集合，现在只有你和一个人会话，所以只要拿第0个代表他了。

                    int count = typingStatusSet.size();
                    // An empty set means typing has stopped, so the title goes back to mTargetId.
                    // That is the raw id, not the nickname that getUserInfo may have set.
                    if (count > 0) {

                        Iterator iterator = typingStatusSet.iterator();

                        TypingStatus status = (TypingStatus) iterator.next();

                        String objectName = status.getTypingContentType();

                        // The MessageTag values of the SDK's text and voice message classes are
                        // the object names the typing status reports; any other content type
                        // leaves the title unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);

                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        // 匹配对方正在输入的是文本消息还是语音消息

                        if (objectName.equals(textTag.value())) {

                            //显示“对方正在输入”

                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);

                        } else if (objectName.equals(voiceTag.value())) {

                            //显示“对方正在讲话”

                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);

                        }

                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);

                    }

                }

            }

        });
        // Answers the SDK's group-member queries by converting each CommunicationUser into a
        // UserInfo. On failure the callback is never called.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {

            @Override
            public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback iGroupMemberCallback) {
                GetGroupMembersListBiz biz = new GetGroupMembersListBiz(new GetGroupMembersListBiz.OnGetGroupMembersListener() {
                    @Override
                    public void onSuccess(List<CommunicationUser> entityList) {
                        List<io.rong.imlib.model.UserInfo> userInfoList = new ArrayList<io.rong.imlib.model.UserInfo>();
                        for (CommunicationUser user : entityList) {
                            userInfoList.add(new io.rong.imlib.model.UserInfo(user.getMember_id(), user.getNickname(), Uri.parse(user.getAvatar())));
                        }
                        iGroupMemberCallback.onGetGroupMembersResult(userInfoList);
                    }

                    @Override
                    public void onFail(String message, int code) {

                    }
                });
                biz.request(groupId);
            }
        });

        // 获得当前会话对像userInfo,群聊和客服会话除外,从服务器获取
        if (Conversation.ConversationType.GROUP != mConversationType && Conversation.ConversationType.CUSTOMER_SERVICE != mConversationType) {
            mUserInfo = getUserInfo(mTargetId);
        }
        // 如果是推荐好友，需要自己发条名片消息
        if (!TextUtils.isEmpty(intent.getData().getQueryParameter("purpose")) && intent.getData().getQueryParameter("purpose").equals("extra:recommend_friend")) {
            CommunicationUser entity = new CommunicationUser();
            entity.setMember_id(intent.getData().getQueryParameter("recommended_id"));
            entity.setName(intent.getData().getQueryParameter("recommended_nickname"));
            entity.setAvatar(intent.getData().getQueryParameter("recommended_avatar"));
            RongNameCardMessage message = RongNameCardMessage.obtain("0", entity.getMember_id(),
                    entity.getName(), entity.getName(), entity.getAvatar(),DaoSharedPreferences.getInstance().getUserId());
            RongIM.getInstance().getRongIMClient().sendMessage(RongCloudEvent.getInstance().getConversationType(),
                    RongCloudEvent.getInstance().getTargetId(), message, null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                            Log.e("RongRedPacketProvider", "-----onError--" + e);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e("RongRedPacketProvider", "-----onSuccess--" + integer);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if ("ConversationActivity".equals(getClass().getSimpleName())) {
            // Activity退出时，反注册EventBus
            EventBus.getDefault().unregister(this);
        }
        // super.onDestroy runs last inside the try block, after the group-member provider,
        // permission listener and typing listener have been set to null.
        try {
            RongCallKit.setGroupMemberProvider(null);
            RongIM.getInstance().setGroupMembersProvider(null);
            // 反注册权限检查
            RongIM.getInstance().setRequestPermissionListener(null);
            // 反注册聊天对方状态监听
            RongIMClient.setTypingStatusListener(null);
            // Guarded the same way as setRealTime, which registers for the location pair only when
            // both values are present.
            if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
                RongIMClient.getInstance().removeRealTimeLocationObserver(mConversationType, mTargetId);
            }
            super.onDestroy();
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeTv:  //同意

                // Incoming requests are handled first and each returns at once, so a single tap
                // sends at most one of these three requests.
                if (showDealFriend) {
                    AcceptFriendBiz biz = new AcceptFriendBiz(new AcceptFriendBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "已接受好友申请");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                            getIsFriend();
                        }

                        @Override
                        public void onAcceptFail(String message, int code) {
                            com.app.library.utils.ToastUtil.show(ConversationActivity.this, message);
                        }
                    });
                    // Uses the id saved from the last bean; it is null if no bean has arrived with
                    // both is_friend and friend_offrmind filled in.
                    biz.request(is_friend_apply);
                    return;
                }

                if (showDealLook) {
                    // Accepting passes "1"; the refuse path sends the same friend_apply with "2"
                    // through setNoReminder.
                    mAcceptAuthLookBiz.request(mLookAuthBean.friend_apply, "1");
                    return;
                }

                if (showAttention) {
                    SetFansStasusBiz setFansStasusBiz = new SetFansStasusBiz(new SetFansStasusBiz.OnCallBackListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "互相关注成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAcceptFail(String message, int code) {
                            ToastUtil.show(ConversationActivity.this, message);
                        }
                    });
                    setFansStasusBiz.request(1, mTargetId);
                    return;
                }
                // Both outgoing actions fetch the bean again first. Because the flag is already
                // true, getIsFriend's callback then opens say-hello or sends the real-name apply
                // if the state still allows it.
                if (showAppleFriend) {      //添加好友
                    getIsFriend();
                } else if (showApplyLook) {      //申请实名
                    getIsFriend();
                }
                break;
            case R.id.person_iv:
                // Group settings open for a result. onActivityResult finishes this screen on
                // result code 501, whatever the request code was.
                if (Conversation.ConversationType.GROUP == mConversationType) {
                    Intent groupIntent = new Intent(this, GroupSettingActivity.class);
                    groupIntent.putExtra("extra:group_id", mTargetId);
                    groupIntent.putExtra("extra:member_id", mTargetId);
                    groupIntent.putExtra("extra:group_name", mTitleTv.getText().toString());
                    groupIntent.putExtra("extra:group_head", mGroupImg);
                    startActivityForResult(groupIntent, 256);
                } else {
                    // the partner's settings (complain, blacklist, remove) with the partner's detail, as his page opens them
                    new GetMemberDetailNewBiz(new GetMemberDetailNewBiz.OnGetMemberListener() {
                        @Override
                        public void onGetSuccess(MemberDetail member) {
                            Intent personIntent = new Intent(ConversationActivity.this, RongPersonSettingActivity.class);
                            personIntent.putExtra("extra:user_info", member);
                            startActivity(personIntent);
                        }

                        @Override
                        public void onGetFail(String errMsg, int id) {
                            ToastUtil.show(ConversationActivity.this, errMsg);
                        }
                    }).request(mTargetId);
                }
                break;
            // Unlike agree, the refuse checks don't return, so each matching flag sends its own
            // request and one tap can start several. Refusing an incoming friend request only
            // hides the banner locally.
            case R.id.refustTv:  //不再提醒

                if (showDealFriend) {
                    findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                }
                if (showDealLook || showApplyLook) {
                    setNoReminder(mLookAuthBean.friend_apply, "2");
                }
                if (showAttention) {
                    NoFollowRemarkBiz noFollowRemarkBiz = new NoFollowRemarkBiz(new NoFollowRemarkBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "设置成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAcceptFail(String message, int code) {
                            ToastUtil.show(ConversationActivity.this, message);
                        }
                    });
                    noFollowRemarkBiz.request(mTargetId);
                }
                if (showAppleFriend) {
                    NoFriendRemarkBiz noFriendRemarkBiz = new NoFriendRemarkBiz(new NoFriendRemarkBiz.OnAcceptListener() {
                        @Override
                        public void onAcceptSuccess() {
                            ToastUtil.show(ConversationActivity.this, "设置成功");
                            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAcceptFail(String message, int code) {
                            ToastUtil.show(ConversationActivity.this, message);
                        }
                    });
                    noFriendRemarkBiz.request(mTargetId);
                }

                break;
            // Opens the say-hello screen directly, without checking the current relationship.
            case R.id.tv_announce_msg:
                /**
                 * 进入打招呼界面
                 */
                Intent sayhelloIntent = new Intent(this, RongAddFriendSayHelloActivity.class);
                sayhelloIntent.putExtra("extra:member_id", mTargetId);
                startActivity(sayhelloIntent);
                break;
        }
    }


    /**
     * 用户信息的提供者
     *
     * @param userId 获得用户信息
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // Display rule. When real names are allowed (isshowrealname, or is_auth_look "1"), a
        // friend shows as nickname(name) and a non-friend as the name only; otherwise the nickname
        // is used. Example: nickname "A", name "B", isFriend "1" gives "A(B)".
        GetRondCloundUserInfoBiz biz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(RongCloundUser entity) {
                if (null != entity) {

                    if (isshowrealname || (mLookAuthBean != null && mLookAuthBean.is_auth_look.equals("1"))) {
                        mUserInfo = new UserInfo(entity.userId, isFriend.equals("1") ? entity.nickname + "(" + entity.name + ")" : entity.name, Uri.parse(entity.portraitUri));
                        Log.e("testtag", "ConversationActivity----->33333");
                        mMemberImg = entity.portraitUri;
                        mMemberName = entity.name;

                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    } else {
                        //不显示实名
                        mUserInfo = new UserInfo(entity.userId, entity.nickname, Uri.parse(entity.portraitUri));
                        Log.e("testtag", "ConversationActivity----->33333");
                        mMemberImg = entity.portraitUri;
                        mMemberName = entity.nickname;
                        RongIM.getInstance().refreshUserInfoCache(mUserInfo);
                    }
                    // When the id looked up is the signed-in user's own, the SDK's current-user
                    // info is updated too.
                    if (entity.userId != null && entity.userId.equals(RongIM.getInstance().getCurrentUserId())) {
                        RongIM.getInstance().setCurrentUserInfo(mUserInfo);
                    }
                    // The title is set to the fetched name for whatever id was requested, so every
                    // lookup that succeeds rewrites it.
                    mTitleTv.setText(mUserInfo.getName());
                    Log.e("testtag", "ConversationActivity----->444444");
                }
            }

            @Override
            public void onGetFail(String message, int code) {

            }
        });
        biz.request(userId);
        Log.e("LLJ", "大的getUserInfo  s=" + userId);
        return mUserInfo;
    }

    /**
     * 群组信息提供者,通过mGroupId获得最新的群组信息,并刷到融云SDK中
     *
     * @param groupId 群id
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // Returns null right away. The group reaches the SDK only through refreshGroupInfoCache
        // once the fetch completes.
        GetRondCloundGroupInfoBiz getRondCloundGroupInfoBiz = new GetRondCloundGroupInfoBiz(new GetRondCloundGroupInfoBiz.OnGetListener() {
            @Override
            public void onGetOk(GroupInfo entity) {
                if (entity != null) {
                    Group group = new Group(entity.getGroup_id(), entity.getGroup_name(),
                            Uri.parse(entity.getImage_path()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }
            }

            @Override
            public void onGetFail(String message, int code) {
            }
        });
        getRondCloundGroupInfoBiz.request(groupId);
        return null;
    }

    /**
     * 推送的消息处理
     */
    private void isPushMessage(Intent intent) {
        if (intent != null && intent.getData() != null) {
            // Push path: scheme "rong" plus an isFromPush parameter. isFromPush=true always shows
            // the dialog and reconnects. With "false", a disconnected client reconnects and a
            // connected one adds the fragment directly; in both cases a path containing
            // "conversation/system" sends the user to MainActivity2's list instead.
            if (intent.getData().getScheme().equals("rong") &&
                    intent.getData().getQueryParameter("isFromPush") != null) {
                //收到推送的消息，intent中isFromPush=true
                if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                    isFromPush = true;
                    enterActivity();
                } else {
                    //程序切到后台，收到推送的消息
                    if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                        if (mDialog != null && !mDialog.isShowing()) {
                            mDialog.show();
                        }
                        // System conversations are not shown here; the list screen opens with
                        // systemconversation=true and this activity finishes.
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent conversationListIntent = new Intent(getApplicationContext(), MainActivity2.class);
                            //跳转会话列表
                            conversationListIntent.putExtra("systemconversation", true);
                            startActivity(conversationListIntent);
                            finish();
                            return;
                        }
                        enterActivity();
                    } else {//程序切到后台，收到消息后点击进入,会执行这里
                        if (intent.getData().getPath().contains("conversation/system")) {
                            Intent conversationListIntent = new Intent(getApplicationContext(), MainActivity2.class);
                            //跳转会话列表
                            conversationListIntent.putExtra("systemconversation", true);
                            startActivity(conversationListIntent);
                            finish();
                            return;
                        }

                        enterFragment(mConversationType, mTargetId);
                    }
                }
            } else {
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    if (mDialog != null && !mDialog.isShowing()) {
                        mDialog.show();
                    }
                    // When not from a push and disconnected, the reconnect runs after 300 ms on a
                    // new Handler bound to this thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enterActivity();
                        }
                    }, 300);
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    /**
     * 推送，重新连接
     */
    private void enterActivity() {
        // An empty stored token sends the user to login and closes this screen. Otherwise
        // reconnect adds the fragment once the connection succeeds.
        String token = DaoSharedPreferences.getInstance().getRongCloudToken();
        if (TextUtils.isEmpty(token)) {
            Log.e("enterActivity", "token是空的哦！！！");
            //如果 token 为空
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            reconnect(token);  //重连机制

        }
    }

    /**
     * 通过intent 来加载Fragment
     *
     * @param mConversationType
     * @param mTargetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        fragment = new NewConversaitonFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss doesn't throw if this runs after onSaveInstanceState, which a
        // late connect callback can cause; that transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重连
     *
     * @param token 后台返回的token
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Restores the shared event listeners, closes the loading dialog and adds the chat
                // fragment, in that order.
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onTokenIncorrect() {
                // A rejected token triggers a fresh token fetch. It is saved to preferences and
                // passed into reconnect, and if that token is also rejected the cycle repeats. The
                // token biz is created once and reused.
                if (mGetTokenBiz == null) {
                    mGetTokenBiz = new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
                        @Override
                        public void onGetSuccess(String token) {
                            DaoSharedPreferences.getInstance().setRongCloudToken(token);
                            reconnect(token);
                        }

                        @Override
                        public void onAcceptFail(String msg, int errorCode) {
                        }
                    });
                }
                mGetTokenBiz.request();
                if (RongCloudEvent.getInstance() != null)
                    RongCloudEvent.getInstance().setOtherListener();
            }
        });

    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {

        MessageContent content = message.getContent();
        System.out.println("onReceived=1=extra:");

        // In SYSTEM conversations the sender of each received notification is looked up, and the
        // SDK cache gets their nickname and avatar.
        if (mConversationType == Conversation.ConversationType.SYSTEM) {
            final ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;

            //刷新好友消息的头像
            GetRondCloundUserInfoBiz getRondCloundUserInfoBiz = new GetRondCloundUserInfoBiz(new GetRondCloundUserInfoBiz.OnGetListener() {
                @Override
                public void onGetOk(RongCloundUser entity) {
                    if (null != entity) {

                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(entity.userId, entity.nickname, Uri.parse(entity.portraitUri)));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        Log.e("---portraitUri", entity.portraitUri);

                    }
                }

                @Override
                public void onGetFail(String message, int code) {

                }
            });
            getRondCloundUserInfoBiz.request(contactNotificationMessage.getSourceUserId());
        }
        // The extra code picks the action. For the group codes, group_id is read from the
        // operation JSON; if parsing fails it stays empty and the remove and clear calls still run
        // with it.
        if (content instanceof ContactNotificationMessage) {
            final ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) content;
            String extra = contactNotificationMessage.getExtra();
            System.out.println("onReceived=1=extra:" + extra);
            System.out.println("onReceived=1=Operation:" + contactNotificationMessage.getOperation());
            System.out.println("onReceived=1=SourceUserId:" + contactNotificationMessage.getSourceUserId());
            System.out.println("onReceived=1=TargetUserId:" + contactNotificationMessage.getTargetUserId());

            if (extra != null) {
                //extra为“12” 代表自己删除了好友关系   或者屏蔽了好友
                if (extra.equals("12")) {
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.PRIVATE, contactNotificationMessage.getSourceUserId());
                } else if (extra.equals("13")) {

                    //extra为“13” 代表退出群（当前用户会话列表中也会被删除）
                    String operation = contactNotificationMessage.getOperation();
                    String group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
                } else if (extra.equals("14")) {

                    //extra为“14” 代表被T出群（当前用户会话列表中也会被删除）
                    String operation = contactNotificationMessage.getOperation();
                    String group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
                } else if (extra.equals("16")) {

                    //extra为“16” 解散该群，删除会话记录
                    String operation = contactNotificationMessage.getOperation();
                    String group_id = "";
                    try {
                        JSONObject jsonObject = new JSONObject(operation);
                        group_id = (String) jsonObject.get("group_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, group_id);
                    RongIM.getInstance().getRongIMClient().clearMessages(Conversation.ConversationType.GROUP, group_id);
                }
            }

        }
        return true;

    }

    /**
     * 图片选择、拍照完成回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            LogHupa.eLogHupa("收到data");
        }
        // The picker path is marked by the "imagechat" preference set to "1", with the chosen
        // paths held in App's shared object. The flag is cleared after the loop whether or not
        // anything was sent.
        if (SPUtils.get(this,"imagechat","").equals("1")){// 聊天发图
            ArrayList<String> files = (ArrayList<String>) App.getInstance().getObject();
            if (files != null && files.size()>0){
                for (int i=0;i<files.size();i++){
                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + (String) files.get(i)), Uri.parse("file://" + (String) files.get(i)), false);
                    Log.e("---", (String) files.get(i));
                    imageMessage.setRemoteUri(Uri.parse((String) files.get(i)));
                    // Checked once per file; when the client is null that image is skipped
                    // silently.
                    if (io.rong.imkit.RongIM.getInstance().getRongIMClient() != null) {
                        io.rong.imkit.RongIM.getInstance().sendImageMessage(RongCloudEvent.getInstance().getConversationType(),
                                RongCloudEvent.getInstance().getTargetId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {

                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                        LogUtils.e(message);
                                        dismissProgressDialog();
                                        LocalImageHelper.getInstance().clear();
                                    }

                                    @Override
                                    public void onProgress(io.rong.imlib.model.Message message, int progress) {

                                    }
                                });
                    }
                }
            }

            SPUtils.put(this,"imagechat","");
            // The helper's selection is cleared right after sending starts, and again in each
            // send's onSuccess.
            LocalImageHelper.getInstance().clear();
        }else {
            // Otherwise only the camera request code sends the temp photo from
            // CommonCropPhotoUtil.mTempPhotoPath; other request codes send nothing.
            if (requestCode == CommonCropPhotoUtil.REQUEST_TAKE_PHOTO) {
                if (io.rong.imkit.RongIM.getInstance().getRongIMClient() != null) {
                    ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" + CommonCropPhotoUtil.mTempPhotoPath), Uri.parse("file://" + CommonCropPhotoUtil.mTempPhotoPath), false);
                    Log.e("---", CommonCropPhotoUtil.mTempPhotoPath);
                    imageMessage.setRemoteUri(Uri.parse(CommonCropPhotoUtil.mTempPhotoPath));

                    io.rong.imkit.RongIM.getInstance().sendImageMessage(RongCloudEvent.getInstance().getConversationType(),
                            RongCloudEvent.getInstance().getTargetId(), imageMessage, null, null, new RongIMClient.SendImageMessageCallback() {

                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    LogUtils.e(message);
                                    dismissProgressDialog();
                                    LocalImageHelper.getInstance().clear();
                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int progress) {

                                }
                            });
                }
            }
        }

        // Runs after either branch, so a result can both send images and close this screen.
        if (resultCode == 501) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing null makes the bar re-read the current status from the SDK, so changes made
        // while the screen was in the background show on return.
        showRealTimeLocationBar(null);
    }

    private void setRealTime() {
        mRealTimeBar = (RelativeLayout) findViewById(R.id.layout);
        mRealTimeBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the status is still null, the SDK is asked lazily at the first tap.
                if (currentLocationStatus == null) {
                    currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
                }
                // Only an incoming share reacts to a tap. The confirm button reads the status
                // again: any non-idle state joins the share, and idle or null starts a new one.
                if (currentLocationStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                    final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance("", "加入位置共享", "取消", "加入");
                    alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
                        @Override
                        public void onDialogPositiveClick(AlterDialogFragment dialog) {
                            RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
                            if (status != null && status != RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
                                joinRealTimeLocation();
                            } else {
                                startRealTimeLocation();
                            }
                            alterDialogFragment.dismiss();
                        }

                        @Override
                        public void onDialogNegativeClick(AlterDialogFragment dialog) {
                            alterDialogFragment.dismiss();
                        }
                    });
                    alterDialogFragment.show(getSupportFragmentManager());
                }
            }
        });
        if (!TextUtils.isEmpty(mTargetId) && mConversationType != null) {
            RealTimeLocationConstant.RealTimeLocationErrorCode code = RongIMClient.getInstance().getRealTimeLocation(mConversationType, mTargetId);
            // The listener is added only when getRealTimeLocation reports success or an ongoing
            // share; any other code returns before the status is read.
            if (code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS || code == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING) {
                RongIMClient.getInstance().addRealTimeLocationListener(mConversationType, mTargetId, this);
            } else {
                return;
            }
            currentLocationStatus = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
            // At setup the bar appears only for an incoming share; other states wait for onResume
            // or onStatusChange.
            if (currentLocationStatus == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                showRealTimeLocationBar(currentLocationStatus);
            }
        }
    }

    private void startRealTimeLocation() {
        RongIMClient.getInstance().startRealTimeLocation(mConversationType, mTargetId);
    }

    private void joinRealTimeLocation() {
        RongIMClient.getInstance().joinRealTimeLocation(mConversationType, mTargetId);
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry, the exit-sharing dialog may be shown first. This
        // method never finishes through the default back action; only a push-opened screen leaves,
        // going to MainActivity2.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            closeRealTimeLocation();
        }
        if (isFromPush) {
            isFromPush = false;
            Intent intent = new Intent(this, MainActivity2.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns true only when the quit dialog was shown, meaning the status is neither idle nor
     * incoming; onKeyDown treats true as the back key being used up.
     */
    private boolean closeRealTimeLocation() {
        if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
            if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
                RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
                if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE || status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
                    return false;
                }
                final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance(getApplicationContext().getString(R.string.prompt), getApplicationContext().getString(R.string.location_sharing_exit_promt), getApplicationContext().getString(R.string.cancel), getApplicationContext().getString(R.string.confirm));
                alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
                    @Override
                    public void onDialogPositiveClick(AlterDialogFragment dialog) {
                        RongIMClient.getInstance().quitRealTimeLocation(mConversationType, mTargetId);
                    }

                    @Override
                    public void onDialogNegativeClick(AlterDialogFragment dialog) {
                        alterDialogFragment.dismiss();
                    }
                });
                alterDialogFragment.show(getSupportFragmentManager());
                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * In order: an incoming share with one participant only records that id in locationid; with
     * several it shows a count; with none it hides the bar. Outgoing shows the "you are sharing"
     * text. Any other status shows the count, using the singular string for up to one. Example:
     * incoming with 3 participants gives "3 " plus the plural string.
     */
    private void showRealTimeLocationBar(RealTimeLocationConstant.RealTimeLocationStatus status) {
        if (status == null) {
            status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
        }
        List<String> participants = RongIMClient.getInstance().getRealTimeLocationParticipants(mConversationType, mTargetId);
        if (status != null && status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            if (participants != null && participants.size() == 1 && participants.get(0) != null) {
                locationid = participants.get(0);
            } else if (participants != null && participants.size() > 0) {
                if (mRealTimeBar != null) {
                    TextView text = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
                    if (participants.size() <= 1) {
                        text.setText(participants.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
                    } else {
                        text.setText(participants.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
                    }
                }

            } else if (mRealTimeBar != null) {
                if (mRealTimeBar.getVisibility() == View.VISIBLE) {
                    mRealTimeBar.setVisibility(View.GONE);
                }
            }
        } else if (status != null && status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            TextView text = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
            text.setText(getApplicationContext().getString(R.string.you_are_sharing_location));
        } else if (mRealTimeBar != null) {
            if (null != participants) {
                TextView text = (TextView) mRealTimeBar.findViewById(android.R.id.text1);
                if (participants.size() <= 1) {
                    text.setText(participants.size() + " " + getApplicationContext().getString(R.string.person_is_sharing_loaction));
                } else {
                    text.setText(participants.size() + " " + getApplicationContext().getString(R.string.persons_are_sharing_loaction));
                }
            }
        }
        // Visibility is decided last and follows only the participant list: any participant shows
        // the bar, none hides it.
        if (participants != null && participants.size() > 0) {
            if (mRealTimeBar != null) {
                if (mRealTimeBar.getVisibility() == View.GONE) {
                    mRealTimeBar.setVisibility(View.VISIBLE);
                }
            }
        } else if (mRealTimeBar != null) {
            if (mRealTimeBar.getVisibility() == View.VISIBLE) {
                mRealTimeBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes first to the location quit dialog, then to the fragment. If neither uses it,
        // MainActivity2 starts and this screen finishes; both branches do that, and the push
        // branch also resets isFromPush. With a null fragment nothing happens.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (!closeRealTimeLocation()) {
                if (fragment != null && !fragment.onBackPressed()) {
                    if (isFromPush) {
                        isFromPush = false;
                        Intent intent = new Intent(ConversationActivity.this, MainActivity2.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ConversationActivity.this, MainActivity2.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }
        return false;
    }

    @Override
    public void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status) {
        // Every status is stored and posted on the EventBus before the bar is updated.
        currentLocationStatus = status;
        // 根据收到的状态类型来更新位置共享的UI
        EventBus.getDefault().post(status);
        if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            hideRealTimeBar();
            // When sharing ends and getRealTimeLocation still reports success, a local "sharing
            // ended" information message is inserted, attributed to the current user.
            if (RongIMClient.getInstance().getRealTimeLocation(mConversationType, mTargetId) == RealTimeLocationConstant.RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS) {
                RongIM.getInstance().insertMessage(mConversationType, mTargetId, RongIM.getInstance().getCurrentUserId(), InformationNotificationMessage.obtain(getApplicationContext().getString(R.string.location_sharing_ended)));
            }
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
            showRealTimeLocationBar(status);
        } else if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED) {
            showRealTimeLocationBar(status);
        }


    }

    private void hideRealTimeBar() {
        if (mRealTimeBar != null) {
            mRealTimeBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveLocation(double latitude, double longitude, String userId) {
        Log.e(TAG, "userid = " + userId + ", lat: " + latitude + " long :" + longitude);
        // Each position update is only passed on as an EventBus event carrying the user id and
        // coordinates.
        EventBus.getDefault().post(RongEvent.RealTimeLocationReceiveEvent.obtain(userId, latitude, longitude));
    }

    @Override
    public void onReceiveLocationWithType(double latitude, double longitude, RealTimeLocationType type, String userId) {
    }

    @Override
    public void onParticipantsJoin(String userId) {
        EventBus.getDefault().post(RongEvent.RealTimeLocationJoinEvent.obtain(userId));
        // Only the signed-in user's own join refreshes the bar; joins by others are only posted.
        if (RongIMClient.getInstance().getCurrentUserId().equals(userId)) {
            showRealTimeLocationBar(null);
        }
    }

    @Override
    public void onParticipantsQuit(String userId) {
        EventBus.getDefault().post(RongEvent.RealTimeLocationQuitEvent.obtain(userId));
    }

    @Override
    public void onError(RealTimeLocationConstant.RealTimeLocationErrorCode errorCode) {
        Log.e(TAG, "onError:---" + errorCode);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for posted events of the
     * parameter type, once register has run in getIntentDate. A self-join event is routed through
     * onParticipantsJoin with the current user id so that the bar refreshes.
     */
    public void onEventMainThread(RongEvent.RealTimeLocationMySelfJoinEvent joinEvent) {
        Log.e(TAG, "onEventMainThread:---" + joinEvent);
        onParticipantsJoin(RongIM.getInstance().getCurrentUserId());
    }


    /**
     * 处理广播推送来得消息
     */
    @Override
    protected void onReceiveBroadcast(int type) {
        // Broadcast type 73 closes this screen; every other type is ignored.
        switch (type) {
            case 73:
                this.finish();
                break;
        }
    }

    /**
     * 申请添加好友提醒，不再提醒
     */
    NoAuthRemarkBiz.OnAcceptListener mNoAuthRemarkCallBack = new NoAuthRemarkBiz.OnAcceptListener() {
        // Built when the activity is constructed, so it already exists when setNoReminder first
        // creates NoAuthRemarkBiz with it.
        @Override
        public void onAcceptSuccess() {
            ToastUtil.show(ConversationActivity.this, "设置不再提醒成功");
            findViewById(R.id.look_auth_layout).setVisibility(View.GONE);
        }

        @Override
        public void onAcceptFail(String message, int code) {
            ToastUtil.show(ConversationActivity.this, message);
        }
    };

    private void showcarddialog() {
        // Reuses a shared pop-up layout as a full-window warning. ColorDrawable(0) is fully
        // transparent, so only the layout's own background shows.
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.activity_new_approve_push, null);
        final Dialog dialog = new Dialog(this, R.style.cust_dialog2);
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); //设置窗口 大小
        ImageView mImageView = (ImageView) viewDialog.findViewById(R.id.iv_cancel);
        mImageView.setVisibility(View.GONE);
        // the rows and buttons of the other pop-ups on this layout (关闭 among them, which nothing here listens to) don't show here.
        for (int id : new int[]{R.id.center_tv, R.id.remindTxt, R.id.nowSignBtn, R.id.agreeBtn, R.id.tv_sign_remind_txt, R.id.tv_now_sign, R.id.right_tv}) {
            viewDialog.findViewById(id).setVisibility(View.GONE);
        }
        // The negative view becomes the only button and dismisses the dialog; the positive view
        // carries the warning text as its body.
        TextView mTextViewjj = (TextView) viewDialog.findViewById(R.id.tv_negative);
        TextView mTextViewgr = (TextView) viewDialog.findViewById(R.id.tv_positive);
        TextView mTextViewpu = (TextView) viewDialog.findViewById(R.id.tv_title);
        mTextViewpu.setText("提醒");
        mTextViewgr.setText("对方与您是陌生人关系，请勿相信任何与转账相关的信息，如发现对方存在风险操作，请及时举报。");
        mTextViewjj.setText("我知道了");
        mTextViewjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only when SDK_INT is at least LOLLIPOP; on lower versions it is
        // built but never displayed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.create();
                dialog.show();
            }
        }


    }

}
