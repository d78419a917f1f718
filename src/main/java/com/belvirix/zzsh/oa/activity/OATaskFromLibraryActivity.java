/*
 * Lists tasks of one type from either the task library or the recycle bin, and opens a chosen task
 * in OATaskReleaseNewActivity with its type and id. initialize reads the user's confidential level
 * from shared preferences and the task type and source from the intent, then sets the headings and
 * the adapter and requests the list. The callback refills the shared list and switches between the
 * list and the empty view. A tap opens a task only when the user owns it or passes the level
 * check, and it then closes this screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.bean.OATaskLibraryListBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 从公共任务库和回收站复制而来
 */
public class OATaskFromLibraryActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv;
    private List<OATaskLibraryListBean> datas = new ArrayList<>();
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private OATaskLibraryListBiz biz;
    private int type;//1：悬赏任务 2:部门任务 3:指定部门任务 4:个人任务
    private int libType;//1：来自任务库 其他：来自回收库
    private int selfLevel;//自己的机要等级

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_from_lib);
    }
    @Override
    protected void findView() {
        tv = (TextView) findViewById(R.id.tv);
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        // The level defaults to 0 when unset. An originator or super manager gets -1, which is
        // below any task level of 0 or more, so the tap check passes. For example, level 2 may
        // open a B (3) task but not an S (1) task, and level 0 may open any task from level 1 up.
        selfLevel  = (int) SPUtils.get(mContext, "confidential_level", 0);
        boolean  originator  = (boolean) SPUtils.get(mContext, "originator", false);
        boolean  isSuperManager  = (boolean) SPUtils.get(mContext, "superManager", false);
        if(originator || isSuperManager){//机要等级为-1时可以查看所有部门任务
            selfLevel = -1;
        }
        // Both values come from the intent with default 0 and are sent to the list request as
        // strings.
        type = getIntent().getIntExtra("extra:type_id", 0);
        libType = getIntent().getIntExtra("extra:id", 0);
        switch (type) {
            case 1://悬赏
                tv.setText("悬赏任务");
                break;
            case 2://部门
                tv.setText("部门任务");
                break;
            case 3://指定部门
                tv.setText("指定部门任务");
                break;
            case 4://个人
                tv.setText("个人任务");
                break;
        }
        String title = "来自回收库";
        // Only a source of 1 counts as the task library; every other value, including the default
        // 0, is titled as the recycle bin.
        if (libType == 1) title = "来自任务库";
        TitleBuilder argTB = new TitleBuilder(this);
        argTB.setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText(title).build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<OATaskLibraryListBean>(mContext, R.layout.item_task_library, datas) {
            @Override
            protected void convert(ViewHolder holder, final OATaskLibraryListBean item, int position) {
                TextView tv = holder.getView(R.id.tv);
                tv.setText(item.title);
                Drawable drawable = null;
                // Levels 1 to 4 get the S to C colours and icons; any other value, including 0,
                // gets the D style.
                switch (item.taskLevel) {
                    case 1://S
                        tv.setTextColor(Color.parseColor("#ef5b5c"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        break;
                    case 2://A
                        tv.setTextColor(Color.parseColor("#fda23a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        break;
                    case 3://B
                        tv.setTextColor(Color.parseColor("#dd59f1"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        break;
                    case 4://C
                        tv.setTextColor(Color.parseColor("#5cb5f2"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        break;
                    default://D
                        tv.setTextColor(Color.parseColor("#50d76a"));
                        drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        break;
                }
                // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
                // they are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owner can always open their own task, and others need selfLevel
                        // below the task's level. Both paths pass the task type and id and finish
                        // this screen.
                        if (item.memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                            Intent intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                            intent.putExtra("extra:type_id", item.taskType);//传递任务类型
                            intent.putExtra("extra:id", item.id);
                            startActivity(intent);
                            finish();
                        } else {
                            //判断自己的机要等级是否小于任务等级
                            if (selfLevel < item.taskLevel) {
                                Intent intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                                intent.putExtra("extra:type_id", item.taskType);//传递任务类型
                                intent.putExtra("extra:id", item.id);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(mContext, "机要等级不足，无法查看");
                            }
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        biz = new OATaskLibraryListBiz(new OATaskLibraryListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskLibraryListBean> datas1) {
                // The datas field is never reassigned, so the list object given to the adapter is
                // cleared and refilled in place before the adapter is notified.
                datas.clear();
                datas.addAll(datas1);
                adapter.notifyDataSetChanged();

                // An empty result hides the list and shows the no-data view; a failure leaves both
                // as they were and only shows the message.
                if (datas.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data_ll).setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    findViewById(R.id.no_data_ll).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String msgr, int code) {
                ToastUtil.show(mContext, msgr);
            }
        });
        // Starts the load once per screen; the list stays empty until onSuccess runs.
        biz.request(null, "" + type, "" + libType, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title's left image is routed here by the listener set in initialize, and tapping
            // it closes the screen.
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
