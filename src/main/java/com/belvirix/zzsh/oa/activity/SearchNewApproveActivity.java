/*
 * Search screen that runs one of three keyword searches, chosen by the "extra:from_where" extra:
 * approval search with a status filter (APPROVE), approval search for one member (APPROVEOTHER),
 * or company member search (any other value, including none). initialize reads the launch extras
 * and builds the list adapter and request object for that mode, so findView must already have set
 * tvSearch and mPeopleListView. A search starts from the keyboard, and each success callback
 * either fills the list or shows mEmptyView. Tapping an approval opens its details and reruns the
 * search on return; tapping a person returns it to the caller or, when operate is 3, forwards it
 * to ApproveOpinionBackActivity.
 */
package com.belvirix.zzsh.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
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
import com.belvirix.zzsh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchNewApproveActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private NewSearchRosterPeopleSortAdapter mAdapter;
    private ArrayList<NewRosterPeopleSortModel> mList = new ArrayList<>();
    private OASearchMemberListBiz mMemberListBiz;
    private ListView mPeopleListView;
    private boolean mPermission = false;
    private OAPermissionListBiz mPermissionListBiz;
    private EditText tvSearch;
    /**
     * Last keyword submitted from the keyboard; onActivityResult reuses it to refresh the list
     * after a detail or edit screen returns OK.
     */
    private String keyWord;
    private OAEmptyView mEmptyView;

    /**
     * The two values of "extra:from_where" that select the approval modes; every other value, and
     * a missing one, selects member search.
     */
    public final static String APPROVE = "approve";
    public final static String APPROVEOTHER = "approveother";
    /**
     * Mode key read in initialize and set to "" when absent, so the equals checks in search and
     * onItemClick never see null.
     */
    private String fromtype;
    private ApproveListAdapter mApproveAdapter;
    private OAApproveSearchBiz mOAApproveSearchBiz;
    private OAApproveSearchOtherBiz mOAApproveSearchOtherBiz;
    private String member_id;
    /**
     * Taken from "extra:status" (default 0) and passed as the last argument of every APPROVE-mode
     * request.
     */
    private int status;
    private GetRosterNewPeopleMessageTagBiz mMessageTagBiz;

    private CommAddGroupChatBiz mCommAddGroupChatBiz;
    private String mGroupId;
    private String mGroupName;
    // 0：删除操作，1：离开操作
    private int mGroupStatus;

    // 是否需要创建一个新群聊
    private boolean isNeedReCreate = false;
    private int type = 0;// 自己是否能走审批流程 0:是 1：否

    /**
     * Id from "extra:id", forwarded unchanged to ApproveOpinionBackActivity when operate is 3.
     */
    private String mID;

    /**
     * Ids from "extra:ids" split on commas; isChecked uses them to block picking someone twice.
     */
    private String[] arrayIDS = null;
    /**
     * Taken from "extra:approve_opinion" with -10 when absent; only the value 3 changes behaviour,
     * switching on result filtering and the forward-to-opinion path.
     */
    private int operate;
    /**
     * Ids to hide from member results when operate is 3; stays "" otherwise, which removeCheck
     * never reads.
     */
    private String checkIds = "";

    @Override
    protected void onCreate(Bundle bundle, String tag) {
        // Only the layout is set here; views are wired in findView and mode-specific setup happens
        // in initialize.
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
                // Accepts either the keyboard's search action or a hardware Enter key and returns
                // true for both so the event is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An IME action arrives with a null event, while Enter arrives as a down and
                    // an up event; acting only on null or ACTION_UP runs one search per press
                    // instead of two.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        //放手时
                        keyWord = tvSearch.getText().toString();
                        search(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        findViewById(R.id.iv_deltext).setOnClickListener(this);
    }


    /**
     * Dispatches the keyword to whichever request object initialize created for the current mode,
     * so it must not run before initialize; results come back asynchronously through the listeners
     * set up there.
     */
    private void search(String keyWord1) {
        // An empty keyword only shows a toast, so a refresh from onActivityResult with no prior
        // keyword does nothing.
        if (TextUtils.isEmpty(keyWord1)) {
            ToastUtil.show(SearchNewApproveActivity.this, "请输入关键字");
            return;
        }

        if (fromtype.equals(APPROVE)) {
            // The six leading arguments are left empty; only the keyword and the status from the
            // launch extras narrow the approval search.
            mOAApproveSearchBiz.request("", "", "", "", "", "", keyWord1, status);
        } else if (fromtype.equals(APPROVEOTHER)) {
            mOAApproveSearchOtherBiz.request(member_id, keyWord1);
        } else {
            // The first two arguments are fixed here, while upGroupdata sends a different first
            // value with an empty keyword.
            mMemberListBiz.requestCompanyMember("500", 1, keyWord1);
        }
    }

    @Override
    protected void initialize() {

        Intent intent = getIntent();
        if (intent != null) {
            // Every extra has a default, so a bare launch ends up in member-search mode with
            // operate -10 and no preselected ids.
            mPermission = intent.getBooleanExtra("extra:permission", false);
            fromtype = intent.getStringExtra("extra:from_where");
            member_id = intent.getStringExtra("extra:member_id");
            status = intent.getIntExtra("extra:status", 0);
            type = intent.getIntExtra("type", 0);
            mID = getIntent().getStringExtra("extra:id");
            String ids = getIntent().getStringExtra("extra:ids");
            if (ids != null) {
                // For example "12,,35" gives {"12", "", "35"}; isChecked skips the empty entry.
                arrayIDS = ids.split(",");
            }
            operate = getIntent().getIntExtra("extra:approve_opinion", -10);
            // Excluded ids are only read in the forward mode, because removeCheck filters only
            // when operate is 3.
            if (operate == 3 && intent.hasExtra("memberIds")) {
                checkIds = intent.getStringExtra("memberIds");
            }
        }
        if (fromtype == null) {
            fromtype = "";
        }
        // APPROVE and APPROVEOTHER build the same adapter and the same empty or filled handling
        // and differ only in which request object fills the list.
        if (fromtype.equals(APPROVE)) {
            tvSearch.setHint("请输入关键字");
            mApproveAdapter = new ApproveListAdapter(this);
            mApproveAdapter.setOnClockListener(new ApproveListAdapter.OnClockListener() {
                @Override
                public void onClock(ApproveListBean bean) {

                }
            });
            mPeopleListView.setAdapter(mApproveAdapter);
            // On success an empty result hides the list and shows the empty view with text and
            // image; otherwise the empty view is hidden and the rows replace the adapter's data.
            mOAApproveSearchBiz = new OAApproveSearchBiz(new OAApproveSearchBiz.OnListener() {
                @Override
                public void onSuccess(List<ApproveListBean> resultList) {
                    if (resultList.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(resultList);
                    }

                }

                @Override
                public void onFail(String message, int code) {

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
                public void onSuccess(List<ApproveListBean> resultList) {
                    if (resultList.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        mApproveAdapter.setDataSource(resultList);
                    }
                }

                @Override
                public void onFail(String message, int code) {

                }
            });
        } else {
            // Member mode: mList is shared with NewSearchRosterPeopleSortAdapter and refilled in
            // the search callback before updateListView is called.
            tvSearch.setHint("输入人名、部门、职位进行搜索");
            mList = new ArrayList<>();
            mAdapter = new NewSearchRosterPeopleSortAdapter(this, mList);
            mAdapter.setAuthVisibleAuth(true);
            mPeopleListView.setAdapter(mAdapter);
            mAdapter.setmOnitemonclicklisener(new NewSearchRosterPeopleSortAdapter.onitemonclicklisener() {
                @Override
                public void onitemclickforpeople(NewRosterPeopleSortModel model) {

                    // Forward mode: the chosen person, mID and the excluded ids go to
                    // ApproveOpinionBackActivity, and this screen closes without setting a result.
                    if (operate == 3) {
                        Intent jumpItent = new Intent(SearchNewApproveActivity.this, ApproveOpinionBackActivity.class);
                        jumpItent.putExtra("extra:approve_opinion", 3);
                        jumpItent.putExtra("extra:id", mID);
                        jumpItent.putExtra("bean", model);
                        jumpItent.putExtra("memberIds", checkIds);
                        finish();
                        startActivity(jumpItent);
                    } else {
                        // With type 1 the user may not pick themselves; ids are compared as
                        // strings, so a model id of 42 matches a stored user id of "42".
                        if (type == 1 && DaoSharedPreferences.getInstance().getUserId().equals(model.id + "")) {
                            ToastUtil.showTosat(SearchNewApproveActivity.this, getString(R.string.myselftoapprove));
                            return;
                        } else if (isChecked(model)) {
                            //重复选择
                            ToastUtil.showTosat(SearchNewApproveActivity.this, getResources().getString(R.string.check_approve_repeat));
                        } else {
                            // The launching intent is reused as the result, so the caller gets
                            // back its own extras plus the chosen "bean".
                            Intent intent = getIntent();
                            intent.putExtra("bean", model);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                }
            });


            mMemberListBiz = new OASearchMemberListBiz();
            mMemberListBiz.setOnCallbackListener(new OASearchMemberListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(List<OAMemberListBean> resultList) {
                    // removeCheck builds a new list when operate is 3, so clearing resultList here
                    // does not clear temp; the filtered rows then flow into the size check and
                    // creatNewGroup.
                    if (operate == 3) {
                        List<OAMemberListBean> temp = removeCheck(resultList);
                        resultList.clear();
                        resultList.addAll(temp);
                    }


                    if (resultList.size() == 0) {
                        mPeopleListView.setVisibility(View.GONE);
                        mEmptyView.setVisible(true).setFirstText("好遗憾，暂无内容~");
                        mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.hr_empty_icon);
                    } else {
                        mEmptyView.setVisible(false);
                        mPeopleListView.setVisibility(View.VISIBLE);
                        // Each OAMemberListBean is copied field by field into a
                        // NewRosterPeopleSortModel before the shared list is refilled and the
                        // adapter is told to redraw.
                        mList.clear();
                        ArrayList<NewRosterPeopleSortModel> temps = new ArrayList<>();
                        for (OAMemberListBean bean : resultList) {
                            NewRosterPeopleSortModel data = new NewRosterPeopleSortModel();
                            data.name = bean.name;
                            data.nickname = bean.nickname;
                            data.auth = bean.auth;
                            data.tag = bean.tag;
                            data.avatar = bean.avatar;
                            data.phone = bean.phone;
                            // bean.id is a numeric string, for example "42" becomes 42; a
                            // non-numeric id makes Integer.valueOf throw NumberFormatException.
                            data.id = Integer.valueOf(bean.id);
                            data.friend = bean.friend;
                            data.department_id = bean.department_id;
                            data.department_name = bean.department_name;
                            data.myjobclass = bean.myjobclass;
                            data.sup_name = bean.sup_name;
                            data.charger_name = bean.charger_name;
                            // Concatenating with "" turns levels into its string form for the
                            // model.
                            data.levels = bean.levels + "";
                            temps.add(data);
                        }
                        mList.addAll(temps);
                        mAdapter.updateListView(mList);
                    }
                    // Group rebuilding runs only after a successful member fetch and only when
                    // mGroupStatus is 1; the flag is reset first so the refetch in upGroupdata
                    // does not create yet another group.
                    if (isNeedReCreate && mGroupStatus == 1) {
                        // 需要重建时创建一个新群聊
                        isNeedReCreate = false;
                        creatNewGroup(resultList);
                    }
                }

                @Override
                public void onFailure(String msg, int code) {


                }
            });

            // 批量创建群聊-回调
            mCommAddGroupChatBiz = new CommAddGroupChatBiz(new CommAddGroupChatBiz.OnAddGroupListener() {
                @Override
                public void onAddGroupSuccess(String groupId, String groupName) {
                    // The new group's id and name are kept and then sent on through upGroupdata,
                    // which chains the server update and a fresh member fetch.
                    mGroupId = groupId;
                    mGroupName = groupName;
                    upGroupdata(mGroupId, mGroupName);
                }

                @Override
                public void onAddGroupFail(String msg, int code) {
                    ToastUtil.show(SearchNewApproveActivity.this, msg);
                }
            });
        }


    }

    // 更新群id与群名称，成功后重新拉取成员
    private void upGroupdata(final String groupId, final String groupName) {


        new OAEditMemberBiz(new OAEditMemberBiz.OnEditListener() {
            @Override
            public void onEditSuccess() {
                ToastUtil.show(SearchNewApproveActivity.this, "创建成功");
                mMemberListBiz.requestCompanyMember("300", 1, "");
            }

            @Override
            public void onEditFailure(String msg, int code) {
                ToastUtil.show(SearchNewApproveActivity.this, msg);
            }
        }).updataGroupid(groupId, groupName);
    }

    // 创建一个新的群聊
    private void creatNewGroup(List<OAMemberListBean> resultList) {

        List<CommunicationUser> communicationUserList = fixuser(resultList);
        mCommAddGroupChatBiz.requestCustomname(communicationUserList, DaoSharedPreferences.getInstance().getCompanyName());
    }

    // 补全需要用到的用户类CommunicationUser(创建群聊用的)
    private List<CommunicationUser> fixuser(List<OAMemberListBean> resultList) {
        List<CommunicationUser> communicationUserList = new ArrayList<>();
        for (OAMemberListBean rosterPeisonDetial : resultList) {
            CommunicationUser communicationUser = new CommunicationUser();
            communicationUser.setMember_id(rosterPeisonDetial.id);
            communicationUser.setTelephone(rosterPeisonDetial.phone);
            communicationUser.setAvatar(rosterPeisonDetial.avatar);
            communicationUser.setName(rosterPeisonDetial.name);
            // Only the string "1" marks a friend; any other value maps to false.
            communicationUser.setFriend(rosterPeisonDetial.friend.equals("1") ? true : false);
            communicationUserList.add(communicationUser);
        }
        return communicationUserList;
    }


    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.left_img_btn) {
            finish();
        } else if (viewId == R.id.iv_deltext) {
            tvSearch.setText("");
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mPeopleListView) {
            // Both approval modes open ApproveDetailsActivity the same way; request code 256 makes
            // onActivityResult rerun the search when the details screen returns OK.
            if (fromtype.equals(APPROVE)) {
                Bundle bundle = new Bundle();
                ApproveListBean item = (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id", item.id);
                // The title extra is added only when the approval has a type, so the details
                // screen gets no title key at all for blank types.
                if (!TextUtils.isEmpty(item.approve_type)) {
                    bundle.putString("extra:title", item.approve_type);
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
            } else if (fromtype.equals(APPROVEOTHER)) {
                Bundle bundle = new Bundle();
                ApproveListBean item = (ApproveListBean) parent.getItemAtPosition(position);
                bundle.putString("extra:id", item.id);
                if (!TextUtils.isEmpty(item.approve_type)) {
                    bundle.putString("extra:title", item.approve_type);
                }
                bundle.putInt("extra:type_id", OAApproveNewListActivity.institutiontype);
                startActivityForResult(ApproveDetailsActivity.class, bundle, 256);
            } else {
                // In member mode the row's model is returned to the caller directly, using the
                // launching intent as result data as in the adapter's own click path.
                NewRosterPeopleSortModel item = (NewRosterPeopleSortModel) mAdapter.getItem(position);
                Intent intent = getIntent();
                intent.putExtra("bean", item);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * 不含变更职责入口的操作弹窗
     */
    private void shownormalDialog(final NewRosterPeopleSortModel item) {
        // A full-screen translucent dialog over the roster_show_dialog layout; this variant hides
        // third_tv, leaving profile, call and cancel.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView tvCall = ((TextView) view.findViewById(R.id.second_tv));
        tvCall.setText("拨打电话(" + item.name + ")");

        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {// 个人主页
            @Override
            public void onClick(View arg0) {
                Intent detilsIntent = new Intent(mContext, PersonalMainPageAcivity.class);
                detilsIntent.putExtra(IntentConfig.MEMBER_ID, "" + item.id);
                mContext.startActivity(detilsIntent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {// 打电话
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + item.phone));
                // The call starts only if CALL_PHONE is already granted; otherwise only the
                // permission request is made and the dialog still closes.
                if (ContextCompat.checkSelfPermission(SearchNewApproveActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(SearchNewApproveActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.third_tv).setVisibility(View.GONE);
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
     * 完整操作弹窗
     */
    private void showDialog(final NewRosterPeopleSortModel item) {
        // Same layout as shownormalDialog but with third_tv kept for changing duties and forth_tv
        // for changing department; both edit screens use request code 313.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView tvCall = ((TextView) view.findViewById(R.id.second_tv));//打电话
        tvCall.setText("拨打电话(" + item.name + ")");

        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {// 个人主页
            @Override
            public void onClick(View arg0) {
                Intent detilsIntent = new Intent(mContext, PersonalMainPageAcivity.class);
                detilsIntent.putExtra(IntentConfig.MEMBER_ID, "" + item.id);
                mContext.startActivity(detilsIntent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {//更改部门
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SearchNewApproveActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", item);
                // The current mode is passed along as "extra:from_where" to the department screen.
                intent.putExtra("extra:from_where", fromtype);
                startActivityForResult(intent, 313);//返回
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {// 打电话
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + item.phone));
                if (ContextCompat.checkSelfPermission(SearchNewApproveActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(SearchNewApproveActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {// 变更职责


            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SearchNewApproveActivity.this, OARosterSelectOfficeListActivity.class);
                // The cast succeeds only when myjobclass is really an ArrayList at runtime; any
                // other List type throws ClassCastException here.
                intent.putParcelableArrayListExtra("extra:info",
                        (ArrayList<? extends android.os.Parcelable>) item.myjobclass);
                intent.putExtra("extra:member_id", item.id + "");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the list as it is; only an OK result refreshes
        // it.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 313 comes from the department and duty screens and 256 from approval details; both
        // simply repeat the last keyword search.
        if (requestCode == 313) {
            search(keyWord);
        }
        if (requestCode == 256) {
            search(keyWord);
        }
    }


    /**
     * Returns true when the person's id appears in arrayIDS; for example with {"12", "", "35"}, id
     * 35 matches and the empty entry is skipped. A non-numeric entry makes Integer.parseInt throw
     * NumberFormatException.
     */
    public boolean isChecked(NewRosterPeopleSortModel beans) {
        if (arrayIDS != null && arrayIDS.length > 0) {
            for (int i = 0; i < arrayIDS.length; i++) {
                if (!TextUtils.isEmpty(arrayIDS[i])) {
                    if (beans.id == Integer.parseInt(arrayIDS[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A member is left out when its id is one of the ids listed in checkIds. For any operation
     * other than 3, the same list is returned unchanged.
     */
    public List<OAMemberListBean> removeCheck(List<OAMemberListBean> data) {
        if (operate != 3) {
            return data;
        } else {
            List<OAMemberListBean> temp = new ArrayList<>();
            for (OAMemberListBean bean : data) {
                Log.i("TTT", bean.id);
                // Splitting on runs of non-digits accepts any separators, so "7, 19;3" gives 7, 19
                // and 3; the match is on exact strings, so "07" would not equal "7".
                if (Arrays.asList(checkIds.split("\\D+")).contains(bean.id)) {
                    continue;
                } else {
                    temp.add(bean);
                }
            }
            return temp;
        }
    }
}
