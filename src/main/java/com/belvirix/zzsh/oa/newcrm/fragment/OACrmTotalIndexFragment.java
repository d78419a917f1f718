/*
 * Shows the company-wide CRM dashboard: one request fills six figure views, and a second fills a
 * ranking list whose kind is chosen by three tabs. mRankType is the shared state: the tabs set it,
 * requestRank sends it, RankBiz drops replies that no longer match it, and onItemClick uses it to
 * pick the screen a tapped row opens. Both inner request classes start from the same params body.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.newcrm.activity.OACRMTurnoverListActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OACrmCustomRankingActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMDetailActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.newcrm.adapter.CustomerRankingAdapter;
import com.belvirix.zzsh.oa.newcrm.bean.CustomerRankInfo;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 总览: the company's CRM figures (customers, new customers this month, businesses, turnover) and the
 * rankings: members by customers, by new customers this month, and the biggest customers.
 */
public class OACrmTotalIndexFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private TextView mCustomerNumTv, mMonthCustomerNumTv, mBusinessNumTv, mDoneNumTv, mTurnoverTv, mMonthTurnoverTv;
    private TextView mRankAllTv, mRankMonthTv, mRankBigTv;
    /**
     * Set in findView and replaced on every matching ranking reply, each time together with the
     * list's adapter, so it is the adapter the list shows.
     */
    private CustomerRankingAdapter mRankAdapter;
    /**
     * Selected ranking kind, one of the three values RankBiz documents; starts on 1 and changes
     * only in onClick.
     */
    private int mRankType = 1;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_crm_total_index, container, false);
    }

    @Override
    protected void findView() {
        mCustomerNumTv = (TextView) findViewById(R.id.crm_customer_num_tv);
        mMonthCustomerNumTv = (TextView) findViewById(R.id.crm_month_customer_num_tv);
        mBusinessNumTv = (TextView) findViewById(R.id.crm_business_num_tv);
        mDoneNumTv = (TextView) findViewById(R.id.crm_done_num_tv);
        mTurnoverTv = (TextView) findViewById(R.id.crm_turnover_tv);
        mMonthTurnoverTv = (TextView) findViewById(R.id.crm_month_turnover_tv);
        mRankAllTv = (TextView) findViewById(R.id.crm_rank_all_tv);
        mRankMonthTv = (TextView) findViewById(R.id.crm_rank_month_tv);
        mRankBigTv = (TextView) findViewById(R.id.crm_rank_big_tv);
        setViewOnClickListener(this, mRankAllTv, mRankMonthTv, mRankBigTv, findViewById(R.id.crm_turnover_ll));
        ListView rankLv = (ListView) findViewById(R.id.crm_rank_lv);
        mRankAdapter = new CustomerRankingAdapter(getContext());
        rankLv.setAdapter(mRankAdapter);
        rankLv.setOnItemClickListener(this);
        rankLv.setEmptyView(findViewById(R.id.crm_rank_empty_tv));
    }

    @Override
    protected void initialize() {
        setrefresh();
    }

    /**
     * Public so a host can reload the dashboard; it sends the statistics request and re-requests
     * the ranking of the currently selected tab rather than resetting it to 1.
     */
    public void setrefresh() {
        new StatisticBiz().request();
        requestRank();
    }

    private void requestRank() {
        // Exactly one tab is marked selected, matching mRankType, before the request goes out, so
        // the highlight changes at once while the old rows stay until the reply arrives.
        mRankAllTv.setSelected(mRankType == 1);
        mRankMonthTv.setSelected(mRankType == 2);
        mRankBigTv.setSelected(mRankType == 3);
        new RankBiz().request(mRankType);
    }

    /**
     * Builds a new object on each call, so RankBiz can add its paging keys without them leaking
     * into the statistics request.
     */
    private JSONObject params() {
        JSONObject object = new JSONObject();
        try {
            DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
            object.put("key", sp.getCurrentTokenInfo());
            object.put("company_id", sp.getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab first stores its kind in mRankType and then requests; the order matters
            // because requestRank and the later reply check both read the field.
            case R.id.crm_rank_all_tv:
                mRankType = 1;
                requestRank();
                break;
            case R.id.crm_rank_month_tv:
                mRankType = 2;
                requestRank();
                break;
            case R.id.crm_rank_big_tv:
                mRankType = 3;
                requestRank();
                break;
            case R.id.crm_turnover_ll:
                startActivity(new Intent(getContext(), OACRMTurnoverListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CustomerRankInfo)) {
            return;
        }
        CustomerRankInfo info = (CustomerRankInfo) item;
        Intent intent;
        // Ranking 3 lists customers, so the row opens that customer's detail with its customer id
        // under extra:user_id and the static permission values of OANewCrmIndexListActivity;
        // rankings 1 and 2 list members and open that member's ranking with the member id, name
        // and current type.
        if (mRankType == 3) {
            intent = new Intent(getContext(), OANewCRMDetailActivity.class);
            intent.putExtra("extra:user_id", info.getCustomer_id());
            intent.putExtra("extra:permission", OANewCrmIndexListActivity.mPermission);
            intent.putExtra("extra:read_permission", OANewCrmIndexListActivity.mReadPermission);
        } else {
            intent = new Intent(getContext(), OACrmCustomRankingActivity.class);
            intent.putExtra("extra:member_id", info.getMember_id());
            intent.putExtra("extra:member_name", info.getMember_name());
            intent.putExtra("extra:type_id", mRankType);
        }
        startActivity(intent);
    }

    /** The CRM figures of the company. */
    private class StatisticBiz extends HttpBiz {
        void request() {
            doOInPost(HttpConstants.OA_CRM_GET_TOTAL_INFO_LIST, params());
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Skips the update once the fragment is no longer added, since its views may then be
            // gone.
            if (!isAdded()) return;
            try {
                JSONObject object = new JSONObject(result);
                // optString falls back to "0" for a missing key, so a partial reply still shows
                // numbers; for example a reply without turnover shows "0元" in mTurnoverTv.
                mCustomerNumTv.setText(object.optString("customer_num", "0"));
                mMonthCustomerNumTv.setText(object.optString("month_customer_num", "0"));
                mBusinessNumTv.setText(object.optString("business_num", "0"));
                mDoneNumTv.setText(object.optString("done_num", "0"));
                mTurnoverTv.setText(object.optString("turnover", "0") + "元");
                mMonthTurnoverTv.setText(object.optString("month_turnover", "0") + "元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
        }
    }

    /** One ranking: 1 members by customers, 2 by new customers this month, 3 biggest customers. */
    private class RankBiz extends HttpBiz {
        private int mType;

        /**
         * Always asks for page 1 with a limit of 20; there is no paging on the dashboard.
         */
        void request(int type) {
            mType = type;
            JSONObject object = params();
            try {
                object.put("type", type);
                object.put("limit", 20);
                object.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.OA_CRM_CUSTOMERRANK, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // Drops stale replies: if the user taps tab 1 and then tab 3 before the first reply
            // lands, that reply has mType 1 while mRankType is 3, so it is ignored and only the
            // tab 3 reply fills the list.
            if (!isAdded() || mType != mRankType) return;
            List<CustomerRankInfo> list = parseList(result, new TypeToken<List<CustomerRankInfo>>() {}.getType());
            // A fresh adapter per ranking, so rows of one layout are never recycled into another.
            mRankAdapter = new CustomerRankingAdapter(getContext());
            mRankAdapter.setType(mRankType);
            mRankAdapter.setDataSource(list);
            ((ListView) findViewById(R.id.crm_rank_lv)).setAdapter(mRankAdapter);
        }

        /**
         * A failed ranking request leaves the previous rows in place, while the tabs already show
         * the new selection.
         */
        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
        }
    }
}
