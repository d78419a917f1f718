/*
 * Shows the top-level departments of the address book as a list and opens a department screen when
 * one is tapped. initialize reads the permission flag from the arguments and attaches the adapter.
 * It then builds a DepartmentAndMemberBiz whose success callback keeps only beans with parent_id
 * 0, shows or hides the section and hands the result to the adapter. The same request object runs
 * again whenever a MessageUpDataOARoster event arrives on the main thread, so the fragment
 * registers with EventBus in initialize and unregisters in onDestroy.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MessageUpDataOARoster;
import com.belvirix.zzsh.oa.activity.OARosterNewDepartmentActivity;
import com.belvirix.zzsh.oa.adapter.OARosterDepAdapter;
import com.belvirix.zzsh.oa.bean.DepartmentAndMemberBean;
import com.belvirix.zzsh.oa.biz.DepartmentAndMemberBiz;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OARosterZYFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * 顶级部门的ListView
     */
    private UnScrollListView mDepartListView;

    /**
     * 顶级部门的适配器
     */
    private OARosterDepAdapter mTopAdapter;

    /**
     * 部门与下属人员的请求
     */
    private DepartmentAndMemberBiz mDepartmentAndMemberBiz;

    /**
     * 顶级部门集合
     */
    private ArrayList<DepartmentAndMemberBean> mTopDepartList;

    /**
     * 是否拥有可以创建删除权限
     */
    private boolean mPermission;

    /**
     * 顶级部门的布局
     */
    private LinearLayout mTopDepartmentll;
    /**
     * 无部门人员
     */

    private DepartmentAndMemberBean noDepart;

    /**
     * Android recreates fragments through this public no-argument constructor, so any setup has to
     * travel in the arguments Bundle built by newInstance.
     */
    public OARosterZYFragment() {
    }


    /**
     * 创建fragment
     */
    public static OARosterZYFragment newInstance(boolean permission) {
        Bundle args = new Bundle();
        // This key has to match the one read back in initialize, or mPermission stays false.
        args.putBoolean("extra:permission", permission);
        OARosterZYFragment fragment = new OARosterZYFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_roster_zy, container, false);
    }

    /**
     * bindViews
     */
    @Override
    protected void findView() {
        mTopDepartmentll = (LinearLayout) findViewById(R.id.top_department_ll);
        mDepartListView = (UnScrollListView) findViewById(R.id.top_department_list);
        // Taps on a department row go to this fragment's onItemClick.
        mDepartListView.setOnItemClickListener(this);

    }

    /**
     * initView
     */
    @Override
    protected void initialize() {
        // Balanced by the unregister call in onDestroy; onEvent relies on mDepartmentAndMemberBiz,
        // which is created further down in this method.
        EventBus.getDefault().register(this);
        // When the fragment is built with the plain constructor there are no arguments, and
        // mPermission keeps its default of false.
        if (getArguments() != null) {

            mPermission = getArguments().getBoolean("extra:permission");
        }

        mTopAdapter = new OARosterDepAdapter(getActivity());

        mDepartListView.setAdapter(mTopAdapter);
        mTopDepartList = new ArrayList<>();
        mDepartmentAndMemberBiz = new DepartmentAndMemberBiz(new DepartmentAndMemberBiz.Callback() {
            @Override
            public void onSuccess(List<DepartmentAndMemberBean> datas) {
                // Clearing first means that a repeated request, such as one triggered by an update
                // event, replaces the list instead of appending to it.
                mTopDepartList.clear();
                for (DepartmentAndMemberBean bean : datas) {
                    // A parent_id of 0 marks a top-level department: beans with parent_id 0, 0 and
                    // 5 leave two entries.
                    if (bean.parent_id == 0) {
                        mTopDepartList.add(bean);
                    }
                }
                 /*
                  顶级部门
                 */
                if (mTopDepartList != null && mTopDepartList.size() > 0) {
                    // The whole top-department section is hidden when the response contains no
                    // top-level entry.
                    mTopDepartmentll.setVisibility(View.VISIBLE);

                } else {
                    mTopDepartmentll.setVisibility(View.GONE);
                }
                /*
                设置适配器
                 */
                mTopAdapter.setDataSource(mTopDepartList);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(getActivity(), msg);
            }
        });
        // Initial load, run once the request object exists.
        request();
    }

    /**
     * 获取所有通讯录信息
     */
    public void request() {
        // Null until initialize has run, so an earlier call does nothing.
        if (mDepartmentAndMemberBiz != null) {

            mDepartmentAndMemberBiz.request();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped department is passed to the launch call together with the permission flag and
        // the fixed arguments "1" and true.
        DepartmentAndMemberBean departmentAndMemberBean = mTopAdapter.getItem(position);
        OARosterNewDepartmentActivity.launch(getActivity(), mPermission, "1", true, departmentAndMemberBean);
    }


    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, which matches the registration in
        // initialize.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     * 通讯录更新的消息，重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageUpDataOARoster message) {
        LogHupa.eHupa("MessageUpDataOARoster", message.getMsg());
        // Runs the same request again; its success callback rebuilds the top-department list from
        // scratch.
        mDepartmentAndMemberBiz.request();
    }

}
