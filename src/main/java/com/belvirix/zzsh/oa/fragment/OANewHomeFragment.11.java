package com.belvirix.zzsh.oa.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.google.zxing.WriterException;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.CalendarActivity;
import com.belvirix.zzsh.activity.kotlin.OpenQuickReleaseActivity;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.city.activity.CityCompanyDetailActivity;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.mine.activity.MineBuyRenewfeeBottomPopActivity;
import com.belvirix.zzsh.mine.bean.MineAllPaidPackageBean;
import com.belvirix.zzsh.oa.activity.AnnouncementReleaseActivity;
import com.belvirix.zzsh.oa.activity.OAAnnouncementStatisticalIndexActivity;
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
import com.belvirix.zzsh.oa.activity.OATaskHallActivity;
import com.belvirix.zzsh.oa.activity.OATaskMineActivity;
import com.belvirix.zzsh.oa.activity.OAVoteActivity;
import com.belvirix.zzsh.oa.activity.OaCameraListActivity;
import com.belvirix.zzsh.oa.activity.VoteReleaseActivity;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.approve.ui.ApproveActivity;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.zxing.encoding.EncodingHandler;
import java.util.ArrayList;

/**
 * Home screen of the OA module. It holds eight collapsible sections (1 to 7 and T), the
 * quick-entry buttons and a bottom strip of four record tabs, and sends every tap through onClick.
 */
