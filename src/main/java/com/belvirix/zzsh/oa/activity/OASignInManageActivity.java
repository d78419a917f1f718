package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OASignQueryBean;
import com.belvirix.zzsh.oa.biz.OASignQueryBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到管理：本月公司成员的外勤签到情况(按日期列出签到次数和地点)
 */
public class OASignInManageActivity extends BaseActivity implements View.OnClickListener,
        OASignQueryBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("签到管理").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
        TextView header = (TextView) findViewById(R.id.oascreens_list_header_tv);
        header.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy年MM月") + "签到情况");
        header.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initialize() {
        String start = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM") + "-01";
        String end = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd");
        new OASignQueryBiz(this).request(start, end, "", "", "");
    }

    @Override
    public void onSuccess(List<OASignQueryBean> beans) {
        List<String> rows = new ArrayList<>();
        if (beans != null) {
            for (OASignQueryBean bean : beans) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.date == null ? "" : bean.date).append("  签到 ").append(bean.times == null ? "0" : bean.times).append(" 次");
                if (bean.data != null) {
                    for (OASignQueryBean.Dates d : bean.data) {
                        sb.append("\n  ").append(d.time == null ? "" : d.time).append("  ").append(d.location == null ? "" : d.location);
                    }
                }
                rows.add(sb.toString());
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mEmptyView.setVisible(rows.isEmpty());
    }

    @Override
    public void onFailure(String data, int http_code) {
        ToastUtil.show(this, "" + data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
