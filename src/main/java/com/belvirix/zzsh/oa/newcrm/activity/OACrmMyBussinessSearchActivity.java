/*
 * Searches one member's business records by keyword and shows them in a paged list with
 * pull-to-refresh. A refresh or the confirm button reads the text field and asks
 * GetOAMyBusinessListBiz for page 1. Loading more asks for the next page using the keyword saved
 * at the last refresh. In the list listener, the shared mPage decides whether results replace the
 * adapter's rows or are appended to them. An id posted on the delete event sends a delete request,
 * and on success the search runs again from page 1.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.rxjava.Event;
import com.app.library.utils.AppUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OACRMMyBussinessAdapter;
import com.belvirix.zzsh.oa.bean.CrmCutomerDetailBean;
import com.belvirix.zzsh.oa.biz.DeleteCrmBusinessBiz;
import com.belvirix.zzsh.oa.newcrm.biz.GetOAMyBusinessListBiz;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * crm  业务搜索
 *
 */

public class OACrmMyBussinessSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ListView mListView;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView createTimeTv, upTimeTv, sureTv, delTv, backTv;
    private EditText searchContentEt;
    private List<String> orderList;
    private View empty_view;
    private OACRMMyBussinessAdapter mAdapter;
    /**
     * Member whose records are searched. It is sent unchanged with each list request and compared
     * with the logged-in user's member_id to set fromArchive.
     */
    private String member_id;
    private boolean permission;
    private boolean readPermission;
    /**
     * True when a member id was passed and it differs from the logged-in user's. It is handed to
     * the adapter and to the detail screen.
     */
    private boolean fromArchive;

    /**
     * Keyword of the last search that was sent. getMoreData pages with this value, so editing the
     * field after a search does not change later pages until the user searches again.
     */
    private String keyword = "";
    /**
     * Page last requested. It is 0 until the first search, set to 1 by every refresh and raised by
     * one on each load-more.
     */
    private int mPage = 0;
    private GetOAMyBusinessListBiz mGetOAMyBusinessListBiz;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_crm_my_bussines_ssearch);
        member_id = getIntent().getStringExtra(IntentConfig.ID);
        permission = getIntent().getBooleanExtra("extra:permission", false);
        readPermission = getIntent().getBooleanExtra("extra:read_permission", false);

        // fromArchive must be known before findView builds the adapter with it.
        if (!TextUtils.isEmpty(member_id) &&
                !member_id.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            fromArchive = true;
        }
    }

    @Override
    protected void findView() {
        empty_view = findViewById(R.id.empty_view);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        sureTv = (TextView) findViewById(R.id.sureTv);
        delTv = (TextView) findViewById(R.id.delTv);
        backTv = (TextView) findViewById(R.id.backTv);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so that loading more works again for the
                // new result set.
                refreshlayout.setNoMoreData(false);
                getRefreshData();
            }
        });

        mListView = (ListView) findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(OACrmMyBussinessSearchActivity.this, OANewCRMBusinessDetailActivity.class);
                // The item's id opens the detail screen, which gets the same permission flags and
                // archive flag this screen received.
                i.putExtra("extra:id", mAdapter.getItem(position).getId());
                i.putExtra("extra:permission", permission);
                i.putExtra("extra:read_permission", readPermission);
                i.putExtra("extra:from_archive", fromArchive);
                startActivity(i);
            }
        });

        mAdapter = new OACRMMyBussinessAdapter(this, "", fromArchive);
        mListView.setAdapter(mAdapter);

        setViewsOnClick(this, sureTv, delTv, backTv, createTimeTv, upTimeTv);

        // Sets the initial ordering with mode 1, with the create-time label passed first. The
        // first two entries of the returned list go out as the two ordering parameters of every
        // list request.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
    }

    @Override
    protected void initialize() {
        // Each id posted on DELETE_SINGLE is handled on the main thread. Empty ids are ignored,
        // and the delete helper is created on first use.
        addSubscription(Event.DELETE_SINGLE.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String id) {
                if (!TextUtils.isEmpty(id)) {
                    if (mDeleteCrmBusinessBiz == null) {
                        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(mDeleteCrmBusiness);
                    }
                    mDeleteCrmBusinessBiz.request(id);
                }
            }
        }));
    }

    private void getRefreshData() {
        // Hides the keyboard, then takes the field's current text as the new keyword.
        AppUtil.hideSoftInput(this);

        keyword = searchContentEt.getText().toString();

        // With an empty keyword the refresh spinner stops and nothing is sent, so the list keeps
        // whatever an earlier search showed.
        if (TextUtils.isEmpty(keyword)) {
            smartRefreshLayout.finishRefresh();
            return;
        }

        mPage = 1;
        if (mGetOAMyBusinessListBiz == null) {
            // The list helper is created on the first real search, and getMoreData treats a null
            // helper as "no search yet".
            mGetOAMyBusinessListBiz = new GetOAMyBusinessListBiz(mBusinessListListener);
        }
        mGetOAMyBusinessListBiz.request(member_id, orderList.get(0), orderList.get(1), keyword, mPage);
    }

    private void getMoreData() {
        // nothing has been searched yet, so there is no next page
        if (mGetOAMyBusinessListBiz == null) {
            smartRefreshLayout.finishLoadMore();
            return;
        }
        // The page is raised before the request is sent. onFail steps it back, so a page that
        // failed is requested again on the next load-more.
        mPage++;
        mGetOAMyBusinessListBiz.request(member_id, orderList.get(0), orderList.get(1), keyword, mPage);
    }

    GetOAMyBusinessListBiz.OnListener mBusinessListListener = new GetOAMyBusinessListBiz.OnListener() {
        @Override
        public void onSuccess(List<CrmCutomerDetailBean.BusinessListBean> list) {
            // Page 1 means a refresh: the old rows are cleared, and the empty view is shown only
            // when the first page has no rows.
            if (mPage == 1) {
                smartRefreshLayout.finishRefresh();

                mAdapter.clear();
                if (list.size() <= 0) {
                    empty_view.setVisibility(View.VISIBLE);
                } else {
                    empty_view.setVisibility(View.GONE);
                }
            }

            // An empty page ends paging on any request. For example, if page 3 returns no rows,
            // load-more stays off until a refresh clears the flag.
            if (list.size() == 0) {
                smartRefreshLayout.setNoMoreData(true);
            }

            // Both gestures can lead here, so the load-more spinner is finished on every response
            // before the rows are appended.
            smartRefreshLayout.finishLoadMore();

            mAdapter.addAll(list);
        }

        @Override
        public void onFail(String errmsg, int errorcode) {
            // Only load-more pages are rolled back. A failed page 3 leaves mPage at 2 so the next
            // load-more asks for 3 again; a failed refresh stays at 1.
            if (mPage > 1) {
                mPage--;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            ToastUtil.show(OACrmMyBussinessSearchActivity.this, errmsg);
        }
    };

    DeleteCrmBusinessBiz.OnListener mDeleteCrmBusiness = new DeleteCrmBusinessBiz.OnListener() {
        @Override
        public void onSuccess(String tmp) {
            // After a delete, the search runs again from page 1 with whatever text is in the field
            // now.
            getRefreshData();
        }

        @Override
        public void onFail(String errmsg, int errorcode) {
            ToastUtil.show(OACrmMyBussinessSearchActivity.this, errmsg);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.delTv:
                // 清空搜索内容
                searchContentEt.setText("");
                AppUtil.hideSoftInput(this);
                break;
            case R.id.sureTv:
                getRefreshData();
                break;
            case R.id.createTimeTv:
                // Tapping an ordering label rebuilds the ordering list with that label first (mode
                // 1 for create time, 2 for update time) and searches again from page 1.
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, createTimeTv, upTimeTv, 1);
                getRefreshData();
                break;
            case R.id.upTimeTv:
                orderList = Get2TextviewViewStatuListString.setLayoutStatu(this, upTimeTv, createTimeTv, 2);
                getRefreshData();
                break;
        }
    }

}
