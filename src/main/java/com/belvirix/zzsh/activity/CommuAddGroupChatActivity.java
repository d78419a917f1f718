/*
 * Shows the user's friends as a sorted, checkable contact list and collects a selection either for
 * a new group chat or for adding members to an existing group. GetGoodFriendsListBiz supplies the
 * friends. The list drops the member passed in by intent and anyone already in the group, then
 * feeds ContactAdapter, and the search box rebuilds the adapter over matching names. Checking a
 * row calls showCheckImage, which adds the user to addList and puts an avatar in the top strip;
 * unchecking calls deleteImage. The confirm button calls save, which opens a private chat, creates
 * a group or adds members.
 */
package com.belvirix.zzsh.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.AddGroupMemberBiz;
import com.belvirix.zzsh.biz.CommAddGroupChatBiz;
import com.belvirix.zzsh.biz.GetGoodFriendsListBiz;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.widget.CommunicationContactsSideBar;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.PinyinComparator;
import com.belvirix.zzsh.widget.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录 新建群聊，点击用户选择键后头像显示在上方
 */
public class CommuAddGroupChatActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView img_back;
    private TextView txt_title, txt_right;

    /**
     * Count of avatars in the selection strip, shown on the confirm button as "确定(n)";
     * showCheckImage raises it and deleteImage lowers it.
     */
    int total = 0;
    private String userId = null;
    private String groupId = null;

    /**
     * Shared selection for every adapter instance: each new ContactAdapter restores its checkboxes
     * from this list, so choices survive search filtering and adapter rebuilds.
     */
    private List<CommunicationUser> addList = new ArrayList<>();// 存储被添加的对象
    private String mGroupId = null;


    private TextView tv_header;

    private CommunicationContactsSideBar indexBar;
    private WindowManager mWindowManager;
    private TextView mDialogText;

    private ListView listView;
    private ContactAdapter contactAdapter;
    private List<CommunicationUser> alluserList;
    private GetGoodFriendsListBiz mGetGoodFriendsListBiz;


    private ImageView iv_search;
    private EditText et_search;
    private LinearLayout menuLinerLayout;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Current group members from the intent; onSuccess removes them from the friend list, so they
     * cannot be picked again.
     */
    private ArrayList<CommunicationUser> mMembers;

    /**
     * true 新建群聊 ；false 添加群成员
     */
    protected boolean isCreatingNewGroup;

    private CommAddGroupChatBiz mCommAddGroupChatBiz;

    /**
     * 添加群成员
     */
    private AddGroupMemberBiz mAddGroupMemberBiz;

    /**
     * 群名称
     */
    private String mGroupName;
    /**
     * 单选点击改变群名称
     */
    private boolean isSignleChecked;
    /**
     * 传进来的需要网rong的用户id
     */
    private String mMemberId;
    /**
     * 传进来需要聊天的用户姓名
     */
    private String mMemberName;

    /**
     * 传进来需要聊天的用户头像
     */
    private String mMemberImg;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.commu_add_group_activity);
        mImageLoader = new ImageLoader(this);
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.com_default_head_ic)
                .showImageForEmptyUri(R.drawable.com_default_head_ic).build();
    }

    @Override
    protected void findView() {
        mMemberId = getIntent().getStringExtra(
                "extra:member_id");
        mMemberImg = getIntent().getStringExtra("extra:member_image");
        mMemberName = getIntent().getStringExtra("extra:member_name");
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("新建群组");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("确定");
        txt_right.setTextColor(0xff45c01a);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
        et_search = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.list);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        // Floating letter view for the side bar, added straight to the window rather than to the
        // layout, so onDestroy must remove it.
        mDialogText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        indexBar = (CommunicationContactsSideBar) findViewById(R.id.sideBar);
        indexBar.setListView(listView);
        // Wrap-content, translucent overlay that is neither focusable nor touchable, so it never
        // takes input from the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.item_chatroom_header, null);
        tv_header = (TextView) headerView.findViewById(R.id.tv_header);

        // Added here, before any adapter is set; list positions therefore start with this header
        // at 0.
        listView.addHeaderView(headerView);

        listView.setOnItemClickListener(this);
        img_back.setOnClickListener(this);
        tv_header.setOnClickListener(this);

        txt_right.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The keyword is trimmed, so input of only spaces becomes "", which every non-null
                // name contains, and all such users are shown.
                if (s.length() > 0) {
                    String keyWord = et_search.getText().toString().trim();
                    List<CommunicationUser> tempList = new ArrayList<>();
                    for (CommunicationUser user : alluserList) {
                        String username = NameShowUtil.showOthersName(user.getName(),user.getNickname());
                        if (username != null) {
                            if (username.contains(keyWord)) {
                                tempList.add(user);
                            }
                        }
                    }
                    // A fresh adapter over the filtered list; its checkboxes are rebuilt from
                    // addList, so earlier choices stay ticked.
                    contactAdapter = new ContactAdapter(CommuAddGroupChatActivity.this, tempList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new ContactAdapter(CommuAddGroupChatActivity.this, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnScrollListener(mScrollListener);
    }


    @Override
    protected void initialize() {
        initData();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        mMembers = getIntent().getParcelableArrayListExtra("extra:list_data");
        isCreatingNewGroup = getIntent().getBooleanExtra("extra:is_new_group", false);
        mGroupId = getIntent().getStringExtra("extra:group_id");
        mGroupName = getIntent().getStringExtra("extra:group_name");
        alluserList = new ArrayList<CommunicationUser>();
        // On success the friend list is rebuilt in place, then wrapped in a new adapter; on
        // failure only a toast is shown.
        mGetGoodFriendsListBiz = new GetGoodFriendsListBiz(new GetGoodFriendsListBiz.OnListener() {
            @Override
            public void onSuccess(List<CommunicationUser> users) {
                // Cleared first so a repeated success does not add the same friends twice.
                if (!CollectionUtil.isEmpty(alluserList)) {
                    alluserList.clear();
                }
                // 过滤掉传进来的用户
                for (int i = 0; i < users.size(); i++) {
                    // Drops the member this screen was opened for, since save adds them itself;
                    // with mMemberId null, equals is false and every friend is kept.
                    if (!users.get(i).getMember_id().equals(mMemberId)) {
                        alluserList.add(users.get(i));
                    }
                }
                // 过滤掉已经在群里的人
                if (!CollectionUtil.isEmpty(mMembers)) {
                    for (CommunicationUser cacherChat : mMembers) {
                        for (CommunicationUser allUser : alluserList) {
                            if (cacherChat.getMember_id().equals(allUser.getMember_id())) {
                                alluserList.remove(allUser);
                                // Stopping after the first removal is required: the enhanced for
                                // loop would throw ConcurrentModificationException on its next
                                // step over the changed list.
                                break;
                            }
                        }
                    }
                }
                // The adapter constructor sorts alluserList in place, so the full list stays in
                // pinyin order for later searches.
                contactAdapter = new ContactAdapter(CommuAddGroupChatActivity.this, alluserList);
                listView.setAdapter(contactAdapter);
            }

            @Override
            public void onFail(String errorMsg, int status) {
                ToastUtil.show(CommuAddGroupChatActivity.this, errorMsg);
            }
        });

        mGetGoodFriendsListBiz.request(false);

        mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {

            @Override
            public void onAddGroupSuccess(String groupId, String groupName) {
                // Group chat created: the new group's chat is opened, and a broadcast with the
                // code 69 goes out through BaseActivity.
                mGroupId = groupId;
                RongIM.getInstance().startGroupChat(CommuAddGroupChatActivity.this, groupId, groupName);
                sendBroadcast(69);
                // When the screen was opened for one member, the person settings and conversation
                // screens behind it are closed, so back does not return to them.
                if (!TextUtils.isEmpty(mMemberId)) {
                    closeActivity(ComnunicationPersonSettingActivity.class);
                    closeActivity(ConversationActivity.class);
                }
                finish();
            }

            @Override
            public void onAddGroupFail(String message, int code) {
                ToastUtil.show(CommuAddGroupChatActivity.this, message);
            }
        });

        mAddGroupMemberBiz = new AddGroupMemberBiz(new AddGroupMemberBiz.OnAddGroupMemberListener() {
            @Override
            public void onAddSuccess() {
                // Members were added to an existing group; the caller gets RESULT_OK and this
                // screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onAddFail(String message, int code) {
                ToastUtil.show(CommuAddGroupChatActivity.this, message);
            }
        });
    }

    /**
     * Finishes an activity of the given class and drops it from App's registry; does nothing when
     * no such activity is registered.
     */
    private void closeActivity(Class<?> clazz) {
        if (App.getInstance().containActivity(clazz)) {
            App.getInstance().getActivity(clazz).finish();
            App.getInstance().removeActivity(App.getInstance().getActivity(clazz));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_header:
                startIntent(CommunicationMyGroupActivity.class);
                break;
            case R.id.txt_right:
                save(); // 添加群聊
                break;
            default:
                break;
        }
    }

    public void save() {
        // An empty selection stops here with a toast; nothing is sent.
        if (addList.size() == 0) {
            ToastUtil.show(this, "请选择用户");
            return;
        }
        // The member this screen was opened for joins a copy of the selection, so the group
        // includes them. This runs on every tap of the confirm button.
        List<CommunicationUser> selected = new ArrayList<>(addList);
        if (!TextUtils.isEmpty(mMemberId)) {
            CommunicationUser user = new CommunicationUser();
            user.setMember_id(mMemberId);
            user.setNickname(mMemberName);
            user.setName(mMemberName);
            user.setAvatar(mMemberImg);
            selected.add(user);
        }

        // Exactly one person and a new group opens a private chat instead. Example: one ticked
        // friend and no mMemberId gives size 1, so a private chat; one ticked friend plus
        // mMemberId gives size 2, so a group.
        if (selected.size() == 1 && isCreatingNewGroup) {
            String memberId = selected.get(0).getMember_id();
            String memberName = NameShowUtil.showOthersName(selected.get(0).getName(), selected.get(0).getNickname());
            RongIM.getInstance().startPrivateChat(this, memberId, memberName);
        } else if (isCreatingNewGroup) {
            ToastUtil.show(this, "正在创建群聊...");
            creatNewGroup(selected);
        } else {
            ToastUtil.show(this, "正在加人...");
            addMemberToGroup(selected);
        }
    }

    /**
     * Sends the selection to the group in mGroupId under mGroupName; the result comes back through
     * mAddGroupMemberBiz's listener.
     */
    private void addMemberToGroup(List<CommunicationUser> addList) {
        mAddGroupMemberBiz.request(mGroupId, mGroupName, addList);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the checkbox is toggled here; its change listener from getView does the adding or
        // removing.
        CheckBox cb_headchat = (CheckBox) view.findViewById(R.id.checkbox);
        cb_headchat.toggle();
    }


    /**
     * The bitmap argument is null in every call from the adapter, so the avatar is loaded by URL
     * from userList at positions.
     */
    private void showCheckImage(Bitmap bitmap, List<CommunicationUser> userList, CommunicationUser user, int positions) {
        // A user already in addList is ignored, so a repeated check does not add a second avatar
        // or raise total.
        if (addList.contains(user)) {
            return;
        }
        total++;
        LinearLayout.LayoutParams params = null;
        ImageView img = new ImageView(CommuAddGroupChatActivity.this);
        // Each avatar is 40dp square with a 5dp right gap; at density 2.0 that is 80px with a 10px
        // gap.
        params = new LinearLayout.LayoutParams(dip2px(CommuAddGroupChatActivity.this, 40), dip2px(CommuAddGroupChatActivity.this, 40));
        params.setMargins(0, 0, dip2px(CommuAddGroupChatActivity.this, 5), 0);
        img.setLayoutParams(params);
        // Tagging the view with the user lets deleteImage find this avatar with findViewWithTag.
        img.setTag(user);

        if (bitmap == null) {
            mImageLoader.DisplayImage(userList.get(positions).getAvatar(), img, null,
                    true, true);
        } else {
            img.setImageBitmap(bitmap);
        }
        menuLinerLayout.addView(img);
        txt_right.setText("确定" + "(" + total + ")");
        // The search icon is hidden once anything is selected and shown again by deleteImage when
        // the count falls below 1.
        if (total > 0 && iv_search.getVisibility() == View.VISIBLE) {
            iv_search.setVisibility(View.GONE);
        }
        addList.add(user);
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 1.5 gives 7.5
        // + 0.5 = 8px, not 7.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reverse of dip2px with the same rounding: 81px at density 1.5 gives 54 + 0.5, so 54dp.
     */
    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(px / scale + 0.5f);
    }

    /**
     * Undoes showCheckImage: removes the tagged avatar, lowers total, updates the button text and
     * drops the user from addList.
     */
    private void deleteImage(CommunicationUser user) {
        View linearView = menuLinerLayout.findViewWithTag(user);
        menuLinerLayout.removeView(linearView);
        total--;
        txt_right.setText("确定" + "(" + total + ")");
        addList.remove(user);
        if (total < 1 && iv_search.getVisibility() == View.GONE) {
            iv_search.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the selection to be made into a new group; the result arrives through
     * mCommAddGroupChatBiz's listener.
     */
    private void creatNewGroup(List<CommunicationUser> userList) {
        mCommAddGroupChatBiz.request(userList);
    }


    /**
     * Binds users to checkable rows with a catalog letter over each new first-letter run.
     * getPositionForSection gives the side bar a letter-to-row lookup.
     */
    class ContactAdapter extends BaseAdapter implements SectionIndexer {
        private Context mContext;
        private List<CommunicationUser> list = new ArrayList<>();
        /**
         * Sized to the list; no shown code writes to it.
         */
        private Bitmap[] bitmaps; // 存放用户选中的头像
        /**
         * Per-row checked state, sized to the list and refreshed from addList each time a row is
         * bound.
         */
        private boolean[] isCheckedArray;// 纪录条目是否被选中


        @SuppressWarnings("static-access")
        public ContactAdapter(Context mContext, List<CommunicationUser> list) {
            super();
            this.mContext = mContext;
            this.list = list;

            // Both arrays are sized before sorting; the sort only reorders, so the size stays
            // right.
            bitmaps = new Bitmap[this.list.size()];
            isCheckedArray = new boolean[this.list.size()];
            // Sorts the passed list itself, not a copy, so the caller's list is reordered too.
            Collections.sort(this.list, new PinyinComparator());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            final CommunicationUser user = list.get(position);
            // Rows are recycled, so everything set below must be reset for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.communication_contact_item, null);
            }

            ImageView iv_avatar = (ImageView) ViewHolder.get(convertView,
                    R.id.contactitem_avatar_iv);
            TextView tvCatalog = (TextView) ViewHolder.get(convertView,
                    R.id.contactitem_catalog);
            TextView tvNick = (TextView) ViewHolder.get(convertView,
                    R.id.contactitem_nick);
            final CheckBox cb_checkbox = (CheckBox) ViewHolder.get(convertView, R.id.checkbox);
            cb_checkbox.setVisibility(View.VISIBLE);
            // 获取昵称或者用户名的首字母char
            String gatcatString;
            // Users with no display name go under "#"; others use the first character of the
            // PingYinUtil.converterToFirstSpell result.
            if (TextUtils.isEmpty(NameShowUtil.showOthersName(user.getName(), user.getNickname()))) {
                gatcatString = "#";
            } else {
                gatcatString = PingYinUtil.converterToFirstSpell(
                        NameShowUtil.showOthersName(user.getName(),
                                user.getNickname())).substring(0, 1);
            }

            // The catalog letter shows only on the first row of each run: row 0 always shows it,
            // and a later row shows it only when its letter differs from the row above.
            if (position == 0) {
                tvCatalog.setVisibility(View.VISIBLE);
                tvCatalog.setText(gatcatString);
            } else {
                CommunicationUser lastUser = list.get(position - 1);
                String lastCat = "#";
                if (!TextUtils.isEmpty(NameShowUtil.showOthersName(lastUser.getName(),
                        lastUser.getNickname()))) {
                    lastCat = PingYinUtil.converterToFirstSpell(
                            NameShowUtil.showOthersName(lastUser.getName(), lastUser.getNickname())).substring(0, 1);

                }

                if (gatcatString.equals(lastCat)) {
                    tvCatalog.setVisibility(View.GONE);
                } else {
                    tvCatalog.setVisibility(View.VISIBLE);
                    tvCatalog.setText(gatcatString);
                }
            }

            // Resets to the placeholder first so a recycled row does not show the previous user's
            // avatar while loading.
            iv_avatar.setImageResource(R.drawable.icon_exppicture);

            // The fourth argument is false while the list is idle and true while scrolling; mBusy
            // comes from mScrollListener.
            if (!mBusy) {
                mImageLoader.DisplayImage(list.get(position).getAvatar(),
                        iv_avatar, null, false,
                        true);
            } else {
                mImageLoader.DisplayImage(list.get(position).getAvatar(),
                        iv_avatar, null, true,
                        true);
            }

            tvNick.setText(NameShowUtil.showOthersName(user.getName(), user.getNickname()));

            // 保持checkbox的状态，不会因为滚动而改变checkbox的状态
            cb_checkbox.setOnCheckedChangeListener(null);
            // The listener was detached just above, so these setChecked calls only restore the box
            // from addList and never reach showCheckImage or deleteImage.
            if (addList != null && addList.contains(user)) {
                cb_checkbox.setChecked(true);
                isCheckedArray[position] = true;
            } else {
                cb_checkbox.setChecked(false);
                isCheckedArray[position] = false;
            }

            // The row's position is stored on the checkbox, so the listener reads the index at
            // click time instead of capturing it.
            cb_checkbox.setTag(position);
            if (cb_checkbox != null) {
                cb_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int index = (Integer) buttonView.getTag();
                        // 非滚动的时候才进行选中
                        if (!mBusy) {
                            // While scrolling, the listener changes neither isCheckedArray nor
                            // addList, and the next bind sets the box from addList again.
                            isCheckedArray[index] = isChecked;
                            if (isChecked) {
                                showCheckImage(null, list, list.get(index), index);
                            } else {
                                deleteImage(list.get(index));
                            }
                        }
                    }
                });
            }

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * The section index is compared as a char code, so 65 matches the first row whose letter
         * uppercases to 'A'. Returns 0 when no row matches.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < list.size(); i++) {
                CommunicationUser user = list.get(i);
                String l;
                if (TextUtils.isEmpty(NameShowUtil.showOthersName(user.getName(), user.getNickname()))) {
                    l = "#";
                } else {
                    l = PingYinUtil
                            .converterToFirstSpell(
                                    NameShowUtil.showOthersName(user.getName(),
                                            user.getNickname())).substring(0, 1);
                }

                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes down the floating letter overlay that findView added to the window.
        mWindowManager.removeView(mDialogText);
    }

    /**
     * True while the list is being dragged or flung; it changes how avatars load and blocks
     * checkbox changes in getView.
     */
    private boolean mBusy = false;
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mBusy = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mBusy = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mBusy = true;
                    break;
            }
            // Every scroll state change rebinds the visible rows, so avatars load again under the
            // new mBusy mode and checkboxes sync with addList.
            contactAdapter.notifyDataSetChanged();

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
        }
    };
    String manber = "";
}
