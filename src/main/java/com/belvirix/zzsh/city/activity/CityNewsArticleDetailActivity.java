/*
 * Shows one article's title, update time and HTML body. A parcelled article from the intent, when
 * present, is drawn at once. The article is then fetched again by id, and the fetched copy redraws
 * the same views. A failure only shows a toast and leaves whatever was drawn first.
 */
package com.belvirix.zzsh.city.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.biz.GetNewsDetailBiz;
import com.belvirix.zzsh.shop.bean.Article;

/**
 * 文章详情：extra:article_id，列表进入时 extra:article 先显示已有内容
 */
public class CityNewsArticleDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mArticleTitleTv;
    private TextView mArticleTimeTv;
    private TextView mArticleContentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.city_news_article_detail_activity);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.title_tv)).setText("文章详情");
        findViewById(R.id.left_iv).setOnClickListener(this);
        mArticleTitleTv = (TextView) findViewById(R.id.article_title_tv);
        mArticleTimeTv = (TextView) findViewById(R.id.article_time_tv);
        mArticleContentTv = (TextView) findViewById(R.id.article_content_tv);
    }

    @Override
    protected void initialize() {
        Article article = getIntent().getParcelableExtra("extra:article");
        if (article != null) {
            show(article);
        }
        String articleId = getIntent().getStringExtra("extra:article_id");
        // The id extra wins and the parcelled article's id is the fallback. With neither, no
        // request is made and the screen keeps only what the intent carried.
        if (articleId == null && article != null) {
            articleId = article.article_id;
        }
        if (articleId == null) {
            return;
        }
        new GetNewsDetailBiz(new GetNewsDetailBiz.OnNewsDetailListener() {
            @Override
            public void onArticle(Article result) {
                // A null result is ignored so the content drawn from the intent is not blanked.
                if (result != null) {
                    show(result);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(CityNewsArticleDetailActivity.this, msg);
            }
        }).requestArticle(articleId);
    }

    @SuppressWarnings("deprecation")
    private void show(Article article) {
        mArticleTitleTv.setText(article.article_title);
        mArticleTimeTv.setText(article.update_time);
        // Html.fromHtml turns the body's markup into styled text, and a null body shows as empty
        // instead of being passed to the parser.
        mArticleContentTv.setText(article.article_content == null ? "" : Html.fromHtml(article.article_content));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
