/*
 * Shows a pull-to-refresh list of log entries (OALogIndexBean) loaded page by page through
 * OAIndexPeopleListBiz, plus three buttons that open the log release screen for a daily, weekly or
 * monthly log. initialize reads the read-permission argument, copies institutiontype from the host
 * activity, requests roster details for the current user to set the host's title state, and loads
 * the first page. Loaded pages come back through onSuccess/onFailure, and mDataList accumulates
 * them so setaddpeople can hand the whole list to the attention-list screen. The list reloads from
 * page 1 on every onResume and on each UPDATE_LOG event-bus message. The host must be
 * OALogStatisticalIndexActivity, because both callbacks cast getActivity() to it.
 */
package com.belvirix.zzsh.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAAttentionListActivity;
import com.belvirix.zzsh.oa.activity.OALogDetailActivity;
import com.belvirix.zzsh.oa.activity.OALogReleaseActivity;
import com.belvirix.zzsh.oa.activity.OALogStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OANewMessageListActivity;
import com.belvirix.zzsh.oa.adapter.OaIndexPeopleAdapter;
import com.belvirix.zzsh.oa.bean.OALogIndexBean;
import com.belvirix.zzsh.oa.bean.OARosterDetailsBean;
import com.belvirix.zzsh.oa.biz.OAIndexPeopleListBiz;
import com.belvirix.zzsh.oa.biz.OARosterDetailsBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日志主页
 */
public class OALogListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAIndexPeopleListBiz.OnCallbackListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener {

    private PullToRefreshListView mRefreshListView;
    private boolean mReadPermission;
    /**
     * One-based page number. Refreshes reset it to 1, and reaching the last visible item
     * increments it.
     */
    private int sPage = 1;
    /**
     * Page size sent with non-permission requests. onLastItemVisible also uses it to decide
     * whether more data can exist.
     */
    private int sLimit = 1000;
    /**
     * Mirror of every loaded row across pages. It is cleared only when a refresh result arrives,
     * and it is kept separately from the adapter's own data.
     */
    private ArrayList<OALogIndexBean> mDataList = new ArrayList<>();
    private OaIndexPeopleAdapter mPeopleAdapter;
    private OAIndexPeopleListBiz mOaIndexPeopleListBiz;

