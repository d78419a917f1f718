package com.belvirix.zzsh.oa.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ServiceCompanyActivity;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAArchivesActivity;
import com.belvirix.zzsh.oa.activity.OAConfidentialLevelActivity;
import com.belvirix.zzsh.oa.activity.OADataAnalysisActivity;
import com.belvirix.zzsh.oa.activity.OAFinanceIndexActivity;
import com.belvirix.zzsh.oa.activity.OAJobIndexActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceActivity;
import com.belvirix.zzsh.oa.activity.OAPermissionActivity;
import com.belvirix.zzsh.oa.activity.OARosterNewActivity;
import com.belvirix.zzsh.oa.activity.OASalaryIndexActivity;
import com.belvirix.zzsh.oa.activity.OASignInManagementIndexActivity;
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OAWareHouseManageActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPermissionListBean;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.hr.activity.OAHRStatisticalIndexActivity;
import com.belvirix.zzsh.oa.newcrm.activity.OANewCrmIndexListActivity;
import com.belvirix.zzsh.oa.purchase.activity.OAPurchaseStatisticalIndexActivity;
import com.belvirix.zzsh.shop.activity.CompanyDetailActivity;
import com.belvirix.zzsh.shop.activity.MyShopIndexActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import java.util.ArrayList;
import java.util.List;

