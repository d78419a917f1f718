package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.MyDiscoverAdapter;
import com.belvirix.zzsh.adapter.OAPeopleRecordListAdapter;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAOutMemberDetailActivity;
import com.belvirix.zzsh.oa.adapter.OAhomecommentListAdapter;
import com.belvirix.zzsh.oa.bean.ConfidentialLevelBean;
import com.belvirix.zzsh.oa.bean.ExplainBean;
import com.belvirix.zzsh.oa.bean.IntenviewMemberListBean;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAEventsListBean;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.bean.OAOperationRecordBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.bean.OAPolicyListBean;
import com.belvirix.zzsh.oa.bean.OAVoteListBean;
import com.belvirix.zzsh.oa.bean.OutMemberBean;
import com.belvirix.zzsh.oa.bean.PeopleRecordListBean;
import com.belvirix.zzsh.oa.biz.GetInterviewMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.GetOutMemberListBiz;
import com.belvirix.zzsh.oa.biz.GetRecordListBiz;
import com.belvirix.zzsh.oa.biz.MemberLevelBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.biz.OAOperationRecordBiz;
import com.belvirix.zzsh.oa.biz.OAPermissionListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.oa.biz.OAVoteListBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyCompanyIndexBiz;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.widget.CommunicationGridView;
import java.util.ArrayList;
import java.util.List;

// Home screen of the OA module: member level, shop header, notification counts,
// and the announcement, event, policy, meeting, vote and record lists.
public class OAhomeFragment extends BaseFragment implements View.OnClickListener, OAPermissionListBiz.OnCallbackListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener, AMapLocationListener, AdapterView.OnItemClickListener {

    private OAAttendanceSettingBean bean;
    private CommunicationGridView gvTab3;
    private TextView mShopNameTv;
    private TextureMapView mMapView;
    private ImageView mLogoIv;
    private AMap mAMap;
    private LatLng latLng;
    private double lng;
    private TextView item_new_message_tag1;
    private CommunicationGridView gvTab1;
    private TextView item_new_message_tag2;
    private TextView item_new_message_tag3;
    private CommunicationGridView gvTab2;
    private TextView item_new_message_tag5;
    private CommunicationGridView gvTab5;
    private TextView item_new_message_tag6;
    private CommunicationGridView gvTab6;
    private CommunicationGridView mRecordGridView;
    private MyDiscoverAdapter mAdapter1;
    private MyDiscoverAdapter mAdapter2;
    private MyDiscoverAdapter mAdapter3;
    private MyDiscoverAdapter mAdapter4;
    private MyDiscoverAdapter mAdapter5;
    private MyDiscoverAdapter mAdapter6;
    private MyDiscoverAdapter mAdapter7;
    private TextView mOutTimetv;
    private TextView mCurrentPeoplenumtv;
    private TextView mTotalPeoplenumtv;
    private TextView mAddPeopleNumtv;
    private ArrayList<String> mDatas;
    private GetMyCompanyIndexBiz mGetMyCompanyIndexBiz;
    private MyShopsBean mMyShopsBean;
    private Shop mShop;
    //各模块未读消息数
    private int messageCount1;
    private int messageCount2;
    private int messageCount3;
    private int messageCount5;
    private int messageCount6;
    private OAPermissionListBiz mPermissionListBiz;
    private ArrayList<OAPermissionJobListBean.MyAllgroupBean> permissbeanList = new ArrayList<>();
    private OAPermissionJobListBean oaPermissionJobListBean;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    public boolean isindexrequest = false;//是否执行
    public boolean isnotiyrequest = false;//是否执行
    public boolean ispermissionrequest = false;//是否执行
    public boolean isrecordrequest = false;//是否执行
    private OAHomeNoticationMessageBean mMessageBean;
    private GetInterviewMemberListBiz mMemberListBiz;
    private GetOutMemberListBiz mGetOutMemberListBiz;
    private List<OutMemberBean> mListbean;
    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;   //请求新闻事件接口
    private OAPolicyListBiz mPolicyListBiz;
    private OAMeetingListBiz mMeetingListBiz;
    private OAVoteListBiz mVoteListBiz;
    private ArrayList<OAAnnouncementListBean.Data> mAnnouncementList;
    private ArrayList<OAPolicyListBean> mPolicyList;
    private ArrayList<OAMeetingListBean> mMeetingList;
    private ArrayList<OAVoteListBean> mVoteList;
    private ArrayList<OAEventsListBean> mNewsList;//新闻事件的数据源
    private OAEmptyView mEmptyView;//新闻事件的空view
    private OAhomecommentListAdapter mCommentAddapter;
    private ImageView mpolicymsgiv;
    private ImageView mnewsmsgiv;
    private ImageView mmeetingmsgiv;
    private ImageView mvotemsgiv;
    private ImageView mannouncementmsgiv;
    private LinearLayout mRecordEmptyview;
    private TextView tvTaskNum;
    private TextView tvApprovalNum;
    private TextView tvLiaisonNum;
    private TextView tvLogNum;
    private OAPeopleRecordListAdapter mRecordListAdapter;
    private int currentMoreClick = 1;//当前点击的模块

