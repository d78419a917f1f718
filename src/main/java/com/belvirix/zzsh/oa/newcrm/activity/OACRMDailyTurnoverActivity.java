/*
 * Lists the turnover of each day of one month. The year and month come from the intent, form the
 * title and are posted with the stored token and company id. The reply is parsed into day rows
 * that replace the list's data; a failure only shows the error text.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpBiz;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日营业额: the turnover of each day of one month ("extra:year", "extra:month").
 */
public class OACRMDailyTurnoverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled only by the reply callback; it stays empty until then, so the empty view shows
     * meanwhile.
     */
    private BaseAbsAdapter<DayBean> mAdapter;

    /** The turnover of one day. */
    public static class DayBean {
        /**
         * Shown as given, without date formatting.
         */
        public String day;
        /**
         * Kept as text; an empty or null amount is shown as "0元".
         */
        public String amount;
        /**
         * Number of deals that day; 0 when absent from the reply.
         */
        public int num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_crm_daily_turnover);
    }

    @Override
    protected void findView() {
        ListView listView = (ListView) findViewById(R.id.turnover_lv);
        mAdapter = new BaseAbsAdapter<DayBean>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_oa_crm_turnover, parent, false);
                }
                // A recycled row gets all three text fields rewritten, so nothing from its last
                // day carries over.
                DayBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.turnover_time_tv)).setText(bean.day);
                ((TextView) convertView.findViewById(R.id.turnover_amount_tv)).setText((TextUtils.isEmpty(bean.amount) ? "0" : bean.amount) + "元");
                ((TextView) convertView.findViewById(R.id.turnover_num_tv)).setText("成交" + bean.num + "单");
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    protected void initialize() {
        // Both values are read as strings and passed on to the server unchanged.
        String year = getIntent().getStringExtra("extra:year");
        String month = getIntent().getStringExtra("extra:month");
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this)
                .setTitleText(year + "年" + month + "月营业额").build();
        // Runs after findView, so mAdapter already exists when the reply arrives.
        new DayListBiz().request(year, month);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }

    /**
     * Inner class so its callbacks can reach the adapter and context of this screen.
     */
    private class DayListBiz extends HttpBiz {
        void request(String year, String month) {
            JSONObject object = new JSONObject();
            try {
                DaoSharedPreferences sp = DaoSharedPreferences.getInstance();
                object.put("key", sp.getCurrentTokenInfo());
                object.put("company_id", sp.getCompanyId());
                object.put("year", year);
                object.put("month", month);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            doOInPost(HttpConstants.OA_CRM_GETTURNOVERLIST, object);
        }

        @Override
        public void onResponse(String result, int requestCode) {
            // The reply is parsed as a JSON array of day objects whose keys match the DayBean
            // field names.
            List<DayBean> list = parseList(result, new TypeToken<List<DayBean>>() {}.getType());
            mAdapter.setDataSource(list);
        }

        @Override
        public void onFailure(String error, int errorCode, int requestCode) {
            // The existing rows, if any, are left unchanged on failure.
            ToastUtil.show(mContext, error);
        }
    }
}
