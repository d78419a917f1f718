/*
 * Shows one department level of an organization roster so the user can pick a person. In mode -10
 * the person goes back to the caller as an approver; in mode 3 an opinion screen opens for them.
 * The members of the department bean pass through filledData, are sorted by
 * RosterPeoplePinyinComparator and fill a RecyclerView with a LetterView index. The bean's
 * sub-departments are listed in a separate list. Tapping a sub-department opens another instance
 * of this activity for request 256 with the same extras, so levels stack, and in modes -10 and 3 a
 * pick is handed back up through onActivityResult, finishing each level on the way.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OARosterDepAdapter;
import com.belvirix.zzsh.oa.approve.adapter.ApproveCheckAdapter;
import com.belvirix.zzsh.oa.approve.ui.LetterView;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.biz.DepartmentAndMemberBiz;
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator;
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录二级目录
 */
public class OAApproveChildDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UnScrollListView mDepartListView;
    private OARosterDepAdapter mSubAdapter;
    private ArrayList<DepartmentAndMemberBean> mSubDepartList;
    private TextView title;
    private DepartmentAndMemberBean mDepartmentAndMemberBean;
    private RelativeLayout depLayout;
    private String fromtype;
    /**
     * Not used for any decision here; it is only forwarded to child levels and the roster search
     * screen.
     */
    private boolean mPermission = false;
    private boolean fromMain = false;
    private RecyclerView mPeopleListView;
    private ArrayList<NewRosterPeopleSortModel> mList;
    private RosterPeoplePinyinComparator mPinyinComparator;
    private ApproveCheckAdapter mAdapter;
    private LetterView letter_view;
    /**
     * A TreeSet keeps each index letter once and in natural order, so "#" sorts before "A".."Z" in
     * the LetterView.
     */
    private SortedSet<String> mLetterSet = new TreeSet<>();
    private LinearLayoutManager linearLayoutManager = null;
    private NestedScrollView scrollView;
    private TextView body_title;
    /**
     * Mode read from "extra:approve_opinion". -10 is the default when the extra is absent and
     * returns the tapped member to the caller. 3 opens ApproveOpinionBackActivity. Any other value
     * makes member taps do nothing.
     */
    private int operate;
    /**
     * Comma-separated ids that are refused in mode -10; they are split into idArray, which
     * isChecker scans.
     */
    private String ids = "";
    private int deleteid;
    private String mID;
    /**
     * Ids hidden from the member list by removeCheck, read from "memberIds" only in mode 3.
     */
    private String checkIds = "";
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;
    private String[] idArray = null;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.acitivity_check_approve_child);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        scrollView = findViewById(R.id.scrollView);
        body_title = findViewById(R.id.body_title);
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        depLayout = (RelativeLayout) findViewById(R.id.depLayout);
        title = (TextView) findViewById(R.id.title);
        mPeopleListView = (RecyclerView) findViewById(R.id.approve_menmber_list);
        mDepartListView.setOnItemClickListener(this);
         letter_view = (LetterView)findViewById(R.id.letter_view);

    }

    @Override
    protected void initialize() {
        // Every extra read here is forwarded unchanged to child levels in onItemClick and to the
        // search screen, which keeps the mode and exclusions the same on every level.
        mID = getIntent().getStringExtra("extra:id");
        operate =  getIntent().getIntExtra("extra:approve_opinion",-10);
        fromtype = getIntent().getStringExtra("extra:from_where");
        mPermission = getIntent().getBooleanExtra("extra:permission", false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        ids =  getIntent().getStringExtra("extra:ids");
        if(null!=ids){
            idArray = ids.split(",");
        }
        if (operate == 3 && getIntent()
                .hasExtra("memberIds")) {
            checkIds = getIntent().getStringExtra("memberIds");
        }
        // The title is guarded, but filledData below reads members without a null check, so the
        // "departmentbean" extra must be supplied.
        if (mDepartmentAndMemberBean != null) {
            title.setText(mDepartmentAndMemberBean.title);
        }
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mList = new ArrayList<>();
        mAdapter = new ApproveCheckAdapter(2);
        linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        mPeopleListView.setLayoutManager(linearLayoutManager);
        mPeopleListView.setAdapter(mAdapter);

        ArrayList<DepartmentAndMemberBean> mSearch = new ArrayList<>();
        mSearch.add(mDepartmentAndMemberBean);
        mList.addAll(filledData(mDepartmentAndMemberBean.members));
        Collections.sort(mList, mPinyinComparator);
        if (mList != null && mList.size() > 0) {
            // Each member id is entered as false, so every row starts unselected in the adapter;
            // ids are stored as strings.
            HashMap mHashMap = new HashMap<>();
            for (int i = 0; i < mList.size(); i++) {
                mHashMap.put(mList.get(i).id + "", false);
                mLetterSet.add(mList.get(i).letter);
            }
            mAdapter.setSelHashMap(mHashMap);
            mAdapter.setDatas(mList);
            letter_view.initView(mLetterSet);
        }
        // The LetterView is filled only when the department has members; a letter tap maps the
        // letter's first character to the adapter position of its section.
        letter_view.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                try {
                    int pos = mAdapter.getPositionForSection(character
                            .charAt(0));
                    if (pos != -1) {
                        linearLayoutManager.scrollToPosition(pos);
                        View targetView = linearLayoutManager.findViewByPosition(pos);
                        // The list is scrolled first so the row gets laid out. The outer
                        // NestedScrollView is then moved to the row's y plus the height of
                        // body_title. If the row has no view yet, findViewByPosition returns null
                        // and the exception is caught, so only the list scroll takes effect.
                        int height = (int) (targetView.getY() + body_title.getHeight());

                        scrollView.scrollTo(0, height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clickArrow() {
               // Returns the list to its first row with no offset; the outer scroll view is not
               // moved.
               linearLayoutManager.scrollToPositionWithOffset(0,0);
            }
        });
        mAdapter.setOnItemClickListener(new ApproveCheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, NewRosterPeopleSortModel bean) {
                // Pick mode. Choosing oneself or an id already in idArray shows a toast and keeps
                // the screen open; any other member is returned under "bean" and this level
                // closes.
                if (operate==-10) {
                if(null!=bean){
                    // member_id is a string, so the int id is converted to text before comparing.
                    if (DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(bean.id+"")) {
                        ToastUtil.showTosat(OAApproveChildDepartmentActivity.this, getString(R.string.myselftoapprove));
                    }else{
                        if (isChecker(bean)) {//若选择则返回
                            ToastUtil.showTosat(OAApproveChildDepartmentActivity.this, OAApproveChildDepartmentActivity.this.getResources().getString(R.string.check_approve_repeat));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }


                }else if(operate == 3){
                    // Mode 3 starts the opinion screen directly from whichever level the member
                    // was tapped on, passing the record id from "extra:id".
                    Intent intent  = new Intent(OAApproveChildDepartmentActivity.this,ApproveOpinionBackActivity.class);
                    intent.putExtra("extra:approve_opinion",3);
                    intent.putExtra("extra:id",mID);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                    // The result carries the tapped member under "bean", so a parent level of
                    // this screen closes as well.
                    setResult(RESULT_OK,new Intent().putExtra("bean",bean));
                    finish();
                }
            }
        });

        // Lists the sub-departments; setChild(true) puts the adapter in child-level mode.
        mSubAdapter = new OARosterDepAdapter(this);
        mSubAdapter.setChild(true);

        mDepartListView.setAdapter(mSubAdapter);

        mSubDepartList = new ArrayList<>();


        // Refills mList from the same bean, now filtered by removeCheck. Any exception from bad
        // member data is caught there.
        updata(mDepartmentAndMemberBean);

    }

    /**
     * 更新数据，筛选数据
     */
    public void updata(DepartmentAndMemberBean bean) {
        // Rebuilds the member list from the bean. In mode 3, members whose ids are in checkIds are
        // dropped before the adapter gets the list.
        try {
            mList.clear();
            mList.addAll(filledData(bean.members));
            Collections.sort(mList, mPinyinComparator);
            List<NewRosterPeopleSortModel> newList = removeCheck(mList);
            // Outside mode 3 an empty list is not pushed, so the adapter keeps what initialize
            // gave it. In mode 3 it is always pushed, even when every member was filtered out.
            if (newList.size() > 0 || operate == 3) {
                mAdapter.setDatas(newList);

            }
            updataView(bean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新listview 数据，代表选中的部门
     */
    private void updataView(DepartmentAndMemberBean bean) {
        // mSubDepartList is the same list object held by mSubAdapter, so it is refilled in place;
        // a null sub list throws here.
        mSubDepartList.clear();
        mSubDepartList.addAll(bean.sub);

        if (mSubDepartList != null && mSubDepartList.size() > 0) {
            depLayout.setVisibility(View.VISIBLE);
        } else {
            depLayout.setVisibility(View.GONE);
        }
        mSubAdapter.setDataSource(mSubDepartList);
    }



    @Override
    public void onClick(View v) {
        // Opens the roster search with the origin and permission flags. It is started without a
        // result, so nothing comes back to this level.
        int clickId = v.getId();
        if (clickId == R.id.tvSearch) {
            Intent intent = new Intent(mContext, SearchNewRosterActivity.class);
            intent.putExtra("extra:from_where", fromtype);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:permission", mPermission);
            startActivity(intent);
        }
    }
    private DepartmentListBean createDepartment(DepartmentAndMemberBean bean) {
        // Copies the department fields into a tree bean, turning charger_id into its string form.
        DepartmentListBean depBean = new DepartmentListBean();
        depBean.id = bean.id;
        depBean.charger = bean.charger;
        depBean.charger_id = String.valueOf(bean.charger_id);
        depBean.parent_id = bean.parent_id;
        depBean.parent_name = bean.parent_name;
        depBean.title = bean.title;
        return depBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Opens the chosen sub-department as a new level with request 256, whose result
        // onActivityResult passes further up.
        if (parent == mDepartListView) {
            DepartmentAndMemberBean temp = mSubAdapter.getItem(position);

            Intent intent = new Intent(this, OAApproveChildDepartmentActivity.class);
            intent.putExtra("departmentbean", temp);
            intent.putExtra("parentIds", "");
            intent.putExtra("", mDepartmentAndMemberBean.id);
            intent.putExtra("extra:permission", mPermission);
            intent.putExtra("extra:from_where", fromtype);
            intent.putExtra("extra:approve_opinion",operate);
            // checkIds and ids travel down so deeper levels hide and refuse the same members.
            intent.putExtra("memberIds",checkIds);
            intent.putExtra("extra:id",mID);
            intent.putExtra("extra:ids",ids);
            startActivityForResult(intent, 256);
        }
    }

    /**
     * Builds a bottom-style dialog for one member: the first entry opens their profile, the second
     * places a call, cancel closes it, and the third entry is hidden.
     */
    private void shownormalDialog(final NewRosterPeopleSortModel item) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.roster_show_dialog, null);
        TextView tv_call = (TextView) view.findViewById(R.id.second_tv);
        TextView send_msg = (TextView) view.findViewById(R.id.third_tv);
        send_msg.setVisibility(View.GONE);
        tv_call.setText("拨打电话" + "(" + item.name + ")");
        view.findViewById(R.id.first_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, item.id + "");
                mContext.startActivity(intent);

                dialog.dismiss();
            }
        });
        view.findViewById(R.id.second_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + item.phone));
                // Without CALL_PHONE this tap only requests the permission and the dialog still
                // closes, so no call is placed until the user taps again.
                if (ContextCompat.checkSelfPermission(OAApproveChildDepartmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(OAApproveChildDepartmentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, ActivityRequestCode.REQUEST_CODE_PHONE);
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

        dialog.setContentView(view);
        dialog.show();

    }
    private ArrayList<NewRosterPeopleSortModel> filledData(List<DepartmentAndMemberBean.Members> data) {
        // Turns raw members into sort models and copies the profile fields one by one. The
        // position is the name of the first job class when that name is non-empty.
        ArrayList<NewRosterPeopleSortModel> mData = new ArrayList<NewRosterPeopleSortModel>();
        for (DepartmentAndMemberBean.Members item : data) {
            NewRosterPeopleSortModel bean = new NewRosterPeopleSortModel();
            bean.name = item.name;
            bean.nickname = item.nickname;
            bean.auth = item.auth;
            bean.tag = item.tag;
            bean.avatar = item.avatar;
            bean.phone = item.phone;
            // The member id must be numeric text; otherwise Integer.valueOf throws and the whole
            // conversion fails.
            bean.id = Integer.valueOf(item.id);
            bean.friend = item.friend;
            bean.department_id = item.department_id;
            bean.myjobclass = item.myjobclass;
            bean.levels = item.levels;
            bean.charger_name = item.charger_name;
            bean.sup_name = item.sup_name;
            if (item.myjobclass != null && item.myjobclass.size() > 0) {
                if (!TextUtils.isEmpty(item.myjobclass.get(0).getName())) {
                    bean.position = item.myjobclass.get(0).getName();
                }
            }
            // Only the first character of the name is converted, so an empty name throws
            // StringIndexOutOfBoundsException.
            String pinyin = PingYinUtil.converterToFirstSpell(bean.name.substring(0, 1));

            String sortString = "";
            // The pattern must match the whole string, so only a single letter passes. If the
            // helper returns "z", the letter is "Z"; "" or "zh" becomes "#".
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortString = "#";
            }

            bean.letter = sortString;
            mData.add(bean);
        }
        return mData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child levels or searches leave this level open and unchanged.
        if (resultCode != RESULT_OK) {
            return;

        }
        // Code 256 covers both a child level and the search screen. In pick mode the chosen bean
        // is passed up; in mode 3 the opinion screen has already opened, so this level closes
        // and hands the result up, which closes the levels above it too.
        if (requestCode == 256&&null!=data) {
            // A result without a "bean" extra is ignored, so this level stays open.
            NewRosterPeopleSortModel bean = data.getParcelableExtra("bean");
            if(null!=bean){
                if(operate == -10) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if(operate ==3){
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    /**
     *删除子板块
     */
    private void checkDeleteview(int id) {
        // When the id is this department, the level closes with "deletepart" set to that id.
        // Otherwise the matching sub-department is removed from the bean and the list redrawn;
        // nothing happens if sub is null or empty.
        if (mDepartmentAndMemberBean.id == id) {
            Intent intent = new Intent();
            intent.putExtra("deletepart", id);
            setResult(RESULT_OK, intent);
            finish();

        } else if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {
            List<DepartmentAndMemberBean> list = new ArrayList<>();
            for (DepartmentAndMemberBean bean : mDepartmentAndMemberBean.sub) {
                if (id != bean.id) {
                    list.add(bean);
                }
            }
            mDepartmentAndMemberBean.sub.clear();
            mDepartmentAndMemberBean.sub.addAll(list);
            updataView(mDepartmentAndMemberBean);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpDataOARoster event) {
        // Code 30000 and any code other than this department's id both trigger a request, and only
        // when a DepartmentAndMemberBiz is present. A code equal to this department's id is
        // ignored.
        if (event.getCode() == 30000) {//重新获取通讯录
            if(null!=mDepartmentAndMemberBiz)
                mDepartmentAndMemberBiz.request();
        }else if(mDepartmentAndMemberBean.id!=event.getCode()) {
            if(null!=mDepartmentAndMemberBiz)
                mDepartmentAndMemberBiz.request();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    public void toSearchTODO(View view) {
        // Opens the approval search for request 256, so its pick comes back through the same
        // onActivityResult path as a child level.
        Intent intent = new Intent(this, SearchNewApproveActivity.class);
        intent.putExtra("extra:approve_opinion",operate);
        intent.putExtra("extra:id",mID);
        intent.putExtra("extra:ids",ids);
        // memberIds is sent only in mode 3 and when non-empty, which matches where removeCheck
        // applies it.
        if(operate ==3&&!TextUtils
                .isEmpty(checkIds)){
            intent.putExtra("memberIds",checkIds);
        }
        startActivityForResult(intent,256);
    }

    /**
     * Returns true when the member's id appears in idArray. A null array, or no ids given at all,
     * yields false.
     */
    public boolean isChecker(NewRosterPeopleSortModel bean){
        boolean isCheck = false;
        if(null!=idArray&&idArray.length>0){
            for(int i=0;i<idArray.length;i++){
                // Empty entries come from doubled or trailing commas. For "5,,7" only 5 and 7 are
                // compared, so a member with id 7 is reported as already chosen.
                if(TextUtils.isEmpty(idArray[i])){
                    continue;
                }
                // Each non-empty entry must be a plain integer; text such as " 7" makes parseInt
                // throw.
                if(bean.id==Integer.parseInt(idArray[i])){
                    isCheck = true;
                    break;
                }
            }
        }else{
            return isCheck;
        }
        return isCheck;
    }

    public List<NewRosterPeopleSortModel> removeCheck(List<NewRosterPeopleSortModel> list){
        // Outside mode 3 the same list object is returned, so the adapter then shares mList.
        if(operate!=3){
            return list;
        }
        List<NewRosterPeopleSortModel> mlist = new ArrayList<NewRosterPeopleSortModel>();
        // Splitting on runs of non-digits accepts any separator. "12, 34" gives ["12", "34"], and
        // a member with id 34 is dropped. An empty checkIds gives [""], which removes nobody.
        List<String> checkIdList = Arrays.asList(checkIds.split("\\D+"));
        for(NewRosterPeopleSortModel bean : list){
            Log.i("TTT",bean.id+"");
            if(!checkIdList.contains(bean.id+"")){
                mlist.add(bean);
            }
        }
        return mlist;
    }
}
