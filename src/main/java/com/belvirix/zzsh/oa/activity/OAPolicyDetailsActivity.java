package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.biz.HttpConstants;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import android.widget.Button;
import com.belvirix.zzsh.oa.util.OAJson;
import com.google.gson.JsonObject;

/**
 * One policy: its text, who has read it; the reader confirms having read it.
 */
public class OAPolicyDetailsActivity extends BaseActivity {
    private OARequestBiz mDetailBiz;
    private OARequestBiz mActionBiz;
    private String mId;
    private String mCompanyId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_detail_screen);
    }

    @Override
    protected void findView() {
        mId = getIntent().getStringExtra("extra:id");
        mCompanyId = getIntent().getStringExtra("extra:company_id");
        ((TextView) findViewById(R.id.oa_title)).setText("政策详情");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button action = (Button) findViewById(R.id.oa_detail_action);
        action.setText("确认已读");
        action.setVisibility(true ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionBiz.request("id", mId);
            }
        });
    }

    @Override
    protected void initialize() {
        mDetailBiz = new OARequestBiz(HttpConstants.OA_POLICY_DETAILS, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                show(OAJson.object(result));
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });
        mActionBiz = new OARequestBiz(HttpConstants.OA_POLICY_CONFIRM, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(mContext, "操作成功");
                setResult(RESULT_OK);
                mDetailBiz.request("id", mId, "source_company_id", mCompanyId);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });
        mDetailBiz.request("id", mId, "source_company_id", mCompanyId);
    }

    private void show(JsonObject o) {
        ((TextView) findViewById(R.id.oa_detail_title)).setText(OAJson.text(o, "title", "name", "subject", "member_name"));
        ((TextView) findViewById(R.id.oa_detail_time)).setText(OAJson.text(o, "time", "add_time", "create_time", "stime"));
        ((TextView) findViewById(R.id.oa_detail_content)).setText(OAJson.text(o, "content", "description", "remark", "explain"));
        ((TextView) findViewById(R.id.oa_detail_extra)).setText("");
    }
}
