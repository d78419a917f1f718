/*
 * Lists sign-in records for one day, starting with today and switching to any date picked in the
 * OATimePickerDialog. Each date, formatted yyyy-MM-dd, is shown with its week name and sent to
 * OASignInListBiz. onSuccess then flattens every returned bean's data entries into one list for
 * the adapter.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.OASignInListAdapter;
import com.belvirix.zzsh.oa.bean.OASignInListBean;
import com.belvirix.zzsh.oa.biz.OASignInListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.OATimePickerDialog;
import com.belvirix.zzsh.oa.widget.time.data.Type;
import com.belvirix.zzsh.oa.widget.time.listener.OnDateSetListener;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到列表界面
 */
public class OASignInListActivity extends BaseFragmentActivity implements View.OnClickListener,
        OASignInListBiz.OnCallbackListener, OnDateSetListener {

    private ListView mListview;

    private OASignInListAdapter mAdapter;

    private TextView mBtnSelect, mTvDate;

    private OATimePickerDialog mTimePickerDialog;

    /**
     * Beans from the latest reply, kept alongside but not given to the adapter.
     */
    private List<OASignInListBean> mDatas;

    /**
     * Flattened data entries from all beans of the latest reply; this is the adapter's source.
     */
    private List<OASignInListBean.Datas> mItemDatdas;

    private OASignInListBiz mSignInListBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_sign_in_list);
        new TitleBuilder(this).setLeftText(R.string.back)
                .setTitleText(R.string.sign_in_list)
                .setLeftOnClickListener(this).build();
    }

    @Override
    protected void findView() {
        mTvDate = (TextView) findViewById(R.id.sign_in_tv_date);
        mBtnSelect = (TextView)findViewById(R.id.sign_in_btn_select);
        mListview = (ListView)findViewById(R.id.sign_in_list);
        mBtnSelect.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        long currentTime = System.currentTimeMillis();
        // The same yyyy-MM-dd string is displayed and sent as the request date.
        String dateStr = OATimeUtils.getTime(currentTime, "yyyy-MM-dd");

        mTvDate.setText(OATimeUtils.getWeek(currentTime) + " : " + dateStr);
        mAdapter = new OASignInListAdapter(this);
        mListview.setAdapter(mAdapter);
        mDatas = new ArrayList<>();
        mItemDatdas = new ArrayList<>();
        mSignInListBiz = new OASignInListBiz(this);
        setRequest(dateStr);
        // Built once and shown on each tap of the select button. A picked day comes back through
        // onDateSet.
        mTimePickerDialog = new OATimePickerDialog.Builder()
                .setCallBack(this)
                .setType(Type.YEAR_MONTH_DAY)
                .build();
    }

    private void setRequest(String date) {
        mSignInListBiz.request(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.sign_in_btn_select:
                mTimePickerDialog.show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onSuccess(List<OASignInListBean> list) {
        // Each reply replaces the previous one: both lists are emptied first, so a date with no
        // records shows an empty list.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        if (mItemDatdas != null && mItemDatdas.size() > 0) {
            mItemDatdas.clear();
        }
        mDatas.addAll(list);
        // Null beans and beans with null or empty data are skipped. Example: beans with 2, 0 and 3
        // entries give 5 rows.
        for (OASignInListBean bean : list) {
            if (bean != null && bean.data != null && bean.data.size() > 0) {
                mItemDatdas.addAll(bean.data);
            }
        }
        mAdapter.setDataSource(mItemDatdas);
    }

    @Override
    public void onFailure(String msg, int errorNo) {
        // Leaves the rows of the previous date in place and only shows the message.
        ToastUtil.show(this, "" + msg);
    }

    @Override
    public void onDateSet(OATimePickerDialog timePickerDialog, long millseconds) {
        // Converts the picked milliseconds to yyyy-MM-dd for both the header and the new request.
        // The rows are replaced only when the reply arrives in onSuccess.
        String date = OATimeUtils.getTime(millseconds, "yyyy-MM-dd");
        mTvDate.setText(OATimeUtils.getWeek(millseconds) + " : " + date);
        setRequest(date);
    }
}
