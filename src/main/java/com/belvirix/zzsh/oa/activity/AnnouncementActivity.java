/*
 * Shows a paged list of announcements fetched 20 at a time. Pull-to-refresh restarts at page one,
 * and reaching the last row asks for the next page. mPage is shared state: every reload resets it
 * to 1, and the list callback advances it only when a page comes back non-empty, then hands the
 * accumulated mList to the adapter. Users whose intent carries the permission flag get a publish
 * button and can long-press a row to delete it. Any screen opened with request code 256 that
 * returns RESULT_OK triggers a reload from page one, and an unread count in each response drives a
 * tip bar that opens the new-message list.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.adapter.AnnouncementAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnouncementListBean;
import com.belvirix.zzsh.oa.biz.OAAnnouncementDeleteBiz;
import com.belvirix.zzsh.oa.biz.OAAnnouncementListBiz;
import com.belvirix.zzsh.oa.widget.OAEmptyView;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.BelowView;

import java.util.ArrayList;

/**
 * 公告
 */
public class AnnouncementActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        OAAnnouncementListBiz.OnCallbackListener, OAAnnouncementDeleteBiz.OnCallbackListener {

    /**
     * 列表控件
     */
    private PullToRefreshListView mListView;

    /**
     * 页码
     */
    private int mPage = 1;

    /**
     * 列表数据
     */
    private ArrayList<OAAnnouncementListBean.Data> mList;

    /**
     * 适配器
     */
    private AnnouncementAdapter mAdapter;

    /**
     * 获取公告列表
     */
    private OAAnnouncementListBiz mListBiz;

    /**
     * 删除一条公告
     */
    private OAAnnouncementDeleteBiz mDeleteBiz;

    /**
     * 空View
     */
    private OAEmptyView mEmptyView;

    /**
     * 底部View
     */
    private BelowView mBelowView;

    /**
     * 判断是否有添加公告的权限
     */
    private boolean mPermission = false;


