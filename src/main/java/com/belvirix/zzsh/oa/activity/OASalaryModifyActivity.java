/*
 * Shows one member's salary breakdown for the current month and lists each non-empty deduction
 * type as a row. Rows are built from the withhold_info JSON returned through OASetMemberSalaryBiz,
 * and each row nests its change records from the ChangeInfo that arrives in the same callback. The
 * summary labels are filled from the same callback. Tapping a row with a non-zero amount opens
 * OASalaryModifyEditActivity. Broadcast 89 makes the screen fetch the data again. initialize uses
 * the views looked up in findView, so findView must have run before it.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.Salary;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean.WithholdList;
import com.belvirix.zzsh.oa.biz.OASetMemberSalaryBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工资修改-其他扣款详情
 */
public class OASalaryModifyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private String member_id;
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;
    private String year;
    private String month;
    private TextView tvYF;//应发
    private TextView tvYSB;//应缴社保
    private TextView tvOther;//其他扣款
    private TextView tvDiyNum;//自定义项
    private TextView total_salary;//总计
    private TextView tvTax;//个税
    private TextView tvSF;//实发

    /**
     * Change records from the last successful fetch. They are stored at the start of the callback
     * because getChangeList reads them while the rows are being built.
     */
    private SalaryMemberBean.ChangeInfo mChangeInfo;


    /**
     * The same list object is given to the outer adapter, so it is cleared and refilled in place
     * rather than replaced; a new list would not reach the adapter.
     */
    private List<WithholdList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_modify);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        tvYF = (TextView) findViewById(R.id.tvYF);
        tvYSB = (TextView) findViewById(R.id.tvYSB);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvDiyNum = (TextView) findViewById(R.id.tvDiyNum);
        total_salary = (TextView) findViewById(R.id.total_salary);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvSF = (TextView) findViewById(R.id.tvSF);
        findViewById(R.id.rightStr_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        member_id = getIntent().getStringExtra("extra:member_id");
        new TitleBuilder(this).setTitleText("其他扣款详情修改").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        // The "yyyy-MM" text is split at the dash into year and month strings, with month kept two
        // digits. They are computed once here, so later reloads ask for the month in which the
        // screen was opened.
        String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = date.split("-")[0];
        month = date.split("-")[1];


        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Disables nested scrolling so the list does not scroll on its own inside the enclosing
        // layout; the inner lists below do the same.
        rv.setNestedScrollingEnabled(false);
        adapter = new CommonRecyclerViewAdapter<WithholdList>(mContext, R.layout.item_salary_modify_other, list) {
            @Override
            protected void convert(ViewHolder holder, WithholdList w, int position) {
                holder.setText(R.id.tv, w.text);
                holder.setText(R.id.tvDes, w.content + "");
                // The amount is shown with a leading minus. The number passed in is the raw
                // withhold string.
                holder.setText(R.id.tvWithhold, "-" + Utils.getCommaFormat(w.withhold));
                // Double.valueOf needs withhold to be numeric text. Positive amounts are shown in
                // red; zero or negative amounts use the normal text colour.
                if (Double.valueOf(w.withhold) > 0) {
                    holder.setTextColorRes(R.id.tvWithhold, R.color.red_txt);
                } else {
                    holder.setTextColorRes(R.id.tvWithhold, R.color.commo_text_color);
                }
                //内层列表信息
                RecyclerView changeRecycler = holder.getView(R.id.irv);
                changeRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                changeRecycler.setNestedScrollingEnabled(false);
                // A new inner adapter is built on every bind, over the row's own changeList.
                CommonRecyclerViewAdapter changeAdapter = new CommonRecyclerViewAdapter<SalaryMemberBean.ChangeBean>(mContext, R.layout.item_salary_modify_edit, w.changeList) {
                    @Override
                    protected void convert(ViewHolder changeHolder, SalaryMemberBean.ChangeBean changeBean, int position) {
                        changeHolder.setText(R.id.tvTitle, changeBean.title);
                        changeHolder.setText(R.id.tvContent, "修改原因：" + changeBean.content);
                        // Hides the divider under the last change record only; for example, with 3
                        // records, position 2 has no line.
                        if ((position + 1) == w.changeList.size()) {
                            changeHolder.setVisible(R.id.line, false);
                        } else {
                            changeHolder.setVisible(R.id.line, true);
                        }
                        // Passes touches on an inner record to the outer row's view, so pressing a
                        // change record acts on the row that holds it.
                        changeHolder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return holder.getConvertView().onTouchEvent(event);
                            }
                        });
                    }
                };
                changeRecycler.setAdapter(changeAdapter);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This is a string comparison, so only the exact text "0" is excluded. A value
                // such as "0.00" still opens the editor, and a null amount does not.
                if (list.get(position).withhold != null && !list.get(position).withhold.equals("0")) {
                    Intent intent = new Intent(mContext, OASalaryModifyEditActivity.class);
                    intent.putExtra("extra:member_id", member_id);
                    // Passed as Serializable; the editor reads it back with getSerializableExtra
                    // under the same key.
                    intent.putExtra("extra:bean", (Serializable) list.get(position));
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //我的工资逻辑
        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onSuccess(SalaryMemberBean salaryMemberBean, SalaryMemberBean.ChangeInfo changeInfo) {
                mChangeInfo = changeInfo;
                // If the bean is null or has an empty total_salary, nothing on the screen is
                // changed, including the mChangeInfo-driven rows.
                if (salaryMemberBean != null && !TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                    SalaryMemberBean.Withhold w = null;
                    // A malformed withhold_info leaves w null. In that case the rows are not
                    // rebuilt, both deduction labels stay "0" and social insurance stays 0.
                    try {
                        w = new Gson().fromJson(salaryMemberBean.withhold_info, SalaryMemberBean.Withhold.class);
                    } catch (JsonSyntaxException e) {

                    }
                    // Social insurance amount, set below from one of the two insurance fields.
                    double wl = 0;
                    // Reset before each fill so that a refresh with no deductions does not keep
                    // the old totals.
                    tvOther.setText("0");
                    tvDiyNum.setText("0");

                    if (w != null) {
                        //处理其他扣款
                        list.clear();
                        // Each non-null amount adds one row. The order here (late, leave early,
                        // absence, leave request, performance) is the display order. The type
                        // values match the codes listed above getChangeList and are sent back by
                        // the editor.
                        if (w.late_salary != null) {
                            WithholdList wl1 = new WithholdList();
                            wl1.type = 2;
                            wl1.text = "迟到扣款";
                            wl1.withhold = w.late_salary;
                            wl1.content = w.late_description;
                            wl1.changeList = getChangeList(2);
                            list.add(wl1);
                        }
                        if (w.leave_salary != null) {
                            WithholdList wl1 = new WithholdList();
                            wl1.type = 3;
                            wl1.text = "早退扣款";
                            wl1.withhold = w.leave_salary;
                            wl1.content = w.leave_description;
                            wl1.changeList = getChangeList(3);
                            list.add(wl1);

                        }
                        if (w.absenteeism_salary != null) {
                            WithholdList wl1 = new WithholdList();
                            wl1.type = 5;
                            wl1.text = "旷工扣款";
                            wl1.withhold = w.absenteeism_salary;
                            wl1.content = w.absenteeism_description;
                            wl1.changeList = getChangeList(5);
                            list.add(wl1);
                        }
                        if (w.askforleave_salary != null) {
                            WithholdList wl1 = new WithholdList();
                            wl1.type = 4;
                            wl1.text = "请假扣款";
                            wl1.withhold = w.askforleave_salary;
                            wl1.content = w.askforleave_description;
                            wl1.changeList = getChangeList(4);
                            list.add(wl1);
                        }
                        if (w.achieve_withhold != null) {
                            WithholdList wl1 = new WithholdList();
                            wl1.type = 1;
                            wl1.text = "绩效扣款";
                            wl1.withhold = w.achieve_withhold;
                            // A missing score is shown as 0, and the score is used only as
                            // description text.
                            wl1.content = "绩效得分（" + (!TextUtils.isEmpty(w.achieve_score) ? w.achieve_score : "0") + "分）";
                            wl1.changeList = getChangeList(1);
                            list.add(wl1);
                        }
                        adapter.notifyDataSetChanged();
                        //计算合计
                        if (list.size() > 0) {
                            double num = 0;
                            for (WithholdList l : list
                                    ) {
                                num += Double.valueOf(l.withhold);
                            }

                            tvOther.setText("-" + Utils.getCommaFormat(num + ""));
                        }
                        //处理自定义项
                        List<Salary> salary = new ArrayList<>();
                        try {
                            // A null result or any parse error leaves the custom list empty, so
                            // its label keeps "0".
                            List<Salary> s = new Gson().fromJson(salaryMemberBean.withhold_mark, new TypeToken<List<Salary>>() {
                            }.getType());
                            if (s != null) {
                                salary.addAll(s);
                            }
                        } catch (Exception e) {
                        }
                        // Each entry's value is added and shown as a negative total, just like the
                        // deduction rows.
                        if (salary.size() > 0) {
                            double num = 0;
                            for (Salary l : salary
                                    ) {
                                num += Double.valueOf(l.value);
                            }
                            tvDiyNum.setText("-" + Utils.getCommaFormat(num + ""));
                        }
                        //处理社保
                        if (!TextUtils.isEmpty(w.this_city_insurance)) {
                            wl = Double.valueOf(w.this_city_insurance);
                        } else if (!TextUtils.isEmpty(w.not_city_insurance)) {
                            wl = Double.valueOf(w.not_city_insurance);
                        }


                    }
                    // Empty fields count as 0.
                    double total = 0;
                    double us_num = 0;
                    double akt = 0;
                    if (!TextUtils.isEmpty(salaryMemberBean.total_salary)) {
                        total = Double.valueOf(salaryMemberBean.total_salary);
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.income_tax)) {
                        akt = Double.valueOf(salaryMemberBean.income_tax);
                    }
                    if (!TextUtils.isEmpty(salaryMemberBean.withhold_salary)) {
                        us_num = Double.valueOf(salaryMemberBean.withhold_salary);
                    }
                    // The net figure is taken before withhold_salary is added. For example, with
                    // total 8000, tax 100 and withhold 500, net is 7900 and gross shows 8500.
                    // Social insurance and the deduction totals are displayed but not subtracted
                    // here.
                    double sf = total - akt;
                    total += us_num;


                    tvYF.setText(Utils.getCommaFormat(total + ""));
                    tvYSB.setText("-" + Utils.getCommaFormat(wl + ""));
                    tvTax.setText("-" + Utils.getCommaFormat(akt + ""));
                    tvSF.setText(Utils.getCommaFormat(sf + ""));

                    // Shows the server's total_salary text as received, not the adjusted gross.
                    total_salary.setText(Utils.getCommaFormat(salaryMemberBean.total_salary));
                }

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OASalaryModifyActivity.this.mContext, msg);
            }
        });
        // First fetch, for this member and the current month.
        oaSetMemberSalaryBiz.getData(member_id, year, month);
    }

    // 扣款类型：1 绩效，2 迟到，3 早退，4 请假，5 旷工
    private List<SalaryMemberBean.ChangeBean> getChangeList(int what) {
        List<SalaryMemberBean.ChangeBean> list = new ArrayList<>();
        if (mChangeInfo != null) {
            switch (what) {
                case 2:
                    if (mChangeInfo.late_salary != null) {
                        list.addAll(mChangeInfo.late_salary);
                        break;
                    }
                    break;
                case 3:
                    if (mChangeInfo.leave_salary != null) {
                        list.addAll(mChangeInfo.leave_salary);
                    }
                    break;
                case 5:
                    if (mChangeInfo.absenteeism_salary != null) {
                        list.addAll(mChangeInfo.absenteeism_salary);
                    }
                    break;
                case 4:
                    if (mChangeInfo.askforleave_salary != null) {
                        list.addAll(mChangeInfo.askforleave_salary);
                    }
                    break;
                case 1:
                    if (mChangeInfo.achieve_withhold != null) {
                        list.addAll(mChangeInfo.achieve_withhold);
                    }
                    break;
            }
        }
        return list;
    }

    @Override
    protected void onReceiveBroadcast(int whatAction) {
        switch (whatAction) {
            // Sent by the editor after a successful save; reloads the same member and month.
            case 89:
                oaSetMemberSalaryBiz.getData(member_id, year, month);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The back icon and the right-hand title text both simply close the screen.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rightStr_tv:
                finish();
                break;
        }
    }
}
