/*
 * Lists the user's friends so one can be added to a group or, when the company flag is passed, to
 * a company. Friends load once in initialize(); the callback turns each one into a SortModel with
 * an index letter, sorts by pinyin and hands the list to the adapter, which the side bar and the
 * search box then move through and filter. Tapping an authenticated entry checks its name and
 * phone and opens either the roster entry screen (company) or AddMemberActivity (group). Tapping
 * an unauthenticated entry opens a popup that can send that member a notice to verify their
 * identity. The tapped entry is kept in a field because onActivityResult reads it again when the
 * add is finished.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.biz.GetGoodFriendsListBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.adapter.SortAdapter;
import com.belvirix.zzsh.group.entity.SortModel;
import com.belvirix.zzsh.group.widget.ClearEditText;
import com.belvirix.zzsh.group.widget.PinyinComparator;
import com.belvirix.zzsh.group.widget.SideBar;
import com.belvirix.zzsh.mine.activity.MinePackagerActivity;
import com.belvirix.zzsh.oa.biz.OAAddMemberBiz;
import com.belvirix.zzsh.oa.biz.OAAuthInformBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.PopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for each source. The no-argument onSuccess() and onFailure()
 * answer OAAuthInformBiz, while onSuccess(List) and onFail() answer GetGoodFriendsListBiz.
 */
public class ContactsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GetGoodFriendsListBiz.OnListener, SideBar.OnLetterChangedListener, TextWatcher, OAAuthInformBiz.OnAuthInformListener {
    private ClearEditText mEtSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;
    private SortAdapter mAdapter;
    private ArrayList<SortModel> mList;
    private PinyinComparator mPinyinComparator;

