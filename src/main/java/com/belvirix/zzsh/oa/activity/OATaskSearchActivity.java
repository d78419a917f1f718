/*
 * Searches the user's own tasks by title, filtered by the user's role in each task. One row of
 * role tabs is built in code. The tab index chosen there drives both the highlight in showRoles
 * and the role code that search sends. Every search sends the current keyword and role together,
 * and the biz answers through onSuccess or onFailure. Those callbacks fill the list adapter and
 * toggle the empty view. Tapping a result opens the task detail screen with that task's id.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OATaskListAdapter;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskMineNewBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索我的任务：按标题查找，可按我在任务里的角色(创建、负责、参与、知会)筛选；点一项看任务详情
 */
public class OATaskSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OATaskMineNewBiz.OnCallbackListener {

    /**
     * ROLE_NAMES and ROLES are parallel: the tab at index i shows ROLE_NAMES[i] and sends ROLES[i]
     * as the role code, so both arrays must keep the same length and order. Index 0 sends an empty
     * role string.
     */
    private static final String[] ROLE_NAMES = {"全部", "我创建的", "我负责的", "我参与的", "知会我的"};
    private static final String[] ROLES = {"", "1", "2", "3", "4"};

    private EditText mKeywordEt;
    private OAEmptyView mEmptyView;
    private OATaskListAdapter mAdapter;
    private OATaskMineNewBiz mBiz;
    private final List<TextView> mRoleTabs = new ArrayList<>();
    /**
     * Index of the selected role tab into both arrays; starting at 0 makes the first search use
     * the empty role code.
     */
    private int mRole = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_search);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("搜索任务").setLeftText("返回").setLeftOnClickListener(this).build();
        mKeywordEt = (EditText) findViewById(R.id.task_search_et);
        findViewById(R.id.task_search_btn).setOnClickListener(this);
        mEmptyView = new OAEmptyView(this);
        // The keyboard's search action runs search() and returns true to consume the event; other
        // actions return false and keep their default handling.
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        LinearLayout roles = (LinearLayout) findViewById(R.id.task_search_role_layout);
        for (int i = 0; i < ROLE_NAMES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(ROLE_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            // The Integer tag is how onClick tells a role tab from the back and search buttons,
            // and it becomes the new mRole.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives all five tabs an equal share of the row.
            roles.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mRoleTabs.add(tab);
        }
    }

    @Override
    protected void initialize() {
        mAdapter = new OATaskListAdapter(this);
        ListView listView = (ListView) findViewById(R.id.task_search_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mBiz = new OATaskMineNewBiz(this);
        // Colors the tabs before the first search so the initial selection shows; that first
        // search runs with an empty keyword.
        showRoles();
        search();
    }

    private void showRoles() {
        for (int i = 0; i < mRoleTabs.size(); i++) {
            // Only the tab whose index equals mRole is blue; the rest are grey.
            mRoleTabs.get(i).setTextColor(Color.parseColor(i == mRole ? "#1E88E5" : "#666666"));
        }
    }

    private void search() {
        String title = mKeywordEt.getText().toString().trim();
        // Sends the trimmed keyword, which may be empty, and the current role code; the other
        // arguments are fixed.
        mBiz.requestSearch(null, ROLES[mRole], title, null, "100", "1");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        } else if (v.getId() == R.id.task_search_btn) {
            search();
        } else if (v.getTag() instanceof Integer) {
            // Picking a role re-colors the tabs and repeats the search with the current keyword,
            // so no extra button press is needed.
            mRole = (Integer) v.getTag();
            showRoles();
            search();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OATaskListBean bean = mAdapter.getItem(position);
        startActivity(new Intent(this, OACompanyTaskDetailsActivity.class).putExtra("extra:id", "" + bean.id));
    }

    @Override
    public void onSuccess(List<OATaskListBean> list) {
        // A null list becomes an empty one, so the count is 0 and the empty view shows instead of
        // stale rows.
        mAdapter.setDataSource(list == null ? new ArrayList<OATaskListBean>() : list);
        mEmptyView.setVisible(mAdapter.getCount() == 0);
    }

    @Override
    public void onFailure(String errorMessage, int errorCode) {
        ToastUtil.show(this, "" + errorMessage);
    }
}
