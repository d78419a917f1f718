/*
 * Lets the user pick one of their shops from a paged pull-to-refresh list and set a share flag
 * with a checkbox, then sends the device serial, the chosen shop's id and type, and the flag
 * through MineDeviceOpenShareBiz, finishing the screen on success. initialize reads the intent
 * extras and requests page 0. Each successful page arrives in onSuccess, which filters the items
 * into mMyShops, checks the row whose id equals the incoming typeid, and advances mPageNum.
 * Pull-down refresh and returning from a paused state both reset mPageNum to 0, so the next
 * success replaces the list instead of appending to it.
 */
package com.belvirix.zzsh.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.myhome.biz.MineDeviceOpenShareBiz;
import com.belvirix.zzsh.shop.adapter.ChoiceOpenShareAdapter;
import com.belvirix.zzsh.shop.bean.MyShopsBean;
import com.belvirix.zzsh.shop.biz.GetMyOpenShopListBiz;
import com.belvirix.zzsh.widget.CommunicationMomentsList;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享内容类型
 */
public class ChoiceOpenShareTypeActivity extends BaseActivity implements View.OnClickListener,
        CommunicationMomentsList.OnClickHeadView, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, GetMyOpenShopListBiz.OnListener {

    private PullToRefreshListView mMyShopListview;//我的店列表
    private ChoiceOpenShareAdapter mAdapter;
    /**
     * Next page to request: starts at 0, is incremented after every successful load, and is reset
     * to 0 by refresh and resume.
     */
    private int mPageNum = 0;
    /**
     * Accumulates the filtered shops across pages; it is cleared only when a page-0 result
     * arrives.
     */
    protected List<MyShopsBean> mMyShops;//我的店列表对象
    private GetMyOpenShopListBiz mGetMyOpenShopListBiz;
    private TextView mRightTv;
    private MineDeviceOpenShareBiz mMineDeviceOpenShareBiz;
    /**
     * Set in onPause so onResume can tell a return to the screen from the first resume after
     * creation.
     */
    private boolean isPause = false;
    private CheckBox msharecb;
    private String typeid;
    private String isshare;
    private String deviceserival;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_choice_open_share);
    }

    @Override
    protected void findView() {
        mRightTv = (TextView) findViewById(R.id.select_type_ibtn);
        mRightTv.setOnClickListener(this);
        mMyShopListview = (PullToRefreshListView)findViewById(R.id.choice_open_share_listview);
        mMyShopListview.setOnRefreshListener(this);
        mMyShopListview.getRefreshableView().setOnItemClickListener(this);
        mMyShopListview.setOnLastItemVisibleListener(this);
        findViewById(R.id.back_ib).setOnClickListener(this);
        // Single choice mode lets getCheckedItemPosition report the shop the user tapped, or the
        // one preselected in onSuccess.
        mMyShopListview.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        msharecb = (CheckBox)findViewById(R.id.local_show_share_button);

    }

    @Override
    protected void initialize() {

        typeid = getIntent().getStringExtra("typeid");
        isshare = getIntent().getStringExtra("isshare");
        // The device serial is read from the extra key "deviceservial"; if it is empty, the
        // confirm button only shows a toast.
        deviceserival = getIntent().getStringExtra("deviceservial");

        mMyShops = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new ChoiceOpenShareAdapter(this);
            mMyShopListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mGetMyOpenShopListBiz = new GetMyOpenShopListBiz(this);
        mGetMyOpenShopListBiz.request(mPageNum);
        mMineDeviceOpenShareBiz = new MineDeviceOpenShareBiz(new MineDeviceOpenShareBiz.Callback() {

            @Override
            public void onSuccess(String message) {
                finish();
            }

            @Override
            public void onFailure(String message, int errorCode) {
                ToastUtil.show(ChoiceOpenShareTypeActivity.this,message);
            }
        });

        // A missing share flag defaults to "1", which checks the box. Values other than "1" or "2"
        // leave the checkbox as the layout set it.
        if(TextUtils.isEmpty(isshare))
            isshare = "1";

        if(isshare.equals("1"))
            msharecb.setChecked(true);
        else if(isshare.equals("2"))
            msharecb.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.select_type_ibtn:
                // Returns -1 when nothing is checked; in that case the id and type below stay null
                // and are sent as null.
                int checkedPosition = mMyShopListview.getRefreshableView().getCheckedItemPosition();
                String classid = null;
                String classtype = null;
                // List positions are one above adapter indexes (position 1 is adapter item 0),
                // matching setItemChecked(i+1) in onSuccess. Position 0 is therefore treated as no
                // choice.
                if(checkedPosition > 0) {
                    checkedPosition -= 1;
                    classid = mAdapter.getItem(checkedPosition).id;
                    classtype = String.valueOf((mAdapter.getItem(checkedPosition).type));
                }

                // The checkbox state at confirm time overrides the flag passed in: checked sends
                // "1", unchecked sends "2".
                if(msharecb.isChecked())
                    isshare = "1";
                else
                    isshare = "2";

                if(TextUtils.isEmpty(deviceserival))
                    ToastUtil.show(this,"未获取到设备号");
                else
                    mMineDeviceOpenShareBiz.request(deviceserival,classid,classtype,isshare);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickBg() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                ;
        }
        // Back has already finished the activity, and the key event is still passed on to the
        // superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 0 makes onSuccess clear the old list before adding the fresh results.
        mPageNum = 0;
        mGetMyOpenShopListBiz.request(mPageNum);
    }
    /**
     * 滑到最底部继续请求
     */
    @Override
    public void onLastItemVisible() {
        // mPageNum already points past the last loaded page. For example, after the first load it
        // is 1, so reaching the bottom requests page 1.
        mGetMyOpenShopListBiz.request(mPageNum);
    }
    /**
     * 获取我的店铺成功回调
     * @param myShopsBeans
     */
    @Override
    public void onSuccess(List<MyShopsBean> myShopsBeans) {
        mMyShopListview.onRefreshComplete();
        // Only a page-0 result replaces the contents; later pages append to what is already shown.
        if (mPageNum == 0) {
            if (mMyShops.size() > 0) {
                mMyShops.clear();
            }
        }
        if (!CollectionUtil.isEmpty(myShopsBeans)) {
            for (MyShopsBean item : myShopsBeans) {
                // Items with a type of 0 or less, or of type 6, are dropped and never appear in
                // the list.
                if(item.type > 0 && item.type != 6) {
                    mMyShops.add(item);
                }
            }
        }
        mAdapter.setDataSource(mMyShops);
        if (CollectionUtil.isEmpty(mMyShops)) {
            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            mMyShopListview.setVisibility(View.GONE);
        } else {
            mMyShopListview.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            // The shop matching the incoming typeid is re-checked after each load. Its row is
            // index + 1 because of the one-row offset used in onClick.
            if(!TextUtils.isEmpty(typeid)) {
                for(int i = 0;i < mAdapter.getCount();i++) {
                    if(mAdapter.getItem(i).id.equals(typeid))
                        mMyShopListview.getRefreshableView().setItemChecked(i+1,true);
                }
            }
        }
        // This also runs after a refresh, so the page counter is 1 again once page 0 has loaded.
        mPageNum++;
    }

    /**
     * 获取我的店铺失败回调
     * @param failMsg
     * @param status
     */
    @Override
    public void onFail(String failMsg, int status) {
        // Ends the refresh indicator on failure too; mPageNum is not advanced, so the same page is
        // requested again next time.
        mMyShopListview.onRefreshComplete();
        ToastUtil.show(this,failMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flipping the flag back means only one reload happens per pause, and the page-0 request
        // replaces the list.
        if (isPause){
            isPause = !isPause;
            mPageNum = 0;
            mGetMyOpenShopListBiz.request(mPageNum);
        }
    }
}
