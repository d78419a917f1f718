/*
 * Hosts three child task lists behind tabs built in code. Tabs switch by hiding and showing
 * children in the child FragmentManager, so a child keeps its state once added. initialize creates
 * the children only once and passes each the member id. It adds the search and attention bar only
 * when no member id is given. Tab labels are redrawn by showTabs from mCurrent and mNewTags, which
 * the public setters update. setMsgTips caches its count, so a value set before the view exists is
 * applied in findView.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OAAttentionListActivity;
import com.belvirix.zzsh.oa.activity.OATaskSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表：我创建的、我收到的、知会我的三个子列表；有新任务的标签带红点，表头显示待处理条数。
 * 参数 extra:member_id 传给子列表(查看某成员的任务)；看自己的任务时上方可搜索任务、看我关注的人
 */
public class OATaskListFragment extends BaseFragment {
    private static final String[] TITLES = {"我创建的", "我收到的", "知会我的"};

    private final List<TextView> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed like TITLES and mFragments: 0 created, 1 received, 2 notified.
     */
    private final boolean[] mNewTags = new boolean[3];
    private TextView mTipsTv;
    /**
     * Starts at -1 so the first select(0) is not skipped as a repeat.
     */
    private int mCurrent = -1;
    /**
     * Cached so a count given before findView is shown once the view exists.
     */
    private int mMsgTips;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_tabs, container, false);
    }

    @Override
    protected void findView() {
        mTipsTv = (TextView) findViewById(R.id.oascreens_host_tips_tv);
        // Applies any count that setMsgTips received before the view was found.
        setMsgTips(mMsgTips);
    }

    @Override
    protected void initialize() {
        // Guards against adding the children and tabs a second time.
        if (!mFragments.isEmpty()) return;
        String memberId = getArguments() == null ? null : getArguments().getString("extra:member_id");
        LinearLayout tabs = (LinearLayout) findViewById(R.id.oascreens_host_tabs_layout);
        // A null or empty member id means the user is viewing their own tasks, and only then are
        // the actions added.
        if (memberId == null || memberId.length() == 0) {
            // The bar goes into the tabs' parent, above the tabs.
            addActions((LinearLayout) tabs.getParent());
        }
        // The order must match TITLES, because tab i selects mFragments.get(i).
        mFragments.add(child(new OAMycreateTaskFragment(), memberId));
        mFragments.add(child(new OAMyReciveTaskFragment(), memberId));
        mFragments.add(child(new OAMyNotityTaskFragment(), memberId));
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(getActivity());
            tab.setGravity(Gravity.CENTER);
            // The Integer tag is how onClick knows which tab was tapped.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 gives the three tabs equal widths.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        select(0);
    }

    /** 搜索任务、我关注的人 */
    private void addActions(LinearLayout root) {
        LinearLayout actions = new LinearLayout(getActivity());
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setBackgroundColor(Color.WHITE);
        String[] names = {"搜索任务", "我关注的人"};
        for (int i = 0; i < names.length; i++) {
            // A final copy, so the anonymous listener can tell the two actions apart.
            final int action = i;
            TextView tv = new TextView(getActivity());
            tv.setText(names[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#1E88E5"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action == 0) {
                        startActivity(new Intent(getActivity(), OATaskSearchActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), OAAttentionListActivity.class);
                        intent.putExtra("extra:is_task", true);
                        intent.putExtra("extra:title", "我关注的人");
                        // Passes on the host activity's permission extra, defaulting to false.
                        intent.putExtra("extra:permission", getActivity().getIntent().getBooleanExtra("extra:permission", false));
                        startActivity(intent);
                    }
                }
            });
            // Converts 40dp to pixels. At density 3.0 that is 120px.
            int height = (int) (getResources().getDisplayMetrics().density * 40);
            actions.addView(tv, new LinearLayout.LayoutParams(0, height, 1));
        }
        // Index 0 places the action bar above everything else in the parent.
        root.addView(actions, 0);
    }

    private static Fragment child(Fragment fragment, String memberId) {
        Bundle args = new Bundle();
        // An empty string stands in for null, so every child gets the key.
        args.putString("extra:member_id", memberId == null ? "" : memberId);
        fragment.setArguments(args);
        return fragment;
    }

    private void select(int index) {
        // Tapping the current tab again does nothing.
        if (index == mCurrent) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == index) {
                // A child is added only the first time it is selected, so lists load lazily.
                if (!f.isAdded()) ft.add(R.id.oascreens_host_container, f);
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state is saved. In
        // that case the change may be lost on restore.
        ft.commitAllowingStateLoss();
        mCurrent = index;
        showTabs();
    }

    private void showTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            // For example, with mNewTags[1] set, tab 1 reads "我收到的 ●". The selected tab is blue
            // and the others are grey.
            mTabs.get(i).setText(TITLES[i] + (mNewTags[i] ? " ●" : ""));
            mTabs.get(i).setTextColor(i == mCurrent ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only tabs carry Integer tags. The action buttons have their own listeners.
        if (v.getTag() instanceof Integer) {
            select((Integer) v.getTag());
        }
    }

    /*** 待处理任务条数 */
    public void setMsgTips(int count) {
        mMsgTips = count;
        // Before findView there is no view yet, so only the count is stored.
        if (mTipsTv == null) return;
        mTipsTv.setText("有" + count + "个任务待处理");
        // Hidden when there are no pending tasks, including negative counts.
        mTipsTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCreateTag(boolean tag) {
        setTag(0, tag);
    }

    public void setReceiveTag(boolean tag) {
        setTag(1, tag);
    }

    public void setNotityTag(boolean tag) {
        setTag(2, tag);
    }

    /**
     * index is 0 to 2. Before the tabs exist, the flag is only stored and appears on the first
     * showTabs.
     */
    private void setTag(int index, boolean tag) {
        mNewTags[index] = tag;
        if (!mTabs.isEmpty()) showTabs();
    }
}
