/*
 * Shows the signed-in user's contacts, read from the local DAO cache, as rows with an index
 * letter, sorted by PinyinComparator, bound to a SortAdapter and reachable through an alphabet
 * SideBar. The "extra:is_share" intent extra picks one of two modes. The normal mode is an address
 * book with a search box and a header of entry rows plus an unread badge. The share mode is a
 * "send to" picker, where tapping a contact opens a confirm popup that sends a name card, image or
 * share message over RongIM. initialize calls getCarshData, which shows the cached list and then
 * asks GetGoodFriendsForContacts for fresh data. onSuccess stores that data in the DAO and calls
 * getCarshData again, while onResume after a pause and onNewIntent request again.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.GetGoodFriendsForContacts;
import com.belvirix.zzsh.biz.GetUnReadCountBiz;
import com.belvirix.zzsh.city.activity.LoginActivity;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.adapter.SortAdapter;
import com.belvirix.zzsh.group.entity.SortModel;
import com.belvirix.zzsh.group.widget.ClearEditText;
import com.belvirix.zzsh.group.widget.PinyinComparator;
import com.belvirix.zzsh.group.widget.SideBar;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.PopupView;
import com.belvirix.zzsh.widget.RongImageMessage;
import com.belvirix.zzsh.widget.RongNameCardMessage;
import com.belvirix.zzsh.widget.RongShareMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.simcpux.Constants;

/**
 * Desc 通讯录
 */
public class CommunicationContactsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        TextWatcher, SideBar.OnLetterChangedListener, GetGoodFriendsForContacts.OnListener, GetUnReadCountBiz.OnUnReadCountListener {
    /**
     * Log tag used by the RongIM send callbacks in onClick.
     */
    private static final String TAG = "RongRedPacketProvider";
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;
    private View emptyTxt;
    private SortAdapter mAdapter;
    private ClearEditText mEtSearch;
    private TitleBuilder mTitleBuilder;
    /**
     * Holds every contact row built from the cache. initialize replaces it, getCarshData refills
     * it in place, and filterData uses it as the search source.
     */
    private ArrayList<SortModel> mList = new ArrayList<SortModel>();
    private GetGoodFriendsForContacts mGetGoodFriendsForContacts;
    private PinyinComparator mPinyinComparator;
    private TextView mUnreadTv;//未读消息的显示布局


