/*
 * Searches salary members for one year and month by keyword and lists the matches. findView wires
 * the views and a RecyclerView adapter over the shared datas list. initialize reads the year and
 * month extras and builds SalaryManageBiz, whose member callback replaces datas and toggles the
 * empty view. A search from the keyboard's search action, or a type-89 broadcast, goes through
 * request(). Tapping a row opens OASalaryMemberActivity with that member. initialize must have run
 * before any search, since request() uses the biz and the period it sets.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.SalaryManageBean;
import com.belvirix.zzsh.oa.biz.SalaryManageBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OASalarySearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private InputMethodManager imm;
    private TextView right_tv;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; every change to it in this class is
     * followed by notifyDataSetChanged so the rows match.
     */
    private List<SalaryManageBean.MembersBean> datas = new ArrayList<>();
    private ImageButton left_img_btn;
    private SalaryManageBiz salaryManageBiz;
    /**
     * Period taken from the launching intent and sent unchanged with every search; getStringExtra
     * gives null when the extra is absent.
     */
    private String year;
    private String month;
    /**
     * Panel shown when a search returns no members; only the success callback changes it, so
     * clearing the list by hand leaves it as it was.
     */
    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_salary_search);
    }

    @Override
    protected void findView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        empty_view = findViewById(R.id.empty_view);
        ImageView empty_icon = (ImageView) findViewById(R.id.empty_icon);
        empty_icon.setImageResource(R.drawable.manage_quanxian_search);
        left_img_btn = (ImageButton) findViewById(R.id.left_img_btn);
        et_search = (EditText) findViewById(R.id.et_search);
        right_tv = (TextView) findViewById(R.id.right_tv);
        rv = (RecyclerView) findViewById(R.id.rv);
        left_img_btn.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the avatar, the name, and totalSalary with the 元 suffix, so a value of
        // 3500 renders as "3500元".
        adapter = new CommonRecyclerViewAdapter<SalaryManageBean.MembersBean>(mContext, R.layout.item_salary_manage, datas) {
            @Override
            protected void convert(ViewHolder holder, SalaryManageBean.MembersBean item, int position) {
                // Center-crops the avatar, then rounds it with GlideRoundTransform at 3; the
                // default head icon covers both loading and a failed or missing image.
                Glide.with(mContext)
                        .load(item.avatar)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .placeholder(R.drawable.com_default_head_ic)
                        .error(R.drawable.com_default_head_ic)
                        .into(((ImageView) holder.getView(R.id.headImg)));
                holder.setText(R.id.tvName, item.name);
                holder.setText(R.id.tvChange, item.totalSalary + "元");
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, OASalaryMemberActivity.class);
                // Passes the tapped member as a Serializable extra; the cast throws
                // ClassCastException at runtime if the bean class does not implement Serializable.
                intent.putExtra("extra:bean", (Serializable) datas.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The back button is visible only while the box is empty; any typed character
                // hides it.
                if(TextUtils.isEmpty(s.toString())){
                    left_img_btn.setVisibility(View.VISIBLE);
                }else{
                    left_img_btn.setVisibility(View.GONE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling. Whitespace-only input clears the rows without a
                // request and leaves the keyboard up. Otherwise the keyboard is hidden before
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())){
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }else{
                        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        request();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initialize() {
        year = getIntent().getStringExtra("extra:year");
        month = getIntent().getStringExtra("extra:month");
        salaryManageBiz = new SalaryManageBiz(new SalaryManageBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String currentYear, String currentMonth, List<SalaryManageBean> beans) {

            }

            @Override
            public void onSuccess(List<SalaryManageBean.MembersBean> beans) {
                // Each result replaces the previous rows outright, and the empty view follows the
                // new size: zero members shows it, one or more hides it.
                datas.clear();
                datas.addAll(beans);
                adapter.notifyDataSetChanged();

                if (datas.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // msg + "" turns a null message into the text "null" rather than passing null to
                // the toast.
                ToastUtil.show(mContext, msg + "");
            }
        });
    }

    /**
     * Checks the untrimmed text, so "  ab " is sent with its spaces. The editor path has already
     * turned away whitespace-only input, but the broadcast path has not.
     */
    private void request() {
        if (!TextUtils.isEmpty(et_search.getText().toString())) {
            salaryManageBiz.request(year, month, et_search.getText().toString());
        }
    }

    @Override
    protected void onReceiveBroadcast(int type) {
        // A broadcast of type 89 reruns the current query with the same period; nothing is sent if
        // the box is empty.
        if (type == 89) {
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_btn:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                finish();
                break;
            // Clears the query and the rows. setText also fires afterTextChanged, which makes the
            // back button visible again.
            case R.id.right_tv:
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                et_search.setText("");
                datas.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
