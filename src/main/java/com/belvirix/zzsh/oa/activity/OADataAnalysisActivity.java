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

import java.util.Iterator;

/**
 * 数据分析：选择模块查看它的分析数据；有权限的可设置各分析助手的开关
 */
public class OADataAnalysisActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OAAnalysisInfoBiz.OnCallbackListener {

    private static final String[] NAMES = {"日常分析", "客户分析", "采购分析", "财务分析", "管理分析", "合同分析"};
    private static final String[] URLS = {HttpConstants.GET_ANALYSIS_NORMAL_INFO, HttpConstants.GET_ANALYSIS_CUSTOME_INFO,
            HttpConstants.GET_ANALYSIS_PURCHASE_INFO, HttpConstants.GET_ANALYSIS_FINANCE_INFO,
            HttpConstants.GET_ANALYSIS_MANAGE_INFO, HttpConstants.GET_ANALYSIS_EDUCATION_INFO};
    /*** 设置里的开关：客户助手、请购助手、合同助手、费用日报、基地日报 */
    private static final String[] SWITCHES = {"客户助手", "请购助手", "合同助手", "费用日报", "基地日报"};

    private TextView mResultTv;
    private OAAnalysisInfoBiz mInfoBiz;
    private final boolean[] mSwitchOn = {true, true, true, true, true};

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oascreens_list);
    }

    @Override
    protected void findView() {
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
        mInfoBiz.request(URLS[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mInfoBiz.request(URLS[position]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                showSetting();
                break;
        }
    }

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

    private String on(int i) {
        return mSwitchOn[i] ? "1" : "0";
    }

    @Override
    public void onSuccess(String url, String result) {
        String name = "";
        for (int i = 0; i < URLS.length; i++) {
            if (URLS[i].equals(url)) name = NAMES[i];
        }
        StringBuilder sb = new StringBuilder(name);
        appendValues(sb, result, "");
        mResultTv.setText(sb.length() == name.length() ? name + "\n暂无数据" : sb.toString());
        mResultTv.setVisibility(View.VISIBLE);
    }

    /*** 把返回的数据逐项列成“名称：值” */
    private static void appendValues(StringBuilder sb, String json, String indent) {
        if (TextUtils.isEmpty(json)) return;
        try {
            Object value = json.trim().startsWith("[") ? new JSONArray(json) : new JSONObject(json);
            append(sb, value, indent);
        } catch (JSONException e) {
            sb.append('\n').append(indent).append(json);
        }
    }

    private static void append(StringBuilder sb, Object value, String indent) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = o.get(k);
                if (v instanceof JSONObject || v instanceof JSONArray) {
                    sb.append('\n').append(indent).append(k).append('：');
                    append(sb, v, indent + "  ");
                } else {
                    sb.append('\n').append(indent).append(k).append('：').append(v);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                append(sb, a.get(i), indent + "  ");
            }
        } else {
            sb.append('\n').append(indent).append(value);
        }
    }

    @Override
    public void onFailure(String msg, int errorCode) {
        ToastUtil.show(this, "" + msg);
    }
}
