/*
 * Shows the signed-in member's salary for one month and lets them confirm it. findView binds the
 * header views, then inflates a deductions panel and an earnings panel and attaches them under
 * their own parent layouts. initialize sets up the month picker, the two deduction lists and the
 * salary biz, then starts the first fetch. The biz's onSuccess callback stores the response,
 * rebuilds both lists, works out net pay and gross pay, and fills both panels. The picker, the
 * REFRESH_ARCHIVE event and the first fetch all call getData with the year and month fields, so
 * those fields hold the month last requested, and the confirm dialog sends its request through the
 * same biz.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean;
import com.belvirix.zzsh.oa.biz.OASetMemberSalaryBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.LogHupa;
import com.belvirix.zzsh.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 类描述：我的 薪资
 */
public class OASalaryMineFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvDate, tvNetPay,tvPayDate,tvPayDate2, lessCountTv, pushCountTv,tvDiyNum, tvSure,tvDiy;

    private OATimePickerDialog mTimePickerDialog;
    /**
     * year and month hold the month last requested. The first fetch formats them with "yyyy-MM",
     * so month can be zero-padded, for example "05", while the picker's "yyyy-M" gives "5".
     * currentmonth is unpadded and is used only for the first title.
     */
    private String year, month,currentmonth;
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    private String member_id;
    private LinearLayout lessParentLayout, pushParentLayout,lessItemLayout, pushItemLayout,lessLayout, pushLayout;
    /**
     * Withholding rows rebuilt from withhold_info on every response and shown by adapter; the
     * fragment owns the list and clears it before refilling.
     */
    private List<SalaryMemberBean.WithholdList> list = new ArrayList<>();
    /**
     * Custom deduction entries parsed from the response's withhold_mark JSON and shown by
     * adapterDiy.
     */
    private List<Salary> listDiy = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter,adapterDiy;
    private RecyclerView rv,rvDiy;
    private TextView tvDays, tvTimeAc, tvTime, base_salary, job_salary, achieve_salary, secrecy_salary, full_salary, tvYF, other_salary, tvYSB, total_salary, tvTax, tvWithhold,tvOther,isThisCityTv;
    /**
     * mMemberBean and mChangeInfo keep the latest response. The row binding in adapter reads them,
     * so onSuccess assigns them before it notifies the adapter.
     */
    private SalaryMemberBean mMemberBean;
    private SalaryMemberBean.ChangeInfo mChangeInfo;
    /**
     * Day of month taken in initialize and compared with TimeUtil.getMonthFirstDay() to decide
     * whether the confirmation bar is shown.
     */
    private int currentday;
    /**
     * achieve_score from the last parsed withhold_info; the performance row's description uses it.
     */
    private String demoAhieveScore;//演示情况下提示的绩效分数
    /**
     * tvSure's background as inflated, kept so onSuccess can restore it after a response has
     * swapped in the confirmed drawable.
     */
    private Drawable sureBackground;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_salary_mine, container, false);
    }

    @Override
    protected void findView() {
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNetPay = (TextView) findViewById(R.id.tvNetPay);
        tvPayDate = (TextView) findViewById(R.id.tvPayDate);
        tvDays = (TextView) findViewById(R.id.tvDays);
        tvTimeAc = (TextView) findViewById(R.id.tvTimeAc);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvSure = (TextView) findViewById(R.id.tvSure);
        // Captured before anything changes the background, so it is the layout's own drawable.
        sureBackground = tvSure.getBackground();

        tvPayDate2 = (TextView) findViewById(R.id.tvPayDate2);

        lessParentLayout = (LinearLayout) findViewById(R.id.lessParentLayout);
        lessItemLayout = (LinearLayout) findViewById(R.id.lessItemLayout);
        pushItemLayout = (LinearLayout) findViewById(R.id.pushItemLayout);
        pushParentLayout = (LinearLayout) findViewById(R.id.pushParentLayout);

        lessCountTv = (TextView) findViewById(R.id.lessCountTv);
        pushCountTv = (TextView) findViewById(R.id.pushCountTv);
        // The deductions panel is inflated with no parent and attached later in this method, so
        // its children are looked up on lessLayout itself rather than on the fragment root.
        lessLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_less_count_item, null);
        tvYSB = (TextView) lessLayout.findViewById(R.id.tvYSB);
        isThisCityTv = (TextView) lessLayout.findViewById(R.id.isThisCityTv);
        tvDiy = (TextView) lessLayout.findViewById(R.id.tvDiy);
        tvDiyNum = (TextView) lessLayout.findViewById(R.id.tvDiyNum);
        rvDiy = (RecyclerView) lessLayout.findViewById(R.id.rvDiy);

        tvWithhold = (TextView) lessLayout.findViewById(R.id.tvWithhold);
        tvOther = (TextView) lessLayout.findViewById(R.id.tvOther);
        rv = (RecyclerView) lessLayout.findViewById(R.id.rv);
        total_salary = (TextView) lessLayout.findViewById(R.id.total_salary);
        tvTax = (TextView) lessLayout.findViewById(R.id.tvTax);


        // The earnings panel is built the same way and is attached to pushParentLayout below.
        pushLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_push_count_item, null);
        base_salary = (TextView) pushLayout.findViewById(R.id.base_salary);
        job_salary = (TextView) pushLayout.findViewById(R.id.job_salary);
        achieve_salary = (TextView) pushLayout.findViewById(R.id.achieve_salary);
        secrecy_salary = (TextView) pushLayout.findViewById(R.id.secrecy_salary);
        full_salary = (TextView) pushLayout.findViewById(R.id.full_salary);
        tvYF = (TextView) pushLayout.findViewById(R.id.tvYF);
        other_salary = (TextView) pushLayout.findViewById(R.id.other_salary);
        lessParentLayout.addView(lessLayout);
        pushParentLayout.addView(pushLayout);

        lessItemLayout.setOnClickListener(this);
        pushItemLayout.setOnClickListener(this);
        tvWithhold.setOnClickListener(this);
        tvDiy.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        findViewById(R.id.llDate).setOnClickListener(this);
        // The deductions tab starts selected, matching the state that the lessItemLayout click
        // branch sets.
        for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
            lessItemLayout.getChildAt(i).setSelected(true);
        }
    }

    @Override
    protected void initialize() {
        //判定是否展示确认部分
        Calendar ca = Calendar.getInstance();
        int currentyear = ca.get(Calendar.YEAR);

        currentmonth = String.valueOf(ca.get(Calendar.MONTH)+1);
        currentday = ca.get(Calendar.DAY_OF_MONTH);
        // The bottom confirmation bar shows on first load only when today equals
        // TimeUtil.getMonthFirstDay(); onSuccess re-evaluates this for each response.
        if(TimeUtil.getMonthFirstDay()==currentday){
            findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.llBottom).setVisibility(View.GONE);
        }

        tvDate.setText(currentyear + "年" + currentmonth + "月税后薪资收入（元）");

        // The picker formats the chosen time as "yyyy-M", so month has no leading zero. It stores
        // year and month in the fields before fetching, so later refreshes and the equality check
        // in onSuccess use the picked month.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog dialog, long millseconds) {
                        String s = OATimeUtils.getTime(millseconds, "yyyy-M");
                        year = s.split("-")[0];
                        month = s.split("-")[1];
                        tvDate.setText(year + "年" + month + "月税后薪资收入（元）");
                        oaSetMemberSalaryBiz.getData(member_id, year, month);
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();
        member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
        // "yyyy-MM" pads the month, which is why onSuccess compares months as integers rather than
        // strings.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];

        //信息展示
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list scrolls with its enclosing container.
        rv.setNestedScrollingEnabled(false);
        // Binds one withholding row. The description line is hidden when content is empty. Type 1
        // (performance) builds a sentence from demoAhieveScore, the member's achieve_salary and
        // the row amount, and other types show content as given.
        adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.WithholdList>(getActivity(), R.layout.item_salary_other_withhold, list) {
            @Override
            protected void convert(ViewHolder holder, final SalaryMemberBean.WithholdList list, final int i) {
                holder.setVisible(R.id.tvDes, !TextUtils.isEmpty(list.content));
                holder.setText(R.id.tv, list.text);
                LogHupa.eLogHupa("o.withhold :"+list.withhold);
                if (list.type == 1) {
                    holder.setText(R.id.tvDes, "当前绩效得分" +demoAhieveScore + "分，" +
                            "当前绩效薪资为" + Utils.getCommaFormat(mMemberBean.achieve_salary) + "元，" +
                            "故当前扣款为" + Utils.getCommaFormat(list.withhold) + "-" + Utils.getCommaFormat(mMemberBean.achieve_salary) + "=" + Utils.getCommaFormat(list.withhold) + "元");
                } else {
                    holder.setText(R.id.tvDes, "" + list.content);
                }
                LogHupa.eLogHupa(i+list.content);
                // The amount is shown as a deduction with a leading minus sign before the comma
                // formatting.
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(list.withhold));

                LinearLayout llBottom = holder.getView(R.id.reasonLLayout);
                // Rows are recycled, so reason views left by a previous binding must be cleared
                // before any are added.
                llBottom.removeAllViews();
                // Until change info has arrived, only the label, description and amount are bound,
                // and the reason container is left empty.
                if (mChangeInfo == null) {
                    return;
                }
                // Type codes match those assigned in onSuccess: 1 performance, 2 late, 3 early
                // leave, 4 leave of absence, 5 absenteeism. Each picks its own change list and
                // adds one reason view per entry, and a null list adds nothing.
                if (list.type == 1 && mChangeInfo.achieve_withhold != null) {
                    llBottom.removeAllViews();
                    for (SalaryMemberBean.ChangeBean achieve : mChangeInfo.achieve_withhold) {
                        addView2LinearLayout(llBottom, achieve);
                    }
                } else if (list.type == 2 && mChangeInfo.late_salary != null) {
                    llBottom.removeAllViews();
                    for (SalaryMemberBean.ChangeBean achieve : mChangeInfo.late_salary) {
                        addView2LinearLayout(llBottom, achieve);
                    }
                } else if (list.type == 3 && mChangeInfo.leave_salary != null) {
                    llBottom.removeAllViews();
                    for (SalaryMemberBean.ChangeBean achieve : mChangeInfo.leave_salary) {
                        addView2LinearLayout(llBottom, achieve);
                    }
                } else if (list.type == 4 && mChangeInfo.askforleave_salary != null) {
                    llBottom.removeAllViews();
                    for (SalaryMemberBean.ChangeBean achieve : mChangeInfo.askforleave_salary) {
                        addView2LinearLayout(llBottom, achieve);
                    }
                } else if (list.type == 5 && mChangeInfo.absenteeism_salary != null) {
                    llBottom.removeAllViews();
                    for (SalaryMemberBean.ChangeBean achieve : mChangeInfo.absenteeism_salary) {
                        addView2LinearLayout(llBottom, achieve);
                    }
                }
            }
        };
        rv.setAdapter(adapter);

        rvDiy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDiy.setNestedScrollingEnabled(false);
        // Custom deductions reuse the withholding item layout with the description hidden, showing
        // only the title and the value with a minus sign.
        adapterDiy = new CommonRecyclerViewAdapter<Salary>(getActivity(), R.layout.item_salary_other_withhold, listDiy) {
            @Override
            protected void convert(ViewHolder holder, final Salary list, final int i) {
                holder.setVisible(R.id.tvDes, false);
                holder.setText(R.id.tv, list.title);
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(list.value));
            }
        };
        rvDiy.setAdapter(adapterDiy);

        // Callback for both biz operations: onSuccess with a bean handles a fetch, onSuccess with
        // a string handles a confirmation, and onFailure only shows a toast.
        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(SalaryMemberBean result, SalaryMemberBean.ChangeInfo changeInfo) {
                // Stored before the early return, so even an empty response replaces the data the
                // adapter reads.
                mMemberBean = result;
                mChangeInfo = changeInfo;
                //判断是否展示薪资数据
                if (result == null || TextUtils.isEmpty(result.total_salary)) {
                    findViewById(R.id.llNone).setVisibility(View.VISIBLE);
                    return;
                }
                findViewById(R.id.llNone).setVisibility(View.GONE);


                //判定是否展示确认部分
                String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
                // Year is compared as a string and month as an integer, so "05" from the first
                // fetch matches "5". For the current month the bar depends on the first-day test,
                // and any other month shows it.
                if (time.split("-")[0].equals(year) && Integer.valueOf(time.split("-")[1]) == Integer.valueOf(month) ) {
                    //查询时间为当前月份
                    if(TimeUtil.getMonthFirstDay()==currentday){
                        //每月一号展示
                        findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.llBottom).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
                }
                // Only is_sure "2" marks the salary as confirmed. Any other value re-enables the
                // button with its original background.
                if(!TextUtils.isEmpty(result.is_sure) && result.is_sure.equals("2")){
                    tvSure.setEnabled(false);
                    tvSure.setBackground(getActivity().getResources().getDrawable(R.drawable.xinziyiqueren));
                } else {
                    tvSure.setEnabled(true);
                    tvSure.setBackground(sureBackground);
                }

                // achieve_salary starts as the performance withholding and is added to the
                // response's achieve_salary further down. For example, a withholding of "200" and
                // an achieve_salary of "800" show 1000.0 in the earnings panel.
                double achieve_salary = 0;//绩效
                double this_city_insurance = 0;//医社保扣款
                Gson gson = new Gson();
                SalaryMemberBean.Withhold o = null;
                // A malformed withhold_info is swallowed and leaves o null. The whole block below
                // is then skipped, and the withholding list, its total and the insurance text are
                // reset.
                try {
                    o = gson.fromJson(result.withhold_info, SalaryMemberBean.Withhold.class);
                } catch (JsonSyntaxException e) {

                }
                if (o != null) {
                    demoAhieveScore = o.achieve_score;
                    list.clear();
                    // Each category becomes a row only when its amount is non-null and not exactly
                    // the string "0", so "0.00" would still add a row. Rows are added in this
                    // order: late, early leave, absenteeism, leave of absence, performance.
                    if (o.late_salary != null && !o.late_salary.equals("0")) {
                        SalaryMemberBean.WithholdList l = new SalaryMemberBean.WithholdList();
                        l.type = 2;
                        l.text = "迟到扣款";
                        l.withhold = o.late_salary;
                        l.content = o.late_description;
                        list.add(l);
                    }
                    if (o.leave_salary != null && !o.leave_salary.equals("0")) {
                        SalaryMemberBean.WithholdList l = new SalaryMemberBean.WithholdList();
                        l.type = 3;
                        l.text = "早退扣款";
                        l.withhold = o.leave_salary;
                        l.content = o.leave_description;
                        list.add(l);
                    }
                    if (o.absenteeism_salary != null && !o.absenteeism_salary.equals("0")) {
                        SalaryMemberBean.WithholdList l = new SalaryMemberBean.WithholdList();
                        l.type = 5;
                        l.text = "旷工扣款";
                        l.withhold = o.absenteeism_salary;
                        l.content = o.absenteeism_description;
                        list.add(l);
                    }
                    if (o.askforleave_salary != null && !o.askforleave_salary.equals("0")) {
                        SalaryMemberBean.WithholdList l = new SalaryMemberBean.WithholdList();
                        l.type = 4;
                        l.text = "请假扣款";
                        l.withhold = o.askforleave_salary;
                        l.content = o.askforleave_description;
                        list.add(l);
                    }
                    if (o.achieve_withhold != null && !o.achieve_withhold.equals("0")) {
                        achieve_salary = Double.valueOf(o.achieve_withhold);
                        SalaryMemberBean.WithholdList l = new SalaryMemberBean.WithholdList();
                        l.type = 1;
                        l.text = "绩效扣款";
                        l.withhold = o.achieve_withhold;
                        // The content is only a score label; the adapter replaces it with its own
                        // sentence for type 1 and hides it only when empty.
                        l.content = "绩效得分（" + (TextUtils.isEmpty(o.achieve_score) ? "0" : o.achieve_score) + "分）";
                        list.add(l);
                    }
                    // Notified once, after every row is added, so the list redraws with the full
                    // set.
                    adapter.notifyDataSetChanged();

                    if (list.size() > 0) {
                        findViewById(R.id.llOther).setVisibility(View.VISIBLE);

                        // Sums the row amounts for the section total. For example, rows of "50"
                        // and "100" give 150.0, shown as "-" plus the comma-formatted value.
                        double count = 0;
                        for (SalaryMemberBean.WithholdList w : list) {
                            count = count + Double.valueOf(w.withhold);
                        }
                        tvOther.setText("-" + Utils.getCommaFormat(count + ""));
                    } else {
                        findViewById(R.id.llOther).setVisibility(View.GONE);
                    }

                    // The local insurance amount takes precedence. The non-local amount is used
                    // only when the local one is empty, and with neither the text reads as a
                    // non-local deduction of 0.0.
                    if(!TextUtils.isEmpty(o.this_city_insurance)){
                        this_city_insurance = Double.valueOf(o.this_city_insurance);
                        isThisCityTv.setText("本市员工医社保扣款为" + Utils.getCommaFormat(this_city_insurance + "") + "元");
                    }else if(!TextUtils.isEmpty(o.not_city_insurance)){
                        this_city_insurance = Double.valueOf(o.not_city_insurance);
                        isThisCityTv.setText("非本市员工医社保扣款为" + Utils.getCommaFormat(this_city_insurance + "") + "元");
                    }else  {
                        isThisCityTv.setText("非本市员工医社保扣款为" + Utils.getCommaFormat("0.0") + "元");
                    }

                } else {
                    // Without a parsed withhold_info, the rows, the section and the insurance text
                    // are reset so values from a previous month don't remain.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.llOther).setVisibility(View.GONE);
                    isThisCityTv.setText("非本市员工医社保扣款为" + Utils.getCommaFormat("0.0") + "元");
                }


                double withhold_salary = 0;//扣款

                double total_salary = 0;
                double income_tax = 0;

                double netPay = 0;
                double pushCount = 0;

                // Pay day defaults to "15" when set_info or its grant_time is missing.
                String payDate = "15";

                Double actualTime = 0.0;
                Double worktime = 0.0;


                OASalaryMineFragment.this.other_salary.setText(Utils.getCommaFormat(result.other_salary));

                if (!TextUtils.isEmpty(result.total_salary)) {
                    total_salary = Double.valueOf(result.total_salary);
                }
                if (!TextUtils.isEmpty(result.income_tax)) {
                    income_tax = Double.valueOf(result.income_tax);
                }
                if (!TextUtils.isEmpty(result.withhold_salary)) {
                    withhold_salary = Double.valueOf(result.withhold_salary);
                }


                // Net pay is total minus tax, and gross is total plus withholding. For example,
                // total 8000, tax 300 and withholding 500 give net 7700.0 and gross 8500.0.
                netPay = total_salary - income_tax;
                pushCount = total_salary + withhold_salary;

                if (result.set_info != null && !TextUtils.isEmpty(result.set_info.grant_time)) {
                    payDate = result.set_info.grant_time;
                }
                tvDate.setText(result.year + "年" + result.mouth + "月税后薪资收入（元）");
                tvNetPay.setText(Utils.getCommaFormat(netPay + ""));
                // For the current year and month, a pay day later than TimeUtil.getDate() shows
                // that the salary isn't fully tallied yet. Otherwise, and for every other month,
                // the regular pay-day text is shown.
                if(result.year.equals(TimeUtil.getYearStr())&&result.mouth.equals(TimeUtil.getMonthStr())){
                    LogHupa.eLogHupa("pdate:"+payDate+" TimeUtil.getDate():"+TimeUtil.getDate());
                    if(Integer.parseInt(payDate)>TimeUtil.getDate()){
                        tvPayDate.setText("当前展示的薪资尚未完成统计");
                    }else {
                        tvPayDate.setText("每月" + payDate + "日为工资发放日");
                    }
                }else {
                    tvPayDate.setText("每月" + payDate + "日为工资发放日");
                }
                tvPayDate2.setText("薪资发放日为（" + payDate + "号）");
                tvDays.setText(TextUtils.isEmpty(result.actual_day) ? "0" : result.actual_day);

                // Both values are parsed in one try. If actual_time fails, work_time is never
                // parsed and both stay 0.0; if only work_time fails, actualTime keeps its parsed
                // value.
                try {
                    actualTime = Double.valueOf(result.actual_time);
                    worktime = Double.valueOf(result.work_time);
                } catch (Exception e) {

                }

                // The times are converted from seconds to hours: 7200 gives 2.0 before formatting
                // with the "00" pattern.
                tvTimeAc.setText(Utils.getCommaFormat((actualTime / 60 / 60) + "", "00"));
                tvTime.setText(Utils.getCommaFormat((worktime / 60 / 60) + "", "00"));

                OASalaryMineFragment.this.base_salary.setText(Utils.getCommaFormat(result.base_salary));
                OASalaryMineFragment.this.job_salary.setText(Utils.getCommaFormat(result.job_salary));

                achieve_salary = achieve_salary + Double.valueOf(TextUtils.isEmpty(result.achieve_salary) ? "0" : result.achieve_salary);
                OASalaryMineFragment.this.achieve_salary.setText(Utils.getCommaFormat(achieve_salary + ""));

                OASalaryMineFragment.this.secrecy_salary.setText(Utils.getCommaFormat(result.secrecy_salary));
                OASalaryMineFragment.this.full_salary.setText(Utils.getCommaFormat(result.full_work_salary));
                OASalaryMineFragment.this.pushCountTv.setText(Utils.getCommaFormat(pushCount + ""));
                // The withholding total is set as plain double text, for example "500.0", without
                // comma formatting.
                OASalaryMineFragment.this.lessCountTv.setText(withhold_salary + "");
                OASalaryMineFragment.this.tvYSB.setText("-" + Utils.getCommaFormat(this_city_insurance + ""));
                OASalaryMineFragment.this.total_salary.setText(Utils.getCommaFormat(result.total_salary));
                OASalaryMineFragment.this.tvTax.setText("-" + Utils.getCommaFormat(income_tax + ""));


                // Cleared before parsing, so a malformed or null withhold_mark leaves the custom
                // list empty rather than stale.
                OASalaryMineFragment.this.listDiy.clear();
                try {
                    List<Salary> withholdMarks = gson.fromJson(result.withhold_mark, new TypeToken<List<Salary>>() {
                    }.getType());
                    if (withholdMarks != null)
                        OASalaryMineFragment.this.listDiy.addAll(withholdMarks);
                } catch (Exception e) {

                }
                adapterDiy.notifyDataSetChanged();
                // Padding is reset first. A bottom gap is added only when both the custom list and
                // the withholding list have rows.
                rvDiy.setPadding(0, 0, 0, 0);
                if (listDiy.size() > 0) {
                    findViewById(R.id.llDiy).setVisibility(View.VISIBLE);
                    double countDiy = 0;
                    for (Salary s : listDiy) {
                        // Entries with an empty value are still listed but add nothing to the
                        // custom total.
                        if (!TextUtils.isEmpty(s.value)) {
                            countDiy = countDiy + Double.valueOf(s.value);
                        }
                    }
                    tvDiyNum.setText("-" + Utils.getCommaFormat(countDiy + ""));
                    if (list.size() > 0)
                        rvDiy.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_10));
                } else {
                    findViewById(R.id.llDiy).setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(String s) {
                tvSure.setEnabled(false);
                tvSure.setBackground(getActivity().getResources().getDrawable(R.drawable.xinziyiqueren));
            }

            @Override
            public void onFailure(String msg, int type) {
                ToastUtil.show(getActivity(), msg);
            }
        });

        oaSetMemberSalaryBiz.getData(member_id, year, month);

        // The subscription is registered through addSubscription. Only the "SALARY_MINE" payload
        // triggers a refetch, using the current member_id, year and month.
        addSubscription(Event.REFRESH_ARCHIVE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (s.equals("SALARY_MINE")) {
                            oaSetMemberSalaryBiz.getData(member_id, year, month);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWithhold:
                //其他扣款
                if (tvWithhold.isSelected()) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.GONE);
                }
                tvWithhold.setSelected(!tvWithhold.isSelected());
                break;
            case R.id.tvSure:
                showSureDialog();
                break;
            case R.id.llDate:
                // The picker's callback stores the new month and fetches it.
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            // Switches to the deductions tab: it selects its children, deselects the earnings tab,
            // moves the underline and swaps which panel is visible. The pushItemLayout branch
            // mirrors this.
            case R.id.lessItemLayout:
                for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
                    lessItemLayout.getChildAt(i).setSelected(true);
                }
                for (int i = 0; i < pushItemLayout.getChildCount(); i++) {
                    pushItemLayout.getChildAt(i).setSelected(false);
                }
                findViewById(R.id.lessLineTv).setVisibility(View.VISIBLE);
                findViewById(R.id.pushLineTv).setVisibility(View.INVISIBLE);
                lessParentLayout.setVisibility(View.VISIBLE);
                pushParentLayout.setVisibility(View.GONE);
                break;
            case R.id.pushItemLayout:
                for (int i = 0; i < pushItemLayout.getChildCount(); i++) {
                    pushItemLayout.getChildAt(i).setSelected(true);
                }
                for (int i = 0; i < lessItemLayout.getChildCount(); i++) {
                    lessItemLayout.getChildAt(i).setSelected(false);
                }
                findViewById(R.id.pushLineTv).setVisibility(View.VISIBLE);
                findViewById(R.id.lessLineTv).setVisibility(View.INVISIBLE);

                lessParentLayout.setVisibility(View.GONE);
                pushParentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDiy:
                //自定义扣款
                if (tvDiy.isSelected()) {
                    rvDiy.setVisibility(View.VISIBLE);
                } else {
                    rvDiy.setVisibility(View.GONE);
                }
                tvDiy.setSelected(!tvDiy.isSelected());
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation; only the positive button sends the request, and the negative one just
     * closes the dialog.
     */
    private void showSureDialog() {
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认表示您已确认无误，是否确认")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        // The confirmation sends the year, month and day the shown salary was
                        // requested for.
                        oaSetMemberSalaryBiz.request(member_id, oaSetMemberSalaryBiz.mYear, oaSetMemberSalaryBiz.mMouth, oaSetMemberSalaryBiz.mDay);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Inflates one change-reason row, sets its title and prefixes the content with "修改原因：" (change
     * reason), then appends it to the given container. The adapter calls this once per ChangeBean.
     */
    private void addView2LinearLayout(LinearLayout llBottom, SalaryMemberBean.ChangeBean achieve) {
        LinearLayout view = (LinearLayout) View.inflate(getContext(), R.layout.litem_change_reason, null);
        TextView title = (TextView) view.findViewById(R.id.titleTv);
        title.setText(achieve.title);
        TextView content = (TextView) view.findViewById(R.id.contentTv);
        content.setText("修改原因：" + achieve.content);
        llBottom.addView(view);
    }


}
