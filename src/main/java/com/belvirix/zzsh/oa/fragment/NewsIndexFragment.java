package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;

import com.belvirix.zzsh.shop.bean.MyShopsBean;

/**
 * The work space of a news desk: its articles.
 */
public class NewsIndexFragment extends OAJsonListIndexFragment {

    public static NewsIndexFragment newInstance(MyShopsBean bean) {
        NewsIndexFragment fragment = new NewsIndexFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra:bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsIndexFragment() {
        super("News/NewsArticle/articleList", false);
    }
}
