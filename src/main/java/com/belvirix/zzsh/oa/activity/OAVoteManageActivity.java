/*
 * Lists the votes still awaiting review and lets the user approve or reject one. The list
 * request's callback keeps only entries whose check is "0". It stores them in mVotes in the same
 * order as the displayed rows. A row tap opens a dialog, and its two buttons call audit with "1"
 * or "2". A successful audit sets RESULT_OK and repeats the list request, so the reviewed vote
 * drops out.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.biz.OAVoteAuditBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票管理：待审核的投票，点一项审核通过或不通过；审核后返回 RESULT_OK
 */
public class OAVoteManageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAVoteListBiz.OnCallbackListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private OAVoteListBiz mListBiz;
    /**
     * Pending votes in row order; onItemClick uses the row position as an index into this list.
     */
    private final List<OAVoteListBean> mVotes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("投票审核").setLeftText("返回").setLeftOnClickListener(this).build();
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mEmptyView = new OAEmptyView(this);
    }

    @Override
    protected void initialize() {
        mListView.setOnItemClickListener(this);
        mListBiz = new OAVoteListBiz(this);
        // The same call is repeated after each successful audit to refresh the list.
        mListBiz.request("1000", "1");
    }

    @Override
    public void onSuccess(String unreadCount, List<OAVoteListBean> data) {
        // Cleared and refilled in step with rows so that positions stay aligned.
        mVotes.clear();
        List<String> rows = new ArrayList<>();
        if (data != null) {
            for (OAVoteListBean bean : data) {
                // check 为 0 的是未审核的投票
                if (!"0".equals(bean.check)) continue;
                mVotes.add(bean);
                // A row shows the title, then two spaces and the name when the name is non-empty.
                rows.add(bean.title + (TextUtils.isEmpty(bean.name) ? "" : "  " + bean.name));
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        mEmptyView.setVisible(rows.isEmpty());
        // The hint text is set only when there is nothing to show.
        if (rows.isEmpty()) mEmptyView.setFirstText("没有待审核的投票");
    }

    @Override
    public void onFailure(String message, int code) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Final so the dialog's button callbacks can use the tapped vote after this method
        // returns.
        final OAVoteListBean bean = mVotes.get(position);
        new AlertDialog.Builder(this).setTitle("审核投票").setMessage(bean.title)
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audit(bean, "1");
                    }
                })
                .setNegativeButton("不通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audit(bean, "2");
                    }
                }).show();
    }

    /**
     * pass is "1" from the approve button and "2" from reject; each call uses its own biz
     * instance.
     */
    private void audit(OAVoteListBean bean, String pass) {
        new OAVoteAuditBiz(new OAVoteAuditBiz.OnCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(OAVoteManageActivity.this, "审核完成");
                // Any successful audit makes the caller's result RESULT_OK, even if the user then
                // leaves with back.
                setResult(RESULT_OK);
                mListBiz.request("1000", "1");
            }

            @Override
            public void onFailure(String msg, int responseCode) {
                ToastUtil.show(OAVoteManageActivity.this, "" + msg);
            }
        }).request(bean.id, pass);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_tv) {
            finish();
        }
    }
}
