/*
 * Shows one member's salary breakdown for a chosen year and month. initialize reads the member
 * from the intent, sets up two deduction lists and asks OASetMemberSalaryBiz for the data. The
 * success callback parses two JSON strings from the result: one into fixed deduction rows, the
 * other into custom deduction rows. It then fills the salary text views with derived payable and
 * net figures. A broadcast of type 89 repeats the same request, and clicks fold the lists, close
 * the screen or open the modify screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.bean.SalaryManageBean;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean;
import com.belvirix.zzsh.oa.biz.OASetMemberSalaryBiz;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：某个人的薪资详情
 */
public class OASalaryMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initialize and reused by onReceiveBroadcast and the submit click, so it stays null if
     * initialize returned early.
     */
    private String member_id;
    private TextView tv_submit;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private RecyclerView rvDiy;
    private CommonRecyclerViewAdapter adapterDiy;
    private TextView base_salary;
    private TextView job_salary;
    private TextView achieve_salary;
    private TextView other_salary;
    private TextView secrecy_salary;
    private TextView full_salary;
    private TextView total_salary;
    private TextView tvTax;
    private TextView tvYF;
    private TextView tvSF;
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    /**
     * year and month are the request parameters, and month is always padded to two digits before
     * use.
     */
    private String year;
    private String month;
    private TextView tvYSB;
    private TextView tvOther;
    private TextView tvWithhold;
    private TextView tvDiy;
    private TextView tvDiyNum;

    /**
     * Backs adapter. It is cleared and refilled only when withhold_info parses, so rows from a
     * previous load stay if a later parse fails.
     */
    private List<SalaryMemberBean.WithholdList> list = new ArrayList<>();
    /**
     * Backs adapterDiy and is cleared on every successful load before the custom deductions are
     * parsed again.
     */
    private List<Salary> listDiy = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // findView looks up its ids in this layout.
        setContentView(R.layout.oa_activity_salary_member);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        rvDiy = (RecyclerView) findViewById(R.id.rvDiy);
        base_salary = (TextView) findViewById(R.id.base_salary);
        job_salary = (TextView) findViewById(R.id.job_salary);
        achieve_salary = (TextView) findViewById(R.id.achieve_salary);
        secrecy_salary = (TextView) findViewById(R.id.secrecy_salary);
        full_salary = (TextView) findViewById(R.id.full_salary);
        tvYF = (TextView) findViewById(R.id.tvYF);
        tvYSB = (TextView) findViewById(R.id.tvYSB);
        total_salary = (TextView) findViewById(R.id.total_salary);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvSF = (TextView) findViewById(R.id.tvSF);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvWithhold = (TextView) findViewById(R.id.tvWithhold);
        tvDiy = (TextView) findViewById(R.id.tvDiy);
        tvDiyNum = (TextView) findViewById(R.id.tvDiyNum);
        other_salary = (TextView) findViewById(R.id.other_salary);
        // The back image is not wired here; its clicks reach onClick through TitleBuilder's
        // setLeftOnClickListener.
        tvWithhold.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Without the bean or its year and month, the screen only toasts and stops: no title, no
        // adapters and no request, and oaSetMemberSalaryBiz stays null.
        SalaryManageBean.MembersBean memberBean = (SalaryManageBean.MembersBean) getIntent().getSerializableExtra("extra:bean");
        if (memberBean == null || memberBean.year == null || memberBean.mouth == null) {
            ToastUtil.show(mContext, "数据出错了");
            return;
        }
        member_id = memberBean.memberId;
        String name = memberBean.name;
        year = memberBean.year;
        month = memberBean.mouth;
        // Pads a single-digit month for the request, e.g. "3" becomes "03".
        if (memberBean.mouth.length() == 1) {
            month = "0" + memberBean.mouth;
        }

        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to compare with the human month.
        int m = c.get(Calendar.MONTH) + 1;
        // Uses the unpadded mouth field. Mouth "3" in March keeps the submit button, but "03"
        // never equals "3" and hides it. Any other year or month also hides it.
        if (!memberBean.year.equals(String.valueOf(y)) || !memberBean.mouth.equals(String.valueOf(m))) {
            tv_submit.setVisibility(View.GONE);
        }

        //标题
        new TitleBuilder(this).setTitleText(name + "的薪资").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setNestedScrollingEnabled(false);
        // In each fixed deduction row, tvDes is hidden when content is empty, and the amount is
        // comma-formatted with a leading minus sign.
        adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.WithholdList>(mContext, R.layout.item_salary_other_withhold, list) {
            @Override
            protected void convert(ViewHolder holder, SalaryMemberBean.WithholdList list, int position) {
                holder.setVisible(R.id.tvDes, !TextUtils.isEmpty(list.content));
                holder.setText(R.id.tv, list.text);
                holder.setText(R.id.tvDes, "" + list.content);
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(list.withhold));
            }
        };
        rv.setAdapter(adapter);

        rvDiy.setLayoutManager(new LinearLayoutManager(mContext));
        rvDiy.setNestedScrollingEnabled(false);
        // Custom deductions reuse the same row layout, always hide tvDes and show title against a
        // negative formatted value.
        adapterDiy = new CommonRecyclerViewAdapter<Salary>(mContext, R.layout.item_salary_other_withhold, listDiy) {
            @Override
            protected void convert(ViewHolder holder, Salary salary, int position) {
                holder.setVisible(R.id.tvDes, false);
                holder.setText(R.id.tv, salary.title);
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(salary.value));
            }
        };
        rvDiy.setAdapter(adapterDiy);

        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(SalaryMemberBean oaSalaryMemberBean, SalaryMemberBean.ChangeInfo changeInfo) {
                // If the result is null or has no total_salary, nothing on screen changes.
                if (oaSalaryMemberBean != null && !TextUtils.isEmpty(oaSalaryMemberBean.total_salary)) {
                    // An is_sure of "2" hides submit even for the current month.
                    if (!TextUtils.isEmpty(oaSalaryMemberBean.is_sure) && oaSalaryMemberBean.is_sure.equals("2")) {
                        tv_submit.setVisibility(View.GONE);
                    }
                    SalaryMemberBean.Withhold withhold = null;
                    // A malformed withhold_info is swallowed, leaving withhold null. The fixed
                    // list, the llOther row and the insurance figure then keep their old state or
                    // zero.
                    try {
                        withhold = new Gson().fromJson(oaSalaryMemberBean.withhold_info, SalaryMemberBean.Withhold.class);
                    } catch (JsonSyntaxException e) {
                    }
                    double performanceM = 0;
                    double secureM = 0;
                    if (withhold != null) {
                        //迟到
                        list.clear();
                        // A row is added only when its amount is non-null and not exactly the
                        // string "0", so "0.00" still produces a row. Rows are added in a fixed
                        // order: late, early leave, absence, leave, then performance, with type
                        // codes 2, 3, 5, 4 and 1.
                        if (withhold.late_salary != null && !withhold.late_salary.equals("0")) {
                            SalaryMemberBean.WithholdList w = new SalaryMemberBean.WithholdList();
                            w.type = 2;
                            w.text = "迟到扣款";
                            w.withhold = withhold.late_salary;
                            w.content = withhold.late_description;
                            list.add(w);
                        }
                        //早退
                        if (withhold.leave_salary != null && !withhold.leave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList w = new SalaryMemberBean.WithholdList();
                            w.type = 3;
                            w.text = "早退扣款";
                            w.withhold = withhold.leave_salary;
                            w.content = withhold.leave_description;
                            list.add(w);
                        }
                        //旷工
                        if (withhold.absenteeism_salary != null && !withhold.absenteeism_salary.equals("0")) {
                            SalaryMemberBean.WithholdList w = new SalaryMemberBean.WithholdList();
                            w.type = 5;
                            w.text = "旷工扣款";
                            w.withhold = withhold.absenteeism_salary;
                            w.content = withhold.absenteeism_description;
                            list.add(w);
                        }
                        //请假
                        if (withhold.askforleave_salary != null && !withhold.askforleave_salary.equals("0")) {
                            SalaryMemberBean.WithholdList w = new SalaryMemberBean.WithholdList();
                            w.type = 4;
                            w.text = "请假扣款";
                            w.withhold = withhold.askforleave_salary;
                            w.content = withhold.askforleave_description;
                            list.add(w);

                        }
                        //绩效扣款
                        if (withhold.achieve_withhold != null && !withhold.achieve_withhold.equals("0")) {
                            performanceM = Double.valueOf(withhold.achieve_withhold);
                            SalaryMemberBean.WithholdList w = new SalaryMemberBean.WithholdList();
                            w.type = 1;
                            w.text = "绩效扣款";
                            w.withhold = withhold.achieve_withhold;
                            // The score falls back to "0" when empty.
                            w.content = "绩效得分（" + (TextUtils.isEmpty(withhold.achieve_score) ? "0" : withhold.achieve_score) + "分）";
                            list.add(w);

                        }
                        adapter.notifyDataSetChanged();

                        //初始化 其他扣款 数值
                        if (list.size() > 0) {
                            findViewById(R.id.llOther).setVisibility(View.VISIBLE);
                            double num = 0;
                            for (SalaryMemberBean.WithholdList lst : list) {
                                num += Double.valueOf(lst.withhold);
                            }
                            tvOther.setText("-" + Utils.getCommaFormat("" + num));
                        } else {
                            findViewById(R.id.llOther).setVisibility(View.GONE);
                        }

                        //累计 抵扣项目 个人缴纳五险一金
                        if (!TextUtils.isEmpty(withhold.this_city_insurance)) {
                            // The local insurance figure wins; the other one is read only when the
                            // local one is empty.
                            secureM = Double.valueOf(withhold.this_city_insurance);
                        } else if (!TextUtils.isEmpty(withhold.not_city_insurance)) {
                            secureM = Double.valueOf(withhold.not_city_insurance);
                        }
                    }

                    // other_salary is shown as received, without parsing.
                    other_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.other_salary));
                    double res = 0;
                    if (!TextUtils.isEmpty(oaSalaryMemberBean.total_salary)) {
                        res = Double.valueOf(oaSalaryMemberBean.total_salary);
                    }
                    //个人所得税
                    double taxResult = 0;
                    if (!TextUtils.isEmpty(oaSalaryMemberBean.income_tax)) {
                        taxResult = Double.valueOf(oaSalaryMemberBean.income_tax);
                    }
                    //抵扣项目
                    double sumDeduct = 0;
                    if (!TextUtils.isEmpty(oaSalaryMemberBean.withhold_salary)) {
                        sumDeduct = Double.valueOf(oaSalaryMemberBean.withhold_salary);
                    }
                    // Net pay is total_salary minus income_tax, and payable is total_salary plus
                    // withhold_salary. For example, 8000, 100 and 500 give a payable of 8500 and a
                    // net of 7900.
                    double total_bef = res - taxResult;
                    double total_t = res + sumDeduct;

                    //基本工资
                    base_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.base_salary));
                    //岗位津贴
                    job_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.job_salary));
                    //绩效工资
                    if (!TextUtils.isEmpty(oaSalaryMemberBean.achieve_salary)) {
                        performanceM += Double.valueOf(oaSalaryMemberBean.achieve_salary);
                    }
                    // performanceM + "" yields text like "1000.0", which getCommaFormat then
                    // formats.
                    achieve_salary.setText(Utils.getCommaFormat(performanceM + ""));
                    //保密津贴
                    secrecy_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.secrecy_salary));
                    //全勤津贴
                    full_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.full_work_salary));
                    //应发工资
                    tvYF.setText(Utils.getCommaFormat(total_t + ""));
                    //抵扣项目
                    tvYSB.setText("-" + Utils.getCommaFormat(secureM + ""));
                    //税前工资
                    total_salary.setText(Utils.getCommaFormat(oaSalaryMemberBean.total_salary));
                    //个人所得税
                    tvTax.setText("-" + Utils.getCommaFormat(taxResult + ""));
                    //实发工资
                    tvSF.setText(Utils.getCommaFormat(total_bef + ""));


                    //自定义抵扣项目
                    listDiy.clear();
                    // Any parse failure is swallowed and leaves listDiy empty, which hides llDiy
                    // below.
                    try {
                        List<Salary> listTmp = new Gson().fromJson(oaSalaryMemberBean.withhold_mark, new TypeToken<List<Salary>>() {
                        }.getType());
                        if (listTmp != null) {
                            listDiy.addAll(listTmp);
                        }
                    } catch (Exception e) {

                    }
                    adapterDiy.notifyDataSetChanged();
                    // Resets padding first, so the bottom gap appears only when both lists have
                    // rows on this load.
                    rvDiy.setPadding(0, 0, 0, 0);
                    if (listDiy.size() > 0) {
                        findViewById(R.id.llDiy).setVisibility(View.VISIBLE);
                        double diy = 0;
                        for (Salary s : listDiy) {
                            // Writes "0" into the bean itself so the sum below and later redraws
                            // see a number.
                            if (TextUtils.isEmpty(s.value)) {
                                s.value = "0";
                            }
                            diy += Double.valueOf(s.value);
                        }
                        tvDiyNum.setText("-" + Utils.getCommaFormat(diy + ""));
                        //是否显示分割线
                        if (list.size() > 0) {
                            // A dp_10 bottom padding separates the custom list from the fixed
                            // deduction list when both are shown.
                            rvDiy.setPadding(0, 0, 0, (int) (getResources().getDimension(R.dimen.dp_10)));
                        }
                    } else {
                        findViewById(R.id.llDiy).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int code) {
                ToastUtil.show(mContext, errorMsg);
            }

            @Override
            public void onSuccess(String failMsg) {

            }
        });
        // Sends the padded month, e.g. "03".
        oaSetMemberSalaryBiz.getData(member_id, year, month);

    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // The null check covers the case where initialize returned early before creating
        // oaSetMemberSalaryBiz.
        if (type == 89 && oaSetMemberSalaryBiz != null) {
            //重新获取数据
            oaSetMemberSalaryBiz.getData(member_id, year, month);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tvWithhold:
                // Selected means folded. A tap on a selected header shows the list and clears the
                // selection. Headers start unselected, so the first tap hides the list.
                if (tvWithhold.isSelected()) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
                tvWithhold.setSelected(!tvWithhold.isSelected());
                break;
            case R.id.tvDiy:
                if (tvDiy.isSelected()) {
                    rvDiy.setVisibility(View.VISIBLE);
                } else {
                    rvDiy.setVisibility(View.GONE);
                }
                tvDiy.setSelected(!tvDiy.isSelected());
                break;
            case R.id.tv_submit:
                // Only the member id is passed; the modify screen receives neither year nor month.
                startActivity(new Intent(mContext, OASalaryModifyActivity.class)
                        .putExtra("extra:member_id", member_id));
                break;
        }
    }
}
