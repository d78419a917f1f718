/*
 * Shows analysis figures for one of six modules chosen from a list. For users with permission, it
 * also edits the on/off switches of the analysis assistants. Two OAAnalysisInfoBiz instances share
 * this activity as callback, one for module data and one for the settings. onSuccess tells the
 * replies apart by URL: the settings URL fills mSwitchOn and opens the switch dialog, and any
 * other URL is matched to its module and rendered into the header text as label and value lines.
 * Saving the dialog sends the five switches through SetAnalysisSettingBiz.
 */
package com.belvirix.zzsh.oa.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.biz.OAAnalysisInfoBiz;
import com.belvirix.zzsh.oa.biz.SetAnalysisSettingBiz;
import com.belvirix.zzsh.utils.TitleBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据分析：选择模块查看它的分析数据；有权限的可设置各分析助手的开关
 */
public class OADataAnalysisActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAAnalysisInfoBiz.OnCallbackListener {

    /**
     * List labels; index i matches URLS[i] and LABELS[i], so the three arrays must keep the same
     * length and order.
     */
    private static final String[] NAMES = {"日常分析", "客户分析", "采购分析", "财务分析", "管理分析", "合同分析"};
    /**
     * Module data endpoints in NAMES order; a list position indexes straight into this array.
     */
    private static final String[] URLS = {HttpConstants.GET_ANALYSIS_NORMAL_INFO, HttpConstants.GET_ANALYSIS_CUSTOME_INFO,
            HttpConstants.GET_ANALYSIS_PURCHASE_INFO, HttpConstants.GET_ANALYSIS_FINANCE_INFO,
            HttpConstants.GET_ANALYSIS_MANAGE_INFO, HttpConstants.GET_ANALYSIS_EDUCATION_INFO};
    /*** 设置里的开关：客户助手、请购助手、合同助手、费用日报、基地日报 */
    private static final String[] SWITCHES = {"客户助手", "请购助手", "合同助手", "费用日报", "基地日报"};
    /*** 开关在设置里的字段，与 SWITCHES 同序 */
    private static final String[] SWITCH_KEYS = {"customer", "purchase", "education", "manage_daily", "base_daily"};
    /*** 各模块的数据项：字段、名称，与 NAMES 同序 */
    private static final String[][] LABELS = {
            {"date", "日期", "member_num", "员工人数", "sign_num", "今日打卡", "late_num", "今日迟到", "log_num", "今日日志",
                    "task_new_num", "今日新建任务", "task_due_num", "今日到期任务", "approve_num", "今日审批"},
            {"customer_num", "客户总数", "month_customer_num", "本月新增客户", "business_num", "商机数", "done_num", "成交数",
                    "turnover", "成交金额", "month_turnover", "本月成交金额"},
            {"supplier_num", "供应商数", "business_num", "采购单数", "done_num", "完成单数", "amount", "采购金额"},
            {"income_amount", "预收款", "pay_amount", "预付款", "confirmed_income", "已确认收款", "confirmed_pay", "已确认付款",
                    "count", "记录数"},
            {"member_num", "员工人数", "join_num", "本月入职", "leave_num", "本月离职", "task_num", "本月任务",
                    "task_done_num", "已完成任务", "approve_num", "本月审批", "sign_num", "本月打卡", "late_num", "本月迟到"},
            {"approve_total", "审批总数", "total", "共", "agreed", "同意", "refused", "拒绝", "open", "待审批"}};

    /**
     * Header text view where the selected module's result is written; it stays hidden until the
     * first reply.
     */
    private TextView mResultTv;
    private OAAnalysisInfoBiz mInfoBiz;
    /**
     * A second instance for the settings endpoint. Both instances call back into this activity, so
     * onSuccess routes by the URL it is given.
     */
    private OAAnalysisInfoBiz mSettingBiz;
    /**
     * Current switch states in SWITCHES order. The settings reply fills them, and a save in the
     * dialog updates them.
     */
    private final boolean[] mSwitchOn = new boolean[SWITCHES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
        // Without the permission extra there is no settings button, so the switch dialog cannot be
        // opened.
        boolean permission = getIntent().getBooleanExtra("extra:permission", false);
        TitleBuilder title = new TitleBuilder(this).setTitleText("数据分析").setLeftText("返回").setLeftOnClickListener(this);
        if (permission) {
            title.setRightText("设置").setRightOnClickListener(this);
        }
        title.build();
        mResultTv = (TextView) findViewById(R.id.oascreens_list_header_tv);
    }

