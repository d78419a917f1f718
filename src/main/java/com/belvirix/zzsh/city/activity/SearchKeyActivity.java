/*
 * Loads keywords from the server into a list view and opens SearchGoodsActivity with either a
 * tapped keyword or the trimmed text from the box. mKeywords is shared by the adapter and the
 * click handler, so a list position maps straight to a keyword. The callback in initialize calls
 * mAdapter, which findView creates, so findView has to have run before a response arrives.
 */
package com.belvirix.zzsh.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.bean.Keyword;
import com.belvirix.zzsh.city.biz.GetKeywordListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索入口：输入关键字或点热门关键字，结果在商品搜索页显示
 */
public class SearchKeyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText mKeywordEt;
    /**
     * Final and owned jointly with the adapter; it is changed in place and never replaced, so the
     * adapter always reads the current contents.
     */
    private final List<String> mKeywords = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.search_key_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        mKeywordEt = (EditText) findViewById(R.id.search_et);
        ListView listView = (ListView) findViewById(R.id.keyword_listview);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mKeywords);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        new GetKeywordListBiz(new GetKeywordListBiz.OnGetAddressListener() {
            @Override
            public void onSuccess(List<Keyword> result) {
                // Clearing first makes a repeat response replace the rows rather than append to
                // them; a null result leaves the list empty.
                mKeywords.clear();
                if (result != null) {
                    for (Keyword keyword : result) {
                        // Blank keywords are dropped, so results ["a", "", "b"] give two rows, and
                        // row 1 is "b".
                        if (!TextUtils.isEmpty(keyword.keyword)) {
                            mKeywords.add(keyword.keyword);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result, int status) {
                // On failure the list keeps what it showed before, and only the server message is
                // toasted.
                ToastUtil.show(SearchKeyActivity.this, result);
            }
        }).request();
    }

    /**
     * Single way into the results page; empty or null input only toasts, so neither the box nor a
     * row opens the page without text.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        Intent intent = new Intent(this, SearchGoodsActivity.class);
        intent.putExtra("extra:keyword", keyword);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes mKeywords directly because the adapter wraps this same list.
        search(mKeywords.get(position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.search_tv) {
            // Trimming makes input of only spaces count as empty, so search rejects it.
            search(mKeywordEt.getText().toString().trim());
        }
    }
}
