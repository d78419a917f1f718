/*
 * Shows a member picker for a company roster: a list of top-level departments above a
 * pinyin-sorted list of members, each with a check state. Start-up requests the member list first
 * and requests the department tree only after that succeeds, so member check states exist before
 * department states are derived from them. Member state lives in selectMap, keyed by id string;
 * department state in topSelectMap is recomputed from it by traversal, and checking a department
 * pushes its state down to members through traversaldeparttomember. Confirm either returns the
 * selection to the caller or, when from is non-zero, opens a private chat or creates a group chat.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.biz.CommAddCompanyGroupChatBiz;
import com.belvirix.zzsh.oa.adapter.SelectPeopleSortAdapter2;
import com.belvirix.zzsh.oa.adapter.SelectTopDepartmentAdapter2;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.bean.NewRosterPeopleSortModel;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.biz.DepartmentAndMemberBiz;
import com.belvirix.zzsh.oa.biz.OAMemberListBiz;
import com.belvirix.zzsh.oa.widget.RosterPeoplePinyinComparator;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.NameShowUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PingYinUtil;
import com.belvirix.zzsh.widget.UnScrollListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择OA成员
 *
 */
public class SelectOAMembersActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private UnScrollListView mDepartmentListView;
    private UnScrollListView mPeopleListView;
    private SelectTopDepartmentAdapter2 mDepartmentAdapter;
    private SelectPeopleSortAdapter2 mPeopleAdapter;
    /**
     * Sorts mPeoPleList each time the member list loads.
     */
    private RosterPeoplePinyinComparator mPinyinComparator;
    /**
     * Holds only departments whose parent_id is 0; nested departments are reached through each
     * bean's sub list.
     */
    private ArrayList<DepartmentAndMemberBean> mDepartmentList = new ArrayList<>();
    /**
     * Roster as displayed, after the current user (unless mSelf) and excluded ids are filtered
     * out.
     */
    private ArrayList<NewRosterPeopleSortModel> mPeoPleList = new ArrayList<>();

    /**
     * Check state per department id, nested departments included. traverDefaultTopSelect fills it
     * with false for the whole tree before traversal recomputes it; it is replaced by the
     * adapter's own map when a department checkbox is toggled.
     */
    private Map<Integer, Boolean> topSelectMap = new HashMap<>();
    /**
     * Check state per member, keyed by the member id as a decimal string such as "42". Every
     * loaded roster member gets an entry, so lookups use ""+id.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    /**
     * Comma-joined member ids. They are received from the caller, rebuilt by getSelectIds, and
     * sent back or passed to the department screen.
     */
    private String selectIds = "";
    /**
     * Members preselected by the caller when isAdd is set; only their ids are read.
     */
    private List<OAMemberListBean> selectList = new ArrayList<OAMemberListBean>();
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    private OAMemberListBiz mMemberListBiz;
    /**
     * Member ids as strings that are kept out of the roster and out of department member counts.
     */
    private List<String> inotheruser = new ArrayList<String>();
    private boolean mSelf = false;

    /**
     * Chooses the result format on confirm: a parcelable member list when true, otherwise the
     * selectIds string.
     */
    private boolean isAdd = false;

    private boolean isSingle = false;//判断是否是单个点击跳转返回
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_select_members);
    }

    @Override
    protected void findView() {
        mDepartmentListView = (UnScrollListView) findViewById(R.id.top_department_list);
        mDepartmentListView.setOnItemClickListener(this);
        mPeopleListView = (UnScrollListView) findViewById(R.id.all_people_list);
        mPeopleListView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        TitleBuilder title = new TitleBuilder(this);
        title.setLeftText(R.string.back).setLeftOnClickListener(this).setRightText("确认").setRightOnClickListener(this).build();
        title.setTitleText("请选择").build();
        Intent intent = getIntent();
        if(intent!=null){
            // Absent extras leave null values. A null selectIds and a null selectList are both
            // guarded in the member callback, and a null inotheruser is guarded in the filters.
            this.selectIds = intent.getStringExtra("selectIds");
            this.isAdd = intent.getBooleanExtra("isAdd",false);
            this.mSelf = intent.getBooleanExtra("extra:is_self",false);
            this.selectList = intent.getParcelableArrayListExtra("extra:list");
            this.inotheruser = intent.getStringArrayListExtra("otherMemberList");
            // With from equal to 0, confirm returns the selection to the caller; any other value
            // sends confirm to save, which starts a chat.
            from = intent.getIntExtra("from",0);
            isSingle = intent.getBooleanExtra(IntentConfig.IS_SINGLE,false);
        }
        mPinyinComparator = new RosterPeoplePinyinComparator();
        mPeopleAdapter = new SelectPeopleSortAdapter2(this,mPeoPleList);
        mPeopleAdapter.setAuthVisibleAuth(true);
        mPeopleListView.setAdapter(mPeopleAdapter);
        mDepartmentAdapter = new SelectTopDepartmentAdapter2(this);
        // When the user toggles a department checkbox, the adapter's department map is adopted and
        // its states are pushed down to the members.
        mDepartmentAdapter.setCheckTopListener(new SelectTopDepartmentAdapter2.onCheckTopListener() {
            @Override
            public void onCheckTop() {
                topSelectMap = mDepartmentAdapter.getTopSelectMap();
                traversalMember(topSelectMap);
            }
        });
        mDepartmentListView.setAdapter(mDepartmentAdapter);
        // In single mode the confirm button is hidden, because a single tap on a member already
        // returns the result through isSingleAdd.
        if(isSingle){
            mPeopleAdapter.setSingle(true);
            mDepartmentAdapter.setSingle(true);
            findViewById(R.id.right_tv).setVisibility(View.GONE);
        }
        if(mDepartmentAndMemberBiz==null){
            mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(mDepartmentCallback);
        }
        if(mMemberListBiz==null){
            mMemberListBiz = new OAMemberListBiz(mMemberListCallback);
        }
        // Only the member request starts here. The department request is chained from its success
        // callback, so department states are derived after selectMap has been filled.
        mMemberListBiz.requestCompanyMember("",1);
        if(from==1) {
            mCommAddGroupChatBiz = new CommAddCompanyGroupChatBiz(mGroupChatAddGroupCallBack);
        }
    }
    /**
     * 获取数据
     * @return
     */
    private ArrayList<NewRosterPeopleSortModel> filledData(List<OAMemberListBean> list){
        // Builds the displayed roster from the server beans, skipping the current user unless
        // mSelf is set and skipping any id listed in inotheruser.
        ArrayList<NewRosterPeopleSortModel> sortList = new ArrayList<NewRosterPeopleSortModel>();
        for(OAMemberListBean bean : list){
            if(!mSelf&&bean.id.equals(App.getInstance().getUserInfo().member_id)){
                continue;
            }
            //去除排除的人员
            boolean delete = false;
            if(inotheruser!=null&&inotheruser.size()>0){
                for(String id : inotheruser){
                    if(id.equals(bean.id)){
                        delete = true;
                        break;
                    }
                }
            }
            if(delete){
                continue;
            }
            NewRosterPeopleSortModel peopleModel = new NewRosterPeopleSortModel();
            peopleModel.name =bean.name;
            peopleModel.nickname = bean.nickname;
            peopleModel.auth = bean.auth;
            peopleModel.tag = bean.tag;
            peopleModel.avatar = bean.avatar;
            peopleModel.phone = bean.phone;
            peopleModel.id = Integer.valueOf(bean.id);
            peopleModel.friend = bean.friend;
            peopleModel.levels = bean.levels;
            //汉字转换成拼音
            String pinyin = PingYinUtil.converterToFirstSpell(peopleModel.name.substring(0,1));
            // 正则表达式，判断是否是英文字母
            if (!TextUtils.isEmpty(pinyin) && pinyin.matches("[A-Za-z]")) {
                peopleModel.letter = pinyin.substring(0,1).toUpperCase();
            } else {
                peopleModel.letter = "#";
            }
            sortList.add(peopleModel);
        }
        return sortList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_tv:
                finish();
                break;
            // With from equal to 0 the selection goes back to the caller; otherwise save opens a
            // chat.
            case R.id.right_tv:
                //返回数据
                if(from==0) {
                    Intent intent = new Intent();
                    if(isAdd){
                        // The cast holds because getSelectList builds an ArrayList.
                        intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
                        setResult(RESULT_OK,intent);
                    }else{
                        // Rebuilds selectIds from selectMap, so only ids present in selectMap can
                        // appear in the result.
                        getSelectIds();
                        intent.putExtra("selectIds",selectIds);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }else{
                    save();
                }
                break;
        }
    }

    /**
     * 获取选中的成员
     */
    private List<OAMemberListBean> getSelectList(){
        List<NewRosterPeopleSortModel> documentBeanList = new ArrayList<NewRosterPeopleSortModel>();
        // Result order follows HashMap iteration, not roster order. A selected key with no
        // matching roster entry is skipped, and each match ends its inner scan.
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            String key = entry.getKey();
            Boolean isSelect = entry.getValue();
            Log.e("---",key+","+isSelect);
            if(isSelect){
                for(int m = 0 ;m<mPeoPleList.size();m++){
                    if(key.equals(""+mPeoPleList.get(m).id)){
                        documentBeanList.add(mPeoPleList.get(m));
                        break;
                    }
                }
            }
        }
        List<OAMemberListBean> memberList = new ArrayList<OAMemberListBean>();
        if(documentBeanList.size()>0){
            for(NewRosterPeopleSortModel bean : documentBeanList){
                // Only id, name, avatar and levels are copied into each returned bean.
                OAMemberListBean bean1 = new OAMemberListBean();
                bean1.id=bean.id+"";
                bean1.name = bean.name;
                bean1.avatar = bean.avatar;
                bean1.levels = bean.levels;
                memberList.add(bean1);
            }
        }
        return memberList;
    }

    /**
     * 拼接选中成员的id
     */
    private void getSelectIds(){
        // Example: with the map {"3":true, "7":false, "9":true}, the loop builds "3,9," and the
        // trim below gives "3,9", in HashMap order. With no selection the result stays "".
        selectIds = "";
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            String key = entry.getKey();
            Boolean isSelect = entry.getValue();
            Log.e("---",key+","+isSelect);
            if(isSelect){
                selectIds+=key+",";
            }
        }
        Log.e("---","selectIds="+selectIds);
        if(!TextUtils.isEmpty(selectIds)){
            selectIds = selectIds.substring(0,selectIds.length()-1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent==mDepartmentListView){//点击部门
            //传递已选中的实体列表，跳转到新页面
            getSelectIds();
            DepartmentAndMemberBean item = (DepartmentAndMemberBean)mDepartmentAdapter.getItem(position);
            Intent intent = new Intent(this,SelectMembersDepartmentActivity.class);
            intent.putExtra("departmentbean",item);
            intent.putExtra("selectIds",selectIds);
            intent.putExtra(IntentConfig.IS_SINGLE,isSingle);
            intent.putStringArrayListExtra("otherMemberList", (ArrayList<String>)inotheruser);
            // Request code 289 is the one handled in onActivityResult, which merges the returned
            // map.
            startActivityForResult(intent,289);
        }else if(parent==mPeopleListView){//点击某个成员
            NewRosterPeopleSortModel item = (NewRosterPeopleSortModel)mPeopleAdapter.getItem(position);
            // The toggle reads the entry directly. This relies on every roster member having been
            // given an entry in the member callback.
            if(selectMap.get(""+item.id)){
                selectMap.put(""+item.id,false);
            }else{
                selectMap.put(""+item.id,true);
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
            // A member change can complete or break a department, so department states are
            // recomputed and the department list is refreshed.
            traversal(mDepartmentList);
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);
            // In single mode one tap finishes the screen and returns the current selection.
            if(mPeopleAdapter.isSingle()) {
                isSingleAdd();
            }
        }
    }
    /**
     * 设置所有部门默认未选中
     */
    public void traverDefaultTopSelect(ArrayList<DepartmentAndMemberBean> departments) {
            // Walks the whole tree recursively, so every department id, at any depth, gets a false
            // entry.
            for(int i=0 ; i<departments.size();i++){
                topSelectMap.put(departments.get(i).id,false);
                if(departments.get(i).sub!=null&&departments.get(i).sub.size()>0){
                    ArrayList<DepartmentAndMemberBean> children = departments.get(i).sub;
                    traverDefaultTopSelect(children);
                }
            }
        }
    /**
     * 根据成员选择状态标记部门选择状态
     */
    private void traversal(ArrayList<DepartmentAndMemberBean> departments){
        // Runs only over the given list, without recursing. For each department it collects every
        // member of the subtree, minus excluded ids, and checks the department only if all of them
        // are true in selectMap; a department with no members is unchecked. Example: A has members
        // 1 and 2 and a child B with member 3. If all three are selected, A and B become true; if
        // member 3 is not, both become false.
        boolean departmentSelect = true;//该部门是否全部选择
        for(int i=0 ; i<departments.size();i++) {
             departmentSelect = true;//该部门是否全部选择
            ArrayList<DepartmentAndMemberBean.Members> members = new ArrayList<DepartmentAndMemberBean.Members>();
            getAllDepartmentUser(departments.get(i),members);
            if (members.size() > 0) {
                for (DepartmentAndMemberBean.Members item : members) {
                    int userId = item.id;
                    if (selectMap != null && selectMap.size() > 0 && selectMap.containsKey(String.valueOf(userId)) && selectMap.get(String.valueOf(userId))) {

                    } else {

                        departmentSelect = false;
                    }
                }
            } else {
                departmentSelect = false;
            }
            if (departmentSelect) {
                // Only direct children are written alongside the department, so deeper levels keep
                // their previous state.
                if((departments.get(i).members != null && departments.get(i).members.size() > 0)||(departments.get(i).sub != null && departments.get(i).sub.size() > 0)) {
                    for (int j = 0; j < departments.get(i).sub.size(); j++) {

                                topSelectMap.put(departments.get(i).sub.get(j).id, true);


                    }
                    topSelectMap.put(departments.get(i).id, true);
                }
            } else {
                for (int j = 0; j < departments.get(i).sub.size(); j++) {

                            topSelectMap.put(departments.get(i).sub.get(j).id, false);

                }
                topSelectMap.put(departments.get(i).id, false);
                // An unchecked department also unchecks its parent when parent_id is positive.
                if (departments.get(i).parent_id > 0) {
                    topSelectMap.put(departments.get(i).parent_id, false);
                }
            }
        }



    }


    /**
     * 递归所有的部门人员
     */
    private void getAllDepartmentUser(DepartmentAndMemberBean item,ArrayList<DepartmentAndMemberBean.Members> departmentUser){
        // Depth-first: the children are collected before the department's own members, into the
        // shared output list. A member listed in two departments is added twice, which does not
        // change the all-selected check in traversal.
        ArrayList<DepartmentAndMemberBean> children = item.sub;
        if (children != null&&children.size()>0) {
            for(DepartmentAndMemberBean child:children){
                getAllDepartmentUser(child,departmentUser);
            }
        }
        if (item.members != null && item.members.size() > 0) {
            for(int i=0;i<item.members.size();i++){
                boolean inside = false;
                if(inotheruser!=null&&inotheruser.size()>0){
                    for(int j =0;j<inotheruser.size();j++){
                        // Integer.valueOf yields an Integer, and comparing it with the int id
                        // unboxes it, so ids are compared by value. Each excluded id must parse as
                        // an integer.
                        if(Integer.valueOf(inotheruser.get(j))==item.members.get(i).id){
                            inside = true;
                        }
                    }
                }
                if(!inside){
                    departmentUser.add(item.members.get(i));
                }
            }

        }
    }

    /**
     * 根据部门选择状态标记成员选择
     */
    private void traversalMember(Map<Integer,Boolean> newTopSelectMap){
        // An empty or null map leaves the member selection unchanged.
        if (newTopSelectMap != null && newTopSelectMap.size() > 0) {
            traversaldeparttomember(mDepartmentList,newTopSelectMap);
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 递归部门选择人员
     */
    private void traversaldeparttomember(ArrayList<DepartmentAndMemberBean> departments, Map<Integer, Boolean> newTopSelectMap){
        // Runs only after selectMap has entries, which means after the member list has loaded.
        // Note that newTopSelectMap is mutated in place.
        if(selectMap!=null&&selectMap.size()>0){
            for(int i=0;i<departments.size();i++){

                ArrayList<DepartmentAndMemberBean.Members> members = departments.get(i).members;
                ArrayList<DepartmentAndMemberBean> children = departments.get(i).sub;
                boolean isSelect = false;
                // A department present in the map overwrites the states of its direct children
                // that already have entries, so the recursion applies the same state to them. For
                // example, if parent P is true and child C was false, C becomes true and C's
                // members are selected. A department missing from the map gives false to its
                // direct members.
                if (newTopSelectMap.containsKey(departments.get(i).id)) {
                    isSelect = newTopSelectMap.get(departments.get(i).id);
                    if (children != null && children.size() > 0) {
                        for(int k=0;k<children.size();k++){
                            if(newTopSelectMap.containsKey(children.get(k).id)){
                                newTopSelectMap.put(children.get(k).id, isSelect);
                            }
                        }
                    }
                }
                if(members!=null&&members.size()>0){
                    for(int mm=0;mm<members.size();mm++){
                        selectMap.put(String.valueOf(members.get(mm).id), isSelect);
                    }
                }
                // Sub departments are visited whether or not this department has direct members
                // of its own.
                if (children != null && children.size() > 0) {
                    traversaldeparttomember(children,newTopSelectMap);
                }
            }
        }
    }

    private void resetSelect(){
        for(int i=0;i<mDepartmentList.size();i++){
            for(int j=0;j<mPeoPleList.size();j++){

            }
        }
    }



    /**
     * 部门回调接口
     */
    DepartmentAndMemberBiz.Callback mDepartmentCallback = new DepartmentAndMemberBiz.Callback() {
        @Override
        public void onSuccess(List<DepartmentAndMemberBean> dataList) {
            // Only root departments are kept; their nested departments stay reachable through sub.
            mDepartmentList.clear();
            for(DepartmentAndMemberBean bean : dataList){
                if(bean.parent_id==0){
                    mDepartmentList.add(bean);
                }
            }
            // States are reset to false for the whole tree, then derived from members only if some
            // member state exists.
            traverDefaultTopSelect(mDepartmentList);
            if (mDepartmentList != null && mDepartmentList.size() > 0&&selectMap!=null&&selectMap.size()>0) {
                traversal(mDepartmentList);
            }
            mDepartmentAdapter.setTopSelectMap(topSelectMap);
            mDepartmentAdapter.setDataSource(mDepartmentList);
        }

        @Override
        public void onFailure(String errorInfo, int errorCode) {
            // One specific server message is reworded before it is shown.
            if(errorInfo.equals("您不是该公司成员")){
                errorInfo="您不是该社会组织成员";
            }
            ToastUtil.show(SelectOAMembersActivity.this, errorInfo);
        }
    };
    /**
     * 成员列表回调接口
     */
    OAMemberListBiz.OnCallbackListener mMemberListCallback = new OAMemberListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OAMemberListBean> data) {
            // Rebuilding the roster resets every member to false, so the earlier selection is
            // discarded and the caller's preselection is reapplied below.
            mPeoPleList.clear();
            mPeoPleList.addAll(filledData(data));
            Collections.sort(mPeoPleList, mPinyinComparator);
            for(int i=0;i<mPeoPleList.size();i++){
                    selectMap.put(""+mPeoPleList.get(i).id,false);
            }
            if(isAdd){//选中的id，和已存在的id
                if(selectList!=null&&selectList.size()>0){
                    for(int i=0;i<selectList.size();i++){
                        for(int j=0;j<mPeoPleList.size();j++){
                            // A preselected id must parse as an integer. The matched member is
                            // marked, and the scan stops at the first id match.
                            if(!TextUtils.isEmpty(selectList.get(i).id)&&Integer.valueOf(selectList.get(i).id)==mPeoPleList.get(j).id){
                                selectMap.put(""+mPeoPleList.get(j).id,true);
                                break;
                            }
                        }
                    }
                }
            }else{
                if(!TextUtils.isEmpty(selectIds)){
                    // Example: "3,9" splits into "3" and "9". Each is marked true if a roster
                    // member has that id, and ids with no roster match are ignored.
                    String[] ids = selectIds.split(",");
                    for(int i=0;i<ids.length;i++){
                        for(int k=0;k<mPeoPleList.size();k++){
                            if(!TextUtils.isEmpty(""+mPeoPleList.get(k).id)&&ids[i].equals(""+mPeoPleList.get(k).id)){
                                selectMap.put(""+mPeoPleList.get(k).id,true);
                                break;
                            }
                        }
                    }
                }
            }
            mPeopleAdapter.setSelectMap(selectMap);
            mPeopleAdapter.updateListView(mPeoPleList);
            // The department tree is requested only now, so traversal in its callback sees the
            // filled selectMap.
            mDepartmentAndMemberBiz.request();
        }

        @Override
        public void onFailure(String errorInfo, int errorCode) {
            ToastUtil.show(SelectOAMembersActivity.this, errorInfo);
        }
    };

    private CommAddCompanyGroupChatBiz mCommAddGroupChatBiz;
    CommAddCompanyGroupChatBiz.OnAddGroupCallBackListener mGroupChatAddGroupCallBack = new CommAddCompanyGroupChatBiz.OnAddGroupCallBackListener() {
        @Override
        public void onAddGroupSuccess(String groupId, String groupName) {
            //跳转群聊页面
            RongIM.getInstance().startGroupChat(SelectOAMembersActivity.this, groupId, groupName);
            sendBroadcast(69);
            finish();
        }

        @Override
        public void onAddGroupFail(String errorInfo, int errorCode) {
            ToastUtil.show(SelectOAMembersActivity.this,errorInfo);
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the selection untouched.
        if(resultCode!=RESULT_OK)return;
        switch (requestCode){
            case 289:
                // The department screen returns member id to state. Each entry overwrites the
                // local one, and keys not in the roster are added as well; department states and
                // both lists are then refreshed.
                Map<String, Boolean> toBeTestedMap = (Map<String, Boolean>)data.getSerializableExtra("selectmap");
                if (toBeTestedMap != null && toBeTestedMap.size() > 0) {
                    for (Map.Entry<String, Boolean> entry : toBeTestedMap.entrySet()) {
                        String key = entry.getKey();
                        Boolean isSelect = entry.getValue();
                        Log.e("---", key + "," + isSelect);
                        selectMap.put(""+key,isSelect);
                    }
                    traversal(mDepartmentList);
                    mDepartmentAdapter.setTopSelectMap(topSelectMap);
                    mDepartmentAdapter.setDataSource(mDepartmentList);
                    mPeopleAdapter.setSelectMap(selectMap);
                    mPeopleAdapter.updateListView(mPeoPleList);
                }
                // In single mode the screen finishes right after the department screen returns,
                // returning the current selection.
                if(mPeopleAdapter.isSingle()) {
                    isSingleAdd();
                }
                break;
        }
    }
    /**
     * Set from the intent in initialize.
     */
    private int from = 0;
    /**
     * Starts a chat from the selection: it shows a message if nothing is selected, opens a private
     * chat for one member, and creates a group for several.
     */
    public void save() {
        List<OAMemberListBean> list = new ArrayList<OAMemberListBean>();
        list.addAll(getSelectList());
        if (list.size()==0) {
            ToastUtil.show(this, "请选择用户");
            return;
        }
        if (list.size() == 1) {//跳转单聊页面
            //进行单聊
            String shareUserId = list.get(0).id;
            // The display name comes from the member's name and nickname, and this screen stays
            // open.
            RongIM.getInstance().startPrivateChat(this, shareUserId, NameShowUtil.showOthersName(list.get(0).name,list.get(0).nickname));
        } else {//创建群聊
            ToastUtil.show(this, "正在创建群聊...");
            creatNewGroup(list);
        }
    }

    /**
     * Returns the selection as a parcelable member list, whatever the value of isAdd, and closes
     * the screen.
     */
    private void isSingleAdd() {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra:list", (ArrayList<? extends Parcelable>) getSelectList());
            setResult(RESULT_OK,intent);
            finish();

    }

    /**
     * The outcome arrives in mGroupChatAddGroupCallBack. The biz object is created in initialize
     * only when from is 1.
     */
    private void creatNewGroup(List<OAMemberListBean> list) {
        mCommAddGroupChatBiz.request(list);
    }
}
