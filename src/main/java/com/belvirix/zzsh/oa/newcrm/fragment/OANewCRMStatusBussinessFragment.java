/*
 * Lists a customer's business records page by page, with pull-down reload, pull-up paging, sorting
 * by creation or update time, and deletion. setRequest sends every list request through the
 * current BusinessListByMemberBiz. Replies pass through mBusinessListListener into updataview,
 * which replaces the adapter contents on page 0 and appends on later pages. The isrequest flag and
 * mPage are shared by the refresh gestures, the sort buttons, delete events and both listeners.
 * When a reload overtakes a pending request, the biz is replaced. Type, year and month are also
 * passed to the search screen opened from the search field.
 */
package com.belvirix.zzsh.oa.newcrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.activity.OANewCRMPersonBusinessSearchActivity;
import com.belvirix.zzsh.oa.biz.DeleteCrmBusinessBiz;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCRMBusinessDetailActivity;
import com.belvirix.zzsh.oa.newcrm.adapter.OACRMOnGoingBusinessAdapter;
import com.belvirix.zzsh.oa.newcrm.bean.BusinessListByMemberInfo;
import com.belvirix.zzsh.oa.newcrm.biz.BusinessListByMemberBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.Get2TextviewViewStatuListString;
import com.belvirix.zzsh.utils.IntentConfig;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OANewCRMStatusBussinessFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshListView mListView;
    private OACRMOnGoingBusinessAdapter mAdapter;
    private EditText searchContentEt;
    private String mCustomerId;
    /**
     * Two sort values from Get2TextviewViewStatuListString, sent as the fourth and fifth request
     * arguments and rebuilt on each sort click.
     */
    private List<String> orderList;
    private int type;
    private String mYear;
    private String mMouth;
    private TextView createTimeTv;
    private TextView upTimeTv;
    private OAEmptyView mEmptyView;

    /**
     * When the fragment is recreated this constructor is used, so type, year and month then come
     * from saved state.
     */
    public OANewCRMStatusBussinessFragment() {
        super();
    }

    /**
     * Type, year and month are kept in fields and in the saved instance state. The customer id
     * alone comes from the arguments.
     */
    public OANewCRMStatusBussinessFragment(int type, String year, String mouth) {
        super();
        this.type = type;
        mYear = year;
        mMouth = mouth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCustomerId = args.getString("extra:id");
        }
        if (savedInstanceState != null) {
            // Each value falls back to the field's current value when the saved bundle lacks it.
            type = savedInstanceState.getInt("state:type", type);
            mYear = savedInstanceState.getString("state:year", mYear);
            mMouth = savedInstanceState.getString("state:mouth", mMouth);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state:type", type);
        outState.putString("state:year", mYear);
        outState.putString("state:mouth", mMouth);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance, String data) {
        return inflater.inflate(R.layout.fragment_oa_new_crm_ongoing_bussiness_list, container, false);
    }

    @Override
    protected void findView() {
        findViewById(R.id.in_head).setVisibility(View.GONE);
        findViewById(R.id.sureTv).setVisibility(View.GONE);
        mListView = (PullToRefreshListView) findViewById(R.id.crm_list);
        mListView.setOnItemClickListener(this);
        // BOTH enables pull-down as well as pull-up.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 0. Pull-up asks for the next page, and setRequest or
                // onFail may take that step back.
                mPage = 0;
                setRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                setRequest();
            }
        });
        mAdapter = new OACRMOnGoingBusinessAdapter(getContext(), mCustomerId);
        mListView.setAdapter(mAdapter);
        // Delete requests arrive as ids through Event.DELETE_SINGLE on the main thread. An empty
        // id is ignored, and so is any id that arrives before initialize creates the delete biz.
        addSubscription(Event.DELETE_SINGLE
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!TextUtils.isEmpty(s) && mDeleteCrmBusinessBiz != null) {
                            mDeleteCrmBusinessBiz.request(s);
                        }
                    }
                }));
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        // The field cannot take focus or typing, so a tap only reaches onClick, which opens the
        // search screen.
        searchContentEt.setClickable(false);
        searchContentEt.setFocusableInTouchMode(false);
        createTimeTv = (TextView) findViewById(R.id.createTimeTv);
        upTimeTv = (TextView) findViewById(R.id.upTimeTv);
        // Create time is the starting sort: the clicked view goes first and mode 1 is passed.
        orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), createTimeTv, upTimeTv, 1);
        setViewOnClickListener(this, searchContentEt, createTimeTv, upTimeTv);

    }

    private BusinessListByMemberBiz mBusinessListByMemberBiz;
    private DeleteCrmBusinessBiz mDeleteCrmBusinessBiz;

    @Override
    protected void initialize() {
        mBusinessListByMemberBiz = newListBiz();
        mDeleteCrmBusinessBiz = new DeleteCrmBusinessBiz(mDeleteCrmBusinessListener);
        mEmptyView = new OAEmptyView(getView());
        setRequest();
    }


    /** Replies reach mBusinessListListener only while their biz is still the current one. */
    private BusinessListByMemberBiz newListBiz() {
        // A one-element array lets the listener compare against the biz it belongs to, which a
        // local variable cannot do inside its own initializer.
        final BusinessListByMemberBiz[] self = new BusinessListByMemberBiz[1];
        self[0] = new BusinessListByMemberBiz(new BusinessListByMemberBiz.OnListener() {
            @Override
            public void onSuccess(List<BusinessListByMemberInfo> businesslistbymemberinfos) {
                if (self[0] == mBusinessListByMemberBiz) mBusinessListListener.onSuccess(businesslistbymemberinfos);
            }

            @Override
            public void onFail(String desc, int showType) {
                if (self[0] == mBusinessListByMemberBiz) mBusinessListListener.onFail(desc, showType);
            }
        });
        return self[0];
    }

    /**
     * True from sending a request until the current biz replies. Replies from a replaced biz never
     * clear it.
     */
    private boolean isrequest = false;
    /**
     * Zero-based page index sent with each request; mSize is the page size.
     */
    private int mPage = 0;
    private int mSize = 30;
    BusinessListByMemberBiz.OnListener mBusinessListListener = new BusinessListByMemberBiz.OnListener() {
        @Override
        public void onSuccess(List<BusinessListByMemberInfo> businesslistbymemberinfos) {
            mListView.onRefreshComplete();
            isrequest = false;
            updataview(businesslistbymemberinfos);
        }

        @Override
        public void onFail(String desc, int showType) {
            mListView.onRefreshComplete();
            isrequest = false;
            // Giving the page back means the next pull-up asks for the same page again. For
            // example, a failed page 3 leaves mPage at 2.
            if (mPage > 0) {
                mPage--;
            }
            ToastUtil.show(getContext(), desc);

        }
    };

    DeleteCrmBusinessBiz.OnListener mDeleteCrmBusinessListener = new DeleteCrmBusinessBiz.OnListener() {
        @Override
        public void onSuccess(String desc) {
            // A successful delete reloads from page 0, so the removed item drops out of the list.
            mPage = 0;
            setRequest();
        }

        @Override
        public void onFail(String desc, int showType) {
            ToastUtil.show(getContext(), desc);
        }
    };

    private void updataview(List<BusinessListByMemberInfo> businesslistbymemberinfos) {
        if (businesslistbymemberinfos != null && businesslistbymemberinfos.size() > 0) {
            // Page 0 replaces the list; later pages append to it.
            if (mPage == 0) {
                mAdapter.clear();
            }
            mAdapter.addAll(businesslistbymemberinfos);
            // Only the first item's isNew flag is posted to CRMCOMPLEBUSSINESS, as true when it
            // equals 1.
            if (businesslistbymemberinfos.get(0).isNew == 1) {
                Event.CRMCOMPLEBUSSINESS.onNext(true);
            } else {
                Event.CRMCOMPLEBUSSINESS.onNext(false);
            }
        } else {
            // An empty first page clears the list and shows the empty view. An empty later page
            // only shows a toast, and mPage keeps that page's number.
            if (mPage == 0) {
                mAdapter.setDataSource(null);
                mEmptyView.setVisible(true).setFirstText("暂无内容");
                mEmptyView.setVisible(true).setImageVisible(true).setImage(R.drawable.yewugenzong);
                mListView.setEmptyView(mEmptyView.getmView());
            } else {
                ToastUtil.show(getContext(), "暂无更多数据");
            }
        }
    }

    /**
     * Ignored before initialize; otherwise reloads from page 0 with the current sort.
     */
    public void setRefresh() {
        if (mBusinessListByMemberBiz != null) {
            mPage = 0;
            setRequest();
        }
    }


    public void setRequest() {
        // The pull-to-refresh spinner must be stopped even when no request is sent, or it stays
        // visible. A pull-up while a request is pending is dropped and gives its page back.
        if (isrequest && mPage > 0) {
            mPage--;
            mListView.onRefreshComplete();
            return;
        }
        // A reload from page 0 takes a new biz, so the pending request's late reply is ignored.
        if (isrequest) {
            mBusinessListByMemberBiz = newListBiz();
        }
        // For example, a pull-down during a pending page-1 request sets mPage to 0, swaps the biz
        // and sends page 0. The old reply is dropped, and the new reply clears isrequest.
        isrequest = true;
        mBusinessListByMemberBiz.request(mCustomerId, mYear, mMouth, orderList.get(0), orderList.get(1), "", type, mPage, mSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the list's own view are handled.
        if (mListView.getRefreshableView() == parent) {
            Intent intent = new Intent(getContext(), OANewCRMBusinessDetailActivity.class);
            // The pull-to-refresh header takes position 0.
            intent.putExtra("extra:id", ((BusinessListByMemberInfo) mAdapter.getItem(position - 1)).id);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.createTimeTv) {
            // Each sort button passes itself first with its mode and then reloads page 0. For
            // example, tapping update time passes upTimeTv, createTimeTv and 2.
            orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), createTimeTv, upTimeTv, 1);
            setRefresh();

        } else if (i == R.id.upTimeTv) {
            orderList = Get2TextviewViewStatuListString.setLayoutStatu(getActivity(), upTimeTv, createTimeTv, 2);
            setRefresh();

        } else if (i == R.id.searchContentEt) {
            // The search screen gets the same customer, type, year and month as this list.
            Intent searchintent = new Intent(getActivity(), OANewCRMPersonBusinessSearchActivity.class);
            searchintent.putExtra(IntentConfig.ID, mCustomerId);
            searchintent.putExtra(IntentConfig.TASK_TYPE, type);
            searchintent.putExtra(IntentConfig.YEAR, mYear);
            searchintent.putExtra(IntentConfig.MOUTH, mMouth);
            startActivity(searchintent);

        }
    }
}