    /**
     * mMember_id is set only when an unauthenticated entry is tapped, and only the popup's confirm
     * button reads it.
     */
    private String mGroupId, mGroupName, mMember_id;
    private String fromtype;
    private PopupView mPopupView;
    private OAAuthInformBiz mAuthInformBiz;
    /**
     * Holds the last tapped entry. onActivityResult reads it for request 269, so it must still be
     * the entry that opened the roster screen.
     */
    private SortModel user;
    /**
     * Chooses the company path over the group path. It is read from a boolean extra that defaults
     * to false.
     */
    private boolean fromCompany;
    /**
     * Both biz objects are created only when fromCompany is true, and only the company path
     * (request 269) uses them.
     */
    private OAAddMemberBiz mAddMemberBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_contacts_list_activity);
    }

    @Override
    protected void findView() {
        mEtSearch = (ClearEditText) findViewById(R.id.filter_edit);
        mListView = (ListView) findViewById(R.id.list);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("添加成员").build();

        // The extras are optional. Without them the group fields stay null and fromCompany stays
        // false, so taps follow the group path with no group data attached.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGroupId = bundle.getString("extra:group_id");
            mGroupName = bundle.getString("extra:title");
            fromtype = bundle.getString("extra:from_where");
            fromCompany = bundle.getBoolean("extra:company_id", false);
        }
        mList = new ArrayList<>();
        mPinyinComparator = new PinyinComparator();

        // While a letter is touched, the side bar shows it in the mDialog overlay.
        mSideBar.setTextView(mDialog);
        mSideBar.setOnLetterChangedListener(this);
        mListView.setOnItemClickListener(this);
        mEtSearch.addTextChangedListener(this);

        // The adapter is built over the same mList that onSuccess(List) fills later.
        mAdapter = new SortAdapter(this, mList);
        mListView.setAdapter(mAdapter);


        // Loading starts at once; the result comes back through onSuccess(List) or onFail().
        new GetGoodFriendsListBiz(this).request(true);
        initPopup();
        mAuthInformBiz = new OAAuthInformBiz(this);

        if (fromCompany) {
            mAddMemberBiz = new OAAddMemberBiz(new OAAddMemberBiz.OnAddMemberListener() {
                @Override
                public void onSuccess() {
                    finish();
                }

                @Override
                public void onFailure(String failureMsg, int which) {
                    final boolean isCreatePeople = App.getInstance().getCompanyCreater();
                    // The upgrade dialog appears only for code 200 together with this exact limit
                    // message. Any other failure is just shown as a toast.
                    if (which == 200 && failureMsg.equals("人数已达到上限")) {
                        String resId = isCreatePeople ?
                                "您的公司人数已满，是否前往升级成无限人数套餐？" :
                                "您的公司人数已满，请提醒创始人，将免费套餐升级成无限人数套餐。";
                        new CustomDialog.Builder(ContactsListActivity.this).setMessage(resId).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Only the company creator is sent to the package screen. Everyone
                                // else can only close the dialog.
                                if (isCreatePeople) {
                                    startIntent(MinePackagerActivity.class);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        ToastUtil.show(ContactsListActivity.this, failureMsg);
                    }
                }
            });

            mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
                @Override
                public void onSuccess(String strUrl) {

                }

                @Override
                public void onFail(String failureMsg, int which) {

                }
            });

        }

    }

    private void initPopup() {
        // The popup is inflated once and reused for every unauthenticated tap. Its two buttons are
        // handled in onClick().
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_auth_notice, null);
        mPopupView = new PopupView(this, popupView);
        popupView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        popupView.findViewById(R.id.sure_tv).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.cancel_tv:
                mPopupView.dismissView();
                break;
            // Sends the notice for the member id stored at tap time. The request is skipped if no
            // id was stored.
            case R.id.sure_tv:
                mPopupView.dismissView();
                if (!TextUtils.isEmpty(mMember_id)) {
                    mAuthInformBiz.request(mMember_id, "411");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is taken from the adapter, so while a search filter is active the position
        // refers to the filtered list.
        user = (SortModel) parent.getItemAtPosition(position);
        if (user != null) {
            if (user.auth == 1) {
                String username = user.name;
                String phone = user.phone;
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "无法添加该成员");
                    return;
                }
                // For example, "+86" followed by 11 digits becomes the 11 digits alone, which then
                // pass the length check below.
                if (phone.startsWith("+86")) {
                    phone = phone.substring(3, phone.length());
                }
                // Only numbers of exactly 11 characters are accepted. Shorter or longer ones are
                // rejected with a toast.
                if (phone.length() != 11) {
                    ToastUtil.show(this, "不是手机号码");
                    return;
                }
                // The company path passes the name under both extras and does not pass the phone.
                // onActivityResult reads the phone again from the user field.
                if (fromCompany) {
                    Intent intent = new Intent(mContext, OARosterEnterActivity.class);
                    intent.putExtra("extra:name", username);
                    intent.putExtra("extra:content", username);
                    startActivityForResult(intent, 269);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra:username", username);
                    bundle.putString("extra:phone", phone);
                    // The group fields and member id are added only when a group id was supplied.
                    if (!TextUtils.isEmpty(mGroupId)) {
                        bundle.putString("extra:member_id", user.id);
                        bundle.putString("extra:group_id", mGroupId);
                        bundle.putString("extra:title", mGroupName);
                        bundle.putString("extra:from_where", fromtype);
                    }
                    startActivityForResult(AddMemberActivity.class, bundle, 263);
                }
            } else {// 未认证
                mPopupView.showView(mListView);
                mMember_id = user.id;
            }
        }
    }

    @Override
    public void onSuccess(List<CommunicationUser> list) {
        // Clearing first keeps a repeated load from duplicating entries.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        mList.addAll(filledData(list));
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
    }


    /**
     * Converts each friend into a SortModel in the same order, with an index letter. A friend with
     * an empty name gets "" and "#".
     */
    private ArrayList<SortModel> filledData(List<CommunicationUser> users) {
        ArrayList<SortModel> mSortList = new ArrayList<>();
        for (CommunicationUser user : users) {
            SortModel sortModel = new SortModel();
            sortModel.id = user.getMember_id();
            sortModel.auth = user.getAuth();
            sortModel.avatar = user.getAvatar();
            // The phone field is filled from the member name, and onItemClick() validates it as a
            // phone number.
            sortModel.phone = user.getMember_name();
            sortModel.nickname = user.getNickname();
            sortModel.friend_to_realname = user.getFriend_to_realname();
            if (!TextUtils.isEmpty(user.getName())) {
                sortModel.name = user.getName();
                // Only the first character of the name is converted.
                String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
                // matches() must match the whole string, so only a single Latin letter is kept and
                // upper-cased. Any other result, including an empty one, becomes "#".
                if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                    sortModel.letter = pinyin.substring(0, 1).toUpperCase();
                } else {
                    sortModel.letter = "#";
                }
            } else {
                sortModel.name = "";
                sortModel.letter = "#";
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void onFail(String failureMsg, int which) {
        ToastUtil.show(this, failureMsg);
    }

    @Override
    public void onLetterChanged(String letter) {
        // The adapter returns -1 when no entry has that letter, and the list is not scrolled.
        int position = mAdapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list is filtered again on every change, so clearing the box shows the full list.
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps entries whose name contains the text anywhere, or whose first character's pinyin
     * starts with it. Entries with an empty name are dropped while filtering.
     */
    private void filterData(String filterStr) {
        ArrayList<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter reuses mList itself, so the sort below reorders the master list in
            // place.
            filterDateList = mList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : mList) {
                String name = sortModel.name;
                if (!TextUtils.isEmpty(name)) {
                    String pinyin = PingYinUtil.getPingYin(name.substring(0, 1));
                    if (name.contains(filterStr) || (!TextUtils.isEmpty(pinyin) && pinyin.startsWith(filterStr))) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        Collections.sort(filterDateList, mPinyinComparator);
        mAdapter.updateListView(filterDateList);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or any result other than OK leaves this screen open with nothing
        // sent.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            // On the group path, a successful add is passed back to the caller and this screen
            // closes.
            case 263:
                setResult(RESULT_OK);
                finish();
                break;

            case 269:
                // The roster screen returns an id, which defaults to 0 when missing, and it goes
                // to the add-member request.
                int ret = data.getIntExtra("extra:id", 0);
                mGetCameraUserUpdataBiz.request(user.id, DaoSharedPreferences.getInstance().getCompanyId(), "", fromtype);
                // user.phone still holds the unstripped value, so "+86" is removed here again. The
                // screen closes only when the add succeeds.
                mAddMemberBiz.request(user.phone.startsWith("+86") ? user.phone.substring(3) : user.phone, user.name, null, ret);
                break;
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.show(this, "已将实名通知发送给对方");
    }

    @Override
    public void onFailure(String failureMsg, int which) {
        ToastUtil.show(this, failureMsg);
    }
}
