/*
 * Shows the salary breakdown of one job as read-only amount fields and two item lists. A caller
 * picks the job with getData, which stores its id, asks OASetJobAcBiz for the data and writes the
 * job name into a header. onResume asks again whenever an id is stored. The biz answers through
 * mSetJobAcCallBack, which fills the fixed fields and rebuilds both lists from JSON carried in the
 * bean. findView and initialize must have run before getData, since it uses the views and the biz
 * object they create.
 */
package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.JobAcBean;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.biz.OASetJobAcBiz;

import java.util.ArrayList;
import java.util.List;

public class OAJobMineXZFragment extends BaseFragment {

    private EditText base_salary, job_salary, achieve_salary, secrecy_salary, jobSaralyTv, full_work_salary, withhold_mark;

    private RecyclerView rv, rvKK;

    private CommonRecyclerViewAdapter adapter, adapterKK;

    /**
     * Extra pay rows parsed from bean.ohter_mark. The same list object is handed to adapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<Salary> taskList = new ArrayList<>();

    /**
     * Deduction rows parsed from bean.withhold_mark, handed to adapterKK in the same way.
     */
    private List<Salary> listKK = new ArrayList<>();

    private TextView tvBS, tvFBS, tvXZ, tvZW, tvKK;

    /**
     * Stored by getData; while it is null, onResume sends no request.
     */
    private String jobId;
    /**
     * Format string from R.string.job_xz, filled with the job name in getData and rendered as
     * HTML.
     */
    private String fmString;
    private OASetJobAcBiz mSetJobAcBiz;
    OASetJobAcBiz.OnCallbackListener mSetJobAcCallBack = new OASetJobAcBiz.OnCallbackListener() {
        @Override
        public void onSuccess(JobAcBean bean) {
            // A null bean leaves all fields and lists unchanged. Otherwise each amount shows its
            // value, or "0" when empty (base_salary "" shows "0", "3000" shows "3000"), while the
            // two insurance labels fall back to blank text instead.
            if (bean == null) {
                return;
            }
            // 基本工资
            base_salary.setText(TextUtils.isEmpty(bean.base_salary) ? "0" : bean.base_salary);
            // 岗位工资
            job_salary.setText(TextUtils.isEmpty(bean.job_salary) ? "0" : bean.job_salary);
            // 业绩工资
            achieve_salary.setText(TextUtils.isEmpty(bean.achieve_salary) ? "0" : bean.achieve_salary);

            // 保密工资
            secrecy_salary.setText(TextUtils.isEmpty(bean.secrecy_salary) ? "0" : bean.secrecy_salary + "");
            //岗位级别工资
            jobSaralyTv.setText(TextUtils.isEmpty(bean.job_level_salary) ? "0" : bean.job_level_salary + "");
            // 全勤奖
            full_work_salary.setText(!TextUtils.isEmpty(bean.full_work_salary) ? bean.full_work_salary + "" : "0");
            // 本市缴纳保险
            tvBS.setText(TextUtils.isEmpty(bean.this_city_insurance) ? "" : bean.this_city_insurance + "");
            // 非本市缴纳保险
            tvFBS.setText(!TextUtils.isEmpty(bean.not_city_insurance) ? bean.not_city_insurance + "" : "");

            // Cleared first so each response replaces the previous job's rows instead of adding to
            // them.
            taskList.clear();
            // ohter_mark holds a JSON array of Salary objects. Malformed JSON is swallowed by the
            // catch, which leaves the empty list made just above, and a null or empty result adds
            // nothing; in each of these cases the section header is hidden below.
            if (bean.ohter_mark != null) {
                List<Salary> list = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    list = gson.fromJson(bean.ohter_mark, new TypeToken<List<Salary>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (list != null && list.size() > 0) {
                    taskList.addAll(list);
                }
            }
            // The adapter was built over taskList itself, so a change notice is all it needs after
            // the list is refilled.
            adapter.notifyDataSetChanged();
            // The extra-items header shows only when at least one row was parsed.
            tvXZ.setVisibility(taskList.size() > 0 ? View.VISIBLE : View.GONE);

            listKK.clear();
            // Same parsing as above, for the deductions list and its header tvKK.
            if (bean.withhold_mark != null) {
                List<Salary> list = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    list = gson.fromJson(bean.withhold_mark, new TypeToken<List<Salary>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (list != null && list.size() > 0) {
                    listKK.addAll(list);
                }
            }
            adapterKK.notifyDataSetChanged();
            tvKK.setVisibility(listKK.size() > 0 ? View.VISIBLE : View.GONE);
        }

        // The string and failure callbacks are empty, so a failed request leaves the last shown
        // data on screen.
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailure(String message, int code) {

        }
    };


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String title) {
        return inflater.inflate(R.layout.fragment_job_mine_xz, container, false);
    }

    @Override
    protected void findView() {
        // Text for the empty view, which stays until getData hides it.
        TextView tv = (TextView) findViewById(R.id.empty_tv);
        tv.setText("当前您暂无薪资");
        tvZW = (TextView) findViewById(R.id.tvZW);

        rv = (RecyclerView) findViewById(R.id.rv);
        tvXZ = (TextView) findViewById(R.id.tvXZ);

        rvKK = (RecyclerView) findViewById(R.id.rvKK);
        tvKK = (TextView) findViewById(R.id.tvKK);

        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        achieve_salary = (EditText) findViewById(R.id.achieve_salary);
        secrecy_salary = (EditText) findViewById(R.id.secrecy_salary);
        jobSaralyTv = (EditText) findViewById(R.id.jobSaralyTv);
        full_work_salary = (EditText) findViewById(R.id.full_work_salary);
        withhold_mark = (EditText) findViewById(R.id.withhold_mark);

        tvBS = (TextView) findViewById(R.id.tvBS);
        tvFBS = (TextView) findViewById(R.id.tvFBS);
    }

    @Override
    protected void initialize() {
        fmString = getResources().getString(R.string.job_xz);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setNestedScrollingEnabled(false);
        // Each row shows the item title and its value in a disabled EditText, with "0" for an
        // empty value; adapterKK below renders the deductions the same way.
        adapter = new CommonRecyclerViewAdapter<Salary>(getActivity(), R.layout.item_job_salary_set, taskList) {
            @Override
            protected void convert(ViewHolder holder, Salary item, int position) {
                holder.setText(R.id.tv, item.title);
                EditText et = holder.getView(R.id.et);
                et.setEnabled(false);
                if (TextUtils.isEmpty(item.value)) {
                    et.setText("0");
                } else {
                    et.setText(item.value);
                }
            }
        };
        rv.setAdapter(adapter);

        rvKK.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvKK.setNestedScrollingEnabled(false);
        adapterKK = new CommonRecyclerViewAdapter<Salary>(getActivity(), R.layout.item_job_salary_set, listKK) {
            @Override
            protected void convert(ViewHolder holder, Salary item, int position) {
                holder.setText(R.id.tv, item.title);
                EditText et = holder.getView(R.id.et);
                et.setEnabled(false);
                if (TextUtils.isEmpty(item.value)) {
                    et.setText("0");
                } else {
                    et.setText(item.value);
                }
            }
        };
        rvKK.setAdapter(adapterKK);

        mSetJobAcBiz = new OASetJobAcBiz(mSetJobAcCallBack);
    }

    @Override
    public void onClick(View v) {

    }

    public void getData(String jobId, String jobName) {
        this.jobId = jobId;
        mSetJobAcBiz.getData(jobId);
        // The empty view is hidden as soon as a job is chosen, before any data arrives.
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        // fmString is formatted with jobName as its argument and the result is parsed as HTML, so
        // tags in either are rendered rather than shown as text.
        tvZW.setText(Html.fromHtml(String.format(fmString, jobName)));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every resume once a job has been chosen, so the shown salary is read from
        // the server again after returning.
        if (jobId != null) {
            mSetJobAcBiz.getData(jobId);
        }
    }
}
