/*
 * Shows past task statistics as a text list of titles, each followed by a status label when one
 * applies. The list is requested once when the screen opens. The only action is the back text,
 * which closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskHistoryBean;
import com.belvirix.zzsh.oa.biz.OATaskHistoryListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务历史统计：以往各期的任务统计
 */
public class TaskHistoryCountActivity extends BaseActivity implements View.OnClickListener,
        OATaskHistoryListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("历史统计").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        // Loaded once; nothing in this class reloads the list.
        new OATaskHistoryListBiz(this).request(1);
    }

    @Override
    public void onSuccess(List<OATaskHistoryBean> taskCols) {
        List<String> rows = new ArrayList<>();
        if (taskCols != null) {
            for (OATaskHistoryBean bean : taskCols) {
                // Status "3" appends "  已通过" and "6" appends "  未通过"; any other status, or null,
                // shows only the title.
                rows.add(bean.title + ("3".equals(bean.status) ? "  已通过" : "6".equals(bean.status) ? "  未通过" : ""));
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        // A null or empty response shows the empty view.
        mEmptyView.setVisible(rows.isEmpty());
    }

    @Override
    public void onFailure(String statusMsg, int statusCode) {
        ToastUtil.show(this, "" + statusMsg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
