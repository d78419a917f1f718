/*
 * Editing screen for one job's salary structure, identified by extra:id. initialize seeds two
 * default extra items and binds both item lists to editable rows whose watchers write typed text
 * straight back into the Salary beans. It then loads the saved record through
 * OASetSalaryBiz.getData; a record with a base salary replaces the fields and both lists. tvEdit
 * and tvEditKK open OAJobSalaryDiyActivity with the current list, and onActivityResult puts the
 * edited list back using request codes 1 and 2. tvSet uses code 3 to get the two insurance labels.
 * Commit validates the input, fills blanks with "0" and submits through request. The string
 * success callback then returns RESULT_OK and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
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
import com.belvirix.zzsh.oa.bean.JobSalaryBean;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.biz.OASetSalaryBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OAJobSalarySetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra salary items. Rows edit the beans in place, while a load or a reply from the editor
     * replaces the contents. Commit reads the beans, not the EditTexts.
     */
    private List<Salary> taskList = new ArrayList<>();
    /**
     * Deduction items, kept in step with rvKK in the same way as taskList.
     */
    private List<Salary> listKK = new ArrayList<>();
    private RecyclerView rv;
    private TextView tvEmpty;
    private CommonRecyclerViewAdapter adapter;
    private CommonRecyclerViewAdapter adapterKK;
    private OASetSalaryBiz oaSetSalaryBiz;
    private EditText base_salary;
    private EditText job_salary;
    private EditText achieve_salary;
    private EditText secrecy_salary;
    private EditText full_work_salary;
    private EditText withhold_mark;
    /**
     * Job id from extra:id, used both to load the record and to submit it.
     */
    private String jobId;
    private RecyclerView rvKK;
    /**
     * Empty-state label for deductions, shown when listKK has no entries.
     */
    private TextView tvEmptyKK;
    private TextView tvBS;
    private TextView tvFBS;
    /**
     * Opens the custom salary item editor; tvEditKK does the same for deductions.
     */
    private TextView tvEdit;
    /**
     * Opens the salary rule screen that supplies the two insurance labels.
     */
    private TextView tvSet;
    private TextView tvEditKK;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_salary_set);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);

        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvEmptyKK = (TextView) findViewById(R.id.tvEmptyKK);
        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvEditKK = (TextView) findViewById(R.id.tvEditKK);
        tvSet = (TextView) findViewById(R.id.tvSet);
        tvEdit.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvEditKK.setOnClickListener(this);

        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        achieve_salary = (EditText) findViewById(R.id.achieve_salary);
        secrecy_salary = (EditText) findViewById(R.id.secrecy_salary);
        full_work_salary = (EditText) findViewById(R.id.full_work_salary);
        withhold_mark = (EditText) findViewById(R.id.withhold_mark);
        findViewById(R.id.tvCommit).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        jobId = getIntent().getStringExtra("extra:id");
        new TitleBuilder(this).setTitleText("职位薪资架构").setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this).build();

        // These two defaults remain only when no record arrives or the record's base_salary is
        // null. Any record with a base salary clears them, even when its ohter_mark is null.
        Salary bean0 = new Salary();
        bean0.title = "车补";
        taskList.add(bean0);
        Salary bean1 = new Salary();
        bean1.title = "餐补";
        taskList.add(bean1);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {

            @Override
            protected void convert(ViewHolder viewHolder, final Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                EditText et = viewHolder.getView(R.id.et);

                // The watcher lives in the view tag so that a recycled EditText can drop the
                // watcher of the row it showed before, ahead of setText. Otherwise the text set
                // below and typing would keep writing into every bean the view was ever bound to.
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }

                // A blank value leaves the field empty so the layout hint shows. The bean keeps
                // its null or empty value until commit changes it to "0".
                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("");
                } else {
                    et.setText(bean.value);
                }

                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit stores the whole current text, so the bean always matches its
                        // row. This is the value that commit checks and sends.
                        bean.value = s.toString();
                    }
                };
                et.addTextChangedListener(textWatcher);
                et.setTag(textWatcher);
            }
        };
        rv.setAdapter(adapter);

        rvKK.setLayoutManager(new LinearLayoutManager(mContext));
        rvKK.setNestedScrollingEnabled(false);
        adapterKK = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, listKK) {

            @Override
            protected void convert(ViewHolder viewHolder, final Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                EditText et = viewHolder.getView(R.id.et);
                // The hint is set on every bind because both lists inflate the same row layout.
                et.setHint("请输入正数的扣款金额 (元)");

                // Same watcher swap as in the salary list, so a recycled row never writes into a
                // deduction it no longer shows.
                if (et.getTag() instanceof TextWatcher) {
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                }

                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("");
                } else {
                    et.setText(bean.value);
                }

                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        bean.value = s.toString();
                    }
                };
                et.addTextChangedListener(textWatcher);
                et.setTag(textWatcher);
            }
        };
        rvKK.setAdapter(adapterKK);

        OASetSalaryBiz.OnCallbackListener listener = new OASetSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String data) {
                // The string result ends the screen with RESULT_OK and no Intent data, so the
                // caller only learns that it succeeded.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onSuccess(JobSalaryBean data) {
                // A record whose base_salary is null counts as no saved structure, so the defaults
                // and empty fields stay as they are.
                if (data != null && data.base_salary != null) {

                    base_salary.setText(data.base_salary + "");
                    job_salary.setText(data.job_salary + "");
                    achieve_salary.setText(data.achieve_salary + "");
                    secrecy_salary.setText(data.secrecy_salary + "");
                    full_work_salary.setText(data.full_work_salary + "");
                    tvBS.setText(data.this_city_insurance + "");
                    tvFBS.setText(data.not_city_insurance + "");

                    // Clearing drops the seeded defaults. If ohter_mark is null or cannot be
                    // parsed, the list stays empty and tvEmpty is shown.
                    taskList.clear();
                    if (data.ohter_mark != null) {
                        List<Salary> list = new ArrayList<>();
                        try {
                            // Parse errors are caught and leave the empty list. A null result from
                            // Gson is caught by the null check below.
                            list = new Gson().fromJson(data.ohter_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                        } catch (Exception e) {

                        }
                        if (list != null && list.size() > 0) {
                            taskList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // tvEmpty is the reverse of the list: it is visible only when no extra salary
                    // items remain.
                    tvEmpty.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);

                    listKK.clear();
                    if (data.withhold_mark != null) {
                        List<Salary> list = new ArrayList<>();
                        try {
                            list = new Gson().fromJson(data.withhold_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                        } catch (Exception e) {

                        }
                        if (list != null && list.size() > 0) {
                            listKK.addAll(list);
                        }
                    }
                    adapterKK.notifyDataSetChanged();

                    tvEmptyKK.setVisibility(listKK.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        };

        oaSetSalaryBiz = new OASetSalaryBiz(listener);
        oaSetSalaryBiz.getData(jobId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled editor leaves the current lists and
        // labels unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 expects the edited salary items as a Serializable list under
                    // extra:date. Its contents replace taskList in place.
                    List<Salary> list = (List<Salary>) data.getSerializableExtra("extra:date");
                    taskList.clear();
                    taskList.addAll(list);
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(taskList.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case 2:
                    // Request code 2 carries the edited deductions under the same key and refills
                    // listKK.
                    List<Salary> listKK2 = (List<Salary>) data.getSerializableExtra("extra:date");
                    listKK.clear();
                    listKK.addAll(listKK2);
                    adapterKK.notifyDataSetChanged();
                    tvEmptyKK.setVisibility(listKK.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    // Request code 3 returns the two label texts under BS and FBS, and they
                    // replace the labels' text directly.
                    tvBS.setText(data.getStringExtra("BS"));
                    tvFBS.setText(data.getStringExtra("FBS"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvCommit:
                // Base salary is the only required field. The other four fixed fields are sent as
                // "0" when empty, e.g. a blank job salary is sent as "0".
                if (TextUtils.isEmpty(base_salary.getText().toString())) {
                    ToastUtil.show(mContext, "请输入基本薪资，必填");
                    return;
                }
                String job_salary2 = TextUtils.isEmpty(job_salary.getText().toString()) ? "0" : job_salary.getText().toString();
                String achieve_salary2 = TextUtils.isEmpty(achieve_salary.getText().toString()) ? "0" : achieve_salary.getText().toString();
                String secrecy_salary2 = TextUtils.isEmpty(secrecy_salary.getText().toString()) ? "0" : secrecy_salary.getText().toString();
                String full_work_salary2 = TextUtils.isEmpty(full_work_salary.getText().toString()) ? "0" : full_work_salary.getText().toString();

                // Blank item values are changed to "0" in the beans themselves. A value ending in
                // ".", such as "12.", cancels the whole submit with a toast, while "1.5" passes.
                // Beans already changed before an early return keep their "0".
                if (taskList.size() > 0) {
                    for (Salary bean : taskList) {
                        if (TextUtils.isEmpty(bean.value)) {
                            bean.value = "0";
                        } else if (bean.value.contains(".")
                                && bean.value.endsWith(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值");
                            return;
                        }
                    }
                }

                // Deductions are checked the same way. A bad deduction stops the submit after the
                // salary items have already been filled with "0".
                if (listKK.size() > 0) {
                    for (Salary bean : listKK) {
                        if (TextUtils.isEmpty(bean.value)) {
                            bean.value = "0";
                        } else if (bean.value.contains(".")
                                && bean.value.endsWith(".")) {
                            ToastUtil.show(mContext, "请输入正确的数值");
                            return;
                        }
                    }
                }
                // Base salary is sent as typed, with the filled-in fixed fields and both bean
                // lists. The outcome arrives through the listener callbacks.
                oaSetSalaryBiz.request(jobId, base_salary.getText().toString(), job_salary2, achieve_salary2, secrecy_salary2, full_work_salary2, taskList, listKK);
                break;
            case R.id.tvEdit:
                Intent intent = new Intent(mContext, OAJobSalaryDiyActivity.class);
                // The list is passed as a Serializable extra, so its Salary elements must be
                // serializable for the Intent to carry them.
                intent.putExtra("extra:list_data", (Serializable) taskList);
                // Type 1 tells the editor these are salary items, and request code 1 sends its
                // reply back into taskList.
                intent.putExtra("extra:type_id", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tvEditKK:
                Intent intent2 = new Intent(mContext, OAJobSalaryDiyActivity.class);
                intent2.putExtra("extra:list_data", (Serializable) listKK);
                // Type 2 marks deductions, and request code 2 sends the reply back into listKK.
                intent2.putExtra("extra:type_id", 2);
                startActivityForResult(intent2, 2);
                break;
            case R.id.tvSet:
                // No extras are passed; the reply is handled under request code 3.
                startActivityForResult(new Intent(mContext, OASalaryRuleActivity.class), 3);
                break;

        }
    }
}
