/*
 * Shows one of two calendar lists in a RecyclerView, chosen by mType. A type of 1 binds a
 * department adapter fed by CalendarIndexDepartmentBiz, and a type of 2 binds a level adapter fed
 * by CalendarIndexLevelBiz. findView wires the adapter for the type and initialize starts the
 * request; the callbacks use the adapter that findView creates, so they assume it has already run.
 * For type 2 the callback sorts the response into per-level groups and passes the non-empty groups
 * to the adapter, each with one new-flag. The type is kept in the instance state so a recreated
 * fragment gets it back.
 */
package com.belvirix.zzsh.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.CalendarDepartmentAdapter;
import com.belvirix.zzsh.adapter.CalendarLevelAdapter;
import com.belvirix.zzsh.bean.CalendarDepartmentBean;
import com.belvirix.zzsh.bean.CalendarLeverBean;
import com.belvirix.zzsh.biz.CalendarIndexDepartmentBiz;
import com.belvirix.zzsh.biz.CalendarIndexLevelBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private CalendarLevelAdapter mLevelAdapter;
    private CalendarIndexLevelBiz mLevelBiz;
    private int mType;
    private CalendarIndexDepartmentBiz mDepartmentBiz;
    private CalendarDepartmentAdapter mDepartmentAdapter;
    private View emptyView;

    /**
     * Sets which list to show. Only 1 and 2 are acted on; any other value leaves the RecyclerView
     * without an adapter and sends no request.
     */
    public CalendarFragment(int id) {
        this.mType = id;
    }

    /**
     * Leaves mType at 0, so unless a saved state supplies the type, nothing is shown or requested.
     */
    public CalendarFragment() {
    }

    private static final String STATE_TYPE = "calendar_type";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the type so that a fragment the system recreates through the no-arg constructor
        // can restore it in onCreateView.
        outState.putInt(STATE_TYPE, mType);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        if (savedInstanceState != null) {
            // The saved value wins over the constructor value; the current mType is only the
            // fallback when the key is absent.
            mType = savedInstanceState.getInt(STATE_TYPE, mType);
        }
        return inflater.inflate(R.layout.oa_fragment_calendar, container, false);
    }

    @Override
    protected void findView() {
        emptyView = findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (mType == 1) {
            // The adapter is created once and reused when the view is rebuilt, so items already
            // loaded stay attached.
            if (mDepartmentAdapter == null) {
                mDepartmentAdapter = new CalendarDepartmentAdapter(getActivity());
            }
            mRecyclerView.setAdapter(mDepartmentAdapter);
            mDepartmentAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<CalendarDepartmentBean>() {
                @Override
                public void onItemClick(View view, int position, CalendarDepartmentBean data) {
                }
            });
        } else if (mType == 2) {
            if (mLevelAdapter == null) {
                mLevelAdapter = new CalendarLevelAdapter(getActivity());
            }
            // Clicking the red line in a level row reruns the type-2 request through
            // refreshLevelList.
            mLevelAdapter.setOnClickRedLineListener(onClickRedLineListener);
            mRecyclerView.setAdapter(mLevelAdapter);
        }
    }

    @Override
    protected void initialize() {
        if (mType == 1) {
            if (mDepartmentBiz == null) {
                mDepartmentBiz = new CalendarIndexDepartmentBiz(mCalendarDepartmentCallback);
            }
            mDepartmentBiz.request(mType);
        } else if (mType == 2) {
            refreshLevelList();
        }
    }

    CalendarIndexDepartmentBiz.OnCallbackListener mCalendarDepartmentCallback = new CalendarIndexDepartmentBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<CalendarDepartmentBean> beanList) {
            // An empty department response only shows emptyView. Items already in the adapter
            // stay, and a non-empty one replaces them.
            if (beanList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                mDepartmentAdapter.clear();
                mDepartmentAdapter.addAll(beanList);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String errorMsg, int stateCode) {
            // A failure only shows the message, leaving the list and emptyView as they were.
            ToastUtil.show(getActivity(), errorMsg);
        }
    };

    @Override
    public void onClick(View v) {
    }

    private void refreshLevelList() {
        if (mLevelBiz == null) {
            // Created once and reused, so every refresh, including those from the red-line click,
            // reports to mLevelOnCallback.
            mLevelBiz = new CalendarIndexLevelBiz(mLevelOnCallback);
        }
        mLevelBiz.request(2);
    }

    CalendarIndexLevelBiz.OnCallbackListener mLevelOnCallback = new CalendarIndexLevelBiz.OnCallbackListener() {

        @Override
        public void onSuccess(List<CalendarLeverBean> beanList) {
            // An empty response only shows emptyView, keeping the earlier groups and the adapter
            // contents.
            if (beanList.size() > 0) {
                // each response is the full list, so drop what an earlier refresh grouped
                notLevels.clear();
                mCanLevelS.clear();
                mCanLevelA.clear();
                mCanLevelB.clear();
                mCanLevelC.clear();
                mCanLevelD.clear();
                for (CalendarLeverBean list : beanList) {
                    // Level 0 goes to the unleveled group and levels 1 to 5 go to groups S to D;
                    // any other level value lands in no group and is not counted.
                    switch (list.level) {
                        case 0:
                            notLevel++;
                            notLevels.add(list);
                            break;
                        case 1:
                            canLevelS++;
                            mCanLevelS.add(list);
                            break;
                        case 2:
                            canLevelA++;
                            mCanLevelA.add(list);
                            break;
                        case 3:
                            canLevelB++;
                            mCanLevelB.add(list);
                            break;
                        case 4:
                            canLevelC++;
                            mCanLevelC.add(list);
                            break;
                        case 5:
                            canLevelD++;
                            mCanLevelD.add(list);
                            break;
                    }
                }
                // Both parallel lists are cleared before isAddList refills them, so index i of
                // isNews stays the flag of group i in mLevelList.
                isNews.clear();
                mLevelList.clear();
                emptyView.setVisibility(View.GONE);
                // The call order sets the display order: S, A, B, C, D, then unleveled. Example:
                // levels [2, 0, 2] give [A with 2 items, unleveled with 1] and two flags.
                isAddList(mCanLevelS);
                isAddList(mCanLevelA);
                isAddList(mCanLevelB);
                isAddList(mCanLevelC);
                isAddList(mCanLevelD);
                isAddList(notLevels);
                mLevelAdapter.clear();
                mLevelAdapter.addAll(mLevelList, isNews);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String errorMsg, int stateCode) {
            ToastUtil.show(getActivity(), errorMsg);
        }
    };
    int notLevel;
    int canLevelS;
    int canLevelA;
    int canLevelB;
    int canLevelC;
    int canLevelD;

    /**
     * Group lists filled by the level callback; mLevelList holds references to these same list
     * objects, not copies.
     */
    List<CalendarLeverBean> notLevels = new ArrayList<>();
    List<CalendarLeverBean> mCanLevelS = new ArrayList<>();
    List<CalendarLeverBean> mCanLevelA = new ArrayList<>();
    List<CalendarLeverBean> mCanLevelB = new ArrayList<>();
    List<CalendarLeverBean> mCanLevelC = new ArrayList<>();
    List<CalendarLeverBean> mCanLevelD = new ArrayList<>();



    /**
     * Non-empty groups in display order, paired by index with the flags in isNews.
     */
    List<List<CalendarLeverBean>> mLevelList = new ArrayList<>();
    List<Boolean> isNews = new ArrayList<Boolean>() {
    };


    /**
     * Adds a group only when it has items, together with a flag that is true if any bean has isNew
     * == 1. Empty groups add neither, so both lists always have the same length.
     */
    private void isAddList(List<CalendarLeverBean> list) {
        if (list.size() > 0) {
            mLevelList.add(list);
            boolean isNew = false;
            for (CalendarLeverBean bean : list) {
                if (bean.isNew == 1) {
                    isNew = true;
                }
            }
            isNews.add(isNew);
        }
    }

    CalendarLevelAdapter.OnClickRedLineListener onClickRedLineListener = new CalendarLevelAdapter.OnClickRedLineListener() {
        @Override
        public void onClick() {
            refreshLevelList();
        }
    };

}
