/*
 * Lets the user pick one completion condition for an OA task within one category, chosen by the
 * type id in the launching intent. initialize builds the category's default condition rows in a
 * fixed order. It then overlays any matching beans from the incoming content list and shows the
 * rows in a list. Tapping a row either finishes at once, opens a member picker (request 292), or
 * opens an input screen whose text comes back under request 102. onActivityResult rewrites the
 * tapped row's label and value, flags it as edited, returns every edited row to the caller and
 * finishes.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.MultiItemTypeAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.OAMemberListBean;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clickPos field ties each row click to the later onActivityResult call, so the row index must
 * stay in step with the fixed row order built in initialize.
 */
public class OATaskRelationTypeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private CommonRecyclerViewAdapter adapter;
    /**
     * Rows shown by the adapter. A row's index here is the same index that onActivityResult's
     * per-category switch uses to choose a label.
     */
    private List<OATaskRelationBean> datas = new ArrayList<>();
    /**
     * Category of conditions. Values 1 to 6 each build their own rows; any other value leaves the
     * list empty.
     */
    private int typeId;
    /**
     * Index of the row last tapped. It is kept in a field because the result for that row arrives
     * later in onActivityResult.
     */
    private int clickPos;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_oa_task_relation_type);
    }

    @Override
    protected void findView() {
        rv = (RecyclerView) findViewById(R.id.rv);
    }


    @Override
    protected void initialize() {
        // With no extra, the default of 0 matches no case below, so the list stays empty and the
        // title gets an empty suffix.
        typeId = getIntent().getIntExtra("extra:type_id", 0);
        // Conditions the caller already holds. Each case below reads this list to restore earlier
        // choices over the default rows.
        List<OATaskRelationBean> content = (List<OATaskRelationBean>) getIntent().getSerializableExtra("extra:content");
        String typeName = "";
        // Each case first appends default rows in a fixed order and then replaces defaults with
        // matching caller beans. The row positions built here are the positions onActivityResult
        // switches on.
        switch (typeId) {
            case 1:
                OATaskRelationBean rv1 = new OATaskRelationBean(typeId, "notice", "发布公告达到指定篇数", "");
                datas.add(rv1);
                OATaskRelationBean rv2 = new OATaskRelationBean(typeId, "news", "发布新闻达到指定篇数", "");
                datas.add(rv2);
                OATaskRelationBean rv3 = new OATaskRelationBean(typeId, "rule", "发布制度达到指定篇数", "");
                datas.add(rv3);
                OATaskRelationBean rv4 = new OATaskRelationBean(typeId, "meeting", "发起会议达到指定次数", "");
                datas.add(rv4);
                OATaskRelationBean rv5 = new OATaskRelationBean(typeId, "vote", "发起投票达到指定次数", "");
                datas.add(rv5);
                // Only beans of this category are used. For category 1, a bean is matched to its
                // slot by model_name, not by type. Beans with an unknown key are skipped, and if
                // two beans share a key the later one wins.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 1) {
                        switch (content.get(i).model_name) {
                            case "notice":
                                // Removing and then inserting at the same index swaps in the
                                // caller's bean without changing the list size or the order of the
                                // other rows.
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "news":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "rule":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                            case "meeting":
                                datas.remove(3);
                                datas.add(3, content.get(i));
                                break;
                            case "vote":
                                datas.remove(4);
                                datas.add(4, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "文本";
                break;
            case 2:
                // The full-attendance row gets num "1" up front because tapping it returns
                // straight away with no input step.
                OATaskRelationBean rt1 = new OATaskRelationBean(typeId, "sign", "达到满勤", "1");
                rt1.num = "1";
                datas.add(rt1);
                OATaskRelationBean rt2 = new OATaskRelationBean(typeId, "sign", "迟到不超过次数", "2");
                datas.add(rt2);
                OATaskRelationBean rt3 = new OATaskRelationBean(typeId, "sign", "缺卡不超过次数", "3");
                datas.add(rt3);
                OATaskRelationBean rt4 = new OATaskRelationBean(typeId, "sign", "旷工不超过次数", "4");
                datas.add(rt4);
                // Here beans are matched by their type string rather than model_name. For example,
                // a caller bean with typeId 2 and type "3" replaces the row at index 2.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 2) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                            case "4":
                                datas.remove(3);
                                datas.add(3, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "签到";
                break;
            case 3:
                // Row 0 collects a count through the input screen. Row 1 is filled from the member
                // picker, which is why it gets a preset num of "1".
                OATaskRelationBean rc1 = new OATaskRelationBean(typeId, "report", "发起联络次数", "1");
                datas.add(rc1);
                OATaskRelationBean rc2 = new OATaskRelationBean(typeId, "report", "指定与某人发起联络", "2");
                rc2.num = "1";
                datas.add(rc2);
                // Same overlay as above: type "1" replaces row 0 and type "2" replaces row 1.
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 3) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "联络";
                break;
            case 4:
                // The three log rows sit at indices 0 to 2, matching the clickPos cases for
                // category 4 in onActivityResult.
                OATaskRelationBean rk1 = new OATaskRelationBean(typeId, "log", "发起日志篇数", "1");
                datas.add(rk1);
                OATaskRelationBean rk2 = new OATaskRelationBean(typeId, "log", "发起周志篇数", "2");
                datas.add(rk2);
                OATaskRelationBean rk3 = new OATaskRelationBean(typeId, "log", "发起月志篇数", "3");
                datas.add(rk3);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 4) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "日志";
                break;
            case 5:
                // For these three rows, the label built after input has no unit for rows 0 and 1,
                // and a currency unit for row 2.
                OATaskRelationBean rtt1 = new OATaskRelationBean(typeId, "crm", "建立客户档案达到指定数量", "1");
                datas.add(rtt1);
                OATaskRelationBean rtt2 = new OATaskRelationBean(typeId, "crm", "建立业务单达到指定数量", "2");
                datas.add(rtt2);
                OATaskRelationBean rtt3 = new OATaskRelationBean(typeId, "crm", "达到指定营业额", "3");
                datas.add(rtt3);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 5) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                            case "3":
                                datas.remove(2);
                                datas.add(2, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "客户";
                break;
            case 6:
                // Row 0 sets a minimum income, and row 1 sets a spending cap that onActivityResult
                // phrases as an upper limit.
                OATaskRelationBean rtt11 = new OATaskRelationBean(typeId, "financial", "收入录入达到指定数值", "1");
                datas.add(rtt11);
                OATaskRelationBean rtt22 = new OATaskRelationBean(typeId, "financial", "支出录入控制在指定数值内", "2");
                datas.add(rtt22);
                for (int i = 0; i < content.size(); i++) {
                    if (content.get(i).typeId == 6) {
                        switch (content.get(i).type) {
                            case "1":
                                datas.remove(0);
                                datas.add(0, content.get(i));
                                break;
                            case "2":
                                datas.remove(1);
                                datas.add(1, content.get(i));
                                break;
                        }
                    }
                }
                typeName = "财务";
                break;
        }
        // The back arrow uses this activity as its listener, which onClick handles. The title is a
        // fixed prefix joined to the category name chosen above.
        new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("关联·" + typeName).build();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows its bean's remark. onActivityResult overwrites that remark, so the label
        // updates once the data set is refreshed.
        adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(mContext, R.layout.item_rv_task_type, datas) {
            @Override
            protected void convert(ViewHolder holder, OATaskRelationBean oaTaskRelationBean, int pos) {
                holder.setText(R.id.tv_content, oaTaskRelationBean.remark);
                // The full-attendance item needs no input, so it shows no arrow
                if (typeId == 2 && pos == 0) {
                    holder.setVisible(R.id.iv, false);
                } else {
                    holder.setVisible(R.id.iv, true);
                }
            }

        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Saved before branching so the chosen row can be found when a result arrives.
                clickPos = position;
                // The full-attendance row needs no value, so it is flagged and returned at once
                // without opening another screen.
                if (typeId == 2 && position == 0) {
                    datas.get(position).edit = true;
                    setResult();
                    finish();
                } else {
                    // Category 3, row 1, opens the single-member picker under request 292 with the
                    // is_self flag set. Every other row opens the input screen for this category
                    // and row index.
                    if (typeId == 3 && position == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extra:is_self", true);
                        startActivityForResult(SelectMemberRadioActivity.class, bundle, 292);
                    } else
                        OATaskRelationInputActivity.startAct(mContext, typeId, clickPos);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Collects every row whose edit flag is set. This can include beans taken over from the
     * incoming content list, if their flag was already true.
     */
    private void setResult() {
        List<OATaskRelationBean> list = new ArrayList<>();
        for (OATaskRelationBean bean : datas) {
            if (bean.edit) {
                list.add(bean);
            }
        }
        // When no row is flagged, no result is set, so the caller gets the activity's default
        // result.
        if (list.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("content", (Serializable) list);
            setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Member-picker result. It assumes clickPos still points at the category 3 contact row
        // that started the picker.
        if (requestCode == 292 && resultCode == Activity.RESULT_OK) {
            OAMemberListBean listBean = data.getParcelableExtra("extra:bean");
            // The label embeds the picked member's name, and other stores the member's id for the
            // caller.
            datas.get(clickPos).edit = true;
            datas.get(clickPos).remark = "指定与" + listBean.name + "发起联络";
            datas.get(clickPos).other = listBean.id;
            adapter.notifyDataSetChanged();
            setResult();
            finish();
        }
        // Input-screen result. The TEXT extra becomes the row's num, and it is also spliced into a
        // category- and row-specific label.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            String reason_text = data.getStringExtra("TEXT");
            String name = "";
            // If a category or row has no case here, name stays empty and the row's label is
            // cleared. Example: typeId 4, clickPos 1, TEXT "3" gives num "3" and the weekly-log
            // label with 3 in it.
            switch (typeId) {
                case 1:
                    switch (clickPos) {
                        case 0:
                            name = "发布公告达到" + reason_text + "篇";
                            break;
                        case 1:
                            name = "发布新闻达到" + reason_text + "篇";
                            break;
                        case 2:
                            name = "发布制度达到" + reason_text + "篇";
                            break;
                        case 3:
                            name = "发起会议达到" + reason_text + "次";
                            break;
                        case 4:
                            name = "发起投票达到" + reason_text + "次";
                            break;
                    }
                    break;
                // Row 0 has no case because the full-attendance row returns directly from the
                // click handler and never reaches this branch.
                case 2:
                    switch (clickPos) {
                        case 1:
                            name = "迟到不超过" + reason_text + "次";
                            break;
                        case 2:
                            name = "缺卡不超过" + reason_text + "次";
                            break;
                        case 3:
                            name = "旷工不超过" + reason_text + "次";
                            break;
                    }
                    break;
                // Only row 0 of category 3 can reach here, since row 1 goes through the member
                // picker, so clickPos is not checked.
                case 3:
                    name = "发起联络" + reason_text + "次";
                    break;
                case 4:
                    switch (clickPos) {
                        case 0:
                            name = "发起日志" + reason_text + "篇";
                            break;
                        case 1:
                            name = "发起周志" + reason_text + "篇";
                            break;
                        case 2:
                            name = "发起月志" + reason_text + "篇";
                            break;
                    }
                    break;
                // Rows 0 and 1 append the number with no unit, while row 2 adds a currency unit
                // after it.
                case 5:
                    switch (clickPos) {
                        case 0:
                            name = "建立客户档案数" + reason_text;
                            break;
                        case 1:
                            name = "建立业务单数" + reason_text;
                            break;
                        case 2:
                            name = "指定营业额" + reason_text + "元";
                            break;
                    }
                    break;
                case 6:
                    switch (clickPos) {
                        case 0:
                            name = "录入收入达到" + reason_text + "元";
                            break;
                        case 1:
                            name = "支出录入控制在" + reason_text + "元以内";
                            break;
                    }
                    break;
            }
            // Flagging the row is what lets setResult include it. The refresh and the finish
            // follow right after, so the caller receives the updated bean.
            datas.get(clickPos).edit = true;
            datas.get(clickPos).remark = name;
            datas.get(clickPos).num = reason_text;
            adapter.notifyDataSetChanged();
            setResult();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered. It finishes without calling setResult, so nothing
        // chosen on this visit is returned.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
