/*
 * Runs a keyword search in one of three modes, chosen by the "extra:from_where" intent extra:
 * approval records, approval records of another member, or company members. initialize reads the
 * intent extras and sets up the adapter, hint and request object for the chosen mode. It uses
 * views that findView looks up, so findView must run first. The keyboard search action calls
 * search, which sends the request for that mode. Its callback either fills the list or shows the
 * empty view. Tapping a member opens an action dialog for profile, call, department change or
 * position change; tapping an approval opens its details. A RESULT_OK return from request 313 or
 * 256 runs the last keyword again.
 */
package com.belvirix.zzsh.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.bean.CommunicationUser;
import com.belvirix.zzsh.biz.CommAddGroupChatBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.ApproveListAdapter;
import com.belvirix.zzsh.oa.adapter.NewSearchRosterPeopleSortAdapter;
import com.belvirix.zzsh.oa.bean.ApproveListBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.GetRosterNewPeopleMessageTagBiz;
import com.belvirix.zzsh.oa.biz.OAApproveSearchBiz;
import com.belvirix.zzsh.oa.biz.OAApproveSearchOtherBiz;
import com.belvirix.zzsh.oa.biz.OAEditMemberBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OASearchMemberListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.ArrayList;
import java.util.List;

public class SearchNewRosterActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Value of "extra:from_where" that selects approval search; any value other than this or
     * APPROVEOTHER falls into member search mode.
     */
    public static final String APPROVE = "approve";
    /**
     * Value of "extra:from_where" that selects the second approval search, which sends member_id
     * together with the keyword.
     */
    public static final String APPROVEOTHER = "approveother";
    private ListView mPeopleListView;
    private OAEmptyView mEmptyView;
    /**
     * 匹配关键字
     */

    private EditText tvSearch;
    /**
     * Last keyword submitted from the keyboard. onActivityResult reuses it to refresh results.
     * Clearing the field with img_del does not reset it.
     */
    private String keyWord;
    private NewSearchRosterPeopleSortAdapter mAdapter;
    /**
     * Backing list handed to mAdapter. The member callback clears and refills it in place, so the
     * adapter keeps holding the same list object.
     */
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<NewRosterPeopleSortModel>();
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;
    private CommAddGroupChatBiz mCommAddGroupChatBiz;    //创建群聊
    private String mGroupId;  //群id
    private String mGroupName;  //群名字
    private int mGroupStatus;  //群状态
    /**
     * Read from "extra:permission". True opens the full dialog with department and position
     * actions; false opens the reduced dialog.
     */
    private boolean mPermission = false;
    private OASearchMemberListBiz mMemberListBiz;
    private String fromtype;
    /**
     * When true and mGroupStatus is 1, the next successful member result creates a group once, and
     * the flag is then reset so this does not repeat.
     */
    private boolean isNeedReCreate = false;
    private OAApproveSearchBiz mOAApproveSearchBiz;
    private ApproveListAdapter mApproveAdapter;
    private OAApproveSearchOtherBiz mOAApproveSearchOtherBiz;
    /**
     * Read from "extra:member_id" and used only by the APPROVEOTHER search request.
     */
    private String member_id;
    private OAPermissionListBiz mPermissionListBiz;
    /**
     * Read from "extra:status" (default 0) and passed as the last argument of the APPROVE search
     * request.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {

        setContentView(R.layout.activity_oa_search_new_roster);
    }

    @Override
    protected void findView() {
        mPeopleListView = (ListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
        tvSearch = (EditText) findViewById(R.id.tvSearch);
        mEmptyView = new OAEmptyView(this);

        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the soft keyboard's search action or a hardware Enter key counts as
                // submitting the keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // the soft keyboard's search action may come without a key event
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        // Consuming the key-down without searching means one hardware Enter press
                        // searches once, on its key-up.
                        return true;
                    }
                    keyWord = tvSearch.getText().toString();
                    search(keyWord);
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });

        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.img_del).setOnClickListener(this);
    }

    private void search(String key) {

        // A null or empty keyword only shows a toast and sends no request, so the rows already
        // shown stay.
        if (TextUtils.isEmpty(key)) {

            ToastUtil.show(this, "请输入关键字");
            return;
        }
        // fromtype comes from the launching intent and is dereferenced here, so the activity
        // expects "extra:from_where" to be present. Only the request object for the chosen mode
        // exists.
        if (fromtype.equals(APPROVE)) {
            // Only the keyword and status vary; the six leading arguments are always empty strings
            // in this screen.
            mOAApproveSearchBiz.request("", "", "", "", "", "", key, status);

        } else if (fromtype.equals(APPROVEOTHER)) {
            mOAApproveSearchOtherBiz.request(member_id, key);

        } else {
            // Always asks for page 1 with "500" as the first argument; nothing in this class
            // requests a later page.
            mMemberListBiz.requestCompanyMember("500", 1, key);
        }
    }

    @Override
    protected void initialize() {

        Intent intent = getIntent();
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
            member_id = intent.getStringExtra("extra:member_id");
            status = intent.getIntExtra("extra:status", 0);
        }
        // Each branch builds only its own adapter and request object. The same fromtype must then
        // drive search and onItemClick, or they would use null fields.
        if (fromtype.equals(APPROVE)) {
            //查找需要审批的list
            tvSearch.setHint("请输入关键字");
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean bean) {

                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            mOAApproveSearchBiz = new OAApproveSearchBiz(new OAApproveSearchBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> list) {

                    // An empty result hides the list and shows the empty view with text and image.
                    // A non-empty result hides the empty view and replaces the adapter's data.
                    if (list.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(list);
                    }
                }

                @Override
                public void onFail(String message, int flag) {

                }
            });

        } else if (fromtype.equals(APPROVEOTHER)) {

            tvSearch.setHint("请输入关键字");
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean bean) {

                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            mOAApproveSearchOtherBiz = new OAApproveSearchOtherBiz(new OAApproveSearchOtherBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> list) {
                    if (list.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(list);
                    }

                }

                @Override
                public void onFail(String message, int flag) {

                }
            });
        } else {

            // Member mode: the list shows NewRosterPeopleSortModel rows converted from the
            // server's OAMemberListBean results.
            tvSearch.setHint("输入人名、部门、职位进行搜索");
            mList = new ArrayList<NewRosterPeopleSortModel>();
            mAdapter = new NewSearchRosterPeopleSortAdapter(this, mList);
            mAdapter.setAuthVisibleAuth(true);
            mPeopleListView.setAdapter(mAdapter);

            // A tap reported by the adapter's own row callback and a ListView item click both lead
            // to the same dialog choice based on mPermission.
            mAdapter.setmOnitemonclicklisener(new NewSearchRosterPeopleSortAdapter.onitemonclicklisener() {
                @Override
                public void onitemclickforpeople(NewRosterPeopleSortModel model) {
                    if (mPermission) {
                        showDialog(model);
                    } else {
                        shownormalDialog(model);
                    }
                }

            });
            mMemberListBiz = new OASearchMemberListBiz();
            mMemberListBiz.setOnCallbackListener(new OASearchMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> list) {

                    // On an empty result, mList and the adapter keep their old rows; they are only
                    // hidden behind the empty view.
                    if (list.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        // Rows are converted into a separate list first and then copied into
                        // mList, so the adapter's list reference never changes.
                        mList.clear();
                        ArrayList<NewRosterPeopleSortModel> mList1 = new ArrayList<NewRosterPeopleSortModel>();
                        for (OAMemberListBean bean : list) {
                            NewRosterPeopleSortModel model = new NewRosterPeopleSortModel();
                            model.name = bean.name;
                            model.nickname = bean.nickname;
                            model.auth = bean.auth;
                            model.tag = bean.tag;
                            model.avatar = bean.avatar;
                            model.phone = bean.phone;
                            // The bean id becomes an Integer here; the dialogs later turn it back
                            // into a string with "" + people.id.
                            model.id = Integer.valueOf(bean.id);
                            model.friend = bean.friend;
                            model.department_id = bean.department_id;
                            model.department_name = bean.department_name;
                            model.myjobclass = bean.myjobclass;
                            model.sup_name = bean.sup_name;
                            model.charger_name = bean.charger_name;
                            // levels is stored as its string form by concatenation, for example 3
                            // becomes "3".
                            model.levels = "" + bean.levels;
                            mList1.add(model);
                        }
                        mList.addAll(mList1);
                        mAdapter.updateListView(mList);
                    }

                    // Group creation starts from this member callback and needs both
                    // isNeedReCreate and mGroupStatus == 1.
                    if (isNeedReCreate) {
                        if (mGroupStatus == 1) {
                            isNeedReCreate = false;
                            // Passes the raw server beans, not the converted models, because
                            // fixuser builds CommunicationUser objects from the beans.
                            creatNewGroup(list);
                        }
                    }

                }

                @Override
                public void onFailure(String message, int flag) {


                }
            });

            // Created only in member mode. A successful group creation stores the id and name and
            // hands them to upGroupdata.
            mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
                @Override
                public void onAddGroupSuccess(String groupId, String groupName) {
                    mGroupId = groupId;
                    mGroupName = groupName;
                    upGroupdata(mGroupId, mGroupName);
                }

                @Override
                public void onAddGroupFail(String message, int flag) {
                    // Shows the server's failure message; mGroupId and mGroupName keep their
                    // earlier values.
                    ToastUtil.show(SearchNewRosterActivity.this, message);
                }
            });

        }

    }

    /**
     * Records the new group id and name through OAEditMemberBiz. On success it shows a toast and
     * reloads members with an empty keyword. That reload runs through the member callback and
     * replaces the rows shown.
     */
    private void upGroupdata(String groupid, String groupname) {
        new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(SearchNewRosterActivity.this, "创建成功");
                // Uses "300" and an empty keyword here, unlike search, which uses "500" and the
                // typed keyword.
                mMemberListBiz.requestCompanyMember("300", 1, "");


            }

            @Override
            public void onEditFailure(String message, int flag) {
                ToastUtil.show(SearchNewRosterActivity.this, message);
            }
        }).updataGroupid(groupid, groupname);
    }

    /**
     * Builds group members from the result list and names the group after the company name kept in
     * DaoSharedPreferences.
     */
    private void creatNewGroup(List<OAMemberListBean> list) {
        List<CommunicationUser> listuser = fixuser(list);
        mCommAddGroupChatBiz.requestCustomname(
                // 添加群Array
                listuser, DaoSharedPreferences.getInstance().getCompanyName());
    }

    /**
     * Copies id, phone, avatar and name into CommunicationUser objects in the same order as the
     * input. Friend is true only when bean.friend equals "1", for example "0" or "" give false.
     * bean.friend must be non-null because equals is called on it.
     */
    private List<CommunicationUser> fixuser(List<OAMemberListBean> list) {
        List<CommunicationUser> listuser = new ArrayList<CommunicationUser>();
        for (OAMemberListBean bean : list) {
            CommunicationUser user = new CommunicationUser();
            user.setMember_id(bean.id);
            user.setTelephone(bean.phone);
            user.setAvatar(bean.avatar);
            user.setName(bean.name);
            user.setFriend(bean.friend.equals("1"));
            listuser.add(user);
        }
        return listuser;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_img_btn:
                finish();
                break;
            // Clears the typed text and mList. In the approval modes mAdapter is null, so only the
            // text is cleared and the approval rows stay visible.
            case R.id.img_del:
                tvSearch.setText("");
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only clicks from the result list are handled.
        if (parent == mPeopleListView) {

            // Approval rows open their details with request code 256. A RESULT_OK return then
            // re-runs the last search.
            if (fromtype.equals(APPROVE)) {

                Bundle bundle = new Bundle();
                ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id", bean.id);
                if (!TextUtils.isEmpty(bean.approve_type)) {
                    bundle.putString("extra:title", bean.approve_type);
                }
                // The type id is always OAApproveNewListActivity.institutiontype, whatever the
                // bean's approve_type is.
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
            } else if (fromtype.equals(APPROVEOTHER)) {

                Bundle bundle = new Bundle();
                ApproveListBean bean = (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id", bean.id);
                if (!TextUtils.isEmpty(bean.approve_type)) {
                    bundle.putString("extra:title", bean.approve_type);
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
            } else {
                // The row model is read straight from mAdapter, which exists only in member mode.
                final NewRosterPeopleSortModel people = mAdapter.getItem(position);
                if (mPermission) {
                    showDialog(people);
                } else {
                    shownormalDialog(people);
                }
            }

        }
    }

    /**
     * Reduced member dialog: hides third_tv (the position list) and sets listeners only for
     * profile, call and cancel.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel people) {

        // A translucent, title-less theme, so the inflated layout supplies the whole visible
        // dialog.
        final Dialog dialog = new Dialog(SearchNewRosterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(SearchNewRosterActivity.this).inflate(R.layout.roster_show_dialog, null);
        TextView tv_tell = (TextView) view.findViewById(R.id.second_tv);
        View tv_changhead = view.findViewById(R.id.third_tv);
        tv_changhead.setVisibility(View.GONE);
        tv_tell.setText("拨打电话(" + people.name + ")");

        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member's profile with the id passed as a string.
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + people.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // ACTION_CALL places the call directly and needs CALL_PHONE. Without that
                // permission it only asks for it, so no call is made on this tap; the dialog
                // closes either way.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + people.phone));
                if (ContextCompat.checkSelfPermission(SearchNewRosterActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(SearchNewRosterActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Full member dialog for users with permission: profile, call, department change (forth_tv)
     * and position list (third_tv), plus cancel.
     */
    private void showDialog(final NewRosterPeopleSortModel people) {

        final Dialog dialog = new Dialog(SearchNewRosterActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(SearchNewRosterActivity.this).inflate(R.layout.roster_show_dialog, null);
        TextView tv_tell = (TextView) view.findViewById(R.id.second_tv);
        tv_tell.setText("拨打电话(" + people.name + ")");

        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人详情
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, "" + people.id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNewRosterActivity.this, RosterChangeDepartmentActivity.class);
                // The model is passed whole as the "people" extra, together with the current
                // fromtype.
                intent.putExtra("people", people);
                intent.putExtra("extra:from_where", fromtype);
                // Department change and position change share request code 313. Either one
                // returning RESULT_OK refreshes the results.
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + people.phone));
                if (ContextCompat.checkSelfPermission(SearchNewRosterActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(SearchNewRosterActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转岗位列表
                Intent intent = new Intent(SearchNewRosterActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast requires people.myjobclass to be an ArrayList of Parcelable items, or
                // it throws ClassCastException.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) people.myjobclass);
                intent.putExtra("extra:member_id", "" + people.id);
                startActivityForResult(intent, 313);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * Only RESULT_OK results are handled. Both codes repeat the search with keyWord, so the same
     * query refreshes. If keyWord is still empty, search only shows its toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 313://岗位调动
                search(keyWord);
                break;
            case 256:
                search(keyWord);
                break;
        }
    }
}
