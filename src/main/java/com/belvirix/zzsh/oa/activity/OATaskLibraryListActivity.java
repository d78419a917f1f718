/*
 * Lists members with their task, recovery and loop library counts, loaded through
 * OATaskLibraryListBiz each time the screen resumes. initialize reads the originator and
 * super-manager flags and the confidential level from SharedPreferences. Those values decide
 * whether tapping a member opens OATaskLibMemberActivity or shows a toast. Each successful load
 * replaces the whole list, and an empty result swaps the list for an empty view.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.OATaskLibraryListBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务库页面
 */
public class OATaskLibraryListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private View empty_view;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backing list shared by the adapter and the click handler. It is refilled in place so the
     * adapter keeps the same reference.
     */
    private List<OATaskLibraryListBean> datas = new ArrayList<OATaskLibraryListBean>();
    private OATaskLibraryListBiz biz;
    /**
     * If these values are not stored, both flags default to false and the level to 0. That is the
     * narrowest access in the click check.
     */
    private boolean originator;
    private boolean superManager;
    int selfLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_from_lib);
    }

    @Override
    protected void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Hides a text view that the shared layout contains but this screen does not use.
        findViewById(R.id.tv).setVisibility(View.GONE);
        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    protected void initialize() {
        originator = (boolean) SPUtils.get(mContext, "originator", false);
        superManager = (boolean) SPUtils.get(mContext, "superManager", false);
        selfLevel = (int) SPUtils.get(mContext, "confidential_level", 0);
        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("任务库")
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(mContext, R.layout.item_task_library_list,
                datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskLibraryListBean s, int position) {
                holder.setText(R.id.tvName, s.memberName);
                holder.setText(R.id.tvOne, "任务库：" + s.taskNum);
                holder.setText(R.id.tvTwo, "回收库：" + s.recoveryNum);
                holder.setText(R.id.tvThree, "循环库：" + s.loopNum);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Access is granted if the tapped member is the current user, if either flag is
                // set, or if the level is nonzero. Example: with level 0 and both flags false,
                // tapping another member shows the toast. The extras sent are the name and member
                // id that OATaskLibMemberActivity reads.
                if (datas.get(position).memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id) ||
                        originator|| superManager || selfLevel != 0) {
                    Intent intent = new Intent(mContext, OATaskLibMemberActivity.class);
                    intent.putExtra("extra:name", datas.get(position).memberName);
                    intent.putExtra("extra:member_id", datas.get(position).memberId);
                    startActivity(intent);
                } else {
                    ToastUtil.show(mContext, "您无机要等级，无法进入此页面");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> list) {
                // The list is cleared before adding, so loading again on every resume does not
                // duplicate rows.
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                if (datas.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String s, int code) {
                // On failure only the message is shown, and the previously loaded rows stay on
                // screen.
                ToastUtil.show(mContext, s);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests again on every resume, so the counts refresh after returning from a member's
        // page. The null check skips the request while biz has not been created.
        if (biz != null) {
            biz.request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
