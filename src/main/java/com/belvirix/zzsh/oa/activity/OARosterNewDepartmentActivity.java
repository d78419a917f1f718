/*
 * Shows one department of an organisation roster: its members, sorted by pinyin initial, with a
 * side bar for jumping to a letter, and its sub-departments, each of which opens another instance
 * of this same activity. The department arrives as a parcelable intent extra and is drawn at once.
 * A MessageUpDataOARoster event later triggers a data request whose callback walks the fresh tree
 * along the saved comma-separated path of parent ids to find this department again and redraw it.
 * Adding a member, editing the department and deleting departments report back through
 * onActivityResult, and a deleted id is passed up the stack of roster screens as a "deletepart"
 * result. The EventBus registration made in onCreate is released in onDestroy.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.group.widget.SideBar;
import com.belvirix.zzsh.oa.adapter.NewRosterPeopleSortAdapter;
import com.belvirix.zzsh.oa.adapter.OARosterDepAdapter;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.biz.DepartmentAndMemberBiz;
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator;
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 组织结构
 * Activity
 */
public class OARosterNewDepartmentActivity extends BaseActivity implements View.OnClickListener, SideBar.OnLetterChangedListener, AdapterView.OnItemClickListener {

    // 顶部导航栏
    private TitleBuilder mTitleBuilder;
    //人员
    private UnScrollListView mPeopleListView;
    //下属部门
    private UnScrollListView mDepartListView;
    //下属部门adapter
    private OARosterDepAdapter mSubAdapter;
    //人员adapter
    private NewRosterPeopleSortAdapter mAdapter;
    /**
     * Letter index beside the member list; it shows the chosen letter in mDialog and calls
     * onLetterChanged.
     */
    private SideBar mSideBar;
    /**
     * 侧边栏选中字母的提示框
     */
    private TextView mDialog;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private RosterPeoplePinyinComparator mPinyinComparator;

    //人员item数据list
    private ArrayList<NewRosterPeopleSortModel> mList;
    //下属部门item数据list
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;
    //当前View对应的部门Bean
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    //下属部门控件
    private LinearLayout mSubDepartLL;

    /**
     * Whether the user may edit the roster: it gates department settings, adding members, and the
     * richer member dialog.
     */
    private boolean mPermission = false;
    /**
     * Set from the "extra:entry_from_home" extra. It picks which count field is shown in the
     * title, whether the parent-id path is extended, and how setUpData finds this department.
     */
    private boolean fromMain = false;
    /**
     * Comma-separated department ids from the top of the tree down to this department, e.g. "5,8".
     * setUpData uses it to walk a freshly loaded tree.
     */
    private String saveParentDepartmentIds = "";

    /**
     * Passed unchanged to the search, change-department and child-department screens.
     */
    private String fromtype;


    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private DepartmentAndMemberBean noDepart;

