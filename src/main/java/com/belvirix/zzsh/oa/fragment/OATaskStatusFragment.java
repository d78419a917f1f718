/*
 * Shows a paged list of tasks for one status and lets the user narrow it with filter chips, a date
 * range and a search box. setmTaskStatus must be called before the fragment's views are set up:
 * status 0 loads from the task index request, while 1 or 2 load from a done-list request ordered
 * either by task or by people (typeOrder). Filter popups copy one source list into the shared
 * popList, and confirming rebuilds the chip list datasSel and the comma-joined id strings that
 * every request sends. The date popup feeds a time picker whose result is checked in display() and
 * turned into start_time and end_time. Every filter change ends in onResetDataRefresh, which
 * restarts at page 0, and the Biz listeners at the bottom clear or append the adapter rows.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OACompanyTaskDetailsActivity;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderPeopelAdapter;
import com.belvirix.zzsh.oa.adapter.OATaskStatuOrderTaskAdapter;
import com.belvirix.zzsh.oa.bean.ArchivesLevelSelectBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexPeopleBean;
import com.belvirix.zzsh.oa.bean.OATaskUploaderBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.GetTaskIndexBiz;
import com.belvirix.zzsh.oa.biz.OATaskDoneListBiz;
import com.belvirix.zzsh.oa.biz.OATaskDoneListPeopleBiz;
import com.belvirix.zzsh.oa.biz.OATaskUploaderListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.PopupWindowFixMbug;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click handler for the filter headers and the date popup buttons, and as the picker
 * callback that hands each chosen date to display().
 */
public class OATaskStatusFragment extends BaseFragment implements View.OnClickListener, OnDateSetListener {
    private RecyclerView rv_sel;
    private CommonRecyclerViewAdapter adapterSel;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView, rvPop;
    private View emptyView;
    private OATaskStatuOrderTaskAdapter taskAdapter;
    private OATaskStatuOrderPeopelAdapter peopleAdapter;

    /**
     * Filter kinds, stored as each bean's type; delSelType and showMorePop switch on them, and a
     * chip whose type matches none of them reaches delSelType's default branch, which treats it as
     * the date chip.
     */
    private final static int NAME = 1;
    private final static int LEVEL = 2;
    private final static int STATE = 3;
    private final static int TYPE = 5;
    private final static int DEPARTMENT = 6;

    //生成动态数组，加入数据
    private List<ArchivesLevelSelectBean> popList = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList1 = new ArrayList<>();    //上传人
    private List<ArchivesLevelSelectBean> popList2 = new ArrayList<>();    //密级等级
    private List<ArchivesLevelSelectBean> popList3 = new ArrayList<>();    //状态
    private List<ArchivesLevelSelectBean> popList5 = new ArrayList<>();   //类型
    private List<ArchivesLevelSelectBean> popList6 = new ArrayList<>();   //部门

    /**
     * Selected chips, in the order uploader, level, state, type, department, with the date chip
     * last; delSelType's default branch depends on the date chip being last.
     */
    private List<ArchivesLevelSelectBean> datasSel = new ArrayList<>();
    private PopupWindowFixMbug popupWindow;
    private PopupWindowFixMbug popupDate;
    private CommonRecyclerViewAdapter adapterPop;
    private int currentType;
    private LinearLayout selectLayout, nameLayout, levelLayout, stateLayout, dateLayout, typeLayout,
            departmentLayout;
    private TextView tv_date, tv_name, departmentTv, tv_level, tv_state, tv_type, tv_start, tv_end;
    /**
     * Set to true only by the popup's confirm button, just before dismiss, so the dismiss listener
     * can tell a confirm from a cancel.
     */
    private boolean isSure;
    /**
     * 0 while the start date is being picked and 1 for the end date; display() reads it to decide
     * which field the picked date fills.
     */
    private int dateType;
    /**
     * The single date-range chip, compared with the last chip in updateDateSel so that a new range
     * replaces its text instead of adding a second chip.
     */
    private ArchivesLevelSelectBean beanDate;    //记录时间戳选择
    private OATimePickerDialog mTimePickerDialog;
    private SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd");

