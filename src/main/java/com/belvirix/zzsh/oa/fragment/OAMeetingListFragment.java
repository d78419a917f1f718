/*
 * Shows a paged, pull-to-refresh list of meetings loaded through OAMeetingListBiz, which reports
 * back through onSuccess and onFailure. Each request either searches by keyword or, when the
 * arguments carry a member_id, asks for that member's meetings. mPage is reset to 1 by a
 * pull-to-refresh, a search, an OK result from a screen opened with request 0x100, or an
 * UP_MEETING event. After that, onSuccess advances mPage for each non-empty page, and it replaces
 * the list whenever the page is 1. The fragment registers with the event bus in findView and
 * unregisters in onDestroy.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.activity.OAMeetingDetailsActivity;
import com.belvirix.zzsh.oa.activity.OAMeetingStatisticalIndexActivity;
import com.belvirix.zzsh.oa.activity.OANewMessageListActivity;
import com.belvirix.zzsh.oa.adapter.OAMeetingListAdapter;
import com.belvirix.zzsh.oa.bean.OAMeetingListBean;
import com.belvirix.zzsh.oa.biz.OAMeetingListBiz;
import com.belvirix.zzsh.oa.contact.ui.ContactMainActivity;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会议列表
 */
public class OAMeetingListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener,
        OAMeetingListBiz.OnCallbackListener {

    private PullToRefreshListView mListView;
    private OAMeetingListAdapter mAdapter;
    private OAMeetingListBiz mMeetingListBiz;
    private ArrayList<OAMeetingListBean> mList;
    /**
     * The page the next request asks for. A value of 1 makes the next success replace the rows
     * rather than append to them.
     */
    private int mPage = 1;
    private BelowView mBelowView;
    /**
     * Public and static, so every instance shares it. initialize overwrites it from
     * OAMeetingStatisticalIndexActivity.
     */
    public static int institutiontype = 3;
    public static boolean mPermission = false;
    /**
     * Set only by the keyboard's search action and sent only with keyword requests. An empty
     * trimmed input removes the filter.
     */
    private String keyword = "";
    private LinearLayout searchParentLayout;
    private EditText searchContentEdit;
    /**
     * Shows the search bar and lets the contact screen's tab title show the count. Only the
     * one-argument constructor sets it, through the fragment's arguments, so it survives the
     * fragment's recreation.
     */
    private boolean isGetAll = false;

    public OAMeetingListFragment() {
        super();
    }

    /**
     * The flag goes into the arguments under "extra:is_get_all", and onCreateView reads it back
     * into the field.
     */
    public OAMeetingListFragment(boolean isGetAll) {
        Bundle args = new Bundle();
        args.putBoolean("extra:is_get_all", isGetAll);
        setArguments(args);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState, String intentAction) {
        // With the no-argument constructor there are no arguments, so member_id stays "" and
        // isGetAll stays false.
        if (getArguments() != null){
            member_id = getArguments().getString("extra:member_id", "");
            isGetAll = getArguments().getBoolean("extra:is_get_all");
        }
        return inflater.inflate(R.layout.fragment_oa_meeting, null);
    }

    private View emptyView;

    @Override
    protected void findView() {
        // This pairs with unRegister in onDestroy, so upDate receives events only between the two
        // calls.
        EventBusUtils.register(this);
        emptyView = findViewById(R.id.empty_layout_tv);

        searchParentLayout = (LinearLayout) findViewById(R.id.searchParentLayout);
        searchParentLayout.setVisibility(isGetAll ? View.VISIBLE : View.GONE);
        searchContentEdit = (EditText) findViewById(R.id.search_content_edit);
        searchContentEdit.setHint("请输入您要搜索的标题...");
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed here. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    refreshData();
                    //收起软键盘
                    AppUtil.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void initialize() {
        // Copied at each initialize, so later changes in that activity are not seen until the next
        // initialize.
        institutiontype = OAMeetingStatisticalIndexActivity.institutiontype;
        mPermission = OAMeetingStatisticalIndexActivity.mPermission;
        mList = new ArrayList<OAMeetingListBean>();
        mAdapter = new OAMeetingListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mMeetingListBiz = new OAMeetingListBiz(this);
        // mMeetingListBiz must exist before this first request, because requestData calls it.
        requestData();
        setBelowView();
    }

    /**
     * With no member_id, the request sends the page, a page size of 20 and the keyword. Otherwise
     * it sends the page, the member_id and "1".
     */
    private void requestData(){
        if (TextUtils.isEmpty(member_id))
            mMeetingListBiz.request(mPage, 20, keyword);
        else
            mMeetingListBiz.request(mPage, member_id,"1");
    }

    public void refreshData() {
        mPage = 1;
        requestData();
    }

    /**
     * 添加发布会议按钮
     */
    private void setBelowView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(getContext(), mView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tv = (TextView) mView.findViewById(R.id.text);
        tv.setOnClickListener(OAMeetingListFragment.this);
        tv.setText("发布会议");
        // Any touch on the popup's root view dismisses it. Returning false does not consume the
        // touch, so the view still gets it.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only this id is handled. Request code 0x100 makes an OK result reload from page 1 in
        // onActivityResult.
        if (v.getId() == R.id.announcement_new_tips_tv){
            Bundle mBundle = new Bundle();
            mBundle.putInt("extra:from_where", OANewMessageListActivity.FROM_MEETING);
            startActivityForResult(OANewMessageListActivity.class, mBundle , 0x100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("extra:bean", (OAMeetingListBean) parent.getItemAtPosition(position));
        mBundle.putInt("extra:type_id", OAMeetingStatisticalIndexActivity.institutiontype);
        // This is true only when a member_id was given and it differs from the logged-in user's.
        // An empty member_id, or the user's own id, gives false.
        mBundle.putBoolean("extra:from_archive", !TextUtils.isEmpty(member_id) && !DaoSharedPreferences.getInstance().getUserInfo().member_id.equals(member_id));
        startActivityForResult(OAMeetingDetailsActivity.class, mBundle, 0x100);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLastItemVisible() {
        // onSuccess has already advanced mPage past the last non-empty page, so this asks for the
        // next one. After an empty page mPage stays put, and the same page is asked for again on
        // the next scroll.
        requestData();
    }

    @Override
    public void onSuccess(String countDesc, List<OAMeetingListBean> list) {
        // Ends the pull indicator first, even for an empty or null page.
        mListView.onRefreshComplete();
        if (null == list) {
            list = new ArrayList<>();
        }

        // Only the first page sets the empty view, and it swaps in a new list object rather than
        // clearing the old one, handing it to the adapter so an empty first page clears the rows.
        if (mPage == 1) {
            emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            mList = new ArrayList<OAMeetingListBean>();
            mAdapter.setDataSource(mList);
            // The tab title changes only in get-all mode inside ContactMainActivity. Tab 2 shows
            // the title with countDesc on a second line.
            if (isGetAll && getActivity() instanceof ContactMainActivity) {
                ((ContactMainActivity) getActivity()).upTabTitle(2, "会议\n" + countDesc);
            }
        }
        // An empty later page leaves both mPage and the adapter's data unchanged.
        if (list.size() > 0) {
            mList.addAll(list);
            mPage++;
            mAdapter.setDataSource(mList);
        }
    }

    @Override
    public void onFailure(String error, int code) {
        // mPage is left unchanged, so the next scroll or refresh retries the same page.
        mListView.onRefreshComplete();
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Both the details screen and the new-message list use code
        // 0x100.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 0x100:
                mPage = 1;
                requestData();
                break;
        }
    }

    private String member_id = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage msg) {
        // Runs on the main thread because it touches views. Any other message type is ignored.
        if (msg.type.equals(EventBusConfig.UP_MEETING)) {
            mPage = 1;
            refreshData();
        }
    }
}