//OA首页
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
		                                                                        GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener,
		                                                                        AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {

	private OAAttendanceSettingBean bean;
	private OAHomeNoticationMessageBean mMessageBean;
	private MyShopsBean mMyShopsBean;
	private Shop mShop;
	/**
	 * This list starts empty and non-null. With no groups, every flag derived from it below stays
	 * false.
	 */
	private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
	/**
	 * The order must match the service type numbers sent at 295. Index 0..3 becomes type 1..4.
	 */
	public String[] mTabNames7 = {"法律服务", "金融服务", "知识产权", "咨询培训"};
	/**
	 * These role flags default to false. While all of them are false, every entry that is gated
	 * only by role is refused.
	 */
	private boolean superManager = false;
	private boolean manager = false;
	private boolean originator = false;

	/**
	 * Clicks from all module grids arrive here and are told apart by the grid id, then by
	 * position. Each entry either refuses with a toast or starts an activity. The role flags or
	 * group ids are passed along as "extra:permission", "extra:read_permission" and
	 * "extra:isowner".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The member limit is checked before the package expiry, so a package that is both over
		// its limit and expired shows the member-limit message. A null combo_info skips this check
		// and ends in the expired message at the bottom.
		if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {//判断当前已有人数是否超过了可供使用最大人数
			ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
			return;
		}
		// Every module below is reached only while combo_info is non-null and isExpire is 0. Any
		// other state shows the expired message at 394.
		if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
			Intent intent;
			boolean isonwerTemp;
			boolean permissionTemp;
			boolean isOk;
			if (parent.getId() == R.id.gvTab1) {//处理审批模块
				switch (position) {
					case 0:// 审批统计
						intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
						intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
						intent.putExtra("extra:isowner", superManager);
						intent.putExtra("extra:permission", originator);
						startActivity(intent);
						break;
					case 1:// 任务大厅
						//判断是否拥有任务发放权限
						boolean permission;
						// Task issuing is allowed for the originator, the super manager, or
						// isPermission(1, 7).
						if (originator || superManager || isPermission(1, 7)) {
							permission = true;
						} else {
							permission = false;
						}
						intent = new Intent(getContext(), OATaskHallActivity.class);
						intent.putExtra("extra:permission", permission);
						startActivity(intent);
						break;
					case 2:// 工作日志
						intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
						intent.putExtra("extra:isowner",
						                isPermission(1, 1000));
						intent.putExtra("extra:permission",
						                isPermission(1, 32) || isPermission(1, 1000));
						startActivity(intent);
						break;
					case 3:// 保密制度
						// Only the originator or the super manager may open the confidentiality
						// settings. Manager alone is refused.
						if (!originator && !superManager) {
							ToastUtil.show(getContext(), "您的权限不足");
							return;
						}
						startActivity(new Intent(getContext(), OAConfidentialLevelActivity.class));
						break;
					case 4://职位说明
						startActivity(new Intent(getActivity(), OAJobIndexActivity.class));
						break;
					case 5:// 监控中心
						intent = new Intent(getContext(), OaCameraListActivity.class);
						intent.putExtra("extra:from_where", "1");
						intent.putExtra("extra:permission", isPermission(1, 16) || isPermission(1, 1000));
						intent.putExtra("extra:read_permission",
						                isPermission(-1, 21));
						startActivity(intent);
						break;
					case 6:// 权限管理
						intent = new Intent(getContext(), OAPermissionActivity.class);
						if (mMessageBean != null)
							intent.putExtra("extra:is_has_new_permission",
							                mMessageBean.getPermission());
						intent.putExtra("extra:permission", isPermission(1, -1) || isPermission(1, 1000));
						intent.putExtra("extra:isowner",
						                superManager || manager || originator);
						startActivity(intent);
						break;
					case 7:// 签到考勤
						// Anyone who passes this gate is sent permission true, so the activity
						// never sees a false value from this path.
						if (!superManager && !originator && !manager && !isPermission(-1, 6)) {
							ToastUtil.show(getActivity(), "您的权限不足");
							return;
						}
						intent = new Intent(getActivity(), OASignInManagementIndexActivity.class);
						intent.putExtra("extra:type_id", 3);
						intent.putExtra("extra:permission", true);
						startActivity(intent);
						break;
				}
			} else if (parent.getId() == R.id.gvTab6) {//处理辅助功能模块
				switch (position) {
					case 0:
						isonwerTemp = false;
						permissionTemp = false;
						// Group 28 or the owner grants management. Group 29 grants view only. The
						// activity opens if either is set.
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								// Java binds && tighter than ||, so this reads as (name is "创始人")
								// || (id equals "1000"). An id of "1000" marks the owner whatever
								// the name is. The id must be non-null here, and Integer.valueOf
								// below throws NumberFormatException for a non-numeric id, which
								// makes the whole click fail.
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										28)//判断有数据分析权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										29)//判断有数据分析权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						if (isonwerTemp || permissionTemp) {//有数据分析权限
							intent = new Intent(getContext(), OADataAnalysisActivity.class);
							intent.putExtra("extra:permission", isonwerTemp);
							intent.putExtra("extra:read_permission", permissionTemp);
							intent.putExtra("extra:shop_detail", mShop);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 1:
						// Company details require one of the three role flags. Group permissions
						// alone are not enough.
						if (superManager || manager || originator) {
							intent = new Intent(getActivity(), CompanyDetailActivity.class);
							intent.putExtra("extra:shop_item", mShop);
							intent.putExtra("extra:jump_to_home_shop_type", 2);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
				}
			} else if (parent.getId() == R.id.gvTab3) {//处理OA作业模块
				switch (position) {
					case 0:
						isonwerTemp = false;
						permissionTemp = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										19)//判断有客户管理权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										25)//判断有客户管理权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						// The CRM list opens even when both flags are false. The flags only tell
						// the activity which data to show.
						intent = new Intent(getContext(), OANewCrmIndexListActivity.class);
						intent.putExtra("extra:permission", isonwerTemp);
						intent.putExtra("extra:read_permission", permissionTemp);
						startActivity(intent);
						break;
					case 1:
						// Entry needs isPermission with 15, 22 or 1000. The permission extra,
						// however, reflects only 1000.
						if (isPermission(1, 15) || isPermission(1, 22) || isPermission(1, 1000)) {
							intent = new Intent(getContext(), MyShopIndexActivity.class);
							intent.putExtra("extra:jump_to_home_shop_type", 2);
							intent.putExtra("extra:permission", isPermission(1, 1000));
							intent.putExtra("extra:shop_item", mMyShopsBean);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 2:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
					case 3:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			} else if (parent.getId() == R.id.gvTab4) {//处理我的财务模块
				switch (position) {
					case 0://财务统计
						// This gate admits a role holder, isPermission(-1, 17), or
						// isPermission(-1, 23). The two flags are set independently. A user
						// admitted only through 23 gets read_permission true and permission false.
						if (superManager || manager || originator || isPermission(-1, 17) || isPermission(-1, 23)) {
							intent = new Intent(getContext(), OAFinanceIndexActivity.class);
							if (isPermission(-1, 23))
								//查看权限
								intent.putExtra("extra:read_permission", true);
							else
								intent.putExtra("extra:read_permission", false);
							if (superManager || manager || originator || isPermission(-1, 17)) {
								intent.putExtra("extra:permission", true);
							} else {
								intent.putExtra("extra:permission", false);
							}
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
					case 1:
					case 2:
					case 3:
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			} else if (parent.getId() == R.id.gvTab5) {//处理库存管理模块
				switch (position) {
					case 0:
						boolean isonwerTemp1 = false;
						boolean permissionTemp1 = false;
						// Group 30 or the owner counts as manager, and group 31 counts as viewer.
						// The purchase statistics screen opens with whatever flags result,
						// including both false.
						if (permissbeanList != null && permissbeanList.size() > 0) {//全局变量判空 判断首页权限是否是管理者或者创始人
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp1 = true;
								if (Integer.valueOf(mGroupBean.id).intValue() == 30)//交易信息管理 有权限
									isonwerTemp1 = true;
								if (Integer.valueOf(mGroupBean.id).intValue() == 31)//交易信息查看 有权限
									permissionTemp1 = true;
							}
						}
						intent = new Intent(getContext(), OAPurchaseStatisticalIndexActivity.class);
						intent.putExtra("extra:permission", isonwerTemp1);//判断是否是管理者
						intent.putExtra("extra:read_permission", permissionTemp1);//判断是否具有查看权限
						startActivity(intent);
						break;
					case 1:
						isonwerTemp1 = false;
						permissionTemp1 = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {//全局变量判空 判断首页权限是否是管理者或者创始人
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp1 = true;
								if (Integer.valueOf(mGroupBean.id).intValue() == 18)//门店信息 有权限
									permissionTemp1 = true;
							}
						}
						// Entry needs group 18, owner status, or isPermission(-1, 24). On that
						// last path alone, both extras are false.
						if (permissionTemp1 || isonwerTemp1 || isPermission(-1, 24)) {
							intent = new Intent(getContext(), OAWareHouseManageActivity.class);
							// mMyShopsBean must be non-null here, because companyId is read
							// directly.
							intent.putExtra("extra:shop_id", mMyShopsBean.companyId);
							intent.putExtra("extra:isowner", isonwerTemp1);//判断是否是管理者
							intent.putExtra("extra:permission", permissionTemp1);
							startActivity(intent);
						} else {
							ToastUtil.show(getContext(), "您的权限不足");
						}
						break;
				}
			} else if (parent.getId() == R.id.gvTab7) {//处理服务公司模块
				switch (position) {
					case 0://1:法律服务；2：金融服务；3：知识产权，4咨询培训
					case 1:
					case 2:
					case 3:
						intent = new Intent(getActivity(), ServiceCompanyActivity.class);
						intent.putExtra("extra:title", mTabNames7[position]);
						// The grid position is shifted to a 1-based service type. For example,
						// position 2 sends title "知识产权" and type 3. Only positions 0..3 reach this
						// point, so mTabNames7 is never indexed out of range.
						intent.putExtra("extra:serviceCompanyType", position + 1);
						startActivity(intent);
						break;
				}
			} else if (parent.getId() == R.id.gvTab2) {//处理人事行政模块
				switch (position) {
					case 0:// 人力统计
						intent = new Intent(getContext(), OAHRStatisticalIndexActivity.class);
						isonwerTemp = false;
						permissionTemp = false;
						if (permissbeanList != null && permissbeanList.size() > 0) {
							for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
								// This is the same owner test as the other grids, with the
								// grouping written out explicitly.
								if ((!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人")) || mGroupBean.id.equals("1000"))//判断有管理权限
									isonwerTemp = true;
								// Group 26 or the owner is treated as manager, and group 27 as
								// viewer. Unlike data analysis, the screen opens even with neither
								// flag.
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										26)//判断有人事统计权限 包括管理权限 查看不同的数据
									isonwerTemp = true;
								if (Integer.valueOf(mGroupBean.id).intValue() ==
										27)//判断有人事统计权限 包括管理权限 查看不同的数据
									permissionTemp = true;
							}
						}
						intent.putExtra("extra:permission", isonwerTemp);
						intent.putExtra("extra:read_permission", permissionTemp);
						intent.putExtra("extra:shop_detail", mShop);
						intent.putExtra("extra:isowner",
						                isPermission(1, 1));
						startActivity(intent);
						break;
					case 1:// 档案基本资料
						startActivity(new Intent(getContext(), OAArchivesActivity.class));
						break;
					case 2:// 请假考勤
						if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
							intent = new Intent(getContext(), OARosterNewActivity.class);
							if (isPermission(1, 3) || isPermission(1, 1000)) {
								isOk = true;
							} else {
								isOk = false;
							}
							intent.putExtra("extra:permission", isOk);
							intent.putExtra("extra:from_where", "1");
							startActivity(intent);
						} else {
							isonwerTemp = false;//是否管理者
							if (permissbeanList != null && permissbeanList.size() > 0) {
								for (OAPermissionJobListBean.MyAllgroupBean mGroupBean : permissbeanList) {
									if (!TextUtils.isEmpty(mGroupBean.name) && mGroupBean.name.equals("创始人") || mGroupBean.id.equals("1000"))
										isonwerTemp = true;
								}
							}
							if (isonwerTemp) {
								intent = new Intent(getContext(), OARosterNewActivity.class);
								if (isPermission(1, 3) || isPermission(1, 1000)) {
									isOk = true;
								} else {
									isOk = false;
								}
								intent.putExtra("extra:permission", isOk);
								intent.putExtra("extra:from_where", "1");
								startActivity(intent);
							} else {
								ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
							}
						}
						break;
					case 3:// 绩效考核
						if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {//判断当前已有人数是否超过了可供使用最大人数
							ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
							return;
						}
						if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
							intent = new Intent(getContext(), OAPerformanceActivity.class);
							if (isPermission(1, 36) || isPermission(1, 1000)) {
								isOk = true;
							} else {
								isOk = false;
							}
							intent.putExtra("extra:permission", isOk);
							startActivity(intent);
						} else
							ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
						break;
					case 4:// 工资管理
						intent = new Intent(getActivity(), OASalaryIndexActivity.class);
						// isOk depends on the originator, the super manager or isPermission(-1,
						// 37). Everyone else still opens the salary screen, but with permission
						// false.
						if (originator || superManager || isPermission(-1, 37)) {
							isOk = true;
						} else {
							isOk = false;
						}
						intent.putExtra("extra:permission", isOk);
						startActivity(intent);
						break;
					case 5:// 培训记录
						ToastUtil.show(getActivity(), "此功能暂未开放");
						break;
				}
			}
		} else {
			ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
		}
	}

	/**
	 * This is an empty interface callback, so permission list results are not used in this class.
	 */
	@Override
	public void onSuccess(List<OAPermissionListBean> dataForMeList) {

	}

	@Override
	public void onDetailSuccess(List<OAPermissionListBean> dataByMgroupId,
	                            List<OAPermissionListBean> dataByPosition) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

}