    private EditText search;
    /**
     * Comma-terminated id lists sent with each request, for example "1,3," for two checked rows;
     * an empty string means that filter is off.
     */
    private String uploader = "";
    private String levels = "";
    private String states = "";
    private String types = "";
    private String departmentsId = "";
    /**
     * Millisecond range from TimeUtil.dateToTimeStamp; both stay 0 while no range is chosen or
     * after the date chip is removed.
     */
    private long start_time = 0, end_time = 0;
    private LoadService loadService;
    private Context mContext = App.getInstance();
    private boolean auth = false;
    /**
     * Set to 0 in initialize and passed unchanged to every done-list request.
     */
    private int check_level;
    private InputMethodManager imm;
    /**
     * Confidential level read from preferences, default -1; the item click opens a task only while
     * selfLevel is below the task's level.
     */
    private int selfLevel;//自身等级
    /**
     * Which list this fragment loads: 0 uses the index request, 1 or 2 the done-list requests.
     * While it stays -1, onResetDataRefresh starts no list request.
     */
    private int mTaskStatus = -1;
    private OATaskUploaderListBiz mUploaderListBiz;

    //  1: 按任务组织顺排序    2：按人员组织顺排序
    private int typeOrder = 1;
    private OATaskDoneListBiz mArchiveListBiz;
    private OATaskDoneListPeopleBiz mArchiveListPeopleBiz;
    private OATaskDoneListPeopleBiz mDepartmentBiz;
    /**
     * When 1, it is handed to the task adapter's two-argument constructor; any other value uses
     * the one-argument one.
     */
    private int mCanIndex = 0;

    public OATaskStatusFragment() {
        LogHupa.eLogHupa("OATaskStatusFragment()");
    }

    /**
     * Lets the creator pass the index mode that findView later gives to the task adapter.
     */
    public OATaskStatusFragment(int canIndex) {
        mCanIndex = canIndex;
        LogHupa.eLogHupa("OATaskStatusFragment(int canIndex)");

    }

