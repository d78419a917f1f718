/*
 * Shows one task's details, loaded by id through OATaskLibraryBiz, and in a management mode lets
 * the user stop, restart, delete or edit it. startAct packs the id, a type and a show flag into
 * the Intent. initialize reads them, wires the picture, attachment and relation adapters to empty
 * lists, and starts the load. The load callback refills those lists and the labels, and stores the
 * bean in libBean, which every click handler needs before it acts. Status changes and deletes go
 * through OATaskLibraryModifyBiz. Returning from the edit screen with request code 66 triggers a
 * fresh load.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ImagePagerActivity;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.adapter.OAAnnexAdapter;
import com.belvirix.zzsh.oa.adapter.OAPictureAdapter;
import com.belvirix.zzsh.oa.bean.OAAnnexBean;
import com.belvirix.zzsh.oa.bean.OATaskLibraryBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.oa.biz.OATaskLibraryBiz;
import com.belvirix.zzsh.oa.biz.OATaskLibraryModifyBiz;
import com.belvirix.zzsh.oa.util.DownloadUtil;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.UnScrollGridView;
import com.belvirix.zzsh.widget.UnScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists mPictureDatas, mAnnexDatas and relevance_data are each handed to an adapter once and
 * later cleared and refilled in place. The adapters therefore keep seeing the same list objects.
 */
