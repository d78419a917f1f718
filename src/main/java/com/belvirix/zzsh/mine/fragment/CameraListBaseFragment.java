/*
 * Shared paged camera list. Subclasses choose the url, an optional list type and whether devices
 * can be managed, and pages load through GetMineCameraListBiz into a pull-to-refresh ListView.
 * initialize uses views found in findView, so it must run after it. A refresh restarts at page 0
 * and replaces the list when the reply arrives. Reaching the last item appends pages until one
 * comes back empty. A tap opens PlayActivity. On manageable lists a long press opens
 * OACameraSettingActivity, and a RESULT_OK return reloads the list.
 */
package com.belvirix.zzsh.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.adapter.BaseAbsAdapter;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.ezopen.uikit.PlayActivity;
import com.belvirix.zzsh.mine.bean.MineCameraPrivateBean;
import com.belvirix.zzsh.mine.biz.GetMineCameraListBiz;
import com.belvirix.zzsh.oa.activity.OACameraSettingActivity;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视野摄像头列表页（我的、公司、关注、分享共用），点一项打开播放；可管理的列表长按一项打开设备设置
 */
public abstract class CameraListBaseFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private View mEmptyLl;
    private CameraAdapter mAdapter;
    private GetMineCameraListBiz mBiz;
    /**
     * Backing list for the adapter. It is kept across pages and cleared only when a refresh reply
     * arrives.
     */
    private final List<MineCameraPrivateBean> mCameras = new ArrayList<>();
    /**
     * Next page to request. setRefresh resets it to 0, and each non-empty page advances it by one.
     */
    private int mPageNum;
    /**
     * True when the pending reply should replace the list, false when it should append.
     */
    private boolean mRefresh;
    /**
     * Set when a page comes back empty. It stops further last-item loads until a non-empty page
     * clears it.
     */
    private boolean mNoMoreData;
    /**
     * True while a request is in flight, which keeps onLastItemVisible from sending the same page
     * twice.
     */
    private boolean mLoading;
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_SETTING = 0x120;

    /**
     * Endpoint for this tab, passed to GetMineCameraListBiz on every request.
     */
    protected abstract String getListUrl();

    /** 列表里的设备能否设置(改名、分享、删除) */
    protected boolean canManage() {
        // Defaults to false, so long-press settings are wired only in subclasses that return true.
        return false;
    }

    /** 设备所属公司，删除设备时用 */
    protected String getCompanyId() {
        // Defaults to null. It is sent to the settings screen as extra:company_id, so subclasses
        // that do not override it send null.
        return null;
    }

    protected String getListType() {
        // Optional list type sent with each request. It is null by default, and the office and
        // share tabs return "1" and "2".
        return null;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.mine_camera_list_fragment, container, false);
    }

    @Override
    protected void findView() {
        mListView = (PullToRefreshListView) findViewById(R.id.camera_listview);
        mEmptyLl = findViewById(R.id.empty_ll);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
        // The long-press listener goes on the inner ListView from getRefreshableView and is set
        // only here. canManage must therefore return its final value by the time findView runs.
        if (canManage()) {
            mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position may land on a row that is not a bean, or on null. Such rows are
                    // ignored and the press is not consumed.
                    Object item = parent.getItemAtPosition(position);
                    if (!(item instanceof MineCameraPrivateBean)) {
                        return false;
                    }
                    MineCameraPrivateBean bean = (MineCameraPrivateBean) item;
                    Intent intent = new Intent(getActivity(), OACameraSettingActivity.class);
                    intent.putExtra("deviceserial", bean.deviceSerial);
                    intent.putExtra("title", bean.deviceName);
                    intent.putExtra("extra:company_id", getCompanyId());
                    // Started for a result so that a RESULT_OK return from settings can trigger a
                    // reload.
                    startActivityForResult(intent, REQUEST_SETTING);
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request with RESULT_OK reloads. A cancel or any other request code
        // leaves the list as it is.
        if (requestCode == REQUEST_SETTING && resultCode == android.app.Activity.RESULT_OK) {
            setRefresh();
        }
    }

    @Override
    protected void initialize() {
        mAdapter = new CameraAdapter();
        mListView.setAdapter(mAdapter);
        mBiz = new GetMineCameraListBiz(new GetMineCameraListBiz.OnListener() {
            @Override
            public void onSuccess(List<MineCameraPrivateBean> list) {
                // Loading and the pull indicator are cleared first, so both an empty and a
                // non-empty reply end the spinner.
                mLoading = false;
                mListView.onRefreshComplete();
                // The list is replaced when the reply arrives, not when the refresh starts. The
                // old items stay visible until new data comes, and a failed refresh keeps them.
                if (mRefresh) {
                    mCameras.clear();
                }
                // A non-empty page is appended and advances mPageNum: a refresh returning 10 items
                // leaves mPageNum at 1, so the next scroll asks for page 1. An empty or null page
                // sets mNoMoreData and leaves mPageNum unchanged.
                if (!CollectionUtil.isEmpty(list)) {
                    mCameras.addAll(list);
                    mPageNum++;
                    mNoMoreData = false;
                } else {
                    mNoMoreData = true;
                }
                // The empty view follows the whole accumulated list, not the last page, so an
                // empty second page still shows the earlier items.
                mEmptyLl.setVisibility(mCameras.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setDataSource(mCameras);
            }

            @Override
            public void onFail(String msg, int code) {
                // On failure nothing is cleared or advanced, so a later scroll to the end asks for
                // the same page again.
                mLoading = false;
                mListView.onRefreshComplete();
                mEmptyLl.setVisibility(mCameras.isEmpty() ? View.VISIBLE : View.GONE);
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), msg);
                }
            }
        });
        // Loads page 0 as soon as the biz exists.
        setRefresh();
    }

    /**
     * 重新加载
     */
    public void setRefresh() {
        // The method is public, so a host may call it before initialize has created the biz. Such
        // early calls do nothing instead of failing.
        if (mBiz == null) {
            return;
        }
        mLoading = true;
        mRefresh = true;
        mPageNum = 0;
        // This path does not check mLoading the way onLastItemVisible does, so a refresh can start
        // while a page load is still pending.
        mBiz.request(getListUrl(), getListType(), mPageNum);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        setRefresh();
    }

    @Override
    public void onLastItemVisible() {
        // Both flags must be clear: an empty last page or a pending request suppresses loading the
        // next page.
        if (!mNoMoreData && !mLoading) {
            mLoading = true;
            mRefresh = false;
            // Requests the page number as advanced by the last non-empty reply.
            mBiz.request(getListUrl(), getListType(), mPageNum);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same guard as the long press: rows that are not beans are ignored.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof MineCameraPrivateBean)) {
            return;
        }
        MineCameraPrivateBean bean = (MineCameraPrivateBean) item;
        // The list bean carries only serial, name and cover url. The camera and device info for
        // PlayActivity are therefore assembled here with one camera, camera number 1, camera count
        // 1 and status 1.
        EZCameraInfo cameraInfo = new EZCameraInfo();
        cameraInfo.setDeviceSerial(bean.deviceSerial);
        cameraInfo.setCameraName(bean.deviceName);
        cameraInfo.setCameraCover(bean.picUrl);
        cameraInfo.setCameraNo(1);
        EZDeviceInfo deviceInfo = new EZDeviceInfo();
        deviceInfo.setDeviceSerial(bean.deviceSerial);
        deviceInfo.setDeviceName(bean.deviceName);
        deviceInfo.setCameraNum(1);
        deviceInfo.setStatus(1);
        List<EZCameraInfo> cameras = new ArrayList<>();
        cameras.add(cameraInfo);
        deviceInfo.setCameraInfoList(cameras);
        Intent intent = new Intent(getActivity(), PlayActivity.class);
        // The info objects go under the com.videogo extra keys, and title and serial are also sent
        // as plain string extras.
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        intent.putExtra("title", bean.deviceName);
        intent.putExtra("deviceserial", bean.deviceSerial);
        startActivity(intent);
    }

    /**
     * Left empty, because taps are handled by onItemClick and the long-press listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Binds each camera to its name, serial and cover views. Rows are recycled through
     * convertView, and the child views are looked up again on every bind.
     */
    private class CameraAdapter extends BaseAbsAdapter<MineCameraPrivateBean> {

        CameraAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mine_camera_list_item, parent, false);
            }
            MineCameraPrivateBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.camera_name_tv)).setText(bean.deviceName);
            ((TextView) convertView.findViewById(R.id.camera_serial_tv)).setText(bean.deviceSerial);
            // The cover url is passed to GlideUtil together with the row's ImageView.
            com.belvirix.zzsh.utils.GlideUtil.load(mContext, bean.picUrl, (ImageView) convertView.findViewById(R.id.camera_cover_iv));
            return convertView;
        }
    }
}
