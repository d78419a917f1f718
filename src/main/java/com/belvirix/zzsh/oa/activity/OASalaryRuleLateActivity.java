/*
 * Edits the late-arrival deduction settings of a company salary rule and saves them through
 * OASetCompanySalaryBiz. initialize prefills the checkbox, the minute and count values and the
 * custom rows from the SalaryCompany held by App, parsing the rows from the JSON in its late
 * field. The custom rows live in taskList. The adapter shows them, the row text watchers write
 * typed values back into them, and OASalaryRuleLateDiyActivity replaces them through
 * onActivityResult. Submitting validates and sends the rows when the checkbox is on, or sends only
 * a disabled status when it is off. A successful save returns RESULT_OK and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.belvirix.zzsh.oa.util.Util;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工资规则-迟到扣款规则
 */
public class OASalaryRuleLateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tvMins and tvCounts keep the picked numbers as text; submit sends that text, and the tvRule
     * handler parses tvMins as an integer.
     */
    private TextView tvRule, tvMins, tvCounts;
    /**
     * ll, tvRule and rv are visible only while cb is checked.
     */
    private LinearLayout ll;


    private RecyclerView rv;
    /**
     * Shared row list: the adapter displays it, watchers store typed values in its beans,
     * onActivityResult refills it and submit validates and sends it. It must be changed in place,
     * because the adapter was built on this instance.
     */
    private List<Salary> taskList = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;

    private CheckBox cb;

    private OASetCompanySalaryBiz setCompanySalaryBiz;

    /**
     * Filled with "0" to "999" in order, so a wheel position equals the number shown at it.
     */
    private ArrayList<String> counts = new ArrayList<>();

    /**
     * Settings handed over through App; when null, every field keeps its layout default.
     */
    private SalaryCompany t = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_rule_late);
    }

    @Override
    protected void findView() {
        tvRule = (TextView) findViewById(R.id.tvRule);
        // Adds the underline flag to the existing paint flags, so other flags are kept.
        tvRule.getPaint().setFlags(tvRule.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRule.setOnClickListener(this);

        tvMins = (TextView) findViewById(R.id.tvMins);
        tvCounts = (TextView) findViewById(R.id.tvCounts);

        ll = (LinearLayout) findViewById(R.id.ll);

        rv = (RecyclerView) findViewById(R.id.rv);

        findViewById(R.id.btSubmit).setOnClickListener(this);
        findViewById(R.id.rlMins).setOnClickListener(this);
        findViewById(R.id.rlCounts).setOnClickListener(this);

        cb = (CheckBox) findViewById(R.id.cb);
        // The listener runs only when the checked state actually changes, including the change
        // made by setChecked in initialize.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll.setVisibility(View.VISIBLE);
                    tvRule.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ll.setVisibility(View.GONE);
                    tvRule.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initialize() {
        // Index and value match, e.g. position 15 holds "15", which the pickers below rely on.
        for (int i = 0; i < 1000; i++) {
            counts.add("" + i);
        }

        new TitleBuilder(this).setTitleText("迟到扣款规则").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder holder, final Salary bean, int position) {
                holder.setText(R.id.tv, bean.title);
                EditText editText = (EditText) holder.getView(R.id.et);
                // Rows are recycled. The watcher from the row's earlier bind must be detached before
                // setText, or the text set here and typed later would overwrite the value of the
                // bean the view showed before.
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                // An empty or null value shows a blank field instead of the text of an earlier
                // bind.
                if (TextUtils.isEmpty(bean.value)) {
                    editText.setText("");
                } else {
                    editText.setText(bean.value);
                }

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Typing "20.5" stores "20.5" in this row's Salary, which is the value
                        // submit later checks and sends.
                        bean.value = s.toString();
                    }
                };
                editText.addTextChangedListener(watcher);
                // The tag is how the next bind of this recycled view finds this watcher to remove
                // it.
                editText.setTag(watcher);
            }
        };
        rv.setAdapter(adapter);

        // The result of a save arrives here: success ends the screen, failure only shows the
        // message.
        setCompanySalaryBiz = new OASetCompanySalaryBiz(new OASetCompanySalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                // Tells the calling screen the settings were saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // On failure the screen stays open, so the entered values are kept for another
                // try.
                ToastUtil.show(mContext, msg);
            }
        });

        // The stored object must be a SalaryCompany or null, otherwise the cast throws
        // ClassCastException.
        t = (SalaryCompany) App.getInstance().getObject();

        if (null != t) {
            if (!TextUtils.isEmpty(t.late_status)) {
                // Only "1" checks the box; any other non-empty value unchecks it.
                cb.setChecked(t.late_status.equals("1"));
            }

            if (!TextUtils.isEmpty(t.late_minute)) {
                tvMins.setText(t.late_minute);
            }

            if (!TextUtils.isEmpty(t.late_num)) {
                tvCounts.setText(t.late_num);
            }

            if (!TextUtils.isEmpty(t.late)) {
                List<Salary> datas = new ArrayList<>();
                // A parse error is swallowed, leaving datas as the empty list, so no rows are
                // added.
                try {
                    datas = new Gson().fromJson(t.late,
                            new TypeToken<List<Salary>>() {
                            }.getType());
                } catch (Exception e) {

                }
                // Also covers Gson returning null, e.g. for the JSON text "null".
                if (null != datas && datas.size() > 0) {
                    taskList.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening the custom rule screen from tvRule.
        if (1 == requestCode && RESULT_OK == resultCode) {
            // The custom rule screen returns its list under this key on both of its back paths.
            List<Salary> datas = (List<Salary>) data.getSerializableExtra("extra:date");
            // The returned list replaces the current rows entirely, so rows deleted there
            // disappear here too.
            taskList.clear();
            taskList.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.btSubmit:
                // Rows are validated and sent only while the feature is switched on.
                if (cb.isChecked()) {
                    // Enabled with no rows is refused.
                    if (taskList.size() == 0) {
                        ToastUtil.show(mContext, "请设置迟到扣款规则");
                        return;
                    }
                    // Validation stops at the first bad row, and the toast names that row by its
                    // title.
                    for (Salary salary : taskList) {
                        if (TextUtils.isEmpty(salary.value)) {
                            ToastUtil.show(mContext, "请输入" + salary.title);
                            return;
                        } else if (salary.value.contains(".") && salary.value.endsWith(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值");
                            return;
                        }
                    }
                    // Status "1" is sent with the minute and count text and the row list.
                    setCompanySalaryBiz.request(1, "1", tvMins.getText().toString(), tvCounts.getText()
                                    .toString(), taskList,
                            null, null, null, null, null, null, null, null);
                } else {
                    // Status "0" is sent with no other values, so the minutes, counts and rows on
                    // screen are not sent.
                    setCompanySalaryBiz.request(1, "0", null,
                            null, null, null, null, null, null, null, null, null, null);
                }
                break;
            case R.id.rlCounts:
                // The custom ranges were built starting from the minute value, so both pickers
                // stay locked while any row exists.
                if (taskList.size() > 0) {
                    final CustomDialog mDialog = new CustomDialog.Builder(mContext)
                            .setMessage("已设置自定义扣款规则，无法修改\n不扣款条件，若要修改，请先删除\n自定义扣款条件！")
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mDialog.show();
                    // Leaves the switch here so the picker below is not opened.
                    break;
                }
                // The wheel starts at position 0; the chosen position indexes counts, giving the
                // same number as text.
                Util.alertBottomWheelCustomOption(this, "请选择次数",
                        counts, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                tvCounts.setText(counts.get(postion));
                            }
                        }, 0);
                break;
            case R.id.rlMins:
                if (taskList.size() > 0) {
                    final CustomDialog mDialog2 = new CustomDialog.Builder(mContext)
                            .setMessage("已设置自定义扣款规则，无法修改\n不扣款条件，若要修改，请先删除\n自定义扣款条件！")
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mDialog2.show();
                    break;
                }
                Util.alertBottomWheelCustomOption(this, "请选择分钟数",
                        counts, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                tvMins.setText(counts.get(postion));
                            }
                        }, 0);
                break;
            case R.id.tvRule:
                // The first custom range starts right after the minute value, so both values must
                // be set first.
                if (TextUtils.isEmpty(tvMins.getText().toString())
                        || TextUtils.isEmpty(tvCounts.getText().toString())) {

                    final CustomDialog mDialog1 = new CustomDialog.Builder(mContext)
                            .setMessage("尚未设置迟到不扣款条件，无法自\n定义扣款规则！请先完善迟到不扣\n款条件！")
                            .setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    mDialog1.show();
                    return;
                }
                // Example: tvMins "5" gives 6, which becomes the start of the first custom range.
                int startTime = Integer.valueOf(tvMins.getText().toString()) + 1;
                Intent intent = new Intent(mContext, OASalaryRuleLateDiyActivity.class);
                // taskList is an ArrayList, so the cast to Serializable holds.
                intent.putExtra("extra:list_data", (Serializable) taskList);
                intent.putExtra("extra:date", startTime);
                intent.putExtra("extra:name", "迟到");
                // The reply is handled in onActivityResult under request code 1.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
}