public class OATaskDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private UnScrollGridView mGridPicture;
    private UnScrollListView mListAnnex;
    private TextView mTvTitle, mTvContent;

    /**
     * Intent extra keys shared by startAct and initialize. ID carries the task id and TYPE the
     * display mode.
     */
    private static String ID = "ID";
    private static String TYPE = "TYPE";
    /**
     * Task id from the Intent. The same id is used for each load, status change, delete, release
     * and edit call.
     */
    private String mId;
    private ArrayList<String> mPictureDatas;
    private OAPictureAdapter mPictureAdapter;
    private ArrayList<OAAnnexBean> mAnnexDatas;
    private OAAnnexAdapter mAnnexAdapter;
    private OATaskLibraryBiz oaTaskLibraryBiz;
    private TextView task_btn_submit;
    private TextView tv_publisher;
    private TextView tv_drawer;
    private TextView tv_checker;
    private RecyclerView rv;
    /**
     * Backing list of the relation RecyclerView adapter. A load only changes it in place, followed
     * by notifyDataSetChanged.
     */
    public List<OATaskRelationBean> relevance_data = new ArrayList<>();
    private CommonRecyclerViewAdapter adapter;
    /**
     * Last loaded task. It stays null until a load succeeds, or after a load that returned null,
     * and then the submit, stop, delete and edit handlers do nothing.
     */
    private OATaskLibraryBean libBean;
    /**
     * Mode passed in by the caller. Value 3 hides the submit button, exempts the view from the
     * admin check at load time, and is passed on to delete.
     */
    private int type;
    private TextView tvStatus;
    /**
     * Extra key for the flag that, with type 3, shows the stop, delete and edit controls.
     */
    private static String SHOW = "SHOW";
    /**
     * Created only when type is 3 and SHOW is true. That is also the only case where the llStop
     * and llDelete listeners that call it are set, so it is non-null whenever they fire.
     */
    private OATaskLibraryModifyBiz modifyBiz;

    /**
     * The show flag is read only when type is 3, and it defaults to false when absent.
     */
    public static void startAct(Context context, String id, int type, boolean show) {
        Intent intent = new Intent(context, OATaskDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, type);
        intent.putExtra(SHOW, show);
        context.startActivity(intent);
    }

    /**
     * Sets the layout and title bar. The left item reports its clicks to this activity's onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_detail);
        new TitleBuilder(this)
                .setLeftText(R.string.back)
                .setLeftOnClickListener(this)
                .setTitleText("任务详情")
                .setTitleLineVisible(false)
                .build();
    }


    /**
     * Binds the views used by initialize and the callbacks. Only the submit button gets its
     * listener here; the management controls get theirs in initialize.
     */
    @Override
    protected void findView() {
        mGridPicture = (UnScrollGridView) findViewById(R.id.policy_grid_picture);
        mListAnnex = (UnScrollListView) findViewById(R.id.policy_list_annex);
        mTvTitle = (TextView) findViewById(R.id.policy_tv_title);
        mTvContent = (TextView) findViewById(R.id.policy_tv_content);

        tv_publisher = findViewById(R.id.tv_publisher);
        tv_drawer = findViewById(R.id.tv_drawer);
        tv_checker = findViewById(R.id.tv_checker);

        task_btn_submit = findViewById(R.id.task_btn_submit);
        rv = findViewById(R.id.rv);
        task_btn_submit.setOnClickListener(this);
        tvStatus = findViewById(R.id.tvStatus);
    }

    /**
     * Uses views bound in findView, so findView must have run first. The load request at the end
     * is asynchronous, so libBean is still null when this method returns.
     */
    @Override
    protected void initialize() {
        mId = getIntent().getStringExtra(ID);
        type = getIntent().getIntExtra(TYPE, 0);
        // Management mode: the submit button is hidden, and the stop, delete and edit row appears
        // only if the caller also passed SHOW as true.
        if (type == 3) {
            task_btn_submit.setVisibility(View.GONE);
            boolean show = getIntent().getBooleanExtra(SHOW, false);
            if (show) {
                findViewById(R.id.llMine).setVisibility(View.VISIBLE);
                findViewById(R.id.llStop).setOnClickListener(this);
                findViewById(R.id.llDelete).setOnClickListener(this);
                findViewById(R.id.llEdit).setOnClickListener(this);

                modifyBiz = new OATaskLibraryModifyBiz(
                        new OATaskLibraryModifyBiz.OnCallbackListener() {
                            @Override
                            public void onFailure(String msg, int flag) {
                                ToastUtil.show(mContext, msg);
                            }

                            @Override
                            public void onSuccess() {
                                // A modify result with type 1 closes the screen. Any other success
                                // is treated as the loop status toggle and applied locally without
                                // a reload.
                                if (modifyBiz.type == 1) {
                                    finish();
                                } else {
                                    Drawable drawable;
                                    // Flips the cached status and redraws the label the same way
                                    // the load callback does. For example, status 1 (label "停止")
                                    // becomes 2 and the label switches to "启动" with the start
                                    // icon.
                                    if (libBean.loop_status == 1) {
                                        libBean.loop_status = 2;
                                        tvStatus.setText("启动");
                                        tvStatus.setTextColor(Color.parseColor("#21d66d"));
                                        drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_start);
                                    } else {
                                        libBean.loop_status = 1;
                                        tvStatus.setText("停止");
                                        tvStatus.setTextColor(Color.parseColor("#ff943e"));
                                        drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_stop);
                                    }
                                    // setCompoundDrawables draws nothing for a drawable without
                                    // bounds, so the bounds are set from its minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvStatus.setCompoundDrawables(drawable, null, null, null);
                                }
                            }
                        });
            }
        }
        // Adapters start on empty lists, and the load callback fills the same list objects.
        mPictureDatas = new ArrayList<String>();
        mPictureAdapter = new OAPictureAdapter(this);
        mGridPicture.setAdapter(mPictureAdapter);
        mPictureAdapter.setDataSource(mPictureDatas);

        mAnnexDatas = new ArrayList<OAAnnexBean>();
        mAnnexAdapter = new OAAnnexAdapter(this);
        mListAnnex.setAdapter(mAnnexAdapter);
        mAnnexAdapter.setRemove(0);
        mAnnexAdapter.setDataSource(mAnnexDatas);

        mListAnnex.setOnItemClickListener(this);
        mGridPicture.setOnItemClickListener(this);
        // Stops the relation list from taking part in nested scrolling.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each relation row shows only the remark of its OATaskRelationBean.
        adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(
                mContext,
                R.layout.item_relation_text,
                relevance_data) {
            @Override
            protected void convert(ViewHolder holder, OATaskRelationBean item, int position) {
                holder.setText(R.id.tv, item.remark);
            }
        };
        rv.setAdapter(adapter);
        // Only the bean-carrying onSuccess does any work here; the no-argument one is left empty.
        oaTaskLibraryBiz = new OATaskLibraryBiz(new OATaskLibraryBiz.OnCallbackListener() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String msg, int flag) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess(OATaskLibraryBean bean) {
                // Stored even when null, which keeps the click handlers inert after an empty
                // response.
                libBean = bean;
                if (bean != null) {
                    mTvTitle.setText(bean.title);
                    mTvContent.setText(bean.content);

                    // Pictures are replaced on every load. An empty or null list clears whatever a
                    // previous load showed.
                    mPictureDatas.clear();
                    if (bean.pic != null && bean.pic.size() > 0) {
                        for (String item : bean.pic) {
                            mPictureDatas.add(item);
                        }
                    }
                    mPictureAdapter.setDataSource(mPictureDatas);//图片回显展示

                    // With no attachments, the section is hidden and the adapter is emptied. A
                    // later load that has attachments shows the section again.
                    mAnnexDatas.clear();
                    mAnnexAdapter.setDataSource(mAnnexDatas);
                    if (bean.attach != null && bean.attach.size() > 0) {
                        mAnnexDatas.addAll(bean.attach);
                        mAnnexAdapter.setDataSource(mAnnexDatas);
                        findViewById(R.id.line_annex).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.line_annex).setVisibility(View.GONE);
                    }

                    // task_level values 1 to 5 each pick a title color and icon. Any other value
                    // keeps whatever style the title already had.
                    switch (bean.task_level) {
                        case 1:
                            mTvTitle.setTextColor(Color.parseColor("#ef5b5c"));
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_task_s);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 2:
                            mTvTitle.setTextColor(Color.parseColor("#fda23a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_a);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 3:
                            mTvTitle.setTextColor(Color.parseColor("#dd59f1"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_b);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 4:
                            mTvTitle.setTextColor(Color.parseColor("#5cb5f2"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case 5:
                            mTvTitle.setTextColor(Color.parseColor("#50d76a"));
                            drawable = mContext.getResources().getDrawable(R.drawable.icon_task_d);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvTitle.setCompoundDrawables(drawable, null, null, null);
                            break;
                    }
                    // Suffix appended to the title by task_type. For a type outside 1 to 4 the
                    // suffix stays empty and tv_checker keeps its earlier text.
                    String title = "";
                    switch (bean.task_type) {
                        case 1:
                            title = "（悬赏任务）";
                            // The comma-separated member list is shown with the "、" separator, so
                            // "a,b" becomes "a、b".
                            tv_checker.setText("领取人：" + bean.task_get_members.replace(",", "、"));
                            break;
                        case 2:
                            title = "（部门任务）";
                            tv_checker.setText("领取人：" + bean.task_get_members.replace(",", "、"));
                            break;
                        case 3:
                            title = "（指定部门任务）";
                            tv_checker.setText("参与部门：" + bean.department_title);
                            break;
                        case 4:
                            title = "（个人任务）";
                            // Joins participant names with "、" and then drops the trailing
                            // separator. Names A and B build "A、B、", which is trimmed to "A、B". A
                            // null or empty partin gives an empty string.
                            String checker = "";
                            if (bean.partin != null) {
                                for (OATaskLibraryBean.PartinBean checkerBean : bean.partin) {
                                    checker += checkerBean.name + "、";
                                }
                            }
                            if (checker.length() > 0) {
                                checker = checker.substring(0, checker.length() - 1);
                            }
                            tv_checker.setText("参与人：" + checker);
                            break;
                    }
                    // Overwrites the plain title set above with the title plus the type suffix.
                    mTvTitle.setText(bean.title + title);
                    tv_publisher.setText("发布人：" + bean.creator);
                    tv_drawer.setText("审核人：" + bean.checker);
                    // The relation section is hidden when the bean has no relations, but the list
                    // is still cleared and the adapter notified, so old rows never linger.
                    relevance_data.clear();
                    if (bean.relevance_data != null && bean.relevance_data.size() > 0) {
                        relevance_data.addAll(bean.relevance_data);
                        findViewById(R.id.llR).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.llR).setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    Drawable drawable;
                    // Status 1 shows the stop action; any other value shows the start action. The
                    // label names the action a tap on llStop would take.
                    if (bean.loop_status == 1) {
                        tvStatus.setText("停止");
                        tvStatus.setTextColor(Color.parseColor("#ff943e"));
                        drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_stop);
                    } else {
                        tvStatus.setText("启动");
                        tvStatus.setTextColor(Color.parseColor("#21d66d"));
                        drawable = mContext.getResources().getDrawable(R.drawable.ic_loop_start);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvStatus.setCompoundDrawables(drawable, null, null, null);
                    // Admin flag read from shared preferences under "task_auth", false when unset.
                    boolean is_admin = (Boolean) SPUtils.get(mContext, "task_auth", false);
                    // Outside mode 3, a non-admin loses the submit button for level 1 and level 3
                    // tasks. Nothing in this file shows the button again once it is hidden.
                    if (type != 3 && !is_admin && (bean.task_level == 1 || bean.task_level == 3)) {
                        task_btn_submit.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Kicks off the first load. onActivityResult repeats this call with the same id.
        oaTaskLibraryBiz.getData(mId);
    }

    /**
     * Both the attachment list and the picture grid report clicks here, told apart by the parent
     * view.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 附件下载
        if (parent == mListAnnex) {
            OAAnnexBean annexBean = (OAAnnexBean) parent.getItemAtPosition(position);
            // The download starts only when the attachment has both a url and a name.
            if (!TextUtils.isEmpty(annexBean.url) && !TextUtils.isEmpty(annexBean.name)) {
                DownloadUtil.getInstance(this).start(annexBean.name, annexBean.url);
            }
        }
        // 图片浏览
        if (parent == mGridPicture) {
            // The pictures are copied into an array for ImagePagerActivity. The clicked position
            // indexes the same list, so the pager opens on the tapped picture.
            if (mPictureDatas == null || mPictureDatas.size() <= 0) return;
            String[] strings = new String[mPictureDatas.size()];
            for (int i = 0; i < mPictureDatas.size(); i++) {
                strings[i] = mPictureDatas.get(i);
            }
            Intent intent = new Intent(OATaskDetailActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", strings);
            intent.putExtra("image_index", position);
            intent.putExtra("come_from", true);
            startActivity(intent);
        }
    }

    /**
     * Code 66 is used only by the edit launch in onClick. The task is reloaded whatever the result
     * code, so returning from edit by any route refreshes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            oaTaskLibraryBiz.getData(mId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.task_btn_submit:
                // Before the first successful load there is no bean to pass on, so the tap is
                // ignored.
                if (libBean == null) return;
                // The release screen gets the id, the task type and the whole loaded bean.
                Intent intent = new Intent(mContext, OATaskReleaseNewActivity.class);
                intent.putExtra("extra:id", mId);
                intent.putExtra("extra:type_id", libBean.task_type);
                intent.putExtra("extra:bean", libBean);
                startActivity(intent);
                break;
            case R.id.llStop://终止
                if (libBean != null) {
                    String msg;
                    // The confirmation text depends on whether the task is currently looping
                    // (status 1) or stopped.
                    if (libBean.loop_status == 1) {
                        msg = "停止后，该任务从下个月开始\n就不再继续循环发布，是否确认\n停止该循环任务？";
                    } else {
                        msg = "重新启动后，该任务将从下个月开始\n循环，是否确认重新启用此任务？";
                    }

                    new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Asks for the opposite status: 1 becomes 2, and anything else
                                    // becomes 1. The label itself only changes in modifyBiz's
                                    // onSuccess.
                                    int status = libBean.loop_status == 1 ? 2 : 1;
                                    modifyBiz.changeStatus(mId, status);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();


                }
                break;
            case R.id.llDelete://删除
                if (libBean != null) {
                    new CustomDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage("删除后，该任务从下月开始就不再\n继续循环发布，且该任务将被\n删除，是否确认删除该循环任务？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The delete request carries the mode, which is always 3 here
                                    // because the llDelete listener is set only in that mode.
                                    modifyBiz.delete(mId, type);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                break;
            case R.id.llEdit:
                if (libBean != null) {
                    // Started for result with code 66 so that coming back reloads the task through
                    // onActivityResult.
                    Intent intent1 = new Intent(mContext, OATaskReleaseEditActivity.class);
                    intent1.putExtra("extra:type_id", libBean.task_type);
                    intent1.putExtra("extra:id", mId);
                    startActivityForResult(intent1, 66);
                }
                break;
            default:
                break;
        }
    }
}
