/*
 * Shows one month's salary list with its total, lets the user pick another year and month, and
 * links to the search, salary check flow and rule screens. The year and month fields are strings
 * split from a "yyyy-MM" time; initData sends them to SalaryManageBiz. Its callback fills the
 * adapter and shows the send-salary entry only when the returned memberID equals the logged-in
 * user's member_id. It also switches between the data view and the empty view. Reloads happen at
 * start, after a date is picked, on broadcast type 89 and on UP_TASK_LIST EventBus messages. The
 * host is cast to OASalaryIndexActivity in several places.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.app.App;
import com.belvirix.zzsh.oa.activity.OASalaryCheckFlowActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASalaryRuleActivity;
import com.belvirix.zzsh.oa.activity.OASalarySearchActivity;
import com.belvirix.zzsh.oa.adapter.OASalaryManageAdapter;
import com.belvirix.zzsh.oa.bean.SalaryManageBean;
import com.belvirix.zzsh.oa.biz.SalaryManageBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OASalaryManageFragment extends BaseFragment implements View.OnClickListener {


    private RecyclerView rv;
    private OASalaryManageAdapter mAdapter;
    private TextView tv_total;

    private OATimePickerDialog mTimePickerDialog;
    private LinearLayout settingRoleLayout;

    private String year;
    private String month;
    private LinearLayout sentSalaryLayout;
    private View llData;
    private View empty_view;


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_salary_manage, container, false);
    }

    @Override
    protected void findView() {
        llData = findViewById(R.id.llData);
        empty_view = findViewById(R.id.empty_view);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_total = (TextView) findViewById(R.id.tv_total);
        // Paint.setFlags replaces all of the paint's flags with the underline flag alone.
        tv_total.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sentSalaryLayout = (LinearLayout) findViewById(R.id.sentSalaryLayout);

        // Only the second top layout stays visible; it is made clickable below and opens the
        // search screen.
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        findViewById(R.id.topLayout2).setVisibility(View.VISIBLE);
        findViewById(R.id.topLayout3).setVisibility(View.GONE);
        EditText et = (EditText) findViewById(R.id.et);
        et.setHint("搜索");
        settingRoleLayout = (LinearLayout) findViewById(R.id.settingRoleLayout);

        setViewOnClickListener(this, settingRoleLayout, sentSalaryLayout, findViewById(R.id.rlTotal));
        // The rule-settings entry appears only when the host activity marks the user as a salary
        // manager.
        if (((OASalaryIndexActivity) getActivity()).isSalaryManager) {
            settingRoleLayout.setVisibility(View.VISIBLE);
        } else {
            settingRoleLayout.setVisibility(View.GONE);
        }
        setViewOnClickListener(this, findViewById(R.id.topLayout2));
    }


    @Override
    protected void initialize() {
        // Calendar.MONTH is zero-based, which is why the label adds one: an index of 2 is shown as
        // month 3.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        tv_total.setText(year + "年" + (month + 1) + "月份薪资");
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(OATimePickerDialog timePickerView, long millSeconds) {
                        // The formatted time splits on "-" into a year part and a two-digit month
                        // such as "03". The leading zero is dropped only for the label, which
                        // shows "3", while the month field keeps "03" for the request.
                        String time = OATimeUtils.getTime(millSeconds, "yyyy-MM");

                        OASalaryManageFragment.this.year = time.split("-")[0];
                        OASalaryManageFragment.this.month = time.split("-")[1];
                        String tempMonth = OASalaryManageFragment.this.month;
                        if (tempMonth.startsWith("0")) {
                            tempMonth = OASalaryManageFragment.this.month.substring(1, OASalaryManageFragment.this.month.length());
                        }

                        tv_total.setText(OASalaryManageFragment.this.year + "年" + tempMonth + "月份薪资");
                        initData();
                    }
                })
                .setType(Type.YEAR_MONTH)
                .build();


        // Both the back control and the search icon report to this fragment's onClick.
        new TitleBuilder(getActivity())
                .setLeftText(R.string.back).setLeftOnClickListener(this)
                .setTitleText("薪资")
                .setSearchVisible(true).
                setSearchIconBg(R.drawable.log_search_icon).setSearchIconOnClickListener(this)
                .build();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OASalaryManageAdapter(getActivity());
        rv.setAdapter(mAdapter);

        // Has to be assigned before initData, which calls straight into salaryManageBiz.
        salaryManageBiz = new SalaryManageBiz(manageCallback);
        // The local year and month above shadow the fields, so this.year and this.month are set
        // explicitly here, using the same "yyyy-MM" format as the picker.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        this.year = time.split("-")[0];
        this.month = time.split("-")[1];
        initData();
        // Registered after the first request; unregistered in onDestroy.
        EventBusUtils.register(this);
    }

    private void initData() {
        // Every reload sends the year and month fields as they stand, so it reflects the last date
        // picked.
        salaryManageBiz.request(year, month, "");
    }

    private SalaryManageBiz salaryManageBiz;
    /**
     * Created when the fragment object is constructed, so it exists before initialize passes it to
     * SalaryManageBiz.
     */
    SalaryManageBiz.OnCallbackListener manageCallback = new SalaryManageBiz.OnCallbackListener() {

        @Override
        public void onSuccess(String totalFund, String memberID, List<SalaryManageBean> listData) {
            // A response can arrive after the host activity is gone; returning here avoids
            // touching views that no longer exist.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            findViewById(R.id.title_search_icon).setVisibility(View.GONE);
            // Clearing before addAll makes each response replace the list instead of adding to it.
            mAdapter.clear();
            mAdapter.addAll(listData);
            // The send-salary entry and the host's bottom layout appear only when the returned
            // memberID matches the current user. Otherwise only the entry is hidden.
            if (memberID.equals(App.getInstance().getUserInfo().member_id)) {
                sentSalaryLayout.setVisibility(View.VISIBLE);
                ((OASalaryIndexActivity) getActivity()).showBottomLayout();

            } else {
                sentSalaryLayout.setVisibility(View.GONE);
            }

            if (listData.size() > 0) {
                // The month shown comes from the first member of the first bean, and the total is
                // formatted with thousands separators by getCommaFormat.
                tv_total.setText(year + "年" + listData.get(0).members.get(0).mouth + "月份工资：" + Utils.getCommaFormat(totalFund) + "元");
                llData.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
            } else {
                llData.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(List<SalaryManageBean.MembersBean> listData) {
        }

        @Override
        public void onFail(String msg, int code) {
            ToastUtil.show(getActivity(), msg + "");
        }
    };


    @Override
    protected void onReceiveBroadcast(int type) {
        // Only broadcast type 89 reloads the data; any other type is ignored.
        if (type == 89) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rlTotal:
                // The picked date comes back through onDateSet, which updates the year, month and
                // label and then reloads.
                mTimePickerDialog.show(getFragmentManager(), null);
                break;
            // Both search triggers pass the current year and the zero-padded month.
            case R.id.topLayout2:
            case R.id.title_search_icon:
                intent = new Intent(getActivity(), OASalarySearchActivity.class);
                intent.putExtra("extra:year", year);
                intent.putExtra("extra:month", month);
                getActivity().startActivity(intent);
                break;
            case R.id.sentSalaryLayout:
                getActivity().startActivity(new Intent(getActivity(), OASalaryCheckFlowActivity.class));
                break;
            // Closes the whole host activity, not just this fragment.
            case R.id.left_iv:
                getActivity().finish();
                break;
            case R.id.settingRoleLayout:
                getActivity().startActivity(new Intent(getActivity(), OASalaryRuleActivity.class));
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * EventBus
     * 收到列表更新的消息后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Messages of any other type are ignored.
        if (message.type == EventBusConfig.UP_TASK_LIST) {
            initData();
        }
    }

}
