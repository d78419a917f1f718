/*
 * Edits one deduction item received from the list screen. It shows the current amount struck
 * through, the earlier change records, and fields for a new amount and a reason. On submit it
 * validates the input, works out whether the amount rises or falls, and sends the change with the
 * item's type through OASetMemberSalaryBiz. After a successful save it sends broadcast 89 so the
 * list reloads. If the member being edited is the logged-in user, it also emits "SALARY_MINE" on
 * REFRESH_ARCHIVE. Then it closes.
 */
package com.belvirix.zzsh.oa.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.SalaryMemberBean;
import com.belvirix.zzsh.oa.biz.OASetMemberSalaryBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.TimeUtil;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资修改-其他扣款详情-编辑
 */
public class OASalaryModifyEditActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Read from the intent. Its withhold must parse as a double when the form is submitted.
     */
    private SalaryMemberBean.WithholdList bean;
    private String member_id;
    /**
     * Copy of the item's change records; the adapter displays this list.
     */
    private List<SalaryMemberBean.ChangeBean> changeList = new ArrayList<>();
    private TextView tvName;
    private TextView tvMoney;
    private TextView tvDes;
    private EditText etMoney;
    private EditText etReason;
    private OASetMemberSalaryBiz oaSetMemberSalaryBiz;


    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_modify_edit);
    }

    @Override
    protected void findView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvDes = (TextView) findViewById(R.id.tvDes);
        rv = (RecyclerView) findViewById(R.id.rv);
        etMoney = (EditText) findViewById(R.id.etMoney);
        etReason = (EditText) findViewById(R.id.etReason);
        findViewById(R.id.rightStr_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        new TitleBuilder(this).setTitleText("扣款修改").setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).build();
        member_id = getIntent().getStringExtra("extra:member_id");
        bean = (SalaryMemberBean.WithholdList) getIntent().getSerializableExtra("extra:bean");

        // The list screen always sets changeList from getChangeList, so it is non-null when the
        // item comes from there.
        changeList.addAll(bean.changeList);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<SalaryMemberBean.ChangeBean>(mContext, R.layout.item_salary_modify_edit, changeList) {
            @Override
            protected void convert(ViewHolder holder, SalaryMemberBean.ChangeBean changeBean, int position) {
                holder.setText(R.id.tvTitle, changeBean.title);
                holder.setText(R.id.tvContent, "修改原因：" + changeBean.content);
                // Hides the divider under the last record only.
                if ((position + 1) == changeList.size()) {
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
            }
        };
        rv.setAdapter(adapter);
        // setFlags replaces the paint flags with just strike-through and anti-alias, to mark this
        // as the amount being replaced.
        tvMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvName.setText(bean.text);
        tvMoney.setText("-" + Utils.getCommaFormat(bean.withhold));
        tvDes.setText(bean.content + "");

        //我的工资逻辑
        oaSetMemberSalaryBiz = new OASetMemberSalaryBiz(new OASetMemberSalaryBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // 89 is the action the list screen listens for in order to reload.
                sendBroadcast(89);
                // Compares the edited member with the stored user, to refresh the user's own
                // salary view only when they edited themselves.
                if (member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
                    Event.REFRESH_ARCHIVE.onNext("SALARY_MINE");
                }
                finish();

            }

            @Override
            public void onSuccess(SalaryMemberBean salaryMemberBean, SalaryMemberBean.ChangeInfo changeInfo) {

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtil.show(OASalaryModifyEditActivity.this.mContext, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rightStr_tv:
                String money = etMoney.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.show(mContext, "请输入修改金额");
                    break;
                } else if (money.contains(".") && money.endsWith(".")) {
                    ToastUtil.show(mContext, "请输入正确的数值");
                    break;
                } else if (TextUtils.isEmpty(etReason.getText().toString())) {
                    ToastUtil.show(mContext, "请输入修改理由");
                    break;
                }
                double newMoney = Double.parseDouble(money);
                double oldMoney = Double.parseDouble(bean.withhold);
                // Values are compared as numbers, so "50.0" against an old "50" counts as the same
                // amount and is refused.
                if (newMoney == oldMoney) {
                    ToastUtil.show(mContext, "金额相同，请重输");
                    break;
                }
                // 2 means the amount goes up and 1 means it goes down; for example, old 50 and new
                // 80 give 2.
                int what = newMoney > oldMoney ? 2 : 1;
                //获取当前年月
                String date = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
                String year = date.split("-")[0];
                String month = date.split("-")[1];
                int currendDay = TimeUtil.getDate();
                // When TimeUtil.getDate returns 1 nothing is sent. Otherwise the value minus one
                // is sent, so 15 is sent as "14".
                if (currendDay == 1) {
                    ToastUtil.show(mContext, "1号不能修改工资");
                    break;
                }
                // The amount is sent as the text typed, not the parsed number. bean.type is the
                // deduction code set by the list screen.
                oaSetMemberSalaryBiz.request(member_id, year, month, (currendDay - 1) + "", money, etReason.getText().toString(), what, bean.type);
                break;
        }
    }
}
