/*
 * Runs a customer search screen. The find button or a pull gesture calls setRefresh(), which sends
 * the typed text, a permission flag and the page counter to GetCrmIndexListBiz. The success
 * callback then replaces or extends the list bound to the adapter. Requests go through wrappers
 * built by newBiz(), and these forward callbacks only while they are still the current
 * mGetCrmIndexListBiz, so a restarted search discards an abandoned request's answer.
 */
package com.belvirix.zzsh.oa.newcrm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.CrmIndexListBean;
import com.belvirix.zzsh.oa.biz.GetCrmIndexListBiz;
import com.belvirix.zzsh.oa.newcrm.adapter.OANewCrmIndexAdapter;
import com.belvirix.zzsh.oa.widget.OAEmptyView;

import java.util.ArrayList;
import java.util.List;

public class OANewCRMSearchListActivity extends BaseActivity implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2,
		AdapterView.OnItemClickListener {

	private TextView button;
	private PullToRefreshListView mRefreshListView;
	private EditText searchContentEt;
	private OANewCrmIndexAdapter mAdapter;
	/**
	 * Page the next request asks for. It starts at 1 and goes up only after a page returns rows,
	 * so a non-empty first page makes it 2 and a pull-up then fetches page 2. An empty page leaves
	 * it unchanged.
	 */
	private int mCurrentpage = 1;
	/**
	 * The same list object the adapter shows; results are appended to it and the search actions
	 * clear it in place.
	 */
	private ArrayList<CrmIndexListBean> mList;
	private OAEmptyView mEmptyView;
	private GetCrmIndexListBiz mGetCrmIndexListBiz;
	private GetCrmIndexListBiz.OnListener mBizListener;
	private boolean mPermission = false;
	private boolean mReadPermission = false;
	private ImageView mDeleteiv;
	private int limit = 50;
	private String type = "0";
	private String member_ids;
	/**
	 * Set while a request is in flight and cleared in both callbacks, so calls to setRefresh()
	 * during a request are dropped unless they restart from page 1.
	 */
	private boolean isrequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_search_crm_list);
	}

	@Override
	protected void findView() {
		searchContentEt = (EditText) findViewById(R.id.txtfind);
		button = (TextView) findViewById(R.id.buttonfind);
		mDeleteiv = (ImageView) findViewById(R.id.iv_delete);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.search_lv);
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setRefreshLabel(null, null, null);
		mRefreshListView.setUpLoadLabel(null, null, null);
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setOnRefreshListener(this);
		mDeleteiv.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		mEmptyView = new OAEmptyView(this);
		mPermission = getIntent().getBooleanExtra("extra:permission", false);
		mReadPermission = getIntent().getBooleanExtra("extra:read_permission", false);
		mList = new ArrayList<>();
		mAdapter = new OANewCrmIndexAdapter(this);
		mRefreshListView.setAdapter(mAdapter);
		mAdapter.setDataSource(mList);
		mBizListener = new GetCrmIndexListBiz.OnListener() {
			@Override
			public void onSuccess(List<CrmIndexListBean> list, int currentpage) {
				mRefreshListView.onRefreshComplete();
				isrequest = false;
				// Page 1 means a fresh search, so the old rows are dropped before the new ones are
				// added.
				if (mCurrentpage == 1) {
					if(mList !=null && mList.size() > 0) {
						mList.clear();
					}
					if(list !=null && list.size() > 0){
						mEmptyView.setVisible(false);
						mList.addAll(list);
						mCurrentpage ++;
					}else{
						// No rows on a fresh search: the empty view gets both its text and its
						// image.
						mEmptyView
								.setVisible(true)
								.setFirstText("暂无内容");
						mEmptyView.setVisible(true)
								.setImageVisible(true)
								.setImage(R.drawable.yewugenzong);
					}
				} else {
					if(list !=null && list.size() > 0){
						mEmptyView.setVisible(false);
						mList.addAll(list);
						mCurrentpage ++;
					}else{
						ToastUtil.show(OANewCRMSearchListActivity.this,"暂无更多数据");
					}

				}
				mAdapter.setDataSource(mList);
			}

			@Override
			public void onFail(String error, int errorCode) {
				mRefreshListView.onRefreshComplete();
				isrequest = false;
				// Tapping the error view retries with the page counter unchanged.
				mEmptyView
						.setVisible(true)
						.setFirstText("加载异常,请重新加载")
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setRefresh();
							}
						});
			}
		};
		mGetCrmIndexListBiz = newBiz(mBizListener);

	}

	private GetCrmIndexListBiz newBiz(final GetCrmIndexListBiz.OnListener listener) {
		// The one-element array lets the anonymous listener compare against the instance it is
		// handed to, which only exists once the constructor returns.
		final GetCrmIndexListBiz[] self = new GetCrmIndexListBiz[1];
		self[0] = new GetCrmIndexListBiz(new GetCrmIndexListBiz.OnListener() {
			@Override
			public void onSuccess(List<CrmIndexListBean> list, int currentpage) {
				// Only the instance currently held in mGetCrmIndexListBiz forwards results; a
				// replaced one's late callbacks touch neither isrequest nor the list.
				if (self[0] == mGetCrmIndexListBiz) {
					listener.onSuccess(list, currentpage);
				}
			}

			@Override
			public void onFail(String error, int errorCode) {
				if (self[0] == mGetCrmIndexListBiz) {
					listener.onFail(error, errorCode);
				}
			}
		});
		return self[0];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonfind:
				AppUtil.hideSoftInput(this);
				// A new search starts at page 1 with an empty list before the request is sent.
				mCurrentpage=1;
				if (mList != null) {
					mList.clear();
				}
				setRefresh();
				break;
			case R.id.iv_delete:
				searchContentEt.setText(null);
				mList.clear();
				mAdapter.setDataSource(mList);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent(OANewCRMSearchListActivity.this, OANewCRMDetailActivity.class);
		// The list view's positions run one ahead of the adapter data, so position 1 maps to index
		// 0.
		CrmIndexListBean bean = mAdapter.getDataSource().get(position-1);
		intent.putExtra("extra:user_id", bean.getId());
		intent.putExtra("extra:permission", mPermission);
		intent.putExtra("extra:read_permission", mReadPermission);
		startActivity(intent);
	}

	public void setRefresh() {
		// Blank text sends nothing, and the pull animation is stopped so it does not keep
		// spinning.
		if (!TextUtils.isEmpty(searchContentEt.getText().toString())) {
			// The request type is "1" when either permission flag is set, otherwise "0".
			String isRequestType = mPermission || mReadPermission == true ? "1" : "0";
			// A busy request blocks further page loads but not a restart. For example, a pull-down
			// while page 3 is loading arrives here with page 1, a fresh biz replaces the old one,
			// and the page 3 answer is dropped by the newBiz check.
			if (!isrequest || mCurrentpage == 1) {
				if (isrequest) {
					mGetCrmIndexListBiz = newBiz(mBizListener);
				}
				isrequest = true;
				mGetCrmIndexListBiz.requestnew(isRequestType, searchContentEt.getText().toString(), "", "", "", "", mCurrentpage, "", "");

			}
		} else {
			mRefreshListView.onRefreshComplete();
			ToastUtil.show(this, "请输入您要搜索的客户");
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		mCurrentpage = 1;
		mList.clear();
		setRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		setRefresh();
	}
}
