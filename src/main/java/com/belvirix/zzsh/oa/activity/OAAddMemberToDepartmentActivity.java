/*
 * Shows a list of members, sorted and indexed by initial letter, and lets the user add one of them
 * to the department whose id and name arrive in the launching intent. initialize reads the intent
 * extras, wires the adapters and fires a member request; the callback turns each result into a
 * sort model, sorts the shared list and refreshes the adapter and title. Tapping a row or card
 * opens a confirmation dialog. Confirming stores the member in selAddBean and sends the add
 * request, whose success callback on this activity returns the member to the caller, posts a
 * refresh event and closes the screen. initialize relies on views already looked up in findView,
 * such as mSideBar.
 */
package com.belvirix.zzsh.oa.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.biz.GetCameraUserUpdataBiz;
import com.belvirix.zzsh.biz.OAAddToDepartmtBiz;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.group.widget.SideBar;
import com.belvirix.zzsh.oa.adapter.NewRosterPeopleSortAdapter;
import com.belvirix.zzsh.oa.adapter.OARosterDepAdapter;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz2;
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator;
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own listener for clicks, side-bar letters, list rows and the
 * add-to-department result, so most methods below are reached through those registrations rather
 * than direct calls.
 */
public class OAAddMemberToDepartmentActivity extends BaseActivity implements View.OnClickListener, SideBar.OnLetterChangedListener, AdapterView.OnItemClickListener, OAAddToDepartmtBiz.OnCallbackListener {

    private TitleBuilder mTitleBuilder;

    private UnScrollListView mPeopleListView, mDepartListView;
    private LinearLayout mSubDepartLL;
    private TextView mDialog;
    private SideBar mSideBar;
    private OARosterDepAdapter mSubAdapter;
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;
    private NewRosterPeopleSortAdapter mAdapter;
    private RosterPeoplePinyinComparator mPinyinComparator;
    /**
     * Backing list shared with mAdapter; each successful member response is appended to it and the
     * whole list is re-sorted in place, and nothing in this class clears it.
     */
    private ArrayList<NewRosterPeopleSortModel> mList;
    private OAMemberListBiz2 oaMemberListBiz;
    private GetCameraUserUpdataBiz mGetCameraUserUpdataBiz;
    /**
     * Read from the intent and only forwarded to the search screen.
     */
    private boolean mPermission = false;
    private int deleteid;
    /**
     * Passed on unchanged to the screens started from here.
     */
    private String fromtype;
    private boolean fromMain = false;
    /**
     * Member last confirmed in the add dialog; onSuccess puts it into the result intent under
     * "selAddBean".
     */
    private NewRosterPeopleSortModel selAddBean;

    /**
     * 部门编号
     */
    private int department_id;
    /**
     * Built with this activity as its listener, so the add request's results arrive in onSuccess
     * and onFailure below.
     */
    private OAAddToDepartmtBiz oaAddToDepartmtBiz;