    /**
     * Tip bar that shows the unread count from the list response; it is hidden when the count is
     * zero or less, and tapping it opens the new-message list.
     */
    private TextView msgtipstv;
    /**
     * 机构类型,默认为3
     */
    private int institutiontype = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_announcement_activity);
    }

    @Override
    protected void findView() {
        msgtipstv=(TextView) findViewById(R.id.announcement_new_tips_tv);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Click and long-click listeners go on the inner ListView from getRefreshableView, while
        // the refresh and last-item listeners go on the pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(this);
        mListView.getRefreshableView().setOnItemLongClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        msgtipstv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // 标题
        TitleBuilder builder = new TitleBuilder(this);
        builder.setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText(R.string.announcement).build();

        // 接收数据
        Intent intent = getIntent();
        // Without the permission extra the title gets no right button, so publishing is
        // unavailable; the type id defaults to 3 and is forwarded to the release screen.
        if (intent != null) {
            mPermission = intent.getBooleanExtra("extra:permission", false);
            if (mPermission) {
                builder.setRightText("发布公告").setRightOnClickListener(this).build();
            }
            institutiontype=intent.getIntExtra("extra:type_id",3);
        }

        // mList must exist before setRequest runs, because the list callback clears it and appends
        // to it.
        mList = new ArrayList<>();
        mAdapter = new AnnouncementAdapter(this);
        mListView.setAdapter(mAdapter);

        mListBiz = new OAAnnouncementListBiz(this);
        mDeleteBiz = new OAAnnouncementDeleteBiz(this);

        setRequest(mPage);

        // 底部View
        setBelowView();

        // 空的View
        mEmptyView = new OAEmptyView(this);
        mEmptyView.setImage(R.drawable.tool_gonggao_img01);
        mEmptyView.setImageMargin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:// 返回
                finish();
                break;
            case R.id.right_tv:// 发布公告
                Bundle bundle=new Bundle();
                bundle.putInt("extra:type_id",institutiontype);
                // Request code 256 is shared by all three screens opened from this activity, so
                // any of them returning RESULT_OK reloads the list in onActivityResult.
                startActivityForResult(AnnouncementReleaseActivity.class,bundle, 256);
                break;
            case R.id.announcement_new_tips_tv:
                Bundle Bundle = new Bundle();
                // Tells the message list that it was opened from announcements and whether the
                // user has publish rights.
                Bundle.putInt("extra:from_where", OANewMessageListActivity.FROM_ANNOUNCEMENT);
                Bundle.putBoolean("extra:is_member", mPermission);
                startActivityForResult(OANewMessageListActivity.class, Bundle,256);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The row is looked up through the parent rather than taken from mList, and only its id is
        // passed to the detail screen.
        bundle.putString("extra:id", ((OAAnnouncementListBean.Data) parent.getItemAtPosition(position)).id);
        startActivityForResult(OAAnnouncementDetailsActivity.class, bundle,256);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OAAnnouncementListBean.Data data = (OAAnnouncementListBean
                .Data) parent.getItemAtPosition(position);
        // Returning true below consumes the long press even without permission, so it never also
        // triggers the item click.
        if (mPermission) {
            showDialog(data);
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the list callback clear mList before adding the fresh rows.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onLastItemVisible() {
        // Loads another page only when the last one was full. Example: after one response of 20
        // rows mPage is 2, and 20 < (2-1)*20 is false, so page 2 is requested; after a response of
        // 15 rows, 15 < 20 stops further requests.
        if (!(mList.size() < (mPage - 1) * 20))
            setRequest(this.mPage);
    }

    @Override
    public void onSuccess(OAAnnouncementListBean result) {
        // Stops the refresh indicator first, whichever branch follows.
        mListView.onRefreshComplete();

        if (result != null) {
            int count=result.notice_unread_count;
            if (count>0){
                String commentReview=String.format(getResources().getString(R.string.oa_message_tips_tv),count);
                msgtipstv.setText(commentReview);
                msgtipstv.setVisibility(View.VISIBLE);
            }else{
                msgtipstv.setVisibility(View.GONE);
            }
        }

        // A page-one response replaces the list rather than extending it; this covers refresh,
        // retry and reloads after returning from other screens.
        if (mPage == 1) {
            if (mList != null && mList.size() > 0) {
                mList.clear();
            }
        }

        if (result != null && result.data != null && result.data.size() > 0) {
            mEmptyView.setVisible(false);
            mList.addAll(result.data);
            // mPage advances only on a non-empty page, so it names the next page to fetch.
            mPage++;
        } else {
            // An empty first page shows the empty view, while an empty later page keeps the
            // existing rows and only shows a toast.
            if (mPage == 1) {
                mEmptyView.setVisible(true).setFirstText("暂无公告哟~");
            } else {
                ToastUtil.show(this,"暂无更多数据");
            }
        }

        // The adapter is given the whole accumulated list every time, even when nothing new was
        // added.
        mAdapter.setDataSource(mList);
    }

    @Override
    public void onSuccess() {
        // The argument-free success callback reloads from page one so that the list reflects the
        // change.
        mPage = 1;
        setRequest(mPage);
    }

    @Override
    public void onFailure(String error, int code) {
        mListView.onRefreshComplete();
        // The empty view doubles as a retry button that reloads from page one.
        mEmptyView.setVisible(true).setFirstText("加载异常,请重新加载")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPage = 1;
                        setRequest(mPage);
                    }
                });

        ToastUtil.show(this, error);
    }

    /**
     * 获取公告列表数据
     *
     * @param page 上拉加载的页面
     */
    public void setRequest(int page) {
        // The page size is fixed at 20, the same value onLastItemVisible uses to decide whether
        // more pages exist.
        mListBiz.request(String.valueOf(20), String.valueOf(page));
    }

    /**
     * 设置底部View
     */
    private void setBelowView() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.oa_popup_announcement, null);
        mBelowView = new BelowView(this, popupView);
        mBelowView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mBelowView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView textView = (TextView) popupView.findViewById(R.id.text);
        textView.setOnClickListener(this);
        textView.setText("文本公告");

        // Any touch on the popup content dismisses it; returning false lets the touch continue to
        // the touched view.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBelowView.dismissBelowView();
                return false;
            }
        });
    }

    /**
     * 显示弹出Dialog
     */
    private void showDialog(final OAAnnouncementListBean.Data data) {
        new CustomDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the row's id is sent, and nothing is removed from mList here.
                        mDeleteBiz.request(data.id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens that return without RESULT_OK leave the list as it is.
        if (resultCode!=RESULT_OK){
            return;
        }
        switch (requestCode){
            case 256:
                mPage = 1;
                setRequest(mPage);
                break;
        }
    }
}