    /**
     * Zero-based page; the list callbacks clear their adapter only when it is 0, so any higher
     * page appends.
     */
    private int mPage = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String message) {
        return inflater.inflate(R.layout.fragmen_oa_task_status, container, false);
    }

    @Override
    protected void findView() {
        LogHupa.eLogHupa("findView mTaskStatus" + mTaskStatus);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        emptyView = findViewById(R.id.empty_tv);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the pull indicator after a 2000 ms delay whether or not the request has
                // answered; the rows arrive through the Biz listeners.
                refreshLayout.finishRefresh(2000);
                onResetDataRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same fixed delay for the load-more footer; onDataLoadMore only moves the page
                // and sends the request.
                refreshLayout.finishLoadMore(2000);
                onDataLoadMore();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if (mCanIndex == 1) {
            taskAdapter = new OATaskStatuOrderTaskAdapter(getActivity(), mCanIndex);
        } else {
            taskAdapter = new OATaskStatuOrderTaskAdapter(getActivity());
        }
        mRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<TaskListBean>() {
            @Override
            public void onItemClick(View view, int position, TaskListBean data) {
                // Example: selfLevel 2 and taskLevel 3 opens the details screen with the id as a
                // string under "extra:id"; taskLevel 2 or lower shows the insufficient-level
                // toast. Originators and super managers get -1, so any task level of 0 or more
                // opens.
                if (selfLevel < data.taskLevel) {
                    Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class);
                    intent.putExtra("extra:id", "" + data.id);
                    startActivity(intent);
                } else {
                    ToastUtil.show(mContext, "机要等级不足，无法查看");
                }

            }
        });
        // Built here but attached to the list only when setOrderView switches to order 2.
        peopleAdapter = new OATaskStatuOrderPeopelAdapter(getActivity());

        rv_sel = (RecyclerView) findViewById(R.id.rv_sel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sel.setLayoutManager(layoutManager);
        rv_sel.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Chip strip over datasSel; each chip's delete icon passes its bound position to
        // delSelType, which removes it and reloads.
        adapterSel = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(
                mContext,
                R.layout.item_rv_archives_level_sel, datasSel) {
            @Override
            protected void convert(ViewHolder holder, ArchivesLevelSelectBean bean, int position) {
                holder.setText(R.id.tv_content, bean.getText());
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delSelType(position);
                    }
                });
            }
        };
        rv_sel.setAdapter(adapterSel);
        selectLayout = (LinearLayout) findViewById(R.id.ll_sel);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_type = (TextView) findViewById(R.id.tv_type);
        departmentTv = (TextView) findViewById(R.id.departmentTv);
        tv_name.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        departmentTv.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action hides the keyboard and reloads from page 0;
                // the text is read at request time and sent only with the task-ordered done-list
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    onResetDataRefresh();
                    return true;
                }
                return false;
            }
        });
        // Header filter rows whose visibility setOrderView switches when the order type changes.
        nameLayout = (LinearLayout) findViewById(R.id.nameLayout);
        levelLayout = (LinearLayout) findViewById(R.id.levelLayout);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
        departmentLayout = (LinearLayout) findViewById(R.id.departmentLayout);
    }

    @Override
    protected void initialize() {
        LogHupa.eLogHupa("initializem TaskStatus" + mTaskStatus);
        // The index list has no filters, so the time label and the whole filter bar are hidden.
        if (mTaskStatus == 0) {
            findViewById(R.id.tv_sel_time).setVisibility(View.GONE);
            selectLayout.setVisibility(View.GONE);
        }
        check_level = 0;
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", -1);
        // Originators and super managers get selfLevel -1 so the level check on item click lets
        // them open tasks.
        boolean isOriginator = (boolean) SPUtils.get(mContext, "originator", false);
        boolean superManger = (boolean) SPUtils.get(mContext, "superManager", false);
        if (isOriginator || superManger) {
            selfLevel = -1;
        }

        //密级等级
        popList2.clear();
        // Level filter: ids 1 to 5 are sent in levels, and the letters are what the chips and
        // popup rows show.
        popList2.add(new ArchivesLevelSelectBean("1", "S", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("2", "A", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("3", "B", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("4", "C", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("5", "D", false, LEVEL));
        //任务状态
        popList3.clear();
        // State filter ids, sent comma-joined in states; the gap between 3 and 6 comes from these
        // ids as written.
        popList3.add(new ArchivesLevelSelectBean("1", "任务进行中", false, STATE));
        popList3.add(new ArchivesLevelSelectBean("2", "任务已结束，待审核", false, STATE));
        popList3.add(new ArchivesLevelSelectBean("3", "任务已审核通过", false, STATE));
        popList3.add(new ArchivesLevelSelectBean("6", "任务未审核通过", false, STATE));

        //任务类型
        popList5.clear();
        // Type filter ids, sent comma-joined in types. The uploader list is filled only by the
        // uploader request callback.
        popList5.add(new ArchivesLevelSelectBean("1", "悬赏任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("2", "部门任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("3", "指定部门任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("4", "个人任务", false, TYPE));

        // First load, which also creates the uploader Biz that the name header needs.
        onResetDataRefresh();
    }

    /**
     * Restarts paging: page 0 makes the next success clear the adapter, and setNoMoreData(false)
     * re-enables load-more after a previous empty page. Each Biz is created lazily with its
     * listener and reused afterwards. The people-ordered request sends page 0, an empty search and
     * department argument, and "1".
     */
    public void onResetDataRefresh() {
        mPage = 0;
        mSmartRefreshLayout.setNoMoreData(false);
        if (mTaskStatus == 0) {
            if (mIndexBiz == null) {
                mIndexBiz = new GetTaskIndexBiz(getTaskIndexOnListener);
            }
            mIndexBiz.request(1, mPage, 30);
        } else if (mTaskStatus == 1 || mTaskStatus == 2) {
            if (typeOrder == 1) {
                if (mArchiveListBiz == null) {
                    mArchiveListBiz = new OATaskDoneListBiz(mOATaskDoneListListener);
                }
                mArchiveListBiz.request(mPage, mTaskStatus, check_level, levels, uploader, states, types, start_time, end_time, search.getText().toString());
            } else if (typeOrder == 2) {
                if (mArchiveListPeopleBiz == null) {
                    mArchiveListPeopleBiz = new OATaskDoneListPeopleBiz(peopleListener);
                }
                mArchiveListPeopleBiz.request(0, mTaskStatus, check_level, levels, uploader, states, types, start_time, end_time, "", "1", "", "");
            }
        }

        // Created here, not in onClick, so the name header only works after at least one reset has
        // run, which initialize does.
        if (mUploaderListBiz == null) {
            mUploaderListBiz = new OATaskUploaderListBiz(mUploaderListListener);
        }
    }

    /**
     * Advances the page and repeats the current request with the same filters; it relies on
     * onResetDataRefresh having created the Biz for the current status and order. Because mPage is
     * then above 0, the callbacks append instead of clearing.
     */
    private void onDataLoadMore() {
        mPage++;
        if (mTaskStatus == 0) {
            mIndexBiz.request(1, mPage, 30);
        } else {
            if (typeOrder == 1) {
                mArchiveListBiz.request(mPage, mTaskStatus, check_level, levels, uploader, states, types, start_time, end_time, search.getText().toString());
            } else if (typeOrder == 2) {
                LogHupa.eLogHupa("departmentsId:" + departmentsId + "  uploader:" + uploader);
                mArchiveListPeopleBiz.request(0, mTaskStatus, check_level, levels, uploader, states, types, start_time, end_time, "", "1", "", departmentsId);
            }
        }
    }

    /**
     * 删除已选中的类型
     *
     * @param position 位置
     */
    private void delSelType(int position) {
        // Unchecks the source bean equal to the removed chip, so the popup no longer shows it as
        // selected, then rebuilds every filter string from the chips left. Example: chips [S, A,
        // date] with A removed gives levels "1," and keeps the date range.
        int type = datasSel.get(position).getType();
        switch (type) {
            case NAME:
                for (ArchivesLevelSelectBean bean : popList1) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            case LEVEL:
                for (ArchivesLevelSelectBean bean : popList2) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            case STATE:
                for (ArchivesLevelSelectBean bean : popList3) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            case DEPARTMENT:
                for (ArchivesLevelSelectBean bean : popList6) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            case TYPE:
                for (ArchivesLevelSelectBean bean : popList5) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            // 删除当前选择的时间
            default:
                // Clears the range only when the removed chip is the last one, the slot updateSel
                // and updateDateSel keep for the date chip.
                if (position == datasSel.size() - 1) {
                    start_time = 0;
                    end_time = 0;
                    beanDate = null;
                }
                break;
        }

        // Removal happens after the switch because the loops above still read the chip at this
        // position.
        datasSel.remove(position);
        adapterSel.notifyDataSetChanged();
        //重新初始化数据

        uploader = "";
        levels = "";
        states = "";
        types = "";
        departmentsId = "";
        //重新赋值
        for (ArchivesLevelSelectBean archivesLevelSelectBean : datasSel) {
            int type0 = archivesLevelSelectBean.getType();
            switch (type0) {
                case NAME:
                    uploader = uploader + archivesLevelSelectBean.id + ",";
                    break;
                case LEVEL:
                    levels = levels + archivesLevelSelectBean.id + ",";
                    break;
                case STATE:
                    states = states + archivesLevelSelectBean.id + ",";
                    break;
                case TYPE:
                    types = types + archivesLevelSelectBean.id + ",";
                    break;
                case DEPARTMENT:
                    departmentsId = departmentsId + archivesLevelSelectBean.id + ",";
                    break;
            }
        }

        onResetDataRefresh();
    }

    /**
     * 重设选中状态
     */
    private void resetData() {
        // Runs on a cancelled popup: each displayed row's check flag is set back to whether it is
        // currently a chip, undoing unconfirmed toggles. The rows are the source beans themselves,
        // so this also reverts the source list.
        for (ArchivesLevelSelectBean bean : popList) {
            if (!datasSel.contains(bean)) {
                bean.setCheck(false);
            } else {
                bean.setCheck(true);
            }
        }
    }

    /**
     * 弹出筛选条件列表
     */
    private void showMorePop() {
        isSure = false;
        // The tapped header is disabled while its popup is open so a second tap cannot reopen it;
        // the dismiss listener re-enables all five.
        if (popupWindow == null || !popupWindow.isShowing()) {
            switch (currentType) {
                case NAME:
                    tv_name.setEnabled(false);
                    break;
                case LEVEL:
                    tv_level.setEnabled(false);
                    break;
                case STATE:
                    tv_state.setEnabled(false);
                    break;
                case TYPE:
                    tv_type.setEnabled(false);
                    break;
                case DEPARTMENT:
                    departmentTv.setEnabled(false);
                    break;
            }
        }
        // The popup and its adapter are built once and reused; later calls only refill popList.
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level, null);
            rvPop = (RecyclerView) view.findViewById(R.id.rv_pop);
            rvPop.setLayoutManager(new LinearLayoutManager(mContext));
            adapterPop = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_textview_center, popList) {
                @Override
                protected void convert(ViewHolder holder, final ArchivesLevelSelectBean bean, int position) {
                    holder.setText(R.id.tv_center, bean.getText());
                    CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
                    checkBox.setChecked(bean.isCheck());
                }
            };
            adapterPop.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Flips the bean shared with the source list; nothing is sent until the
                    // confirm button runs updateSel.
                    popList.get(position).setCheck(!popList.get(position).isCheck());
                    adapterPop.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvPop.setAdapter(adapterPop);

            view.findViewById(R.id.tv_pop_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSure must be set before dismiss, since dismissing runs the listener that
                    // reverts unless it is true.
                    isSure = true;
                    popupWindow.dismiss();
                    updateSel();
                }
            });
            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindowFixMbug(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.update();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_name.setEnabled(true);
                    tv_level.setEnabled(true);
                    tv_state.setEnabled(true);
                    tv_type.setEnabled(true);
                    departmentTv.setEnabled(true);
                    // Outside taps and the background view dismiss without confirming, so toggles
                    // made in that session are rolled back.
                    if (!isSure) {
                        resetData();
                    }
                }
            });
        }

        // Shown before popList is refilled; the notify at the end updates the rows already on
        // screen.
        popupWindow.showAsDropDown(selectLayout);

        // Each filter kind has its own source list, so the popup always shows the rows for
        // currentType, set by onClick just before.
        popList.clear();
        switch (currentType) {
            case NAME:
                popList.addAll(popList1);
                break;
            case LEVEL:
                popList.addAll(popList2);
                break;
            case STATE:
                popList.addAll(popList3);
                break;
            case TYPE:
                popList.addAll(popList5);
                break;
            case DEPARTMENT:
                popList.addAll(popList6);
                break;
        }
        adapterPop.notifyDataSetChanged();
    }

    /**
     * 更新已选中控件
     */
    private void updateSel() {
        // Rebuilds all chips and id strings from the check flags, in the fixed kind order, then
        // appends the date chip so it stays last. Example: level S and state 2 checked give levels
        // "1,", states "2," and two chips.
        datasSel.clear();
        uploader = "";
        levels = "";
        states = "";
        types = "";
        departmentsId = "";

        List<ArchivesLevelSelectBean> tempList = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList1) {
            if (bean.isCheck()) {
                uploader = uploader + bean.id + ",";
                tempList.add(bean);
            }
        }
        datasSel.addAll(tempList);

        tempList.clear();
        for (ArchivesLevelSelectBean bean : popList2) {
            if (bean.isCheck()) {
                levels = levels + bean.id + ",";
                tempList.add(bean);
            }
        }
        datasSel.addAll(tempList);

        tempList.clear();
        for (ArchivesLevelSelectBean bean : popList3) {
            if (bean.isCheck()) {
                states = states + bean.id + ",";
                tempList.add(bean);
            }
        }
        datasSel.addAll(tempList);

        tempList.clear();
        for (ArchivesLevelSelectBean bean : popList5) {
            if (bean.isCheck()) {
                types = types + bean.id + ",";
                tempList.add(bean);
            }
        }
        datasSel.addAll(tempList);

        tempList.clear();
        for (ArchivesLevelSelectBean bean : popList6) {
            if (bean.isCheck()) {
                departmentsId = departmentsId + bean.id + ",";
                tempList.add(bean);
            }
        }
        datasSel.addAll(tempList);

        if (beanDate != null) {
            datasSel.add(beanDate);
        }

        adapterSel.notifyDataSetChanged();
        // Brings the newest chip into view; with no chips the position is -1.
        rv_sel.scrollToPosition(datasSel.size() - 1);
        onResetDataRefresh();
    }

    /**
     * 时间选择
     */
    private void showDatePop() {
        // Disables the date header while its popup is open; the dismiss listener turns it back on.
        if (popupDate == null || !popupDate.isShowing()) {
            tv_date.setEnabled(false);
        }
        // Built once: the start, end and confirm views route to this fragment's onClick, and the
        // picker created here reports back to onDateSet.
        if (popupDate == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level_date, null);
            tv_start = (TextView) view.findViewById(R.id.tv_start);
            tv_end = (TextView) view.findViewById(R.id.tv_end);
            tv_start.setOnClickListener(this);
            tv_end.setOnClickListener(this);
            view.findViewById(R.id.tv_sure).setOnClickListener(this);
            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDate.dismiss();
                }
            });
            popupDate = new PopupWindowFixMbug(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupDate.setOutsideTouchable(true);
            popupDate.setFocusable(true);
            popupDate.setBackgroundDrawable(new ColorDrawable());
            popupDate.update();
            popupDate.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_date.setEnabled(true);
                }
            });

            mTimePickerDialog = new OATimePickerDialog.Builder()
                    .setCallBack(this)
                    .setType(Type.YEAR_MONTH_DAY)
                    .build();

        }
        popupDate.showAsDropDown(selectLayout);
    }

    /**
     * 时间已选择
     */
    private void updateDateSel(String text) {
        // If the last chip is the date chip, its text is replaced in place; otherwise a new date
        // chip is appended, which keeps at most one date chip and keeps it last.
        int flag = 0;
        if (datasSel.size() > 0) {
            int lastSize = datasSel.size();
            ArchivesLevelSelectBean bean = datasSel.get(lastSize - 1);
            if (beanDate != null && bean.equals(beanDate)) {
                // 更新已选时间区间
                flag = 1;
                bean.setText(text);
            }
        }
        if (flag == 0) {
            beanDate = new ArchivesLevelSelectBean(text);
            datasSel.add(beanDate);
        }
        adapterSel.notifyDataSetChanged();
        rv_sel.scrollToPosition(datasSel.size() - 1);
        // Start is taken at 00:00:00 and end at 23:59:59 of their days, so a range whose start and
        // end are the same day covers that whole day.
        start_time = TimeUtil.dateToTimeStamp(tv_start.getText().toString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        end_time = TimeUtil.dateToTimeStamp(tv_end.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        onResetDataRefresh();
    }

    /**
     * 第一个日期是否晚于第二个日期
     */
    private boolean isDateBigger(String string1, String string2) {
        // Both strings are parsed with the yyyy-MM-dd pattern; only a strictly later first date
        // returns true, so equal days pass every check in display().
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(string1);
            date2 = sdf.parse(string2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = date1.getTime() - date2.getTime();
        if (diff > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates the picked date against the other field before writing it. A start after today or
     * after the chosen end, or an end before the chosen start, shows a toast and leaves the field
     * unchanged; an empty other field skips that comparison.
     */
    private void display(String dateStr) {
        if (dateType == 0) {
            if (isDateBigger(dateStr, TimeUtil.long2String(System.currentTimeMillis()))) {
                ToastUtil.show(mContext, "开始时间不能大于当前时间");
                return;
            }
            String endTimeStr = tv_end.getText().toString();
            if (!TextUtils.isEmpty(endTimeStr)) {
                if (isDateBigger(dateStr, endTimeStr)) {
                    ToastUtil.show(mContext, "开始时间不能大于结束时间");
                    return;
                }
            }
            tv_start.setText(dateStr);
        } else {
            String startTimeStr = tv_start.getText().toString();
            if (!TextUtils.isEmpty(startTimeStr)) {
                if (isDateBigger(startTimeStr, dateStr)) {
                    ToastUtil.show(mContext, "结束时间不能小于开始时间");
                    return;
                }
            }
            tv_end.setText(dateStr);
        }
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // The picker's milliseconds are formatted as yyyy-MM-dd, the same pattern isDateBigger
        // parses.
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        display(text);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                getActivity().finish();
                break;
            case R.id.tv_date:
                showDatePop();
                break;
            case R.id.tv_name:
                currentType = NAME;
                // Uploader rows come from the server on first use; the callback fills popList1 and
                // opens the popup, since currentType is already NAME.
                if (popList1.size() > 0) {
                    showMorePop();
                } else {
                    mUploaderListBiz.request();
                }
                break;
            case R.id.tv_level:
                currentType = LEVEL;
                showMorePop();
                break;
            case R.id.tv_state:
                currentType = STATE;
                showMorePop();
                break;
            case R.id.tv_type:
                currentType = TYPE;
                showMorePop();
                break;
            case R.id.departmentTv:
                currentType = DEPARTMENT;
                showMorePop();
                break;
            case R.id.tv_sure:
                // Both dates must be chosen; only then does the range become a chip and reload the
                // list.
                if (TextUtils.isEmpty(tv_start.getText().toString()) || TextUtils.isEmpty(tv_end.getText().toString())) {
                    ToastUtil.show(mContext, "请选择时间");
                } else {
                    updateDateSel(tv_start.getText().toString() + "~" + tv_end.getText().toString());
                    popupDate.dismiss();
                }
                break;
            case R.id.tv_start:
                dateType = 0;
                // dateType is set before the picker opens so onDateSet knows which field the
                // result belongs to.
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.tv_end:
                dateType = 1;
                mTimePickerDialog.show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    public void setAuth(boolean b) {
        auth = b;
    }

    //设置该Fragment负责显示的待办事项
    public void setmTaskStatus(int taskStatus) {
        mTaskStatus = taskStatus;
    }

    /**
     * Switches between task order and people order. Choosing the order already in use returns
     * early when its adapter already has rows, so filters are kept; otherwise every filter string,
     * the time range, all check flags and the chips are cleared before the switch.
     */
    public void setOrderType(int orderType) {

        //保证没有选中状态
        if (this.typeOrder == orderType) {
            if (this.typeOrder == 1) {
                if (taskAdapter != null && taskAdapter.getSize() > 0)
                    return;
            }
            if (orderType == 2) {
                if (peopleAdapter.getSize() > 0)
                    return;
            }
        }

        // Switching the order drops every filter string and chip. The time range and the check
        // flags on the source lists are cleared as well.
        uploader = "";
        levels = "";
        states = "";
        types = "";
        departmentsId = "";
        start_time = 0;
        end_time = 0;
        beanDate = null;
        for (ArchivesLevelSelectBean bean : popList1) bean.setCheck(false);
        for (ArchivesLevelSelectBean bean : popList2) bean.setCheck(false);
        for (ArchivesLevelSelectBean bean : popList3) bean.setCheck(false);
        for (ArchivesLevelSelectBean bean : popList5) bean.setCheck(false);
        for (ArchivesLevelSelectBean bean : popList6) bean.setCheck(false);
        // Before findView the chip adapter does not exist yet, so the chips are cleared only once
        // it does.
        if (adapterSel != null) {
            adapterSel.getDatas().clear();
            datasSel.clear();
            adapterSel.notifyDataSetChanged();
        }

        this.typeOrder = orderType;
        setOrderView(this.typeOrder);
    }

    /**
     * Acts only once findView has run and the status is not the index list. Order 1 shows the task
     * filters, hides the department filter and uses taskAdapter; order 2 swaps in peopleAdapter
     * and leaves the filter rows as they are. Either way the list reloads from page 0.
     */
    private void setOrderView(int typeOrder) {

        if (nameLayout != null && mTaskStatus != 0) {
            nameLayout.setVisibility(View.VISIBLE);
            if (typeOrder == 1) {
                levelLayout.setVisibility(View.VISIBLE);
                stateLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                departmentLayout.setVisibility(View.GONE);
                mRecyclerView.setAdapter(taskAdapter);
            } else if (typeOrder == 2) {
                mRecyclerView.setAdapter(peopleAdapter);
            }

            onResetDataRefresh();
        }
    }

    //  第一个 = 全部待办
    private GetTaskIndexBiz mIndexBiz;
    /**
     * Page 0 replaces the rows and later pages append. An empty page turns off load-more, and the
     * empty view follows the adapter's total size, not just the last page.
     */
    GetTaskIndexBiz.OnListener getTaskIndexOnListener = new GetTaskIndexBiz.OnListener() {
        @Override
        public void onSuccess(GetTaskIndexBean getTaskIndexBean) {

            if (mPage == 0) {
                taskAdapter.clear();
            }

            if (getTaskIndexBean.taskList.size() <= 0) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            taskAdapter.addAll(getTaskIndexBean.taskList);
            if (taskAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFail(String error, int errorcode) {
            ToastUtil.show(mContext, error);
        }
    };

    //按任务组织顺排序
    OATaskDoneListBiz.OnCallbackListener mOATaskDoneListListener = new OATaskDoneListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexBean getTaskIndexBean) {
            if (mPage == 0) {
                taskAdapter.clear();
            }

            if (getTaskIndexBean.taskList.size() <= 0) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            taskAdapter.addAll(getTaskIndexBean.taskList);
            if (taskAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(mContext, "" + message);
        }
    };

    //按人员组织顺排序
    OATaskDoneListPeopleBiz.OnCallbackListener peopleListener = new OATaskDoneListPeopleBiz.OnCallbackListener() {
        @Override
        public void onSuccess(GetTaskIndexPeopleBean getTaskIndexBean) {

            if (mPage == 0) {
                peopleAdapter.clear();
            }

            // Load-more is turned off after every people response, so this list is loaded once per
            // reset.
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

            peopleAdapter.addAll(getTaskIndexBean.taskList);

            if (peopleAdapter.getSize() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(mContext, message);
        }

    };

    /**
     * Rebuilds the uploader rows from member_id and name with nothing checked, so earlier uploader
     * checks are not kept. The popup opens only when the list has rows; an empty answer leaves
     * popList1 empty, and the next tap on the name header requests again.
     */
    OATaskUploaderListBiz.OnCallbackListener mUploaderListListener = new OATaskUploaderListBiz.OnCallbackListener() {
        @Override
        public void onSuccess(List<OATaskUploaderBean> list) {
            popList1.clear();
            if (list != null && list.size() > 0) {
                for (OATaskUploaderBean taskUploaderBean : list) {
                    ArchivesLevelSelectBean archivesLevelSelectBean = new ArchivesLevelSelectBean(
                            taskUploaderBean.member_id,
                            taskUploaderBean.name, false, NAME);
                    popList1.add(archivesLevelSelectBean);
                }
                showMorePop();

            }
        }

        @Override
        public void onFailure(String message, int code) {
            ToastUtil.show(mContext, message);
        }
    };

}
