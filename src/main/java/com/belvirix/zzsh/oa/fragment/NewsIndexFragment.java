/*
 * Shows a news station's name as a header and a list of article titles, opening the article detail
 * screen for a tapped title. newInstance puts the station bean in the arguments, and findView
 * reads it only to fill the header; initialize requests the article list once, and onSuccess fills
 * mArticles and the title rows in the same order so a row position indexes mArticles.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.activity.CityNewsArticleDetailActivity;
import com.belvirix.zzsh.city.biz.GetNewsListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.Article;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻台的工作台（extra:bean 为该新闻台）：新闻台名称和文章列表，点一篇看详情
 */
public class NewsIndexFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        GetNewsListBiz.OnNewsListListener {

    private ListView mListView;
    private OAEmptyView mEmptyView;
    private final List<Article> mArticles = new ArrayList<>();

    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra:bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.oascreens_fragment_list, container, false);
    }

    @Override
    protected void findView() {
        // With no arguments or no bean the header is left as the layout has it.
        MyShopsBean bean = getArguments() == null ? null : (MyShopsBean) getArguments().getParcelable("extra:bean");
        if (bean != null) {
            TextView header = (TextView) findViewById(R.id.oascreens_list_header_tv);
            header.setText(bean.name);
            header.setVisibility(View.VISIBLE);
        }
        mListView = (ListView) findViewById(R.id.oascreens_list_lv);
        mListView.setOnItemClickListener(this);
        mEmptyView = new OAEmptyView(getView());
    }

    @Override
    protected void initialize() {
        // The list is requested only here; nothing in this class loads it again.
        new GetNewsListBiz(this).request(0, null, "100", null, null);
    }

    @Override
    public void onSuccess(List<Article> result) {
        // The reply can land after the fragment has left its activity, which the adapter needs as
        // a context.
        if (getActivity() == null) return;
        mArticles.clear();
        // result is used without a null check, so the biz must hand over a list, possibly empty.
        mArticles.addAll(result);
        List<String> rows = new ArrayList<>();
        for (Article article : result) {
            rows.add(article.article_title);
        }
        // A fresh adapter replaces the earlier rows; no articles show the empty view with its
        // text.
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        mEmptyView.setVisible(rows.isEmpty());
        if (rows.isEmpty()) mEmptyView.setFirstText("暂无文章");
    }

    @Override
    public void onFail(String result, int status) {
        if (getActivity() != null) ToastUtil.show(getActivity(), "" + result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article article = mArticles.get(position);
        Intent intent = new Intent(getActivity(), CityNewsArticleDetailActivity.class);
        intent.putExtra("extra:article_id", article.article_id);
        // Both the id and the whole article go to the detail screen.
        intent.putExtra("extra:article", article);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }
}
