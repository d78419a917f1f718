/*
 * Lists the company's positions under colored headers grouped by confidential level, and checks
 * role flags from shared preferences before opening a position. initialize reads the flags, binds
 * the adapter to taskList and map, and requests the list. The success callback normalizes levels,
 * sorts them and refills taskList. The adapter's convert draws a header on the first row of each
 * level and numbers the rows within it. A row click checks the stored flags against that row's
 * level before opening one of two screens, the three role rows open a list by role type, and
 * broadcast 88 reloads the list.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAJobEditActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobLookActivity;
import com.belvirix.zzsh.oa.activity.OAJobLookMineActivity;
import com.belvirix.zzsh.oa.bean.PermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetOfficePermissionListBiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class OAJobListFragment extends BaseFragment implements View.OnClickListener {

    private View empty_view;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private List<PermissionJobListBean> taskList = new ArrayList<>();
    /**
     * Maps a level string to the adapter position of its first row; it is cleared on each load so
     * headers are recomputed from the new order.
     */
    private HashMap<String, Integer> map = new HashMap<>();
    private GetOfficePermissionListBiz mGetOfficePermissionListBiz;
    /**
     * Role flags and the user's own confidential level, loaded through SPUtils in initialize; for
     * selfLevel, 0 means no level, and smaller nonzero values pass more of the click checks.
     */
    private boolean originator;
    private boolean superManager;
    private boolean manager;
    private boolean manage33;
    private int selfLevel;
    /**
     * Running row number within the current level: convert resets it to 1 on a header row and
     * increments it on every other row, so its value carries over from the previously bound row.
     */
    int no = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        View view = inflater.inflate(R.layout.fragment_job_list, container, false);
        return view;
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);

        rv = (RecyclerView) findViewById(R.id.rvList);

        findViewById(R.id.rlOriginator).setOnClickListener(this);
        findViewById(R.id.rlSuperManager).setOnClickListener(this);
        findViewById(R.id.rlManager).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        originator = (boolean) SPUtils.get(getActivity(), "originator", false);
        superManager = (boolean) SPUtils.get(getActivity(), "superManager", false);
        manager = (boolean) SPUtils.get(getActivity(), "manager", false);
        manage33 = (boolean) SPUtils.get(getActivity(), "job_manager_33", false);
        selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", 0);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PermissionJobListBean>(getActivity(), R.layout.item_job_list, taskList) {

            @Override
            protected void convert(ViewHolder holder, PermissionJobListBean o, final int position) {
                // A row starts a group when its level has no recorded position yet, or when it is
                // the recorded position being bound again. Example with sorted levels 1,1,2:
                // position 0 records level 1 and shows a header with "NO.1". Position 1 finds 0
                // recorded, so it shows no header and "NO.2". Position 2 records level 2 and shows
                // a header with "NO.1".
                if (!map.containsKey(o.level) || map.get(o.level) == position) {
                    no = 1;
                    map.put(o.level, position);
                    holder.setVisible(R.id.sticky, true);
                    // These defaults give a grey header to level 9 (what onSuccess assigns to
                    // empty or "0" levels) and to any other unmatched level.
                    String string = "无机要等级职位";
                    String color = "#909090";
                    switch (o.level) {//1-S；2-A；3-B；4-C；5-D
                        case "1":
                            string = "S级机要等级职位";
                            color = "#ef5b5c";
                            break;
                        case "2":
                            string = "A级机要等级职位";
                            color = "#fda23a";
                            break;
                        case "3":
                            string = "B级机要等级职位";
                            color = "#dd59f1";
                            break;
                        case "4":
                            string = "C级机要等级职位";
                            color = "#5cb5f2";
                            break;
                        case "5":
                            string = "D级机要等级职位";
                            color = "#50d76a";
                            break;
                    }
                    holder.setBackgroundColor(R.id.sticky, Color.parseColor(color));
                    holder.setText(R.id.sticky, string);
                } else {
                    no++;
                    holder.setVisible(R.id.sticky, false);
                }
                String str = "NO." + no + " " + o.getName();
                holder.setText(R.id.tv, str);
            }
        };
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Re-read on each click so the check uses the current stored value rather than the
                // one loaded in initialize.
                selfLevel = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                // Originator and super manager pass every level, and level 1 admits only them. For
                // levels 2 to 5, a nonzero selfLevel must be at most the level minus one, and
                // levels 4 and 5 also admit manager. Level 9 admits any nonzero selfLevel, manager
                // or manage33. Example: selfLevel 2 is refused on level 2 (2 > 1) but allowed on
                // level 3. Levels outside these cases are not checked.
                switch (taskList.get(position).level) {//1-S；2-A；3-B；4-C；5-D
                    case "1":
                        if (!originator && !superManager) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "2":
                        if (!originator && !superManager && (selfLevel == 0 || selfLevel > 1)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "3":
                        if (!originator && !superManager && (selfLevel == 0 || selfLevel > 2)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "4":
                        if (!originator && !superManager && !manager && (selfLevel == 0 || selfLevel > 3)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "5":
                        if (!originator && !superManager && !manager && (selfLevel == 0 || selfLevel > 4)) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                    case "9":
                        if (!originator && !superManager && !manager && selfLevel == 0 && !manage33) {
                            ToastUtil.show(getActivity(), "您的权限不足");
                            return;
                        }
                        break;
                }

                // The destination depends only on the role flags, not on the level: originator,
                // super manager or manage33 open OAJobEditActivity and everyone else opens
                // OAJobLookMineActivity, both receiving the bean as a Parcelable under
                // "extra:info".
                if (originator || superManager || manage33) {
                    startActivity(new Intent(getActivity(), OAJobEditActivity.class).putExtra("extra:info", (Parcelable) taskList.get(position)));
                } else {
                    startActivity(new Intent(getActivity(), OAJobLookMineActivity.class).putExtra("extra:info", (Parcelable) taskList.get(position)));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mGetOfficePermissionListBiz = new GetOfficePermissionListBiz(new GetOfficePermissionListBiz.OnListener() {
            @Override
            public void onSuccess(List<PermissionJobListBean> list) {
                // Both collections are reset before reloading so old header positions and rows
                // don't carry over; an empty result then leaves the adapter with no rows after
                // notifyDataSetChanged.
                map.clear();
                taskList.clear();
                if (list.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                    for (PermissionJobListBean _b : list
                    ) {
                        // Empty or "0" levels become "9" so the comparator can parse every level,
                        // and these rows sort after level 5.
                        if (TextUtils.isEmpty(_b.level) || _b.level.equals("0"))
                            _b.level = "9";
                    }
                    Collections.sort(list, new CustomComparator());
                    taskList.addAll(list);
                    // When the fragment is detached, it returns here, so neither updateTop nor
                    // notifyDataSetChanged runs. Otherwise the host is cast to OAJobIndexActivity
                    // and given the row count plus 3 as a string.
                    if (getActivity() == null)
                        return;
                    ((OAJobIndexActivity) getActivity()).updateTop(String.valueOf(taskList.size() + 3));
                } else {
                    rv.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String info, int code) {
                ToastUtil.show(getActivity(), info);
            }
        });
        mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Only action 88 triggers a reload with the current company id; other actions are ignored.
        switch (action) {
            case 88:
                mGetOfficePermissionListBiz.request(DaoSharedPreferences.getInstance().getCompanyId());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each role row admits its own role and the roles above it: originator only for type 1,
        // originator or super manager for type 2, and any of the three for type 3. The type is
        // passed as "extra:type_id" and stays 0 only for an id outside these cases.
        int type = 0;
        switch (v.getId()) {
            case R.id.rlOriginator:
                if (!originator) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 1;
                break;
            case R.id.rlSuperManager:
                if (!originator && !superManager) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 2;
                break;
            case R.id.rlManager:
                if (!originator && !superManager && !manager) {
                    ToastUtil.show(getActivity(), "您的权限不足");
                    return;
                }
                type = 3;
                break;
        }
        startActivity(new Intent(getActivity(), OAJobLookActivity.class).putExtra("extra:type_id", type));
    }

    /**
     * Orders by numeric level ascending, so 1 through 5 and then 9. Levels must be decimal
     * strings, because Integer.valueOf throws NumberFormatException otherwise. Collections.sort is
     * stable, so rows with equal levels keep the order the server sent.
     */
    public static class CustomComparator implements Comparator<PermissionJobListBean> {
        @Override
        public int compare(PermissionJobListBean o1, PermissionJobListBean o2) {
            int a = Integer.valueOf(o1.level);
            int b = Integer.valueOf(o2.level);
            if (a > b) {
                return 1;
            } else if (a < b) {
                return -1;
            } else {
                return 0;
            }
        }

    }
}
