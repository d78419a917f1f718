/*
 * Shows per-department performance rankings for the current month and, for users with permission,
 * a form that sets the month's scoring rules. At startup it asks PerformanceDetailBiz for the
 * logged-in member's setting for the month. Only if a setting exists does it fill the rule summary
 * and then ask PerformanceManageBiz for the department list. Otherwise it shows either the
 * settings form or an empty view. Saving the form through PerformanceSetBiz runs the detail
 * request again, so the summary and the list reload through the same chain. Members for the form
 * are picked in other screens opened from GridAdapter's buttons and merged back in
 * onActivityResult, guided by the addOrDel flag.
 */
package com.belvirix.zzsh.oa.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.library.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.db.SPUtils;
import com.belvirix.zzsh.oa.activity.OAConfidentialMemberListActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceMemberActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceRankActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceSearchActivity;
import com.belvirix.zzsh.oa.activity.OAPerformanceSetActivity;
import com.belvirix.zzsh.oa.activity.SelectOAMembersActivity;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.PerformanceDetailBean;
import com.belvirix.zzsh.oa.bean.PerformanceManageBean;
import com.belvirix.zzsh.oa.biz.PerformanceDetailBiz;
import com.belvirix.zzsh.oa.biz.PerformanceManageBiz;
import com.belvirix.zzsh.oa.biz.PerformanceSetBiz;
import com.belvirix.zzsh.oa.util.OAImageLoader;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.oa.widget.time.utils.Utils;
import com.belvirix.zzsh.utils.GlideRoundTransform;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.widget.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class OAPerformanceManageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the settings screen. That screen is started from the host activity, and
     * this fragment's onActivityResult does not check for this value.
     */
    private final int reqCode = 10;
    /**
     * The outer adapter is built over this same list object, so results are cleared and added into
     * it rather than assigned.
     */
    private List<PerformanceManageBean> taskList = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    private PerformanceManageBiz performanceManageBiz;
    private View sv, llData;
    private View empty_view;
    private TextView tv_top, tv_time;
    private EditText et_manfen, et_jichu, et_s, et_a, et_b, et_c, et_d;
    private ExpandGridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Members chosen for the settings form. GridAdapter starts out over this list, but after its
     * setdata call it holds its own copy.
     */
    private ArrayList<OAMemberListBean> sourcelist = new ArrayList<>();
    private PerformanceDetailBiz performanceDetailBiz;
    private String year, month;
    private String set_id;
    private PerformanceSetBiz performanceSetBiz;
    /**
     * Set by GridAdapter's buttons just before a picker is launched: 1 means merge the returned
     * members, 2 means replace the list with them. onActivityResult reads it when the result comes
     * back.
     */
    private int addOrDel;
    private boolean mouth_set;
    /**
     * Read from the fragment arguments. When true, member clicks skip the confidentiality checks,
     * the title gains a settings entry, and the settings form is shown when no monthly setting
     * exists.
     */
    private boolean permission;
    /**
     * These three values are read again from SPUtils on every member click, so they always reflect
     * the stored values at that moment.
     */
    private int confidential_level;
    private boolean depLeader;
    private String department_id;

    @Override protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
        String tag) {
        return inflater.inflate(R.layout.fragment_performance_manage, container, false);
    }

    @Override protected void findView() {
        llData = findViewById(R.id.llData);
        empty_view = findViewById(R.id.empty_view);
        sv = findViewById(R.id.sv);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_time = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.tvLook).setOnClickListener(this);
        et_manfen = (EditText) findViewById(R.id.et_manfen);
        et_jichu = (EditText) findViewById(R.id.et_jichu);
        et_s = (EditText) findViewById(R.id.et_s);
        et_a = (EditText) findViewById(R.id.et_a);
        et_b = (EditText) findViewById(R.id.et_b);
        et_c = (EditText) findViewById(R.id.et_c);
        et_d = (EditText) findViewById(R.id.et_d);
        mGridView = (ExpandGridView) findViewById(R.id.grid_view);
        mGridAdapter = new GridAdapter(getActivity(), sourcelist);
        mGridView.setAdapter(mGridAdapter);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override protected void initialize() {
        // Runs after findView has bound the views. It wires the list adapter and the three biz
        // callbacks, then starts the detail request.
        titleBuilder = new TitleBuilder(getActivity()).setLeftText(R.string.back).setLeftOnClickListener(this).setTitleText("绩效");
        if(getArguments() != null){
            permission = getArguments().getBoolean("extra:permission", false);
            // The department to focus goes into department_id2, not department_id. department_id
            // is overwritten from SPUtils on every member click.
            if(getArguments().containsKey("department_id"))
                department_id2 = getArguments().getString("department_id");
        }
        titleBuilder.build();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecyclerViewAdapter<PerformanceManageBean>(getActivity(), R.layout.item_performance_manage, taskList) {
            @Override protected void convert(ViewHolder holder, final PerformanceManageBean bean, final int position) {
                holder.setText(R.id.tv_no, "No." + (position + 1));
                holder.setText(R.id.tv_dep, bean.department_name);
                holder.setText(R.id.tv_score, bean.average + "分");
                final ImageView iv = (ImageView) holder.getView(R.id.iv);
                final RecyclerView irv = (RecyclerView) holder.getView(R.id.irv);
                // arrow == true means the department is collapsed. The icon and the inner list's
                // visibility below both follow this flag.
                iv.setImageResource(bean.arrow ? R.drawable.perfm_shang : R.drawable.perfm_xiala);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        bean.arrow = !bean.arrow;
                        // This refers to the outer adapter field, because the local variable named
                        // adapter is declared further down. Refreshing the whole list re-runs
                        // convert, which applies the toggled flag.
                        adapter.notifyDataSetChanged();
                    }
                });
                irv.setVisibility(bean.arrow ? View.GONE : View.VISIBLE);
                // A new layout manager and inner adapter are created each time a department row is
                // bound.
                irv.setLayoutManager(new LinearLayoutManager(getActivity()));
                // With nested scrolling off, the inner list moves with the outer list instead of
                // scrolling on its own.
                irv.setNestedScrollingEnabled(false);
                // From here to the end of convert, this local name hides the outer adapter field.
                CommonRecyclerViewAdapter<PerformanceManageBean.MembersBean> adapter =
                    new CommonRecyclerViewAdapter<PerformanceManageBean.MembersBean>(getActivity(),
                        R.layout.item_performance_manage_inner, bean.members) {
                        @Override protected void convert(ViewHolder holder, PerformanceManageBean.MembersBean item,
                            int position) {
                            Glide.with(getActivity())
                                .load(item.avatar)
                                .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                                .placeholder(R.drawable.com_default_head_ic)
                                .error(R.drawable.com_default_head_ic)
                                .into((ImageView) holder.getView(R.id.headImg));
                            holder.setText(R.id.nameTv, item.name);
                            holder.setText(R.id.itv_no, "No." + (position + 1));
                            // An empty total_score is shown as "0分", and an empty over_num as 0
                            // tasks.
                            holder.setText(R.id.scoreTv,
                                (TextUtils.isEmpty(item.total_score) ? "0" : item.total_score) + "分");
                            holder.setText(R.id.finishTaskNumTv, "完成" + (!TextUtils.isEmpty(item.over_num) ? item.over_num
                                : "0") + "个任务");
                        }
                    };
                irv.setAdapter(adapter);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // Users with permission skip every check below and go straight to the
                            // member screen.
                            if(!permission) {
                                confidential_level = (int) SPUtils.get(getActivity(), "confidential_level", 0);
                                department_id = (String) SPUtils.get(getActivity(), "department_id", "");
                                depLeader = (boolean) SPUtils.get(getActivity(), "department_leader", false);
                                // Level 3 may open only members of a department whose id is
                                // listed in the stored department_id as a whole comma-separated
                                // entry; that string may list several ids.
                                if (confidential_level == 3) {
                                    if (TextUtils.isEmpty(bean.department_id)) {
                                        ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                        return;
                                    }
                                    if (TextUtils.isEmpty(department_id)) {
                                        ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                        return;
                                    }
                                    if (!containsDepartment(department_id, bean.department_id)) {
                                        ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                        return;
                                    }
                                } else if (confidential_level == 0 || confidential_level > 3) {
                                    if (!depLeader) {
                                        ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                        return;
                                    } else {
                                        if (TextUtils.isEmpty(bean.department_id)) {
                                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                            return;
                                        }
                                        if (!containsDepartment(department_id, bean.department_id)) {
                                            ToastUtil.show(getActivity(), "您的机要等级不足，无法查看~");
                                            return;
                                        }
                                    }
                                }
                            }
                            Intent intent = new Intent(getActivity(), OAPerformanceMemberActivity.class);
                            // position is the row inside this department's inner list. bean is the
                            // department captured from the outer convert call.
                            intent.putExtra("extra:member_id", bean.members.get(position).member_id);
                            intent.putExtra("extra:title", bean.members.get(position).name);
                            getActivity().startActivity(intent);
                    }
                    @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        performanceManageBiz = new PerformanceManageBiz(new PerformanceManageBiz.OnListener() {
            @Override public void onSuccess(List<PerformanceManageBean> summaryListBeen) {
                // The reply can arrive after the screen has closed, so the views are touched only
                // while the activity is still alive.
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    taskList.clear();
                    if(!TextUtils.isEmpty(department_id2)) {
                        // expand only the requested department and scroll to it
                        int index = -1;
                        // If several departments carry the requested id, all of them stay
                        // expanded, but the scroll goes to the last one.
                        for (int i = 0; i < summaryListBeen.size(); i++) {
                            if (summaryListBeen.get(i).department_id.equals(department_id2)) {
                                summaryListBeen.get(i).arrow = false;
                                index = i;
                            } else
                                summaryListBeen.get(i).arrow = true;
                        }
                        taskList.addAll(summaryListBeen);
                        adapter.notifyDataSetChanged();
                        if(index != -1){
                            rv.scrollToPosition(index);
                        }
                    }else {
                        taskList.addAll(summaryListBeen);
                        adapter.notifyDataSetChanged();
                    }
                    // The settings entry in the title appears only after the list loads. A user
                    // with permission who has no monthly setting never gets it, and sees the
                    // inline form instead.
                    if(permission){
                        titleBuilder.setRightText("绩效设置");
                        titleBuilder.setRightOnClickListener(OAPerformanceManageFragment.this);
                    }
                    // Both branches show llData and hide the other two containers. They differ
                    // only in whether empty_view2 is shown.
                    if(summaryListBeen.size() > 0){
                        llData.setVisibility(View.VISIBLE);
                        findViewById(R.id.empty_view2).setVisibility(View.GONE);
                        empty_view.setVisibility(View.GONE);
                        sv.setVisibility(View.GONE);
                    }else{
                        llData.setVisibility(View.VISIBLE);
                        findViewById(R.id.empty_view2).setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        sv.setVisibility(View.GONE);
                    }
                }
            }

            @Override public void onFail(String message, int position) {
                ToastUtil.show(getActivity(), "" + message);
            }
        });
        performanceDetailBiz = new PerformanceDetailBiz(new PerformanceDetailBiz.OnCallBackListener() {
            @Override public void onSuccess(PerformanceDetailBean object) {
                // A null mouth_set means no rules exist for this member and month. In that case
                // the ranking list is never requested.
                mouth_set = object.mouth_set != null;
                if (mouth_set) {
                    PerformanceDetailBean.MouthSetBean mouth_set = object.mouth_set;
                    tv_time.setText("当前绩效\n" + OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                    tv_top.setText("　　满分为" + Utils.getCommaFormat(mouth_set.full_marks, "00")
                        + "分，绩效基础分为" + Utils.getCommaFormat(mouth_set.base_score, "00")
                        + "分，完成S级任务" + Utils.getCommaFormat(mouth_set.s_score, "00")
                        + "分，A级任务" + Utils.getCommaFormat(mouth_set.a_score, "00")
                        + "分，B级任务" + Utils.getCommaFormat(mouth_set.b_score, "00")
                        + "分，C级任务" + Utils.getCommaFormat(mouth_set.c_score, "00")
                        + "分，D级任务" + Utils.getCommaFormat(mouth_set.d_score, "00")
                        + "分。");
                    // Kept so the settings screen can open the current setting. It is cleared to
                    // "" when none exists.
                    set_id = mouth_set.id;
                    // The department list is requested only after the setting is confirmed, so the
                    // summary text is filled before the list appears.
                    performanceManageBiz.request(year, month);
                } else {
                    set_id = "";
                    if (permission) {
                        empty_view.setVisibility(View.GONE);
                        llData.setVisibility(View.GONE);
                        sv.setVisibility(View.VISIBLE);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                        llData.setVisibility(View.GONE);
                        sv.setVisibility(View.GONE);
                    }
                }
            }

            @Override public void onFail(String message, int position) {
                ToastUtil.show(getActivity(), message);
            }
        });
        // With the "yyyy-MM" pattern, the text before the dash becomes year and the two-digit text
        // after it becomes month. Both are kept as strings for all three biz requests.
        String time = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM");
        year = time.split("-")[0];
        month = time.split("-")[1];
        performanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, year, month);
        // This is built after the detail request has been sent. It is only needed by the tv_sure
        // click, which can only happen after initialize returns.
        performanceSetBiz = new PerformanceSetBiz(new PerformanceSetBiz.OnListener() {
            @Override public void onSuccess(String message) {
                // After a save, the detail request runs again. If a setting now exists, that also
                // reloads the summary and the department list.
                performanceDetailBiz.request(DaoSharedPreferences.getInstance().getUserInfo().member_id, year, month);
            }

            @Override public void onFail(String message, int position) {
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    /**
     * Starts as "" so that, when no argument is given, the isEmpty check in the list callback
     * treats it as "no department to focus". The argument read in initialize replaces it later.
     */
    private String department_id2 = "";

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two pickers launched by GridAdapter with code 276 are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 276) {
            ArrayList<OAMemberListBean> addlist = data.getParcelableArrayListExtra("extra:list");
            if (addOrDel == 2) {
                sourcelist.clear();
                sourcelist.addAll(addlist);
            } else if (addOrDel == 1) {
                for (OAMemberListBean bean : addlist) {
                    // Merging relies on OAMemberListBean's equals through contains. Returned
                    // members already in the list are skipped, and new ones are added in the order
                    // they arrive.
                    if (!sourcelist.contains(bean))
                        sourcelist.add(bean);
                }
            }
            // setdata copies the list into the adapter. Changes made to sourcelist later do not
            // show until setdata is called again.
            mGridAdapter.setdata(sourcelist);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                getActivity().finish();
                break;
            case R.id.right_tv:
                // Started from the activity rather than the fragment, so the result goes to the
                // host activity's onActivityResult.
                getActivity().startActivityForResult(
                    new Intent(getActivity(), OAPerformanceSetActivity.class).putExtra("extra:id", set_id),
                    reqCode);
                break;
            case R.id.tvLook:
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceRankActivity.class).putExtra("extra:permission", permission));
                break;
            case R.id.tvSearch:
                getActivity().startActivity(new Intent(getActivity(), OAPerformanceSearchActivity.class));
                break;
            case R.id.tv_sure:
                // Fields are checked in screen order, and the first empty one stops the save with
                // its own toast. Only emptiness is checked; the text is sent exactly as typed.
                if(TextUtils.isEmpty(et_manfen.getText().toString()))
                {
                    ToastUtil.show(getActivity(),"请输入绩效满分");
                    return;
                }else if(TextUtils.isEmpty(et_jichu.getText().toString()))
                {
                    ToastUtil.show(getActivity(),"请输入绩效基础分");
                    return;
                }else if(TextUtils.isEmpty(et_s.getText().toString())){
                    ToastUtil.show(getActivity(),"请输入S级得分");
                    return;
                }else if(TextUtils.isEmpty(et_a.getText().toString())){
                    ToastUtil.show(getActivity(),"请输入A级得分");
                    return;
                }else if(TextUtils.isEmpty(et_b.getText().toString())){
                    ToastUtil.show(getActivity(),"请输入B级得分");
                    return;
                }else if(TextUtils.isEmpty(et_c.getText().toString())){
                    ToastUtil.show(getActivity(),"请输入C级得分");
                    return;
                }else if(TextUtils.isEmpty(et_d.getText().toString())){
                    ToastUtil.show(getActivity(),"请输入D级得分");
                    return;
                }
                String manfen = et_manfen.getText().toString();
                String jibeifen = et_jichu.getText().toString();
                String sjibeifen = et_s.getText().toString();
                String ajibeifen = et_a.getText().toString();
                String bjibeifen = et_b.getText().toString();
                String cjibeifen = et_c.getText().toString();
                String djibeifen = et_d.getText().toString();
                String add_member_id = "";
                // The selected ids are joined with commas, then the trailing comma is removed. For
                // ids 7 and 9 this builds "7,9," and sends "7,9". An empty selection sends "".
                for (OAMemberListBean bean : sourcelist) {
                    add_member_id = add_member_id + bean.id + ",";
                }
                if (!TextUtils.isEmpty(add_member_id)) {
                    add_member_id = add_member_id.substring(0, add_member_id.length() - 1);
                }
                performanceSetBiz.request(manfen, jibeifen, sjibeifen, ajibeifen, bjibeifen, cjibeifen, djibeifen, 1, add_member_id, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Matches whole comma-separated entries after trimming both sides. With ids "3, 12", the id
     * "12" matches, but "1" does not, because "12" is never compared as a substring.
     */
    private static boolean containsDepartment(String ids, String id) {
        for (String part : ids.split(",")) {
            if (part.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each member gets one cell, followed by a plus cell and then a minus cell. Both buttons
     * launch pickers whose results go to this fragment's onActivityResult.
     */
    private class GridAdapter extends BaseAdapter {
        Context context;
        private List<OAMemberListBean> objects;

        public GridAdapter(Context context, List<OAMemberListBean> objects) {
            this.objects = objects;
            this.context = context;
        }

        /**
         * Replaces the adapter's list with a new copy, so it no longer shares the list passed to
         * the constructor.
         */
        public void setdata(List<OAMemberListBean> list) {
            this.objects = new ArrayList<>();
            this.objects.addAll(list);
            notifyDataSetChanged();
        }

        // two extra cells at the end for the add and remove buttons
        @Override public int getCount() {
            // With 3 members the count is 5: positions 0 to 2 are members, 3 is the plus button
            // and 4 is the minus button. With no members, position 0 is plus and position 1 is the
            // minus cell, which getView hides.
            return objects != null ? objects.size() + 2 : 2;
        }

        @Override public Object getItem(int position) {
            return objects.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView;
            itemView = LayoutInflater.from(context).inflate(R.layout.item_oa_attention_people, null);
            ImageView iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            TextView tv_name = (TextView) itemView.findViewById(R.id.tv_username);
            ImageView badge_delete = (ImageView) itemView.findViewById(R.id.badge_delete);
            // The minus cell is hidden while there are no members, because there would be nothing
            // to remove.
            if (position == getCount() - 1) {
                tv_name.setText("");
                badge_delete.setVisibility(View.GONE);
                ImageView iv_avatar2 = (ImageView) itemView.findViewById(R.id.iv_avatar);
                iv_avatar2.setImageBitmap(null);
                iv_avatar2.setImageResource(R.drawable.oa_icon_minus);
                if (objects.size() <= 0) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
                iv_avatar2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        addOrDel = 2;
                        Intent intent = new Intent(context, OAConfidentialMemberListActivity.class);
                        Bundle bundle = new Bundle();
                        // The current selection is passed to the removal screen. With addOrDel set
                        // to 2, the list that comes back replaces the selection completely.
                        bundle.putParcelableArrayList("extra:list", sourcelist);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 276);
                    }
                });
            } else if (position == getCount() - 2) {
                ImageView iv_avatar2 = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_name.setText("");
                badge_delete.setVisibility(View.GONE);
                iv_avatar2.setImageBitmap(null);
                iv_avatar2.setImageResource(R.drawable.oa_icon_plus);
                itemView.setVisibility(View.VISIBLE);
                iv_avatar2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        addOrDel = 1;
                        Intent intent = new Intent(getActivity(), SelectOAMembersActivity.class);
                        // With addOrDel set to 1, the members returned from this picker are merged
                        // into the existing selection instead of replacing it.
                        intent.putExtra("isAdd", true);
                        intent.putExtra("extra:is_self", false);
                        startActivityForResult(intent, 276);
                    }
                });
            } else {
                OAMemberListBean bean = objects.get(position);
                String name = bean.name;
                String url = bean.avatar;
                tv_name.setText(name);
                iv_avatar.setImageBitmap(null);
                OAImageLoader.displayImage(url, iv_avatar);
                // Member cells keep the delete badge INVISIBLE, so it still takes up space, while
                // the button cells set it to GONE.
                itemView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            return itemView;
        }
    }
}
