/*
 * Shows a paged list of OA tasks, either unfinished or finished depending on the launch extra,
 * with pull-to-refresh, load-more, keyword search and a filter bar. The filter bar opens a shared
 * checkbox popup for publishers, levels, states and types, and a separate popup for a date range.
 * Confirmed choices become removable chips in a horizontal strip. They also become comma-joined id
 * strings and start and end timestamps that every list request sends. Each filter change, chip
 * removal or search resets the page to 0 and reloads. Tapping a row opens task details only when
 * the user's confidential level allows it.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.ArchivesLevelSelectBean;
import com.belvirix.zzsh.oa.bean.GetTaskIndexBean;
import com.belvirix.zzsh.oa.bean.OATaskUploaderBean;
import com.belvirix.zzsh.oa.bean.TaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskDoneListBiz;
import com.belvirix.zzsh.oa.biz.OATaskUploaderListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.PopupWindowFixMbug;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, date-picker callback and XRecyclerView refresh/load-more
 * listener, so the filter tabs, both popups' date controls and the list all route back into this
 * class.
 */
public class OATaskTypeActivity extends BaseFragmentActivity implements View.OnClickListener, OnDateSetListener, XRecyclerView.LoadingListener {
    /**
     * Type tags stored on each ArchivesLevelSelectBean to say which filter group a chip or popup
     * row belongs to. Any other tag, such as the one on the date chip, falls through to the
     * default branches of the switches below.
     */
    private static final int NAME = 1;
    private static final int LEVEL = 2;
    private static final int STATE = 3;
    private static final int TYPE = 5;
    private TitleBuilder titleBuilder;
    /**
     * 分页页码
     */
    private int mPage;
    /**
     * rv
     */
    private XRecyclerView rv;
    /**
     * Handed to the XRecyclerView as its empty view, so it shows whenever datas is empty.
     */
    private View empty_view;

    private CommonRecyclerViewAdapter adapter;
    /**
     * Rows of the main list. It is cleared only when a page-0 response arrives, so load-more pages
     * are appended after earlier ones.
     */
    private List<TaskListBean> datas = new ArrayList<>();

    /**
     * popwindow's rv
     */
    private RecyclerView rvPop;
    /**
     * sort
     */
    private int is_done_type;
    /**
     * title
     */
    private String title;
    /**
     * if auth
     */
    private boolean auth;
    /**
     * filter
     */
    private PopupWindowFixMbug popupWindow, popupDate;

    private CommonRecyclerViewAdapter adapterPop;
    /**
     * Backing list of the single popup adapter. It is refilled with the beans of one of the four
     * source lists below each time the popup opens, so toggling a row mutates that source bean's
     * check flag directly.
     */
    private List<ArchivesLevelSelectBean> popList = new ArrayList<>();
    /**
     * Publisher options, filled from the uploader request and fetched only while empty. The NAME
     * tab reuses them afterwards.
     */
    private List<ArchivesLevelSelectBean> popList1 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList2 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList3 = new ArrayList<>();
    private List<ArchivesLevelSelectBean> popList5 = new ArrayList<>();
    private TextView tv_start, tv_end;

    private RecyclerView rv_sel;
    private CommonRecyclerViewAdapter adapterSel;
    /**
     * Chips currently applied, in the order publishers, levels, states, types, then the date chip
     * last. delSelType relies on the date chip being at the end.
     */
    private List<ArchivesLevelSelectBean> datasSel = new ArrayList<>();
    private OATimePickerDialog mTimePickerDialog;
    /**
     * Pattern shared by long2String and isDateBigger. Dates compare at day precision because only
     * year, month and day are parsed.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private TextView tv_name;
    private TextView tv_level;
    private TextView tv_state;
    private TextView tv_date;
    private TextView tv_type;

    private OATaskUploaderListBiz mUploaderListBiz;
    /**
     * Comma-terminated id lists sent as filters. For example, levels S and B checked give levels =
     * "1,3,". An empty string means no filter for that group.
     */
    private String uploader = "";
    private String levels = "";
    private String states = "";
    private String types = "";
    /**
     * if can load more
     */
    private boolean loadMore = true;
    private InputMethodManager imm;

    private EditText search;

