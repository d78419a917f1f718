/*
 * Builds a chain of consecutive minute ranges, each stored as a Salary with min, max and a
 * formatted title. It reads the first range's start, the existing rows and a label from the
 * intent, then sends add and edit requests to OASalaryRuleLateDiyAddActivity. The fields type, pos
 * and startMin record which request the reply belongs to. Only the last row can be deleted or
 * edited, so each new range starts one minute after the previous max. Both back paths return the
 * whole list under "extra:date" with RESULT_OK.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
 * 工资规则-自定义迟到
 */
public class OASalaryRuleLateDiyActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv;
    private List<Salary> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;

    /**
     * Index of the row being edited; read only when type is 2.
     */
    private int pos;

    /**
     * Start minute of the first range, used when the list is empty.
     */
    private int firstMin;

    /**
     * Start minute of the range being added or edited; it becomes the new row's min and goes into
     * the title.
     */
    private int startMin;

    /**
     * 1 means the pending reply adds a row, 2 means it updates the row at pos.
     */
    private int type;

    private String typeString;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_diy);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("编辑扣款规则").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).setRightText("新增").setRightOnClickListener(this).build();

        firstMin = getIntent().getIntExtra("extra:date", 0);
        // The received list replaces the initial empty list before the adapter is built, so the
        // adapter and every handler work on it.
        taskList = (List<Salary>) getIntent().getSerializableExtra("extra:list_data");
        typeString = getIntent().getStringExtra("extra:name");

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_diy, taskList) {
            @Override
            protected void convert(ViewHolder holder, final Salary bean, final int position) {
                holder.setText(R.id.tv, bean.title);

                TextView delete = (TextView) holder.getView(R.id.delete);
                TextView edit = (TextView) holder.getView(R.id.edit);

                // Restricting delete and edit to the last row keeps the ranges consecutive, since
                // no later row starts from a removed or edited max.
                if (position == taskList.size() - 1) {
                    delete.setVisibility(View.VISIBLE);
                    edit.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                }

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CustomDialog mDialog = new CustomDialog.Builder(mContext)
                                .setMessage("是否确认删除？")
                                .setPositiveButton(R.string.comfirm,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                                // position is the last index, because only the last
                                                // row shows this button; the full refresh rebinds,
                                                // so the new last row gets its buttons.
                                                taskList.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                        })
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                        mDialog.show();
                    }
                });

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records edit mode so onActivityResult updates this row instead of
                        // appending.
                        pos = position;
                        type = 2;
                        startMin = bean.min;
                        Intent intent = new Intent(mContext, OASalaryRuleLateDiyAddActivity.class);
                        // A non-empty content switches the add screen to edit mode and prefills
                        // the current max.
                        intent.putExtra("extra:content", bean.max + "");
                        intent.putExtra("extra:start_time", startMin);
                        intent.putExtra("extra:name", typeString);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        };
        rv.setAdapter(adapter);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && RESULT_OK == resultCode) {
            // The add screen returns the end minute as a string, hence the parse.
            int endTime = Integer.valueOf(data.getStringExtra("extra:date"));
            // The label, start and end fill the salary_rule format string, e.g. label, 6 and 10
            // for a new range.
            String title = String.format(getResources().getString(R.string.salary_rule), typeString, startMin, endTime);
            Salary sa;
            // Adding appends a row whose min is startMin and whose max is the picked end.
            if (1 == type) {
                sa = new Salary();
                sa.min = startMin;
                sa.max = endTime;
                sa.title = title;
                taskList.add(sa);
            } else {
                // Editing keeps the row's min and changes only its max and title.
                taskList.get(pos).max = endTime;
                taskList.get(pos).title = title;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The system back key returns the list the same way as the title back button.
        intent.putExtra("extra:date", (Serializable) taskList);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                Intent intent = new Intent();
                intent.putExtra("extra:date", (Serializable) taskList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.right_tv:
                type = 1;
                if (taskList.size() > 0) {
                    // Example: if the last row ends at 10, the new range starts at 11; with no
                    // rows it starts at firstMin.
                    startMin = taskList.get(taskList.size() - 1).max + 1;
                } else {
                    startMin = firstMin;
                }
                Intent intent1 = new Intent(mContext, OASalaryRuleLateDiyAddActivity.class);
                intent1.putExtra("extra:start_time", startMin);
                intent1.putExtra("extra:name", typeString);
                startActivityForResult(intent1, 1);
                break;
            default:
                break;
        }
    }
}
