package com.belvirix.zzsh.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.biz.OARequestBiz;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.oa.util.OAJson;
import com.google.gson.JsonObject;

/**
 * The details of one OA record ("extra:id"): title, time, content. Each subclass gives the screen
 * title and the endpoint (and whether it is an OA command, see OARequestBiz).
 */
public abstract class OAJsonDetailBaseActivity extends BaseActivity {
    private final String mTitle;
    private final String mEndpoint;
    private final boolean mOaCommand;
    private OARequestBiz mDetailBiz;
    private String mId;

    protected OAJsonDetailBaseActivity(String title, String endpoint, boolean oaCommand) {
        mTitle = title;
        mEndpoint = endpoint;
        mOaCommand = oaCommand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.oa_detail_screen);
    }

    @Override
    protected void findView() {
        mId = getIntent().getStringExtra("extra:id");
        ((TextView) findViewById(R.id.oa_title)).setText(mTitle);
        findViewById(R.id.oa_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initialize() {
        mDetailBiz = new OARequestBiz(mEndpoint, mOaCommand, new OARequestBiz.OnCallbackListener() {
            @Override
            public void onSuccess(String result) {
                show(OAJson.object(result));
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
