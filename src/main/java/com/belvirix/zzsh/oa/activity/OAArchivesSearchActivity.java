/*
 * Keyword search over personal archives. The result ListView is built in code and added to the
 * shared container. Each search sends the trimmed keyword through a new OAArchiveListBiz with this
 * page as callback. onSuccess then rebuilds the title rows and the parallel mArchives list that
 * row taps index into.
 */
package com.belvirix.zzsh.oa.activity;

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
import com.belvirix.zzsh.oa.bean.OAArchiveListBean;
import com.belvirix.zzsh.oa.biz.OAArchiveListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案搜索：按关键字查找个人档案，点击查看档案详情
 */
public class OAArchivesSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAArchiveListBiz.OnCallbackListener {

    private EditText mKeywordEt;
    private ListView mListView;
    /**
     * Same order as the adapter's titles, so a clicked position picks the matching archive for its
     * id.
     */
    private final List<OAArchiveListBean> mArchives = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_search_host);
    }

    @Override
    protected void findView() {
        new TitleBuilder(this).setTitleText("档案搜索").setLeftText("返回").setLeftOnClickListener(this).build();
        mKeywordEt = (EditText) findViewById(R.id.oascreens_search_et);
        findViewById(R.id.oascreens_search_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mListView = new ListView(this);
        ((android.view.ViewGroup) findViewById(R.id.oascreens_host_container)).addView(mListView);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.oascreens_search_btn:
                String keyword = mKeywordEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show(this, "请输入关键字");
                    return;
                }
                // A new biz per search, each reporting back to this page's onSuccess and
                // onFailure.
                new OAArchiveListBiz(this).requestPerson(1, keyword);
                break;
        }
    }

    @Override
    public void onSuccess(List<OAArchiveListBean> list) {
        mArchives.clear();
        List<String> titles = new ArrayList<>();
        // A null result is treated as no matches: the list is cleared and the toast below shows.
        if (list != null) {
            for (OAArchiveListBean bean : list) {
                mArchives.add(bean);
                titles.add(bean.title);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        // The adapter is still replaced, so an empty search wipes earlier results from view.
        if (titles.isEmpty()) ToastUtil.show(this, "没有找到相关档案");
    }

    @Override
    public void onFailure(String message, int errorCode) {
        ToastUtil.show(this, "" + message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAArchiveDetailActivity.startAct(this, mArchives.get(position).getId());
    }
}
