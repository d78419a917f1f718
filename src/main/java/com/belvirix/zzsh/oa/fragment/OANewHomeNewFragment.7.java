package com.belvirix.zzsh.oa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.bumptech.glide.Glide;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.BusinessCardActivity;
import com.belvirix.zzsh.biz.GetOwnerBiz;
import com.belvirix.zzsh.biz.OAHomeCardInfoBiz;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OACurrentAttendanceInfo;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.SignDetainBean;
import com.belvirix.zzsh.oa.biz.GetCurrentAttendanceInfoBiz;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAAttendanceBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAUploadPictureBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.oa.hr.bean.ResumeDetailBean;
import com.belvirix.zzsh.oa.hr.biz.GetMineResumeBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.StringUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//新首页
public class OANewHomeNewFragment
	extends BaseFragment
	implements View.OnClickListener, AMap.OnInfoWindowClickListener,
				AMap.OnMarkerClickListener, AMapLocationListener,
				GeocodeSearch.OnGeocodeSearchListener {
	private ImageView mLogoIv;
	private TextView mShopNameTv;
    private MyShopsBean mMyShopsBean;
	private OAEmptyView mEmptyView; // 空布局View
	private ArrayList<String> mDatas;
	private GetCurrentAttendanceInfoBiz mCurrentAttendanceInfoBiz; // 获取当前组考勤信息
	private OAPermissionListBiz mPermissionListBiz; // 获取opt权限集合
	private OAUploadPictureBiz mUploadPictureBiz;// 上传签到照片
	private OAAttendanceBiz oaAttendanceBiz; // 签到
	private WifiInfo wifiInfo; //获取wifi
	private SignDetainBean okWifiDetainBean;
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
	public boolean isnotiyrequest = false;
	public boolean ispermissionrequest = false;
	private OAAttendanceSettingBean bean;
	private double lat, lng; //定位得到的坐标
	private boolean isLevel; //是否有特批权限

    private GetNoticationMessageBiz mGetNoticationMessageBiz; // 获取消息中心和审批中心

    private OAAnnouncementListBiz mAnnouncementListBiz; // 公告列表
    private OAEventsListBiz mEventListBiz; // 通知列表Biz
    private OAPolicyListBiz mPolicyListBiz; // 文件列表
    private OAMeetingListBiz mMeetingListBiz; // 会议通知
    private OAVoteListBiz mVoteListBiz; // 留言投票列表
    private OAOperationRecordBiz mOAOperationRecordBiz; // 最近操作列表
    private GetInterviewMemberListBiz mMemberListBiz;   //获取面试成员列表
    private CommunicationGridView mRecordGridView; // 最近操作gridView


    private LinearLayout container;
    private LinearLayout containerT;
    private View emptyView;
    private View emptyViewT;
    private TextView emptyTxt;
    private TextView emptyTxtT;
    private List<OutMemberBean> mListbean;
    private int currentMoreClick=1;
    private boolean superManager=false;
    private boolean originator=false;
    private String year,month;
    private GetOutMemberListBiz mGetOutMemberListBiz;//外勤地图成员数据
    private GetRecordListBiz mGetRecordListBiz; // 最近记录列表
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz; // 商城首页
	private GetMineResumeBiz mGetMineResumeBiz;
	private boolean isShowresumetips=false;
	private OAHomeCardInfoBiz mOaHomeCardInfoBiz; //首页名片接口
	private boolean isneedshowcard=false;
	private boolean isshowcardtipes=false;

	@Override
	protected void initialize() {
		// The "yyyy-MM" format gives exactly two parts: index 0 is the year and index 1 is the
		// month as formatted.
		String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
		year =time.split("-")[0];
		month = time.split("-")[1];
		mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view,
											int position,
											long id) {
						// Grid clicks are acted on only when currentMoreClick is 4. Grid positions
						// must line up with mListbean.
						if(currentMoreClick==4){
							if(mListbean!=null&&mListbean.size()!=0){
								boolean isCanClick = false;
								String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
								// notice_ids is matched as a substring of a string, so an id that
								// appears inside a longer id also passes. checker_ids and
								// member_id are read without a null check.
								if((!TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids)&&mListbean.get(position).approve_data.notice_ids.contains(member_id))
									||mListbean.get(position).approve_data.checker_ids.contains(member_id)||isLevel||superManager||originator
									||mListbean.get(position).member_id.equals(member_id)||isPermission(6,20)){
									isCanClick = true;
								}else {
									isCanClick = false;
								}
								if(isCanClick){
									Intent intent = new Intent(getActivity(),
											OAOutMemberDetailActivity.class);
									intent.putExtra("ADDRESS",mListbean.get(position).address);
									intent.putExtra("originator",originator);
									intent.putExtra("extra:member_name",mListbean.get(position).name);
									startActivity(intent);
								}else {
									ToastUtil.show(getActivity(),"您的权限不足");
								}

							}
						}
					}
				});
		mEmptyView = new OAEmptyView(getView());
		mDatas = new ArrayList<>();

        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            // A missing shop name shows as "- -".
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);

			// The company id and name are saved before the shop index request so later screens can
			// read them.
			DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
			DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
			if(mGetMyCompanyIndexBiz==null){
				mGetMyCompanyIndexBiz=new GetMyCompanyIndexBiz(mMyCompanyIndexClllBack);
			}
			mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
        }

		// This runs only once per fragment instance, and only after a shop is known; the
		// permission list is reset at that point.
		if (!ispermissionrequest&&mMyShopsBean != null) {
			ispermissionrequest = true;
			permissbeanList = new ArrayList<>();
			if (mPermissionListBiz == null) {
				mPermissionListBiz = new OAPermissionListBiz(mPermissionListCallBack);
			}
		}

		// The notification request is sent only once per fragment instance. The list requests
		// below are rebuilt and sent on every call.
		if (!isnotiyrequest) {
			isnotiyrequest = true;
			if (mGetNoticationMessageBiz == null) {
				mGetNoticationMessageBiz = new GetNoticationMessageBiz(mNoticationMessageCallBack);
			}
			mGetNoticationMessageBiz.request();
		}
		mAnnouncementListBiz = new OAAnnouncementListBiz(mAnnouncementListCallback);
		mAnnouncementListBiz.request("3",
									 "1");

		mEventListBiz = new OAEventsListBiz(mEventsListCallBack);
		mPolicyListBiz = new OAPolicyListBiz(mPolicyListCallback);
		mMeetingListBiz = new OAMeetingListBiz(mMeetingListCallback);
		mVoteListBiz = new OAVoteListBiz(mVoteListCallback);

		mOAOperationRecordBiz = new OAOperationRecordBiz(mOperationRecordListCallBack);
		mOAOperationRecordBiz.request("5", "0");

		mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);


		mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);
		mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);

		mGetMineResumeBiz =new GetMineResumeBiz(new GetMineResumeBiz.OnListener() {
			@Override
			public void onSuccess(ResumeDetailBean bean) {
				// A non-empty year_work counts as a filled resume. A null bean or an empty value
				// shows the resume prompt, and a failed request shows nothing.
				if(bean!=null){
					if(!StringUtils.isEmpty(bean.getYear_work())){
						isShowresumetips=true;
						if(isneedshowcard) {
							showcarddialog();
						}
					}else{
						showresumedialog();
					}
				}else{
					showresumedialog();
				}
			}

			@Override
			public void onFail(String message, int code) {

			}
		});
		mGetMineResumeBiz.request(DaoSharedPreferences.getInstance().getUserId(),"1");

		mOaHomeCardInfoBiz=new OAHomeCardInfoBiz(mOAHomeCardInfoCallBack);
		mOaHomeCardInfoBiz.request("");

		initAttendance();
		new GetOwnerBiz(getOwnerCallback).request("");
	}

	private void showresumedialog() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_resume_tips_dialog, null);
		final Dialog dialog = new Dialog(getContext(), R.style.cust_dialog2);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		// These two calls change the host activity's window, not the dialog's.
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView mTvRead = (TextView)contentView.findViewById(R.id.release_tv);
		ImageView closetips=(ImageView)contentView.findViewById(R.id.closetips);
		mTvRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Marking the resume tip as handled lets onResume show the card prompt after the
				// user returns from the resume screen.
				isShowresumetips=true;
				Intent intent=new Intent(getActivity(), MineResumeIndexActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		closetips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isShowresumetips=true;
				// Closing the resume tip moves straight on to the card prompt if one is still
				// pending.
				if(isneedshowcard&&!isshowcardtipes){
					showcarddialog();
				}
				dialog.dismiss();
			}
		});


		// The resume dialog is shown only on API level 21 and above; on 20 and below it is built
		// but never shown.
		if (Build.VERSION.SDK_INT <= 20) {
		} else {
			dialog.create();
			dialog.show();
		}
	}

	private void showcarddialog() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.custom_card_tips_dialog, null);
		final Dialog dialog = new Dialog(getContext(), R.style.cust_dialog2);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		TextView mTvRead = (TextView)contentView.findViewById(R.id.release_tv);
		ImageView closetipsimg=(ImageView)contentView.findViewById(R.id.closetips);
		mTvRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isshowcardtipes=true;
				String member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;
				Intent intent = new Intent(getContext(),
										   BusinessCardActivity.class);
				intent.putExtra("extra:member_id", member_id);
				startActivity(intent);
				dialog.dismiss();
			}
		});

		closetipsimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isshowcardtipes=true;
				dialog.dismiss();
			}
		});

		// Both lower branches are empty, so the card dialog also appears only on API level 21 and
		// above.
		if (Build.VERSION.SDK_INT < 20) {
		} else if (Build.VERSION.SDK_INT < 21) {

		} else {
			dialog.create();
			dialog.show();
		}
	}

	private void initAttendance() {
		mCurrentAttendanceInfoBiz = new GetCurrentAttendanceInfoBiz(mCurrentAttendanceInfoCallback);

		mUploadPictureBiz = new OAUploadPictureBiz(mOAUploadPictureCallBack);
		oaAttendanceBiz = new OAAttendanceBiz(mAttendanceCallBack);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A null location is ignored and the previous coordinates are kept.
		if (aMapLocation != null) {
			lat = aMapLocation.getLatitude();
			lng = aMapLocation.getLongitude();
		}
	}

	/**
	 * @description 设置空布局的显示
	 */
	private void showEmptyGroupView() {
		emptyView.setVisibility(View.VISIBLE);
		emptyViewT.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.master_quesheng_kaoqinzu);
		// setCompoundDrawables draws using the drawable's bounds, so they must be set first. The
		// same drawable instance is shared by both text views.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		emptyTxt.setCompoundDrawables(null, drawable, null, null);
		emptyTxt.setText("您未加入签到组/签到组信息不全");
		emptyTxtT.setCompoundDrawables(null, drawable, null, null);
		emptyTxtT.setText("您未加入签到组/签到组信息不全");
		// Both containers are hidden together with the two empty views shown above, so both
		// sections always show the same state.
		container.setVisibility(View.GONE);
		containerT.setVisibility(View.GONE);
	}

	/**
	 * @param info
	 * @return boolean
	 * @description 判断wifi是否有效
	 */
	private boolean invalidWifi(OACurrentAttendanceInfo info) {
		try {
			WifiManager manager =
				(WifiManager)getActivity().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = manager.getConnectionInfo();
			for (int i = 0; i < info.getSign_detail().size(); i++) {
				if (info.getSign_detail().get(i).getType().equals("1")) {
					// getSSID wraps a readable network name in double quotes, so they are stripped
					// before comparing with mac_name.
					if (info.getSign_detail().get(i).getMac_name().equals(
						wifiInfo.getSSID().replace("\"", ""))
						&& info.getSign_detail().get(i).getDistance()<300) {
						// The first matching type "1" entry wins and is kept for later use; later
						// matches are ignored.
						okWifiDetainBean = info.getSign_detail().get(i);
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * @param info
	 * @return List<SignDetainBean> 范围内的定位签到点
	 * @description 判断位置是否有效
	 */
	private List<SignDetainBean> invalidLocation(OACurrentAttendanceInfo info) {
		List<SignDetainBean> signDetailList = new ArrayList<>();
		for (int i = 0; i < info.getSign_detail().size(); i++) {
			// lat and lng stay 0 until onLocationChanged receives a non-null fix, so earlier
			// checks measure from 0,0.
			LatLng latLng = new LatLng(lat, lng);
			LatLng latLng1 = new LatLng(info.getSign_detail().get(i).getLat(), info.getSign_detail().get(i).getLng());
			//计算点与点之间的距离
			double distance = LocationUtils.getInstance(getContext()).getDistance(latLng, latLng1);
			BigDecimal bigDecimal = new BigDecimal(distance);
			// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the distance becomes whole metres
			// (149.5 gives 150) and the scale-0 toString can be read by Integer.parseInt. A
			// non-integer accuracy string throws NumberFormatException here, and this method does
			// not catch it.
			BigDecimal setScale = bigDecimal.setScale(0, 4);
			// Only type "2" entries are location points; every other type is skipped even though
			// its distance is still computed.
			if (info.getSign_detail().get(i).getType().equals("2")) {
				String s = setScale.toString();
				String accuracy = info.getSign_detail().get(i).getAccuracy();
				// A point is in range only when the rounded distance is strictly below its
				// accuracy: 150 against "150" is out, 149 against "150" is in.
				int isSelected = Integer.parseInt(s) < Integer.parseInt(accuracy) ? 0 : 1;
				if (isSelected == 0) {
					signDetailList.add(info.getSign_detail().get(i));
				}
			}
		}
		return signDetailList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The card prompt reappears on every resume until one of its two buttons sets
		// isshowcardtipes. Dismissing it by touching outside leaves the flag false.
		if(isShowresumetips&&isneedshowcard&&!isshowcardtipes){
			showcarddialog();
		}
	}
}