    @Override
    protected void initialize() {
        ListView listView = (ListView) findViewById(R.id.oascreens_list_lv);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(this);
        mInfoBiz = new OAAnalysisInfoBiz(this);
        mSettingBiz = new OAAnalysisInfoBiz(this);
        // Loads the first module at once, so the header is filled before the user picks anything.
        mInfoBiz.request(URLS[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the list rows being built from NAMES, so position matches the URLS index.
        mInfoBiz.request(URLS[position]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                mSettingBiz.request(HttpConstants.GET_ANALYSIS_SETTING_INFO);
                break;
        }
    }

    /**
     * The dialog edits a copy, so cancelling leaves mSwitchOn unchanged; the copy is written back
     * only on save.
     */
    private void showSetting() {
        final boolean[] checked = mSwitchOn.clone();
        new AlertDialog.Builder(this).setTitle("分析助手开关")
                .setMultiChoiceItems(SWITCHES, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mSwitchOn is updated before the request and is not reverted if the save
                        // fails.
                        System.arraycopy(checked, 0, mSwitchOn, 0, checked.length);
                        new SetAnalysisSettingBiz(new SetAnalysisSettingBiz.OnListener() {
                            @Override
                            public void onSuccess(String str) {
                                ToastUtil.show(OADataAnalysisActivity.this, "设置成功");
                            }

                            @Override
                            public void onFail(String message, int errCode) {
                                ToastUtil.show(OADataAnalysisActivity.this, "" + message);
                            }
                        }).request(on(0), on(1), on(2), on(3), on(4));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Encodes switch i as "1" or "0" for the settings request.
     */
    private String on(int i) {
        return mSwitchOn[i] ? "1" : "0";
    }

    @Override
    public void onSuccess(String url, String result) {
        if (HttpConstants.GET_ANALYSIS_SETTING_INFO.equals(url)) {
            // 设置从已保存的开关开始
            try {
                JSONObject saved = new JSONObject(result);
                for (int i = 0; i < SWITCH_KEYS.length; i++) {
                    // A key that is missing counts as on, because only "0" turns a switch off. If
                    // the JSON fails to parse, the earlier values in mSwitchOn are kept.
                    mSwitchOn[i] = !"0".equals(saved.optString(SWITCH_KEYS[i], "1"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog opens even after a parse error, starting from the earlier switch states.
            showSetting();
            return;
        }
        String name = "";
        String[] labels = new String[0];
        // An unknown URL leaves name empty and labels empty, so only the no-data line is shown.
        for (int i = 0; i < URLS.length; i++) {
            if (URLS[i].equals(url)) {
                name = NAMES[i];
                labels = LABELS[i];
            }
        }
        StringBuilder sb = new StringBuilder(name);
        appendValues(sb, result, labels);
        // If appendValues added nothing, sb is still just the name; for example, 日常分析 has length
        // 4, so a length of 4 means no data. In that case the no-data line is shown under the
        // name.
        mResultTv.setText(sb.length() == name.length() ? name + "\n暂无数据" : sb.toString());
        mResultTv.setVisibility(View.VISIBLE);
    }

    /*** 把返回的数据逐项列成“名称：值”；列表的每项一行 */
    private static void appendValues(StringBuilder sb, String json, String[] labels) {
        // Labels are read in pairs, field key at even index and display name after it. For
        // example, member_num with 员工人数 gives a line 员工人数：12. The check on i + 1 skips a trailing
        // unpaired key.
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject o = new JSONObject(json);
            for (int i = 0; i + 1 < labels.length; i += 2) {
                if (o.has(labels[i])) {
                    sb.append('\n').append(labels[i + 1]).append('：').append(o.get(labels[i]));
                }
            }
            // Each item of an optional list array gets its own line: the item's name, then any
            // labelled fields it has, on the same line.
            JSONArray list = o.optJSONArray("list");
            for (int n = 0; list != null && n < list.length(); n++) {
                // A list item that is not an object throws. The catch below ends parsing, but the
                // lines already added stay in sb.
                JSONObject item = list.getJSONObject(n);
                sb.append('\n').append(item.optString("name"));
                for (int i = 0; i + 1 < labels.length; i += 2) {
                    if (item.has(labels[i])) {
                        sb.append("  ").append(labels[i + 1]).append('：').append(item.get(labels[i]));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }
}
