package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.google.zxing.WriterException;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.BusinessCardActivity;
import com.belvirix.zzsh.activity.CalendarActivity;
import com.belvirix.zzsh.activity.CaptureActivity;
import com.belvirix.zzsh.activity.FansActivity;
import com.belvirix.zzsh.activity.MyColleteActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.activity.RongAlbumActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.city.activity.CityAllOrderActivity;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.group.activity.GroupMyFileActivity;
import com.belvirix.zzsh.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.belvirix.zzsh.mine.activity.MineWalletActivity;
import com.belvirix.zzsh.mine.activity.MyFootPrintActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAApproverStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceActivity;
import com.belvirix.zzsh.oa.activity.OAAttendanceExceptionActivity;
import com.belvirix.zzsh.oa.activity.OAEmpolyeesListActivity;
import com.belvirix.zzsh.oa.activity.OAEventActivity;
import com.belvirix.zzsh.oa.activity.OAEventReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAHomeRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAJobMineActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAManageActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OAOperationRecordListActivity;
import com.belvirix.zzsh.oa.activity.OAOutMemberListActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyActivity;
import com.belvirix.zzsh.oa.activity.OAPolicyReleaseActivity;
import com.belvirix.zzsh.oa.activity.OATaskMessageBoxNewActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.ReportActivity;
import com.belvirix.zzsh.oa.activity.VoteReleaseActivity;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAGetNewBuyComboListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.hr.activity.MineResumeIndexActivity;
import com.belvirix.zzsh.setting.activity.SettingHomeActivity;
import com.belvirix.zzsh.setting.activity.SettingPersonalDataActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.zxing.encoding.EncodingHandler;
import java.util.ArrayList;

/**
 * Home screen with a company view and a personal view. Every click is routed through onClick by
 * view id, and the collapsible tabs and bottom record lists keep their state in the fields below.
 */