    //分享的view
    private PopupView mShareView;
    /**
     * Read once in initialize. It decides the title, whether the header and search box exist, what
     * onLetterChanged adds, what an item click does, and whether unread counts are requested.
     */
    private boolean isShare;
    /**
     * Only consulted when mShareType is not 6. It chooses an image message over a generic share
     * message.
     */
    private boolean isShareOnlyImage;
    private String mShareThumbnail, mShareTitle, mShareContent, mShareId;//分享的图片，标题，内容，ID
    private SortModel mSortModel;//要分享的人物对象
    private GetUnReadCountBiz mGetUnReadCountBiz;//消息未读数biz;
    private TextView mSendTo;
    /**
     * Stays 0 unless the intent carries "extra:share_type". A value of 6 makes onClick send a name
     * card message.
     */
    private int mShareType;
    /**
     * Set in onPause and cleared by the next onResume, so each return from a pause triggers one
     * refresh.
     */
    private boolean isPause = false;//是否经过onPause，恢复时重新请求数据
    /**
     * Becomes true on the first successful contacts response. getCarshData checks it so the reload
     * done inside onSuccess does not fire another request.
     */
    private boolean isRequest = false;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout. findView looks the views up and initialize fills them.
        setContentView(R.layout.oa_contacts_list_activity);
    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mListView = (ListView) findViewById(R.id.list);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
        // Item clicks and letter taps are wired here for both modes. The search watcher is only
        // added in normal mode.
        mListView.setOnItemClickListener(this);
        mSideBar.setOnLetterChangedListener(this);

    }


    /**
     * Desc:向listview 添加header布局
     */
    private void initHeader() {
        // Only called in normal mode. The header becomes list position 0, which shifts every
        // contact down by one; onLetterChanged and onItemClick both account for this.
        View headView = this.getLayoutInflater().inflate(
                R.layout.layout_head_friend, null);
        headView.findViewById(R.id.layout_group).setOnClickListener(this);//新的好友
        headView.findViewById(R.id.layout_my_group).setOnClickListener(this);//我的圈子
        headView.findViewById(R.id.layout_blacklist).setOnClickListener(this);//黑名单
        headView.findViewById(R.id.layout_stranger).setOnClickListener(this);//陌生人
        headView.findViewById(R.id.layout_my_card).setOnClickListener(this);//我的名片
        headView.findViewById(R.id.llServer).setOnClickListener(this);//客服

        // emptyTxt exists only when the header is built. onTextChanged uses it, and that is
        // reached only through the watcher added in normal mode.
        emptyTxt = headView.findViewById(R.id.emptyTxt);
        mUnreadTv = (TextView) headView.findViewById(R.id.unread_tv);
        //请求消息未读数
        mGetUnReadCountBiz = new GetUnReadCountBiz(this);
        mGetUnReadCountBiz.request();
        // Runs from initialize before setAdapter, which ListView required before API 19 for header
        // views.
        mListView.addHeaderView(headView);

    }

    @Override
    protected void initialize() {
        // When there is no intent, nothing is set up: no title, adapter, popup or contacts
        // request.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mTitleBuilder = new TitleBuilder(this);
        isShare = intent.getBooleanExtra("extra:is_share", false);
        isShareOnlyImage = intent.getBooleanExtra("extra:is_share_only_image", false);
        // Share mode hides the search box and shows a cancel button on the right. onClick handles
        // that button (right_tv) by finishing the activity.
        if (isShare) {
            mEtSearch.setVisibility(View.GONE);
            mTitleBuilder.setTitleText("发送到")
                    .setRightText(R.string.cancel)
                    .setRightOnClickListener(this)
                    .build();
            mShareThumbnail = intent.getStringExtra("extra:share_image_url");
            mShareTitle = intent.getStringExtra("extra:share_title");
            mShareContent = intent.getStringExtra("extra:share_content");
            // mShareId stays null when the key is absent.
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("extra:share_id")) {
                    mShareId = intent.getStringExtra("extra:share_id");
                }
            }
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("extra:share_type")) {
                    mShareType = intent.getIntExtra("extra:share_type", 0);
                }
            }

        } else {
            // Normal mode shows the search box and back arrow, and builds the header.
            mEtSearch.setVisibility(View.VISIBLE);
            mEtSearch.addTextChangedListener(this);
            mTitleBuilder.setTitleText("通讯录")
                    .setLeftImage(R.drawable.nearby_back_ic)
                    .setLeftOnClickListener(this)
                    .build();
            initHeader();

        }
        // Must follow the extras above, because the popup copies mShareTitle, mShareContent and
        // mShareThumbnail at creation. In normal mode those are null.
        setPopupView();
        mPinyinComparator = new PinyinComparator();
        // The SideBar shows the touched letter in mDialog while the user drags.
        mSideBar.setTextView(mDialog);
        mList = new ArrayList<>();
        // The adapter starts from the same list object that getCarshData later refills.
        mAdapter = new SortAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mGetGoodFriendsForContacts = new GetGoodFriendsForContacts(this);

        // First fill from the cache. The network request starts at the end of getCarshData.
        getCarshData();

    }

    /**
     * Rebuilds the list from the DAO cache for the current user id, updates the title, and pushes
     * the sorted rows to the adapter. Until a response has succeeded, it also asks the server for
     * fresh contacts.
     */
    public void getCarshData() {
        List<CommunicationUser> contactsss = App.getInstance().getDao().getCommunicationContacts(DaoSharedPreferences.getInstance().getUserId());


        if (isShare) {
            mTitleBuilder.setTitleText("发送到");
        } else {
            // The count is the raw cache size. For example, 12 cached contacts give the title
            // "通讯录(12)".
            mTitleBuilder.setTitleText("通讯录" + "(" + contactsss.size() + ")");
        }


        // Clearing before addAll keeps repeated reloads from appending duplicate rows.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(filledData(contactsss));
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
        if (!isRequest) {

            mGetGoodFriendsForContacts.request(false);
        }
    }


    /**
     * Copies each cached user into a SortModel and derives its index letter from the first
     * character of the nickname.
     */
    private ArrayList<SortModel> filledData(List<CommunicationUser> contacts) {
        ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

        for (CommunicationUser cu : contacts) {
            SortModel sortModel = new SortModel();
            sortModel.name = cu.getName();// 备注
            sortModel.nickname = cu.getNickname();// 昵称
            sortModel.auth = cu.getAuth();
            sortModel.isAuthLook = cu.getIs_auth_look();
            sortModel.avatar = cu.getAvatar();
            sortModel.phone = cu.getMember_name();
            // This member id is also the RongIM target id when sharing and the id passed to the
            // personal page.
            sortModel.id = cu.getMember_id();
            sortModel.friend_to_realname = cu.getFriend_to_realname();

            // 汉字转换成拼音
            //判断名字为空的情况
            String nickNameNull = sortModel.nickname;
            // The fallback keeps substring(0, 1) from failing on an empty nickname. It only feeds
            // the letter; sortModel.nickname stays empty.
            if (TextUtils.isEmpty(nickNameNull)) {
                nickNameNull = "未设置昵称" + sortModel.id;

            }
            // Only the first character is converted.
            String pinyin = PingYinUtil.converterToFirstSpell(nickNameNull.substring(0, 1));
            // 正则表达式，判断首字母是否是英文字母
            String sortString = pinyin.matches("[A-Za-z]") ? pinyin.substring(0, 1).toUpperCase() : "#";
            sortModel.letter = sortString;
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 搜索
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        ArrayList<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter shows the whole mList, and the sort below then re-sorts mList itself.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mList) {
                // The remark name and nickname are joined, so a filter can match either part.
                String name = sortModel.name + sortModel.nickname;
                // Skips a row only when the joined text is empty.
                if (TextUtils.isEmpty(name))
                    continue;

                // The pinyin comes from the first character only. For example, typing "zh" matches
                // a row whose first character's pinyin starts with "zh".
                String pinyin = PingYinUtil.getPingYin(name.substring(0, 1));

                if (name.contains(filterStr)
                        || (!TextUtils.isEmpty(pinyin) && pinyin.startsWith(filterStr))) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, mPinyinComparator);
        // The adapter now shows the filtered list. mList keeps every row for the next search.
        mAdapter.updateListView(filterDateList);
    }


    /**
     * 输入框输入时的回调
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogHupa.eLogHupa("当前输入的值为：" + s.toString());
        filterData(s.toString());
        // getCount is the adapter's row count and excludes the header, so the empty hint appears
        // as soon as no contact matches.
        if (mAdapter.getCount() > 0) {
            emptyTxt.setVisibility(View.GONE);
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击字母时的回调
     *
     * @param letter
     */
    @Override
    public void onLetterChanged(String letter) {

        // -1 means no row has that letter, and then the list does not move.
        int position = mAdapter.getPositionForSection(letter.charAt(0));

        if (position != -1) {
            if (isShare) {
                mListView.setSelection(position);
            } else {
                // The +1 skips the header row. For example, if the first "B" contact is at adapter
                // index 3, the list scrolls to position 4.
                mListView.setSelection(position + 1);

            }
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The unread-count request is skipped in share mode because mGetUnReadCountBiz was never
        // created there.
        mGetGoodFriendsForContacts.request(false);
        if (!isShare) {
            mGetUnReadCountBiz.request();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            // Resetting the flag limits this to one refresh per pause.
            isPause = !isPause;
            mGetGoodFriendsForContacts.request(false);
            if (!isShare) {
                mGetUnReadCountBiz.request();
            }
        }
    }

    /**
     * 通讯录的回调
     *
     * @param result 字符串
     */
    @Override
    public void onSuccess(String result) {
        // Set before getCarshData, so the reload below shows the new data without requesting
        // again.
        isRequest = true;
        // Saves the raw response for the current user. The list is then rebuilt only from the DAO,
        // not from this string directly.
        App.getInstance().getDao().updataCommunicationContacts(DaoSharedPreferences.getInstance().getUserId(), result);
        getCarshData();

    }

    @Override
    public void onFail(String error, int errCode) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onSuccess(List<CommunicationUser> result) {

    }

    /**
     * 消息未读数回调
     *
     * @param unreadCountresult
     */
    @Override
    public void onAcceptSuccess(String unreadCountresult) {
        // "0" hides the badge. Any other string is shown as it is.
        if (unreadCountresult.equals("0")) {
            mUnreadTv.setVisibility(View.GONE);
        } else {
            mUnreadTv.setVisibility(View.VISIBLE);
            mUnreadTv.setText(unreadCountresult);
        }
    }

    @Override
    public void onAcceptFail(String error, int errCode) {
        ToastUtil.show(this, error);

    }

    @Override
    public void onClick(View v) {
        // One handler serves the header rows, the title buttons and the share popup buttons.
        switch (v.getId()) {
            case R.id.llServer://客服
                // Opens a customer service chat with default service info and the configured
                // service id.
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();

                RongIM.getInstance().startCustomerServiceChat(this, Constants.RONGCLOUDCUSTOMSERVICE, "客服", csBuilder.build());

                break;
            case R.id.layout_group://新朋友
                startActivityForResult(NewFriendsListActivity.class, ActivityRequestCode.NEW_FRIEND_CODE);
                break;
            case R.id.layout_my_group://我的圈子
                startIntent(CommunicationMyGroupActivity.class);
                break;
            case R.id.layout_blacklist://黑名单
                // Blacklist and strangers need a login. Without one, LoginActivity opens with
                // request code 0x23 and nothing else happens.
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 0x23);
                    return;
                }
                startActivityForResult(CommunicationBlackListActivity.class, 0x100);
                break;
            case R.id.layout_stranger://陌生人
                if (!App.getInstance().isLogined()) {
                    startActivityForResult(LoginActivity.class, 0x23);
                    return;
                }
                startActivityForResult(CommunicationStrangerActivity.class, 0x100);
                break;
            case R.id.layout_my_card://我的名片
                Intent intent = new Intent(this, BusinessCardActivity.class);
                // Opens the card screen for the signed-in user's own id.
                intent.putExtra("extra:member_id", DaoSharedPreferences.getInstance().getUserId());
                startActivity(intent);
                break;

            // left_iv is the back arrow in normal mode and right_tv is the cancel button in share
            // mode. Both close the screen.
            case R.id.left_iv:
            case R.id.right_tv:
                finish();
                break;
            // The target is mSortModel, set by onItemClick before it shows this popup.
            case R.id.share_sure:
                if (mShareType == 6) {

                    String id = mShareId;
                    String title = mShareTitle;//分享标题（一般为人员名字）
                    // The share title is used both as title and as description.
                    String des = mShareTitle;
                    String thumbnail = mShareThumbnail;// 分享头像
                    String userId = DaoSharedPreferences.getInstance().getUserId();// 分享发起人ID

                    RongNameCardMessage rmim = RongNameCardMessage.obtain("1", id, title, des, thumbnail, userId);

                    // Sends to a private conversation with the chosen contact. On success it opens
                    // that chat, titled with the remark name or, if empty, the nickname.
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mSortModel.id, rmim, null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            Log.e(TAG, "-----onError--" + errorCode);
                        }

                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e(TAG, "-----onSuccess--" + integer);
                            RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel.name);
                        }
                    });
                } else {
                    // The image message carries the thumbnail URL as its image.
                    if (isShareOnlyImage) {
                        Log.e("---isShareOnlyImage", mShareTitle + "\n" + mShareContent + "\n" + mShareThumbnail);
                        RongImageMessage rongImageMessage = RongImageMessage.obtain(DaoSharedPreferences.getInstance().getUserId(), mSortModel.id, mShareThumbnail);
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,
                                mSortModel.id, rongImageMessage, null, null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.show(CommunicationContactsActivity.this, "分享失败~");
                                        Log.e(TAG, "-----onError--" + errorCode);
                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel.name);
                                        Log.e(TAG, "-----onSuccess--" + integer);

                                    }
                                });

                    } else {
                        // Empty content is replaced with "无" before the message is built.
                        if (TextUtils.isEmpty(mShareContent)) {
                            mShareContent = "无";
                        }
                        // The share type is read from the intent again, defaulting to 0, and
                        // passed as a string.
                        RongShareMessage rmim = RongShareMessage.obtain(getIntent().getIntExtra("extra:share_type", 0) + "", mShareId, mShareTitle, mShareContent, mShareThumbnail, DaoSharedPreferences.getInstance().getUserId());
                        Log.e("---", rmim.getShareTitle() + "\n" + rmim.getShareContent() + "\n" + rmim.getImgUrl());

                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE
                                , mSortModel.id, rmim, null, null, new RongIMClient.SendMessageCallback() {
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.show(CommunicationContactsActivity.this, "分享失败~");
                                        Log.e(TAG, "-----onError--" + errorCode);
                                    }

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        RongIM.getInstance().startConversation(CommunicationContactsActivity.this, Conversation.ConversationType.PRIVATE, mSortModel.id, TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel.name);
                                        Log.e(TAG, "-----onSuccess--" + integer);
                                    }
                                });
                    }
                }

                // The popup closes as soon as the send starts, without waiting for the callback.
                mShareView.dismissView();
                break;
            case R.id.share_cancel:
                mShareView.dismissView();
                break;
            default:

                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        //获取当前position所对应的对象
        mSortModel = (SortModel) parent.getItemAtPosition(pos);
        // ListView returns null for the header row, so tapping the header does nothing here.
        if (mSortModel == null) {
            return;
        }
        if (isShare) {
            // Labels the popup with the remark name if set, otherwise the nickname, then shows it
            // anchored to the list.
            mSendTo.setText("发送到 " + (TextUtils.isEmpty(mSortModel.name) ? mSortModel.nickname : mSortModel.name));
            mShareView.showView(parent);
        } else {
            Intent intent = new Intent(this, PersonalMainPageAcivity.class);
            // The member id is passed as a string extra.
            intent.putExtra(IntentConfig.MEMBER_ID, mSortModel.id + "");
            startActivity(intent);

        }

    }

    /**
     * 加载弹出框
     */
    private void setPopupView() {
        // Built in both modes. The share title, content and image are copied once, and only
        // mSendTo changes on each item click.
        View view = LayoutInflater.from(this).inflate(R.layout.share_popup, null);
        mShareView = new PopupView(this, view);
        mSendTo = (TextView) view.findViewById(R.id.send_to);
        ((TextView) view.findViewById(R.id.share_title)).setText(mShareTitle);
        ((TextView) view.findViewById(R.id.share_content)).setText(mShareContent);
        view.findViewById(R.id.share_sure).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_img);
        OAImageLoader.displayImage(mShareThumbnail, imageView);

    }

    //不做处理，在onTextChanged做处理
    @Override
    public void afterTextChanged(Editable s) {
    }

    //不做处理，在onTextChanged做处理
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
