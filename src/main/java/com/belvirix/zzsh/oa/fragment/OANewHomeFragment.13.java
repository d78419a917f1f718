package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.adapter.MianOATaskStatuAdapter;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.utils.LogHupa;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * oa首页fragment
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    //权限
    private boolean center_open_post = false;
    /**
     * Together with superManager, this decides the layout: either is true → seven tab adapters
     * (mAdapter1..7); both false → the single mAdapterT list.
     */
    private boolean superManager = false;
    private boolean originator = false;
    private RecyclerView gvTab1;
    private RecyclerView gvTab2;
    private RecyclerView gvTab3;
    private RecyclerView gvTab4;
    private RecyclerView gvTab5;
    private RecyclerView gvTab6;
    private RecyclerView gvTab7;
    private RecyclerView gvTabT;
    private TextView btnTab1;
    private TextView btnTab2;
    private TextView btnTab3;
    private TextView btnTab4;
    private TextView btnTab5;
    private TextView btnTab6;
    private TextView btnTab7;
    private TextView btnTabT;
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;
    private ImageView ivTab6;
    private ImageView ivTab7;
    private ImageView ivTabT;
    /**
     * Read by fixed position only, up to index 33 (setPlatformMode). A shorter list throws
     * IndexOutOfBoundsException when the modules are filled.
     */
    private List<MyDiscoverBean> mNamesIconsList;//模块表
    /**
     * Module ids held as strings, such as "42" or "15", and tested with contains(). It must be
     * non-null before initAdapter or setMode runs.
     */
    private ArrayList<String> mDatas;//返回功能模块
    private OANewHomeAdapter mAdapter1;
    private OANewHomeAdapter mAdapter2;
    private OANewHomeAdapter mAdapter3;
    private OANewHomeAdapter mAdapter4;
    private OANewHomeAdapter mAdapter5;
    private OANewHomeAdapter mAdapter6;
    private OANewHomeAdapter mAdapter7;
    private OANewHomeAdapter mPlatformAdapter;
    private OANewHomeAdapter mAdapterT;
    private TextView tvLevel;//机要等级
    /**
     * The switch in setMode handles 0 to 5. Any other value adds only the base modules and leaves
     * the level label blank after "机要等级：".
     */
    private int selfLevel;
    private OAAttendanceSettingBean bean;
    private OAHomeNoticationMessageBean mMessageBean;
    private Shop mShop;
    private TextView renewalTv;
    private TextView endDateTv;
    private LinearLayout mPlatformLayout;

    private RecyclerView mTaskRecyclerView;
    private MianOATaskStatuAdapter mTaskStatuAdapter;
    private GetTaskIndexBiz mIndexBiz;

    /**
     * 超级管理员或管理员
     */
    private void setSuperOrManager() {
        btnTab1 = (TextView) findViewById(R.id.btnTab1);
        btnTab2 = (TextView) findViewById(R.id.btnTab2);
        btnTab3 = (TextView) findViewById(R.id.btnTab3);
        btnTab4 = (TextView) findViewById(R.id.btnTab4);
        btnTab5 = (TextView) findViewById(R.id.btnTab5);
        btnTab6 = (TextView) findViewById(R.id.btnTab6);
        btnTab7 = (TextView) findViewById(R.id.btnTab7);

        ivTab1 = (ImageView) findViewById(R.id.ivTab1);
        ivTab2 = (ImageView) findViewById(R.id.ivTab2);
        ivTab3 = (ImageView) findViewById(R.id.ivTab3);
        ivTab4 = (ImageView) findViewById(R.id.ivTab4);
        ivTab5 = (ImageView) findViewById(R.id.ivTab5);
        ivTab6 = (ImageView) findViewById(R.id.ivTab6);
        ivTab7 = (ImageView) findViewById(R.id.ivTab7);

        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab2).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab4).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);
        findViewById(R.id.rlTab6).setOnClickListener(this);
        findViewById(R.id.rlTab7).setOnClickListener(this);

        // Must come before the listener and setAdapter calls below, because initAdapter creates
        // mAdapter1..7 on first use.
        initAdapter();

        mAdapter1.setOnItemClickListener(onItemClickListener);
        mAdapter2.setOnItemClickListener(onItemClickListener);
        mAdapter3.setOnItemClickListener(onItemClickListener);
        mAdapter4.setOnItemClickListener(onItemClickListener);
        mAdapter5.setOnItemClickListener(onItemClickListener);
        mAdapter6.setOnItemClickListener(onItemClickListener);
        mAdapter7.setOnItemClickListener(onItemClickListener);

        gvTab1.setAdapter(mAdapter1);
        gvTab2.setAdapter(mAdapter2);
        gvTab3.setAdapter(mAdapter3);
        gvTab4.setAdapter(mAdapter4);
        gvTab5.setAdapter(mAdapter5);
        gvTab6.setAdapter(mAdapter6);
        gvTab7.setAdapter(mAdapter7);

        setLayoutManager(gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7);

        //设置模块信息
        setSuperOrManagerData();
    }

    private void setSuperOrManagerData() {

        // Every fill method clears its adapter first, so running it again after initAdapter's own
        // call rebuilds the list rather than duplicating items.
        setPlatformMode();

        setModulData1();

        setModulData2();

        setModulData3();

        setModulData4();

        setModulData5();

        setModulData6();

        setModulData7();

    }

    /**
     * 其他人员
     */
    private void setOtherPeople() {
        setLayoutManager(gvTabT);

        initAdapter();

        // Relies on initAdapter having just created mAdapterT on this non-admin path.
        mAdapterT.setOnItemClickListener(onItemClickListener);

        gvTabT.setAdapter(mAdapterT);
        btnTabT = (TextView) findViewById(R.id.btnTabT);
        ivTabT = (ImageView) findViewById(R.id.ivTabT);
        findViewById(R.id.rlTabT).setOnClickListener(this);

        setOtherPeopleData();// 设置模块

        setTaskListLayout();
    }

    private void setTaskListLayout() {
        // Vertical scrolling is turned off, so this list never scrolls by itself and shows its
        // rows at full length inside the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mTaskRecyclerView.setLayoutManager(layoutManager);
        mTaskStatuAdapter = new MianOATaskStatuAdapter(getActivity());
        mTaskStatuAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View view, int position, TaskListBean bean) {
                Intent intent = new Intent(getActivity(), OACompanyTaskDetailsActivity.class);
                // The id is sent as a String, so the receiver must read it with getStringExtra
                // under "extra:id".
                intent.putExtra("extra:id", "" + bean.id);
                startActivity(intent);
            }
        });
        mTaskRecyclerView.setAdapter(mTaskStatuAdapter);

        initTaskList();

    }

    private void initTaskList() {
        // The biz is created once and reused, so repeat calls only send a new request.
        if (mIndexBiz == null) {
            mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
        }
        mIndexBiz.request(1, -1, 3);
    }

    /**
     * 初始化适配器
     */

    private void initAdapter() {
        if (originator) {
            renewalTv.setVisibility(View.VISIBLE);
            endDateTv.setVisibility(View.VISIBLE);
            if (mShop != null) {
                if (mShop.combo_info != null && !StringUtils.isEmpty(mShop.combo_info.latestExpireTime)) {
                    // Keeps only the text before the first space. "X Y" shows as "X到期". A value
                    // with no space is kept whole.
                    endDateTv.setText(mShop.combo_info.latestExpireTime.split(" ")[0] + "到期");
                }
                if (mShop.combo_info != null) {
                    // Combo "101" gets the renewal label ("续费"); every other combo gets upgrade
                    // ("升级"). comboId must be non-null whenever combo_info is set.
                    if (mShop.combo_info.comboId.equals("101")) {
                        renewalTv.setText("续费");
                    } else {
                        renewalTv.setText("升级");
                    }
                }
            }
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
        } else {
            renewalTv.setVisibility(View.GONE);
            endDateTv.setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        // The platform row needs shop model control (is_model_control == 1) plus one of: module
        // "42", originator, or superManager. A null mShop always hides it.
        if (mShop != null && mShop.is_model_control == 1 && (mDatas.contains("42") || originator || superManager)) {
            mPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            mPlatformLayout.setVisibility(View.GONE);
        }
        // Unlike the tab adapters, this one is recreated on every call and refilled by
        // setPlatformMode.
        mPlatformAdapter = new OANewHomeAdapter(getActivity());
        setPlatformMode();

        // Tab adapters are built only once. Later calls keep the same instances, so their items
        // must be reset with the clear-then-fill methods.
        if (originator || superManager) {
            if (mAdapter1 == null) {
                mAdapter1 = new OANewHomeAdapter(getActivity());
                mAdapter2 = new OANewHomeAdapter(getActivity());
                mAdapter3 = new OANewHomeAdapter(getActivity());
                mAdapter4 = new OANewHomeAdapter(getActivity());
                mAdapter5 = new OANewHomeAdapter(getActivity());
                mAdapter6 = new OANewHomeAdapter(getActivity());
                mAdapter7 = new OANewHomeAdapter(getActivity());
            }
        } else {
            if (mAdapterT == null) {
                mAdapterT = new OANewHomeAdapter(getActivity());
            }
        }

        // Without a message bean, the adapters are left without one and the method ends here.
        if (mMessageBean == null) {
            return;
        }

        // mAdapterT is created only on the non-admin path, so null here means mAdapter1..7 exist
        // and need the bean.
        if (mAdapterT == null) {
            mPlatformAdapter.setMessageBean(mMessageBean);
            mAdapter1.setMessageBean(mMessageBean);
            mAdapter2.setMessageBean(mMessageBean);
            mAdapter3.setMessageBean(mMessageBean);
            mAdapter4.setMessageBean(mMessageBean);
            mAdapter5.setMessageBean(mMessageBean);
            mAdapter6.setMessageBean(mMessageBean);
            mAdapter7.setMessageBean(mMessageBean);
        } else {
            mAdapterT.setMessageBean(mMessageBean);
        }

    }

    /**
     * 其他人员
     */
    private void setOtherPeopleData() {
        setMode();
        LogHupa.eLogHupa("mAdapterT.getSize() :" + mAdapterT.getSize());
    }

    /**
     * Order: seven base modules every level gets, then level-specific ones, then setAsc. setAsc
     * sees the full list, and only then is the adapter notified.
     */
    private void setMode() {
        mAdapterT.clear();
        mAdapterT.onlyAdd(mNamesIconsList.get(7));
        mAdapterT.onlyAdd(mNamesIconsList.get(1));
        mAdapterT.onlyAdd(mNamesIconsList.get(9));
        mAdapterT.onlyAdd(mNamesIconsList.get(10));
        mAdapterT.onlyAdd(mNamesIconsList.get(13));
        mAdapterT.onlyAdd(mNamesIconsList.get(8));
        mAdapterT.onlyAdd(mNamesIconsList.get(11));
        if (mDatas.contains("33")) {
            mAdapterT.add(mNamesIconsList.get(3));
        }

        // 按机要等级添加模块
        String levelName = "";
        // Level 1 ("S级") adds its modules unconditionally. 2 ("A级") gates 14, 17 and 23 by module
        // id. 3 ("B级") also gates 6 and 21. 4 ("C级") always gets 0 and 5 and gates the rest. 0 and
        // 5 gate everything.
        switch (selfLevel) {
            case 0:
            case 5:
                if (mDatas.contains("6")) mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) mAdapterT.onlyAdd(mNamesIconsList.get(22));
                // Index 6 always needs center_open_post. At levels 0, 3, 4 and 5 it also needs
                // module "26".
                if (mDatas.contains("26") && center_open_post) mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30")) mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "D级";
                break;
            case 1:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (center_open_post) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                mAdapterT.onlyAdd(mNamesIconsList.get(14));
                mAdapterT.onlyAdd(mNamesIconsList.get(17));
                mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "S级";
                break;
            case 2:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (center_open_post) {
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                }
                mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "A级";
                break;
            case 3:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(4));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                mAdapterT.onlyAdd(mNamesIconsList.get(2));
                mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26") && center_open_post)
                    mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30"))
                    mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "B级";
                break;
            case 4:
                mAdapterT.onlyAdd(mNamesIconsList.get(0));
                mAdapterT.onlyAdd(mNamesIconsList.get(5));
                if (mDatas.contains("18")) mAdapterT.onlyAdd(mNamesIconsList.get(22));
                if (mDatas.contains("26") && center_open_post) mAdapterT.onlyAdd(mNamesIconsList.get(6));
                if (mDatas.contains("30")) mAdapterT.onlyAdd(mNamesIconsList.get(21));
                if (mDatas.contains("15")) mAdapterT.onlyAdd(mNamesIconsList.get(14));
                if (mDatas.contains("17")) mAdapterT.onlyAdd(mNamesIconsList.get(17));
                if (mDatas.contains("28")) mAdapterT.onlyAdd(mNamesIconsList.get(23));
                levelName = "C级";
                break;
        }

        // Levels 0 and 5 share the same modules. Only the label differs: 0 shows "无" instead of
        // "D级".
        if (selfLevel == 0) {
            levelName = "无";
        }
        setAsc();

        mAdapterT.notifyDataSetChanged();

        tvLevel.setText("机要等级：" + levelName);
    }

    private void setPlatformMode() {
        // Does nothing until initAdapter has created the platform adapter. Needs at least 34
        // entries in mNamesIconsList.
        if (mPlatformAdapter != null) {
            mPlatformAdapter.clear();
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(29));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(30));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(31));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(32));
            mPlatformAdapter.onlyAdd(mNamesIconsList.get(33));
            mPlatformAdapter.notifyDataSetChanged();
        }
    }

    private void setModulData1() {
        // mAdapter1 exists only on the admin path, so this is a no-op for other users. The same
        // holds for each setModulData method.
        if (mAdapter1 != null) {
            mAdapter1.clear();
            mAdapter1.onlyAdd(mNamesIconsList.get(0));
            mAdapter1.onlyAdd(mNamesIconsList.get(1));
            mAdapter1.onlyAdd(mNamesIconsList.get(2));
            mAdapter1.onlyAdd(mNamesIconsList.get(3));
            mAdapter1.onlyAdd(mNamesIconsList.get(4));
            mAdapter1.onlyAdd(mNamesIconsList.get(5));
            mAdapter1.notifyDataSetChanged();
        }
    }

    private void setModulData2() {
        if (mAdapter2 != null) {
            mAdapter2.clear();

            // When this module is present it comes first, so every following item moves one
            // position down.
            if (center_open_post) {
                mAdapter2.onlyAdd(mNamesIconsList.get(6));
            }

            mAdapter2.onlyAdd(mNamesIconsList.get(7));
            mAdapter2.onlyAdd(mNamesIconsList.get(8));
            mAdapter2.onlyAdd(mNamesIconsList.get(9));
            mAdapter2.onlyAdd(mNamesIconsList.get(10));
            mAdapter2.onlyAdd(mNamesIconsList.get(11));
            mAdapter2.onlyAdd(mNamesIconsList.get(12));

            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setModulData3() {
        if (mAdapter3 != null) {
            mAdapter3.clear();
            mAdapter3.onlyAdd(mNamesIconsList.get(13));
            mAdapter3.onlyAdd(mNamesIconsList.get(14));
            mAdapter3.onlyAdd(mNamesIconsList.get(15));
            mAdapter3.onlyAdd(mNamesIconsList.get(16));
            mAdapter3.notifyDataSetChanged();
        }
    }

}