public class OANewHomeNewFragment extends BaseFragment implements View.OnClickListener, AMap.OnInfoWindowClickListener,
        AMap.OnMarkerClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ArrayList<String> mDatas;

    private RecyclerView gvTabT;
    private LinearLayout companyLayout;
    private LinearLayout personalLayout;
    private ImageView changeImageView;

    private TextView renewalTv;
    private TextView editUserInfoTv;
    /**
     * 地图
     **/
    //地图
    private AMap mAMap;

    private LatLng latLng;

    private MyShopsBean mMyShopsBean;
    private Shop mShop;

    private int isBuildMember;
    private int joinType;
    /**
     * 详情列表和标准列表
     **/
    private View line1, line2, line3, line4, line5, line6, line7, lineT;
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3, item_new_message_tag4,
            item_new_message_tag5, item_new_message_tag6, item_new_message_tag7, item_new_message_tagT;
    private ImageView headImgView;
    private ImageView showImgView;
    private ImageView businessCardImg;
    //工作状态
    private TextView tvJob, tvLevel;
    private TextView resumeTv;

    private AlertDialog mSignDialog;
    /**
     * 消息数量
     **/
    private int messageCount1 = 0;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;

    /**
     * 底部打开点击类型
     **/
    private int selecttoptype = 0;
    //底部listview
    private TextView tvAccessRecord, tvEnterpriseDynamics, tvMemberistribution, tvOutMember;
    /**
     * Codes for the bottom record tabs: 1 enterprise dynamics, 2 company members, 3 access
     * records, 4 out members. Both fields start at 1, so tapping enterprise dynamics first does
     * not reload it. currentMoreClick picks the list opened by open_more_record_rl, and moreClick
     * remembers which tab's data was last requested.
     */
    private int currentMoreClick = 1;
    private int moreClick = 1;
    private GetRecordListBiz mGetRecordListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private ImageView ivHead;

    private boolean superManager = false;
    private boolean originator = false;
    private OAAttendanceSettingBean bean;
    /**
     * Compared against the range 1 to 3 to decide log read access.
     */
    private int selfLevel;//当前登录人的角色

    /**
     * Dispatches on the clicked view id. Module entries first check the package's member limit and
     * expiry, then pass permission flags to the target page.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.llBottomLiaison) {
            // Most module entries check the member count first and the expiry second. When both
            // apply, the over-limit toast is the one shown. A count equal to supportMemberNum
            // passes: 10 members on a 10-member package are allowed, and 11 are blocked.
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            // Only isExpire == 0 counts as an active package; any other value shows the renewal
            // toast.
            if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                startActivity(new Intent(getContext(), ReportActivity.class));
            } else {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
            }
        } else if (i == R.id.llBottomTask) {
            if (mShop.combo_info != null && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OATaskMineActivity.class);
            // The flag is true for the originator, for a super manager, or when isPermission(1, 7)
            // holds.
            intent.putExtra("extra:permission", originator || superManager || isPermission(1, 7));
            startActivity(intent);
        } else if (i == R.id.llBottomJournal) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
            intent.putExtra("extra:isowner", isPermission(1, 1000));
            intent.putExtra("extra:permission", isPermission(1, 1000));
            // Log read access is granted only when selfLevel is 1, 2 or 3. Zero, negative values
            // and 4 or more get no read permission.
            intent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
            startActivity(intent);
        } else if (i == R.id.llBottomApproval) {
            if (mShop != null&&mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop == null||mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OAApproverStatisticalIndexActivity.class);
            // The salary setting entry is shown for the originator, for a super manager, or when
            // isPermission(-1, 37) holds. The two flags below each also accept code 1000.
            intent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
            intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
            intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));
            intent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
            startActivity(intent);
        } else if (i == R.id.master_attendance_tv || i == R.id.master_attendance_tvT) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = new Intent(getContext(), OAAttendanceActivity.class);
            intent.putExtra("extra:permission", isPermission(1, 6) || isPermission(1, 1000));
            intent.putExtra("extra:type_id", 3);
            startActivity(intent);
        } else if (i == R.id.rlTab1) {
            // Collapsing sets the button to "弹出", points the arrow down and hides the grid and its
            // divider. The badge reappears only when that tab's message count is non-zero.
            // Expanding always hides the badge.
            if (gvTab1.getVisibility() == View.VISIBLE) {
                btnTab1.setText("弹出");
                ivTab1.setImageResource(R.drawable.arrow_down_home);
                gvTab1.setVisibility(View.GONE);
                if (messageCount1 != 0) item_new_message_tag1.setVisibility(View.VISIBLE);
                else item_new_message_tag1.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                btnTab1.setText("收起");
                ivTab1.setImageResource(R.drawable.arrow_up_home);
                gvTab1.setVisibility(View.VISIBLE);
                item_new_message_tag1.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab2) {
            if (gvTab2.getVisibility() == View.VISIBLE) {
                btnTab2.setText("弹出");
                ivTab2.setImageResource(R.drawable.arrow_down_home);
                gvTab2.setVisibility(View.GONE);
                if (messageCount2 != 0) item_new_message_tag2.setVisibility(View.VISIBLE);
                else item_new_message_tag2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                btnTab2.setText("收起");
                ivTab2.setImageResource(R.drawable.arrow_up_home);
                gvTab2.setVisibility(View.VISIBLE);
                item_new_message_tag2.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab3) {
            if (gvTab3.getVisibility() == View.VISIBLE) {
                btnTab3.setText("弹出");
                ivTab3.setImageResource(R.drawable.arrow_down_home);
                gvTab3.setVisibility(View.GONE);
                item_new_message_tag3.setVisibility(View.VISIBLE);
                if (messageCount3 != 0) item_new_message_tag3.setVisibility(View.VISIBLE);
                else item_new_message_tag3.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            } else {
                btnTab3.setText("收起");
                ivTab3.setImageResource(R.drawable.arrow_up_home);
                gvTab3.setVisibility(View.VISIBLE);
                item_new_message_tag3.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab4) {
            // Tabs 4 and 7 have no message count, so their badge stays hidden in both states.
            if (gvTab4.getVisibility() == View.VISIBLE) {
                btnTab4.setText("弹出");
                ivTab4.setImageResource(R.drawable.arrow_down_home);
                gvTab4.setVisibility(View.GONE);
                item_new_message_tag4.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
            } else {
                btnTab4.setText("收起");
                ivTab4.setImageResource(R.drawable.arrow_up_home);
                gvTab4.setVisibility(View.VISIBLE);
                item_new_message_tag4.setVisibility(View.GONE);
                line4.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab5) {
            if (gvTab5.getVisibility() == View.VISIBLE) {
                btnTab5.setText("弹出");
                ivTab5.setImageResource(R.drawable.arrow_down_home);
                gvTab5.setVisibility(View.GONE);
                if (messageCount5 != 0) item_new_message_tag5.setVisibility(View.VISIBLE);
                else item_new_message_tag5.setVisibility(View.GONE);
                line5.setVisibility(View.GONE);
            } else {
                btnTab5.setText("收起");
                ivTab5.setImageResource(R.drawable.arrow_up_home);
                gvTab5.setVisibility(View.VISIBLE);
                item_new_message_tag5.setVisibility(View.GONE);
                line5.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab6) {
            if (gvTab6.getVisibility() == View.VISIBLE) {
                btnTab6.setText("弹出");
                ivTab6.setImageResource(R.drawable.arrow_down_home);
                gvTab6.setVisibility(View.GONE);
                item_new_message_tag6.setVisibility(View.VISIBLE);
                if (messageCount6 != 0) item_new_message_tag6.setVisibility(View.VISIBLE);
                else item_new_message_tag6.setVisibility(View.GONE);
                line6.setVisibility(View.GONE);
            } else {
                btnTab6.setText("收起");
                ivTab6.setImageResource(R.drawable.arrow_up_home);
                gvTab6.setVisibility(View.VISIBLE);
                item_new_message_tag6.setVisibility(View.GONE);
                line6.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.rlTab7) {
            if (gvTab7.getVisibility() == View.VISIBLE) {
                btnTab7.setText("弹出");
                ivTab7.setImageResource(R.drawable.arrow_down_home);
                gvTab7.setVisibility(View.GONE);
                item_new_message_tag7.setVisibility(View.GONE);
                line7.setVisibility(View.GONE);
            } else {
                btnTab7.setText("收起");
                ivTab7.setImageResource(R.drawable.arrow_up_home);
                gvTab7.setVisibility(View.VISIBLE);
                item_new_message_tag7.setVisibility(View.GONE);
                line7.setVisibility(View.VISIBLE);
            }
        }else if (i == R.id.rlTabT) {
            // Collapsing this tab leaves item_new_message_tagT as it was. After any expand it
            // stays hidden.
            if (gvTabT.getVisibility() == View.VISIBLE) {
                btnTabT.setText("弹出");
                ivTabT.setImageResource(R.drawable.arrow_down_home);
                gvTabT.setVisibility(View.GONE);
                lineT.setVisibility(View.GONE);
            } else {
                btnTabT.setText("收起");
                ivTabT.setImageResource(R.drawable.arrow_up_home);
                gvTabT.setVisibility(View.VISIBLE);
                item_new_message_tagT.setVisibility(View.GONE);
                lineT.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.shop_name_tv || i == R.id.tvTop) {
            selectMaster();
        } else if (i == R.id.scanningTv) {
            startIntent(CaptureActivity.class);
        } else if (i == R.id.logo_iv) {//查看门店 公司Logo
            // The company detail page opens only when status is "1". A null bean or any other
            // status shows the company-closed toast.
            if (mMyShopsBean != null && mMyShopsBean.status.equals("1")) {
                Intent intent = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent);
            } else {
                ToastUtil.show(getContext(), "公司已关闭");
            }
        } else if (i == R.id.ivSign) {
            // mSignDialog must already exist when this click arrives; show() on null throws.
            mSignDialog.show();

        } else if (i == R.id.signinExceptionBtn) {
            Intent intent = new Intent(getActivity(), OAAttendanceExceptionActivity.class);
            startActivity(intent);
        } else if (i == R.id.signGoOutTxt) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());

            builder.setTitle("签到");
            builder.setMessage("是否在该位置进行外勤签到？");
            builder.setPositiveButton(R.string.comfirm,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(R.string.cancel,
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else if (i == R.id.headImgView || i == R.id.ivHead) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            Intent intent = new Intent(getContext(), PersonalMainPageAcivity.class);
            intent.putExtra(IntentConfig.MEMBER_ID, memberId);
            startActivity(intent);

        } else if (i == R.id.right_tv) {
            // Does nothing when the list is null or empty. Index 0 is passed as the initial
            // selection.
            if (mDatas != null && mDatas.size() >= 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra:index", 0);
                bundle.putString("extra:title", getString(R.string.company_management));
                bundle.putStringArrayList("extra:list", mDatas);
                startIntent(OAManageActivity.class, bundle);
            }

        } else if (i == R.id.open_detail_ll) {
            //打开详情
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            Intent intent = null;
            // Values 0 to 4 map to announcement, event, policy, meeting and vote. Any other value,
            // or a failed check that only toasts, leaves intent null, and nothing is started.
            if (selecttoptype == 0) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 1) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));
                } else {
                   ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 2) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));
                    // Needs mMyShopsBean to be set, because its type is sent as the page title.
                    intent.putExtra("extra:title", mMyShopsBean.type);
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 3) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                } else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            } else if (selecttoptype == 4) {
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    //人数已超过套餐上限，需扩展人数后才能继续使用~
                    ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (mShop.combo_info != null && mShop.combo_info.isExpire == 0) {
                    intent = new Intent(getContext(), OAVoteActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }  else {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                }
            }
            // Guards the cases above where no target was chosen.
            if (null != intent) {
                startActivity(intent);
            }
        } else if (i == R.id.close_ll) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            // Release targets follow the same 0 to 4 mapping as open_detail_ll. Announcement,
            // event, policy and meeting each need their own permission code or code 1000,
            // otherwise a "permission insufficient" toast is shown.
            if (selecttoptype == 0) {
                if (!isPermission(1, 5) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);

            } else if (selecttoptype == 1) {
                if (!isPermission(1, 10) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
            } else if (selecttoptype == 2) {
                if (!isPermission(1, 11) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                // Policy release passes its bundle through putExtras, so extra:title arrives as an
                // int extra on the intent.
                Intent intent2 = new Intent(getContext(), OAPolicyReleaseActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra:title", 3);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            } else if (selecttoptype == 3) {
                if (!isPermission(1, 9) && !isPermission(1, 1000)) {
                    ToastUtil.show(getContext(), "您的权限不足");
                    return;
                }
                Bundle bundle9 = new Bundle();
                bundle9.putInt("extra:type_id", 3);
                startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle9);
            } else if (selecttoptype == 4) {
                startActivity(new Intent(getContext(), VoteReleaseActivity.class));
            }

        } else if (i == R.id.open_more_record_rl) {
            if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                //人数已超过套餐上限，需扩展人数后才能继续使用~
                ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                return;
            }
            if (mShop.combo_info == null || mShop.combo_info.isExpire != 0) {
                ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                return;
            }
            // Only 1, 2 and 3 are matched explicitly; any other value, including 4, opens the
            // out-member list.
            if (currentMoreClick == 1) {
                startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
            } else if (currentMoreClick == 2) {
                startActivity(new Intent(getContext(), OAEmpolyeesListActivity.class));
            } else if (currentMoreClick == 3) {
                Intent intent = new Intent(getContext(), OAHomeRecordListActivity.class);
                // Needs mMyShopsBean to be set, because its companyId identifies whose records are
                // listed.
                intent.putExtra("extra:id", mMyShopsBean.companyId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), OAOutMemberListActivity.class);
                intent.putExtra("superManager", superManager);
                intent.putExtra("originator", originator);
                // The out-member page gets the sign-in management flag from isPermission(6, 20),
                // alongside the two role flags.
                intent.putExtra("signManager", isPermission(6, 20));//签到管理权限
                startActivity(intent);
            }

        } else if (i == R.id.tvEnterpriseDynamics) {
            //选出企业动态
            currentMoreClick = 1;
            // currentMoreClick is assigned before this comparison, so the more-records button
            // follows the last tapped tab. If it equals moreClick, that tab's list is already
            // loaded and the handler returns without reselecting or requesting again.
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
        } else if (i == R.id.tvAccessRecord) {
            //选出访问记录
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
            moreClick = 3;
            mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 10);
        } else if (i == R.id.tvOutMember) {
            //选出外出成员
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

        } else if (i == R.id.tvMemberistribution) {
            //选出公司成员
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

            // The company id comes from shared preferences here, not from mMyShopsBean.
            mMemberListBiz.request(DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "5", "0");

        } else if (i == R.id.tvJob || i == R.id.tvLevel) {
            startActivity(new Intent(getActivity(), OAJobMineActivity.class));
        } else if (i == R.id.resumeTv) {
            startIntent(MineResumeIndexActivity.class);
        } else if (i == R.id.privacyTv) {
            startIntent(SettingHomeActivity.class);
        } else if (i == R.id.phtotAlbumTv) {
            startIntent(RongAlbumActivity.class);
        } else if (i == R.id.moneyTv) {
            startIntent(MineWalletActivity.class);
        } else if (i == R.id.footPrintsTv) {
            startIntent(MyFootPrintActivity.class);
        } else if (i == R.id.colletionTv) {
            startIntent(MyColleteActivity.class);
        } else if (i == R.id.orderTv) {
            startIntent(CityAllOrderActivity.class);
        } else if (i == R.id.attentionTv) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            startActivity(new Intent(getContext(), FansActivity.class).
                    putExtra("extra:member_id", memberId).
                    putExtra("extra:name", "关注"));
        } else if (i == R.id.fansTv) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            startActivity(new Intent(getContext(), FansActivity.class).
                    putExtra("extra:member_id", memberId).
                    putExtra("extra:name", "粉丝"));
        } else if (i == R.id.emailTv) {
            ToastUtil.show(getContext(), "暂未开放");
        } else if (i == R.id.messageTv) {
            startActivity(new Intent(getContext(), OATaskMessageBoxNewActivity.class));
        } else if (i == R.id.fileTv) {
            startIntent(GroupMyFileActivity.class);
        } else if (i == R.id.editUserInfoTv) {
            startIntent(SettingPersonalDataActivity.class);
        } else if (i == R.id.back_person_tv) {
            findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.oa_notify_layout).setVisibility(View.GONE);
            findViewById(R.id.oa_title_layout).setVisibility(View.GONE);
            findViewById(R.id.back_company_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.back_person_layout).setVisibility(View.GONE);
            // Swaps the top bars to the personal view. The company and personal layouts are
            // toggled rather than set, so the result depends on which one was visible before the
            // tap.
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }

        } else if (i == R.id.back_company_tv) {
            // Mirror of back_person_tv: shows the company bars and toggles the same two layouts.
            findViewById(R.id.back_company_layout).setVisibility(View.GONE);
            findViewById(R.id.topLayout).setVisibility(View.GONE);
            findViewById(R.id.oa_notify_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.oa_title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.back_person_layout).setVisibility(View.VISIBLE);
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }
        } else if (i == R.id.calendarLayout) {
            startActivity(new Intent(getActivity(), CalendarActivity.class));
        } else if (i == R.id.businessCardImg||i==2131297314) {
            String memberId = DaoSharedPreferences.getInstance().getUserInfo().member_id;
            Intent intent=new Intent(getContext(), BusinessCardActivity.class);
            intent.putExtra("extra:member_id", memberId);
            // isBuildMember and joinType are forwarded as last stored on this fragment.
            intent.putExtra("extra:is_build_member", isBuildMember);
            intent.putExtra("extra:join_type", joinType);
            startActivity(intent);
        } else if (i == R.id.changeImageView) {
            // Flips between the company and personal layouts. Exactly one of the two is visible
            // after the tap.
            if(companyLayout.getVisibility()==View.VISIBLE) {
                companyLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
            }else{
                companyLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
            }

        } else if (i == R.id.locationImg) {//当前位置
            // latLng must be set before this tap. changeLatLng moves only the map centre, so the
            // current zoom is kept.
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        } else if (i == R.id.scanningCodeImg) {//二维码扫码
            LayoutInflater inflater2 = getLayoutInflater();
            View layout2 = inflater2.inflate(R.layout.oa_home_company_qr_dialog, null);
            TextView hintTv = (TextView) layout2.findViewById(R.id.hint_tv);
            ImageView imageView = (ImageView) layout2.findViewById(R.id.qr_content_tv);
            // The originator text is set after the super manager text, so it wins when both flags
            // are true. When neither is true, the hint keeps the text from the layout.
            if(superManager)hintTv.setText("您是超级管理员，对方扫码可直接加入");
            if(originator)hintTv.setText("您是创始人，对方扫码可直接加入");
            final Dialog dialogs = new Dialog(getContext(), R.style.version_updata_MyDialog);
            dialogs.setContentView(layout2);
            // The dialog cannot be dismissed by an outside touch or by back. Only close_iv
            // dismisses it.
            dialogs.setCanceledOnTouchOutside(false);
            dialogs.setCancelable(false);
            dialogs.show();
            layout2.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                }
            });
            String code = "";
            // Members who are neither super manager nor originator get the first link. The other
            // two roles get the direct-join link, matching the hint text above. The current time
            // in milliseconds is appended, so every open produces a different code.
            if(superManager==false&&originator==false) {
                String url = "https://oa-host.example/Store/Store/orginze_replay";
                String param = "?companyId=" + mMyShopsBean.companyId + "&timeStamp=";
                code = url + param + System.currentTimeMillis();
            }else{
                String url = "https://oa-host.example/Store/Store/company_replay_join";
                String param = "?companyId=" + mMyShopsBean.companyId + "&timeStamp=";
                code = url + param + System.currentTimeMillis();
            }
            // On WriterException the trace is printed and no bitmap is set, so the dialog still
            // shows without a code.
            try {
                imageView.setImageBitmap(EncodingHandler.createQRCode(code, 500));
            } catch (WriterException e) {
                e.printStackTrace();
            }

        } else if (i == R.id.renewalTv) {
            // Package data is requested on every tap. On success, the latest expire time is
            // overwritten with the combo expire time before the bean is passed on, and the list
            // extra is always empty. On failure, the message from the callback is shown as is.
            new OAGetNewBuyComboListBiz(new OAGetNewBuyComboListBiz.OnCallbackListener() {
                @Override
                public void onSuccess(MineAllPaidPackageBean bean) {
                    Intent intent = new Intent(getContext(), MineBuyRenewfeeBottomPopActivity.class);
                    intent.putParcelableArrayListExtra("extra:list_data", new ArrayList<>());
                    intent.putExtra("extra:id", "101");
                    intent.putExtra("extra:company_id", mMyShopsBean.companyId);
                    intent.putExtra("extra:from_where", "3");
                    bean.setLatest_expire_time(bean.getCombo_expire_time());
                    intent.putExtra("extra:info", bean);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String msg, int errorCode) {
                    ToastUtil.show(getContext(), msg);
                }
            }).request();
        }else if (i == R.id.showImgView){
            startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
        }
    }

}
