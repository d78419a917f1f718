package com.belvirix.zzsh.oa.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.utils.LogHupa;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Office home page fragment. Managers and originators see seven fixed groups of entries, and
 * everyone else sees one list filtered by level and by permission codes.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, 
		AMap.OnInfoWindowClickListener,
		AMap.OnMarkerClickListener,
		AMapLocationListener
		,GeocodeSearch.OnGeocodeSearchListener{

	/**
	 * mAdapter1 to mAdapter7 back the seven groups for originators and super managers. mAdapterT
	 * backs the single filtered list for everyone else.
	 */
	private OANewHomeAdapter mAdapter1,mAdapter2,mAdapter3,mAdapter4,mAdapter5,mAdapter6,mAdapter7,mAdapterT;

	private boolean superManager=false;
	private boolean originator=false;

	private OAHomeNoticationMessageBean mMessageBean;
	private TextView tvLevel;

	private List<MyDiscoverBean> mNamesIconsList;
	private ArrayList<String> mDatas;
	private ImageView bgHeadImg;
	private ImageView headImgView;
	private int selfLevel;
	private TextView renewalTv,endDateTv;
	private OAAttendanceSettingBean bean;


	/**
	 * Shows the renewal and end date rows only to originators, then creates the adapters for the
	 * current role only once.
	 */
	private void initAdapter() {
		if(originator){
			renewalTv.setVisibility(View.VISIBLE);
			endDateTv.setVisibility(View.VISIBLE);
			findViewById(R.id.line_view).setVisibility(View.VISIBLE);
		}else {
			renewalTv.setVisibility(View.GONE);
			endDateTv.setVisibility(View.GONE);
			findViewById(R.id.line_view).setVisibility(View.GONE);
		}
		if(originator || superManager){
			if (mAdapter1 == null) {
				mAdapter1 = new OANewHomeAdapter(getActivity());
				mAdapter2 = new OANewHomeAdapter(getActivity());
				mAdapter3 = new OANewHomeAdapter(getActivity());
				mAdapter4 = new OANewHomeAdapter(getActivity());
				mAdapter5 = new OANewHomeAdapter(getActivity());
				mAdapter6 = new OANewHomeAdapter(getActivity());
				mAdapter7 = new OANewHomeAdapter(getActivity());
			}
		}else {
			if (mAdapterT == null){
				mAdapterT = new OANewHomeAdapter(getActivity());
			}
		}
		// With no message bean the adapters are still created, but none of them gets a bean.
		if (mMessageBean == null)
			return;
		// The branch depends on whether mAdapterT exists, not on the current flags, so once
		// mAdapterT has been created it receives the bean from then on.
		if (mAdapterT==null){
			mAdapter1.setMessageBean(mMessageBean);
			mAdapter2.setMessageBean(mMessageBean);
			mAdapter3.setMessageBean(mMessageBean);
			mAdapter4.setMessageBean(mMessageBean);
			mAdapter5.setMessageBean(mMessageBean);
			mAdapter6.setMessageBean(mMessageBean);
			mAdapter7.setMessageBean(mMessageBean);
		}else {
			mAdapterT.setMessageBean(mMessageBean);
		}
	}


	private void setOtherPeopleData() {
		setMode();
		LogHupa.eLogHupa("mAdapterT.getSize() :"+mAdapterT.getSize());
	}

	/**
	 * The seven group setters together read indices 0 to 27, so mNamesIconsList needs at least 28
	 * entries. Each one does nothing when its adapter was never created.
	 */
	private void setModulData1() {
		if (mAdapter1!=null){
			mAdapter1.clear();
			mAdapter1.add(mNamesIconsList.get(0));
			mAdapter1.add(mNamesIconsList.get(1));
			mAdapter1.add(mNamesIconsList.get(2));
			mAdapter1.add(mNamesIconsList.get(3));
			mAdapter1.add(mNamesIconsList.get(4));
			mAdapter1.add(mNamesIconsList.get(5));
			mAdapter1.notifyDataSetChanged();
		}
	}

	private void setModulData2() {
		if (mAdapter2!=null){
			mAdapter2.clear();
			mAdapter2.add(mNamesIconsList.get(6));
			mAdapter2.add(mNamesIconsList.get(7));
			mAdapter2.add(mNamesIconsList.get(8));
			mAdapter2.add(mNamesIconsList.get(9));
			mAdapter2.add(mNamesIconsList.get(10));
			mAdapter2.add(mNamesIconsList.get(11));
			mAdapter2.notifyDataSetChanged();
		}

	}

	private void setModulData3() {
		if (mAdapter3!=null){
			mAdapter3.clear();
			mAdapter3.add(mNamesIconsList.get(12));
			mAdapter3.add(mNamesIconsList.get(13));
			mAdapter3.add(mNamesIconsList.get(14));
			mAdapter3.add(mNamesIconsList.get(15));
			mAdapter3.notifyDataSetChanged();
		}
	}

	private void setModulData4() {
		if (mAdapter4!=null){
			mAdapter4.clear();
			mAdapter4.add(mNamesIconsList.get(16));
			mAdapter4.add(mNamesIconsList.get(17));
			mAdapter4.add(mNamesIconsList.get(18));
			mAdapter4.add(mNamesIconsList.get(19));
			mAdapter4.notifyDataSetChanged();
		}
	}

	private void setModulData5() {
		if (mAdapter5!=null){
			mAdapter5.clear();
			mAdapter5.add(mNamesIconsList.get(20));
			mAdapter5.add(mNamesIconsList.get(21));
			mAdapter5.notifyDataSetChanged();
		}
	}

	private void setModulData6() {
		if (mAdapter6!=null){
			mAdapter6.clear();
			mAdapter6.add(mNamesIconsList.get(22));
			mAdapter6.add(mNamesIconsList.get(23));
			mAdapter6.notifyDataSetChanged();
		}
	}


	private void setModulData7() {
		if (mAdapter7!=null){
			mAdapter7.clear();
			mAdapter7.add(mNamesIconsList.get(24));
			mAdapter7.add(mNamesIconsList.get(25));
			mAdapter7.add(mNamesIconsList.get(26));
			mAdapter7.add(mNamesIconsList.get(27));
			mAdapter7.notifyDataSetChanged();
		}
	}

	/**
	 * Requires mAdapterT and mDatas to be set, and mNamesIconsList to hold at least 23 entries,
	 * since index 22 is read.
	 */
	private void setMode() {
		mAdapterT.clear();
		mAdapterT.add(mNamesIconsList.get(7));
		mAdapterT.add(mNamesIconsList.get(1));
		mAdapterT.add(mNamesIconsList.get(9));
		mAdapterT.add(mNamesIconsList.get(10));
		mAdapterT.add(mNamesIconsList.get(12));
		mAdapterT.add(mNamesIconsList.get(8));
		// mDatas holds permission codes as strings, and contains uses equals, so the code must
		// match exactly (for example "33", not 33). This entry is offered at every level.
		if (mDatas.contains("33")) {
			mAdapterT.add(mNamesIconsList.get(3));
		}

		String s = "";
		// The index sets never overlap, so no entry is added twice. A level outside 0 to 5 gets
		// only the seven base entries and an empty level label.
		switch (selfLevel) {
			case 0:
				if (mDatas.contains("6")) {
					mAdapterT.add(mNamesIconsList.get(5));
				}
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "D级";
				break;
			case 1:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				mAdapterT.add(mNamesIconsList.get(6));
				mAdapterT.add(mNamesIconsList.get(20));
				mAdapterT.add(mNamesIconsList.get(13));
				mAdapterT.add(mNamesIconsList.get(16));
				mAdapterT.add(mNamesIconsList.get(22));
				s = "S级";
				break;
			case 2:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				mAdapterT.add(mNamesIconsList.get(6));
				mAdapterT.add(mNamesIconsList.get(20));
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "A级";
				break;
			case 3:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(4));
				mAdapterT.add(mNamesIconsList.get(5));
				mAdapterT.add(mNamesIconsList.get(2));
				mAdapterT.add(mNamesIconsList.get(21));
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "B级";
				break;
			case 4:
				mAdapterT.add(mNamesIconsList.get(0));
				mAdapterT.add(mNamesIconsList.get(5));
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "C级";
				break;
			case 5:
				if (mDatas.contains("6")) {
					mAdapterT.add(mNamesIconsList.get(5));
				}
				if (mDatas.contains("18")) {
					mAdapterT.add(mNamesIconsList.get(21));
				}
				if (mDatas.contains("26")) {
					mAdapterT.add(mNamesIconsList.get(6));
				}
				if (mDatas.contains("30")) {
					mAdapterT.add(mNamesIconsList.get(20));
				}
				if (mDatas.contains("15")) {
					mAdapterT.add(mNamesIconsList.get(13));
				}
				if (mDatas.contains("17")) {
					mAdapterT.add(mNamesIconsList.get(16));
				}
				if (mDatas.contains("28")) {
					mAdapterT.add(mNamesIconsList.get(22));
				}
				s = "D级";
				break;
		}
		// Levels 0 and 5 add the same entries. Only the label differs, because it is overwritten
		// here after the switch.
		if (selfLevel == 0) {
			s = "无";
		}
		//进行升序排列
		setAsc();

		mAdapterT.notifyDataSetChanged();
		tvLevel.setText("机要等级：" + s);
	}

	/**
	 * Orders the list from getList by ascending downPosition before notify, so downPosition rather
	 * than the add order above decides display order.
	 */
	private void setAsc() {
		Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
			@Override
			public int compare(MyDiscoverBean myDiscoverBean, MyDiscoverBean t1) {
				return myDiscoverBean.downPosition - t1.downPosition;
			}
		});
	}

	/**
	 * Same labels as setMode, without rebuilding the list. An unknown level leaves the text ending
	 * after the colon.
	 */
	private void setLevelString() {
		String s = "";
		switch (selfLevel) {
			case 0://无
				s = "无";
				break;
			case 1://S
				s = "S级";
				break;
			case 2://A
				s = "A级";
				break;
			case 3://B
				s = "B级";
				break;
			case 4://C
				s = "C级";
				break;
			case 5://D
				s = "D级";
				break;
		}
		tvLevel.setText("机要等级："+s);
	}

	/**
	 * Four-column grids whose own vertical scrolling is turned off.
	 */
	private void setLayoutManager(RecyclerView... recyclerViews){
		for (RecyclerView view : recyclerViews)
			view.setLayoutManager(new GridLayoutManager(getActivity(),4){
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBusUtils.register(this);//注册
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBusUtils.unRegister(this);//注销

	}

	/**
	 * Runs on the main thread because both branches touch views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upDate(EventBusMessage message) {
		// message.type must not be null, because equals is called on it.
		if (message.type.equals(EventBusConfig.UP_MESSAGE)){
			setrefresh();
		}else if (message.type.equals(EventBusConfig.UP_USER_HEAD)){
			// The same avatar fills the blurred background and the rounded head image with radius
			// 5.
			GlideUtil.setBlur(getContext(),bgHeadImg, DaoSharedPreferences.getInstance().getUserInfo().avatar);
			GlideUtil.loadRoundFour(getContext(),headImgView,DaoSharedPreferences.getInstance().getUserInfo().avatar,5);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	/**
	 * Orders job classes by ascending numeric level. It compares instead of subtracting, and level
	 * must parse as an int, or Integer.valueOf throws NumberFormatException.
	 */
	private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {

		@Override
		public int compare(OAPermissionJobListBean.MyjobclassBean lhs, OAPermissionJobListBean.MyjobclassBean rhs) {
			int lhsNameId = Integer.valueOf(lhs.level);
			int rhsNameId = Integer.valueOf(rhs.level);
			if (lhsNameId > rhsNameId) {
				return 1;
			} else if (lhsNameId == rhsNameId) {
				return 0;
			} else {
				return -1;
			}
		}
	}

}