    /**
     * activity跳转
     *
     * @param activity   上一个activity
     * @param permission 权限
     * @param bean       对应的部门Bean
     */
    public static void launch(Activity activity, boolean permission, String fromwhere, boolean fromhome, DepartmentAndMemberBean bean) {
        // The parentIds extra is not set here, so a screen opened this way starts its id path with
        // its own department id only.
        Intent intent = new Intent(activity, OARosterNewDepartmentActivity.class);
        intent.putExtra("departmentbean", bean);
        intent.putExtra("extra:permission", permission);
        intent.putExtra("extra:from_where", fromwhere);
        intent.putExtra("extra:entry_from_home", fromhome);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_roster_new_department);
        // Registered here and unregistered in onDestroy, so onEvent can reload data while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);
        mSideBar = (SideBar) findViewById(R.id.side_bar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setOnLetterChangedListener(this);
        mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);
        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.llDepSetting).setOnClickListener(this);
        findViewById(R.id.llAddMember).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // The callback is fixed when the object is built. A success result goes to setUpData and
        // replaces what was drawn from the intent extras. A failure shows only a toast and leaves
        // the current lists unchanged.
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(new DepartmentAndMemberBiz.Callback() {

            @Override
            public void onSuccess(List<DepartmentAndMemberBean> list) {
                setUpData(list);
            }

            @Override
            public void onFailure(String pFailure, int pErrorNo) {
                ToastUtil.show(OARosterNewDepartmentActivity.this, "失败了===============================");
            }
        });
        fromtype = getIntent().getStringExtra("extra:from_where");
        // 顶部导航栏
        mTitleBuilder = new TitleBuilder(this);
        mTitleBuilder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .build();
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        // The "parentIds" extra is present only when a parent roster screen opened this one from
        // its sub-department list.
        saveParentDepartmentIds = getIntent().getStringExtra("parentIds");
        fromMain = getIntent().getBooleanExtra("extra:entry_from_home", false);
        // Builds the id path. With no parentIds it is just this id, e.g. "5". A child with id 8
        // that gets "5" and is not opened from home gets "5,8". When fromMain is true the path
        // received is kept unchanged.
        if (saveParentDepartmentIds != null) {
            if (!fromMain) {
                saveParentDepartmentIds = saveParentDepartmentIds + "," + mDepartmentAndMemberBean.id;
            }
        } else {
            saveParentDepartmentIds = "" + mDepartmentAndMemberBean.id;
        }
        if (mDepartmentAndMemberBean != null) {
            mTitleBuilder.setTitleText(mDepartmentAndMemberBean.title);
            // A department with an id of zero or less gets the block with id ll hidden.
            if (mDepartmentAndMemberBean.id <= 0) {
                findViewById(R.id.ll).setVisibility(View.GONE);
            }
        }

        mSideBar.setTextView(mDialog);
        // 实例化拼音排序比较器
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new NewRosterPeopleSortAdapter(this, mList);

        mAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mAdapter);
        //人员数据
        List<DepartmentAndMemberBean> listsss = new ArrayList<>();
        listsss.add(mDepartmentAndMemberBean);
        // The first draw uses the members carried in the intent's bean, so the screen has content
        // before any refresh arrives.
        mList.addAll(filledData(mDepartmentAndMemberBean.members));

        // 根据a-z进行排序
        Collections.sort(mList, mPinyinComparator);
        mAdapter.updateListView(mList);
        // A tap handled inside the adapter's rows opens the permission-dependent dialog.
        // onItemClick covers taps on the row itself.
        mAdapter.setmOnitemonclicklisener(new NewRosterPeopleSortAdapter.onitemonclicklisener() {
            @Override
            public void onitemclickforpeople(NewRosterPeopleSortModel people) {
                if (mPermission) {
                    showDialog(people);
                } else {
                    shownormalDialog(people);
                }
            }
        });
        // The child flag is set on the sub-department adapter before any data is given to it; its
        // effect lies inside the adapter.
        mSubAdapter = new OARosterDepAdapter(this);
        mSubAdapter.setChild(true);
        mDepartListView.setAdapter(mSubAdapter);
        mSubDepartList = new ArrayList<>();
        //部门数据

        updataView(mDepartmentAndMemberBean);

        LogHupa.iLogHupa("+++++++++++++++++++++++++++++++++++++++++");
        LogHupa.iLogHupa("部门iD="+mDepartmentAndMemberBean.id);
    }

    /**
     * Finds this department in a freshly loaded tree and redraws it. If it is not found, the
     * screen keeps its old data.
     */
    private void setUpData(List<DepartmentAndMemberBean> pListSDD) {
        LogHupa.iLogHupa("=========================================");
        LogHupa.iLogHupa(saveParentDepartmentIds);
        LogHupa.iLogHupa("=========================================");
        List<DepartmentAndMemberBean> listsss=pListSDD;
        // From home, only the top level of the list is searched for a matching id, and the first
        // match wins.
        if (fromMain) {
            for (int jj = 0; jj < listsss.size(); jj++) {
                if (mDepartmentAndMemberBean.id == listsss.get(jj).id) {
                    DepartmentAndMemberBean bb = (listsss.get(jj));
                    updata(bb);
                    break;
                }
            }

        } else {
            // Walks one level per path entry. For the path "5,8" it finds 5 in the top list, then
            // looks for 8 only in 5's sub list. Every entry must parse as an int. If an entry does
            // not match at its level, bean keeps the last match found and the next entry is
            // searched in that same list.
            if (saveParentDepartmentIds != null && saveParentDepartmentIds.length() > 0) {
                String[] ids = saveParentDepartmentIds.split(",");
                DepartmentAndMemberBean bean = null;
                List<DepartmentAndMemberBean> lists = pListSDD;
                // 按父部门id路径逐级向下查找当前部门
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < lists.size(); j++) {
                        if (Integer.parseInt(ids[i]) == lists.get(j).id) {
                            bean = lists.get(j);
                            lists = bean.sub;
                            break;
                        }
                    }
                }
                if (bean != null) {
                    updata(bean);
                }
            }
        }
    }

    /**
     * Replaces the member list with the given department's members, re-sorts it and refreshes the
     * title and sub-departments. Any exception on the way is printed and swallowed, so a partly
     * updated screen may stay on show.
     */
    public void updata(DepartmentAndMemberBean bean) {
        try {
            mList.clear();
            mList.addAll(filledData(bean.members));
            // 根据a-z进行排序
            Collections.sort(mList, mPinyinComparator);
            mAdapter.updateListView(mList);
            updataView(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title count comes from member_count when fromMain is true and from count otherwise.
     * onActivityResult follows the same rule when it bumps the count. The sub list is copied into
     * mSubDepartList, and the whole section is hidden when no sub-departments remain.
     */
    private void updataView(DepartmentAndMemberBean bean) {

        if (fromMain) {
            mTitleBuilder.setTitleText(bean.title + "（" + bean.member_count + "）");
        } else {
            mTitleBuilder.setTitleText(bean.title + "（" + bean.count + "）");
        }

        mSubDepartList.clear();
        mSubDepartList.addAll(bean.sub);
        if (mSubDepartList != null && mSubDepartList.size() > 0) {
            mSubDepartLL.setVisibility(View.VISIBLE);
        } else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        mSubAdapter.setDataSource(mSubDepartList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                // Any department deleted deeper in the stack (see request 256) is passed on to
                // this screen's parent before it closes, so each level can prune its list or close
                // in turn.
                if (deleteid > 0) {
                    Intent intenttype = new Intent();
                    intenttype.putExtra("deletepart", deleteid);
                    setResult(RESULT_OK, intenttype);
                }

                finish();
                break;
            case R.id.tvSearch:
                // Search is open to every user and gets the current permission and source type.
                Intent intent = new Intent(mContext, SearchNewRosterActivity.class);
                intent.putExtra("extra:from_where", fromtype);
                intent.putExtra("extra:permission", mPermission);
                startActivity(intent);
                break;
            case R.id.llDepSetting: {
                // Both edit actions stop with a toast when permission is missing. No screen is
                // started in that case.
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                DepartmentListBean departmentListBean = createDepartment(mDepartmentAndMemberBean);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra:bean", departmentListBean);
                // Request code 262 is handled in onActivityResult, where a returned "deletepart"
                // may close this screen.
                startActivityForResult(DepartmentSetActivity.class, bundle, 262);
                break;
            }
            case R.id.llAddMember: {
                if (!mPermission) {
                    ToastUtil.show(mContext, "您的权限不足");
                    return;
                }
                Intent intentAdd = new Intent(this, OAAddMemberToDepartmentActivity.class);
                // Request code 325 returns the added member as "selAddBean", and onActivityResult
                // appends it without a reload.
                intentAdd.putExtra("department_id", mDepartmentAndMemberBean.id);
                intentAdd.putExtra("department_name", mDepartmentAndMemberBean.title);
                intentAdd.putExtra("extra:permission", mPermission);
                intentAdd.putExtra("extra:from_where", "1");
                intentAdd.putExtra("extra:entry_from_home", true);
                startActivityForResult(intentAdd, 325);
                break;
            }

        }
    }

    /**
     * Copies only the fields the settings screen needs. charger_id is turned into a String for
     * DepartmentListBean.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean pTodayBean) {
        DepartmentListBean bean = new DepartmentListBean();
        bean.id = pTodayBean.id;
        bean.charger = pTodayBean.charger;
        bean.charger_id = String.valueOf(pTodayBean.charger_id);
        bean.parent_id = pTodayBean.parent_id;
        bean.parent_name = pTodayBean.parent_name;
        bean.title = pTodayBean.title;
        return bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both lists, so the source list is told apart by identity.
        if (parent == mDepartListView) {
            DepartmentAndMemberBean bean = mSubAdapter.getItem(position);
            Intent intent = new Intent(this, OARosterNewDepartmentActivity.class);
            intent.putExtra("departmentbean", bean);
            // The child gets this screen's id path and extends it with its own id in initialize.
            intent.putExtra("parentIds", saveParentDepartmentIds);
            intent.putExtra("", mDepartmentAndMemberBean.id);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            // Request code 256 lets the child report a deleted department back here.
            startActivityForResult(intent, 256);
        } else if (parent == mPeopleListView) {
            final NewRosterPeopleSortModel model = mAdapter.getItem(position);
            // Users with permission get the full action dialog. Others go straight to the member's
            // personal page, without the limited dialog.
            if (mPermission) {
                showDialog(model);
            } else {
                Intent forDetail = new Intent(mContext, PersonalMainPageAcivity.class);
                forDetail.putExtra(IntentConfig.MEMBER_ID, model.id + "");
                mContext.startActivity(forDetail);
            }

        }
    }

    /**
     * Limited member dialog for users without edit permission: it offers only the profile, a phone
     * call and cancel, and hides the job and change-department rows.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel item) {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.roster_show_dialog, null);


        TextView second_tv = (TextView) view.findViewById(R.id.second_tv);
        View third_tv = view.findViewById(R.id.third_tv);
        View forth_tv = view.findViewById(R.id.forth_tv);


        third_tv.setVisibility(View.GONE);
        forth_tv.setVisibility(View.GONE);


        second_tv.setText("拨打电话(" + item.name + ")");


        //查看个人信息
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent forDetail = new Intent(mContext, PersonalMainPageAcivity.class);
                forDetail.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(forDetail);
                dialog.dismiss();
            }
        });
        // 打电话
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + item.phone));
                // Calls directly only if CALL_PHONE is already granted. Otherwise it asks for the
                // permission and does not start the call, and the dialog closes in both cases, so
                // the user must tap again after granting.
                if (ContextCompat.checkSelfPermission(OARosterNewDepartmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(OARosterNewDepartmentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.roster_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Full member dialog for users with edit permission: profile, phone call, change department,
     * choose job and cancel, all in the same layout the limited dialog uses.
     */
    private void showDialog(final NewRosterPeopleSortModel item) {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(
                R.layout.roster_show_dialog, null);

        ((TextView) view.findViewById(R.id.second_tv)).setText("拨打电话(" + item.name
                + ")");

        //查看个人信息
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent forDetail = new Intent(mContext, PersonalMainPageAcivity.class);
                forDetail.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(forDetail);
                dialog.dismiss();
            }
        });
        // 变更部门
        view.findViewById(R.id.forth_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(OARosterNewDepartmentActivity.this, RosterChangeDepartmentActivity.class);
                        // Passes the whole member model, which must be Parcelable or Serializable
                        // for putExtra to accept it.
                        intent.putExtra("people", item);
                        intent.putExtra("extra:from_where", fromtype);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        // 打电话
        view.findViewById(R.id.second_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + item.phone));
                        if (ContextCompat.checkSelfPermission(OARosterNewDepartmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(OARosterNewDepartmentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
                        }
                        dialog.dismiss();
                    }
                });
        // 选择职务
        view.findViewById(R.id.third_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(OARosterNewDepartmentActivity.this, OARosterSelectOfficeListActivity.class);
                        // The member's job list is cast to a Parcelable list for the intent, so
                        // its elements must be Parcelable.
                        intent.putParcelableArrayListExtra("extra:info", (ArrayList<? extends Parcelable>) item.myjobclass);
                        intent.putExtra("extra:member_id", item.id + "");
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        view.findViewById(R.id.roster_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });

        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void onLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mPeopleListView.setSelection(position);
        }
    }

    /**
     * 为ListView填充数据
     *
     * @param date 部门成员
     * @return 带首字母的人员列表
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<DepartmentAndMemberBean.Members> date) {
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<>();

        for (DepartmentAndMemberBean.Members member : date) {
            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = member.name;
            sortModel.nickname=member.nickname;
            sortModel.auth=member.auth;
            sortModel.tag = member.tag;
            sortModel.avatar = member.avatar;
            sortModel.phone = member.phone;
            // Integer.valueOf needs a numeric member id. A non-numeric id throws and stops the
            // whole conversion.
            sortModel.id = Integer.valueOf(member.id);
            sortModel.friend = member.friend;
            sortModel.department_id = member.department_id;
            sortModel.myjobclass = member.myjobclass;
            sortModel.levels = member.levels;
            sortModel.charger_name = member.charger_name;
            sortModel.sup_name = member.sup_name;

            // 汉字转换成拼音
            String pinyin;
            // Only the first character of the name is converted, so every member needs a non-empty
            // name.
            pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0, 1));
            // String.matches must match the whole string, so only a single ASCII letter counts.
            // For example "z" becomes "Z", while an empty result, a digit or a longer spelling all
            // fall into the "#" group.
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                // 正则表达式，判断首字母是否是英文字母
                sortModel.letter = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortModel.letter = "#";
            }

            mSortList.add(sortModel);
        }

        return mSortList;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request below acts only on RESULT_OK, so a cancelled child leaves this screen
        // unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 325:
                try {
                    NewRosterPeopleSortModel selAddBean = data.getParcelableExtra("selAddBean");
                    if (selAddBean != null) {
                        // The returned member is added locally and the list re-sorted, so no
                        // server reload is needed.
                        mList.add(selAddBean);
                        Collections.sort(mList, mPinyinComparator);
                        mAdapter.updateListView(mList);
                        // Increments whichever count field updataView shows. For example, with
                        // member_count "4" from home the title becomes "title（5）", and "5" is
                        // stored back so the next addition shows 6.
                        int count = (fromMain ? Integer.parseInt(mDepartmentAndMemberBean.member_count) : mDepartmentAndMemberBean.count) + 1;
                        mTitleBuilder.setTitleText(mDepartmentAndMemberBean.title + "（" + count + "）");
                        if (fromMain) {
                            mDepartmentAndMemberBean.member_count = String.valueOf(count);
                        } else {
                            mDepartmentAndMemberBean.count = count;
                        }
                    }
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
                break;
            case 256:
                if (data != null) {
                    // Kept in the deleteid field so the back button can forward it further up the
                    // stack.
                    deleteid = data.getIntExtra("deletepart", 0);
                    if (deleteid != 0) {
                        checkDeleteview(deleteid);
                    }
                }
                break;
            case 262:
                if (data != null) {
                    // A deletion from the settings screen is checked right away but not kept in
                    // deleteid, so the back button does not forward it.
                    int deletepart = data.getIntExtra("deletepart", 0);
                    if (deletepart != 0) {
                        checkDeleteview(deletepart);
                    }
                }
                break;
        }
    }

    /**
     * Id of a department deleted below this screen, as reported by a child through request 256. A
     * value above zero is returned to this screen's own parent on back.
     */
    private int deleteid;

    /**
     * 看是不是自己，是否需要关闭自己了
     */
    private void checkDeleteview(int deletepart) {
        // If the deleted department is this screen's own, it returns the id to its parent and
        // closes. Otherwise it drops the matching direct child and redraws. Deeper descendants are
        // not searched, and with no children nothing changes.
        if (mDepartmentAndMemberBean.id == deletepart) {
            Intent intent = new Intent();
            intent.putExtra("deletepart", deletepart);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            List<DepartmentAndMemberBean> lists;
            if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
                lists = mDepartmentAndMemberBean.sub;
            } else {
                return;
            }
            List<DepartmentAndMemberBean> remainingSubs = new ArrayList<>();
            for (DepartmentAndMemberBean bean : lists) {
                if (deletepart == bean.id) {

                } else {
                    remainingSubs.add(bean);
                }
            }
            // Clears and refills the bean's own sub list in place, so updataView copies the pruned
            // list into mSubDepartList.
            mDepartmentAndMemberBean.sub.clear();

            mDepartmentAndMemberBean.sub.addAll(remainingSubs);
            updataView(mDepartmentAndMemberBean);
        }
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, because the request's result ends up
     * redrawing views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpDataOARoster pMessage) {

        // Code 30000 always triggers a reload. Any other code reloads only when it differs from
        // this department's id, so an event carrying this screen's own id is ignored.
        if (pMessage.getCode() == 30000) {
            if (mDepartmentAndMemberBiz != null) {
                mDepartmentAndMemberBiz.request();
            }
        } else {
            if (mDepartmentAndMemberBean.id != pMessage.getCode()) {
                if (mDepartmentAndMemberBiz != null) {
                    mDepartmentAndMemberBiz.request();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
