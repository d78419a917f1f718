/*
 * Read-only view of one job's salary structure, fetched through OASetSalaryBiz.getData for the id
 * passed in extra:id. The bean callback fills the fixed salary fields and the two insurance
 * labels. It also rebuilds two item lists, extra salary items and deductions, from JSON strings in
 * the record. Both lists belong to this activity: the callback clears and refills them in place
 * and then notifies the matching adapter. Each list's section header is shown only while the list
 * has entries. A failed fetch only shows a toast and leaves the layout as inflated.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class OAJobSalaryLookActivity extends BaseActivity {
    /**
     * Extra salary items shown in rv; replaced only by clearing and refilling in the bean
     * callback.
     */
    private List<Salary> taskList = new ArrayList<>();
    /**
     * Deduction items shown in rvKK, handled the same way as taskList.
     */
    private List<Salary> listKK = new ArrayList<>();
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private CommonRecyclerViewAdapter adapterKK;
    private OASetSalaryBiz oaSetSalaryBiz;
    private EditText base_salary;
    private EditText job_salary;
    private EditText achieve_salary;
    private EditText secrecy_salary;
    private EditText full_work_salary;
    private EditText withhold_mark;
    private RecyclerView rvKK;
    private TextView tvXZ;
    private TextView tvKK;
    private TextView tvBS;
    private TextView tvFBS;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_job_salary_look);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        tvXZ = (TextView) findViewById(R.id.tvXZ);
        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvKK = (TextView) findViewById(R.id.tvKK);
        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        achieve_salary = (EditText) findViewById(R.id.achieve_salary);
        secrecy_salary = (EditText) findViewById(R.id.secrecy_salary);
        full_work_salary = (EditText) findViewById(R.id.full_work_salary);
        withhold_mark = (EditText) findViewById(R.id.withhold_mark);
        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);
    }

    @Override
    protected void initialize() {
        // A missing extra gives null, which is passed unchanged to getData.
        String id = getIntent().getStringExtra("extra:id");

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so this list does not scroll on its own inside its
        // scrolling parent.
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, taskList) {

            @Override
            protected void convert(ViewHolder viewHolder, Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                final EditText et = viewHolder.getView(R.id.et);
                // Rows are disabled so values can be seen but not edited on this screen.
                et.setEnabled(false);

                // A null or empty value is shown as "0". The bean itself keeps its empty value, so
                // the text on screen and the bean can differ.
                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("0");
                } else {
                    et.setText(bean.value);
                }
            }
        };
        rv.setAdapter(adapter);

        rvKK.setLayoutManager(new LinearLayoutManager(mContext));
        rvKK.setNestedScrollingEnabled(false);
        adapterKK = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_job_salary_set, listKK) {

            @Override
            protected void convert(ViewHolder viewHolder, Salary bean, int position) {
                viewHolder.setText(R.id.tv, bean.title);
                EditText et = viewHolder.getView(R.id.et);
                et.setEnabled(false);

                if (TextUtils.isEmpty(bean.value)) {
                    et.setText("0");
                } else {
                    et.setText(bean.value);
                }
            }
        };
        rvKK.setAdapter(adapterKK);

        OASetSalaryBiz.OnCallbackListener listener = new OASetSalaryBiz.OnCallbackListener() {
            // The string-result callback is not used on this screen and does nothing.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onSuccess(JobSalaryBean data) {
                // With null data every field keeps its layout default and tvHas stays visible;
                // tvHas is hidden only once a record arrives.
                if (data != null) {
                    findViewById(R.id.tvHas).setVisibility(View.GONE);

                    // Concatenating with an empty string turns each record value into display text
                    // for the field.
                    base_salary.setText(data.base_salary + "");
                    job_salary.setText(data.job_salary + "");
                    achieve_salary.setText(data.achieve_salary + "");
                    secrecy_salary.setText(data.secrecy_salary + "");
                    full_work_salary.setText(data.full_work_salary + "");
                    tvBS.setText(data.this_city_insurance + "");
                    tvFBS.setText(data.not_city_insurance + "");

                    // Clearing first means a repeated callback replaces the items instead of
                    // appending duplicates. A null ohter_mark leaves the list empty.
                    taskList.clear();
                    if (data.ohter_mark != null) {
                        List<Salary> list = new ArrayList<>();
                        try {
                            // ohter_mark is parsed as a JSON array of Salary objects. Malformed
                            // JSON throws, and the catch keeps the empty list. Gson returns null
                            // for an empty string, which the null check below covers.
                            list = new Gson().fromJson(data.ohter_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                        } catch (Exception e) {

                        }
                        if (list != null && list.size() > 0) {
                            taskList.addAll(list);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The salary-items header hides when nothing was parsed, e.g. when ohter_mark
                    // is null or not valid JSON.
                    tvXZ.setVisibility(taskList.size() > 0 ? View.VISIBLE : View.GONE);

                    listKK.clear();
                    // Same parse-and-refill steps for deductions, using withhold_mark.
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

                    // The deduction header follows the same rule: it is shown only when at least
                    // one deduction was parsed.
                    tvKK.setVisibility(listKK.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // The message from the biz layer is shown unchanged; code is not used.
                ToastUtil.show(mContext, message);
            }
        };

        oaSetSalaryBiz = new OASetSalaryBiz(listener);
        oaSetSalaryBiz.getData(id);
    }

}
