/*
 * Lets the user pick members and whole departments from one level of a department tree, going
 * deeper by opening another instance of itself for a sub-department. Once the company member list
 * arrives, the members of this department and all of its descendants are filtered, sorted by index
 * letter and shown beside the direct sub-departments. Member choices live in selectMap, keyed by
 * member id as text, and department choices live in topSelectMap, keyed by department id. Each
 * member tap recomputes the department flags, and a department check in the adapter pushes its
 * state down to members. Leaving the page, by the back key or the title's back button, returns the
 * chosen ids and the member map to the caller, which merges them into its own state.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.adapter.NewRosterPeopleSortAdapter2;
import com.belvirix.zzsh.oa.adapter.NewRosterTopDepartmentAdapter2;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OAVoteMemberBean;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator;
import com.belvirix.zzsh.oa.widget.tree.DepartmentListBean;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as click listener for the title back button and as item listener for both lists, telling
 * the lists apart by their parent view.
 */
public class SelectMembersDepartmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mSubDepartLL;
    private UnScrollListView mDepartListView, mPeopleListView;
    private NewRosterTopDepartmentAdapter2 mDepartmentAdapter;
    private NewRosterPeopleSortAdapter2 mPeopleAdapter;
    private RosterPeoplePinyinComparator mPinyinComparator; //排序器

    private DepartmentAndMemberBean mDepartmentAndMemberBean; //从上一级页面传递过来的部门实体类
    private ArrayList<DepartmentAndMemberBean> mDepartmentList;
    private ArrayList<NewRosterPeopleSortModel> mPeopleList;

    private OAMemberListBiz mMemberListBiz; //获取部门成员的Biz

    /**
     * When true, the people adapter works in single-pick mode, and a pick made here or returned
     * from a child page closes this page at once.
     */
    private boolean isSingle = false;
    /**
     * Comma-separated ids of chosen members: read from the caller at start, then rebuilt from
     * selectMap before it is passed on or returned.
     */
    private String selectIds;
    /**
     * Once data loads, every shown person has an entry here, so a tap on a row can always unbox
     * its value.
     */
    private Map<String, Boolean> selectMap = new HashMap<>(); // 成员
    /**
     * After updataView this holds a key for every department in the shown subtree, so
     * getdepartmentids can scan all of them.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<>(); // 部门及子部门
    private List<Integer> selectdepartids = new ArrayList<>(); //选中的部门id
    private List<String> inotheruser = new ArrayList<>(); //要排除用户的人
    private List<OAVoteMemberBean> inotherusername = new ArrayList<>(); //要排除用户的人
    private List<String> neednotityid = new ArrayList<>(); //需要通知的用户id
    /**
     * Raw members of this department's subtree, rebuilt on each successful load before filtering.
     */
    private List<OAMemberListBean> allmembers;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_select_members_department);

    }

    @Override
    protected void findView() {
        mSubDepartLL = (LinearLayout) findViewById(R.id.sub_department_ll);
        mDepartListView = (UnScrollListView) findViewById(R.id.sub_department_list);
        mPeopleListView = (UnScrollListView) findViewById(R.id.department_people_list);

        mDepartListView.setOnItemClickListener(this);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder mBuilder=new TitleBuilder(this);
        mBuilder.setLeftText(R.string.back).setLeftOnClickListener(this).build();
        findViewById(R.id.left_img_btn).setOnClickListener(this);
        isSingle = getIntent().getBooleanExtra(IntentConfig.IS_SINGLE, false);
        mDepartmentAndMemberBean = getIntent().getParcelableExtra("departmentbean");
        selectIds = getIntent().getStringExtra("selectIds");
        // A missing extra gives null here, and filledData treats a null list as no filter.
        inotheruser = getIntent().getStringArrayListExtra("otherMemberList");
        inotherusername = getIntent().getParcelableArrayListExtra("otherMembernameList");
        neednotityid = getIntent().getStringArrayListExtra("neednotityid");
        mBuilder.setTitleText(mDepartmentAndMemberBean.title);

        mPinyinComparator = new RosterPeoplePinyinComparator();
        mPeopleList = new ArrayList<>();
        mPeopleAdapter = new NewRosterPeopleSortAdapter2(this, mPeopleList);
        mPeopleAdapter.setAuthVisibleAuth(true);
        mPeopleAdapter.setSingle(isSingle);
        mPeopleListView.setAdapter(mPeopleAdapter);
        mDepartmentAdapter = new NewRosterTopDepartmentAdapter2(this);
        // When the user checks a department in the adapter, the adapter's map is taken and its
        // state is cascaded down to the members.
        mDepartmentAdapter.setCheckTopListener(new NewRosterTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mDepartmentAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartListView.setAdapter(mDepartmentAdapter);
        mDepartmentList = new ArrayList<DepartmentAndMemberBean>();

        // Members are requested only when a department was passed; the answer arrives in
        // mOAMemberListCallback, which fills both lists.
        mMemberListBiz = new OAMemberListBiz(mOAMemberListCallback);
        if (mDepartmentAndMemberBean != null) {
            mMemberListBiz.requestCompanyMember("", 1);
        }
    }

    /**
     * 更新数据
     */
    private void updataView(DepartmentAndMemberBean mDepartmentAndMemberBean) {
        //设置数据源
        mDepartmentList.clear();
        // sub may be null for a leaf department, and then the list stays empty.
        if (mDepartmentAndMemberBean.sub != null) {
            mDepartmentList.addAll(mDepartmentAndMemberBean.sub);
        }

        // The sub-department block is hidden when there is nothing to open.
        if (null != mDepartmentList && mDepartmentList.size() > 0) {
            mSubDepartLL.setVisibility(View.VISIBLE);
        } else {
            mSubDepartLL.setVisibility(View.GONE);
        }
        //遍历所有部门进入该部门下一级及一级成员,默认不选中
        traverDefaultTopSelect(mDepartmentList);
        //遍历所有部门进入该部门下一级及下下级部门及下一级成员,选中
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            // Department flags start all false and are raised by traversal only when at least one
            // member state is known.
            if (selectMap != null && selectMap.size() > 0) {
                traversal(mDepartmentList);
            }
        }
        mDepartmentAdapter.setTopSelectMap(topSelectMap);
        mDepartmentAdapter.setDataSource(mDepartmentList);

    }

    @Override
    public void onClick(View v) {
        // Only the image back button is handled, and it returns the same result as the back key.
        switch (v.getId()) {
            case R.id.left_img_btn:
                getSelectIds();
                getdepartmentids();
                Intent mIntent = new Intent();
                //设置返回数据
                mIntent.putExtra("selectIds", selectIds);
                mIntent.putIntegerArrayListExtra("selectdepartids", (ArrayList<Integer>) selectdepartids);
                mIntent.putExtra("selectmap", (Serializable) selectMap);
                setResult(RESULT_OK, mIntent);
                //关闭Activity
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both id lists are rebuilt from the maps first, so the caller gets the current state,
        // including choices merged from child pages.
        getSelectIds();
        getdepartmentids();
        Intent mIntent = new Intent();
        //设置返回数据
        mIntent.putExtra("selectIds", selectIds);
        mIntent.putIntegerArrayListExtra("selectdepartids", (ArrayList<Integer>) selectdepartids);
        // The whole member map is returned as well, so the caller can apply deselections and not
        // only the ids that are true.
        mIntent.putExtra("selectmap", (Serializable) selectMap);
        setResult(RESULT_OK, mIntent);
        //关闭Activity
        finish();
    }


    /**
     * Rebuilds selectIds from every true entry in selectMap, in the map's iteration order, and
     * drops the trailing comma. For example {5=true, 7=false, 9=true} gives "5,9," and then "5,9"
     * (or "9,5"). An empty or all-false map gives the empty string.
     */
    private void getSelectIds() {
        selectIds = "";
        Set entrySet = selectMap.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry m = (Map.Entry) iterator.next();
            String roleKey = (String) m.getKey();
            Boolean roleValue = (Boolean) m.getValue();
            Log.e("---", roleKey + "," + roleValue);
            if (roleValue) {
                selectIds += roleKey + ",";
            }
        }
        Log.e("---", "selectIds=" + selectIds);
        if (!TextUtils.isEmpty(selectIds)) {
            selectIds = selectIds.substring(0, selectIds.length() - 1);
        }
    }

    /**
     * Collects every department id flagged true into a fresh list, which the caller receives as
     * selectdepartids.
     */
    private void getdepartmentids() {
        selectdepartids = new ArrayList<>();

        Set entrySet = topSelectMap.entrySet();
        Iterator iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry m = (Map.Entry) iterator.next();
            int roleKey = (int) m.getKey();
            Boolean roleValue = (Boolean) m.getValue();
            Log.e("---", roleKey + "," + roleValue);
            if (roleValue) {
                selectdepartids.add(roleKey);
            }
        }
        Log.e("---", "selectdepartids=" + selectdepartids);
    }

    /**
     * Copies the shared fields of a department into the tree-widget bean and turns the charger id
     * into text.
     */
    private DepartmentListBean createDepartment(DepartmentAndMemberBean bean) {
        DepartmentListBean department = new DepartmentListBean();
        department.id = bean.id;
        department.charger = bean.charger;
        department.charger_id = String.valueOf(bean.charger_id);
        department.parent_id = bean.parent_id;
        department.parent_name = bean.parent_name;
        department.title = bean.title;
        return department;
    }

    /**
     * 进入新一级部门(单击)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectIds is refreshed first so the child page opens with this page's current choices.
        // Its answer comes back in onActivityResult under request code 256.
        if (parent == mDepartListView) { //进入该条目的子级部门

            getSelectIds();
            DepartmentAndMemberBean mDepartmentAndMemberBean = (DepartmentAndMemberBean) mDepartmentAdapter.getItem(position);
            Intent mIntent = new Intent(this, SelectMembersDepartmentActivity.class);
            mIntent.putExtra("departmentbean", mDepartmentAndMemberBean);
            mIntent.putStringArrayListExtra("otherMemberList", (ArrayList<String>) inotheruser);
            mIntent.putParcelableArrayListExtra("otherMembernameList", (ArrayList<OAVoteMemberBean>) inotherusername);
            mIntent.putExtra("selectIds", selectIds);
            mIntent.putStringArrayListExtra("neednotityid",(ArrayList<String>) neednotityid);
            mIntent.putExtra(IntentConfig.IS_SINGLE, isSingle);
            startActivityForResult(mIntent, 256);

        } else if (parent == mPeopleListView) { //人员选择
            NewRosterPeopleSortModel mDepartmentAndMemberBean = (NewRosterPeopleSortModel) mPeopleAdapter.getItem(position);

            // Every shown person got an entry in onSuccess, so this lookup always has a value to
            // flip.
            if (selectMap.get(mDepartmentAndMemberBean.id + "")) {
                selectMap.put(mDepartmentAndMemberBean.id + "", false);
            } else {
                selectMap.put(mDepartmentAndMemberBean.id + "", true);
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();

            //选中遍历改变部门状态
            traversal(mDepartmentList);
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);

            // In single mode one pick ends the page straight away and returns the result.
            if (mPeopleAdapter.isSingle()) {
                onBackPressed();
            }
        }
    }


    //--接口回调
    /**
     * 获取部门成员返回
     */
    OAMemberListBiz.OnCallbackListener mOAMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            //构造顶级部门实体,方便以部门形式展示
            //生成排序对象
            mPeopleList.clear();
            // The passed department alone is the root, so echoMembers keeps the members of it and
            // of all its descendants.
            List<DepartmentAndMemberBean> departList = new ArrayList<>();
            departList.add(mDepartmentAndMemberBean);
            allmembers = new ArrayList<>();
            echoMembers(data, departList);
            //静态内部类转换后的成员实体(统一处理)排序要用
            mPeopleList.addAll(filledData(allmembers));
            Collections.sort(mPeopleList, mPinyinComparator);

            for (int i = 0; i < mPeopleList.size(); i++) {
                // All shown people are reset to false and those listed in selectIds are then
                // raised. Entries for people who are not shown keep their old values.
                selectMap.put(mPeopleList.get(i).id + "", false);

            }
            if (!TextUtils.isEmpty(selectIds)) {
                String idstr[] = selectIds.split(",");
                for (int i = 0; i < idstr.length; i++) {
                    for (int j = 0; j < mPeopleList.size(); j++) {
                        if (idstr[i].equals(mPeopleList.get(j).id + "")) {
                            selectMap.put(mPeopleList.get(j).id + "", true);
                            break;
                        }
                    }
                }
            }

            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.updateListView(mPeopleList);
            // updataView runs after the member flags are final because it derives the department
            // flags from them.
            updataView(mDepartmentAndMemberBean);
        }

        // A failed load leaves both lists as they were, which is empty on the first load.
        @Override
        public void onFailure(String error, int code) {
        }

    };


    /**
     * 根据部门id匹配相对应部门成员明细
     */
    private void echoMembers(List<OAMemberListBean> member, List<DepartmentAndMemberBean> sub) {
        // For each member, walks the tree from the given level. A department whose id, compared as
        // text, equals the member's department_id claims the member; otherwise the search
        // continues into that department's subs. For example, a member of department 12 under root
        // 3 fails at the root and then matches at 12 one level down. The contains check keeps a
        // member from being added twice.
        for (OAMemberListBean members : member) {

            for (DepartmentAndMemberBean departments : sub) {
                if (members.department_id.equals(String.valueOf(departments.id))) {
                    if (!allmembers.contains(members)) {
                        allmembers.add(members);
                    }
                } else {
                    if (departments.sub != null && departments.sub.size() > 0) {
                        echoMembers(member, departments.sub);
                    }
                }
            }
        }
    }


    /**
     * 为ListView填充数据
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> listmember) {
        ArrayList<NewRosterPeopleSortModel> mSortList = new ArrayList<NewRosterPeopleSortModel>();

        for (OAMemberListBean item : listmember) {
            boolean isnotdept = false;

            // The signed-in user is never offered.
            if (item.id.equals(App.getInstance().getUserInfo().member_id)) {
                continue;
            }

            // People excluded by id, or below by a memberName equal to their name or nickname, are
            // skipped.
            if (inotheruser != null && inotheruser.size() > 0) {
                for (String i : inotheruser) {
                    if (i.equals(item.id)) {
                        isnotdept = true;
                        break;
                    }
                }
            }

            if (inotherusername != null && inotherusername.size() > 0) {
                for (OAVoteMemberBean name : inotherusername) {
                    if (name.memberName.equals(item.name) || name.memberName.equals(item.nickname)) {
                        isnotdept = true;
                        break;
                    }
                }
            }

            if (isnotdept) {
                continue;
            }

            //判断是否需要推送(后台参数)
            boolean neednotifyflag = true;
            // A non-empty notify list acts as an allow list, so only ids found in it pass; a null
            // or empty list lets everyone through.
            if (neednotityid != null && neednotityid.size() > 0) {
                neednotifyflag = false;
                for (String i : neednotityid) {
                    if (i.equals(item.id)) {
                        neednotifyflag = true;
                    }
                }
            }

            if (!neednotifyflag) {
                continue;
            }

            NewRosterPeopleSortModel sortModel = new NewRosterPeopleSortModel();
            sortModel.name = item.name;
            sortModel.nickname = item.nickname;
            sortModel.auth = item.auth;
            sortModel.tag = item.tag;
            sortModel.avatar = item.avatar;
            sortModel.phone = item.phone;
            // The member id must be numeric text, because Integer.valueOf throws otherwise.
            sortModel.id = Integer.valueOf(item.id);
            sortModel.friend = item.friend;
            //汉字转换成拼音
            String pinyin = PingYinUtil.converterToFirstSpell(sortModel.name.substring(0,1));
            String sortString = "";
            // matches requires the whole result to be a single letter, so "z" becomes "Z", while
            // an empty result, a digit or a longer string gives "#".
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortString = "#";
            }
            sortModel.letter = sortString;
            mSortList.add(sortModel);
        }

        return mSortList;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 256) {
                // The child's id string is kept so it can be added to this page's ids below.
                String str = data.getStringExtra("selectIds");
                // The child's member states replace this page's states for the same people, so
                // deselections made there are kept.
                Map<String, Boolean> childMap = (Map<String, Boolean>) data.getSerializableExtra("selectmap");
                if (childMap != null) {
                    selectMap.putAll(childMap);
                    // selectIds is rebuilt from the merged map so that it reflects the child's
                    // deselections.
                    getSelectIds();
                }
                // The child's ids are appended even when they repeat or selectIds is empty. For
                // example "" and "8" give ",8", whose empty first token matches no one. Because
                // the result is never empty, the block below always runs.
                selectIds = selectIds + "," + str;
                // Shown people are reset to false and then raised from the combined string, so a
                // shown person ends up selected if it is true in the merged map or listed by the
                // child.
                for (int x = 0; x < mPeopleList.size(); x++) {
                    selectMap.put(mPeopleList.get(x).id + "", false);
                }

                if (!TextUtils.isEmpty(selectIds)) {
                    String idstr[] = selectIds.split(",");
                    for (int i = 0; i < idstr.length; i++) {
                        for (int j = 0; j < mPeopleList.size(); j++) {
                            if (idstr[i].equals(mPeopleList.get(j).id + "")) {
                                selectMap.put(mPeopleList.get(j).id + "", true);
                                break;
                            }
                        }
                    }
                    traversal(mDepartmentList);
                    mDepartmentAdapter.setTopSelectMap(topSelectMap);
                    mDepartmentAdapter.setDataSource(mDepartmentList);
                    mPeopleAdapter.setSelectMap(selectMap);
                    mPeopleAdapter.updateListView(mPeopleList);
                }

                // In single mode a pick made on a child page closes this page too and passes the
                // result up.
                if (mPeopleAdapter.isSingle()) {
                    onBackPressed();
                }

            }
        }

    }

    //检查是否需要删除view
    private void checkDeleteview(int id) {
        // When the id is this page's own department, the page ends with "deletepart" so the caller
        // can drop it. Otherwise any direct sub-department with that id is removed from sub in
        // place, and the view is rebuilt, which resets and recomputes the department flags.
        if (mDepartmentAndMemberBean.id == id) { //直接返回确认删除此部门（返回上级页面删除）
            Intent mIntent = new Intent();
            //设置返回数据
            mIntent.putExtra("deletepart", id);
            setResult(RESULT_OK, mIntent);
            //关闭Activity
            finish();

        } else if (mDepartmentAndMemberBean.sub != null && mDepartmentAndMemberBean.sub.size() > 0) {

            List<DepartmentAndMemberBean> newdatalist = new ArrayList<>();
            for (DepartmentAndMemberBean i : mDepartmentAndMemberBean.sub) {
                if (id != i.id) {
                    newdatalist.add(i);
                }
            }

            mDepartmentAndMemberBean.sub.clear();
            mDepartmentAndMemberBean.sub.addAll(newdatalist);
            updataView(mDepartmentAndMemberBean);
        }

    }


    /**
     * Sets every department in the given list and all of its descendants to false, adding any keys
     * that were missing.
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> list) {
        for (int i = 0; i < list.size(); i++) {
            topSelectMap.put(list.get(i).id, false);
            if (list.get(i).sub != null && list.get(i).sub.size() > 0) {
                traverDefaultTopSelect(list.get(i).sub);
            }
        }
    }


    /**
     * 遍历所有部门进入该部门下一级及下下级部门,选中
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> list) {
        // Works only on the given level. Each department's flag comes from all members in its
        // subtree, and only the department, its direct subs and its parent are written; there is
        // no recursion into deeper levels.
        for (int i = 0; i < list.size(); i++) {
            boolean fllag = true;
            //查询二级部门下所有人员
            ArrayList<DepartmentAndMemberBean.Members> mm = new ArrayList<>();
            getAllDepartmentUser(list.get(i), mm);

            if (mm.size() > 0) {
                for (DepartmentAndMemberBean.Members m : mm) {
                    int id = m.id;
                    // Members with no entry in selectMap are ignored, so a subtree with no known
                    // member, or with no members at all, keeps the flag true.
                    if (selectMap.containsKey(id + "") && !selectMap.get(id + "")) {
                        fllag = false;
                    }
                }
            }

            if (fllag) {
                // A department is marked only if it has direct members or subs. For example, a
                // department with two direct members that are both true gets itself and each
                // direct sub set true, while an empty leaf is left as it was.
                if ((list.get(i).members != null && list.get(i).members.size() > 0) || (list.get(i).sub != null && list.get(i).sub.size() > 0)) {
                    // sub may be null here and in the else branch, and then only the department
                    // itself is marked.
                    for (int y = 0; list.get(i).sub != null && y < list.get(i).sub.size(); y++) {
                        topSelectMap.put(list.get(i).sub.get(y).id, true);
                    }
                    topSelectMap.put(list.get(i).id, true);
                }
            } else {

                // One unselected member clears the department, its direct subs, and its parent
                // when parent_id is above zero.
                for (int y = 0; list.get(i).sub != null && y < list.get(i).sub.size(); y++) {
                    topSelectMap.put(list.get(i).sub.get(y).id, false);
                }
                topSelectMap.put(list.get(i).id, false);

                if (list.get(i).parent_id > 0) {
                    topSelectMap.put(list.get(i).parent_id, false);
                }

            }
        }
    }


    /**
     * 遍历所有部门进入该部门下一级及用户
     */
    private void traversalMember(Map<Integer, Boolean> selectmap) {
        // A null or empty department map changes nothing.
        if (selectmap != null && selectmap.size() > 0) {
            traversaldeparttomember(mDepartmentList, selectmap);
            // Department flags are not recomputed from the members here.
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
        }
    }

    //按部门的选中状态同步其子部门及成员的选中状态
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> list, Map<Integer, Boolean> selectmap) {
        // The guard checks the member map, not the department map passed in.
        if (selectMap != null && selectMap.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<DepartmentAndMemberBean.Members> noVoteUserList = list.get(i).members;
                ArrayList<DepartmentAndMemberBean> subdepartlist = list.get(i).sub;
                boolean isselected = false;
                // A department missing from the map counts as unselected, which clears its direct
                // members below.
                if (selectmap.containsKey(list.get(i).id)) {
                    isselected = selectmap.get(list.get(i).id);

                    if (subdepartlist != null && subdepartlist.size() > 0) {
                        for (int y = 0; y < subdepartlist.size(); y++) {
                            if (selectmap.containsKey(subdepartlist.get(y).id)) {
                                // The parent's state is written into the map before recursing, so
                                // it cascades: a checked department checks every descendant that
                                // has a key, and through them all of their members. Only keys
                                // already present are overwritten, and the passed map itself is
                                // changed.
                                selectmap.put(subdepartlist.get(y).id, isselected);
                            }

                        }
                    }

                }
                if (noVoteUserList != null && noVoteUserList.size() > 0) {
                    for (int x = 0; x < noVoteUserList.size(); x++) {
                        // Members are written whether or not they appear in the people list, so
                        // members filtered out there can still be returned among the selected ids.
                        selectMap.put(noVoteUserList.get(x).id + "", isselected);
                    }
                }

                // Goes down into sub-departments whether or not this department has direct members.
                if (subdepartlist != null && subdepartlist.size() > 0) {
                    traversaldeparttomember(subdepartlist, selectmap);
                }


            }


        }

    }


    /**
     * 收集部门及其所有子部门下的人员
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean departmentBean, ArrayList<DepartmentAndMemberBean.Members> list) {
        // Depth-first: the members of descendants are added before the department's own, and the
        // method only appends to the caller's list.
        ArrayList<DepartmentAndMemberBean> sublist = departmentBean.sub;
        if (sublist != null && sublist.size() > 0) {
            for (DepartmentAndMemberBean t : sublist) {
                getAllDepartmentUser(t, list);
            }

        }

        if (departmentBean.members != null) {
            int xx = departmentBean.members.size();
        }

        // members may be null, and then only the subtrees count.
        if (departmentBean.members != null) {
            list.addAll(departmentBean.members);
        }

    }

}