    /**
     * Only used to build the confirmation text.
     */
    private String department_name;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // Only inflates the layout; the views are looked up in findView and the screen's state is
        // set up in initialize.
        setContentView(R.layout.oa_activity_roster_new_department);
    }

    @Override
    protected void findView() {
        mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);//无子部门
        // This screen lists members only, so the sub-department block is hidden from the start.
        mSubDepartLL.setVisibility(View.GONE);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setOnLetterChangedListener(this);
        mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);//子部门列表
        mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);//所在部门员工列表

        // Both lists send row taps to onItemClick, which always resolves the position against the
        // member adapter's data.
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.llDepSetting).setOnClickListener(this);
        findViewById(R.id.llAddMember).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
        fromtype = getIntent().getStringExtra("extra:from_where");
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        // Starts at zero and is replaced with the size of the first non-empty member response.
        mTitleBuilder.setTitleText("未分配成员(0)");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        // Falls back to -1 when the caller passes no department_id; that value is still sent as-is
        // in the add request.
        department_id = getIntent().getIntExtra("department_id", -1);
        department_name = getIntent().getStringExtra("department_name");


        findViewById(R.id.ll).setVisibility(View.GONE);
        mSideBar.setTextView(mDialog);
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<NewRosterPeopleSortModel>();
        mAdapter = new NewRosterPeopleSortAdapter(this, mList);
        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);

        // Card-style rows report taps through this adapter callback instead of the ListView
        // listener; both paths open the same confirmation dialog.
        mAdapter.setmOnitemonclicklisener(new NewRosterPeopleSortAdapter.onitemonclicklisener() {
            @Override
            public void onitemclickforpeople(NewRosterPeopleSortModel bean) {
                //工牌样式被点击时候
                showAddToDepartmenteDialog(bean);
            }
        });

        mSubAdapter = new OARosterDepAdapter(this);
        mSubAdapter.setChild(true);//子部门
        mDepartListView.setAdapter(mSubAdapter); // 当前部门下的部门
        mSubDepartList = new ArrayList<DepartmentAndMemberBean>();

        oaAddToDepartmtBiz = new OAAddToDepartmtBiz(this);

        // Success only shows the returned message; failures are ignored.
        mGetCameraUserUpdataBiz = new GetCameraUserUpdataBiz(new GetCameraUserUpdataBiz.OnListener() {
            @Override
            public void onSuccess(String Message) {
                ToastUtil.show(OAAddMemberToDepartmentActivity.this, Message);
            }

            @Override
            public void onFail(String Message, int Code) {
            }
        });

        oaMemberListBiz = new OAMemberListBiz2(new OAMemberListBiz2.OnCallbackListener() {
            @Override
            public void onSuccess(List<DepartmentAndMemberBean.Members> parentList) {
                // A null or empty response leaves the list and the "(0)" title unchanged.
                if (parentList != null && parentList.size() > 0) {
                    // filledData converts each member and assigns its index letter; sorting the
                    // whole list with the pinyin comparator afterwards is what lets the side bar
                    // find sections by letter.
                    mList.addAll(filledData(parentList));
                    Collections.sort(mList, mPinyinComparator);
                    mAdapter.updateListView(mList);
                    mTitleBuilder.setTitleText("未分配成员(" + parentList.size() + ")");
                }
            }

            @Override
            public void onFailure(String Message, int Code) {
            }
        });
        // The request is sent as soon as setup finishes; its result comes back in the callback
        // above.
        oaMemberListBiz.requestDepartmentMember("0", "", "1");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                // deleteid is returned only when positive; at its default of 0 the activity
                // finishes without setting a result here.
                if (deleteid > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("deletepart", this.deleteid);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tvSearch:
                Intent intent = new Intent(mContext, SearchNewRosterActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:permission", mPermission);
                startActivity(intent);
                break;

        }
    }

    /**
     * Copies the department fields into a tree bean; charger_id is converted to its string form
     * with String.valueOf.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean department_info) {
        DepartmentListBean bean = new DepartmentListBean();
        bean.id = department_info.id;
        bean.charger = department_info.charger;
        bean.charger_id = String.valueOf(department_info.charger_id);
        bean.parent_id = department_info.parent_id;
        bean.parent_name = department_info.parent_name;
        bean.title = department_info.title;
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //工牌样式
        NewRosterPeopleSortModel item = (NewRosterPeopleSortModel) mAdapter.getDatasource().get(i);
        // The position indexes the member adapter's data source whichever list fired the event.
        showAddToDepartmenteDialog(item);
    }

    /**
     * Builds a sheet from roster_show_dialog with the third option hidden: the first entry opens
     * the member's profile page with the id passed as a string, and the second places a call to
     * the member's phone.
     */
    private void shownormalDialog(NewRosterPeopleSortModel item) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        final TextView secondtv = ((TextView) view.findViewById(R.id.second_tv));
        View third = view.findViewById(R.id.third_tv);
        third.setVisibility(View.GONE);
        secondtv.setText("拨打电话(" + item.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");//用户名片信息界面
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.phone));
                // ACTION_CALL needs CALL_PHONE; without it the permission is requested with
                // REQUEST_CODE_PHONE and no call is placed on this tap.
                if (ContextCompat.checkSelfPermission(OAAddMemberToDepartmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(OAAddMemberToDepartmentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                // The sheet closes whether or not the call was started.
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Same sheet as shownormalDialog with every option active: the third opens the
     * office-selection list with the member's myjobclass and id, and the fourth opens the
     * department-change screen with the whole member object.
     */
    private void showDialog(NewRosterPeopleSortModel item) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        ((TextView) view.findViewById(R.id.second_tv)).setText("拨打电话(" + item.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");//用户名片信息界面
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.forth_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OAAddMemberToDepartmentActivity.this, RosterChangeDepartmentActivity.class);
                intent.putExtra("people", item);
                intent.putExtra("extra:from_where", fromtype);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.phone));
                if (ContextCompat.checkSelfPermission(OAAddMemberToDepartmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(OAAddMemberToDepartmentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        view.findViewById(R.id.third_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OAAddMemberToDepartmentActivity.this, OARosterSelectOfficeListActivity.class);
                // The raw ArrayList cast requires myjobclass to be an ArrayList of Parcelable
                // items at runtime, or the cast or the put fails.
                intent.putParcelableArrayListExtra("extra:info", (ArrayList) item.myjobclass);
                intent.putExtra("extra:member_id", item.id + "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onLetterChanged(String str) {
        // The side bar's letter is looked up by its first char; -1 means no member falls under
        // that letter, so the list does not scroll.
        int position = mAdapter.getPositionForSection(str.charAt(0));
        if (position != -1) {
            mPeopleListView.setSelection(position);
        }
    }

    /**
     * Builds one sort model per member in input order and leaves sorting to the caller.
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<DepartmentAndMemberBean.Members> data) {
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<NewRosterPeopleSortModel>();
        for (DepartmentAndMemberBean.Members member : data) {
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = member.name;
            sortModel.nickname = member.nickname;
            sortModel.auth = member.auth;
            sortModel.tag = member.tag;
            sortModel.avatar = member.avatar;
            sortModel.phone = member.phone;
            // member.id must be a numeric string, or Integer.valueOf throws NumberFormatException.
            sortModel.id = Integer.valueOf(member.id);
            sortModel.friend = member.friend;
            sortModel.department_id = member.department_id;
            sortModel.myjobclass = member.myjobclass;
            sortModel.levels = member.levels;
            sortModel.charger_name = member.charger_name;
            sortModel.sup_name = member.sup_name;
            // Only the first character of the name is converted, so each name must be non-empty or
            // substring throws.
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // The pattern must match the whole string as a single letter: a result of "w" becomes
            // "W", while an empty result, a digit, a symbol or a two-letter result such as "wl"
            // becomes "#".
            if (TextUtils.isEmpty(pinyin) || !pinyin.matches("[A-Za-z]")) {
                sortModel.letter = "#";
            } else {
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Add failures are ignored: no message is shown, selAddBean stays set and the screen stays
     * open.
     */
    @Override
    public void onFailure(String Message, int Code) {
    }

    /**
     * The intent that started this activity is reused as the result, so the caller gets its own
     * extras back plus selAddBean.
     */
    @Override
    public void onSuccess(String Message, int Code) {
        ToastUtils.showShort("人员添加成功");

        Intent intent = getIntent();
        intent.putExtra("selAddBean", selAddBean);
        setResult(RESULT_OK, intent);

        // The event carries department_id so subscribers know which department to refresh.
        EventBus.getDefault().post(new MessageUpDataOARoster("刷新数据", department_id));
        finish();
    }

    /**
     * Name and phone are captured when the dialog is built; nothing is sent until the positive
     * button is pressed.
     */
    private void showAddToDepartmenteDialog(final NewRosterPeopleSortModel bean) {
        final String name = bean.name;
        final String phone = bean.phone;
        String record = "确定将" + name + "加入" + department_name + "部门吗？";
        new CustomDialog.Builder(this)
                .setMessage(record)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Must be set before the request so that onSuccess can return this member.
                        selAddBean = bean;

                        // The department id goes out as a string, so the default -1 is sent as
                        // "-1".
                        oaAddToDepartmtBiz.request(department_id + "", name, phone);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

}
