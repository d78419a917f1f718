/*
 * Finds the device position once with the AMap location client, then pages through nearby
 * companies from GetNearbyCompanyListBiz using that latitude and longitude. Each successful fix
 * empties the list, resets mPageNum to 0 and requests the first page. Reaching the last visible
 * row requests mPageNum again with the stored coordinates. mPageNum only advances when a reply
 * brings items, and mLoading keeps scroll events from sending a second request while one is
 * pending. The location client is stopped and destroyed after its first callback, so every
 * pull-to-refresh builds a new one.
 */
package com.belvirix.zzsh.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.belvirix.zzsh.adapter.CommunicationNearbyGroupAdapter;
import com.belvirix.zzsh.bean.NearbyCompanyBean;
import com.belvirix.zzsh.biz.GetNearbyCompanyListBiz;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近群组（企业）列表 Fragment
 */
public class NearbyGroupFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, AMapLocationListener, PullToRefreshBase.OnLastItemVisibleListener {
	private PullToRefreshListView mListView;
	private TextView mNodata;
	private Dialog mProgressDialog = null;// 进度框
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private CommunicationNearbyGroupAdapter mAdapter;
	/**
	 * Every company loaded so far across pages, in order. The adapter is handed this same list
	 * after each change.
	 */
	private List<NearbyCompanyBean> mNearbyPersons;
	/**
	 * Next page to request. It counts only pages that returned items, so it equals the number of
	 * such pages loaded since the last fix.
	 */
	private int mPageNum=0;
	private GetNearbyCompanyListBiz mBiz;
	/**
	 * True while a page request is waiting for its reply.
	 */
	private boolean mLoading;
	/**
	 * Coordinates of the last successful fix, kept as strings and reused for every later page
	 * request.
	 */
	private String mLon,mLat;

	@Override
	protected void findView() {
		mListView = (PullToRefreshListView) findViewById(R.id.refresh_list_view);
		mNodata = (TextView) findViewById(R.id.no_data_tv);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnLastItemVisibleListener(this);
	}

	@Override
	protected void initialize() {
		mNearbyPersons = new ArrayList<>();
		mAdapter = new CommunicationNearbyGroupAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		// Created once here. Both callbacks clear mLoading and stop the pull-to-refresh spinner
		// before anything else.
		mBiz=new GetNearbyCompanyListBiz(new GetNearbyCompanyListBiz.OnGetNearbyPersonListListener() {
			@Override
			public void onNearbyListSuccess(List<NearbyCompanyBean> list) {
				mLoading=false;
				mListView.onRefreshComplete();
				if(CollectionUtil.isEmpty(list)){
					// An empty reply shows the no-data text only if nothing has been loaded yet;
					// otherwise it just reports that there is no more.
					if(CollectionUtil.isEmpty(mNearbyPersons)){
						mNodata.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(getActivity(), "暂无更多");
				}else{
					mNearbyPersons.addAll(list);
					// Advances only on a non-empty page. For example, after pages 0 and 1 load,
					// mPageNum is 2; an empty reply leaves it at 2, so the next scroll to the end
					// asks for page 2 again.
					mPageNum++;
					mNodata.setVisibility(View.GONE);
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
		// The first page is requested from onLocationChanged, not here, because the request needs
		// the coordinates.
		findLocation();
	}

	private void findLocation(){
		// onLocationChanged dismisses this dialog once a position or a failure arrives.
		showProgressDialog("定位中...");
		// A client exists only while a fix is pending, because stopLocation clears it. So each
		// call after a finished fix configures a new high-accuracy client and starts it.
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
		return inflater.inflate(R.layout.nearby_people_fragment, container, false);
	}
	/**刷新*/
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down re-locates instead of reloading directly; the list is reset only when the
		// new fix arrives.
		findLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NearbyCompanyBean company= (NearbyCompanyBean) parent.getItemAtPosition(position);
		// Rows whose bean or store_id is null ignore the tap. Only name, storeId and logo are
		// copied into the bean for the detail screen.
		if(company!=null&&company.store_id!=null){
			MyShopsBean memberItem=new MyShopsBean();
			memberItem.name=company.store_name;
			memberItem.storeId=company.store_id;
			memberItem.logo=company.logo;
			/**链接到店铺*/
			Intent intent2CompanyShopDetail=new Intent(getActivity(), CityCompanyDetailActivity.class);
			intent2CompanyShopDetail.putExtra("extra:jump_to_home_shop_type",3);
			intent2CompanyShopDetail.putExtra("extra:shop_item",memberItem);
			startActivity(intent2CompanyShopDetail);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		dissmissProgressDialog();
		// Stopping first makes this handler run once per findLocation call. The client is
		// destroyed whatever the result.
		stopLocation();
		if (aMapLocation==null){
			mListView.onRefreshComplete();
			ToastUtil.show(getActivity(),getResources().getString(R.string.locate_fail));
			return;
		}
		if (aMapLocation.getErrorCode()==AMapLocation.LOCATION_SUCCESS){
			// Old rows are cleared from the screen before the first page is requested, so results
			// from two positions are never mixed.
			mNearbyPersons.clear();
			mAdapter.setDataSource(mNearbyPersons);
			mPageNum=0;
			mLat = String.valueOf(aMapLocation.getLatitude());
			mLon = String.valueOf(aMapLocation.getLongitude());

			// Set before the call so onLastItemVisible cannot send a duplicate request for page 0
			// while this one is pending.
			mLoading=true;
			mBiz.nearbyGroup(mPageNum,mLat,mLon,0);

			String city = aMapLocation.getCity();
			LogUtil.info(CommentActivity.class, "当前定位城市：" + city);
		}else {
			// A failed fix keeps the existing rows and only ends the spinner.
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
		// Nulling the field lets the null check in findLocation build a new client next time.
		mLocationClient=null;
	}

	private void showProgressDialog(String content) {
		mProgressDialog=createLoadingDialog(getActivity(), content);
		// Overrides the non-cancelable default set in createLoadingDialog, so back can dismiss the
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

		// Builds a dialog from the loading_dialog layout, starts the loading animation on its
		// image and sets msg as its text. The caller must call show().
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
		// Only the dialog_view layout from the inflated tree becomes the content, sized to fill
		// the dialog window.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	@Override
	public void onLastItemVisible() {
		// Drops end-of-list events while a request is pending; both biz callbacks clear mLoading.
		if(mLoading){
			return;
		}
		mLoading=true;
		// Uses mPageNum as left by the last non-empty reply, together with the coordinates of the
		// last fix.
		mBiz.nearbyGroup(mPageNum,mLat,mLon,0);
	}

	@Override
	public void onClick(View view) {
	}

}
