/*
 * Searches performance records by person name, lists the matches, and opens a member's performance
 * screen when a row is tapped. The query is sent only from the keyboard's search action or a
 * pull-to-refresh, both through request. Each PerformanceSearchBiz success replaces the whole
 * datas list rather than appending. Paging is off: load-more is disabled in initialize and
 * onLoadMore does nothing. The right-hand text button clears both the field and the results, while
 * the back button hides the keyboard and closes the screen.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.PerformanceSearchBean;
import com.belvirix.zzsh.oa.biz.PerformanceSearchBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OAPerformanceSearchActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private ImageButton left_img_btn;
    private EditText et_search;
    private TextView right_tv;
    private XRecyclerView rv;

    private InputMethodManager imm;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter and changed in place; each successful result set overwrites it
     * entirely.
     */
    private List<PerformanceSearchBean> datas = new ArrayList<PerformanceSearchBean>();
    private PerformanceSearchBiz performanceSearchBiz;
    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_archives_search);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 空数据View
        empty_view = findViewById(R.id.empty_view);
        ((ImageView) findViewById(R.id.empty_icon)).setImageResource(R.drawable.manage_quanxian_search);
        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (XRecyclerView) findViewById(R.id.rv);
        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        et_search.setHint("请输入人名进行搜索");
    }

    @Override
    protected void initialize() {
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonRecyclerViewAdapter<PerformanceSearchBean>(mContext, R.layout.item_performance_search, datas) {
            @Override
            protected void convert(ViewHolder holder, final PerformanceSearchBean o, int position) {
                //头像
                Glide.with(mContext).load(o.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into((ImageView) holder.getView(R.id.iv));
                // Rows with an empty deparment_name show a fixed placeholder label in place of the
                // department.
                holder.setText(R.id.tv, o.name + "(" + (TextUtils.isEmpty(o.deparment_name) ? "暂无分配部门" : o.deparment_name) + ")");
                // The listener is bound to the row's ll view on every bind and captures the final
                // item o, so a tap opens the member that was bound to that holder.
                holder.setOnClickListener(R.id.ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, OAPerformanceMemberActivity.class);
                        intent.putExtra("extra:member_id", o.member_id);
                        intent.putExtra("extra:title", o.name);
                        startActivity(intent);
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingListener(this);
        rv.setEmptyView(empty_view);
        // 搜索框监听
        this.et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back button shows only while the field is empty; any typed text, even
                // whitespace alone, hides it.
                if (TextUtils.isEmpty(s.toString())) {
                    left_img_btn.setVisibility(View.VISIBLE);
                } else {
                    left_img_btn.setVisibility(View.GONE);
                }
            }
        });
        // 编辑框软键盘监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false, so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query clears the results without a request; a
                    // non-blank one is sent untrimmed, so leading and trailing spaces are passed
                    // on to PerformanceSearchBiz.
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // 隐藏软键盘
                        imm.hideSoftInputFromWindow(
                                et_search.getWindowToken(), 0);
                        request();
                    }
                    return true;
                }
                return false;
            }
        });
        performanceSearchBiz = new PerformanceSearchBiz(new PerformanceSearchBiz.OnListener() {
            @Override
            public void onSuccess(List<PerformanceSearchBean> list) {
                // refreshComplete stops the pull-refresh indicator in both outcomes; on failure
                // the previous results stay on screen.
                rv.refreshComplete();
                datas.clear();
                datas.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(mContext, msg + "");
                rv.refreshComplete();
            }
        });
    }

    /**
     * Left empty because load-more is disabled in initialize, so no further pages are ever asked
     * for.
     */
    @Override
    public void onLoadMore() {

    }

    private void request() {
        // Sends the raw field text; onRefresh calls this even when the field is empty, unlike the
        // search action, which skips blank queries.
        performanceSearchBiz.request(et_search.getText().toString());
    }

    @Override
    public void onRefresh() {
        request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            case R.id.right_tv:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                // Clearing the text also fires afterTextChanged, which makes the back button
                // visible again.
                et_search.setText("");
                datas.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
