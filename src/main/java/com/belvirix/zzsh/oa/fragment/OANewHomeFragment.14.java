package com.belvirix.zzsh.oa.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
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
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.kotlin.ContactActivity;
import com.belvirix.zzsh.bean.MyDiscoverBean;
import com.belvirix.zzsh.bean.Shop;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OATaskWaitCheckActivity;
import com.belvirix.zzsh.oa.activity.OaFirstUserActivity;
import com.belvirix.zzsh.oa.adapter.OANewHomeAdapter;
import com.belvirix.zzsh.oa.approve.ui.ApproveActivity;
import com.belvirix.zzsh.oa.bean.OAAttendanceSettingBean;
import com.belvirix.zzsh.oa.bean.OAPermissionJobListBean;
import com.belvirix.zzsh.oa.biz.GetNoticationMessageBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.biz.OAEventsListBiz;
import com.belvirix.zzsh.oa.biz.OAPolicyListBiz;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.SizeUtils;
import com.belvirix.zzsh.utils.ToastUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen fragment for the OA module. It listens for view clicks, map marker and info-window
 * clicks, location updates and geocode results. The map and geocode callbacks shown here do
 * nothing.
 */
public class OANewHomeFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private Shop mShop;

    private OANewHomeAdapter mAdapter4;

    private List<MyDiscoverBean> mNamesIconsList;

    private ArrayList<String> mDatas;

    private int selecttoptype = 0;//从上至下 0 1 2;

    private boolean superManager = false;
    private boolean manager = false;
    private boolean originator = false;
    private TextView tvLevel;

    /**
     * Fills this grid with entries 17 to 20 of mNamesIconsList, so that list must hold at least 21
     * items. Nothing happens while the adapter is null.
     */
    private void setModulData4() {
        if (null != mAdapter4) {
            mAdapter4.clear();
            mAdapter4.onlyAdd(mNamesIconsList.get(17));
            mAdapter4.onlyAdd(mNamesIconsList.get(18));
            mAdapter4.onlyAdd(mNamesIconsList.get(19));
            mAdapter4.onlyAdd(mNamesIconsList.get(20));
            mAdapter4.notifyDataSetChanged();
        }
    }

    private OANewHomeAdapter mAdapter5;
    /**
     * Uses entries 21 and 22. Nothing happens while the adapter is null.
     */
    private void setModulData5() {
        if (null != mAdapter5) {
            mAdapter5.clear();
            mAdapter5.onlyAdd(mNamesIconsList.get(21));
            mAdapter5.onlyAdd(mNamesIconsList.get(22));
            mAdapter5.notifyDataSetChanged();
        }
    }

    private OANewHomeAdapter mAdapter6;
    /**
     * Uses entries 23 and 24. Nothing happens while the adapter is null.
     */
    private void setModulData6() {
        if (null != mAdapter6) {
            mAdapter6.clear();
            mAdapter6.onlyAdd(mNamesIconsList.get(23));
            mAdapter6.onlyAdd(mNamesIconsList.get(24));
            mAdapter6.notifyDataSetChanged();
        }
    }

    private OANewHomeAdapter mAdapter7;
    /**
     * Uses entries 25 to 28, so mNamesIconsList needs at least 29 items once all grids are filled.
     */
    private void setModulData7() {
        if (null != mAdapter7) {
            mAdapter7.clear();
            mAdapter7.onlyAdd(mNamesIconsList.get(25));
            mAdapter7.onlyAdd(mNamesIconsList.get(26));
            mAdapter7.onlyAdd(mNamesIconsList.get(27));
            mAdapter7.onlyAdd(mNamesIconsList.get(28));
            mAdapter7.notifyDataSetChanged();
        }
    }

    private OANewHomeAdapter mAdapterT;

    private OAAnnouncementListBiz mAnnouncementListBiz;
    private OAEventsListBiz mEventListBiz;
    private OAPolicyListBiz mPolicyListBiz;
    private GetNoticationMessageBiz mGetNoticationMessageBiz;
    //升序
    private void setAsc() {
        // Sorts the adapter's own list in place by downPosition, smallest first. It does not
        // notify the adapter, so the caller must refresh the grid.
        Collections.sort(mAdapterT.getList(), new Comparator<MyDiscoverBean>() {
            @Override
            public int compare(MyDiscoverBean arg0, MyDiscoverBean arg1) {
                return arg0.downPosition - arg1.downPosition;
            }
        });
    }

    private int selfLevel;
    /**
     * Maps selfLevel 0 to 5 onto a label. Any other value leaves the label empty, so only the
     * prefix is shown.
     */
    private void setLevelString(){
        String levelString = "";
        switch (selfLevel){
            case 0:
                levelString = "无";
                break;
            case 1:
                levelString = "S级";
                break;
            case 2:
                levelString = "A级";
                break;
            case 3:
                levelString = "B级";
                break;
            case 4:
                levelString = "C级";
                break;
            case 5:
                levelString = "D级";
                break;
        }
        tvLevel.setText("机要等级："+levelString);
    }
    private OAAttendanceSettingBean bean;
    /**
     * Role decides the guide type: originator gives 1, manager or superManager gives 2, everyone
     * else gives 3. Each role has its own first-time flag. When that flag is false the method
     * returns without starting anything.
     */
    private void openfirst() {
        int comefrom = 1;
        int type_id = 3;
        Intent intent = new Intent(getActivity(), OaFirstUserActivity.class);
        if (originator) {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstCreateOa())) {
                type_id = 1;
            } else {
                return;
            }
        } else if (superManager || manager) {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstManagerOa())) {
                type_id = 2;
            } else {
                return;
            }
        } else {
            if ((boolean) (DaoSharedPreferences.getInstance().isFirstNormalOa())) {
                type_id = 3;
            } else {
                return;
            }
        }
        // comefrom is always 1 here.
        intent.putExtra("extra:type_id", type_id);
        intent.putExtra("extra:comefrom", comefrom);
        getActivity().startActivity(intent);
    }
    /**
     * Gives each grid four columns and turns off its vertical scrolling.
     */
    private void setLayoutManager(RecyclerView... recyclerViews) {
        for (RecyclerView recycler : recyclerViews) {
            recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    /**
     * Runs on an EventBus background thread. selecttoptype 0, 1 and 2 select announcements, events
     * and policy. A list refresh is requested only when its tab is the current one.
     * UPDATE_ANNOUNCEMENT on another tab does nothing, because its branch is matched first.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventBusMessage event) {
        String message = event.type;

        if (message.equals(EventBusConfig.UPDATE_ANNOUNCEMENT)) {//公告
            if (selecttoptype == 0) {
                if (null != mAnnouncementListBiz){
                    mAnnouncementListBiz.requestByLimit("3", "1");
                }
            }
        } else if (selecttoptype == 1 && message.equals(EventBusConfig.UPDATE_NEWS)) {//动态
            if (null != mEventListBiz){
                mEventListBiz.requestEventsByLimit("3", 1, null);
            }
        } else if (selecttoptype == 2 && message.equals(EventBusConfig.UPDATE_POLICY)) {//制度
            if (null != mPolicyListBiz){
                mPolicyListBiz.requestByLimit("3", "1");
            }
        } else if (message.equals(EventBusConfig.UPDATE_APPROVE) ||
                message.equals(EventBusConfig.UPDATE_CONNECTION) ||
                message.equals(EventBusConfig.UPDATE_TASK) ||
                message.equals(EventBusConfig.UPDATE_LOG)) {//待办
            if (null != mGetNoticationMessageBiz){
                mGetNoticationMessageBiz.request();
            }
        }
    }

    /**
     * Builds the pending-items dialog with one row per count. A row is shown only when its count
     * is above zero. The task and contact rows also toggle the divider in front of them. No dialog
     * is built while isVisible is true.
     */
    private void toBeProcessed(int toDo, int toWork, int toRelevant) {
        if (isVisible) return;
        View daiBanView = LayoutInflater.from(getContext()).inflate(R.layout.custom_daiban_dialog, null);
            Dialog dbDialog = new Dialog(getContext(), R.style.cust_dialog2);
            dbDialog.setContentView(daiBanView);
            dbDialog.setCanceledOnTouchOutside(true);
            // This changes the host activity's window, not the dialog's: it sets a transparent
            // background and full-screen size.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getActivity().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            TextView nextToDo = (TextView) daiBanView.findViewById(R.id.nextToDo);
            LinearLayout parentLayout = (LinearLayout) daiBanView.findViewById(R.id.parent_layout);

            TextView NoticationToDo = (TextView) daiBanView.findViewById(R.id.toDoApproveTV);
            TextView NoticationToWork = (TextView) daiBanView.findViewById(R.id.toDoTaskTV);
            TextView NoticationToRelevant = (TextView) daiBanView.findViewById(R.id.toDoContactTV);

            LinearLayout.LayoutParams parentParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
            View tv1 = (View) daiBanView.findViewById(R.id.linetv01);
            View tv2 = (View) daiBanView.findViewById(R.id.linetv02);
            LinearLayout layoutToDo1 = (LinearLayout) daiBanView.findViewById(R.id.toDoApprove);
            LinearLayout layoutToDo2 = (LinearLayout) daiBanView.findViewById(R.id.toDoTask);
            LinearLayout layoutToDo3 = (LinearLayout) daiBanView.findViewById(R.id.toDoContact);
            if (toDo > 0) {
                layoutToDo1.setVisibility(View.VISIBLE);
            } else {
                layoutToDo1.setVisibility(View.GONE);
            }
            if (toWork > 0) {
                layoutToDo2.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
            } else {
                tv1.setVisibility(View.GONE);
                layoutToDo2.setVisibility(View.GONE);
            }
            if (toRelevant > 0) {
                tv2.setVisibility(View.VISIBLE);
                layoutToDo3.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
                layoutToDo3.setVisibility(View.GONE);
            }
            NoticationToDo.setText(toDo+"");
            NoticationToWork.setText(toWork+"");
            NoticationToRelevant.setText(toRelevant+"");
            // && binds tighter than ||, so this is true when at least two counts are positive. For
            // example, (2, 0, 1) gets 23dp side margins, while (0, 0, 3) gets none. The top margin
            // is 70dp either way.
            if (toDo > 0 && toWork > 0 || toDo > 0 && toRelevant > 0 || toWork > 0 && toRelevant > 0) {
                parentParams.setMargins(SizeUtils.dp2px(getContext(), 23), SizeUtils.dp2px(getContext(), 70), SizeUtils.dp2px(getContext(), 23), 0);
            } else {
                parentParams.setMargins(0, SizeUtils.dp2px(getContext(), 70), 0, 0);
            }
            layoutToDo1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row checks in this order: the member count over the plan limit blocks
                    // first, then isExpire must be 0, otherwise the expired message is shown. The
                    // dialog closes only after a successful launch.
                    if (null != mShop && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop && null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getContext(), ApproveActivity.class);
                        intent.putExtra(IntentConfig.IS_SHOW_SALARY_SETTING, originator || superManager || isPermission(-1, 37));
                        intent.putExtra("extra:permission", isPermission(1, 8) || isPermission(1, 1000));
                        intent.putExtra("extra:isowner", isPermission(1, 1000) || isPermission(1, 1));//股东
                        intent.putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            layoutToDo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mShop.combo_info && mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getActivity(), OATaskWaitCheckActivity.class);
                        intent.putExtra(IntentConfig.STATUS, 2);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            layoutToDo3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShop.combo_info.current_member_num > mShop.combo_info.supportMemberNum) {
                        ToastUtil.show(getContext(), "人数已超过套餐上限，需扩展人数后才能继续使用~");
                    } else if (null != mShop.combo_info && mShop.combo_info.isExpire == 0) {
                        Intent intent = new Intent(getContext(), ContactActivity.class);
                        // Codes "9" and "14" in mDatas grant these two rights. originator and
                        // superManager always get both.
                        intent.putExtra(IntentConfig.IS_POWER_CREATE_MEETING, mDatas.contains("9") || originator || superManager);
                        intent.putExtra(IntentConfig.IS_POWER_VOTE_CHECK, mDatas.contains("14") || originator || superManager);
                        startActivity(intent);
                        dbDialog.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "该套餐已过期，需续费后才能继续使用~");
                    }
                }
            });
            nextToDo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the "nextToDo" flag as true before closing the dialog.
                    SPUtils.put(getContext(), "nextToDo", true);
                    if (null != dbDialog) {
                        dbDialog.dismiss();
                    }
                }
            });
            // The dialog is shown only on API 21 and above. On older versions it is built but
            // never appears.
            if (Build.VERSION.SDK_INT > 20) {
                dbDialog.create();
                dbDialog.show();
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
     * 比较器
     */
    private class CustomComparator implements Comparator<OAPermissionJobListBean.MyjobclassBean> {
        /**
         * Orders job classes by level, parsed as an int, lowest first. Integer.valueOf throws
         * NumberFormatException when a level is null or not numeric.
         */
        @Override
        public int compare(OAPermissionJobListBean.MyjobclassBean o1, OAPermissionJobListBean.MyjobclassBean o2) {
            //指定排序逻辑
            int level1 = Integer.valueOf(o1.level).intValue();
            int level2 = Integer.valueOf(o2.level).intValue();
            if (level1 > level2)
                return 1;
            else if (level1 == level2)
                return 0;
            else return -1;
        }
    }
}
