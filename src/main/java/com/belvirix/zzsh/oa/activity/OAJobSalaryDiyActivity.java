/*
 * Shows and edits a list of custom salary or deduction type names that the caller passes in. Rows
 * can be deleted after a confirm dialog, or renamed through OAJobSalaryDiyAddActivity. New names
 * are added through the same screen. Both calls use request code 1, and the fields type and pos
 * record which action and which row the result belongs to. Leaving by the back key or the back
 * arrow returns the whole list as a Serializable with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义薪资/扣款项类型列表
 */
public class OAJobSalaryDiyActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView rv;
    private View empty_view;

    private List<Salary> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * 1 means add and 2 means edit. It is set just before the editor starts and read in
     * onActivityResult.
     */
    private int type;
    /**
     * Index of the row being edited. It is only read when type is 2.
     */
    private int pos;
    /**
     * 1 means salary and any other value means deduction. It also goes to the editor in every
     * call.
     */
    private int typeID;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_salary_diy);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);

        empty_view = findViewById(R.id.rel_empty);
        TextView mempytext = (TextView)findViewById(R.id.empty_text2);
        //下划线显示
        mempytext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mempytext.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Defaults to 1 when the extra is missing, so the screen then shows "薪资".
        typeID = getIntent().getIntExtra("extra:type_id", 1);
        //标题名称
        name = typeID == 1 ? "薪资" : "扣款项";
        TextView mtextyinzi = (TextView)findViewById(R.id.texttop);

        String titlename = "自定义" +name+ "类型";
        mtextyinzi.setText("当前暂无自定义" + name + "类型");
        new TitleBuilder(this)
                .setTitleText(titlename)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setRightText("新增")
                .setRightOnClickListener(this)
                .build();

        // The caller must send this list, because size() on null throws. The adapter wraps this
        // same list object, so adds and removes on taskList show after notifyDataSetChanged.
        taskList = (List<Salary>) getIntent().getSerializableExtra("extra:list_data");
        empty_view.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_diy, taskList) {
            @Override
            protected void convert(ViewHolder holder, final Salary bean, final int position) {
                holder.setText(R.id.tv, bean.title);
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setMessage("删除后，将直接取消该自定义\n" + name + "，是否确认删除？");
                        builder.setPositiveButton(R.string.comfirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // position was captured when the row was bound.
                                    // notifyDataSetChanged rebinds every row, so later clicks use
                                    // fresh indexes.
                                    taskList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Shows the empty view again once the last row is deleted.
                                    empty_view.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);
                                }
                            });
                        builder.setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        builder.create().show();
                    }
                });

                holder.setOnClickListener(R.id.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tapping edit on row 2 sets pos=2 and type=2, so the
                        // returned text overwrites taskList.get(2).title.
                        pos = position;
                        type = 2;
                        Intent i = new Intent(mContext, OAJobSalaryDiyAddActivity.class);
                        i.putExtra("extra:content", bean.title);
                        //1薪资 其他为扣款项
                        i.putExtra("extra:type_id", typeID);
                        startActivityForResult(i, 1);
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The editor sends back the new name under "extra:date". The caller receives the whole
            // list under the same key.
            String result = data.getStringExtra("extra:date");
            // For an add, a new Salary is appended with only its title set. For an edit, only the
            // title at pos changes.
            if (type == 1) {
                Salary bean = new Salary();
                bean.title = result;
                taskList.add(bean);
            } else {
                taskList.get(pos).title = result;
            }
            adapter.notifyDataSetChanged();
            empty_view.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the current list with RESULT_OK even if nothing changed, the same as the
        // left-arrow path below.
        Intent i = new Intent();
        i.putExtra("extra:date", (Serializable) taskList);
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                Intent i = new Intent();
                i.putExtra("extra:date", (Serializable) taskList);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.empty_text2:
            // The empty-state link and the title's "新增" button both start an add.
            case R.id.right_tv:
                type = 1;
                startActivityForResult(
                    new Intent(mContext, OAJobSalaryDiyAddActivity.class)
                        .putExtra("extra:type_id", typeID), 1);
                break;
        }
    }
}
