/*
 * Locates the device once with the AMap location client, then pages through nearby news from
 * GetNearbyNewsListBiz using that latitude and longitude. A successful fix empties the list, sets
 * mPageNum to 0 and asks for the first page. Scrolling to the last row asks for mPageNum again
 * with the saved coordinates. mPageNum moves forward only when a reply contains items, and
 * mLoading stops end-of-list events from sending a second request while one is waiting. Tapping a
 * row opens the news detail screen with that item's news_id.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CommentActivity;
import com.belvirix.zzsh.adapter.CommunicationNearbyNewsAdapter;
import com.belvirix.zzsh.bean.NearbyNewsBean;
import com.belvirix.zzsh.biz.GetNearbyNewsListBiz;
import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近资讯列表 Fragment
 */
public class NearbyNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {
	private PullToRefreshListView mListView;
	private TextView mEmptyView;
	private Dialog mProgressDialog = null;// 进度框
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private CommunicationNearbyNewsAdapter mAdapter;
	/**
	 * All news items loaded since the last fix, in page order. The same list object is passed to
	 * the adapter after each change.
	 */
	private List<NearbyNewsBean> mNearbyPersons;
	/**
	 * Next page to ask for. It rises only after a reply with items, so an empty or failed page is
	 * requested again on the next scroll to the end.
	 */
	private int mPageNum=0;
	private GetNearbyNewsListBiz mBiz;
	/**
	 * True while a page request is waiting for its reply.
	 */
	private boolean mLoading;
	/**
	 * Latitude and longitude of the last good fix as strings, shared by the first request and
	 * every later page request.
	 */
	private String mLon,mLat;

	@Override
	protected void findView() {
		mEmptyView = (TextView) findViewById(R.id.no_data_tv);
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyPersons = new ArrayList<>();
		mAdapter = new CommunicationNearbyNewsAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		// Both callbacks first clear mLoading and end the pull-to-refresh spinner, so a new page
		// can be requested whatever the outcome.
		mBiz=new GetNearbyNewsListBiz(new GetNearbyNewsListBiz.OnGetNearbyPersonListListener() {
			@Override
			public void onNearbyListSuccess(List<NearbyNewsBean> list) {
				mLoading=false;
				mListView.onRefreshComplete();
				if(CollectionUtil.isEmpty(list)){
					// The no-data text appears only when nothing has been loaded at all; an empty
					// later page just shows the no-more toast.
					if(CollectionUtil.isEmpty(mNearbyPersons)){
						mEmptyView.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(getActivity(), "暂无更多");
				}else{
					mNearbyPersons.addAll(list);
					// For example, after pages 0, 1 and 2 arrive, mPageNum is 3 and the next
					// scroll to the end asks for page 3.
					mPageNum++;
					mEmptyView.setVisibility(View.GONE);
					mAdapter.setDataSource(mNearbyPersons);
				}
			}

			@Override
			public void onNearbyListFail(String info, int code) {
				mLoading=false;
				mListView.onRefreshComplete();
				ToastUtil.show(getActivity(), info);
			}
		});
		// Loading starts from the location callback, because each page request needs the
		// coordinates.
		findLocation();
	}

	private void findLocation(){
		showProgressDialog("定位中...");
		// The client is built and started only when none exists. stopLocation nulls it after every
		// fix, so each refresh gets a fresh high-accuracy client.
		if(mLocationClient==null){
			mLocationClient=new AMapLocationClient(getActivity());
			mLocationOption=new AMapLocationClientOption();
			mLocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState, String root) {
		// Shares the nearby_people_fragment layout with NearbyGroupFragment, which supplies
		// refresh_list_view and no_data_tv.
		return inflater.inflate(R.layout.nearby_people_fragment, container, false);
	}
	/**刷新*/
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull re-locates first; the list is cleared and reloaded only after a good fix.
		findLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NearbyNewsBean news= (NearbyNewsBean) parent.getItemAtPosition(position);
		// Taps on rows with no bean or no news_id do nothing.
		if(news!=null&&news.news_id!=null){
			Bundle bundle = new Bundle();
			bundle.putString("extra:news_id", news.news_id);
			startIntent(CityNewsDeskDetailActivity.class, bundle);
		}

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		dissmissProgressDialog();
		// Stopping and destroying the client here means each findLocation call yields exactly one
		// handled fix.
		stopLocation();
		if (aMapLocation==null){
			mListView.onRefreshComplete();
			ToastUtil.show(getActivity(),getResources().getString(R.string.locate_fail));
			return;
		}
		if (aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS){
			// Old rows vanish before the new first page is requested, so items from two positions
			// never share the list.
			mNearbyPersons.clear();
			mAdapter.setDataSource(mNearbyPersons);
			mPageNum=0;
			mLat = String.valueOf(aMapLocation.getLatitude());
			mLon = String.valueOf(aMapLocation.getLongitude());

			// Set before the call so an end-of-list event during the first request cannot send
			// page 0 twice.
			mLoading=true;
			mBiz.nearbyNews(mPageNum,mLat,mLon,0);

			String city = aMapLocation.getCity();
			LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
		}else {
			// A failed fix leaves the current rows in place and only ends the spinner.
			mListView.onRefreshComplete();
			ToastUtil.show(getActivity(),getResources().getString(R.string.locate_fail));
		}
	}
	/**
	 * 停止位置服务，并释放资源
	 */
	private void stopLocation(){
		if(mLocationClient!=null){
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		// Clearing the field lets the null check in findLocation build a new client on the next
		// refresh.
		mLocationClient=null;
	}

	private void showProgressDialog(String content) {
		mProgressDialog=createLoadingDialog(getActivity(), content);
		// Replaces the non-cancelable default from createLoadingDialog so the user can close the
		// locating dialog.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	/**
	 * 取消进度条
	 */
	private void dissmissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 得到自定义的progressDialog
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		// Inflates loading_dialog, starts the loading animation on its image, sets msg as the tip
		// text and wraps the dialog_view layout in a styled dialog; the caller shows it.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(false);// 默认不可取消
		// The dialog_view layout is set as content and stretched to fill the dialog window.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onLastItemVisible() {
		// Ignores end-of-list events while a request is pending; mLoading is cleared in both
		// callbacks.
		if(mLoading){
			return;
		}
		mLoading=true;
		// Requests the page after the last non-empty one, using the saved coordinates.
		mBiz.nearbyNews(mPageNum,mLat,mLon,0);
	}

	@Override
	public void onClick(View view) {
	}

}
