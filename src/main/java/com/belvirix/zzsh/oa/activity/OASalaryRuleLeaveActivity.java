/*
 * Edits the list of early-leave deduction entries (Salary items, each a title and a value) and
 * saves it. initialize parses the starting list from the JSON string leave_early on the
 * SalaryCompany object held by App. Each entry is shown as a RecyclerView row whose EditText
 * writes its text straight back into that Salary object. Tapping tvRule hands taskList to
 * OASalaryRuleLateDiyActivity, and the list it returns replaces taskList. Submit checks that every
 * value is filled and well formed, then sends taskList through setCompanySalaryBiz; on success the
 * screen returns RESULT_OK and closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.bean.SalaryCompany;
import com.belvirix.zzsh.oa.biz.OASetCompanySalaryBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:OA->早退扣款规则
 */

public class OASalaryRuleLeaveActivity extends BaseActivity implements View.OnClickListener {

    //数据源
    private List<Salary> taskList = new ArrayList<>();
    /**
     * The adapter is built over taskList itself, so rows change only when that list is changed and
     * notifyDataSetChanged is called.
     */
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rv;
    //保存数据
    private OASetCompanySalaryBiz setCompanySalaryBiz;
    //传递过来的数据
    private SalaryCompany t = null;

    /**
     * Only sets the layout; initialize uses rv, so it depends on findView having run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_leave);
    }

    @Override
    protected void findView() {
        TextView tv = (TextView) findViewById(R.id.tvRule);
        // The underline flag is added to the paint flags already set on this TextView's paint,
        // so those flags are kept.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Opens the rule editor; see onClick.
        tv.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        //提交
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        //ui
        new TitleBuilder(this).setTitleText("早退扣款规则")
                .setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .build();
        //recycleview
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Turns off the RecyclerView's own nested scrolling, so a drag is not consumed by the list
        // alone.
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder holder, final Salary task, int position) {
                // Rows are recycled, so every field of the row is set again here for the current
                // task.
                holder.setText(R.id.tv, task.title);
                final EditText et = holder.getView(R.id.et);
                //避免重复添加监听; removed before setText, so the text set here does not reach the
                // previous row's task
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }
                // An empty value is set as "" so a recycled EditText does not keep the text of the
                // row it showed before.
                if (TextUtils.isEmpty(task.value)) {
                    et.setText("");
                } else {
                    et.setText(task.value);
                }

                // The watcher captures this row's final task, so typing updates that Salary object
                // directly; submit later reads task.value from the same objects.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change overwrites the value with the whole current text, e.g.
                        // typing "5" then "0" leaves "50".
                        task.value = String.valueOf(s);
                    }
                };
                et.addTextChangedListener(watcher);
                // Kept as the tag so the next bind of this recycled EditText can find and remove
                // it.
                et.setTag(watcher);
            }
        };
        rv.setAdapter(adapter);

        //设置全局数据
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String success) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String error, int code) {
                ToastUtil.show(mContext, error);
            }
        });

        //设置全局
        t = (SalaryCompany) App.getInstance().getObject();
        // leave_early is expected to be a JSON array of Salary objects.
        if (t != null && !TextUtils.isEmpty(t.leave_early)) {
            List<Salary> list = new ArrayList<>();
            // If parsing throws, list keeps the empty ArrayList made above and the size check adds
            // nothing.
            try {
                list = new Gson().fromJson(t.leave_early, new TypeToken<List<Salary>>() {
                }.getType());
            } catch (Exception e) {

            }
            if (list.size() > 0) {
                taskList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned list replaces taskList completely rather than being merged into it.
            List<Salary> list = (List<Salary>) data.getSerializableExtra("extra:date");
            taskList.clear();
            taskList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvRule:
                Intent i = new Intent(mContext, OASalaryRuleLateDiyActivity.class);
                // The list travels as a serialized extra, so the editor works on a copy and its
                // changes come back only through onActivityResult.
                i.putExtra("extra:list_data", (Serializable) taskList);
                i.putExtra("extra:name", "早退");
                startActivityForResult(i, 1);
                break;
            case R.id.tvSubmit:
                // An empty list cannot be submitted.
                if (taskList.size() == 0) {
                    ToastUtil.show(mContext, "请设置早退扣款规则");
                    return;
                }
                for (Salary task : taskList) {
                    if (TextUtils.isEmpty(task.value)) {
                        ToastUtil.show(mContext, "请输入" + task.title);
                        return;
                    } else if (task.value.contains(".") && task.value.endsWith(".")) {
                        ToastUtil.show(mContext, "请输入正确的数值");
                        return;
                    }
                }
                // Only taskList is passed; every other argument is null, and the outcome arrives
                // in the callback set up in initialize.
                setCompanySalaryBiz.request(2, null, null, null, null, taskList, null, null, null, null, null, null, null);
                break;
        }
    }
}