    private OAOperationRecordBiz mOAOperationRecordBiz;
    //记录 漫游
    private GetRecordListBiz mGetRecordListBiz;
    /**
     * 董事长 --- 标识是否 是公司创始人
     */
    private boolean superManager = false;
    //发起人
    private boolean originator = false;
    //是否为机密等级的身份
    private boolean isLevel;

    @Override
    protected void initialize() {
        //获取机密等级
        new MemberLevelBiz(new MemberLevelBiz.OnCallBackListener() {
            @Override
            public void onSuccess(ConfidentialLevelBean bean) {
                // Either confidential level "1" or "2" grants the confidential identity, and any
                // other successful result resets it to false. On failure the flag keeps its
                // previous value. Until the first response arrives it stays false, so early clicks
                // are checked without it.
                if (bean.getLevels().contains("1")||bean.getLevels().contains("2")) {
                    isLevel = true;
                }else{
                    isLevel = false;
                }
            }

            @Override
            public void onFail(String msg, int flag) {

            }
        }).request();
        // Taps on the record grid only act when the out-of-office module is current
        // (currentMoreClick == 4). Every other module ignores them.
        mRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentMoreClick == 4){
                    // The out-member list may not have loaded yet, or may have come back empty.
                    // The handler indexes it by position, so it returns early instead.
                    if (mListbean ==null || mListbean.size()==0){
                        return;
                    }
                    //权限控制
                    String useId =DaoSharedPreferences.getInstance().getUserInfo().member_id;
                    // Access cascade: the detail opens if the user is in notice_ids, or in
                    // checker_ids, or holds a confidential level, or is the chairman, or is the
                    // originator, or owns the record, or passes isPermission(6,20). The toast only
                    // shows when every one of these fails. An empty notice_ids falls through to
                    // the next check.
                    if (TextUtils.isEmpty(mListbean.get(position).approve_data.notice_ids)||!mListbean.get(position).approve_data.notice_ids.contains(useId)) {
                        if (!mListbean.get(position).approve_data.checker_ids.contains(useId)) {
                            if (!isLevel) {  //判断是否为机密等级的身份
                                if (!superManager) {  //判断是否是董事长
                                    if (!originator) {   //判断是否是发起人
                                        if (!mListbean.get(position).member_id.equals(useId)) {  //判断是否是自己
                                            if (!isPermission(6,20)){
                                                ToastUtil.show(getActivity(), "您的权限不足");
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The detail screen receives the address, this fragment's originator flag and
                    // the member name. It receives no member id.
                    Intent intent = new Intent(getActivity(), OAOutMemberDetailActivity.class);
                    intent.putExtra("ADDRESS",mListbean.get(position).address);
                    intent.putExtra("originator", originator);
                    intent.putExtra("extra:member_name", mListbean.get(position).name);
                      startActivity(intent);
                }
            }
        });
        // One empty view is shared by the announcement, event, policy, meeting and vote callbacks.
        // Whichever response arrives last decides whether it shows and which image and text it
        // carries.
        mEmptyView = new OAEmptyView(getView());
        // Fill the header from the cached shop first, so logo and name show before the company
        // index request returns. A missing name shows as "- -".
        if (mMyShopsBean != null) {
            if (!TextUtils.isEmpty(mMyShopsBean.logo)) {
                Glide.with(this).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
            } else {
                mLogoIv.setImageResource(R.drawable.com_default_head_ic);
            }
            mShopNameTv.setText(TextUtils.isEmpty(mMyShopsBean.name) ? "- -" : mMyShopsBean.name);
        }
        // Both callbacks clear isindexrequest, so a later index request is never blocked by an
        // earlier one that finished or failed.
        mGetMyCompanyIndexBiz = new GetMyCompanyIndexBiz(new GetMyCompanyIndexBiz.OnClllBackListener() {
            @Override
            public void onSuccess(Shop shop) {
                isindexrequest = false;
                if (shop != null) {
                    mShop = shop;
                    // The map only recenters when both coordinates are present. Double.parseDouble
                    // throws on text that is not a number.
                    if (!TextUtils.isEmpty(mShop.latitude) && !TextUtils.isEmpty(mShop.longitude)) {
                        LatLng mLatLng = new LatLng(Double.parseDouble(mShop.latitude), Double.parseDouble(mShop.longitude));
                        // Markers are cleared and the tile cache removed first. The view is
                        // resumed, reloaded and moved to zoom 16 only inside the completion
                        // callback, so the camera move never runs against the old cache.
                        mAMap.clear();
                        mAMap.removecache(new AMap.OnCacheRemoveListener() {
                            @Override
                            public void onRemoveCacheFinish(boolean b) {
                                mMapView.onResume();
                                mAMap.reloadMap();
                                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 16));
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(shop.logo)) {
                        Glide.with(getContext()).load(mMyShopsBean.logo).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    } else {
                        Glide.with(getContext()).load(R.drawable.com_default_head_ic).placeholder(R.drawable.com_default_head_ic).transform(new GlideRoundTransform(getContext())).error(R.drawable.com_default_head_ic).into(mLogoIv);
                        mShopNameTv.setText(TextUtils.isEmpty(shop.store_name) ? "- -" : shop.store_name);
                    }

                    if (shop.combo_info != null) {//集团人数
                        // The current member count is saved under "company_member_num" so it can
                        // be read later without this response.
                        SPUtils.put(getActivity(), "company_member_num", shop.combo_info.current_member_num);
                        mCurrentPeoplenumtv.setText(shop.combo_info.current_member_num + "");
                        mTotalPeoplenumtv.setText("/" + shop.combo_info.supportMemberNum);
                        //集团当前成员达到支持成员数时标红
                        if (shop.combo_info.current_member_num >= shop.combo_info.supportMemberNum) {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.red_txt));
                        } else {
                            mCurrentPeoplenumtv.setTextColor(getResources().getColor(R.color.blue_txt));
                        }
                    }
                    if (shop.combo_info != null && !TextUtils.isEmpty(shop.combo_info.comboExpireTime)) {//集团到期日期
                        // substring(0, 10) keeps the first ten characters, e.g. "2020-01-31" from
                        // "2020-01-31 23:59:59". A value shorter than ten characters throws.
                        mOutTimetv.setText(shop.combo_info.latestExpireTime.substring(0, 10));
                    }
                    //创始人可见添加人数入口
                    if (shop != null && oaPermissionJobListBean != null) {
                        if ("100".equals(shop.combo_info.comboId)) {
                            mAddPeopleNumtv.setVisibility(View.GONE);
                        } else {
                                for (OAPermissionJobListBean.MyAllgroupBean mMyAllgroupBean : oaPermissionJobListBean.getMyallgroup()) {
                                    if (!TextUtils.isEmpty(mMyAllgroupBean.name) && mMyAllgroupBean.name.equals("创始人")) {
                                            mAddPeopleNumtv.setVisibility(View.VISIBLE);
                                    }
                                }
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg, int flag) {
                isindexrequest = false;
                // Without shop data the map falls back to the device location at the closer zoom
                // 19.
                LocationUtils mLocationUtils = LocationUtils.getInstance(getContext());
                LatLng mLatLng = new LatLng(mLocationUtils.getLatitude(), mLocationUtils.getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 19));
                ToastUtil.show(getContext(), msg);
            }
        });
        // Company id and name are written to preferences only when a shop is known. With no shop,
        // no index request is sent and the previous stored values remain.
        if (mMyShopsBean != null) {
            mGetMyCompanyIndexBiz.request(mMyShopsBean.storeId);
            DaoSharedPreferences.getInstance().setCompanyId(mMyShopsBean.companyId);
            DaoSharedPreferences.getInstance().setCompanyName(mMyShopsBean.name);
        }

        mPermissionListBiz = new OAPermissionListBiz(this);
        mDatas = new ArrayList<>();
        // ispermissionrequest stops a second permission request while one is pending. The list is
        // replaced before requesting, so new results never join old ones.
        if (!ispermissionrequest && mMyShopsBean != null) {
            ispermissionrequest = true;
            permissbeanList = new ArrayList<>();
            mPermissionListBiz.requestSelf("1000", "1", mMyShopsBean.companyId, 1);
        }
        mGetNoticationMessageBiz = new GetNoticationMessageBiz(new GetNoticationMessageBiz.OnNoticyMessageListener() {

            // All seven grid adapters share the same message bean, so one response updates every
            // grid.
            @Override
            public void onSuccess(OAHomeNoticationMessageBean bean) {
                isnotiyrequest = false;
                OAhomeFragment.this.mMessageBean = bean;
                mAdapter1.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter2.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter3.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter4.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter5.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter6.setMessageBean(OAhomeFragment.this.mMessageBean);
                mAdapter7.setMessageBean(OAhomeFragment.this.mMessageBean);

                //工作
                if (OAhomeFragment.this.mMessageBean.getApprove() > 0 || OAhomeFragment.this.mMessageBean.getTask() > 0 || OAhomeFragment.this.mMessageBean.getLog() > 0||OAhomeFragment.this.mMessageBean.getPermission()>0) {
                    messageCount1 = OAhomeFragment.this.mMessageBean.getApprove() + OAhomeFragment.this.mMessageBean.getTask()  + OAhomeFragment.this.mMessageBean.getLog()+OAhomeFragment.this.mMessageBean.getPermission();
                    item_new_message_tag1.setText(messageCount1 + "");
                    if (gvTab1.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag1.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag1.setVisibility(View.GONE);
                    }
                } else {
                    messageCount1 = 0;
                    item_new_message_tag1.setVisibility(View.GONE);
                }

                //花名册与人事
                if (OAhomeFragment.this.mMessageBean.getRoster() > 0 || OAhomeFragment.this.mMessageBean.getPersonnel() > 0) {
                    messageCount2 = OAhomeFragment.this.mMessageBean.getRoster()  + OAhomeFragment.this.mMessageBean.getPersonnel() ;
                    item_new_message_tag2.setText(messageCount2 + "");
                    if (gvTab2.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag2.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag2.setVisibility(View.GONE);
                    }
                } else {
                    messageCount2 = 0;
                    item_new_message_tag2.setVisibility(View.GONE);
                }

                //绩效 未完成时显示提示
                if (OAhomeFragment.this.mMessageBean.getIs_done() == 0) {
                    messageCount6 = 1;
                    item_new_message_tag6.setText(messageCount6 + "");
                    if (gvTab6.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag6.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag6.setVisibility(View.GONE);
                    }
                } else {
                    item_new_message_tag6.setVisibility(View.GONE);

                }

                //销售
                if (OAhomeFragment.this.mMessageBean.getCustomer() > 0 || OAhomeFragment.this.mMessageBean.getSeller_manage() > 0) {
                    messageCount3 = OAhomeFragment.this.mMessageBean.getCustomer() + OAhomeFragment.this.mMessageBean.getSeller_manage()  ;
                    item_new_message_tag3.setText(messageCount3 + "");
                    if (gvTab3.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag3.setVisibility(View.VISIBLE);
                    } else {//打开状态收缩
                        item_new_message_tag3.setVisibility(View.GONE);
                    }
                } else {
                    messageCount3 = 0;
                    item_new_message_tag3.setVisibility(View.GONE);

                }

                //供应链的消息
                if (OAhomeFragment.this.mMessageBean.getSupplier() > 0) {
                    messageCount5 = OAhomeFragment.this.mMessageBean.getSupplier() ;
                    item_new_message_tag5.setText(messageCount5 + "");
                    if (gvTab5.getVisibility() == View.GONE) {//收缩状态打开
                        item_new_message_tag5.setVisibility(View.VISIBLE);
                    } else {
                        item_new_message_tag5.setVisibility(View.VISIBLE);

                    }
                } else {
                    messageCount5 = 0;
                    item_new_message_tag5.setVisibility(View.GONE);
                }

                // Each of the four counters is white at zero and red at any non-zero value. The
                // liaison counter is driven by getReport().
                if (bean.getTask() == 0) {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvTaskNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getApprove() == 0) {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvApprovalNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getReport() == 0) {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLiaisonNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                if (bean.getLog() == 0) {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    tvLogNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff4949));
                }

                tvApprovalNum.setText(bean.getApprove()+"");
                tvLiaisonNum.setText(bean.getReport()+"");
                tvLogNum.setText(bean.getLog()+"");
                tvTaskNum.setText(bean.getTask()+"");

                // Each list module has its own unread dot, shown only for a count above zero.
                if (OAhomeFragment.this.mMessageBean.getNotice() > 0) {
                    mannouncementmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mannouncementmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getEvent() > 0) {
                    mnewsmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mnewsmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getRule() > 0) {
                    mpolicymsgiv.setVisibility(View.VISIBLE);
                } else {
                    mpolicymsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getMeeting() > 0) {
                    mmeetingmsgiv.setVisibility(View.VISIBLE);
                } else {
                    mmeetingmsgiv.setVisibility(View.GONE);
                }

                if (OAhomeFragment.this.mMessageBean.getVote() > 0) {
                    mvotemsgiv.setVisibility(View.VISIBLE);
                } else {
                    mvotemsgiv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                isnotiyrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });
        // Only one notification request is allowed in flight. Both callbacks clear the flag.
        if (!isnotiyrequest) {
            isnotiyrequest = true;
            mGetNoticationMessageBiz.request();
        }

        // The five list callbacks all feed the same adapter, so the last response decides what it
        // shows. Each builds a fresh list, so a three-item subList handed to the adapter is not
        // changed by a later response.
        mAnnouncementListBiz = new OAAnnouncementListBiz(new OAAnnouncementListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OAAnnouncementListBean list) {

                mAnnouncementList = new ArrayList<>();
                mAnnouncementList.clear();
                if (list.data != null && list.data.size() > 0) {
                    mEmptyView.setVisible(false);
                    mAnnouncementList.addAll(list.data);

                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_gonggao).setFirstText("暂无公告哟~");
                }

                // Only the first three items are shown, e.g. a page of 20 announcements shows
                // items 0–2.
                if (mAnnouncementList != null && mAnnouncementList.size() > 3) {
                    mCommentAddapter.setDataSource(mAnnouncementList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mAnnouncementList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }

        });

        mEventListBiz = new OAEventsListBiz(new OAEventsListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAEventsListBean> list) {
                // Same pattern as announcements: a fresh list, the shared empty view, at most
                // three items.
                mNewsList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mNewsList.addAll(list);//把获取到的数据添加到 新闻事件 中
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_xinwen).setFirstText("暂无新闻哟~");
                }

                if (mNewsList != null && mNewsList.size() > 3) {
                    mCommentAddapter.setDataSource(mNewsList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mNewsList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });

        mPolicyListBiz = new OAPolicyListBiz(new OAPolicyListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAPolicyListBean> list) {
                mPolicyList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mPolicyList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_qusheng_zhidu).setFirstText("暂无制度哟~");
                }

                if (mPolicyList != null && mPolicyList.size() > 3) {
                    mCommentAddapter.setDataSource(mPolicyList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mPolicyList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });
        mMeetingListBiz = new OAMeetingListBiz(new OAMeetingListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAMeetingListBean> list) {

                mMeetingList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mMeetingList.addAll(list);//把获取到的数据添加到 会议 中
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_huiyi).setFirstText("暂无会议哟~");
                }

                if (mMeetingList != null && mMeetingList.size() > 3) {
                    mCommentAddapter.setDataSource(mMeetingList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mMeetingList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });

        mVoteListBiz = new OAVoteListBiz(new OAVoteListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String msg, List<OAVoteListBean> list) {
                mVoteList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    mVoteList.addAll(list);
                    mEmptyView.setVisible(false);
                } else {
                    mEmptyView.setVisible(true).setImage(R.drawable.master_quesheng_toupiao).setFirstText("暂无投票哟~");
                }

                if (mVoteList != null && mVoteList.size() > 3) {
                    mCommentAddapter.setDataSource(mVoteList.subList(0, 3));
                } else {
                    mCommentAddapter.setDataSource(mVoteList);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(getContext(), msg);
            }
        });