    /**
     * Launches the screen. A type of 1 shows unfinished tasks and any other value shows finished
     * ones; auth is stored but not read elsewhere in this class.
     */
    public static void startAct(Context context, int type, boolean auth) {
        Intent intent = new Intent(context, OATaskTypeActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("AUTH", auth);
        context.startActivity(intent);
    }

    private OATaskDoneListBiz mArchiveListBiz;
    /**
     * Set only by the list popup's confirm button. The dismiss listener reads it to decide whether
     * unconfirmed check toggles must be rolled back.
     */
    private boolean isSure;
    /**
     * Which filter group the shared popup shows next. It is set by the tab click before
     * showMorePop runs.
     */
    private int currentType;
    private LinearLayout ll_sel;
    /**
     * Always sent as 0 in list requests.
     */
    private int check_level;
    /**
     * 用户机密等级
     */
    private int selfLevel;

    /**
     * Epoch values produced by TimeUtil.dateToTimeStamp for the chosen range. A value of 0 is what
     * initialize sends and what removing the date chip restores.
     */
    private long start_time = 0l;
    private long end_time = 0l;
    /**
     * The chip for the current date range. updateDateSel edits it in place instead of adding a
     * second one, and updateSel re-appends it after rebuilding the other chips.
     */
    private ArchivesLevelSelectBean beanDate;
    /**
     * 0 when the picker was opened from the start field, 1 from the end field. display uses it to
     * choose which field and which validation apply.
     */
    private int dateType;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_type);
    }

    @Override
    protected void findView() {
        // A missing extra defaults to 1, the unfinished list. That value also decides which states
        // popList3 offers and which count the title shows.
        is_done_type = getIntent().getIntExtra("TYPE", 1);
        auth = getIntent().getBooleanExtra("AUTH", false);
        if (is_done_type == 1) {
            title = "未完成任务";
        } else {
            title = "已完结任务";
        }
        titleBuilder = new TitleBuilder(this).setTitleText("" + title)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleLineVisible(false);
        titleBuilder.build();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        empty_view = findViewById(R.id.empty_view);

        rv = (XRecyclerView) findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Binds one task row. Status picks the divider and state colour, level picks the title
        // colour and leading icon, and task type picks the participant line and the suffix
        // appended to the title.
        adapter = new CommonRecyclerViewAdapter<TaskListBean>(mContext, R.layout.item_task_index, datas) {

            @Override
            protected void convert(ViewHolder holder, TaskListBean bean, int position) {
                TextView title = holder.getView(R.id.tv_title);
                TextView tv_publisher = holder.getView(R.id.tv_publisher);
                TextView tv_type = holder.getView(R.id.tv_type);
                TextView tv_process = holder.getView(R.id.tv_process);
                ImageView item_latest = holder.getView(R.id.item_latest);
                TextView divider = holder.getView(R.id.divider);
                TextView state = holder.getView(R.id.tv_state);
                divider.setVisibility(View.VISIBLE);
                item_latest.setVisibility(View.GONE);
                // Statuses 1, 2, 3 and 6 have their own labels. Every other value, including 4 and
                // 5, is shown as timed out.
                switch (bean.status) {
                    case 1://任务进行中
                        divider.setBackgroundResource(R.color.oa_line);
                        state.setText("任务进行中");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                    case 2://任务已结束，待审核
                        divider.setBackgroundResource(R.color.oa_blue_normal);
                        state.setText("任务已结束，待审核");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                        break;
                    case 3://任务已审核通过
                        divider.setBackgroundResource(R.color.oa_green_normal);
                        state.setText("任务已审核通过");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                        break;
                    case 6://任务未审核通过
                        divider.setBackgroundResource(R.color.oa_red_for_not_pass);
                        state.setText("任务未审核通过");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                        break;
                    // Reached for any status outside 1, 2, 3 and 6.
                    default://任务已超时
                        divider.setBackgroundResource(R.color.oa_line);
                        state.setText("任务已超时");
                        state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                }

                // Levels 1 to 5 match the S to D options in popList2, and 100 gets its own icon.
                // Other values add no branch, so a recycled holder may keep the previous row's
                // colour and icon.
                switch (bean.taskLevel) {
                    case 1:
                        title.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        drawableA.setBounds(0, 0, drawableA.getMinimumWidth(), drawableA.getMinimumHeight());
                        title.setCompoundDrawables(drawableA, null, null, null);
                        break;
                    case 2:
                        title.setTextColor(Color.parseColor("#fda23a"));
                        Drawable drawableB = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());
                        title.setCompoundDrawables(drawableB, null, null, null);
                        break;
                    case 3:
                        title.setTextColor(Color.parseColor("#dd59f1"));
                        Drawable drawableC = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawableC.setBounds(0, 0, drawableC.getMinimumWidth(), drawableC.getMinimumHeight());
                        title.setCompoundDrawables(drawableC, null, null, null);
                        break;
                    case 4:
                        title.setTextColor(Color.parseColor("#5cb5f2"));
                        Drawable drawableD = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawableD.setBounds(0, 0, drawableD.getMinimumWidth(), drawableD.getMinimumHeight());
                        title.setCompoundDrawables(drawableD, null, null, null);
                        break;
                    case 5:
                        title.setTextColor(Color.parseColor("#50d76a"));
                        Drawable drawableS = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
                        title.setCompoundDrawables(drawableS, null, null, null);
                        break;
                    // Level 100 is larger than any user level stored here, so the click check
                    // below lets any user with a level under 100 open it.
                    case 100:
                        title.setTextColor(Color.parseColor("#000000"));
                        Drawable drawableSelf = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                        drawableSelf.setBounds(0, 0, drawableSelf.getMinimumWidth(), drawableSelf.getMinimumHeight());
                        title.setCompoundDrawables(drawableSelf, null, null, null);
                        break;
                }

                String str = "";
                // Types 1 and 2 list who claimed the task, type 3 the department and type 4 the
                // participants. Comma-separated names are shown joined with "、". Other type values
                // leave the participant line and suffix untouched.
                switch (bean.taskType) {
                    case 1://有奖任务
                        tv_process.setText("领取人：" + bean.taskMemberGetNames.replace(",", "、"));
                        str = "（悬赏任务）";
                        break;
                    case 2://部门任务
                        tv_process.setText("领取人：" + bean.taskMemberGetNames.replace(",", "、"));
                        str = "（部门任务）";
                        break;
                    case 3://指定部门
                        tv_process.setText("参与部门：" + bean.departmentTitle);
                        str = "（指定部门任务）";
                        break;
                    case 4://参与人
                        tv_process.setText("参与人：" + bean.partinMembers.replace(",", "、"));
                        str = "（个人任务）";
                        break;
                }
                title.setText(bean.title + str);
                tv_publisher.setText("发布人：" + bean.creator);
                tv_type.setText("审核人：" + bean.checker);
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        // Pull-to-refresh and load-more both call back into onRefresh and onLoadMore below.
        rv.setEmptyView(empty_view);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads datas at the click position minus one. The clicked row's index in datas is
                // one less than the adapter position passed here.
                int level = datas.get(position - 1).taskLevel;
                // Opens the task only when the user's level number is strictly less than the
                // task's. For example, selfLevel 2 opens a level 3 (B) task but is refused for
                // level 1 (S) or 2 (A). A selfLevel of -1, set for originators, super managers or
                // when no level is stored, opens every task with a level of 0 or more.
                if (selfLevel < level) {
                    startActivity(new Intent(mContext, OACompanyTaskDetailsActivity.class)
                            .putExtra("extra:id", "" + datas.get(position - 1).id));
                } else {
                    ToastUtil.show(mContext, "机要等级不足，无法查看");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        rv_sel = (RecyclerView) findViewById(R.id.rv_sel);
        LinearLayoutManager mLayoutManagerSel = new LinearLayoutManager(mContext);
        mLayoutManagerSel.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sel.setLayoutManager(mLayoutManagerSel);
        rv_sel.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Chip strip for the applied filters. Each chip's delete icon removes that chip through
        // delSelType using the bound position.
        adapterSel = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_rv_archives_level_sel, datasSel) {
            @Override
            protected void convert(ViewHolder holder, ArchivesLevelSelectBean archivesLevelSelectBean, int position) {
                holder.setText(R.id.tv_content, archivesLevelSelectBean.getText());
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured when this chip was bound. The strip is fully
                        // re-notified after each removal, so positions are rebound before the next
                        // tap.
                        delSelType(position);
                    }
                });
            }
        };
        rv_sel.setAdapter(adapterSel);

        ll_sel = (LinearLayout) findViewById(R.id.ll_sel);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_name.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_level.setOnClickListener(this);
        tv_type.setOnClickListener(this);

        search = (EditText) findViewById(R.id.search);
        // Searching from the keyboard hides the soft keyboard and restarts from page 0. request
        // then picks up the current text of the search field.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
        check_level = 0;
        // Confidential level saved in shared preferences. The cast assumes the stored value is an
        // int, with -1 when nothing is stored.
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", -1);
        // Originators and super managers get -1, which passes the level check in the row click for
        // every task level of 0 or more.
        if ((Boolean) SPUtils.get(mContext, "originator", false)
                || (Boolean) SPUtils.get(mContext, "superManager", false)

                ) {
            selfLevel = -1;
        }

        // Option ids are the level numbers sent to the server and compared with bean.taskLevel: 1
        // is S through 5 for D.
        popList2.add(new ArchivesLevelSelectBean("1", "S", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("2", "A", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("3", "B", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("4", "C", false, LEVEL));
        popList2.add(new ArchivesLevelSelectBean("5", "D", false, LEVEL));
        // Only states that can occur in the current list are offered. The unfinished list gets 1
        // and 2, the finished list gets 3 and 6.
        if (is_done_type == 1) {
            popList3.add(new ArchivesLevelSelectBean("1", "任务进行中", false, STATE));
            popList3.add(new ArchivesLevelSelectBean("2", "任务已结束，待审核", false, STATE));
        } else {
            popList3.add(new ArchivesLevelSelectBean("3", "任务已审核通过", false, STATE));
            popList3.add(new ArchivesLevelSelectBean("6", "任务未审核通过", false, STATE));

        }
        popList5.add(new ArchivesLevelSelectBean("1", "悬赏任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("2", "部门任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("3", "指定部门任务", false, TYPE));
        popList5.add(new ArchivesLevelSelectBean("4", "个人任务", false, TYPE));
        // Builds the publisher options when the NAME tab is first used. When the list is null or
        // empty, no popup opens and popList1 stays empty, so the next tap requests again.
        mUploaderListBiz = new OATaskUploaderListBiz(new OATaskUploaderListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskUploaderBean> list) {
                popList1.clear();
                if (list != null && list.size() > 0) {
                    for (OATaskUploaderBean bean : list) {
                        ArchivesLevelSelectBean member = new ArchivesLevelSelectBean(bean.member_id, bean.name, false, NAME);
                        popList1.add(member);
                    }
                    // currentType is already NAME here because the tab click set it before
                    // requesting.
                    showMorePop();
                }
            }

            @Override
            public void onFailure(String e, int code) {
            }
        });

        // Handles each list page. Page 0 replaces the rows and later pages append. A non-empty
        // page advances mPage and keeps loading enabled. An empty page turns load-more off until
        // the next refresh.
        mArchiveListBiz = new OATaskDoneListBiz(new OATaskDoneListBiz.OnCallbackListener() {

            @Override
            public void onSuccess(GetTaskIndexBean bean) {
                rv.refreshComplete();
                // Assumes taskList is non-null on success.
                if (bean.taskList.size() > 0) {
                    // Checked before mPage++ so only the first page replaces old rows. An empty
                    // first page still clears the list so the empty view shows.
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage++;
                } else {
                    if (mPage == 0) {
                        datas.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(bean.taskList);
                adapter.notifyDataSetChanged();
                // The title count comes from the server totals rather than datas.size(). For the
                // unfinished list, goingTask is shown as, for example, "未完成任务（12）".
                if (datas.size() > 0) {
                    // With rows present, an empty page means the end was reached during load-more,
                    // which this image toast signals.
                    if (bean.taskList.size() == 0) {
                        ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                    }
                    String mCount = "";
                    if (is_done_type == 1) {
                        mCount = bean.goingTask;
                    } else {
                        mCount = bean.isDone;
                    }
                    titleBuilder.setTitleText("" + title + "（" + mCount + "）");
                    titleBuilder.build();
                } else {
                    titleBuilder.setTitleText("" + title);
                    titleBuilder.build();
                }
            }

            @Override
            public void onFailure(String e, int code) {
                ToastUtil.show(mContext, "" + e);
                rv.refreshComplete();
            }

        });

        // The first load runs with page 0, no filters, zero timestamps and an empty keyword. Later
        // loads go through request, which adds the search text.
        mArchiveListBiz.request(mPage, is_done_type, check_level, levels, uploader, states, types, start_time, end_time, "");
    }

    @Override
    public void onLoadMore() {
        // loadMore is false after an empty page, so further scroll-to-end events send nothing
        // until onRefresh resets paging.
        if (loadMore) {
            request();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next success clear datas. Load-more is re-enabled because an
        // earlier empty page may have switched it off.
        mPage = 0;
        request();
        rv.setLoadingMoreEnabled(true);
    }

    private void request() {
        // Every request carries the current filter strings, timestamps and search text. A filter
        // change therefore only needs these fields updated and then onRefresh.
        mArchiveListBiz.request(mPage, is_done_type, check_level, levels, uploader, states, types, start_time, end_time, "" + search.getText().toString());
    }

    private void delSelType(int position) {
        // Unchecks the matching option in its source list before the chip goes away, using equals.
        // Otherwise the popup would still show it checked and updateSel would bring it back.
        switch (datasSel.get(position).getType()) {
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
            case TYPE:
                for (ArchivesLevelSelectBean bean : popList5) {
                    if (bean.equals(datasSel.get(position))) {
                        bean.setCheck(false);
                    }
                }
                break;
            default:
                // The date chip is always the last entry, since updateSel and updateDateSel both
                // add it at the end. Only when the removed chip sits there are the range and
                // beanDate cleared, so a later updateSel does not re-add it.
                if (position == datasSel.size() - 1) {
                    start_time = 0l;
                    end_time = 0l;
                    beanDate = null;
                }
                break;
        }

        // Removal happens after the switch, because each branch still reads
        // datasSel.get(position).
        datasSel.remove(position);
        adapterSel.notifyDataSetChanged();

        // Rebuilds all four id strings from the chips that remain, in the same comma-terminated
        // form updateSel produces. The reload then no longer filters by the removed option.
        uploader = "";
        levels = "";
        states = "";
        types = "";
        for (ArchivesLevelSelectBean bean : datasSel) {
            switch (bean.getType()) {
                case NAME:
                    uploader += (bean.id + ",");
                    break;
                case LEVEL:
                    levels += (bean.id + ",");
                    break;
                case STATE:
                    states += (bean.id + ",");
                    break;
                case TYPE:
                    types += (bean.id + ",");
                    break;
                default:
                    break;
            }
        }
        onRefresh();
    }

    /**
     * Rolls back unconfirmed toggles when the popup closes without confirm. Each shown option is
     * checked again exactly when an equal chip is still applied.
     */
    private void resetData() {
        for (ArchivesLevelSelectBean bean : popList) {
            if (!datasSel.contains(bean)) {
                bean.check = false;
            } else {
                bean.check = true;
            }
        }
    }

    private void showMorePop() {
        // Cleared on every open so only a confirm press during this showing counts.
        isSure = false;
        // Disables the tab being opened, so another tap on it is ignored while the popup is up.
        // The dismiss listener re-enables all four tabs.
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
                default:
                    break;
            }
        }
        // The popup, its list and its listeners are built once and reused. Later opens only swap
        // popList contents.
        if (popupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_oa_archives_level, null);

            rvPop = view.findViewById(R.id.rv_pop);
            rvPop.setLayoutManager(new LinearLayoutManager(mContext));
            adapterPop = new CommonRecyclerViewAdapter<ArchivesLevelSelectBean>(mContext, R.layout.item_textview_center, popList) {

                @Override
                protected void convert(ViewHolder holder, ArchivesLevelSelectBean bean, int position) {
                    holder.setText(R.id.tv_center, bean.getText());
                    CheckBox cb_check = holder.getView(R.id.cb_check);
                    cb_check.setChecked(bean.isCheck());
                }
            };
            adapterPop.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Toggles the flag on the shared bean, which is the same object held in the
                    // source list. The change is therefore visible to updateSel, or undone by
                    // resetData on dismiss.
                    popList.get(position).check = !popList.get(position).check;
                    adapterPop.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvPop.setAdapter(adapterPop);

            view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Set before dismiss because dismiss runs the dismiss listener, which reads
                    // isSure to skip resetData.
                    isSure = true;
                    popupWindow.dismiss();
                    // Runs after dismiss so the chips are rebuilt from the confirmed check states.
                    updateSel();
                }
            });

            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // 创建一个PopuWidow对象
            popupWindow = new PopupWindowFixMbug(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            popupWindow.update();
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tv_name.setEnabled(true);
                    tv_level.setEnabled(true);
                    tv_state.setEnabled(true);
                    tv_type.setEnabled(true);
                    // Tapping the dimmed area or outside the popup closes it without confirming,
                    // which restores the earlier selection.
                    if (!isSure) {
                        resetData();
                    }
                }
            });
        }

        // The popup is shown first and then refilled. notifyDataSetChanged makes the already
        // visible list show the new group.
        popupWindow.showAsDropDown(ll_sel);
        // popList is the adapter's own list object, so it is cleared and refilled rather than
        // replaced.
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
            default:
                break;
        }
        // After this call the popup list shows the group chosen by currentType.
        adapterPop.notifyDataSetChanged();
    }

    private void updateSel() {
        // Rebuilds chips and id strings from scratch, using all four source lists regardless of
        // which group was just edited. Earlier confirmed choices in other groups are kept.
        datasSel.clear();
        uploader = "";
        levels = "";
        states = "";
        types = "";

        // Selections are collected per group so chips appear grouped, publishers first and types
        // last.
        List<ArchivesLevelSelectBean> listUpdate1 = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList1) {
            if (bean.isCheck()) {
                uploader += (bean.id + ",");
                listUpdate1.add(bean);
            }
        }
        datasSel.addAll(listUpdate1);

        List<ArchivesLevelSelectBean> listUpdate2 = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList2) {
            if (bean.isCheck()) {
                levels += (bean.id + ",");
                listUpdate2.add(bean);
            }
        }
        datasSel.addAll(listUpdate2);

        List<ArchivesLevelSelectBean> listUpdate3 = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList3) {
            if (bean.isCheck()) {
                states += (bean.id + ",");
                listUpdate3.add(bean);
            }
        }
        datasSel.addAll(listUpdate3);

        List<ArchivesLevelSelectBean> listUpdate5 = new ArrayList<>();
        for (ArchivesLevelSelectBean bean : popList5) {
            if (bean.isCheck()) {
                types += (bean.id + ",");
                listUpdate5.add(bean);
            }
        }
        datasSel.addAll(listUpdate5);
        // The date chip is re-appended last, which keeps the position check in delSelType valid.
        if (beanDate != null) {
            datasSel.add(beanDate);
        }
        adapterSel.notifyDataSetChanged();
        // Scrolls the strip to its newest chip. With no chips this passes -1.
        rv_sel.scrollToPosition(datasSel.size() - 1);
        onRefresh();
    }

    private void showDatePop() {
        // Like showMorePop, this disables the date tab while its popup is up, and its dismiss
        // listener turns it back on.
        if (popupDate == null || !popupDate.isShowing()) {
            tv_date.setEnabled(false);
        }
        // Created once. The picker dialog is also built only here, so tv_start and tv_end clicks,
        // which show mTimePickerDialog, can only happen after this popup exists.
        if (popupDate == null) {
            View view = LayoutInflater.from(OATaskTypeActivity.this).inflate(R.layout.popup_oa_archives_level_date, null);

            tv_start = view.findViewById(R.id.tv_start);
            tv_end = view.findViewById(R.id.tv_end);
            tv_start.setOnClickListener(this);
            tv_end.setOnClickListener(this);
            // The confirm button in the date popup is routed to this activity's onClick under
            // R.id.tv_sure.
            view.findViewById(R.id.tv_sure).setOnClickListener(this);
            view.findViewById(R.id.main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupDate.dismiss();
                }
            });

            // 创建一个PopuWidow对象
            popupDate = new PopupWindowFixMbug(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupDate.setOutsideTouchable(true);
            popupDate.setFocusable(true);
            popupDate.setBackgroundDrawable(new ColorDrawable());

            popupDate.update();
            popupDate.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 监听
            popupDate.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tv_date.setEnabled(true);
                }
            });
            // Picked dates come back through onDateSet with the day-only type.
            mTimePickerDialog = new OATimePickerDialog.Builder()
                    .setCallBack(this)
                    .setType(Type.YEAR_MONTH_DAY)
                    .build();
        }
        popupDate.showAsDropDown(ll_sel);
    }

    /**
     * Applies the confirmed range. The existing date chip is relabelled when it is still the last
     * chip, otherwise a new one is appended. The field text then becomes day-bounded timestamps
     * before the reload.
     */
    private void updateDateSel(String text) {
        boolean updated = false;
        if (datasSel.size() > 0) {
            ArchivesLevelSelectBean bean = datasSel.get(datasSel.size() - 1);
            // Matching on the last entry follows the rule that the date chip is always at the end
            // of datasSel.
            if (beanDate != null && bean.equals(beanDate)) {
                bean.setText(text);
                updated = true;
            }
        }
        // Also covers the case where the chip was removed, since delSelType then set beanDate to
        // null.
        if (!updated) {
            beanDate = new ArchivesLevelSelectBean(text);
            datasSel.add(beanDate);
        }

        adapterSel.notifyDataSetChanged();
        rv_sel.scrollToPosition(datasSel.size() - 1);
        // The start is taken from 00:00:00 and the end from 23:59:59, so both chosen days are
        // fully inside the range. Picking the same day for both covers that whole day.
        start_time = TimeUtil.dateToTimeStamp(tv_start.getText().toString() + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        end_time = TimeUtil.dateToTimeStamp(tv_end.getText().toString() + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        onRefresh();
    }

    private void display(String text) {
        // Rejects a start after today or after the chosen end. The end is only checked against the
        // start, so it may fall after today. Equal dates pass in both directions because
        // isDateBigger needs strictly greater.
        if (dateType == 0) {
            // Today is formatted to yyyy-MM-dd first, so a start date equal to today is allowed.
            if (isDateBigger(text, long2String(System.currentTimeMillis()))) {
                ToastUtil.show(mContext, "开始时间不能大于当前时间");
                return;
            }
            String end_text = tv_end.getText().toString();
            // Skipped while the end field is still empty, which lets either field be chosen first.
            if (!TextUtils.isEmpty(end_text) && isDateBigger(text, end_text)) {
                ToastUtil.show(mContext, "开始时间不能大于结束时间");
                return;
            }
            tv_start.setText(text);
        } else {
            String start_text = tv_start.getText().toString();
            // Skipped while the start field is still empty.
            if (!TextUtils.isEmpty(start_text) && isDateBigger(start_text, text)) {
                ToastUtil.show(mContext, "结束时间不能小于开始时间");
                return;
            }
            tv_end.setText(text);
        }
    }

    private String long2String(long time) {
        // Returns an empty string for 0, so an unset timestamp is not shown as a date.
        if (time == 0) return "";
        Date date = new Date(time);
        return sdf.format(date);
    }

    private boolean isDateBigger(String startDate, String endDate) {
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(startDate);
            end = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // True only when the first date is strictly later. Both values are whole days parsed with
        // sdf.
        if (start.getTime() > end.getTime()) {
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerView, long millseconds) {
        // Turns the picked millis into the same yyyy-MM-dd form that isDateBigger parses and
        // updateDateSel appends times to.
        String text = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        display(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name:
                currentType = NAME;
                // Publishers come from the server and are fetched only while the cached list is
                // empty. Otherwise the popup opens at once. The fetch callback opens it after
                // loading.
                if (popList1.size() > 0) {
                    showMorePop();
                } else {
                    mUploaderListBiz.request();
                }

                break;
            case R.id.tv_state:
                currentType = STATE;
                showMorePop();
                break;
            case R.id.tv_level:
                currentType = LEVEL;
                showMorePop();
                break;
            case R.id.tv_type:
                currentType = TYPE;
                showMorePop();
                break;
            case R.id.tv_date:
                showDatePop();
                break;
            // Back button from the title bar. It hides the keyboard before finishing.
            case R.id.left_iv:
                imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_start:
                dateType = 0;
                mTimePickerDialog.show(getSupportFragmentManager(), null);

                break;
            case R.id.tv_end:
                dateType = 1;
                mTimePickerDialog.show(getSupportFragmentManager(), null);

                break;
            // Both dates must be set before the range is applied. When one is missing, the popup
            // stays open with a prompt.
            case R.id.tv_sure:
                if (TextUtils.isEmpty(tv_start.getText().toString())
                        || TextUtils.isEmpty(tv_end.getText().toString())) {
                    ToastUtil.show(mContext, "请选择时间");
                    return;
                }
                updateDateSel(tv_start.getText().toString() + "~" + tv_end.getText().toString());
                popupDate.dismiss();

                break;
        }
    }
}
