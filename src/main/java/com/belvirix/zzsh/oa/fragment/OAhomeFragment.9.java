package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.activity.MineExpansionPackageBuyActivity;
import com.belvirix.zzsh.mine.activity.MineRenewFeePackageActivity;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAEventActivity;
import com.belvirix.zzsh.oa.activity.OAEventReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAHomeRecordListActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAManageActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberListActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyReleaseActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.ReportActivity;
import com.belvirix.zzsh.oa.activity.VoteReleaseActivity;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.shop.activity.ShareGoodsDetailActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.util.ArrayList;

/**
 * Home OA fragment. The click dispatch routes taps on the shortcut tiles, the bottom bar,
 * the tab headers and the more-record controls to their screens, and it checks the
 * member package and the user's permissions before opening each one.
 */
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener,
        AMapLocationListener, AdapterView.OnItemClickListener {
    private TextView btnTab1;
    private TextView btnTab2;
    private TextView btnTab3;
    private TextView btnTab4;
    private TextView btnTab5;
    private TextView btnTab6;
    private TextView btnTab7;
    private TextView item_new_message_tag1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private TextView item_new_message_tag4;
    private TextView item_new_message_tag5;
    private TextView item_new_message_tag6;
    private TextView item_new_message_tag7;
    private ImageView ivTab1;
    private ImageView ivTab2;
    private ImageView ivTab3;
    private ImageView ivTab4;
    private ImageView ivTab5;
    private ImageView ivTab6;
    private ImageView ivTab7;
    private CommunicationGridView gvTab1;
    private CommunicationGridView gvTab2;
    private CommunicationGridView gvTab3;
    private CommunicationGridView gvTab4;
    private CommunicationGridView gvTab5;
    private CommunicationGridView gvTab6;
    private CommunicationGridView gvTab7;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    /**
     * These unread counts drive the new-message tags when a tab collapses. Tabs 4 and 7 have no
     * count.
     */
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;

    private TextView tvEnterpriseDynamics;
    private TextView tvMemberistribution;
    private TextView tvAccessRecord;
    private TextView tvOutMember;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private Shop mShop;
    private MyShopsBean mMyShopsBean;
    private ArrayList<String> mDatas;
    private AlertDialog mSignDialog;

    private LatLng latLng;
    private AMap mAMap;

    //当前的选项状态
    private int selecttoptype = 0;
    //点击选项的请求状态
    private int currentMoreClick = 1;

    /**
     * moreClick holds the tab whose list was last requested, while currentMoreClick holds the tab
     * last tapped. Both start at 1, so the enterprise-dynamics tab counts as already loaded, and
     * tapping it first requests nothing.
     */
    private int moreClick = 1;
    //是否是超级管理员
    private boolean superManager = false;

    //是否是发起人
    private boolean originator = false;

    /**
     * Every gated screen is checked in the same order: member-count limit first, then the expiry
     * flag. A null combo_info skips the limit check but fails the isExpire == 0 test, so it is
     * reported as an expired package and the screen does not open. The permission flags passed to
     * the opened screens accept isPermission(1, 1000) alongside the screen's own code, except on
     * the task screen.
     */
    @Override
    public void onClick(View v) {

        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.logo_iv://公司Logo
                // A null bean and any status other than "1" both show the closed-company toast.
                if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                    intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                    intent.putExtra("extra:shop_item", mMyShopsBean);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "公司已关闭");
                }
                break;
            case R.id.master_attendance_tv://考勤管理
                // This blocks only when current_member_num is strictly greater than
                // supportMemberNum. Reaching the limit exactly, for example 20 of 20, still
                // passes.
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAAttendanceActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000) ? true : false);
                    intent.putExtra("extra:type_id", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.signinExceptionBtn://签到异常(新的)
                // This screen opens with no package or permission check.
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.signGoOutTxt://点击外勤签到
                new CustomDialog.Builder(getActivity())
                        .setTitle("签到")
                        .setMessage("是否在该位置进行外勤签到？")
                        .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.open_more_record_rl://查看更多信息
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // Values 1 to 3 map to the branches below. 4, and any other value, falls
                    // through to the pending out-member list.
                    if (currentMoreClick == 1) { //企业动态
                        startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                    } else if (currentMoreClick == 2) { //人员分布
                        startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
                    } else if (currentMoreClick == 3) { //外出记录
                        intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                        intent.putExtra("extra:id", mMyShopsBean.companyId);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), OAOutMemberListActivity.class);
                        // The sign permission for this list is isPermission(6, 20). The other two
                        // flags are the fields kept on this fragment.
                        intent.putExtra("superManager", superManager);
                        intent.putExtra("originator", originator);
                        intent.putExtra("signManager", isPermission(6, 20));
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.right_tv://管理
                // A missing or empty management list makes the tap do nothing. OAManageActivity
                // always opens at index 0.
                if (mDatas == null || mDatas.size() < 1) {
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
                break;
            case R.id.left_tv:
                break;
            case R.id.rlTab1:
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    // On collapse, the new-message tag shows only when this tab has unread items.
                    // On expand, the tag is always hidden.
                    if (messageCount1 != 0) {
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                    line1.setVisibility(View.GONE);
                } else {
                    btnTab1.setText("收起");
                    ivTab1.setImageResource(R.drawable.arrow_up_home);
                    gvTab1.setVisibility(View.VISIBLE);
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    if (messageCount2 != 0) {
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                    line2.setVisibility(View.GONE);
                } else {
                    btnTab2.setText("收起");
                    ivTab2.setImageResource(R.drawable.arrow_up_home);
                    gvTab2.setVisibility(View.VISIBLE);
                    item_new_message_tag2.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab3:
                if (gvTab3.getVisibility() == View.VISIBLE) {
                    btnTab3.setText("弹出");
                    ivTab3.setImageResource(R.drawable.arrow_down_home);
                    gvTab3.setVisibility(View.GONE);
                    item_new_message_tag3.setVisibility(View.VISIBLE);
                    // messageCount3 decides the tag's final state on collapse.
                    if (messageCount3 != 0) {
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                    line3.setVisibility(View.GONE);
                } else {
                    btnTab3.setText("收起");
                    ivTab3.setImageResource(R.drawable.arrow_up_home);
                    gvTab3.setVisibility(View.VISIBLE);
                    item_new_message_tag3.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab4:
                if (gvTab4.getVisibility() == View.VISIBLE) {
                    btnTab4.setText("弹出");
                    ivTab4.setImageResource(R.drawable.arrow_down_home);
                    gvTab4.setVisibility(View.GONE);
                    // Tab 4 has no message count, so its tag stays hidden whether the grid opens
                    // or closes.
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                } else {
                    btnTab4.setText("收起");
                    ivTab4.setImageResource(R.drawable.arrow_up_home);
                    gvTab4.setVisibility(View.VISIBLE);
                    item_new_message_tag4.setVisibility(View.GONE);
                    line4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab5:
                if (gvTab5.getVisibility() == View.VISIBLE) {
                    btnTab5.setText("弹出");
                    ivTab5.setImageResource(R.drawable.arrow_down_home);
                    gvTab5.setVisibility(View.GONE);
                    if (messageCount5 != 0) {
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.GONE);
                    }
                    line5.setVisibility(View.GONE);
                } else {
                    btnTab5.setText("收起");
                    ivTab5.setImageResource(R.drawable.arrow_up_home);
                    gvTab5.setVisibility(View.VISIBLE);
                    item_new_message_tag5.setVisibility(View.GONE);
                    line5.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab6:
                if (gvTab6.getVisibility() == View.VISIBLE) {
                    btnTab6.setText("弹出");
                    ivTab6.setImageResource(R.drawable.arrow_down_home);
                    gvTab6.setVisibility(View.GONE);
                    item_new_message_tag6.setVisibility(View.VISIBLE);
                    // messageCount6 decides the tag's final state on collapse.
                    if (messageCount6 != 0) {
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                    line6.setVisibility(View.GONE);
                } else {
                    btnTab6.setText("收起");
                    ivTab6.setImageResource(R.drawable.arrow_up_home);
                    gvTab6.setVisibility(View.VISIBLE);
                    item_new_message_tag6.setVisibility(View.GONE);
                    line6.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab7:
                if (gvTab7.getVisibility() == View.VISIBLE) {
                    btnTab7.setText("弹出");
                    ivTab7.setImageResource(R.drawable.arrow_down_home);
                    gvTab7.setVisibility(View.GONE);
                    // Tab 7 has no message count, so its tag stays hidden in both states.
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.GONE);
                } else {
                    btnTab7.setText("收起");
                    ivTab7.setImageResource(R.drawable.arrow_up_home);
                    gvTab7.setVisibility(View.VISIBLE);
                    item_new_message_tag7.setVisibility(View.GONE);
                    line7.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.open_mine_package_tv://我的续费套餐
                // Renewal opens without the member or expiry checks, so an expired package can
                // still reach the renewal screen.
                intent = new Intent(getContext(), MineRenewFeePackageActivity.class);
                intent.putExtra("extra:id", mShop.combo_info.storeId);
                intent.putExtra("extra:from_where", mShop.combo_info.storeType);
                intent.putExtra("extra:combo_id", mShop.combo_info.comboId);
                startActivity(intent);
                break;
            case R.id.add_people_num_tv://套餐扩展人数
                // Buying extra member seats is not blocked by the member limit, only by expiry, so
                // a package that is over its limit can still be expanded.
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), MineExpansionPackageBuyActivity.class);
                    intent.putExtra("extra:id", mShop.combo_info.storeId);
                    intent.putExtra("extra:from_where", mShop.combo_info.storeType);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "当前套餐已过期，请先续费~");
                }
                break;
            case R.id.open_detail_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // selecttoptype picks the screen: 0 announcements, 1 events, 2 policies, 3
                    // meetings, 4 votes.
                    if (selecttoptype == 0) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 1) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAEventActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000) ? true : false);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }

                    } else if (selecttoptype == 2) {//制度，检查权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAPolicyActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000) ? true : false);
                            // The policy screen receives the shop type as its title extra.
                            intent.putExtra("extra:title", mMyShopsBean.type);
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 3) {//会议，检查权限
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                            intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000) ? true : false);
                            // extra:isowner here is true only for isPermission(1, 1000), while
                            // extra:permission also accepts code 9.
                            intent.putExtra("extra:isowner", isPermission(1, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    } else if (selecttoptype == 4) {
                        if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                            ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                            return;
                        }
                        if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                              intent = new Intent(getContext(), OAVoteActivity.class);
                            intent.putExtra("extra:permission", isPermission(1, 1000));
                        } else {
                            ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                        }
                    }
                    // intent stays null when selecttoptype is outside 0 to 4, and then nothing
                    // starts.
                    if (null != intent) {
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            case R.id.close_ll:
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    // Each release branch needs the same permission code that its overview screen
                    // passes as extra:permission: 5, 10, 11 and 9 for types 0 to 3, each also
                    // accepting 1000.
                    if (selecttoptype == 0) {
                        if (isPermission(1, 5) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 1) {
                        if (isPermission(1, 10) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 2) {
                        if (isPermission(1, 11) || isPermission(1, 1000)) {
                            intent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                            bundle = new Bundle();
                            bundle.putInt("extra:title", 3);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 3) {
                        if (isPermission(1, 9) || isPermission(1, 1000)) {
                            bundle = new Bundle();
                            bundle.putInt("extra:type_id", 3);
                            startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle);
                        } else {
                            ToastUtil.show(getContext(), "您的权限不足");
                        }
                    } else if (selecttoptype == 4) {//发起投票
                            startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                    }
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case 2131299001: // move the map camera to latLng
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.ivSign://主界面签到
                mSignDialog.show();
                break;
            case R.id.master_share_view:
                if (mMyShopsBean != null) {
                    intent = new Intent(getContext(), ShareGoodsDetailActivity.class);
                    // The intent is already built at this point, but an empty storeId returns
                    // before anything starts.
                    if (TextUtils.isEmpty(mMyShopsBean.storeId)) {
                        ToastUtil.show(getContext(), "id is null");
                        return;
                    }
                    intent.putExtra("extra:share_id", mMyShopsBean.storeId);
                    // The share URL is the fixed app-download path under
                    // HttpConstants.O_IN_BASE_URL. It is the same for every shop.
                    intent.putExtra("extra:share_url", HttpConstants.O_IN_BASE_URL + "Home/Paper/AppDownload");
                    intent.putExtra("extra:share_image_url", mMyShopsBean.logo);
                    intent.putExtra("extra:share_title", mMyShopsBean.name);
                    // share_content is left out when mShop is null. The other share fields come
                    // from mMyShopsBean.
                    if (mShop != null) {
                        intent.putExtra("extra:share_content", mShop.address);
                    }
                    intent.putExtra("extra:share_type", 2);
                    startActivity(intent);
                    // The fade transition is set right after startActivity so it applies to this
                    // launch.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case R.id.tvAccessRecord:// 外出记录
                // currentMoreClick is assigned before the early return, so the more-record control
                // opens the tapped tab's list even when no reload happens. Tapping the tab that is
                // already loaded returns here without restyling or requesting again.
                currentMoreClick = 3;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvAccessRecord.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvMemberistribution.setSelected(false);
                tvOutMember.setSelected(false);
                tvAccessRecord.setBackgroundResource(R.drawable.oa_center);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);

                // moreClick changes only after the early-return check, so it stays equal to the
                // tab whose request is sent next.
                moreClick = 3;
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
                break;
            case R.id.tvMemberistribution://人员分布
                // Same pattern as the access-record tab: mark the tap, stop if this tab is already
                // loaded, otherwise restyle, record and request.
                currentMoreClick = 2;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvMemberistribution.setSelected(true);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvMemberistribution.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);
                tvOutMember.setBackground(null);
                moreClick = 2;
                // The member list is requested for the company id stored in DaoSharedPreferences,
                // while the access-record request uses mMyShopsBean.companyId.
                mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");
                break;

            case R.id.tvEnterpriseDynamics: //企业动态
                // Same pattern again; with both counters starting at 1, this branch only requests
                // after another tab has been loaded.
                currentMoreClick = 1;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvEnterpriseDynamics.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setSelected(false);
                tvEnterpriseDynamics.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvOutMember.setBackground(null);

                moreClick = 1;
                mOAOperationRecordBiz.request("5", "0");
                break;
            case R.id.tvOutMember://待签列表
                // Same pattern for the pending out-member tab, value 4.
                currentMoreClick = 4;
                if (moreClick == currentMoreClick) {
                    return;
                }
                tvOutMember.setSelected(true);
                tvMemberistribution.setSelected(false);
                tvEnterpriseDynamics.setSelected(false);
                tvAccessRecord.setSelected(false);
                tvOutMember.setBackgroundResource(R.drawable.oa_center);
                tvAccessRecord.setBackground(null);
                tvMemberistribution.setBackground(null);
                tvEnterpriseDynamics.setBackground(null);

                moreClick = 4;
                mGetOutMemberListBiz.request(0, 1);
                break;
            case R.id.llBottomApproval://审批概况
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                    // Unlike the permission flag, isowner accepts isPermission(1, 1) as well as
                    // 1000.
                    intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }


                break;
            case R.id.llBottomJournal://工作日志概况
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                    intent.putExtra("extra:permission", isPermission(1, 32) || isPermission(1, 1000) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;
            case R.id.llBottomLiaison://工作汇报
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    startActivity(new Intent(getContext(), ReportActivity.class));
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            case R.id.llBottomTask: //任务
                if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OATaskMineActivity.class);
                    // Task permission comes from the originator and superManager flags or from
                    // isPermission(1, 7). isPermission(1, 1000) is not consulted here.
                    intent.putExtra("extra:permission", originator || superManager || isPermission(1, 7) ? true : false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                }
                break;

            default:
                break;
        }
    }
}