        // 最新公告
        mAnnouncementListBiz.request("20", "1");

        //漫游
        mGetRecordListBiz = new GetRecordListBiz(new GetRecordListBiz.OnListener() {
            @Override
            public void onSuccess(List<PeopleRecordListBean> list) {
                isrecordrequest = false;
                // isrecordrequest is cleared before the check, so a new request can start. The
                // result is dropped if the user moved off module 3 while it ran.
                if (currentMoreClick != 3) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                } else {
                    mRecordEmptyview.setVisibility(View.VISIBLE);
                    mRecordGridView.setVisibility(View.GONE);
                }

                // Only the newest record is shown, e.g. 5 records become subList(0, 1).
                if (list != null && list.size() > 1) {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(list.subList(0, 1));
                } else {
                    mRecordListAdapter.setType(3);
                    mRecordListAdapter.setDataSource(list);
                }
            }

            @Override
            public void onFail(String msg, int flag) {
                isrecordrequest = false;
                ToastUtil.show(getContext(), msg);
            }
        });


        mOAOperationRecordBiz = new OAOperationRecordBiz(new OAOperationRecordBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OAOperationRecordBean> lists) {
                // Only the newest operation (index 0) is turned into a row. Its avatar comes from
                // getAvator().
                if (lists != null && lists.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setRemark(lists.get(0).getRemark());
                    bean.setTime(lists.get(0).getTime());
                    bean.setName(lists.get(0).getName());
                    bean.setAvatar(lists.get(0).getAvator());
                    list1.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(list1);
                } else {
                    // With no operations, a placeholder row shows the shop logo and the current
                    // time. The time is epoch seconds as a string, e.g. 1700000000000 ms gives
                    // "1700000000". This placeholder needs mMyShopsBean to be set.
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无动态");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(System.currentTimeMillis() /1000 +"");
                    list1.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(list1);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });
        // 操作
        mOAOperationRecordBiz.request("5", "0");

        mMemberListBiz = new GetInterviewMemberListBiz(new GetInterviewMemberListBiz.OnListener() {
            @Override
            public void onSuccess(List<IntenviewMemberListBean> list) {
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    String result = "";
                    //is_normal 为 9 时为外出签到
                    if (list.get(0).getIs_normal().equals("9")) {
                        result = "外出签到";
                    } else {
                        if (list.get(0).getStatus().equals("1")) {
                            result = "工作中";
                        } else {
                            result = "休息中";
                        }
                    }
                    bean.setName(list.get(0).getName());
                    bean.setRemark(result);
                    bean.setAvatar(list.get(0).getAvatar());
                    bean.setTime(list.get(0).getDkdt());
                    list1.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(list1);
                } else {
                    // The placeholder time here is formatted as "yyyy-MM-dd HH:mm" from epoch
                    // seconds, unlike the raw seconds used in the operation placeholder.
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无成员");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                    list1.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(list1);
                }

            }

            @Override
            public void onFail(String msg, int flag) {

            }
        });
        //外出接口
        mGetOutMemberListBiz = new GetOutMemberListBiz(new GetOutMemberListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OutMemberBean> list) {
                // The full list is kept for the grid click handler, which indexes it by the tapped
                // position. Only the row at index 0 is displayed.
                mListbean = list;
                if (list != null && list.size() > 0) {
                    mRecordEmptyview.setVisibility(View.GONE);
                    mRecordGridView.setVisibility(View.VISIBLE);
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    String etime = OATimeUtils.getTime(System.currentTimeMillis() , "HH:mm");
                    // Zero-padded 24-hour "HH:mm" strings sort the same as the times they name.
                    // For example, "09:30" is less than "14:00", so the member is still out until
                    // the end time.
                    if (etime.compareTo(list.get(0).etime) < 0 ){
                        bean.setRemark("外出中");
                    }else{
                        bean.setRemark("外出结束");
                    }
                    bean.setName(list.get(0).name);
                    bean.setAvatar(list.get(0).avatar);
                    // explain holds a JSON string, and only its new time is used for the row.
                    ExplainBean explainBean = new Gson().fromJson(list.get(0).explain,ExplainBean.class);
                    bean.setTime(explainBean.getNewTime());
                    list1.add(bean);
                    mRecordListAdapter.setType(1);
                    mRecordListAdapter.setDataSource(list1);
                } else {
                    List<PeopleRecordListBean> list1 = new ArrayList<>();
                    PeopleRecordListBean bean = new PeopleRecordListBean();
                    bean.setName("大本营");
                    bean.setRemark("暂无外勤");
                    bean.setAvatar(mMyShopsBean.logo);
                    bean.setTime(OATimeUtils.getTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd HH:mm"));
                    list1.add(bean);
                    mRecordListAdapter.setType(2);
                    mRecordListAdapter.setDataSource(list1);
                }
            }

            @Override
            public void onFailure(String msg, int flag) {

            }
        });

        // Attendance setup runs last, after every request helper has been created.
        initAttendance();
    }

}
