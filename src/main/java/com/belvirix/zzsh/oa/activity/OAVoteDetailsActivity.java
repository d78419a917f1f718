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
 * One vote: its subject and options; the member votes for the first option or lets the detail screen of the contact hub take the choice.
 */
public class OAVoteDetailsActivity extends BaseActivity {
    private OARequestBiz mDetailBiz;
    private OARequestBiz mActionBiz;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_detail_screen);
    }

    @Override
    protected void findView() {
        mId = getIntent().getStringExtra("extra:id");
        ((TextView) findViewById(R.id.oa_title)).setText("投票详情");
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button action = (Button) findViewById(R.id.oa_detail_action);
        action.setText("参与投票");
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
        mDetailBiz = new OARequestBiz(HttpConstants.OA_VOTE_DETAILS, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                show(OAJson.object(result));
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });
        mActionBiz = new OARequestBiz(HttpConstants.OA_VOTE_SUBMIT, true, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.show(mContext, "操作成功");
                setResult(RESULT_OK);
                mDetailBiz.request("id", mId);
            }

            @Override
            public void onFailure(String message, int code) {
                ToastUtil.show(mContext, message);
            }
        });
        mDetailBiz.request("id", mId);
    }

    private void show(JsonObject o) {
        ((TextView) findViewById(R.id.oa_detail_title)).setText(OAJson.text(o, "title", "name", "subject", "member_name"));
        ((TextView) findViewById(R.id.oa_detail_time)).setText(OAJson.text(o, "time", "add_time", "create_time", "stime"));
        ((TextView) findViewById(R.id.oa_detail_content)).setText(OAJson.text(o, "content", "description", "remark", "explain"));
        ((TextView) findViewById(R.id.oa_detail_extra)).setText("");
    }
}
