/*
 * Shows a paged list of tasks that OATaskListBiz returns for role "5" and the signed-in member's
 * id, under the title 我审核的, with pull-to-refresh and load-more on an XRecyclerView. initialize
 * builds the row adapter and the Biz callback, and every onResume starts a page-1 reload through
 * onRefresh. onRefresh and onLoadMore both call requestnew with the shared mPage, and the
 * callbacks append rows and advance the page. The flags mRequesting and mRefreshPending keep only
 * one request in flight: a refresh asked for during a request is held back and sent when that
 * request ends. Tapping a row opens OACompanyTaskDetailsActivity with the task id.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.oa.bean.OATaskListBean;
import com.belvirix.zzsh.oa.biz.OATaskListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OATaskApproveMineActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView rv;
    private List<OATaskListBean> datas = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Sent unchanged with every list request.
     */
    private String role = "5";
    private OATaskListBiz mTaskListBiz;
    /**
     * Next page to request. It starts at 1, onRefresh resets it, and it grows only after a
     * non-empty page arrives.
     */
    private int mPage = 1;
    private int mPageSize = 30;
    /**
     * Becomes false once a page comes back empty, and stays false until a later non-empty page.
     * onLoadMore does nothing while it is false.
     */
    private boolean loadMore = true;
    /**
     * True from sending requestnew until either callback runs, so a second request is never sent
     * on top of the first.
     */
    private boolean mRequesting = false;
    /**
     * Set when onRefresh is called during a request. The callbacks check it and replay the refresh
     * instead of using the stale result.
     */
    private boolean mRefreshPending = false;
    private String member_id;

    /**
     * Only sets the layout. initialize uses rv, so it relies on findView having already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_activity_task_approve_mine);

    }

    @Override
    protected void findView() {
        rv = (XRecyclerView) findViewById(R.id.rv);


    }


    @Override
    protected void initialize() {
        // Read once here. Every later request reuses this id.
        member_id = DaoSharedPreferences.getInstance().getUserInfo().member_id;

        new TitleBuilder(this)
                .setLeftImage(R.drawable.back_btn)
                .setLeftOnClickListener(this)
                .setTitleText("我审核的")
                .build();


        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setPullRefreshEnabled(true);
        rv.setLoadingMoreEnabled(true);
        rv.setLoadingListener(this);
        // XRecyclerView shows this view when the adapter holds no rows, for example after a
        // refresh that returns an empty first page.
        View empty_view = findViewById(R.id.empty_view);
        rv.setEmptyView(empty_view);
        adapter = new CommonRecyclerViewAdapter<OATaskListBean>(mContext, R.layout.item_task_index, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskListBean item, int position) {
                TextView tv_title = (TextView) holder.getView(io.rong.imkit.R.id.tv_title);
                TextView tv_publisher = (TextView) holder.getView(R.id.tv_publisher);
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);
                TextView tv_members = (TextView) holder.getView(R.id.tv_members);
                ImageView item_latest_iv = (ImageView) holder.getView(R.id.item_latest);
                TextView tv_divider = (TextView) holder.getView(R.id.divider);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_pass = (TextView) holder.getView(R.id.tv_pass);
                // Holders are recycled and can keep a previous row's state, so the divider is
                // shown and the rating label hidden before the status switch. The rating label
                // then appears only for status "3" with a rating of 1 to 4.
                tv_divider.setVisibility(View.VISIBLE);
                tv_pass.setVisibility(View.GONE);
                // Status arrives as a string. Any value other than "1", "2", "3" or "6" falls to
                // the default branch and is labelled as timed out.
                switch (item.status) {
                    // 任务进行中
                    case "1":
                        tv_divider.setBackgroundResource(R.color.oa_line);
                        tv_state.setText("任务进行中");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                    case "2":
                        tv_divider.setBackgroundResource(R.color.oa_blue_normal);
                        tv_state.setText("任务已结束，待审核");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_blue_normal));
                        break;
                    case "3":
                        tv_divider.setBackgroundResource(R.color.oa_green_normal);
                        tv_state.setText("任务已审核通过");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_green_normal));
                        tv_pass.setVisibility(View.VISIBLE);
                        // task_complete picks the rating text, its color and its left icon. Any
                        // value outside 1–4 hides the label again.
                        switch (item.task_complete) {
                            case 1:
                                tv_pass.setText("优秀");
                                tv_pass.setTextColor(Color.parseColor("#ff4848"));
                                Drawable excellentIcon = mContext.getResources().getDrawable(R.drawable.ic_pass_excellent);
                                // setCompoundDrawables draws a drawable with its own bounds, so
                                // they are set to its intrinsic minimum size first. Without this
                                // the icon would have empty bounds and would not show.
                                excellentIcon.setBounds(0, 0, excellentIcon.getMinimumWidth(), excellentIcon.getMinimumHeight());
                                tv_pass.setCompoundDrawables(excellentIcon, null, null, null);

                                break;
                            case 2:
                                tv_pass.setText("良好");
                                tv_pass.setTextColor(Color.parseColor("#ff8448"));
                                Drawable goodIcon = mContext.getResources().getDrawable(R.drawable.ic_pass_good);
                                goodIcon.setBounds(0, 0, goodIcon.getMinimumWidth(), goodIcon.getMinimumHeight());
                                tv_pass.setCompoundDrawables(goodIcon, null, null, null);

                                break;
                            case 3:
                                tv_pass.setText("一般");
                                tv_pass.setTextColor(Color.parseColor("#c548ff"));
                                Drawable sosoIcon = mContext.getResources().getDrawable(R.drawable.ic_pass_soso);
                                sosoIcon.setBounds(0, 0, sosoIcon.getMinimumWidth(), sosoIcon.getMinimumHeight());
                                tv_pass.setCompoundDrawables(sosoIcon, null, null, null);

                                break;
                            case 4:
                                tv_pass.setText("差");
                                tv_pass.setTextColor(Color.parseColor("#4896ff"));
                                Drawable badIcon = mContext.getResources().getDrawable(R.drawable.ic_pass_bad);
                                badIcon.setBounds(0, 0, badIcon.getMinimumWidth(), badIcon.getMinimumHeight());
                                tv_pass.setCompoundDrawables(badIcon, null, null, null);

                                break;
                            default:
                                tv_pass.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case "6":
                        tv_divider.setBackgroundResource(R.color.oa_red_for_not_pass);
                        tv_state.setText("任务未审核通过");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_red_for_not_pass));
                        break;
                    default:
                        tv_divider.setBackgroundResource(R.color.oa_line);
                        tv_state.setText("任务已超时");
                        tv_state.setTextColor(mContext.getResources().getColor(R.color.oa_line));
                        break;
                }
                // Levels 1 to 5 and 100 each give the title its own color and left icon, sized the
                // same way as the rating icons.
                switch (item.task_level) {
                    case 1:
                        tv_title.setTextColor(Color.parseColor("#ef5b5c"));
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable, null, null, null);

                        break;
                    case 2:
                        tv_title.setTextColor(Color.parseColor("#fda23a"));
                        Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable2, null, null, null);

                        break;
                    case 3:
                        tv_title.setTextColor(Color.parseColor("#dd59f1"));
                        Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable3, null, null, null);
                        break;
                    case 4:
                        tv_title.setTextColor(Color.parseColor("#5cb5f2"));
                        Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable4, null, null, null);
                        break;
                    case 5:
                        tv_title.setTextColor(Color.parseColor("#50d76a"));
                        Drawable drawable5 = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable5, null, null, null);
                        break;
                    case 100:
                        tv_title.setTextColor(Color.parseColor("#000000"));
                        Drawable drawable6 = mContext.getResources().getDrawable(R.drawable.icon_task_level_self);
                        drawable6.setBounds(0, 0, drawable6.getMinimumWidth(), drawable6.getMinimumHeight());
                        tv_title.setCompoundDrawables(drawable6, null, null, null);
                        break;
                }
                // Stays empty for task types other than 1 to 4, so the title is then shown without
                // a suffix.
                String suffix = "";
                switch (item.task_type) {
                    case 1:
                        // The comma-separated names are shown with 、 as the separator. For example
                        // "A,B" becomes "领取人：A、B".
                        tv_members.setText("领取人：" + item.task_member_get_names.replace(",", "、"));
                        suffix = "（悬赏任务）";
                        break;
                    case 2:
                        tv_members.setText("领取人：" + item.task_member_get_names.replace(",", "、"));
                        suffix = "（部门任务）";

                        break;
                    case 3:
                        tv_members.setText("参与部门：" + item.department_title);
                        suffix = "（指定部门任务）";
                        break;
                    case 4:
                        tv_members.setText("参与人：" + item.partin_members.replace(",", "、"));
                        suffix = "（个人任务）";
                        break;
                    default:
                        break;
                }
                tv_title.setText(item.title + suffix);
                tv_publisher.setText("发布人：" + item.member_name);
                tv_type.setText("审核人：" + item.checker);
                // The new badge is shown only when is_new equals 1.
                item_latest_iv.setVisibility(item.is_new == 1 ? View.VISIBLE : View.GONE);
            }
        };
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position is one higher than the matching index in datas, so 1 is
                // subtracted. The first task arrives as position 1 and reads datas.get(0).
                Intent intent = new Intent(mContext, OACompanyTaskDetailsActivity.class)
                        .putExtra("extra:id", datas.get(position - 1).id);
                startActivity(intent);
            }


            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mTaskListBiz = new OATaskListBiz(new OATaskListBiz.OnCallbackListener() {
            @Override
            public void onSuccess(List<OATaskListBean> list, String member_points,
                                  String unapproved_points, int unapproved_task_count) {
                // Cleared before any other step, so that onRefresh, if called below, is not
                // deferred again.
                mRequesting = false;
                // A refresh was asked for while this response was in flight. The response is
                // dropped and a page-1 request is sent in its place, since onRefresh already set
                // mPage to 1.
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh();
                    return;
                }
                // Stops the pull-to-refresh indicator.
                rv.refreshComplete();
                // For a non-empty page, page 1 replaces the old rows and the counter moves
                // forward. For example, a refresh sets mPage to 1, and if 30 rows then arrive,
                // datas is cleared, filled with them and mPage becomes 2 for the next load-more.
                if (list.size() > 0) {
                    if (mPage == 1) {
                        datas.clear();
                    }
                    loadMore = true;
                    mPage = mPage + 1;
                } else {
                    // An empty first page still clears the old rows, so the list becomes empty and
                    // the empty view shows. Any empty page turns load-more off.
                    if (mPage == 1) {
                        datas.clear();
                    }
                    loadMore = false;
                    rv.setLoadingMoreEnabled(false);
                }
                datas.addAll(list);
                adapter.notifyDataSetChanged();
                // Some rows are already shown but this page added none, which marks the end of the
                // list. An image toast tells the user.
                if (datas.size() > 0 && list.size() == 0) {
                    ToastUtil.showImage(mContext, R.drawable.jiazai_toast);
                }

            }

            @Override
            public void onFailure(String message, int statusCode, String respanse) {
                // mPage is left unchanged on failure, so the next load-more asks for the same page
                // again.
                mRequesting = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    onRefresh();
                    return;
                }
                // Only the pull indicator is stopped here. loadMore keeps its value, so load-more
                // stays possible after an error.
                rv.refreshComplete();
                ToastUtil.show(mContext, message);
            }
        });

    }

    @Override
    protected void onResume() {
        // Every time the screen becomes visible, including on return from the details screen, the
        // list is reloaded from page 1.
        super.onResume();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Skipped after the last page or while a request is in flight. Unlike onRefresh, a skipped
        // load-more is not queued.
        if (loadMore && !mRequesting) {
            mRequesting = true;
            mTaskListBiz.requestnew(mPage, role, member_id);
        }
    }

    @Override
    public void onRefresh() {
        // The page is reset even when the request is deferred. A load-more that is still running
        // then returns into the pending branch rather than adding its rows.
        mPage = 1;
        if (mRequesting) {
            mRefreshPending = true;
            return;
        }
        mRequesting = true;
        mTaskListBiz.requestnew(mPage, role, member_id);
        // Turns load-more back on in the view after an empty page had turned it off. The loadMore
        // flag itself only becomes true again once a non-empty page arrives.
        rv.setLoadingMoreEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's left image, wired in initialize, is handled. It closes the screen.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