public class OANewHomeFragment extends BaseFragment implements AMap.OnInfoWindowClickListener,
                                                               AMap.OnMarkerClickListener,
                                                               AMapLocationListener,
                                                               View.OnClickListener,
                                                               GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Each section's views share a suffix: gvTabN is the grid whose visibility is the expanded
     * state, ivTabN is the arrow, btnTabN is the toggle text, item_new_message_tagN is the badge
     * and lineN is the divider. Keep the suffixes in step when adding a section.
     */
    private RecyclerView gvTab1, gvTab2, gvTab3, gvTab4, gvTab5, gvTab6, gvTab7, gvTabT;
    private LatLng latLng;
    private AMap mAMap;
    private ArrayList<String> mDatas;

    private TextView item_new_message_tag1, item_new_message_tag2, item_new_message_tag3,
    item_new_message_tag4, item_new_message_tag5, item_new_message_tag6,
    item_new_message_tag7, item_new_message_tagT;
    /**
     * Only sections 1, 2, 3, 5 and 6 keep a count. When collapsed, their badge shows only if the
     * count is nonzero. Sections 4 and 7 always hide their badge, and T leaves its badge as it
     * was.
     */
    private int messageCount1, messageCount2, messageCount3, messageCount5, messageCount6;

    private View line1, line2, line3, line4, line5, line6, line7, lineT;

    private ImageView ivTab1, ivTab2, ivTab3, ivTab4, ivTab5, ivTab6, ivTab7, ivTabT;
    private TextView btnTab1, btnTab2, btnTab3, btnTab4, btnTab5, btnTab6, btnTab7, btnTabT;
    private AlertDialog mSignDialog;

    /**
     * 权限处理
     */
    private boolean superManager = false;
    /**
     * 是否为公司的创始人
     */
    private boolean originator = false;
    private MyShopsBean mMyShopsBean;

    private GetInterviewMemberListBiz mMemberListBiz;
    private Shop mShop;
    /**
     * Picks the content type used by close_ll and open_detail_ll: 0 announcement, 1 event, 2
     * policy, 3 meeting, 4 vote. Any other value makes both taps do nothing.
     */
    private int selecttoptype = 0;
    private OANewHomeAdapter mAdapterT;
    /**
     * The tab last tapped in the bottom strip. It is written before the early return, so it always
     * matches the last tap, and open_more_record_rl uses it to choose which full list to open.
     */
    private int currentMoreClick = 1;
    /**
     * The tab whose data was last requested. Tapping the tab already shown returns early, so the
     * same request is not sent twice.
     */
    private int moreClick = 1;
    private TextView tvEnterpriseDynamics;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private GetRecordListBiz mGetRecordListBiz;
    private OAOperationRecordBiz mOAOperationRecordBiz;
    private TextView tvOutMember;
    private TextView tvAccessRecord;
    private TextView tvMemberistribution;
    private OAAttendanceSettingBean bean;
    /**
     * Log read access needs a level from 1 to 3: 2 grants it, while 0 and 4 do not. Camera read
     * access needs any level above 0.
     */
    private int selfLevel;

    /**
     * Single handler for every clickable view on this screen. The mShop check must come first
     * because almost every branch reads mShop or its plan. A tap before the shop data arrives only
     * shows a "loading, retry later" toast.
     */
    @Override
    public void onClick(View v) {
        if (null == mShop) {
            ToastUtil.show(getActivity(),"数据加载中，请稍后重试");
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rlTab1:
                // The grid's own visibility is the open or closed state, so no separate flag has
                // to be kept in sync. Collapsing sets the text to "弹出" with a down arrow.
                // Expanding sets "收起" with an up arrow, always hides the badge and shows the
                // divider.
                if (gvTab1.getVisibility() == View.VISIBLE) {
                    btnTab1.setText("弹出");
                    ivTab1.setImageResource(R.drawable.arrow_down_home);
                    gvTab1.setVisibility(View.GONE);
                    // 如果有信息提示显示，收起关闭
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
                    // 弹出关闭提示，显示
                    item_new_message_tag1.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlTab2:
                if (gvTab2.getVisibility() == View.VISIBLE) {
                    btnTab2.setText("弹出");
                    ivTab2.setImageResource(R.drawable.arrow_down_home);
                    gvTab2.setVisibility(View.GONE);
                    // 如果有消息提示显示，收起关闭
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
                    // 弹出关闭提示，显示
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
            case R.id.rlTabT:
                // Collapsing section T leaves item_new_message_tagT untouched. Only expanding
                // changes it, by hiding it.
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
                break;
            case R.id.scanningCodeImg:
                // A new dialog is inflated and shown on every tap, with a QR code that points new
                // members at this company.
                View inflate = getLayoutInflater().inflate(R.layout.oa_home_company_qr_dialog, null);
                TextView hintTv = (TextView) inflate.findViewById(R.id.hint_tv);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.qr_content_tv);
                if (originator) {
                    hintTv.setText("您是创始人，对方扫码可直接加入");
                } else {
                    hintTv.setText("对方扫码可申请加入");
                }
                Dialog dialog1 = new Dialog(getContext(), R.style.version_updata_MyDialog);
                dialog1.setContentView(inflate);
                //点击其他区域不消失
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.setCancelable(false);
                dialog1.show();
                inflate.findViewById(2131297247).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                String url;
                // Members who are neither super manager nor founder get the apply-to-join link.
                // Founders and super managers get the direct-join link. Both links carry the
                // company id and the current time in milliseconds, so each tap encodes different
                // content.
                if (!superManager && !originator) {
                    url = "https://app.example/Store/Store/orginze_replay" + "?company_id=" + mMyShopsBean.companyId
                            + "&timeStamp=" + System.currentTimeMillis();
                } else {
                    url = "https://app.example/Store/Store/company_replay_join" + "?company_id="
                            + mMyShopsBean.companyId + "&timeStamp=" + System.currentTimeMillis();
                }
                //设置二维码信息
                try {
                    // 500 is the size passed for the bitmap. If encoding throws, the trace is
                    // logged and the dialog stays open with an empty image.
                    imageView.setImageBitmap(EncodingHandler.createQRCode(url, 500));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.showImgView:
                startActivity(new Intent(getActivity(), OpenQuickReleaseActivity.class));
                break;
            case R.id.right_tv:
                // The tap is ignored unless mDatas holds at least one entry. The whole list is
                // passed on, opening at index 0.
                if (null != mDatas && mDatas.size() >= 1) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("extra:index", 0);
                    bundle1.putString("extra:title", getString(R.string.company_management));
                    bundle1.putStringArrayList("extra:list", mDatas);
                    startIntent(OAManageActivity.class, bundle1);
                }
                break;
            case R.id.close_ll:
                // Every plan-gated action follows the same order: first a member count above
                // supportMemberNum blocks with an "expand members" toast, then any nonzero
                // isExpire blocks with a "renew" toast.
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // The release screens are gated per type: announcement needs isPermission(1, 5),
                // event (1, 10), policy (1, 11) and meeting (1, 9). Each also passes with (1,
                // 1000). Vote release has no check. A failed check shows "权限不足" and opens nothing.
                if (selecttoptype == 0) {
                    if (isPermission(1, 5) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), AnnouncementReleaseActivity.class), bundle);
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 1) {
                    if (isPermission(1, 10) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAEventReleaseActivity.class), bundle);
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 2) {
                    if (isPermission(1, 11) || isPermission(1, 1000)) {
                        Intent mIntent = new Intent(getContext(), OAPolicyReleaseActivity.class);
                        Bundle bundle = new Bundle();
                        // The policy release screen is the only one here that gets its value
                        // through intent extras, as the int 3 under "extra:title".
                        bundle.putInt("extra:title", 3);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }

                } else if (selecttoptype == 3) {
                    if (isPermission(1, 9) || isPermission(1, 1000)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra:type_id", 3);
                        startActivity(new Intent(getContext(), OAMeetingReleaseActivity.class), bundle);
                    } else {
                        ToastUtil.show(getContext(),"您的权限不足");
                    }
                } else if (selecttoptype == 4) {
                    startActivity(new Intent(getContext(), VoteReleaseActivity.class));
                }
                break;
            case R.id.open_detail_ll:
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                if (selecttoptype == 0) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    // The list screens open for everyone who passes the plan checks. The
                    // permission flag reuses the same codes as the release branch, so the target
                    // screen decides whether editing is offered. The meeting screen also gets
                    // "extra:isowner" from (1, 1000). The policy screen gets mMyShopsBean.type as
                    // its title.
                    intent = new Intent(getContext(), OAAnnouncementStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 5) || isPermission(1, 1000));
                } else if (selecttoptype == 1) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAEventActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 10) || isPermission(1, 1000));
                } else if (selecttoptype == 2) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAPolicyActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 11) || isPermission(1, 1000));
                    intent.putExtra("extra:title", mMyShopsBean.type);
                } else if (selecttoptype == 3) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAMeetingStatisticalIndexActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 9) || isPermission(1, 1000));
                    intent.putExtra("extra:isowner", isPermission(1, 1000));
                } else if (selecttoptype == 4) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                        return;
                    }
                    if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                        ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                        return;
                    }
                    intent = new Intent(getContext(), OAVoteActivity.class);
                    intent.putExtra("extra:permission", isPermission(1, 1000));
                }
                // The intent stays null when selecttoptype is outside 0 to 4, and then nothing
                // starts.
                if (null != intent) {
                    startActivity(intent);
                }
                break;
            case R.id.tvJob:
            case R.id.tvLevel:
                startActivity(new Intent(getActivity(),OAJobMineActivity.class));
                break;
            case R.id.calendarLayout:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                break;
            case R.id.isDoneLayout:
                // The notice is informational only: the yes button just dismisses it.
                new CustomDialog.Builder(getActivity()).setMessage("您的企业尚未认证，请联系超管或创始人前往【信息安全】-【企业认证】进行认证")
                                                       .setPositiveButton(R.string.yes,
                                                               new DialogInterface.OnClickListener() {
                                                                   @Override
                                                                   public void onClick(
                                                                           DialogInterface dialog,
                                                                           int which) {
                                                                       dialog.dismiss();
                                                                   }
                                                               })
                                                       .create()
                                                       .show();
                break;
            case R.id.renewalTv:
                // Renewal is opened with an empty package list, id "101" and from_where "3". The
                // company is taken from mShop.
                Intent mIntent = new Intent(getContext(),
                        MineBuyRenewfeeBottomPopActivity.class);
                mIntent.putParcelableArrayListExtra("extra:list_data",
                        new ArrayList<>());
                mIntent.putExtra("extra:id", "101");
                mIntent.putExtra("extra:company_id", mShop.company_id);
                mIntent.putExtra("extra:from_where", "3");// 当前位置
                MineAllPaidPackageBean bean = new MineAllPaidPackageBean();
                // The expiry fields are copied only when a plan exists. Without one, the default
                // bean is passed.
                if (null != mShop.combo_info) {
                    bean.setIs_expire(mShop.combo_info.isExpire);
                    bean.setLatest_expire_time(
                            mShop.combo_info.latestExpireTime);
                }
                mIntent.putExtra("extra:info", bean);
                startActivity(mIntent);
                break;
            case R.id.llBottomTask:
                // Task access is granted to the founder, a super manager, or holders of
                // isPermission(1, 7).
                if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent intent1 = new Intent(getContext(), OATaskMineActivity.class);
                intent1.putExtra("extra:permission",
                        originator || superManager || isPermission(1, 7));
                startActivity(intent1);
                break;
            case R.id.llBottomLiaison:
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent contactIntent = new Intent(getContext(), ContactMainActivity.class);
                // Here the permission codes are looked up as strings in mDatas: "9" grants meeting
                // creation and "14" grants vote checking. The founder and a super manager get both
                // regardless of mDatas.
                contactIntent.putExtra(IntentConfig.IS_POWER_CREATE_MEETING,
                        mDatas.contains("9") || originator || superManager);
                contactIntent.putExtra(IntentConfig.IS_POWER_VOTE_CHECK,
                        mDatas.contains("14") || originator || superManager);
                startActivity(contactIntent);
                break;
            case R.id.llBottomJournal:
                if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent logIntent = new Intent(getContext(), OALogStatisticalIndexActivity.class);
                logIntent.putExtra("extra:isowner", isPermission(1, 1000));
                logIntent.putExtra("extra:permission", isPermission(1, 1000));
                // See selfLevel: for example, level 3 can read logs and level 4 cannot.
                logIntent.putExtra("extra:read_permission", selfLevel > 0 && selfLevel < 4);
                startActivity(logIntent);
                break;
            case R.id.llBottomApproval:
                if (null != mShop && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop || null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent approveIntent = new Intent(getContext(), ApproveActivity.class);
                // The salary setting is shown to the founder, a super manager, or holders of
                // isPermission(-1, 37). Owner status is (1, 1000) or (1, 1).
                approveIntent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING,
                        originator || superManager || isPermission(-1, 37));
                approveIntent.putExtra("extra:permission",
                        isPermission(1, 8) || isPermission(1, 1000));
                approveIntent.putExtra("extra:isowner",
                        isPermission(1, 1000) || isPermission(1, 1));
                // This entry always asks the approval screen for the list-only view.
                approveIntent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
                startActivity(approveIntent);
                break;
            case R.id.master_attendance_tv:
            case R.id.master_attendance_tvT:
                if (null != mShop && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~\n");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                Intent signIntent = new Intent(getContext(), OAAttendanceActivity.class);
                signIntent.putExtra("extra:permission",
                        isPermission(1, 6) || isPermission(1, 1000));
                // The attendance screen gets the same type id 3 used by the release bundles, plus
                // a permission flag from (1, 6) or (1, 1000).
                signIntent.putExtra("extra:type_id", 3);
                startActivity(signIntent);
                break;
            case R.id.shop_name_tv:
            case R.id.tvTop:
                selectMaster();
                break;
            case R.id.open_more_record_rl:
                if (null != mShop && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                    ToastUtil.show(getContext(),"人数已超过套餐上限，需扩展人数后才能继续使用~");
                    return;
                }
                if (null == mShop.combo_info || 0 != mShop.combo_info.isExpire) {
                    ToastUtil.show(getContext(),"该套餐已过期，需续费后才能继续使用~");
                    return;
                }
                // Opens the full list for the selected strip tab: 1 operation records, 2
                // employees, 3 access records for this company, and anything else the out-member
                // list.
                if (currentMoreClick == 1) {
                    startActivity(new Intent(getActivity(), OAOperationRecordListActivity.class));
                } else if (currentMoreClick == 2) {
                    startActivity(
                            new Intent(getContext(), OAEmpolyeesListActivity.class));
                } else if (currentMoreClick == 3) {
                    Intent recordIntent = new Intent(getContext(), OAHomeRecordListActivity.class);
                    recordIntent.putExtra("extra:id", mMyShopsBean.companyId);
                    startActivity(recordIntent);
                } else {
                    Intent intent12 = new Intent(getContext(), OAOutMemberListActivity.class);
                    // The out-member list gets the role flags and a sign-in manager flag taken
                    // from isPermission(6, 20).
                    intent12.putExtra("superManager", superManager);
                    intent12.putExtra("originator", originator);
                    intent12.putExtra("signManager", isPermission(6, 20));
                    startActivity(intent12);
                }
                break;
            case R.id.camera_off_line_tips_tv:
                Intent intent2 = new Intent(getContext(), OaCameraListActivity.class);
                intent2.putExtra("extra:from_where", "1");
                // When the section T adapter has not been created, both camera flags are set to
                // true. Otherwise they come from (1, 16) or (1, 1000), and from selfLevel above 0.
                if (mAdapterT == null) {
                    intent2.putExtra("extra:permission", true);
                    intent2.putExtra("extra:read_permission", true);
                } else {
                    intent2.putExtra("extra:permission",
                            isPermission(1, 16) || isPermission(1, 1000));
                    intent2.putExtra("extra:read_permission", selfLevel > 0);
                }
                startActivity(intent2);
                break;
            case R.id.lookAllTaskTv:
                Intent intent3 = new Intent(getContext(), OATaskHallActivity.class);
                intent3.putExtra("extra:permission", true);
                startActivity(intent3);
                break;
            case R.id.logo_iv:
                // A missing bean or any status other than "1" shows the "company closed" toast.
                // Only status "1" opens the company detail page.
                if (null == mMyShopsBean || !mMyShopsBean.status.equals("1")) {
                    ToastUtil.show(getContext(),"公司已关闭");
                    return;
                }
                Intent intent4 = new Intent(getContext(), CityCompanyDetailActivity.class);
                intent4.putExtra("extra:shop_item", mMyShopsBean);
                startActivity(intent4);
                break;
            case R.id.location_iv:
                // This moves only the map center back to latLng, so latLng must be set before this
                // icon can be tapped.
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case R.id.ivSign:
                // mSignDialog has to be built before this tap, because it is shown as is.
                mSignDialog.show();
                break;
            case R.id.signinExceptionBtn:
                startActivity(new Intent(getActivity(), OAAttendanceExceptionActivity.class));
                break;
            case R.id.signGoOutTxt:
                CustomDialog outDialog = new CustomDialog.Builder(getActivity()).setTitle("签到")
                                                                                .setMessage("是否在该位置进行外勤签到？")
                                                                                .setPositiveButton(
                                                                                        R.string.comfirm,
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(
                                                                                                    DialogInterface dialog,
                                                                                                    int which) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        })
                                                                                .setNegativeButton(
                                                                                        R.string.cancel,
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(
                                                                                                    DialogInterface dialog,
                                                                                                    int which) {
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        })
                                                                                .create();
                outDialog.show();
                break;
            // Each strip tab follows the same order: record the tap, stop if the tab is already
            // shown, then mark only this tab selected with the oa_center background, update
            // moreClick and request its first page.
            case R.id.tvEnterpriseDynamics:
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
                mOAOperationRecordBiz.requestByLimit("1", "0");
                break;
            case R.id.tvMemberistribution:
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
                // The loader is created on first use and reused afterward, so its callback is
                // bound only once.
                if (null == mMemberListBiz) {
                    mMemberListBiz = new GetInterviewMemberListBiz(memberListCallBack);
                }
                mMemberListBiz.request(
                        DaoSharedPreferences.getInstance().getCompanyId(), "1", "", "1", "0");
                break;
            case R.id.tvAccessRecord:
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
                if (null == mGetRecordListBiz) {
                    mGetRecordListBiz = new GetRecordListBiz(mRecordListCallBack);
                }
                // The access record request is scoped to this company's id.
                mGetRecordListBiz.request(mMyShopsBean.companyId, "", 1, 0, 1);
                break;
            case R.id.tvOutMember:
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
                // The out-member loader is created lazily in the same way. Its request takes no
                // company id.
                if (null == mGetOutMemberListBiz) {
                    mGetOutMemberListBiz = new GetOutMemberListBiz(mMemberListCallback);
                }
                mGetOutMemberListBiz.request(0, 1);
                break;
        }
    }


}