    /**
     * Static and shared by all instances. initialize overwrites it with the activity's value; 3
     * and 2 select different title rules, and it is passed on as extra:type_id.
     */
    public static int institutiontype = 3;
    public static boolean isRefresh = false;
    private OARosterDetailsBiz mOaRosterDetailsBiz;
    private OARosterDetailsBean currentRosterDetailsBean;
    private String[] items;
    private BelowView mBelowView;
    private ListView mPopupList;
    private OAEmptyView mEmptyView;
    public RelativeLayout mdayrl,mweekrl,mmonthrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegister in onDestroy, so upDate receives messages for the fragment's
        // whole lifetime.
        EventBusUtils.register(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragment_oa_log, container, false);
    }

    @Override
    protected void findView() {
        mRefreshListView = findViewById(R.id.list);
        mPeopleAdapter= new OaIndexPeopleAdapter(getContext());
        mRefreshListView.setAdapter(mPeopleAdapter);
        mRefreshListView.setOnItemClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLastItemVisibleListener(this);
        mRefreshListView.setVisibility(View.VISIBLE);
        mdayrl = findViewById(R.id.log_send_day_rl);
        mweekrl = findViewById(R.id.log_send_week_rl);
        mmonthrl = findViewById(R.id.log_send_month_rl);
        mdayrl.setOnClickListener(this);
        mweekrl.setOnClickListener(this);
        mmonthrl.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        if (getArguments() != null) {
            mReadPermission = getArguments().getBoolean("extra:read_permission", false);
        }
        // Copies the int once, so a later change to the activity's static is not seen until
        // initialize runs again.
        institutiontype = OALogStatisticalIndexActivity.institutiontype;
        mOaRosterDetailsBiz = new OARosterDetailsBiz(new OARosterDetailsBiz.OnCallbackListener() {
            @Override
            public void onSuccess(OARosterDetailsBean data) {
                // Stored before the detached check, so setaddpeople can still use the roster data
                // even if the activity was gone when the result arrived.
                currentRosterDetailsBean = data;
                if (getActivity() == null) {
                    return;
                }
                // Type 3 sets the title to true only for a charger or an admin ("1") and otherwise
                // leaves it unchanged. Type 2 maps is_admin "0" to false and "1" to true, and any
                // other value leaves the title as it was.
                if (institutiontype == 3) {
                    if (data.is_charger == 1 || data.is_admin.equals("1")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(true);
                    }
                } else if (institutiontype == 2) {
                    if (data.is_admin.equals("0")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(false);
                    } else if (data.is_admin.equals("1")) {
                        ((OALogStatisticalIndexActivity) getActivity()).setTitlemsg(true);
                    }
                }
            }

            @Override
            public void onFailure(String errDesc, int errCode) {

            }
        });
        DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
        mOaRosterDetailsBiz.request(instance.getUserId());
        mOaIndexPeopleListBiz = new OAIndexPeopleListBiz(this);
        // The first page loads immediately; the empty view created next is what onFailure later
        // shows.
        request();
        mEmptyView = new OAEmptyView(getActivity());
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle;
        switch (v.getId()) {
            // Opens the new-message list marked as coming from logs, with request code 0x100, the
            // same code setaddpeople uses.
            case R.id.announcement_new_tips_tv:
                mBundle = new Bundle();
                mBundle.putInt("extra:from_where", OANewMessageListActivity.FROM_LOG);
                startActivityForResult(OANewMessageListActivity.class, mBundle, 0x100);
                break;
            // The status value selects the log period (1 day, 2 week, 3 month), and the title text
            // matches it.
            case R.id.log_send_day_rl:
                mBundle = new Bundle();
                mBundle.putString("extra:title", "写日志");
                mBundle.putInt("extra:status", 1);
                startIntent(OALogReleaseActivity.class,mBundle);
                break;
            case R.id.log_send_week_rl:
                mBundle = new Bundle();
                mBundle.putString("extra:title", "写周志");
                mBundle.putInt("extra:status", 2);
                startIntent(OALogReleaseActivity.class,mBundle);
                break;
            case R.id.log_send_month_rl:
                mBundle = new Bundle();
                mBundle.putString("extra:title", "写月志");
                mBundle.putInt("extra:status", 3);
                startIntent(OALogReleaseActivity.class,mBundle);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object people = parent.getItemAtPosition(position);
        // Only items that are OALogIndexBean open the detail screen; any other item at that
        // position is ignored.
        if (people instanceof OALogIndexBean) {
            startActivity(new Intent(getContext(), OALogDetailActivity.class).putExtra("extra:log_people_info", (OALogIndexBean) people));
        }
    }

    /**
     * 添加查看人
     */
    public void setaddpeople(boolean admin,boolean isGetPeopleList){

        Bundle bundle=new Bundle();
        bundle.putString("extra:title", "添加查看人");
        // The list extra is added only when at least one row has loaded; otherwise the key is
        // absent.
        if (mDataList!=null&&mDataList.size()>0){
            bundle.putParcelableArrayList("extra:log_add_people_list", mDataList);
        }
        if (currentRosterDetailsBean!=null){
            // extra:is_member is set only for admin "1" and is never put as false, so it is also
            // absent before roster details arrive.
            if (currentRosterDetailsBean.is_admin.equals("1")){
                bundle.putBoolean("extra:is_member", true);
            }
        }
        bundle.putBoolean("extra:permission", admin);
        bundle.putInt("extra:type_id", institutiontype);
        bundle.putBoolean("extra:read_permission", isGetPeopleList);
        startActivityForResult(OAAttentionListActivity.class,bundle,0x100);
    }

    @Override
    public void onSuccess(String unReadMsgCount, List<OALogIndexBean> dataList, boolean isRefresh) {
        // Stops the refresh indicator before anything else, whether this page was a refresh or a
        // load-more.
        mRefreshListView.onRefreshComplete(); //完成刷新
        if (getActivity() != null) {
            ((OALogStatisticalIndexActivity) getActivity()).setUnReadCount(unReadMsgCount);
        }

        // A refresh replaces the mirror and a load-more appends to it. The adapter receives only
        // this page plus the flag and applies the same replace-or-append itself.
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(dataList);
        } else {
            mDataList.addAll(dataList);
        }
        mPeopleAdapter.setDatalist(dataList, isRefresh);
    }

    @Override
    public void onFailure(String errDesc, int errCode) {
        // Shows a retry view that calls request() with the current sPage, so after a failed
        // load-more the retry fetches the same incremented page again.
        mRefreshListView.onRefreshComplete(); //完成刷新
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重新加载
                        request();
                    }
                });
        ToastUtil.show(getContext(), "" + errDesc);
    }

    @Override
    public void onLastItemVisible() {
        // Stops when fewer rows exist than full pages would give. With sLimit 1000 and sPage 1, 40
        // rows gives 40 < 1000, so no request is made. With exactly 1000 rows, sPage becomes 2. An
        // empty adapter skips the check and requests the next page.
        if (mPeopleAdapter.getCount() > 0 && mPeopleAdapter.getCount() < sLimit * sPage) {
            ToastUtil.show(getContext(), "没有更多数据了");
            return;
        }
        sPage++;
        request(); //上拉加载更多
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from page 1, and onSuccess's refresh flag then makes the data
        // replace the old list.
        sPage = 1;
        request(); //下拉刷新
    }

    private void request() {
        // Readers with permission send the page plus a confidential level read from
        // SharedPreferences, defaulting to 0. Everyone else sends limit and page as strings.
        if (mReadPermission) {
            int read_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
            mOaIndexPeopleListBiz.request(String.valueOf(sPage), read_level);
        } else {
            mOaIndexPeopleListBiz.request(String.valueOf(sLimit), String.valueOf(sPage));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static flag is cleared here, but page 1 is reloaded on every resume regardless of
        // its value.
        if (isRefresh) {
            isRefresh = false;
        }
        onRefresh(mRefreshListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Only UPDATE_LOG messages trigger a reload. MAIN thread mode lets the refresh touch views
        // directly.
        if (message.type.equals(EventBusConfig.UPDATE_LOG)) {
           onRefresh(mRefreshListView);
        }
    }

}
